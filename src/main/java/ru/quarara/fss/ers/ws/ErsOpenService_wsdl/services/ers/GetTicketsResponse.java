/*
 * Holds the reply to a ticket query: a response info block and an array of ticket records. Axis
 * maps the array as a wrapped list in which each entry is a child element named ticket. Equality
 * compares the array element by element in order. Hashing adds up the entry hashes without regard
 * to order. Both use per-instance guards so cyclic graphs end rather than recurse.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Answer of getTickets.
 */
public class GetTicketsResponse  implements java.io.Serializable {
    private ResponseInfo responseInfo;

    /**
     * May be null when the element is absent, or empty when it is present with no tickets. The two
     * cases are not equal to each other, because equals matches null only against null.
     */
    private TicketInfo[] ticketList;

    public GetTicketsResponse() {
    }


    /**
     * Gets the responseInfo value for this GetTicketsResponse.
     * 
     * @return responseInfo
     */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }


    /**
     * Sets the responseInfo value for this GetTicketsResponse.
     * 
     * @param responseInfo
     */
    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }


    /**
     * Gets the ticketList value for this GetTicketsResponse.
     * 
     * @return ticketList
     */
    public TicketInfo[] getTicketList() {
        return ticketList;
    }


    /**
     * Sets the ticketList value for this GetTicketsResponse.
     * 
     * @param ticketList
     */
    public void setTicketList(TicketInfo[] ticketList) {
        this.ticketList = ticketList;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetTicketsResponse)) return false;
        GetTicketsResponse other = (GetTicketsResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals requires the same length and equal entries at each index. So the same
        // tickets in a different order make two responses unequal. A null list here equals only a
        // null list there.
        _equals = true && 
            ((this.responseInfo==null && other.getResponseInfo()==null) || 
             (this.responseInfo!=null &&
              this.responseInfo.equals(other.getResponseInfo()))) &&
            ((this.ticketList==null && other.getTicketList()==null) || 
             (this.ticketList!=null &&
              java.util.Arrays.equals(this.ticketList, other.getTicketList())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Walks the list through reflection and adds each entry's hash, skipping null entries and any
     * entry that is itself an array. For example, entries hashing 3 and 4 with a null responseInfo
     * give 1 + 3 + 4 = 8. The reversed order gives the same 8.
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
        if (getTicketList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getTicketList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getTicketList(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetTicketsResponse.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("responseInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "responseInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketList");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketList"));
        // The XML type is that of one list entry, ticketInfo. The ElementDesc describes the
        // repeated item rather than the array as a whole.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Each array entry is written and read as a child element named ticket inside ticketList,
        // with no namespace.
        elemField.setItemQName(new javax.xml.namespace.QName("", "ticket"));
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
        // Both codecs read the item name and the field order from the same typeDesc, so the
        // wrapped ticket layout holds for sending and receiving alike.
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
