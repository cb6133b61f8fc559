/*
 * Sends a batch of sick-leave history records to the FileOperationsLn web service in the
 * background, then applies the outcome to the local database and to SWT text widgets. get drops
 * records that fail SignatureFilter and builds a ROWSET request from the rest. It then stores an
 * fc_requests entry in RequestContainer and starts a SendLnAsyncSender and the connection checker.
 * The overridden onSuccess and onFailedResponse hooks set each LN's history status to "001" or
 * "002" and replace non-empty signature ids with "FSS_sent"; onFailedResponse also logs service
 * errors. Exceptions go to onProcessException, which logs the error and sets the stored request's
 * status to "0".
 */
package ru.quarara.fss.eln.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcElnPeriodsDAO;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.validators.SignatureFilter;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.INFOROWSETROW;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.PrParseFilelnlpuElement;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.PrParseFilelnlpuElementPXmlFile;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSET;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.ws.client.async.sender.SendLnAsyncSender;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

public final class SendLnReceiver extends AsyncReceiver {
	
	/**
	 * Holds the records passed to get, replaced by the signature-filtered list;
	 * initRequestStoreData reads its size and first element.
	 */
	List<FcElnDataHistory> data;
	
	/**
	 * Built in get and kept so that onFailedResponse can mark every sent row as "002" when the
	 * response carries no per-row results.
	 */
	PrParseFilelnlpuElement request;
	
	/**
	 * Second output widget, used only by printErr for per-LN error lines; when it is null those
	 * lines are not shown at all.
	 */
	private Text messageContainer1;

	public SendLnReceiver(final ProgressBar progressBar, final Text messageContainer, final Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
	}
	
	@SuppressWarnings("rawtypes")
	public void get(String lpuOgrn, List<FcElnDataHistory> records) {
		try {
			data = records;
			FileOperationsLnImplServiceLocator service= new FileOperationsLnImplServiceLocator();
			service.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
			
			this.request = new PrParseFilelnlpuElement();
			PrParseFilelnlpuElementPXmlFile pXmlFile = new PrParseFilelnlpuElementPXmlFile();
			
			// Records removed by the filter are never sent; if none remain, no request is built,
			// no fc_requests row is stored and no sender starts.
			data = SignatureFilter.filter(data);
			if(data.size() > 0){
			
			ROWSET rowset = FileOperationsLnClient.createRowset(data);
			
			pXmlFile.setROWSET(rowset);
			request.setPXmlFile(pXmlFile);
			request.setOgrn(lpuOgrn);
	
			// The fc_requests entry must be stored before the port is made and the sender starts,
			// because the error handlers read it back from RequestContainer to mark it failed.
			initRequestStoreData();
			FileOperationsLn document = service.getFileOperationsLnPort();
			
			SendLnAsyncSender sender =  
					new SendLnAsyncSender(this, document, request);
			
			sender.start();
			// Started after the sender; onProcessException stops it again.
			startConnectionChecker();
			} else
			{
				// Nothing to send: progress is shown as complete and only the
				// not-enough-signatures message is printed.
				showProgress(100);
				print(MessageBundle.notenougthsignatures);
			}			
		} catch (Exception e) {
			onProcessException(e);
		}
	}

	/**
	 * Сохранение/слияние в цаблице fc_requests о работе WS 
	 */
	@SuppressWarnings("rawtypes")
	protected void initRequestStoreData() {
		FcRequests currentRequest	= new FcRequests();
		currentRequest.setMethodName(FileOperationsLnClient.SEND_LNS_OPERATION_TITLE);
		currentRequest.setType("O");
		if(data.size()==1)
		{
			currentRequest.setLnCode(data.get(0).getLnCode());
			currentRequest.setSnils(data.get(0).getSnils());
		}
		else
		{
			currentRequest.setLnCode(MessageBundle.lncountmessage + data.size());
			currentRequest.setSnils(MessageBundle.lncountmessage + data.size());
		}
						
		// Сохранение данных о недавней работе
		currentRequest = requestDAO.merge(currentRequest);
		// The merged instance is kept because saveAxisFaultError and saveCommonError read it back
		// from RequestContainer and update it.
		RequestContainer.set(currentRequest);
	}
	
