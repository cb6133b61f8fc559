/*
 * Reveals one ToolTip on every SWT event it is registered for, without reading the event's type or
 * data.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class HospitalDt1TipListener implements Listener {
  private final ToolTip tipHospitalDt1;

  HospitalDt1TipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipHospitalDt1 = tip;
  }

  public void handleEvent(Event event) {
    // A zero-delay timer postpones setVisible until after the current UI-thread event handling
    // completes.
    tipHospitalDt1.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipHospitalDt1.setVisible(true);
      }
    });
  }
}
