/*
 * Carries the number and issue date of an international passport as a serializable bean, bound to
 * the InternationalPassportType schema type. A shared static TypeDesc lists both elements. The
 * serializer and deserializer factories hand it to Axis bean (de)serializers, which move values
 * through the getters and setters. equals compares both fields by value under the instance lock,
 * with a marker against re-entry. hashCode sums the non-null field hashes, with a matching flag.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Заграничный паспорт.
 */
public class InternationalPassportType  implements java.io.Serializable {
    private String number;

    /**
     * Stored by reference by the constructor and setter. Changing that same Date object later
     * therefore changes this bean's equality and hash.
     */
    private java.util.Date issueDate;

    /**
     * Leaves both fields null; the bean deserializer builds instances this way and then fills them
     * through the setters.
     */
    public InternationalPassportType() {
    }

    public InternationalPassportType(
           String number,
           java.util.Date issueDate) {
           this.number = number;
           this.issueDate = issueDate;
    }


    /**
     * Gets the number value for this InternationalPassportType.
     * 
     * @return number
     */
    public String getNumber() {
        return number;
    }


    /**
     * Sets the number value for this InternationalPassportType.
     * 
     * @param number
     */
    public void setNumber(String number) {
        this.number = number;
    }


    /**
     * Gets the issueDate value for this InternationalPassportType.
     * 
     * @return issueDate
     */
    public java.util.Date getIssueDate() {
        return issueDate;
    }


    /**
     * Sets the issueDate value for this InternationalPassportType.
     * 
     * @param issueDate
     */
    public void setIssueDate(java.util.Date issueDate) {
        this.issueDate = issueDate;
    }

    /**
     * Marks the comparison in progress, so a re-entrant equals call on this instance returns true
     * only for that same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof InternationalPassportType)) return false;
        InternationalPassportType other = (InternationalPassportType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // issueDate is compared with Date.equals, so two dates match only at the same millisecond,
        // not merely on the same calendar day. A null field matches only another null.
        _equals = true && 
            ((this.number==null && other.getNumber()==null) || 
             (this.number!=null &&
              this.number.equals(other.getNumber()))) && 
            ((this.issueDate==null && other.getIssueDate()==null) || 
             (this.issueDate!=null &&
              this.issueDate.equals(other.getIssueDate())));
        // Reset so the next independent comparison is not cut short by the marker.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards against re-entry; a nested call on the same instance returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Begins at 1 and adds each non-null field hash. For example, a null number and a null
        // issueDate give 1.
        int _hashCode = 1;
        if (getNumber() != null) {
            _hashCode += getNumber().hashCode();
        }
        if (getIssueDate() != null) {
            _hashCode += getIssueDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(InternationalPassportType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "InternationalPassportType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("number");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "number"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // No setMinOccurs(0) call here, so number is not marked optional, unlike issueDate below.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("issueDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "issueDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        // Only issueDate may be left out of the XML.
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
        // The arguments only pass through; each call returns a new serializer tied to the shared
        // typeDesc.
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
        // Each call returns a new deserializer that uses typeDesc to map XML element names back to
        // bean fields.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
