/*
 * Carries one row of many fields as a bean that Apache Axis converts to and from the named ROW XML
 * type. The fields are strings, ints, Integers, Dates and three nested objects. Values come in
 * either through the no-argument constructor and setters, which is the path the bean deserializer
 * takes, or through the constructor that takes every field, and they leave through the getters.
 * The static block registers one element description per property, in declaration order, which
 * fixes each element's name, XSD type and whether it may be absent. equals and hashCode cover
 * every field null-safely, each behind a per-instance re-entry guard.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;
import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;


/**
 * One sick-leave row as the service returns it from getLNData.
 */
public class ROW  implements Serializable {
    /**
     * The metadata makes this a required string element: it has neither minOccurs 0 nor nillable.
     * The bean checks neither format nor length, so whatever string a caller sets is what the
     * serializer writes. A null stays null in the object until serialization time.
     */
    private String SNILS;

    /**
     * SURNAME, NAME and PATRONIMIC follow the same pattern as SNILS: plain required strings,
     * compared with String.equals, which is case-sensitive, so values that differ only in letter
     * case make two rows unequal.
     */
    private String SURNAME;

    private String NAME;

    private String PATRONIMIC;

    /**
     * Primitive int: it starts at 0 and cannot be null, so an unset value and an explicit 0 look
     * the same to every caller. Its element is a required xsd:int, which fits a type that always
     * has a value. equals compares it with == and hashCode adds the value itself.
     */
    private int BOZ_FLAG;

    /**
     * Optional string: its element has minOccurs 0, unlike SNILS, LN_CODE, PREV_LN_CODE and the
     * other nearby strings, so a row read from XML may leave it null.
     */
    private String LPU_EMPLOYER;

    /**
     * LN_CODE and PREV_LN_CODE are both required strings in the metadata. The bean does not relate
     * one to the other, and equals treats them as two independent terms.
     */
    private String LN_CODE;

    private String PREV_LN_CODE;

    /**
     * PRIMARY_FLAG and DUPLICATE_FLAG are primitive ints with a default of 0 and required xsd:int
     * elements, like BOZ_FLAG. PREGN12W_FLAG and LPU_EMPL_FLAG further down are Integer instead
     * and their elements may be absent. Code that reads the two kinds must handle them
     * differently, because only the Integer ones can be null.
     */
    private int PRIMARY_FLAG;

    private int DUPLICATE_FLAG;

    /**
     * java.util.Date for an optional xsd:date element, so it is null when the element is missing.
     * The field keeps the very object handed in, so changing that Date afterwards changes this
     * row's equals and hashCode results.
     */
    private Date LN_DATE;

    /**
     * LPU_NAME, LPU_ADDRESS and LPU_OGRN are required strings; only the metadata states that
     * requirement, because the setters accept null without complaint.
     */
    private String LPU_NAME;

    private String LPU_ADDRESS;

    private String LPU_OGRN;

    /**
     * Optional date like LN_DATE; null after deserialization when its element is absent.
     */
    private Date BIRTHDAY;

    /**
     * Primitive int like BOZ_FLAG, with the same required xsd:int element, so it is 0 until set
     * and never null.
     */
    private int GENDER;

    /**
     * REASON1 to REASON3, DIAGNOS and PARENT_CODE are required strings, with no value checks in
     * this class.
     */
    private String REASON1;

    private String REASON2;

    private String REASON3;

    private String DIAGNOS;

    private String PARENT_CODE;

    /**
     * DATE1 and DATE2 are optional dates, each stored by reference; the bean never compares the
     * two with each other.
     */
    private Date DATE1;

    private Date DATE2;

    /**
     * VOUCHER_NO and VOUCHER_OGRN are required strings in the metadata, although the numeric
     * fields that follow are optional.
     */
    private String VOUCHER_NO;

    private String VOUCHER_OGRN;

    /**
     * Integer rather than int, so an absent optional element can stay null. The same holds for
     * SERV1_MM, SERV2_AGE, SERV2_MM, PREGN12W_FLAG, LPU_EMPL_FLAG and MSE_INVALID_GROUP, whose
     * elements all have minOccurs 0.
     */
    private Integer SERV1_AGE;

    private Integer SERV1_MM;

    private String SERV1_RELATION_CODE;

    private String SERV1_FIO;

    private Integer SERV2_AGE;

    private Integer SERV2_MM;

    private String SERV2_RELATION_CODE;

    private String SERV2_FIO;

    private Integer PREGN12W_FLAG;

    private Integer LPU_EMPL_FLAG;

    /**
     * HOSPITAL_DT1 and HOSPITAL_DT2, like the three MSE dates further down, are optional Date
     * fields kept by reference.
     */
    private Date HOSPITAL_DT1;

    private Date HOSPITAL_DT2;

    /**
     * Nested object of an anonymous type; optional, so it may be null after deserialization. Its
     * equals and hashCode feed into this row's.
     */
    private ROWSETROWHOSPITAL_BREACH HOSPITAL_BREACH;

    private Date MSE_DT1;

    private Date MSE_DT2;

    private Date MSE_DT3;

    /**
     * Integer for an optional xsd:int; null means the element was absent, which an int field could
     * not express.
     */
    private Integer MSE_INVALID_GROUP;

    /**
     * Optional nested object like HOSPITAL_BREACH; callers must allow for null.
     */
    private ROWSETROWLN_RESULT LN_RESULT;

    /**
     * Unlike the two nested fields around it, the TREAT_PERIODS element has no minOccurs 0 in the
     * metadata, so it is expected in every ROW.
     */
    private ROWSETROWTREAT_PERIODS TREAT_PERIODS;

    /**
     * LN_STATE and LN_HASH are optional strings, null when their elements are missing.
     */
    private String LN_STATE;

    private String LN_HASH;

    /**
     * Needed by the bean deserializer, which creates an empty row and then calls a setter for each
     * element it finds; the int fields start at 0 and every other field at null.
     */
    public ROW() {
    }

