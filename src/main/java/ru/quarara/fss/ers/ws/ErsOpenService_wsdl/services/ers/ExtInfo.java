/*
 * Carries the operation-specific result parts, with one slot for a CreateErsResponse and one for a
 * PutTicketsPayResponse, and describes to Apache Axis how they map to the extInfo XML type.
 * Nothing in the class requires exactly one slot to be filled: both, either or neither may be set,
 * and each is an optional XML element. Equality and hashing combine the two slots field by field,
 * with null counted as a value, under synchronized guards that cut off cycles through nested
 * beans. The static type description is built once and shared by the serializer and deserializer
 * factories.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Operation-specific result data.
 */
public class ExtInfo  implements java.io.Serializable {
    /**
     * Null when the result carries no createErsResponse part.
     */
    private CreateErsResponse createErsResponse;

    /**
     * Null when the result carries no putTicketsPayResponse part.
     */
    private PutTicketsPayResponse putTicketsPayResponse;

    public ExtInfo() {
    }


    /**
     * Gets the createErsResponse value for this ExtInfo.
     * 
     * @return createErsResponse
     */
    public CreateErsResponse getCreateErsResponse() {
        return createErsResponse;
    }


    /**
     * Sets the createErsResponse value for this ExtInfo.
     * 
     * @param createErsResponse
     */
    public void setCreateErsResponse(CreateErsResponse createErsResponse) {
        this.createErsResponse = createErsResponse;
    }


    /**
     * Gets the putTicketsPayResponse value for this ExtInfo.
     * 
     * @return putTicketsPayResponse
     */
    public PutTicketsPayResponse getPutTicketsPayResponse() {
        return putTicketsPayResponse;
    }


    /**
     * Sets the putTicketsPayResponse value for this ExtInfo.
     * 
     * @param putTicketsPayResponse
     */
    public void setPutTicketsPayResponse(PutTicketsPayResponse putTicketsPayResponse) {
        this.putTicketsPayResponse = putTicketsPayResponse;
    }

    /**
     * Set to the other object for the span of one comparison. A reentrant equals on this instance
     * with that same object yields true, and with any other object yields false.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ExtInfo)) return false;
        ExtInfo other = (ExtInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both slots must match by the null-safe rule: both null, or this side non-null and equal
        // to the other's value. The && chain stops at the first mismatch, so a differing
        // createErsResponse skips the second comparison.
        _equals = true && 
            ((this.createErsResponse==null && other.getCreateErsResponse()==null) || 
             (this.createErsResponse!=null &&
              this.createErsResponse.equals(other.getCreateErsResponse()))) &&
            ((this.putTicketsPayResponse==null && other.getPutTicketsPayResponse()==null) || 
             (this.putTicketsPayResponse!=null &&
              this.putTicketsPayResponse.equals(other.getPutTicketsPayResponse())));
        // Reset so later comparisons are not short-circuited by a stale value.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance, so a cycle that reaches it again gets
     * 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The seed 1 plus each non-null slot's hash: slot hashes 10 and 20 give 31, and an empty
        // ExtInfo gives 1. The int addition wraps silently on overflow.
        int _hashCode = 1;
        if (getCreateErsResponse() != null) {
            _hashCode += getCreateErsResponse().hashCode();
        }
        if (getPutTicketsPayResponse() != null) {
            _hashCode += getPutTicketsPayResponse().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExtInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "extInfo"));
        // One ElementDesc variable is reused by reassignment for each field. Every descriptor puts
        // the element in no namespace, while its type lives in the ers namespace.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createErsResponse");
        elemField.setXmlName(new javax.xml.namespace.QName("", "createErsResponse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "createErsResponse"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // Registered after createErsResponse, so Axis writes the two elements in that order.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("putTicketsPayResponse");
        elemField.setXmlName(new javax.xml.namespace.QName("", "putTicketsPayResponse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicketsPayResponse"));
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
        // A fresh BeanSerializer per call, driven by the shared typeDesc; mechType is ignored.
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
        // Mirrors getSerializer: a fresh BeanDeserializer per call fills a new bean through the
        // setters that typeDesc describes.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
