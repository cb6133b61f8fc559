/*
 * Keeps a payment-order status as an int that Axis treats as the simple type
 * dicPaymentOrderStatus, written and read as element text. The String constructor turns incoming
 * text into the int, and toString produces the outgoing text. Two instances are equal exactly when
 * their ints match, and the hash is derived from the same int. The static descriptor registered at
 * load time feeds both serializer factories.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes;

/**
 * Payment order status code.
 */
public class DicPaymentOrderStatus  implements java.io.Serializable, org.apache.axis.encoding.SimpleType {
    /**
     * 0 after the no-argument constructor.
     */
    private int _value;

    public DicPaymentOrderStatus() {
    }

    public DicPaymentOrderStatus(int _value) {
        this._value = _value;
    }
    // Simple Types must have a String constructor
    public DicPaymentOrderStatus(java.lang.String _value) {
        // Accepts only decimal integer text: "10" gives 10, while "1.0", "ten", empty text or null
        // throws NumberFormatException. "0010" parses to 10 and serializes back as "10".
        this._value = java.lang.Integer.parseInt(_value);
    }

    // Simple Types must have a toString for serializing the value
    public java.lang.String toString() {
        return java.lang.String.valueOf(_value);
    }


    /**
     * Gets the value of this DicPaymentOrderStatus.
     * 
     * @return value
     */
    public int getValue() {
        return _value;
    }

    /**
     * Remembers the argument during an equals call so that a re-entrant call on this instance
     * returns without comparing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DicPaymentOrderStatus)) return false;
        DicPaymentOrderStatus other = (DicPaymentOrderStatus) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // In a nested call, the result is true only if the same reference is passed again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            this._value == other.getValue();
        // Cleared on the way out, ready for the next comparison.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A hashCode call re-entered during hashing returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // The hash is the code plus 1, so status 4 hashes to 5 and status 0 hashes to 1. The sum
        // wraps past Integer.MAX_VALUE.
        _hashCode += getValue();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DicPaymentOrderStatus.class, true);

    static {
        // Set once when the class loads. Both factories below hand this descriptor to Axis with
        // their serializers.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicPaymentOrderStatus"));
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
        // mechType has no effect, and every call yields a new SimpleSerializer.
        return 
          new  org.apache.axis.encoding.ser.SimpleSerializer(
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
          new  org.apache.axis.encoding.ser.SimpleDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
