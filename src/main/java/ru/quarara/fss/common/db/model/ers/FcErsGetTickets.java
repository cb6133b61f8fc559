/*
 * Maps one row of ers.get_tickets to a JPA entity whose mapping annotations sit on the getters, so
 * the persistence provider reads and writes each column through the getter and setter pair rather
 * than the fields. The id is drawn from the database sequence ers.get_tickets_seq when a new
 * instance is persisted. The other properties are nullable wrappers, strings or dates, copied in
 * unchecked by the constructors or setters. Four Date properties are stored as timestamps, keeping
 * the time of day as well as the date.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;
import java.math.BigInteger;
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
@Table(name = "get_tickets", schema = "ers")
public class FcErsGetTickets implements Serializable {

    private Integer   id;
    private BigInteger ersNumber;
    private Date      ersCreateDt;
    private Integer   idServiceType;
    private Integer   talonState;
    private Date      talonCreateDt;
    private String    requestId;
    private Date      periodBegin;
    private Date      periodEnd;

	/**
	 * JPA needs this no-argument constructor to create the instance before filling it from a
	 * loaded row; until then every property is null.
	 */
	public FcErsGetTickets () {
	}

    /**
     * Builds an instance that carries only its key, for example to stand for an existing row;
     * every other property stays null.
     */
    public FcErsGetTickets(Integer id) {
        this.id = id;
    }

    /**
     * Copies each argument unchanged with no validation, so a null argument becomes SQL NULL in
     * its column on write.
     */
    public FcErsGetTickets(Integer id,
                           BigInteger ersNumber,
                           Date ersCreateDt,
                           Integer idServiceType,
                           Integer talonState ,
                           Date talonCreateDt,
                           String requestId,
                           Date periodBegin,
                           Date periodEnd) {
        this.id = id;
        this.ersNumber = ersNumber;
        this.ersCreateDt = ersCreateDt;
        this.idServiceType = idServiceType;
        this.talonState = talonState;
        this.talonCreateDt = talonCreateDt;
        this.requestId = requestId;
        this.periodBegin = periodBegin;
        this.periodEnd = periodEnd;
    }

    /**
     * allocationSize = 1 makes each insert fetch exactly one value from the sequence rather than
     * reserving a block in memory, so a new entity's id stays null until it is persisted.
     */
    @Id
    @SequenceGenerator(name = "ers.get_tickets_seq", sequenceName = "ers.get_tickets_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.get_tickets_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * BigInteger puts no upper bound on the number on the Java side, unlike the Integer columns.
     */
    @Column(name = "ers_number")
    public BigInteger getErsNumber() {
        return this.ersNumber;
    }

    public void setErsNumber(BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ers_create_dt")
    public Date getErsCreateDt() {
        return this.ersCreateDt;
    }

    public void setErsCreateDt(Date ersCreateDt) {
        this.ersCreateDt = ersCreateDt;
    }

    @Column(name = "id_service_type")
    public Integer getIdServiceType() {
        return this.idServiceType;
    }

    public void setIdServiceType(Integer idServiceType) {
        this.idServiceType = idServiceType;
    }

    /**
     * The property name talonState differs from the column id_talon_state: JPQL queries must use
     * talonState, while native SQL uses id_talon_state.
     */
    @Column(name = "id_talon_state")
    public Integer getTalonState() {
        return this.talonState;
    }

    public void setTalonState(Integer talonState) {
        this.talonState = talonState;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "talon_create_dt")
    public Date getTalonCreateDt() {
        return this.talonCreateDt;
    }

    public void setTalonCreateDt(Date talonCreateDt) {
        this.talonCreateDt = talonCreateDt;
    }

    @Column(name = "request_id")
    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * periodBegin and periodEnd are stored independently, and nothing in this class checks that
     * the begin comes before the end.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "period_begin")
    public Date getPeriodBegin() {
        return this.periodBegin;
    }

    public void setPeriodBegin(Date periodBegin) {
        this.periodBegin = periodBegin;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "period_end")
    public Date getPeriodEnd() {
        return this.periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

}
