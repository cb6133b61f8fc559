/*
 * Handles the result of an asynchronous ERS data request in the same way: the result is saved in a
 * talon request record held in RequestTalonErsContainer, the certificate row gets the service
 * request id, and the outcome is shown in SWT widgets. Only a PROCESSED status counts as success.
 * A failure whose text contains the link-error label is shown with one clickable link per error
 * line, and each link opens GetRsDialog for that ERS number. The locked flag and the connection
 * checker work as a pair: after the first response or exception, connection-loss notices are no
 * longer shown. With the no-argument constructor the widgets stay null, so nothing is shown on
 * screen.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.math.BigInteger;
import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.ers.dialogs.GetRsDialog;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

public abstract class AsyncErsDataReceiver implements ConnectionInterruptedListener {
	
	/**
	 * Numeric status codes are saved in the talon request as strings, so RESPONSE_SUCCESS is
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
	
	/**
	 * Parent composite that receives the error links added by printFlk; it must be the content of
	 * sc, or at least inside it, for the scroll size to be right.
	 */
	private Composite container;	
	
	private Text messageContainer;
	
	private ScrolledComposite sc;
	
	protected FcTalonRequestsDAO requestDAO = new FcTalonRequestsDAO();
	
	protected ConnectionChecker checker;
	
	/**
	 * Set by lock when a result is handled, which silences connectionInterrupted from then on.
	 */
	protected boolean locked = false;
	
    /**
     * Leaves every widget null, so print, printFlk and showProgress do nothing and only the
     * database updates take effect.
     */
    public AsyncErsDataReceiver() {
    	checker = new ConnectionChecker(this);
	}
	
    public AsyncErsDataReceiver(ProgressBar progressBar, Text messageContainer, Composite container, ScrolledComposite sc) {
    	checker = new ConnectionChecker(this);
		this.progressBar = progressBar; 
		this.messageContainer = messageContainer;
		this.container = container;
		this.sc = sc;
	}
	
	protected static Display getDisplay() {
		Display display = Display.getCurrent();
		//may be null if outside the UI thread
		if (display == null)
		  display = Display.getDefault();
		return display;
	}	
	
	/**
	 * Unlike REGISTERED in the disable-tickets flow, REGISTERED here goes to onFailedResponse,
	 * because only PROCESSED is treated as success. The checker is stopped before saving so a late
	 * connection-loss notice cannot replace the result text.
	 */
	public void onProcessResponse(GetErsDataResponse response) {
		lock();
		stopConnectionChecker();
		showProgress(50);
		finalizeRequestStoreData(response);
		if(response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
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

	protected abstract void onSuccess(GetErsDataResponse response);
	
	protected abstract void onSuccess();
	
	/**
	 * Joins the processing results as "code: message" lines. If the text contains the link-error
	 * label, it is split into lines for printFlk, so "E1: a\nE2: b\n" becomes ["E1: a", "E2: b"]
	 * because split drops the trailing empty piece.
	 */
	protected void onFailedResponse(GetErsDataResponse response) {
		String err = "";
		if(response.getResponseInfo().getProcessingResult() != null 
				&& response.getResponseInfo().getProcessingResult().getResults() != null) {
			for(int i = 0; i < response.getResponseInfo().getProcessingResult().getResults().length; i++) {
				err += response.getResponseInfo().getProcessingResult().getResults()[i].getCode() + ": " 
				+ response.getResponseInfo().getProcessingResult().getResults()[i].getMessage() + "\n";				
			}
		}
		if(!err.equals("")) {
			if (err.contains(MessageBundle.labellinkerror)){
				String[] listErs = err.split("\n");
				printFlk(MessageBundle.fssservicecommonerrorprefix + MessageBundle.labellinkerror 
						+ MessageBundle.labellink, listErs);	
			} else {
				print(MessageBundle.fssservicecommonerrorprefix + err);	
			}
		} else {
			// If there are no processing results, the raw request status is shown instead.
			print(MessageBundle.fssservicecommonerrorprefix + response.getResponseInfo().getRequestStatus().getValue());
		}
		// The saved talon request is marked "0" and gets the request id and error text. The merged
		// object then replaces the one in the container.
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if(currentRequest != null) {
			currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
			currentRequest.setMessage(err);
			currentRequest.setStatus(RESPONSE_ERORR + "");
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
		showProgress(100);
	}
	
	/**
	 * Sets the request status to "1" only for PROCESSED and "0" otherwise. The certificate update
	 * is skipped when there is no history row, when the row has no id, or when no certificate has
	 * that id.
	 */
	protected void finalizeRequestStoreData(GetErsDataResponse response) {
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if(currentRequest != null) {
			currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
			if(response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
				currentRequest.setStatus("" + RESPONSE_SUCCESS);
			} else {
				currentRequest.setStatus("" + RESPONSE_ERORR);
			}
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
		FcErsDataHistory row = RequestTalonErsContainer.getErs();
		if(row != null) {
			Integer id = row.getId();
			if (id != null){
				FcErsCertDAO daoC = new FcErsCertDAO();
				FcErsCert cert = daoC.findById(id);
				if (cert != null){
					cert.setRequestId(response.getResponseInfo().getRequestId());
					daoC.merge(cert);
				}	
			}	
		}
	}
	
	/**
	 * Used when there is no response object: the talon request is only marked "1".
	 */
	protected void finalizeRequestStoreDataEx() {
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if(currentRequest != null) {
			currentRequest.setStatus(RESPONSE_SUCCESS + "");
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
	}
	
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// Unwraps an AxisFault's Throwable detail so the catch clauses below can match the
		// underlying network exception.
		if(ex instanceof AxisFault && ((AxisFault)ex).detail != null && ((AxisFault)ex).detail instanceof Throwable) {
			ex = ((AxisFault)ex).detail;
		}
		showProgress(100);
		// Rethrowing picks a message by exception type. The final Throwable clause catches
		// everything else, so nothing escapes this method.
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
	
	/**
	 * Runs on the UI thread and needs container and sc to be set whenever messageContainer is. The
	 * first element of listErs becomes no link, so for ["E1: a", "E2: b"] only "E2: b" becomes a
	 * link.
	 */
	public void printFlk(final String text, final String[] listErs) {
		if(messageContainer != null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer.setText(text);
					for (int i = 1; i < listErs.length; i++) {
						Link linkSet = new Link(container, SWT.NONE);
						// Each link spans four columns of the container's grid, so it sits on a
						// row of its own in a four-column layout.
						GridData gd_linkSet = new GridData(SWT.LEFT,SWT.CENTER,false,false,4,1);
						linkSet.setLayoutData(gd_linkSet);
						// A final copy for each line, so each link's listener keeps its own line's
						// text.
						final String messageLinkText = listErs[i];
						String messageLinkSet = "<a href=\"\">" + messageLinkText + "</a>";
						linkSet.setText(messageLinkSet);	
						
						linkSet.addSelectionListener(new SelectionAdapter(){
							public void widgetSelected(SelectionEvent e){
								Shell shell = new Shell();
								FcErsDataHistory row = new FcErsDataHistory();
								// Takes the second space-separated token as the ERS number, so "E7
								// 123456 text" gives 123456. The line must have at least two
								// tokens and the second must be all digits. The history row
								// carries only this number.
								row.setErsNum(new BigInteger(messageLinkText.split(" ")[1]));
								GetRsDialog dialog = new GetRsDialog(shell, "", "", null, true, row);
								dialog.create();
								dialog.open();
							}
						});
					}
					// Subtracts the vertical scrollbar's width and computes the content height for
					// the width that is actually visible. setMinSize then lets the scrolled area
					// reach the newly added links.
					Rectangle clientArea = sc.getClientArea();
					clientArea.width -= sc.getVerticalBar().getSize().x;
					Point minSize = sc.getContent().computeSize(clientArea.width, SWT.DEFAULT);
					sc.setMinSize(minSize);
					container.update();
					container.redraw();
					// Lays the container out again so the new Link widgets get positions and
					// appear.
					container.layout();
				}
			});		
		}
	}
	
	/**
	 * Does nothing without a progress bar; the value is applied later on the UI thread.
	 */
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
