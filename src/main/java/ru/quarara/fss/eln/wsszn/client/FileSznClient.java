/*
 * Builds request objects for an employment-service SOAP service from locally stored employer and
 * employee records. It also hands employer lists to receiver objects that send them. The two
 * create-list methods turn each employer row into a legal-entity or individual-entrepreneur block,
 * chosen by the length of its OGRN. They then load that employer's employees through FcEmployeeDAO
 * and convert them into the worker array variant that matches the employer's list type. check
 * creates a stub with the configured endpoint and timeout and calls the service once, so any
 * connection or fault error comes out as the thrown exception.
 */
package ru.quarara.fss.eln.wsszn.client;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import org.apache.axis.types.Year;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.model.EmployersListTypesEnum;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.wsszn.client.async.receiver.EmpWorkListRequestReceiver;
import ru.quarara.fss.eln.wsszn.client.async.receiver.SznWorkPlaceRequestReceiver;
import ru.quarara.fss.eln.wsszn.wsdl.SznServiceBindingStub;
import ru.quarara.fss.eln.wsszn.wsdl.SznService_PortType;
import ru.quarara.fss.eln.wsszn.wsdl.SznService_ServiceLocator;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.BankInfoType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.CategoryType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.CategoryTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.CertificateOfDisabilityType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.ConformRulesType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerListType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeIp;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeLegalEntity;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeWPDIp;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeWPDLegalEntity;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.PaymentInfoType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.Period;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SenderInfoType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SubCategoryType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SubCategoryTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.WorkerListType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.WorkerListTypeWPDWorker;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.WorkerType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.WorkerType4Mrot;

public class FileSznClient {

	/** The location. */
	private static String location = FileSznClient.class.getName();

	public final static int STATUS_OK = 1;

	/**
	 * Key string and message-bundle title for the employer work list request kind.
	 */
	public final static String EMPL_WORK_LOST_REQUET = "empWorkListRequest";
	public final static String EMPL_WORK_LOST_REQUET_TITLE = MessageBundle.sendDataAboutEmployerByIncentiveAndMobility;

	/**
	 * Key string and message-bundle title for the workplace request kind.
	 */
	public final static String SZN_WORKPLACE_REQUEST = "sznWorkPlaceRequest";
	public final static String SZN_WORKPLACE_REQUEST_TITLE = MessageBundle.sendDataAboutEmployerByWorkplacesForDisabled;

	public final static String IN = "I";
	public final static String OUT = "O";

	/**
	 * Fails by throwing whenever the endpoint from Prefs cannot be reached or the call is
	 * rejected; it returns nothing on success.
	 */
	public static void check() throws Exception {
		SznService_ServiceLocator service = new SznService_ServiceLocator();
		service.setSznServicePortEndpointAddress(Prefs.getWsUrlReq());
		SznService_PortType document = service.getSznServicePort();
		SznServiceBindingStub stub = (SznServiceBindingStub) document;
		// The preference is stored in seconds and Axis stub timeouts are in milliseconds, so "30"
		// becomes 30000. A non-numeric preference makes Integer.valueOf throw
		// NumberFormatException before any call is made.
		stub.setTimeout(Integer.valueOf(Prefs.getWsTimeout())*1000);
		SznUnemplInfoRequest req = new SznUnemplInfoRequest();
		SenderInfoType senderInfo = new SenderInfoType();

		EmployerListType employerListType = new EmployerListType();

		req.setEmployers(employerListType);
		req.setSenderInfo(senderInfo);

		// The service is called with a null argument, so the outcome depends only on the endpoint
		// and on how the service answers an empty call.
		document.sendSznEmpl(null);
	}

	/**
	 * Sets the status widgets and passes the whole employer list to an EmpWorkListRequestReceiver,
	 * which does the sending and gets the same widgets to report into. result may be null, which
	 * skips the status reset. If result is given, result1 must also be non-null, because it is
	 * written inside the same block.
	 */
	public static void empWorkListRequest(ProgressBar progressBar, Text result, Text result1, List<FcEmployer> data) {
		if (result != null) {
			result.setVisible(true);
			result.setText(MessageBundle.messfssersservicecall);
			result1.setText(" ");
		}
		EmpWorkListRequestReceiver receiver = new EmpWorkListRequestReceiver(progressBar, result, result1);
		receiver.get(data);
	}

