/*
 * Sends a batch of talon records to the ERS web service as one PutTicket2Request and records how
 * the call ends. get turns each JournalJoin row, plus the newborn rows stored for its talon, into
 * a Ticket2. It then saves a request row, puts the request and the batch into the static
 * RequestTalonErsContainer, and starts PutTicket2AsyncSender together with the connection checker.
 * The AsyncReceiver callbacks (onSuccess, onFailedResponse, onProcessException) read that
 * container to update the request status, write FileRslpuRegisterErr rows and set talons to state
 * 60. They show text through the inherited print and through printErr. The container must
 * therefore be filled before the sender starts.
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
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicGender;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.FullPersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.IdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.NewbornInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalMedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalSnils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket2;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket2Info;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.PutTicket2AsyncSender;

public class PutTicket2Receiver extends AsyncReceiver {
	
	/**
	 * Second output widget, written only by printErr; when it is null, printErr does nothing.
	 */
	private Text messageContainer1;
	
	/**
	 * Holds the request built by the most recent call to get.
	 */
	PutTicket2Request request;
	
	List<JournalJoin> data;
	
	/**
	 * The first container is passed to AsyncReceiver; the second is kept here only for printErr.
	 */
	public PutTicket2Receiver(
			ProgressBar progressBar, 
			Text messageContainer
			, Text messageContainer1
		)
	{
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
	}
	
	/**
	 * Tickets are built in the same order as data, so tikets[i] always comes from data.get(i). A
	 * ServiceException from the locator goes to onProcessException.
	 */
	public void get(
			String ogrn,
			String inn, 
			String number, 
			Date contractDate,
			List<JournalJoin> data)
	{
		try	{
			ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
			// The endpoint is read from preferences on each call, so a changed URL applies to the
			// next batch.
			service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
			
			request = new PutTicket2Request();
			MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
			Ticket2[] tikets = new Ticket2[data.size()];
			medicalOrganization.setInn(inn);
			medicalOrganization.setOgrn(ogrn);
			medicalOrganization.setContractDate(contractDate);
			medicalOrganization.setContractNumber(number);
			// KPP is set only when the preference is non-empty; otherwise it is left unset on the
			// organization.
			if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")){
				medicalOrganization.setKpp(Prefs.getLpuKPPMO());
			}
			
			for (int i=0; i < data.size(); i++){
				tikets[i] = new Ticket2();
				Ticket2Info tick2Info = new Ticket2Info();
				FullPersonInfo person = new FullPersonInfo();
			
			String dateCreate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getCreateDt());
			
			// The registration timestamp, not the creation timestamp, is sent as the arrival time.
			String registerCreate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getRegistrDt());
			
			// Время прибытия в ЛПУ
			tick2Info.setArrivalDate(registerCreate);
			
			
			// Дата и время рождения ребенка
			String testdate = ProjectDefaults.DATE_FORMAT3.format(data.get(i).getBirthDt());
			// String.replace swaps every '+' in the DATE_FORMAT3 output for 'T'.
			String testdate1 = testdate.replace("+", "T");
			tick2Info.setBirthDateTime(testdate1);
			
			
			// A null MKB-10 code or death reason is sent as an empty string, never as null.
			if (data.get(i).getIdMkb10()!=null){
			tick2Info.setChildbirthResultMKB10(data.get(i).getIdMkb10());
			}
			else {
			tick2Info.setChildbirthResultMKB10("");
			}
			
			// Дата создания талона
			tick2Info.setCreateDate(dateCreate);
			if (data.get(i).getDeathReason()!=null){
			tick2Info.setDeathReason(data.get(i).getDeathReason());
			}
			else {
			tick2Info.setDeathReason("");	
			}
			tick2Info.setErsNumber(data.get(i).getErsNumber());
			
			
			FcErsNewbornDAO dao = new FcErsNewbornDAO();
			List<FcErsNewborn> child = new ArrayList<FcErsNewborn>();
			// The newborn list is attached only when the DAO returns a non-empty list. For a talon
			// with no newborn rows, setNewbornList is never called.
			if(dao.findById(data.get(i).getIdTalon()) != null 
					&& dao.findById(data.get(i).getIdTalon()).size() > 0
				){
				child = dao.findById(data.get(i).getIdTalon());
				
				NewbornInfo[] newbornList = new NewbornInfo[child.size()];
				
				
				for (int j=0; j < child.size(); j++){
					newbornList[j] = new NewbornInfo();
					newbornList[j].setWeight(Integer.valueOf(child.get(j).getWeight()));
					newbornList[j].setHeight(Integer.valueOf(child.get(j).getHeight()));
					// Stored gender is shifted up by one before it becomes the service code, so
					// stored 0 gives DicGender 1 and 1 gives 2. getGender must be non-null here.
					newbornList[j].setGender(new DicGender(child.get(j).getGender().intValue() + 1));
					if (child.get(j).getDeathReason()!= null){
					newbornList[j].setDeathReason(child.get(j).getDeathReason());
					}
					else {
					newbornList[j].setDeathReason("");
					}
				}
				tick2Info.setNewbornList((newbornList));
			}
			
			tick2Info.setTotalChildrenCount(data.get(i).getChildrenCount());

			tikets[i].setTicket2(tick2Info);
			
			//информация о паициенте
			DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
			// The document-type list is loaded on every row before getValueByName is used below.
			dict.getLov();
			
			
			
			String date = ProjectDefaults.DATE_FORMAT2.format(data.get(i).getBirthday());
			
			person.setBirthDate(date);
			person.setFirstName(data.get(i).getName());
			
			// документ удостоверяющий личность
			String noDataDoc = null;
			// Each Optional* wrapper below gets both the data object and a concealment reason, and
			// either may be null. The reason is kept only when it is non-empty.
			if (data.get(i).getConcealmentdocUlReson() !=null && !data.get(i).getConcealmentdocUlReson().equals("")){
			noDataDoc = data.get(i).getConcealmentdocUlReson();
			}
			IdentifyingDocument doc = null;
			if (data.get(i).getIddictdocultype() != null && !data.get(i).getIddictdocultype().equals("")){
			
			// The stored document type name is mapped to its dictionary value, and that value is
			// parsed as an integer code. The object is built only when a type name is present.
			doc = new IdentifyingDocument(
					new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName(data.get(i).getIddictdocultype()))), 
					new NullableString(data.get(i).getDocNumUl()), 
					new NullableString(data.get(i).getDocSerUl()),
					data.get(i).getDocDtUl(),
					new NullableString(data.get(i).getDocOrganUl())
				);
			
			}
			person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc
					, noDataDoc
					));
			
			
			//полис Омс
			String noDataPolis = null;
			if (data.get(i).getConcealmentPolisReson() != null && !data.get(i).getConcealmentPolisReson().equals("")){
			noDataPolis = data.get(i).getConcealmentPolisReson();
			}
			MedicalInsurance med = null; 
			// A policy object is built only when a policy number is present; its start date is
			// passed as stored.
			if (data.get(i).getPolisOmsNum() != null && !data.get(i).getPolisOmsNum().equals("")){
			med = new MedicalInsurance(
					data.get(i).getPolisOmsNum(),
					data.get(i).getPolisOmsBeginDt()
				);
			}
			person.setMedicalInsurance(new OptionalMedicalInsurance(med
					, noDataPolis
					)
				);
			
			
			//отчество
			String DataPatronimic = null; 
			// An empty patronymic is sent as a NullableString wrapping null.
			if (data.get(i).getPatronimic() !=null && !data.get(i).getPatronimic().equals("")){
				DataPatronimic = data.get(i).getPatronimic();
			}
			person.setPatronymic(new NullableString(DataPatronimic));
			
			
			//адрес проживания
			ResidenceAddress address = null;	
			if (data.get(i).getRecipientAddress() != null && !data.get(i).getRecipientAddress().equals("")){			
				address = new ResidenceAddress(
					data.get(i).getRecipientAddress()
				);
			}
			String noDataAddress = null;
			if (data.get(i).getConcealmentAddressReson() != null && !data.get(i).getConcealmentAddressReson().equals("")){
			noDataAddress = data.get(i).getConcealmentAddressReson();
			}
			
			person.setResidenceAddress(new OptionalResidenceAddress(address
			, noDataAddress
			));
			
			//фамилия
			person.setSecondName(new NullableString(
					data.get(i).getSurname()
					));
			
			//снилс
			Snils snills = null;	
			String noDataSnils = null;
			
			// A concealment reason takes priority. When one is present no Snils is sent; otherwise
			// a Snils is built from whatever getSnils returns.
			if (data.get(i).getConcealmentSnilsReson() != null && !data.get(i).getConcealmentSnilsReson().equals("")){
			noDataSnils  = data.get(i).getConcealmentSnilsReson();
			}
			else {
				snills = new Snils(
						data.get(i).getSnils()
					);
			}
			person.setSnils(new OptionalSnils(snills, noDataSnils));
			
			
			tikets[i].setPerson(person);
			// The ticket id comes from the doctor signature id and is set only when that id is
			// present.
			if (data.get(i).getDoctorSignatureid() != null)
			tikets[i].setId(new Id(data.get(i).getDoctorSignatureid()));
			
			// The confirm flag applies to the whole request but is overwritten on each row, so the
			// last row decides. With flags 1 then 0 the request is sent with false.
			request.setConfirmFlag(data.get(i).getConfirmFlag() != null && data.get(i).getConfirmFlag().intValue() == 1);
			
			}
			// getSystemInfo
			request.setSystemInfo(
					FileOperationsErsClient.getSystemInfo()
				);
			request.setMedicalOrganization(medicalOrganization);
			request.setTickets(tikets);
			
			
			// Must run before the sender starts, because the success and error handlers read the
			// request and talons from RequestTalonErsContainer.
			initRequestStoreData(data);
			ErsOpenService document = service.getErsServicePort();
			
			PutTicket2AsyncSender sender = new PutTicket2AsyncSender(this, document, request);
			sender.start();
			// The checker started here is stopped in onProcessException.
			startConnectionChecker();
		}
		catch(ServiceException e) {
			onProcessException(e);
		}
	}

	/**
	 * Creates and merges the request row of type "O" and fills the shared container that the
	 * callbacks read.
	 */
	protected void initRequestStoreData(List<JournalJoin> data){
		FcTalonRequests currentRequest = new FcTalonRequests();
		
		currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKET2_OPERATION_TITLE);
		currentRequest.setType("O");
		// ERS and talon numbers are stored on the request row only for a single-talon batch. For
		// larger batches only the list is kept, and getTalon1 is cleared here.
		if (data.size() == 1){
		// getErsNumber must be non-null here.
		currentRequest.setErsNum(data.get(0).getErsNumber().toString());
		currentRequest.setTalonNum(data.get(0).getTalonNum());
		RequestTalonErsContainer.setTalon1(data.get(0));
		} else {
		RequestTalonErsContainer.setTalon1(null);
		}
		// The merged instance replaces the local one, so the container holds what requestDAO
		// returned.
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		// The whole list is always stored. For a one-talon batch that talon is therefore also
		// reachable through getTalon1, and the error handlers update it twice.
		RequestTalonErsContainer.setTalon(data);
		
	} 
	
	@Override
	protected void onSuccess(ResponseInfo _response) {
		showProgress(70);
		if(_response != null){
			DicRequestStatus status = _response.getRequestStatus();
			_response.getRequestId();
			_response.getRequestStatus();
			
			// A new FcTalonRequests is built here instead of reusing the one from
			// initRequestStoreData. After the merge it replaces that one in the container.
			FcTalonRequests currentRequest = new FcTalonRequests();
			currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKET2_OPERATION_TITLE);
			currentRequest.setType("O");
			
			// Integer.valueOf converts the service request id for storage.
			currentRequest.setRequestId(Integer.valueOf(_response.getRequestId()));
			currentRequest.setStatus(status.getValue());
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		
			showProgress(100);
		}
		else { // пустой ответ
			// A null response only prints the no-data message; nothing is stored.
			this.print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}
	
		
	@Override
	protected void onSuccess() {
		showProgress(70);
		
			// Relies on initRequestStoreData having put a request into the container; status "1"
			// marks it as accepted.
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			currentRequest.setStatus("1");
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
			
			this.print(MessageBundle.messersdataupdated);
			showProgress(100);
	}
	
	@Override
	protected void onFailedResponse(ResponseInfo response) {
		// Both branches write an error row keyed by a fresh random UUID file name, so every row
		// gets its own key.
		showProgress(50);
		// In this branch the stored message is the null fault reason, and nothing is shown to the
		// user.
		if(response.getFaultReason() == null){
			
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		    FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		    FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		    id.setFileName(UUID.randomUUID().toString());
	        id.setRowNo(0);
	        id.setErrNo(1);
	        row.setId(id);
	        row.setErrCode("");
			row.setErrMess(
					response.getFaultReason()
			 );
				
			daoErr.merge(row);
		}
		else{
			
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		    FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		    FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		    id.setFileName(UUID.randomUUID().toString());
	        // This branch uses row number 1, stores the fault code and message, and also shows the
	        // message through printErr.
	        id.setRowNo(1);
	        id.setErrNo(1);
	        row.setId(id);
	        row.setErrCode(response.getFaultCode().toString());
			row.setErrMess(
					response.getMessage()
			 );
				
			daoErr.merge(row);
			
			this.printErr(
					response.getMessage()
					
			);
		}
		
	}
		
	@Override
	public void onProcessException(Throwable ex) {
		// Locks and stops the connection checker before reporting.
		lock();
		stopConnectionChecker();
		// A Throwable carried in AxisFault.detail replaces the fault, so a connection error
		// wrapped by Axis reaches the specific catch blocks below.
		if(ex instanceof AxisFault && ((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable) {
			ex = ((AxisFault) ex).detail;
		}
		showProgress(100);
		try {
			ex.printStackTrace();
			// Rethrowing picks the handler by type: ConnectException, NoRouteToHostException,
			// AxisFault, then any other Throwable.
			throw ex;
		} catch(ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch(NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch(AxisFault e) {
			saveAxisFaultError(
					e
			);
			
			// Only the exact text "(404)Not Found", compared case-insensitively, gets the
			// URL-not-found message; any other fault text is shown after the common prefix.
			if(e.getMessage() != null && e.getMessage().equalsIgnoreCase("(404)Not Found"))
				print(MessageBundle.urlnotfounderrormessage);
			else
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		} catch (Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}
	
	/**
	 * Does nothing when the fault string is empty. Otherwise it logs the fault, sets the request
	 * status to "0" with the fault text and moves every talon in the batch to state 60.
	 */
	private void saveAxisFaultError(AxisFault e) {
		if (!e.getFaultString().isEmpty()){
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		    FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		    FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		    id.setFileName(UUID.randomUUID().toString());
	        id.setRowNo(0);
	        id.setErrNo(1);
	        row.setId(id);
	        row.setErrCode("");
			// The fault string is cut with Utils.substr(…, 1, 2000) before storing.
			row.setErrMess(
					Utils.substr(
					e.getFaultString()
					, 1, 2000)
			 );
				
			daoErr.merge(row);
			
			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
			
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if(currentRequest != null){
			currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
			}
			JournalJoin rowT = RequestTalonErsContainer.getTalon1();
			if (rowT != null){
			Integer idErs = rowT.getIdTalon();
			FcErsTalon2DAO daoT = new FcErsTalon2DAO();
			
			// Talons not found by id are skipped here.
			if (daoT.findById(idErs)!=null)
			{
			FcErsTalon2 talon = daoT.findById(idErs);
			talon.setTalonState(60);
			daoT.merge(talon);
			}
			}
			List<JournalJoin> listT = RequestTalonErsContainer.getTalon();
			if (listT != null && listT.size() > 0){
				for (int i=0; i < listT.size();i++)
				{
				Integer idErs = listT.get(i).getIdTalon();
				FcErsTalon2DAO daoT = new FcErsTalon2DAO();
				if (daoT.findById(idErs)!=null){
					FcErsTalon2 talon = daoT.findById(idErs);
				talon.setTalonState(60);
				daoT.merge(talon);
				}
				}
			}
			
		}
	}
	
	
	/**
	 * Always writes the error row, marks the request as failed and moves the batch talons to state
	 * 60. Unlike saveAxisFaultError it does not check findById for null, so every talon id must
	 * resolve.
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
		// The stored text is the localized message followed by up to the Utils.substr(…, 1, 1500)
		// slice of the raw message in parentheses.
		row.setErrMess(ex.getLocalizedMessage()  + " (" 
				+Utils.substr(ex.getMessage()                                                           
				, 1, 1500) + ")");
		daoErr.merge(row);

		
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if(currentRequest != null){
		currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
		currentRequest.setStatus("0");
		currentRequest = erdao.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		}
		JournalJoin rowT = RequestTalonErsContainer.getTalon1();
		if (rowT != null){
		Integer idErs = rowT.getIdTalon();
		FcErsTalon2DAO daoT = new FcErsTalon2DAO();
		
		FcErsTalon2 talon = daoT.findById(idErs);
		talon.setTalonState(60);
		daoT.merge(talon);
		}
		List<JournalJoin> listT = RequestTalonErsContainer.getTalon();
		if (listT != null && listT.size() > 0){
			for (int i=0; i < listT.size();i++)
			{
			Integer idErs = listT.get(i).getIdTalon();
			FcErsTalon2DAO daoT = new FcErsTalon2DAO();
			FcErsTalon2 talon = daoT.findById(idErs);
			talon.setTalonState(60);
			daoT.merge(talon);	
			}
		}
	}
	
	/**
	 * The update is posted with asyncExec because SWT widgets may be changed only on the display
	 * thread.
	 */
	public void printErr(final String text) {
		if (messageContainer1 == null) return;
		getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				messageContainer1.setText(text);
				// Error text is shown in bold 8-point Verdana to set it apart.
				Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
				messageContainer1.setFont(font);
			}
		});
	}
	
}
