/*
 * Bean holding one optional string, described to Axis as the complex type nullableString with a
 * single child element stringValue. The static block builds the element metadata that the bean
 * serializer and deserializer use to map that element to the stringValue property through its
 * getter and setter. equals and hashCode treat null as a value in its own right, so two empty
 * instances are equal and hash alike.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes;

/**
 * A string that may be sent as xsi:nil.
 */
public class NullableString  implements java.io.Serializable {
    /**
     * Null after the no-argument constructor.
     */
    private java.lang.String stringValue;

    public NullableString() {
    }

    public NullableString(
           java.lang.String stringValue) {
           this.stringValue = stringValue;
    }


    /**
     * Gets the stringValue value for this NullableString.
     * 
     * @return stringValue
     */
    public java.lang.String getStringValue() {
        return stringValue;
    }


    /**
     * Sets the stringValue value for this NullableString.
     * 
     * @param stringValue
     */
    public void setStringValue(java.lang.String stringValue) {
        // Any string is stored as given, including null and empty text.
        this.stringValue = stringValue;
    }

    /**
     * Non-null only during an equals call, where it holds the object under comparison so a
     * re-entrant call can stop early.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NullableString)) return false;
        NullableString other = (NullableString) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call answers true only for that same object reference, and false otherwise.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both null counts as equal, while null against "" does not: new NullableString() equals
        // new NullableString(null), but not new NullableString(""). The match is exact and
        // case-sensitive.
        _equals = true && 
            ((this.stringValue==null && other.getStringValue()==null) || 
             (this.stringValue!=null &&
              this.stringValue.equals(other.getStringValue())));
        // Reset so later comparisons run in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant hashCode call returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // A null string leaves the hash at 1. "a" hashes to 1 + 97 = 98.
        if (getStringValue() != null) {
            _hashCode += getStringValue().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NullableString.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // Must match the property name so the bean serializer can reach getStringValue and
        // setStringValue.
        elemField.setFieldName("stringValue");
        // The empty namespace makes the element unqualified in the XML.
        elemField.setXmlName(new javax.xml.namespace.QName("", "stringValue"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets the element be left out, and nillable lets it be sent as xsi:nil, so a
        // null stringValue can be represented either way.
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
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
        // mechType is not consulted, and each call builds a new BeanSerializer from the shared
        // descriptor.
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
        // The deserializer uses the same element metadata to fill stringValue from the stringValue
        // child element.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
