/*
 * Carries one worker record of the registry as a flat Axis bean: document header fields, personal
 * data, employer and region, calculation figures and payout details. It repeats the header of
 * CommonDocInfoType and several calculation fields of CalculationDataType2023 directly instead of
 * nesting those types, and it adds kfUp and the payout fields. Getters and setters hold 24 data
 * fields, and equals and hashCode compare and hash all of them, with per-instance guards against
 * re-entrant calls. A static TypeDesc maps each field to an element and schema type, marks 11 of
 * them required, and is passed to Axis bean serializers by the factory methods.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Документ реестра работников (тип документа 99): сведения о работнике, расчёте выплаты и
 * способе её получения.
 */
public class CovidWorkerDoc  implements java.io.Serializable {
    /**
     * Required header element, as in CommonDocInfoType.
     */
    private String batchNo;

    /**
     * Optional header element; left out of the XML when null.
     */
    private String primeBatchNo;

    /**
     * Required integer code held as a BigInteger.
     */
    private java.math.BigInteger typeInfo;

    /**
     * Optional nested value of the schema type RecalcReasonType.
     */
    private RecalcReasonType recalcReason;

    /**
     * Required string, stored and compared exactly as given; this class does no format check.
     */
    private String snils;

    /**
     * Required, and firstName below is required too; middleName is the only optional part of the
     * name.
     */
    private String lastName;

    private String firstName;

    private String middleName;

    /**
     * Required element of XML Schema type date, held in a java.util.Date. equals compares
     * millisecond instants, so the same calendar day at two different times of day does not match.
     */
    private java.util.Date birthDate;

    /**
     * Optional integer code held as a BigInteger; no range is enforced here.
     */
    private java.math.BigInteger gender;

    /**
     * Required string.
     */
    private String regNum;

    /**
     * Optional integer held as a BigInteger; numeric equality means the texts 1 and 01 compare
     * equal.
     */
    private java.math.BigInteger emplFlag;

    /**
     * Optional string, and medRole below is optional too.
     */
    private String regionCode;

    private String medRole;

    /**
     * Required, as in CalculationDataType2023.
     */
    private java.math.BigInteger categoryCode;

    /**
     * Required here, whereas CalculationDataType2023 marks its calcDaysCount optional.
     */
    private java.math.BigDecimal calcDaysCount;

    /**
     * Required nested KfRegType here, but optional in CalculationDataType2023.
     */
    private KfRegType kfReg;

    /**
     * Optional decimal with no counterpart in CalculationDataType2023; its scale counts in equals.
     */
    private java.math.BigDecimal kfUp;

    /**
     * Optional, unlike the calculation figures above it.
     */
    private java.math.BigDecimal paymentSum;

    /**
     * Required nested PaymentTypeType. payCard, bankBik, bankName and accountNum below are all
     * optional, and this class checks none of them against the chosen type.
     */
    private PaymentTypeType paymentType;

    private String payCard;

    private String bankBik;

    private String bankName;

    private String accountNum;

    /**
     * No-argument constructor for bean deserialization, which then fills fields through the
     * setters; required fields stay null until they are set.
     */
    public CovidWorkerDoc() {
    }

