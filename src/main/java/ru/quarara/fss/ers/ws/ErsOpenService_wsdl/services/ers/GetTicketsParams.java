/*
 * Holds the filter for a ticket query, a DicTicketStatus value plus begin and end strings, as a
 * Serializable bean that Apache Axis maps to and from XML. The static block fills one shared
 * TypeDesc with the class's XML type and three element descriptions, and the serializer factories
 * build their converters from it. equals and hashCode combine the three values, each guarded by a
 * per-object flag so a cyclic reference cannot recurse forever.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Status and period of the tickets asked for.
 */
public class GetTicketsParams  implements java.io.Serializable {
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus ticketStatus;

    /**
     * A plain String, declared as an XML Schema string, so no date format is parsed or checked
     * here; endDate is handled the same way.
     */
    private java.lang.String beginDate;

    private java.lang.String endDate;

    public GetTicketsParams() {
    }


    /**
     * Gets the ticketStatus value for this GetTicketsParams.
     * 
     * @return ticketStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus getTicketStatus() {
        return ticketStatus;
    }


    /**
     * Sets the ticketStatus value for this GetTicketsParams.
     * 
     * @param ticketStatus
     */
    public void setTicketStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus ticketStatus) {
        this.ticketStatus = ticketStatus;
    }


    /**
     * Gets the beginDate value for this GetTicketsParams.
     * 
     * @return beginDate
     */
    public java.lang.String getBeginDate() {
        return beginDate;
    }


    /**
     * Sets the beginDate value for this GetTicketsParams.
     * 
     * @param beginDate
     */
    public void setBeginDate(java.lang.String beginDate) {
        this.beginDate = beginDate;
    }


    /**
     * Gets the endDate value for this GetTicketsParams.
     * 
     * @return endDate
     */
    public java.lang.String getEndDate() {
        return endDate;
    }


    /**
     * Sets the endDate value for this GetTicketsParams.
     * 
     * @param endDate
     */
    public void setEndDate(java.lang.String endDate) {
        this.endDate = endDate;
    }

    /**
     * Holds the other object while equals runs on this instance and is cleared before return; a
     * nested call that reaches this object again returns an identity check.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * The two strings are compared with String.equals, so values that differ only in spelling or
     * padding do not match; for every field two nulls match and one null does not.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetTicketsParams)) return false;
        GetTicketsParams other = (GetTicketsParams) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.ticketStatus==null && other.getTicketStatus()==null) || 
             (this.ticketStatus!=null &&
              this.ticketStatus.equals(other.getTicketStatus()))) &&
            ((this.beginDate==null && other.getBeginDate()==null) || 
             (this.beginDate!=null &&
              this.beginDate.equals(other.getBeginDate()))) &&
            ((this.endDate==null && other.getEndDate()==null) || 
             (this.endDate!=null &&
              this.endDate.equals(other.getEndDate())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 to a nested call made while this object's hash is still being computed.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds the non-null values' hashes to 1: with only beginDate set to "a", hash 97, the
        // result is 98. Because the sum ignores which field holds a value, swapping the begin and
        // end strings leaves the hash unchanged, though equals then reports a difference.
        int _hashCode = 1;
        if (getTicketStatus() != null) {
            _hashCode += getTicketStatus().hashCode();
        }
        if (getBeginDate() != null) {
            _hashCode += getBeginDate().hashCode();
        }
        if (getEndDate() != null) {
            _hashCode += getEndDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetTicketsParams.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsParams"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketStatus"));
        // The status element takes its XML type from a different namespace than the class's own
        // type, while both date elements are XML Schema strings.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicTicketStatus"));
        // Every element here is optional, not nillable, and unqualified.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("beginDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "beginDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("endDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "endDate"));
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
        // Each call returns a new BeanDeserializer that reads elements according to the shared
        // typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
