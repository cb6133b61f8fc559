/*
 * Defines a closed set of three request statuses as shared singleton objects instead of a Java
 * enum. Each constant registers itself by its string in a static map as it is constructed.
 * fromValue and fromString look names up in that map. Equality is by identity, and readResolve
 * maps deserialized copies back to the shared constants. The Axis enum serializer factories are
 * bound to the XML type dicRequestStatus.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes;

/**
 * Processing status of a request.
 */
public class DicRequestStatus implements java.io.Serializable {
    private java.lang.String _value_;
    /**
     * Must stay declared above the constants. Static initializers run in text order and the
     * constructor writes into this map, so moving it below would leave it null when the first
     * constant is built.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected DicRequestStatus(java.lang.String value) {
        _value_ = value;
        // Building another instance with the same string replaces the earlier map entry.
        _table_.put(_value_,this);
    }

    public static final java.lang.String _REGISTERED = "REGISTERED";
    public static final java.lang.String _PROCESSED = "PROCESSED";
    public static final java.lang.String _PROCESSING_ERROR = "PROCESSING_ERROR";
    /**
     * Exactly three instances are created here, one per string constant above.
     */
    public static final DicRequestStatus REGISTERED = new DicRequestStatus(_REGISTERED);
    public static final DicRequestStatus PROCESSED = new DicRequestStatus(_PROCESSED);
    public static final DicRequestStatus PROCESSING_ERROR = new DicRequestStatus(_PROCESSING_ERROR);
    public java.lang.String getValue() { return _value_;}
    public static DicRequestStatus fromValue(java.lang.String value)
          throws java.lang.IllegalArgumentException {
        DicRequestStatus enumeration = (DicRequestStatus)
            _table_.get(value);
        // Any other string throws IllegalArgumentException with no message, including null, empty
        // text or "registered" in lower case.
        if (enumeration==null) throw new java.lang.IllegalArgumentException();
        return enumeration;
    }
    public static DicRequestStatus fromString(java.lang.String value)
          throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity is enough because each status exists once. readResolve keeps this true after Java
     * deserialization.
     */
    public boolean equals(java.lang.Object obj) {return (obj == this);}
    /**
     * Hashes the status string, so PROCESSED always hashes as "PROCESSED".hashCode().
     */
    public int hashCode() { return toString().hashCode();}
    public java.lang.String toString() { return _value_;}
    /**
     * Replaces the freshly deserialized object with the registered constant that has the same
     * string.
     */
    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored, and a new EnumSerializer is built for each call.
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
        new org.apache.axis.description.TypeDesc(DicRequestStatus.class);

    static {
        // Runs after the constants exist, because it sits later in the text.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicRequestStatus"));
    }
    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
