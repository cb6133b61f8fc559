/*
 * Holds the four details of the operator who sent the data (full name, phone, email and address)
 * as a serializable bean that Apache Axis maps to and from XML in the szn v01 namespace. The
 * static block fills one TypeDesc with a field description per property. getSerializer and
 * getDeserializer hand that same TypeDesc to Axis bean (de)serializers, so each field name
 * registered there must match a bean property. equals and hashCode cover all four fields and use
 * per-instance flags that stop a nested call on the same object while one is running.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Оператор, направивший сведения.
 */
public class SenderInfoTypeOperator  implements java.io.Serializable {
    /**
     * Unlike the other three fields, the static block never marks this one optional with
     * setMinOccurs(0), yet the setter and constructor still accept null.
     */
    private String fullName;

    private String phone;

    private String email;

    private String address;

    public SenderInfoTypeOperator() {
    }

    /**
     * Assigns the four arguments as given with no null or format checks; the no-argument
     * constructor instead leaves every field null until the setters are called.
     */
    public SenderInfoTypeOperator(
           String fullName,
           String phone,
           String email,
           String address) {
           this.fullName = fullName;
           this.phone = phone;
           this.email = email;
           this.address = address;
    }


    /**
     * Gets the fullName value for this SenderInfoTypeOperator.
     * 
     * @return fullName
     */
    public String getFullName() {
        return fullName;
    }


    /**
     * Sets the fullName value for this SenderInfoTypeOperator.
     * 
     * @param fullName
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }


    /**
     * Gets the phone value for this SenderInfoTypeOperator.
     * 
     * @return phone
     */
    public String getPhone() {
        return phone;
    }


    /**
     * Sets the phone value for this SenderInfoTypeOperator.
     * 
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Gets the email value for this SenderInfoTypeOperator.
     * 
     * @return email
     */
    public String getEmail() {
        return email;
    }


    /**
     * Sets the email value for this SenderInfoTypeOperator.
     * 
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Gets the address value for this SenderInfoTypeOperator.
     * 
     * @return address
     */
    public String getAddress() {
        return address;
    }


    /**
     * Sets the address value for this SenderInfoTypeOperator.
     * 
     * @param address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Holds the object being compared while equals runs, or null otherwise. A nested equals call
     * on this instance during that time answers by identity against it rather than comparing
     * fields again, so reference cycles cannot recurse forever.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so two threads cannot interleave their use of the __equalsCalc guard on the
     * same instance.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and objects of other types fail here, before the cast.
        if (!(obj instanceof SenderInfoTypeOperator)) return false;
        SenderInfoTypeOperator other = (SenderInfoTypeOperator) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the field comparison and cleared afterwards, so only a re-entrant call sees
        // it.
        __equalsCalc = obj;
        boolean _equals;
        // Each clause passes when both sides are null, or when this side is non-null and
        // String.equals matches the other side's getter. A null here against a non-null there
        // fails, and so does the reverse, because the null-receiver case is excluded.
        _equals = true && 
            ((this.fullName==null && other.getFullName()==null) || 
             (this.fullName!=null &&
              this.fullName.equals(other.getFullName()))) && 
            ((this.phone==null && other.getPhone()==null) || 
             (this.phone!=null &&
              this.phone.equals(other.getPhone()))) && 
            ((this.email==null && other.getEmail()==null) || 
             (this.email!=null &&
              this.email.equals(other.getEmail()))) && 
            ((this.address==null && other.getAddress()==null) || 
             (this.address!=null &&
              this.address.equals(other.getAddress())));
        // Cleared so that later, unrelated equals calls compare the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is computing; a nested call on this instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, so null fields add nothing and int
        // overflow simply wraps. Example: only fullName set, with a hash of 10, gives 11. Because
        // this is a plain sum, swapping values between two fields leaves the result unchanged.
        int _hashCode = 1;
        if (getFullName() != null) {
            _hashCode += getFullName().hashCode();
        }
        if (getPhone() != null) {
            _hashCode += getPhone().hashCode();
        }
        if (getEmail() != null) {
            _hashCode += getEmail().hashCode();
        }
        if (getAddress() != null) {
            _hashCode += getAddress().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SenderInfoTypeOperator.class, true);

    static {
        // Names the XML type by its place under SenderInfoType's operator element rather than as a
        // top-level type name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">SenderInfoType>operator"));
        // Each ElementDesc ties a bean field name to its XML element name and the xsd:string type.
        // A field left out here would not be described to the bean (de)serializers below.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fullName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "fullName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phone");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "phone"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // phone, email and address get minOccurs 0, so the XML may omit them; none is nillable.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("email");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "email"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("address");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "address"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The single static TypeDesc returned here is the same one both factory methods below pass
        // on.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; a new bean serializer is built on every call from the caller's
        // class, the XML type and the shared typeDesc.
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
        // Builds a bean deserializer that fills an instance from the XML elements described in the
        // shared typeDesc; mechType is ignored.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
