/*
 * Maps ers.dict_doc_ul_type to a JPA entity that keeps a separate integer code next to the key.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник видов документа, удостоверяющего личность; таблица ers.dict_doc_ul_type.
 */
@Entity
@Table(name = "dict_doc_ul_type", schema = "ers")
public class DictDocUlType implements Serializable {

    private Integer id;
    /**
     * code is its own column, not the key, and nothing here makes it unique, so a lookup by code
     * may need to allow several rows.
     */
    private Integer code;
    private String name;

    public DictDocUlType() {
    }

    /**
     * The key is set by hand, with no generator behind it.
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
    public Integer getCode() {
        return this.code;
    }

    public void setCode(Integer code) {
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
