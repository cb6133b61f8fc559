/*
 * Keeps the card's record lists and reference dictionaries in static fields, so all code that
 * calls these accessors shares one set of data. Each setter replaces the stored list reference and
 * each getter returns that same reference without copying, so changes made through a returned list
 * reach every other reader. A list stays null until its setter has been called, so reading before
 * loading yields null rather than an empty list. No method checks its argument; passing null to a
 * setter simply clears that list.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import java.util.List;

import ru.quarara.fss.common.db.model.DictBreachCode;
import ru.quarara.fss.common.db.model.DictCategorySocType;
import ru.quarara.fss.common.db.model.DictCategoryType;
import ru.quarara.fss.common.db.model.DictCategoryWpdType;
import ru.quarara.fss.common.db.model.DictCoefficient;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.DictDocType;
import ru.quarara.fss.common.db.model.DictDoctors;
import ru.quarara.fss.common.db.model.DictFamRelation;
import ru.quarara.fss.common.db.model.DictLnDisReason;
import ru.quarara.fss.common.db.model.DictLnNumbersState;
import ru.quarara.fss.common.db.model.DictLnReason;
import ru.quarara.fss.common.db.model.DictLnReasonNewFromSeptember2022;
import ru.quarara.fss.common.db.model.DictLnState;
import ru.quarara.fss.common.db.model.DictMedConditions;
import ru.quarara.fss.common.db.model.DictMedConditionsNewFromSeptember2022;
import ru.quarara.fss.common.db.model.DictMedResult;
import ru.quarara.fss.common.db.model.DictMedRole;
import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.common.db.model.DictMseInvalidGroup;
import ru.quarara.fss.common.db.model.DictOkopfType;
import ru.quarara.fss.common.db.model.DictOksmCode;
import ru.quarara.fss.common.db.model.DictRegionCode;
import ru.quarara.fss.common.db.model.DictRegionType;
import ru.quarara.fss.common.db.model.DictReqDisReason;
import ru.quarara.fss.common.db.model.DictSubCategoryType;
import ru.quarara.fss.common.db.model.DictSubCategoryWpdType;
import ru.quarara.fss.common.db.model.DictTrespassType;
import ru.quarara.fss.common.db.model.FamilyMemberCare;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployeePeriod;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.common.db.model.FcOrganization;
import ru.quarara.fss.common.db.model.FcRecepient;
import ru.quarara.fss.common.db.model.FcReestrErrors;
import ru.quarara.fss.common.db.model.FcReestrErrorsDoc;
import ru.quarara.fss.common.db.model.FcSender;

/**
 * Every field and accessor is static, so code reaches the data through the class name and an
 * instance carries no state of its own.
 */
public class Model {

  /**
   * Written by setFcElnDataHistory, whose parameter is named fcLnData just like the one in
   * setFcLnRequest; the two setters still write different fields.
   */
  private static List<FcElnDataHistory> fcElnDataHistory;
  /**
   * From here through fcReestrErrors each list has exactly one setter and one getter, so searching
   * for the setter name finds every place that replaces the list through Model.
   */
  private static List<DictDoctors> dictDoctors;
  private static List<DictMedRole> dictMedRole;
  private static List<DictLnReason> dictLnReason;
  private static List<DictBreachCode> dictBreachCode;
  private static List<DictContractor> dictContractor;
  private static List<DictFamRelation> dictFamRelation;
  private static List<DictLnState> dictLnState;
  private static List<DictMedConditions> dictMedConditions;
  private static List<DictMedResult> dictMedResult;
  private static List<DictMseInvalidGroup> dictMseInvalidGroup;
  /**
   * Replaced only as a whole by setDictMkb10; Model offers no method to add or remove a single
   * entry.
   */
  private static List<DictMkb10> dictMkb10;
  private static List<DictLnNumbersState> dictLnNumbersState;
  /**
   * Typed as DictDocType but reached through setDictDocUlType and getDictDocUlType, so a search
   * for a DictDocType accessor by type name will not find it.
   */
  private static List<DictDocType> dictDocUlType;
  private static List<DictTrespassType> dictTrespassType;
  private static List<DictLnDisReason> dictLnDisReason;
  private static List<DictReqDisReason> dictReqDisReason;
  private static List<DictRegionCode> dictRegion;
  /**
   * Reached through setOksm and getOksm, whose names drop the Dict prefix the other dictionary
   * accessors carry.
   */
  private static List<DictOksmCode> dictOksm;
  /**
   * Error records sit among the dictionaries but follow the same rule: setFcReestrErrors swaps in
   * a whole new list.
   */
  private static List<FcReestrErrors> fcReestrErrors;

  /**
   * Its setter and getter sit right after the history accessors, ahead of the dictionary ones.
   */
  private static List<FcLnRequest> fcLnRequest;

