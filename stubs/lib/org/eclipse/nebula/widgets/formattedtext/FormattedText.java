/*
 * Stand-in for Nebula's org.eclipse.nebula.widgets.formattedtext.FormattedText (no registry
 * serves Nebula). Written from the project's callers: it is not a control itself but wraps an SWT
 * Text (getControl()) in the given parent and, once a MaskFormatter is set, lets only digits into
 * the mask places, shows the separators itself and keeps the entered digits as the value. Typed
 * keys, paste and text set by code (for example through data binding) all go through the mask.
 * Only the members the project calls.
 */
package org.eclipse.nebula.widgets.formattedtext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class FormattedText {

	private final Text text;
	private MaskFormatter formatter;
	/** The entered digits, without separators. */
	private String value = "";
	/** Set while this class writes the text, so its own verify listener lets it through. */
	private boolean writing;

	public FormattedText(Composite parent, int style) {
		text = new Text(parent, style);
		text.addListener(SWT.KeyDown, this::keyDown);
		text.addListener(SWT.Verify, this::verify);
	}

	public Text getControl() {
		return text;
	}

	/** Applies the mask to the text already in the control. */
	public void setFormatter(MaskFormatter formatter) {
		this.formatter = formatter;
		String digits = formatter.clean(text.getText());
		show(digits, formatter.caret(digits.length()));
	}

	/** The entered digits (without separators); the plain text when no formatter is set. */
	public Object getValue() {
		return formatter == null ? text.getText() : value;
	}

	/** Shows the digits of the given value in the mask; null clears the field. */
	public void setValue(Object newValue) {
		String s = newValue == null ? "" : newValue.toString();
		if (formatter == null) {
			text.setText(s);
			return;
		}
		String digits = formatter.clean(s);
		show(digits, formatter.caret(digits.length()));
	}

	private void show(String digits, int caret) {
		value = digits;
		String shown = formatter.format(digits);
		writing = true;
		try {
			text.setText(shown);
		} finally {
			writing = false;
		}
		text.setSelection(Math.min(caret, shown.length()));
	}

	/**
	 * Typed digits, Backspace and Delete are applied to the digits directly, so separators are
	 * skipped over and the caret follows the digits.
	 */
	private void keyDown(Event e) {
		if (formatter == null || !e.doit || !text.getEditable() || (e.stateMask & (SWT.CTRL | SWT.ALT)) != 0) {
			return;
		}
		Point sel = text.getSelection();
		int from = formatter.valueIndex(sel.x, value);
		if (e.keyCode == SWT.BS) {
			e.doit = false;
			if (sel.x != sel.y) {
				show(formatter.replace(value, sel.x, sel.y, ""), formatter.caret(from));
			} else if (from > 0) {
				show(value.substring(0, from - 1) + value.substring(from), formatter.position(from - 1));
			}
		} else if (e.keyCode == SWT.DEL) {
			e.doit = false;
			if (sel.x != sel.y) {
				show(formatter.replace(value, sel.x, sel.y, ""), formatter.caret(from));
			} else if (from < value.length()) {
				show(value.substring(0, from) + value.substring(from + 1), formatter.caret(from));
			}
		} else if (e.character >= ' ' && e.character != SWT.DEL) {
			e.doit = false;
			// A full mask takes no more digits unless some are selected for replacing.
			if (Character.isDigit(e.character) && (sel.x != sel.y || value.length() < formatter.length())) {
				show(formatter.replace(value, sel.x, sel.y, String.valueOf(e.character)), formatter.caret(from + 1));
			}
		}
	}

	/** Paste, cut, drag-and-drop and text set by code: only the digits are taken. */
	private void verify(Event e) {
		if (formatter == null || writing) {
			return;
		}
		e.doit = false;
		int from = formatter.valueIndex(e.start, value);
		if (e.text.isEmpty() && from == formatter.valueIndex(e.end, value) && e.end > e.start) {
			// Backspace or Delete on a separator, when the key itself was not seen: remove the
			// digit beside it instead.
			if (text.getCaretPosition() >= e.end && from > 0) {
				show(value.substring(0, from - 1) + value.substring(from), formatter.position(from - 1));
			} else if (text.getCaretPosition() < e.end && from < value.length()) {
				show(value.substring(0, from) + value.substring(from + 1), formatter.caret(from));
			}
			return;
		}
		String digits = formatter.replace(value, e.start, e.end, e.text);
		final int caret = formatter.caret(Math.min(from + formatter.clean(e.text).length(), digits.length()));
		show(digits, caret);
		// The native edit that was cancelled may still move the caret afterwards; put it back.
		final String shown = text.getText();
		text.getDisplay().asyncExec(() -> {
			if (!text.isDisposed() && text.getText().equals(shown)) {
				text.setSelection(Math.min(caret, shown.length()));
			}
		});
	}
}
