/*
 * Carries the arguments of a createErs call as a bean that Apache Axis maps to the
 * createErsRequest XML type: calling-system details, the medical organization, a number, a
 * registration date, the person, pregnancy details and a confirmation flag. Four fields are nested
 * beans whose own equals and hashCode decide how this object compares and hashes. The confirmation
 * flag is a primitive, so it always has a value and always takes part in equals and hashCode.
 * Static metadata built at class load drives the serializer and deserializer returned by the
 * factory methods.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of createErs: a new ERS for a person.
 */
public class CreateErsRequest  implements java.io.Serializable {
    private SystemInfo systemInfo;

    private MedicalOrganization medicalOrganization;

    /**
     * BigInteger matches xsd:integer, which has no fixed width, so large numbers arrive intact;
     * equals compares numeric value.
     */
    private java.math.BigInteger ersNumber;

    /**
     * Plain text with no parsing, so its format is whatever the caller sets.
     */
    private java.lang.String registerDate;

    private PersonInfo person;

    private PregnancyInfoType pregnancyInfo;

    /**
     * A primitive, so it reads false until set. If the element is missing from incoming XML, the
     * setter is not called and the field stays false.
     */
    private boolean confirmFlag;

    public CreateErsRequest() {
    }


    /**
     * Gets the systemInfo value for this CreateErsRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this CreateErsRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this CreateErsRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganization getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this CreateErsRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganization medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the ersNumber value for this CreateErsRequest.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this CreateErsRequest.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the registerDate value for this CreateErsRequest.
     * 
     * @return registerDate
     */
    public java.lang.String getRegisterDate() {
        return registerDate;
    }


    /**
     * Sets the registerDate value for this CreateErsRequest.
     * 
     * @param registerDate
     */
    public void setRegisterDate(java.lang.String registerDate) {
        this.registerDate = registerDate;
    }


    /**
     * Gets the person value for this CreateErsRequest.
     * 
     * @return person
     */
    public PersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this CreateErsRequest.
     * 
     * @param person
     */
    public void setPerson(PersonInfo person) {
        this.person = person;
    }


    /**
     * Gets the pregnancyInfo value for this CreateErsRequest.
     * 
     * @return pregnancyInfo
     */
    public PregnancyInfoType getPregnancyInfo() {
        return pregnancyInfo;
    }


    /**
     * Sets the pregnancyInfo value for this CreateErsRequest.
     * 
     * @param pregnancyInfo
     */
    public void setPregnancyInfo(PregnancyInfoType pregnancyInfo) {
        this.pregnancyInfo = pregnancyInfo;
    }


    /**
     * Gets the confirmFlag value for this CreateErsRequest.
     * 
     * @return confirmFlag
     */
    public boolean isConfirmFlag() {
        return confirmFlag;
    }


    /**
     * Sets the confirmFlag value for this CreateErsRequest.
     * 
     * @param confirmFlag
     */
    public void setConfirmFlag(boolean confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    /**
     * Set to the other object only while equals is running on this instance. Nested beans that
     * refer back to this request then end in an identity check instead of endless recursion.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so the recursion marker belongs to one comparison at a time.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Returns false for null and for any object that is not a CreateErsRequest, before the
        // cast is reached.
        if (!(obj instanceof CreateErsRequest)) return false;
        CreateErsRequest other = (CreateErsRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Only a re-entrant call gets here; it returns true just for the object already under
        // comparison.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each reference field must be null on both sides, or non-null here and equal by its own
        // equals to the other's value. confirmFlag is compared last with ==. The chain stops at
        // the first mismatch.
        _equals = true && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo()))) &&
            ((this.medicalOrganization==null && other.getMedicalOrganization()==null) || 
             (this.medicalOrganization!=null &&
              this.medicalOrganization.equals(other.getMedicalOrganization()))) &&
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.registerDate==null && other.getRegisterDate()==null) || 
             (this.registerDate!=null &&
              this.registerDate.equals(other.getRegisterDate()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson()))) &&
            ((this.pregnancyInfo==null && other.getPregnancyInfo()==null) || 
             (this.pregnancyInfo!=null &&
              this.pregnancyInfo.equals(other.getPregnancyInfo()))) &&
            this.confirmFlag == other.isConfirmFlag();
        // Reset for the next call. If a nested equals throws, the marker stays set and later calls
        // compare by identity only.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards against re-entry through reference cycles; a nested call made while hashing returns
     * 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, wrapping on int overflow. Nested beans
        // contribute whatever their own hashCode returns.
        int _hashCode = 1;
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        if (getMedicalOrganization() != null) {
            _hashCode += getMedicalOrganization().hashCode();
        }
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getRegisterDate() != null) {
            _hashCode += getRegisterDate().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        if (getPregnancyInfo() != null) {
            _hashCode += getPregnancyInfo().hashCode();
        }
        // Adds 1231 for true or 1237 for false, the Boolean hash values, so the flag always
        // contributes. Example: with every reference null and the flag true, the result is 1 +
        // 1231 = 1232.
        _hashCode += (isConfirmFlag() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Cleared before returning. A throwing nested hashCode would leave it true, and every
        // later call would return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CreateErsRequest.class, true);

    static {
        // typeDesc is already assigned here because static initializers run in source order. This
        // line names the createErsRequest type in the ers namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "createErsRequest"));
        // A new ElementDesc per field, since typeDesc keeps each one it is given. All elements are
        // unqualified, optional and declared non-nillable.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medicalOrganization");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medicalOrganization"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganization"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        // ersNumber maps to xsd:integer, matching its BigInteger field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registerDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("person");
        elemField.setXmlName(new javax.xml.namespace.QName("", "person"));
        // The nested beans map to types in the ers namespace (systemInfo, medicalOrganization,
        // personInfo, pregnancyInfoType) rather than to XML Schema built-ins.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "personInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pregnancyInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregnancyInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "pregnancyInfoType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("confirmFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("", "confirmFlag"));
        // Declared optional even though the Java field is primitive; an absent element
        // deserializes to the default false.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static TypeDesc itself, which the serializers below also use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType plays no part. A new BeanSerializer is made per call from the requested class,
        // the XML type and this metadata.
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
        // Creates a new BeanDeserializer bound to the same metadata, which maps incoming elements
        // onto this bean's setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