	/**
	 * Same pattern as empWorkListRequest, but the employer list goes to a
	 * SznWorkPlaceRequestReceiver.
	 */
	public static void sznWorkPlaceRequest(ProgressBar progressBar, Text result, Text result1, List<FcEmployer> data) {
		if (result != null) {
			result.setVisible(true);
			result.setText(MessageBundle.messfssersservicecall);
			result1.setText(" ");
		}
		SznWorkPlaceRequestReceiver receiver = new SznWorkPlaceRequestReceiver(progressBar, result, result1);
		receiver.get(data);
	}

	/**
	 * Returns the full worker representation, one element per employee in the same order, so an
	 * empty list gives an empty array. Optional string fields are set only when non-null and
	 * non-empty, so blank values are left absent rather than sent as empty strings.
	 */
	public static WorkerType[] createWorkers(List<FcEmployee> employeeList) {
		WorkerType[] workerList = new WorkerType[employeeList.size()];
		for (int j = 0; j < employeeList.size(); j++) {
			FcEmployee employee = employeeList.get(j);
			WorkerType worker = new WorkerType();

			worker.setBirthDate(employee.getBirthday());
			// The category code must be non-null, because toString is called on it. The integer is
			// passed as its decimal text, so code 3 is looked up as "3".
			worker.setCategory(CategoryType.fromString(employee.getCategoryCode().toString()));
			worker.setBeganWorking(employee.getEmplDate());
			if (employee.getOrderDate() != null) {
				worker.setOrderDate(employee.getOrderDate());
			}
			if (employee.getOrderNum() != null && !employee.getOrderNum().equals("")) {
				worker.setOrderNum(employee.getOrderNum());
			}
			worker.setFirstName(employee.getName());
			worker.setLastName(employee.getSurname());
			if (employee.getYearJob() != null) {
				// The stored year is wrapped in the Axis Year type; the field is left unset when
				// no year is stored.
				Year yearJob = new Year(employee.getYearJob());
				worker.setYearEmployment(yearJob);
			}
			if (employee.getPatronimic() != null && !employee.getPatronimic().equals("")) {
				worker.setMiddleName(employee.getPatronimic());
			}
			if (employee.getCertNumRefugee() != null && !employee.getCertNumRefugee().equals("")) {
				worker.setCertNumRefugee(employee.getCertNumRefugee());
			}
			if (employee.getSubCategoryCode() != null) {
				worker.setSubCategory(SubCategoryType.fromString(employee.getSubCategoryCode().toString()));
			}
			worker.setSnils(employee.getSnils());

			// A Period is always attached, even when both dates are null, in which case it is
			// empty.
			Period period = new Period();
			if (employee.getPeriodStart() != null) {
				period.setBegin(employee.getPeriodStart());
			}
			if (employee.getPeriodEnd() != null) {
				period.setEnd(employee.getPeriodEnd());
			}
			worker.setSznRegistrationPeriod(period);
			// Membership is tested on the string form of the category code. For example, code 5
			// matches only if the set holds "5".
			if (Prefs.DISABILITIES_PERSON_CATEGORIES.contains(employee.getCategoryCode().toString())) {
				Date disabiltySertDate = employee.getDisabiltySertDate();
				String disabiltySertNum = employee.getDisabiltySertNum();
				String disabiltySertSer = employee.getDisabiltySertSer();
				// The certificate is attached only when date, number and series are all present.
				// If any one of them is missing, none of the certificate data is sent.
				if (!(disabiltySertDate == null || disabiltySertNum == null || disabiltySertSer == null)) {
					CertificateOfDisabilityType disability = new CertificateOfDisabilityType();
					disability.setCertificateDate(disabiltySertDate);
					disability.setNumber(disabiltySertNum);
					disability.setSeries(disabiltySertSer);
					worker.setCertificateOfDisability(disability);
				}
			}
			workerList[j] = worker;
		}
		return workerList;
	}

	/**
	 * Reduced worker form with only name, birth date, SNILS and start date. No category, period or
	 * certificate is sent, and the output keeps the input order and length.
	 */
	public static WorkerType4Mrot[] createWorkers4Mrot(List<FcEmployee> employeeList) {
		WorkerType4Mrot[] worker4MrotList = new WorkerType4Mrot[employeeList.size()];
		for (int j = 0; j < employeeList.size(); j++) {
			FcEmployee employee = employeeList.get(j);
			WorkerType4Mrot worker4Mrot = new WorkerType4Mrot();

			worker4Mrot.setBirthDate(employee.getBirthday());
			worker4Mrot.setFirstName(employee.getName());
			worker4Mrot.setLastName(employee.getSurname());
			if (employee.getPatronimic() != null && !employee.getPatronimic().equals("")) {
				worker4Mrot.setMiddleName(employee.getPatronimic());
			}
			worker4Mrot.setSnils(employee.getSnils());
			worker4Mrot.setBeganWorking(employee.getEmplDate());

			worker4MrotList[j] = worker4Mrot;
		}
		return worker4MrotList;
	}

