/*
 * Carries one worker's record across an Apache Axis SOAP boundary as a mutable JavaBean of
 * fourteen fields, filled either through the all-fields constructor or through the setters. The
 * static initializer builds one shared TypeDesc that binds each field to an element of the szn v01
 * namespace, with its XML Schema type and whether it may be omitted. The static getSerializer and
 * getDeserializer hand that description to Axis bean serializers and deserializers. equals and
 * hashCode walk all fourteen fields, each guarded by a per-instance flag so that a cycle of
 * objects referring back to this one ends instead of recursing forever.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Работник (полный формат).
 */
public class WorkerType  implements java.io.Serializable {
    /**
     * Mapped to a required xsd:string element, yet the Java field itself accepts null, and a null
     * here compares equal to a null on the other side.
     */
    private String lastName;

    private String firstName;

    private String middleName;

    /**
     * Written as an xsd:date element, which carries a calendar day, but equals and hashCode use
     * the Date's full millisecond value, so the same day at two different times counts as
     * different here.
     */
    private java.util.Date birthDate;

    private String snils;

    private CategoryType category;

    private SubCategoryType subCategory;

    private String certNumRefugee;

    private java.util.Date beganWorking;

    private String orderNum;

    private java.util.Date orderDate;

    /**
     * Axis Year type, matching the xsd:gYear element type registered below; optional in the XML.
     */
    private org.apache.axis.types.Year yearEmployment;

    /**
     * Nested Period bean, required in the XML; equality and hashing delegate to Period's own
     * equals and hashCode.
     */
    private Period sznRegistrationPeriod;

    private CertificateOfDisabilityType certificateOfDisability;

    /**
     * Lets the bean deserializer create an empty instance and then fill it through the setters.
     */
    public WorkerType() {
    }

    /**
     * Parameters follow the same order as the elements registered in the static initializer; every
     * argument, null included, is stored as given with no checks or copies.
     */
    public WorkerType(
           String lastName,
           String firstName,
           String middleName,
           java.util.Date birthDate,
           String snils,
           CategoryType category,
           SubCategoryType subCategory,
           String certNumRefugee,
           java.util.Date beganWorking,
           String orderNum,
           java.util.Date orderDate,
           org.apache.axis.types.Year yearEmployment,
           Period sznRegistrationPeriod,
           CertificateOfDisabilityType certificateOfDisability) {
           this.lastName = lastName;
           this.firstName = firstName;
           this.middleName = middleName;
           this.birthDate = birthDate;
           this.snils = snils;
           this.category = category;
           this.subCategory = subCategory;
           this.certNumRefugee = certNumRefugee;
           this.beganWorking = beganWorking;
           this.orderNum = orderNum;
           this.orderDate = orderDate;
           this.yearEmployment = yearEmployment;
           this.sznRegistrationPeriod = sznRegistrationPeriod;
           this.certificateOfDisability = certificateOfDisability;
    }


    /**
     * Gets the lastName value for this WorkerType.
     * 
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Sets the lastName value for this WorkerType.
     * 
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    /**
     * Gets the firstName value for this WorkerType.
     * 
     * @return firstName
     */
    public String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this WorkerType.
     * 
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the middleName value for this WorkerType.
     * 
     * @return middleName
     */
    public String getMiddleName() {
        return middleName;
    }


    /**
     * Sets the middleName value for this WorkerType.
     * 
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    /**
     * Gets the birthDate value for this WorkerType.
     * 
     * @return birthDate
     */
    public java.util.Date getBirthDate() {
        // Returns the stored Date itself, not a copy, so a caller who mutates it also changes this
        // worker's equality and hash.
        return birthDate;
    }


    /**
     * Sets the birthDate value for this WorkerType.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.util.Date birthDate) {
        this.birthDate = birthDate;
    }


    /**
     * Gets the snils value for this WorkerType.
     * 
     * @return snils
     */
    public String getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this WorkerType.
     * 
     * @param snils
     */
    public void setSnils(String snils) {
        this.snils = snils;
    }


    /**
     * Gets the category value for this WorkerType.
     * 
     * @return category
     */
    public CategoryType getCategory() {
        return category;
    }


    /**
     * Sets the category value for this WorkerType.
     * 
     * @param category
     */
    public void setCategory(CategoryType category) {
        this.category = category;
    }


    /**
     * Gets the subCategory value for this WorkerType.
     * 
     * @return subCategory
     */
    public SubCategoryType getSubCategory() {
        return subCategory;
    }


