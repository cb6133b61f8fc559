/*
 * Maps rows of ers.dict_children_state, each an id and a name, to a JPA entity whose getters carry
 * the mapping.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник статусов застрахованного (ребёнка) из канала ОМС; таблица ers.dict_children_state.
 */
@Entity
@Table(name = "dict_children_state", schema = "ers")
public class DictChildrenState implements Serializable {

    private Integer id;
    private String name;

    public DictChildrenState() {
    }

    /**
     * The key has no generator, so the provider persists whatever id was set; a null id fails on
     * persist.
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
