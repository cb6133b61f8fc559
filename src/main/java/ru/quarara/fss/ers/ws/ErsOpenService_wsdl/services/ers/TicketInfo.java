/*
 * Holds one ticket as a bean that Apache Axis maps to and from the XML type ticketInfo: the ERS
 * number, two creation dates, and a contract service type and ticket status from the basetypes
 * package. Callers fill it through the setters. The static typeDesc, built once when the class
 * loads, gives each of the five fields its XML element name, schema type and optional cardinality,
 * and the serializer and deserializer made by the static factory methods read that description.
 * equals and hashCode cover all five fields, and guard fields stop a nested call on the same
 * object from recursing without end.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A ticket found by getTickets.
 */
public class TicketInfo  implements java.io.Serializable {
    private java.math.BigInteger ersNumber;

    /**
     * Both dates are java.util.Date values, and equals on them compares the exact millisecond
     * instant, so two values on the same day but at different times are not equal.
     */
    private java.util.Date ersCreateDate;

    private java.util.Date ticketCreateDate;

    /**
     * contractServiceType and ticketStatus are compared and hashed through their own equals and
     * hashCode, so equality of this class depends on how those types define it.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus ticketStatus;

    public TicketInfo() {
    }


    /**
     * Gets the ersNumber value for this TicketInfo.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this TicketInfo.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the ersCreateDate value for this TicketInfo.
     * 
     * @return ersCreateDate
     */
    public java.util.Date getErsCreateDate() {
        return ersCreateDate;
    }


    /**
     * Sets the ersCreateDate value for this TicketInfo.
     * 
     * @param ersCreateDate
     */
    public void setErsCreateDate(java.util.Date ersCreateDate) {
        this.ersCreateDate = ersCreateDate;
    }


    /**
     * Gets the ticketCreateDate value for this TicketInfo.
     * 
     * @return ticketCreateDate
     */
    public java.util.Date getTicketCreateDate() {
        return ticketCreateDate;
    }


    /**
     * Sets the ticketCreateDate value for this TicketInfo.
     * 
     * @param ticketCreateDate
     */
    public void setTicketCreateDate(java.util.Date ticketCreateDate) {
        this.ticketCreateDate = ticketCreateDate;
    }


    /**
     * Gets the contractServiceType value for this TicketInfo.
     * 
     * @return contractServiceType
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType getContractServiceType() {
        return contractServiceType;
    }


    /**
     * Sets the contractServiceType value for this TicketInfo.
     * 
     * @param contractServiceType
     */
    public void setContractServiceType(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType) {
        this.contractServiceType = contractServiceType;
    }


    /**
     * Gets the ticketStatus value for this TicketInfo.
     * 
     * @return ticketStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus getTicketStatus() {
        return ticketStatus;
    }


    /**
     * Sets the ticketStatus value for this TicketInfo.
     * 
     * @param ticketStatus
     */
    public void setTicketStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    /**
     * Holds the argument for the length of one equals call. While it is set, a nested equals on
     * this object only answers whether it got the same argument, so cycles through the dictionary
     * fields cannot recurse forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof TicketInfo)) return false;
        TicketInfo other = (TicketInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Every field must match, and a null field matches only a null field. The dates count as
        // equal only when both point to the same millisecond.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.ersCreateDate==null && other.getErsCreateDate()==null) || 
             (this.ersCreateDate!=null &&
              this.ersCreateDate.equals(other.getErsCreateDate()))) &&
            ((this.ticketCreateDate==null && other.getTicketCreateDate()==null) || 
             (this.ticketCreateDate!=null &&
              this.ticketCreateDate.equals(other.getTicketCreateDate()))) &&
            ((this.contractServiceType==null && other.getContractServiceType()==null) || 
             (this.contractServiceType!=null &&
              this.contractServiceType.equals(other.getContractServiceType()))) &&
            ((this.ticketStatus==null && other.getTicketStatus()==null) || 
             (this.ticketStatus!=null &&
              this.ticketStatus.equals(other.getTicketStatus())));
        // Cleared before returning, so the next top-level call compares in full again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running; a re-entrant call returns 0 to break cycles.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the hash of each non-null field. With only ersNumber set to 5, the
        // result is 1 + 5 = 6, and an overflowing sum wraps around.
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getErsCreateDate() != null) {
            _hashCode += getErsCreateDate().hashCode();
        }
        if (getTicketCreateDate() != null) {
            _hashCode += getTicketCreateDate().hashCode();
        }
        if (getContractServiceType() != null) {
            _hashCode += getContractServiceType().hashCode();
        }
        if (getTicketStatus() != null) {
            _hashCode += getTicketStatus().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TicketInfo.class, true);

    static {
        // Binds the class to the ticketInfo type in the ers namespace; the elements below have
        // empty namespaces, so they are written unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        // minOccurs 0 lets the element be left out of the XML, and nillable false gives it no
        // xsi:nil form; the same settings are used for every field in this block.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersCreateDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersCreateDate"));
        // Both date fields are declared with the XML Schema date type, not dateTime.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketCreateDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketCreateDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractServiceType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractServiceType"));
        // The two dictionary types belong to the basetypes namespace, unlike ticketInfo itself,
        // which belongs to the ers namespace.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicContractServiceType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicTicketStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared description, not a copy, so changes made through it affect every
        // later serializer and deserializer.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call builds a new serializer around the shared typeDesc.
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
        // Returns a new deserializer that fills a bean through its setters, following the field
        // descriptions in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