    /**
     * Takes every field in declaration order. Many neighbouring parameters share a type, such as
     * runs of Strings, Dates and Integers, so swapped arguments compile without any warning.
     * Nothing is validated, and Date and nested arguments are kept as given.
     */
    public ROW(
           String SNILS,
           String SURNAME,
           String NAME,
           String PATRONIMIC,
           int BOZ_FLAG,
           String LPU_EMPLOYER,
           String LN_CODE,
           String PREV_LN_CODE,
           int PRIMARY_FLAG,
           int DUPLICATE_FLAG,
           Date LN_DATE,
           String LPU_NAME,
           String LPU_ADDRESS,
           String LPU_OGRN,
           Date BIRTHDAY,
           int GENDER,
           String REASON1,
           String REASON2,
           String REASON3,
           String DIAGNOS,
           String PARENT_CODE,
           Date DATE1,
           Date DATE2,
           String VOUCHER_NO,
           String VOUCHER_OGRN,
           Integer SERV1_AGE,
           Integer SERV1_MM,
           String SERV1_RELATION_CODE,
           String SERV1_FIO,
           Integer SERV2_AGE,
           Integer SERV2_MM,
           String SERV2_RELATION_CODE,
           String SERV2_FIO,
           Integer PREGN12W_FLAG,
           Integer LPU_EMPL_FLAG,
           Date HOSPITAL_DT1,
           Date HOSPITAL_DT2,
           ROWSETROWHOSPITAL_BREACH HOSPITAL_BREACH,
           Date MSE_DT1,
           Date MSE_DT2,
           Date MSE_DT3,
           Integer MSE_INVALID_GROUP,
           ROWSETROWLN_RESULT LN_RESULT,
           ROWSETROWTREAT_PERIODS TREAT_PERIODS,
           String LN_STATE,
           String LN_HASH) {
           // Plain assignments: the Date and nested objects passed in are shared with the caller,
           // not copied.
           this.SNILS = SNILS;
           this.SURNAME = SURNAME;
           this.NAME = NAME;
           this.PATRONIMIC = PATRONIMIC;
           this.BOZ_FLAG = BOZ_FLAG;
           this.LPU_EMPLOYER = LPU_EMPLOYER;
           this.LN_CODE = LN_CODE;
           this.PREV_LN_CODE = PREV_LN_CODE;
           this.PRIMARY_FLAG = PRIMARY_FLAG;
           this.DUPLICATE_FLAG = DUPLICATE_FLAG;
           this.LN_DATE = LN_DATE;
           this.LPU_NAME = LPU_NAME;
           this.LPU_ADDRESS = LPU_ADDRESS;
           this.LPU_OGRN = LPU_OGRN;
           this.BIRTHDAY = BIRTHDAY;
           this.GENDER = GENDER;
           this.REASON1 = REASON1;
           this.REASON2 = REASON2;
           this.REASON3 = REASON3;
           this.DIAGNOS = DIAGNOS;
           this.PARENT_CODE = PARENT_CODE;
           this.DATE1 = DATE1;
           this.DATE2 = DATE2;
           this.VOUCHER_NO = VOUCHER_NO;
           this.VOUCHER_OGRN = VOUCHER_OGRN;
           this.SERV1_AGE = SERV1_AGE;
           this.SERV1_MM = SERV1_MM;
           this.SERV1_RELATION_CODE = SERV1_RELATION_CODE;
           this.SERV1_FIO = SERV1_FIO;
           this.SERV2_AGE = SERV2_AGE;
           this.SERV2_MM = SERV2_MM;
           this.SERV2_RELATION_CODE = SERV2_RELATION_CODE;
           this.SERV2_FIO = SERV2_FIO;
           this.PREGN12W_FLAG = PREGN12W_FLAG;
           this.LPU_EMPL_FLAG = LPU_EMPL_FLAG;
           this.HOSPITAL_DT1 = HOSPITAL_DT1;
           this.HOSPITAL_DT2 = HOSPITAL_DT2;
           this.HOSPITAL_BREACH = HOSPITAL_BREACH;
           this.MSE_DT1 = MSE_DT1;
           this.MSE_DT2 = MSE_DT2;
           this.MSE_DT3 = MSE_DT3;
           this.MSE_INVALID_GROUP = MSE_INVALID_GROUP;
           this.LN_RESULT = LN_RESULT;
           this.TREAT_PERIODS = TREAT_PERIODS;
           this.LN_STATE = LN_STATE;
           this.LN_HASH = LN_HASH;
    }


    /**
     * Gets the SNILS value for this ROW.
     * 
     * @return SNILS
     */
    public String getSNILS() {
        // The getters and setters are the bean properties that the field names in the static block
        // refer to; renaming one without changing its field name there breaks the mapping for that
        // element.
        return SNILS;
    }


    /**
     * Sets the SNILS value for this ROW.
     * 
     * @param SNILS
     */
    public void setSNILS(String SNILS) {
        this.SNILS = SNILS;
    }


    /**
     * Gets the SURNAME value for this ROW.
     * 
     * @return SURNAME
     */
    public String getSURNAME() {
        return SURNAME;
    }


    /**
     * Sets the SURNAME value for this ROW.
     * 
     * @param SURNAME
     */
    public void setSURNAME(String SURNAME) {
        this.SURNAME = SURNAME;
    }


    /**
     * Gets the NAME value for this ROW.
     * 
     * @return NAME
     */
    public String getNAME() {
        return NAME;
    }


    /**
     * Sets the NAME value for this ROW.
     * 
     * @param NAME
     */
    public void setNAME(String NAME) {
        this.NAME = NAME;
    }


    /**
     * Gets the PATRONIMIC value for this ROW.
     * 
     * @return PATRONIMIC
     */
    public String getPATRONIMIC() {
        return PATRONIMIC;
    }


    /**
     * Sets the PATRONIMIC value for this ROW.
     * 
     * @param PATRONIMIC
     */
    public void setPATRONIMIC(String PATRONIMIC) {
        this.PATRONIMIC = PATRONIMIC;
    }


    /**
     * Gets the BOZ_FLAG value for this ROW.
     * 
     * @return BOZ_FLAG
     */
    public int getBOZ_FLAG() {
        // Returns 0 both when never set and when set to 0; the two cannot be told apart.
        return BOZ_FLAG;
    }


    /**
     * Sets the BOZ_FLAG value for this ROW.
     * 
     * @param BOZ_FLAG
     */
    public void setBOZ_FLAG(int BOZ_FLAG) {
        // Accepts any int without a range check and writes it to the XML unchanged.
        this.BOZ_FLAG = BOZ_FLAG;
    }


    /**
     * Gets the LPU_EMPLOYER value for this ROW.
     * 
     * @return LPU_EMPLOYER
     */
    public String getLPU_EMPLOYER() {
        return LPU_EMPLOYER;
    }


    /**
     * Sets the LPU_EMPLOYER value for this ROW.
     * 
     * @param LPU_EMPLOYER
     */
    public void setLPU_EMPLOYER(String LPU_EMPLOYER) {
        this.LPU_EMPLOYER = LPU_EMPLOYER;
    }


