/*
 * Carries one worker's identity data (identifiers, name, birth date and gender) together with how
 * and where the payment goes, and describes to Apache Axis how to map it to XML. The fields are
 * plain bean properties set through the constructor or the setters. None of them is validated.
 * equals and hashCode use the same twelve fields, so two beans that are equal also hash alike. The
 * static block registers one element descriptor per field in declaration order when the class
 * loads. getSerializer and getDeserializer pass that shared descriptor to the Axis bean serializer
 * and deserializer.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Сведения о работнике и способе получения выплаты.
 */
public class InsuredDataType2023  implements java.io.Serializable {
    private String snils;

    private String lastName;

    private String firstName;

    private String middleName;

    /**
     * Mapped to an xsd:date. The Date object is kept by reference, so changing the caller's
     * instance later also changes this bean's equality and hash.
     */
    private java.util.Date birthDate;

    /**
     * An xsd:integer held as a BigInteger. It is optional in the XML and stays null when the
     * element is absent.
     */
    private java.math.BigInteger gender;

    private String medRole;

    /**
     * Its own equals and hashCode feed this bean's equals and hashCode.
     */
    private PaymentTypeType paymentType;

    private String payCard;

    private String bankBik;

    private String bankName;

    private String accountNum;

    public InsuredDataType2023() {
    }

    /**
     * Assigns all twelve fields by position, so arguments must follow the parameter order exactly.
     * Nothing is checked, and null is accepted even for elements the descriptor does not mark as
     * optional.
     */
    public InsuredDataType2023(
           String snils,
           String lastName,
           String firstName,
           String middleName,
           java.util.Date birthDate,
           java.math.BigInteger gender,
           String medRole,
           PaymentTypeType paymentType,
           String payCard,
           String bankBik,
           String bankName,
           String accountNum) {
           this.snils = snils;
           this.lastName = lastName;
           this.firstName = firstName;
           this.middleName = middleName;
           this.birthDate = birthDate;
           this.gender = gender;
           this.medRole = medRole;
           this.paymentType = paymentType;
           this.payCard = payCard;
           this.bankBik = bankBik;
           this.bankName = bankName;
           this.accountNum = accountNum;
    }


    /**
     * Gets the snils value for this InsuredDataType2023.
     * 
     * @return snils
     */
    public String getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this InsuredDataType2023.
     * 
     * @param snils
     */
    public void setSnils(String snils) {
        this.snils = snils;
    }


    /**
     * Gets the lastName value for this InsuredDataType2023.
     * 
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Sets the lastName value for this InsuredDataType2023.
     * 
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    /**
     * Gets the firstName value for this InsuredDataType2023.
     * 
     * @return firstName
     */
    public String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this InsuredDataType2023.
     * 
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the middleName value for this InsuredDataType2023.
     * 
     * @return middleName
     */
    public String getMiddleName() {
        return middleName;
    }


    /**
     * Sets the middleName value for this InsuredDataType2023.
     * 
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    /**
     * Gets the birthDate value for this InsuredDataType2023.
     * 
     * @return birthDate
     */
    public java.util.Date getBirthDate() {
        return birthDate;
    }


    /**
     * Sets the birthDate value for this InsuredDataType2023.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.util.Date birthDate) {
        this.birthDate = birthDate;
    }


    /**
     * Gets the gender value for this InsuredDataType2023.
     * 
     * @return gender
     */
    public java.math.BigInteger getGender() {
        return gender;
    }


    /**
     * Sets the gender value for this InsuredDataType2023.
     * 
     * @param gender
     */
    public void setGender(java.math.BigInteger gender) {
        this.gender = gender;
    }


    /**
     * Gets the medRole value for this InsuredDataType2023.
     * 
     * @return medRole
     */
    public String getMedRole() {
        return medRole;
    }


    /**
     * Sets the medRole value for this InsuredDataType2023.
     * 
     * @param medRole
     */
    public void setMedRole(String medRole) {
        this.medRole = medRole;
    }


    /**
     * Gets the paymentType value for this InsuredDataType2023.
     * 
     * @return paymentType
     */
    public PaymentTypeType getPaymentType() {
        return paymentType;
    }


    /**
     * Sets the paymentType value for this InsuredDataType2023.
     * 
     * @param paymentType
     */
    public void setPaymentType(PaymentTypeType paymentType) {
        this.paymentType = paymentType;
    }


    /**
     * Gets the payCard value for this InsuredDataType2023.
     * 
     * @return payCard
     */
    public String getPayCard() {
        return payCard;
    }


    /**
     * Sets the payCard value for this InsuredDataType2023.
     * 
     * @param payCard
     */
    public void setPayCard(String payCard) {
        this.payCard = payCard;
    }


    /**
     * Gets the bankBik value for this InsuredDataType2023.
     * 
     * @return bankBik
     */
    public String getBankBik() {
        return bankBik;
    }


