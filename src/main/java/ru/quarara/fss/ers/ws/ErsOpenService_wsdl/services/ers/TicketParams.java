/*
 * Names one ticket by its ERS number and contract service type, as a bean that Apache Axis maps to
 * and from the XML type ticketParams. Callers set both fields through the setters. The static
 * typeDesc, built when the class loads, describes both fields as optional unqualified elements,
 * and the static factory methods hand it to a new bean serializer or deserializer. equals and
 * hashCode cover both fields, and per-instance guard fields stop re-entrant calls on the same
 * object from recursing.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A ticket given by its ERS number and contract service type.
 */
public class TicketParams  implements java.io.Serializable {
    private java.math.BigInteger ersNumber;

    /**
     * Compared and hashed through the dictionary type's own equals and hashCode.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType;

    public TicketParams() {
    }


    /**
     * Gets the ersNumber value for this TicketParams.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this TicketParams.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the contractServiceType value for this TicketParams.
     * 
     * @return contractServiceType
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType getContractServiceType() {
        return contractServiceType;
    }


    /**
     * Sets the contractServiceType value for this TicketParams.
     * 
     * @param contractServiceType
     */
    public void setContractServiceType(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType) {
        this.contractServiceType = contractServiceType;
    }

    /**
     * Holds the argument for the length of one equals call. While it is set, a nested equals on
     * this object only answers whether it got that same argument.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof TicketParams)) return false;
        TicketParams other = (TicketParams) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The two objects are equal only when both fields match, and a null field matches only a
        // null field. For example, number 5 with a null service type does not equal number 5 with
        // any non-null service type.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.contractServiceType==null && other.getContractServiceType()==null) || 
             (this.contractServiceType!=null &&
              this.contractServiceType.equals(other.getContractServiceType())));
        // Cleared before returning, so the guard only affects calls nested inside this comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running; a nested call then returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the hash of each non-null field. With ersNumber 5 and no service
        // type, the result is 1 + 5 = 6.
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getContractServiceType() != null) {
            _hashCode += getContractServiceType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TicketParams.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketParams"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        // minOccurs 0 lets the element be left out of the XML, and nillable false gives it no
        // xsi:nil form; both fields use these settings.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractServiceType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractServiceType"));
        // The service type is taken from the basetypes namespace, while ticketParams itself
        // belongs to the ers namespace.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicContractServiceType"));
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
        // mechType is not used; each call returns a new serializer built on the shared typeDesc.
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
        // Each call returns a new deserializer that fills a bean through its setters, following
        // typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
