/*
 * On every event delivered to it (QuestionToolItemListener registers it for MouseDown on
 * View.otherStateDt), queues a zero-delay Display.timerExec task that sets tipOtherStateDt visible
 * after the current event handling finishes.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class OtherStateDtTipListener implements Listener {
  private final ToolTip tipOtherStateDt;

  OtherStateDtTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipOtherStateDt = tip;
  }

  public void handleEvent(Event event) {
    tipOtherStateDt.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipOtherStateDt.setVisible(true);
      }
    });
  }
}
