/*
 * Holds an address split into ten optional string parts, raw, index, a1 to a5, house, building and
 * flat, and tells Apache Axis how each part maps to an XML element of the same name. Reading goes
 * through the no-argument constructor and the setters, and writing goes through the getters, both
 * driven by the static typeDesc that getSerializer and getDeserializer pass to the Axis bean
 * classes. equals requires all ten fields to match, with null equal only to null, and hashCode
 * sums the non-null fields' hashes, so objects that compare equal hash alike. Both methods keep
 * per-instance guards that stop re-entrant calls from recursing.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Адрес по улице: a1 - регион, a2 - район, a3 - город, a4 - населённый пункт, a5 - улица.
 */
public class AddressByStreetType  implements java.io.Serializable {
    /**
     * Kept beside the split parts; nothing here keeps raw in step with them, so changing a part
     * leaves raw as it was.
     */
    private String raw;

    /**
     * Stored as a string, so any leading zeros are kept as given.
     */
    private String index;

    /**
     * a1 through a5 are independent strings; the class imposes no order or nesting between them,
     * and any may be null while others are set.
     */
    private String a1;

    private String a2;

    private String a3;

    private String a4;

    private String a5;

    /**
     * house, building and flat are strings rather than numbers, so values holding letters or
     * slashes are kept exactly as given.
     */
    private String house;

    private String building;

    private String flat;

    /**
     * Leaves all ten fields null; the bean deserializer relies on it before calling setters for
     * the elements present.
     */
    public AddressByStreetType() {
    }

    /**
     * Parameters follow the field order and the descriptor order; with ten adjacent String
     * parameters the compiler cannot catch two swapped arguments, so the named setters are the
     * less error-prone way to fill an instance.
     */
    public AddressByStreetType(
           String raw,
           String index,
           String a1,
           String a2,
           String a3,
           String a4,
           String a5,
           String house,
           String building,
           String flat) {
           this.raw = raw;
           this.index = index;
           this.a1 = a1;
           this.a2 = a2;
           this.a3 = a3;
           this.a4 = a4;
           this.a5 = a5;
           this.house = house;
           this.building = building;
           this.flat = flat;
    }


    /**
     * Gets the raw value for this AddressByStreetType.
     * 
     * @return raw
     */
    public String getRaw() {
        return raw;
    }


    /**
     * Sets the raw value for this AddressByStreetType.
     * 
     * @param raw
     */
    public void setRaw(String raw) {
        // Setting one part neither clears nor checks the others; the same holds for every setter
        // below.
        this.raw = raw;
    }


    /**
     * Gets the index value for this AddressByStreetType.
     * 
     * @return index
     */
    public String getIndex() {
        return index;
    }


    /**
     * Sets the index value for this AddressByStreetType.
     * 
     * @param index
     */
    public void setIndex(String index) {
        this.index = index;
    }


    /**
     * Gets the a1 value for this AddressByStreetType.
     * 
     * @return a1
     */
    public String getA1() {
        return a1;
    }


    /**
     * Sets the a1 value for this AddressByStreetType.
     * 
     * @param a1
     */
    public void setA1(String a1) {
        this.a1 = a1;
    }


    /**
     * Gets the a2 value for this AddressByStreetType.
     * 
     * @return a2
     */
    public String getA2() {
        return a2;
    }


    /**
     * Sets the a2 value for this AddressByStreetType.
     * 
     * @param a2
     */
    public void setA2(String a2) {
        this.a2 = a2;
    }


    /**
     * Gets the a3 value for this AddressByStreetType.
     * 
     * @return a3
     */
    public String getA3() {
        return a3;
    }


    /**
     * Sets the a3 value for this AddressByStreetType.
     * 
     * @param a3
     */
    public void setA3(String a3) {
        this.a3 = a3;
    }


    /**
     * Gets the a4 value for this AddressByStreetType.
     * 
     * @return a4
     */
    public String getA4() {
        return a4;
    }


    /**
     * Sets the a4 value for this AddressByStreetType.
     * 
     * @param a4
     */
    public void setA4(String a4) {
        this.a4 = a4;
    }


    /**
     * Gets the a5 value for this AddressByStreetType.
     * 
     * @return a5
     */
    public String getA5() {
        return a5;
    }


    /**
     * Sets the a5 value for this AddressByStreetType.
     * 
     * @param a5
     */
    public void setA5(String a5) {
        this.a5 = a5;
    }


    /**
     * Gets the house value for this AddressByStreetType.
     * 
     * @return house
     */
    public String getHouse() {
        return house;
    }


    /**
     * Sets the house value for this AddressByStreetType.
     * 
     * @param house
     */
    public void setHouse(String house) {
        this.house = house;
    }


