/*
 * Maps a row of ers.fc_data_newborn through JPA annotations on the getters, with the key taken
 * from the sequence ers.fc_data_newborn_seq, one value per insert. Weight and height are kept as
 * text, so any number format or unit conversion happens outside this class. idTalon2 is a plain
 * integer column rather than a mapped relationship, so loading this entity never loads another
 * row.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "fc_data_newborn", schema = "ers")
public class FcErsNewborn implements Serializable {

    private Integer id;
    private Integer idTalon2;
    private String  deathReason;
    private String  weight;
    private String  height;
    private Integer gender;
    private String  idDictUnit;
    private String  idDictUnit1;

    /**
     * The JPA provider uses this constructor to create the instance before populating its
     * properties from a row.
     */
    public FcErsNewborn () {
    }

    /**
     * Arguments follow the field declaration order, and each value, including id, is stored as
     * given.
     */
    public FcErsNewborn (Integer id,
                         Integer idTalon2,
                         String deathReason,
                         String  weight,
                         String  height,
                         Integer gender,
                         String idDictUnit,
                         String idDictUnit1) {
        this.id = id;
        this.idTalon2 = idTalon2;
        this.deathReason = deathReason;
        this.weight = weight;
        this.height = height;
        this.gender = gender;
        this.idDictUnit = idDictUnit;
        this.idDictUnit1 = idDictUnit1;
    }


    @Id
    @SequenceGenerator(name = "ers.fc_data_newborn_seq", sequenceName = "ers.fc_data_newborn_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_data_newborn_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Held as a raw key rather than an associated entity, so resolving the row it points to is
     * left to the caller.
     */
    @Column(name = "id_talon2")
    public Integer getIdTalon2() {
        return this.idTalon2;
    }

    public void setIdTalon2 (Integer idTalon2) {
        this.idTalon2 = idTalon2;
    }

    @Column (name = "death_reason")
    public String getDeathReason () {
        return this.deathReason;
    }

    public void setDeathReason (String deathReason) {
        this.deathReason = deathReason;
    }

    @Column(name = "weight")
    public String getWeight () {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Column(name = "height")
    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Gender is an integer code, and this class enforces no range on it.
     */
    @Column(name = "gender")
    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * The property name is singular while the column is id_dict_units; JPQL must use idDictUnit.
     */
    @Column(name = "id_dict_units")
    public String getIdDictUnit() {
        return this.idDictUnit;
    }

    public void setIdDictUnit(String idDictUnit) {
        this.idDictUnit = idDictUnit;
    }

    @Column(name = "id_dict_units1")
    public String getIdDictUnit1() {
        return this.idDictUnit1;
    }

    /**
     * The parameter name lacks the 1 suffix, but the value is stored in idDictUnit1, which maps to
     * the column id_dict_units1.
     */
    public void setIdDictUnit1(String idDictUnit) {
        this.idDictUnit1 = idDictUnit;
    }
}
