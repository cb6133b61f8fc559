/*
 * Sends a batch of extra talons to the ERS gateway and records how the call ended. get() builds a
 * PutTicket1ExtraRequest from journal rows. It stores a pending request row, puts it and the
 * talons into RequestTalonErsContainer, then starts a PutTicket1ExtraAsyncSender and the
 * connection checker. The success, failed-response and exception callbacks read that container
 * back. They update the stored request, write error rows and, on exceptions, set each talon's
 * state to 60. So the container must be filled before the sender starts.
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
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.util.DateUtils;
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
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1Extra;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1ExtraInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.PutTicket1ExtraAsyncSender;

public class PutTicket1ExtraReceiver extends AsyncReceiver {

	/**
	 * Second text field, written only by printErr to show the server's message in bold.
	 */
	private final Text messageContainer1;

	public PutTicket1ExtraReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
	}

	/**
	 * The request is built before anything is stored, so an empty list fails at data.get(0) in
	 * createPutTicketRequest and nothing is saved. A ServiceException while getting the port goes
	 * straight to onProcessException.
	 */
	public void get(String ogrn, String inn, String number, Date contractDate, List<JournalJoin> data) {
		try {
			final ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
			service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());

			final PutTicket1ExtraRequest request = createPutTicketRequest(ogrn, inn, number, contractDate, data);
			initRequestStoreData(data);
			final ErsOpenService document = service.getErsServicePort();
			final PutTicket1ExtraAsyncSender sender = new PutTicket1ExtraAsyncSender(this, document, request);
			sender.start();
			startConnectionChecker();
		} catch (final ServiceException e) {
			onProcessException(e);
		}
	}

	/**
	 * Stores a new request row of type "O" for this call and fills the shared container that the
	 * later callbacks read.
	 */
	protected void initRequestStoreData(final List<JournalJoin> data) {
		FcTalonRequests currentRequest = new FcTalonRequests();
		currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKET1_EXTRA_OPETATION_TITLE);
		currentRequest.setType("O");
		// The ERS and talon numbers, and the single-talon slot, are filled only when exactly one
		// talon is sent. For batches only the list is kept and the slot is cleared.
		if (data.size() == 1) {
			currentRequest.setErsNum(data.get(0).getErsNumber().toString());
			currentRequest.setTalonNum(data.get(0).getTalonNum());
			RequestTalonErsContainer.setTalon1(data.get(0));
		} else {
			RequestTalonErsContainer.setTalon1(null);
		}
		// The instance returned by merge is the one kept, so the no-argument onSuccess and the
		// error handlers update this same persisted row.
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		RequestTalonErsContainer.setTalon(data);
	}
	
	/**
	 * The confirm flag is read from the first row only and applies to every ticket in the batch.
	 */
	private PutTicket1ExtraRequest createPutTicketRequest(String ogrn, String inn, String number, Date contractDate, List<JournalJoin> data) {
		final PutTicket1ExtraRequest request = new PutTicket1ExtraRequest();
		final MedicalOrganizationShort medicalOrganization = createMedicalOrganizationShort(ogrn, inn, number, contractDate);
		final Ticket1Extra[] ticketsExtra = createTickets(data);
		
		request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
		request.setMedicalOrganization(medicalOrganization);
		request.setTickets(ticketsExtra);
		// Example: a flag of null gives false, 1 gives true, and 0 or 2 gives false.
		request.setConfirmFlag((data.get(0).getConfirmFlag()==null) ? false : (data.get(0).getConfirmFlag()==1) ? true : false);
		return request;
	}
	
	/**
	 * KPP is set only when the preference holds a non-empty value; otherwise the field stays
	 * unset.
	 */
	private MedicalOrganizationShort createMedicalOrganizationShort(String ogrn, String inn, String number, Date contractDate) {
		final MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
		medicalOrganization.setInn(inn);
		medicalOrganization.setOgrn(ogrn);
		medicalOrganization.setContractDate(contractDate);
		medicalOrganization.setContractNumber(number);

		if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) {
			medicalOrganization.setKpp(Prefs.getLpuKPPMO());
		}
		return medicalOrganization;

	}

	/**
	 * Builds one Ticket1Extra per journal row, keeping list order. Each ticket pairs the person
	 * data with the ERS number and creation date.
	 */
	private Ticket1Extra[] createTickets(List<JournalJoin> data) {
		final List<Ticket1Extra> ticketsList = new ArrayList<Ticket1Extra>();

		for (JournalJoin item : data) {
			final Ticket1Extra ticketExtra = new Ticket1Extra();
			final FullPersonInfo person = createFullPersonInfo(item);

			// The creation time is cut to midnight before formatting with DATE_FORMAT1, so only
			// the calendar day is sent.
			Date formattedDate = DateUtils.transformDateInDateWithZeroHoursMinutesSeconds(item.getCreateDt());
			Ticket1ExtraInfo info = new Ticket1ExtraInfo(item.getErsNumber(), ProjectDefaults.DATE_FORMAT1.format(formattedDate));
			ticketExtra.setPerson(person);
			ticketExtra.setTicket1ExtraInfo(info);
			// A signature Id is attached only when the row has one.
			if (item.getDoctorSignatureid() != null) {
				ticketExtra.setId(new Id(item.getDoctorSignatureid()));
			}
			ticketsList.add(ticketExtra);
		}
		return ticketsList.stream().toArray(Ticket1Extra[]::new);
	}

	/**
	 * Most optional blocks pair a value with a concealment reason. An empty string counts as
	 * absent, so each side is either real text or null.
	 */
	private FullPersonInfo createFullPersonInfo(JournalJoin data) {
		final FullPersonInfo person = new FullPersonInfo();

		DictDocUlTypeLOV dict = new DictDocUlTypeLOV(); 
		// Loads the document type list so getValueByName can turn the stored type name into its
		// numeric code.
		dict.getLov();
		
		String date = ProjectDefaults.DATE_FORMAT2.format(data.getBirthday());
		person.setBirthDate(date);
		person.setFirstName(data.getName());
		String noDataDoc = null;
		if (data.getConcealmentdocUlReson() != null && !data.getConcealmentdocUlReson().equals("")) {
			noDataDoc = data.getConcealmentdocUlReson();
		}
		IdentifyingDocument doc = null;
		if (data.getIddictdocultype() != null && !data.getIddictdocultype().equals("")) {
			// The identifying document is built only when a type name is present. Its number,
			// series and issuer are wrapped even if they are null.
			doc = new IdentifyingDocument(
					new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName(data.getIddictdocultype())).intValue()), 
					new NullableString(data.getDocNumUl()),
					new NullableString(data.getDocSerUl()), 
					data.getDocDtUl(),
					new NullableString(data.getDocOrganUl()));
		}
		// Both parts may be null here, for example when neither a document type nor a concealment
		// reason is stored.
		person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, noDataDoc));
		String noDataPolis = null;
		if (data.getConcealmentPolisReson() != null && !data.getConcealmentPolisReson().equals("")) {
			noDataPolis = data.getConcealmentPolisReson();
		}
		MedicalInsurance med = null;
		if (data.getPolisOmsNum() != null && !data.getPolisOmsNum().equals("")) {
			// The policy object is built only when a policy number exists, together with its begin
			// date.
			med = new MedicalInsurance(data.getPolisOmsNum(), data.getPolisOmsBeginDt());
		}
		person.setMedicalInsurance(new OptionalMedicalInsurance(med, noDataPolis));
		String DataPatronimic = null;
		if (data.getPatronimic() != null && !data.getPatronimic().equals("")) {
			DataPatronimic = data.getPatronimic();
		}
		person.setPatronymic(new NullableString(DataPatronimic));
		
		ResidenceAddress address = null;
		if (data.getRecipientAddress() != null && !data.getRecipientAddress().equals("")) {
			address = new ResidenceAddress(data.getRecipientAddress());
		}
		String noDataAddress = null;
		if (data.getConcealmentAddressReson() != null && !data.getConcealmentAddressReson().equals("")) {
			noDataAddress = data.getConcealmentAddressReson();
		}
		person.setResidenceAddress(new OptionalResidenceAddress(address, noDataAddress));
		// The surname goes into the SecondName field, wrapped without the empty-string check used
		// for the patronymic.
		person.setSecondName(new NullableString(data.getSurname()));
		Snils snills = null;
		String noDataSnils = null;
		// A concealment reason takes precedence. Unlike the other blocks, a Snils object is
		// created whenever no reason is given, whatever the SNILS value is.
		if (data.getConcealmentSnilsReson() != null && !data.getConcealmentSnilsReson().equals("")) {
			noDataSnils = data.getConcealmentSnilsReson();
		} else {
			snills = new Snils(data.getSnils());
		}
		person.setSnils(new OptionalSnils(snills, noDataSnils));
		return person;
	}

	@Override
	protected void onSuccess(final ResponseInfo response) {
		showProgress(70);
		if (response != null) {
			DicRequestStatus status = response.getRequestStatus();
			response.getRequestId();
			response.getRequestStatus();

			FcTalonRequests currentRequest = new FcTalonRequests();
			currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKET1_OPERATION_TITLE);
			currentRequest.setType("O");
			// The request id must be numeric text, or Integer.valueOf throws.
			currentRequest.setRequestId(Integer.valueOf(response.getRequestId()));
			currentRequest.setStatus(status.getValue());
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);

			showProgress(100);
		} else {
			// A null response only prints the no-data message; no row is stored.
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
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

	@Override
	protected void onFailedResponse(final ResponseInfo response) {
		showProgress(50);
		if (response.getFaultReason() == null) {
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
		// Both branches end by printing the processing result after the common error prefix.
		print(MessageBundle.fssservicecommonerrorprefix + response.getProcessingResult().toString());
	}

	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// Example: an AxisFault whose detail is a ConnectException is replaced by that detail, so
		// the connection-refused message is printed instead of the fault text.
		Throwable toThrow = (ex instanceof AxisFault && ((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable)
				? ((AxisFault) ex).detail
				: ex;
		showProgress(100);

		try {
			toThrow.printStackTrace();
			// The throw serves only to dispatch on type. Each catch clause handles it here, so it
			// never leaves the method.
			throw toThrow;
		} catch (final ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (final NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (final AxisFault e) {
			saveAxisFaultError(e);

			// Only the exact text "(404)Not Found", ignoring case, is reported as a missing URL;
			// other faults print their own message.
			if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			}
		} catch (final Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}

	/**
	 * Does nothing when the fault string is empty. Otherwise it saves the fault string, cut
	 * through Utils.substr with 1 and 2000, as an error row. It marks the current request with
	 * status "0" and the error message, and sets every known talon to state 60.
	 */
	private void saveAxisFaultError(AxisFault e) {
		if (!e.getFaultString().isEmpty()) {
			final FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			final FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(), 1, 2000));
			daoErr.merge(row);
			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if (currentRequest != null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);
			}
			// With a single talon the same row is also in the list below, so it is set to 60 twice
			// with the same result.
			JournalJoin rowT = RequestTalonErsContainer.getTalon1();
			if (rowT != null) {
				final FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
				FcErsTalon1Extra talonExtra = dao.findByTalonId(rowT.getIdTalon());
				if (talonExtra != null) {
					talonExtra.setIdTalonState(60);
					dao.update(talonExtra);
				}
			}
			// Each listed talon is looked up by its talon id; ids without an extra-talon record
			// are skipped.
			List<JournalJoin> listT = RequestTalonErsContainer.getTalon();
			if (listT != null && listT.size() > 0) {
				for (int i = 0; i < listT.size(); i++) {
					final FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
					FcErsTalon1Extra talonExtra = dao.findByTalonId(listT.get(i).getIdTalon());
					if (talonExtra != null) {
						talonExtra.setIdTalonState(60);
						dao.update(talonExtra);
					}
				}
			}
		}
	}

	/**
	 * Same bookkeeping as saveAxisFaultError but unconditional. The error text joins the localized
	 * message with the plain message cut through Utils.substr with 1 and 1500.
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
		String errMess = ex.getLocalizedMessage();
		row.setErrMess(errMess + " (" + Utils.substr(ex.getMessage(), 1, 1500) + ")");
		daoErr.merge(row);
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
		JournalJoin rowT = RequestTalonErsContainer.getTalon1();
		if (rowT != null) {
			final FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
			FcErsTalon1Extra talonExtra = dao.findByTalonId(rowT.getIdTalon());
			if (talonExtra != null) {
				talonExtra.setIdTalonState(60);
				dao.update(talonExtra);
			}
		}
		List<JournalJoin> listT = RequestTalonErsContainer.getTalon();
		if (listT != null && listT.size() > 0) {
			for (int i = 0; i < listT.size(); i++) {
				final FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
				FcErsTalon1Extra talonExtra = dao.findByTalonId(listT.get(i).getIdTalon());
				if (talonExtra != null) {
					talonExtra.setIdTalonState(60);
					dao.update(talonExtra);
				}
			}
		}
	}
	
	/**
	 * Does nothing without the second field. Otherwise the text and bold Verdana font are applied
	 * through asyncExec, so the widget is changed on the SWT UI thread whatever thread calls this.
	 */
	private void printErr(final String text) {
		if (messageContainer1 != null) {
				getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer1.setText(text);
				    final Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
				    messageContainer1.setFont(font);
				}
			});
		}
	}

	
}
