package ru.quarara.fss.eln;

import org.eclipse.e4.ui.internal.workbench.swt.E4Application;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

/**
 * The product's application. It runs the e4 workbench and can be asked to stop it and start the
 * program again (after settings that take effect only on a new start have changed).
 */
public class ELNE4Application implements IApplication {

	/**
	 * Set only when start runs, so getInstance returns null before then.
	 */
	private static ELNE4Application instance;

	private final E4Application workbench = new E4Application();

	/**
	 * Never cleared once set. Every later end of the workbench then asks for a restart.
	 */
	private boolean restart;

	public static ELNE4Application getInstance() {
		return instance;
	}

	@Override
	public Object start(IApplicationContext context) throws Exception {
		instance = this;
		Object result = workbench.start(context);
		// The flag is read after workbench.start returns, that is after the workbench has ended. A
		// setRestart call before that turns any result into EXIT_RESTART.
		return restart ? IApplication.EXIT_RESTART : result;
	}

	/** The next stop of the workbench ends with a restart of the program. */
	public void setRestart() {
		restart = true;
	}

	@Override
	public void stop() {
		workbench.stop();
	}
}
