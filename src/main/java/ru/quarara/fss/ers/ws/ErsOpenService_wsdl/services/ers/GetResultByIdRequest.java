/*
 * Carries the two values of a getResultById call, a DicErsRequestTypes value and a String id, as a
 * Serializable bean that Apache Axis converts to and from XML. The static block registers the
 * class's XML type and both elements in one shared TypeDesc; the requestType element takes its XML
 * type from a second namespace, and requestId is declared as an XML Schema string. equals,
 * hashCode and the serializer factories all work from the two fields, and the synchronized equals
 * and hashCode each keep a per-object guard against recursion through cyclic references.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of getResultById: the type and id of an earlier asynchronous request.
 */
public class GetResultByIdRequest  implements java.io.Serializable {
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsRequestTypes requestType;

    private java.lang.String requestId;

    public GetResultByIdRequest() {
    }


    /**
     * Gets the requestType value for this GetResultByIdRequest.
     * 
     * @return requestType
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsRequestTypes getRequestType() {
        return requestType;
    }


    /**
     * Sets the requestType value for this GetResultByIdRequest.
     * 
     * @param requestType
     */
    public void setRequestType(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsRequestTypes requestType) {
        this.requestType = requestType;
    }


    /**
     * Gets the requestId value for this GetResultByIdRequest.
     * 
     * @return requestId
     */
    public java.lang.String getRequestId() {
        return requestId;
    }


    /**
     * Sets the requestId value for this GetResultByIdRequest.
     * 
     * @param requestId
     */
    public void setRequestId(java.lang.String requestId) {
        this.requestId = requestId;
    }

    /**
     * Holds the object under comparison during equals; a re-entrant call that reaches this object
     * again answers by identity, and the field is cleared before returning.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * requestId is compared with String.equals, so ids must match exactly, case included; a null
     * id matches only a null id.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetResultByIdRequest)) return false;
        GetResultByIdRequest other = (GetResultByIdRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.requestType==null && other.getRequestType()==null) || 
             (this.requestType!=null &&
              this.requestType.equals(other.getRequestType()))) &&
            ((this.requestId==null && other.getRequestId()==null) || 
             (this.requestId!=null &&
              this.requestId.equals(other.getRequestId())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 to a nested call made while this object's hash is being computed.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With requestType null and requestId "ab", whose String hash is 97 * 31 + 98 = 3105, the
        // result is 1 + 3105 = 3106.
        int _hashCode = 1;
        if (getRequestType() != null) {
            _hashCode += getRequestType().hashCode();
        }
        if (getRequestId() != null) {
            _hashCode += getRequestId().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetResultByIdRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getResultByIdRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "requestType"));
        // This element's XML type lives in a different namespace from the class's own XML type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicErsRequestTypes"));
        // Both elements are optional, not nillable, and unqualified.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "requestId"));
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
        // Each call returns a new BeanSerializer tied to the shared typeDesc.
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
