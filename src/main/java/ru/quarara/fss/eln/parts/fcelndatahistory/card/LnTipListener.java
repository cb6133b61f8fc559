/*
 * Shows one ToolTip on any SWT event delivered to it; the event argument is not read.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class LnTipListener implements Listener {
  private final ToolTip tipLn;

  LnTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipLn = tip;
  }

  public void handleEvent(Event event) {
    // A zero-delay timer runs setVisible after the current handler returns, on the UI thread.
    tipLn.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipLn.setVisible(true);
      }
    });
  }
}
