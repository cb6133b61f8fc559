/*
 * Base for the asynchronous SEDO receivers. It holds the progress bar and message field they
 * report to, a DAO for request records, and a connection checker that calls connectionInterrupted
 * back on this object. Subclasses start the checker after sending, and call lock and
 * stopConnectionChecker once an answer or error arrives. After that, a late interruption notice no
 * longer overwrites the shown result. All widget updates go through asyncExec on the SWT display.
 */
package ru.quarara.fss.eln.wssedo.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;

public abstract class AsyncReceiver implements ConnectionInterruptedListener {

	protected static final int RESPONSE_SUCCESS=1;
	protected static final int RESPONSE_ERORR=0;
	protected static final int RESPONSE_WARN=2;

	protected static final String ERR_404 = "(404)Not Found";

	private ProgressBar progressBar;
	private Text messageContainer;
	protected FcRequestsDAO requestDAO = new FcRequestsDAO();

	protected ConnectionChecker checker;

	/**
	 * Set once handling of an answer or error has begun; nothing in this class resets it.
	 */
	protected boolean locked = false;
		/**
		 * Конструктор
		 * 
		 * @param progressBar
		 * @param messageContainer
		 */
	public AsyncReceiver(ProgressBar progressBar, Text messageContainer) {
			// Passes this receiver as the listener, so the checker's interruption notice arrives
			// in connectionInterrupted.
			checker = new ConnectionChecker(this);
			this.progressBar = progressBar;
			this.messageContainer = messageContainer;
	}

	protected static Display getDisplay() {
			// Uses the calling thread's display when it has one. A background thread has none and
			// falls back to the default display.
			Display display = Display.getCurrent();
			if (display == null) {
				display = Display.getDefault();
			}
			return display;
	}

	public void onProcessException(Throwable ex) {
			lock();
			stopConnectionChecker();
			Throwable toThrow = ex;
			// An AxisFault whose detail is a Throwable is unwrapped. A refused connection inside a
			// fault is then reported as such, not as a generic fault.
			if (	ex instanceof AxisFault && 
					((AxisFault) ex).detail != null && 
					((AxisFault) ex).detail instanceof Throwable) {

					toThrow = ((AxisFault) ex).detail;
			}

			showProgress(100);
			try {
					toThrow.printStackTrace();
					// Rethrows so the catch clauses below choose the message by exception type.
					// The network exceptions and AxisFault must stay ahead of the final catch-all.
					throw toThrow;
			} catch (ConnectException e) {
					print(MessageBundle.connectionrefusederrormessage);
			} catch (NoRouteToHostException e) {
					print(MessageBundle.noroutetohosterrormessage);
			} catch (AxisFault e) {
					// A 404 message means the configured URL was not found. Otherwise the fault
					// string is preferred over the message, and the bare prefix is the last
					// resort.
					if (e.getMessage() != null
									&& e.getMessage().equalsIgnoreCase(ERR_404)) {
							print(MessageBundle.urlnotfounderrormessage);
					} else {
							if (e.getFaultString() != null) {
									print(MessageBundle.fssservicecommonerrorprefix + ": " + e.getFaultString());	
							} else if (e.getMessage() != null) {
									print(MessageBundle.fssservicecommonerrorprefix + ": " + e.getMessage());
							} else {
									print(MessageBundle.fssservicecommonerrorprefix);
							}
					}
			} catch (Throwable e) {
					print(MessageBundle.fssservicecommonerrorprefix
									+ e.getMessage());
			}
	}

	public void print(final String text) {
			// Обработчик выполняется в другом потоке, текст из которого нельзя
			// выводить напрямую,
			// поэтому нужно вызвать asyncExec из текущего
			if (messageContainer != null) {
					getDisplay().asyncExec(new Runnable() {
							public void run() {
									// setText replaces the whole field, while printOut below
									// appends a line instead.
									messageContainer.setText(text);
							}
					});
			}
	}
	public void printOut(final String text) {
		// Обработчик выполняется в другом потоке, текст из которого нельзя
		// выводить напрямую,
		// поэтому нужно вызвать asyncExec из текущего
		if (messageContainer != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer.append(text+"\n");
				}
			});
		}
}
	protected void showProgress(final int progress) {
		if (progressBar != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					progressBar.setSelection(progress);
				}
			});
		}
	}

	protected void addProgress(final int progress, final int generalProgressPartsCount) {
		if (progressBar != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					int currentProgress = progressBar.getSelection();
					// Adds progress divided by the part count to the current position in integer
					// arithmetic: 100 with 4 parts adds 25. generalProgressPartsCount must not be
					// zero.
					progressBar.setSelection((currentProgress + progress * 1 / generalProgressPartsCount));
				}
			});
		}
	}

	// ConnectionInterruptedListener
	public void connectionInterrupted() {
			// Once lock has run, interruption notices are ignored.
			if (!locked) {
					print(MessageBundle.connectionlosterrormessage);	
			}
	}

	protected void startConnectionChecker() {
			checker.start();
	}

	protected void stopConnectionChecker() {
		checker.cancel();
	}

	protected void lock() {
		locked = true;
	}

	/**
	 * Subclasses call this before sending, to create the stored request record.
	 */
	protected abstract void initRequestStoreData();
}
