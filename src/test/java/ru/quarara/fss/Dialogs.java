package ru.quarara.fss;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * For tests on the display thread: closes every modal dialog the program opens (as a user pressing
 * Esc would) and keeps the texts it showed, so tests can read what the user was told.
 */
public final class Dialogs {

	/**
	 * Copy-on-write, so tests on other threads can read it while the display thread adds to it.
	 */
	public static final List<String> shown = new CopyOnWriteArrayList<>();

	private static boolean started;

	private Dialogs() {
	}

	public static synchronized void autoClose() {
		// Only the first call schedules the timer; later calls do nothing.
		if (started)
			return;
		started = true;
		Display display = Display.getDefault();
		// Runs every 100 ms on the display thread and reschedules itself for as long as the
		// display lives.
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells())
					if (shell.isVisible() && (shell.getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL)) != 0) {
						// Texts are read before close, because closing disposes the shell's
						// widgets.
						collect(shell);
						shell.close();
					}
				display.timerExec(100, this);
			}
		});
	}

	private static void collect(Composite composite) {
		// Walks the widget tree recursively and keeps non-empty label texts in child order.
		for (Control child : composite.getChildren())
			if (child instanceof Label && !((Label) child).getText().isEmpty())
				shown.add(((Label) child).getText());
			else if (child instanceof Composite)
				collect((Composite) child);
	}
}
