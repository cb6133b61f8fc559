/*
 * Carries an applicant's personal, contact and identity data and maps it to and from XML through
 * Apache Axis. Values come in through the all-fields constructor or the setters and go out through
 * the getters. equals, hashCode and the Axis bean serializer all rely on these accessors. The
 * static block builds one shared TypeDesc naming each element, its schema type and whether it may
 * be absent, and getSerializer and getDeserializer wrap that same description on every call.
 * equals and hashCode cover every field and use per-instance flags to cut off re-entrant calls.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Заявитель.
 */
public class RecipientType  implements java.io.Serializable {
    /**
     * Text fields are stored as given, with no format or length checks on snils, inn, phone, email
     * or the others.
     */
    private String snils;

    private String lastName;

    private String firstName;

    private String middleName;

    private java.util.Date birthDate;

    /**
     * A primitive, so it can never be null. An instance made with the no-argument constructor
     * holds 0 until set, and 0 is then compared and hashed.
     */
    private int gender;

    private String inn;

    /**
     * BigInteger matches the unbounded schema integer type used for this element in the metadata.
     */
    private java.math.BigInteger policyNumber;

    private String phone;

    private String email;

    private String regionCode;

    private String lpuOgrn;

    private String reason1;

    /**
     * The wrapper type lets null stand for an absent element, distinct from an explicit false. The
     * element is optional in the metadata.
     */
    private java.lang.Boolean anotherPersonApprove;

    /**
     * Unlike anotherPersonApprove this is a primitive, so it defaults to false and cannot express
     * absence. Its element also has no minOccurs of 0 in the metadata.
     */
    private boolean noSymptomsApprove;

    /**
     * equals and hashCode delegate to this nested object's own methods, so its contents take part
     * in this object's comparison.
     */
    private AddressType addr1;

    /**
     * Also compared and hashed through its own equals and hashCode.
     */
    private IdDocType idDoc;

    /**
     * Leaves all references null, gender 0 and noSymptomsApprove false.
     */
    public RecipientType() {
    }

    /**
     * Assigns all 17 fields in parameter order. The Date and the nested objects are stored by
     * reference, not copied.
     */
    public RecipientType(
           String snils,
           String lastName,
           String firstName,
           String middleName,
           java.util.Date birthDate,
           int gender,
           String inn,
           java.math.BigInteger policyNumber,
           String phone,
           String email,
           String regionCode,
           String lpuOgrn,
           String reason1,
           java.lang.Boolean anotherPersonApprove,
           boolean noSymptomsApprove,
           AddressType addr1,
           IdDocType idDoc) {
           this.snils = snils;
           this.lastName = lastName;
           this.firstName = firstName;
           this.middleName = middleName;
           this.birthDate = birthDate;
           this.gender = gender;
           this.inn = inn;
           this.policyNumber = policyNumber;
           this.phone = phone;
           this.email = email;
           this.regionCode = regionCode;
           this.lpuOgrn = lpuOgrn;
           this.reason1 = reason1;
           this.anotherPersonApprove = anotherPersonApprove;
           this.noSymptomsApprove = noSymptomsApprove;
           this.addr1 = addr1;
           this.idDoc = idDoc;
    }


    /**
     * Gets the snils value for this RecipientType.
     * 
     * @return snils
     */
    public String getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this RecipientType.
     * 
     * @param snils
     */
    public void setSnils(String snils) {
        this.snils = snils;
    }


    /**
     * Gets the lastName value for this RecipientType.
     * 
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Sets the lastName value for this RecipientType.
     * 
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    /**
     * Gets the firstName value for this RecipientType.
     * 
     * @return firstName
     */
    public String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this RecipientType.
     * 
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the middleName value for this RecipientType.
     * 
     * @return middleName
     */
    public String getMiddleName() {
        return middleName;
    }


    /**
     * Sets the middleName value for this RecipientType.
     * 
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    /**
     * Gets the birthDate value for this RecipientType.
     * 
     * @return birthDate
     */
    public java.util.Date getBirthDate() {
        return birthDate;
    }


    /**
     * Sets the birthDate value for this RecipientType.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.util.Date birthDate) {
        // Stores the given Date object itself. Mutating it afterwards changes this object's
        // equality and hash, which matters if the instance sits in a hash-based collection.
        this.birthDate = birthDate;
    }


    /**
     * Gets the gender value for this RecipientType.
     * 
     * @return gender
     */
    public int getGender() {
        return gender;
    }


    /**
     * Sets the gender value for this RecipientType.
     * 
     * @param gender
     */
    public void setGender(int gender) {
        // Any int is accepted, and no range is checked here.
        this.gender = gender;
    }


    /**
     * Gets the inn value for this RecipientType.
     * 
     * @return inn
     */
    public String getInn() {
        return inn;
    }


