/*
 * Client for a SOAP service reached through Axis stubs (FileOperationsLn) that sends, queries,
 * cancels and returns records and number ranges. check() and cancelLn() call the stub directly.
 * The other request methods put a status message into an optional Text widget and then hand the
 * work to a receiver object from the async.receiver package. cancelLn() first records each
 * outgoing call as an FcRequests row and parks it in RequestContainer, then reads it back to store
 * the reply or the error. createRowset() maps FcElnDataHistory rows and their periods onto the
 * generated ROWSET request type.
 */
package ru.quarara.fss.eln.ws.client;

import java.util.Date;
import java.util.Dictionary;
import java.util.List;
import java.util.UUID;

import org.apache.axis.AxisFault;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnPortBindingStub;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.PrParseFilelnlpuElement;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSET;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSETROW;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSETROWHOSPITAL_BREACH;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSETROWLN_RESULT;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSETROWTREAT_PERIODS;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.TREAT_FULL_PERIOD;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.TREAT_PERIOD;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.async.receiver.GetExistingLnRangeReceiver;
import ru.quarara.fss.eln.ws.client.async.receiver.GetLnByDateReceiver;
import ru.quarara.fss.eln.ws.client.async.receiver.GetLnBySnilsReceiver;
import ru.quarara.fss.eln.ws.client.async.receiver.GetLnRangeReceiver;
import ru.quarara.fss.eln.ws.client.async.receiver.GetLnReceiver;
import ru.quarara.fss.eln.ws.client.async.receiver.ReturnLnNumberReceiver;
import ru.quarara.fss.eln.ws.client.async.receiver.SendLnReceiver;

/**
 * Сервис для взаимодействия с ФСС 
 * Сервис: FileOperationsLn.wsdl
 */
@SuppressWarnings("deprecation")
public class FileOperationsLnClient {
	
	/**
	 * Fully qualified class name, passed as the source tag to every Logger.log call in this class.
	 */
	private static String location = FileOperationsLnClient.class.getName();
	
	/**
	 * Only this value of WSResult.getSTATUS() counts as success in cancelLn; any other number goes
	 * down the failure branch.
	 */
	public static final int STATUS_OK = 1; // Успешно выполненная операция
	
	// ФСС: Операции
	public static final String SEND_LNS_OPERATION = "prParseFilelnlpu";
	/**
	 * Remote operation names, kept as string constants beside the display titles below.
	 */
	public static final String RETURN_LN_NUMBERS_OPERATION = "prParseFileNumberslpu";
	public static final String GET_LN_NUMBERS_OPERATION = "getNewLNNumRange";
	public static final String GET_EXISTING_LN_NUMBERS_OPERATION = "getExistingLNNumRange";
	
	public static final String GET_LNS_OPERATION = "getLNData";
	public static final String CANCEL_LN_OPERATION = "disableLn";

	// Тип запроса: Исходящий/входящий
	public static final String IN = "I";
	/**
	 * cancelLn tags each FcRequests row it writes with OUT.
	 */
	public static final String OUT = "O";
	
	/**
	 * Отправка ЛН в ФСС
	 */
	public static final String SEND_LNS_OPERATION_TITLE = MessageBundle.sendlntitle;

	/**
	 * Запрос новых ЛН
	 */
	public static final String GET_LN_NUMBERS_OPERATION_TITLE = MessageBundle.getlnnumberstitle;
	/**
	 * Запрос ранее выданных, еще не использованных номеров ЛН
	 */
	public static final String GET_EXISTING_LN_NUMBERS_OPERATION_TITLE = MessageBundle.getunusedlnnumberstitle;
	/**
	 * Запрос ЛН
	 */
	public static final String GET_LNS_OPERATION_TITLE = MessageBundle.getlntitle;
	
	/**
	 * Запрос списка ЛН на дату
	 */
	public static final String GET_LNS_DATE_OPERATION_TITLE = MessageBundle.getlndatetoolitemlabel;
	
