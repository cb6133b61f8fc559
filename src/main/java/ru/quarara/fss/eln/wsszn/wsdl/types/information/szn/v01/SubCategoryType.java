/*
 * Represents a closed set of ten string codes, "1" to "10", as shared constant instances that
 * Apache Axis reads and writes as the SubCategoryType XML type. Each constructor call registers
 * its instance in a static map keyed by code. fromValue and fromString look codes up in that map,
 * and readResolve sends Java deserialization through the same lookup. This keeps the registered
 * constants in use, which is what lets equals compare by identity.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Axis enumeration of subcategory codes "1" to "10"; instances are unique per value, as in
 * CategoryType.
 */
public class SubCategoryType implements java.io.Serializable {
    private java.lang.String _value_;
    /**
     * Filled only by the constructor. Because it is declared above the constants, it already
     * exists when they are created; a second instance with an existing code would replace that
     * code's entry.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected SubCategoryType(java.lang.String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final java.lang.String _value1 = "1";
    public static final java.lang.String _value2 = "2";
    public static final java.lang.String _value3 = "3";
    public static final java.lang.String _value4 = "4";
    public static final java.lang.String _value5 = "5";
    public static final java.lang.String _value6 = "6";
    public static final java.lang.String _value7 = "7";
    public static final java.lang.String _value8 = "8";
    public static final java.lang.String _value9 = "9";
    public static final java.lang.String _value10 = "10";
    /**
     * These must stay below _table_. If they ran first, the constructor would call put on a null
     * map.
     */
    public static final SubCategoryType value1 = new SubCategoryType(_value1);
    public static final SubCategoryType value2 = new SubCategoryType(_value2);
    public static final SubCategoryType value3 = new SubCategoryType(_value3);
    public static final SubCategoryType value4 = new SubCategoryType(_value4);
    public static final SubCategoryType value5 = new SubCategoryType(_value5);
    public static final SubCategoryType value6 = new SubCategoryType(_value6);
    public static final SubCategoryType value7 = new SubCategoryType(_value7);
    public static final SubCategoryType value8 = new SubCategoryType(_value8);
    public static final SubCategoryType value9 = new SubCategoryType(_value9);
    public static final SubCategoryType value10 = new SubCategoryType(_value10);
    public java.lang.String getValue() { return _value_;}
    /**
     * Exact, case-sensitive HashMap lookup: "3" returns value3, while "03", " 3", "11" or null
     * find nothing and throw an IllegalArgumentException with no message.
     */
    public static SubCategoryType fromValue(java.lang.String value)
          throws java.lang.IllegalArgumentException {
        SubCategoryType enumeration = (SubCategoryType)
            _table_.get(value);
        if (enumeration==null) throw new java.lang.IllegalArgumentException();
        return enumeration;
    }
    public static SubCategoryType fromString(java.lang.String value)
          throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity comparison relies on codes always being resolved through _table_ to the registered
     * constants.
     */
    public boolean equals(java.lang.Object obj) {return (obj == this);}
    /**
     * Hashes the code string, so the constant for a given code always yields the same hash.
     */
    public int hashCode() { return toString().hashCode();}
    public java.lang.String toString() { return _value_;}
    /**
     * On Java deserialization, replaces the fresh copy with the registered constant for its code;
     * an unknown code throws IllegalArgumentException.
     */
    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SubCategoryType.class);

    static {
        // Only the XML type name is set, since an enumeration has no element fields to describe.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "SubCategoryType"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
