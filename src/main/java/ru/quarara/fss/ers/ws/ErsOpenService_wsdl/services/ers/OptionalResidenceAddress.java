/*
 * Pairs a residence address with a text reason used when the address is not supplied, as an Apache
 * Axis bean for the optionalResidenceAddress XML type. The address type itself comes from the
 * basetypes package and namespace, while this wrapper belongs to the ers namespace. Values are set
 * through the setters or the two-argument constructor and read through the getters, and no rule
 * here forces exactly one of the two to be present. equals and hashCode walk both fields with
 * re-entrance guards, and the static TypeDesc describes the XML layout that the bean serializer
 * and deserializer follow.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Residence address or the reason it is not given.
 */
public class OptionalResidenceAddress  implements java.io.Serializable {
    /**
     * Mapped to the residenceAddress type in the basetypes namespace. It stays null when the
     * element is missing from the XML.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress residenceAddress;

    /**
     * Free text, mapped to an XML Schema string; nothing here limits its content or length.
     */
    private java.lang.String noDataReason;

    public OptionalResidenceAddress() {
    }

    /**
     * Stores both arguments without checks, so a caller may pass both, either or neither.
     */
    public OptionalResidenceAddress(
           ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress residenceAddress,
           java.lang.String noDataReason) {
           this.residenceAddress = residenceAddress;
           this.noDataReason = noDataReason;
    }


    /**
     * Gets the residenceAddress value for this OptionalResidenceAddress.
     * 
     * @return residenceAddress
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress getResidenceAddress() {
        return residenceAddress;
    }


    /**
     * Sets the residenceAddress value for this OptionalResidenceAddress.
     * 
     * @param residenceAddress
     */
    public void setResidenceAddress(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress residenceAddress) {
        // Keeps the caller's reference, so later changes to that address object show through this
        // wrapper.
        this.residenceAddress = residenceAddress;
    }


    /**
     * Gets the noDataReason value for this OptionalResidenceAddress.
     * 
     * @return noDataReason
     */
    public java.lang.String getNoDataReason() {
        return noDataReason;
    }


    /**
     * Sets the noDataReason value for this OptionalResidenceAddress.
     * 
     * @param noDataReason
     */
    public void setNoDataReason(java.lang.String noDataReason) {
        this.noDataReason = noDataReason;
    }

    /**
     * While non-null, marks the object under comparison. A nested equals call caused by the
     * fields' own comparisons returns true for that same object and false otherwise, which stops
     * unbounded recursion on cyclic graphs.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof OptionalResidenceAddress)) return false;
        OptionalResidenceAddress other = (OptionalResidenceAddress) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Null-safe comparison of each field: both null counts as a match, and a null on only one
        // side does not. For example, two wrappers that both have a null residenceAddress and the
        // noDataReason "x" are equal.
        _equals = true && 
            ((this.residenceAddress==null && other.getResidenceAddress()==null) || 
             (this.residenceAddress!=null &&
              this.residenceAddress.equals(other.getResidenceAddress()))) &&
            ((this.noDataReason==null && other.getNoDataReason()==null) || 
             (this.noDataReason!=null &&
              this.noDataReason.equals(other.getNoDataReason())));
        // Cleared after comparing so the guard applies only to calls nested in this one.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set during hashCode so that a cycle back into this object yields 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds the hash of each non-null field to a base of 1. For example, a null address and the
        // reason "a" give 1 + 97 = 98, and both fields null give 1. Overflow wraps without error.
        int _hashCode = 1;
        if (getResidenceAddress() != null) {
            _hashCode += getResidenceAddress().hashCode();
        }
        if (getNoDataReason() != null) {
            _hashCode += getNoDataReason().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OptionalResidenceAddress.class, true);

    static {
        // Registers the XML type. Each field descriptor below allows zero occurrences, forbids nil
        // and uses an element name with no namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalResidenceAddress"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("residenceAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("", "residenceAddress"));
        // Points at the basetypes namespace rather than the ers namespace of this type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "residenceAddress"));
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
        // Axis obtains the serializer through this static method, and each call builds a new
        // BeanSerializer on typeDesc.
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
        // Builds a new BeanDeserializer on typeDesc that populates a fresh instance through the
        // setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
