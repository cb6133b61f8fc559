/*
 * Handles the result of an asynchronous web-service call that registers a request.
 * onProcessResponse and onProcessResponseEx both lock the receiver, cancel the connection checker
 * and move the progress bar to 50. They then write the outcome into the current FcTalonRequests
 * record before handing off to a subclass's onSuccess or to onFailedResponse. The request record,
 * the journal rows and the ERS history row come from static holders in RequestTalonErsContainer,
 * so these must be filled before a response arrives. Widget updates are queued through
 * Display.asyncExec, so any thread may call print and showProgress.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.List;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

/**
 *         Класс обработчика ответа
 */
public abstract class AsyncReceiver implements ConnectionInterruptedListener {

	protected static final int RESPONSE_SUCCESS = 1;
	protected static final int RESPONSE_ERORR = 0;
	protected static final int RESPONSE_WARN = 2;

	/**
	 * Compared case-insensitively with an AxisFault message in onProcessException to choose the
	 * URL-not-found text over the generic error prefix.
	 */
	protected static final String ERR_404 = "(404)Not Found";

	/**
	 * Status names compared with the value the service returns; in this class only _REGISTERED
	 * counts as success.
	 */
	public static final String _REGISTERED = "REGISTERED";
	public static final String _PROCESSED = "PROCESSED";
	public static final String _PROCESSING_ERROR = "PROCESSING_ERROR";

	private ProgressBar progressBar;
	private Text messageContainer;
	protected FcTalonRequestsDAO requestDAO = new FcTalonRequestsDAO();
	protected ConnectionChecker checker;

	/**
	 * Set by lock() at the start of every entry point and never cleared here, so once a response
	 * or exception is handled, connectionInterrupted stays silent.
	 */
	protected boolean locked = false;
	
	/**
	 * Конструктор
	 */
	public AsyncReceiver(ProgressBar progressBar, Text messageContainer) {
		// The checker gets this receiver as its listener, so its interruption reports arrive in
		// connectionInterrupted; subclasses start it through startConnectionChecker.
		checker = new ConnectionChecker(this);
		this.progressBar = progressBar;
		this.messageContainer = messageContainer;
	}

	protected static Display getDisplay() {
		// Display.getCurrent returns null on a thread that has no display of its own, which is why
		// the default display is the fallback.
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
	public void onProcessResponse(ResponseInfo response) {
		// Locking first keeps a late connection-interrupted report from replacing the message this
		// response produces.
		lock();

		stopConnectionChecker();
		showProgress(50);
		// The request is stored before dispatch, so onSuccess and onFailedResponse see the updated
		// record in RequestTalonErsContainer.
		finalizeRequestStoreData(response);
		// Any status other than REGISTERED, such as PROCESSING_ERROR, takes the failure path.
		if (response.getRequestStatus().toString().equals(_REGISTERED)) {
			onSuccess(response);

		} else {
			onFailedResponse(response);
		}
	}
	
	
	/**
	 * Variant with no response object: it always stores status "1" and calls the no-argument
	 * onSuccess.
	 */
	public void onProcessResponseEx() {
		lock();

		stopConnectionChecker();
		showProgress(50);
		finalizeRequestStoreDataEx();
		onSuccess();
	}



	/**
	 * метод вызываемый при успешном ответе
	 * 
	 * @param response
	 */
	protected abstract void onSuccess(ResponseInfo response);


	protected abstract void onSuccess();

	/**
	 * метод вызываемый при неудачном ответе
	 * 
	 * @param response
	 */
	protected void onFailedResponse(ResponseInfo response) {
		
		// Откат статусов талонов и ЭРС
		
				List< JournalJoin > listJ = RequestTalonErsContainer.getTalon();
				
				// Rolls back each journal row whose talon number equals one of four MessageBundle
				// labels: the talon of that type is loaded by id, set to state 60 and merged. A
				// row matching no label is left alone.
				if (listJ != null && listJ.size() > 0){
				
				for (int i= 0; i < listJ.size();i++){
					if (listJ.get(i).getTalonNum().equals(MessageBundle.talon_label1)){
						Integer idT =listJ.get(i).getIdTalon(); 
						FcErsTalon1DAO daoT = new FcErsTalon1DAO ();
						FcErsTalon1 talon11 = daoT.findById(idT);
						talon11.setTalonState(60);
						daoT.merge(talon11);
					}
					
					if (listJ.get(i).getTalonNum().equals(MessageBundle.talon_label2)){
						Integer idT =listJ.get(i).getIdTalon(); 
						FcErsTalon2DAO daoT = new FcErsTalon2DAO ();
						FcErsTalon2 talon12 = daoT.findById(idT);
						talon12.setTalonState(60);
						daoT.merge(talon12);
					}
					
					if (listJ.get(i).getTalonNum().equals(MessageBundle.talon_label31)){
						Integer idT =listJ.get(i).getIdTalon(); 
						FcErsTalon31DAO daoT = new FcErsTalon31DAO ();
						FcErsTalon31 talon31 = daoT.findById(idT);
						talon31.setTalonState(60);
						daoT.merge(talon31);
					}
					
					if (listJ.get(i).getTalonNum().equals(MessageBundle.talon_label32)){
						Integer idT =listJ.get(i).getIdTalon(); 
						FcErsTalon32DAO daoT = new FcErsTalon32DAO ();
						FcErsTalon32 talon32 = daoT.findById(idT);
						talon32.setTalonState(60);
						daoT.merge(talon32);
					}
					}
				}
				
				
				// Получаем запись ЭРС
				FcErsDataHistory fcRow = RequestTalonErsContainer.getErs();
				// The certificate is loaded by the history row's id; its children, found by ERS
				// number, are each set to state 40 and merged. This is skipped when there is no
				// history row or the certificate has no ERS number.
				if (fcRow != null){
					Integer idE = fcRow.getId();
					FcErsCertDAO daoC = new FcErsCertDAO ();
					FcErsCert cert = daoC.findById(idE);
					
					// Работа с дочерями
					FcErsChildrenDAO daohild = new FcErsChildrenDAO();
					
					
					// Получаем дочерей
					if (cert.getErsNum() != null){
					List<FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());
					
					if (children != null && children.size() > 0){
					
					for (int i=0;i < children.size();i++){
					
						children.get(i).setIdState(40);
						
						daohild.merge(children.get(i));
					}
					
					}
				}
				}
		
		
		// Printed after the rollback, with the processing result's text appended to the common
		// error prefix.
		print(MessageBundle.fssservicecommonerrorprefix
				+ response.getProcessingResult().toString());
		
		// 100 marks the failure path as finished.
		showProgress(100);
	}