    /**
     * Gets the building value for this AddressByStreetType.
     * 
     * @return building
     */
    public String getBuilding() {
        return building;
    }


    /**
     * Sets the building value for this AddressByStreetType.
     * 
     * @param building
     */
    public void setBuilding(String building) {
        this.building = building;
    }


    /**
     * Gets the flat value for this AddressByStreetType.
     * 
     * @return flat
     */
    public String getFlat() {
        return flat;
    }


    /**
     * Sets the flat value for this AddressByStreetType.
     * 
     * @param flat
     */
    public void setFlat(String flat) {
        this.flat = flat;
    }

    /**
     * Holds the object being compared while equals runs, null otherwise, so a nested call on this
     * instance can answer by identity.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that two threads comparing the same instance do not overwrite each other's
     * guard value.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AddressByStreetType)) return false;
        AddressByStreetType other = (AddressByStreetType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Only reached from within a comparison already running on this instance; returning
        // identity there breaks a cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Fields are checked in declaration order and the chain stops at the first mismatch; null
        // matches only null, so an address with building null differs from one with building "2"
        // even when all other parts agree.
        _equals = true && 
            ((this.raw==null && other.getRaw()==null) || 
             (this.raw!=null &&
              this.raw.equals(other.getRaw()))) && 
            ((this.index==null && other.getIndex()==null) || 
             (this.index!=null &&
              this.index.equals(other.getIndex()))) && 
            ((this.a1==null && other.getA1()==null) || 
             (this.a1!=null &&
              this.a1.equals(other.getA1()))) && 
            ((this.a2==null && other.getA2()==null) || 
             (this.a2!=null &&
              this.a2.equals(other.getA2()))) && 
            ((this.a3==null && other.getA3()==null) || 
             (this.a3!=null &&
              this.a3.equals(other.getA3()))) && 
            ((this.a4==null && other.getA4()==null) || 
             (this.a4!=null &&
              this.a4.equals(other.getA4()))) && 
            ((this.a5==null && other.getA5()==null) || 
             (this.a5!=null &&
              this.a5.equals(other.getA5()))) && 
            ((this.house==null && other.getHouse()==null) || 
             (this.house!=null &&
              this.house.equals(other.getHouse()))) && 
            ((this.building==null && other.getBuilding()==null) || 
             (this.building!=null &&
              this.building.equals(other.getBuilding()))) && 
            ((this.flat==null && other.getFlat()==null) || 
             (this.flat!=null &&
              this.flat.equals(other.getFlat())));
        // Clearing the guard makes the next top-level comparison check every field again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs; a re-entrant call in that window returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and each non-null part's hash: house "7" and flat "7" with the rest null give 1 +
        // 55 + 55 = 111, and an address with the same values in different fields can hash alike,
        // which equals then separates.
        int _hashCode = 1;
        if (getRaw() != null) {
            _hashCode += getRaw().hashCode();
        }
        if (getIndex() != null) {
            _hashCode += getIndex().hashCode();
        }
        if (getA1() != null) {
            _hashCode += getA1().hashCode();
        }
        if (getA2() != null) {
            _hashCode += getA2().hashCode();
        }
        if (getA3() != null) {
            _hashCode += getA3().hashCode();
        }
        if (getA4() != null) {
            _hashCode += getA4().hashCode();
        }
        if (getA5() != null) {
            _hashCode += getA5().hashCode();
        }
        if (getHouse() != null) {
            _hashCode += getHouse().hashCode();
        }
        if (getBuilding() != null) {
            _hashCode += getBuilding().hashCode();
        }
        if (getFlat() != null) {
            _hashCode += getFlat().hashCode();
        }
        // Reset so later calls compute the full sum again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AddressByStreetType.class, true);

    static {
        // Names the schema type this class maps to; the ten element names below share its
        // namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressByStreetType"));
        // Each part gets one descriptor linking the Java field name to an element of the same
        // name, typed as xsd:string.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("raw");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "raw"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 makes the element optional, so a missing element leaves the field null after
        // reading.
        elemField.setMinOccurs(0);
        // nillable false: an explicit nil marker is not used for this element.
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
        // a1 through a5 are declared the same way as raw and index, each an optional non-nillable
        // string.
        elemField.setFieldName("a1");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "a1"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("a2");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "a2"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("a3");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "a3"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("a4");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "a4"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("a5");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "a5"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // house, building and flat follow the same optional string pattern as the parts above.
        elemField.setFieldName("house");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "house"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("building");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "building"));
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
        // Tenth and last descriptor; the list now names every field of the class.
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // One static descriptor shared by every instance; changes to it alter how all street
        // addresses are mapped.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new bean serializer per call, bound to the static typeDesc so each part is
        // written under its declared element name.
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
        // Reading counterpart of getSerializer, using the same typeDesc to match incoming elements
        // to setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
