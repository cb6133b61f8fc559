/*
 * Wraps the single string lpuOgrn as a request bean that Apache Axis can write to and read from
 * XML. The mapping uses the shared typeDesc and the bean serializer and deserializer returned by
 * the static factories. equals and hashCode compare and hash that one value, each with a
 * per-instance re-entry guard.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Запрос списка заявлений.
 */
public class GetInfoStatementsRequest  implements java.io.Serializable {
    private String lpuOgrn;

    public GetInfoStatementsRequest() {
    }

    public GetInfoStatementsRequest(
           String lpuOgrn) {
           this.lpuOgrn = lpuOgrn;
    }


    /**
     * Gets the lpuOgrn value for this GetInfoStatementsRequest.
     * 
     * @return lpuOgrn
     */
    public String getLpuOgrn() {
        return lpuOgrn;
    }


    /**
     * Sets the lpuOgrn value for this GetInfoStatementsRequest.
     * 
     * @param lpuOgrn
     */
    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }

    /**
     * Set to the object under comparison while equals runs and cleared before it returns, so a
     * re-entrant call on this instance compares by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetInfoStatementsRequest)) return false;
        GetInfoStatementsRequest other = (GetInfoStatementsRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal when both lpuOgrn values are null or when this side's value equals the other's;
        // null against a value gives false.
        _equals = true && 
            ((this.lpuOgrn==null && other.getLpuOgrn()==null) || 
             (this.lpuOgrn!=null &&
              this.lpuOgrn.equals(other.getLpuOgrn())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is 1 plus the hash of lpuOgrn when present: "A" (hash 65) gives 66 and null
        // gives 1; a nested call during the computation returns 0.
        int _hashCode = 1;
        if (getLpuOgrn() != null) {
            _hashCode += getLpuOgrn().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetInfoStatementsRequest.class, true);

    static {
        // Runs once at class load and registers lpuOgrn as a non-nillable xsd:string element with
        // no minOccurs override.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetInfoStatementsRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lpuOgrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "lpuOgrn"));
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
        // Ignores mechType and builds a fresh BeanSerializer over the shared typeDesc on each
        // call; getDeserializer below does the same with BeanDeserializer.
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
