/*
 * Builds a child-registration request for the ERS web service from one recipient record and its
 * children, then runs it on a background sender and handles the callbacks. The get method fills in
 * the request and stores an outgoing request row. It then starts RegisterChildAsyncSender and the
 * connection checker. Between the call and its callbacks, RequestTalonErsContainer holds the
 * current request row and the ERS history row. onSuccess, onFailedResponse and onProcessException
 * read it to record a request id, a status or an error. On errors, the common path also moves the
 * certificate to state 30 and its children to state 40.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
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
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ChildShortInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.FullPersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.IdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalMedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalSnils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.RegisterChildErsRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.RegisterChildrenInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.RegisterChildAsyncSender;

/**
 * Receiver for one register-child call; each get replaces the request field and the container
 * contents, so one instance drives one call at a time.
 */
public class RegisterChildReceiver extends AsyncReceiver {

	/**
	 * Kept separately from the superclass so printErr can write bold error text into the same
	 * widget.
	 */
	private Text messageContainer1;
	RegisterChildErsRequest request;
	List<FcErsDataHistory> data;
	
	public RegisterChildReceiver(ProgressBar progress, Text messageContainer) {
		super(progress, messageContainer);
		this.messageContainer1 = messageContainer;
	}

	/**
	 * Only ServiceException from creating the service port is routed to onProcessException; a null
	 * recipient birthday or child birthday, or a non-numeric document code, throws out of this
	 * method before anything is sent.
	 */
	public void get(String ogrn,String inn,String number,Date contractDate, FcErsDataHistory data,List<FcErsChildren> child,FcRecipient currentRecipient) {
		try {
			ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
			service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
			request = new RegisterChildErsRequest();
			MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort(); 
			FullPersonInfo person = new FullPersonInfo(); 
			RegisterChildrenInfo info = new RegisterChildrenInfo(); 
			// The array is sized to the child list, so an empty list sends an empty children array
			// rather than omitting it.
			ChildShortInfo childrenList [] = new ChildShortInfo[child.size()]; 
			
			for(int i=0;i<child.size();i++){
				childrenList[i] = new ChildShortInfo();
				// Birth dates use DATE_FORMAT2 while registration dates use DATE_FORMAT1, so the
				// two fields go out in the formats those constants define; every child must have a
				// birthday.
				String dateB = ProjectDefaults.DATE_FORMAT2.format(child.get(i).getBirthday());
				childrenList[i].setBirthDate(dateB);
				childrenList[i].setFirstName(child.get(i).getName());
				childrenList[i].setSecondName(new NullableString(child.get(i).getSurname()));
				// Optional child fields are set only when non-blank, so an empty value is left
				// unset instead of being sent as an empty string.
				if(child.get(i).getPolisOmsNum()!=null && !child.get(i).getPolisOmsNum().equals("")){
					childrenList[i].setMedicalInsuranceNumber(child.get(i).getPolisOmsNum());
				}
				// Blank is judged after removing spaces, so "   " is skipped, but a non-blank
				// SNILS is sent with its spaces kept.
				if(child.get(i).getSnils()!=null && !child.get(i).getSnils().replaceAll(" ", "").equals("")){
					childrenList[i].setSnils(new Snils(child.get(i).getSnils()));
				}
				if(child.get(i).getPatronimic()!=null && !child.get(i).getPatronimic().equals("")){
					childrenList[i].setPatronymic(new NullableString(child.get(i).getPatronimic()));
				}
				if(child.get(i).getChildRegisration()!=null){
					String dateR = ProjectDefaults.DATE_FORMAT1.format(child.get(i).getChildRegisration());
					childrenList[i].setRegisterDate(dateR);
				}
			}
			medicalOrganization.setInn(inn);
			medicalOrganization.setOgrn(ogrn);
			medicalOrganization.setContractDate(contractDate);
			medicalOrganization.setContractNumber(number);
			// KPP comes from preferences, not from a parameter, and is sent only when configured.
			if(Prefs.getLpuKPPMO() !=null && !Prefs.getLpuKPPMO().equals("")){
				medicalOrganization.setKpp(Prefs.getLpuKPPMO());
			}
			
			// getLov must run before getValueByName below, which turns the stored document type
			// name into the numeric code that Integer.valueOf parses.
			DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
			dict.getLov();
			
			String date = ProjectDefaults.DATE_FORMAT2.format(currentRecipient.getBirthday());			
			person.setBirthDate(date);
			person.setFirstName(currentRecipient.getName());
			
			// Each Optional* wrapper pairs a value with a concealment reason; empty strings are
			// normalised to null so either part can be absent.
			String noDataDoc = null;
			if(currentRecipient.getConcealmentdocUlReson() != null && !currentRecipient.getConcealmentdocUlReson().equals("")){
				noDataDoc = currentRecipient.getConcealmentdocUlReson();	
			}
			// The document stays null when the recipient has no document type, and only the
			// concealment reason, if any, is sent.
			IdentifyingDocument doc = null;
			if(currentRecipient.getIdDictdocUlType() != null && !currentRecipient.getIdDictdocUlType().equals("")){
			doc = new IdentifyingDocument(
					new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName(currentRecipient.getIdDictdocUlType()))),
					new NullableString(currentRecipient.getDocNumUl()),  
					new NullableString(currentRecipient.getDocSerUl()),
					currentRecipient.getDocDtUl(),    
					new NullableString(currentRecipient.getDocOrganUl()));
			}
			person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc,noDataDoc));
			
			String noDataPolis = null;
			if(currentRecipient.getConcealmentPolisReson()!=null && !currentRecipient.getConcealmentPolisReson().equals("")){
				noDataPolis = currentRecipient.getConcealmentPolisReson();
			}
			MedicalInsurance med =null;
			if(currentRecipient.getPolisOmsNum() != null && !currentRecipient.getPolisOmsNum().equals("")){
				med = new MedicalInsurance(currentRecipient.getPolisOmsNum(), currentRecipient.getPolisOmsBeginDt());
			}
			person.setMedicalInsurance(new OptionalMedicalInsurance(med,noDataPolis));
			
			String DataPatronimic = null;
			if(currentRecipient.getPatronimic()!=null && !currentRecipient.getPatronimic().equals("")){
				DataPatronimic = currentRecipient.getPatronimic();
			}			
			// Unlike the child entries, the recipient's patronymic is always wrapped, with a null
			// value when blank.
			person.setPatronymic(new NullableString(DataPatronimic));		
					
			ResidenceAddress address = null;
			if(currentRecipient.getRecipientAddress()!=null && !currentRecipient.getRecipientAddress().equals("")){
				address = new ResidenceAddress(currentRecipient.getRecipientAddress());
			}
			String noDataAddress = null;
			if(currentRecipient.getConcealmentAddressReson()!=null && !currentRecipient.getConcealmentAddressReson().equals("")){
				noDataAddress = currentRecipient.getConcealmentAddressReson();
			}
			person.setResidenceAddress(new OptionalResidenceAddress(address,noDataAddress));
			
			person.setSecondName(new NullableString(currentRecipient.getSurname()));
			
			Snils snills = null;
			// The trim is written back to the recipient object itself, so the caller sees the
			// trimmed SNILS; a whitespace-only value becomes empty and is not sent.
			if(currentRecipient.getSnils()!=null){
				currentRecipient.setSnils(currentRecipient.getSnils().trim());
			}
			if(currentRecipient.getSnils()!=null && !currentRecipient.getSnils().isEmpty()){ 
				snills = new Snils(currentRecipient.getSnils());
			}
			String noDataSnils = null;
			if(currentRecipient.getConcealmentSnilsReson()!=null && !currentRecipient.getConcealmentSnilsReson().equals("")){
				noDataSnils = currentRecipient.getConcealmentSnilsReson();
			}			
			person.setSnils(new OptionalSnils(snills,noDataSnils));

			// Uses the data parameter, which shadows the field of the same name.
			info.setErsNumber(data.getErsNum());
			info.setChildrenList(childrenList);
			
			request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
			request.setMedicalOrganization(medicalOrganization);
			request.setPerson(person);
			request.setRegisterChildrenInfo(info);		
			// Only a stored value of exactly 1 confirms; null, 0 or any other number sends false.
			request.setConfirmFlag(currentRecipient.getConfirmFlag()!= null && currentRecipient.getConfirmFlag() == 1 ?  true : false);
			// The outgoing row and the container are filled before the sender starts, so the
			// callbacks can rely on the container holding this call's request.
			initRequestStoreData(data);
			ErsOpenService document = service.getErsServicePort();
			RegisterChildAsyncSender sender = new RegisterChildAsyncSender(this, document,request);
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}
	/**
	 * Saves the outgoing ("O") request row, with the ERS number as text when present, and primes
	 * the container for the callbacks. The instance returned by merge is stored, not the one built
	 * here.
	 */
	protected void initRequestStoreData(FcErsDataHistory data) {
		FcTalonRequests currentRequest = new FcTalonRequests();
		currentRequest.setMethodName(FileOperationsErsClient.REGISTER_CHILD_OPERATION_TITLE);	
		currentRequest.setType("O");
		if(data.getErsNum()!=null){
			currentRequest.setErsNum(data.getErsNum().toString());	
		}		
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);	
		RequestTalonErsContainer.setErs(data);
	}
	@Override
	protected void onSuccess(ResponseInfo response) {
		showProgress(70);
		if (response != null) {			
			DicRequestStatus status = response.getRequestStatus(); 
			response.getRequestId(); 
			response.getRequestStatus(); 
			FcTalonRequests currentRequest = new FcTalonRequests();
			currentRequest.setMethodName(FileOperationsErsClient.REGISTER_CHILD_OPERATION_TITLE);
			currentRequest.setType("I");
			currentRequest.setRequestId(Integer.valueOf(response.getRequestId()));		
			currentRequest.setStatus(status.getValue());
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
			showProgress(100);
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}			
	}
	
	@Override
	protected void onFailedResponse(ResponseInfo response) {
		showProgress(50);
		if(response.getFaultReason()==null){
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
		}else {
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
		lock();
		stopConnectionChecker();
		// When an AxisFault wraps a Throwable in its detail, the wrapped cause is used instead;
		// for example, a fault whose detail is a ConnectException gets the connection-refused
		// message.
		Throwable toThrow = ex instanceof AxisFault && ((AxisFault)ex).detail != null && ((AxisFault)ex).detail instanceof Throwable ? ((AxisFault)ex).detail : ex;
		showProgress(100);
		try {
			toThrow.printStackTrace();
			// Rethrowing lets the catch clauses dispatch by type; the two network exceptions must
			// stay above AxisFault and Throwable or they would be caught by the broader clauses.
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException  e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);
			// Compared ignoring case against the whole message, so a 404 worded any other way
			// falls to the generic prefix message.
			if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			}
		} catch (Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}
	
	/**
	 * Records an Axis fault only when its fault string is non-empty. It writes an error row with
	 * the text limited through Utils.substr with bounds 1 and 2000. It then marks the current
	 * request as status "0" with the fault text, and updates the certificate and children linked
	 * to the container's ERS row.
	 */
	private void saveAxisFaultError(AxisFault e) {
		if(!e.getFaultString().isEmpty()){
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();		
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);			
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(), 1, 2000));				
			daoErr.merge(row);
			
			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();					
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if(currentRequest!=null){
				String msg = MessageBundle.messageerrorwscall + e.getFaultString();		
				currentRequest.setMessage(msg);					
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);
			}
			FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
			if (rowErs !=null){
				Integer idErs = rowErs.getId();
				FcErsCertDAO daoC  = new FcErsCertDAO ();
				// The history row's id is used directly as the certificate key, so the certificate
				// must exist under that id.
				FcErsCert cert = daoC.findById(idErs);
				// State 30 and the current date mark the certificate as failed for this request.
				cert.setIdDictErsState(30);
				cert.setRequestDtCert(new Date());
				daoC.merge(cert);
			}
			
			// The certificate is read again to find its ERS number; every child stored under that
			// number is set to state 40.
			FcErsDataHistory fcRow  = RequestTalonErsContainer.getErs();				
			if (fcRow  !=null){
				Integer idE = fcRow.getId();
				FcErsCertDAO daoC  = new FcErsCertDAO ();
				FcErsCert cert = daoC.findById(idE);
				FcErsChildrenDAO daohild = new FcErsChildrenDAO();										
				if(cert.getErsNum()!=null){
					List <FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());	
					if (children != null && children.size() > 0) {
						for (int i = 0; i < children.size(); i++) {	
							children.get(i).setIdState(40);
							daohild.merge(children.get(i));
						}
					}
				}																						
			}
		}
	}
	
	/**
	 * Same bookkeeping as saveAxisFaultError but unconditional. The stored text combines the
	 * localized message and the message limited by Utils.substr with bounds 1 and 1500.
	 */
	private void saveCommonError(Throwable ex) {
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();		
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);			
		row.setId(id);
		row.setErrCode("");
		row.setErrMess(ex.getLocalizedMessage() + " (" + Utils.substr(ex.getMessage(), 1, 1500) + ")");

		daoErr.merge(row);
				
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();					
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		// No request row is updated when get failed before initRequestStoreData filled the
		// container.
		if(currentRequest!=null){
			String msg = MessageBundle.messageerrorwscall + ex.getMessage();		
			currentRequest.setMessage(msg);					
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
		FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
		if (rowErs != null){
			Integer idErs = rowErs .getId();
			FcErsCertDAO daoC  = new FcErsCertDAO ();
			FcErsCert cert = daoC.findById(idErs);
			cert.setIdDictErsState(30);
			cert.setRequestDtCert(new Date());
			daoC.merge(cert);
		}
		
		FcErsDataHistory fcRow  = RequestTalonErsContainer.getErs();				
		if (fcRow  !=null){
			Integer idE = fcRow.getId();
			FcErsCertDAO daoC  = new FcErsCertDAO ();
			FcErsCert cert = daoC.findById(idE);
			FcErsChildrenDAO daohild = new FcErsChildrenDAO();										
			if(cert.getErsNum()!=null){
				List <FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());	
				if (children != null && children.size() > 0) {
					for (int i = 0; i < children.size(); i++) {	
						children.get(i).setIdState(40);
						daohild.merge(children.get(i));
					}
				}
			}
		}
	}
	/**
	 * Writes to messageContainer1, the message container given to the constructor.
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			// The update is posted to the display thread because the callbacks may run on the
			// sender's thread, and SWT widgets may only be touched from the UI thread.
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer1.setText(text);
					// The font comes from SWTResourceManager, which caches fonts, so repeated
					// errors do not allocate a new one each time.
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}
	}
	@Override
	protected void onSuccess() {
		showProgress(70);
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		currentRequest.setStatus("1");				
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		print(MessageBundle.messersdataupdated);
		showProgress(100);
	}
}
