/*
 * Holds a Snils value from the basetypes package, or a text reason why it is absent, as an Apache
 * Axis bean for the optionalSnils XML type. Callers fill it through the setters or the
 * two-argument constructor and read it through the getters. Nothing here checks which of the two
 * is set, so the either-or rule is left to the callers. equals and hashCode treat the two fields
 * alike with re-entrance guards, and the static TypeDesc gives the bean serializer and
 * deserializer the optional, non-nillable element layout.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * SNILS or the reason it is not given.
 */
public class OptionalSnils  implements java.io.Serializable {
    /**
     * Mapped to the snils type in the basetypes namespace. Null means the element is absent.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils;

    private java.lang.String noDataReason;

    public OptionalSnils() {
    }

    /**
     * Stores both values as passed, with no validation or check that they exclude each other.
     */
    public OptionalSnils(
           ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils,
           java.lang.String noDataReason) {
           this.snils = snils;
           this.noDataReason = noDataReason;
    }


    /**
     * Gets the snils value for this OptionalSnils.
     * 
     * @return snils
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this OptionalSnils.
     * 
     * @param snils
     */
    public void setSnils(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils) {
        // Keeps the given reference as is, so a Snils object shared with other code is shared here
        // too.
        this.snils = snils;
    }


    /**
     * Gets the noDataReason value for this OptionalSnils.
     * 
     * @return noDataReason
     */
    public java.lang.String getNoDataReason() {
        return noDataReason;
    }


    /**
     * Sets the noDataReason value for this OptionalSnils.
     * 
     * @param noDataReason
     */
    public void setNoDataReason(java.lang.String noDataReason) {
        this.noDataReason = noDataReason;
    }

    /**
     * Remembers the argument during a running comparison. A re-entrant call returns whether it is
     * the same object, so cycles between beans end instead of overflowing the stack.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof OptionalSnils)) return false;
        OptionalSnils other = (OptionalSnils) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches if both sides are null or this side's non-null value equals the
        // other's. For example, snils set on one side and null on the other gives false even when
        // the reasons are equal.
        _equals = true && 
            ((this.snils==null && other.getSnils()==null) || 
             (this.snils!=null &&
              this.snils.equals(other.getSnils()))) &&
            ((this.noDataReason==null && other.getNoDataReason()==null) || 
             (this.noDataReason!=null &&
              this.noDataReason.equals(other.getNoDataReason())));
        // Cleared so that later calls do a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards hashCode against recursion through cycles; a nested call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Begins at 1 and adds the hash of each non-null field. For example, a null snils and the
        // reason "a" hash to 1 + 97 = 98.
        int _hashCode = 1;
        if (getSnils() != null) {
            _hashCode += getSnils().hashCode();
        }
        if (getNoDataReason() != null) {
            _hashCode += getNoDataReason().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OptionalSnils.class, true);

    static {
        // Declares the XML type and then adds the two element descriptors in element order, each
        // with a minimum occurrence of 0 and nil disallowed.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalSnils"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("", "snils"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "snils"));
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
        // Returns a new BeanSerializer driven by typeDesc on every call; mechType plays no part.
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
        // Returns a new BeanDeserializer driven by typeDesc, which sets each element it reads
        // through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
