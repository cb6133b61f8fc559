/*
 * Models a fixed set of request-type texts as a type-safe enumeration. Each of the nine public
 * constants is built once during class initialisation, and its constructor files it in the static
 * _table_ under its text. fromValue and fromString look instances up in that table, equals
 * compares by identity, and readResolve maps a Java-deserialized copy back to the registered
 * instance so the identity test keeps working. Axis enum serializers and the typeDesc metadata
 * carry the text under the dicErsRequestTypes XML type.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes;

/**
 * Types of the asynchronous ERS requests whose result is read by getResultById.
 */
public class DicErsRequestTypes implements java.io.Serializable {
    private java.lang.String _value_;
    /**
     * Must be initialised before the value constants below, because their constructors write into
     * it during class initialisation; it maps each text to its single registered instance.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    public DicErsRequestTypes(java.lang.String value) {
        _value_ = value;
        // Registration happens in the constructor, so any further instance built with an existing
        // text replaces that text's entry.
        _table_.put(_value_,this);
    }

    public static final java.lang.String _value1 = "GTW-ERS-CREATE-ERS";
    public static final java.lang.String _value2 = "GTW-ERS-PUT-TICKET1";
    public static final java.lang.String _value3 = "GTW-ERS-PUT-TICKET2";
    public static final java.lang.String _value4 = "GTW-ERS-PUT-TICKET3";
    public static final java.lang.String _value5 = "GTW-ERS-TICKETS-PAY";
    public static final java.lang.String _value6 = "GTW-ERS-REGISTER-CHILD-ERS";
    public static final java.lang.String _value7 = "GTW-ERS-REGISTER-OBSTETRIC-STATUS";
    public static final java.lang.String _value8 = "GTW-ERS-PUT-VISIT-INFO";
    public static final java.lang.String _value9 = "GTW-ERS-PUT-TICKET1-EXTRA";
    public static final DicErsRequestTypes value1 = new DicErsRequestTypes(_value1);
    public static final DicErsRequestTypes value2 = new DicErsRequestTypes(_value2);
    public static final DicErsRequestTypes value3 = new DicErsRequestTypes(_value3);
    public static final DicErsRequestTypes value4 = new DicErsRequestTypes(_value4);
    public static final DicErsRequestTypes value5 = new DicErsRequestTypes(_value5);
    public static final DicErsRequestTypes value6 = new DicErsRequestTypes(_value6);
    public static final DicErsRequestTypes value7 = new DicErsRequestTypes(_value7);
    public static final DicErsRequestTypes value8 = new DicErsRequestTypes(_value8);
    public static final DicErsRequestTypes value9 = new DicErsRequestTypes(_value9);
    public java.lang.String getValue() { return _value_;}
    /**
     * Lookup is by exact, case-sensitive text: "GTW-ERS-TICKETS-PAY" returns value5, while
     * lowercase or unknown text throws IllegalArgumentException with no message.
     */
    public static DicErsRequestTypes fromValue(java.lang.String value)
          throws java.lang.IllegalArgumentException {
        DicErsRequestTypes enumeration = (DicErsRequestTypes)
            _table_.get(value);
        if (enumeration==null) throw new java.lang.IllegalArgumentException();
        return enumeration;
    }
    public static DicErsRequestTypes fromString(java.lang.String value)
          throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity suffices because lookups and readResolve return the registered instance, and
     * hashCode derives from the text, so equal instances hash alike.
     */
    public boolean equals(java.lang.Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public java.lang.String toString() { return _value_;}
    /**
     * Throws IllegalArgumentException if the text has no registered instance.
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
        new org.apache.axis.description.TypeDesc(DicErsRequestTypes.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicErsRequestTypes"));
    }
    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