    /**
     * Assigns all 24 values in declaration order, without checks or copies. Thirteen of the
     * parameters are String, so adjacent ones such as lastName and firstName can be swapped
     * without a compile error.
     */
    public CovidWorkerDoc(
           String batchNo,
           String primeBatchNo,
           java.math.BigInteger typeInfo,
           RecalcReasonType recalcReason,
           String snils,
           String lastName,
           String firstName,
           String middleName,
           java.util.Date birthDate,
           java.math.BigInteger gender,
           String regNum,
           java.math.BigInteger emplFlag,
           String regionCode,
           String medRole,
           java.math.BigInteger categoryCode,
           java.math.BigDecimal calcDaysCount,
           KfRegType kfReg,
           java.math.BigDecimal kfUp,
           java.math.BigDecimal paymentSum,
           PaymentTypeType paymentType,
           String payCard,
           String bankBik,
           String bankName,
           String accountNum) {
           this.batchNo = batchNo;
           this.primeBatchNo = primeBatchNo;
           this.typeInfo = typeInfo;
           this.recalcReason = recalcReason;
           this.snils = snils;
           this.lastName = lastName;
           this.firstName = firstName;
           this.middleName = middleName;
           // Keeps the caller's Date reference itself, so later changes to that Date show through
           // this object, its equals and its hash.
           this.birthDate = birthDate;
           this.gender = gender;
           this.regNum = regNum;
           this.emplFlag = emplFlag;
           this.regionCode = regionCode;
           this.medRole = medRole;
           this.categoryCode = categoryCode;
           this.calcDaysCount = calcDaysCount;
           this.kfReg = kfReg;
           this.kfUp = kfUp;
           this.paymentSum = paymentSum;
           this.paymentType = paymentType;
           this.payCard = payCard;
           this.bankBik = bankBik;
           this.bankName = bankName;
           this.accountNum = accountNum;
    }


    /**
     * Gets the batchNo value for this CovidWorkerDoc.
     * 
     * @return batchNo
     */
    public String getBatchNo() {
        return batchNo;
    }


    /**
     * Sets the batchNo value for this CovidWorkerDoc.
     * 
     * @param batchNo
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }


    /**
     * Gets the primeBatchNo value for this CovidWorkerDoc.
     * 
     * @return primeBatchNo
     */
    public String getPrimeBatchNo() {
        return primeBatchNo;
    }


    /**
     * Sets the primeBatchNo value for this CovidWorkerDoc.
     * 
     * @param primeBatchNo
     */
    public void setPrimeBatchNo(String primeBatchNo) {
        this.primeBatchNo = primeBatchNo;
    }


    /**
     * Gets the typeInfo value for this CovidWorkerDoc.
     * 
     * @return typeInfo
     */
    public java.math.BigInteger getTypeInfo() {
        return typeInfo;
    }


    /**
     * Sets the typeInfo value for this CovidWorkerDoc.
     * 
     * @param typeInfo
     */
    public void setTypeInfo(java.math.BigInteger typeInfo) {
        this.typeInfo = typeInfo;
    }


    /**
     * Gets the recalcReason value for this CovidWorkerDoc.
     * 
     * @return recalcReason
     */
    public RecalcReasonType getRecalcReason() {
        return recalcReason;
    }


    /**
     * Sets the recalcReason value for this CovidWorkerDoc.
     * 
     * @param recalcReason
     */
    public void setRecalcReason(RecalcReasonType recalcReason) {
        this.recalcReason = recalcReason;
    }


    /**
     * Gets the snils value for this CovidWorkerDoc.
     * 
     * @return snils
     */
    public String getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this CovidWorkerDoc.
     * 
     * @param snils
     */
    public void setSnils(String snils) {
        // Stored verbatim; equals compares it exactly, so any formatting difference makes two
        // documents unequal.
        this.snils = snils;
    }


    /**
     * Gets the lastName value for this CovidWorkerDoc.
     * 
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Sets the lastName value for this CovidWorkerDoc.
     * 
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    /**
     * Gets the firstName value for this CovidWorkerDoc.
     * 
     * @return firstName
     */
    public String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this CovidWorkerDoc.
     * 
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the middleName value for this CovidWorkerDoc.
     * 
     * @return middleName
     */
    public String getMiddleName() {
        return middleName;
    }


    /**
     * Sets the middleName value for this CovidWorkerDoc.
     * 
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    /**
     * Gets the birthDate value for this CovidWorkerDoc.
     * 
     * @return birthDate
     */
    public java.util.Date getBirthDate() {
        // Returns the stored Date itself, not a copy.
        return birthDate;
    }


    /**
     * Sets the birthDate value for this CovidWorkerDoc.
     * 
     * @param birthDate
     */
    public void setBirthDate(java.util.Date birthDate) {
        // Keeps the given Date reference as is; changing it afterwards changes this document too.
        this.birthDate = birthDate;
    }


    /**
     * Gets the gender value for this CovidWorkerDoc.
     * 
     * @return gender
     */
    public java.math.BigInteger getGender() {
        return gender;
    }


