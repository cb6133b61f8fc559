/*
 * Builds an ERS PutTicket3 request from journal rows whose talon label is talon_label31 or
 * talon_label32, sends it asynchronously, and records the outcome in the database and the UI. get
 * assembles the medical organization and one Ticket3 per row, each with its children, person data
 * and signature id. It then stores a request record and the rows in the static
 * RequestTalonErsContainer and starts PutTicket3AsyncSender with this receiver, followed by the
 * connection checker. The overridden callbacks read that container back: success paths write the
 * service request id or status "1", and failure paths write error rows, status "0" and talon state
 * 60. The container must therefore be filled before the sender starts.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.ArrayList;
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
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ChildInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.FullPersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.IdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganization;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalMedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalSnils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket3;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket3Info;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.PutTicket3AsyncSender;

/**
 * Receiver for one put-ticket-3 exchange. Progress and plain messages go through the AsyncReceiver
 * base, while fault text from the service goes to a separate error field.
 */
public class PutTicket3Receiver extends AsyncReceiver{
	
	List<JournalJoin> data;
	/**
	 * Holds the request built by the most recent call to get; each call replaces it.
	 */
	PutTicket3Request request;
	/**
	 * Error text field. It may be null, in which case printErr shows nothing.
	 */
	private Text messageContainer1;
 
	/**
	 * The base class keeps the progress bar and the message field; only the error field is kept
	 * here.
	 */
	public PutTicket3Receiver(ProgressBar progressBar, Text messageContainer, Text errContainer) {
		super(progressBar, messageContainer);
		this.messageContainer1 = errContainer;		
	}
	