	/**
	 * Запрос списка ЛН по СНИЛС
	 */
	public static final String GET_LNS_SNILS_OPERATION_TITLE = MessageBundle.getlnsnilstoolitemlabel;
	
	/**
	 * Аннулирование ЛН
	 */
	public static final String CANCEL_LN_OPERATION_TITLE = MessageBundle.cancellntitle;
	
	/**
	 * Возврат номеров ЛН
	 */
	public static final String RETURN_LN_NUMBERS_OPERATION_TITLE = MessageBundle.returnNumberTitle;	
	
	/**
	 * Проверка связи с ФСС
	 * 
	 * @throws Exception
	 */
	public static void check() throws Exception{
		// A new locator is built on every call, so a changed URL or timeout in Prefs takes effect
		// without a restart.
		FileOperationsLnImplServiceLocator serviceLocator;
		serviceLocator = new FileOperationsLnImplServiceLocator();
		
		serviceLocator.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
		FileOperationsLn serviceObject = serviceLocator.getFileOperationsLnPort();
		((FileOperationsLnPortBindingStub)serviceObject).setTimeout(Integer.valueOf(Prefs.getWsTimeout()).intValue()*1000); 		

		// An empty request element is sent and the reply is ignored. The check passes when the
		// call returns and fails with whatever exception the stub throws, which reaches the
		// caller.
		PrParseFilelnlpuElement statusCodeRequestElement = new PrParseFilelnlpuElement();
		serviceObject.prParseFilelnlpu(statusCodeRequestElement);
	}

	/**
	 * Отправка новых ЛН в ФСС
	 * 
	 * @param progressBar	- компонент отображения процесиа выполнения операции 
	 * @param result		- окно вода результата выполнения операции (может отсутствовать)
	 * @param resultDetails	- окно вода результата выполнения операции (может отсутствовать)
	 * @param lpuOgrn		- ОГРН ЛПУ
	 * @param data			- отправляемые ЛН
	 */
	public static void sendLn(
			final ProgressBar progressBar,
			Text result,
			Text resultDetails,
 			final String lpuOgrn,
			List<FcElnDataHistory> data
			){


 
		// A null list falls back to the records held by Model, so callers can send the current
		// model contents without passing them.
		if (data == null)
			data = Model.getFcElnDataHistory();
	
		// Only result is null-checked, yet resultDetails is also written here. A caller that
		// passes result must therefore pass resultDetails too.
		if (result != null ){
			result.setVisible(true);
			result.setText(MessageBundle.messfssservicesendlncall);
			result.setVisible(true);
			resultDetails.setText(" ");
		}
			
		// The receiver owns the widgets from here on; the remote call and its reporting happen
		// inside get().
		SendLnReceiver sendLnReceiver = new SendLnReceiver(progressBar, result, resultDetails);
		sendLnReceiver.get(lpuOgrn, data);
	}
	
	
	/**
	 * Получение ЛН по коду ЛН и СНИЛС сотрудника
	 * 
	 * @param progressBar	- компонент отображения процесиа выполнения операции 
	 * @param result		- окно вода результата выполнения операции (может отсутствовать)
	 * @param lpuOgrn		- ОГРН ЛПУ
	 * @param lnCode	- код ЛН
	 * @param snils	- СНИЛС
	 */
	public static void  getLns	(
			final ProgressBar progressBar,
			Text result,
			final String lpuOgrn,
 			final String lnCode, 
 			final String snils
			){

	
		// The status text is set before the receiver starts, so the user sees it while the call is
		// in progress. The same message as sendLn is used.
		if (result != null ){
			result.setVisible(true);
			result.setText(MessageBundle.messfssservicesendlncall);
		}
			
		// Query by record code and snils; the receiver handles the call and fills result.
		GetLnReceiver getLnReceiver = new GetLnReceiver(progressBar, result);
		getLnReceiver.get(lpuOgrn, lnCode, snils);
	}