    /**
     * Gets the LN_CODE value for this ROW.
     * 
     * @return LN_CODE
     */
    public String getLN_CODE() {
        return LN_CODE;
    }


    /**
     * Sets the LN_CODE value for this ROW.
     * 
     * @param LN_CODE
     */
    public void setLN_CODE(String LN_CODE) {
        this.LN_CODE = LN_CODE;
    }


    /**
     * Gets the PREV_LN_CODE value for this ROW.
     * 
     * @return PREV_LN_CODE
     */
    public String getPREV_LN_CODE() {
        return PREV_LN_CODE;
    }


    /**
     * Sets the PREV_LN_CODE value for this ROW.
     * 
     * @param PREV_LN_CODE
     */
    public void setPREV_LN_CODE(String PREV_LN_CODE) {
        this.PREV_LN_CODE = PREV_LN_CODE;
    }


    /**
     * Gets the PRIMARY_FLAG value for this ROW.
     * 
     * @return PRIMARY_FLAG
     */
    public int getPRIMARY_FLAG() {
        return PRIMARY_FLAG;
    }


    /**
     * Sets the PRIMARY_FLAG value for this ROW.
     * 
     * @param PRIMARY_FLAG
     */
    public void setPRIMARY_FLAG(int PRIMARY_FLAG) {
        this.PRIMARY_FLAG = PRIMARY_FLAG;
    }


    /**
     * Gets the DUPLICATE_FLAG value for this ROW.
     * 
     * @return DUPLICATE_FLAG
     */
    public int getDUPLICATE_FLAG() {
        return DUPLICATE_FLAG;
    }


    /**
     * Sets the DUPLICATE_FLAG value for this ROW.
     * 
     * @param DUPLICATE_FLAG
     */
    public void setDUPLICATE_FLAG(int DUPLICATE_FLAG) {
        this.DUPLICATE_FLAG = DUPLICATE_FLAG;
    }


    /**
     * Gets the LN_DATE value for this ROW.
     * 
     * @return LN_DATE
     */
    public Date getLN_DATE() {
        // Returns the stored Date itself, so a caller that changes it alters this row, including
        // its hashCode while the row sits in a hash-based collection.
        return LN_DATE;
    }


    /**
     * Sets the LN_DATE value for this ROW.
     * 
     * @param LN_DATE
     */
    public void setLN_DATE(Date LN_DATE) {
        this.LN_DATE = LN_DATE;
    }


    /**
     * Gets the LPU_NAME value for this ROW.
     * 
     * @return LPU_NAME
     */
    public String getLPU_NAME() {
        return LPU_NAME;
    }


    /**
     * Sets the LPU_NAME value for this ROW.
     * 
     * @param LPU_NAME
     */
    public void setLPU_NAME(String LPU_NAME) {
        this.LPU_NAME = LPU_NAME;
    }


    /**
     * Gets the LPU_ADDRESS value for this ROW.
     * 
     * @return LPU_ADDRESS
     */
    public String getLPU_ADDRESS() {
        return LPU_ADDRESS;
    }


    /**
     * Sets the LPU_ADDRESS value for this ROW.
     * 
     * @param LPU_ADDRESS
     */
    public void setLPU_ADDRESS(String LPU_ADDRESS) {
        this.LPU_ADDRESS = LPU_ADDRESS;
    }


    /**
     * Gets the LPU_OGRN value for this ROW.
     * 
     * @return LPU_OGRN
     */
    public String getLPU_OGRN() {
        return LPU_OGRN;
    }


    /**
     * Sets the LPU_OGRN value for this ROW.
     * 
     * @param LPU_OGRN
     */
    public void setLPU_OGRN(String LPU_OGRN) {
        this.LPU_OGRN = LPU_OGRN;
    }


    /**
     * Gets the BIRTHDAY value for this ROW.
     * 
     * @return BIRTHDAY
     */
    public Date getBIRTHDAY() {
        return BIRTHDAY;
    }


    /**
     * Sets the BIRTHDAY value for this ROW.
     * 
     * @param BIRTHDAY
     */
    public void setBIRTHDAY(Date BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }


    /**
     * Gets the GENDER value for this ROW.
     * 
     * @return GENDER
     */
    public int getGENDER() {
        return GENDER;
    }


    /**
     * Sets the GENDER value for this ROW.
     * 
     * @param GENDER
     */
    public void setGENDER(int GENDER) {
        this.GENDER = GENDER;
    }


    /**
     * Gets the REASON1 value for this ROW.
     * 
     * @return REASON1
     */
    public String getREASON1() {
        return REASON1;
    }


    /**
     * Sets the REASON1 value for this ROW.
     * 
     * @param REASON1
     */
    public void setREASON1(String REASON1) {
        this.REASON1 = REASON1;
    }


    /**
     * Gets the REASON2 value for this ROW.
     * 
     * @return REASON2
     */
    public String getREASON2() {
        return REASON2;
    }


    /**
     * Sets the REASON2 value for this ROW.
     * 
     * @param REASON2
     */
    public void setREASON2(String REASON2) {
        this.REASON2 = REASON2;
    }


    /**
     * Gets the REASON3 value for this ROW.
     * 
     * @return REASON3
     */
    public String getREASON3() {
        return REASON3;
    }


    /**
     * Sets the REASON3 value for this ROW.
     * 
     * @param REASON3
     */
    public void setREASON3(String REASON3) {
        this.REASON3 = REASON3;
    }


    /**
     * Gets the DIAGNOS value for this ROW.
     * 
     * @return DIAGNOS
     */
    public String getDIAGNOS() {
        return DIAGNOS;
    }


    /**
     * Sets the DIAGNOS value for this ROW.
     * 
     * @param DIAGNOS
     */
    public void setDIAGNOS(String DIAGNOS) {
        this.DIAGNOS = DIAGNOS;
    }


    /**
     * Gets the PARENT_CODE value for this ROW.
     * 
     * @return PARENT_CODE
     */
    public String getPARENT_CODE() {
        return PARENT_CODE;
    }


    /**
     * Sets the PARENT_CODE value for this ROW.
     * 
     * @param PARENT_CODE
     */
    public void setPARENT_CODE(String PARENT_CODE) {
        this.PARENT_CODE = PARENT_CODE;
    }


    /**
     * Gets the DATE1 value for this ROW.
     * 
     * @return DATE1
     */
    public Date getDATE1() {
        return DATE1;
    }


