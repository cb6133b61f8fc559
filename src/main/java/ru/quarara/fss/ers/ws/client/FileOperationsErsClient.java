/*
 * Builds SOAP requests for the ERS web service and starts calls to it on behalf of the medical
 * organization configured in Prefs. Each public request method shows a "service call" message in
 * an optional SWT Text, then passes its arguments to a per-operation receiver object whose get
 * method carries out the call. The create* builders turn journal rows (JournalJoin,
 * FcErsCheckJournal) into Axis request objects, using DAO lookups for the active contract,
 * newborns, children, registries and service-type prices. Every built request carries the same
 * SystemInfo instance, which is created lazily once and then cached in a static field. check()
 * makes one direct call to the endpoint to test whether it can be reached.
 */
package ru.quarara.fss.ers.ws.client;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.List;
import java.util.Objects;

import org.apache.axis.types.Id;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.DictServiceTypeDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.DictServiceType;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictConsealmentReasonLOV;
import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.lov.ers.DictMonthsLOV;
import ru.quarara.fss.common.lov.ers.DictYearsLOV;
import ru.quarara.fss.common.util.DateUtils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsServiceBindingStub;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsRequestTypes;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicGender;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicNoDataReason;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillInfoAccPeriod;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ChildInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.FullPersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.IdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganization;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.NewbornInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalIdentifyingDocument;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalMedicalInsurance;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalResidenceAddress;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalSnils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ShortPersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.SystemInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1Extra;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1ExtraInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1Info;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket2;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket2Info;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket3;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket3Info;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketToPay;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketsRegistryInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.CreateErsReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.DeleteTicketReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.DisableErsReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.DisableTicketsPayReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.GetErsReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.GetPayStatusReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.GetResultReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.GetTicketReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.GetTicketStatusReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicket1ExtraReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicket1Receiver;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicket2Receiver;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicket3Receiver;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicketsPayReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.PutVisitInfoReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.RegisterChildReceiver;
import ru.quarara.fss.ers.ws.client.async.receiver.RegisterObstetricStatusReceiver;

/**
 * Has only static members; its one piece of mutable state is the cached systemInfo field, shared
 * by every request the builders produce.
 */
public class FileOperationsErsClient {

	public static final int STATUS_OK = 1;
	
	//Тестирование доступа к сервису ERS
	public static void check() throws Exception {
		ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
		service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
		ErsOpenService document = service.getErsServicePort();
		// The cast to the Axis binding stub is needed because setTimeout is on the stub, not on
		// the ErsOpenService interface.
		ErsServiceBindingStub stub = (ErsServiceBindingStub) document;
		// The preference holds seconds and the stub takes milliseconds, so a stored "30" becomes
		// 30 * 1000 = 30000. A non-numeric preference makes Integer.valueOf throw
		// NumberFormatException before any call is made.
		stub.setTimeout((Integer.valueOf(Prefs.getWsTimeout())) * 1000);
			GetResultByIdRequest request = new GetResultByIdRequest();
		request.setRequestType(DicErsRequestTypes.value1);
		request.setRequestId("");
		// The return value is ignored on purpose. Returning normally counts as success.
		document.getResultById(request);
	}

  /**
   * Service operation names, one per request method below, for code that needs to identify an
   * operation by its string name.
   */
  public static final String GET_ERS_OPERATION = "getErsData";
  public static final String CREATE_ERS_OPERATION = "createErsData";
  public static final String PUT_TICKET1_OPERATION = "putTicket1";
  public static final String PUT_TICKET1_EXTRA_OPETATION = "putTicket1Extra";
  public static final String PUT_TICKET2_OPERATION = "putTicket2";
  public static final String PUT_TICKET3_OPERATION = "putTicket3";
  public static final String PUT_TICKETS_PAY_OPERATION = "putTicketsPay";
  public static final String GET_RESULT_BY_ID_OPERATION = "getResultById";
  public static final String GET_TICKETC_PAY_STATUA_OPERATION = "getTicketsPayStatus";
  public static final String CANCEL_ERS_OPERATION = "disableErs";
  public static final String REGISTER_CHILD_OPERATION = "registerChildErs";
  public static final String GET_TICKET_OPERATION = "getTickets";
  public static final String PUT_VISIT_INFO_OPERATION = "registerObstetricStatus";
  public static final String PUT_CONSULTATION_INFO_OPERATION = "putVisitInfo";
  public static final String CANCEL_CHECK_OPERATION = "disableTicketsPay";
  public static final String GET_TICKET_STATUS_OPERATION = "getTicketStatus";
  public static final String DELETE_TICKET_OPERATION = "disableTicket";
  
  /**
   * Display titles for the operations above, read from MessageBundle when the class is
   * initialised.
   */
  public static final String GET_ERS_OPERATION_TITLE = MessageBundle.geterstitle;
  public static final String CREATE_ERS_OPERATION_TITLE = MessageBundle.createerstitle;
  public static final String PUT_TICKET1_OPERATION_TITLE = MessageBundle.putticket1title;
  public static final String PUT_TICKET1_EXTRA_OPETATION_TITLE = MessageBundle.putTicket1ExtraTitle;
  public static final String PUT_TICKET2_OPERATION_TITLE = MessageBundle.putticket2title;
  public static final String PUT_TICKET3_OPERATION_TITLE = MessageBundle.putticket3title;
  public static final String PUT_TICKETS_PAY_OPERATION_TITLE = MessageBundle.putticketspaytitle;
  public static final String GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE = MessageBundle.getresultbyid;
  public static final String GET_TICKETC_PAY_STATUA_OPERATION_OPERATION_TITLE = MessageBundle.getticketspaystatus;
  public static final String CANCEL_ERS_OPERATION_TITLE = MessageBundle.cancelrstitle;
  public static final String REGISTER_CHILD_OPERATION_TITLE = MessageBundle.sendrschildoperation;
  public static final String GET_TICKET_OPERATION_TITLE = MessageBundle.gettalonstitle;
  public static final String PUT_VISIT_INFO_OPERATION_TITLE = MessageBundle.putvisitersinfotitle;
  public static final String PUT_CONSULTATION_INFO_OPERATION_TITLE = MessageBundle.putconsersinfotitle;
  public static final String CANCEL_CHECK_OPERATION_TITLE = MessageBundle.cancellntitleinstructuion;
  public static final String GET_TICKET_STATUS_OPERATION_TITLE = MessageBundle.cancellationsuccessmessage;
  public static final String DELETE_TICKET_OPERATION_TITLE = MessageBundle.deleteTicket;

	
	public static final String IN = "I";
	public static final String OUT = "O";


	/**
	 * Every request method below follows the same pattern. If a result Text is given, it is made
	 * visible and shows the service-call message first. A new receiver is then built with the UI
	 * controls and receives the arguments through get. Receivers are created fresh on each call
	 * and are not kept by this class.
	 */
	public static void deleteTicketRequest(ProgressBar progressBar, Text result, String ogrn, String inn, String number, Date contractDate, JournalJoin ticket){
		// result may be null. In that case no message is shown, but the receiver is still created
		// and called with the null control.
		if (result != null) {
			result.setVisible(true);
			result.setText(MessageBundle.messfssersservicecall);
		}
		DeleteTicketReceiver receiver = new DeleteTicketReceiver(progressBar, result, ticket);
		receiver.get(ogrn, inn, number, contractDate, ticket);
	}
	
