package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

// Response and error handling callbacks of the receiver, which record errors and
// update the current request, plus a helper that shifts recipient dates.
public class GetErsReceiver extends AsyncErsDataReceiver  {

	private Text messageContainer1;

	protected void onFailedResponse(ResponseInfo response) {
		this.showProgress(50);
		if (response.getFaultReason()==null){
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			// A new random UUID as the file name gives every error row a fresh key, so the merge
			// adds a row instead of replacing an earlier error.
			id.setFileName(UUID.randomUUID().toString()); 
			id.setRowNo(0);
			id.setErrNo(1); 
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(response.getFaultReason());
			daoErr.merge(row);
		}
		else {	
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(1);
			id.setErrNo(1); 
			row.setId(id);
			row.setErrCode(response.getFaultCode().toString());
			row.setErrMess(response.getMessage());
			daoErr.merge(row);
			printErr(response.getMessage());
		}
	}

	@Override
	public void onProcessException(Throwable ex) {
		// Locks first and stops the connection checker, so no further checks run while the failure
		// is handled.
		lock();
		stopConnectionChecker();
		// An AxisFault that carries a Throwable in its detail is replaced by that Throwable, so a
		// wrapped ConnectException or NoRouteToHostException reaches its own catch clause below.
		if (ex instanceof AxisFault){
			if (((AxisFault)ex).detail!=null){
				if (((AxisFault)ex).detail instanceof Throwable){
					ex = ((AxisFault)ex).detail;
				}
			}
		}
		showProgress(100);
		try {
			ex.printStackTrace();
			// Rethrowing sends the exception to the catch clause that matches its type. The
			// specific clauses must stay ahead of the Throwable clause, which takes everything
			// else.
			throw ex;
		}
		catch (ConnectException e){
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
			return;
		}
		catch (NoRouteToHostException e){
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
			return;
		}
		catch (AxisFault e){
			saveAxisFaultError(e);
			// Only this exact text, compared without regard to case, gets the "URL not found"
			// message. Any other AxisFault gets the common prefix plus its message.
			if (e.getMessage()!=null && e.getMessage().equalsIgnoreCase("(404)Not Found")){
				print(MessageBundle.urlnotfounderrormessage);
			}
			else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());				
			}	
			return;
		}
		catch (Throwable e){
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			return;
		}
	}

	private void saveAxisFaultError(AxisFault e){
		if (!e.getFaultString().isEmpty()){
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1); 
			row.setId(id);
			row.setErrCode("");
			// The stored fault text is cut with Utils.substr from 1 to 2000. The common-error path
			// uses 1500 for the message part.
			row.setErrMess(Utils.substr(e.getFaultString(),1,2000));
			daoErr.merge(row);
			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if (currentRequest!=null){
				currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
				// Status "0" marks the current request as failed, and onSuccess sets "1". The
				// merged copy is put back into the container so later handlers see the saved
				// state.
				currentRequest.setStatus("0");
				currentRequest = (FcTalonRequests) erdao.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);
			}
			FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
			if (rowErs!=null){
				System.out.println(rowErs.getId());
				System.out.println(rowErs.getErsNum());
				Integer idErs = rowErs.getId();
				FcErsCertDAO daoC = new FcErsCertDAO();
				// Only a certificate whose id matches the current history row is changed. It gets
				// state 30 and the current time as its request date.
				if (daoC.findById(idErs)!=null){
					FcErsCert cert = daoC.findById(idErs);
					cert.setIdDictErsState(30);
					cert.setRequestDtCert(new Date());
					daoC.merge(cert);
				}
			}
		}
	}

	private void saveCommonError(Throwable ex){
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1); 
		row.setId(id);
		row.setErrCode("");
		// The row holds the localized message followed by the trimmed message in parentheses.
		row.setErrMess(ex.getLocalizedMessage() + " (" + Utils.substr(ex.getMessage(),1,1500) + ")");
		daoErr.merge(row);
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest!=null){
			currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = (FcTalonRequests) erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
		FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
		if (rowErs!=null){
			System.out.println(rowErs.getId());
			System.out.println(rowErs.getErsNum());
			Integer idErs = rowErs.getId();
			FcErsCertDAO daoC = new FcErsCertDAO();
			if (daoC.findById(idErs)!=null){
				FcErsCert cert = daoC.findById(idErs);
				cert.setIdDictErsState(30);
				cert.setRequestDtCert(new Date());
				daoC.merge(cert);
			}
		}
	}

	// Shows the error text in bold in the message field on the UI thread
	public void printErr(final String text){
		if (messageContainer1!=null){
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer1.setText(text);
					Font font = new Font(null, "Verdana", 8, SWT.BOLD);
					messageContainer1.setFont( font );
				}
			});
		}
	}

	@Override
	protected void onSuccess() {
		// Progress moves to 70 before the status update and to 100 once the message is shown.
		this.showProgress(70);
		// This callback expects a current request in the container and dereferences it without a
		// check.
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		currentRequest.setStatus("1");
		currentRequest = (FcTalonRequests) requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		print(MessageBundle.messersdataupdated);
		this.showProgress(100);
	}

	// Shifts the recipient's dates forward by three hours
	private FcRecipient addDiffDates(FcRecipient newRow){
		// One Calendar is reused for both dates. setTime resets it each time, so the second shift
		// does not build on the first.
		Calendar instance = Calendar.getInstance();
		if (newRow.getBirthday()!=null){
			instance.setTime(newRow.getBirthday());
			// For example, 00:00 becomes 03:00 on the same day.
			instance.add(Calendar.HOUR_OF_DAY, 3);
			Date newDate = instance.getTime();
			newRow.setBirthday(newDate);
			newDate = null;
		}
		if (newRow.getRecipientRegistrDt()!=null){
			instance.setTime(newRow.getRecipientRegistrDt());
			instance.add(Calendar.HOUR_OF_DAY, 3);
			Date newDate = instance.getTime();
			newRow.setRecipientRegistrDt(newDate);
			newDate = null;
		}
		return newRow;
	}
}
