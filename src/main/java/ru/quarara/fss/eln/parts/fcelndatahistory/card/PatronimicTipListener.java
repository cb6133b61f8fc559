/*
 * Displays tipPatronimic when patronimicLabel receives MouseDown in help mode; handleEvent only
 * posts a zero-delay Display.timerExec runnable, and that runnable sets the tooltip visible from
 * the event loop.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolTip;

class PatronimicTipListener implements Listener {
  private final ToolTip tipPatronimic;

  PatronimicTipListener(QuestionToolItemListener owner, ToolTip tip) {
    this.tipPatronimic = tip;
  }

  public void handleEvent(Event event) {
    tipPatronimic.getDisplay().timerExec(0, new Runnable() {
      @Override
      public void run() {
        tipPatronimic.setVisible(true);
      }
    });
  }
}
