/*
 * Static entry points that start SEDO gateway calls from the SWT user interface. Most methods
 * first show a service-call note in the result field when that field is given, then pass the
 * widgets to a receiver whose get method starts the request. The receivers report progress,
 * results and errors back into those same widgets. check instead makes a blocking call to test
 * whether the gateway answers.
 */
package ru.quarara.fss.eln.wssedo.client;

import java.util.Date;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.wsreq.client.async.receiver.GetLnRequestInfoReceiver;
import ru.quarara.fss.eln.wssedo.client.async.receiver.GetCountMessagesReceiver;
import ru.quarara.fss.eln.wssedo.client.async.receiver.GetMessagesReceiver;
import ru.quarara.fss.eln.wssedo.client.async.receiver.PutMessagesReceiver;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGatewayBindingStub;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_ServiceLocator;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoUuidResponseType;

public class FileSedoClient {
	private static String location = FileSedoClient.class.getName();

	public static final int STATUS_OK = 1;

	public static final String GET_COUNT_MESSAGE_OPERATION = "getCountMessage";
	public static final String GET_MESSAGE_OPERATION = "getMessage";
	public static final String PUT_MESSAGE_OPERATION = "putMessage";

	public static final String GET_COUNT_MESSAGE_OPERATION_TITLE = MessageBundle.getlnrangemessage;
	public static final String GET_MESSAGE_OPERATION_TITLE = MessageBundle.getlnrequsetmessage;

	/**
	 * Direction codes stored on request records; GetCountMessagesReceiver records its request with
	 * IN.
	 */
	public static final String IN = "I";
	public static final String OUT = "O";

	/**
	 * Builds a gateway port for the SEDO URL from the preferences. The timeout preference is read
	 * as seconds and multiplied by 1000 for the stub, so 30 becomes 30000 ms. getCountMessages is
	 * then called with null, and any failure, including a timeout, is thrown to the caller.
	 */
	public static void check() throws Exception {
		SedoGateway_ServiceLocator service = new SedoGateway_ServiceLocator();
		service.setSedoGatewayPortEndpointAddress(Prefs.getWsUrlSedo());
		SedoGateway_PortType document = service.getSedoGatewayPort();
		SedoGatewayBindingStub stub = (SedoGatewayBindingStub) document;
		stub.setTimeout(Integer.valueOf(Prefs.getWsTimeout()).intValue() * 1000);
		document.getCountMessages(null);
	}

	public static void getCountMessages(ProgressBar progressBar, Text result,
			Text errorResult, String regNum,Date dateCountMess) {
		// result is optional; when it is null, only the receiver reports into the other widgets.
		if (result != null) {
			result.setVisible(true);
			result.setText(MessageBundle.messfssersservicecall);
		}

		GetCountMessagesReceiver receiver = new GetCountMessagesReceiver(progressBar, result, errorResult);
		receiver.get(regNum, dateCountMess);
	}

	public static void putMessages(ProgressBar progressBar, Text result,
			Text errorResult, String regNum, String messageType,
			String messageXML) {
		if (result != null) {
			result.setVisible(true);
			result.setText(MessageBundle.messfssersservicecall);
		}

		PutMessagesReceiver receiver = new PutMessagesReceiver(
			progressBar,
			result,
			errorResult);
		receiver.get(
			regNum,
			messageType,
			messageXML);
	}

	/**
	 * generalProgressPartsCount is the number of parts a shared progress bar is split across, and
	 * it is passed to the receiver.
	 */
	public static void putMessages(ProgressBar progressBar, int generalProgressPartsCount,
							Text result, Text errorResult, String regNum, 
							String messageType, String messageXML,
							final Runnable onComplete) {
		if (result != null) {
			result.setVisible(true);
			result.setText(MessageBundle.messfssersservicecall);
		}

		// The anonymous subclass runs onComplete after the base success or failure handling, so a
		// caller chaining several uploads can start the next one. onComplete must not be null, or
		// these callbacks throw.
		PutMessagesReceiver receiver = new PutMessagesReceiver(progressBar, result, errorResult, generalProgressPartsCount) {
			@Override
			protected void onSuccess(SedoUuidResponseType response) {
				super.onSuccess(response);
				onComplete.run();
			}
			
			@Override
			protected void onFailedResponse(SedoUuidResponseType response) {
				super.onFailedResponse(response);
				onComplete.run();
			}
		};
		receiver.get(
			regNum,
			messageType,
			messageXML);
	}
	
	public static void getMessages(ProgressBar progressBar, Text result,
			Text errorResult, String uuid,String regNum) {
		// Unlike the other request methods, the getMessages overloads do not pre-fill result
		// before starting the receiver.
		GetMessagesReceiver receiver = new GetMessagesReceiver(progressBar,
				result, errorResult);
		receiver.get(uuid, regNum);
	}
	
	public static void getMessages(ProgressBar progressBar, int generalProgressPartsCount, Text result,
			Text errorResult, String uuid,String regNum) {
		GetMessagesReceiver receiver = new GetMessagesReceiver(progressBar,
				result, errorResult, generalProgressPartsCount);
		receiver.get(uuid, regNum);
	}

	public static void getLnRequestInfo(ProgressBar progressBar, Text result,String lpuOgrn){
		if (result != null) {
			result.setVisible(true);
			result.setText(MessageBundle.messfssersservicecall);
		}
		// This receiver gets no error field, only the progress bar and result.
		GetLnRequestInfoReceiver lnRequestInfoReceiver = new GetLnRequestInfoReceiver(progressBar, result);
		lnRequestInfoReceiver.get(lpuOgrn);
	}
}
