/*
 * Carries a bill's number and date in a bean that Apache Axis maps to and from XML, with each
 * value optional in the message. equals and hashCode compare and combine just these two values.
 * The static description maps them to unqualified elements of schema string and schema date.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Number and date of a bill.
 */
public class BillInfoShort  implements java.io.Serializable {
    /**
     * Any string or null; no format check is made.
     */
    private java.lang.String billNumber;

    /**
     * Held by reference: the setter keeps the caller's Date and the getter hands that same object
     * back, so changing it later changes equals and hashCode here.
     */
    private java.util.Date billDate;

    public BillInfoShort() {
    }


    /**
     * Gets the billNumber value for this BillInfoShort.
     * 
     * @return billNumber
     */
    public java.lang.String getBillNumber() {
        return billNumber;
    }


    /**
     * Sets the billNumber value for this BillInfoShort.
     * 
     * @param billNumber
     */
    public void setBillNumber(java.lang.String billNumber) {
        this.billNumber = billNumber;
    }


    /**
     * Gets the billDate value for this BillInfoShort.
     * 
     * @return billDate
     */
    public java.util.Date getBillDate() {
        return billDate;
    }


    /**
     * Sets the billDate value for this BillInfoShort.
     * 
     * @param billDate
     */
    public void setBillDate(java.util.Date billDate) {
        this.billDate = billDate;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument or an object of another class yields false before the cast.
        if (!(obj instanceof BillInfoShort)) return false;
        BillInfoShort other = (BillInfoShort) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // During a comparison, a nested call on this object returns true only for the same
        // argument.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Dates compare by millisecond time, so two bills dated the same day but at different
        // times of day are unequal.
        _equals = true && 
            ((this.billNumber==null && other.getBillNumber()==null) || 
             (this.billNumber!=null &&
              this.billNumber.equals(other.getBillNumber()))) &&
            ((this.billDate==null && other.getBillDate()==null) || 
             (this.billDate!=null &&
              this.billDate.equals(other.getBillDate())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returns 0 to any call made while this object's hash is being summed.
            return 0;
        }
        __hashCodeCalc = true;
        // With both values null the result stays 1; with only billNumber "a" set it is 98.
        int _hashCode = 1;
        if (getBillNumber() != null) {
            _hashCode += getBillNumber().hashCode();
        }
        if (getBillDate() != null) {
            _hashCode += getBillDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BillInfoShort.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfoShort"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billDate"));
        // billDate maps to schema date, which carries no time-of-day part.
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
        // Builds a new BeanSerializer on each call, driven by the shared typeDesc.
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
        // Needs the public no-argument constructor and the setters to build the bean from XML.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
