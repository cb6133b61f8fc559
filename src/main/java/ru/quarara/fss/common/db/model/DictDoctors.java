/*
 * Maps one row of the dict_doctors table to a JPA entity. The mapping annotations sit on the
 * getters rather than on the fields, so the persistence provider uses property access. It builds
 * and fills instances through the public no-argument constructor and the getter/setter pairs,
 * while the eight-argument constructor is for code that creates doctors directly. The full name is
 * a derived value assembled on demand from the three name parts, and it is excluded from
 * persistence.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "dict_doctors")
public class DictDoctors implements Serializable {

    private Integer doctorId;

    private Integer doctorDocId;

    private String doctorFirstname;

    private String doctorLastname;

    private String doctorPatronimic;

    private String doctorRoleFull;

    private String doctorRoleShort;

    private String doctorShortName;
    
    private Integer canBeChairman;

    public DictDoctors() {
    }

    /**
     * Sets every mapped property except canBeChairman, which stays null until setCanBeChairman is
     * called. The super() call only runs the Object constructor.
     */
    public DictDoctors(Integer doctorId, Integer doctorDocId,
            String doctorFirstname, String doctorLastname,
            String doctorPatronimic, String doctorRoleFull,
            String doctorRoleShort, String doctorShortName) {
        super();
        this.doctorId = doctorId;
        this.doctorDocId = doctorDocId;
        this.doctorFirstname = doctorFirstname;
        this.doctorLastname = doctorLastname;
        this.doctorPatronimic = doctorPatronimic;
        this.doctorRoleFull = doctorRoleFull;
        this.doctorRoleShort = doctorRoleShort;
        this.doctorShortName = doctorShortName;
    }

    /**
     * This is the primary key. No generation strategy is declared, so the caller must assign the
     * value before the entity is persisted.
     */
    @Id
    @Column(name = "doctor_id", unique = true, nullable = false)
    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    @Column(name = "doctor_doc_id", nullable = false)
    public Integer getDoctorDocId() {
        return doctorDocId;
    }

    public void setDoctorDocId(Integer doctorDocId) {
        this.doctorDocId = doctorDocId;
    }

    @Column(name = "doctor_firstname", nullable = false, length = 30)
    public String getDoctorFirstname() {
        return doctorFirstname;
    }

    public void setDoctorFirstname(String doctorFirstname) {
        this.doctorFirstname = doctorFirstname;
    }

    @Column(name = "doctor_lastname", nullable = false, length = 30)
    public String getDoctorLastname() {
        return doctorLastname;
    }

    public void setDoctorLastname(String doctorLastname) {
        this.doctorLastname = doctorLastname;
    }

    /**
     * Patronymic is the only name column the mapping marks nullable; lastname, firstname and short
     * name are declared not null.
     */
    @Column(name = "doctor_patronimic", nullable = true, length = 30)
    public String getDoctorPatronimic() {
        return doctorPatronimic;
    }

    public void setDoctorPatronimic(String doctorPatronimic) {
        this.doctorPatronimic = doctorPatronimic;
    }

    @Column(name = "doctor_role_full", nullable = false, length = 300)
    public String getDoctorRoleFull() {
        return doctorRoleFull;
    }

    public void setDoctorRoleFull(String doctorRoleFull) {
        this.doctorRoleFull = doctorRoleFull;
    }

    /**
     * The mapping allows at most nine characters for the short role name, far fewer than the 300
     * allowed for the full role.
     */
    @Column(name = "doctor_role_short", nullable = false, length = 9)
    public String getDoctorRoleShort() {
        return doctorRoleShort;
    }

    public void setDoctorRoleShort(String doctorRoleShort) {
        this.doctorRoleShort = doctorRoleShort;
    }

    @Column(name = "doctor_short_name", nullable = false, length = 30)
    public String getDoctorShortName() {
        return doctorShortName;
    }

    public void setDoctorShortName(String doctorShortName) {
        this.doctorShortName = doctorShortName;
    }
    
    /**
     * Stored as a nullable Integer rather than a boolean, so callers must handle null as well as
     * the numeric values.
     */
    @Column(name = "can_be_chairman", nullable = true)
    public Integer getCanBeChairman() {
        return canBeChairman;
    }

    public void setCanBeChairman(Integer canBeChairman) {
        this.canBeChairman = canBeChairman;
    }
    
    /**
     * Получение полного ФИО из частей
     */
    @Transient
    public String getDoctorFullname(){
    	// Joins lastname, firstname and patronymic in that order, adding a space after each of the
    	// first two and skipping any part that is null. With "L", "F" and "P" the result is "L F
    	// P". With a null patronymic it is "L F ", ending in a space, and with all three parts
    	// null it is the empty string. The method is @Transient, so it adds no column.
    	String result = "";
    	String delimiter = " ";
    	if(this.getDoctorLastname() != null) {
    		result = result + this.getDoctorLastname() + delimiter;
    	}
    	if(this.getDoctorFirstname() != null) {
    		result = result + this.getDoctorFirstname() + delimiter;
    	}
    	if(this.getDoctorPatronimic() != null) {
    		result = result + this.getDoctorPatronimic();
    	}
    	return result;
    }
}
