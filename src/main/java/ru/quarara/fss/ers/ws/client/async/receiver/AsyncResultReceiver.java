/*
 * Handles a GetResultByIdResponse the same way AsyncReceiver handles a registration response. The
 * receiver locks, cancels the checker, shows 50, stores the outcome in the current request and
 * dispatches. Here success means PROCESSED, while storage also counts REGISTERED as status "1". A
 * REGISTERED reply is therefore saved as "1" yet still goes to onFailedResponse. Both outcome
 * handlers are left to subclasses, and the shared request record lives in
 * RequestTalonErsContainer.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

/**
 *         Класс обработчика ответа
 */
public abstract class AsyncResultReceiver implements ConnectionInterruptedListener {

	protected static final int RESPONSE_SUCCESS = 1;
	protected static final int RESPONSE_ERORR = 0;
	protected static final int RESPONSE_WARN = 2;

	/**
	 * Matched case-insensitively against an AxisFault message in onProcessException to print the
	 * URL-not-found text.
	 */
	protected static final String ERR_404 = "(404)Not Found";

	public static final String _REGISTERED = "REGISTERED";
	public static final String _PROCESSED = "PROCESSED";
	public static final String _PROCESSING_ERROR = "PROCESSING_ERROR";

	private ProgressBar progressBar;
	private Text messageContainer;
	protected FcTalonRequestsDAO requestDAO = new FcTalonRequestsDAO();
	protected ConnectionChecker checker;
	
	/**
	 * Set by lock() when a result or exception is handled and not cleared here, which silences
	 * connectionInterrupted from then on.
	 */
	protected boolean locked = false;
	
	/**
	 * Конструктор
	 */
	public AsyncResultReceiver(ProgressBar progressBar, Text messageContainer) {
		// Registers this receiver as the checker's listener, so interruptions reach
		// connectionInterrupted.
		checker = new ConnectionChecker(this);
		this.progressBar = progressBar;
		this.messageContainer = messageContainer;
	}

	protected static Display getDisplay() {
		// Outside the UI thread getCurrent yields null, so the default display is used instead.
		Display display = Display.getCurrent();
		// may be null if outside the UI thread
		if (display == null)
			display = Display.getDefault();
		return display;
	}
	
	
	/**
	 * Точка входа
	 * 
	 * @param response
	 */
	public void onProcessResponse(GetResultByIdResponse response) {
		// Locking before anything else stops a late interruption report from overwriting the
		// result message.
		lock();

		stopConnectionChecker();
		showProgress(50);
		// Storing before dispatch lets subclasses read the updated request from the container.
		finalizeRequestStoreData(response);
		// Writes the raw status value to standard output.
		System.out.println(response.getResponseInfo()
				.getRequestStatus().getValue());
		// Only PROCESSED counts as success; REGISTERED, PROCESSING_ERROR and any other value go to
		// onFailedResponse.
		if (response.getResponseInfo()
				.getRequestStatus().getValue().equals(_PROCESSED)) {
			onSuccess(response);
		} else {
			onFailedResponse(response);
		}

	}


	/**
	 * метод вызываемый при успешном ответе
	 * 
	 * @param response
	 */
	protected abstract void onSuccess(GetResultByIdResponse response);

	/**
	 * метод вызываемый при неудачном ответе
	 * 
	 * @param response
	 */
	protected abstract void onFailedResponse(GetResultByIdResponse response);

	/**
	 * сохранение результатов присвоения кода запросу
	 * 
	 * @param response
	 */
	protected void finalizeRequestStoreData(GetResultByIdResponse response) {
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {

			// Both REGISTERED and PROCESSED store "1"; any other value stores "0".
			if (response.getResponseInfo().getRequestStatus()
					.getValue().equals(_REGISTERED)
					|| response.getResponseInfo().getRequestStatus()
					.getValue().equals(_PROCESSED)) {
				currentRequest.setStatus("1");
			} else {
				currentRequest.setStatus("0");
			}

			currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
			// The message is copied from the response info, unlike AsyncReceiver, which takes it
			// from the create-ERS part of the result.
			currentRequest.setMessage(response.getResponseInfo().getMessage());
			// The instance returned by merge is put back into the container in place of the
			// original.
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
	}

	/**
	 * Обработка исключительной ситуации
	 * 
	 * @param ex
	 *            Исключительная ситуация
	 */
	public void onProcessException(Throwable ex) {
		lock();

		stopConnectionChecker();

		// Unwraps a Throwable carried as the AxisFault detail, so that network causes reach their
		// specific catch clauses.
		if (ex instanceof AxisFault && ((AxisFault) ex).detail != null
				&& ((AxisFault) ex).detail instanceof Throwable) {
			ex = ((AxisFault) ex).detail;
		}

		Throwable toThrow = ex;

		showProgress(100);
		try {
			toThrow.printStackTrace();
			// The rethrow only routes to a message by type; every branch catches, so the method
			// never throws.
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
		} catch (AxisFault e) {
			if (e.getMessage().equalsIgnoreCase(ERR_404)) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix
						+ e.getMessage());
			}
		} catch (Throwable e) {
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}

	/**
	 * Отображение сообщения в окне сообщений
	 * 
	 * @param text
	 */
	public void print(final String text) {
		// Nothing is printed without a message widget; setText runs later on the UI thread.
		if (messageContainer != null) {

			getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					messageContainer.setText(text);
				}
			});
		}
	}

	/**
	 * Задание уровня progressBar
	 * 
	 * @param progress
	 */
	protected void showProgress(final int progress) {
		// Skipped without a progress bar; the selection is applied asynchronously on the UI
		// thread.
		if (progressBar != null) {
			getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					progressBar.setSelection(progress);
				}
			});
		}
	}

	/**
	 * @see ru.quarara.fss.common.network.ConnectionInterruptedListener#connectionInterrupted()
	 */
	@Override
	public void connectionInterrupted() {
		// Silent once the receiver is locked, so it never replaces a result message.
		if(!locked) {
			print(MessageBundle.connectionlosterrormessage);
		}

	}

	protected void startConnectionChecker() {
		checker.start();
	}

	/**
	 * Остановка
	 */
	protected void stopConnectionChecker() {
		checker.cancel();
	}

	protected void lock() {
		locked = true;
	}

	
	
}
