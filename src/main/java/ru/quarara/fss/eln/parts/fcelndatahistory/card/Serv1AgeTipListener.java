/*
 * Shows one SWT tooltip whenever any event reaches this listener; the event's type and data are
 * ignored.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class Serv1AgeTipListener implements Listener {
  private final ToolTip tipServ1Age;

  Serv1AgeTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipServ1Age = tip;
  }

  public void handleEvent(Event event) {
    // A zero-delay timerExec defers showing until the current event dispatch has returned, on the
    // UI thread.
    tipServ1Age.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipServ1Age.setVisible(true);
      }
    });
  }
}