  private static List<DictCategoryType> dictCategoryType;
  private static List<DictCategorySocType> dictCategorySocType;
  private static List<DictSubCategoryType> dictSubCategoryType;
  private static List<DictCategoryWpdType> dictCategoryWpdType;
  private static List<DictSubCategoryWpdType> dictSubCategoryWpdType;
  private static List<DictCoefficient> dictCoefficient;
  private static List<DictOkopfType> dictOkopfType;
  private static List<DictRegionType> dictRegionType;
  /**
   * Kept apart from dictLnReason, so loading either list leaves the other untouched and each
   * caller decides which one to read.
   */
  private static List<DictLnReasonNewFromSeptember2022> dictLnReasonNewFromSeptember2022;
  /**
   * Likewise independent of dictMedConditions; both can hold different content at the same time.
   */
  private static List<DictMedConditionsNewFromSeptember2022> dictMedConditionsNewFromSeptember2022;
  private static List<FamilyMemberCare> familyMemberCare;
  private static List<FcSender> fcSender;
  private static List<FcRecepient> fcRecepient;
  private static List<FcDoctorCase> fcDoctorCase;
  private static List<FcDoctorCaseReestr> fcDoctorCaseReestr;
  private static List<FcEmployer> fcEmployer;
  private static List<FcEmployee> fcEmployee;
  private static List<FcEmployeePeriod> fcEmployeePeriod;
  private static List<FcOrganization> fcOrganization;
  private static List<FcNotice> fcNotice;
  /**
   * Written by setFcNoticeM33, not by a setter named after this field.
   */
  private static List<FcNoticeN33> fcNoticeN33;
  private static List<FcReestrErrorsDoc> fcReestrErrorsDoc;

  /**
   * Constructing a Model neither loads nor resets anything; stored lists survive until a setter
   * replaces them.
   */
  public Model() {

  }

  /**
   * Returns null before the first setFcElnDataHistory call, so callers that iterate the result
   * must check for null first.
   */
  public static List<FcElnDataHistory> getFcElnDataHistory() {
    return fcElnDataHistory;
  }

  /**
   * Keeps the caller's list object itself: after setFcElnDataHistory(list) and list.add(row),
   * getFcElnDataHistory().size() already counts that row.
   */
  public static void setFcElnDataHistory(List<FcElnDataHistory> fcLnData) {
    Model.fcElnDataHistory = fcLnData;
  }

  public static List<FcLnRequest> getFcLnRequest() {
    return fcLnRequest;
  }

  /**
   * Overwrites the request list for every reader; code still holding the previous list keeps
   * working on that old object and does not see the new one.
   */
  public static void setFcLnRequest(List<FcLnRequest> fcLnData) {
    Model.fcLnRequest = fcLnData;
  }

  public static List<DictDoctors> getDictDoctors() {
    return dictDoctors;
  }

  /**
   * Passing null is accepted and makes getDictDoctors return null again, the same state as before
   * any load.
   */
  public static void setDictDoctors(List<DictDoctors> doctors) {
    Model.dictDoctors = doctors;
  }

  public static List<DictMedRole> getDictMedRole() {
    return dictMedRole;
  }

  public static void setDictMedRole(List<DictMedRole> doctorRoles) {
    Model.dictMedRole = doctorRoles;
  }

  /**
   * The last call wins: two loads in a row leave only the second list visible through
   * getDictLnReason.
   */
  public static void setDictLnReason(List<DictLnReason> dictLnReason) {
    Model.dictLnReason = dictLnReason;

  }

  public static List<DictLnReason> getDictLnReason() {
    return dictLnReason;
  }

  /**
   * Called with a list that is later refilled, this setter need not run again, since Model keeps
   * that very object.
   */
  public static void setDictBreachCode(List<DictBreachCode> dictBreachCode) {
    Model.dictBreachCode = dictBreachCode;

  }

  public static List<DictBreachCode> getDictBreachCode() {
    return dictBreachCode;
  }

  public static void setDictContractor(List<DictContractor> dictContractor) {
    Model.dictContractor = dictContractor;

  }

  public static List<DictContractor> getDictContractor() {
    return dictContractor;
  }

  public static void setDictFamRelation(List<DictFamRelation> dictFamRelation) {
    Model.dictFamRelation = dictFamRelation;

  }

  public static List<DictFamRelation> getDictFamRelation() {
    return dictFamRelation;
  }

  public static void setDictLnState(List<DictLnState> dictLnState) {
    Model.dictLnState = dictLnState;

  }

  /**
   * This setter and setDictLnDisReason come before their getters, which follow
   * getDictLnNumbersState further down.
   */
  public static void setDictReqDisReason(List<DictReqDisReason> dictReqDisReason) {
    Model.dictReqDisReason = dictReqDisReason;

  }

