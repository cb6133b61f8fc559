/*
 * Holds a shorter child record, with a registration date in place of a watch period, as a bean
 * that Apache Axis maps to the childShortInfo XML type. Its seven fields have simple
 * store-and-return accessors with no checks. equals and hashCode combine every field and use
 * per-instance flags to survive reference cycles. A TypeDesc built once at class load lists each
 * field's element name and schema type for the bean serializer and deserializer the factory
 * methods hand out.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A child registered on an ERS.
 */
public class ChildShortInfo  implements java.io.Serializable {
    /**
     * A NullableString wrapper rather than a String; the metadata block binds it to the basetypes
     * nullableString type.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString secondName;

    private java.lang.String firstName;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString patronymic;

    private java.lang.String birthDate;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils;

    private java.lang.String medicalInsuranceNumber;

    /**
     * Stored as unparsed text like birthDate, so any date format the sender uses passes through
     * unchanged.
     */
    private java.lang.String registerDate;

    public ChildShortInfo() {
    }


    /**
     * Gets the secondName value for this ChildShortInfo.
     * 
     * @return secondName
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getSecondName() {
        return secondName;
    }


    /**
     * Sets the secondName value for this ChildShortInfo.
     * 
     * @param secondName
     */
    public void setSecondName(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString secondName) {
        this.secondName = secondName;
    }


    /**
     * Gets the firstName value for this ChildShortInfo.
     * 
     * @return firstName
     */
    public java.lang.String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this ChildShortInfo.
     * 
     * @param firstName
     */
    public void setFirstName(java.lang.String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the patronymic value for this ChildShortInfo.
     * 
     * @return patronymic
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getPatronymic() {
        return patronymic;
    }


    /**
     * Sets the patronymic value for this ChildShortInfo.
     * 
     * @param patronymic
     */
    public void setPatronymic(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString patronymic) {
        this.patronymic = patronymic;
    }


    /**
     * Gets the birthDate value for this ChildShortInfo.
     * 
     * @return birthDate
     */
    public java.lang.String getBirthDate() {
        return birthDate;
    }


    /**
     * Sets the birthDate value for this ChildShortInfo.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.lang.String birthDate) {
        this.birthDate = birthDate;
    }


    /**
     * Gets the snils value for this ChildShortInfo.
     * 
     * @return snils
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this ChildShortInfo.
     * 
     * @param snils
     */
    public void setSnils(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils) {
        this.snils = snils;
    }


    /**
     * Gets the medicalInsuranceNumber value for this ChildShortInfo.
     * 
     * @return medicalInsuranceNumber
     */
    public java.lang.String getMedicalInsuranceNumber() {
        return medicalInsuranceNumber;
    }


    /**
     * Sets the medicalInsuranceNumber value for this ChildShortInfo.
     * 
     * @param medicalInsuranceNumber
     */
    public void setMedicalInsuranceNumber(java.lang.String medicalInsuranceNumber) {
        this.medicalInsuranceNumber = medicalInsuranceNumber;
    }


    /**
     * Gets the registerDate value for this ChildShortInfo.
     * 
     * @return registerDate
     */
    public java.lang.String getRegisterDate() {
        return registerDate;
    }


    /**
     * Sets the registerDate value for this ChildShortInfo.
     * 
     * @param registerDate
     */
    public void setRegisterDate(java.lang.String registerDate) {
        this.registerDate = registerDate;
    }

    /**
     * Non-null only while equals is in progress on this instance. It records the other object so a
     * re-entrant call can answer by identity rather than recurse.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that concurrent comparisons of one instance do not overwrite each other's
     * marker.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Rejects null and any non-ChildShortInfo object before the cast, so a ChildInfo with
        // identical field values is still unequal.
        if (!(obj instanceof ChildShortInfo)) return false;
        ChildShortInfo other = (ChildShortInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only during a nested call; it reports equality only for the very object
        // currently being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // For each of the seven fields, both sides must be null, or this side's non-null value
        // must equal the other's getter result. Evaluation short-circuits at the first mismatch,
        // so later fields are not touched.
        _equals = true && 
            ((this.secondName==null && other.getSecondName()==null) || 
             (this.secondName!=null &&
              this.secondName.equals(other.getSecondName()))) &&
            ((this.firstName==null && other.getFirstName()==null) || 
             (this.firstName!=null &&
              this.firstName.equals(other.getFirstName()))) &&
            ((this.patronymic==null && other.getPatronymic()==null) || 
             (this.patronymic!=null &&
              this.patronymic.equals(other.getPatronymic()))) &&
            ((this.birthDate==null && other.getBirthDate()==null) || 
             (this.birthDate!=null &&
              this.birthDate.equals(other.getBirthDate()))) &&
            ((this.snils==null && other.getSnils()==null) || 
             (this.snils!=null &&
              this.snils.equals(other.getSnils()))) &&
            ((this.medicalInsuranceNumber==null && other.getMedicalInsuranceNumber()==null) || 
             (this.medicalInsuranceNumber!=null &&
              this.medicalInsuranceNumber.equals(other.getMedicalInsuranceNumber()))) &&
            ((this.registerDate==null && other.getRegisterDate()==null) || 
             (this.registerDate!=null &&
              this.registerDate.equals(other.getRegisterDate())));
        // Reset so future calls compare fields again. An exception inside a field's equals would
        // skip this line and leave the instance comparing by identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks a hashCode computation in progress so a cycle that leads back here yields 0 instead of
     * overflowing the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The sum begins at 1, and each non-null field's hash is added with silent int
        // wrap-around. Example: with only registerDate "1" set, the result is 1 + 49 = 50. A
        // record with every field null hashes to 1.
        int _hashCode = 1;
        if (getSecondName() != null) {
            _hashCode += getSecondName().hashCode();
        }
        if (getFirstName() != null) {
            _hashCode += getFirstName().hashCode();
        }
        if (getPatronymic() != null) {
            _hashCode += getPatronymic().hashCode();
        }
        if (getBirthDate() != null) {
            _hashCode += getBirthDate().hashCode();
        }
        if (getSnils() != null) {
            _hashCode += getSnils().hashCode();
        }
        if (getMedicalInsuranceNumber() != null) {
            _hashCode += getMedicalInsuranceNumber().hashCode();
        }
        if (getRegisterDate() != null) {
            _hashCode += getRegisterDate().hashCode();
        }
        // Cleared before returning. A throwing field hash would leave it set and make later calls
        // return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ChildShortInfo.class, true);

    static {
        // Runs after typeDesc has been assigned, because static initializers execute in source
        // order. Binds the class to the childShortInfo type in the ers namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childShortInfo"));
        // Every field gets a fresh ElementDesc, since addFieldDesc keeps the object. Unqualified
        // element names, minOccurs 0 and no nillable form apply to all seven fields.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("secondName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "secondName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString"));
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
        elemField.setFieldName("patronymic");
        elemField.setXmlName(new javax.xml.namespace.QName("", "patronymic"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString"));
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
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("", "snils"));
        // The snils element uses the basetypes snils schema type, matching the Snils Java type of
        // the field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "snils"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medicalInsuranceNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medicalInsuranceNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // registerDate is the only field this type has that ChildInfo lacks; the other six match
        // ChildInfo's element names and types.
        elemField.setFieldName("registerDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registerDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Hands out the shared static metadata object itself, so changes to it reach every later
        // serializer and deserializer.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // The mechanism argument is not used. A new BeanSerializer is created per call, driven by
        // the given class, the XML type and this class's metadata.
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
        // Returns a new BeanDeserializer that uses the same metadata to map incoming elements onto
        // this bean's setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
