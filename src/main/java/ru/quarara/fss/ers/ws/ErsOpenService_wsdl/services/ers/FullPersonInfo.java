/*
 * Bundles a person's name, birth date and four optional detail blocks (SNILS, identifying
 * document, medical insurance, residence address) as a serializable bean mapped by Apache Axis to
 * the fullPersonInfo XML type. secondName and patronymic use the NullableString wrapper from the
 * basetypes package, while firstName and birthDate are plain strings. Every field is an optional
 * element, so a deserialized instance can have any subset filled and the rest null. equals and
 * hashCode walk all eight fields in declaration order, delegating to each nested type, with
 * per-instance guards that end cycles. The static typeDesc, filled once in the static block, is
 * the single description both the serializer and deserializer use.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Full person data; each optional block holds a value or the reason it is missing.
 */
public class FullPersonInfo  implements java.io.Serializable {
    /**
     * A NullableString wrapper rather than a plain String, mapped to the basetypes nullableString
     * XML type; the same holds for patronymic.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString secondName;

    /**
     * Plain xsd:string; null means the element was absent.
     */
    private java.lang.String firstName;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString patronymic;

    /**
     * Kept as text, so this class does no date parsing or format check.
     */
    private java.lang.String birthDate;

    /**
     * This and the three fields below each map to their own optional* XML type in the ers
     * namespace and are compared with that type's own equals.
     */
    private OptionalSnils snils;

    private OptionalIdentifyingDocument identifyingDocument;

    private OptionalMedicalInsurance medicalInsurance;

    private OptionalResidenceAddress residenceAddress;

    /**
     * Leaves every field null. The Axis deserializer needs this no-argument constructor and fills
     * fields through the setters afterwards.
     */
    public FullPersonInfo() {
    }


    /**
     * Gets the secondName value for this FullPersonInfo.
     * 
     * @return secondName
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getSecondName() {
        return secondName;
    }


    /**
     * Sets the secondName value for this FullPersonInfo.
     * 
     * @param secondName
     */
    public void setSecondName(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString secondName) {
        this.secondName = secondName;
    }


