/*
 * Reveals tipNextLnCode for each event it is given; the setVisible(true) call is queued with
 * Display.timerExec at zero milliseconds, so it runs on the UI thread once handleEvent has
 * returned.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class NextLnCodeTipListener implements Listener {
  private final ToolTip tipNextLnCode;

  NextLnCodeTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipNextLnCode = tip;
  }

  public void handleEvent(Event event) {
    tipNextLnCode.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipNextLnCode.setVisible(true);
      }
    });
  }
}
