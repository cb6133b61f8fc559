package ru.quarara.fss.eln.parts.vn16report.card;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class VerifyDigitsListener implements VerifyListener {

    @Override
    public void verifyText(VerifyEvent e) {
        // Rejected by default; only digits, backspace, or digit text with no key code are let through.
        e.doit = false;
        char newChar = e.character;
        // A key code of SWT.NONE lets through pasted or programmatic text made of digits only.
        if (Character.isDigit(newChar) || (e.keyCode == SWT.NONE && e.text.matches("\\d*"))) {
            e.doit = true;
        }
        if (newChar == SWT.BS) // backspace
            e.doit = true;
        
    }

}
