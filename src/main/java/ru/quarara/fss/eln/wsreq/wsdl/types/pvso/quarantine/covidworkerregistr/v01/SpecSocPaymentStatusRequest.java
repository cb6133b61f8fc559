/*
 * Carries one identifier string in a request for payment statuses and maps it to XML through
 * Apache Axis bean serialization. That string is the only instance state, and both equals and
 * hashCode are computed from it alone. The static type description is built at class load and
 * reused by every serializer and deserializer that the two factory methods create.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Запрос статусов выплат по реестру (идентификатор принятого реестра).
 */
public class SpecSocPaymentStatusRequest  implements java.io.Serializable {
    /**
     * The bean property and the XML element registered in the static block both use the name
     * reciveID. Renaming the accessors without updating that field description breaks the mapping.
     */
    private String reciveID;

    /**
     * Axis deserialization needs this constructor: it builds an empty bean, then calls setReciveID
     * with the parsed value.
     */
    public SpecSocPaymentStatusRequest() {
    }

    public SpecSocPaymentStatusRequest(
           String reciveID) {
           this.reciveID = reciveID;
    }


    /**
     * Gets the reciveID value for this SpecSocPaymentStatusRequest.
     * 
     * @return reciveID
     */
    public String getReciveID() {
        return reciveID;
    }


    /**
     * Sets the reciveID value for this SpecSocPaymentStatusRequest.
     * 
     * @param reciveID
     */
    public void setReciveID(String reciveID) {
        this.reciveID = reciveID;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Uses the same re-entry guard as the other types here. Two requests are equal when both
     * identifiers are null or the strings are equal, and a null identifier never equals a non-null
     * one.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SpecSocPaymentStatusRequest)) return false;
        SpecSocPaymentStatusRequest other = (SpecSocPaymentStatusRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.reciveID==null && other.getReciveID()==null) || 
             (this.reciveID!=null &&
              this.reciveID.equals(other.getReciveID())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Returns 1 when the identifier is null, otherwise 1 plus the string's hash, so a string
     * hashing to 10 gives 11. A re-entrant call returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getReciveID() != null) {
            _hashCode += getReciveID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SpecSocPaymentStatusRequest.class, true);

    static {
        // reciveID is a non-nillable xsd:string element. Unlike the list fields of the other types
        // shown, no minOccurs of 0 is set for it.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SpecSocPaymentStatusRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("reciveID");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "reciveID"));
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
        // Returns a fresh BeanSerializer that reads property names and XML names from typeDesc.
        // mechType is ignored.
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
        // The deserializer relies on the same typeDesc to match the incoming reciveID element to
        // setReciveID.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
