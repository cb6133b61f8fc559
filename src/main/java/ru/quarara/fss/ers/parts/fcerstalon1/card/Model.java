/*
 * Holds talon-1 card data in static fields: journal rows, talon requests, four dictionary lists
 * and a sort index. Every caller in the process sees the same values. Each setter replaces the
 * stored reference and each getter returns it as is, so a list getter returns null until its
 * setter has been called.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card;

import java.util.List;

import ru.quarara.fss.common.db.model.ers.DictDocUlType;
import ru.quarara.fss.common.db.model.ers.DictServiceType;
import ru.quarara.fss.common.db.model.ers.DictTalonState;
import ru.quarara.fss.common.db.model.ers.DictUnits;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.JournalJoin;

public class Model {
	
	private static List<JournalJoin> fcErsTalon1;
	private static List<FcTalonRequests> fcTalonRequests;
	private static List<DictTalonState> dictTalonState;
	private static List<DictUnits> dictUnits;
	private static List<DictDocUlType> dictDictDocUlType;
	private static List<DictServiceType> dictServiceType;
	/**
	 * Starts at 8 until setSortIndex replaces it; it is a bare int with no range check against any
	 * column count.
	 */
	private static int sortindex = 8;

	
	public static List<JournalJoin> getFcErsTalon1() {
		return fcErsTalon1;
	}

	public static void setFcErsTalon1(List<JournalJoin> fcErsTalon1) {
		Model.fcErsTalon1 = fcErsTalon1;
	}

    public static int getSortIndex() {
        return Model.sortindex;
    }


    public static void setSortIndex(final int sortindex) {
        Model.sortindex = sortindex;
    }


	public static List<DictTalonState> getDictTalonState() {
		return dictTalonState;
	}

	public static void setDictTalonState(List<DictTalonState> dictTalonState) {
		Model.dictTalonState = dictTalonState;
	}

    public static List<DictServiceType> getDictServiceType() {
        return dictServiceType;
    }

    public static void setDictServiceType(final List<DictServiceType> dictServiceType) {
        Model.dictServiceType = dictServiceType;
    }

    public static List<DictDocUlType> getDictDocUlType() {
        return dictDictDocUlType;
    }

    public static void setDictDocUlType(final List<DictDocUlType> dictDictDocUlType) {
        Model.dictDictDocUlType = dictDictDocUlType;
    }

    public static List<DictUnits> getDictUnits() {
        return dictUnits;
    }


    public static void setDictUnits(List<DictUnits> dictUnits) {
        Model.dictUnits = dictUnits;
    }

    public static List<FcTalonRequests> getTalonRequests() {
        return fcTalonRequests;
    }


    public static void setTalonRequests(List<FcTalonRequests> fcTalonRequests) {
        Model.fcTalonRequests = fcTalonRequests;
    }
}
