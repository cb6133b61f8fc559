/*
 * Builds an SZN unemployment-information request from the employer records and the preferences,
 * stores it as an outgoing FcRequests row, and hands it to an EmpWorkListRequestSender together
 * with this receiver, then starts the connection checker. The outcome arrives through
 * onProcessResponse or onProcessException; both first lock out lost-connection messages and stop
 * the checker. A response with errors writes each service error to the error table and the second
 * text field, and marks every sent employer with status "2". A response with a non-empty result
 * marks every sent employer with status "1". The data field, filled by get, is what both response
 * handlers walk, so get has to run first.
 */
package ru.quarara.fss.eln.wsszn.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.List;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsszn.client.FileSznClient;
import ru.quarara.fss.eln.wsszn.client.async.sender.EmpWorkListRequestSender;
import ru.quarara.fss.eln.wsszn.wsdl.SznService_PortType;
import ru.quarara.fss.eln.wsszn.wsdl.SznService_ServiceLocator;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerListType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SenderInfoType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SenderInfoTypeOperator;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoResponse;

/**
 * Обработчик ответов от серевиса на запрос по списку работодателей
 * 
 *
 */
public class EmpWorkListRequestReceiver extends AsyncReceiver {

	/**
	 * имя класса
	 */
	private String location = (EmpWorkListRequestReceiver.class).getName();
	/**
	 * список записей отправленных в запросе
	 */
	List<FcEmployer> data;
	/**
	 * собственно запрос
	 */
	SznUnemplInfoRequest request;

	/** ссылка на поле состояния для сообщений об ошибках */
	private Text messageContainer1;

