/*
 * Carries a shorter worker record of six fields (names, birth date, snils and start of work) as a
 * mutable Axis bean, built through the constructor or the setters. The static initializer fills
 * one shared TypeDesc that maps each field to an element of the szn v01 namespace, and the static
 * serializer and deserializer factories hand it to Axis. equals and hashCode cover all six fields,
 * each behind a per-instance flag that stops re-entrant recursion.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Работник (сокращённый формат).
 */
public class WorkerType4Mrot  implements java.io.Serializable {
    /**
     * Required xsd:string element; like every field here it accepts null, and two nulls compare
     * equal.
     */
    private String lastName;

    private String firstName;

    private String middleName;

    /**
     * Written as xsd:date, but equals and hashCode use the Date's full millisecond value, so the
     * same day at different times counts as different.
     */
    private java.util.Date birthDate;

    private String snils;

    private java.util.Date beganWorking;

    /**
     * Lets the bean deserializer create an empty instance before filling it through the setters.
     */
    public WorkerType4Mrot() {
    }

    /**
     * Arguments follow the element order of the static initializer and are stored as given,
     * without checks or copies.
     */
    public WorkerType4Mrot(
           String lastName,
           String firstName,
           String middleName,
           java.util.Date birthDate,
           String snils,
           java.util.Date beganWorking) {
           this.lastName = lastName;
           this.firstName = firstName;
           this.middleName = middleName;
           this.birthDate = birthDate;
           this.snils = snils;
           this.beganWorking = beganWorking;
    }


    /**
     * Gets the lastName value for this WorkerType4Mrot.
     * 
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Sets the lastName value for this WorkerType4Mrot.
     * 
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    /**
     * Gets the firstName value for this WorkerType4Mrot.
     * 
     * @return firstName
     */
    public String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this WorkerType4Mrot.
     * 
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the middleName value for this WorkerType4Mrot.
     * 
     * @return middleName
     */
    public String getMiddleName() {
        return middleName;
    }


    /**
     * Sets the middleName value for this WorkerType4Mrot.
     * 
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    /**
     * Gets the birthDate value for this WorkerType4Mrot.
     * 
     * @return birthDate
     */
    public java.util.Date getBirthDate() {
        return birthDate;
    }


    /**
     * Sets the birthDate value for this WorkerType4Mrot.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.util.Date birthDate) {
        this.birthDate = birthDate;
    }


    /**
     * Gets the snils value for this WorkerType4Mrot.
     * 
     * @return snils
     */
    public String getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this WorkerType4Mrot.
     * 
     * @param snils
     */
    public void setSnils(String snils) {
        this.snils = snils;
    }


    /**
     * Gets the beganWorking value for this WorkerType4Mrot.
     * 
     * @return beganWorking
     */
    public java.util.Date getBeganWorking() {
        // Returns the stored Date itself, so mutating it changes this object's equality and hash.
        return beganWorking;
    }


    /**
     * Sets the beganWorking value for this WorkerType4Mrot.
     * 
     * @param beganWorking
     */
    public void setBeganWorking(java.util.Date beganWorking) {
        this.beganWorking = beganWorking;
    }

    /**
     * Holds the partner of an equals call in progress, or null otherwise; a re-entrant call
     * answers true only for that same partner and false for any other.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof rejects null and other types, so the cast below cannot fail.
        if (!(obj instanceof WorkerType4Mrot)) return false;
        WorkerType4Mrot other = (WorkerType4Mrot) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two nulls count as equal; otherwise this side's equals decides, and the chain stops at
        // the first field that differs. Example: with both middleName values null and all else
        // equal the result is true, but a middleName set here and null on the other side fails.
        _equals = true && 
            ((this.lastName==null && other.getLastName()==null) || 
             (this.lastName!=null &&
              this.lastName.equals(other.getLastName()))) && 
            ((this.firstName==null && other.getFirstName()==null) || 
             (this.firstName!=null &&
              this.firstName.equals(other.getFirstName()))) && 
            ((this.middleName==null && other.getMiddleName()==null) || 
             (this.middleName!=null &&
              this.middleName.equals(other.getMiddleName()))) && 
            ((this.birthDate==null && other.getBirthDate()==null) || 
             (this.birthDate!=null &&
              this.birthDate.equals(other.getBirthDate()))) && 
            ((this.snils==null && other.getSnils()==null) || 
             (this.snils!=null &&
              this.snils.equals(other.getSnils()))) && 
            ((this.beganWorking==null && other.getBeganWorking()==null) || 
             (this.beganWorking!=null &&
              this.beganWorking.equals(other.getBeganWorking())));
        // Cleared so the next call compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a nested call during that time returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, wrapping on int overflow; all six
        // fields null gives 1. Addition ignores order, so swapped first and last names produce the
        // same hash while equals tells them apart.
        int _hashCode = 1;
        if (getLastName() != null) {
            _hashCode += getLastName().hashCode();
        }
        if (getFirstName() != null) {
            _hashCode += getFirstName().hashCode();
        }
        if (getMiddleName() != null) {
            _hashCode += getMiddleName().hashCode();
        }
        if (getBirthDate() != null) {
            _hashCode += getBirthDate().hashCode();
        }
        if (getSnils() != null) {
            _hashCode += getSnils().hashCode();
        }
        if (getBeganWorking() != null) {
            _hashCode += getBeganWorking().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WorkerType4Mrot.class, true);

    static {
        // Names the XML type; all elements below use the same namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerType4Mrot"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "lastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With no minOccurs call, lastName is required; of the six elements only middleName sets
        // minOccurs 0 below. Nillable false declares no xsi:nil form.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "firstName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("middleName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "middleName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("birthDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "birthDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "snils"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("beganWorking");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "beganWorking"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, the same one both factories below use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored, and every call creates a new BeanSerializer over the shared
        // typeDesc, whose field list decides which properties are written.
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
        // Follows the same pattern for reading: a new BeanDeserializer per call, matching incoming
        // elements to properties through typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
