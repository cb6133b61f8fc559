/*
 * Holds one result row of four values, a code, a date, a state and an lpuOgrn string, as a
 * serializable bean. Static Apache Axis metadata maps each field to a same-named element in the
 * eln mo v01 namespace. Axis reads and writes the row through the getters and setters, using the
 * serializer and deserializer built from that metadata. equals and hashCode combine all four field
 * values.
 */
package ru.quarara.fss.eln.ws.types.eln.mo.v01;

/**
 * One sick leave found by getLNListBySnils.
 */
public class RowLNListbySnils  implements java.io.Serializable {
    private String lnCode;

    private java.util.Date lnDate;

    private String lnState;

    private String lpuOgrn;

    /**
     * Needed by the Axis bean deserializer, which creates an empty row first and then sets each
     * field as its element arrives.
     */
    public RowLNListbySnils() {
    }

    public RowLNListbySnils(
           String lnCode,
           java.util.Date lnDate,
           String lnState,
           String lpuOgrn) {
           this.lnCode = lnCode;
           // The Date reference is stored as passed, not copied, so later changes to that Date
           // object show up in this row.
           this.lnDate = lnDate;
           this.lnState = lnState;
           this.lpuOgrn = lpuOgrn;
    }


    /**
     * Gets the lnCode value for this RowLNListbySnils.
     * 
     * @return lnCode
     */
    public String getLnCode() {
        return lnCode;
    }


    /**
     * Sets the lnCode value for this RowLNListbySnils.
     * 
     * @param lnCode
     */
    public void setLnCode(String lnCode) {
        this.lnCode = lnCode;
    }


    /**
     * Gets the lnDate value for this RowLNListbySnils.
     * 
     * @return lnDate
     */
    public java.util.Date getLnDate() {
        // Returns the stored Date object itself, so a caller that changes it also changes this row
        // and its hash.
        return lnDate;
    }


    /**
     * Sets the lnDate value for this RowLNListbySnils.
     * 
     * @param lnDate
     */
    public void setLnDate(java.util.Date lnDate) {
        this.lnDate = lnDate;
    }


    /**
     * Gets the lnState value for this RowLNListbySnils.
     * 
     * @return lnState
     */
    public String getLnState() {
        return lnState;
    }


    /**
     * Sets the lnState value for this RowLNListbySnils.
     * 
     * @param lnState
     */
    public void setLnState(String lnState) {
        this.lnState = lnState;
    }


    /**
     * Gets the lpuOgrn value for this RowLNListbySnils.
     * 
     * @return lpuOgrn
     */
    public String getLpuOgrn() {
        return lpuOgrn;
    }


    /**
     * Sets the lpuOgrn value for this RowLNListbySnils.
     * 
     * @param lpuOgrn
     */
    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }

    /**
     * Holds the object under comparison while equals runs, so a reentrant equals on this instance
     * returns true only for that same object instead of looping. It goes back to null before the
     * result is returned.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Each of the four fields must be null on both sides or equal by its own equals. Two rows with
     * the same code, state and lpuOgrn but dates one millisecond apart are not equal, since
     * Date.equals compares millisecond values.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RowLNListbySnils)) return false;
        RowLNListbySnils other = (RowLNListbySnils) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.lnCode==null && other.getLnCode()==null) || 
             (this.lnCode!=null &&
              this.lnCode.equals(other.getLnCode()))) &&
            ((this.lnDate==null && other.getLnDate()==null) || 
             (this.lnDate!=null &&
              this.lnDate.equals(other.getLnDate()))) &&
            ((this.lnState==null && other.getLnState()==null) || 
             (this.lnState!=null &&
              this.lnState.equals(other.getLnState()))) &&
            ((this.lpuOgrn==null && other.getLpuOgrn()==null) || 
             (this.lpuOgrn!=null &&
              this.lpuOgrn.equals(other.getLpuOgrn())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentrancy flag for hashCode: a nested call on the same instance sees it set and returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starting from 1, the hash of each non-null field is added. With all four fields null the
        // result is 1, and with only lnState "a" it is 1 + 97 = 98.
        int _hashCode = 1;
        if (getLnCode() != null) {
            _hashCode += getLnCode().hashCode();
        }
        if (getLnDate() != null) {
            _hashCode += getLnDate().hashCode();
        }
        if (getLnState() != null) {
            _hashCode += getLnState().hashCode();
        }
        if (getLpuOgrn() != null) {
            _hashCode += getLpuOgrn().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RowLNListbySnils.class, true);

    static {
        // Of the four elements, only lnCode keeps the default minOccurs and so is required;
        // lnDate, lnState and lpuOgrn are set to minOccurs 0 below.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "RowLNListbySnils"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lnCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "lnCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lnDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "lnDate"));
        // lnDate is the one field mapped to the XML Schema date type; the other three are strings.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lnState");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "lnState"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lpuOgrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "lpuOgrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; the names, types and optionality of the written elements all come
        // from typeDesc.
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
        // Incoming elements are matched to fields and setters through the same typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
