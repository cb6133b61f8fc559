/*
 * Holds one result row of three strings, a code, a snils value and a state, as a serializable
 * bean. It also carries static Apache Axis metadata that maps each field to a same-named element
 * in the eln mo v01 namespace. The Axis bean serializer and deserializer returned by the two
 * static factory methods use that metadata to read and write the row through its getters and
 * setters. equals and hashCode work on all three field values.
 */
package ru.quarara.fss.eln.ws.types.eln.mo.v01;

/**
 * One sick leave found by getLNListByDate.
 */
public class RowLNListbyDate  implements java.io.Serializable {
    private String lnCode;

    private String snils;

    private String lnState;

    /**
     * The no-argument constructor lets the Axis bean deserializer create an empty row first and
     * then fill each field through its setter as the matching element is read.
     */
    public RowLNListbyDate() {
    }

    public RowLNListbyDate(
           String lnCode,
           String snils,
           String lnState) {
           this.lnCode = lnCode;
           this.snils = snils;
           this.lnState = lnState;
    }


    /**
     * Gets the lnCode value for this RowLNListbyDate.
     * 
     * @return lnCode
     */
    public String getLnCode() {
        return lnCode;
    }


    /**
     * Sets the lnCode value for this RowLNListbyDate.
     * 
     * @param lnCode
     */
    public void setLnCode(String lnCode) {
        this.lnCode = lnCode;
    }


    /**
     * Gets the snils value for this RowLNListbyDate.
     * 
     * @return snils
     */
    public String getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this RowLNListbyDate.
     * 
     * @param snils
     */
    public void setSnils(String snils) {
        this.snils = snils;
    }


    /**
     * Gets the lnState value for this RowLNListbyDate.
     * 
     * @return lnState
     */
    public String getLnState() {
        return lnState;
    }


    /**
     * Sets the lnState value for this RowLNListbyDate.
     * 
     * @param lnState
     */
    public void setLnState(String lnState) {
        this.lnState = lnState;
    }

    /**
     * While a comparison is running, this holds the other object. A nested equals call on this
     * instance during that time answers true only for that same object instead of comparing again,
     * which stops endless recursion. It is reset to null before the result is returned.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Rows are equal when each of the three fields is null in both or equal by String.equals, so
     * ("A", null, "S") equals ("A", null, "S") but a null lnCode never equals "A". The method is
     * synchronized because the guard field above is per-instance state.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RowLNListbyDate)) return false;
        RowLNListbyDate other = (RowLNListbyDate) obj;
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
            ((this.snils==null && other.getSnils()==null) || 
             (this.snils!=null &&
              this.snils.equals(other.getSnils()))) &&
            ((this.lnState==null && other.getLnState()==null) || 
             (this.lnState!=null &&
              this.lnState.equals(other.getLnState())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set for the duration of a hash computation, so a reentrant hashCode call on the same
     * instance returns 0 rather than recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds the hash of each non-null field. A row with every field
        // null hashes to 1, and a row holding only lnCode "a" hashes to 1 + 97 = 98. A large sum
        // wraps around as ordinary int addition.
        int _hashCode = 1;
        if (getLnCode() != null) {
            _hashCode += getLnCode().hashCode();
        }
        if (getSnils() != null) {
            _hashCode += getSnils().hashCode();
        }
        if (getLnState() != null) {
            _hashCode += getLnState().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RowLNListbyDate.class, true);

    static {
        // lnCode keeps the default minOccurs of its ElementDesc and is therefore a required
        // element, while snils and lnState below are set to minOccurs 0 and may be absent.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "RowLNListbyDate"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lnCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "lnCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "snils"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // mechType is not used; the serializer takes element names, XML types and optionality from
        // typeDesc.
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
        // The deserializer uses the same typeDesc to match each incoming element to its field and
        // setter.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
