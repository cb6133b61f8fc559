/*
 * JPA entity for table dict_consealment_reason in schema ers, holding an id, a name, a date and a
 * relevance value. The annotations sit on the getters, so JPA maps it through its getters and
 * setters.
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

/**
 * 
 *  Сущность DictConsealmentReason
 */
@Entity
@Table(name = "dict_consealment_reason", schema = "ers")
public class DictConsealmentReason implements Serializable{

	private Integer id;
    private String name;
    private Date dt;
    private Integer relevance;

    public DictConsealmentReason() {
    	
    }

    /**
     * Takes all four values, including id, which otherwise comes from the sequence on insert.
     */
    public DictConsealmentReason(Integer id, String name, Date dt, Integer relevance) {
       this.id = id;
       this.name = name;
       this.dt = dt;
       this.relevance = relevance;
    }
    
    /**
     * The key comes from a sequence with allocationSize 1, so each insert fetches one new value.
     * The sequence name is written with escaped double quotes, so it reaches SQL as a quoted
     * identifier.
     */
    @Id 
    @SequenceGenerator(name = "dict_consealment_reason_seq", sequenceName = "\"dict_consealment_reason_seq\"", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="dict_consealment_reason_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The name is limited to 10 characters, and dt is mapped as DATE, so no time of day is kept.
     */
    @Column(name = "name", length = 10)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "dt", length = 13)
    public Date getDt() {
        return this.dt;
    }

    public void setDt(Date dt) {
        this.dt = dt;
    }

    public Integer getRelevance() {
        return this.relevance;
    }

    public void setRelevance(Integer relevance) {
        this.relevance = relevance;
    }
}