    /**
     * Sets the DATE1 value for this ROW.
     * 
     * @param DATE1
     */
    public void setDATE1(Date DATE1) {
        // Stores the given Date reference; null is accepted, and DATE1 then matches only another
        // row whose DATE1 is also null.
        this.DATE1 = DATE1;
    }


    /**
     * Gets the DATE2 value for this ROW.
     * 
     * @return DATE2
     */
    public Date getDATE2() {
        return DATE2;
    }


    /**
     * Sets the DATE2 value for this ROW.
     * 
     * @param DATE2
     */
    public void setDATE2(Date DATE2) {
        this.DATE2 = DATE2;
    }


    /**
     * Gets the VOUCHER_NO value for this ROW.
     * 
     * @return VOUCHER_NO
     */
    public String getVOUCHER_NO() {
        return VOUCHER_NO;
    }


    /**
     * Sets the VOUCHER_NO value for this ROW.
     * 
     * @param VOUCHER_NO
     */
    public void setVOUCHER_NO(String VOUCHER_NO) {
        this.VOUCHER_NO = VOUCHER_NO;
    }


    /**
     * Gets the VOUCHER_OGRN value for this ROW.
     * 
     * @return VOUCHER_OGRN
     */
    public String getVOUCHER_OGRN() {
        return VOUCHER_OGRN;
    }


    /**
     * Sets the VOUCHER_OGRN value for this ROW.
     * 
     * @param VOUCHER_OGRN
     */
    public void setVOUCHER_OGRN(String VOUCHER_OGRN) {
        this.VOUCHER_OGRN = VOUCHER_OGRN;
    }


    /**
     * Gets the SERV1_AGE value for this ROW.
     * 
     * @return SERV1_AGE
     */
    public Integer getSERV1_AGE() {
        // May return null when the element was absent; unboxing the result straight into an int
        // would then throw NullPointerException.
        return SERV1_AGE;
    }


    /**
     * Sets the SERV1_AGE value for this ROW.
     * 
     * @param SERV1_AGE
     */
    public void setSERV1_AGE(Integer SERV1_AGE) {
        this.SERV1_AGE = SERV1_AGE;
    }


    /**
     * Gets the SERV1_MM value for this ROW.
     * 
     * @return SERV1_MM
     */
    public Integer getSERV1_MM() {
        return SERV1_MM;
    }


    /**
     * Sets the SERV1_MM value for this ROW.
     * 
     * @param SERV1_MM
     */
    public void setSERV1_MM(Integer SERV1_MM) {
        this.SERV1_MM = SERV1_MM;
    }


    /**
     * Gets the SERV1_RELATION_CODE value for this ROW.
     * 
     * @return SERV1_RELATION_CODE
     */
    public String getSERV1_RELATION_CODE() {
        return SERV1_RELATION_CODE;
    }


    /**
     * Sets the SERV1_RELATION_CODE value for this ROW.
     * 
     * @param SERV1_RELATION_CODE
     */
    public void setSERV1_RELATION_CODE(String SERV1_RELATION_CODE) {
        this.SERV1_RELATION_CODE = SERV1_RELATION_CODE;
    }


    /**
     * Gets the SERV1_FIO value for this ROW.
     * 
     * @return SERV1_FIO
     */
    public String getSERV1_FIO() {
        return SERV1_FIO;
    }


    /**
     * Sets the SERV1_FIO value for this ROW.
     * 
     * @param SERV1_FIO
     */
    public void setSERV1_FIO(String SERV1_FIO) {
        this.SERV1_FIO = SERV1_FIO;
    }


    /**
     * Gets the SERV2_AGE value for this ROW.
     * 
     * @return SERV2_AGE
     */
    public Integer getSERV2_AGE() {
        return SERV2_AGE;
    }


    /**
     * Sets the SERV2_AGE value for this ROW.
     * 
     * @param SERV2_AGE
     */
    public void setSERV2_AGE(Integer SERV2_AGE) {
        this.SERV2_AGE = SERV2_AGE;
    }


    /**
     * Gets the SERV2_MM value for this ROW.
     * 
     * @return SERV2_MM
     */
    public Integer getSERV2_MM() {
        return SERV2_MM;
    }


    /**
     * Sets the SERV2_MM value for this ROW.
     * 
     * @param SERV2_MM
     */
    public void setSERV2_MM(Integer SERV2_MM) {
        this.SERV2_MM = SERV2_MM;
    }


    /**
     * Gets the SERV2_RELATION_CODE value for this ROW.
     * 
     * @return SERV2_RELATION_CODE
     */
    public String getSERV2_RELATION_CODE() {
        return SERV2_RELATION_CODE;
    }


    /**
     * Sets the SERV2_RELATION_CODE value for this ROW.
     * 
     * @param SERV2_RELATION_CODE
     */
    public void setSERV2_RELATION_CODE(String SERV2_RELATION_CODE) {
        this.SERV2_RELATION_CODE = SERV2_RELATION_CODE;
    }


    /**
     * Gets the SERV2_FIO value for this ROW.
     * 
     * @return SERV2_FIO
     */
    public String getSERV2_FIO() {
        return SERV2_FIO;
    }


    /**
     * Sets the SERV2_FIO value for this ROW.
     * 
     * @param SERV2_FIO
     */
    public void setSERV2_FIO(String SERV2_FIO) {
        this.SERV2_FIO = SERV2_FIO;
    }


    /**
     * Gets the PREGN12W_FLAG value for this ROW.
     * 
     * @return PREGN12W_FLAG
     */
    public Integer getPREGN12W_FLAG() {
        return PREGN12W_FLAG;
    }


    /**
     * Sets the PREGN12W_FLAG value for this ROW.
     * 
     * @param PREGN12W_FLAG
     */
    public void setPREGN12W_FLAG(Integer PREGN12W_FLAG) {
        this.PREGN12W_FLAG = PREGN12W_FLAG;
    }


    /**
     * Gets the LPU_EMPL_FLAG value for this ROW.
     * 
     * @return LPU_EMPL_FLAG
     */
    public Integer getLPU_EMPL_FLAG() {
        return LPU_EMPL_FLAG;
    }


    /**
     * Sets the LPU_EMPL_FLAG value for this ROW.
     * 
     * @param LPU_EMPL_FLAG
     */
    public void setLPU_EMPL_FLAG(Integer LPU_EMPL_FLAG) {
        this.LPU_EMPL_FLAG = LPU_EMPL_FLAG;
    }


