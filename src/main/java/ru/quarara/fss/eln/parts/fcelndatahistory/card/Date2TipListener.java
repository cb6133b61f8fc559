/*
 * Reveals one ToolTip each time an SWT event reaches it; the event's type and fields go unread.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class Date2TipListener implements Listener {
  private final ToolTip tipDate2;

  Date2TipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipDate2 = tip;
  }

  public void handleEvent(Event event) {
    // Showing is postponed by a zero-delay timer until the current UI-thread event has been
    // handled.
    tipDate2.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipDate2.setVisible(true);
      }
    });
  }
}
