/*
 * Reports a bill's status together with zero or more payment orders, as a bean that Apache Axis
 * maps to and from XML. The status is a DicBillStatus and the orders are an array of
 * PaymentOrderInfo. Both are compared by equals and folded into hashCode, the array element by
 * element. The static block maps the array to a paymentOrder element with paymentOrderInfo as the
 * item name.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Status of a bill with its payment orders.
 */
public class BillStatusInfo  implements java.io.Serializable {
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicBillStatus billStatus;

    /**
     * Stored without a copy. A null array and an empty one are different states that equals treats
     * as unequal, though neither adds anything to hashCode.
     */
    private PaymentOrderInfo[] paymentOrder;

    public BillStatusInfo() {
    }


    /**
     * Gets the billStatus value for this BillStatusInfo.
     * 
     * @return billStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicBillStatus getBillStatus() {
        return billStatus;
    }


    /**
     * Sets the billStatus value for this BillStatusInfo.
     * 
     * @param billStatus
     */
    public void setBillStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicBillStatus billStatus) {
        this.billStatus = billStatus;
    }


    /**
     * Gets the paymentOrder value for this BillStatusInfo.
     * 
     * @return paymentOrder
     */
    public PaymentOrderInfo[] getPaymentOrder() {
        return paymentOrder;
    }


    /**
     * Sets the paymentOrder value for this BillStatusInfo.
     * 
     * @param paymentOrder
     */
    public void setPaymentOrder(PaymentOrderInfo[] paymentOrder) {
        // Keeps the caller's array itself, so later writes into it change this object's equals and
        // hashCode.
        this.paymentOrder = paymentOrder;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Rejects null and other types before the cast.
        if (!(obj instanceof BillStatusInfo)) return false;
        BillStatusInfo other = (BillStatusInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The array clause uses Arrays.equals: the lengths must match and each pair of elements
        // must be equal by its own equals, with a null element matching only null.
        _equals = true && 
            ((this.billStatus==null && other.getBillStatus()==null) || 
             (this.billStatus!=null &&
              this.billStatus.equals(other.getBillStatus()))) &&
            ((this.paymentOrder==null && other.getPaymentOrder()==null) || 
             (this.paymentOrder!=null &&
              java.util.Arrays.equals(this.paymentOrder, other.getPaymentOrder())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returns 0 to any call made while this sum is being built.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getBillStatus() != null) {
            _hashCode += getBillStatus().hashCode();
        }
        if (getPaymentOrder() != null) {
            // Walks the array through reflection and adds each element's hash, skipping null
            // elements and nested arrays. For that reason the arrays [x, null] and [x] hash alike,
            // though equals tells them apart.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPaymentOrder());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPaymentOrder(), i);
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
        new org.apache.axis.description.TypeDesc(BillStatusInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billStatusInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("billStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "billStatus"));
        // billStatus takes its XML type from the basetypes namespace, unlike the other types here.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicBillStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentOrder");
        elemField.setXmlName(new javax.xml.namespace.QName("", "paymentOrder"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "paymentOrderInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Marks paymentOrder as an array whose items are written as paymentOrderInfo elements
        // inside it.
        elemField.setItemQName(new javax.xml.namespace.QName("", "paymentOrderInfo"));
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
        // Builds a new BeanSerializer on each call; it writes the array using the item name set
        // above.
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
        // Builds a new BeanDeserializer on each call; it fills the bean through its setters, the
        // paymentOrder array included.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