    /**
     * Gets the HOSPITAL_DT1 value for this ROW.
     * 
     * @return HOSPITAL_DT1
     */
    public Date getHOSPITAL_DT1() {
        return HOSPITAL_DT1;
    }


    /**
     * Sets the HOSPITAL_DT1 value for this ROW.
     * 
     * @param HOSPITAL_DT1
     */
    public void setHOSPITAL_DT1(Date HOSPITAL_DT1) {
        this.HOSPITAL_DT1 = HOSPITAL_DT1;
    }


    /**
     * Gets the HOSPITAL_DT2 value for this ROW.
     * 
     * @return HOSPITAL_DT2
     */
    public Date getHOSPITAL_DT2() {
        return HOSPITAL_DT2;
    }


    /**
     * Sets the HOSPITAL_DT2 value for this ROW.
     * 
     * @param HOSPITAL_DT2
     */
    public void setHOSPITAL_DT2(Date HOSPITAL_DT2) {
        this.HOSPITAL_DT2 = HOSPITAL_DT2;
    }


    /**
     * Gets the HOSPITAL_BREACH value for this ROW.
     * 
     * @return HOSPITAL_BREACH
     */
    public ROWSETROWHOSPITAL_BREACH getHOSPITAL_BREACH() {
        // May return null, since HOSPITAL_BREACH is optional; the object returned is the stored
        // one, shared rather than copied.
        return HOSPITAL_BREACH;
    }


    /**
     * Sets the HOSPITAL_BREACH value for this ROW.
     * 
     * @param HOSPITAL_BREACH
     */
    public void setHOSPITAL_BREACH(ROWSETROWHOSPITAL_BREACH HOSPITAL_BREACH) {
        this.HOSPITAL_BREACH = HOSPITAL_BREACH;
    }


    /**
     * Gets the MSE_DT1 value for this ROW.
     * 
     * @return MSE_DT1
     */
    public Date getMSE_DT1() {
        return MSE_DT1;
    }


    /**
     * Sets the MSE_DT1 value for this ROW.
     * 
     * @param MSE_DT1
     */
    public void setMSE_DT1(Date MSE_DT1) {
        this.MSE_DT1 = MSE_DT1;
    }


    /**
     * Gets the MSE_DT2 value for this ROW.
     * 
     * @return MSE_DT2
     */
    public Date getMSE_DT2() {
        return MSE_DT2;
    }


    /**
     * Sets the MSE_DT2 value for this ROW.
     * 
     * @param MSE_DT2
     */
    public void setMSE_DT2(Date MSE_DT2) {
        this.MSE_DT2 = MSE_DT2;
    }


    /**
     * Gets the MSE_DT3 value for this ROW.
     * 
     * @return MSE_DT3
     */
    public Date getMSE_DT3() {
        return MSE_DT3;
    }


    /**
     * Sets the MSE_DT3 value for this ROW.
     * 
     * @param MSE_DT3
     */
    public void setMSE_DT3(Date MSE_DT3) {
        this.MSE_DT3 = MSE_DT3;
    }


    /**
     * Gets the MSE_INVALID_GROUP value for this ROW.
     * 
     * @return MSE_INVALID_GROUP
     */
    public Integer getMSE_INVALID_GROUP() {
        return MSE_INVALID_GROUP;
    }


    /**
     * Sets the MSE_INVALID_GROUP value for this ROW.
     * 
     * @param MSE_INVALID_GROUP
     */
    public void setMSE_INVALID_GROUP(Integer MSE_INVALID_GROUP) {
        // Takes an Integer, so null clears the value; no range is checked.
        this.MSE_INVALID_GROUP = MSE_INVALID_GROUP;
    }


    /**
     * Gets the LN_RESULT value for this ROW.
     * 
     * @return LN_RESULT
     */
    public ROWSETROWLN_RESULT getLN_RESULT() {
        return LN_RESULT;
    }


    /**
     * Sets the LN_RESULT value for this ROW.
     * 
     * @param LN_RESULT
     */
    public void setLN_RESULT(ROWSETROWLN_RESULT LN_RESULT) {
        this.LN_RESULT = LN_RESULT;
    }


    /**
     * Gets the TREAT_PERIODS value for this ROW.
     * 
     * @return TREAT_PERIODS
     */
    public ROWSETROWTREAT_PERIODS getTREAT_PERIODS() {
        // Can still return null for a row built with the no-argument constructor and no
        // setTREAT_PERIODS call, even though the element is required in the XML.
        return TREAT_PERIODS;
    }


    /**
     * Sets the TREAT_PERIODS value for this ROW.
     * 
     * @param TREAT_PERIODS
     */
    public void setTREAT_PERIODS(ROWSETROWTREAT_PERIODS TREAT_PERIODS) {
        this.TREAT_PERIODS = TREAT_PERIODS;
    }


    /**
     * Gets the LN_STATE value for this ROW.
     * 
     * @return LN_STATE
     */
    public String getLN_STATE() {
        return LN_STATE;
    }


    /**
     * Sets the LN_STATE value for this ROW.
     * 
     * @param LN_STATE
     */
    public void setLN_STATE(String LN_STATE) {
        this.LN_STATE = LN_STATE;
    }


    /**
     * Gets the LN_HASH value for this ROW.
     * 
     * @return LN_HASH
     */
    public String getLN_HASH() {
        return LN_HASH;
    }


    /**
     * Sets the LN_HASH value for this ROW.
     * 
     * @param LN_HASH
     */
    public void setLN_HASH(String LN_HASH) {
        this.LN_HASH = LN_HASH;
    }

