/*
 * Describes an identity document other than a passport, with a type code, a number and an expiry
 * date, as a serializable bean bound to the OtherIdType schema type. The static block records the
 * three elements in one TypeDesc shared by every instance. The serializer and deserializer
 * factories give that TypeDesc to Axis bean (de)serializers, which use the getters and setters.
 * equals and hashCode treat the three fields as the value, and each guards against re-entry with a
 * per-instance marker under the instance lock.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Иной документ, удостоверяющий личность.
 */
public class OtherIdType  implements java.io.Serializable {
    /**
     * typeCode and number are the required elements in the type description; only expiryDate is
     * marked optional.
     */
    private String typeCode;

    private String number;

    /**
     * Kept by reference. Mutating the passed Date later changes this bean's equality and hash.
     */
    private java.util.Date expiryDate;

    /**
     * All fields start null. The bean deserializer creates instances this way, and the fields stay
     * null until their setters run.
     */
    public OtherIdType() {
    }

    public OtherIdType(
           String typeCode,
           String number,
           java.util.Date expiryDate) {
           this.typeCode = typeCode;
           this.number = number;
           this.expiryDate = expiryDate;
    }


    /**
     * Gets the typeCode value for this OtherIdType.
     * 
     * @return typeCode
     */
    public String getTypeCode() {
        return typeCode;
    }


    /**
     * Sets the typeCode value for this OtherIdType.
     * 
     * @param typeCode
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }


    /**
     * Gets the number value for this OtherIdType.
     * 
     * @return number
     */
    public String getNumber() {
        return number;
    }


    /**
     * Sets the number value for this OtherIdType.
     * 
     * @param number
     */
    public void setNumber(String number) {
        this.number = number;
    }


    /**
     * Gets the expiryDate value for this OtherIdType.
     * 
     * @return expiryDate
     */
    public java.util.Date getExpiryDate() {
        return expiryDate;
    }


    /**
     * Sets the expiryDate value for this OtherIdType.
     * 
     * @param expiryDate
     */
    public void setExpiryDate(java.util.Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Holds the object under comparison while equals runs. A re-entrant call, for example through
     * a chain of beans that leads back here, returns true only for that same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof OtherIdType)) return false;
        OtherIdType other = (OtherIdType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field pair must be both null, or equal by the field's own equals. For example,
        // typeCode "X" and number "1" against typeCode "X" and a null number is unequal, because
        // the number pair fails.
        _equals = true && 
            ((this.typeCode==null && other.getTypeCode()==null) || 
             (this.typeCode!=null &&
              this.typeCode.equals(other.getTypeCode()))) && 
            ((this.number==null && other.getNumber()==null) || 
             (this.number!=null &&
              this.number.equals(other.getNumber()))) && 
            ((this.expiryDate==null && other.getExpiryDate()==null) || 
             (this.expiryDate!=null &&
              this.expiryDate.equals(other.getExpiryDate())));
        // Reset before returning, or later comparisons would wrongly use the shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set during the calculation so a nested call on the same instance returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and the hashes of the non-null fields, with int wraparound. Because addition
        // ignores order, swapping the typeCode and number strings leaves the hash unchanged, which
        // equality still tells apart.
        int _hashCode = 1;
        if (getTypeCode() != null) {
            _hashCode += getTypeCode().hashCode();
        }
        if (getNumber() != null) {
            _hashCode += getNumber().hashCode();
        }
        if (getExpiryDate() != null) {
            _hashCode += getExpiryDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OtherIdType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "OtherIdType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("typeCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "typeCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // typeCode has no setMinOccurs(0), so it is not marked optional; the same holds for number
        // below.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("number");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "number"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("expiryDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "expiryDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        // expiryDate is the only element here marked as optional.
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
        // mechType is not read. A new serializer is built per call around the shared typeDesc.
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
        // A new deserializer per call, mapping elements to fields through typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
