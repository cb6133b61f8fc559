/*
 * Holds one notice's values as a flat mutable bean. Header, insured-person, benefit and sender
 * values sit directly on the notice, so one object carries a single set of benefit values rather
 * than a list of them. Every scalar is a String with no parsing or checking. The only nested data
 * is a list of InformationRequestItem entries, each with a list of Field name/code pairs. Compared
 * with FcNoticeN1010, it has benefitInfoproactiveProcessNum where that type has
 * benefitInfoMeasureNum, and it has no noticeReason or signatory values.
 */
package ru.quarara.fss.common.db.model;

import java.util.List;

public class FcNoticeN32 {

  /**
   * All fields start as null because there is no constructor, so an unset value reads back as null
   * and prints as null.
   */
  private String specVersion;
  private String messageUuid101;
  private String messageUuidSedo;
  private String messageDateTime;
  private String noticeNumber;
  private String noticeDate;
  private String tofCode;
  private String tofName;
  private String registryNum;
  /**
   * The insured-person and benefit fields are protected, unlike the private header fields, so
   * same-package code and subclasses can reach them directly without the setters.
   */
  protected String insuredInfoSnils;
  protected String insuredInfofullNameFirstName;
  protected String insuredInfofullNameLastName;
  protected String insuredInfofullNameMiddleName;
  private String regNumSFR;
  protected String benefitInfoproactiveProcessNum;
  protected String benefitInfoRowNumber;
  protected String benefitInfoB1lnNumber;
  protected String benefitInfoB2lnNumber;
  protected String benefitInfoB4childSnils;
  protected String benefitInfoB4childBirthDate;
  protected String benefitInfoB5childSnils;
  protected String benefitInfoB5vacationPeriodbegin;
  protected String benefitInfoB5vacationPeriodend;
  protected String benefitInfoB6lnNumber;
  protected String benefitInfoB87dt1;
  protected String benefitInfoB88dt1;
  /**
   * Held by reference; it may be null or empty, and each element pairs a request text with its own
   * field list.
   */
  protected List<InformationRequestItem> informationRequestList;
  private String senderInfoFullName;
  private String senderInfoRole;
  private String senderInfoPhone;

  public String getSpecVersion() {
    return specVersion;
  }

  public void setSpecVersion(String specVersion) {
    this.specVersion = specVersion;
  }

  public String getMessageUuid101() {
    return messageUuid101;
  }

  public void setMessageUuid101(String messageUuid101) {
    this.messageUuid101 = messageUuid101;
  }

  public String getMessageUuidSedo() {
    return messageUuidSedo;
  }

  public void setMessageUuidSedo(String messageUuidSedo) {
    this.messageUuidSedo = messageUuidSedo;
  }

  public String getMessageDateTime() {
    return messageDateTime;
  }

  public void setMessageDateTime(String messageDateTime) {
    this.messageDateTime = messageDateTime;
  }

  public String getNoticeNumber() {
    return noticeNumber;
  }

  public void setNoticeNumber(String noticeNumber) {
    this.noticeNumber = noticeNumber;
  }

  public String getNoticeDate() {
    return noticeDate;
  }

  public void setNoticeDate(String noticeDate) {
    this.noticeDate = noticeDate;
  }

  public String getTofCode() {
    return tofCode;
  }

  public void setTofCode(String tofCode) {
    this.tofCode = tofCode;
  }

  public String getTofName() {
    return tofName;
  }

  public void setTofName(String tofName) {
    this.tofName = tofName;
  }

  public String getRegistryNum() {
    return registryNum;
  }

  public void setRegistryNum(String registryNum) {
    this.registryNum = registryNum;
  }

  public String getInsuredInfoSnils() {
    return insuredInfoSnils;
  }

  public void setInsuredInfoSnils(String insuredInfoSnils) {
    this.insuredInfoSnils = insuredInfoSnils;
  }

  public String getInsuredInfofullNameFirstName() {
    return insuredInfofullNameFirstName;
  }

  public void setInsuredInfofullNameFirstName(String insuredInfofullNameFirstName) {
    this.insuredInfofullNameFirstName = insuredInfofullNameFirstName;
  }

  public String getInsuredInfofullNameLastName() {
    return insuredInfofullNameLastName;
  }

  public void setInsuredInfofullNameLastName(String insuredInfofullNameLastName) {
    this.insuredInfofullNameLastName = insuredInfofullNameLastName;
  }

