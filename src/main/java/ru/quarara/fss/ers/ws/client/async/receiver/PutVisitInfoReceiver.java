/*
 * Sends a visit or no-visit entry for one ERS record to the ERS web service without blocking the
 * caller, and records the outcome in the local database. get() builds the request from the stored
 * record and visit info, then saves a pending request row through initRequestStoreData, then
 * starts PutVisitInfoSender and the connection checker. The sender reports back through the
 * onSuccess, onFailedResponse and onProcessException callbacks. Those callbacks read the request
 * row, the ERS record and the visit info from RequestTalonErsContainer, so they depend on
 * initRequestStoreData having filled that holder first.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Calendar;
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
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.NoVisitInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ObstetricInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutConsultationInfoRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.VisitFullInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.VisitInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.PutVisitInfoSender;

public class PutVisitInfoReceiver extends AsyncReceiver {
	private String location = PutVisitInfoReceiver.class.getName();
	List<FcErsDataHistory> data;
	/**
	 * The request that get() builds and hands to the sender; each call to get() replaces it.
	 */
	PutConsultationInfoRequest request;
	/**
	 * The same message widget given to the base class, kept here so printErr can set its text and
	 * font directly.
	 */
	private Text messageContainer1;

	public PutVisitInfoReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer;
	}

	/**
	 * Returns as soon as the sender thread starts; the outcome arrives later through the
	 * callbacks. isCancel equal to 1 marks the sent entry as not actual, while null or any other
	 * value leaves it actual. Only a ServiceException from creating the service port is caught
	 * here, and it is routed to onProcessException.
	 */
	public void get(String ogrn, String inn, String number, Date contractDate, FcErsDataHistory data, FcErsVisitInfo info, Integer isCancel) {
		ErsGatewayOpenServiceLocator service = null;
		
		try {
			service = new ErsGatewayOpenServiceLocator();
			service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
			
			request = new PutConsultationInfoRequest();
			
			MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
			VisitFullInfo visitFullInfo = new VisitFullInfo();
			medicalOrganization.setInn(inn);
			medicalOrganization.setOgrn(ogrn);
			// Contract date, contract number and the preferences KPP are set only when present,
			// and an empty string counts as absent.
			if (contractDate != null) medicalOrganization.setContractDate(contractDate);
			if (number != null && !number.equals("")) medicalOrganization.setContractNumber(number);
			if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) medicalOrganization.setKpp(Prefs.getLpuKPPMO());
			
			// Only isNoVisit equal to 1 selects the no-visit branch; null or any other value sends
			// a normal visit.
			if (info.getIsNoVisit() != null && info.getIsNoVisit() == 1) {
				NoVisitInfo noVisitInfo = new NoVisitInfo();
				noVisitInfo.setIsNoVisitInfo(true);
				Calendar cal = Calendar.getInstance();
				cal.setTime(info.getNoVisitDate());
				// Each date is moved to 03:00:00.000 of its own day before formatting, so 2:15 PM
				// on a day is sent as 03:00 that day. This branch needs a non-null no-visit date
				// for Calendar.setTime.
				cal.set(Calendar.HOUR_OF_DAY, 3); 
				cal.set(Calendar.MINUTE, 0); 
				cal.set(Calendar.SECOND, 0); 
				cal.set(Calendar.MILLISECOND, 0);			
				Date visitDate = cal.getTime();
				noVisitInfo.setNoVisitInfoDate(ProjectDefaults.DATE_FORMAT1.format(visitDate));
				
				if (isCancel != null && isCancel == 1) {
					noVisitInfo.setIsNotActual(true);
				}
				
				visitFullInfo.setNoVisitInfo(noVisitInfo);
			} else {
				VisitInfo visitInfo = new VisitInfo();
				Calendar cal = Calendar.getInstance();
				cal.setTime(info.getVisitDate());
				cal.set(Calendar.HOUR_OF_DAY, 3); 
				cal.set(Calendar.MINUTE, 0); 
				cal.set(Calendar.SECOND, 0); 
				cal.set(Calendar.MILLISECOND, 0);			
				Date visitDate = cal.getTime();
				
				visitInfo.setVisitDate(ProjectDefaults.DATE_FORMAT1.format(visitDate));
				if (info.getPregnTime() != null) visitInfo.setPregnancyTimeOnVisitDate(info.getPregnTime());
				if (info.getSchedDate() != null) {
					// Reuses the same Calendar, and all four time fields are reset again, so
					// nothing from the visit date carries over.
					cal.setTime(info.getSchedDate());
					cal.set(Calendar.HOUR_OF_DAY, 3); 
					cal.set(Calendar.MINUTE, 0); 
					cal.set(Calendar.SECOND, 0); 
					cal.set(Calendar.MILLISECOND, 0);			
					Date schedDate = cal.getTime();
					visitInfo.setScheduledVisitDate(ProjectDefaults.DATE_FORMAT1.format(schedDate));
				}
				
				// The person data comes only from the visit info, with null passed as the first
				// argument.
				PersonInfo person = FileOperationsErsClient.getPersonInfo(null, info);
				visitInfo.setPerson(person);
				
				if (isCancel != null && isCancel == 1) {
					visitInfo.setIsNotActual(true);
				}
				
				visitFullInfo.setVisitInfo(visitInfo);
			}

			request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
			request.setMedicalOrganization(medicalOrganization);
			// The ERS number is taken from the data parameter, not from the field of the same
			// name.
			request.setErsNumber(data.getErsNum());
			request.setVisitFullInfo(visitFullInfo);
			// Stored integer flags become true only when they equal 1. A null flag leaves the
			// request field unset rather than false.
			if (info.getPregn12wFlag() != null)
				request.setPregn12WFlag(info.getPregn12wFlag() == 1);
			if (info.getRecipientRegistrDt() != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(info.getRecipientRegistrDt());
				cal.set(Calendar.HOUR_OF_DAY, 3); 
				cal.set(Calendar.MINUTE, 0); 
				cal.set(Calendar.SECOND, 0); 
				cal.set(Calendar.MILLISECOND, 0);			
				Date regDate = cal.getTime();
				request.setRegisterDate(ProjectDefaults.DATE_FORMAT1.format(regDate));
			}
			if (info.getPregnTimeErs() != null)
				request.setPregnancyTimeOnCreateErs(info.getPregnTimeErs());
			if (info.getEstimatedBirthDate() != null)
				request.setEstimatedBirthDate(info.getEstimatedBirthDate());
			if (info.getIsMultiplePregnancy() != null)
				request.setIsMultiplePregnancy(info.getIsMultiplePregnancy() == 1);
			if (info.getObstetricStatus() != null) {
				ObstetricInfo obstetricInfo = new ObstetricInfo();
				// The stored obstetric status code is converted with fromValue, and the abortion
				// date is sent only inside this obstetric block.
				obstetricInfo.setObstetricStatus(DicObstetricStatus.fromValue(info.getObstetricStatus()));
				if (info.getAbortionDate() != null)
					obstetricInfo.setAbortionDate(info.getAbortionDate());
				
				request.setObstetricInfo(obstetricInfo);
			}
			// Unlike the flags above, a null confirm flag is sent as false.
			request.setConfirmFlag(data.getConfirmFlag() != null && data.getConfirmFlag() == 1);

			
			// This must come before sender.start(), because the callbacks read the request row
			// from the holder; the no-argument onSuccess would otherwise find no current request.
			initRequestStoreData(data, info);
			ErsOpenService port = service.getErsServicePort();
			
			// Starting the sender before the connection checker is not made safe by anything here,
			// since onProcessException stops the checker whenever a failure is reported.
			PutVisitInfoSender sender = new PutVisitInfoSender(this, port, request);
			sender.start();
			
			//Запуск процесса проверки соединения
			startConnectionChecker();
			
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}
	
	/**
	 * Creates a new request row with the consultation method title, type "O" and, when present,
	 * the ERS number as text. The row returned by merge is put in the holder together with the ERS
	 * record and visit info, so the error handlers can later update the row and the matching
	 * certificate.
	 */
	protected void initRequestStoreData(FcErsDataHistory data, FcErsVisitInfo info) {
		FcTalonRequests currentRequest = new FcTalonRequests();
		currentRequest.setMethodName(FileOperationsErsClient.PUT_CONSULTATION_INFO_OPERATION_TITLE);
		currentRequest.setType("O");
		if (data.getErsNum() != null) currentRequest.setErsNum(data.getErsNum().toString());
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		RequestTalonErsContainer.setErs(data);
		RequestTalonErsContainer.setVisitInfo(info);
	}
	
	@Override
	protected void onSuccess(ResponseInfo _response) {
		showProgress(70);
		if(_response != null) {
			DicRequestStatus status = _response.getRequestStatus();
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			currentRequest.setMethodName(FileOperationsErsClient.PUT_CONSULTATION_INFO_OPERATION_TITLE);
			currentRequest.setType("O");
			currentRequest.setRequestId(Integer.valueOf(_response.getRequestId()));
			currentRequest.setStatus(status.getValue());
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
			showProgress(100);
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}
	
	@Override
	protected void onFailedResponse(ResponseInfo response) {
		showProgress(50);
		
		if(response.getFaultReason() == null) {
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
	}
	
	@Override
	public void onProcessException(Throwable ex) {
		//Отставка проверки наличия соединения с ВС ФСС
		lock();
		stopConnectionChecker();
		Throwable toThrow = (ex instanceof AxisFault && ((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable ? ((AxisFault) ex).detail : ex);
		showProgress(100);
		try {
			toThrow.printStackTrace();
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);
			
			// Only the exact text "(404)Not Found", matched ignoring case, gets the URL-not-found
			// message. Other faults show the common prefix followed by their message, if they have
			// one.
			if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else if (e.getMessage() != null) {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			} else {
				print(MessageBundle.fssservicecommonerrorprefix);
			}
		} catch (Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}
	
	/**
	 * Does nothing when the fault string is null or empty. Otherwise it logs the fault string cut
	 * with Utils.substr(…, 1, 2000) to an error row. It also marks the current request row with
	 * status "0" and an error message. Finally, it sets state 30 and the current time on the
	 * certificate whose id equals the held ERS record's id, if such a certificate exists.
	 */
	private void saveAxisFaultError(AxisFault e) {
		if (e.getFaultString() != null && !e.getFaultString().isEmpty()) {
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(), 1, 2000));
			daoErr.merge(row);
			
			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if(currentRequest != null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);
			}
			
			FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
			if(rowErs != null) {
				System.out.println(rowErs.getId());
				System.out.println(rowErs.getErsNum());
				Integer idErs = rowErs.getId();
				
				FcErsCertDAO daoC = new FcErsCertDAO();
				if (daoC.findById(idErs) != null) {
					FcErsCert cert = daoC.findById(idErs);
					cert.setIdDictErsState(30);
					cert.setRequestDtCert(new Date());
					daoC.merge(cert);
				}				
			}
		}
	}
	
	/**
	 * Always runs the same three updates as saveAxisFaultError. Here the logged message is the
	 * localized message followed by the message, cut with Utils.substr(…, 1, 1500), in
	 * parentheses.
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
		row.setErrMess(ex.getLocalizedMessage() + " ("+Utils.substr(ex.getMessage(), 1, 1500)+")");
		daoErr.merge(row); 
		
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if(currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
		
		FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
		if(rowErs != null) {
			System.out.println(rowErs.getId());
			System.out.println(rowErs.getErsNum());
			Integer idErs = rowErs.getId();
			
			FcErsCertDAO daoC = new FcErsCertDAO();
			if (daoC.findById(idErs) != null) {
				FcErsCert cert = daoC.findById(idErs);
				cert.setIdDictErsState(30);
				cert.setRequestDtCert(new Date());
				daoC.merge(cert);
			}				
		}
	}
	
	/**
	 * The widget change is posted with asyncExec because SWT widgets may only be touched on the
	 * display thread, while this is called from the response callbacks. A null container is
	 * skipped.
	 */
	public void printErr(String text){
		 if(messageContainer1 != null){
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
	protected void onSuccess() {
		showProgress(70);
		
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		currentRequest.setStatus("1");
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		
		print(MessageBundle.messersdataupdated);
		showProgress(100);
	}

}