  /**
   * Also passes the container and scrolled composite to the receiver, so the receiver has places
   * to lay out what it fetches.
   */
  public static void getErsRequest(ProgressBar progressBar, Text result, Composite container, ScrolledComposite sc, String ogrn, String inn, String number, Date contractDate, FcErsDataHistory data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	}
  	GetErsReceiver receiver = new GetErsReceiver(progressBar, result, container, sc);
  	receiver.get(ogrn, inn, number, contractDate, data);
  }

  /**
   * Passes the obstetric status and abortion date along with the certificate history row to the
   * registering receiver.
   */
  public static void putVisitInfoRequest(ProgressBar progressBar, Text result, String ogrn, String inn, String number, Date contractDate, String obstetricStatus, Date abortionDate, FcErsDataHistory data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	}
  	RegisterObstetricStatusReceiver receiver = new RegisterObstetricStatusReceiver(progressBar, result);
  	receiver.get(ogrn, inn, number, contractDate, obstetricStatus, abortionDate, data);
  }

  /**
   * isCancel is passed through unchanged with the visit row, letting the same receiver handle both
   * submitting and cancelling visit information.
   */
  public static void putConsultationInfoRequest(ProgressBar progressBar, Text result, String ogrn, String inn, String number, Date contractDate, FcErsDataHistory data, FcErsVisitInfo info, Integer isCancel) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	}
  	PutVisitInfoReceiver receiver = new PutVisitInfoReceiver(progressBar, result);
  	receiver.get(ogrn, inn, number, contractDate, data, info, isCancel);
  }

  /**
   * contructType is passed through untouched to the receiver along with the organization
   * identifiers and contract.
   */
  public static void createErsRequest(ProgressBar progressBar, Text result, String lpuOgrn, String lpuInn, Integer contructType, String number, Date contractDate, FcErsDataHistory data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	}
  	CreateErsReceiver receiver = new CreateErsReceiver(progressBar, result);
  	receiver.get(lpuOgrn, lpuInn, contructType, number, contractDate, data);
  }
  
  /**
   * result1 is cleared only inside the result != null check. A caller that passes a non-null
   * result must therefore also pass a non-null result1, or setText throws NullPointerException.
   */
  public static void putTicket1Request(ProgressBar progressBar, Text result, Text result1, String lpuOgrn, String lpuInn, String number, Date contractDate, List<JournalJoin> data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  		result1.setText("  ");
  	}
  	PutTicket1Receiver receiver = new PutTicket1Receiver(progressBar, result, result1);
  	receiver.get(lpuOgrn, lpuInn, number, contractDate, data);
  }

	/**
	 * Same flow as putTicket1Request, but uses the extra-ticket receiver. The request itself is
	 * built elsewhere, for example by createTicket1Extra.
	 */
	public static void putTicket1ExtraRequest(ProgressBar progressBar, Text result, Text result1, String lpuOgrn, String lpuInn, String number, Date contractDate, List<JournalJoin> data) {
		if (result != null) {
			result.setVisible(true);
			result.setText(MessageBundle.messfssersservicecall);
			result1.setText("  ");
		}
		PutTicket1ExtraReceiver receiver = new PutTicket1ExtraReceiver(progressBar, result, result1);
		receiver.get(lpuOgrn, lpuInn, number, contractDate, data);
	}
  
  /**
   * Same preconditions on result and result1 as putTicket1Request.
   */
  public static void putTicket2Request(ProgressBar progressBar, Text result, Text result1, String lpuOgrn, String lpuInn, String number, Date contractDate, List<JournalJoin> data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	  result1.setText("  ");
  	}
  	PutTicket2Receiver receiver = new PutTicket2Receiver(progressBar, result, result1);
  	receiver.get(lpuOgrn, lpuInn, number, contractDate, data);
  }

  /**
   * Same preconditions on result and result1 as putTicket1Request.
   */
  public static void putTicket3Request(ProgressBar progressBar, Text result, Text result1, String lpuOgrn, String lpuInn, String number, Date contractDate, List<JournalJoin> data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	  result1.setText("  ");
  	}
  	PutTicket3Receiver receiver = new PutTicket3Receiver(progressBar, result, result1);
  	receiver.get(lpuOgrn, lpuInn, number, contractDate, data);
  }

  /**
   * Sends a bill (check journal row) instead of a ticket list. createBill builds the matching
   * request body from such a row.
   */
  public static void putTicketsPay(ProgressBar progressBar, Text result, Text result1, String lpuOgrn, String lpuInn, String number, Date contractDate, FcErsCheckJournal data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	  result1.setText("  ");
  	}
  	PutTicketsPayReceiver receiver = new PutTicketsPayReceiver(progressBar, result, result1);
  	receiver.get(lpuOgrn, lpuInn, number, contractDate, data);
  }
  
  /**
   * Only id, type and the four row objects reach the receiver. The inn, ogrn, number and
   * contractDate parameters are accepted but not passed on. Any of the row arguments may be null,
   * depending on which kind of earlier request is being resolved.
   */
  public static void getResultById(ProgressBar progressBar, Text result, Text result1, String inn, String ogrn, String number, Date contractDate, String id, String type, JournalJoin dataT, FcErsCheckJournal dataC, FcErsDataHistory certData, FcErsVisitInfo rowVisit) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	  result1.setText("  ");
  	}
  	GetResultReceiver receiver = new GetResultReceiver(progressBar, result, result1);
  	receiver.get(id, type, dataT, dataC, certData, rowVisit);
  }
  
  /**
   * Needs no contract number or date: only the organization identifiers and the check journal row
   * are passed on.
   */
  public static void getTicketsPayStatus(ProgressBar progressBar, Text result, Text result1, String lpuOgrn, String lpuInn, FcErsCheckJournal data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	  result1.setText("  ");
  	}
  	GetPayStatusReceiver receiver = new GetPayStatusReceiver(progressBar, result, result1);
  	receiver.get(lpuOgrn, lpuInn, data);
  }

  /**
   * Checks the status of a single ticket row against the given organization and contract.
   */
  public static void getTicketStatus(ProgressBar progressBar, Text result, Text result1, String lpuOgrn, String lpuInn, String number, Date contractDate, JournalJoin data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	  result1.setText("  ");
  	}
  	GetTicketStatusReceiver receiver = new GetTicketStatusReceiver(progressBar, result, result1);
  	receiver.get(lpuOgrn, lpuInn, number, contractDate, data);
  }
  
  /**
   * The numeric reason code and free-text comment are passed unchanged to the disabling receiver.
   */
  public static void cancelErs(ProgressBar progressBar, Text result, String ogrn, String inn, String number, Date contractDate, FcErsDataHistory data, Integer reasonCode, String reasonComment) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	}
  	DisableErsReceiver receiver = new DisableErsReceiver(progressBar, result);
  	receiver.get(ogrn, inn, number, contractDate, data, reasonCode, reasonComment);
  }

  /**
   * Cancels a previously sent bill identified by the check journal row.
   */
  public static void cancelCheck(ProgressBar progressBar, Text result, String ogrn, String inn, String number, Date contractDate, FcErsCheckJournal data) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	}
  	DisableTicketsPayReceiver receiver = new DisableTicketsPayReceiver(progressBar, result);
  	receiver.get(ogrn, inn, number, contractDate, data);
  }

  /**
   * Passes the certificate history row, the children to register and the current recipient. The
   * list is handed over as is, without being checked for emptiness.
   */
  public static void registerChildErs(ProgressBar progressBar, Text result, String ogrn, String inn, String number, Date contractDate, FcErsDataHistory data, List<FcErsChildren> child, FcRecipient currentRecipient) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	}
  	RegisterChildReceiver receiver = new RegisterChildReceiver(progressBar, result);
  	receiver.get(ogrn, inn, number, contractDate, data, child, currentRecipient);
  }

  /**
   * talonState and the begin and end dates act as filters for the receiver's ticket query and are
   * passed through without checks.
   */
  public static void getTickets(ProgressBar progressBar, Text result, String ogrn, String inn, String number, Date contractDate, Integer talonState, Date beginDate, Date endDate) {
  	if (result != null) {
  		result.setVisible(true);
  		result.setText(MessageBundle.messfssersservicecall);
  	}
  	GetTicketReceiver receiver = new GetTicketReceiver(progressBar, result);
  	receiver.get(ogrn, inn, number, contractDate, talonState, beginDate, endDate);
  }

	/**
	 * Builds the person block from a certificate history row or, if that row is null, from a visit
	 * row. data wins whenever it is non-null, and dataVisit is then ignored. If both are null, an
	 * empty PersonInfo is returned with neither full nor short info set.
	 */
	public static PersonInfo getPersonInfo(FcErsDataHistory data, FcErsVisitInfo dataVisit) {
		PersonInfo person = new PersonInfo();
		if (data != null) {
			// A null or empty concealment reason means the person's details are sent in full. Any
			// other value switches to the short form, which carries only name, surname, birth date
			// and the coded reason.
			if (data.getIdDictConsealmentReason() == null
					|| data.getIdDictConsealmentReason().equals("")) {
				FullPersonInfo fullInfo = new FullPersonInfo();
				DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
				// The document-type dictionary is loaded before getValueByName turns the stored
				// document type name into its code.
				dict.getLov();
				String date = ProjectDefaults.DATE_FORMAT2
						.format(data.getBirthday());
				fullInfo.setBirthDate(date);
				fullInfo.setFirstName(data.getName());
				String noDataDoc = null;
				if (data.getConcealmentDocUlReason() != null
						&& !data.getConcealmentDocUlReason().equals("")) {
					noDataDoc = data.getConcealmentDocUlReason();
				}
				IdentifyingDocument doc = null;
				if (data.getIdDictDocUlType() != null
						&& !data.getIdDictDocUlType().equals("")) {
					// The code returned by the dictionary is parsed with Integer.valueOf. A name
					// the dictionary cannot map to a numeric string makes this throw.
					doc = new IdentifyingDocument(
							new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName( data
									.getIdDictDocUlType()))),
							new NullableString(data.getDocNumUl()),
							new NullableString(data.getDocSerUl()),
							data.getDocDtUl(), new NullableString(data
									.getDocOrganUl()));
				}
				// Each Optional* wrapper pairs a value with a no-data reason. Here both, one or
				// neither may be set, because the document and its concealment reason are checked
				// separately.
				fullInfo.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, noDataDoc));
				String noDataPolis = null;
				if (data.getConcealmentPolisReason() != null
						&& !data.getConcealmentPolisReason().equals("")) {
					noDataPolis = data.getConcealmentPolisReason();
				}
				MedicalInsurance med = null;
				if (data.getPolisOmsNum() != null
						&& !data.getPolisOmsNum().equals("")) {
					med = new MedicalInsurance(
							data.getPolisOmsNum(),
							data.getPolisOmsBeginDt());
				}
				fullInfo.setMedicalInsurance(new OptionalMedicalInsurance(med,
						noDataPolis));
				// An empty patronymic is turned into null before wrapping, so an empty string
				// never reaches NullableString.
				String DataPatronimic = null;
				if (data.getPatronimic() != null
						&& !data.getPatronimic().equals("")) {
					DataPatronimic = data.getPatronimic();
				}
				fullInfo.setPatronymic(new NullableString(DataPatronimic));
				String noDataAddress = null;
				if (data.getConcealmentAddressReason() != null
						&& !data.getConcealmentAddressReason().equals("")) {
					noDataAddress = data.getConcealmentAddressReason();
				}
				ResidenceAddress address = null;
				if (data.getRecipientAddress() != null
						&& !data.getRecipientAddress().equals("")) {
					address = new ResidenceAddress(data.getRecipientAddress());
				}
				fullInfo.setResidenceAddress(new OptionalResidenceAddress(
						address, noDataAddress));
				fullInfo.setSecondName(new NullableString(data.getSurname()));
				String noDataSnils = null;
				Snils snills = null;
				// A SNILS concealment reason takes priority: when it is present, the SNILS value
				// is not sent even if stored. A Snils object is created only for a non-empty
				// value, so with no reason and no SNILS both sides of OptionalSnils are null.
				if (data.getConcealmentSnilsReason() != null
						&& !data.getConcealmentSnilsReason().equals("")) {
					noDataSnils = data.getConcealmentSnilsReason();
				} else if (data.getSnils() != null
						&& !data.getSnils().equals("")) {
					snills = new Snils(data.getSnils());
				}
				fullInfo.setSnils(new OptionalSnils(snills, noDataSnils));
				person.setFullInfo(fullInfo);
			} else {
				// Short form: the concealment reason name is turned into its numeric code through
				// DictConsealmentReasonLOV, loaded just before the lookup.
				ShortPersonInfo shortInfo = new ShortPersonInfo();
				DictConsealmentReasonLOV dictRes = new DictConsealmentReasonLOV();
				String date = ProjectDefaults.DATE_FORMAT2.format(data
						.getBirthday());
				dictRes.getLov();
				shortInfo.setBirthDate(date);
				shortInfo.setFirstName(data.getName());
				shortInfo.setSecondName(new NullableString(data.getSurname()));
				shortInfo.setNoDataReason(new DicNoDataReason(Integer.valueOf(dictRes
						.getValueByName(data.getIdDictConsealmentReason()))));
				person.setShortInfo(shortInfo);
			}
		} else if (dataVisit != null) {

			// Same mapping as the data branch, but using the visit row's getters, whose names
			// differ slightly (for example getConcealmentdocUlReson and getIdDictdocUlType).
			if (dataVisit.getIdDictConsealmentReason() == null
					|| dataVisit.getIdDictConsealmentReason().equals("")) {
				FullPersonInfo fullInfo = new FullPersonInfo();
				DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
				dict.getLov();
				String date = ProjectDefaults.DATE_FORMAT2.format(dataVisit
						.getBirthday());
				fullInfo.setBirthDate(date);
				fullInfo.setFirstName(dataVisit.getName());
				String noDataDoc = null;
				if (dataVisit.getConcealmentdocUlReson() != null
						&& !dataVisit.getConcealmentdocUlReson().equals("")) {
					noDataDoc = dataVisit.getConcealmentdocUlReson();
				}
				IdentifyingDocument doc = null;
				if (dataVisit.getIdDictdocUlType() != null
						&& !dataVisit.getIdDictdocUlType().equals("")) {
					doc = new IdentifyingDocument(
							new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName( dataVisit
									.getIdDictdocUlType()))),
							new NullableString(dataVisit.getDocNumUl()),
							new NullableString(dataVisit.getDocSerUl()),
							dataVisit.getDocDtUl(), new NullableString(dataVisit
									.getDocOrganUl()));
				}
				fullInfo.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, noDataDoc));
				String noDataPolis = null;
				if (dataVisit.getConcealmentPolisReson() != null
						&& !dataVisit.getConcealmentPolisReson().equals("")) {
					noDataPolis = dataVisit.getConcealmentPolisReson();
				}
				MedicalInsurance med = null;
				if (dataVisit.getPolisOmsNum() != null
						&& !dataVisit.getPolisOmsNum().equals("")) {
					med = new MedicalInsurance(
							dataVisit.getPolisOmsNum(),
							dataVisit.getPolisOmsBeginDt());
				}
				fullInfo.setMedicalInsurance(new OptionalMedicalInsurance(med,
						noDataPolis));
				String DataPatronimic = null;
				if (dataVisit.getPatronimic() != null
						&& !dataVisit.getPatronimic().equals("")) {
					DataPatronimic = dataVisit.getPatronimic();
				}
				fullInfo.setPatronymic(new NullableString(DataPatronimic));
				String noDataAddress = null;
				if (dataVisit.getConcealmentAddressReson() != null
						&& !dataVisit.getConcealmentAddressReson().equals("")) {
					noDataAddress = dataVisit.getConcealmentAddressReson();
				}
				ResidenceAddress address = null;
				if (dataVisit.getRecipientAddress() != null
						&& !dataVisit.getRecipientAddress().equals("")) {
					address = new ResidenceAddress(dataVisit.getRecipientAddress());
				}
				fullInfo.setResidenceAddress(new OptionalResidenceAddress(
						address, noDataAddress));
				fullInfo.setSecondName(new NullableString(dataVisit.getSurname()));
				String noDataSnils = null;
				Snils snills = null;
				// Same precedence as the data branch: the concealment reason first, then a
				// non-empty SNILS, otherwise neither.
				if (dataVisit.getConcealmentSnilsReson() != null
						&& !dataVisit.getConcealmentSnilsReson().equals("")) {
					noDataSnils = dataVisit.getConcealmentSnilsReson();
				} else if (dataVisit.getSnils() != null
						&& !dataVisit.getSnils().equals("")) {
					snills = new Snils(dataVisit.getSnils());
				}
				fullInfo.setSnils(new OptionalSnils(snills, noDataSnils));
				person.setFullInfo(fullInfo);
			} else {
				ShortPersonInfo shortInfo = new ShortPersonInfo();
				DictConsealmentReasonLOV dictRes = new DictConsealmentReasonLOV();
				String date = ProjectDefaults.DATE_FORMAT2.format(dataVisit
						.getBirthday());
				dictRes.getLov();
				shortInfo.setBirthDate(date);
				shortInfo.setFirstName(dataVisit.getName());
				shortInfo.setSecondName(new NullableString(dataVisit.getSurname()));
				shortInfo.setNoDataReason(new DicNoDataReason(Integer.valueOf(dictRes
						.getValueByName(dataVisit.getIdDictConsealmentReason()))));
				person.setShortInfo(shortInfo);
			}
		}
		
		// Exactly one of fullInfo or shortInfo is set when a source row was given.
		return person;
	}


	/**
	 * Builds a putTicket1 request with one Ticket1 per journal row, in list order. Organization
	 * identifiers come from Prefs and the contract from FcErsContractDAO. Every ticket gets a full
	 * person block, never a short one.
	 */
	public static PutTicket1Request createTickets1(List<JournalJoin> data) {
		
	    FcErsContractDAO dao = new FcErsContractDAO();
		String number = "";
		Date contractDate = null; 
			// The contract is used only when findByState(1) returns exactly one row. With zero or
			// several matches, the number stays "" and the date stays null, and both are still set
			// on the organization.
			if (dao.findByState(1) != null && dao.findByState(Integer.valueOf(1)).size() == 1) {
				FcErsContract contract = dao.findByState(1).get(0);
				number = contract.getNumContract();
				contractDate = contract.getDtContract();

			}

		PutTicket1Request request = new PutTicket1Request();

		MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
		// The array is sized to the input list, so an empty list gives a request with zero
		// tickets.
		Ticket1[] tikets = new Ticket1[data.size()];

	  medicalOrganization.setInn(Prefs.getLpuINN());
		medicalOrganization.setOgrn(Prefs.getLpuOGRN());
		medicalOrganization.setContractDate(contractDate);
		medicalOrganization.setContractNumber(number);
		// KPP is set only when the preference is non-empty. Otherwise the field is left unset
		// instead of being sent empty.
		if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals(""))
			medicalOrganization.setKpp(Prefs.getLpuKPPMO());
		
		for (int i = 0; i < data.size(); i++) {

			tikets[i] = new Ticket1();
			Ticket1Info tick1Info = new Ticket1Info();

			FullPersonInfo person = new FullPersonInfo();
			String dateCreate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getCreateDt());
			tick1Info.setCreateDate(dateCreate);

			// registerMODate is set only when a registration date exists. Without one, the field
			// is left unset.
			if (data.get(i).getRegistrDt() != null) {
				String registerMODate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getRegistrDt());
			tick1Info.setregisterMODate(registerMODate);
			}
			tick1Info.setErsNumber(data.get(i).getErsNumber());

			tick1Info.setExchangeCardDate(data.get(i).getExchangeCardDate());
			tick1Info.setExchangeCardNumber(data.get(i).getExchangeCardNumber());
			
			// A null multiple-pregnancy flag counts as false. Only the value 1 gives true, so 0, 2
			// or any other value also give false.
			if (data.get(i).getProlificityFlag() != null)
			  tick1Info.setIsMultiplePregnancy(data.get(i).getProlificityFlag() == 1);
			else 
			  tick1Info.setIsMultiplePregnancy(false);
			// The ln number is sent only when it is non-null and non-empty.
			if (!(data.get(i).getLnNumber() == null || data.get(i).getLnNumber().equals(""))) 
            tick1Info.setLnNumber(data.get(i).getLnNumber());
			
			tick1Info.setPregnancyTimeOnCreateDate(data.get(i).getRegistrPregnTime());
			tick1Info.setPregnancyTimeOnPutDate(data.get(i).getPregnTime());
			// Unlike the multiple-pregnancy flag, a null help flag leaves isHelpServiceDone unset
			// instead of false. Only 1 maps to true.
			if (data.get(i).getPhelpFlag() != null)
		  	tick1Info.setIsHelpServiceDone(data.get(i).getPhelpFlag() == 1);
			tikets[i].setTicket1(tick1Info);

			// The person mapping from here on matches createFullPersonInfo field for field: the
			// document and policy each pair a value with a concealment reason, and an empty
			// patronymic becomes null.
			DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
						dict.getLov();
						String date = ProjectDefaults.DATE_FORMAT2.format(data.get(i).getBirthday());
						person.setBirthDate(date);
						person.setFirstName(data.get(i).getName());
						String noDataDoc = null;
						if(data.get(i).getConcealmentdocUlReson()!= null &&  !data.get(i).getConcealmentdocUlReson().equals("")){
							noDataDoc = data.get(i).getConcealmentdocUlReson();
						}
						IdentifyingDocument doc = null;
						if(data.get(i).getIddictdocultype()!= null &&  !data.get(i).getIddictdocultype().equals("")){
							doc = new IdentifyingDocument(
								new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName( data.get(i).getIddictdocultype()))),
								new NullableString(data.get(i).getDocNumUl()), 
								new NullableString(data.get(i).getDocSerUl()), 
								data.get(i).getDocDtUl(),  
								new NullableString(data.get(i).getDocOrganUl()));
						}
						person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, noDataDoc));
						
						String noDataPolis = null;
						if(data.get(i).getConcealmentPolisReson()!= null &&  !data.get(i).getConcealmentPolisReson().equals("")){
							noDataPolis= data.get(i).getConcealmentPolisReson();
						}
						MedicalInsurance med = null;
						if(data.get(i).getPolisOmsNum()!= null &&  !data.get(i).getPolisOmsNum().equals("")){
						    med = new MedicalInsurance(
							data.get(i).getPolisOmsNum(),
							data.get(i).getPolisOmsBeginDt());
						}
						person.setMedicalInsurance(new OptionalMedicalInsurance(med, noDataPolis));
						String DataPatronimic = null;
						if(data.get(i).getPatronimic()!= null &&  !data.get(i).getPatronimic().equals("")){
							DataPatronimic =  data.get(i).getPatronimic();
						}
						person.setPatronymic(new NullableString(DataPatronimic));
					
						ResidenceAddress address = null;
						if(data.get(i).getRecipientAddress() != null &&  !data.get(i).getRecipientAddress().equals("")){
							address =	new ResidenceAddress(data.get(i).getRecipientAddress());
		
						}
						String noDataAddress = null;
						if(data.get(i).getConcealmentAddressReson()!= null &&  !data.get(i).getConcealmentAddressReson().equals("")){
							noDataAddress  = data.get(i).getConcealmentAddressReson();
						}
						person.setResidenceAddress(new OptionalResidenceAddress(address, noDataAddress));
						person.setSecondName(new NullableString(data.get(i).getSurname()));
						
						Snils snills = null;
						String noDataSnils =  null;
						// Unlike getPersonInfo, when there is no SNILS concealment reason a Snils
						// is always built, even from a null or empty stored value.
						if (data.get(i).getConcealmentSnilsReson()!= null &&  !data.get(i).getConcealmentSnilsReson().equals("")){
							noDataSnils = data.get(i).getConcealmentSnilsReson();
						} else{
							 snills = new Snils(data.get(i).getSnils());
						}
						person.setSnils(new OptionalSnils(snills, noDataSnils));
						tikets[i].setPerson(person);
			// The doctor's signature id, when present, becomes the ticket's Id. With no signature
			// id, the ticket carries no Id.
			if (data.get(i).getDoctorSignatureid() != null)
				tikets[i].setId(new Id(data.get(i).getDoctorSignatureid()));		
		}
		
		// Every request shares the cached SystemInfo returned by getSystemInfo.
		request.setSystemInfo(getSystemInfo());
		request.setMedicalOrganization(medicalOrganization);
		request.setTickets(tikets);
		return request;
	}


	/**
	 * Finds the contract with the same single-row rule as createTickets1, then delegates with the
	 * organization identifiers from Prefs.
	 */
	public static PutTicket1ExtraRequest createTicket1Extra(List<JournalJoin> data) {
		FcErsContractDAO dao = new FcErsContractDAO();
		String number = "";
		Date contractDate = null;
		if (dao.findByState(1) != null && dao.findByState(Integer.valueOf(1)).size() == 1) {
			FcErsContract contract = dao.findByState(1).get(0);
			number = contract.getNumContract();
			contractDate = contract.getDtContract();
		}
		return createPutTicketRequest(Prefs.getLpuOGRN(), Prefs.getLpuINN(), number, contractDate, data);
	}

	/**
	 * Puts together the organization block, the ticket array and the shared SystemInfo. This
	 * version, unlike createTickets1, takes the organization identifiers as parameters.
	 */
	private static PutTicket1ExtraRequest createPutTicketRequest(String ogrn, String inn, String number, Date contractDate, List<JournalJoin> data) {
		PutTicket1ExtraRequest request = new PutTicket1ExtraRequest();
		MedicalOrganizationShort medicalOrganization = createMedicalOrganizationShort(ogrn, inn, number, contractDate);
		Ticket1Extra[] ticketsExtra = createTickets(data);
		request.setSystemInfo(getSystemInfo());
		request.setMedicalOrganization(medicalOrganization);
		request.setTickets(ticketsExtra);
		return request;
	}

	/**
	 * Each row becomes a Ticket1Extra holding a full person block, the ERS number and the
	 * formatted creation date. The signature Id is set only when present.
	 */
	private static Ticket1Extra[] createTickets(List<JournalJoin> data) {
		List<Ticket1Extra> ticketsList = new ArrayList<>();
		for (JournalJoin item : data) {
			Ticket1Extra ticketExtra = new Ticket1Extra();
			FullPersonInfo person = createFullPersonInfo(item);
			// The time of day is zeroed before formatting, so two rows created at different times
			// on the same day give the same date text.
			Date formattedDate = DateUtils.transformDateInDateWithZeroHoursMinutesSeconds(item.getCreateDt());
			Ticket1ExtraInfo info = new Ticket1ExtraInfo(item.getErsNumber(), ProjectDefaults.DATE_FORMAT1.format(formattedDate));
			ticketExtra.setPerson(person);
			ticketExtra.setTicket1ExtraInfo(info);
			if (item.getDoctorSignatureid() != null)
				ticketExtra.setId(new Id(item.getDoctorSignatureid()));
			ticketsList.add(ticketExtra);
		}
		// The stream keeps list order, so tickets appear in the same order as the input rows.
		return ticketsList.stream().toArray(Ticket1Extra[]::new);
	}

	/**
	 * Shared by the extra-ticket path. The inline builders in createTickets1, createTickets2 and
	 * createTickets3 repeat these steps.
	 */
	private static MedicalOrganizationShort createMedicalOrganizationShort(String ogrn, String inn, String number, Date contractDate) {
		MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
		medicalOrganization.setInn(inn);
		medicalOrganization.setOgrn(ogrn);
		medicalOrganization.setContractDate(contractDate);
		medicalOrganization.setContractNumber(number);
		if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals(""))
			medicalOrganization.setKpp(Prefs.getLpuKPPMO());
		return medicalOrganization;
	}

	/**
	 * Maps one journal row to FullPersonInfo. A document is attached only when a document type
	 * name is present, and that name is turned into its numeric code through the document-type
	 * dictionary.
	 */
	private static FullPersonInfo createFullPersonInfo(JournalJoin data) {
		FullPersonInfo person = new FullPersonInfo();
		DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
		dict.getLov();
		String date = ProjectDefaults.DATE_FORMAT2.format(data.getBirthday());
		person.setBirthDate(date);
		person.setFirstName(data.getName());
		String noDataDoc = null;
		if(data.getConcealmentdocUlReson()!= null &&  !data.getConcealmentdocUlReson().equals("")){
			noDataDoc = data.getConcealmentdocUlReson();
		}
		IdentifyingDocument doc = null;
		if(data.getIddictdocultype()!= null &&  !data.getIddictdocultype().equals("")){
			doc = new IdentifyingDocument(
				new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName( data.getIddictdocultype()))),
				new NullableString(data.getDocNumUl()),
				new NullableString(data.getDocSerUl()),
				data.getDocDtUl(),
				new NullableString(data.getDocOrganUl()));
		}
		person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, noDataDoc));

		String noDataPolis = null;
		if(data.getConcealmentPolisReson()!= null &&  !data.getConcealmentPolisReson().equals("")){
			noDataPolis= data.getConcealmentPolisReson();
		}
		MedicalInsurance med = null;
		if(data.getPolisOmsNum()!= null &&  !data.getPolisOmsNum().equals("")){
			med = new MedicalInsurance(
				data.getPolisOmsNum(),
				data.getPolisOmsBeginDt());
		}
		person.setMedicalInsurance(new OptionalMedicalInsurance(med, noDataPolis));
		String DataPatronimic = null;
		if(data.getPatronimic()!= null &&  !data.getPatronimic().equals("")){
			DataPatronimic =  data.getPatronimic();
		}
		person.setPatronymic(new NullableString(DataPatronimic));

		ResidenceAddress address = null;
		if(data.getRecipientAddress() != null &&  !data.getRecipientAddress().equals("")){
			address =	new ResidenceAddress(data.getRecipientAddress());

		}
		String noDataAddress = null;
		if(data.getConcealmentAddressReson()!= null &&  !data.getConcealmentAddressReson().equals("")){
			noDataAddress  = data.getConcealmentAddressReson();
		}
		person.setResidenceAddress(new OptionalResidenceAddress(address, noDataAddress));
		person.setSecondName(new NullableString(data.getSurname()));

		Snils snills = null;
		String noDataSnils =  null;
		// The concealment reason wins. Otherwise the stored SNILS is wrapped as is, including a
		// null or empty value.
		if (data.getConcealmentSnilsReson()!= null &&  !data.getConcealmentSnilsReson().equals("")){
			noDataSnils = data.getConcealmentSnilsReson();
			} else{
			 snills = new Snils(data.getSnils());
			}
		person.setSnils(new OptionalSnils(snills, noDataSnils));
		return person;
	}

	/**
	 * Builds a putTicket2 request, one Ticket2 per row. Besides the person block, each ticket
	 * carries arrival and birth times, the childbirth result, the death reason and the newborns
	 * loaded by talon id.
	 */
	public static PutTicket2Request createTickets2(List<JournalJoin> data) {

	    FcErsContractDAO daoC = new FcErsContractDAO();
			String number = "";
			Date contractDate = null; 
				// Uses the same single-active-contract rule as createTickets1: exactly one row
				// from findByState(1), otherwise "" and null.
				if (daoC.findByState(1) != null && daoC.findByState(Integer.valueOf(1)).size() == 1) {
					FcErsContract contract = daoC.findByState(1).get(0);
					number = contract.getNumContract();
					contractDate = contract.getDtContract();

				}

		PutTicket2Request request = new PutTicket2Request();
 
		MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
		Ticket2[] tikets = new Ticket2[data.size()];

	  medicalOrganization.setInn(Prefs.getLpuINN());
		medicalOrganization.setOgrn(Prefs.getLpuOGRN());
		medicalOrganization.setContractDate(contractDate);
		medicalOrganization.setContractNumber(number);
		if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals(""))
			medicalOrganization.setKpp(Prefs.getLpuKPPMO());
			
		for (int i = 0; i < data.size(); i++) {

			tikets[i] = new Ticket2();
			Ticket2Info tick2Info = new Ticket2Info();

			FullPersonInfo person = new FullPersonInfo();
			String dateCreate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getCreateDt());

		    // The arrival date is taken from the journal's registration date, not its creation
		    // date.
		    String registerCreate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getRegistrDt());

			tick2Info.setArrivalDate(registerCreate);  

	        // The birth date-time is formatted with DATE_FORMAT3 and every '+' is then replaced by
	        // 'T'. For example, formatted text of the shape A+B is sent as ATB.
	        String testdate = ProjectDefaults.DATE_FORMAT3.format(data.get(i).getBirthDt());
			String testdate1 = testdate.replace("+", "T");  	
			tick2Info.setBirthDateTime(testdate1);

			// A missing MKB-10 code is sent as an empty string instead of being left unset.
			if (data.get(i).getIdMkb10() != null)
			   tick2Info.setChildbirthResultMKB10(data.get(i).getIdMkb10());
	  		else 
			   tick2Info.setChildbirthResultMKB10("");

			tick2Info.setCreateDate(dateCreate);
			// A null death reason is also replaced with an empty string.
			if (data.get(i).getDeathReason() != null)
			tick2Info.setDeathReason(data.get(i).getDeathReason());
      else 
        tick2Info.setDeathReason("");   
    
			tick2Info.setErsNumber(data.get(i).getErsNumber());

			FcErsNewbornDAO dao = new FcErsNewbornDAO();
			List<FcErsNewborn> child = new ArrayList<FcErsNewborn>();

			// Newborns are loaded by the row's talon id. When findById returns null or an empty
			// list, newbornList stays unset on this ticket.
			if (dao.findById(data.get(i).getIdTalon()) != null && dao.findById(data.get(i).getIdTalon()).size() > 0) {
				child = dao.findById(data.get(i).getIdTalon());
				NewbornInfo[] newbornList = new NewbornInfo[child.size()];
			    for (int j = 0; j < child.size(); j++) {
					newbornList[j] = new NewbornInfo();
					// Weight and height go through Integer.valueOf, so the stored values must be
					// whole numbers or the build throws.
					newbornList[j].setWeight(Integer.valueOf(child.get(j).getWeight()));
					newbornList[j].setHeight(Integer.valueOf(child.get(j).getHeight()));
					// The stored gender value is shifted up by one before it is wrapped, so a
					// stored 0 is sent as 1 and a stored 1 as 2.
					newbornList[j].setGender(new DicGender(child.get(j).getGender() + 1));

		      if (child.get(j).getDeathReason() != null)
			    newbornList[j].setDeathReason(child.get(j).getDeathReason());
		      else 
			    newbornList[j].setDeathReason("");   
				}
				tick2Info.setNewbornList(newbornList);
			}
			// The total children count comes from the journal row itself, not from the number of
			// newborn rows found, so the two can differ.
			tick2Info.setTotalChildrenCount(data.get(i).getChildrenCount());
			tikets[i].setTicket2(tick2Info);


			// The person block matches createFullPersonInfo, including the rule that builds a
			// Snils whenever there is no concealment reason.
			DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
						dict.getLov();
						String date = ProjectDefaults.DATE_FORMAT2.format(data.get(i).getBirthday()); 
						person.setBirthDate(date);
						person.setFirstName(data.get(i).getName());
						String noDataDoc = null;
						if(data.get(i).getConcealmentdocUlReson()!= null &&  !data.get(i).getConcealmentdocUlReson().equals("")){
							noDataDoc = data.get(i).getConcealmentdocUlReson();
						}
						IdentifyingDocument doc = null;
						if(data.get(i).getIddictdocultype()!= null &&  !data.get(i).getIddictdocultype().equals("")){
							doc = new IdentifyingDocument(
								new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName( data.get(i).getIddictdocultype()))),
								new NullableString(data.get(i).getDocNumUl()), 
								new NullableString(data.get(i).getDocSerUl()), 
								data.get(i).getDocDtUl(), 
								new NullableString(data.get(i).getDocOrganUl()));
						}
						person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, noDataDoc));
						
						String noDataPolis = null;
						if(data.get(i).getConcealmentPolisReson()!= null &&  !data.get(i).getConcealmentPolisReson().equals("")){
							noDataPolis= data.get(i).getConcealmentPolisReson();
						}
						MedicalInsurance med = null;
						if(data.get(i).getPolisOmsNum()!= null &&  !data.get(i).getPolisOmsNum().equals("")){
						    med = new MedicalInsurance(
							data.get(i).getPolisOmsNum(),
							data.get(i).getPolisOmsBeginDt());
						}
						person.setMedicalInsurance(new OptionalMedicalInsurance(med, noDataPolis));
						String DataPatronimic = null;
						if(data.get(i).getPatronimic()!= null &&  !data.get(i).getPatronimic().equals("")){
							DataPatronimic =  data.get(i).getPatronimic();
						}
						person.setPatronymic(new NullableString(DataPatronimic));
					
						ResidenceAddress address = null;
						if(data.get(i).getRecipientAddress() != null &&  !data.get(i).getRecipientAddress().equals("")){
							address =	new ResidenceAddress(data.get(i).getRecipientAddress());
		
						}
						String noDataAddress = null;
						if(data.get(i).getConcealmentAddressReson()!= null &&  !data.get(i).getConcealmentAddressReson().equals("")){
							noDataAddress  = data.get(i).getConcealmentAddressReson();
						}
						person.setResidenceAddress(new OptionalResidenceAddress(address, noDataAddress));
						person.setSecondName(new NullableString(data.get(i).getSurname()));
						
						Snils snills = null;
						String noDataSnils =  null;
						if (data.get(i).getConcealmentSnilsReson()!= null &&  !data.get(i).getConcealmentSnilsReson().equals("")){
							noDataSnils = data.get(i).getConcealmentSnilsReson();
						} else{
							 snills = new Snils(data.get(i).getSnils());
						}
						person.setSnils(new OptionalSnils(snills, noDataSnils));
						tikets[i].setPerson(person);
		if (data.get(i).getDoctorSignatureid() != null)
				tikets[i].setId(new Id(data.get(i).getDoctorSignatureid()));		
		}
		
		request.setSystemInfo(getSystemInfo());
		request.setMedicalOrganization(medicalOrganization);
		request.setTickets(tikets);
		return request;
	}

	/**
	 * Builds a putTicket3 request. It uses the full MedicalOrganization type, which also carries
	 * the organization name and a contract service type. Each row's children are loaded from
	 * FcErsChildrenDAO according to that row's talon number.
	 */
	public static PutTicket3Request createTickets3(List<JournalJoin> data) {
	    FcErsContractDAO daoC = new FcErsContractDAO();
			String number = "";
			Date contractDate = null; 
				if (daoC.findByState(1) != null && daoC.findByState(Integer.valueOf(1)).size() == 1) {
					FcErsContract contract = daoC.findByState(1).get(0);
					number = contract.getNumContract();
					contractDate = contract.getDtContract();

				}

		PutTicket3Request request = new PutTicket3Request();
 
		MedicalOrganization medicalOrganization = new MedicalOrganization();
		Ticket3[] tikets = new Ticket3[data.size()];

	  	medicalOrganization.setInn(Prefs.getLpuINN());
		medicalOrganization.setOgrn(Prefs.getLpuOGRN());
		medicalOrganization.setContractDate(contractDate);
		medicalOrganization.setContractNumber(number);
		if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals(""))
			medicalOrganization.setKpp(Prefs.getLpuKPPMO());
		
		// The service type is chosen from the first row only: talon_label31 gives type 3,
		// talon_label32 gives type 4, and any other value leaves it unset. The list must not be
		// empty, or data.get(0) throws.
		if (data.get(0).getTalonNum().equals(MessageBundle.talon_label31))
				medicalOrganization.setContractServiceType(new DicContractServiceType(3));
		if (data.get(0).getTalonNum().equals(MessageBundle.talon_label32))
				medicalOrganization.setContractServiceType(new DicContractServiceType(4));

		// The organization name comes from Prefs and is set only on this full organization block.
		medicalOrganization.setOrgName(Prefs.getLpuName());
		for (int i = 0; i < data.size(); i++) {

			tikets[i] = new Ticket3();
			Ticket3Info tick3Info = new Ticket3Info();

			FullPersonInfo person = new FullPersonInfo();
			String dateCreate = ProjectDefaults.DATE_FORMAT1.format(data.get(i).getCreateDt());
			tick3Info.setCreateDate(dateCreate);

		
			tick3Info.setErsNumber(data.get(i).getErsNumber());

			FcErsChildrenDAO dao = new FcErsChildrenDAO();
			List<FcErsChildren> child = new ArrayList<FcErsChildren>();

			// For rows with talon_label31, children come from findById31. A null or empty result
			// leaves childrenList unset.
			if (data.get(i).getTalonNum().equals(MessageBundle.talon_label31) && dao.findById31(data.get(i).getIdTalon()) != null && dao.findById31(data.get(i).getIdTalon()).size() > 0) {
				child = dao.findById31(data.get(i).getIdTalon());
				ChildInfo[] newbornList = new ChildInfo[child.size()];
			    for (int j = 0; j < child.size(); j++) {
					newbornList[j] = new ChildInfo();
					String date = ProjectDefaults.DATE_FORMAT2.format(child.get(j).getBirthday());
					newbornList[j].setBirthDate(date);
					newbornList[j].setFirstName(child.get(j).getName());
					// The child's policy number is sent only when non-empty.
					if (child.get(j).getPolisOmsNum() != null && !child.get(j).getPolisOmsNum().equals(""))
					newbornList[j].setMedicalInsuranceNumber(child.get(j).getPolisOmsNum());
					// Spaces are removed before the emptiness check, so a SNILS of only blanks
					// such as "   " is skipped. A non-blank value is wrapped unchanged, spaces
					// included.
					if (child.get(j).getSnils() != null && !child.get(j).getSnils().replaceAll(" ","").equals(""))
					newbornList[j].setSnils(new Snils(child.get(j).getSnils()));
					newbornList[j].setPatronymic(new NullableString(child.get(j).getPatronimic()));
					newbornList[j].setSecondName(new NullableString(child.get(j).getSurname()));
					// The observation period's begin and end dates are both formatted with
					// DATE_FORMAT1.
					String dateB = ProjectDefaults.DATE_FORMAT1.format(child.get(j).getDtBegin());
					newbornList[j].setWatchBeginDate(dateB);
					String dateE = ProjectDefaults.DATE_FORMAT1.format(child.get(j).getDtEnd());
					newbornList[j].setWatchEndDate(dateE);
		      
				}
				tick3Info.setChildrenList(newbornList);
			}
			// Rows with talon_label32 use findById32 in the same way. A row matching neither label
			// has no children list.
			if (data.get(i).getTalonNum().equals(MessageBundle.talon_label32) && dao.findById32(data.get(i).getIdTalon()) != null && dao.findById32(data.get(i).getIdTalon()).size() > 0) {
				child = dao.findById32(data.get(i).getIdTalon());
				ChildInfo[] newbornList = new ChildInfo[child.size()];
			    for (int j = 0; j < child.size(); j++) {
					newbornList[j] = new ChildInfo();
					String date = ProjectDefaults.DATE_FORMAT2.format(child.get(j).getBirthday());
				    newbornList[j].setBirthDate(date);
				    newbornList[j].setFirstName(child.get(j).getName());
					if (child.get(j).getPolisOmsNum() != null && !child.get(j).getPolisOmsNum().equals(""))
					newbornList[j].setMedicalInsuranceNumber(child.get(j).getPolisOmsNum());
					if (child.get(j).getSnils() != null && !child.get(j).getSnils().replaceAll(" ","").equals(""))
					newbornList[j].setSnils(new Snils(child.get(j).getSnils()));
					newbornList[j].setPatronymic(new NullableString(child.get(j).getPatronimic()));
					newbornList[j].setSecondName(new NullableString(child.get(j).getSurname()));
					String dateB = ProjectDefaults.DATE_FORMAT1.format(child.get(j).getDtBegin());
					newbornList[j].setWatchBeginDate(dateB);
					String dateE = ProjectDefaults.DATE_FORMAT1.format(child.get(j).getDtEnd());
					newbornList[j].setWatchEndDate(dateE);
				}
				tick3Info.setChildrenList(newbornList);
			}
			tikets[i].setTicket3(tick3Info);


			// The person block again matches createFullPersonInfo.
			DictDocUlTypeLOV dict = new DictDocUlTypeLOV();
						dict.getLov();
						String date = ProjectDefaults.DATE_FORMAT2.format(data.get(i).getBirthday()); 
						person.setBirthDate(date);
						person.setFirstName(data.get(i).getName());
						String noDataDoc = null;
						if(data.get(i).getConcealmentdocUlReson()!= null &&  !data.get(i).getConcealmentdocUlReson().equals("")){
							noDataDoc = data.get(i).getConcealmentdocUlReson();
						}
						IdentifyingDocument doc = null;
						if(data.get(i).getIddictdocultype()!= null &&  !data.get(i).getIddictdocultype().equals("")){
							doc = new IdentifyingDocument(
								new DicIdentifyingDocument(Integer.valueOf(dict.getValueByName( data.get(i).getIddictdocultype()))),
								new NullableString(data.get(i).getDocNumUl()), 
								new NullableString(data.get(i).getDocSerUl()), 
								data.get(i).getDocDtUl(), 
								new NullableString(data.get(i).getDocOrganUl()));
						}
						person.setIdentifyingDocument(new OptionalIdentifyingDocument(doc, noDataDoc));
						
						String noDataPolis = null;
						if(data.get(i).getConcealmentPolisReson()!= null &&  !data.get(i).getConcealmentPolisReson().equals("")){
							noDataPolis= data.get(i).getConcealmentPolisReson();
						}
						MedicalInsurance med = null;
						if(data.get(i).getPolisOmsNum()!= null &&  !data.get(i).getPolisOmsNum().equals("")){
						    med = new MedicalInsurance(
							data.get(i).getPolisOmsNum(),
							data.get(i).getPolisOmsBeginDt());
						}
						person.setMedicalInsurance(new OptionalMedicalInsurance(med, noDataPolis));
						String DataPatronimic = null;
						if(data.get(i).getPatronimic()!= null &&  !data.get(i).getPatronimic().equals("")){
							DataPatronimic =  data.get(i).getPatronimic();
						}
						person.setPatronymic(new NullableString(DataPatronimic));
					
						ResidenceAddress address = null;
						if(data.get(i).getRecipientAddress() != null &&  !data.get(i).getRecipientAddress().equals("")){
							address =	new ResidenceAddress(data.get(i).getRecipientAddress());
		
						}
						String noDataAddress = null;
						if(data.get(i).getConcealmentAddressReson()!= null &&  !data.get(i).getConcealmentAddressReson().equals("")){
							noDataAddress  = data.get(i).getConcealmentAddressReson();
						}
						person.setResidenceAddress(new OptionalResidenceAddress(address, noDataAddress));
						person.setSecondName(new NullableString(data.get(i).getSurname()));
						
						Snils snills = null;
						String noDataSnils =  null;
						if (data.get(i).getConcealmentSnilsReson()!= null &&  !data.get(i).getConcealmentSnilsReson().equals("")){
							noDataSnils = data.get(i).getConcealmentSnilsReson();
						} else{
							 snills = new Snils(data.get(i).getSnils());
						}
						person.setSnils(new OptionalSnils(snills, noDataSnils));
			tikets[i].setPerson(person);

		if (data.get(i).getDoctorSignatureid() != null)
				tikets[i].setId(new Id(data.get(i).getDoctorSignatureid()));		
		}

		request.setSystemInfo(getSystemInfo());
		request.setMedicalOrganization(medicalOrganization);
		request.setTickets(tikets);
		return request;
	}

	/**
	 * Builds a putTicketsPay request from one check journal row. It loads the matching registry
	 * and its tickets, prices each ticket by its talon number and service type, and attaches the
	 * bill, the registry and the organization data.
	 */
	public static PutTicketsPayRequest createBill(FcErsCheckJournal data) {
		PutTicketsPayRequest request = new PutTicketsPayRequest();
		MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
		BillInfo bill = new BillInfo();
		TicketsRegistryInfo ticketsRegistry = new TicketsRegistryInfo();


		// The organization's contract date falls back to the current time, and the number to "",
		// when the check has no contract id or the contract is not found.
		Date contractDate = new Date(); 
		String number = "";
		if (data.getIdContract() != null) {
		  FcErsContractDAO daoContract = new FcErsContractDAO();
			if (daoContract.findById(data.getIdContract()) != null) {
			  FcErsContract contract = daoContract.findById(data.getIdContract());
			  number = contract.getNumContract();
			  contractDate = contract.getDtContract();
			}
		}

		medicalOrganization.setInn(Prefs.getLpuINN());
		medicalOrganization.setOgrn(Prefs.getLpuOGRN());
		medicalOrganization.setContractDate(contractDate);
		medicalOrganization.setContractNumber(number);
		if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals(""))
			medicalOrganization.setKpp(Prefs.getLpuKPPMO());

		
		// Both dictionaries are loaded before use, but only the month dictionary is looked up
		// below.
		DictMonthsLOV dictMonth = new DictMonthsLOV();
		dictMonth.getLov();
		DictYearsLOV dictYear = new DictYearsLOV();
		dictYear.getLov();

		FcErsReestrDAO daoReestr = new FcErsReestrDAO();
		// Expects a registry row linked to this check. The registry's id then selects the tickets
		// included in the bill.
		FcErsReestr reestr = daoReestr.findByIdCheck(data.getId());
		JournalJoinDAO daoJournal = new JournalJoinDAO();
		List<JournalJoin> talons = daoJournal.selectByReestrId(reestr.getId());

		bill.setBankBIK(data.getBankBik());
		if (data.getCheckName() != null && !data.getCheckName().equals("")) 
		bill.setBillName(data.getCheckName());
		bill.setBankCheckingAcc(data.getBankAccount());
		if (data.getBankAccountCorr() != null && !data.getBankAccountCorr().equals("")) 
		bill.setBankCorrAcc(data.getBankAccountCorr());
		bill.setBankName(data.getBankName());
		// The final price goes through Integer.valueOf, so the bill amount is always a whole
		// number.
		bill.setBillAmount(BigDecimal.valueOf(Integer.valueOf(data.getFinalPrice())));
		bill.setBillDate(data.getCkechDt());
		bill.setBillNumber(data.getAccountNum());
		// The bill's contract date and number come from the check row itself, not from the
		// contract looked up above for the organization block.
		bill.setContractDate(data.getDtContract());
		bill.setContractNumber(data.getNumContract());
		if (data.getBuhSignatureId() != null) 
		bill.setId(new Id(data.getBuhSignatureId()));
		ticketsRegistry.setRegisterDate(reestr.getDtCreate());
		ticketsRegistry.setRegisterNumber(reestr.getNum());
		// The ticket count is the number of tickets found for the registry, so it always matches
		// the length of the ersTickets array.
		ticketsRegistry.setTicketsCount(talons.size());

		// The month name is turned into its code and prefixed with two dashes. For example, a code
		// of 05 becomes "--05", sent with the check's year.
		ticketsRegistry.setAccPeriod(new BillInfoAccPeriod("--" + dictMonth.getValueByName( data.getMonth()), data.getYear()));

		TicketToPay[] tikets = new TicketToPay[talons.size()];

		DictServiceTypeDAO daoServ = new DictServiceTypeDAO();
		
		for (int i = 0; i < talons.size(); i++) {
			tikets[i] = new TicketToPay();
			tikets[i].setErsNumber(talons.get(i).getErsNumber());
			// The ticket's contract service type is the talon's service type id, passed through
			// directly.
			tikets[i].setContractServiceType(new DicContractServiceType(talons.get(i).getIdServiceType()));

			// The service type is loaded for every ticket, but its price is used only in the first
			// two branches.
			DictServiceType type = daoServ.selectById(talons.get(i).getIdServiceType());

			// Tickets with talon_label1 or talon_label2 cost the service type's price. A
			// talon_label1 ticket whose help flag is 1 costs 1000 more, so a price of 3000 becomes
			// 4000.
			if (talons.get(i).getTalonNum().equals(MessageBundle.talon_label1) || talons.get(i).getTalonNum().equals(MessageBundle.talon_label2)) {
				if (talons.get(i).getTalonNum().equals(MessageBundle.talon_label1) && talons.get(i).getPhelpFlag() != null && talons.get(i).getPhelpFlag() == 1)     
					tikets[i].setPrice(BigDecimal.valueOf(Integer.valueOf(type.getPrice()) + 1000));
				else 
					tikets[i].setPrice(BigDecimal.valueOf(Integer.valueOf(type.getPrice())));
			}
			else if (Objects.equals(talons.get(i).getTalonNum(), MessageBundle.talonLabel1Extra)) {
				tikets[i].setPrice(BigDecimal.valueOf(Integer.valueOf(type.getPrice())));
			} else if (talons.get(i).getTalonNum().equals(MessageBundle.talon_label31)) {
			   int sum = 0;
			   FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
			   List<FcErsChildren> listCh = daoCh.findById31(talons.get(i).getIdTalon());
			   sum = sum + 1000 * listCh.size();
			   tikets[i].setPrice(BigDecimal.valueOf(sum));		
			} else if (talons.get(i).getTalonNum().equals(MessageBundle.talon_label32)) {
			   int sum = 0;
			   FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
			   List<FcErsChildren> listCh = daoCh.findById32(talons.get(i).getIdTalon());
			   sum = sum + 1000 * listCh.size();
			   tikets[i].setPrice(BigDecimal.valueOf(sum));		
			}
	}

	// The priced ticket array, in the registry's row order, becomes the registry's ticket list.
	ticketsRegistry.setErsTickets(tikets);

		request.setSystemInfo(getSystemInfo());
		request.setMedicalOrganization(medicalOrganization);
		request.setBill(bill);
		request.setTicketsRegistry(ticketsRegistry);
		// The request-level Id comes from the lead signature, while the bill's Id uses the
		// accountant signature set earlier. Each is set only when present.
		if (data.getLeadSignatureId() != null) 
		  request.setId(new Id(data.getLeadSignatureId()));
	  return request;
	}

	/**
	 * Cached once per class loading and shared by every request built here, so changing it would
	 * affect all later requests.
	 */
	private static SystemInfo systemInfo;

	/**
	 * Builds the SystemInfo only on the first call; later calls return the same object without
	 * reading the bundle again.
	 */
	public static SystemInfo getSystemInfo() {
		if (systemInfo == null) {
			systemInfo = new SystemInfo();
			systemInfo.setSoftware("fss_lpu");
			systemInfo.setSpecVersion("1.0");

			// The software version is read from the named bundle's manifest headers through the
			// Eclipse Platform.
			Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
			Dictionary<String, String> dictionary = bundle.getHeaders();
			String version = dictionary.get("Bundle-version");
			// Only the first six characters of the header value are kept. A value shorter than six
			// characters makes substring throw StringIndexOutOfBoundsException, and a missing
			// header makes this throw NullPointerException.
			systemInfo.setSoftwareVersion(version.substring(0, 6));


		}
		return systemInfo;
	}
}