	/**
	 * Получение списка ЛН организации на дату
	 * 
	 * @param progressBar	- компонент отображения процесиа выполнения операции 
	 * @param result		- окно вода результата выполнения операции (может отсутствовать)
	 * @param lpuOgrn		- ОГРН ЛПУ
	 * @param lnDate		- дата
	 */
	public static void getLnsByDate(
			final ProgressBar progressBar,
			Text result,
			final String lpuOgrn,
			final Date lnDate
			){

		if (result != null ){
			result.setVisible(true);
			result.setText(MessageBundle.messfssservicesendlncall);
		}
			
		// The date is passed unchanged to the receiver, which performs the lookup.
		GetLnByDateReceiver getLnByDateReceiver = new GetLnByDateReceiver(progressBar, result);
		getLnByDateReceiver.get(lpuOgrn, lnDate);
	}

	/**
	 * Получение списка ЛН по СНИЛС сотрудника
	 * 
	 * @param progressBar	- компонент отображения процесиа выполнения операции 
	 * @param result		- окно вода результата выполнения операции (может отсутствовать)
	 * @param lpuOgrn		- ОГРН ЛПУ
	 * @param snils			- СНИЛС
	 */
	public static void getLnsBySnils(
			final ProgressBar progressBar,
			Text result,
			final String lpuOgrn,
			final String snils
			){

		if (result != null ){
			result.setVisible(true);
			result.setText(MessageBundle.messfssservicesendlncall);
		}
			
		// Same pattern as getLnsByDate, with snils as the only filter besides lpuOgrn.
		GetLnBySnilsReceiver getLnBySnilsReceiver = new GetLnBySnilsReceiver(progressBar, result);
		getLnBySnilsReceiver.get(lpuOgrn, snils);
	}

	/**
	 * Запрос диапазона номеров ЛН из ФСС
	 * 
	 * @param progressBar	- компонент отображения процесиа выполнения операции 
	 * @param result		- окно вода результата выполнения операции (может отсутствовать)
	 * @param lpuOgrn		- ОГРН ЛПУ
	 * @param count			- количество запрашиваемых номеров
	 */
	public static void getLnNumRange(
			final ProgressBar progressBar,
			Text result,
 			final String lpuOgrn,
 			final Integer count
			){
	
		// Both number-range methods show the same status message before delegating.
		if (result != null ){
			result.setVisible(true);
			result.setText(MessageBundle.messfssservicegetlnnumrangecall);
		}
			
		// count is passed through unchanged; no range check happens in this class.
		GetLnRangeReceiver getLnRangeReceiver = new GetLnRangeReceiver(progressBar, result);
		getLnRangeReceiver.get(lpuOgrn, count);
	}

	/**
	 * Запрашиваем ранее выданные и неиспользованные номера ЛНов
	 * 
	 * @param progressBar	- компонент отображения процесиа выполнения операции 
	 * @param result		- окно вода результата выполнения операции (может отсутствовать)
	 * @param lpuOgrn		- ОГРН ЛПУ
	 */
	public static void getExitingLnNumRange(
			final ProgressBar progressBar,
			Text result,
 			final String lpuOgrn
			){
	
		if (result != null ){
			result.setVisible(true);
			result.setText(MessageBundle.messfssservicegetlnnumrangecall);
		}
			
		// Only lpuOgrn is needed; the receiver asks for numbers already issued to that
		// organisation.
		GetExistingLnRangeReceiver getLnRangeReceiver = new GetExistingLnRangeReceiver(progressBar, result);
		getLnRangeReceiver.get(lpuOgrn);
	}
	
	
	/**
	 * Возврат номеров ЛН в пул ЛПУ ФСС 
	 * 
	 * @param progressBar	- компонент отображения процесиа выполнения операции 
	 * @param result		- окно вода результата выполнения операции (может отсутствовать)
	 * @param lpuOgrn		- ОГРН ЛПУ
	 * @param listRef		- возвращаемые номера ЛН
	 */
	public static void returnLnNumber		(
			final ProgressBar progressBar,
			Text result,
			final String lpuOgrn, 
			final List<RefLnNumbers> listRef			
			){
	
		if (result != null ){
			result.setVisible(true);
			// The message ends with a newline, so text written later into result starts on its own
			// line.
			result.setText(MessageBundle.messfssservicereturnlnnumcall+"\n");
		}
			
		ReturnLnNumberReceiver returnLnNumberReceiver = new ReturnLnNumberReceiver(progressBar, result);
		returnLnNumberReceiver.get(lpuOgrn, listRef);
	}
	
