/*
 * Maps ers.dict_months to a JPA entity keyed by a text code, with a name for each code.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник месяцев; таблица ers.dict_months.
 */
@Entity
@Table(name = "dict_months", schema = "ers")
public class DictMonths implements Serializable {

    private String code;
    private String name;

    public DictMonths() {
    }

    /**
     * This String key has no generator: the caller sets it, and ordering by it compares text, not
     * numbers.
     */
    @Id
    @Column(name = "code", unique = true, nullable = false)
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
