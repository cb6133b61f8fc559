/*
 * Handles the outcome of an asynchronous ticket-status request, which arrives as a response, an
 * exception or a completion without a response. Each entry point first sets the locked flag and
 * cancels the connection checker, which silences any later connection-lost message. It then
 * records the outcome on the current request held in RequestTalonErsContainer, merges it through
 * the DAO and stores the merged copy back. Progress and messages reach the SWT widgets only
 * through asyncExec, so the entry points may run off the UI thread. Subclasses supply what success
 * means through the two onSuccess hooks, while failures print the result codes and may offer to
 * delete the local ticket records.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.Objects;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

public abstract class AsyncTicketStatusReceiver implements ConnectionInterruptedListener {

	protected static final int RESPONSE_SUCCESS = 1;
	protected static final int RESPONSE_ERORR = 0;
	protected static final int RESPONSE_WARN = 2;

	/**
	 * Compared case-insensitively with an AxisFault's message in onProcessException to choose the
	 * URL-not-found text.
	 */
	protected static final String ERR_404 = "(404)Not Found";

	/**
	 * Request status values: REGISTERED and PROCESSED both store status "1", but only PROCESSED is
	 * routed to onSuccess.
	 */
	public static final String _REGISTERED = "REGISTERED";
	public static final String _PROCESSED = "PROCESSED";
	public static final String _PROCESSING_ERROR = "PROCESSING_ERROR";

	private ProgressBar progressBar;
	private Text messageContainer;

	protected FcTalonRequestsDAO requestDAO = new FcTalonRequestsDAO();
	protected ConnectionChecker checker;

	/**
	 * Set by lock() at the start of each completion path; while true, connectionInterrupted prints
	 * nothing.
	 */
	protected boolean locked = false;
	
	public AsyncTicketStatusReceiver(ProgressBar progressBar, Text messageContainer) {
		// The checker is given this object as its listener, so its interruptions call
		// connectionInterrupted; starting it is left to startConnectionChecker.
		this.checker = new ConnectionChecker(this);
		this.progressBar = progressBar;
		this.messageContainer = messageContainer;
	}

	/**
	 * Получение дисплея.
	 */
	protected static Display getDisplay() {
		// getCurrent returns null off the UI thread, so the default display is used and asyncExec
		// still works from worker threads.
		Display display = Display.getCurrent();
		if (display == null) {
			display = Display.getDefault();
		}
		return display;
	}

	/**
	 * The request is stored before the branch, so both onSuccess and onFailedResponse find the
	 * merged request in the container.
	 */
	public void onProcessResponse(final GetTicketStatusResponse response) {
		lock();
		stopConnectionChecker();
		showProgress(50);
		this.finalizeRequestStoreData(response);
		// For example, a REGISTERED response is first merged with status "1" and then merged again
		// with "0" by onFailedResponse.
		if (response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
			this.onSuccess(response);
		} else {
			this.onFailedResponse(response);
		}
	}
	
	/**
	 * Used for a completion without a response object: the request is marked "1" without touching
	 * its code or date, and the no-argument onSuccess runs.
	 */
	public void onProcessResponseEx() {
		lock();
		stopConnectionChecker();
		showProgress(50);
		this.finalizeRequestStoreDataEx();
		this.onSuccess();
	}

	protected abstract void onSuccess(GetTicketStatusResponse response);
	
	protected abstract void onSuccess();

	protected void onFailedResponse(final GetTicketStatusResponse response) {

		// Collects one "code: message" line per result, so two results give two newline-ended
		// lines; it stays empty when the processing result or its results array is null.
		String err = "";

		if (response.getResponseInfo().getProcessingResult() != null) {
			if (response.getResponseInfo().getProcessingResult().getResults() != null) {
				for (int i = 0; i < response.getResponseInfo().getProcessingResult().getResults().length; i++) {
					err = err + response.getResponseInfo().getProcessingResult().getResults()[i].getCode() + ": "
							+ response.getResponseInfo().getProcessingResult().getResults()[i].getMessage() + "\n";
				}
			}
		}

		// With no result lines, the prefix is followed by the request status value itself.
		if (!err.equals("")) {
			print(MessageBundle.fssservicecommonerrorprefix + err);
		} else {
			print(MessageBundle.fssservicecommonerrorprefix + response.getResponseInfo().getRequestStatus().getValue());
		}

		// Overwrites the status set by finalizeRequestStoreData with "0" and stores the collected
		// text, which may be empty, as the message.
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {
			currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
			currentRequest.setMessage(err);
			currentRequest.setStatus("0");
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}

		showProgress(100);

		// The deletion dialog is offered only when the error text contains the ticket-not-found
		// marker.
		if (err.contains(MessageBundle.fssserviceerrorticketnotfound)) {
			printFlk(err);
		}

	}
	public void printFlk(final String text) {
		if (messageContainer != null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// Keeps the part of the error text from the second marker onward and puts the
					// not-found label before it.
					String error = MessageBundle.fssserviceerrorticketnotfound +" "+ text.substring(text.indexOf(MessageBundle.fssserviceerrorticketnotfounders));
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(error + MessageBundle.messageconfirmdeleteticketnotfound);
					int buttonId = alertMessageBox.open();
					// Only YES deletes anything; the journal entry's talon number, matched against
					// each label, picks which ticket table is affected.
					switch (buttonId) {
						case SWT.YES: {
							/* Удаление талона текущей записи журнала */
							JournalJoin talon1 = RequestTalonErsContainer.getTalon1();
							FcRecipientDAO daoRec = new FcRecipientDAO();
							if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label1)) {
								Integer idTalon = talon1.getIdTalon();
								FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
								// The recipient is looked up while the ticket still exists and is
								// deleted after it; the same order repeats for the talon 2, 31 and
								// 32 branches.
								FcRecipient  recipient = daoRec.findByTalon1(idTalon);
								dao1.delete(dao1.findById(idTalon));
								daoRec.delete(recipient);
							}
							if (talon1 != null && Objects.equals(talon1.getTalonNum(), MessageBundle.talonLabel1Extra)) {
								Integer idTalon = talon1.getIdTalon();
								FcErsTalon1ExtraDAO dao1E = new FcErsTalon1ExtraDAO();
								FcErsTalon1Extra talon1Extra = dao1E.findByTalonId(idTalon);
								// This branch removes the extra ticket through its own DAO and
								// deletes no recipient.
								dao1E.deleteTalon(talon1Extra);
							}
							if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label2)) {
								Integer idTalon = talon1.getIdTalon();
								FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
								FcRecipient  recipient = daoRec.findByTalon2(idTalon);
								dao2.delete(dao2.findById(idTalon));
								daoRec.delete(recipient);
							}
							if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label31)) {
								Integer idTalon = talon1.getIdTalon();
								FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
								FcRecipient  recipient = daoRec.findByTalon31(idTalon);
								dao31.delete(dao31.findById(idTalon));
								daoRec.delete(recipient);
							}
							if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label32)) {
								Integer idTalon = talon1.getIdTalon();
								FcErsTalon32DAO dao32 = new FcErsTalon32DAO();
								FcRecipient  recipient = daoRec.findByTalon32(idTalon);
								dao32.delete(dao32.findById(idTalon));
								daoRec.delete(recipient);
							}
							break;
						}
						default:
							break;
					}
				}
			});
		}
	}
	/**
	 * Sets the request code and the current date; REGISTERED or PROCESSED gives "1", any other
	 * status gives "0".
	 */
	protected void finalizeRequestStoreData(GetTicketStatusResponse response) {
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {
			currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
			currentRequest.setRequestDate(new Date());
			if (response.getResponseInfo().getRequestStatus().getValue().equals(_REGISTERED) || response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
				currentRequest.setStatus("1");
			} else {
				currentRequest.setStatus("0");
			}
			// The result of merge replaces the container entry, so later steps work on the merged
			// instance.
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
	}

	protected void finalizeRequestStoreDataEx() {
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {
			currentRequest.setStatus("1");
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
	}

	/**
	 * When an AxisFault carries a Throwable detail, that detail is rethrown instead, so a wrapped
	 * ConnectException or NoRouteToHostException reaches its own handler.
	 */
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		Throwable toThrow = null;
		if (ex instanceof AxisFault) {
			if (((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable) {
				toThrow = ((AxisFault) ex).detail;
			} else {
				toThrow = ex;
			}
		} else {
			toThrow = ex;
		}
		showProgress(100);
		try {
			toThrow.printStackTrace();
			// Rethrowing inside the try lets the catch clauses dispatch on the exception type; the
			// specific types must stay ahead of Throwable.
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
		} catch (NoRouteToHostException e) {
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
	 * Does nothing without a container; the text replaces the previous one, so the last call wins.
	 */
	public void print(final String text) {
		if (messageContainer != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer.setText(text);
				}
			});
		}
	}

	/**
	 * Sets an absolute selection: 50 once a response arrives, 100 when handling ends.
	 */
	protected void showProgress(final int progress) {
		if (progressBar != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					progressBar.setSelection(progress);
				}
			});
		}
	}

	@Override
	public void connectionInterrupted() {
		// After any completion path has called lock(), a late interruption from the checker no
		// longer overwrites the shown result.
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

}