	/**
	 * Worker form for the disabled-workplaces list. Category is required, since a null code throws
	 * on toString, while sub-category is set only when present.
	 */
	public static WorkerListTypeWPDWorker[] createWorkersWPD(List<FcEmployee> employeeList) {
		WorkerListTypeWPDWorker[] workerWPDList = new WorkerListTypeWPDWorker[employeeList.size()];
		for (int j = 0; j < employeeList.size(); j++) {
			FcEmployee employee = employeeList.get(j);
			WorkerListTypeWPDWorker workerWPD = new WorkerListTypeWPDWorker();

			workerWPD.setLastName(employee.getSurname());
			workerWPD.setFirstName(employee.getName());
			if (employee.getPatronimic() != null && !employee.getPatronimic().equals("")) {
				workerWPD.setMiddleName(employee.getPatronimic());
			}
			workerWPD.setBirthDate(employee.getBirthday());
			workerWPD.setSnils(employee.getSnils());
			workerWPD.setBeganWorking(employee.getEmplDate());

			Integer categoryCode = employee.getCategoryCode();
			workerWPD.setCategory(CategoryTypeWPD.fromString(categoryCode.toString()));

			Integer subCategoryCode = employee.getSubCategoryCode();
			if (subCategoryCode != null) {
				workerWPD.setSubCategory(SubCategoryTypeWPD.fromString(subCategoryCode.toString()));
			}

			workerWPDList[j] = workerWPD;
		}
		return workerWPDList;
	}

	/**
	 * Worker form for the replace-disabled-person list. The category is always "0" regardless of
	 * the stored code, and snilsOld carries the SNILS stored as the dismissed employee's.
	 */
	public static WorkerListTypeWPDWorker[] createWorkersReplaceDisabledPerson(List<FcEmployee> employeeList) {
		WorkerListTypeWPDWorker[] workerWPDList = new WorkerListTypeWPDWorker[employeeList.size()];
		for (int j = 0; j < employeeList.size(); j++) {
			FcEmployee employee = employeeList.get(j);
			WorkerListTypeWPDWorker workerWPD = new WorkerListTypeWPDWorker();

			workerWPD.setLastName(employee.getSurname());
			workerWPD.setFirstName(employee.getName());
			if (employee.getPatronimic() != null && !employee.getPatronimic().equals("")) {
				workerWPD.setMiddleName(employee.getPatronimic());
			}
			workerWPD.setBirthDate(employee.getBirthday());
			workerWPD.setSnils(employee.getSnils());
			workerWPD.setBeganWorking(employee.getEmplDate());

			workerWPD.setSnilsOld(employee.getDismissedEmployeeSnils());
			workerWPD.setCategory(CategoryTypeWPD.fromString("0"));

			workerWPDList[j] = workerWPD;
		}
		return workerWPDList;
	}

