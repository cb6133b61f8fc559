/*
 * Base for receivers that start a web-service call on a sender thread and then take its callback.
 * The sender reports through onProcessResponse or onProcessException. Both first lock the receiver
 * and stop the connection checker, so a connection-loss notice that arrives afterwards is not
 * printed. A response is written into the FcRequests record held by RequestContainer before the
 * subclass hook runs, so that record should already be there. Progress-bar and text updates are
 * posted with Display.asyncExec, so these methods can be called from any thread.
 */
package ru.quarara.fss.eln.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.RequestContainer;

public abstract class AsyncReceiver implements ConnectionInterruptedListener {
	/**
	 * Compared against WSResult.getSTATUS(); only the success value selects onSuccess, and any
	 * other status goes to onFailedResponse.
	 */
	protected final static int RESPONSE_SUCCESS = 1;
	protected final static int RESPONSE_ERORR = 0;
	protected final static int RESPONSE_WARN = 2;
	private ProgressBar progressBar;
	private Text messageContainer;
	protected FcRequestsDAO requestDAO = new FcRequestsDAO();
	protected ConnectionChecker checker;
	/**
	 * Set by lock() and never cleared here; connectionInterrupted reads it to suppress the
	 * lost-connection message once a result has arrived.
	 */
	protected boolean locked = false;
	/**
	 * Matched case-insensitively against an AxisFault message, so that fault shows the
	 * URL-not-found text instead of the raw fault.
	 */
	protected static final String ERR_404 = "(404)Not Found";

	public AsyncReceiver(ProgressBar progressBar, Text messageContainer) {
		checker = new ConnectionChecker(this);
		this.progressBar = progressBar;
		this.messageContainer = messageContainer;
	}

	protected static Display getDisplay() {
		// getCurrent is null when the caller is not a UI thread, so the default display is used
		// instead.
		Display display = Display.getCurrent();
		if (display == null)
			display = Display.getDefault();

		return display;
	}

	/**
	 * Метод, обрабатывающий корректный ответ на запрос
	 */
	public void onProcessResponse(WSResult response) {
		lock();
		stopConnectionChecker();
		// The halfway mark; subclasses that store returned data count up from 50.
		showProgress(50);

		finalizeRequestStoreData(response);
		if (response.getSTATUS() == RESPONSE_SUCCESS) {
			onSuccess(response);
		} else
			onFailedResponse(response);
	}

	/**
	 * Receivers with a result type of their own (the lists by date and by SNILS) handle their
	 * success themselves; here the progress is only completed.
	 */
	protected void onSuccess(WSResult response) {
		showProgress(100);
	}

	protected void onFailedResponse(WSResult response) {
		print(MessageBundle.fssservicecommonerrorprefix + response.getMESS());
		showProgress(100);
	}

	protected void finalizeRequestStoreData(WSResult response) {
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setStatus(String.valueOf(response.getSTATUS()));
			currentRequest.setRequestCode(response.getREQUEST_ID());
			currentRequest.setMessage(response.getMESS());
			// merge returns the persisted instance, which replaces the one in RequestContainer so
			// later updates work on it; a status of 1 is stored as the string "1".
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}

	/**
	 * Метод, обрабатывающий ошибочный ответ на запрос
	 */
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// Unwraps a Throwable carried in an AxisFault's detail, so that, for example, a
		// ConnectException wrapped by Axis reaches its own catch branch below.
		ex = ex instanceof AxisFault && ((AxisFault) ex).detail != null
				&& ((AxisFault) ex).detail instanceof Throwable ? ((AxisFault) ex).detail : ex;
		showProgress(100);
		try {
			ex.printStackTrace();
			// Rethrowing lets the catch clauses choose the message by exception type; anything
			// unmatched falls to the general prefix plus its message.
			throw ex;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
		} catch (AxisFault e) {
			if (e.getMessage().equalsIgnoreCase(ERR_404)) {
				print(MessageBundle.urlnotfounderrormessage);
			} else
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		} catch (Throwable e) {
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}

	/**
	 * Вывод сообщения
	 * 
	 * @param text
	 *            текст сообщения
	 */
	public void print(final String text) {
		if (messageContainer != null)
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer.setText(text);
				}
			});
	}

	/**
	 * Unlike print, which replaces the container's text, this appends the text and a line break.
	 */
	public void printOut(final String text) {
		if (messageContainer != null)
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer.append(text + "\n");
				}
			});
	}

	/**
	 * Отображение хода выполнения запроса
	 * 
	 * @param progress
	 *            отметка хода выполнения запроса
	 */
	protected void showProgress(final int progress) {
		if (progressBar != null)
			getDisplay().asyncExec(new Runnable() {

				public void run() {
					progressBar.setSelection(progress);
				}
			});
	}

	/** метод, вызываемый при потере соединения с сетью */
	public void connectionInterrupted() {
		if (!locked)
			print(MessageBundle.connectionlosterrormessage);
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
}
