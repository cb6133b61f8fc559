/*
 * Holds one row of a statement list as a bean that Apache Axis writes to and reads from XML:
 * statementCode, snils, three name parts and createDate. The typeDesc built at class load maps
 * five string properties to xsd:string elements and createDate to an xsd:date element. Only
 * statementCode lacks a minOccurs 0 override, so the others may be absent.
 * GetInfoStatementsResponse carries an array of these, and its array equality and hash depend on
 * the equals and hashCode here. Those compare all six fields by value under per-instance re-entry
 * guards.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Сведения о заявлении в списке заявлений.
 */
public class InfoStatementListTypeInfoStatement  implements java.io.Serializable {
    /**
     * Identifies the row; it is the one element here described without minOccurs 0.
     */
    private String statementCode;

    private String snils;

    private String lastName;

    private String firstName;

    private String middleName;

    /**
     * Mapped to xsd:date, yet a java.util.Date holds an instant to the millisecond, so equals and
     * hashCode see the time of day as well as the calendar date.
     */
    private java.util.Date createDate;

    /**
     * Leaves all six fields null; the bean deserializer creates instances through it and fills
     * them with the setters.
     */
    public InfoStatementListTypeInfoStatement() {
    }

    /**
     * The order is statementCode, snils, lastName, firstName, middleName, createDate; the first
     * five are all Strings, so a misplaced argument still compiles.
     */
    public InfoStatementListTypeInfoStatement(
           String statementCode,
           String snils,
           String lastName,
           String firstName,
           String middleName,
           java.util.Date createDate) {
           this.statementCode = statementCode;
           this.snils = snils;
           this.lastName = lastName;
           this.firstName = firstName;
           this.middleName = middleName;
           this.createDate = createDate;
    }


    /**
     * Gets the statementCode value for this InfoStatementListTypeInfoStatement.
     * 
     * @return statementCode
     */
    public String getStatementCode() {
        return statementCode;
    }


    /**
     * Sets the statementCode value for this InfoStatementListTypeInfoStatement.
     * 
     * @param statementCode
     */
    public void setStatementCode(String statementCode) {
        this.statementCode = statementCode;
    }


    /**
     * Gets the snils value for this InfoStatementListTypeInfoStatement.
     * 
     * @return snils
     */
    public String getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this InfoStatementListTypeInfoStatement.
     * 
     * @param snils
     */
    public void setSnils(String snils) {
        this.snils = snils;
    }


    /**
     * Gets the lastName value for this InfoStatementListTypeInfoStatement.
     * 
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Sets the lastName value for this InfoStatementListTypeInfoStatement.
     * 
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    /**
     * Gets the firstName value for this InfoStatementListTypeInfoStatement.
     * 
     * @return firstName
     */
    public String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this InfoStatementListTypeInfoStatement.
     * 
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the middleName value for this InfoStatementListTypeInfoStatement.
     * 
     * @return middleName
     */
    public String getMiddleName() {
        return middleName;
    }


    /**
     * Sets the middleName value for this InfoStatementListTypeInfoStatement.
     * 
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    /**
     * Gets the createDate value for this InfoStatementListTypeInfoStatement.
     * 
     * @return createDate
     */
    public java.util.Date getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this InfoStatementListTypeInfoStatement.
     * 
     * @param createDate
     */
    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Set to the object being compared for the length of equals and cleared at the end, so a
     * nested call on this instance answers by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof and returns false here, before the cast result is used.
        if (!(obj instanceof InfoStatementListTypeInfoStatement)) return false;
        InfoStatementListTypeInfoStatement other = (InfoStatementListTypeInfoStatement) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The six field pairs are checked in declaration order, and the first mismatch ends the
        // check. A pair matches when both are null or this side's equals accepts the other's
        // value, so two rows differing only in createDate's time of day are unequal.
        _equals = true && 
            ((this.statementCode==null && other.getStatementCode()==null) || 
             (this.statementCode!=null &&
              this.statementCode.equals(other.getStatementCode()))) && 
            ((this.snils==null && other.getSnils()==null) || 
             (this.snils!=null &&
              this.snils.equals(other.getSnils()))) && 
            ((this.lastName==null && other.getLastName()==null) || 
             (this.lastName!=null &&
              this.lastName.equals(other.getLastName()))) && 
            ((this.firstName==null && other.getFirstName()==null) || 
             (this.firstName!=null &&
              this.firstName.equals(other.getFirstName()))) && 
            ((this.middleName==null && other.getMiddleName()==null) || 
             (this.middleName!=null &&
              this.middleName.equals(other.getMiddleName()))) && 
            ((this.createDate==null && other.getCreateDate()==null) || 
             (this.createDate!=null &&
              this.createDate.equals(other.getCreateDate())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs; a nested call on this instance returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is 1 plus the hash of each non-null field: statementCode "A" (65) and
        // firstName "B" (66) with every other field null give 1 + 65 + 66 = 132. The sum does not
        // depend on which field holds which value, so swapping firstName and lastName leaves it
        // unchanged, and int addition wraps on overflow.
        int _hashCode = 1;
        if (getStatementCode() != null) {
            _hashCode += getStatementCode().hashCode();
        }
        if (getSnils() != null) {
            _hashCode += getSnils().hashCode();
        }
        if (getLastName() != null) {
            _hashCode += getLastName().hashCode();
        }
        if (getFirstName() != null) {
            _hashCode += getFirstName().hashCode();
        }
        if (getMiddleName() != null) {
            _hashCode += getMiddleName().hashCode();
        }
        if (getCreateDate() != null) {
            _hashCode += getCreateDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(InfoStatementListTypeInfoStatement.class, true);

    static {
        // The XML type name is the anonymous infoStatement item type inside InfoStatementListType,
        // in Axis's notation for anonymous types. GetInfoStatementsResponse uses the same name for
        // its array entries.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">InfoStatementListType>infoStatement"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("statementCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "statementCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "snils"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // snils and the three name parts are minOccurs 0 and not nillable, so each may be left out
        // of the XML; statementCode above keeps the default.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "lastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "firstName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("middleName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "middleName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "createDate"));
        // createDate is the only non-string element and is optional like the name parts.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static typeDesc itself, so changes made through it affect every later
        // serializer or deserializer built for this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is unused; a new BeanSerializer is built per call over typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call makes a new BeanDeserializer over the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
