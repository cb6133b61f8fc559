package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import java.util.List;

import ru.quarara.fss.common.db.model.DictBreachCode;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.DictDocType;
import ru.quarara.fss.common.db.model.DictDoctors;
import ru.quarara.fss.common.db.model.DictFamRelation;
import ru.quarara.fss.common.db.model.DictLnDisReason;
import ru.quarara.fss.common.db.model.DictLnNumbersState;
import ru.quarara.fss.common.db.model.DictLnReason;
import ru.quarara.fss.common.db.model.DictLnState;
import ru.quarara.fss.common.db.model.DictMedConditions;
import ru.quarara.fss.common.db.model.DictMedResult;
import ru.quarara.fss.common.db.model.DictMedRole;
import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.common.db.model.DictMseInvalidGroup;
import ru.quarara.fss.common.db.model.DictOksmCode;
import ru.quarara.fss.common.db.model.DictRegionCode;
import ru.quarara.fss.common.db.model.DictReqDisReason;
import ru.quarara.fss.common.db.model.DictTrespassType;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcReestrErrors;

/**
 * Holds one shared, static copy of every list the card uses. Instances carry no state, so all
 * callers see the same lists.
 */
public class Model {

  /**
   * Each list stays null until its setter is called, and every getter returns that null unchanged,
   * so callers must check for it.
   */
  private static List<FcElnDataHistory> fcElnDataHistory;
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
  private static List<DictMkb10> dictMkb10;
  private static List<DictLnNumbersState> dictLnNumbersState;
  private static List<DictDocType> dictDocUlType;
  private static List<DictTrespassType> dictTrespassType;
  private static List<DictLnDisReason> dictLnDisReason;
  private static List<DictReqDisReason> dictReqDisReason;
  private static List<DictRegionCode> dictRegion;
  private static List<DictOksmCode> dictOksm;
  private static List<FcReestrErrors> fcReestrErrors;

  private static List<FcLnRequest> fcLnRequest;

  /**
   * Instances carry no state, because every member is static.
   */
  public Model() {

  }

  public static List<FcElnDataHistory> getFcElnDataHistory() {
    return fcElnDataHistory;
  }

  public static void setFcElnDataHistory(List<FcElnDataHistory> fcLnData) {
    // Stores the caller's list itself, not a copy, so the caller's later changes to that list show
    // through here.
    Model.fcElnDataHistory = fcLnData;
  }

  public static List<FcLnRequest> getFcLnRequest() {
    return fcLnRequest;
  }

  public static void setFcLnRequest(List<FcLnRequest> fcLnData) {
    Model.fcLnRequest = fcLnData;
  }

  public static List<DictDoctors> getDictDoctors() {
    return dictDoctors;
  }

  public static void setDictDoctors(List<DictDoctors> doctors) {
    Model.dictDoctors = doctors;
  }

  public static List<DictMedRole> getDictMedRole() {
    return dictMedRole;
  }

  public static void setDictMedRole(List<DictMedRole> doctorRoles) {
    Model.dictMedRole = doctorRoles;
  }

  public static void setDictLnReason(List<DictLnReason> dictLnReason) {
    Model.dictLnReason = dictLnReason;

  }

  public static List<DictLnReason> getDictLnReason() {
    return dictLnReason;
  }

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

  public static void setDictRegion(List<DictRegionCode> dictRegion) {
    Model.dictRegion = dictRegion;
  }

  public static List<DictRegionCode> getDictRegion() {
    return dictRegion;
  }

  /**
   * Same field as a region-style dictionary, but this accessor pair leaves the Dict prefix out of
   * its name.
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
}
