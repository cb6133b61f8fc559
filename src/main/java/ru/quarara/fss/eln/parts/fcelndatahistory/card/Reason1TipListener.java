/*
 * Shows one SWT tooltip whenever any event reaches this listener; the event's type and data are
 * ignored.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class Reason1TipListener implements Listener {
  private final ToolTip tipReason1;

  Reason1TipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipReason1 = tip;
  }

  public void handleEvent(Event event) {
    // A zero-delay timerExec defers showing until the current event dispatch has returned.
    tipReason1.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipReason1.setVisible(true);
      }
    });
  }
}
