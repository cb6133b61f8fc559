/*
 * Maps rows of ers.dict_units, each an id and a name, to a JPA entity read through its getters.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник единиц измерения; таблица ers.dict_units.
 */
@Entity
@Table(name = "dict_units", schema = "ers")
public class DictUnits implements Serializable {

    private Integer id;
    private String name;

    public DictUnits() {
    }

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
