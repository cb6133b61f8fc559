/*
 * Carries the putTicketsPay reply as an Apache Axis bean whose only content is an optional array
 * of per-ticket processing results. When serialized, each array entry is wrapped in its own ticket
 * element. Axis maps the bean through the TypeDesc built at class load, and equals and hashCode
 * use the same re-entry guards as the request beans.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Result of putTicketsPay: the tickets that were not accepted.
 */
public class PutTicketsPayResponse  implements java.io.Serializable {
    /**
     * A null array and an empty one both hash to 1, but equals treats them as unequal.
     */
    private TicketProcessingResponse[] errTickets;

    public PutTicketsPayResponse() {
    }


    /**
     * Gets the errTickets value for this PutTicketsPayResponse.
     * 
     * @return errTickets
     */
    public TicketProcessingResponse[] getErrTickets() {
        return errTickets;
    }


    /**
     * Sets the errTickets value for this PutTicketsPayResponse.
     * 
     * @param errTickets
     */
    public void setErrTickets(TicketProcessingResponse[] errTickets) {
        this.errTickets = errTickets;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PutTicketsPayResponse)) return false;
        PutTicketsPayResponse other = (PutTicketsPayResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry from the same thread during a nested comparison, the answer is an identity
        // check against the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null arrays count as equal. Otherwise Arrays.equals checks that the lengths match
        // and calls equals on each pair of elements in order, so a null array on only one side
        // makes the beans unequal.
        _equals = true && 
            ((this.errTickets==null && other.getErrTickets()==null) || 
             (this.errTickets!=null &&
              java.util.Arrays.equals(this.errTickets, other.getErrTickets())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getErrTickets() != null) {
            // Adds the hash of each non-null, non-array element to 1. For elements hashing to 3,
            // null and 4 the result is 1 + 3 + 4 = 8; a null or empty array leaves the result at
            // 1.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getErrTickets());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getErrTickets(), i);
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
        new org.apache.axis.description.TypeDesc(PutTicketsPayResponse.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicketsPayResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errTickets");
        elemField.setXmlName(new javax.xml.namespace.QName("", "errTickets"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketProcessingResponse"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Each array entry is written as its own ticket child element inside errTickets.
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
