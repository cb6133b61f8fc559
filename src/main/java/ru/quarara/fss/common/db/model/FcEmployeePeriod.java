/*
 * Stores one period for an employee as a JPA entity, mapped through its getters to a table in the
 * refund schema. A database sequence supplies its id, and its start and end are stored as
 * timestamps. When no skipped-day count was set, the getter derives one from the two dates.
 */
package ru.quarara.fss.common.db.model;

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
import javax.persistence.Transient;

import ru.quarara.fss.common.validators.Converters;

@Entity
@Table(name = "fc_employee_periods_t14", schema = "refund")
public class FcEmployeePeriod implements Serializable, Converters.IConvertable{
	/**
	 * Primary key; it stays null until the sequence assigns one on persist, so new instances are
	 * built without it.
	 */
	private Integer id;
	private Integer idEmployee;
	private Date remotePeriodStart; 
	private Date remotePeriodEnd;
	private Integer skipedDays;

	public FcEmployeePeriod() {
		super();
	}
	
	/**
	 * @param id
	 */
	public FcEmployeePeriod(Integer id) {
		super();
		
		this.id = id;
	}
	/**
	 * @param id
	 * @param idEmployee
	 * @param rPeriodStart
	 * @param rPeriodEnd
	 */
	public FcEmployeePeriod(Integer id, Integer idEmployee, 
			Date rPeriodStart, Date rPeriodEnd) {
		super();
		this.id = id;
		this.idEmployee = idEmployee;
		
		this.remotePeriodStart = rPeriodStart; 
		this.remotePeriodEnd = rPeriodEnd;
	}
	@Id
	@SequenceGenerator(name = "refund.fc_employee_periods_seq_t14", 
	sequenceName = "refund.fc_employee_periods_seq_t14", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, 
	generator = "refund.fc_employee_periods_seq_t14")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	@Column(name = "id_employee")
	public Integer getIdEmployee() {
		return idEmployee;
	}
	public void setIdEmployee(Integer idEmployee) {
		this.idEmployee = idEmployee;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_remote_period_start")
	public Date getRemotePeriodStart() {
		return remotePeriodStart;
	}
	public void setRemotePeriodStart(Date rPeriodStart) {
		this.remotePeriodStart = rPeriodStart;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_remote_period_end")
	public Date getRemotePeriodEnd() {
		return remotePeriodEnd;
	}
	public void setRemotePeriodEnd(Date rPeriodEnd) {
		this.remotePeriodEnd = rPeriodEnd;
	}
	
	/**
	 * Returns the stored count. If none is stored, the first call computes one and keeps it in the
	 * field, so later date changes do not alter it. Only day-of-month numbers are used: start on
	 * the 3rd and end on the 7th gives 7 - 3 + 1 = 5. With either date missing the count becomes
	 * 1.
	 */
	@Column(name="n_skipedDays")
	public Integer getSkipedDays() { 
		if(skipedDays == null){
			if(this.remotePeriodEnd !=null && this.remotePeriodStart!=null)
				skipedDays = this.remotePeriodEnd.getDate() - this.remotePeriodStart.getDate() + 1;
			else this.skipedDays = 1;
		}
		return skipedDays;
	}
	public void setSkipedDays(Integer skipedDays) {
		this.skipedDays = skipedDays;
	}
	
	/**
	 * Always false, so this entity reports itself to the Converters utility as not convertable.
	 */
	@Override
	@Transient
	public boolean isConvertable() {
		return false;
	}
	
}
