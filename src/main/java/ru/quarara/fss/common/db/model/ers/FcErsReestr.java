/*
 * Maps a row of ers.fc_ers_reestr, keyed by an id taken from ers.fc_ers_reestr_seq, one value per
 * insert. The mapping annotations sit on the getters, so JPQL queries refer to property names, not
 * field names. Several properties are integer keys held as plain values rather than relationships.
 * Month and year are stored as strings in columns named id_month and id_year. The creation and
 * change times are separate timestamps that change only when the constructor or a setter assigns
 * them.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "fc_ers_reestr", schema = "ers")
public class FcErsReestr implements Serializable {

    private Integer id;
    private String num;
    private Date dtCreate;
    private Integer idReestrState;
    private Integer idContract;
    private Integer idCheck;
    private Integer idPeriod;
    private String month;
    private String year;
    private String doctorSignature;
    private String doctorSignatureid;
    private Date dtChange;

    /**
     * The JPA provider needs this no-argument constructor to instantiate rows it loads.
     */
    public FcErsReestr() {
    }

    public FcErsReestr(Integer id) {
        this.id = id;
    }

    /**
     * Takes twelve arguments in field order and stores each as given. For example, new
     * FcErsReestr(null, "1", now, ...) leaves the key null so the sequence supplies it on persist.
     */
    public FcErsReestr(Integer id, String num, Date dtCreate,
            Integer idReestrState, Integer idContract, Integer idCheck, Integer idPeriod,
            String month, String year, String doctorSignature,
            String doctorSignatureid, Date dtChange) {
        this.id = id;
        this.num = num;
        this.dtCreate = dtCreate;
        this.idReestrState = idReestrState;
        this.idContract = idContract;
        this.idCheck = idCheck;
        this.idPeriod = idPeriod;
        this.month = month;
        this.year = year;
        this.doctorSignature = doctorSignature;
        this.doctorSignatureid = doctorSignatureid;
        this.dtChange = dtChange;
    }

    /**
     * allocationSize = 1 means each insert fetches one sequence value, so the id is null on a new
     * instance until it is persisted.
     */
    @Id
    @SequenceGenerator(name = "ers.fc_ers_reestr_seq", sequenceName = "ers.fc_ers_reestr_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_reestr_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * length = 20 applies only when the provider generates the schema; the setter accepts text of
     * any length.
     */
    @Column(name = "num", length = 20)
    public String getNum() {
        return this.num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_create")
    public Date getDtCreate() {
        return this.dtCreate;
    }

    public void setDtCreate(Date dtCreate) {
        this.dtCreate = dtCreate;
    }

    @Column(name = "id_reestr_state")
    public Integer getIdReestrState() {
        return this.idReestrState;
    }

    public void setIdReestrState(Integer idReestrState) {
        this.idReestrState = idReestrState;
    }

    /**
     * idContract, idCheck and idPeriod are plain integer keys with no mapped association, so
     * loading a register row triggers no further selects.
     */
    @Column(name = "id_contract")
    public Integer getIdContract() {
        return this.idContract;
    }

    public void setIdContract(Integer idContract) {
        this.idContract = idContract;
    }

    @Column(name = "id_check")
    public Integer getIdCheck() {
        return this.idCheck;
    }

    public void setIdCheck(Integer idCheck) {
        this.idCheck = idCheck;
    }

    @Column(name = "id_period")
    public Integer getIdPeriod() {
        return this.idPeriod;
    }

    public void setIdPeriod(Integer idPeriod) {
        this.idPeriod = idPeriod;
    }

    /**
     * Month is stored as text, not a number, so "03" and "3" are different values in queries, and
     * callers must agree on one format.
     */
    @Column(name = "id_month")
    public String getMonth() {
        return this.month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Column(name = "id_year")
    public String getYear() {return this.year;}

    public void setYear(String year) {this.year = year;}

    @Column(name = "doctor_signature")
    public String getDoctorSignature() {
        return this.doctorSignature;
    }

    public void setDoctorSignature(String doctorSignature) {
        this.doctorSignature = doctorSignature;
    }

    /**
     * The property doctorSignatureid has a lowercase i while its column is doctor_signature_id, so
     * JPQL must use the exact property spelling.
     */
    @Column(name = "doctor_signature_id")
    public String getDoctorSignatureid() {
        return this.doctorSignatureid;
    }

    public void setDoctorSignatureid(String doctorSignatureid) {
        this.doctorSignatureid = doctorSignatureid;
    }

    /**
     * Nothing in this class sets dtChange on update; it changes only through the constructor or
     * setDtChange.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_change")
    public Date getDtChange() {
        return this.dtChange;
    }

    public void setDtChange(Date dtChange) {
        this.dtChange = dtChange;
    }

}