	@Override
	protected void onSuccess(WSResult response) {
		FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
		
		INFOROWSETROW[] rows = response.getINFO()
				.getROWSET().getROW();

		for(int i = 0; i < rows.length; i++) {
			if(rows[i].getSTATUS() == 1) {
				//Утсанавливаем статус "отправлен"
				dao.update(rows[i].getLN_CODE(), "001", rows[i]
						.getLN_HASH(), Utils.nvl(rows[i].getLN_STATE() , "-"));
				
				// Each period of the LN is merged, with non-empty doctor and VK chairman signature
				// ids replaced by "FSS_sent"; empty ids stay empty.
				FcElnPeriodsDAO daoP = new FcElnPeriodsDAO();
				List<FcElnPeriods> listP = daoP.findByLnCode(response.getINFO().getROWSET().getROW()[i].getLN_CODE());
				//Меняем признак подписи
				for (int l = 0; l < listP.size(); l++)
				{
					if (!Utils.isEmpty(listP.get(l).getTreatDoctorSignatureId()))
						listP.get(l).setTreatDoctorSignatureId("FSS_sent");
					if (!Utils.isEmpty(listP.get(l).getTreatChairmanVkSignatureId()))
						listP.get(l).setTreatChairmanVkSignatureId("FSS_sent");
					daoP.merge(listP.get(l));
				}
				FcElnDataHistoryDAO daoH = new FcElnDataHistoryDAO();
				FcElnDataHistory row = daoH.findByLnCode(response.getINFO().getROWSET().getROW()[i].getLN_CODE());
				//меняем признак подписи
				if (!Utils.isEmpty(row.getHospitalBreachSignatureId()))
				{
					row.setHospitalBreachSignatureId("FSS_sent");
				}
				if (!Utils.isEmpty(row.getLnResultSignatureId()))
				{
					row.setLnResultSignatureId("FSS_sent");
				}
				daoH.merge(row);
				
				
				// When an FcLnRequest exists for the LN with status "1" or "4", it is sent to the
				// quarantine service in a one-element list. Exceptions from that call are
				// swallowed, so the remaining rows are still processed. The local list named data
				// shadows the field and leaves it unchanged.
				FcLnRequestDAO daoReq = new FcLnRequestDAO();
				if (daoReq.findByLnCode(row.getLnCode()) != null)
				{
					FcLnRequest req = daoReq.findByLnCode(row.getLnCode());
					if (req.getRequestStatus().equals("1") || req.getRequestStatus().equals("4"))
					{
						List <FcLnRequest> data = new ArrayList<FcLnRequest>();
						data.add(req);
						try {
							
							RequestHandler.setup("update", null);
							FileQuarantineClient.updateLnReqStatus(Prefs.getLpuOGRN(), data);
				        } catch (Exception e) {
				        }
					}
				}
				
			} else {
				//Утсанавливаем статус с ошибкой
				dao.update(rows[i].getLN_CODE(), "002", rows[i]
						.getLN_HASH(), Utils.nvl(rows[i].getLN_STATE(), "-")); 
			}
		}
		
		
		// Reached only after every row is handled; an exception inside the loop skips the success
		// message and the final progress.
		print(MessageBundle.messagesendlnsuccess);
		showProgress(100);
	}
	
