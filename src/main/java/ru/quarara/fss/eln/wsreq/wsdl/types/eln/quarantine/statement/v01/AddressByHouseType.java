/*
 * Holds a house-level address as three optional strings, raw, index and flat, and describes to
 * Apache Axis how they map to XML elements. Axis builds its serializer and deserializer from the
 * static typeDesc, then reads and writes the fields through the bean getters and setters. equals
 * and hashCode compare and hash the three strings, each with its own per-instance guard against
 * re-entrant calls.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Адрес по дому.
 */
public class AddressByHouseType  implements java.io.Serializable {
    /**
     * Any of the three fields may stay null: each element is marked optional below, so a missing
     * element leaves its field unset after reading.
     */
    private String raw;

    private String index;

    private String flat;

    /**
     * Needed by the bean deserializer, which creates an empty instance and then fills it through
     * the setters.
     */
    public AddressByHouseType() {
    }

    /**
     * Takes the three values as given, with no checks; any of them may be null.
     */
    public AddressByHouseType(
           String raw,
           String index,
           String flat) {
           this.raw = raw;
           this.index = index;
           this.flat = flat;
    }


    /**
     * Gets the raw value for this AddressByHouseType.
     * 
     * @return raw
     */
    public String getRaw() {
        return raw;
    }


    /**
     * Sets the raw value for this AddressByHouseType.
     * 
     * @param raw
     */
    public void setRaw(String raw) {
        this.raw = raw;
    }


    /**
     * Gets the index value for this AddressByHouseType.
     * 
     * @return index
     */
    public String getIndex() {
        return index;
    }


    /**
     * Sets the index value for this AddressByHouseType.
     * 
     * @param index
     */
    public void setIndex(String index) {
        this.index = index;
    }


    /**
     * Gets the flat value for this AddressByHouseType.
     * 
     * @return flat
     */
    public String getFlat() {
        return flat;
    }


    /**
     * Sets the flat value for this AddressByHouseType.
     * 
     * @param flat
     */
    public void setFlat(String flat) {
        this.flat = flat;
    }

    /**
     * Set to the object under comparison while equals runs; a nested call on this instance returns
     * by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so concurrent calls on one instance do not share or clobber the guard.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AddressByHouseType)) return false;
        AddressByHouseType other = (AddressByHouseType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only during a comparison already under way on this instance, where answering by
        // identity ends a cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Null matches only null, so an address with flat "5" differs from one whose flat is null
        // even when raw and index agree.
        _equals = true && 
            ((this.raw==null && other.getRaw()==null) || 
             (this.raw!=null &&
              this.raw.equals(other.getRaw()))) && 
            ((this.index==null && other.getIndex()==null) || 
             (this.index!=null &&
              this.index.equals(other.getIndex()))) && 
            ((this.flat==null && other.getFlat()==null) || 
             (this.flat!=null &&
              this.flat.equals(other.getFlat())));
        // Clearing the guard lets the next comparison check fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set only while hashCode runs, so a re-entrant call returns 0 instead of looping.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and each non-null field's hash: raw null, index "1" and flat "1" give 1 + 49 + 49
        // = 99, and swapping index with flat gives the same sum, which equals then tells apart.
        int _hashCode = 1;
        if (getRaw() != null) {
            _hashCode += getRaw().hashCode();
        }
        if (getIndex() != null) {
            _hashCode += getIndex().hashCode();
        }
        if (getFlat() != null) {
            _hashCode += getFlat().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AddressByHouseType.class, true);

    static {
        // Names the schema type; the element names below use the same namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressByHouseType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("raw");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "raw"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 makes the element optional, and nillable false means an explicit nil marker
        // is not used for it.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("index");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "index"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("flat");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "flat"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Third and last descriptor; the list now covers raw, index and flat.
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Shared static descriptor read by Axis for every instance of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // New serializer per call, bound to the static typeDesc so the output uses the element
        // names and types declared above.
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
        // Reads incoming XML with the same typeDesc, calling the setters for each element present.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
