/*
 * Shows tipPrevLn after a MouseDown on prevLnCodeLabel, wrapping setVisible(true) in a zero-delay
 * Display.timerExec runnable so the tooltip opens from the event loop rather than mid-event.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class PrevLnTipListener implements Listener {
  private final ToolTip tipPrevLn;

  PrevLnTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipPrevLn = tip;
  }

  public void handleEvent(Event event) {
    tipPrevLn.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipPrevLn.setVisible(true);
      }
    });
  }
}
