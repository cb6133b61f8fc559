/*
 * Bundles the eleven values that one consultation upload sends as a bean that Apache Axis maps to
 * the putConsultationInfoRequest schema type: system details, organisation, record number,
 * registration date, pregnancy values, obstetric data, visit data and a confirmation flag. A
 * caller fills it through the setters, and the BeanSerializer turns it into XML in the order of
 * the field descriptions in the static block. Every element is optional, so nothing here enforces
 * that any field is set. equals and hashCode cover all eleven fields and share the same recursion
 * guard as the other beans.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of putVisitInfo.
 */
public class PutConsultationInfoRequest  implements java.io.Serializable {
    /**
     * Nested bean. Equality and hashing defer to SystemInfo, and null leaves the element out.
     */
    private SystemInfo systemInfo;

    /**
     * Short organisation details, mapped to the medicalOrganizationShort type.
     */
    private MedicalOrganizationShort medicalOrganization;

    /**
     * Mapped to xsd:integer, which has no size limit, hence BigInteger. BigInteger.equals compares
     * numeric values, so equal numbers always match.
     */
    private java.math.BigInteger ersNumber;

    /**
     * Carried as xsd:string, not as a date type, so the text passes through unparsed. It is
     * compared character by character, so two values that differ only in format or zero-padding
     * are unequal.
     */
    private java.lang.String registerDate;

    /**
     * Mapped to xsd:int. Integer's hash is its value, so 20 adds 20 to hashCode.
     */
    private java.lang.Integer pregnancyTimeOnCreateErs;

    /**
     * Mapped to xsd:date. Date.equals compares exact instants, including the time of day.
     */
    private java.util.Date estimatedBirthDate;

    /**
     * Boxed, so null marks an absent element.
     */
    private java.lang.Boolean isMultiplePregnancy;

    /**
     * Boxed here, unlike the primitive field of the same name in PregnancyInfoType. Copying a null
     * from here into that class's setter would throw a NullPointerException on unboxing, so such a
     * copy needs a null check.
     */
    private java.lang.Boolean pregn12WFlag;

    /**
     * Nested obstetric details. Equality defers to ObstetricInfo.
     */
    private ObstetricInfo obstetricInfo;

    /**
     * Nested visit details. Equality defers to VisitFullInfo.
     */
    private VisitFullInfo visitFullInfo;

    /**
     * Primitive, so it is false until set, and an absent element on input also leaves it false.
     * equals compares it with ==.
     */
    private boolean confirmFlag;

    /**
     * The bean deserializer needs this public no-argument constructor to create an empty request
     * before calling the setters.
     */
    public PutConsultationInfoRequest() {
    }


    /**
     * Gets the systemInfo value for this PutConsultationInfoRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        // Returns the stored reference itself, so changes to the returned bean change this
        // request.
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this PutConsultationInfoRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this PutConsultationInfoRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganizationShort getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this PutConsultationInfoRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganizationShort medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the ersNumber value for this PutConsultationInfoRequest.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this PutConsultationInfoRequest.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the registerDate value for this PutConsultationInfoRequest.
     * 
     * @return registerDate
     */
    public java.lang.String getRegisterDate() {
        return registerDate;
    }


    /**
     * Sets the registerDate value for this PutConsultationInfoRequest.
     * 
     * @param registerDate
     */
    public void setRegisterDate(java.lang.String registerDate) {
        this.registerDate = registerDate;
    }


    /**
     * Gets the pregnancyTimeOnCreateErs value for this PutConsultationInfoRequest.
     * 
     * @return pregnancyTimeOnCreateErs
     */
    public java.lang.Integer getPregnancyTimeOnCreateErs() {
        return pregnancyTimeOnCreateErs;
    }


    /**
     * Sets the pregnancyTimeOnCreateErs value for this PutConsultationInfoRequest.
     * 
     * @param pregnancyTimeOnCreateErs
     */
    public void setPregnancyTimeOnCreateErs(java.lang.Integer pregnancyTimeOnCreateErs) {
        this.pregnancyTimeOnCreateErs = pregnancyTimeOnCreateErs;
    }


