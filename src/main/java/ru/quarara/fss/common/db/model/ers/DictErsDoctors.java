/*
 * JPA entity for table dict_ers_doctors in schema ers: one row per doctor, with name parts, role
 * texts and two nullable Integer columns, canBeChieflpu and canBeAccountant. No generator is
 * declared, so the application assigns the key doctorId. The mapping annotations sit on the
 * getters, so JPA uses property access. getDoctorFullname is built from the three name getters and
 * is marked @Transient to keep it out of the table.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 
 * Сущность DictErsDoctors
 */
@Entity
@Table(name = "dict_ers_doctors", schema = "ers")
public class DictErsDoctors implements Serializable{
	
	private Integer doctorId;
    private Integer doctorDocId;
    private String doctorFirstname;
    private String doctorLastname;
    private String doctorPatronimic;
    private String doctorRoleFull;
    private String doctorRoleShort;
    private String doctorShortName;
    private Integer canBeChieflpu;
    private Integer canBeAccountant;
    
    public DictErsDoctors() {
    }

    /**
     * Fills every column except canBeChieflpu and canBeAccountant, which stay null until their
     * setters are called.
     */
    public DictErsDoctors(Integer doctorId, Integer doctorDocId, String doctorFirstname, String doctorLastname, String doctorPatronimic, String doctorRoleFull, String doctorRoleShort, String doctorShortName) {
       this.doctorId = doctorId;
       this.doctorDocId = doctorDocId;
       this.doctorFirstname = doctorFirstname;
       this.doctorLastname = doctorLastname;
       this.doctorPatronimic = doctorPatronimic;
       this.doctorRoleFull = doctorRoleFull;
       this.doctorRoleShort = doctorRoleShort;
       this.doctorShortName = doctorShortName;
    }
    
    @Id
    @Column(name = "doctor_id", unique = true, nullable = false)
    public Integer getDoctorId() {
        return this.doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * doctorDocId is required but is separate from the key doctorId.
     */
    @Column(name = "doctor_doc_id", nullable = false)
    public Integer getDoctorDocId() {
        return this.doctorDocId;
    }

    public void setDoctorDocId(Integer doctorDocId) {
        this.doctorDocId = doctorDocId;
    }

    @Column(name = "doctor_firstname", nullable = false, length = 30)
    public String getDoctorFirstname() {
        return this.doctorFirstname;
    }

    public void setDoctorFirstname(String doctorFirstname) {
        this.doctorFirstname = doctorFirstname;
    }

    @Column(name = "doctor_lastname", nullable = false, length = 30)
    public String getDoctorLastname() {
        return this.doctorLastname;
    }

    public void setDoctorLastname(String doctorLastname) {
        this.doctorLastname = doctorLastname;
    }

    /**
     * The patronimic is the only name column declared nullable; getDoctorFullname skips it when it
     * is null.
     */
    @Column(name = "doctor_patronimic", nullable = true, length = 30)
    public String getDoctorPatronimic() {
        return this.doctorPatronimic;
    }

    public void setDoctorPatronimic(String doctorPatronimic) {
        this.doctorPatronimic = doctorPatronimic;
    }

    @Column(name = "doctor_role_full", nullable = false, length = 300)
    public String getDoctorRoleFull() {
        return this.doctorRoleFull;
    }

    public void setDoctorRoleFull(String doctorRoleFull) {
        this.doctorRoleFull = doctorRoleFull;
    }

    /**
     * The short role text is limited to 9 characters, against 300 for doctorRoleFull.
     */
    @Column(name = "doctor_role_short", nullable = false, length = 9)
    public String getDoctorRoleShort() {
        return this.doctorRoleShort;
    }

    public void setDoctorRoleShort(String doctorRoleShort) {
        this.doctorRoleShort = doctorRoleShort;
    }

    @Column(name = "doctor_short_name", nullable = false, length = 30)
    public String getDoctorShortName() {
        return this.doctorShortName;
    }

    public void setDoctorShortName(String doctorShortName) {
        this.doctorShortName = doctorShortName;
    }

    /**
     * These are Integer wrappers, so a null column reads back as null rather than 0.
     */
    @Column(name = "can_be_chieflpu", nullable = true)
    public Integer getCanBeChieflpu() {
        return this.canBeChieflpu;
    }

    public void setCanBeChieflpu(Integer canBeChieflpu) {
        this.canBeChieflpu = canBeChieflpu;
    }

    @Column(name = "can_be_accountant", nullable = true)
    public Integer getCanBeAccountant() {
        return this.canBeAccountant;
    }

    public void setCanBeAccountant(Integer canBeAccountant) {
        this.canBeAccountant = canBeAccountant;
    }
    
    @Transient
    public String getDoctorFullname() {
    	// Joins lastname, firstname and patronimic in that order and skips any that is null; the
    	// first two each get one trailing space. Example: lastname L, firstname F, patronimic P
    	// gives "L F P". With patronimic null it gives "L F " with a trailing space. With all
    	// three null it gives an empty string.
    	String delimiter = " ";
    	
    	String fullname = "";
    	if (getDoctorLastname() != null) {
    		fullname += getDoctorLastname() + delimiter;
    	}
    	if (getDoctorFirstname() != null) {
    		fullname += getDoctorFirstname() + delimiter;
    	}
    	if (getDoctorPatronimic() != null) {
    		fullname += getDoctorPatronimic();
    	}
    	return fullname;
    }

}
