/*
 * Fetches the already issued range of numbers for an ogrn. get() first saves a request record and
 * places it in RequestContainer. It then builds the port from the configured URL, starts a
 * GetExistingLnRangeAsyncSender thread with this receiver as its callback, and starts the
 * connection checker. On a success status, each returned number not yet in RefLnNumbers is stored
 * and advances the progress bar. On an error, the request record is updated with status "0" and
 * the error text.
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
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnUser_getExistingLNNumRange_Out;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.async.sender.GetExistingLnRangeAsyncSender;

public class GetExistingLnRangeReceiver extends AsyncReceiver {

	public GetExistingLnRangeReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
	}

	/**
	 * Метод получения массива номеров электронных листков нетрудоспособности с сервиса
	 */
	public void get(final String ogrn) {
		try {
			// The record must be in RequestContainer before the sender starts, since the response
			// and error handlers read it from there.
			initRequestStoreData();

			FileOperationsLnImplServiceLocator service = new FileOperationsLnImplServiceLocator();
			service.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
			FileOperationsLn document = service.getFileOperationsLnPort();
			// создание и запуск потока асинхронной отправки
			GetExistingLnRangeAsyncSender sender = new GetExistingLnRangeAsyncSender(this, document, ogrn);
			sender.start();

			// The checker starts only after the sender thread, and whichever result callback runs
			// stops it.
			startConnectionChecker();

		} catch (ServiceException e) {
			// A port that cannot be created reaches the general Throwable branch, so the record is
			// saved with status "0".
			onProcessException(e);
		}
	}

	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileOperationsLnClient.GET_EXISTING_LN_NUMBERS_OPERATION_TITLE);
		currentRequest.setType("I");
		// Placeholder "-" values fill the number and SNILS fields.
		currentRequest.setLnCode("-");
		currentRequest.setSnils("-");
		currentRequest = requestDAO.merge(currentRequest);
		System.out.println(currentRequest.getLnCode() + " " + currentRequest.getMethodName() + " "
				+ currentRequest.toString());
		RequestContainer.set(currentRequest);
	}

	@Override
	protected void onSuccess(WSResult _response) {
		FileOperationsLnUser_getExistingLNNumRange_Out response = (FileOperationsLnUser_getExistingLNNumRange_Out) _response;
		int progress = 50;
		if (response.getDATA() != null) {
			String[] numbers = response.getDATA().getLNNum();
			RefLnNumbersDAO dao = new RefLnNumbersDAO();
			for (int i = 0; i < numbers.length; i++) {
				// Numbers already in RefLnNumbers are skipped, and only newly stored ones advance
				// the progress bar.
				if (dao.findByLnCode(numbers[i]) == null) {
					RefLnNumbers row = new RefLnNumbers();
					row.setLnCode(numbers[i]);
					row.setAudDt1(new Date());
					row.setAudState("000");
					dao.merge(row);
					// The integer step is 50 divided by the count, with the divisor capped at 50.
					// With 4 numbers each step is 12, giving 62, 74, 86 and 98; with more than 50
					// the step is 1.
					progress += 50 / (numbers.length > 50 ? 50 : numbers.length);
					showProgress(progress);
					print(MessageBundle.messstorerefnumbers);

				}
			}
			// The count shown is every number returned, including those skipped as already stored.
			print(MessageBundle.messagegetlnrangesuccess + numbers.length + MessageBundle.messagegetlnrangefailure);

		} else {
			// With no data, the bar is completed without printing a summary.
			progress = 100;
			showProgress(progress);
		}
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
