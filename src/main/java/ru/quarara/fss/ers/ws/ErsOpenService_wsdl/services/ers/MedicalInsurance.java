/*
 * Describes a medical insurance policy as a policy number string and a start date. It is a bean
 * that Axis serializes through the static type description. Both fields are optional plain XML
 * Schema types, a string and a date, so no other bean types are involved. It can be built empty
 * and filled with setters, or built in one step with the two-argument constructor. Equality and
 * hashing use both fields, with the same reentrancy guards as the other beans.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Medical insurance policy number and its start date.
 */
public class MedicalInsurance  implements java.io.Serializable {
    /**
     * Compared with String.equals, so the match is exact and case-sensitive. Leading or trailing
     * spaces make two numbers differ.
     */
    private java.lang.String insuranceNumber;

    private java.util.Date beginDate;

    public MedicalInsurance() {
    }

    /**
     * Stores both arguments as given without checks. A null in either leaves that element out of
     * the XML.
     */
    public MedicalInsurance(
           java.lang.String insuranceNumber,
           java.util.Date beginDate) {
           this.insuranceNumber = insuranceNumber;
           this.beginDate = beginDate;
    }


    /**
     * Gets the insuranceNumber value for this MedicalInsurance.
     * 
     * @return insuranceNumber
     */
    public java.lang.String getInsuranceNumber() {
        return insuranceNumber;
    }


    /**
     * Sets the insuranceNumber value for this MedicalInsurance.
     * 
     * @param insuranceNumber
     */
    public void setInsuranceNumber(java.lang.String insuranceNumber) {
        this.insuranceNumber = insuranceNumber;
    }


    /**
     * Gets the beginDate value for this MedicalInsurance.
     * 
     * @return beginDate
     */
    public java.util.Date getBeginDate() {
        return beginDate;
    }


    /**
     * Sets the beginDate value for this MedicalInsurance.
     * 
     * @param beginDate
     */
    public void setBeginDate(java.util.Date beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * While non-null, holds the object being compared. A nested equals against it answers by
     * identity, and the field is reset before equals returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MedicalInsurance)) return false;
        MedicalInsurance other = (MedicalInsurance) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Matches when each field is null on both sides, or non-null here and equal there.
        // beginDate compares the full millisecond instant, not just the day.
        _equals = true && 
            ((this.insuranceNumber==null && other.getInsuranceNumber()==null) || 
             (this.insuranceNumber!=null &&
              this.insuranceNumber.equals(other.getInsuranceNumber()))) &&
            ((this.beginDate==null && other.getBeginDate()==null) || 
             (this.beginDate!=null &&
              this.beginDate.equals(other.getBeginDate())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each non-null field. An insuranceNumber of "A", whose
     * String hash is 65, with a null beginDate gives 66. A reentrant call returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getInsuranceNumber() != null) {
            _hashCode += getInsuranceNumber().hashCode();
        }
        if (getBeginDate() != null) {
            _hashCode += getBeginDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MedicalInsurance.class, true);

    static {
        // Both elements are unqualified, optional through minOccurs 0, and never sent as nil. The
        // string maps to xsd:string, and the date maps to xsd:date.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalInsurance"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("insuranceNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "insuranceNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("beginDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "beginDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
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
        // Both factories wrap the single static typeDesc. Changing the field list in the static
        // block therefore alters sending and receiving alike.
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
