/*
 * Shows one ToolTip for each SWT event received, reading nothing from the event, so every
 * registered event type behaves alike.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class HospitalBreachCodeTipListener implements Listener {
  private final ToolTip tipHospitalBreachCode;

  HospitalBreachCodeTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipHospitalBreachCode = tip;
  }

  public void handleEvent(Event event) {
    // Because the delay is zero, setVisible runs on the UI thread only after the current event's
    // handling has finished.
    tipHospitalBreachCode.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipHospitalBreachCode.setVisible(true);
      }
    });
  }
}