	/**
	 * Builds one EmployerTypeWPD per employer row, at the same index. A single DAO instance serves
	 * the employee lookups for every row.
	 */
	public static EmployerTypeWPD[] createEmployerTypeWPDList(List<FcEmployer> data) {
		EmployerTypeWPD[] employerTypeWPDArray = new EmployerTypeWPD[data.size()];
		FcEmployeeDAO daoEmployee = new FcEmployeeDAO();
		for (int i=0; i < data.size(); i++) {
			FcEmployer sourceRow = data.get(i);
			EmployerTypeWPD employerWPD = new EmployerTypeWPD(); 	// Работодатель объект для рабочего места

			// Блок юридического лица или ИП
			if (sourceRow.getInsOgrn().length() == 13) {
				// A 13-character OGRN selects the legal-entity block and a 15-character one
				// selects the entrepreneur block. Any other length leaves both unset. getInsOgrn
				// must be non-null.
				EmployerTypeWPDLegalEntity legalEntity = new EmployerTypeWPDLegalEntity(); 		// Юр. лицо
				legalEntity.setNameOrg(sourceRow.getInsFullName());
				// The registration number goes to regNumSFR only when the flag is exactly 1. A
				// null flag or any other value, such as 0 or 2, sends it as regNum.
				if (sourceRow.getInsurerSingleNumberSpecified() != null && sourceRow.getInsurerSingleNumberSpecified() == 1) {
					legalEntity.setRegNumSFR(sourceRow.getInsRegnum());
				} else {
					legalEntity.setRegNum(sourceRow.getInsRegnum());
				}
				legalEntity.setInn(sourceRow.getInsInn());
				// KPP is copied unconditionally for a legal entity, whereas the entrepreneur
				// branch below sends it only when it is non-empty.
				legalEntity.setKpp(sourceRow.getInsKpp());
				legalEntity.setOgrn(sourceRow.getInsOgrn());

				employerWPD.setLegalEntity(legalEntity);
			} else if (sourceRow.getInsOgrn().length() == 15) {
				EmployerTypeWPDIp ipEntity = new EmployerTypeWPDIp();		// ИП
				ipEntity.setNameOrg(sourceRow.getInsFullName());
				if (sourceRow.getInsurerSingleNumberSpecified() != null && sourceRow.getInsurerSingleNumberSpecified() == 1) {
					ipEntity.setRegNumSFR(sourceRow.getInsRegnum());
				} else {
					ipEntity.setRegNum(sourceRow.getInsRegnum());
				}
				ipEntity.setInn(sourceRow.getInsInn());
				if (sourceRow.getInsKpp() != null && !sourceRow.getInsKpp().equals("")) {
					ipEntity.setKpp(sourceRow.getInsKpp());
				}
				ipEntity.setOgrnip(sourceRow.getInsOgrn());
				if (sourceRow.getInsSurname() != null && !sourceRow.getInsSurname().equals("")) {
					ipEntity.setLastName(sourceRow.getInsSurname());
				}
				if (sourceRow.getInsPatronimic() != null && !sourceRow.getInsPatronimic().equals("")) {
					ipEntity.setMiddleName(sourceRow.getInsPatronimic());
				}
				if (sourceRow.getInsName() != null && !sourceRow.getInsName().equals("")) {
					ipEntity.setFirstName(sourceRow.getInsName());
				}

				employerWPD.setIp(ipEntity);
			}

			// Создаем объект conformRulesType
			ConformRulesType conformRules = new ConformRulesType();
			// Each confirmation becomes true only when its stored number equals 1. All three
			// getters must be non-null, because intValue is called on them.
			conformRules.setAgreementConditions(sourceRow.getFamiliarWithProcedureAndConditions().intValue() == 1);
			conformRules.setEmployeeConsent(sourceRow.getConsentOfEmployedWorkers().intValue() == 1);
			conformRules.setComplianceConfirmation(sourceRow.getConfirmationOfRequirements().intValue() == 1);

			employerWPD.setConformRules(conformRules);

			// Банковские реквизиты, число оборудованных рабочих мест и сумма субсидии для списка рабочих мест для инвалидов
			if (EmployersListTypesEnum.WORKPLACES_FOR_DISABLED.getId().equals(sourceRow.getListTypeId())) {

				// Bank details, equipped job count and subsidy amount are sent only for the
				// disabled-workplaces list type, and are absent for the replacement list.
				PaymentInfoType paymentInfo = new PaymentInfoType();
				BankInfoType bankInfo = new BankInfoType();
				bankInfo.setBankName(sourceRow.getBankName());
				bankInfo.setBik(sourceRow.getBik());

				bankInfo.setCorAccNum(sourceRow.getCorAccNum());
				bankInfo.setAccountNum(sourceRow.getAccountNum());

				paymentInfo.setBankInfo(bankInfo);

				employerWPD.setPaymentInfo(paymentInfo);

				// The count is stored as text and parsed here. For example, "12" becomes 12, while
				// null or non-digit text makes the BigInteger constructor throw.
				BigInteger equippedJobsCount = new BigInteger(sourceRow.getEquippedJobsCount());

				employerWPD.setEquippedJobsCount(equippedJobsCount);

				BigDecimal totalSubsidyAmount = Utils.parseTextToBigDecimal(sourceRow.getTotalSubsidyAmount());

				employerWPD.setTotalSubsidyAmount(totalSubsidyAmount);

			}

			// A null or empty result from the DAO leaves the worker list unset. The lookup is run
			// again to obtain the list that is actually used.
			if (daoEmployee.findByEmployerId(sourceRow.getId()) != null) {
				List<FcEmployee> list = daoEmployee.findByEmployerId(sourceRow.getId());
				if (list.size() > 0){

					if (EmployersListTypesEnum.WORKPLACES_FOR_DISABLED.getId().equals(sourceRow.getListTypeId())){
						// The list type decides which worker form is built. Any type other than
						// the two tested here gets no worker list.
						employerWPD.setWorkerList(createWorkersWPD(list));
					}

					if (EmployersListTypesEnum.REPLACE_DISABLED_PERSON.getId().equals(sourceRow.getListTypeId())){
						employerWPD.setWorkerList(createWorkersReplaceDisabledPerson(list));
					}

				}
			}

			employerTypeWPDArray[i] = employerWPD;

		}

		return employerTypeWPDArray;
	}

