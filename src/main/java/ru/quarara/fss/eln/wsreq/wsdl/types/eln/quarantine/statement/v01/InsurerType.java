/*
 * Holds an insurer's name and an integer flag as a serializable bean, and maps both to optional
 * XML elements of the InsurerType schema type in the quarantine statement namespace. The static
 * block fills one TypeDesc that all instances share. The two factory methods pass that description
 * to Axis bean serializers and deserializers, which read and write the fields through the getters
 * and setters. equals and hashCode compare and hash both fields by value, and each uses a
 * per-instance marker, held under the instance lock, to cut off re-entrant calls.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Страхователь.
 */
public class InsurerType  implements java.io.Serializable {
    private String name;

    /**
     * Typed as BigInteger because the element is xsd:integer, which has no fixed size; null stands
     * for an absent element.
     */
    private java.math.BigInteger emplFlag;

    /**
     * Leaves both fields null; the bean deserializer creates instances this way and then fills
     * them through the setters.
     */
    public InsurerType() {
    }

    public InsurerType(
           String name,
           java.math.BigInteger emplFlag) {
           this.name = name;
           this.emplFlag = emplFlag;
    }


    /**
     * Gets the name value for this InsurerType.
     * 
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name value for this InsurerType.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * Gets the emplFlag value for this InsurerType.
     * 
     * @return emplFlag
     */
    public java.math.BigInteger getEmplFlag() {
        return emplFlag;
    }


    /**
     * Sets the emplFlag value for this InsurerType.
     * 
     * @param emplFlag
     */
    public void setEmplFlag(java.math.BigInteger emplFlag) {
        this.emplFlag = emplFlag;
    }

    /**
     * While equals runs, this holds the object being compared. A re-entrant call on this instance,
     * such as one coming back through a cycle of beans, then returns true only for that same
     * object and does not recurse again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof InsurerType)) return false;
        InsurerType other = (InsurerType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field pair matches when both sides are null, or when this side is non-null and equals
        // the other side's getter value. For example, name "A" against null is unequal, and null
        // against null is equal.
        _equals = true && 
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) && 
            ((this.emplFlag==null && other.getEmplFlag()==null) || 
             (this.emplFlag!=null &&
              this.emplFlag.equals(other.getEmplFlag())));
        // Clearing the marker before returning lets the next, separate call do a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call on the same instance returns 0 and does not
     * recurse.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, wrapping on int overflow. For
        // example, name "A" (hash 65) with a null emplFlag gives 1 + 65 = 66.
        int _hashCode = 1;
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getEmplFlag() != null) {
            _hashCode += getEmplFlag().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(InsurerType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "InsurerType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("name");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "name"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 makes the element optional. Because nillable is false, a missing value is
        // shown by leaving the element out, not by an xsi:nil element.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emplFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "emplFlag"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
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
        // mechType and the other arguments only pass through. Each call builds a new serializer
        // bound to the shared typeDesc.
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
