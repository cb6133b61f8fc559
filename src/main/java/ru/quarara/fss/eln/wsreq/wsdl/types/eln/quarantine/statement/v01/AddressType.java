/*
 * Holds an address in one of two nested forms, a street-level AddressByStreetType and a
 * house-level AddressByHouseType, and maps each to an XML element for Apache Axis. Both parts are
 * optional, and nothing in the class requires exactly one of them, so both or neither may be set.
 * equals and hashCode delegate to the nested objects' own methods, so their results follow those
 * classes' field-by-field rules.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Адрес.
 */
public class AddressType  implements java.io.Serializable {
    /**
     * May be null; nothing stops byStreet and byHouse being set together or both left null.
     */
    private AddressByStreetType byStreet;

    private AddressByHouseType byHouse;

    public AddressType() {
    }

    /**
     * Stores both references as given; the nested objects are shared, not copied, so later changes
     * to them show through here.
     */
    public AddressType(
           AddressByStreetType byStreet,
           AddressByHouseType byHouse) {
           this.byStreet = byStreet;
           this.byHouse = byHouse;
    }


    /**
     * Gets the byStreet value for this AddressType.
     * 
     * @return byStreet
     */
    public AddressByStreetType getByStreet() {
        return byStreet;
    }


    /**
     * Sets the byStreet value for this AddressType.
     * 
     * @param byStreet
     */
    public void setByStreet(AddressByStreetType byStreet) {
        this.byStreet = byStreet;
    }


    /**
     * Gets the byHouse value for this AddressType.
     * 
     * @return byHouse
     */
    public AddressByHouseType getByHouse() {
        return byHouse;
    }


    /**
     * Sets the byHouse value for this AddressType.
     * 
     * @param byHouse
     */
    public void setByHouse(AddressByHouseType byHouse) {
        this.byHouse = byHouse;
    }

    /**
     * Guard for re-entrant equals calls; it matters here because the comparison descends into the
     * nested address objects, each with its own guard.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so concurrent comparisons on one instance do not share the guard.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AddressType)) return false;
        AddressType other = (AddressType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Within a comparison already running on this instance, answer by identity to stop a
        // cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Delegates to AddressByStreetType.equals and AddressByHouseType.equals; null matches only
        // null, so a street form set here against a null one makes the addresses differ.
        _equals = true && 
            ((this.byStreet==null && other.getByStreet()==null) || 
             (this.byStreet!=null &&
              this.byStreet.equals(other.getByStreet()))) && 
            ((this.byHouse==null && other.getByHouse()==null) || 
             (this.byHouse!=null &&
              this.byHouse.equals(other.getByHouse())));
        // Clearing the guard lets the next top-level call compare the nested parts again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs, so a re-entrant call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and each nested hash: both parts null give 1, and byHouse with only raw "a" set
        // has hash 98, giving 1 + 98 = 99.
        int _hashCode = 1;
        if (getByStreet() != null) {
            _hashCode += getByStreet().hashCode();
        }
        if (getByHouse() != null) {
            _hashCode += getByHouse().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AddressType.class, true);

    static {
        // Names the schema type; the two elements below share its namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("byStreet");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "byStreet"));
        // The element type is the nested street address schema type rather than a simple xsd type,
        // so the value is written as a structured element.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressByStreetType"));
        // Optional: a missing element leaves byStreet null.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("byHouse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "byHouse"));
        // House-level counterpart, again a structured element typed by the nested schema type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressByHouseType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Shared static descriptor that Axis reads for every instance.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // New bean serializer per call, bound to the static typeDesc that names both nested
        // elements.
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
        // Reads with the same typeDesc, setting byStreet and byHouse for whichever elements are
        // present.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
