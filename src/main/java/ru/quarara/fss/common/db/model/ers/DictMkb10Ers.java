/*
 * Maps ers.dict_mkb10_ers to a JPA entity keyed by a text code; each row also carries its class
 * and block numbers and names.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник МКБ-10 для ЭРС; таблица ers.dict_mkb10_ers.
 */
@Entity
@Table(name = "dict_mkb10_ers", schema = "ers")
public class DictMkb10Ers implements Serializable {

    private String code;
    private String name;
    /**
     * classNumber is numeric while blockNumber is text, so ordering by classNumber compares
     * numbers and ordering by blockNumber compares characters.
     */
    private Integer classNumber;
    /**
     * Each row stores its class and block names as plain text columns, and no relation links rows
     * that share a class or block.
     */
    private String className;
    private String blockNumber;
    private String blockName;

    public DictMkb10Ers() {
    }

    /**
     * The key is a String set by the caller, with no generator, and lookups by id compare the text
     * exactly.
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

    @Column(name = "class_number")
    public Integer getClassNumber() {
        return this.classNumber;
    }

    public void setClassNumber(Integer classNumber) {
        this.classNumber = classNumber;
    }

    @Column(name = "class_name")
    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Column(name = "block_number")
    public String getBlockNumber() {
        return this.blockNumber;
    }

    public void setBlockNumber(String blockNumber) {
        this.blockNumber = blockNumber;
    }

    @Column(name = "block_name")
    public String getBlockName() {
        return this.blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }
}
