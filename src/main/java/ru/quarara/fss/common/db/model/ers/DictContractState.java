/*
 * Maps ers.dict_contract_state to a JPA entity that holds an integer key and its name.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник статусов договоров; таблица ers.dict_contract_state.
 */
@Entity
@Table(name = "dict_contract_state", schema = "ers")
public class DictContractState implements Serializable {

    private Integer id;
    private String name;

    public DictContractState() {
    }

    /**
     * The key is assigned with no generator: callers set the id before persist, and a value
     * already in the table clashes with the unique key.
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