    /**
     * Sets the inn value for this RecipientType.
     * 
     * @param inn
     */
    public void setInn(String inn) {
        this.inn = inn;
    }


    /**
     * Gets the policyNumber value for this RecipientType.
     * 
     * @return policyNumber
     */
    public java.math.BigInteger getPolicyNumber() {
        return policyNumber;
    }


    /**
     * Sets the policyNumber value for this RecipientType.
     * 
     * @param policyNumber
     */
    public void setPolicyNumber(java.math.BigInteger policyNumber) {
        // Null is allowed and stands for the optional policyNumber element being absent.
        this.policyNumber = policyNumber;
    }


    /**
     * Gets the phone value for this RecipientType.
     * 
     * @return phone
     */
    public String getPhone() {
        return phone;
    }


    /**
     * Sets the phone value for this RecipientType.
     * 
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Gets the email value for this RecipientType.
     * 
     * @return email
     */
    public String getEmail() {
        return email;
    }


    /**
     * Sets the email value for this RecipientType.
     * 
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Gets the regionCode value for this RecipientType.
     * 
     * @return regionCode
     */
    public String getRegionCode() {
        return regionCode;
    }


    /**
     * Sets the regionCode value for this RecipientType.
     * 
     * @param regionCode
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }


    /**
     * Gets the lpuOgrn value for this RecipientType.
     * 
     * @return lpuOgrn
     */
    public String getLpuOgrn() {
        return lpuOgrn;
    }


