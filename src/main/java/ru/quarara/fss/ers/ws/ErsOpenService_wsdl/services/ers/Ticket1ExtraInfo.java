/*
 * Carries an ERS number and a creation date as a serializable bean that Apache Axis maps to the
 * ticket1ExtraInfo XML type. Both are optional elements. Here the date is plain text of type
 * xsd:string, so no date format is checked, and it is compared and hashed as characters. Besides
 * the no-argument constructor used by deserialization, a second constructor sets both fields at
 * once. The static block builds the shared TypeDesc that the serializer factories use.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Data of an extra ticket 1.
 */
public class Ticket1ExtraInfo  implements java.io.Serializable {
    private java.math.BigInteger ersNumber;

    /**
     * A String, so two texts that name the same day in different forms are unequal.
     */
    private java.lang.String createDate;

    public Ticket1ExtraInfo() {
    }

    /**
     * Stores both values as given; either may be null, since both elements are optional.
     */
    public Ticket1ExtraInfo(
           java.math.BigInteger ersNumber,
           java.lang.String createDate) {
           this.ersNumber = ersNumber;
           this.createDate = createDate;
    }


    /**
     * Gets the ersNumber value for this Ticket1ExtraInfo.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this Ticket1ExtraInfo.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the createDate value for this Ticket1ExtraInfo.
     * 
     * @return createDate
     */
    public java.lang.String getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this Ticket1ExtraInfo.
     * 
     * @param createDate
     */
    public void setCreateDate(java.lang.String createDate) {
        this.createDate = createDate;
    }

    /**
     * Records the object under comparison so a cycle that calls equals again on this instance
     * returns at once.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Ticket1ExtraInfo)) return false;
        Ticket1ExtraInfo other = (Ticket1ExtraInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // On re-entry, equal only when the nested call compares against the same object as the
            // outer call.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both fields must match, each either null on both sides or equal by value.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.createDate==null && other.getCreateDate()==null) || 
             (this.createDate!=null &&
              this.createDate.equals(other.getCreateDate())));
        // Clears the guard after the comparison so the next call is not taken for re-entry.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards hashCode against re-entry, which yields 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // E.g. ersNumber 5 (hash 5) and createDate "a" (hash 97) give 1 + 5 + 97 = 103.
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getCreateDate() != null) {
            _hashCode += getCreateDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket1ExtraInfo.class, true);

    static {
        // Runs after the typeDesc initializer above, so typeDesc is never null here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1ExtraInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "createDate"));
        // Declared as an XML string, which matches the String field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // mechType is unused, and each call returns a new BeanSerializer built on the shared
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
        // Returns a new BeanDeserializer that uses typeDesc to map elements to setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