    /**
     * Gets the estimatedBirthDate value for this PutConsultationInfoRequest.
     * 
     * @return estimatedBirthDate
     */
    public java.util.Date getEstimatedBirthDate() {
        return estimatedBirthDate;
    }


    /**
     * Sets the estimatedBirthDate value for this PutConsultationInfoRequest.
     * 
     * @param estimatedBirthDate
     */
    public void setEstimatedBirthDate(java.util.Date estimatedBirthDate) {
        this.estimatedBirthDate = estimatedBirthDate;
    }


    /**
     * Gets the isMultiplePregnancy value for this PutConsultationInfoRequest.
     * 
     * @return isMultiplePregnancy
     */
    public java.lang.Boolean getIsMultiplePregnancy() {
        return isMultiplePregnancy;
    }


    /**
     * Sets the isMultiplePregnancy value for this PutConsultationInfoRequest.
     * 
     * @param isMultiplePregnancy
     */
    public void setIsMultiplePregnancy(java.lang.Boolean isMultiplePregnancy) {
        this.isMultiplePregnancy = isMultiplePregnancy;
    }


    /**
     * Gets the pregn12WFlag value for this PutConsultationInfoRequest.
     * 
     * @return pregn12WFlag
     */
    public java.lang.Boolean getPregn12WFlag() {
        return pregn12WFlag;
    }


    /**
     * Sets the pregn12WFlag value for this PutConsultationInfoRequest.
     * 
     * @param pregn12WFlag
     */
    public void setPregn12WFlag(java.lang.Boolean pregn12WFlag) {
        this.pregn12WFlag = pregn12WFlag;
    }


    /**
     * Gets the obstetricInfo value for this PutConsultationInfoRequest.
     * 
     * @return obstetricInfo
     */
    public ObstetricInfo getObstetricInfo() {
        return obstetricInfo;
    }


    /**
     * Sets the obstetricInfo value for this PutConsultationInfoRequest.
     * 
     * @param obstetricInfo
     */
    public void setObstetricInfo(ObstetricInfo obstetricInfo) {
        this.obstetricInfo = obstetricInfo;
    }


    /**
     * Gets the visitFullInfo value for this PutConsultationInfoRequest.
     * 
     * @return visitFullInfo
     */
    public VisitFullInfo getVisitFullInfo() {
        return visitFullInfo;
    }


    /**
     * Sets the visitFullInfo value for this PutConsultationInfoRequest.
     * 
     * @param visitFullInfo
     */
    public void setVisitFullInfo(VisitFullInfo visitFullInfo) {
        this.visitFullInfo = visitFullInfo;
    }


    /**
     * Gets the confirmFlag value for this PutConsultationInfoRequest.
     * 
     * @return confirmFlag
     */
    public boolean isConfirmFlag() {
        return confirmFlag;
    }


