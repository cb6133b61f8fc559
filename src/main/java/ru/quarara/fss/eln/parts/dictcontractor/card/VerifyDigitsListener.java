package ru.quarara.fss.eln.parts.dictcontractor.card;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class VerifyDigitsListener implements VerifyListener {
  @Override
  public void verifyText(VerifyEvent e) {
    e.doit = false;

    char newChar = e.character;
    // Typed characters other than digits are rejected; a keyCode of 0 marks programmatic changes
    // such as setText or paste, which are let through when their text is digits only.
    if (Character.isDigit(newChar) || (e.keyCode == 0 && e.text.matches("\\d*"))) {
      e.doit = true;
    }
    if (newChar == '\b') {
      e.doit = true;
    } 
  }
}
