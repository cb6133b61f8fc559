/*
 * Stand-in for Nebula's org.eclipse.nebula.widgets.formattedtext.MaskFormatter (no registry
 * serves Nebula). Written from the project's callers, which use masks such as "###-###-### ##":
 * '#' takes one digit, every other mask character is shown as it stands. The entered digits are
 * kept as a plain string (the value); unfilled positions are shown as spaces, and a value with no
 * digits is shown as an empty text. Only the constructor is public, as the callers need.
 */
package org.eclipse.nebula.widgets.formattedtext;

public class MaskFormatter {

	private static final char BLANK = ' ';

	private final String mask;
	/** Text positions of the '#' places, in order. */
	private final int[] places;

	public MaskFormatter(String mask) {
		this.mask = mask;
		int count = 0;
		for (char c : mask.toCharArray()) {
			if (c == '#') {
				count++;
			}
		}
		places = new int[count];
		for (int i = 0, k = 0; i < mask.length(); i++) {
			if (mask.charAt(i) == '#') {
				places[k++] = i;
			}
		}
	}

	/** Number of digits the mask takes. */
	int length() {
		return places.length;
	}

	/** The digits of input, at most as many as the mask has places. */
	String clean(String input) {
		StringBuilder digits = new StringBuilder();
		for (char c : input.toCharArray()) {
			if (Character.isDigit(c) && digits.length() < places.length) {
				digits.append(c);
			}
		}
		return digits.toString();
	}

	/** The text shown for a value: "" when empty, else the mask with the digits in their places. */
	String format(String value) {
		if (value.isEmpty()) {
			return "";
		}
		char[] shown = mask.toCharArray();
		for (int k = 0; k < places.length; k++) {
			shown[places[k]] = k < value.length() ? value.charAt(k) : BLANK;
		}
		return new String(shown);
	}

	/** How many value digits lie before text position pos. */
	int valueIndex(int pos, String value) {
		int k = 0;
		while (k < places.length && places[k] < pos) {
			k++;
		}
		return Math.min(k, value.length());
	}

	/** Text position of value digit k, or the end of the mask when k is past the last place. */
	int position(int k) {
		return k < places.length ? places[k] : mask.length();
	}

	/** Text position just after value digit k-1, where the caret rests after k digits. */
	int caret(int k) {
		return k == 0 ? 0 : places[Math.min(k, places.length) - 1] + 1;
	}

	/** Replaces the value digits between text positions start and end by the digits of input. */
	String replace(String value, int start, int end, String input) {
		int from = valueIndex(start, value);
		int to = Math.max(from, valueIndex(end, value));
		return clean(value.substring(0, from) + clean(input) + value.substring(to));
	}
}