  public String getInsuredInfofullNameMiddleName() {
    return insuredInfofullNameMiddleName;
  }

  public void setInsuredInfofullNameMiddleName(String insuredInfofullNameMiddleName) {
    this.insuredInfofullNameMiddleName = insuredInfofullNameMiddleName;
  }

  public String getRegNumSFR() {
    return regNumSFR;
  }

  public void setRegNumSFR(String regNumSFR) {
    this.regNumSFR = regNumSFR;
  }

  public String getBenefitInfoproactiveProcessNum() {
    return benefitInfoproactiveProcessNum;
  }

  public void setBenefitInfoproactiveProcessNum(String benefitInfoproactiveProcessNum) {
    this.benefitInfoproactiveProcessNum = benefitInfoproactiveProcessNum;
  }

  public String getBenefitInfoRowNumber() {
    return benefitInfoRowNumber;
  }

  public void setBenefitInfoRowNumber(String benefitInfoRowNumber) {
    this.benefitInfoRowNumber = benefitInfoRowNumber;
  }

  public String getBenefitInfoB1lnNumber() {
    return benefitInfoB1lnNumber;
  }

  public void setBenefitInfoB1lnNumber(String benefitInfoB1lnNumber) {
    this.benefitInfoB1lnNumber = benefitInfoB1lnNumber;
  }

  public String getBenefitInfoB2lnNumber() {
    return benefitInfoB2lnNumber;
  }

  public void setBenefitInfoB2lnNumber(String benefitInfoB2lnNumber) {
    this.benefitInfoB2lnNumber = benefitInfoB2lnNumber;
  }

  public String getBenefitInfoB4childSnils() {
    return benefitInfoB4childSnils;
  }

  public void setBenefitInfoB4childSnils(String benefitInfoB4childSnils) {
    this.benefitInfoB4childSnils = benefitInfoB4childSnils;
  }

  public String getBenefitInfoB4childBirthDate() {
    return benefitInfoB4childBirthDate;
  }

  public void setBenefitInfoB4childBirthDate(String benefitInfoB4childBirthDate) {
    this.benefitInfoB4childBirthDate = benefitInfoB4childBirthDate;
  }

  public String getBenefitInfoB5childSnils() {
    return benefitInfoB5childSnils;
  }

  public void setBenefitInfoB5childSnils(String benefitInfoB5childSnils) {
    this.benefitInfoB5childSnils = benefitInfoB5childSnils;
  }

  public String getBenefitInfoB5vacationPeriodbegin() {
    return benefitInfoB5vacationPeriodbegin;
  }

  public void setBenefitInfoB5vacationPeriodbegin(String benefitInfoB5vacationPeriodbegin) {
    this.benefitInfoB5vacationPeriodbegin = benefitInfoB5vacationPeriodbegin;
  }

  public String getBenefitInfoB5vacationPeriodend() {
    return benefitInfoB5vacationPeriodend;
  }

  public void setBenefitInfoB5vacationPeriodend(String benefitInfoB5vacationPeriodend) {
    this.benefitInfoB5vacationPeriodend = benefitInfoB5vacationPeriodend;
  }

  public String getBenefitInfoB6lnNumber() {
    return benefitInfoB6lnNumber;
  }

  public void setBenefitInfoB6lnNumber(String benefitInfoB6lnNumber) {
    this.benefitInfoB6lnNumber = benefitInfoB6lnNumber;
  }

  public String getBenefitInfoB87dt1() {
    return benefitInfoB87dt1;
  }

  public void setBenefitInfoB87dt1(String benefitInfoB87dt1) {
    this.benefitInfoB87dt1 = benefitInfoB87dt1;
  }

  public String getBenefitInfoB88dt1() {
    return benefitInfoB88dt1;
  }

  public void setBenefitInfoB88dt1(String benefitInfoB88dt1) {
    this.benefitInfoB88dt1 = benefitInfoB88dt1;
  }

