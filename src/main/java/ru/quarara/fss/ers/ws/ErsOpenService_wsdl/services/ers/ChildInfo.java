/*
 * Holds one child's personal details and a watch period as a plain bean that Apache Axis reads
 * from and writes to the childInfo XML type. Getters and setters only store and return references
 * and check nothing, so dates stay whatever strings the caller or the incoming XML supplied.
 * equals and hashCode cover all eight fields, and each has a per-instance flag that stops endless
 * recursion if references loop back to this object. A static TypeDesc, filled once when the class
 * loads, tells the serializer and deserializer built by the two factory methods which XML element
 * and schema type belongs to each field.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A child watched under ticket 3.
 */
public class ChildInfo  implements java.io.Serializable {
    /**
     * Typed as NullableString rather than String, so its XML form is the nullableString type
     * declared in the metadata block, not a bare xsd:string.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString secondName;

    private java.lang.String firstName;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString patronymic;

    /**
     * Kept as raw text, so no date format is parsed or checked here, and equals treats two
     * spellings of the same day as different.
     */
    private java.lang.String birthDate;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils;

    private java.lang.String medicalInsuranceNumber;

    /**
     * The begin and end values are separate strings, and nothing in this class checks that the
     * begin comes before the end.
     */
    private java.lang.String watchBeginDate;

    private java.lang.String watchEndDate;

    public ChildInfo() {
    }


    /**
     * Gets the secondName value for this ChildInfo.
     * 
     * @return secondName
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getSecondName() {
        return secondName;
    }


    /**
     * Sets the secondName value for this ChildInfo.
     * 
     * @param secondName
     */
    public void setSecondName(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString secondName) {
        this.secondName = secondName;
    }


    /**
     * Gets the firstName value for this ChildInfo.
     * 
     * @return firstName
     */
    public java.lang.String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this ChildInfo.
     * 
     * @param firstName
     */
    public void setFirstName(java.lang.String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the patronymic value for this ChildInfo.
     * 
     * @return patronymic
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString getPatronymic() {
        return patronymic;
    }


    /**
     * Sets the patronymic value for this ChildInfo.
     * 
     * @param patronymic
     */
    public void setPatronymic(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString patronymic) {
        this.patronymic = patronymic;
    }


    /**
     * Gets the birthDate value for this ChildInfo.
     * 
     * @return birthDate
     */
    public java.lang.String getBirthDate() {
        return birthDate;
    }


    /**
     * Sets the birthDate value for this ChildInfo.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.lang.String birthDate) {
        this.birthDate = birthDate;
    }


    /**
     * Gets the snils value for this ChildInfo.
     * 
     * @return snils
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this ChildInfo.
     * 
     * @param snils
     */
    public void setSnils(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils) {
        this.snils = snils;
    }


    /**
     * Gets the medicalInsuranceNumber value for this ChildInfo.
     * 
     * @return medicalInsuranceNumber
     */
    public java.lang.String getMedicalInsuranceNumber() {
        return medicalInsuranceNumber;
    }


    /**
     * Sets the medicalInsuranceNumber value for this ChildInfo.
     * 
     * @param medicalInsuranceNumber
     */
    public void setMedicalInsuranceNumber(java.lang.String medicalInsuranceNumber) {
        this.medicalInsuranceNumber = medicalInsuranceNumber;
    }


    /**
     * Gets the watchBeginDate value for this ChildInfo.
     * 
     * @return watchBeginDate
     */
    public java.lang.String getWatchBeginDate() {
        return watchBeginDate;
    }


    /**
     * Sets the watchBeginDate value for this ChildInfo.
     * 
     * @param watchBeginDate
     */
    public void setWatchBeginDate(java.lang.String watchBeginDate) {
        this.watchBeginDate = watchBeginDate;
    }


    /**
     * Gets the watchEndDate value for this ChildInfo.
     * 
     * @return watchEndDate
     */
    public java.lang.String getWatchEndDate() {
        return watchEndDate;
    }


    /**
     * Sets the watchEndDate value for this ChildInfo.
     * 
     * @param watchEndDate
     */
    public void setWatchEndDate(java.lang.String watchEndDate) {
        this.watchEndDate = watchEndDate;
    }

    /**
     * Holds the object being compared while equals runs on this instance, and null otherwise. A
     * nested call that reaches this instance again through a cycle of references then answers by
     * identity instead of recursing forever.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that two threads comparing the same instance do not share the __equalsCalc
     * marker.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null and for unrelated classes, so both return false here,
        // before the cast.
        if (!(obj instanceof ChildInfo)) return false;
        ChildInfo other = (ChildInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // This branch only runs when the call is re-entrant. It returns true only when asked about
        // the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null, or when this side is non-null and its equals
        // accepts the other side's value; null against non-null fails. Fields are read directly on
        // this object and through getters on the other. && stops at the first field that differs,
        // in declaration order.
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
            ((this.watchBeginDate==null && other.getWatchBeginDate()==null) || 
             (this.watchBeginDate!=null &&
              this.watchBeginDate.equals(other.getWatchBeginDate()))) &&
            ((this.watchEndDate==null && other.getWatchEndDate()==null) || 
             (this.watchEndDate!=null &&
              this.watchEndDate.equals(other.getWatchEndDate())));
        // Clearing the marker lets the next top-level call compare fields again. If a field's
        // equals throws, the marker stays set and later calls on this instance compare by identity
        // only.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is running on this instance, so a re-entrant call through a reference
     * cycle returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field; a null field adds nothing and int
        // overflow wraps silently. Example: with only firstName "A" set, the result is 1 + 65 =
        // 66. Because this is a plain sum, swapping the values of watchBeginDate and watchEndDate
        // gives the same hash, and equals still tells the two apart.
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
        if (getWatchBeginDate() != null) {
            _hashCode += getWatchBeginDate().hashCode();
        }
        if (getWatchEndDate() != null) {
            _hashCode += getWatchEndDate().hashCode();
        }
        // Reset before returning. If a field's hashCode threw, the flag would stay true and every
        // later call would return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ChildInfo.class, true);

    static {
        // The typeDesc initializer above runs before this block because static initializers
        // execute in textual order. This line binds the class to the childInfo type in the ers
        // namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childInfo"));
        // A new ElementDesc is made for each field because typeDesc keeps the object it is given.
        // The empty namespace makes child elements unqualified. minOccurs 0 lets an element be
        // absent, which leaves that field null, and nillable false declares no xsi:nil form.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("secondName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "secondName"));
        // secondName and patronymic use the basetypes nullableString type, while firstName and the
        // date fields use plain xsd:string.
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
        // snils maps to its own basetypes schema type, matching the Snils field type, rather than
        // to a string.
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
        elemField.setFieldName("watchBeginDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "watchBeginDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("watchEndDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "watchEndDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one shared static instance. Any change made to it shows up in every
        // serializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer from the requested Java class
        // and XML type plus this class's field metadata.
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
        // The matching deserializer. It uses the same metadata to map incoming child elements onto
        // this bean's setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
