/*
 * Registered by QuestionToolItemListener for MouseDown on parentCodeLabel, it shows tipParentCode
 * by posting setVisible(true) to Display.timerExec with zero delay, so the tooltip appears after
 * event dispatch.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class ParentCodeTipListener implements Listener {
  private final ToolTip tipParentCode;

  ParentCodeTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipParentCode = tip;
  }

  public void handleEvent(Event event) {
    tipParentCode.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipParentCode.setVisible(true);
      }
    });
  }
}
