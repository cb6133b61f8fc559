/*
 * Holds the two optional parts of a getTicketStatus answer, a ResponseInfo and a DicTicketStatus
 * value, as a Serializable bean that Apache Axis converts to and from XML. The static block
 * registers the class's XML type and both elements in one shared TypeDesc, with the status
 * element's XML type taken from a second namespace, and the serializer and deserializer factories
 * build their converters from that TypeDesc. equals and hashCode combine the two parts, each with
 * a per-object flag that blocks endless recursion through cyclic references.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Answer of getTicketStatus.
 */
public class GetTicketStatusResponse  implements java.io.Serializable {
    private ResponseInfo responseInfo;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus ticketStatus;

    public GetTicketStatusResponse() {
    }


    /**
     * Gets the responseInfo value for this GetTicketStatusResponse.
     * 
     * @return responseInfo
     */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }


    /**
     * Sets the responseInfo value for this GetTicketStatusResponse.
     * 
     * @param responseInfo
     */
    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }


    /**
     * Gets the ticketStatus value for this GetTicketStatusResponse.
     * 
     * @return ticketStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus getTicketStatus() {
        return ticketStatus;
    }


    /**
     * Sets the ticketStatus value for this GetTicketStatusResponse.
     * 
     * @param ticketStatus
     */
    public void setTicketStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    /**
     * Non-null only while equals is comparing this object; a re-entrant call that meets this
     * object again answers by identity.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * A part matches when both sides are null or when the part's own equals holds, and a mismatch
     * in responseInfo ends the check before ticketStatus is looked at.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetTicketStatusResponse)) return false;
        GetTicketStatusResponse other = (GetTicketStatusResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.responseInfo==null && other.getResponseInfo()==null) || 
             (this.responseInfo!=null &&
              this.responseInfo.equals(other.getResponseInfo()))) &&
            ((this.ticketStatus==null && other.getTicketStatus()==null) || 
             (this.ticketStatus!=null &&
              this.ticketStatus.equals(other.getTicketStatus())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call arriving during this object's own hash computation returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null part's hash: with responseInfo null and a status
        // hashing to 9 the result is 10; sums beyond the int range wrap.
        int _hashCode = 1;
        if (getResponseInfo() != null) {
            _hashCode += getResponseInfo().hashCode();
        }
        if (getTicketStatus() != null) {
            _hashCode += getTicketStatus().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetTicketStatusResponse.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketStatusResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("responseInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "responseInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketStatus"));
        // The status element takes its XML type from a different namespace than the class's own
        // XML type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicTicketStatus"));
        // Both elements may be omitted, are not nillable, and have unqualified names.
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
        // Each call builds a fresh BeanSerializer from the shared typeDesc, so the XML written
        // follows the static block.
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
