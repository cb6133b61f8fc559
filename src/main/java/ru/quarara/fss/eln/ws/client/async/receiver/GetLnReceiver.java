/*
 * Requests one sick-leave record (ЭЛН) from the web service asynchronously and stores what comes
 * back in the local database. The get method first saves and registers a request record, then
 * starts a sender thread and a connection checker. When a successful reply arrives, onSuccess
 * turns each returned ROW into an FcElnDataHistory row. It replaces any stored row with the same
 * ln code, keeping that row's treatment history, and shifts its dates through addElnDates. It then
 * saves the row and its numbered treatment periods, reporting progress and messages to the SWT
 * widgets given to the constructor.
 */
package ru.quarara.fss.eln.ws.client.async.receiver;

import java.util.Calendar;
import java.util.Date;

import javax.xml.rpc.ServiceException;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcElnPeriodsDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnUser_getLNData_Out;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROW;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.async.sender.GetLnAsyncSender;

/**
 * Получение ЭЛН
 * 
 */
public class GetLnReceiver extends AsyncReceiver {
	/**
	 * Class name passed to Logger.log as the message source in onSuccess.
	 */
	private String location = GetLnReceiver.class.getName();


	public GetLnReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
	}

	/**
	 * Order matters: the request record is stored and placed in RequestContainer before the sender
	 * starts. Then the service locator is pointed at the URL from Prefs, and the port and the
	 * three keys go to GetLnAsyncSender. A ServiceException while obtaining the port goes to
	 * onProcessException, and no sender or checker is started.
	 */
	public void get(final String ogrn, final String lnCode, final String snils) {
		try {
			initRequestStoreData(lnCode, snils);
			FileOperationsLnImplServiceLocator service = new FileOperationsLnImplServiceLocator();
			service.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
			FileOperationsLn document = service.getFileOperationsLnPort();

			GetLnAsyncSender sender = new GetLnAsyncSender(this, document, ogrn, lnCode, snils);
			sender.start();
			
			super.startConnectionChecker(); // Запуск контроля корректности соединения
			
		} catch (ServiceException e) {
			onProcessException(e);
		}

	}

	/**
	 * The record is typed "I" and carries the ln code and SNILS. The instance returned by
	 * requestDAO.merge, not the one built here, is what goes into RequestContainer.
	 */
	protected void initRequestStoreData(final String lnCode, final String snils) {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileOperationsLnClient.GET_LNS_OPERATION_TITLE);
		currentRequest.setType("I");
		currentRequest.setLnCode(lnCode);
		currentRequest.setSnils(snils);
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}

	@Override
	protected void onSuccess(WSResult result) {

		// The cast assumes this reply type; any other WSResult subtype throws ClassCastException
		// here.
		FileOperationsLnUser_getLNData_Out response = (FileOperationsLnUser_getLNData_Out) result;
		print(MessageBundle.messgotln + " " + response.getDATA().getOUT_ROWSET().getROW().length);
		// Progress is set to 70 once the reply is read and to 100 after processing, whether or not
		// rows came back.
		showProgress(70);
		Logger.log(location, "Обновление полученной строки ");
		// With zero rows nothing is written; only the no-data message is shown.
		if (response.getDATA().getOUT_ROWSET().getROW().length > 0) {
			// One DAO instance is reused for every row in the reply.
			FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
			for (int i = 0; i < response.getDATA().getOUT_ROWSET().getROW().length; i++) {
				FcElnDataHistory newRow = new FcElnDataHistory();
				ROW sourceRow = response.getDATA().getOUT_ROWSET().getROW(i);
				//Данные из ROW
				newRow.setSnils(sourceRow.getSNILS().replaceAll("-", ""));//from row
				newRow.setSurname(sourceRow.getSURNAME());//from row
				newRow.setName(sourceRow.getNAME());//from row
				newRow.setPatronimic(sourceRow.getPATRONIMIC());//from row
				newRow.setBozFlag(sourceRow.getBOZ_FLAG());;//from row
				// A null or empty employer is stored as a single space, never as null or "".
				if(sourceRow.getLPU_EMPLOYER()!=null&&!sourceRow.getLPU_EMPLOYER().equals(""))
				newRow.setEmployer(sourceRow.getLPU_EMPLOYER());//from row
				else
					newRow.setEmployer(" ");//from row
				newRow.setLnCode(sourceRow.getLN_CODE());//from row
				newRow.setPrevLnCode(sourceRow.getPREV_LN_CODE());//from row
				newRow.setPrimaryFlag(sourceRow.getPRIMARY_FLAG());//from row
				newRow.setDuplicateFlag(sourceRow.getDUPLICATE_FLAG());//from row
				newRow.setLnDate(sourceRow.getLN_DATE());//from row
				newRow.setLpuName(sourceRow.getLPU_NAME());//from row
				newRow.setLpuAddress(sourceRow.getLPU_ADDRESS());//from row
				newRow.setLpuOgrn(sourceRow.getLPU_OGRN());//from row
				newRow.setBirthday(sourceRow.getBIRTHDAY());//from row
				newRow.setGender(sourceRow.getGENDER());//from row
				newRow.setReason1(sourceRow.getREASON1());//from row
				newRow.setReason2(sourceRow.getREASON2());//from row
				newRow.setReason3(sourceRow.getREASON3());//from row
				newRow.setDiagnos(sourceRow.getDIAGNOS());//from row
				newRow.setParentCode(sourceRow.getPARENT_CODE());//from row
				newRow.setDate1(sourceRow.getDATE1());//from row
				newRow.setDate2(sourceRow.getDATE2());//from row
				newRow.setVoucherNo(sourceRow.getVOUCHER_NO());//from row
				newRow.setVoucherOgrn(sourceRow.getVOUCHER_OGRN());//from row
				newRow.setServ1Age(sourceRow.getSERV1_AGE());//from row
				newRow.setServ1Mm(sourceRow.getSERV1_MM());//from row
				newRow.setServ1RelationCode(sourceRow.getSERV1_RELATION_CODE());//from row
				newRow.setServ1Fio(sourceRow.getSERV1_FIO());//from row
				newRow.setServ2Age(sourceRow.getSERV2_AGE());//from row
				newRow.setServ2Mm(sourceRow.getSERV2_MM());//from row
				newRow.setServ2RelationCode(sourceRow.getSERV2_RELATION_CODE());//from row
				newRow.setServ2Fio(sourceRow.getSERV2_FIO());//from row
				newRow.setPregn12wFlag(sourceRow.getPREGN12W_FLAG());//from row
				newRow.setEmplFlag(sourceRow.getLPU_EMPL_FLAG());//from row
				newRow.setHospitalDt1(sourceRow.getHOSPITAL_DT1());//from row
				newRow.setHospitalDt2(sourceRow.getHOSPITAL_DT2());//from row
				// Breach code and date are copied only when the HOSPITAL_BREACH block exists. The
				// signature id is set only if both values are non-null.
				if(sourceRow.getHOSPITAL_BREACH()!=null)
				{
				newRow.setHospitalBreachCode(sourceRow.getHOSPITAL_BREACH().getHOSPITAL_BREACH_CODE());//from row
				newRow.setHospitalBreachDt(sourceRow.getHOSPITAL_BREACH().getHOSPITAL_BREACH_DT());//from row
				if(newRow.getHospitalBreachCode()!=null && newRow.getHospitalBreachDt()!=null)
				newRow.setHospitalBreachSignatureId("FSS");//from row
				}
				newRow.setMseDt1(sourceRow.getMSE_DT1());//from row
				newRow.setMseDt2(sourceRow.getMSE_DT2());//from row
				newRow.setMseDt3(sourceRow.getMSE_DT3());//from row
				newRow.setMseInvalidGroup(sourceRow.getMSE_INVALID_GROUP());//from row
				// Result fields and their signature id are filled only when the LN_RESULT block is
				// present; otherwise they stay unset.
				if(sourceRow.getLN_RESULT()!=null)
				{
					newRow.setMseResult(sourceRow.getLN_RESULT().getMSE_RESULT());//from row
					newRow.setOtherStateDt(sourceRow.getLN_RESULT().getOTHER_STATE_DT());//from row
					newRow.setReturnDateLpu(sourceRow.getLN_RESULT().getRETURN_DATE_LPU());//from row
					newRow.setNextLnCode(sourceRow.getLN_RESULT().getNEXT_LN_CODE());//from row
					newRow.setLnResultSignatureId("FSS");//from row
				}
				// A null LN_STATE becomes an empty string.
				newRow.setLnState(Utils.nvl(sourceRow.getLN_STATE(), ""));//from row
				newRow.setLnHash(sourceRow.getLN_HASH());//from row
				newRow.setAudState("003");//ручное присвоение state аудита
				
				// A stored row with the same ln code is replaced rather than duplicated. Its
				// lnTreatHistory is copied onto the new row before the old one is deleted, so a
				// repeated fetch keeps the locally held history.
				FcElnDataHistory oldLn=dao.findByLnCode(sourceRow.getLN_CODE());
				if (oldLn!=null)
				 {
					 newRow.setLnTreatHistory(oldLn.getLnTreatHistory());
		 			 dao.delete(oldLn);
		 		 }
			
				// This must run after the breach and result blocks are copied, because it shifts
				// those dates too.
				newRow=addElnDates(newRow);
			//запись строки	
			 dao.mergeThrow(newRow); 
			// Periods are read only when the row carries a TREAT_PERIODS block with entries.
			if(sourceRow.getTREAT_PERIODS()!=null&&sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD()!=null&&sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD().length!=0)	
			{	FcElnPeriodsDAO daoPeriods = new FcElnPeriodsDAO();
				// Periods are numbered from 1 in reply order, so three entries get nPart 1, 2 and
				// 3. The doctor signature id is always set. The chairman one is set only when both
				// the chairman role and the chairman are non-null.
				for(int j=0;j<sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD().length;j++)
				{
				 FcElnPeriods newPeriod = new FcElnPeriods();
				 newPeriod.setLnCode(sourceRow.getLN_CODE());
				 newPeriod.setnPart(j + 1);
				 newPeriod.setTreatDt1(sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD(j).getTREAT_PERIOD().getTREAT_DT1());//from row
				 newPeriod.setTreatDt2(sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD(j).getTREAT_PERIOD().getTREAT_DT2());
				 newPeriod.setTreatDoctorRole(sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD(j).getTREAT_PERIOD().getTREAT_DOCTOR_ROLE());
				 newPeriod.setTreatDoctor(sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD(j).getTREAT_PERIOD().getTREAT_DOCTOR());
				 newPeriod.setTreatChairmanRole(sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD(j).getTREAT_CHAIRMAN_ROLE());
				 newPeriod.setTreatChairman(sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD(j).getTREAT_CHAIRMAN());
				 newPeriod.setTreatDoctorSignatureId("FSS");//from row
				if(sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD(j).getTREAT_CHAIRMAN_ROLE()!=null&&sourceRow.getTREAT_PERIODS().getTREAT_FULL_PERIOD(j).getTREAT_CHAIRMAN()!=null)
					newPeriod.setTreatChairmanVkSignatureId("FSS"); //from row
				daoPeriods.merge(newPeriod);
				}
			}
			}
			
			// Shown once after every row and its periods have been written.
			print(MessageBundle.messlndataupdated);
			showProgress(100);
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
		
	}
	/**
	 * Adds three hours to each non-null date among birthday, ln date, date1/date2, the breach
	 * date, both hospital dates, the three MSE dates, the other-state date and the return date.
	 * Null fields are skipped. Treatment period dates never pass through here, so they are stored
	 * unshifted. One Calendar is reused, and each setTime resets it to the next field.
	 */
	private FcElnDataHistory addElnDates(FcElnDataHistory newRow)
	{
		Calendar calendar =Calendar.getInstance();
		Date newDate;
		if(newRow.getBirthday()!=null){
			calendar.setTime(newRow.getBirthday());
			// The add carries into the next day: 00:00 becomes 03:00 the same day, while 22:30
			// becomes 01:30 the following day.
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setBirthday(newDate);		
			newDate=null;
		}
					
		if(newRow.getLnDate()!=null){
			calendar.setTime(newRow.getLnDate());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setLnDate(newDate);		
			newDate=null;
		}
		if(newRow.getDate1()!=null){
			calendar.setTime(newRow.getDate1());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setDate1(newDate);		
			newDate=null;	
		}
		if(newRow.getDate2()!=null){
			calendar.setTime(newRow.getDate2());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setDate2(newDate);	
			newDate=null;
		}
		if(newRow.getHospitalBreachDt()!=null){
			calendar.setTime(newRow.getHospitalBreachDt());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setHospitalBreachDt(newDate);		
			newDate=null;			
		}
		if(newRow.getHospitalDt1()!=null){
			calendar.setTime(newRow.getHospitalDt1());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setHospitalDt1(newDate);	
			newDate=null;
		}
		if(newRow.getHospitalDt2()!=null){
			calendar.setTime(newRow.getHospitalDt2());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setHospitalDt2(newDate);		
			newDate=null;
		}
		if(newRow.getMseDt1()!=null){
			calendar.setTime(newRow.getMseDt1());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setMseDt1(newDate);		
			newDate=null;
			}
		if(newRow.getMseDt2()!=null){
			calendar.setTime(newRow.getMseDt2());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setMseDt2(newDate);		
			newDate=null;
		}
		if(newRow.getMseDt3()!=null){
			calendar.setTime(newRow.getMseDt3());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setMseDt3(newDate);		
			newDate=null;
		}
		if(newRow.getOtherStateDt()!=null){
			calendar.setTime(newRow.getOtherStateDt());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setOtherStateDt(newDate);		
			newDate=null;
		}
		if(newRow.getReturnDateLpu()!=null){
			calendar.setTime(newRow.getReturnDateLpu());
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			newDate = calendar.getTime();
			newRow.setReturnDateLpu(newDate);		
			newDate=null;
		}
		return newRow;
	}

}