    /**
     * Sets the bankBik value for this InsuredDataType2023.
     * 
     * @param bankBik
     */
    public void setBankBik(String bankBik) {
        this.bankBik = bankBik;
    }


    /**
     * Gets the bankName value for this InsuredDataType2023.
     * 
     * @return bankName
     */
    public String getBankName() {
        return bankName;
    }


    /**
     * Sets the bankName value for this InsuredDataType2023.
     * 
     * @param bankName
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    /**
     * Gets the accountNum value for this InsuredDataType2023.
     * 
     * @return accountNum
     */
    public String getAccountNum() {
        return accountNum;
    }


    /**
     * Sets the accountNum value for this InsuredDataType2023.
     * 
     * @param accountNum
     */
    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    /**
     * Reentry guard for equals. While a comparison runs it holds the other object, and a nested
     * call back into this instance returns an identity check instead of recursing. synchronized
     * keeps other threads from seeing the guard halfway through.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof also rejects null and foreign types before the cast.
        if (!(obj instanceof InsuredDataType2023)) return false;
        InsuredDataType2023 other = (InsuredDataType2023) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Twelve null-safe checks joined with &&, so evaluation stops at the first mismatch.
        // Date.equals compares exact milliseconds, so two dates on the same day with different
        // times differ even though the XML carries only the day. gender compares by numeric value.
        _equals = true && 
            ((this.snils==null && other.getSnils()==null) || 
             (this.snils!=null &&
              this.snils.equals(other.getSnils()))) && 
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
            ((this.gender==null && other.getGender()==null) || 
             (this.gender!=null &&
              this.gender.equals(other.getGender()))) && 
            ((this.medRole==null && other.getMedRole()==null) || 
             (this.medRole!=null &&
              this.medRole.equals(other.getMedRole()))) && 
            ((this.paymentType==null && other.getPaymentType()==null) || 
             (this.paymentType!=null &&
              this.paymentType.equals(other.getPaymentType()))) && 
            ((this.payCard==null && other.getPayCard()==null) || 
             (this.payCard!=null &&
              this.payCard.equals(other.getPayCard()))) && 
            ((this.bankBik==null && other.getBankBik()==null) || 
             (this.bankBik!=null &&
              this.bankBik.equals(other.getBankBik()))) && 
            ((this.bankName==null && other.getBankName()==null) || 
             (this.bankName!=null &&
              this.bankName.equals(other.getBankName()))) && 
            ((this.accountNum==null && other.getAccountNum()==null) || 
             (this.accountNum!=null &&
              this.accountNum.equals(other.getAccountNum())));
        // Reset so later calls compare the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentry guard for hashCode; a nested call during the computation returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field with int wraparound, so a bean with
        // only snils set hashes to 1 + snils.hashCode(). It uses the same fields as equals, which
        // keeps equal beans on equal hashes.
        int _hashCode = 1;
        if (getSnils() != null) {
            _hashCode += getSnils().hashCode();
        }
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
        if (getGender() != null) {
            _hashCode += getGender().hashCode();
        }
        if (getMedRole() != null) {
            _hashCode += getMedRole().hashCode();
        }
        if (getPaymentType() != null) {
            _hashCode += getPaymentType().hashCode();
        }
        if (getPayCard() != null) {
            _hashCode += getPayCard().hashCode();
        }
        if (getBankBik() != null) {
            _hashCode += getBankBik().hashCode();
        }
        if (getBankName() != null) {
            _hashCode += getBankName().hashCode();
        }
        if (getAccountNum() != null) {
            _hashCode += getAccountNum().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(InsuredDataType2023.class, true);

    static {
        // The XML name of each element matches its Java field name, which the bean serializer
        // needs in order to find the getter and setter.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "InsuredDataType2023"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "snils"));
        // snils, lastName, firstName, birthDate and paymentType get no setMinOccurs(0) call. The
        // other seven elements are marked optional below.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Every element is set non-nillable, so none of them is declared nillable in the mapping.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "lastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "firstName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("middleName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "middleName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // middleName may be left out of the XML.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("birthDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "birthDate"));
        // xsd:date maps to the java.util.Date field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("gender");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "gender"));
        // xsd:integer matches the BigInteger type of gender.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medRole");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "medRole"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "paymentType"));
        // Typed by the schema's own PaymentTypeType, which corresponds to the field's Java class.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "PaymentTypeType"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("payCard");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "payCard"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // The card number and the three bank details below are all optional, so either way of
        // paying can omit the others.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bankBik");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "bankBik"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bankName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "bankName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("accountNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "accountNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static descriptor that the serializer factories also use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates a new bean serializer on each call, bound to the shared descriptor.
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
        // Creates a new bean deserializer on each call; it fills the fields through the setters
        // named by the descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