	@Override
	protected void onFailedResponse(WSResult response) {
		showProgress(50);
		
		if(response.getINFO()!=null&&response.getINFO().getROWSET()!=null
				&&response.getINFO().getROWSET().getROW()!=null){
		FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
		FcElnDataHistoryDAO daoEln=new FcElnDataHistoryDAO();
		
		FcElnPeriodsDAO daoP = null;
		List<FcElnPeriods> listP = null;
		
		FcElnDataHistoryDAO daoH = null;
		FcElnDataHistory row1  = null;
		
		/* цикл по каждой строке результата запроса отправки больничных */
			for (int i = 0; i < response.getINFO().getROWSET().getROW().length; i++) {
			
			/*если для текущей строки была помечена как отправленная, установим у неё статус "отправлен"*/
				if(response.getINFO().getROWSET().getROW()[i].getSTATUS()==1) {
					//Утсанавливаем статус "отправлен"
					daoEln.update(response.getINFO().getROWSET().getROW()[i].getLN_CODE(), "001", response.getINFO().getROWSET().getROW()[i].getLN_HASH(), Utils.nvl(response.getINFO().getROWSET().getROW()[i].getLN_STATE(),"-"));
					
					daoP = new FcElnPeriodsDAO();
					listP = daoP.findByLnCode(response.getINFO().getROWSET().getROW()[i].getLN_CODE());
					//Меняем признак подписи
					for (int l = 0; l < listP.size(); l++)
					{
						if (!Utils.isEmpty(listP.get(l).getTreatDoctorSignatureId()))
							listP.get(l).setTreatDoctorSignatureId("FSS_sent");
						if (!Utils.isEmpty(listP.get(l).getTreatChairmanVkSignatureId()))
							listP.get(l).setTreatChairmanVkSignatureId("FSS_sent");
						daoP.merge(listP.get(l));
					}
					daoH = new FcElnDataHistoryDAO();
					row1 = daoH.findByLnCode(response.getINFO().getROWSET().getROW()[i].getLN_CODE());
					//меняем признак подписи
					if (!Utils.isEmpty(row1.getHospitalBreachSignatureId()))
					{
						row1.setHospitalBreachSignatureId("FSS_sent");
					}
					if (!Utils.isEmpty(row1.getLnResultSignatureId()))
					{
						row1.setLnResultSignatureId("FSS_sent");
					}
					daoH.merge(row1);
				} else {
					//Утсанавливаем статус с ошибкой
					daoEln.update(response.getINFO().getROWSET().getROW()[i].getLN_CODE(), "002", response.getINFO().getROWSET().getROW()[i].getLN_HASH(), Utils.nvl(response.getINFO().getROWSET().getROW()[i].getLN_STATE(),"-")); 
			
				//объект для содержания текущей строки из таблицы, показывающей ошибки ИПЗ
				FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
				FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
				// Each failed row gets a fresh random file name, so its errors share one file name
				// and row number and differ only by ErrNo, which counts from 0. The same id and
				// row objects are reused and mutated on every iteration before each merge.
				id.setFileName(UUID.randomUUID().toString());
				id.setRowNo(response.getINFO().getROWSET().getROW()[i]
						.getROW_NO().intValue());
				
				for(int j=0;j<response.getINFO().getROWSET().getROW()[i].getERRORS().getERROR().length;j++){
				id.setErrNo(j);
				row.setId(id);
				row.setLnCode(response.getINFO()
						.getROWSET().getROW()[i].getLN_CODE());
				row.setErrCode(response.getINFO().getROWSET().getROW()[i].getERRORS().getERROR()[j].getERR_CODE());
				row.setErrMess(response.getINFO().getROWSET().getROW()[i].getERRORS().getERROR()[j].getERR_MESS());
				
				daoErr.merge(row);
				
				// Every stored error is also shown in the second widget, prefixed with the LN
				// code.
				this.printErr(MessageBundle.returnNumberErrorMessagePart1+" " + row.getLnCode()+": "+response.getINFO().getROWSET().getROW()[i]
						.getERRORS().getERROR()[j].getERR_MESS());
				}					
			}
		}
		} else {
			//иначе (если в ответе нет ни списка ошибок, ни списка строк об статусах обработки отдельных реестров больничных),
			//учитываем то, что вернулось в строке ошибк ве ответе
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			// The single error entry has no LN or error code, uses row 0 and ErrNo 1, and holds
			// only the response's MESS text.
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setLnCode("");
			row.setErrCode("");
			row.setErrMess(response.getMESS());
			daoErr.merge(row);

			//проставляет у всех строк, содержавшихся в запросе на отправку больничных, установить признак "отправлены с ошибками"
			FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
			// Reads the request field set in get, because the response holds no rows to take the
			// LN codes from.
			for(int i = 0; i < request.getPXmlFile().getROWSET().getROW().length; i++) {
				dao.update(request.getPXmlFile().getROWSET().getROW()[i].getLN_CODE(), "002", request.getPXmlFile().getROWSET().getROW()[i]
						.getLN_HASH(), Utils.nvl(request.getPXmlFile().getROWSET().getROW()[i].getLN_STATE() , "-")); 
			}
		}
		super.onFailedResponse(response);
	}
	
