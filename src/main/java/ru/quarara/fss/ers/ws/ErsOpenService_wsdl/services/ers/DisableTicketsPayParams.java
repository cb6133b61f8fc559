/*
 * Carries the bill to cancel and its contract, each as a text number and a date, with every field
 * optional. Apache Axis maps it to the disableTicketsPayParams XML type, binding the numbers to
 * xsd:string and the dates to xsd:date through the static typeDesc. The serializer and
 * deserializer factories build Axis bean handlers from that description. equals and hashCode
 * compare all four fields by value and guard against re-entry on the same instance.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * The bill to cancel and its contract.
 */
public class DisableTicketsPayParams  implements java.io.Serializable {
    /**
     * Kept as text rather than a number, so leading zeros or letters survive, and the comparison
     * is case-sensitive.
     */
    private java.lang.String billNumber;

    /**
     * A mutable java.util.Date held by reference. The getter returns this same object, so changing
     * it from outside changes this bean's equals and hashCode results.
     */
    private java.util.Date billDate;

    /**
     * Text contract number, compared with String.equals.
     */
    private java.lang.String contractNumber;

    /**
     * Mutable Date held by reference, as with billDate.
     */
    private java.util.Date contractDate;

    public DisableTicketsPayParams() {
    }


    /**
     * Gets the billNumber value for this DisableTicketsPayParams.
     * 
     * @return billNumber
     */
    public java.lang.String getBillNumber() {
        return billNumber;
    }


    /**
     * Sets the billNumber value for this DisableTicketsPayParams.
     * 
     * @param billNumber
     */
    public void setBillNumber(java.lang.String billNumber) {
        this.billNumber = billNumber;
    }


    /**
     * Gets the billDate value for this DisableTicketsPayParams.
     * 
     * @return billDate
     */
    public java.util.Date getBillDate() {
        return billDate;
    }


    /**
     * Sets the billDate value for this DisableTicketsPayParams.
     * 
     * @param billDate
     */
    public void setBillDate(java.util.Date billDate) {
        this.billDate = billDate;
    }


    /**
     * Gets the contractNumber value for this DisableTicketsPayParams.
     * 
     * @return contractNumber
     */
    public java.lang.String getContractNumber() {
        return contractNumber;
    }


    /**
     * Sets the contractNumber value for this DisableTicketsPayParams.
     * 
     * @param contractNumber
     */
    public void setContractNumber(java.lang.String contractNumber) {
        this.contractNumber = contractNumber;
    }


    /**
     * Gets the contractDate value for this DisableTicketsPayParams.
     * 
     * @return contractDate
     */
    public java.util.Date getContractDate() {
        return contractDate;
    }


    /**
     * Sets the contractDate value for this DisableTicketsPayParams.
     * 
     * @param contractDate
     */
    public void setContractDate(java.util.Date contractDate) {
        this.contractDate = contractDate;
    }

    /**
     * Holds the object being compared while equals runs, so a re-entrant call on this instance
     * returns a reference check.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Equal when each of the four fields is null in both or equal by value. Dates compare by
     * millisecond instant, so two Dates for the same day but different times of day are unequal.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DisableTicketsPayParams)) return false;
        DisableTicketsPayParams other = (DisableTicketsPayParams) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the field comparisons, then cleared afterwards.
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.billNumber==null && other.getBillNumber()==null) || 
             (this.billNumber!=null &&
              this.billNumber.equals(other.getBillNumber()))) &&
            ((this.billDate==null && other.getBillDate()==null) || 
             (this.billDate!=null &&
              this.billDate.equals(other.getBillDate()))) &&
            ((this.contractNumber==null && other.getContractNumber()==null) || 
             (this.contractNumber!=null &&
              this.contractNumber.equals(other.getContractNumber()))) &&
            ((this.contractDate==null && other.getContractDate()==null) || 
             (this.contractDate!=null &&
              this.contractDate.equals(other.getContractDate())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Raised during hashCode, so a re-entrant call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash. For example, billNumber "A" (hash 65)
        // and billDate new Date(1000) (hash 1000) give 1066. Addition is order-free, so swapping
        // values between two fields of the same type gives the same hash: billNumber "A" with
        // contractNumber "B" and the reverse both add 65 + 66. Overflow wraps.
        int _hashCode = 1;
        if (getBillNumber() != null) {
            _hashCode += getBillNumber().hashCode();
        }
        if (getBillDate() != null) {
            _hashCode += getBillDate().hashCode();
        }
        if (getContractNumber() != null) {
            _hashCode += getContractNumber().hashCode();
        }
        if (getContractDate() != null) {
            _hashCode += getContractDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DisableTicketsPayParams.class, true);

    static {
        // Runs once at class load, so all four descriptors exist before any serializer is built.
        // Each field name must match a bean property.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketsPayParams"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 makes the element optional, and nillable false means it is never sent as
        // nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billDate"));
        // Binds the Date property to the XML date type, so the value is written as a calendar
        // date.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractDate"));
        // Same date binding as billDate.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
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
        // New serializer per call, sharing the static typeDesc.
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
        // New deserializer per call. It creates an empty bean and fills each present element
        // through its setter.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
