/*
 * Maps a trimmed notice reason code to its localized text: codes 1 to 4 give their bundle strings,
 * and null or any other code gives an empty string.
 */
package ru.quarara.fss.eln.parts.notice.card1010.table;

import ru.quarara.fss.common.MessageBundle;

public class DicNoticeReasonType {
	public static String getTextByNumber(String str) {
		if (str == null) {
			return "";
		}
		if (str.trim().equals("1")) {
			return MessageBundle.arm_sv_m_NoticeReasonType1;
		} else if (str.trim().equals("2")) {
			return  MessageBundle.arm_sv_m_NoticeReasonType2;
		} else if (str.trim().equals("3")) {
			return  MessageBundle.arm_sv_m_NoticeReasonType3;
		} else if (str.trim().equals("4")) {
			return  MessageBundle.arm_sv_m_NoticeReasonType4;
		} else {
			return "";
		}
	}
}
