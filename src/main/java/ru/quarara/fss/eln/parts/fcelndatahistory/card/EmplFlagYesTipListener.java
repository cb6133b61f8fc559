/*
 * Makes one ToolTip visible on every SWT event delivered, giving the same result for each event
 * type.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class EmplFlagYesTipListener implements Listener {
  private final ToolTip tipEmplFlagYes;

  EmplFlagYesTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipEmplFlagYes = tip;
  }

  public void handleEvent(Event event) {
    // Deferral through a zero-delay display timer runs setVisible after the current event has been
    // fully handled.
    tipEmplFlagYes.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipEmplFlagYes.setVisible(true);
      }
    });
  }
}
