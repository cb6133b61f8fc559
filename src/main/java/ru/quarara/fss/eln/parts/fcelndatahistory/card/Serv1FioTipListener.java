/*
 * Shows one SWT tooltip whenever any event reaches this listener; the event's type and data are
 * ignored.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class Serv1FioTipListener implements Listener {
  private final ToolTip tipServ1Fio;

  Serv1FioTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipServ1Fio = tip;
  }

  public void handleEvent(Event event) {
    // A zero-delay timerExec defers showing until the current event dispatch has returned, on the
    // UI thread.
    tipServ1Fio.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipServ1Fio.setVisible(true);
      }
    });
  }
}