  public static void setDictLnDisReason(List<DictLnDisReason> dictLnDisReason) {
    Model.dictLnDisReason = dictLnDisReason;

  }

  public static List<DictLnState> getDictLnState() {
    return dictLnState;
  }

  public static void setDictMedConditions(List<DictMedConditions> dictMedConditions) {
    Model.dictMedConditions = dictMedConditions;

  }

  public static List<DictMedConditions> getDictMedConditions() {
    return dictMedConditions;
  }

  public static void setDictMedResult(List<DictMedResult> dictMedResult) {
    Model.dictMedResult = dictMedResult;

  }

  public static List<DictMedResult> getDictMedResult() {
    return dictMedResult;
  }

  public static void setDictMseInvalidGroup(List<DictMseInvalidGroup> dictMseInvalidGroup) {
    Model.dictMseInvalidGroup = dictMseInvalidGroup;

  }

  public static List<DictMseInvalidGroup> getDictMseInvalidGroup() {
    return dictMseInvalidGroup;
  }

  /**
   * An empty list is stored as given, so getDictMkb10 then returns an empty list rather than null,
   * which tells loaded-with-no-rows apart from never-loaded.
   */
  public static void setDictMkb10(List<DictMkb10> dictMkb10) {
    Model.dictMkb10 = dictMkb10;

  }

  public static List<DictMkb10> getDictMkb10() {
    return dictMkb10;
  }

  public static void setDictLnNumbersState(List<DictLnNumbersState> dictLnNumbersState) {
    Model.dictLnNumbersState = dictLnNumbersState;

  }

  public static List<DictLnNumbersState> getDictLnNumbersState() {
    return dictLnNumbersState;
  }

  public static List<DictLnDisReason> getDictLnDisReason() {
    return dictLnDisReason;
  }

  public static List<DictReqDisReason> getDictReqDisReason() {
    return dictReqDisReason;
  }

  public static void setDictDocUlType(List<DictDocType> dictDocUlType) {
    Model.dictDocUlType = dictDocUlType;

  }

  public static List<DictDocType> getDictDocUlType() {
    return dictDocUlType;
  }

  /**
   * Stores into dictRegion; getDictRegion returns the same object, so both calls refer to one list
   * until the next set.
   */
  public static void setDictRegion(List<DictRegionCode> dictRegion) {
    Model.dictRegion = dictRegion;
  }

  public static List<DictRegionCode> getDictRegion() {
    return dictRegion;
  }

  /**
   * Stores into dictOksm, read back through getOksm.
   */
  public static void setOksm(List<DictOksmCode> dictOksm) {
    Model.dictOksm = dictOksm;
  }

  public static List<DictOksmCode> getOksm() {
    return dictOksm;
  }

  public static void setDictTrespassType(List<DictTrespassType> dictTrespassType) {
    Model.dictTrespassType = dictTrespassType;
  }

  public static List<DictTrespassType> getDictTrespassType() {
    return dictTrespassType;
  }

  public static void setFcReestrErrors(List<FcReestrErrors> fcReestrErrors) {
    Model.fcReestrErrors = fcReestrErrors;
  }

  public static List<FcReestrErrors> getFcReestrErrors() {
    return fcReestrErrors;
  }

  public static void setDictCategoryType(List<DictCategoryType> dictCategoryType) {
    Model.dictCategoryType = dictCategoryType;
  }

  public static List<DictCategoryType> getDictCategoryType() {
    return dictCategoryType;
  }

  /**
   * Each category dictionary from here down is stored independently, so setting the category list
   * does not change the sub-category lists.
   */
  public static void setDictCategorySocType(List<DictCategorySocType> dictCategorySocType) {
    Model.dictCategorySocType = dictCategorySocType;
  }

  public static List<DictCategorySocType> getDictCategorySocType() {
    return dictCategorySocType;
  }

  public static void setDictSubCategoryType(List<DictSubCategoryType> dictSubCategoryType) {
    Model.dictSubCategoryType = dictSubCategoryType;
  }

  public static List<DictSubCategoryType> getDictSubCategoryType() {
    return dictSubCategoryType;
  }

  public static void setDictCategoryWpdType(List<DictCategoryWpdType> dictCategoryWpdType) {
    Model.dictCategoryWpdType = dictCategoryWpdType;
  }

  public static List<DictCategoryWpdType> getDictCategoryWpdType() {
    return dictCategoryWpdType;
  }

  public static void setDictSubCategoryWpdType(List<DictSubCategoryWpdType> dictSubCategoryWpdType) {
    Model.dictSubCategoryWpdType = dictSubCategoryWpdType;
  }

