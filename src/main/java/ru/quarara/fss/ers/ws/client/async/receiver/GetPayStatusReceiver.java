/*
 * Asks the ERS gateway for the payment status of one bill and writes the answer into the local
 * database, showing progress and messages in SWT text fields. get builds the request from the
 * journal row and preferences, then calls initRequestStoreData, starts a GetPayStatusAsyncSender
 * and starts the connection checker. The sender reports back through the onSuccess,
 * onFailedResponse and onProcessException callbacks. These callbacks share state through
 * RequestCheckReestrContainer: the request record and the journal row stored there by
 * initRequestStoreData are read later to update statuses. A successful response updates the check,
 * its register, the linked talons, the payment orders and the final amount, and records per-ticket
 * errors.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.math.BigDecimal;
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
import ru.quarara.fss.common.db.control.ers.FcCheckRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsPaymentDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FileCheckRegisterErrDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsPayment;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FileCheckRegisterErr;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillInfoShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PaymentOrderInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ProcessingInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketProcessingResponse;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;
import ru.quarara.fss.ers.ws.client.async.sender.GetPayStatusAsyncSender;

/**
 * Receiver whose callbacks run after the asynchronous call started by get; it relies on the
 * superclass for progress, printing, locking, the connection checker and requestDAO.
 */
public class GetPayStatusReceiver extends AsyncCheckReceiver {

	private String location = GetPayStatusReceiver.class.getName();