    /**
     * Sets the confirmFlag value for this PutConsultationInfoRequest.
     * 
     * @param confirmFlag
     */
    public void setConfirmFlag(boolean confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    /**
     * Object currently being compared with, or null when no comparison runs. It stops a nested
     * call on the same thread from recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // null fails instanceof, so a null argument returns false.
        if (!(obj instanceof PutConsultationInfoRequest)) return false;
        PutConsultationInfoRequest other = (PutConsultationInfoRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entrant call: true only when asked about the object already in progress, leaving the
        // outer comparison to decide on the other fields.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Fields are checked in declaration order, stopping at the first mismatch. Each boxed
        // field matches when both sides are null or the values are equal, and confirmFlag is
        // compared with == at the end.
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
            ((this.pregnancyTimeOnCreateErs==null && other.getPregnancyTimeOnCreateErs()==null) || 
             (this.pregnancyTimeOnCreateErs!=null &&
              this.pregnancyTimeOnCreateErs.equals(other.getPregnancyTimeOnCreateErs()))) &&
            ((this.estimatedBirthDate==null && other.getEstimatedBirthDate()==null) || 
             (this.estimatedBirthDate!=null &&
              this.estimatedBirthDate.equals(other.getEstimatedBirthDate()))) &&
            ((this.isMultiplePregnancy==null && other.getIsMultiplePregnancy()==null) || 
             (this.isMultiplePregnancy!=null &&
              this.isMultiplePregnancy.equals(other.getIsMultiplePregnancy()))) &&
            ((this.pregn12WFlag==null && other.getPregn12WFlag()==null) || 
             (this.pregn12WFlag!=null &&
              this.pregn12WFlag.equals(other.getPregn12WFlag()))) &&
            ((this.obstetricInfo==null && other.getObstetricInfo()==null) || 
             (this.obstetricInfo!=null &&
              this.obstetricInfo.equals(other.getObstetricInfo()))) &&
            ((this.visitFullInfo==null && other.getVisitFullInfo()==null) || 
             (this.visitFullInfo!=null &&
              this.visitFullInfo.equals(other.getVisitFullInfo()))) &&
            this.confirmFlag == other.isConfirmFlag();
        // Cleared so that a later comparison is not treated as re-entry.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashing runs. A nested call returns 0 so that cycles end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, wrapping on int overflow. With every
        // nullable field null and confirmFlag false, the result is 1 + 1237 = 1238. With
        // pregn12WFlag TRUE and confirmFlag true, it is 1 + 1231 + 1231 = 2463.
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
        if (getPregnancyTimeOnCreateErs() != null) {
            _hashCode += getPregnancyTimeOnCreateErs().hashCode();
        }
        if (getEstimatedBirthDate() != null) {
            _hashCode += getEstimatedBirthDate().hashCode();
        }
        if (getIsMultiplePregnancy() != null) {
            _hashCode += getIsMultiplePregnancy().hashCode();
        }
        // Unlike confirmFlag, this boxed flag adds nothing when it is null.
        if (getPregn12WFlag() != null) {
            _hashCode += getPregn12WFlag().hashCode();
        }
        if (getObstetricInfo() != null) {
            _hashCode += getObstetricInfo().hashCode();
        }
        if (getVisitFullInfo() != null) {
            _hashCode += getVisitFullInfo().hashCode();
        }
        // Always adds Boolean's fixed hash, 1231 for true or 1237 for false, because the primitive
        // cannot be null.
        _hashCode += (isConfirmFlag() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PutConsultationInfoRequest.class, true);

    static {
        // Names the type in services/ers. The eleven element descriptions below follow the field
        // declaration order and all have minOccurs 0 and nillable false, so a null field is left
        // out.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putConsultationInfoRequest"));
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
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganizationShort"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        // xsd:integer pairs with the BigInteger field. A smaller Java type could not hold every
        // value the schema allows.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registerDate"));
        // Declared as a string in the schema, so Axis performs no date conversion for
        // registerDate.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pregnancyTimeOnCreateErs");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregnancyTimeOnCreateErs"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("estimatedBirthDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "estimatedBirthDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("isMultiplePregnancy");
        elemField.setXmlName(new javax.xml.namespace.QName("", "isMultiplePregnancy"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pregn12WFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregn12WFlag"));
        // Same XML type as confirmFlag below. On the Java side this one can be null, while
        // confirmFlag cannot.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("obstetricInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "obstetricInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "obstetricInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitFullInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "visitFullInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "visitFullInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("confirmFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("", "confirmFlag"));
        // Though the element may be absent, the field keeps a value, false by default.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static TypeDesc that the serializer and deserializer below also use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a BeanSerializer that writes the fields in the
        // order described in typeDesc.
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
        // Each call builds a BeanDeserializer that creates the request through the no-argument
        // constructor and sets each field whose element appears in the input.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
