/*
 * Wraps a medical insurance record, or a text reason why it is missing, as an Apache Axis bean for
 * the optionalMedicalInsurance XML type. Data flows in through the setters or the two-argument
 * constructor and out through the getters. Deserialization leaves any absent element as null,
 * because both elements allow zero occurrences. equals and hashCode compare and hash the two
 * fields with re-entrance flags that stop recursion on cyclic graphs, and the static TypeDesc
 * describes the XML layout for the bean serializer and deserializer.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Medical insurance policy or the reason it is not given.
 */
public class OptionalMedicalInsurance  implements java.io.Serializable {
    /**
     * Its XML type is the medicalInsurance type in the ers namespace. Null means no policy was
     * given.
     */
    private MedicalInsurance medicalInsurance;

    private java.lang.String noDataReason;

    public OptionalMedicalInsurance() {
    }

    /**
     * Assigns both values directly, with no check that only one is non-null.
     */
    public OptionalMedicalInsurance(
           MedicalInsurance medicalInsurance,
           java.lang.String noDataReason) {
           this.medicalInsurance = medicalInsurance;
           this.noDataReason = noDataReason;
    }


    /**
     * Gets the medicalInsurance value for this OptionalMedicalInsurance.
     * 
     * @return medicalInsurance
     */
    public MedicalInsurance getMedicalInsurance() {
        return medicalInsurance;
    }


    /**
     * Sets the medicalInsurance value for this OptionalMedicalInsurance.
     * 
     * @param medicalInsurance
     */
    public void setMedicalInsurance(MedicalInsurance medicalInsurance) {
        // Keeps the reference as given, so changes made to that MedicalInsurance later affect this
        // object's equality and hash.
        this.medicalInsurance = medicalInsurance;
    }


    /**
     * Gets the noDataReason value for this OptionalMedicalInsurance.
     * 
     * @return noDataReason
     */
    public java.lang.String getNoDataReason() {
        return noDataReason;
    }


    /**
     * Sets the noDataReason value for this OptionalMedicalInsurance.
     * 
     * @param noDataReason
     */
    public void setNoDataReason(java.lang.String noDataReason) {
        this.noDataReason = noDataReason;
    }

    /**
     * Records the object under comparison for the duration of equals. If the fields' equals
     * methods lead back here, the call answers by identity with that object instead of comparing
     * again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof OptionalMedicalInsurance)) return false;
        OptionalMedicalInsurance other = (OptionalMedicalInsurance) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both fields must match, and a field matches if both values are null or this value equals
        // the other's. For example, a null medicalInsurance on one side and a set one on the other
        // makes the result false.
        _equals = true && 
            ((this.medicalInsurance==null && other.getMedicalInsurance()==null) || 
             (this.medicalInsurance!=null &&
              this.medicalInsurance.equals(other.getMedicalInsurance()))) &&
            ((this.noDataReason==null && other.getNoDataReason()==null) || 
             (this.noDataReason!=null &&
              this.noDataReason.equals(other.getNoDataReason())));
        // Must be cleared before returning; otherwise every later call would be answered by
        // identity alone.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is computing; a re-entrant call sees it and returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is 1 plus the hashes of the non-null fields. For example, with
        // medicalInsurance null and noDataReason "a", the hash is 1 + 97 = 98.
        int _hashCode = 1;
        if (getMedicalInsurance() != null) {
            _hashCode += getMedicalInsurance().hashCode();
        }
        if (getNoDataReason() != null) {
            _hashCode += getNoDataReason().hashCode();
        }
        // Cleared so that later calls compute the hash in full.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OptionalMedicalInsurance.class, true);

    static {
        // Registers the XML type name. The two element descriptors below are unqualified, optional
        // and not nillable, and they are added in the element order of the type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalMedicalInsurance"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medicalInsurance");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medicalInsurance"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalInsurance"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("noDataReason");
        elemField.setXmlName(new javax.xml.namespace.QName("", "noDataReason"));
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
        // Returns a new BeanSerializer built on typeDesc; the mechanism type argument is not
        // consulted.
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
        // Returns a new BeanDeserializer built on typeDesc, which creates the bean and calls its
        // setters for each element it finds.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
