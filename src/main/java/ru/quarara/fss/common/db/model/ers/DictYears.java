/*
 * Maps ers.dict_years to a JPA entity with an Integer key and a String name column.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник годов; таблица ers.dict_years.
 */
@Entity
@Table(name = "dict_years", schema = "ers")
public class DictYears implements Serializable {

    private Integer id;
    private String name;

    public DictYears() {
    }

    /**
     * This is an assigned key: nothing generates it, so it has to be set before a new row is
     * persisted.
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
}
