/*
 * Holds one notice's values as a tree of plain mutable beans. The top object carries the header,
 * sender and signatory values and a list of Benefit entries. Each Benefit carries its own
 * insured-person values and a list of InformationRequestItem entries, and each of those lists
 * Field name/code pairs. Every scalar is kept as a String, so dates, numbers and identifiers are
 * stored as text with no parsing or checking. Callers fill the tree through the setters in any
 * order, and toString walks it top-down by letting each list print its own elements.
 */
package ru.quarara.fss.common.db.model;

import java.util.List;

public class FcNoticeN1010 {

  /**
   * Every field starts as null and stays null until its setter is called, because there is no
   * constructor or default value that fills any of them.
   */
  private String specVersion;
  private String messageUuid101;
  private String messageUuidSedo;
  /**
   * Kept as text with no format imposed, so whatever string the caller sets is exactly what
   * getMessageDateTime returns and what toString prints.
   */
  private String messageDateTime;
  private String noticeNumber;
  private String noticeDate;
  private String noticeReason;
  private String tofCode;
  private String tofName;
  private String registryNum;
  private String regNumSFR;
  private String senderInfoFullName;
  private String senderInfoRole;
  private String senderInfoPhone;
  private String signatoryInfoFullName;
  private String signatoryInfoRole;
  /**
   * Holds the caller's list reference as given; it may be null or empty, and each element is one
   * Benefit entry with its own nested requests.
   */
  private List<Benefit> benefit;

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

  public String getNoticeReason() {
    return noticeReason;
  }