	/**
	 * сохранение результатов присвоения кода запросу
	 * 
	 * @param response
	 */
	protected void finalizeRequestStoreData(ResponseInfo response) {
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {

			// Only REGISTERED stores "1"; every other status stores "0", matching the dispatch in
			// onProcessResponse.
			if (response.getRequestStatus().getValue().equals(_REGISTERED)) {
				currentRequest.setStatus("1");
			} else {
				currentRequest.setStatus("0");
			}

			// The request id is saved whatever the status.
			currentRequest.setRequestCode(response.getRequestId());
			// Stores the create-ERS part of the processing result, when present, as the request
			// message.
			if (response.getProcessingResult().getExtInfo() != null
					&& response.getProcessingResult().getExtInfo().getCreateErsResponse() != null) {
				currentRequest.setMessage(response.getProcessingResult()
						.getExtInfo().getCreateErsResponse().toString());
			}
			// The object returned by merge replaces the original in the container, so later
			// readers get that instance.
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
	}
	
	
	/**
	 * сохранение результатов присвоения кода запросу
	 */
	protected void finalizeRequestStoreDataEx() {
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {

			currentRequest.setStatus("1");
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

		// Unwraps an AxisFault that carries a Throwable detail, so that a wrapped ConnectException
		// or NoRouteToHostException reaches its own catch below; for example, a fault wrapping
		// ConnectException prints the connection-refused text.
		if (ex instanceof AxisFault && ((AxisFault) ex).detail != null
				&& ((AxisFault) ex).detail instanceof Throwable) {
			ex = ((AxisFault) ex).detail;
		}

		Throwable toThrow = ex;

		showProgress(100);
		try {
			toThrow.printStackTrace();
			// Rethrowing only selects a message by exception type; every branch catches, so
			// nothing leaves this method.
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
		} catch (AxisFault e) {
			// A fault with no message falls to the generic prefix.
			if (e.getMessage() != null && e.getMessage().equalsIgnoreCase(ERR_404)) {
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
		// Without a message widget the text is dropped; the widget is only written on the UI
		// thread.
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
		// A null bar skips the update; the selection is set later on the UI thread.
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
		// Reports a lost connection only before any response or exception has been handled.
		if (!locked) {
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
