/*
 * Shows the tooltip given to the constructor on each event it receives, deferring setVisible(true)
 * via Display.timerExec with zero delay so it runs after the current event has been dispatched.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class MseResultTipListener implements Listener {
  private final ToolTip tipMseResult;

  MseResultTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipMseResult = tip;
  }

  public void handleEvent(Event event) {
    tipMseResult.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipMseResult.setVisible(true);
      }
    });
  }
}