	/**
	 * Базовый конструктор
	 * 
	 * @param progressBar
	 *            ссылка на индикатор выполнения
	 * @param messageContainer
	 *            ссылка на поле состояния
	 */
	public EmpWorkListRequestReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		// Separate field that only printErr writes to; when it is null, per-error lines are not
		// shown anywhere.
		this.messageContainer1 = messageContainer1;
	}

	/**
	 * Получить данные и выполнить запрос
	 * 
	 * @param records
	 *            записи для запроса
	 */
	public void get(List<FcEmployer> records) {
		try {
			// Stored first because onFailedResponse and onSuccess iterate this list; it is the
			// caller's list itself, not a copy.
			data = records;
			SznService_ServiceLocator service = new SznService_ServiceLocator();
			// Endpoint is read from the preferences on every call, so a changed URL takes effect
			// on the next request.
			service.setSznServicePortEndpointAddress(Prefs.getWsUrlReq());
			SznService_PortType document = service.getSznServicePort();
			request = new SznUnemplInfoRequest();

			SenderInfoType senderInfo = new SenderInfoType();
			SenderInfoTypeOperator operator = new SenderInfoTypeOperator();

			senderInfo.setInn(Prefs.getLpuINN());
			senderInfo.setKpp(Prefs.getLpuKPPMO());
			senderInfo.setOgrn(Prefs.getLpuOGRN());
			// The registration number is sent only when it is non-empty, and the flag puts it in
			// exactly one of the two fields, never both.
			if ((Prefs.getRegNum() != null) && (!Prefs.getRegNum().equals(""))) {
				if (Prefs.getIfSfrRegNum())
					senderInfo.setRegNumSFR(Prefs.getRegNum());
				else
					senderInfo.setRegNum(Prefs.getRegNum());
			}
			operator.setFullName(Prefs.getAuthor());
			// Optional operator fields are set only when they are non-empty, so an empty
			// preference leaves the field unset rather than sending "".
			if ((Prefs.getAuthorPhone() != null) && (!Prefs.getAuthorPhone().equals("")))
				operator.setPhone(Prefs.getAuthorPhone());
			if ((Prefs.getLpuAddress() != null) && (!Prefs.getLpuAddress().equals("")))
				operator.setAddress(Prefs.getLpuAddress());
			if ((Prefs.getAuthorEmail() != null) && (!Prefs.getAuthorEmail().equals("")))
				operator.setEmail(Prefs.getAuthorEmail());
			senderInfo.setOperator(operator);

			EmployerType[] employers = new EmployerType[data.size()];

			// If building the list fails, the method returns before any FcRequests row is stored,
			// the sender is started or the checker runs, so the only trace is the warning message.
			try {
				employers = FileSznClient.createEmplWorkList(data);
			} catch (Exception e) {
				e.printStackTrace(); 
				print(MessageBundle.messwarning1);
				return;
			}

			EmployerListType employerListType = new EmployerListType();
			// Only the first EmployerType of the built array is placed into the request's employer
			// list.
			employerListType.setEmployer(employers[0]);

			request.setSenderInfo(senderInfo);
			request.setEmployers(employerListType);

			// The request row must be stored and put into RequestContainer before the sender
			// starts, because the response and exception handlers read it from there.
			initRequestStoreData();
			EmpWorkListRequestSender sender = new EmpWorkListRequestSender(this, document, request);
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			// Goes through the overridden onProcessException, so a locator failure is also saved
			// to the error table.
			onProcessException(e);
		}
	}

	/**
	 * Инициализировать сохранение данных в БД ЕЛН
	 */
	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileSznClient.EMPL_WORK_LOST_REQUET_TITLE);
		currentRequest.setType("O");
		currentRequest.setLnCode("");
		currentRequest.setSnils("");
		// The value returned by merge, not the local object, is kept in RequestContainer, so later
		// status updates start from it.
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}

	/**
	 * Обработать ответ
	 * 
	 * @param response
	 *            ответ
	 */
	public void onProcessResponse(SznUnemplInfoResponse response) {
		// Locking first keeps a late checker callback from overwriting the result text with the
		// lost-connection message.
		lock();
		stopConnectionChecker();
		showProgress(50);
		finalizeRequestStoreData(response);

		// A non-empty error list wins even if a result is also present; with no errors and a null
		// or empty result neither handler runs, and the bar stays at 50.
		if (response.getErrorList() != null && response.getErrorList().length > 0) {
			onFailedResponse(response);
		} else if (response.getResult() != null) {
			if (!response.getResult().equals("")) {
				onSuccess(response);
			}
		}
	}

	/**
	 * Сохранить данные по ответу в БД ЕЛН
	 * 
	 * @param response
	 *            ответ
	 */
	protected void finalizeRequestStoreData(SznUnemplInfoResponse response) {
		FcRequests currentRequest = RequestContainer.get();
		// Without a current request nothing is persisted; when there are neither errors nor a
		// result, the row is merged again unchanged.
		if (currentRequest != null) {
			if (response.getErrorList() != null && response.getErrorList().length > 0) {
				// Status "0" marks an error response; its result, if non-empty, is still kept as
				// the request code.
				currentRequest.setStatus("0");
				if (response.getResult() != null)
					if (!response.getResult().equals(""))
						currentRequest.setRequestCode(response.getResult());
			} else if (response.getResult() != null) {
				if (!response.getResult().equals("")) {
					currentRequest.setRequestCode(response.getResult());
					currentRequest.setStatus("1");
				}
			}
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}

	/**
	 * Действия после неудачи
	 * 
	 * @param response
	 *            ответ от сервиса
	 */
	protected void onFailedResponse(SznUnemplInfoResponse response) {
		showProgress(70);
		// пробежаться и сохранить коды ошибок сервиса в ЕЛН
		FcEmployerDAO daoReestr = new FcEmployerDAO();
		if (response.getErrorList() != null) {
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			// One random file name per response, so all errors of this response share that name
			// and rowNo 1 and are told apart by errNo 0, 1, 2 and so on.
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(1);
			for (int j = 0; j < response.getErrorList().length; j++) {
				id.setErrNo(j);
				row.setId(id);
				if ((response.getErrorList()[j].getCode() != null)
						&& (!response.getErrorList()[j].getCode().equals("")))
					row.setErrCode(response.getErrorList()[j].getCode());
				if ((response.getErrorList()[j].getMessage() != null)
						&& (!response.getErrorList()[j].getMessage().equals("")))
					row.setErrMess(response.getErrorList()[j].getMessage());

				daoErr.merge(row);

				// Joins code, message and details with " - ", skipping empty parts; for example
				// code "E1", no message and details "bad INN" give "E1 - bad INN".
				String err = "";
				if ((response.getErrorList()[j].getCode() != null)
						&& (!response.getErrorList()[j].getCode().equals("")))
					err += response.getErrorList()[j].getCode();
				if ((response.getErrorList()[j].getMessage() != null)
						&& (!response.getErrorList()[j].getMessage().equals(""))) {
					if (!err.equals("")) {
						err += " - " + response.getErrorList()[j].getMessage();
					} else {
						err += response.getErrorList()[j].getMessage();
					}
				}
				if ((response.getErrorList()[j].getDetails() != null)
						&& (!response.getErrorList()[j].getDetails().equals(""))) {
					if (!err.equals("")) {
						err += " - " + response.getErrorList()[j].getDetails();
					} else {
						err += response.getErrorList()[j].getDetails();
					}
				}

				printErr(err);
			}
		}
		// сохранить результат сервиса
		for (int m = 0; m < data.size(); m++) {
			FcEmployer itemM = data.get(m);
			// Every sent employer gets status "2" whichever error occurred; the registry number is
			// set only when the result is non-empty.
			itemM.setRequestStatus("2");
			if (response.getResult() != null)
				if (!response.getResult().equals(""))
					itemM.setReestrNo(response.getResult());
			daoReestr.merge(itemM);
		}
		// показать сообщение пользователю
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
	}

	/**
	 * Действия при успешном ответе от сервиса
	 * 
	 * @param response
	 *            ответ от сервиса
	 */
	protected void onSuccess(SznUnemplInfoResponse response) {
		showProgress(70);
		FcEmployerDAO daoReestr = new FcEmployerDAO();
		for (int m = 0; m < data.size(); m++) {
			FcEmployer itemM = data.get(m);
			itemM.setRequestStatus("1");
			// onProcessResponse calls this only with a non-empty result, so each employer gets a
			// real registry number.
			itemM.setReestrNo(response.getResult());
			daoReestr.merge(itemM);
		}
		// показать сообщение пользователю
		print(MessageBundle.messersdataupdated);
		showProgress(100);
	}

	/**
	 * Обработать ошибки
	 * 
	 * @param ex
	 *            уловленное исклюлючение
	 */
	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// Unwraps the AxisFault detail when it is a Throwable, so a wrapped ConnectException
		// reaches its own catch below.
		Throwable toThrow = (ex instanceof AxisFault) && (((AxisFault) ex).detail != null)
				&& (((AxisFault) ex).detail instanceof Throwable) ? ((AxisFault) ex).detail : ex;
		showProgress(100);
		try {
			toThrow.printStackTrace();
			// Rethrowing lets the catch clauses pick the message by exception type.
			throw toThrow;
		} catch (ConnectException ce) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(ce);
		} catch (NoRouteToHostException nrthe) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(nrthe);
		} catch (AxisFault e) {
			// Saved before printing; unlike the base class, every branch here also records the
			// error.
			saveAxisFaultError(e);
			if (e.getMessage().equalsIgnoreCase(ERR_404)) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			}
		} catch (Throwable t) {
			saveCommonError(t);
			print(MessageBundle.fssservicecommonerrorprefix + t.getMessage());
		}
	}

	private void saveAxisFaultError(AxisFault e) {
		// Nothing is recorded when the fault string is empty.
		if (!e.getFaultString().isEmpty()) {
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			// Each fault gets its own random file name, with rowNo 0 and errNo 1 as the fixed rest
			// of the key.
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(), 0, 2000));

			{
				FcRequestsDAO erdao = new FcRequestsDAO();
				FcRequests currentRequest = RequestContainer.get();
				// The request row is marked status "0" with the fault text, and its SNILS is
				// copied onto the error row before that row is merged.
				if (currentRequest != null) {
					currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
					currentRequest.setStatus("0");
					currentRequest = erdao.merge(currentRequest);
					RequestContainer.set(currentRequest);
					row.setSnils(currentRequest.getSnils());
				}
			}

			daoErr.merge(row);
		}
	}

	private void saveCommonError(Throwable ex) {
		FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
		FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");
		// The stored text is the localized message followed by the raw message in parentheses, the
		// latter passed through Utils.substr with bounds 0 and 1500.
		row.setErrMess(ex.getLocalizedMessage() + " (" + Utils.substr(ex.getMessage(), 0, 1500) + ")");

		{
			FcRequestsDAO erdao = new FcRequestsDAO();
			FcRequests currentRequest = RequestContainer.get();
			if (currentRequest != null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestContainer.set(currentRequest);
				row.setSnils(currentRequest.getSnils());
			}
		}

		daoErr.merge(row);
	}

	/**
	 * Вывести текст на UI
	 * 
	 * @param text
	 *            текст для вывода
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer1.append(text + "\n");
					// Every appended line sets bold Verdana 8 again for the whole field.
					Font font = SWTResourceManager.getFont("Verdana", 8, org.eclipse.swt.SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}
	}

}
