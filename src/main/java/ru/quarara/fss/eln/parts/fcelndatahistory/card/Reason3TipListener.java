/*
 * Shows one SWT tooltip whenever any event reaches this listener; the event's type and data are
 * ignored.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class Reason3TipListener implements Listener {
  private final ToolTip tipReason3;

  Reason3TipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipReason3 = tip;
  }

  public void handleEvent(Event event) {
    // A zero-delay timerExec defers showing until the current event dispatch has returned.
    tipReason3.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipReason3.setVisible(true);
      }
    });
  }
}
