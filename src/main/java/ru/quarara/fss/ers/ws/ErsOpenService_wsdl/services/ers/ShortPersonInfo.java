/*
 * Holds a short person record (second name, first name, birth date and a no-data reason code) and
 * maps it to and from XML with Apache Axis. A static TypeDesc lists the four properties as
 * optional, non-nillable elements. getSerializer and getDeserializer build Axis bean
 * (de)serializers around that descriptor, which move values through the getters and setters.
 * equals and hashCode compare and hash the four values, each with a per-instance re-entry flag
 * against cyclic graphs.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Short person data with the reason the rest is concealed.
 */
public class ShortPersonInfo  implements java.io.Serializable {
    /**
     * Typed as NullableString rather than String, so its XML uses the nullableString schema type.
     * Equality and hashing here depend on that class's own equals and hashCode.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString secondName;

    private java.lang.String firstName;

    /**
     * Kept as text and mapped to xsd:string, so this class does no date parsing or format check.
     */
    private java.lang.String birthDate;

    /**
     * Written with the dicNoDataReason schema type and compared through its own equals.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicNoDataReason noDataReason;

    public ShortPersonInfo() {
    }


    /**
     * Gets the secondName value for this ShortPersonInfo.
     * 
     * @return secondName
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getSecondName() {
        return secondName;
    }


    /**
     * Sets the secondName value for this ShortPersonInfo.
     * 
     * @param secondName
     */
    public void setSecondName(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString secondName) {
        this.secondName = secondName;
    }


    /**
     * Gets the firstName value for this ShortPersonInfo.
     * 
     * @return firstName
     */
    public java.lang.String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this ShortPersonInfo.
     * 
     * @param firstName
     */
    public void setFirstName(java.lang.String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the birthDate value for this ShortPersonInfo.
     * 
     * @return birthDate
     */
    public java.lang.String getBirthDate() {
        return birthDate;
    }


    /**
     * Sets the birthDate value for this ShortPersonInfo.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.lang.String birthDate) {
        this.birthDate = birthDate;
    }


    /**
     * Gets the noDataReason value for this ShortPersonInfo.
     * 
     * @return noDataReason
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicNoDataReason getNoDataReason() {
        return noDataReason;
    }


    /**
     * Sets the noDataReason value for this ShortPersonInfo.
     * 
     * @param noDataReason
     */
    public void setNoDataReason(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicNoDataReason noDataReason) {
        this.noDataReason = noDataReason;
    }

    /**
     * Non-null only during an equals run. A nested call that meets this instance again returns an
     * identity check against the stored object, so a cycle ends instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ShortPersonInfo)) return false;
        ShortPersonInfo other = (ShortPersonInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All four fields must match; both null counts as a match and one null as a mismatch.
        // Records that differ only in that one firstName is null and the other empty are not
        // equal, since an empty string is not treated as absent.
        _equals = true && 
            ((this.secondName==null && other.getSecondName()==null) || 
             (this.secondName!=null &&
              this.secondName.equals(other.getSecondName()))) &&
            ((this.firstName==null && other.getFirstName()==null) || 
             (this.firstName!=null &&
              this.firstName.equals(other.getFirstName()))) &&
            ((this.birthDate==null && other.getBirthDate()==null) || 
             (this.birthDate!=null &&
              this.birthDate.equals(other.getBirthDate()))) &&
            ((this.noDataReason==null && other.getNoDataReason()==null) || 
             (this.noDataReason!=null &&
              this.noDataReason.equals(other.getNoDataReason())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards against recursion: a hashCode call that re-enters while the flag is true returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of 1 and each non-null field's hash, so fields left null add nothing. A record with
        // only firstName "a" (hash 97) hashes to 98.
        int _hashCode = 1;
        if (getSecondName() != null) {
            _hashCode += getSecondName().hashCode();
        }
        if (getFirstName() != null) {
            _hashCode += getFirstName().hashCode();
        }
        if (getBirthDate() != null) {
            _hashCode += getBirthDate().hashCode();
        }
        if (getNoDataReason() != null) {
            _hashCode += getNoDataReason().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ShortPersonInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "shortPersonInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("secondName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "secondName"));
        // secondName uses the nullableString type from the basetypes namespace, while firstName
        // and birthDate below are plain xsd:string.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString"));
        // With minOccurs 0 and nillable false, a null value is omitted rather than written as an
        // xsi:nil element.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "firstName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("birthDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "birthDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("noDataReason");
        elemField.setXmlName(new javax.xml.namespace.QName("", "noDataReason"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicNoDataReason"));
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
        // A new BeanSerializer is created on each call, and all of them share the one static
        // descriptor; the mechType argument is not used.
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
        // Deserializer counterpart: it fills a new instance through the no-argument constructor
        // and the setters that typeDesc describes.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