	/**
	 * Аннулирование ЛН
	 * 
	 * @param progressBar  Индикатор прогресса
	 * @param result       Список результатов выполнения по каждому ЛН (результат аннулирования или сообщение об ошибке)
	 * @param lpuOgrn      ОГРН ЛПУ
	 * @param data         Список аннулированных ЛН
	 * @param reasonCode   Код причины
	 * @param reasonComment   Описание причины (для кода причины 000)
	 */
	@SuppressWarnings("deprecation")
	public static void cancelLn	(
			final ProgressBar progressBar,
			Text result,
			final String lpuOgrn,
			List<FcElnDataHistory> data,
			String reasonCode,
			String reasonComment
			){

		// data must be non-null because its size is read first. Unlike sendLn, there is no
		// fallback to Model.
		Logger.log(location, "Кол-во ЛН для аннуляции: " + data.size());

		
		if (result != null )
			result.setVisible(true);		
		if (result != null )
			result.setText(MessageBundle.messfssservicesendlncall);
			
		// Each record is cancelled in its own remote call inside its own try block. One failure is
		// logged and reported, and the loop continues with the next record.
		for (int i = 0; i < data.size(); i++){

			try{
				Logger.log(location, "Аннуляция ЛН: " + data.get(i).getLnCode());


				// Выполняем сервис
				FileOperationsLnImplServiceLocator serviceLocator;
				// A locator and port are created for every record. No timeout is set on this stub,
				// unlike in check().
				serviceLocator = new FileOperationsLnImplServiceLocator();
				
				
				serviceLocator.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
				FileOperationsLn serviceObject = serviceLocator.getFileOperationsLnPort();

				// Заносим запрос в БД
				FcRequestsDAO rdao = new FcRequestsDAO();
				// The request row is saved before the remote call, so an attempt stays recorded
				// even if the call throws.
				FcRequests currentRequest = new FcRequests();
				currentRequest.setMethodName(FileOperationsLnClient.CANCEL_LN_OPERATION_TITLE);
				currentRequest.setType(FileOperationsLnClient.OUT);
				// The choice depends on the size of the whole list, not on record i. With three
				// records, all three request rows carry fewvalueslabel rather than their own code
				// and snils.
				currentRequest.setLnCode(data.size() == 1 ? data.get(0).getLnCode() : MessageBundle.fewvalueslabel);
				currentRequest.setSnils(data.size() == 1 ? data.get(0).getSnils() : MessageBundle.fewvalueslabel);
				// merge returns the stored instance, which is then kept and placed in
				// RequestContainer for the steps after the call.
				currentRequest = rdao.merge(currentRequest);
				RequestContainer.set(currentRequest);
						
				// The record code and snils change per iteration, while reasonCode and
				// reasonComment are the same for every record.
				WSResult res = serviceObject.disableLn(lpuOgrn, data.get(i).getLnCode(), data.get(i).getSnils(), reasonCode, reasonComment);

				// Получаем запрос из текущего контекста
				currentRequest = RequestContainer.get();
						
				// Обновляем запрос из результатов выполнения
				if (currentRequest != null){
					// The numeric status is stored as text, beside the service request id and
					// message, and merged again so the row reflects the reply.
					currentRequest.setStatus(String.valueOf(res.getSTATUS()));
					currentRequest.setRequestCode(res.getREQUEST_ID());
					currentRequest.setMessage(res.getMESS());
					currentRequest = rdao.merge(currentRequest);
					RequestContainer.set(currentRequest);
				}
				
				
				// Integer division gives the same value on every iteration rather than a growing
				// one. Four records give 12, one record gives 50, and more than 50 records give 0.
				if (progressBar != null)
					progressBar.setSelection(50/(data.size()==0 ? 1 : data.size()));
				
				// Обработка результата
				
				if (Integer.valueOf(res.getSTATUS()).intValue() == FileOperationsLnClient.STATUS_OK){
					// Ln аннулирован
					Logger.log(location, "ЛН отменен");
					FcElnDataHistoryDAO daoEln = new FcElnDataHistoryDAO();
					// The local history entry for this code is updated with fixed argument values
					// once the service accepts the cancellation.
					daoEln.update(data.get(i).getLnCode(), "001", "-", "090");

					// An info message is shown for each successful record, so cancelling several
					// records shows it several times.
					Logger.showInfo(MessageBundle.cancellationsuccessmessage);
					
					
					// На форму контенты
					if (result != null)
						result.setText(result.getText() + data.get(i).getLnCode() + ":" + MessageBundle.cancellationsuccessmessage +"\n");
				}else{
					// Ln не аннулирован
					Logger.log(location, "ЛН не отменен");
					// A failed cancellation is logged and written into result with the service
					// message. Nothing is written to the error table in this case.
					Logger.log(location, MessageBundle.cancellationfailmessage + res.getMESS());

					if (result != null)
						result.setText(result.getText() + data.get(i).getLnCode() + ":" + MessageBundle.cancellationfailmessage + res.getMESS() + "\n");
				}
			}
			catch (AxisFault af){
				// A fault with an empty fault string is swallowed: no error row, no result text,
				// no request update. The loop then simply moves on.
				if (!af.getFaultString().isEmpty() ){
					
					FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO(); 
					FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
					FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
					// A random UUID as file name makes each error row's key unique. Row and error
					// numbers are always 0 and 1.
					id.setFileName(UUID.randomUUID().toString());
					id.setRowNo(0);
					id.setErrNo(1);
					row.setId(id);
					row.setLnCode("");
					row.setErrCode("");
					// The fault text is cut with Utils.substr using bounds 1 and 2000 before it is
					// stored.
					row.setErrMess(Utils.substr(af.getFaultString(),1,2000) );
					daoErr.merge(row);
					
					if (progressBar != null)
						progressBar.setSelection(50/(data.size()==0 ? 1 : data.size()));
					
					if (result != null)
						result.setText(result.getText() + data.get(i).getLnCode() + ":" + MessageBundle.messageerrorwscall + af.getFaultString() + "\n");
					
					FcRequestsDAO erdao = new FcRequestsDAO();
					FcRequests currentRequest = RequestContainer.get();
					if (currentRequest != null) {
						currentRequest.setMessage(MessageBundle.messageerrorwscall + af.getFaultString());
						// Status "0" marks the request as failed, distinct from STATUS_OK.
						currentRequest.setStatus("0");
						currentRequest = erdao.merge(currentRequest);
						RequestContainer.set(currentRequest);
					}
					af.printStackTrace();
				}
			}	
			catch (Exception e){
				// Any other exception is handled here, including failures while creating or saving
				// the request before the remote call.
				FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO(); 
				FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
				FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
				id.setFileName(UUID.randomUUID().toString());
				id.setRowNo(0);
				id.setErrNo(1);
				row.setId(id);
				row.setLnCode("");
				row.setErrCode("");
				// The stored message joins the localized message with a part of the plain message
				// cut with Utils.substr using bounds 1 and 1500.
				row.setErrMess(e.getLocalizedMessage() + " (" + Utils.substr(e.getMessage(),1,1500)+")");
				daoErr.merge(row);
				
				if (progressBar != null)
					progressBar.setSelection(50/(data.size()==0 ? 1 : data.size()));

				if (result != null)
					result.setText(result.getText() + data.get(i).getLnCode() + ":" + MessageBundle.cancellationfailmessage + e.getMessage() + "\n");

				FcRequestsDAO erdao = new FcRequestsDAO();
				FcRequests currentRequest = RequestContainer.get();
				if (currentRequest != null) {
					// The request keeps the generic call-error prefix, although result shows the
					// cancellation-failed prefix.
					currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getMessage());
					currentRequest.setStatus("0");
					currentRequest = erdao.merge(currentRequest);
					RequestContainer.set(currentRequest);
				}
				e.printStackTrace();
				
			}
		}			
		// The bar is set to 100 after the loop, whether the records succeeded or failed.
		if (progressBar != null)
			progressBar.setSelection(100);
	}
	
	/**
	 * Создание запроса из списка исходящих ЛН
	 * 
	 * @param data - список исходящих ЛН
	 * @return
	 */
	public static ROWSET createRowset(List<FcElnDataHistory> data){
		// One ROWSETROW per input record, in the same order. data must be non-null.
		ROWSETROW[] rowsetrow = new ROWSETROW[data.size()];
		
		for (int i = 0; i < data.size(); i++){
			FcElnDataHistory sourceRow = data.get(i);
			
			
			
			ROWSETROW row = new ROWSETROW();
					
			// Utils.nvl turns null text fields into empty strings. Date and numeric fields are
			// copied as they are.
			row.setSNILS(Utils.nvl(sourceRow.getSnils(),""));
			row.setSURNAME(Utils.nvl(sourceRow.getSurname(),""));
			row.setNAME(Utils.nvl(sourceRow.getName(),""));
			row.setPATRONIMIC(Utils.nvl(sourceRow.getPatronimic(),""));
			row.setBOZ_FLAG(Utils.nillIntegerToInt(sourceRow.getBozFlag()));
			row.setLPU_EMPLOYER(sourceRow.getEmployer()); 
			row.setLN_CODE(Utils.nvl(sourceRow.getLnCode(),""));
			row.setPREV_LN_CODE(Utils.nvl(sourceRow.getPrevLnCode(),""));
			// A null primary flag is sent as 0.
			if (sourceRow.getPrimaryFlag() != null){
				row.setPRIMARY_FLAG(sourceRow.getPrimaryFlag());
			}else{
				row.setPRIMARY_FLAG(0);
			}
			row.setDUPLICATE_FLAG(Utils.nillIntegerToInt(sourceRow.getDuplicateFlag()));
			row.setLN_DATE(sourceRow.getLnDate());
			row.setLPU_NAME(Utils.nvl(sourceRow.getLpuName(),""));
			row.setLPU_ADDRESS(Utils.nvl(sourceRow.getLpuAddress(),""));
			row.setLPU_OGRN(Utils.nvl(sourceRow.getLpuOgrn(),""));
			row.setBIRTHDAY(sourceRow.getBirthday());
			row.setGENDER(Utils.nillIntegerToInt(sourceRow.getGender()));
			
			row.setREASON1(Utils.nvl(sourceRow.getReason1(),""));
			row.setREASON2(Utils.nvl(sourceRow.getReason2(),""));
			row.setREASON3(Utils.nvl(sourceRow.getReason3(),""));
			row.setDIAGNOS(Utils.nvl(sourceRow.getDiagnos(),""));
			row.setPARENT_CODE(Utils.nvl(sourceRow.getParentCode(),""));
						
			row.setDATE1(sourceRow.getDate1());
			row.setDATE2(sourceRow.getDate2());
									
			row.setVOUCHER_NO(Utils.nvl(sourceRow.getVoucherNo(),""));
			row.setVOUCHER_OGRN(Utils.nvl(sourceRow.getVoucherOgrn(),""));
			
			row.setSERV1_AGE(sourceRow.getServ1Age());
			row.setSERV1_MM(sourceRow.getServ1Mm());
			row.setSERV1_RELATION_CODE(Utils.nvl(sourceRow.getServ1RelationCode(),"")); 
			row.setSERV1_FIO(Utils.nvl(sourceRow.getServ1Fio(),""));
			row.setSERV1_DT1(sourceRow.getServ1Dt1());
			row.setSERV1_DT2(sourceRow.getServ1Dt2());
			
			row.setSERV2_AGE(sourceRow.getServ2Age());
			row.setSERV2_MM(sourceRow.getServ2Mm());
			row.setSERV2_RELATION_CODE(Utils.nvl(sourceRow.getServ2RelationCode(),""));
			row.setSERV2_FIO(Utils.nvl(sourceRow.getServ2Fio(),""));
			row.setSERV2_DT1(sourceRow.getServ2Dt1());
			row.setSERV2_DT2(sourceRow.getServ2Dt2());
			
			row.setPREGN12W_FLAG(sourceRow.getPregn12wFlag());
			row.setLPU_EMPL_FLAG(sourceRow.getEmplFlag());
			
			row.setHOSPITAL_DT1(sourceRow.getHospitalDt1());
			row.setHOSPITAL_DT2(sourceRow.getHospitalDt2());

			
			// Раздел: Талон на нарушение
			if (sourceRow.getHospitalBreachCode()!=null && !sourceRow.getHospitalBreachCode().isEmpty()){
				ROWSETROWHOSPITAL_BREACH hospitalBreach = new ROWSETROWHOSPITAL_BREACH(); 
				

				// A signature id becomes an Axis Id attribute only when it is non-empty and not
				// "FSS". The same rule is applied to the result, the treat period and the chairman
				// signatures below.
				if (!Utils.isEmpty(sourceRow.getHospitalBreachSignatureId()) && !"FSS".equals(sourceRow.getHospitalBreachSignatureId()))
					hospitalBreach.setId(new org.apache.axis.types.Id(sourceRow.getHospitalBreachSignatureId()));
				hospitalBreach.setHOSPITAL_BREACH_CODE(Utils.nvl(sourceRow.getHospitalBreachCode(),""));
				hospitalBreach.setHOSPITAL_BREACH_DT(sourceRow.getHospitalBreachDt());
				row.setHOSPITAL_BREACH(hospitalBreach); 
				
			}
			
			row.setMSE_DT1(sourceRow.getMseDt1());
			row.setMSE_DT2(sourceRow.getMseDt2());
			row.setMSE_DT3(sourceRow.getMseDt3());
			row.setMSE_INVALID_GROUP(sourceRow.getMseInvalidGroup());
			
			// LN_RESULT is always attached, even when all its fields come out empty or null.
			ROWSETROWLN_RESULT lnResult = new ROWSETROWLN_RESULT();
			if (!Utils.isEmpty(sourceRow.getLnResultSignatureId()) && !"FSS".equals(sourceRow.getLnResultSignatureId())) 
				lnResult.setId( new org.apache.axis.types.Id( sourceRow.getLnResultSignatureId() ) );
			row.setLN_RESULT(lnResult); 
			lnResult.setMSE_RESULT(Utils.nvl(sourceRow.getMseResult(),""));
			lnResult.setOTHER_STATE_DT(sourceRow.getOtherStateDt());
			lnResult.setRETURN_DATE_LPU(sourceRow.getReturnDateLpu());
			lnResult.setNEXT_LN_CODE(Utils.nvl(sourceRow.getNextLnCode(),""));
									

			ROWSETROWTREAT_PERIODS treatFullPeriodsRowset  = new ROWSETROWTREAT_PERIODS();
			
			List<FcElnPeriods> periods = sourceRow.getDisablilityPeriods();
			
			// Only the log line is guarded. periods must be non-null, because its size is read
			// right after.
			if (periods != null)
				Logger.log(location, "Периодов = " + periods.size());

			// One TREAT_FULL_PERIOD per period, each holding a TREAT_PERIOD with the doctor's
			// dates and role.
			TREAT_FULL_PERIOD[] treatFullPeriods = new TREAT_FULL_PERIOD[periods.size()];
			for (int j=0; j < periods.size(); j++){
				TREAT_FULL_PERIOD treatFullPeriod = new TREAT_FULL_PERIOD();
				
				TREAT_PERIOD treatPeriod = new TREAT_PERIOD();
				
				if (!Utils.isEmpty(periods.get(j).getTreatDoctorSignatureId()) && !periods.get(j).getTreatDoctorSignatureId().equals("FSS"))
					treatPeriod.setId(new org.apache.axis.types.Id( periods.get(j).getTreatDoctorSignatureId()));
				
				treatPeriod.setTREAT_DT1(periods.get(j).getTreatDt1());
				treatPeriod.setTREAT_DT2(periods.get(j).getTreatDt2());
				treatPeriod.setTREAT_DOCTOR_ROLE(Utils.nvl(periods.get(j).getTreatDoctorRole(),""));
				treatPeriod.setTREAT_DOCTOR(Utils.nvl(periods.get(j).getTreatDoctor(),""));
				
				treatFullPeriod.setTREAT_PERIOD(treatPeriod);

				// A stored chairman role is kept. When it is null, the default depends on the
				// chairman: a named chairman gets chairmanvkrole, and an empty one gets "".
				String role = "";
				if (!Utils.isEmpty(periods.get(j).getTreatChairman())) {
					role = MessageBundle.chairmanvkrole;
				}
				treatFullPeriod.setTREAT_CHAIRMAN_ROLE(Utils.nvl(periods.get(j).getTreatChairmanRole(),role));
				treatFullPeriod.setTREAT_CHAIRMAN(Utils.nvl(periods.get(j).getTreatChairman(),""));
				// This Id goes on the full period itself, not on the inner TREAT_PERIOD, and
				// follows the same non-empty and not-"FSS" rule.
				if (periods.get(j).getTreatChairmanVkSignatureId() != null 
						&& !periods.get(j).getTreatChairmanVkSignatureId().isEmpty()
						&& !periods.get(j).getTreatChairmanVkSignatureId().equals("FSS"))
					treatFullPeriod.setId(new org.apache.axis.types.Id( periods.get(j).getTreatChairmanVkSignatureId()));
				
				treatFullPeriods[j] = treatFullPeriod;
			}
			
			treatFullPeriodsRowset.setTREAT_FULL_PERIOD(treatFullPeriods);
		
			row.setTREAT_PERIODS(treatFullPeriodsRowset);
			
			// A null state is sent as "000".
			row.setLN_STATE(Utils.nvl(sourceRow.getLnState(),"000"));
			row.setLN_HASH(sourceRow.getLnHash());
			
			rowsetrow[i] = row;
		}
		
		ROWSET rowset = new ROWSET();
		rowset.setROW(rowsetrow);
	
		// Author, email and phone come from Prefs at build time. Software name and format version
		// are fixed strings.
		rowset.setAuthor(Prefs.getAuthor());
		rowset.setEmail(Prefs.getAuthorEmail());
		rowset.setPhone(Prefs.getAuthorPhone());
		rowset.setSoftware("fss_mo");
		rowset.setVersion("1.1");
		// Версия программы из заголовков бандла
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String vers = (String) dictionary.get("Bundle-version");
		rowset.setVersion_software(vers);
		
		return rowset;
	}

}
