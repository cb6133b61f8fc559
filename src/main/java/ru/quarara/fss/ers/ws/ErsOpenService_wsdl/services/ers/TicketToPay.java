/*
 * Holds one ticket of a register with its price, as a bean that Apache Axis maps to and from the
 * XML type ticketToPay: the ERS number, the contract service type and a decimal price. Callers set
 * the fields through the setters. The static typeDesc, built when the class loads, describes each
 * field as an optional unqualified element, and the static factory methods pass it to a new bean
 * serializer or deserializer. equals and hashCode cover all three fields and use per-instance
 * guard fields against re-entrant calls on the same object.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A ticket of the register with its price.
 */
public class TicketToPay  implements java.io.Serializable {
    private java.math.BigInteger ersNumber;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType;

    /**
     * A BigDecimal, so its scale takes part in equals and hashCode: 10.0 and 10.00 count as
     * different prices here.
     */
    private java.math.BigDecimal price;

    public TicketToPay() {
    }


    /**
     * Gets the ersNumber value for this TicketToPay.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this TicketToPay.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the contractServiceType value for this TicketToPay.
     * 
     * @return contractServiceType
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType getContractServiceType() {
        return contractServiceType;
    }


    /**
     * Sets the contractServiceType value for this TicketToPay.
     * 
     * @param contractServiceType
     */
    public void setContractServiceType(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType) {
        this.contractServiceType = contractServiceType;
    }


    /**
     * Gets the price value for this TicketToPay.
     * 
     * @return price
     */
    public java.math.BigDecimal getPrice() {
        return price;
    }


    /**
     * Sets the price value for this TicketToPay.
     * 
     * @param price
     */
    public void setPrice(java.math.BigDecimal price) {
        this.price = price;
    }

    /**
     * Holds the argument for the length of one equals call. While it is set, a nested equals on
     * this object only answers whether it got that same argument.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof TicketToPay)) return false;
        TicketToPay other = (TicketToPay) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All three fields must match, and a null field matches only a null field. price is
        // compared with BigDecimal.equals, so a price of 1.5 does not equal 1.50.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.contractServiceType==null && other.getContractServiceType()==null) || 
             (this.contractServiceType!=null &&
              this.contractServiceType.equals(other.getContractServiceType()))) &&
            ((this.price==null && other.getPrice()==null) || 
             (this.price!=null &&
              this.price.equals(other.getPrice())));
        // Cleared before returning, so the next top-level call compares in full again.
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
        // The hash is 1 plus the hash of each non-null field. With only ersNumber 5 set, the
        // result is 1 + 5 = 6, and an overflowing sum wraps around.
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getContractServiceType() != null) {
            _hashCode += getContractServiceType().hashCode();
        }
        if (getPrice() != null) {
            _hashCode += getPrice().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TicketToPay.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketToPay"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        // minOccurs 0 lets the element be left out of the XML, and nillable false gives it no
        // xsi:nil form; all three fields use these settings.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractServiceType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractServiceType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicContractServiceType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("price");
        elemField.setXmlName(new javax.xml.namespace.QName("", "price"));
        // The price maps to xsd:decimal, which matches BigDecimal and avoids the rounding of a
        // binary floating-point type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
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
