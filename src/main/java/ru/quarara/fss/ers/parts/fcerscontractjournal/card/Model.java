/*
 * Static holders for the card's shared data: the journal rows, the contract-state dictionary and a
 * sort index. Setters store the given list references as they are, so every caller sees the same
 * lists.
 */
package ru.quarara.fss.ers.parts.fcerscontractjournal.card;

import java.util.List;

import ru.quarara.fss.common.db.model.ers.DictContractState;
import ru.quarara.fss.common.db.model.ers.FcErsContractJournal;

public class Model {
	
	private static List<FcErsContractJournal> fcErsContractJournal;  
	private static List<DictContractState> dictContractState;  

	/**
	 * Sort index starts at 4 until setSortIndex changes it.
	 */
	private static int sortindex = 4;

	public static List<DictContractState> getDictContractState() {
		return dictContractState;
	}

	public static void setDictContractState(List<DictContractState> dictContractState) {
		Model.dictContractState = dictContractState;
	}

	public static List<FcErsContractJournal> getFcErsContractJournal() {
		return fcErsContractJournal;
	}

	public static void setFcErsContractJournal(
			List<FcErsContractJournal> fcErsContractJournal) {
		Model.fcErsContractJournal = fcErsContractJournal;
	}


	public static int getSortIndex() {
		return sortindex;
	}
	
	public static void setSortIndex(int sortindex) {
		Model.sortindex = sortindex;
	}	
	
}