    /**
     * Sets the gender value for this CovidWorkerDoc.
     * 
     * @param gender
     */
    public void setGender(java.math.BigInteger gender) {
        this.gender = gender;
    }


    /**
     * Gets the regNum value for this CovidWorkerDoc.
     * 
     * @return regNum
     */
    public String getRegNum() {
        return regNum;
    }


    /**
     * Sets the regNum value for this CovidWorkerDoc.
     * 
     * @param regNum
     */
    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }


    /**
     * Gets the emplFlag value for this CovidWorkerDoc.
     * 
     * @return emplFlag
     */
    public java.math.BigInteger getEmplFlag() {
        return emplFlag;
    }


    /**
     * Sets the emplFlag value for this CovidWorkerDoc.
     * 
     * @param emplFlag
     */
    public void setEmplFlag(java.math.BigInteger emplFlag) {
        this.emplFlag = emplFlag;
    }


    /**
     * Gets the regionCode value for this CovidWorkerDoc.
     * 
     * @return regionCode
     */
    public String getRegionCode() {
        return regionCode;
    }


    /**
     * Sets the regionCode value for this CovidWorkerDoc.
     * 
     * @param regionCode
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }


    /**
     * Gets the medRole value for this CovidWorkerDoc.
     * 
     * @return medRole
     */
    public String getMedRole() {
        return medRole;
    }


    /**
     * Sets the medRole value for this CovidWorkerDoc.
     * 
     * @param medRole
     */
    public void setMedRole(String medRole) {
        this.medRole = medRole;
    }


    /**
     * Gets the categoryCode value for this CovidWorkerDoc.
     * 
     * @return categoryCode
     */
    public java.math.BigInteger getCategoryCode() {
        return categoryCode;
    }


    /**
     * Sets the categoryCode value for this CovidWorkerDoc.
     * 
     * @param categoryCode
     */
    public void setCategoryCode(java.math.BigInteger categoryCode) {
        this.categoryCode = categoryCode;
    }


    /**
     * Gets the calcDaysCount value for this CovidWorkerDoc.
     * 
     * @return calcDaysCount
     */
    public java.math.BigDecimal getCalcDaysCount() {
        return calcDaysCount;
    }


    /**
     * Sets the calcDaysCount value for this CovidWorkerDoc.
     * 
     * @param calcDaysCount
     */
    public void setCalcDaysCount(java.math.BigDecimal calcDaysCount) {
        this.calcDaysCount = calcDaysCount;
    }


    /**
     * Gets the kfReg value for this CovidWorkerDoc.
     * 
     * @return kfReg
     */
    public KfRegType getKfReg() {
        return kfReg;
    }


    /**
     * Sets the kfReg value for this CovidWorkerDoc.
     * 
     * @param kfReg
     */
    public void setKfReg(KfRegType kfReg) {
        // Stores the nested reference; comparisons and hashes then depend on KfRegType's own
        // equals and hashCode.
        this.kfReg = kfReg;
    }


    /**
     * Gets the kfUp value for this CovidWorkerDoc.
     * 
     * @return kfUp
     */
    public java.math.BigDecimal getKfUp() {
        return kfUp;
    }


    /**
     * Sets the kfUp value for this CovidWorkerDoc.
     * 
     * @param kfUp
     */
    public void setKfUp(java.math.BigDecimal kfUp) {
        // kfUp may be null because its element is optional.
        this.kfUp = kfUp;
    }


    /**
     * Gets the paymentSum value for this CovidWorkerDoc.
     * 
     * @return paymentSum
     */
    public java.math.BigDecimal getPaymentSum() {
        return paymentSum;
    }


    /**
     * Sets the paymentSum value for this CovidWorkerDoc.
     * 
     * @param paymentSum
     */
    public void setPaymentSum(java.math.BigDecimal paymentSum) {
        this.paymentSum = paymentSum;
    }


    /**
     * Gets the paymentType value for this CovidWorkerDoc.
     * 
     * @return paymentType
     */
    public PaymentTypeType getPaymentType() {
        return paymentType;
    }


    /**
     * Sets the paymentType value for this CovidWorkerDoc.
     * 
     * @param paymentType
     */
    public void setPaymentType(PaymentTypeType paymentType) {
        // Required by the schema, but a null is accepted here without complaint.
        this.paymentType = paymentType;
    }


    /**
     * Gets the payCard value for this CovidWorkerDoc.
     * 
     * @return payCard
     */
    public String getPayCard() {
        return payCard;
    }


    /**
     * Sets the payCard value for this CovidWorkerDoc.
     * 
     * @param payCard
     */
    public void setPayCard(String payCard) {
        this.payCard = payCard;
    }


    /**
     * Gets the bankBik value for this CovidWorkerDoc.
     * 
     * @return bankBik
     */
    public String getBankBik() {
        return bankBik;
    }


    /**
     * Sets the bankBik value for this CovidWorkerDoc.
     * 
     * @param bankBik
     */
    public void setBankBik(String bankBik) {
        this.bankBik = bankBik;
    }


    /**
     * Gets the bankName value for this CovidWorkerDoc.
     * 
     * @return bankName
     */
    public String getBankName() {
        return bankName;
    }


    /**
     * Sets the bankName value for this CovidWorkerDoc.
     * 
     * @param bankName
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    /**
     * Gets the accountNum value for this CovidWorkerDoc.
     * 
     * @return accountNum
     */
    public String getAccountNum() {
        return accountNum;
    }


    /**
     * Sets the accountNum value for this CovidWorkerDoc.
     * 
     * @param accountNum
     */
    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    /**
     * Guard that holds the object under comparison during equals on this instance.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Compares all 24 fields in declaration order with the same null-safe pattern, stopping at the
     * first mismatch. Each value type decides equality its own way: Strings exactly, BigInteger
     * numerically, BigDecimal including scale (kfUp 1.5 against 1.50 differs), Date by millisecond
     * instant, and the nested types through their own equals.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof rejects null and every other class, including a CommonDocInfoType whose
        // header fields match.
        if (!(obj instanceof CovidWorkerDoc)) return false;
        CovidWorkerDoc other = (CovidWorkerDoc) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Nested call on this instance during a comparison: identity with the object under
        // comparison answers instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the field comparisons and cleared afterwards, so only calls nested in this
        // comparison see it.
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.batchNo==null && other.getBatchNo()==null) || 
             (this.batchNo!=null &&
              this.batchNo.equals(other.getBatchNo()))) && 
            ((this.primeBatchNo==null && other.getPrimeBatchNo()==null) || 
             (this.primeBatchNo!=null &&
              this.primeBatchNo.equals(other.getPrimeBatchNo()))) && 
            ((this.typeInfo==null && other.getTypeInfo()==null) || 
             (this.typeInfo!=null &&
              this.typeInfo.equals(other.getTypeInfo()))) && 
            ((this.recalcReason==null && other.getRecalcReason()==null) || 
             (this.recalcReason!=null &&
              this.recalcReason.equals(other.getRecalcReason()))) && 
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
            ((this.regNum==null && other.getRegNum()==null) || 
             (this.regNum!=null &&
              this.regNum.equals(other.getRegNum()))) && 
            ((this.emplFlag==null && other.getEmplFlag()==null) || 
             (this.emplFlag!=null &&
              this.emplFlag.equals(other.getEmplFlag()))) && 
            ((this.regionCode==null && other.getRegionCode()==null) || 
             (this.regionCode!=null &&
              this.regionCode.equals(other.getRegionCode()))) && 
            ((this.medRole==null && other.getMedRole()==null) || 
             (this.medRole!=null &&
              this.medRole.equals(other.getMedRole()))) && 
            ((this.categoryCode==null && other.getCategoryCode()==null) || 
             (this.categoryCode!=null &&
              this.categoryCode.equals(other.getCategoryCode()))) && 
            ((this.calcDaysCount==null && other.getCalcDaysCount()==null) || 
             (this.calcDaysCount!=null &&
              this.calcDaysCount.equals(other.getCalcDaysCount()))) && 
            ((this.kfReg==null && other.getKfReg()==null) || 
             (this.kfReg!=null &&
              this.kfReg.equals(other.getKfReg()))) && 
            ((this.kfUp==null && other.getKfUp()==null) || 
             (this.kfUp!=null &&
              this.kfUp.equals(other.getKfUp()))) && 
            ((this.paymentSum==null && other.getPaymentSum()==null) || 
             (this.paymentSum!=null &&
              this.paymentSum.equals(other.getPaymentSum()))) && 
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
        // Reset so that the next top-level call compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the hash of each non-null field to 1 in declaration order, and int overflow wraps.
     * Addition ignores which field a value sits in: firstName "A" with lastName "B" hashes the
     * same as the reverse, though equals tells the two apart. An all-null object hashes to 1.
     */
    public synchronized int hashCode() {
        // A nested call on this instance during hashing contributes 0 instead of looping.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getBatchNo() != null) {
            _hashCode += getBatchNo().hashCode();
        }
        if (getPrimeBatchNo() != null) {
            _hashCode += getPrimeBatchNo().hashCode();
        }
        if (getTypeInfo() != null) {
            _hashCode += getTypeInfo().hashCode();
        }
        if (getRecalcReason() != null) {
            _hashCode += getRecalcReason().hashCode();
        }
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
            // Date's hash comes from its millisecond value, so it follows the same instant that
            // equals compares.
            _hashCode += getBirthDate().hashCode();
        }
        if (getGender() != null) {
            _hashCode += getGender().hashCode();
        }
        if (getRegNum() != null) {
            _hashCode += getRegNum().hashCode();
        }
        if (getEmplFlag() != null) {
            _hashCode += getEmplFlag().hashCode();
        }
        if (getRegionCode() != null) {
            _hashCode += getRegionCode().hashCode();
        }
        if (getMedRole() != null) {
            _hashCode += getMedRole().hashCode();
        }
        if (getCategoryCode() != null) {
            _hashCode += getCategoryCode().hashCode();
        }
        if (getCalcDaysCount() != null) {
            _hashCode += getCalcDaysCount().hashCode();
        }
        if (getKfReg() != null) {
            _hashCode += getKfReg().hashCode();
        }
        if (getKfUp() != null) {
            _hashCode += getKfUp().hashCode();
        }
        if (getPaymentSum() != null) {
            _hashCode += getPaymentSum().hashCode();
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
        // Cleared so the next call computes the sum in full.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CovidWorkerDoc.class, true);

    static {
        // Built once at class load, in field declaration order. Elements without setMinOccurs(0)
        // stay required, eleven in all, and every element is non-nillable, so an absent optional
        // value is left out rather than sent as nil.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CovidWorkerDoc"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("batchNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "batchNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // batchNo is required, as in CommonDocInfoType's descriptor.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("primeBatchNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "primeBatchNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("typeInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "typeInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recalcReason");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "recalcReason"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "RecalcReasonType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "snils"));
        // Required string, mapped to XML Schema string like the name fields that follow.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("birthDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "birthDate"));
        // Mapped to XML Schema date, a day value, while the Java field is a Date instant.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("gender");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "gender"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "regNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // regNum is required; the three elements after it are optional.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emplFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "emplFlag"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regionCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "regionCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        elemField.setFieldName("categoryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "categoryCode"));
        // The four calculation elements start here; categoryCode is required in both this type and
        // CalculationDataType2023.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("calcDaysCount");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "calcDaysCount"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        // Required here, unlike the same element in CalculationDataType2023, which sets minOccurs
        // 0.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("kfReg");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "kfReg"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "KfRegType"));
        // kfReg is required here too.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("kfUp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "kfUp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        // kfUp is optional.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentSum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "paymentSum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "decimal"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("paymentType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "paymentType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "PaymentTypeType"));
        // paymentType is required, and every payout detail element that follows is optional.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("payCard");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "payCard"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // Returns the one static descriptor that both factory methods below also use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Ignores mechType and builds a fresh BeanSerializer for the requested Java and XML types
        // on each call.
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
        // Each call builds a new BeanDeserializer, which fills the bean through its setters
        // according to typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
