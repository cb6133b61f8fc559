/*
 * Describes one payment order, with its number, date, amount and status, as an Apache Axis bean
 * for the paymentOrderInfo XML type. Instances are built empty and filled through the setters,
 * then read through the getters. All four elements are optional in the XML, so any field may be
 * null after deserialization. equals and hashCode combine all four fields with re-entrance guards
 * against cyclic graphs. The static TypeDesc lists the elements in the order number, date, amount,
 * status and feeds the bean serializer and deserializer factories.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A payment order of a bill.
 */
public class PaymentOrderInfo  implements java.io.Serializable {
    /**
     * Kept as a string, mapped to an XML Schema string, so leading zeros and non-digit characters
     * survive unchanged.
     */
    private java.lang.String orderNumber;

    /**
     * Mapped to the XML Schema date type. The setter and getter share the Date reference with the
     * caller instead of copying it.
     */
    private java.util.Date orderDate;

    /**
     * An exact decimal, mapped to the XML Schema decimal type. Comparison in equals is
     * scale-sensitive, so 1.0 and 1.00 count as different amounts.
     */
    private java.math.BigDecimal orderAmount;

    /**
     * Its type comes from the basetypes package and is mapped to dicPaymentOrderStatus in that
     * namespace.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicPaymentOrderStatus orderStatus;

    /**
     * This bean has only the no-argument constructor, so all fields start null until the setters
     * or the deserializer fill them.
     */
    public PaymentOrderInfo() {
    }


    /**
     * Gets the orderNumber value for this PaymentOrderInfo.
     * 
     * @return orderNumber
     */
    public java.lang.String getOrderNumber() {
        return orderNumber;
    }


    /**
     * Sets the orderNumber value for this PaymentOrderInfo.
     * 
     * @param orderNumber
     */
    public void setOrderNumber(java.lang.String orderNumber) {
        this.orderNumber = orderNumber;
    }


    /**
     * Gets the orderDate value for this PaymentOrderInfo.
     * 
     * @return orderDate
     */
    public java.util.Date getOrderDate() {
        return orderDate;
    }


    /**
     * Sets the orderDate value for this PaymentOrderInfo.
     * 
     * @param orderDate
     */
    public void setOrderDate(java.util.Date orderDate) {
        this.orderDate = orderDate;
    }


    /**
     * Gets the orderAmount value for this PaymentOrderInfo.
     * 
     * @return orderAmount
     */
    public java.math.BigDecimal getOrderAmount() {
        return orderAmount;
    }


    /**
     * Sets the orderAmount value for this PaymentOrderInfo.
     * 
     * @param orderAmount
     */
    public void setOrderAmount(java.math.BigDecimal orderAmount) {
        // Stores the reference as given; BigDecimal is immutable, so sharing it cannot change this
        // object later.
        this.orderAmount = orderAmount;
    }


    /**
     * Gets the orderStatus value for this PaymentOrderInfo.
     * 
     * @return orderStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicPaymentOrderStatus getOrderStatus() {
        return orderStatus;
    }


    /**
     * Sets the orderStatus value for this PaymentOrderInfo.
     * 
     * @param orderStatus
     */
    public void setOrderStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicPaymentOrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Non-null only while equals runs, holding the object being compared. A nested call answers by
     * identity with that object, which keeps cyclic graphs from recursing forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PaymentOrderInfo)) return false;
        PaymentOrderInfo other = (PaymentOrderInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All four fields must match, each by the rule that both are null, or this side is
        // non-null and equals the other's. For example, order amounts of 10.0 and 10.00 make the
        // result false, because BigDecimal.equals also compares scale.
        _equals = true && 
            ((this.orderNumber==null && other.getOrderNumber()==null) || 
             (this.orderNumber!=null &&
              this.orderNumber.equals(other.getOrderNumber()))) &&
            ((this.orderDate==null && other.getOrderDate()==null) || 
             (this.orderDate!=null &&
              this.orderDate.equals(other.getOrderDate()))) &&
            ((this.orderAmount==null && other.getOrderAmount()==null) || 
             (this.orderAmount!=null &&
              this.orderAmount.equals(other.getOrderAmount()))) &&
            ((this.orderStatus==null && other.getOrderStatus()==null) || 
             (this.orderStatus!=null &&
              this.orderStatus.equals(other.getOrderStatus())));
        // Reset so that the next top-level call compares all fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is computing; re-entrant calls return 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds the hashes of the non-null fields to 1. For example, with only orderNumber "a" set
        // the result is 1 + 97 = 98. BigDecimal hashes also depend on scale, in line with equals,
        // and the int sum wraps silently on overflow.
        int _hashCode = 1;
        if (getOrderNumber() != null) {
            _hashCode += getOrderNumber().hashCode();
        }
        if (getOrderDate() != null) {
            _hashCode += getOrderDate().hashCode();
        }
        if (getOrderAmount() != null) {
            _hashCode += getOrderAmount().hashCode();
        }
        if (getOrderStatus() != null) {
            _hashCode += getOrderStatus().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PaymentOrderInfo.class, true);

    static {
        // Registers the XML type. The descriptors that follow are added in element order, and each
        // is unqualified, optional and not nillable.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "paymentOrderInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orderNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "orderNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orderDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "orderDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orderAmount");
        elemField.setXmlName(new javax.xml.namespace.QName("", "orderAmount"));
        // Decimal in the schema, matching the BigDecimal field, so amounts cross the wire without
        // binary rounding.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orderStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "orderStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicPaymentOrderStatus"));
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
        // Each call returns a new BeanSerializer built on typeDesc; mechType is ignored.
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
        // Each call returns a new BeanDeserializer built on typeDesc that fills a fresh instance
        // through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