  /**
   * Here the accessors match the field name, so the bean property is informationRequestList. In
   * FcNoticeN1010.Benefit the property is informationRequest, so code that copies between the two
   * types has to map the names.
   */
  public List<InformationRequestItem> getInformationRequestList() {
    return informationRequestList;
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later edits to that list are seen by
   * this notice and by its toString.
   */
  public void setInformationRequestList(List<InformationRequestItem> informationRequestList) {
    this.informationRequestList = informationRequestList;
  }

  public String getSenderInfoFullName() {
    return senderInfoFullName;
  }

  public void setSenderInfoFullName(String senderInfoFullName) {
    this.senderInfoFullName = senderInfoFullName;
  }

  public String getSenderInfoRole() {
    return senderInfoRole;
  }

  public void setSenderInfoRole(String senderInfoRole) {
    this.senderInfoRole = senderInfoRole;
  }

  public String getSenderInfoPhone() {
    return senderInfoPhone;
  }

  public void setSenderInfoPhone(String senderInfoPhone) {
    this.senderInfoPhone = senderInfoPhone;
  }


  @Override
  public String toString() {
    // Concatenates the fields in declaration order, leaving out messageUuidSedo, and shows nulls
    // as null. The request list prints through List.toString; for example, one item with only its
    // text X set gives [InformationRequestItem [requestText=X, fieldList=null]].
    return "FcNoticeN32 [specVersion=" + specVersion
            + ", messageUuid101=" + messageUuid101 + ", messageDateTime=" + messageDateTime
            + ", noticeNumber=" + noticeNumber + ", noticeDate=" + noticeDate
            + ", tofCode=" + tofCode + ", tofName=" + tofName
            + ", registryNum=" + registryNum + ", insuredInfoSnils=" + insuredInfoSnils
            + ", insuredInfofullNameFirstName=" + insuredInfofullNameFirstName
            + ", insuredInfofullNameLastName=" + insuredInfofullNameLastName
            + ", insuredInfofullNameMiddleName=" + insuredInfofullNameMiddleName
            + ", regNumSFR=" + regNumSFR
            + ", benefitInfoproactiveProcessNum=" + benefitInfoproactiveProcessNum
            + ", benefitInfoRowNumber=" + benefitInfoRowNumber
            + ", benefitInfoB1lnNumber=" + benefitInfoB1lnNumber
            + ", benefitInfoB2lnNumber=" + benefitInfoB2lnNumber
            + ", benefitInfoB4childSnils=" + benefitInfoB4childSnils
            + ", benefitInfoB4childBirthDate=" + benefitInfoB4childBirthDate
            + ", benefitInfoB5childSnils=" + benefitInfoB5childSnils
            + ", benefitInfoB5vacationPeriodbegin=" + benefitInfoB5vacationPeriodbegin
            + ", benefitInfoB5vacationPeriodend=" + benefitInfoB5vacationPeriodend
            + ", benefitInfoB6lnNumber=" + benefitInfoB6lnNumber
            + ", benefitInfoB87dt1=" + benefitInfoB87dt1
            + ", benefitInfoB88dt1=" + benefitInfoB88dt1
            + ", informationRequestList=" + informationRequestList
            + ", senderInfoFullName=" + senderInfoFullName
            + ", senderInfoRole=" + senderInfoRole
            + ", senderInfoPhone=" + senderInfoPhone + "]";
  }

  /**
   * Static nested type, separate from FcNoticeN1010.Benefit.InformationRequestItem though shaped
   * the same. An instance holds no reference back to a notice, so the same item can be placed in
   * several lists.
   */
  public static class InformationRequestItem {
    protected String requestText;
    protected List<Field> fieldList;

    public String getRequestText() {
      return requestText;
    }

    public void setRequestText(String requestText) {
      this.requestText = requestText;
    }

    /**
     * Returns the stored list, not a copy, so changes through the result affect this item.
     */
    public List<Field> getFieldList() {
      return fieldList;
    }

    public void setFieldList(List<Field> fieldList) {
      this.fieldList = fieldList;
    }

    @Override
    public String toString() {
      // Uses the full class name as its label, whereas the FcNoticeN1010 counterpart prints Item.
      return "InformationRequestItem [requestText=" + requestText + ", fieldList=" + fieldList + "]";
    }

    /**
     * Leaf pair of a name and a code, both free text. Nothing checks that a code is present or
     * unique within a fieldList.
     */
    public static class Field {
      protected String fieldName;
      protected String fieldCode;

      public String getFieldName() {
        return fieldName;
      }

      public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
      }

      public String getFieldCode() {
        return fieldCode;
      }

      public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
      }

      @Override
      public String toString() {
        // For example, a Field with only fieldCode "7" set prints Field [fieldName=null,
        // fieldCode=7].
        return "Field [fieldName=" + fieldName + ", fieldCode=" + fieldCode + "]";
      }
    }
  }
}
