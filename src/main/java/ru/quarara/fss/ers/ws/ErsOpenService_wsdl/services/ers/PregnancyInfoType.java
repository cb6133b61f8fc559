/*
 * Holds seven pregnancy values of one record as a bean that Apache Axis maps to the
 * pregnancyInfoType schema type: two dates, two flags, a text id, an integer and an
 * obstetric-status dictionary value. Values come in through the setters or the BeanDeserializer
 * and go out through the getters or the BeanSerializer, both driven by the same typeDesc. equals
 * and hashCode cover every field. Both are synchronized on the instance and guard against
 * recursion with per-instance state.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Pregnancy data of an ERS.
 */
public class PregnancyInfoType  implements java.io.Serializable {
    /**
     * Mapped to xsd:date. Date.equals compares exact instants, so two values on the same day but
     * with different times of day are unequal.
     */
    private java.util.Date estimatedBirthDate;

    /**
     * Boxed, so null can stand for an absent element, unlike pregn12WFlag.
     */
    private java.lang.Boolean isMultiplePregnancy;

    /**
     * Primitive, so an absent element on input leaves it false, and a missing element cannot be
     * told apart from an explicit false. Because it is never null, equals compares it with == and
     * hashCode always adds a value for it.
     */
    private boolean pregn12WFlag;

    /**
     * Free text mapped to xsd:string. No format is checked here.
     */
    private java.lang.String pregnancyWomanId;

    /**
     * Mapped to xsd:int. Integer's hash is its own value, so 12 adds 12 to hashCode.
     */
    private java.lang.Integer pregnancyTimeOnCreateErs;

    /**
     * Dictionary value whose XML type lives in the basetypes namespace. Equality and hashing defer
     * to that class's own methods.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus obstetricStatus;

    /**
     * Mapped to xsd:date like estimatedBirthDate. Null means the element is left out.
     */
    private java.util.Date abortionDate;

    /**
     * The bean deserializer needs this public no-argument constructor to create an empty instance
     * before calling the setters.
     */
    public PregnancyInfoType() {
    }


    /**
     * Gets the estimatedBirthDate value for this PregnancyInfoType.
     * 
     * @return estimatedBirthDate
     */
    public java.util.Date getEstimatedBirthDate() {
        return estimatedBirthDate;
    }


    /**
     * Sets the estimatedBirthDate value for this PregnancyInfoType.
     * 
     * @param estimatedBirthDate
     */
    public void setEstimatedBirthDate(java.util.Date estimatedBirthDate) {
        this.estimatedBirthDate = estimatedBirthDate;
    }


    /**
     * Gets the isMultiplePregnancy value for this PregnancyInfoType.
     * 
     * @return isMultiplePregnancy
     */
    public java.lang.Boolean getIsMultiplePregnancy() {
        return isMultiplePregnancy;
    }


    /**
     * Sets the isMultiplePregnancy value for this PregnancyInfoType.
     * 
     * @param isMultiplePregnancy
     */
    public void setIsMultiplePregnancy(java.lang.Boolean isMultiplePregnancy) {
        this.isMultiplePregnancy = isMultiplePregnancy;
    }


    /**
     * Gets the pregn12WFlag value for this PregnancyInfoType.
     * 
     * @return pregn12WFlag
     */
    public boolean isPregn12WFlag() {
        return pregn12WFlag;
    }


    /**
     * Sets the pregn12WFlag value for this PregnancyInfoType.
     * 
     * @param pregn12WFlag
     */
    public void setPregn12WFlag(boolean pregn12WFlag) {
        this.pregn12WFlag = pregn12WFlag;
    }


    /**
     * Gets the pregnancyWomanId value for this PregnancyInfoType.
     * 
     * @return pregnancyWomanId
     */
    public java.lang.String getPregnancyWomanId() {
        return pregnancyWomanId;
    }


    /**
     * Sets the pregnancyWomanId value for this PregnancyInfoType.
     * 
     * @param pregnancyWomanId
     */
    public void setPregnancyWomanId(java.lang.String pregnancyWomanId) {
        this.pregnancyWomanId = pregnancyWomanId;
    }


    /**
     * Gets the pregnancyTimeOnCreateErs value for this PregnancyInfoType.
     * 
     * @return pregnancyTimeOnCreateErs
     */
    public java.lang.Integer getPregnancyTimeOnCreateErs() {
        return pregnancyTimeOnCreateErs;
    }


    /**
     * Sets the pregnancyTimeOnCreateErs value for this PregnancyInfoType.
     * 
     * @param pregnancyTimeOnCreateErs
     */
    public void setPregnancyTimeOnCreateErs(java.lang.Integer pregnancyTimeOnCreateErs) {
        this.pregnancyTimeOnCreateErs = pregnancyTimeOnCreateErs;
    }


