/*
 * Wraps one string as an XML simple type for SOAP exchange through Apache Axis: the value goes out
 * as element text through toString and comes back in through the String constructor. equals and
 * hashCode depend only on that string. The static type description names the XML type that both
 * serializer factories below are bound to.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes;

/**
 * SNILS of a person as text.
 */
public class Snils  implements java.io.Serializable, org.apache.axis.encoding.SimpleType {
    /**
     * May be null: the no-argument constructor leaves it unset, and toString then returns null.
     */
    private java.lang.String _value;

    public Snils() {
    }

    // Simple Types must have a String constructor
    public Snils(java.lang.String _value) {
        this._value = _value;
    }

    // Simple Types must have a toString for serializing the value
    public java.lang.String toString() {
        return _value;
    }


    /**
     * Gets the value of this Snils.
     * 
     * @return value
     */
    public java.lang.String getValue() {
        return _value;
    }

    /**
     * Holds the argument while equals is running, so a nested call on this same object returns at
     * once by identity instead of comparing the value again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Snils)) return false;
        Snils other = (Snils) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null values count as equal; a null value against a set one does not, in either
        // direction.
        _equals = true && 
            ((this._value==null && other.getValue()==null) || 
             (this._value!=null &&
              this._value.equals(other.getValue())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // A null value leaves the result at 1; the value "a", whose String hash is 97, gives 98.
        int _hashCode = 1;
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Snils.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "snils"));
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