	/**
	 * Обработка ошибок, процесс с которого перехвачена исключение
	 * 
	 * @param ex Exception
	 */
	@Override
	public void onProcessException(Throwable ex) {
		// Stops further work and the connection checker before reporting, so the failure is
		// reported only once.
		lock();
		stopConnectionChecker();
		// An AxisFault whose detail is a Throwable is unwrapped, so a wrapped ConnectException or
		// NoRouteToHostException reaches its own catch below.
		Throwable toThrow = ex instanceof AxisFault && ((AxisFault) ex).detail != null
				&& ((AxisFault) ex).detail instanceof Throwable ? ((AxisFault) ex).detail : ex;
		showProgress(100);
		try {
			toThrow.printStackTrace();
			// Rethrowing lets the catch clauses choose the message and logging by exception type.
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);			
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			// Unlike the other branches, this one relies on saveAxisFaultError, which logs nothing
			// when the fault string is empty.
			saveAxisFaultError(e);
			// The exact text "(404)Not Found", compared ignoring case, selects the URL-not-found
			// message; any other fault text is shown after the common prefix.
			if (e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {				
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			}
		} catch (Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}

	/**
	 * Сохраняет текст AxisFault в журнал ошибок и помечает текущий запрос как ошибочный
	 */
	private void saveAxisFaultError(AxisFault e) {
		// An empty fault string leaves both the error log and the stored request untouched.
		if (!e.getFaultString().isEmpty()) {
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setLnCode("");
			row.setErrCode("");
			// The fault text is cut with Utils.substr(…, 1, 2000) before it is stored.
			row.setErrMess(Utils.substr(e.getFaultString(), 1, 2000));
			daoErr.merge(row);
			
			FcRequestsDAO erdao = new FcRequestsDAO();
			FcRequests currentRequest = RequestContainer.get();
			// The container is empty when the failure happens before initRequestStoreData, e.g.
			// while building the rowset; then only the error row is stored.
			if(currentRequest!=null){
			currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
			currentRequest.setStatus("0");			
			currentRequest = erdao.merge(currentRequest);
			RequestContainer.set(currentRequest);
			}
		}
	}

	/**
	 * Сохраняет текст исключения в журнал ошибок и помечает текущий запрос как ошибочный
	 */
	private void saveCommonError(Throwable ex) {
		FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
		FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setLnCode("");
		row.setErrCode("");
		// Stores the localized message together with the raw message cut by Utils.substr(…, 1,
		// 1500) in parentheses.
		row.setErrMess(ex.getLocalizedMessage() + " (" 
				+ Utils.substr(ex.getMessage(), 1, 1500)+ ")");
		daoErr.merge(row);
		
		FcRequestsDAO erdao = new FcRequestsDAO();
		FcRequests currentRequest = RequestContainer.get();
		if(currentRequest!=null){
		currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
		// Status "0" marks the request as failed; the merged instance goes back into the container
		// for later handlers.
		currentRequest.setStatus("0");
		
		currentRequest = erdao.merge(currentRequest);
		RequestContainer.set(currentRequest);
		}
	}
	
	/**
	 * The append is posted with asyncExec so that the widget is touched on the display thread,
	 * since it is called from the response handlers. The text is set to bold Verdana 8 on every
	 * call.
	 */
	public void printErr(final String text) {
        if(messageContainer1!=null)
        getDisplay().asyncExec(new Runnable() {
                public void run() {
                		messageContainer1.append(text + "\n"); 
                        Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
                        messageContainer1.setFont(font);
                }
        });
	}
}