	/**
	 * Precondition: data must hold at least one row. The contract service type is read from
	 * data.get(0), and only ServiceException is caught, so an empty list throws out of this
	 * method. Only the first row's label picks the service type for the whole request.
	 */
	public void get(String ogrn, String inn, String number, Date contractDate, List<JournalJoin> data) {

		ErsOpenService document;
		try {
			ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
			// The endpoint is read from preferences on every call, so a changed URL applies to the
			// next send.
			service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
			
			request = new PutTicket3Request();
			MedicalOrganization medicalOrganization = new MedicalOrganization();
			// One ticket per journal row, filled in the same order as data.
			Ticket3 tikets[] = new Ticket3[data.size()];
			
			//Initialize medicalOrganization
			
			//Initialize INN and OGRN
			medicalOrganization.setInn(inn);
			medicalOrganization.setOgrn(ogrn);
			medicalOrganization.setContractDate(contractDate);
			medicalOrganization.setContractNumber(number);
			
			// KPP is optional. A null or empty preference leaves it unset rather than sending an
			// empty value.
			if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")){
				medicalOrganization.setKpp(Prefs.getLpuKPPMO());
			}
			
			// Label talon_label31 maps to service type 3 and talon_label32 to type 4. Any other
			// label leaves the type unset.
			if (data.get(0).getTalonNum().equals(MessageBundle.talon_label31)){
				medicalOrganization.setContractServiceType(new DicContractServiceType(3));
			}
				if (data.get(0).getTalonNum().equals(MessageBundle.talon_label32)){
					medicalOrganization.setContractServiceType(new DicContractServiceType(4));
			}
			
			medicalOrganization.setOrgName(Prefs.getLpuName());
			
			//Start construct array of tickets
			
			for(int i=0; i<data.size(); i++){
				tikets[i] = new Ticket3();
				
				//Start construct of Ticket
				Ticket3Info tick3Info = new Ticket3Info();
				FullPersonInfo person= new FullPersonInfo();
				// Ticket creation dates and watch periods use DATE_FORMAT1, while birth dates use
				// DATE_FORMAT2.
				String dateCreate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getCreateDt());
				tick3Info.setCreateDate(dateCreate);
				tick3Info.setErsNumber(data.get(i).getErsNumber());
				
				//Start construct of childList
				FcErsChildrenDAO dao = new FcErsChildrenDAO();
				List<FcErsChildren> child = new ArrayList<FcErsChildren>();
				// Children are looked up by talon id with the finder matching the row's label. A
				// null or empty result leaves the children list unset instead of sending an empty
				// array.
				if (data.get(i).getTalonNum().equals(MessageBundle.talon_label31)){
					if(dao.findById31(data.get(i).getIdTalon())!=null){
						if (dao.findById31(data.get(i).getIdTalon()).size()>0){
							child = dao.findById31(data.get(i).getIdTalon());
							ChildInfo[] newbornList = new ChildInfo[child.size()];
							for (int j=0; j<child.size(); j++){
								newbornList[j] = new  ChildInfo();
								String date = ProjectDefaults.DATE_FORMAT2.format(child.get(j).getBirthday());
								newbornList[j].setBirthDate(date);
								newbornList[j].setFirstName(child.get(j).getName());
								// Policy number and SNILS are optional for each child. SNILS
								// counts as blank once spaces are removed, so a value of "   " is
								// not sent.
								if(child.get(j).getPolisOmsNum()!=null && !child.get(j).getPolisOmsNum().equals("")){
								newbornList[j].setMedicalInsuranceNumber(child.get(j).getPolisOmsNum());
								}
								if(child.get(j).getSnils()!=null && !child.get(j).getSnils().replaceAll(" ", "").equals("")){
								newbornList[j].setSnils(new Snils(child.get(j).getSnils()));
								}
								// Patronymic and surname are always wrapped, even when null, so
								// these fields are always present on the child.
								newbornList[j].setPatronymic(new NullableString(child.get(j).getPatronimic()));
								newbornList[j].setSecondName(new NullableString(child.get(j).getSurname()));
								String dateB = ProjectDefaults.DATE_FORMAT1.format(child.get(j).getDtBegin());
								newbornList[j].setWatchBeginDate(dateB);
								String dateE = ProjectDefaults.DATE_FORMAT1.format(child.get(j).getDtEnd());
								newbornList[j].setWatchEndDate(dateE);
							}
							tick3Info.setChildrenList(newbornList);
						}
					}
				}
				// Same child mapping as above, for rows labelled talon_label32, using findById32.
				if (data.get(i).getTalonNum().equals(MessageBundle.talon_label32)){
					if(dao.findById32(data.get(i).getIdTalon())!=null){
						if (dao.findById32(data.get(i).getIdTalon()).size()>0){
							child = dao.findById32(data.get(i).getIdTalon());
							ChildInfo[] newbornList = new ChildInfo[child.size()];
							for (int j=0; j<child.size(); j++){
								newbornList[j] = new  ChildInfo();
								String date = ProjectDefaults.DATE_FORMAT2.format(child.get(j).getBirthday());
								newbornList[j].setBirthDate(date);
								newbornList[j].setFirstName(child.get(j).getName());
								if(child.get(j).getPolisOmsNum()!=null && !child.get(j).getPolisOmsNum().equals("")){
								newbornList[j].setMedicalInsuranceNumber(child.get(j).getPolisOmsNum());
								}
								if(child.get(j).getSnils()!=null && !child.get(j).getSnils().replaceAll(" ", "").equals("")){
								newbornList[j].setSnils(new Snils(child.get(j).getSnils()));
								}
								newbornList[j].setPatronymic(new NullableString(child.get(j).getPatronimic()));
								newbornList[j].setSecondName(new NullableString(child.get(j).getSurname()));
								String dateB = ProjectDefaults.DATE_FORMAT1.format(child.get(j).getDtBegin());
								newbornList[j].setWatchBeginDate(dateB);
								String dateE = ProjectDefaults.DATE_FORMAT1.format(child.get(j).getDtEnd());
								newbornList[j].setWatchEndDate(dateE);
							}
							tick3Info.setChildrenList(newbornList);
						}
					}
				}
				tikets[i].setTicket3(tick3Info);
				//Ende construct of ticket
				
				//Start construct of person
				DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
				// The lookup list is loaded here so that getValueByName below can turn the stored
				// document type name into its numeric code.
				dict.getLov();
				String date = ProjectDefaults.DATE_FORMAT2.format(data.get(i).getBirthday());
				person.setBirthDate(date);
				person.setFirstName(data.get(i).getName());
				
				//Start contruct of identifyingDocument
				String noDataDoc = null;
				// Each optional block sends the data, a concealment reason, or both, through its
				// Optional wrapper. An empty reason string is treated as absent.
				if(data.get(i).getConcealmentdocUlReson()!=null && !data.get(i).getConcealmentdocUlReson().equals("")){
					noDataDoc = data.get(i).getConcealmentdocUlReson();
				}
				IdentifyingDocument doc = null ;
				// The document is built only when a type name is present. The name is mapped
				// through the lookup and then parsed with Integer.valueOf to give the document
				// type code.
				if(data.get(i).getIddictdocultype()!=null && !data.get(i).getIddictdocultype().equals("")){
				doc = new IdentifyingDocument(new DicIdentifyingDocument(
						Integer.valueOf(dict.getValueByName(data.get(i).getIddictdocultype())).intValue()),
						new NullableString(data.get(i).getDocNumUl()),
						new NullableString(data.get(i).getDocSerUl()),
						data.get(i).getDocDtUl(),
						new NullableString(data.get(i).getDocOrganUl()));
				}
				// Both parts go into the wrapper, so with no type name and no reason both are
				// null.
				person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, noDataDoc));
				//End contruct if identifyingDocument
				
				//Start construct of MedicalInsurance
				String noDataPolis = null;
				if(data.get(i).getConcealmentPolisReson()!=null && !data.get(i).getConcealmentPolisReson().equals("")){
					noDataPolis = data.get(i).getConcealmentPolisReson();
				}
				
				MedicalInsurance med=null;
				// The policy begin date is sent with the number, and only when a number exists.
				if(data.get(i).getPolisOmsNum()!=null && !data.get(i).getPolisOmsNum().equals("")){
					med = new MedicalInsurance(data.get(i).getPolisOmsNum(), data.get(i).getPolisOmsBeginDt());
				}
				person.setMedicalInsurance(new OptionalMedicalInsurance(med, noDataPolis));
				//End construct of MedicalInsurance
				
				String DataPatronimic = null;
				// An empty patronymic is sent as a null value inside NullableString.
				if(data.get(i).getPatronimic()!=null && !data.get(i).getPatronimic().equals("")){
					DataPatronimic = data.get(i).getPatronimic();
				}
				person.setPatronymic(new NullableString(DataPatronimic));
				
				//Start construct of residenseAddress
				ResidenceAddress address=null;
				if(data.get(i).getRecipientAddress()!=null && !data.get(i).getRecipientAddress().equals("")){
					address = new ResidenceAddress(data.get(i).getRecipientAddress());
				}
				String noDataAddress = null;
				if(data.get(i).getConcealmentAddressReson()!=null && !data.get(i).getConcealmentAddressReson().equals("")){
					noDataAddress = data.get(i).getConcealmentAddressReson();
				}
				person.setResidenceAddress(new OptionalResidenceAddress(address,noDataAddress));
				//End construct of residenseAddress
				
				person.setSecondName(new NullableString(data.get(i).getSurname()));
				
				//Start construct of SnilsBack
				Snils snills = null;
				String noDataSnils = null;
				// Unlike the other blocks, SNILS has no empty check on the value itself. Without a
				// concealment reason, a Snils is built from whatever value the row holds.
				if(data.get(i).getConcealmentSnilsReson()!=null && !data.get(i).getConcealmentSnilsReson().equals("")){
					noDataSnils = data.get(i).getConcealmentSnilsReson();
				}
				else{
				 snills = new Snils(data.get(i).getSnils());
				}
				person.setSnils(new OptionalSnils(snills, noDataSnils));
				//End construct of SnilsBack
				
				tikets[i].setPerson(person);
				//End construct of person
			
				if(data.get(i).getDoctorSignatureid()!=null){
					// The doctor signature id becomes the ticket's id when present.
					tikets[i].setId(new Id(data.get(i).getDoctorSignatureid()));
				}
				// The confirm flag lives on the request, not on the ticket, so each row overwrites
				// it and the last row decides. For example, flags 1 then null send false.
				request.setConfirmFlag(data.get(i).getConfirmFlag()!= null && data.get(i).getConfirmFlag().intValue() == 1 ? true : false);	
			}
				
			request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
			request.setMedicalOrganization(medicalOrganization);
			request.setTickets(tikets);
			
			// The request record and rows must be in the container before the sender starts,
			// because the callbacks read them from there.
			initRequestStoreData(data);
			document = service.getErsServicePort();
			
			// The sender receives this receiver so it can report back through the overridden
			// callbacks.
			PutTicket3AsyncSender sender = new PutTicket3AsyncSender(this, document, request);
		
			sender.start();
			
			startConnectionChecker();
		    
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}

	/**
	 * Stores an outgoing ("O") request record for this operation and puts the rows into
	 * RequestTalonErsContainer for the callbacks to use.
	 */
	protected void initRequestStoreData(List<JournalJoin> data) {
		FcTalonRequests currentRequest =  new FcTalonRequests();
		currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKET3_OPERATION_TITLE);
		currentRequest.setType("O");
		// ERS and talon numbers are recorded only for a single-row send. With several rows, the
		// record carries neither.
		if(data.size()==1){
			currentRequest.setErsNum(data.get(0).getErsNumber().toString());
			currentRequest.setTalonNum(data.get(0).getTalonNum());	
			RequestTalonErsContainer.setTalon1(data.get(0));
		} else {
			// Clearing the single talon keeps a talon from an earlier one-row send from being
			// updated by this batch's error handlers.
			RequestTalonErsContainer.setTalon1(null);
		}
		// The instance returned by merge is the one kept in the container, so later status updates
		// act on it.
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		RequestTalonErsContainer.setTalon(data);
	}

	/**
	 * Records the service's answer as a new request record holding its request id and status, and
	 * makes it the container's current request. A null answer only prints a no-data message.
	 */
	@Override
	protected void onSuccess(ResponseInfo _response) {
		// Progress moves to 70 while the record is written and to 100 once it is stored or the
		// message is printed.
		showProgress(70);
		if (_response != null) {
			DicRequestStatus status = _response.getRequestStatus();
			_response.getRequestId();
			_response.getRequestStatus();
			FcTalonRequests currentRequest =  new FcTalonRequests();
			currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKET3_OPERATION_TITLE);
			currentRequest.setType("O");
			// The response's request id is stored as an Integer through Integer.valueOf.
			currentRequest.setRequestId(Integer.valueOf(_response.getRequestId()));
			currentRequest.setStatus(status.getValue());
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
			showProgress(100);	
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}
	
	/**
	 * Marks the stored request with status "1" and reports the update. It reads the container, so
	 * it relies on initRequestStoreData having run first.
	 */
	@Override
	protected void onSuccess() {
		showProgress(70);
		// The record is taken from the container rather than created, so the ERS and talon numbers
		// set before sending are kept.
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		currentRequest.setStatus("1");
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		print(MessageBundle.messersdataupdated);
		showProgress(100);	
	}
	
	/**
	 * Writes a failed response to the error table under a random UUID file name, so each row gets
	 * its own key with error number 1.
	 */
	@Override
	protected void onFailedResponse (ResponseInfo response){
		showProgress(50);
		// With no fault reason, the row gets row number 0 and an empty code, and nothing is shown
		// to the user.
		if(response.getFaultReason()==null){
				FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
				FileRslpuRegisterErr row = new FileRslpuRegisterErr();
				FileLnlpuRegisterErrId id =new FileLnlpuRegisterErrId();
				id.setFileName(UUID.randomUUID().toString());
				id.setRowNo(0);
				id.setErrNo(1);
				row.setId(id);
				row.setErrCode("");
				row.setErrMess(response.getFaultReason());
				daoErr.merge(row);
		}
		else{
			// With a fault reason, the row gets row number 1, the fault code and the response
			// message, and the message is shown in the error field.
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id =new FileLnlpuRegisterErrId();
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
	
	/**
	 * Locks the receiver, stops the connection checker, maps the failure to a user message, and
	 * stores it through saveAxisFaultError or saveCommonError.
	 */
	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// An AxisFault whose detail is a Throwable is unwrapped one level so the catch blocks
		// below see the cause. For example, an AxisFault wrapping a ConnectException prints the
		// connection-refused message, not the generic Axis one.
		Throwable toThrow = ex instanceof AxisFault && ((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable? ((AxisFault) ex).detail : ex;
		showProgress(100);
		try {
			// The stack trace is printed before rethrowing so the console keeps it whichever
			// branch handles it.
			toThrow.printStackTrace();
			// trying to throw the deep most exception
			throw toThrow;
		} catch (ConnectException e) {
			// Specific network errors are caught before AxisFault, and Throwable catches anything
			// left. The rethrow only serves to dispatch on the exception type.
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);
			// A fault message equal to "(404)Not Found", ignoring case, gets its own URL-not-found
			// message. Other faults are shown with the common error prefix.
			if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			}
		} catch (Throwable e) {
			// Any other failure is stored as a common error and shown with the common error
			// prefix.
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
		}

	/**
	 * Logs an Axis fault and marks the request and its talons as failed. Everything here runs only
	 * when the fault string is non-empty.
	 */
	private void saveAxisFaultError(AxisFault e) {
		if(!e.getFaultString().isEmpty()){
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		FileLnlpuRegisterErrId id =new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");
		// The fault string passes through Utils.substr with bounds 1 and 2000 before it is stored.
		row.setErrMess(Utils.substr(e.getFaultString(), 1, 2000));
		daoErr.merge(row);
		
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		// Without a request record in the container, only the error row and the talon states are
		// written.
		if (currentRequest!=null){
		currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
		// Status "0" is the failure counterpart of the "1" written by onSuccess.
		currentRequest.setStatus("0");
		currentRequest = erdao.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		}
		// The talon id is looked up in both the FcErsTalon32 and FcErsTalon31 tables, and any
		// match is set to state 60.
		JournalJoin rowT = RequestTalonErsContainer.getTalon1();
		if(rowT!=null){
			Integer idErs = rowT.getIdTalon();
			FcErsTalon32DAO daoT32 = new FcErsTalon32DAO();
			FcErsTalon31DAO daoT31 = new FcErsTalon31DAO();
		if (daoT32.findById(idErs)!=null){
			FcErsTalon32 talon = daoT32.findById(idErs);
			talon.setTalonState(60);
			daoT32.merge(talon);
			}
		if (daoT31.findById(idErs)!=null){
			FcErsTalon31 talon = daoT31.findById(idErs);
			talon.setTalonState(60);
			daoT31.merge(talon);
			}
		}
	    // For a one-row send the same talon is also in this list, so it is set to state 60 a
	    // second time.
	    List<JournalJoin> listT = RequestTalonErsContainer.getTalon();
	    if(listT!=null && listT.size()>0){
	    	for(int i=0; i<listT.size(); i++){
		Integer idErs = listT.get(i).getIdTalon();
		FcErsTalon32DAO daoT32 = new FcErsTalon32DAO();
		FcErsTalon31DAO daoT31 = new FcErsTalon31DAO();
		if (daoT32.findById(idErs)!=null){
			FcErsTalon32 talon = daoT32.findById(idErs);
			talon.setTalonState(60);
			daoT32.merge(talon);
			}
		if (daoT31.findById(idErs)!=null){
			FcErsTalon31 talon = daoT31.findById(idErs);
			talon.setTalonState(60);
			daoT31.merge(talon);
			}
	    	}
		}
		}
	}
	
	/**
	 * Handles non-Axis failures the same way as saveAxisFaultError, but without an empty-message
	 * check.
	 */
	private void saveCommonError(Throwable ex) {
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		FileLnlpuRegisterErrId id =new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");
		// The stored text is the localized message followed, in parentheses, by getMessage passed
		// through Utils.substr with bounds 1 and 1500.
		row.setErrMess(ex.getLocalizedMessage()+" ("+Utils.substr(ex.getMessage(), 1, 1500)+")");
		daoErr.merge(row);
		
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		// The request message gets the messageerrorwscall prefix, and the status is set to "0".
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest!=null){
		currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
		currentRequest.setStatus("0");
		currentRequest = erdao.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		}
		// The single talon recorded for a one-row send is set to state 60 in whichever talon table
		// holds its id.
		JournalJoin rowT = RequestTalonErsContainer.getTalon1();
		if(rowT!=null){
			Integer idErs = rowT.getIdTalon();
			FcErsTalon32DAO daoT32 = new FcErsTalon32DAO();
			FcErsTalon31DAO daoT31 = new FcErsTalon31DAO();
		if (daoT32.findById(idErs)!=null){
			FcErsTalon32 talon = daoT32.findById(idErs);
			talon.setTalonState(60);
			daoT32.merge(talon);
			}
		if (daoT31.findById(idErs)!=null){
			FcErsTalon31 talon = daoT31.findById(idErs);
			talon.setTalonState(60);
			daoT31.merge(talon);
			}
		}
	    // Every row sent in the batch is set to talon state 60, whichever talon table holds its
	    // id.
	    List<JournalJoin> listT = RequestTalonErsContainer.getTalon();
	    if(listT!=null && listT.size()>0){
	    	for(int i=0; i<listT.size(); i++){
		Integer idErs = listT.get(i).getIdTalon();
		FcErsTalon32DAO daoT32 = new FcErsTalon32DAO();
		FcErsTalon31DAO daoT31 = new FcErsTalon31DAO();
		if (daoT32.findById(idErs)!=null){
			FcErsTalon32 talon = daoT32.findById(idErs);
			talon.setTalonState(60);
			daoT32.merge(talon);
			}
		if (daoT31.findById(idErs)!=null){
			FcErsTalon31 talon = daoT31.findById(idErs);
			talon.setTalonState(60);
			daoT31.merge(talon);
			}
	    	}
		}
	}
	
	/**
	 * Shows text in the error field in bold Verdana 8. Nothing happens when no error field was
	 * given.
	 */
	public void printErr(final String text){
		if (messageContainer1 != null) { 
			// SWT widgets may only be changed on the display thread, so the update is queued with
			// asyncExec and this method can be called from any thread.
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer1.setText(text);
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}	
	}
	
}
