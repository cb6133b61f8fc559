/*
 * Typesafe enumeration of three string codes, "0", "1" and "2", built the same way as
 * CategoryType. Each constant registers itself in a static map, fromValue looks codes up there,
 * and identity equality holds because readResolve maps deserialized copies back to the registered
 * constants.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

public class CategoryTypeWPD implements java.io.Serializable {
    private String _value_;
    /**
     * This map must stay above the constants, since their constructors put into it during class
     * initialization.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected CategoryTypeWPD(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _value1 = "0";
    public static final String _value2 = "1";
    public static final String _value3 = "2";
    public static final CategoryTypeWPD value1 = new CategoryTypeWPD(_value1);
    public static final CategoryTypeWPD value2 = new CategoryTypeWPD(_value2);
    public static final CategoryTypeWPD value3 = new CategoryTypeWPD(_value3);
    public String getValue() { return _value_;}
    /**
     * Exact-match lookup: fromValue("2") returns value3, while "3" or null makes the method throw
     * IllegalArgumentException.
     */
    public static CategoryTypeWPD fromValue(String value)
          throws IllegalArgumentException {
        CategoryTypeWPD enumeration = (CategoryTypeWPD)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static CategoryTypeWPD fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the registered instance instead of the deserialized copy, so equality by identity
     * still works after Java serialization.
     */
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CategoryTypeWPD.class);

    static {
        // Maps the class to the CategoryTypeWPD XML type for Axis.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "CategoryTypeWPD"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
