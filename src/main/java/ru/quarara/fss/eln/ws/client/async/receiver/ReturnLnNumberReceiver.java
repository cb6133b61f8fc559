/*
 * Asks the web service to take back a batch of ЛН numbers for one organisation and records the
 * outcome for each number. get saves a request record, builds a request holding the OGRN and the
 * ln codes, and starts a sender thread and a connection checker. onSuccess walks the per-number
 * result rows, marks each accepted number as Returned through RefLnNumbersDAO, and logs and prints
 * one message per number. onFailedResponse routes a failed reply that still has result rows
 * through the same per-number handling.
 */
package ru.quarara.fss.eln.ws.client.async.receiver;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.RefLnNumberStateEnum;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.INFOROWSETROW;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.PrParseFileNumberslpuElement;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.PrParseFileNumberslpuElementPXmlNumFile;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.async.sender.ReturnLnNumberSender;

public class ReturnLnNumberReceiver extends BaseReceiver {
    /**
     * Built in get and handed to the sender; it holds the OGRN and the ln codes to return.
     */
    private PrParseFileNumberslpuElement request;

	public ReturnLnNumberReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
	}

	/**
	 * Ln codes are sent in the order of listRef, so an empty list sends an empty array. Any
	 * exception, including one from saving the request record, goes to onProcessException.
	 */
	public void get(final String lpuOgrn, final List<RefLnNumbers> listRef) {
		try {
			initRequestStoreData();
			FileOperationsLnImplServiceLocator service = new FileOperationsLnImplServiceLocator();
			service.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
			FileOperationsLn document = service.getFileOperationsLnPort();
			
			// Заполнение запроса номерами ЛН для возврата
			request = new PrParseFileNumberslpuElement();
			request.setOgrn(lpuOgrn);
			PrParseFileNumberslpuElementPXmlNumFile pXmlFile = new PrParseFileNumberslpuElementPXmlNumFile();
			List<String> numberList = new ArrayList<String>();
			for(RefLnNumbers number : listRef){
				numberList.add(number.getLnCode());
			}
			pXmlFile.setDATA(numberList.toArray(new String[numberList.size()]) );
			request.setPXmlNumFile(pXmlFile);
			
			ReturnLnNumberSender sender = new ReturnLnNumberSender(this, document, request);
			sender.start();
			
			super.startConnectionChecker(); // Запуск контроля корректности соединения
			
		} catch (Exception e) {
			onProcessException(e);
		}

	}

	/**
	 * Same pattern as the single-record receivers, but typed "O", with "-" placeholders for the
	 * code and SNILS.
	 */
	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileOperationsLnClient.RETURN_LN_NUMBERS_OPERATION_TITLE);
		currentRequest.setType("O");
		currentRequest.setLnCode("-"); // Для массового запроса код ЛН пустой
		currentRequest.setSnils("-"); // Для массового запроса СНИЛС пустой
		currentRequest = requestDAO.merge(currentRequest);

		// Сохранение данных о текущем запросе в специальном контейнере, чтобы
		// связать запрос с данными о результате
		RequestContainer.set(currentRequest);
	}

	/**
	 * A STATUS of 1 marks the number Returned locally. Any other value leaves it untouched and
	 * builds the message from the text of the first ERROR entry. Each message is logged and
	 * printed, and progress reaches 100 only after all rows.
	 */
	@Override
	protected void onSuccess(WSResult response) {
			RefLnNumbersDAO dao = new RefLnNumbersDAO();
			//Обработка ответного сообщения от сервиса
			for(INFOROWSETROW item : response.getINFO().getROWSET().getROW()){
			    //если признак успешного возврата = 1
				String message = "";
				if (item.getSTATUS()== 1) 
				{
					//Помечаем номер как возвращённый в локальной базе
					dao.update(item.getLN_CODE(), RefLnNumberStateEnum.Returned.getCode());
					message = MessageBundle.returnNumberSuccessMessagePart1 
							+ item.getLN_CODE() + " " 
							+ MessageBundle.returnNumberSuccessMessagePart2;
				}
				else 
				{
					message = MessageBundle.returnNumberErrorMessagePart1
					+ item.getLN_CODE() + " " 
					+ MessageBundle.returnNumberErrorMessagePart2 + 
					item.getERRORS().getERROR(0).getERR_MESS();
				}
				Logger.log(ReturnLnNumberReceiver.class.getName(), message);
				printOut(message);
			}
			showProgress(100);
	}

	/**
	 * When a rowset is present, onSuccess is reused, so numbers the service did accept are still
	 * marked Returned. Otherwise only the service's MESS text is shown with the common error
	 * prefix.
	 */
	@Override
	protected void onFailedResponse(WSResult response) {
		//Вбрасываем в список такие же выходные сообщения как при успешной обработке
		
		//Если есть набор результатов - значит и есть данные об ошибке возврата данных
		if (response.getINFO()!= null && response.getINFO().getROWSET()!= null)
		{
			onSuccess(response);
		}
		else
		{
			print(MessageBundle.fssservicecommonerrorprefix + response.getMESS());
			showProgress(100);
		}
			
	}
}
