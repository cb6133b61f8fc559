/*
 * Turns a list of journal rows into one batch ticket-submission request, sends it on a separate
 * sender, and records the outcome in the database. get builds the request, and
 * initRequestStoreData saves an outgoing request record in RequestTalonErsContainer before
 * PutTicket1AsyncSender is started. The later callbacks (both onSuccess forms, onFailedResponse,
 * onProcessException) then read that shared container to update the stored request or to set each
 * sent talon's state to 60. That order matters because onSuccess() and the error savers find the
 * current request and talons only through the container.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.types.Id;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.FullPersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.IdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalMedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalSnils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1Info;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.PutTicket1AsyncSender;

public class PutTicket1Receiver extends AsyncReceiver{
	
	/**
	 * Second output field, used by printErr to show the server's error message in bold, separately
	 * from the inherited message container.
	 */
	private Text	messageContainer1;
	
	/**
	 * Built by get and handed to the sender, so it is replaced on every call.
	 */
	PutTicket1Request request;
	
	List<JournalJoin> data;
	
	public PutTicket1Receiver( ProgressBar progress , Text messageContainer, Text messageContainer1 ) {

		super( progress, messageContainer );
		this.messageContainer1 = messageContainer1;
	}
	
	/**
	 * Builds one Ticket1 per row in data, at the same index, under a single medical-organization
	 * block. It then saves the request record, gets the service port and starts the sender. A
	 * ServiceException from the port lookup goes to onProcessException after the request record
	 * already exists, so that path marks the request and its talons as failed.
	 */
	public void get(String ogrn, String inn, String number, Date contractDate, List<JournalJoin> data) {
		try {
			
			ErsGatewayOpenServiceLocator locator = null;
			ErsOpenService document = null;
			locator = new ErsGatewayOpenServiceLocator();
			// The endpoint address is read from preferences on every call, so a changed URL takes
			// effect on the next send.
			locator.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
			
			request = new PutTicket1Request();
			
			MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
			
			// An empty data list gives an empty ticket array, and the request is still recorded
			// and sent.
			Ticket1 [] tikets = new Ticket1[data.size()];
		
			medicalOrganization.setInn(inn);
			medicalOrganization.setOgrn(ogrn);
			medicalOrganization.setContractDate(contractDate);
			medicalOrganization.setContractNumber(number);
			// KPP is sent only when the preference is non-null and non-empty; otherwise the field
			// stays unset.
			if (Prefs.getLpuKPPMO()!=null && !Prefs.getLpuKPPMO().equals("")) {
				medicalOrganization.setKpp(Prefs.getLpuKPPMO());
			}
			
			//Заполнение полей загруженными данными и отправка запроса
			for (int i=0;i<data.size();i++) {
				
				tikets[i] = new Ticket1();
				Ticket1Info tick1Info = new Ticket1Info();
				FullPersonInfo person = new FullPersonInfo();
				
				String dateCreate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getCreateDt());
				tick1Info.setCreateDate(dateCreate);	        		        	
				
				if (data.get(i).getRegistrDt()!=null) {
					String registerMODate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getRegistrDt());
					tick1Info.setregisterMODate(registerMODate);	        		        	
				}
				
				tick1Info.setErsNumber(data.get(i).getErsNumber());
				tick1Info.setExchangeCardDate(data.get(i).getExchangeCardDate());
				tick1Info.setExchangeCardNumber(data.get(i).getExchangeCardNumber());
				
				// A flag of 1 gives true; any other number, such as 2, and null both give false.
				if (data.get(i).getProlificityFlag()!=null) {
					tick1Info.setIsMultiplePregnancy(data.get(i).getProlificityFlag().intValue() == 1 ? true: false);	        		        		
				} else
					tick1Info.setIsMultiplePregnancy(false);
				
				// An empty sick-leave number is treated like null and left unset.
				if (data.get(i).getLnNumber()!=null && !data.get(i).getLnNumber().equals("")) {
					tick1Info.setLnNumber(data.get(i).getLnNumber());	        		        		
				}
				
				tick1Info.setPregnancyTimeOnCreateDate(data.get(i).getRegistrPregnTime());
				tick1Info.setPregnancyTimeOnPutDate(data.get(i).getPregnTime());
				
				// Unlike the pregnancy flag, a null help-service flag leaves the field unset
				// rather than false.
				if (data.get(i).getPhelpFlag()!=null) {
				    tick1Info.setIsHelpServiceDone(data.get(i).getPhelpFlag().intValue()==1?true:false);
				}
				
				tikets[i].setTicket1(tick1Info);
				
				// The document-type list is loaded again for each row, because the dictionary
				// object is created inside the loop.
				DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
				dict.getLov();
				
				String date = ProjectDefaults.DATE_FORMAT2.format(data.get(i).getBirthday());
				person.setBirthDate(date);
	       		person.setFirstName(data.get(i).getName());
	       		String NodataDoc = null;
				// Each Optional* wrapper below takes either a value or a concealment reason. Empty
				// strings become null, so a blank reason counts as no reason.
				if (data.get(i).getConcealmentdocUlReson()!=null && !data.get(i).getConcealmentdocUlReson().equals("")) {
					NodataDoc = data.get(i).getConcealmentdocUlReson();
				}   
        		IdentifyingDocument doc = null;
        		// The stored document type is a display name, turned into its numeric code through
        		// the dictionary's getValueByName and Integer.valueOf. Without a type, no document
        		// object is built at all, even if a number or series is present.
        		if (data.get(i).getIddictdocultype() != null && !data.get(i).getIddictdocultype().equals("")) {
        			doc = new IdentifyingDocument(
        					                      new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName(data.get(i).getIddictdocultype()))), 
        										  new NullableString(data.get(i).getDocNumUl()),
        										  new NullableString(data.get(i).getDocSerUl()),        										
        										  data.get(i).getDocDtUl(),
        										  new NullableString(data.get(i).getDocOrganUl())
        					);
        		}
	       		person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, NodataDoc));
	       		
	       		String NoDataPolis = null;
				if (data.get(i).getConcealmentPolisReson()!=null && !data.get(i).getConcealmentPolisReson().equals("")) {
					NoDataPolis = data.get(i).getConcealmentPolisReson();
				}				
	       		MedicalInsurance med = null;
	       		if (data.get(i).getPolisOmsNum()!=null && !data.get(i).getPolisOmsNum().equals("")) {
	       			med = new MedicalInsurance(data.get(i).getPolisOmsNum(), data.get(i).getPolisOmsBeginDt());
	    		}
	       		person.setMedicalInsurance(new OptionalMedicalInsurance(med, NoDataPolis));

	       		String DataPatronimic=null;
	       		if (data.get(i).getPatronimic()!=null && !data.get(i).getPatronimic().equals("") ) {
	       			DataPatronimic = data.get(i).getPatronimic();
	       		}
	       		person.setPatronymic(new NullableString(DataPatronimic));
	       		
	       		ResidenceAddress address =  null;
	       		if (data.get(i).getRecipientAddress()!=null && !data.get(i).getRecipientAddress().equals("")) {
	       			address =  new ResidenceAddress(data.get(i).getRecipientAddress());
	       		}
	       			String noDataAddress = null;
        		if (data.get(i).getConcealmentAddressReson()!=null && !data.get(i).getConcealmentAddressReson().equals("")) {
        			noDataAddress = data.get(i).getConcealmentAddressReson();
        		}	       		
        		person.setResidenceAddress(new OptionalResidenceAddress(address, noDataAddress));

	       		person.setSecondName(new NullableString(data.get(i).getSurname()));
	       		
	       		Snils snills = null;
        		String NodataSnils = null;
				// A concealment reason takes priority: with a reason, no Snils object is built.
				// With a null or empty reason, the row's SNILS value is wrapped, whatever it
				// holds.
				if (data.get(i).getConcealmentSnilsReson()!=null && !data.get(i).getConcealmentSnilsReson().equals("")) {
					NodataSnils = data.get(i).getConcealmentSnilsReson();
				} else {
					snills = new Snils(data.get(i).getSnils());
				}
				person.setSnils(new OptionalSnils(snills,NodataSnils));
				
				tikets[i].setPerson(person);
				// The ticket Id carries the doctor signature id only when the row has one.
				if (data.get(i).getDoctorSignatureid()!=null) {
					tikets[i].setId(new Id(data.get(i).getDoctorSignatureid()));
				}
				// The confirm flag belongs to the request, not to a ticket, and is set again on
				// every pass of the loop. A value of 1 gives true; null or any other value gives
				// false.
				request.setConfirmFlag(data.get(i).getConfirmFlag()!=null?data.get(i).getConfirmFlag().intValue()==1:false);
			}		
			
			request.setSystemInfo(FileOperationsErsClient.getSystemInfo());		

			request.setMedicalOrganization(medicalOrganization);
			request.setTickets(tikets);

			// Must run before the sender starts, so that callbacks and error handlers can find the
			// stored request and the talon list.
			initRequestStoreData(data);
			document = locator.getErsServicePort();

			PutTicket1AsyncSender functionCall = new PutTicket1AsyncSender( this, document, request );
			functionCall.start();

			// Started after the sender thread, which is already running by this point.
			startConnectionChecker();

		} catch ( ServiceException e ) { 
			onProcessException( e );
		}
	}
	
	/**
	 * Saves an outgoing request record. Talon and ERS numbers are filled only for a one-row batch,
	 * and only then is the single-talon slot set. For a multi-row batch the slot is cleared.
	 */
	protected void initRequestStoreData(List<JournalJoin> data) {
		// Type "O" and the operation title identify the record. Talon and ERS numbers are set only
		// for a one-row batch; for example, three rows leave both empty.
		FcTalonRequests currentRequest = new FcTalonRequests();
		currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKET1_OPERATION_TITLE);
		currentRequest.setType("O");
		if (data.size()==1) {
			currentRequest.setErsNum(data.get(0).getErsNumber().toString());	
			currentRequest.setTalonNum(data.get(0).getTalonNum());
			// Clearing the slot for a multi-row batch keeps a talon from a previous call from
			// being updated by this call's error handling.
			RequestTalonErsContainer.setTalon1(data.get(0));
		} else {
			RequestTalonErsContainer.setTalon1(null);
		}
		currentRequest = requestDAO.merge(currentRequest);
	    RequestTalonErsContainer.set(currentRequest);
	    // The whole list is stored for every batch size, so in a one-row batch the same row sits
	    // both here and in the single-talon slot.
	    RequestTalonErsContainer.setTalon(data);
	}	
	
	/**
	 * Saves a new request record that carries the server's request id and status. It does not
	 * update the record from initRequestStoreData, and a request id that is not numeric makes
	 * Integer.valueOf throw.
	 */
	@Override
	protected void onSuccess(ResponseInfo response) {
		
			
			showProgress( 70 );
			if (response!=null) {
				DicRequestStatus status = response.getRequestStatus();
				response.getRequestId();
				response.getRequestStatus();

    			FcTalonRequests currentRequest = new FcTalonRequests();
    			currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKET1_OPERATION_TITLE);
    			currentRequest.setType("O");
    			currentRequest.setRequestId(Integer.valueOf(response.getRequestId()));
    			currentRequest.setStatus(status.getValue());
            	currentRequest = requestDAO.merge(currentRequest);
	            RequestTalonErsContainer.set(currentRequest);	
    			showProgress( 100 );
			} else {
				// A null response skips any database write and only prints the no-data message.
				print( MessageBundle.nodataforupdatemessage );
				showProgress( 100 );
			}
	}
	
	/**
	 * Marks the request stored by initRequestStoreData with status "1". It depends on the
	 * container still holding that record.
	 */
	@Override
	protected void onSuccess() {
			
			showProgress( 70 );
			
            FcTalonRequests currentRequest = RequestTalonErsContainer.get();		
			currentRequest.setStatus("1");
        	currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);	
			print( MessageBundle.messersdataupdated );
			showProgress( 100 );
	}
	
	
	/**
	 * Writes one error row keyed by a random UUID file name with error number 1. Row number 0
	 * means the response had no fault reason; row number 1 means it had one, and that row gets the
	 * fault code and message, which is also shown in bold through printErr. In both cases the
	 * processing result is printed.
	 */
	@Override
	protected void onFailedResponse( ResponseInfo response ) {
		showProgress( 50 );
		
		if (response.getFaultReason()==null) {
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(response.getFaultReason());
			daoErr.merge(row);
		} else {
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
		
		print(MessageBundle.fssservicecommonerrorprefix + response.getProcessingResult().toString());
		
	}	

	
	/**
	 * Unwraps an AxisFault whose detail is a Throwable, so that, for example, a refused connection
	 * inside a fault reaches the ConnectException branch. Rethrowing it inside try picks the
	 * handler by exception type. Every branch saves an error except the 404 case, which still
	 * saves through saveAxisFaultError.
	 */
	@Override
	public void onProcessException( Throwable ex ) {
		
		lock();
		stopConnectionChecker();
		
		Throwable exc = ex;
		
		if (ex instanceof AxisFault)
		if (((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable) {
			exc = ((AxisFault) ex).detail;
		}
		
		showProgress( 100 );		
		try {				
			exc.printStackTrace();
			throw exc;
		} catch ( ConnectException e ) {
			print( MessageBundle.connectionrefusederrormessage );
		    saveCommonError(e); 
		} catch ( NoRouteToHostException e ) {
			print( MessageBundle.noroutetohosterrormessage );
		    saveCommonError(e);
		} catch ( AxisFault e ) {
			saveAxisFaultError(e);
			// The 404 text is compared ignoring case, and only an exact match gets the
			// URL-not-found message.
			if ( e.getMessage() != null && e.getMessage().equalsIgnoreCase( "(404)Not Found" ) ) {
				print( MessageBundle.urlnotfounderrormessage );				
			} else {
				print( MessageBundle.fssservicecommonerrorprefix + e.getMessage() );
			}
		} catch ( Throwable e ) {
			saveCommonError(e);
			print ( MessageBundle.fssservicecommonerrorprefix + e.getMessage() );
		}
	}
	
	/**
	 * Does nothing when the fault string is empty. Otherwise it logs the fault string, shortened
	 * by Utils.substr with 1 and 2000, marks the stored request with status "0" and the error
	 * text, and sets talon state 60 on the single-talon slot and on every listed row. In a one-row
	 * batch the same talon is therefore updated twice.
	 */
	private void saveAxisFaultError(AxisFault e) {
		if (!e.getFaultString().isEmpty()) {
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(), 1,2000));
			daoErr.merge(row);
			
			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if (currentRequest!=null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall+e.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);	
			}
			
			JournalJoin rowT = RequestTalonErsContainer.getTalon1();
			if (rowT!=null) {
				
				Integer idErs = rowT.getIdTalon();
				FcErsTalon1DAO daoT = new FcErsTalon1DAO();
				FcErsTalon1 talon = daoT.findById(idErs);
				talon.setTalonState(60);
				daoT.merge(talon);	
			}			
			List<JournalJoin> listT = RequestTalonErsContainer.getTalon();
			if (listT!=null && listT.size()>0) {
				for (int i = 0; i<listT.size();i++) {
					Integer idErs = listT.get(i).getIdTalon();
					FcErsTalon1DAO daoT = new FcErsTalon1DAO();
					FcErsTalon1 talon = daoT.findById(idErs);
					talon.setTalonState(60);
					daoT.merge(talon);									
				}
			}		
		}
	}
	
	/**
	 * Same steps as saveAxisFaultError for any other exception, with two differences. The message
	 * is the localized message plus the message passed through Utils.substr with 1 and 1500.
	 * Talons that findById cannot locate are skipped.
	 */
	private void saveCommonError(Throwable ex) {
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		// A random file name gives each logged error a distinct key, since the row and error
		// numbers are fixed at 0 and 1.
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");
		row.setErrMess(ex.getLocalizedMessage()+" ("+Utils.substr(ex.getMessage(),1,1500)+")");
		daoErr.merge(row);
		
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest!=null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall+ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);	
		}
		
		JournalJoin rowT = RequestTalonErsContainer.getTalon1();
		if (rowT!=null) {
			Integer idErs = rowT.getIdTalon();
			FcErsTalon1DAO daoT = new FcErsTalon1DAO();
			if (daoT.findById(idErs)!=null) {
				FcErsTalon1 talon = daoT.findById(idErs);
				talon.setTalonState(60);
				daoT.merge(talon);	
			}
		}
		
		List<JournalJoin> listT = RequestTalonErsContainer.getTalon();
		if (listT!=null && listT.size()>0) {
			for (int i = 0; i<listT.size();i++) {
				Integer idErs = listT.get(i).getIdTalon();
				FcErsTalon1DAO daoT = new FcErsTalon1DAO();
				if (daoT.findById(idErs)!=null) {
					FcErsTalon1 talon = daoT.findById(idErs);
					talon.setTalonState(60);
					daoT.merge(talon);									
				}				
			}
		}	
	}
	
	/**
	 * Does nothing when no second field was given. The update is handed to the display's asyncExec
	 * because SWT widgets may be changed only on the UI thread, while callbacks can arrive from
	 * the sender's thread.
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			getDisplay().asyncExec(
				    new Runnable() {
				        @Override
				        public void run() {
				        	messageContainer1.setText(text);
				        	Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
				        	messageContainer1.setFont(font);
				        }
				    }
				);

		}
	}	
}
