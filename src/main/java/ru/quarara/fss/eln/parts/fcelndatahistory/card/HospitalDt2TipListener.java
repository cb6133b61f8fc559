/*
 * Shows one ToolTip whenever an SWT event is delivered, using none of the event's fields.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class HospitalDt2TipListener implements Listener {
  private final ToolTip tipHospitalDt2;

  HospitalDt2TipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipHospitalDt2 = tip;
  }

  public void handleEvent(Event event) {
    // timerExec with zero delay queues the show for after this handler returns, still on the UI
    // thread.
    tipHospitalDt2.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipHospitalDt2.setVisible(true);
      }
    });
  }
}