    /**
     * Gets the obstetricStatus value for this PregnancyInfoType.
     * 
     * @return obstetricStatus
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus getObstetricStatus() {
        return obstetricStatus;
    }


    /**
     * Sets the obstetricStatus value for this PregnancyInfoType.
     * 
     * @param obstetricStatus
     */
    public void setObstetricStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus obstetricStatus) {
        this.obstetricStatus = obstetricStatus;
    }


    /**
     * Gets the abortionDate value for this PregnancyInfoType.
     * 
     * @return abortionDate
     */
    public java.util.Date getAbortionDate() {
        return abortionDate;
    }


    /**
     * Sets the abortionDate value for this PregnancyInfoType.
     * 
     * @param abortionDate
     */
    public void setAbortionDate(java.util.Date abortionDate) {
        this.abortionDate = abortionDate;
    }

    /**
     * Holds the object currently being compared with, or null when idle. It lets a re-entrant
     * comparison on the same thread stop instead of looping.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // null fails instanceof, so a null argument returns false here.
        if (!(obj instanceof PregnancyInfoType)) return false;
        PregnancyInfoType other = (PregnancyInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during a comparison: true only when asked about the very object already being
        // compared, leaving the outer call to decide.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Fields are checked in declaration order with short-circuit &&, so the first mismatch
        // ends the work. Each boxed field matches when both sides are null or the values are
        // equal; the primitive flag uses ==.
        _equals = true && 
            ((this.estimatedBirthDate==null && other.getEstimatedBirthDate()==null) || 
             (this.estimatedBirthDate!=null &&
              this.estimatedBirthDate.equals(other.getEstimatedBirthDate()))) &&
            ((this.isMultiplePregnancy==null && other.getIsMultiplePregnancy()==null) || 
             (this.isMultiplePregnancy!=null &&
              this.isMultiplePregnancy.equals(other.getIsMultiplePregnancy()))) &&
            this.pregn12WFlag == other.isPregn12WFlag() &&
            ((this.pregnancyWomanId==null && other.getPregnancyWomanId()==null) || 
             (this.pregnancyWomanId!=null &&
              this.pregnancyWomanId.equals(other.getPregnancyWomanId()))) &&
            ((this.pregnancyTimeOnCreateErs==null && other.getPregnancyTimeOnCreateErs()==null) || 
             (this.pregnancyTimeOnCreateErs!=null &&
              this.pregnancyTimeOnCreateErs.equals(other.getPregnancyTimeOnCreateErs()))) &&
            ((this.obstetricStatus==null && other.getObstetricStatus()==null) || 
             (this.obstetricStatus!=null &&
              this.obstetricStatus.equals(other.getObstetricStatus()))) &&
            ((this.abortionDate==null && other.getAbortionDate()==null) || 
             (this.abortionDate!=null &&
              this.abortionDate.equals(other.getAbortionDate())));
        // Cleared so that a later comparison is not mistaken for re-entry.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashing runs. A nested call returns 0, which ends cycles.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, with silent int wrap-around. With
        // every nullable field null, the result is 1 plus the flag's hash: 1232 when pregn12WFlag
        // is true, 1238 when false.
        int _hashCode = 1;
        if (getEstimatedBirthDate() != null) {
            _hashCode += getEstimatedBirthDate().hashCode();
        }
        if (getIsMultiplePregnancy() != null) {
            _hashCode += getIsMultiplePregnancy().hashCode();
        }
        // Boxing to the Boolean constants yields Boolean's fixed hashes, 1231 for true and 1237
        // for false, so this line always adds one of those two values.
        _hashCode += (isPregn12WFlag() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getPregnancyWomanId() != null) {
            _hashCode += getPregnancyWomanId().hashCode();
        }
        if (getPregnancyTimeOnCreateErs() != null) {
            _hashCode += getPregnancyTimeOnCreateErs().hashCode();
        }
        if (getObstetricStatus() != null) {
            _hashCode += getObstetricStatus().hashCode();
        }
        if (getAbortionDate() != null) {
            _hashCode += getAbortionDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PregnancyInfoType.class, true);

    static {
        // The type is named in services/ers, and the fields are described below in the same order
        // as they are declared. Every element has minOccurs 0 and nillable false, so none is
        // required and null values are not written as nil.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "pregnancyInfoType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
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
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pregnancyWomanId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregnancyWomanId"));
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
        elemField.setFieldName("obstetricStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "obstetricStatus"));
        // The only element whose XML type comes from the basetypes namespace rather than
        // services/ers.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicObstetricStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("abortionDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "abortionDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The same static TypeDesc is shared by every serializer and deserializer this class hands
        // out.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. A new BeanSerializer is built on each call and reads field names
        // and XML names from typeDesc.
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
        // A new BeanDeserializer is built on each call. It maps incoming child elements to setters
        // by the names in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