  public static List<DictSubCategoryWpdType> getDictSubCategoryWpdType() {
    return dictSubCategoryWpdType;
  }

  public static void setDictCoefficient(List<DictCoefficient> dictCoefficient) {
    Model.dictCoefficient = dictCoefficient;
  }

  public static List<DictCoefficient> getDictCoefficient() {
    return dictCoefficient;
  }

  public static void setDictOkopfType(List<DictOkopfType> dictOkopfType) {
    Model.dictOkopfType = dictOkopfType;
  }

  public static List<DictOkopfType> getDictOkopfType() {
    return dictOkopfType;
  }

  public static void setDictRegionType(List<DictRegionType> dictRegionType) {
    Model.dictRegionType = dictRegionType;
  }

  public static List<DictRegionType> getDictRegionType() {
    return dictRegionType;
  }

  /**
   * Changes only the newer reason list; whatever setDictLnReason stored stays as it was.
   */
  public static void setDictLnReasonNewFromSeptember2022(List<DictLnReasonNewFromSeptember2022> dictLnReasonNewFromSeptember2022) {
    Model.dictLnReasonNewFromSeptember2022 = dictLnReasonNewFromSeptember2022;
  }

  public static List<DictLnReasonNewFromSeptember2022> getDictLnReasonNewFromSeptember2022() {
    return dictLnReasonNewFromSeptember2022;
  }

  /**
   * Changes only the newer conditions list; dictMedConditions keeps its own value.
   */
  public static void setDictMedConditionsNewFromSeptember2022(List<DictMedConditionsNewFromSeptember2022> dictMedConditionsNewFromSeptember2022) {
    Model.dictMedConditionsNewFromSeptember2022 = dictMedConditionsNewFromSeptember2022;
  }

  public static List<DictMedConditionsNewFromSeptember2022> getDictMedConditionsNewFromSeptember2022() {
    return dictMedConditionsNewFromSeptember2022;
  }

  public static void setFamilyMemberCare(List<FamilyMemberCare> familyMemberCare) {
    Model.familyMemberCare = familyMemberCare;
  }

  public static List<FamilyMemberCare> getFamilyMemberCare() {
    return familyMemberCare;
  }

  public static void setFcSender(List<FcSender> fcSender) {
    Model.fcSender = fcSender;
  }

  public static List<FcSender> getFcSender() {
    return fcSender;
  }

  /**
   * Replaces the recipient list in one assignment; the previous reference is dropped from Model
   * and kept only by callers that still hold it.
   */
  public static void setFcRecepient(List<FcRecepient> fcRecepient) {
    Model.fcRecepient = fcRecepient;
  }

  public static void setFcDoctorCase(List<FcDoctorCase> fcDoctorCase) {
    Model.fcDoctorCase = fcDoctorCase;
  }

  public static List<FcDoctorCase> getFcDoctorCase() {
    return fcDoctorCase;
  }

  public static void setFcDoctorCaseReestr(List<FcDoctorCaseReestr> fcDoctorCaseReestr) {
    Model.fcDoctorCaseReestr = fcDoctorCaseReestr;
  }

  public static void setFcEmployer(List<FcEmployer> fcEmployer) {
    Model.fcEmployer = fcEmployer;
  }

  public static void setFcEmployee(List<FcEmployee> fcEmployee) {
    Model.fcEmployee = fcEmployee;
  }

  public static void setFcEmployeePeriod(List<FcEmployeePeriod> fcEmployeePeriod) {
    Model.fcEmployeePeriod = fcEmployeePeriod;
  }

  public static void setFcOrganization(List<FcOrganization> fcOrganization) {
    Model.fcOrganization = fcOrganization;
  }

  public static void setFcNotice(List<FcNotice> fcNotice) {
    Model.fcNotice = fcNotice;
  }

  /**
   * Returns the list set through setFcNotice; the N33 notices stored by setFcNoticeM33 live in a
   * separate field and are not included.
   */
  public static List<FcNotice> getFcNotice() {
    return fcNotice;
  }

  /**
   * Stores into fcNoticeN33, leaving the list behind getFcNotice untouched.
   */
  public static void setFcNoticeM33(List<FcNoticeN33> fcNoticeN33) {
    Model.fcNoticeN33 = fcNoticeN33;
  }

  public static void setFcReestrErrorsDoc(List<FcReestrErrorsDoc> fcReestrErrorsDoc) {
    Model.fcReestrErrorsDoc = fcReestrErrorsDoc;
  }

  /**
   * Like the other getters, returns the stored reference directly, so sorting or clearing the
   * result changes what every later caller sees.
   */
  public static List<FcReestrErrorsDoc> getFcReestrErrorsDoc() {
    return fcReestrErrorsDoc;
  }
}
