/*
 * Shows one SWT tooltip whenever any event reaches this listener; the event's type and data are
 * ignored.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class ReturnDateLpuTipListener implements Listener {
  private final ToolTip tipReturnDateLpu;

  ReturnDateLpuTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipReturnDateLpu = tip;
  }

  public void handleEvent(Event event) {
    // A zero-delay timerExec defers showing until the current event dispatch has returned, then
    // runs it on the UI thread.
    tipReturnDateLpu.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipReturnDateLpu.setVisible(true);
      }
    });
  }
}
