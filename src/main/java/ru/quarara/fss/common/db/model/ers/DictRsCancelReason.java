/*
 * Maps ers.dict_rs_cancel_reason to a JPA entity with an integer key, a text code and a name.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник причин аннулирования ЭРС; таблица ers.dict_rs_cancel_reason.
 */
@Entity
@Table(name = "dict_rs_cancel_reason", schema = "ers")
public class DictRsCancelReason implements Serializable {

    private Integer id;
    /**
     * code is a String column separate from the key and is not marked unique here, so it may
     * repeat unless the database forbids it.
     */
    private String code;
    private String name;

    public DictRsCancelReason() {
    }

    /**
     * The id is assigned, not generated, so it must be set before persist.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "code")
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