    /**
     * Sets the subCategory value for this WorkerType.
     * 
     * @param subCategory
     */
    public void setSubCategory(SubCategoryType subCategory) {
        this.subCategory = subCategory;
    }


    /**
     * Gets the certNumRefugee value for this WorkerType.
     * 
     * @return certNumRefugee
     */
    public String getCertNumRefugee() {
        return certNumRefugee;
    }


    /**
     * Sets the certNumRefugee value for this WorkerType.
     * 
     * @param certNumRefugee
     */
    public void setCertNumRefugee(String certNumRefugee) {
        this.certNumRefugee = certNumRefugee;
    }


    /**
     * Gets the beganWorking value for this WorkerType.
     * 
     * @return beganWorking
     */
    public java.util.Date getBeganWorking() {
        return beganWorking;
    }


    /**
     * Sets the beganWorking value for this WorkerType.
     * 
     * @param beganWorking
     */
    public void setBeganWorking(java.util.Date beganWorking) {
        this.beganWorking = beganWorking;
    }


    /**
     * Gets the orderNum value for this WorkerType.
     * 
     * @return orderNum
     */
    public String getOrderNum() {
        return orderNum;
    }


    /**
     * Sets the orderNum value for this WorkerType.
     * 
     * @param orderNum
     */
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }


    /**
     * Gets the orderDate value for this WorkerType.
     * 
     * @return orderDate
     */
    public java.util.Date getOrderDate() {
        return orderDate;
    }


    /**
     * Sets the orderDate value for this WorkerType.
     * 
     * @param orderDate
     */
    public void setOrderDate(java.util.Date orderDate) {
        this.orderDate = orderDate;
    }


    /**
     * Gets the yearEmployment value for this WorkerType.
     * 
     * @return yearEmployment
     */
    public org.apache.axis.types.Year getYearEmployment() {
        return yearEmployment;
    }


    /**
     * Sets the yearEmployment value for this WorkerType.
     * 
     * @param yearEmployment
     */
    public void setYearEmployment(org.apache.axis.types.Year yearEmployment) {
        this.yearEmployment = yearEmployment;
    }


    /**
     * Gets the sznRegistrationPeriod value for this WorkerType.
     * 
     * @return sznRegistrationPeriod
     */
    public Period getSznRegistrationPeriod() {
        return sznRegistrationPeriod;
    }


    /**
     * Sets the sznRegistrationPeriod value for this WorkerType.
     * 
     * @param sznRegistrationPeriod
     */
    public void setSznRegistrationPeriod(Period sznRegistrationPeriod) {
        this.sznRegistrationPeriod = sznRegistrationPeriod;
    }


    /**
     * Gets the certificateOfDisability value for this WorkerType.
     * 
     * @return certificateOfDisability
     */
    public CertificateOfDisabilityType getCertificateOfDisability() {
        return certificateOfDisability;
    }


    /**
     * Sets the certificateOfDisability value for this WorkerType.
     * 
     * @param certificateOfDisability
     */
    public void setCertificateOfDisability(CertificateOfDisabilityType certificateOfDisability) {
        this.certificateOfDisability = certificateOfDisability;
    }

    /**
     * Holds the object currently being compared against while equals runs, and null otherwise; it
     * lets a re-entrant call on this instance, as from a cycle among nested beans, stop instead of
     * recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * synchronized keeps the guard field as per-instance state that one thread uses at a time, so
     * two threads comparing the same object cannot see each other's in-progress marker.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so null and foreign types return false here and the cast
        // below cannot fail.
        if (!(obj instanceof WorkerType)) return false;
        WorkerType other = (WorkerType) obj;
        if (obj == null) return false;
        // Identity short-circuits before any field comparison.
        if (this == obj) return true;
        // A non-null marker means this instance is already inside equals. A nested call for the
        // same partner answers true so the outer comparison can finish, and a call for any other
        // partner answers false. Example: while a.equals(b) runs, a field of b that compares back
        // through a.equals(b) finds the marker set to b and gets true.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the fields are compared so that any recursive call reaches the check above.
        __equalsCalc = obj;
        boolean _equals;
        // Each clause treats two nulls as equal and otherwise calls equals on this side's value,
        // so a null against a non-null, in either direction, fails. The && chain stops at the
        // first mismatching field. Fields are read directly on this side and through the getters
        // on the other side.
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
            ((this.category==null && other.getCategory()==null) || 
             (this.category!=null &&
              this.category.equals(other.getCategory()))) && 
            ((this.subCategory==null && other.getSubCategory()==null) || 
             (this.subCategory!=null &&
              this.subCategory.equals(other.getSubCategory()))) && 
            ((this.certNumRefugee==null && other.getCertNumRefugee()==null) || 
             (this.certNumRefugee!=null &&
              this.certNumRefugee.equals(other.getCertNumRefugee()))) && 
            ((this.beganWorking==null && other.getBeganWorking()==null) || 
             (this.beganWorking!=null &&
              this.beganWorking.equals(other.getBeganWorking()))) && 
            ((this.orderNum==null && other.getOrderNum()==null) || 
             (this.orderNum!=null &&
              this.orderNum.equals(other.getOrderNum()))) && 
            ((this.orderDate==null && other.getOrderDate()==null) || 
             (this.orderDate!=null &&
              this.orderDate.equals(other.getOrderDate()))) && 
            ((this.yearEmployment==null && other.getYearEmployment()==null) || 
             (this.yearEmployment!=null &&
              this.yearEmployment.equals(other.getYearEmployment()))) && 
            ((this.sznRegistrationPeriod==null && other.getSznRegistrationPeriod()==null) || 
             (this.sznRegistrationPeriod!=null &&
              this.sznRegistrationPeriod.equals(other.getSznRegistrationPeriod()))) && 
            ((this.certificateOfDisability==null && other.getCertificateOfDisability()==null) || 
             (this.certificateOfDisability!=null &&
              this.certificateOfDisability.equals(other.getCertificateOfDisability())));
        // Cleared on return so the next call compares fields afresh rather than by reference.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance; a re-entrant call from a cyclic nested
     * bean then contributes 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Sums the hash codes of the non-null fields, starting from 1, and int overflow wraps
     * silently. Example: all fields null gives 1; only snils set gives 1 + snils.hashCode().
     * Because addition ignores order, swapping the lastName and firstName strings gives the same
     * hash even though equals then reports false. Equal objects hold equal fields, so they produce
     * equal sums.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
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
        if (getCategory() != null) {
            _hashCode += getCategory().hashCode();
        }
        if (getSubCategory() != null) {
            _hashCode += getSubCategory().hashCode();
        }
        if (getCertNumRefugee() != null) {
            _hashCode += getCertNumRefugee().hashCode();
        }
        if (getBeganWorking() != null) {
            _hashCode += getBeganWorking().hashCode();
        }
        if (getOrderNum() != null) {
            _hashCode += getOrderNum().hashCode();
        }
        if (getOrderDate() != null) {
            _hashCode += getOrderDate().hashCode();
        }
        if (getYearEmployment() != null) {
            _hashCode += getYearEmployment().hashCode();
        }
        if (getSznRegistrationPeriod() != null) {
            _hashCode += getSznRegistrationPeriod().hashCode();
        }
        if (getCertificateOfDisability() != null) {
            _hashCode += getCertificateOfDisability().hashCode();
        }
        // Reset so that later calls compute normally.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WorkerType.class, true);

    static {
        // Registers the XML type this bean maps to; the same namespace string is used for every
        // element below.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerType"));
        // Each block below creates one ElementDesc, names the Java property, the element QName and
        // its schema type, and then adds it. The order of addition matches the constructor's
        // parameter order.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "lastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With no setMinOccurs call, this element keeps the ElementDesc default and is treated as
        // required; setNillable(false) declares no xsi:nil form for it.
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
        // minOccurs 0 marks middleName as optional. subCategory, certNumRefugee, orderNum,
        // orderDate, yearEmployment and certificateOfDisability get the same setting, while the
        // other seven elements stay required.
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
        elemField.setFieldName("category");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "category"));
        // Element types in the szn v01 namespace, rather than XMLSchema, refer to the nested bean
        // types CategoryType, SubCategoryType, Period and CertificateOfDisabilityType.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "CategoryType"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("subCategory");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "subCategory"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "SubCategoryType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("certNumRefugee");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "certNumRefugee"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("beganWorking");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "beganWorking"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orderNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "orderNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orderDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "orderDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("yearEmployment");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "yearEmployment"));
        // xsd:gYear matches the org.apache.axis.types.Year field type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "gYear"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("sznRegistrationPeriod");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "sznRegistrationPeriod"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "Period"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("certificateOfDisability");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "certificateOfDisability"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "CertificateOfDisabilityType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static instance, not a copy, so changes made through it affect every
        // WorkerType.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored, and each call builds a new BeanSerializer over the shared typeDesc,
        // so the field list above decides which properties are written.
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
        // Mirrors getSerializer: mechType is ignored, and each call builds a BeanDeserializer that
        // uses typeDesc to match incoming elements to properties.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