    /**
     * Sets the lpuOgrn value for this RecipientType.
     * 
     * @param lpuOgrn
     */
    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }


    /**
     * Gets the reason1 value for this RecipientType.
     * 
     * @return reason1
     */
    public String getReason1() {
        return reason1;
    }


    /**
     * Sets the reason1 value for this RecipientType.
     * 
     * @param reason1
     */
    public void setReason1(String reason1) {
        this.reason1 = reason1;
    }


    /**
     * Gets the anotherPersonApprove value for this RecipientType.
     * 
     * @return anotherPersonApprove
     */
    public java.lang.Boolean getAnotherPersonApprove() {
        return anotherPersonApprove;
    }


    /**
     * Sets the anotherPersonApprove value for this RecipientType.
     * 
     * @param anotherPersonApprove
     */
    public void setAnotherPersonApprove(java.lang.Boolean anotherPersonApprove) {
        // Passing null clears the value, and equals then treats it as equal only to another null.
        this.anotherPersonApprove = anotherPersonApprove;
    }


    /**
     * Gets the noSymptomsApprove value for this RecipientType.
     * 
     * @return noSymptomsApprove
     */
    public boolean isNoSymptomsApprove() {
        return noSymptomsApprove;
    }


    /**
     * Sets the noSymptomsApprove value for this RecipientType.
     * 
     * @param noSymptomsApprove
     */
    public void setNoSymptomsApprove(boolean noSymptomsApprove) {
        this.noSymptomsApprove = noSymptomsApprove;
    }


    /**
     * Gets the addr1 value for this RecipientType.
     * 
     * @return addr1
     */
    public AddressType getAddr1() {
        return addr1;
    }


    /**
     * Sets the addr1 value for this RecipientType.
     * 
     * @param addr1
     */
    public void setAddr1(AddressType addr1) {
        this.addr1 = addr1;
    }


    /**
     * Gets the idDoc value for this RecipientType.
     * 
     * @return idDoc
     */
    public IdDocType getIdDoc() {
        return idDoc;
    }


    /**
     * Sets the idDoc value for this RecipientType.
     * 
     * @param idDoc
     */
    public void setIdDoc(IdDocType idDoc) {
        this.idDoc = idDoc;
    }

    /**
     * Set to the object under comparison for the length of one equals call and reset afterwards. A
     * re-entrant call on the same instance returns true only for that same object.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that two threads comparing this instance at once do not share the guard
     * field.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test and returns false here, before any field is
        // read.
        if (!(obj instanceof RecipientType)) return false;
        RecipientType other = (RecipientType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each reference field matches when both sides are null or when this side's equals agrees,
        // and the two primitives compare with ==. The && chain stops at the first mismatch. For
        // example, snils null on both sides with lastName "A" against "B" returns false without
        // reaching firstName, addr1 or idDoc.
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
            this.gender == other.getGender() && 
            ((this.inn==null && other.getInn()==null) || 
             (this.inn!=null &&
              this.inn.equals(other.getInn()))) && 
            ((this.policyNumber==null && other.getPolicyNumber()==null) || 
             (this.policyNumber!=null &&
              this.policyNumber.equals(other.getPolicyNumber()))) && 
            ((this.phone==null && other.getPhone()==null) || 
             (this.phone!=null &&
              this.phone.equals(other.getPhone()))) && 
            ((this.email==null && other.getEmail()==null) || 
             (this.email!=null &&
              this.email.equals(other.getEmail()))) && 
            ((this.regionCode==null && other.getRegionCode()==null) || 
             (this.regionCode!=null &&
              this.regionCode.equals(other.getRegionCode()))) && 
            ((this.lpuOgrn==null && other.getLpuOgrn()==null) || 
             (this.lpuOgrn!=null &&
              this.lpuOgrn.equals(other.getLpuOgrn()))) && 
            ((this.reason1==null && other.getReason1()==null) || 
             (this.reason1!=null &&
              this.reason1.equals(other.getReason1()))) && 
            ((this.anotherPersonApprove==null && other.getAnotherPersonApprove()==null) || 
             (this.anotherPersonApprove!=null &&
              this.anotherPersonApprove.equals(other.getAnotherPersonApprove()))) && 
            this.noSymptomsApprove == other.isNoSymptomsApprove() && 
            ((this.addr1==null && other.getAddr1()==null) || 
             (this.addr1!=null &&
              this.addr1.equals(other.getAddr1()))) && 
            ((this.idDoc==null && other.getIdDoc()==null) || 
             (this.idDoc!=null &&
              this.idDoc.equals(other.getIdDoc())));
        // Clearing the guard before returning lets the next, separate call compare normally.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance. A nested call during that time returns
     * 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from 1 and adds the hash of each non-null field, so a null field and a field
        // whose hash is 0 give the same sum. Overflow wraps silently, as in ordinary int addition.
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
            // Date's hash comes from its millisecond value, so the same day at two different times
            // hashes and compares differently.
            _hashCode += getBirthDate().hashCode();
        }
        // The raw gender value is added, so gender 2 raises the sum by 2.
        _hashCode += getGender();
        if (getInn() != null) {
            _hashCode += getInn().hashCode();
        }
        if (getPolicyNumber() != null) {
            _hashCode += getPolicyNumber().hashCode();
        }
        if (getPhone() != null) {
            _hashCode += getPhone().hashCode();
        }
        if (getEmail() != null) {
            _hashCode += getEmail().hashCode();
        }
        if (getRegionCode() != null) {
            _hashCode += getRegionCode().hashCode();
        }
        if (getLpuOgrn() != null) {
            _hashCode += getLpuOgrn().hashCode();
        }
        if (getReason1() != null) {
            _hashCode += getReason1().hashCode();
        }
        // Added only when set, so null adds 0 while an explicit false adds 1237 and true adds
        // 1231.
        if (getAnotherPersonApprove() != null) {
            _hashCode += getAnotherPersonApprove().hashCode();
        }
        // Boxing applies the standard Boolean hashes, 1231 for true and 1237 for false. An
        // instance with only noSymptomsApprove true and every other field null or 0 hashes to 1 +
        // 1231 = 1232.
        _hashCode += (isNoSymptomsApprove() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getAddr1() != null) {
            _hashCode += getAddr1().hashCode();
        }
        if (getIdDoc() != null) {
            _hashCode += getIdDoc().hashCode();
        }
        // Resetting the flag lets later calls compute a real hash instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RecipientType.class, true);

    static {
        // Binds the class to the RecipientType schema type. Each following block registers one
        // element with its XML name and schema type, in the order the blocks are written.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "RecipientType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "snils"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 marks snils optional. Elements that skip this call, namely lastName,
        // firstName, birthDate, gender and noSymptomsApprove, keep the default minimum.
        elemField.setMinOccurs(0);
        // Not nillable, so the element may not carry xsi:nil. Together with minOccurs 0, a null
        // value is represented by leaving the element out.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "lastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "firstName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("middleName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "middleName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("birthDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "birthDate"));
        // Mapped to xsd:date, which carries a calendar date, while the Java field is a full
        // java.util.Date with a time part.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("gender");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "gender"));
        // xsd:int matches the primitive int field. With no minOccurs call here, gender keeps the
        // default minimum, unlike the optional elements.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("inn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "inn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("policyNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "policyNumber"));
        // xsd:integer has no fixed size, matching the BigInteger field type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phone");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "phone"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("email");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "email"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regionCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "regionCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lpuOgrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "lpuOgrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("reason1");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "reason1"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("anotherPersonApprove");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "anotherPersonApprove"));
        // An optional boolean backed by the Boolean wrapper, so a missing element can map to null.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("noSymptomsApprove");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "noSymptomsApprove"));
        // A boolean backed by a primitive, which always has a value, false by default.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("addr1");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "addr1"));
        // AddressType and IdDocType are schema types in the same statement namespace, unlike the
        // XMLSchema built-ins used for the other elements.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("idDoc");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "idDoc"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "IdDocType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description built in the static block. Changes made to it affect
        // every serializer and deserializer created afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. Each call makes a new BeanSerializer over the shared typeDesc, so
        // the field list above determines the elements it describes.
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
        // Mirrors getSerializer, matching incoming elements to fields through the same shared
        // descriptions.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
