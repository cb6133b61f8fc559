/*
 * Represents a closed set of five string codes, "1" to "5", as shared constant instances that
 * Apache Axis reads and writes as the SubCategoryTypeWPD XML type. The constructor registers each
 * instance in a static map by code. fromValue, fromString and readResolve all resolve codes
 * through that map, so equality by identity holds for instances obtained that way.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Axis enumeration of subcategory codes "1" to "5"; instances are unique per value, as in
 * CategoryTypeWPD.
 */
public class SubCategoryTypeWPD implements java.io.Serializable {
    private java.lang.String _value_;
    /**
     * Must be initialised before the constants below; the textual order of the static declarations
     * guarantees this.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected SubCategoryTypeWPD(java.lang.String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final java.lang.String _value1 = "1";
    public static final java.lang.String _value2 = "2";
    public static final java.lang.String _value3 = "3";
    public static final java.lang.String _value4 = "4";
    public static final java.lang.String _value5 = "5";
    /**
     * Each constant registers itself in _table_ as it is created, so these five are the only codes
     * fromValue accepts.
     */
    public static final SubCategoryTypeWPD value1 = new SubCategoryTypeWPD(_value1);
    public static final SubCategoryTypeWPD value2 = new SubCategoryTypeWPD(_value2);
    public static final SubCategoryTypeWPD value3 = new SubCategoryTypeWPD(_value3);
    public static final SubCategoryTypeWPD value4 = new SubCategoryTypeWPD(_value4);
    public static final SubCategoryTypeWPD value5 = new SubCategoryTypeWPD(_value5);
    public java.lang.String getValue() { return _value_;}
    /**
     * Looks up the exact string. Codes "6" to "10", padded or differently written strings, and
     * null all throw IllegalArgumentException.
     */
    public static SubCategoryTypeWPD fromValue(java.lang.String value)
          throws java.lang.IllegalArgumentException {
        SubCategoryTypeWPD enumeration = (SubCategoryTypeWPD)
            _table_.get(value);
        if (enumeration==null) throw new java.lang.IllegalArgumentException();
        return enumeration;
    }
    public static SubCategoryTypeWPD fromString(java.lang.String value)
          throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Works only because code lookups return the single registered instance for each code.
     */
    public boolean equals(java.lang.Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public java.lang.String toString() { return _value_;}
    /**
     * Maps a Java-deserialized copy back to its registered constant, so identity equality keeps
     * working after the round trip.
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
        new org.apache.axis.description.TypeDesc(SubCategoryTypeWPD.class);

    static {
        // Registers the XML type name; there are no element fields for an enumeration.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "SubCategoryTypeWPD"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