    /**
     * Guard for equals: holds the argument while a comparison runs on this instance. A nested
     * equals call that comes back to this row, for example through nested objects that refer back
     * to it, then gets an identity answer instead of recursing.
     */
    private Object __equalsCalc = null;
    /**
     * Synchronized so the guard field is not shared between two threads that compare the same row
     * at once.
     */
    public synchronized boolean equals(Object obj) {
        // instanceof rejects null and objects of other classes, and accepts subclasses of ROW.
        if (!(obj instanceof ROW)) return false;
        ROW other = (ROW) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry while a comparison is running: the answer is true only for the very object
        // already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A chain of per-field tests that stops at the first mismatch. A reference field matches
        // when both values are null, or when this side's value equals the other side's; a null
        // here against a non-null there fails. The four int fields use ==. For example, two rows
        // that differ only in GENDER, 1 against 2, compare false at that term after all earlier
        // fields have matched.
        _equals = true && 
            ((this.SNILS==null && other.getSNILS()==null) || 
             (this.SNILS!=null &&
              this.SNILS.equals(other.getSNILS()))) &&
            ((this.SURNAME==null && other.getSURNAME()==null) || 
             (this.SURNAME!=null &&
              this.SURNAME.equals(other.getSURNAME()))) &&
            ((this.NAME==null && other.getNAME()==null) || 
             (this.NAME!=null &&
              this.NAME.equals(other.getNAME()))) &&
            ((this.PATRONIMIC==null && other.getPATRONIMIC()==null) || 
             (this.PATRONIMIC!=null &&
              this.PATRONIMIC.equals(other.getPATRONIMIC()))) &&
            this.BOZ_FLAG == other.getBOZ_FLAG() &&
            ((this.LPU_EMPLOYER==null && other.getLPU_EMPLOYER()==null) || 
             (this.LPU_EMPLOYER!=null &&
              this.LPU_EMPLOYER.equals(other.getLPU_EMPLOYER()))) &&
            ((this.LN_CODE==null && other.getLN_CODE()==null) || 
             (this.LN_CODE!=null &&
              this.LN_CODE.equals(other.getLN_CODE()))) &&
            ((this.PREV_LN_CODE==null && other.getPREV_LN_CODE()==null) || 
             (this.PREV_LN_CODE!=null &&
              this.PREV_LN_CODE.equals(other.getPREV_LN_CODE()))) &&
            this.PRIMARY_FLAG == other.getPRIMARY_FLAG() &&
            this.DUPLICATE_FLAG == other.getDUPLICATE_FLAG() &&
            ((this.LN_DATE==null && other.getLN_DATE()==null) || 
             (this.LN_DATE!=null &&
              this.LN_DATE.equals(other.getLN_DATE()))) &&
            ((this.LPU_NAME==null && other.getLPU_NAME()==null) || 
             (this.LPU_NAME!=null &&
              this.LPU_NAME.equals(other.getLPU_NAME()))) &&
            ((this.LPU_ADDRESS==null && other.getLPU_ADDRESS()==null) || 
             (this.LPU_ADDRESS!=null &&
              this.LPU_ADDRESS.equals(other.getLPU_ADDRESS()))) &&
            ((this.LPU_OGRN==null && other.getLPU_OGRN()==null) || 
             (this.LPU_OGRN!=null &&
              this.LPU_OGRN.equals(other.getLPU_OGRN()))) &&
            ((this.BIRTHDAY==null && other.getBIRTHDAY()==null) || 
             (this.BIRTHDAY!=null &&
              this.BIRTHDAY.equals(other.getBIRTHDAY()))) &&
            this.GENDER == other.getGENDER() &&
            ((this.REASON1==null && other.getREASON1()==null) || 
             (this.REASON1!=null &&
              this.REASON1.equals(other.getREASON1()))) &&
            ((this.REASON2==null && other.getREASON2()==null) || 
             (this.REASON2!=null &&
              this.REASON2.equals(other.getREASON2()))) &&
            ((this.REASON3==null && other.getREASON3()==null) || 
             (this.REASON3!=null &&
              this.REASON3.equals(other.getREASON3()))) &&
            ((this.DIAGNOS==null && other.getDIAGNOS()==null) || 
             (this.DIAGNOS!=null &&
              this.DIAGNOS.equals(other.getDIAGNOS()))) &&
            ((this.PARENT_CODE==null && other.getPARENT_CODE()==null) || 
             (this.PARENT_CODE!=null &&
              this.PARENT_CODE.equals(other.getPARENT_CODE()))) &&
            ((this.DATE1==null && other.getDATE1()==null) || 
             (this.DATE1!=null &&
              this.DATE1.equals(other.getDATE1()))) &&
            ((this.DATE2==null && other.getDATE2()==null) || 
             (this.DATE2!=null &&
              this.DATE2.equals(other.getDATE2()))) &&
            ((this.VOUCHER_NO==null && other.getVOUCHER_NO()==null) || 
             (this.VOUCHER_NO!=null &&
              this.VOUCHER_NO.equals(other.getVOUCHER_NO()))) &&
            ((this.VOUCHER_OGRN==null && other.getVOUCHER_OGRN()==null) || 
             (this.VOUCHER_OGRN!=null &&
              this.VOUCHER_OGRN.equals(other.getVOUCHER_OGRN()))) &&
            ((this.SERV1_AGE==null && other.getSERV1_AGE()==null) || 
             (this.SERV1_AGE!=null &&
              this.SERV1_AGE.equals(other.getSERV1_AGE()))) &&
            ((this.SERV1_MM==null && other.getSERV1_MM()==null) || 
             (this.SERV1_MM!=null &&
              this.SERV1_MM.equals(other.getSERV1_MM()))) &&
            ((this.SERV1_RELATION_CODE==null && other.getSERV1_RELATION_CODE()==null) || 
             (this.SERV1_RELATION_CODE!=null &&
              this.SERV1_RELATION_CODE.equals(other.getSERV1_RELATION_CODE()))) &&
            ((this.SERV1_FIO==null && other.getSERV1_FIO()==null) || 
             (this.SERV1_FIO!=null &&
              this.SERV1_FIO.equals(other.getSERV1_FIO()))) &&
            ((this.SERV2_AGE==null && other.getSERV2_AGE()==null) || 
             (this.SERV2_AGE!=null &&
              this.SERV2_AGE.equals(other.getSERV2_AGE()))) &&
            ((this.SERV2_MM==null && other.getSERV2_MM()==null) || 
             (this.SERV2_MM!=null &&
              this.SERV2_MM.equals(other.getSERV2_MM()))) &&
            ((this.SERV2_RELATION_CODE==null && other.getSERV2_RELATION_CODE()==null) || 
             (this.SERV2_RELATION_CODE!=null &&
              this.SERV2_RELATION_CODE.equals(other.getSERV2_RELATION_CODE()))) &&
            ((this.SERV2_FIO==null && other.getSERV2_FIO()==null) || 
             (this.SERV2_FIO!=null &&
              this.SERV2_FIO.equals(other.getSERV2_FIO()))) &&
            ((this.PREGN12W_FLAG==null && other.getPREGN12W_FLAG()==null) || 
             (this.PREGN12W_FLAG!=null &&
              this.PREGN12W_FLAG.equals(other.getPREGN12W_FLAG()))) &&
            ((this.LPU_EMPL_FLAG==null && other.getLPU_EMPL_FLAG()==null) || 
             (this.LPU_EMPL_FLAG!=null &&
              this.LPU_EMPL_FLAG.equals(other.getLPU_EMPL_FLAG()))) &&
            ((this.HOSPITAL_DT1==null && other.getHOSPITAL_DT1()==null) || 
             (this.HOSPITAL_DT1!=null &&
              this.HOSPITAL_DT1.equals(other.getHOSPITAL_DT1()))) &&
            ((this.HOSPITAL_DT2==null && other.getHOSPITAL_DT2()==null) || 
             (this.HOSPITAL_DT2!=null &&
              this.HOSPITAL_DT2.equals(other.getHOSPITAL_DT2()))) &&
            ((this.HOSPITAL_BREACH==null && other.getHOSPITAL_BREACH()==null) || 
             (this.HOSPITAL_BREACH!=null &&
              this.HOSPITAL_BREACH.equals(other.getHOSPITAL_BREACH()))) &&
            ((this.MSE_DT1==null && other.getMSE_DT1()==null) || 
             (this.MSE_DT1!=null &&
              this.MSE_DT1.equals(other.getMSE_DT1()))) &&
            ((this.MSE_DT2==null && other.getMSE_DT2()==null) || 
             (this.MSE_DT2!=null &&
              this.MSE_DT2.equals(other.getMSE_DT2()))) &&
            ((this.MSE_DT3==null && other.getMSE_DT3()==null) || 
             (this.MSE_DT3!=null &&
              this.MSE_DT3.equals(other.getMSE_DT3()))) &&
            ((this.MSE_INVALID_GROUP==null && other.getMSE_INVALID_GROUP()==null) || 
             (this.MSE_INVALID_GROUP!=null &&
              this.MSE_INVALID_GROUP.equals(other.getMSE_INVALID_GROUP()))) &&
            ((this.LN_RESULT==null && other.getLN_RESULT()==null) || 
             (this.LN_RESULT!=null &&
              this.LN_RESULT.equals(other.getLN_RESULT()))) &&
            ((this.TREAT_PERIODS==null && other.getTREAT_PERIODS()==null) || 
             (this.TREAT_PERIODS!=null &&
              this.TREAT_PERIODS.equals(other.getTREAT_PERIODS()))) &&
            ((this.LN_STATE==null && other.getLN_STATE()==null) || 
             (this.LN_STATE!=null &&
              this.LN_STATE.equals(other.getLN_STATE()))) &&
            ((this.LN_HASH==null && other.getLN_HASH()==null) || 
             (this.LN_HASH!=null &&
              this.LN_HASH.equals(other.getLN_HASH())));
        // Clears the guard so the next equals call compares fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guard for hashCode: true while this instance is hashing, so a re-entrant call returns 0
     * instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of every non-null reference field's hash and every int field's value, starting at 1;
        // int overflow wraps silently. A row with only SNILS "A" (hash 65) and GENDER 1 set gives
        // 1 + 65 + 1 = 67, since the other ints add 0.
        int _hashCode = 1;
        if (getSNILS() != null) {
            _hashCode += getSNILS().hashCode();
        }
        if (getSURNAME() != null) {
            _hashCode += getSURNAME().hashCode();
        }
        if (getNAME() != null) {
            _hashCode += getNAME().hashCode();
        }
        if (getPATRONIMIC() != null) {
            _hashCode += getPATRONIMIC().hashCode();
        }
        // Int fields add their raw value, so BOZ_FLAG 1 with PRIMARY_FLAG 0 hashes the same as
        // BOZ_FLAG 0 with PRIMARY_FLAG 1; equals still tells such rows apart.
        _hashCode += getBOZ_FLAG();
        if (getLPU_EMPLOYER() != null) {
            _hashCode += getLPU_EMPLOYER().hashCode();
        }
        if (getLN_CODE() != null) {
            _hashCode += getLN_CODE().hashCode();
        }
        if (getPREV_LN_CODE() != null) {
            _hashCode += getPREV_LN_CODE().hashCode();
        }
        _hashCode += getPRIMARY_FLAG();
        _hashCode += getDUPLICATE_FLAG();
        if (getLN_DATE() != null) {
            // A Date's hash comes from its millisecond time, so two Dates for the same instant
            // hash alike.
            _hashCode += getLN_DATE().hashCode();
        }
        if (getLPU_NAME() != null) {
            _hashCode += getLPU_NAME().hashCode();
        }
        if (getLPU_ADDRESS() != null) {
            _hashCode += getLPU_ADDRESS().hashCode();
        }
        if (getLPU_OGRN() != null) {
            _hashCode += getLPU_OGRN().hashCode();
        }
        if (getBIRTHDAY() != null) {
            _hashCode += getBIRTHDAY().hashCode();
        }
        // GENDER adds its value directly, so a GENDER of 2 adds 2.
        _hashCode += getGENDER();
        if (getREASON1() != null) {
            _hashCode += getREASON1().hashCode();
        }
        if (getREASON2() != null) {
            _hashCode += getREASON2().hashCode();
        }
        if (getREASON3() != null) {
            _hashCode += getREASON3().hashCode();
        }
        if (getDIAGNOS() != null) {
            _hashCode += getDIAGNOS().hashCode();
        }
        if (getPARENT_CODE() != null) {
            _hashCode += getPARENT_CODE().hashCode();
        }
        if (getDATE1() != null) {
            _hashCode += getDATE1().hashCode();
        }
        if (getDATE2() != null) {
            _hashCode += getDATE2().hashCode();
        }
        if (getVOUCHER_NO() != null) {
            _hashCode += getVOUCHER_NO().hashCode();
        }
        if (getVOUCHER_OGRN() != null) {
            _hashCode += getVOUCHER_OGRN().hashCode();
        }
        if (getSERV1_AGE() != null) {
            // An Integer's hash is its int value, so a SERV1_AGE of 5 adds 5.
            _hashCode += getSERV1_AGE().hashCode();
        }
        if (getSERV1_MM() != null) {
            _hashCode += getSERV1_MM().hashCode();
        }
        if (getSERV1_RELATION_CODE() != null) {
            _hashCode += getSERV1_RELATION_CODE().hashCode();
        }
        if (getSERV1_FIO() != null) {
            _hashCode += getSERV1_FIO().hashCode();
        }
        if (getSERV2_AGE() != null) {
            _hashCode += getSERV2_AGE().hashCode();
        }
        if (getSERV2_MM() != null) {
            _hashCode += getSERV2_MM().hashCode();
        }
        if (getSERV2_RELATION_CODE() != null) {
            _hashCode += getSERV2_RELATION_CODE().hashCode();
        }
        if (getSERV2_FIO() != null) {
            _hashCode += getSERV2_FIO().hashCode();
        }
        if (getPREGN12W_FLAG() != null) {
            _hashCode += getPREGN12W_FLAG().hashCode();
        }
        if (getLPU_EMPL_FLAG() != null) {
            _hashCode += getLPU_EMPL_FLAG().hashCode();
        }
        if (getHOSPITAL_DT1() != null) {
            _hashCode += getHOSPITAL_DT1().hashCode();
        }
        if (getHOSPITAL_DT2() != null) {
            _hashCode += getHOSPITAL_DT2().hashCode();
        }
        if (getHOSPITAL_BREACH() != null) {
            // Nested objects contribute through their own hashCode; if that leads back to this
            // row, the guard makes this call return 0.
            _hashCode += getHOSPITAL_BREACH().hashCode();
        }
        if (getMSE_DT1() != null) {
            _hashCode += getMSE_DT1().hashCode();
        }
        if (getMSE_DT2() != null) {
            _hashCode += getMSE_DT2().hashCode();
        }
        if (getMSE_DT3() != null) {
            _hashCode += getMSE_DT3().hashCode();
        }
        if (getMSE_INVALID_GROUP() != null) {
            _hashCode += getMSE_INVALID_GROUP().hashCode();
        }
        if (getLN_RESULT() != null) {
            _hashCode += getLN_RESULT().hashCode();
        }
        if (getTREAT_PERIODS() != null) {
            // TREAT_PERIODS is guarded like the optional fields because a row built in code may
            // still hold null there.
            _hashCode += getTREAT_PERIODS().hashCode();
        }
        if (getLN_STATE() != null) {
            _hashCode += getLN_STATE().hashCode();
        }
        if (getLN_HASH() != null) {
            _hashCode += getLN_HASH().hashCode();
        }
        // Reset so later calls compute the full sum again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(ROW.class, true);

    static {
        // ROW is a named type here, with no '>' path, unlike the anonymous nested types it refers
        // to.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ROW"));
        // One ElementDesc per property, added in declaration order. Axis writes bean properties in
        // the order their field descriptions appear in the TypeDesc, so this order sets the
        // element order in the XML.
        ElementDesc elemField = new ElementDesc();
        // The field name must match the bean property from getSNILS and setSNILS; java.beans
        // leaves names that start with two capitals unchanged, so "SNILS" maps as written, and the
        // same holds for every other name here.
        elemField.setFieldName("SNILS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SNILS"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With no minOccurs call, the default of one occurrence applies, and nillable false rules
        // out xsi:nil, so SNILS is a required element.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SURNAME");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SURNAME"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("NAME");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "NAME"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("PATRONIMIC");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PATRONIMIC"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("BOZ_FLAG");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "BOZ_FLAG"));
        // BOZ_FLAG is a required xsd:int, which fits the primitive int field that cannot hold
        // null.
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LPU_EMPLOYER");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LPU_EMPLOYER"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 makes LPU_EMPLOYER optional, unlike the string elements around it, so it may
        // be missing and stay null.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LN_CODE");
        // Required, with the default of one occurrence.
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LN_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("PREV_LN_CODE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PREV_LN_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("PRIMARY_FLAG");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PRIMARY_FLAG"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("DUPLICATE_FLAG");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "DUPLICATE_FLAG"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LN_DATE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LN_DATE"));
        // xsd:date carries only a calendar date, but the java.util.Date that holds it still has a
        // time-of-day part, and that part takes part in equals and hashCode.
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LPU_NAME");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LPU_NAME"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LPU_ADDRESS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LPU_ADDRESS"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LPU_OGRN");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LPU_OGRN"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("BIRTHDAY");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "BIRTHDAY"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("GENDER");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "GENDER"));
        // Required xsd:int backing the primitive GENDER field.
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("REASON1");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "REASON1"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("REASON2");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "REASON2"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("REASON3");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "REASON3"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("DIAGNOS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "DIAGNOS"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("PARENT_CODE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PARENT_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("DATE1");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "DATE1"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("DATE2");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "DATE2"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("VOUCHER_NO");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "VOUCHER_NO"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("VOUCHER_OGRN");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "VOUCHER_OGRN"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SERV1_AGE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SERV1_AGE"));
        // Optional xsd:int backed by an Integer, so a missing element leaves SERV1_AGE null
        // instead of 0.
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SERV1_MM");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SERV1_MM"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SERV1_RELATION_CODE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SERV1_RELATION_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SERV1_FIO");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SERV1_FIO"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SERV2_AGE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SERV2_AGE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SERV2_MM");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SERV2_MM"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SERV2_RELATION_CODE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SERV2_RELATION_CODE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("SERV2_FIO");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SERV2_FIO"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("PREGN12W_FLAG");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PREGN12W_FLAG"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LPU_EMPL_FLAG");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LPU_EMPL_FLAG"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("HOSPITAL_DT1");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "HOSPITAL_DT1"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("HOSPITAL_DT2");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "HOSPITAL_DT2"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("HOSPITAL_BREACH");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "HOSPITAL_BREACH"));
        // The '>>ROWSET>ROW>HOSPITAL_BREACH' name identifies an anonymous type by the elements
        // that enclose it; it must match the name under which ROWSETROWHOSPITAL_BREACH is mapped.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>HOSPITAL_BREACH"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("MSE_DT1");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "MSE_DT1"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("MSE_DT2");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "MSE_DT2"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("MSE_DT3");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "MSE_DT3"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("MSE_INVALID_GROUP");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "MSE_INVALID_GROUP"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LN_RESULT");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LN_RESULT"));
        // Anonymous nested type named by its enclosing elements, optional through minOccurs 0.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>LN_RESULT"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("TREAT_PERIODS");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_PERIODS"));
        // No minOccurs 0 for TREAT_PERIODS, so this nested element is required, unlike
        // HOSPITAL_BREACH and LN_RESULT.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>TREAT_PERIODS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LN_STATE");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LN_STATE"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // LN_STATE and LN_HASH, the last two elements, are optional strings.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("LN_HASH");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LN_HASH"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        // Returns the single static TypeDesc shared by every ROW and by every serializer built
        // below; changing it affects all of them.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // mechType is not used; a new BeanSerializer is built on each call over the shared
        // typeDesc, with the Java class and XML type the caller passes.
        return
          new  BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        // The BeanDeserializer uses typeDesc to route each incoming element to its setter on a
        // newly created row.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