	/**
	 * The first text field goes to the superclass for normal messages; the second is used only by
	 * printErr, for fault messages from onFailedResponse.
	 */
	public GetPayStatusReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
	}

	private Text messageContainer1;

	GetTicketsPayStatusRequest request;

	FcErsCheckJournal data;

	/**
	 * The journal row supplies the contract, bill and register numbers. The gateway port is
	 * obtained only after initRequestStoreData has stored the request record and the row, so the
	 * callbacks always find them. A ServiceException from the locator is routed to
	 * onProcessException, which then reports it and marks the request and check as failed.
	 */
	public void get(String ogrn, String inn, FcErsCheckJournal data) {
		try {
			ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
			service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());

			request = new GetTicketsPayStatusRequest();
			MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
			BillInfoShort bill = new BillInfoShort();

			medicalOrganization.setInn(inn);
			medicalOrganization.setOgrn(ogrn);
			medicalOrganization.setContractDate(data.getDtContract());
			medicalOrganization.setContractNumber(data.getNumContract());
			// KPP is optional in the request and is sent only when the preference is neither null
			// nor empty.
			if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")){
				medicalOrganization.setKpp(Prefs.getLpuKPPMO());
			}
			bill.setBillNumber(data.getAccountNum());
			bill.setBillDate(data.getCkechDt());

			request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
			request.setMedicalOrganization(medicalOrganization);
			request.setBill(bill);
			initRequestStoreData(data);
			ErsOpenService document = service.getErsServicePort();

			GetPayStatusAsyncSender sender = new GetPayStatusAsyncSender(this, document, request);
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}

	/**
	 * Saves an outgoing request record of type "I" that carries the bill number and the register
	 * number. The instance returned by merge, not the new object, is put in the container, so
	 * later status changes from the callbacks are made on the stored instance.
	 */
	protected void initRequestStoreData(FcErsCheckJournal data) {
		FcCheckRequests currentRequest = new FcCheckRequests();
		currentRequest.setMethodName(FileOperationsErsClient.GET_TICKETC_PAY_STATUA_OPERATION_OPERATION_TITLE);
		currentRequest.setType("I");
		currentRequest.setCheckNum(data.getAccountNum());
		currentRequest.setReestrNum(data.getNum());
		currentRequest = requestDAO.merge(currentRequest);
		RequestCheckReestrContainer.set(currentRequest);
		RequestCheckReestrContainer.setCheck(data);
	}

	/**
	 * Runs in a fixed order: mark the request as done (status "1"), update the check and register
	 * state, map the state onto the talons, replace the payment orders, recompute the final
	 * amount, then store the ticket errors. The block guarded by the null checks is skipped when
	 * there is no journal row, no response or no bill status.
	 */
	@Override
	protected void onSuccess(GetTicketsPayStatusResponse response) {
		showProgress(70);
		FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
		currentRequest.setStatus("1");
		currentRequest = requestDAO.merge(currentRequest);
		RequestCheckReestrContainer.set(currentRequest);

		FcErsCheckDAO dao = new FcErsCheckDAO();
		FcErsCheckJournal row = RequestCheckReestrContainer.getCheck();
		if (row != null && response != null && response.getBillStatus()!=null) {
			
			FcErsCheck check = dao.findById(row.getId());
			// The numeric bill status from the gateway is copied unchanged as both the check state
			// and the register state.
			check.setIdCheckState(response.getBillStatus().getBillStatus().getValue());
			dao.merge(check);
			
			FcErsReestrDAO daoR = new FcErsReestrDAO();
			FcErsReestr reestr = daoR.findByIdCheck(check.getId());
			reestr.setIdReestrState(response.getBillStatus().getBillStatus()
					.getValue());
			daoR.merge(reestr);

			// Обновление статуса включенных талонов
			JournalJoinDAO daoJournal = new JournalJoinDAO();
			FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
			FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
			FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
			FcErsTalon32DAO dao32 = new FcErsTalon32DAO();
			FcErsTalon1ExtraDAO dao1E = new FcErsTalon1ExtraDAO();
			List<JournalJoin> talons = daoJournal.selectByReestrId(reestr
					.getId());
			// Each linked talon is searched in the talon tables in a fixed order: type 1 by id,
			// then type 1 extra by talon id, then types 2, 31 and 32. Only the first table that
			// holds the id is updated. The bill status maps to a talon state as 2 to 3, 3 to 5 and
			// 4 to 6, so a bill status of 3 marks every found talon as 5. For any other status the
			// talon is merged unchanged, and an id found in none of the tables is skipped.
			for (int i = 0; i < talons.size(); i++) {
				if (dao1.findById(talons.get(i).getIdTalon()) != null) {
					FcErsTalon1 talon = dao1
							.findById(talons.get(i).getIdTalon());
					if (response.getBillStatus().getBillStatus().getValue() == 2) {
						talon.setTalonState(3);
					}
					if (response.getBillStatus().getBillStatus().getValue() == 3) {
						talon.setTalonState(5);
					}
					if (response.getBillStatus().getBillStatus().getValue() == 4) {
						talon.setTalonState(6);
					}
					dao1.merge(talon);
				} else {
					if (dao1E.findByTalonId(talons.get(i).getIdTalon()) != null) {
						FcErsTalon1Extra talon1Extra = dao1E.findByTalonId(talons.get(i).getIdTalon());
						if (response.getBillStatus().getBillStatus().getValue() == 2) {
							talon1Extra.setIdTalonState(3);
						}
						if (response.getBillStatus().getBillStatus().getValue() == 3) {
							talon1Extra.setIdTalonState(5);
						}
						if (response.getBillStatus().getBillStatus().getValue() == 4) {
							talon1Extra.setIdTalonState(6);
						}
						dao1E.update(talon1Extra);						
					} else {
						if (dao2.findById(talons.get(i).getIdTalon()) != null) {
							FcErsTalon2 talon = dao2.findById(talons.get(i)
									.getIdTalon());
							if (response.getBillStatus().getBillStatus()
									.getValue() == 2) {
								talon.setTalonState(3);
							}
							if (response.getBillStatus().getBillStatus()
									.getValue() == 3) {
								talon.setTalonState(5);
							}
							if (response.getBillStatus().getBillStatus()
									.getValue() == 4) {
								talon.setTalonState(6);
							}
							dao2.merge(talon);
						} else {
							if (dao31.findById(talons.get(i).getIdTalon()) != null) {
								FcErsTalon31 talon = dao31.findById(talons
										.get(i).getIdTalon());
								if (response.getBillStatus().getBillStatus()
										.getValue() == 2) {
									talon.setTalonState(3);
								}
								if (response.getBillStatus().getBillStatus()
										.getValue() == 3) {
									talon.setTalonState(5);
								}
								if (response.getBillStatus().getBillStatus()
										.getValue() == 4) {
									talon.setTalonState(6);
								}
								dao31.merge(talon);
							} else {
								if (dao32.findById(talons.get(i).getIdTalon()) != null) {
									FcErsTalon32 talon = dao32.findById(talons
											.get(i).getIdTalon());
									if (response.getBillStatus()
											.getBillStatus().getValue() == 2) {
										talon.setTalonState(3);
									}
									if (response.getBillStatus()
											.getBillStatus().getValue() == 3) {
										talon.setTalonState(5);
									}
									if (response.getBillStatus()
											.getBillStatus().getValue() == 4) {
										talon.setTalonState(6);
									}
									dao32.merge(talon);
								}
							}
						}
					}
				}
			}

			// Обновление рапоряжений на оплату

			FcErsPaymentDAO daoP = new FcErsPaymentDAO();
			// Stored orders are replaced only when the response carries at least one order. An
			// empty array leaves the existing payments as they are, and a null array skips the
			// whole step. Each new payment takes the bill status as its payment state, the order's
			// own status when present, the amount as text and the current time.
			if (response.getBillStatus().getPaymentOrder() != null) {
				PaymentOrderInfo[] paymentOrder = response.getBillStatus()
						.getPaymentOrder();
				if (paymentOrder.length > 0) {
					if (daoP.findByIdCheck(row.getId()) != null) {
						List<FcErsPayment> listP = daoP.findByIdCheck(row
								.getId());
						for (int i = 0; i < listP.size(); i++) {
							daoP.delete(listP.get(i));
						}
					}
					for (int i = 0; i < paymentOrder.length; i++) {
						FcErsPayment payment = new FcErsPayment();
						payment.setIdCheck(row.getId());
						payment.setIdPaymentState(response.getBillStatus()
								.getBillStatus().getValue());
						if(paymentOrder[i].getOrderStatus() != null){
							payment.setOrderStatus(paymentOrder[i].getOrderStatus().getValue());
						}
						payment.setPaymentOrderDt(paymentOrder[i]
								.getOrderDate());
						payment.setPaymentOrderNum(paymentOrder[i]
								.getOrderNumber());
						payment.setPaymentSum(paymentOrder[i].getOrderAmount()
								.toString());
						payment.setRequestDt(new Date());
						if (response.getResponseInfo().getRequestId() != null) {
							payment.setRequestId(response.getResponseInfo()
									.getRequestId());
						}
						daoP.merge(payment);
					}
				}
			}
			// Runs after the payments have been rewritten, so the total is built from the orders
			// just received.
			updateFinalPriceFss(check);
		}

		// сохраняем ошибки по талонам
		if (response.getResponseInfo().getProcessingResult().getExtInfo() != null
				&& response.getResponseInfo().getProcessingResult()
						.getExtInfo().getPutTicketsPayResponse() != null
				&& response.getResponseInfo().getProcessingResult()
						.getExtInfo().getPutTicketsPayResponse()
						.getErrTickets() != null) {

			// Ticket errors are read from the response's extended info whether or not the bill
			// status block above ran.
			TicketProcessingResponse[] tickets = response.getResponseInfo()
					.getProcessingResult().getExtInfo()
					.getPutTicketsPayResponse().getErrTickets();
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			for (int i = 0; i < tickets.length; i++) {
				ProcessingInfo[] resp = tickets[i].getProcessingResult();
				tickets[i].getContractServiceType();
				tickets[i].getErsNumber();
				tickets[i].getTicketStatus();
				
				FileRslpuRegisterErr rowErr = new FileRslpuRegisterErr();
				FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
				// A random UUID as the file name gives each ticket's error row a distinct key; the
				// ticket number is the row number and the error number is always 1.
				id.setFileName(UUID.randomUUID().toString());
				id.setRowNo(tickets[i].getTicketNumber());
				id.setErrNo(1);
				rowErr.setId(id);
				rowErr.setErrTime(new Date());
				rowErr.setRsNum(tickets[i].getErsNumber().toString());
				// Contract service types 1 to 5 select the talon label for types 1, 2, 31, 32 and
				// 1 extra; any other value leaves the talon label unset.
				if (tickets[i].getContractServiceType().getValue() == 1){
					rowErr.setTalonNum(MessageBundle.talon_label1);
				}
				if (tickets[i].getContractServiceType().getValue() == 2){
					rowErr.setTalonNum(MessageBundle.talon_label2);
				}
				if (tickets[i].getContractServiceType().getValue() == 3){
					rowErr.setTalonNum(MessageBundle.talon_label31);
				}
				if (tickets[i].getContractServiceType().getValue() == 4){
					rowErr.setTalonNum(MessageBundle.talon_label32);
				}
				if (tickets[i].getContractServiceType().getValue() == 5){
					rowErr.setTalonNum(MessageBundle.talonLabel1Extra);
				}					
				// The same row object, with the same key, is merged once for each processing
				// entry, carrying that entry's code and message.
				for (int j = 0; j < resp.length; j++) {
					rowErr.setErrCode(resp[j].getCode());
					rowErr.setErrMess(resp[j].getMessage());
					daoErr.merge(rowErr);
				}
			}
		}
		print(MessageBundle.messersdataupdated);
		showProgress(100);
	}

	/**
	 * Used when there is no response body to process: it only marks the request record as done,
	 * without touching the check, register or talons.
	 */
	@Override
	protected void onSuccess() {
		showProgress(70);
		FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
		currentRequest.setStatus("1");
		currentRequest = requestDAO.merge(currentRequest);
		RequestCheckReestrContainer.set(currentRequest);
		print(MessageBundle.messersdataupdated);
		showProgress(100);
	}

	/**
	 * Writes one check register error row with a random UUID file name. When there is no fault
	 * reason, the row has row number 0, an empty code and the reason as its message. Otherwise the
	 * row has row number 1, the fault code and the message, and the message is also shown in the
	 * second text field.
	 */
	@Override
	protected void onFailedResponse(ResponseInfo response) {
		showProgress(50);
		if (response.getFaultReason() == null) {
			FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
			FileCheckRegisterErr row = new FileCheckRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(response.getFaultReason());
			daoErr.merge(row);
		} else {
			FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
			FileCheckRegisterErr row = new FileCheckRegisterErr();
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

		Throwable toThrow = ex;
		// When an AxisFault wraps a Throwable in its detail, the wrapped exception is reported
		// instead, so a refused connection inside a SOAP fault is still recognised.
		if (ex instanceof AxisFault) {
			AxisFault axisFault = (AxisFault) ex;
			if (axisFault.detail != null
					&& axisFault.detail instanceof Throwable) {
				toThrow = axisFault.detail;
			}
		}

		showProgress(100);
		try {
			toThrow.printStackTrace();
			// Rethrowing lets the catch clauses choose the handling by type. Connection refused
			// and no route to host print their own messages and save a common error; an AxisFault
			// saves the fault text. An AxisFault whose message equals "(404)Not Found", compared
			// ignoring case, prints the URL-not-found message, and any other AxisFault prints the
			// message after a common prefix.
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);
			if (e.getMessage() != null
					&& e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix
						+ e.getMessage());
			}
		} catch (Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}

	/**
	 * Nothing is saved when the fault string is empty. Otherwise the request record is marked as
	 * failed with status "0", the message and the time, the check is set to state 70, and an error
	 * row is stored whose message is the fault string passed through Utils.substr with 0 and 2000.
	 * The check and register numbers are copied onto the error row only when a request record
	 * exists in the container.
	 */
	private void saveAxisFaultError(AxisFault e) {

		if (!e.getFaultString().isEmpty()) {
			FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
			FileCheckRegisterErr row = new FileCheckRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(), 0, 2000));
			FcCheckRequestsDAO erdao = new FcCheckRequestsDAO();
			FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
			if (currentRequest != null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall
						+ e.getFaultString());
				currentRequest.setStatus("0");
				currentRequest.setRequestDate(new Date());
				currentRequest = erdao.merge(currentRequest);
				row.setCheckNum(currentRequest.getCheckNum());
				row.setReestrNum(currentRequest.getReestrNum());
				RequestCheckReestrContainer.set(currentRequest);
			}

			FcErsCheckJournal rowCheck = RequestCheckReestrContainer.getCheck();
			if (rowCheck != null) {
				Integer idCheck = rowCheck.getId();
				FcErsCheckDAO daoC = new FcErsCheckDAO();
				FcErsCheck check = daoC.findById(idCheck);
				check.setIdCheckState(70);
				daoC.merge(check);
			}

			daoErr.merge(row);
		}
	}

	/**
	 * Same bookkeeping as saveAxisFaultError, but it always runs, puts the exception message into
	 * the request record and leaves the error row's message unset.
	 */
	private void saveCommonError(Throwable ex) {
		FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
		FileCheckRegisterErr row = new FileCheckRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");

		FcCheckRequestsDAO erdao = new FcCheckRequestsDAO();
		FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall
					+ ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest.setRequestDate(new Date());
			currentRequest = erdao.merge(currentRequest);
			row.setCheckNum(currentRequest.getCheckNum());
			row.setReestrNum(currentRequest.getReestrNum());
			RequestCheckReestrContainer.set(currentRequest);
		}

		FcErsCheckJournal rowCheck = RequestCheckReestrContainer.getCheck();
		if (rowCheck != null) {
			Integer idCheck = rowCheck.getId();
			FcErsCheckDAO daoC = new FcErsCheckDAO();
			FcErsCheck check = daoC.findById(idCheck);
			check.setIdCheckState(70);
			daoC.merge(check);
		}

		daoErr.merge(row);
	}

	/**
	 * The text is set through the display's asyncExec, so the widget is changed on the UI thread
	 * even when the caller is the sender's thread. Nothing happens when no second text field was
	 * given.
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer1.setText(text);
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}
	}

	@Override
	protected void onSuccess(ResponseInfo response) {
	}

	/**
	 * Reloads the check through findByCheckNum, using the check id as text, and writes the result
	 * on that loaded entity. States 4, 17 and 18 get the signed sum of the stored payment orders;
	 * every other state gets an empty string.
	 */
	private static void updateFinalPriceFss(FcErsCheck check) {
		FcErsCheckDAO dao = new FcErsCheckDAO();
		FcErsCheck fcCheck = dao.findByCheckNum(check.getId().toString());
		if (check.getIdCheckState() == 4 || check.getIdCheckState() == 17 || check.getIdCheckState() == 18) {
			FcErsPaymentDAO daoPayment = new FcErsPaymentDAO();
			List<FcErsPayment> payment = daoPayment.findByIdCheck(check.getId());
			BigDecimal finalPriceFss = BigDecimal.ZERO;
			for (FcErsPayment onePayment: payment) {
				// Orders with status 1 or 4 add their sum and status 2 or 3 subtract it; any other
				// status is ignored. With orders 1:500, 4:200 and 2:100 the total is 600. Orders
				// without a status are skipped.
				if (onePayment.getOrderStatus() == null) {
					continue;
				}
				switch (onePayment.getOrderStatus()) {
				case 1:
				case 4:
					// The payment sum is stored as text from the order amount's toString(), so it
					// is read back as a BigDecimal: "100.50" adds 100.50, and whole sums such as
					// "3000" give a whole total written without a fraction.
					finalPriceFss = finalPriceFss.add(new BigDecimal(onePayment.getPaymentSum()));
					break;
				case 2:
				case 3:
					finalPriceFss = finalPriceFss.subtract(new BigDecimal(onePayment.getPaymentSum()));
					break;
				}
			}
			fcCheck.setFinalPriceFss(finalPriceFss.toString());
		} else {
			fcCheck.setFinalPriceFss("");
		}
		dao.merge(fcCheck);
	}
}
