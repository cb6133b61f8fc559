/*
 * Makes one ToolTip visible on any SWT event delivered, independent of the event's type or data.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class MseDt3TipListener implements Listener {
  private final ToolTip tipMseDt3;

  MseDt3TipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipMseDt3 = tip;
  }

  public void handleEvent(Event event) {
    // The zero-delay timer postpones setVisible until this handler returns; timerExec needs the UI
    // thread.
    tipMseDt3.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipMseDt3.setVisible(true);
      }
    });
  }
}
