/*
 * Wraps the UUID string that the gateway returns for an accepted message as an Axis bean. Its
 * single uuid element, in the sedo v01 namespace and typed as xsd:string, is converted by Axis
 * bean serializers through the shared TypeDesc, and equals and hashCode follow the string's value.
 */
package ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01;

/**
 * UUID принятого шлюзом сообщения.
 */
public class SedoUuid  implements java.io.Serializable {
    private String uuid;

    public SedoUuid() {
    }

    public SedoUuid(
           String uuid) {
           this.uuid = uuid;
    }


    /**
     * Gets the uuid value for this SedoUuid.
     * 
     * @return uuid
     */
    public String getUuid() {
        return uuid;
    }


    /**
     * Sets the uuid value for this SedoUuid.
     * 
     * @param uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Re-entry guard for equals: while it is set, a nested call on this instance only checks
     * whether its argument is the object already being compared.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SedoUuid)) return false;
        SedoUuid other = (SedoUuid) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal when both uuids are null or the two strings are equal; no case folding or trimming
        // is done.
        _equals = true && 
            ((this.uuid==null && other.getUuid()==null) || 
             (this.uuid!=null &&
              this.uuid.equals(other.getUuid())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Hash is 1 plus the string's hash: uuid "a" gives 1 + 97 = 98, and a null uuid gives 1.
        int _hashCode = 1;
        if (getUuid() != null) {
            _hashCode += getUuid().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SedoUuid.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "SedoUuid"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("uuid");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "uuid"));
        // Unlike the result fields of the response types, this element gets no setMinOccurs call,
        // so it keeps the ElementDesc default occurrence.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // Returns a fresh BeanSerializer on each call; the mechanism type argument is ignored.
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
        // Returns a fresh BeanDeserializer built from the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
