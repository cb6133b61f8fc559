/*
 * Reveals one ToolTip whenever an SWT event reaches this listener; nothing in the event is read.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class MseDt2TipListener implements Listener {
  private final ToolTip tipMseDt2;

  MseDt2TipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipMseDt2 = tip;
  }

  public void handleEvent(Event event) {
    // timerExec with zero delay queues the show until the current UI-thread event has been
    // handled.
    tipMseDt2.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipMseDt2.setVisible(true);
      }
    });
  }
}
