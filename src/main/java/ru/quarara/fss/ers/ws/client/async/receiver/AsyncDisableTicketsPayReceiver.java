/*
 * Handles the result of an asynchronous disable-tickets-pay web service call by saving it to the
 * database and showing it in SWT widgets. Subclasses supply both onSuccess variants. On a
 * response, onProcessResponse locks the receiver, stops the connection checker, sets progress to
 * 50, saves the result through finalizeRequestStoreData, and then calls onSuccess or
 * onFailedResponse. On an exception, onProcessException turns the exception into a user message.
 * The request record lives in RequestCheckReestrContainer. The locked flag stops connection-loss
 * messages once any result has been handled, and all widget updates are queued with asyncExec so
 * they can be made from a non-UI thread.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcCheckRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;

public abstract class AsyncDisableTicketsPayReceiver implements ConnectionInterruptedListener {
	
	/**
	 * Numeric status codes are saved in the request record as strings, so RESPONSE_SUCCESS is
	 * stored as "1" and RESPONSE_ERORR as "0".
	 */
	protected static final int RESPONSE_SUCCESS = 1;
	
	protected static final int RESPONSE_ERORR = 0;
	
	protected static final int RESPONSE_WARN = 2;
	
	/**
	 * This is compared, ignoring case, with an AxisFault message to recognise a service URL that
	 * does not exist.
	 */
	protected static final String ERR_404 = "(404)Not Found";
	
	/*
	 *<xs:enumeration value="REGISTERED"/>
			<xs:enumeration value="PROCESSED"/>
			<xs:enumeration value="PROCESSING_ERROR"/>
	 */
	public static final String _REGISTERED = "REGISTERED";
	
	public static final String _PROCESSED = "PROCESSED";
	
	public static final String _PROCESSING_ERROR = "PROCESSING_ERROR";
	
	private ProgressBar progressBar;
	
	private Text messageContainer;
	
	protected FcCheckRequestsDAO requestDAO = new FcCheckRequestsDAO();
	
	protected ConnectionChecker checker;
	
	/**
	 * Set to true when a response or exception is handled, after which connectionInterrupted
	 * prints nothing; nothing in this class sets it back to false.
	 */
	protected boolean locked = false;
	
    public AsyncDisableTicketsPayReceiver(ProgressBar progressBar, Text messageContainer) {
    	// The checker is given this receiver as its listener, so a lost connection is reported
    	// through connectionInterrupted.
    	checker = new ConnectionChecker(this);
		this.progressBar = progressBar; 
		this.messageContainer = messageContainer;
	}
	
	/**
	 * Returns the current thread's Display on the UI thread and the default Display anywhere else,
	 * so asyncExec can be called from the thread that delivers the response.
	 */
	protected static Display getDisplay() {
		Display display = Display.getCurrent();
		//may be null if outside the UI thread
		if (display == null)
		  display = Display.getDefault();
		return display;
	}
	
	/**
	 * Locking and stopping the checker come first so a connection-loss notice cannot overwrite the
	 * result message. This method only raises progress to 50; onFailedResponse raises it to 100,
	 * and a subclass's onSuccess sets any later progress.
	 */
	public void onProcessResponse(DisableTicketsPayResponse response) {
		lock();
		stopConnectionChecker();
		showProgress(50);
		finalizeRequestStoreData(response);
		// PROCESSED and REGISTERED count as success; finalizeRequestStoreData stores both with
		// status 1.
		if(response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)
				|| response.getResponseInfo().getRequestStatus().getValue().equals(_REGISTERED)) {
			onSuccess(response);
		} else {
			onFailedResponse(response);
		}
	}
	
	public void onProcessResponseEx(){
		lock();
		stopConnectionChecker();
		showProgress(50);
		finalizeRequestStoreDataEx();
		onSuccess();
	}

	protected abstract void onSuccess(DisableTicketsPayResponse response);
	
	protected abstract void onSuccess();
	
	/**
	 * Builds one "code: message" line for each processing result, so results (E1, bad) and (E2,
	 * late) give "E1: bad\nE2: late\n". If there are no results, the raw request status is shown
	 * instead.
	 */
	protected void onFailedResponse(DisableTicketsPayResponse response) {
		String err = "";
		if(response.getResponseInfo().getProcessingResult() != null 
				&& response.getResponseInfo().getProcessingResult().getResults() != null) {
			for(int i = 0; i < response.getResponseInfo().getProcessingResult().getResults().length; i++) {
				err += response.getResponseInfo().getProcessingResult().getResults()[i].getCode() + ": " 
				+ response.getResponseInfo().getProcessingResult().getResults()[i].getMessage() + "\n";				
			}
		}
		if(!err.equals("")) {
			print(MessageBundle.fssservicecommonerrorprefix + err);	
		} else {
			print(MessageBundle.fssservicecommonerrorprefix + response.getResponseInfo().getRequestStatus().getValue());
		}
		// The stored request is given the service request id, the joined error text and status
		// "0".
		FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
		if(currentRequest != null) {
			currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
			currentRequest.setMessage(err);
			currentRequest.setStatus(RESPONSE_ERORR + "");
			// The object returned by merge is put back into the container so later handlers work
			// with the saved state.
			currentRequest = requestDAO.merge(currentRequest);
			RequestCheckReestrContainer.set(currentRequest);
		}
		showProgress(100);
	}
	
	/**
	 * Marks the stored request "1" for REGISTERED or PROCESSED and "0" for anything else. The
	 * service request id is also copied onto the check entity loaded by the journal row's id.
	 */
	protected void finalizeRequestStoreData(DisableTicketsPayResponse response) {
		FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
		if(currentRequest != null) {
			currentRequest.setStatus(response.getResponseInfo().getRequestStatus() + "");
			currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
			if(response.getResponseInfo().getRequestStatus().getValue().equals(_REGISTERED)
					|| response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
				currentRequest.setStatus("" + RESPONSE_SUCCESS);
			} else {
				currentRequest.setStatus("" + RESPONSE_ERORR);
			}
			currentRequest = requestDAO.merge(currentRequest);
			RequestCheckReestrContainer.set(currentRequest);
		}
		FcErsCheckJournal row = RequestCheckReestrContainer.getCheck();
		if(row != null) {
			Integer id = row.getId();
			FcErsCheckDAO daoC = new FcErsCheckDAO();
			FcErsCheck check = daoC.findById(id);
			check.setRequestId(response.getResponseInfo().getRequestId());
			daoC.merge(check);
		}
	}
	
	/**
	 * Used when there is no response object: the stored request is only marked "1", with no
	 * request id or message.
	 */
	protected void finalizeRequestStoreDataEx() {
		FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
		if(currentRequest != null) {
			currentRequest.setStatus(RESPONSE_SUCCESS + "");
			currentRequest = requestDAO.merge(currentRequest);
			RequestCheckReestrContainer.set(currentRequest);
		}
	}
	
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// An AxisFault that carries a Throwable in detail is unwrapped first, so a
		// ConnectException wrapped inside a fault gets the connection-refused text instead of the
		// generic fault text.
		if(ex instanceof AxisFault && ((AxisFault)ex).detail != null && ((AxisFault)ex).detail instanceof Throwable) {
			ex = ((AxisFault)ex).detail;
		}
		showProgress(100);
		// Rethrowing lets the catch clauses choose a message by exception type. The final
		// Throwable clause catches everything else, so no exception leaves this method.
		try {
			ex.printStackTrace();
			throw ex;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
		}  catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
		} catch (AxisFault e) {
			if (e.getMessage().equalsIgnoreCase(ERR_404)) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			}
		} catch (Throwable e) {
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}
	
	
	/**
	 * Does nothing when there is no message widget. Otherwise the text is set later on the UI
	 * thread, in the order the calls were queued.
	 */
	public void print(final String text) {
		if(messageContainer != null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer.setText(text);
				}
			});		
		}
	}
	
	protected void showProgress(final int progress) {
		if(progressBar != null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					progressBar.setSelection(progress);
				}
			});			
		}
	}

	@Override
	public void connectionInterrupted() {
		if(!locked) {
			print(MessageBundle.connectionlosterrormessage);
		}
	}
	
	protected void startConnectionChecker () {
		checker.start();
	}
	
	protected void stopConnectionChecker() {
		checker.cancel();
	}
	
	protected void lock() {
		locked = true;
	}
	
}
