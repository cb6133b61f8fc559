/*
 * Maps ers.dict_service_type to a JPA entity whose rows hold a name, a price, comments, a date and
 * a relevance number.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Справочник форм оказания помощи (видов услуг) и их стоимости; таблица ers.dict_service_type.
 */
@Entity
@Table(name = "dict_service_type", schema = "ers")
public class DictServiceType implements Serializable {

    private Integer id;
    private String name;
    /**
     * The price is held as a String, so sums, comparisons or ordering by value need a conversion
     * first. Sorting on this column in a query compares text, which places "9" after "10".
     */
    private String price;
    private String comments;
    private Date dt;
    /**
     * Integer is used so that a NULL relevance stays null instead of failing a conversion to a
     * primitive.
     */
    private Integer relevance;

    public DictServiceType() {
    }

    /**
     * This key is assigned with no generator, so set the id before persisting a new row.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "price")
    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Column(name = "comments")
    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * DATE keeps only the day, so any time set on dt is lost on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dt")
    public Date getDt() {
        return this.dt;
    }

    public void setDt(Date dt) {
        this.dt = dt;
    }

    @Column(name = "relevance")
    public Integer getRelevance() {
        return this.relevance;
    }

    public void setRelevance(Integer relevance) {
        this.relevance = relevance;
    }
}