	/**
	 * Builds one EmployerType per employer row for the mobility and incentive list types, at the
	 * same index. The employer block is chosen by OGRN length as in createEmployerTypeWPDList, and
	 * the OKOPF code is added to it.
	 */
	public static EmployerType[] createEmplWorkList(List<FcEmployer> data) {
		EmployerType[] rowsetrow = new EmployerType[data.size()];
		FcEmployeeDAO daoEmployee = new FcEmployeeDAO();
		for (int i=0; i < data.size(); i++) {
			FcEmployer sourceRow = data.get(i);
			EmployerType row = new EmployerType();

			if (sourceRow.getInsOgrn().length() == 13) {
				EmployerTypeLegalEntity legalEntity = new EmployerTypeLegalEntity(); 		// Юр. лицо

				legalEntity.setInn(sourceRow.getInsInn());
				// As in the workplace variant, a legal entity's KPP is sent as stored, while an
				// entrepreneur's KPP is sent only when non-empty.
				legalEntity.setKpp(sourceRow.getInsKpp());
				legalEntity.setOgrn(sourceRow.getInsOgrn());
				legalEntity.setNameOrg(sourceRow.getInsFullName());
				legalEntity.setOkpfCode(sourceRow.getOkopf());
				// The registration number goes to regNumSFR only when the flag is exactly 1;
				// otherwise it is sent as regNum.
				if ((sourceRow.getInsurerSingleNumberSpecified() != null) && sourceRow.getInsurerSingleNumberSpecified() == 1) {
					legalEntity.setRegNumSFR(sourceRow.getInsRegnum());
				} else {
					legalEntity.setRegNum(sourceRow.getInsRegnum());
				}
				row.setLegalEntity(legalEntity);
			} else if (sourceRow.getInsOgrn().length() == 15) {

				EmployerTypeIp emplIp = new EmployerTypeIp();

				emplIp.setInn(sourceRow.getInsInn());
				if (sourceRow.getInsKpp() != null && !sourceRow.getInsKpp().equals("")) {
					emplIp.setKpp(sourceRow.getInsKpp());
				}

				emplIp.setOkpfCode(sourceRow.getOkopf());
				if (sourceRow.getInsSurname() != null && !sourceRow.getInsSurname().equals("")) {
					emplIp.setLastName(sourceRow.getInsSurname());
				}
				if (sourceRow.getInsPatronimic() != null && !sourceRow.getInsPatronimic().equals("")) {
					emplIp.setMiddleName(sourceRow.getInsPatronimic());
				}
				if (sourceRow.getInsName() != null && !sourceRow.getInsName().equals("")) {
					emplIp.setFirstName(sourceRow.getInsName());
				}
				emplIp.setOgrnip(sourceRow.getInsOgrn());
				emplIp.setNameOrg(sourceRow.getInsFullName());
				if ((sourceRow.getInsurerSingleNumberSpecified() != null) && sourceRow.getInsurerSingleNumberSpecified() == 1) {
					emplIp.setRegNumSFR(sourceRow.getInsRegnum());
				} else {
					emplIp.setRegNum(sourceRow.getInsRegnum());
				}
				row.setIp(emplIp);
			}

			// Список работников: MROT-формат для мобильности, полный для стимулирования
			if (daoEmployee.findByEmployerId(sourceRow.getId()) != null) {
				List<FcEmployee> list = daoEmployee.findByEmployerId(sourceRow.getId());
				if (list.size() > 0){

					// Mobility employers get the reduced worker form and incentive employers get
					// the full form, each inside a new WorkerListType. Other list types leave the
					// worker list unset.
					if (EmployersListTypesEnum.MOBILITY.getId().equals(sourceRow.getListTypeId())){
						WorkerListType workerListType = new WorkerListType();
						workerListType.setWorker4Mrot(createWorkers4Mrot(list));
						row.setWorkerList(workerListType);
					}

					if (EmployersListTypesEnum.INCENTIVE.getId().equals(sourceRow.getListTypeId())){
						WorkerListType workerListType = new WorkerListType();
						workerListType.setWorker(createWorkers(list));
						row.setWorkerList(workerListType);
					}

				}
			}

			// Elements stay aligned with the input list. A row whose OGRN length is neither 13 nor
			// 15 is still included, but it has no legal-entity or entrepreneur block.
			rowsetrow[i] = row;
		}
		return rowsetrow;
	}

}
