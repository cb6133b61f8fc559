package ru.quarara.fss.eln.parts.fcorganization.card;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

	/**
	 * Accepts digits, backspace, and events with keyCode 0 (programmatic setText and pastes) whose
	 * text is digits only.
	 */
	class VerifyDigitsListener implements VerifyListener {
	    public void verifyText (VerifyEvent e) {
	        // Blocks by default, so any character not matched below is rejected.
	        e.doit = false;
	        char newChar = e.character;
	        // разрешаем цифры, нулевой keyCode или backspace
	        if (Character.isDigit(newChar) || (e.keyCode == 0 && e.text.matches("\\d*"))) {
	            e.doit = true;
	        }
	        if (newChar == SWT.BS) {
	            e.doit = true;
	        }
	    }
	}
