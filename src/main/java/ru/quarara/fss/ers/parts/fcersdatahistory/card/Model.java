/*
 * Holds, in static fields, the lists that the data-history card and the error screens read. These
 * are records such as FcErsDataHistory, FcErsReestrErrors and FcErsNewborn, and reference lists
 * such as document types, diagnosis codes, doctors and states, plus one sort index. Each setter
 * stores the passed list reference as it is, and each getter returns that same reference. All
 * callers in the process therefore share one copy, and a list read before its setter runs is null.
 */
package ru.quarara.fss.ers.parts.fcersdatahistory.card;

import java.util.List;

import ru.quarara.fss.common.db.model.ers.DictChildrenState;
import ru.quarara.fss.common.db.model.ers.DictConsealmentReason;
import ru.quarara.fss.common.db.model.ers.DictDocUlType;
import ru.quarara.fss.common.db.model.ers.DictErsDoctors;
import ru.quarara.fss.common.db.model.ers.DictErsState;
import ru.quarara.fss.common.db.model.ers.DictMkb10Ers;
import ru.quarara.fss.common.db.model.ers.DictRsCancelReason;
import ru.quarara.fss.common.db.model.ers.DictServiceType;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.db.model.ers.FcErsReestrErrors;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;

/**
 * Класс - модель данных
 */
public class Model {

	/**
	 * Static, so there is one list per process; it starts as null and is replaced as a whole by
	 * setFcErsDataHistory.
	 */
	private static List<FcErsDataHistory> fcErsDataHistory;
	private static List<FileRslpuRegisterErr> fileRslpuRegisterErr;
	private static List<FcErsNewborn> fcErsNewborn;
	private static List<DictDocUlType> dictdocultype;
	private static List<DictConsealmentReason> dictconsealmentreason;
	private static List<DictServiceType> dictservicetype;
	private static List<DictMkb10Ers> dictMkb10Ers;
	/**
	 * The fcersreestrerrors table Controller reads this list as viewer input on each load and
	 * checks its size before offering to clear records, so replacing it here changes what that
	 * table shows next.
	 */
	private static List<FcErsReestrErrors> fcErsReestrErrors;
	private static List<DictErsDoctors> dictersdoctors;
	private static List<DictRsCancelReason> dictrscancelreason;
	private static List<DictErsState> dictErsState;
	private static List<DictChildrenState> dictChildrenState;

	public static List<DictErsState> getDictErsState() {
		return dictErsState;
	}

	public static void setDictErsState(List<DictErsState> dictErsState) {
		// Stores the caller's own list object, not a copy, so later changes the caller makes to
		// that list are seen through getDictErsState.
		Model.dictErsState = dictErsState;
	}

	public static List<DictRsCancelReason> getDictRsCancelReason() {
		return dictrscancelreason;
	}

	public static void setDictRsCancelReason(List<DictRsCancelReason> dictRsCancelReason) {
		Model.dictrscancelreason = dictRsCancelReason;
	}

	public static List<FcErsReestrErrors> getFcErsReestrErrors() {
		return fcErsReestrErrors;
	}

	public static void setFcErsReestrErrors(List<FcErsReestrErrors> fcErsReestrErrors) {
		Model.fcErsReestrErrors = fcErsReestrErrors;
	}

	public static List<FcErsNewborn> getFcErsNewborn() {
		return fcErsNewborn;
	}

	public static List<DictErsDoctors> getDictErsDoctors() {
		return dictersdoctors;
	}

	public static void setDictErsDoctors(List<DictErsDoctors> dictersdoctors) {
		Model.dictersdoctors = dictersdoctors;
	}

	/**
	 * Shared sort position that starts at 0; getSortIndex and setSortIndex read and write it with
	 * no range check.
	 */
	private static int sortindex = 0;
	
	/**
	 * Список шифров диагнозов
	 * 
	 * @return List<DictMkb10Ers>
	 */
	public static List<DictMkb10Ers> getDictMkb10() {
		// Returns the stored reference directly, so a caller that modifies the returned list
		// changes it for every other reader too.
		return dictMkb10Ers;
	}

	public static void setDictMkb10(List<DictMkb10Ers> dictMkb10Ers) {
		Model.dictMkb10Ers = dictMkb10Ers;
	}

	public static void setDictServiceType(List<DictServiceType> dictservicetype) {
		Model.dictservicetype = dictservicetype;
	}

	/**
	 * Справочник типов услуг ЕЛН
	 * 
	 * @return List<DictServiceType>
	 */
	public static List<DictServiceType> getDictServiceType() {
		return dictservicetype;
	}

	/**
	 * Справочник причин аннулирования ЭЛН
	 * 
	 * @return List<DictConsealmentReason>
	 */
	public static List<DictConsealmentReason> getDictConsealmentReason() {
		return dictconsealmentreason;
	}

	public static void setDictConsealmentReason(List<DictConsealmentReason> dictconsealmentreason) {
		Model.dictconsealmentreason = dictconsealmentreason;
	}

	/**
	 * Список справочника типов организационных документов
	 * 
	 * @return List<DictDocUlType>
	 */
	public static List<DictDocUlType> getDictDocUlType() {
		return dictdocultype;
	}

	public static void setDictDocUlType(List<DictDocUlType> dictdocultype) {
		Model.dictdocultype = dictdocultype;
	}

	/**
	 * данные полученных ЭЛН
	 * 
	 * @return List<FcErsDataHistory>
	 */
	public static List<FcErsDataHistory> getFcErsDataHistory() {
		return fcErsDataHistory;
	}

	public static void setFcErsDataHistory(List<FcErsDataHistory> fcRsData) {
		// The parameter name differs from the field, but the assignment targets fcErsDataHistory,
		// the same list getFcErsDataHistory returns.
		Model.fcErsDataHistory = fcRsData;
	}

	public static void setFileRslpuRegisterErr(List<FileRslpuRegisterErr> fileRslpuRegisterErr) {
		Model.fileRslpuRegisterErr = fileRslpuRegisterErr;
	}

	public static List<FileRslpuRegisterErr> getFileRslpuRegisterErr() {
		return fileRslpuRegisterErr;
	}

	public static int getSortIndex() {
		return sortindex;
	}

	public static void setSortIndex(int sortindex) {
		Model.sortindex = sortindex;
	}

	public static List<DictChildrenState> getDictChildrenState() {
		return dictChildrenState;
	}

	public static void setDictChildrenState(List<DictChildrenState> dictChildrenState) {
		Model.dictChildrenState = dictChildrenState;
	}

}
