/*
 * Splits a code such as "J45.1" into letter "J", main number 45 and additional number 1, and
 * orders codes by letter, then main number.
 */
package ru.quarara.fss.common.reports.model.vnsixteen;

public class DiagnosisId implements Comparable<DiagnosisId> {
	String letterPart = "";
	Integer mainCodePart = -1;
	Integer additionalCodePart = -1;

	public static DiagnosisId parseString(String diagnosisString) {
		DiagnosisId result = new DiagnosisId();

		// Null or empty input keeps the defaults: an empty letter and -1 for both numbers.
		if ((diagnosisString == null) || diagnosisString.isEmpty())
			return result;

		result.letterPart = diagnosisString.substring(0, 1);

		int pointPos = diagnosisString.indexOf('.');
		int posEnd = 0;
		
		if (pointPos == -1)
			posEnd = diagnosisString.length();
		else
			posEnd = pointPos;
		
		try {
			result.mainCodePart = Integer.valueOf(diagnosisString.substring(1, posEnd));
		}catch(Exception e) {
			// A main part that is not a number becomes 0; for example, "A" alone parses the empty
			// text after the letter.
			result.mainCodePart = 0;
		}
		
		if (pointPos != -1) {
			try {
				result.additionalCodePart = Integer.valueOf(diagnosisString.substring(pointPos + 1));
			} catch(Exception e) {
				result.additionalCodePart = -1;
			}
		}
		
		return result;
	}

	@Override
	public int compareTo(DiagnosisId o) {
		int result = letterPart.compareTo(o.letterPart);
		if (result != 0)
			return result;
		
		// The additional part is ignored, so "J45.1" and "J45.9" compare equal.
		result = mainCodePart.compareTo(o.mainCodePart);
		return result;
	}
	
	@Override
	public String toString() {
		// A main part of 0 prints as "00", and a negative additional part prints nothing.
		String mainCodeString = (!mainCodePart.equals(0))?String.valueOf(mainCodePart):"00";
		String additionalCodeString = (additionalCodePart >= 0)?"." + String.valueOf(additionalCodePart):"";
		
		return letterPart + mainCodeString + additionalCodeString;
	}
}