  public void setNoticeReason(String noticeReason) {
    this.noticeReason = noticeReason;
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

  public String getRegNumSFR() {
    return regNumSFR;
  }

  public void setRegNumSFR(String regNumSFR) {
    this.regNumSFR = regNumSFR;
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

  public String getSignatoryInfoFullName() {
    return signatoryInfoFullName;
  }

  public void setSignatoryInfoFullName(String signatoryInfoFullName) {
    this.signatoryInfoFullName = signatoryInfoFullName;
  }

  public String getSignatoryInfoRole() {
    return signatoryInfoRole;
  }

  public void setSignatoryInfoRole(String signatoryInfoRole) {
    this.signatoryInfoRole = signatoryInfoRole;
  }

  /**
   * Returns the stored list itself, not a copy, so adding to or removing from the result changes
   * this notice and what its toString prints.
   */
  public List<Benefit> getBenefit() {
    return benefit;
  }

  /**
   * Stores the given reference without copying, so later changes the caller makes to that list
   * show up here. Passing null clears it, and toString then prints benefit=null.
   */
  public void setBenefit(List<Benefit> benefit) {
    this.benefit = benefit;
  }

  @Override
  public String toString() {
    // Builds a one-line dump by string concatenation, so unset fields appear as the text null. The
    // benefit list is printed through List.toString, which calls Benefit.toString on each entry
    // and nests the brackets; an empty list prints as benefit=[]. messageUuidSedo is not part of
    // the output.
    return "FcNoticeN1010 [specVersion=" + specVersion + ", messageUuid101=" + messageUuid101
            + ", messageDateTime=" + messageDateTime + ", noticeNumber=" + noticeNumber + ", noticeDate=" + noticeDate
            + ", noticeReason=" + noticeReason + ", tofCode=" + tofCode + ", tofName=" + tofName
            + ", registryNum=" + registryNum + ", regNumSFR=" + regNumSFR + ", senderInfoFullName=" + senderInfoFullName
            + ", senderInfoRole=" + senderInfoRole + ", senderInfoPhone=" + senderInfoPhone + ", signatoryInfoFullName="
            + signatoryInfoFullName + ", signatoryInfoRole=" + signatoryInfoRole + ", benefit=" + benefit + "]";
  }

  /**
   * Static nested type, so it can be created with new FcNoticeN1010.Benefit() without an outer
   * instance and holds no link back to the notice that lists it. Its fields are protected, so code
   * in this package or a subclass can set them without going through the setters.
   */
  public static class Benefit {
    protected String benefitInfoMeasureNum;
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
    protected String insuredInfoSnils;
    protected String insuredInfofullNameFirstName;
    protected String insuredInfofullNameLastName;
    protected String insuredInfofullNameMiddleName;
    /**
     * One Benefit may hold any number of information requests; null and an empty list are both
     * accepted.
     */
    protected List<InformationRequestItem> informationRequestList;

    public String getBenefitInfoMeasureNum() {
      return benefitInfoMeasureNum;
    }

    public void setBenefitInfoMeasureNum(String benefitInfoMeasureNum) {
      this.benefitInfoMeasureNum = benefitInfoMeasureNum;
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

    /**
     * The accessor pair is named getInformationRequest and setInformationRequest while the field
     * is informationRequestList, so by JavaBeans naming the property is informationRequest. Any
     * mapping done by property name must use that name, not the field name.
     */
    public List<InformationRequestItem> getInformationRequest() {
      return this.informationRequestList;
    }

    /**
     * Stores the reference without copying, the same way setBenefit does on the outer notice.
     */
    public void setInformationRequest(List<InformationRequestItem> informationRequest) {
      this.informationRequestList = informationRequest;
    }

    @Override
    public String toString() {
      // Prints the Benefit fields in declaration order, with nulls shown as null, and prints the
      // request list through its elements' toString. benefitInfoB87dt1 is not included in the
      // output.
      return "Benefit [" + "benefitInfoMeasureNum=" + benefitInfoMeasureNum
              + ", benefitInfoRowNumber=" + benefitInfoRowNumber
              + ", benefitInfoB1lnNumber=" + benefitInfoB1lnNumber
              + ", benefitInfoB2lnNumber=" + benefitInfoB2lnNumber
              + ", benefitInfoB4childSnils=" + benefitInfoB4childSnils
              + ", benefitInfoB4childBirthDate=" + benefitInfoB4childBirthDate
              + ", benefitInfoB5childSnils=" + benefitInfoB5childSnils
              + ", benefitInfoB5vacationPeriodbegin="
              + benefitInfoB5vacationPeriodbegin
              + ", benefitInfoB5vacationPeriodend="
              + benefitInfoB5vacationPeriodend
              + ", benefitInfoB6lnNumber=" + benefitInfoB6lnNumber
              + ", benefitInfoB88dt1=" + benefitInfoB88dt1
              + ", insuredInfoSnils=" + insuredInfoSnils
              + ", insuredInfofullNameFirstName=" + insuredInfofullNameFirstName
              + ", insuredInfofullNameLastName=" + insuredInfofullNameLastName
              + ", insuredInfofullNameMiddleName=" + insuredInfofullNameMiddleName
              + ", informationRequest=" + informationRequestList
              + "]";
    }

    /**
     * Static nested type that is distinct from FcNoticeN32.InformationRequestItem even though both
     * have the same members, so a list of one cannot be assigned where the other is expected. Each
     * entry pairs a request text with its own list of Field entries.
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
       * Returns the stored list itself, so callers share it with this item rather than getting a
       * copy.
       */
      public List<Field> getFieldList() {
        return fieldList;
      }

      public void setFieldList(List<Field> fieldList) {
        this.fieldList = fieldList;
      }

      /**
       * Smallest leaf of the tree: a name and a code, both free text. Nothing here checks that
       * they match or that either is set.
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
          // For example, fieldName "A" with no code set prints Field [fieldName=A,
          // fieldCode=null].
          return "Field [" + "fieldName=" + fieldName + ", fieldCode=" + fieldCode + "]";
        }
      }
      @Override
      public String toString() {
        // Labelled Item rather than with the class name. The field list prints as [Field [...],
        // ...] through each Field's toString, or as null if it was never set.
        return "Item [" + "requestText=" + requestText + ", fieldList=" + fieldList + "]";
      }
    }

  }
}