    /**
     * Gets the firstName value for this FullPersonInfo.
     * 
     * @return firstName
     */
    public java.lang.String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this FullPersonInfo.
     * 
     * @param firstName
     */
    public void setFirstName(java.lang.String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the patronymic value for this FullPersonInfo.
     * 
     * @return patronymic
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getPatronymic() {
        return patronymic;
    }


    /**
     * Sets the patronymic value for this FullPersonInfo.
     * 
     * @param patronymic
     */
    public void setPatronymic(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString patronymic) {
        this.patronymic = patronymic;
    }


    /**
     * Gets the birthDate value for this FullPersonInfo.
     * 
     * @return birthDate
     */
    public java.lang.String getBirthDate() {
        return birthDate;
    }


    /**
     * Sets the birthDate value for this FullPersonInfo.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.lang.String birthDate) {
        this.birthDate = birthDate;
    }


    /**
     * Gets the snils value for this FullPersonInfo.
     * 
     * @return snils
     */
    public OptionalSnils getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this FullPersonInfo.
     * 
     * @param snils
     */
    public void setSnils(OptionalSnils snils) {
        this.snils = snils;
    }


    /**
     * Gets the identifyingDocument value for this FullPersonInfo.
     * 
     * @return identifyingDocument
     */
    public OptionalIdentifyingDocument getIdentifyingDocument() {
        return identifyingDocument;
    }


    /**
     * Sets the identifyingDocument value for this FullPersonInfo.
     * 
     * @param identifyingDocument
     */
    public void setIdentifyingDocument(OptionalIdentifyingDocument identifyingDocument) {
        this.identifyingDocument = identifyingDocument;
    }


    /**
     * Gets the medicalInsurance value for this FullPersonInfo.
     * 
     * @return medicalInsurance
     */
    public OptionalMedicalInsurance getMedicalInsurance() {
        return medicalInsurance;
    }


    /**
     * Sets the medicalInsurance value for this FullPersonInfo.
     * 
     * @param medicalInsurance
     */
    public void setMedicalInsurance(OptionalMedicalInsurance medicalInsurance) {
        this.medicalInsurance = medicalInsurance;
    }


    /**
     * Gets the residenceAddress value for this FullPersonInfo.
     * 
     * @return residenceAddress
     */
    public OptionalResidenceAddress getResidenceAddress() {
        return residenceAddress;
    }


    /**
     * Sets the residenceAddress value for this FullPersonInfo.
     * 
     * @param residenceAddress
     */
    public void setResidenceAddress(OptionalResidenceAddress residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    /**
     * Non-null only during a comparison on this instance. It records which object is being
     * compared so that a reentrant call from a nested field can answer without descending again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null and for other classes, so both return false before any
        // field is read.
        if (!(obj instanceof FullPersonInfo)) return false;
        FullPersonInfo other = (FullPersonInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Recorded before the field comparisons, so a nested bean that leads back here and
        // compares against the same object ends the recursion with true.
        __equalsCalc = obj;
        boolean _equals;
        // All eight fields must match by the same rule: both null, or this side non-null and equal
        // by its own equals. Nested beans and NullableString wrappers therefore compare by content
        // as their equals defines, not by reference. The chain stops at the first mismatch; a
        // differing firstName means the later fields are never compared.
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
            ((this.identifyingDocument==null && other.getIdentifyingDocument()==null) || 
             (this.identifyingDocument!=null &&
              this.identifyingDocument.equals(other.getIdentifyingDocument()))) &&
            ((this.medicalInsurance==null && other.getMedicalInsurance()==null) || 
             (this.medicalInsurance!=null &&
              this.medicalInsurance.equals(other.getMedicalInsurance()))) &&
            ((this.residenceAddress==null && other.getResidenceAddress()==null) || 
             (this.residenceAddress!=null &&
              this.residenceAddress.equals(other.getResidenceAddress())));
        // Must be reset once the comparison finishes, or later calls against a different object
        // would see a stale value and return false.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards hashCode the way __equalsCalc guards equals, but as a plain flag since no second
     * object is involved.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Seed 1 plus each non-null field's hash, over the same eight fields equals reads, so
        // equal beans hash alike. The plain sum ignores which field a hash came from. A bean with
        // only secondName set to some value therefore hashes the same as one with only patronymic
        // set to that value.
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
        if (getIdentifyingDocument() != null) {
            _hashCode += getIdentifyingDocument().hashCode();
        }
        if (getMedicalInsurance() != null) {
            _hashCode += getMedicalInsurance().hashCode();
        }
        if (getResidenceAddress() != null) {
            _hashCode += getResidenceAddress().hashCode();
        }
        // Reset so the next top-level call computes a real hash instead of 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FullPersonInfo.class, true);

    static {
        // The XML type name Axis matches against when reading or writing this bean.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "fullPersonInfo"));
        // Descriptors are added in declared field order, which Axis uses as the element order when
        // writing.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("secondName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "secondName"));
        // secondName and patronymic take their type from the separate basetypes namespace,
        // matching their NullableString Java type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "firstName"));
        // firstName and birthDate are plain xsd:string, matching their String fields.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Every field here has minOccurs 0, so any of the eight may be missing from the XML and
        // arrive as null.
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
        // optionalSnils is distinct from the basetypes snils type that GetErsDataParams uses; this
        // field holds the OptionalSnils wrapper.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalSnils"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("identifyingDocument");
        elemField.setXmlName(new javax.xml.namespace.QName("", "identifyingDocument"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalIdentifyingDocument"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medicalInsurance");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medicalInsurance"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalMedicalInsurance"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("residenceAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("", "residenceAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalResidenceAddress"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static instance, so any change made to it affects every later
        // serialization of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A new BeanSerializer per call over the shared typeDesc; mechType is not used.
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
        // A new BeanDeserializer per call, which builds a bean with the no-argument constructor
        // and sets each element it reads.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
