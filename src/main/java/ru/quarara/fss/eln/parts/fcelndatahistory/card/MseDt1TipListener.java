/*
 * Shows one ToolTip for each SWT event delivered, with the same result for every event type.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class MseDt1TipListener implements Listener {
  private final ToolTip tipMseDt1;

  MseDt1TipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipMseDt1 = tip;
  }

  public void handleEvent(Event event) {
    // A zero-delay display timer runs setVisible after the triggering handler returns, on the UI
    // thread.
    tipMseDt1.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipMseDt1.setVisible(true);
      }
    });
  }
}
