/*
 * Models a closed set of category codes as a typesafe enumeration of strings for the Axis SOAP
 * binding. Each public constant registers itself in a shared static map when the class loads, and
 * fromValue looks codes up there. Java serialization and the Axis enum serializers work through
 * these instances, so each code has exactly one instance. Equality is by identity, which holds
 * only because every instance is created once here and deserialization is redirected to that
 * instance.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

public class CategoryType implements java.io.Serializable {
    /**
     * This is the wire value of the constant and also the key under which the constant is stored
     * in _table_.
     */
    private String _value_;
    /**
     * Maps each code to its instance. It must stay declared and initialized above the constants,
     * because static initializers run in textual order and the constructor puts into this map;
     * moved below them, class initialization would fail on a null map.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected CategoryType(String value) {
        // Protected, so new instances come only from this class, its package or subclasses;
        // creating one replaces any earlier entry with the same code in _table_.
        _value_ = value;
        _table_.put(_value_,this);
    }

    /**
     * The string codes run from "0" to "54", so each _valueN holds N minus one; for example
     * _value4 is "3".
     */
    public static final String _value1 = "0";
    public static final String _value2 = "1";
    public static final String _value3 = "2";
    public static final String _value4 = "3";
    public static final String _value5 = "4";
    public static final String _value6 = "5";
    public static final String _value7 = "6";
    public static final String _value8 = "7";
    public static final String _value9 = "8";
    public static final String _value10 = "9";
    public static final String _value11 = "10";
    public static final String _value12 = "11";
    public static final String _value13 = "12";
    public static final String _value14 = "13";
    public static final String _value15 = "14";
    public static final String _value16 = "15";
    public static final String _value17 = "16";
    public static final String _value18 = "17";
    public static final String _value19 = "18";
    public static final String _value20 = "19";
    public static final String _value21 = "20";
    public static final String _value22 = "21";
    public static final String _value23 = "22";
    public static final String _value24 = "23";
    public static final String _value25 = "24";
    public static final String _value26 = "25";
    public static final String _value27 = "26";
    public static final String _value28 = "27";
    public static final String _value29 = "28";
    public static final String _value30 = "29";
    public static final String _value31 = "30";
    public static final String _value32 = "31";
    public static final String _value33 = "32";
    public static final String _value34 = "33";
    public static final String _value35 = "34";
    public static final String _value36 = "35";
    public static final String _value37 = "36";
    public static final String _value38 = "37";
    public static final String _value39 = "38";
    public static final String _value40 = "39";
    public static final String _value41 = "40";
    public static final String _value42 = "41";
    public static final String _value43 = "42";
    public static final String _value44 = "43";
    public static final String _value45 = "44";
    public static final String _value46 = "45";
    public static final String _value47 = "46";
    public static final String _value48 = "47";
    public static final String _value49 = "48";
    public static final String _value50 = "49";
    public static final String _value51 = "50";
    public static final String _value52 = "51";
    public static final String _value53 = "52";
    public static final String _value54 = "53";
    public static final String _value55 = "54";
    /**
     * Fifty-five instances are created here in order, one per code. Creating them fills _table_
     * during class initialization, which any first call to fromValue triggers before the lookup
     * runs.
     */
    public static final CategoryType value1 = new CategoryType(_value1);
    public static final CategoryType value2 = new CategoryType(_value2);
    public static final CategoryType value3 = new CategoryType(_value3);
    public static final CategoryType value4 = new CategoryType(_value4);
    public static final CategoryType value5 = new CategoryType(_value5);
    public static final CategoryType value6 = new CategoryType(_value6);
    public static final CategoryType value7 = new CategoryType(_value7);
    public static final CategoryType value8 = new CategoryType(_value8);
    public static final CategoryType value9 = new CategoryType(_value9);
    public static final CategoryType value10 = new CategoryType(_value10);
    public static final CategoryType value11 = new CategoryType(_value11);
    public static final CategoryType value12 = new CategoryType(_value12);
    public static final CategoryType value13 = new CategoryType(_value13);
    public static final CategoryType value14 = new CategoryType(_value14);
    public static final CategoryType value15 = new CategoryType(_value15);
    public static final CategoryType value16 = new CategoryType(_value16);
    public static final CategoryType value17 = new CategoryType(_value17);
    public static final CategoryType value18 = new CategoryType(_value18);
    public static final CategoryType value19 = new CategoryType(_value19);
    public static final CategoryType value20 = new CategoryType(_value20);
    public static final CategoryType value21 = new CategoryType(_value21);
    public static final CategoryType value22 = new CategoryType(_value22);
    public static final CategoryType value23 = new CategoryType(_value23);
    public static final CategoryType value24 = new CategoryType(_value24);
    public static final CategoryType value25 = new CategoryType(_value25);
    public static final CategoryType value26 = new CategoryType(_value26);
    public static final CategoryType value27 = new CategoryType(_value27);
    public static final CategoryType value28 = new CategoryType(_value28);
    public static final CategoryType value29 = new CategoryType(_value29);
    public static final CategoryType value30 = new CategoryType(_value30);
    public static final CategoryType value31 = new CategoryType(_value31);
    public static final CategoryType value32 = new CategoryType(_value32);
    public static final CategoryType value33 = new CategoryType(_value33);
    public static final CategoryType value34 = new CategoryType(_value34);
    public static final CategoryType value35 = new CategoryType(_value35);
    public static final CategoryType value36 = new CategoryType(_value36);
    public static final CategoryType value37 = new CategoryType(_value37);
    public static final CategoryType value38 = new CategoryType(_value38);
    public static final CategoryType value39 = new CategoryType(_value39);
    public static final CategoryType value40 = new CategoryType(_value40);
    public static final CategoryType value41 = new CategoryType(_value41);
    public static final CategoryType value42 = new CategoryType(_value42);
    public static final CategoryType value43 = new CategoryType(_value43);
    public static final CategoryType value44 = new CategoryType(_value44);
    public static final CategoryType value45 = new CategoryType(_value45);
    public static final CategoryType value46 = new CategoryType(_value46);
    public static final CategoryType value47 = new CategoryType(_value47);
    public static final CategoryType value48 = new CategoryType(_value48);
    public static final CategoryType value49 = new CategoryType(_value49);
    public static final CategoryType value50 = new CategoryType(_value50);
    public static final CategoryType value51 = new CategoryType(_value51);
    public static final CategoryType value52 = new CategoryType(_value52);
    public static final CategoryType value53 = new CategoryType(_value53);
    public static final CategoryType value54 = new CategoryType(_value54);
    public static final CategoryType value55 = new CategoryType(_value55);
    /**
     * Returns the code string, the same text toString gives.
     */
    public String getValue() { return _value_;}
    /**
     * Looks up the exact string in _table_: fromValue("3") returns value4, while " 3", "03", an
     * unknown code or null make the method throw an IllegalArgumentException with no message.
     */
    public static CategoryType fromValue(String value)
          throws IllegalArgumentException {
        CategoryType enumeration = (CategoryType)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    /**
     * Alias of fromValue, with identical results and exceptions.
     */
    public static CategoryType fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity comparison is enough because readResolve and fromValue always yield the registered
     * instance for a code.
     */
    public boolean equals(Object obj) {return (obj == this);}
    /**
     * Hashes the code string, which is consistent with identity equality because each code has one
     * instance.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * On Java deserialization, this replaces the new copy with the registered constant for its
     * code so identity equality stays valid; an unknown code makes fromValue throw
     * IllegalArgumentException.
     */
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    /**
     * Axis calls this to get an enum serializer for the given Java class and XML type; mechType is
     * not used.
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    /**
     * Returns the Axis enum deserializer for the given class and XML type; mechType is not used.
     */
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
        new org.apache.axis.description.TypeDesc(CategoryType.class);

    static {
        // Binds the class to the CategoryType XML type in the service's types namespace, which
        // Axis reads through getTypeDesc.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "CategoryType"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
