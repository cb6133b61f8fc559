/*
 * Requests a new range of numbers of a given size for an ogrn and stores them. get() saves a fresh
 * request record and places it in RequestContainer, then builds the port from the configured URL.
 * It starts a GetLnRangeAsyncSender thread with this receiver as its callback, followed by the
 * connection checker. On a success status, every returned number is merged into RefLnNumbers with
 * the current date and state "000". On a failure, the record is updated with status "0" and the
 * error text.
 */
package ru.quarara.fss.eln.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnUser_getNewLNNumRange_Out;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.async.sender.GetLnRangeAsyncSender;

public final class GetLnRangeReceiver extends AsyncReceiver {
	

	public GetLnRangeReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
	}

	/**
	 * Метод получения массива номеров электронных листков нетрудоспособности с сервиса
	 */
	public void get(final String ogrn, final Integer range) {
		try {
			// Must come before sender.start(), since the callbacks update the record held in
			// RequestContainer.
			initRequestStoreData();

			FileOperationsLnImplServiceLocator service = new FileOperationsLnImplServiceLocator();
			service.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
			FileOperationsLn document = service.getFileOperationsLnPort();
			// создание и запуск потока асинхронной отправки
			GetLnRangeAsyncSender sender = new GetLnRangeAsyncSender(this, document, ogrn, range);
			sender.start();

			startConnectionChecker();

		} catch (ServiceException e) {
			// A failure to create the port takes the general branch and is saved through
			// saveCommonError.
			onProcessException(e);
		}
	}

	/**
	 * Creates the record with the new-numbers operation title; merge returns the stored instance,
	 * which is the one RequestContainer keeps.
	 */
	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileOperationsLnClient.GET_LN_NUMBERS_OPERATION_TITLE);
		currentRequest.setType("I");
		currentRequest.setLnCode("-");
		currentRequest.setSnils("-");
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}

	@Override
	protected void onSuccess(WSResult _response) {
		FileOperationsLnUser_getNewLNNumRange_Out response = (FileOperationsLnUser_getNewLNNumRange_Out) _response;

		// обработка полученных номеров
		String[] numbers = response.getDATA().getLNNum();
		RefLnNumbersDAO dao = new RefLnNumbersDAO();
		int progress = 50;
		for (int i = 0; i < numbers.length; i++) {
			RefLnNumbers row = new RefLnNumbers();
			row.setLnCode(numbers[i]);
			row.setAudDt1(new Date());
			row.setAudState("000");
			dao.merge(row);
			// With 3 numbers the step is 50/3 = 16 in integer division, ending at 98; more than 50
			// numbers fix the step at 1.
			progress += 50 / (numbers.length > 50 ? 50 : numbers.length);
			showProgress(progress);
			print(MessageBundle.messstorerefnumbers);

		}
		// Prints the total count of numbers received after all have been stored.
		print(MessageBundle.messagegetlnrangesuccess + numbers.length + MessageBundle.messagegetlnrangefailure);

	}

	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		ex = ex instanceof AxisFault && ((AxisFault) ex).detail != null
				&& ((AxisFault) ex).detail instanceof Throwable ? ((AxisFault) ex).detail : ex;
		showProgress(100);
		try {
			ex.printStackTrace();
			throw ex;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			if (e.getMessage().equalsIgnoreCase(ERR_404)) {
				print(MessageBundle.urlnotfounderrormessage);
			} else
				print(MessageBundle.fssservicecommonerrorprefix + e.getFaultString());
			saveAxisFaultError(e);
		} catch (Throwable e) {
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			saveCommonError(e);
		}
	}

	/**
	 * Stores the call-error prefix plus the fault string; does nothing without a current request.
	 */
	private void saveAxisFaultError(AxisFault e) {
		FcRequestsDAO erdao = new FcRequestsDAO();
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}

	/**
	 * Same as saveAxisFaultError but uses getMessage, and serves connection and general failures.
	 */
	private void saveCommonError(Throwable ex) {
		FcRequestsDAO erdao = new FcRequestsDAO();
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}

}
