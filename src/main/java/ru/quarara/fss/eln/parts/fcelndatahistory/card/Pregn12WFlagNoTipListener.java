/*
 * Shows tipPregn12WFlagNo when pregn12WFlagNoLabel gets a MouseDown; the visibility change is
 * posted with Display.timerExec at zero delay, so it runs on the UI thread after the event
 * completes.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class Pregn12WFlagNoTipListener implements Listener {
  private final ToolTip tipPregn12WFlagNo;

  Pregn12WFlagNoTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipPregn12WFlagNo = tip;
  }

  public void handleEvent(Event event) {
    tipPregn12WFlagNo.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipPregn12WFlagNo.setVisible(true);
      }
    });
  }
}
