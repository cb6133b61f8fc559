package ru.quarara.fss.ers.parts.fcerstalonreestr.card;

import java.util.List;

import ru.quarara.fss.common.db.model.ers.DictMonths;
import ru.quarara.fss.common.db.model.ers.DictReestrState;
import ru.quarara.fss.common.db.model.ers.DictYears;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsReestrJournal;

/**
 * Класс - модель данных реестров талонов
 */
public class Model {

	/**
	 * All fields are static, so every screen in the process shares one copy of each list; a setter
	 * replaces what every other reader sees.
	 */
	private static List<FcErsReestr> fcErsReestr;
	private static List<FcErsReestrJournal> fcErsReestrJournal;
	private static List<DictReestrState> dictReestrState;
	private static List<DictYears> dictYears;
	private static List<DictMonths> dictMonths;

	/**
	 * Shared sort index, starting at 0.
	 */
	private static int sortindex = 0;

	/**
	 * Реестры талонов
	 * 
	 * @return List<FcErsReestr>
	 */
	public static List<FcErsReestr> getFcErsReestr() {
		// Returns the stored list itself, null until the setter has run. Changes made through it
		// are seen by every reader.
		return fcErsReestr;
	}

	public static void setFcErsReestr(List<FcErsReestr> fcErsReestr) {
		// Keeps the reference passed in, so later changes the caller makes to that list show here
		// too.
		Model.fcErsReestr = fcErsReestr;
	}

	/**
	 * Журнал реестров талонов
	 * 
	 * @return List<FcErsReestrJournal>
	 */
	public static List<FcErsReestrJournal> getFcErsReestrJournal() {
		return fcErsReestrJournal;
	}

	public static void setFcErsReestrJournal(List<FcErsReestrJournal> fcErsReestrJournal) {
		Model.fcErsReestrJournal = fcErsReestrJournal;
	}

	/**
	 * Справочник статусов реестров
	 * 
	 * @return List<DictReestrState>
	 */
	public static List<DictReestrState> getDictReestrState() {
		return dictReestrState;
	}

	public static void setDictReestrState(List<DictReestrState> dictReestrState) {
		Model.dictReestrState = dictReestrState;
	}

	/**
	 * Справочник годов
	 * 
	 * @return List<DictYears>
	 */
	public static List<DictYears> getDictYears() {
		return dictYears;
	}

	public static void setDictYears(List<DictYears> dictYears) {
		Model.dictYears = dictYears;
	}

	/**
	 * Справочник месяцев
	 * 
	 * @return List<DictMonths>
	 */
	public static List<DictMonths> getDictMonths() {
		return dictMonths;
	}

	public static void setDictMonths(List<DictMonths> dictMonths) {
		Model.dictMonths = dictMonths;
	}

	public static int getSortIndex() {
		// Only stored and returned here; nothing in this class reads it.
		return sortindex;
	}

	public static void setSortIndex(int sortindex) {
		Model.sortindex = sortindex;
	}

}
