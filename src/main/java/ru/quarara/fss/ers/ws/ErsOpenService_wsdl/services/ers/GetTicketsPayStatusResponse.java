/*
 * Holds the reply to a ticket pay-status query as a bean with two optional parts, a response info
 * block and a bill status. Apache Axis fills and reads this bean through its getters and setters.
 * The static type description maps each field to an unqualified XML element in a fixed order. The
 * serializer and deserializer factories both hand that same description to Axis bean codecs.
 * Equality and hashing compare the two fields by value, and per-instance guard fields stop cyclic
 * object graphs from recursing forever.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Answer of getTicketsPayStatus.
 */
public class GetTicketsPayStatusResponse  implements java.io.Serializable {
    /**
     * Null when the element is absent from the message, which the metadata permits with minOccurs
     * 0.
     */
    private ResponseInfo responseInfo;

    private BillStatusInfo billStatus;

    public GetTicketsPayStatusResponse() {
    }


    /**
     * Gets the responseInfo value for this GetTicketsPayStatusResponse.
     * 
     * @return responseInfo
     */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }


    /**
     * Sets the responseInfo value for this GetTicketsPayStatusResponse.
     * 
     * @param responseInfo
     */
    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }


    /**
     * Gets the billStatus value for this GetTicketsPayStatusResponse.
     * 
     * @return billStatus
     */
    public BillStatusInfo getBillStatus() {
        return billStatus;
    }


    /**
     * Sets the billStatus value for this GetTicketsPayStatusResponse.
     * 
     * @param billStatus
     */
    public void setBillStatus(BillStatusInfo billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * Holds the object being compared while equals runs. A nested call reached through a cycle
     * then answers by identity with that object instead of recursing. The field is cleared before
     * returning, so later calls compare in full.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetTicketsPayStatusResponse)) return false;
        GetTicketsPayStatusResponse other = (GetTicketsPayStatusResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null, or when this side is non-null and equals the
        // other side. For example, a null billStatus here against a non-null one there gives
        // false.
        _equals = true && 
            ((this.responseInfo==null && other.getResponseInfo()==null) || 
             (this.responseInfo!=null &&
              this.responseInfo.equals(other.getResponseInfo()))) &&
            ((this.billStatus==null && other.getBillStatus()==null) || 
             (this.billStatus!=null &&
              this.billStatus.equals(other.getBillStatus())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each non-null field, wrapping on int overflow; a
     * responseInfo hashing to 10 with a null billStatus gives 11. A reentrant call during the sum
     * returns 0, and synchronized keeps two threads from sharing the guard flag at once.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getResponseInfo() != null) {
            _hashCode += getResponseInfo().hashCode();
        }
        if (getBillStatus() != null) {
            _hashCode += getBillStatus().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetTicketsPayStatusResponse.class, true);

    static {
        // Names the XML type in the service namespace. Each element below has an empty namespace,
        // minOccurs 0 so it may be missing, and nillable false so it is not written as an explicit
        // nil.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsPayStatusResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("responseInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "responseInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billStatusInfo"));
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
        // The serializer and deserializer take the same typeDesc, so renaming or removing a field
        // in the static block changes both directions of the mapping together.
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
