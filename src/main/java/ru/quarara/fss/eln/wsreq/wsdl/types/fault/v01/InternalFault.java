/*
 * Declares a SOAP fault type for the Apache Axis runtime. It carries no fields of its own and
 * registers only its XML type name in a static TypeDesc. Bean serializers and deserializers are
 * built from that descriptor on request, and the fault writes itself as the detail element when
 * Axis serializes it.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01;

/**
 * Внутренняя ошибка сервиса.
 */
public class InternalFault  extends org.apache.axis.AxisFault implements java.io.Serializable {
    /**
     * No-argument constructor, which bean-style deserialization needs to create the fault before
     * it fills anything in.
     */
    public InternalFault() {
    }

    /**
     * Holds the object being compared while equals runs, so a re-entrant call on the same instance
     * can return early instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Compares no fields of its own, so any two InternalFault instances are equal. The instanceof
     * test already rejects null and every other class.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof InternalFault)) return false;
        InternalFault other = (InternalFault) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true;
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * With nothing to hash, a normal call returns 1, which agrees with equals. A re-entrant call
     * sees the flag and returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(InternalFault.class, true);

    static {
        // Binds the class to its XML type name in the fault namespace so Axis can map it in both
        // directions.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"));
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
        // mechType is ignored. Each call builds a new BeanSerializer driven by the shared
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }


    /**
     * Writes the exception data to the faultDetails
     */
    public void writeDetails(javax.xml.namespace.QName qname, org.apache.axis.encoding.SerializationContext context) throws java.io.IOException {
        // Writes this object as the detail element named by qname, with no extra attributes.
        context.serialize(qname, null, this);
    }
}
