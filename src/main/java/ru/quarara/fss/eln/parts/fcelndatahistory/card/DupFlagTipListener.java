/*
 * Shows one ToolTip in response to any SWT event it is registered for; the event is ignored.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class DupFlagTipListener implements Listener {
  private final ToolTip tipDupFlag;

  DupFlagTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipDupFlag = tip;
  }

  public void handleEvent(Event event) {
    // timerExec with zero delay queues setVisible to run once the current UI-thread handler has
    // finished.
    tipDupFlag.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipDupFlag.setVisible(true);
      }
    });
  }
}
