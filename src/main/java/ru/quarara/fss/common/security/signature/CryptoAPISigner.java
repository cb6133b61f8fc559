/*
 * Signs, encrypts and decrypts SOAP messages for the prParseFilelnlpu request through
 * COMCryptoAPIClient, and builds certificate pick lists from named certificate stores. sign
 * dispatches on mode. Each of the four part modes calls signPart, which rebuilds an envelope from
 * the first document via SOAP_TEMPLATE, re-adds that part's stored signature with addSignature,
 * signs one XPath-selected section and hands back the Security XML and reference id; sign then
 * stores these on Controller's current row or on the given period. The "prParseFilelnlpu" mode
 * first re-inserts every stored part signature, then signs each ROW in turn on the growing
 * envelope, and any other mode signs the whole Body. Between steps the message is passed as a
 * string and re-parsed into a new message object, and getCertificate and the pick lists share the
 * same subject-DN parsing.
 */
package ru.quarara.fss.common.security.signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.CertificateDAO;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.model.Certificate;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSET;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.MessageConverter;

/**
 * Holds no instance state; the sign methods share state only through Controller's current row, the
 * passed period and Prefs.
 */
public class CryptoAPISigner {
	
	/**
	 * Mode values accepted by sign; besides these four, sign handles the literal
	 * "prParseFilelnlpu" and treats any other value as a whole-body signature.
	 */
	public final static String MODE_LN_RESULT = "lnresult";
	public final static String MODE_HOSPITAL_BREACH = "hospitalbreach";
	public final static String MODE_PERIOD = "period";
	public final static String MODE_PERIOD_VK = "periodvk";		
	
	/**
	 * Prefixes for reference ids: ELN_ plus a row's LN_CODE for per-row signatures, OGRN_ plus the
	 * LPU OGRN for the whole-body signature.
	 */
	public static final String ID_ELN_PREFIX = "ELN_";
	public static final String ID_OGRN_PREFIX = "OGRN_";
	public static final String FSSLN_NAMESPACE = "http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl";
	
	public static final String ROWS_TAG = "ROW";
    public static final String ROW_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW']";
    public static final String LNCODE_TAG = "LN_CODE";
    public static final String OGRN_TAG = "LPU_OGRN";
    /**
     * Actor base for per-row signatures; sign appends the row's LPU_OGRN, a slash and the ELN_
     * reference id.
     */
    public static final String ACTOR_MO = "http://eln.fss.ru/actor/mo/";
    /**
     * Here #i# becomes the 1-based list position of the period in the first ROW, selecting the
     * TREAT_PERIOD inside that TREAT_FULL_PERIOD; in the actor and reference templates #LN_CODE#
     * becomes the row's LN_CODE and #i# the part code computed in signPart.
     */
    public static final String PERIOD_I_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='TREAT_PERIODS']/*[local-name()='TREAT_FULL_PERIOD'][#i#]/*[local-name()='TREAT_PERIOD']";
    public static final String ACTOR_DOC = "http://eln.fss.ru/actor/doc/#LN_CODE#_#i#_doc";
    public static final String REF_DOC = "ELN_#LN_CODE#_#i#_doc";
    
    /**
     * Unlike PERIOD_I_PATH, the chairman (VK) signature covers the whole TREAT_FULL_PERIOD
     * element, not only its TREAT_PERIOD child.
     */
    public static final String PERIOD_I_PATH_VK = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='TREAT_PERIODS']/*[local-name()='TREAT_FULL_PERIOD'][#i#]";
    public static final String ACTOR_VK = "http://eln.fss.ru/actor/doc/#LN_CODE#_#i#_vk";
    public static final String REF_VK = "ELN_#LN_CODE#_#i#_vk";

    /**
     * Neither path contains #i#, so the replacement in signPart leaves them unchanged and they
     * always point into the first ROW.
     */
    public static final String HOSPITAL_BREACH_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='HOSPITAL_BREACH']";
    public static final String LN_RESULT_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='LN_RESULT']";
    
    public static final String DEFAULT_REF = "ln_full";
    /**
     * Section signed when sign gets an unrecognised mode: the entire SOAP body.
     */
    public static final String DEFAULT_PATH = "/soapenv:Envelope/soapenv:Body";
    /**
     * These namespaces are declared on the Envelope by addSignature when the message holds no
     * Security element yet.
     */
    public static final String DS_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";
    public static final String DS_PREFIX = "ds";

    public static final String WSU_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    public static final String WSU_PREFIX = "wsu";
    public static final String WSU_ID = "Id"; 
    public static final String WSU_ID_FULL = WSU_PREFIX + ":" + WSU_ID;

    public static final String WSSE_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    public static final String WSSE_PREFIX = "wsse";
    public static final String WSSE_SECURITY_NODE_NAME = "Security";
    /**
     * Selects which stored signature addSignature re-inserts and which part code signPart uses:
     * HOSPITAL_BREACH is part 1, LN_RESULT part 2, DOC and VK the period number plus 2.
     */
    private enum PartTypeEnum {DOC, VK, HOSPITAL_BREACH, LN_RESULT};
    
    /**
     * #ROWSET# receives the serialized rowset; addSignature appends stored Security elements to
     * getHeader(), so the empty Header must be present.
     */
    public static final String SOAP_TEMPLATE = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'  xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><soapenv:"
					+ "Header/><soapenv:Body><prParseFilelnlpu xmlns='http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl'><request><pXmlFile>#ROWSET#</pXmlFile></request></prParseFilelnlpu></soapenv:Body></soapenv:Envelope>";

	/**
	 * Store names passed to COMCryptoAPIClient.getCertificateList; only My, TrustedPeople and
	 * AddressBook are offered by getCertificatesStoreLOV and searched by getCertificate.
	 */
	public static final String STORE_ADDRESS_BOOK = "AddressBook";
	public static final String STORE_AUTH_ROOT = "AuthRoot";
	public static final String STORE_CERTIFICATE_AUTHORITY = " CertificateAuthority";
	public static final String STORE_DISALLOWED = "Disallowed";
	public static final String STORE_MY = "My";
	public static final String STORE_ROOT = "Root";
	public static final String STORE_TRUSTED_PEOPLE = "TrustedPeople";
	public static final String STORE_TRUSTED_PUBLISHERS = "TrustedPublisher";
		
	/**
	 * Source name passed to every Logger.log call in this class.
	 */
	private static String location = CryptoAPISigner.class.getName();
		
	/**
	 * Returns "ok" when COMCryptoAPIClient reports a usable private key for the certificate id;
	 * otherwise throws a plain Exception with no message, so callers learn only success or
	 * failure.
	 */
	public String check(String certUid) throws Exception {
		Logger.log(location, "Поиск сертификата с Uid " + certUid);  
		
		boolean result = COMCryptoAPIClient.checkCertificatePrivateKey(certUid);
		Logger.log(location, "Результат поиска сертификата=" +result);  
		if (result) {
			return "ok";
		} else {
			throw new Exception();
		}		
	}
	
	/**
	 * The four part modes store their result instead of returning it: the returned message is the
	 * input with an empty Header inserted, or null when message is null. mode must not be null,
	 * since a switch on a null String throws NullPointerException.
	 */
	@SuppressWarnings("static-access")
	public SOAPMessage sign(SOAPMessage message, String certName, String mode, List<FcElnDataHistory> documents, FcElnPeriods period) throws Exception {
		Logger.log(location, "certName= " + certName);
		String notSignedMsgStr = null;
		SOAPMessage signedMessage = null;
		// The Header is added in the string form and re-parsed, giving addSignature a Header to
		// append to; the default mode below still signs the original message.
		if (message !=null){
			notSignedMsgStr =  MessageConverter.toString(message).replace("<soapenv:Body>", "<soapenv:Header/><soapenv:Body>");
			// xml:space="preserve" asks XML processors to keep the whitespace inside LPU_EMPLOYER
			// as written.
			if (notSignedMsgStr.contains("<LPU_EMPLOYER>")){
			  notSignedMsgStr = notSignedMsgStr.replace("<LPU_EMPLOYER>", "<LPU_EMPLOYER xml:space=\"preserve\">");
			}
			signedMessage= MessageConverter.string2SOAPMessage(notSignedMsgStr);
		}
		switch (mode) {
			case "lnresult": 
			{
				// Both fields are blanked before signing and again on failure, so a failed attempt
				// never leaves an earlier signature on the row; errors are shown to the user and
				// not rethrown.
				try {
					Controller.getCurrentRow().setLnResultSignature("");
					Controller.getCurrentRow().setLnResultSignatureId("");
					//Подпись части 
					Object[] result = signPart(PartTypeEnum.LN_RESULT, 
							-1, 
							documents, 
							certName, 
							LN_RESULT_PATH, 
							ACTOR_DOC, 
							REF_DOC);
					// Only result[0] (Security XML) and result[1] (reference id) are kept.
					// certName is also the serial key for getCertificate, and an expired
					// certificate makes validate throw, which sends control to the catch that
					// blanks the fields.
					Controller.getCurrentRow().setLnResultSignature((String)result[0]);
					Controller.getCurrentRow().setLnResultSignatureId((String)result[1]);
					Controller.getCurrentRow().setLnResultCertificate(new CertificateDAO().saveUnique(validate(getCertificate(certName))));
					FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
					// The two row-level modes persist the current row here; the period modes below
					// only update the period object.
					dao.mergeThrow(Controller.getCurrentRow());
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.showError(MessageBundle.signfailmessage + ": " + e.getLocalizedMessage());
					Controller.getCurrentRow().setLnResultSignature("");
					Controller.getCurrentRow().setLnResultSignatureId("");
				}
				return signedMessage;
			}
			case "hospitalbreach": 
			{
				try {
					Controller.getCurrentRow().setHospitalBreachSignature("");
					Controller.getCurrentRow().setHospitalBreachSignatureId("");
					//Подпись части 
					Object[] result = signPart(PartTypeEnum.HOSPITAL_BREACH, 
							-1, 
							documents, 
							certName, 
							HOSPITAL_BREACH_PATH, 
							ACTOR_DOC, 
							REF_DOC);
					Controller.getCurrentRow().setHospitalBreachSignature((String)result[0]);
					Controller.getCurrentRow().setHospitalBreachSignatureId((String)result[1]);
					Controller.getCurrentRow().setHospitalBreachCertificate(new CertificateDAO().saveUnique(validate(getCertificate(certName))));
					FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
					dao.mergeThrow(Controller.getCurrentRow());
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.showError(MessageBundle.signfailmessage + ": " + e.getLocalizedMessage());
					Controller.getCurrentRow().setHospitalBreachSignature("");
					Controller.getCurrentRow().setHospitalBreachSignatureId("");
				}
				return signedMessage;
			}
 			case "period":
			{
				try {
					// The period is changed in memory only; nothing in this method saves it.
					period.setTreatDoctorSignature("");
					period.setTreatDoctorSignatureId("");
					//Подпись части 
					Object[] result = signPart(PartTypeEnum.DOC, 
							period.getnPart(), 
							documents, 
							certName, 
							PERIOD_I_PATH, 
							ACTOR_DOC, 
							REF_DOC);
					period.setTreatDoctorSignature((String)result[0]);
					period.setTreatDoctorSignatureId((String)result[1]);
					period.setDocCertificate(new CertificateDAO().saveUnique(validate(getCertificate(certName))));
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.showError(MessageBundle.signfailmessage + ": " + e.getLocalizedMessage());
					period.setTreatDoctorSignature("");
					period.setTreatDoctorSignatureId("");
				}
				return signedMessage;
			}
			case "periodvk":
			{
				try {
					// Same flow as "period", but the VK templates sign the whole TREAT_FULL_PERIOD
					// and give a _vk actor and reference.
					period.setTreatChairmanVkSignature("");
					period.setTreatChairmanVkSignatureId("");				
					//Подпись части 
					Object[] result = signPart(PartTypeEnum.VK, 
							period.getnPart(), 
							documents, 
							certName, 
							PERIOD_I_PATH_VK, 
							ACTOR_VK, 
							REF_VK);
					period.setTreatChairmanVkSignature((String)result[0]);
					period.setTreatChairmanVkSignatureId((String)result[1]);
					period.setChairmanCertificate(new CertificateDAO().saveUnique(validate(getCertificate(certName))));
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.showError(MessageBundle.signfailmessage + ": " + e.getLocalizedMessage());
					period.setTreatChairmanVkSignature("");
					period.setTreatChairmanVkSignatureId("");
				}
				return signedMessage;
			}
			// Signs every ROW of the request. documents must follow the ROW order and be at least
			// as long, because row i reads documents.get(i), and message must be non-null because
			// signedMessage is used directly.
			case "prParseFilelnlpu": 
			{
				String res;
				
				Logger.log(location, "Строк для обработки=" + documents.size());
				
				// Row nodes come from the initial copy and are only read for LN_CODE and LPU_OGRN;
				// the message being signed is replaced in each iteration.
				NodeList rows = signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagNameNS(FSSLN_NAMESPACE, ROWS_TAG);
				String actor = "";
				String refCode = "";
				
				Logger.log(location, "----");
				Logger.log(location, "Узлов (ЛН) для подписи " + rows.getLength());
				Logger.log(location, "----");
				
				// First pass re-inserts each row's stored signatures (hospital breach, LN result,
				// then doctor and VK per period) so they are present in the envelope the row
				// signing receives; a failure is logged and that row is skipped in this pass only.
				for (int i=0; i < rows.getLength(); i++) { //добавляем уже подписаные строки
					try {
						Logger.log(location, "Добавление сохраненных подписей");
						signedMessage = addSignature(signedMessage, documents.get(i), PartTypeEnum.HOSPITAL_BREACH, -1);
						
						signedMessage = addSignature(signedMessage, documents.get(i), PartTypeEnum.LN_RESULT, -1);
						
						List<FcElnPeriods> periods = documents.get(i).getDisablilityPeriods();
						Logger.log(location, "Периодов " + periods.size());
						for (int k = 0; k < periods.size(); k++) {
							signedMessage = addSignature(signedMessage, documents.get(i), PartTypeEnum.DOC, k);
							signedMessage = addSignature(signedMessage, documents.get(i), PartTypeEnum.VK, k);
						}
						Logger.log(location, "Сохраненные подписи добавлены");
					} catch (Exception e) {
						Logger.log(location, "Не удалось подписать строку  " + (i+1) + " " + e.getMessage());
						e.printStackTrace();
					}
				}

				// Second pass signs row by row, each call taking the previous output, so the final
				// message carries one signature per ROW; unlike the first pass, any failure aborts
				// the whole call.
				for (int i=0; i < rows.getLength(); i++) {
					try {
						Logger.log(location, "--Строка " + (i+1)+"---");
						
						String signedString=MessageConverter.toString(signedMessage);
						signedString=MessageConverter.replace(signedString, 1);
						signedMessage= MessageConverter.string2AxisMessage(signedString);
						
						// XPath positions are 1-based, hence i+1.
						String path = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW']["+(i+1)+"]";
						Logger.log(location, "Строка " + (i+1) +" path="+path);
						refCode = ID_ELN_PREFIX + ((Element)rows.item(i)).getElementsByTagNameNS(FSSLN_NAMESPACE, LNCODE_TAG).item(0).getFirstChild().getNodeValue();
						actor = ACTOR_MO + ((Element)rows.item(i)).getElementsByTagNameNS(FSSLN_NAMESPACE, OGRN_TAG).item(0).getFirstChild().getNodeValue() + "/"+refCode;
						
						Logger.log(location, "Строка " + (i+1) +" actor="+actor);
						Logger.log(location, "Строка " + (i+1) +" refCode="+refCode);
	
						//Передаем на подпись SOAP-конверт c подписанной секцией и данными в текущей секции
						// Для подписании секции ROWSET передаем данные в строках
						res= COMCryptoAPIClient.signSOAPMessage(Prefs.getHProv(), MessageConverter.toString(signedMessage), certName, path, refCode, actor);
						signedMessage = MessageConverter.string2SOAPMessage(res);
						
						Logger.log(location, "Строка " + (i+1) + " подписана успешно");
					} catch (Exception e) {
						Logger.log(location, "Не удалось подписать строку  "  + (i+1) + " " + e.getMessage());
						e.printStackTrace();
						throw e;
					}
					Logger.log(location, "-----");
				}
			}
			return signedMessage;
		}
		
		// Any other mode signs the whole Body of the original message, not the copy with the added
		// Header, under the LPU's own OGRN: reference OGRN_<ogrn>, actor ACTOR_MO plus the OGRN.
		String res = COMCryptoAPIClient.signSOAPMessage(Prefs.getHProv(), MessageConverter.toString(message), certName, DEFAULT_PATH, ID_OGRN_PREFIX + Prefs.getLpuOGRN(), ACTOR_MO + Prefs.getLpuOGRN());
		signedMessage = MessageConverter.string2SOAPMessage(res);
		return signedMessage;
	}
	
	/**
	 * Reads the saved Security XML and its id for one part; periodListIndex picks the period for
	 * DOC and VK, an out-of-range index throws, and it is ignored for the other parts. number only
	 * appears in log lines.
	 */
	private Message addSignature(SOAPMessage signedMessage, FcElnDataHistory dataObject, PartTypeEnum partType, int periodListIndex) throws Exception {
		FcElnPeriods period = null;
		String securityDoc = "";
		String refCodeDoc = "";
		String number = "";
		switch(partType){
		case DOC:
			period = dataObject.getDisablilityPeriods().get(periodListIndex);
			securityDoc = period.getTreatDoctorSignature();
			refCodeDoc = period.getTreatDoctorSignatureId();
			number = period.getnPart() + "_doc";
			break;
		case VK:
			period =  dataObject.getDisablilityPeriods().get(periodListIndex);
			securityDoc = period.getTreatChairmanVkSignature();
			refCodeDoc = period.getTreatChairmanVkSignatureId();
			number = period.getnPart() + "_vk";
			break;
		case HOSPITAL_BREACH:
			securityDoc = dataObject.getHospitalBreachSignature();
			refCodeDoc = dataObject.getHospitalBreachSignatureId();
			number = "1";
			break;
		case LN_RESULT:
			securityDoc = dataObject.getLnResultSignature();
			refCodeDoc = dataObject.getLnResultSignatureId();
			number = "2";
			break;
		default:
			break;
		}
		
		Logger.log(location, "--Подпись " + partType.name()+"---");	
		
		// Namespace declarations go onto the given message itself, before it is copied, and only
		// when it holds no Security element.
		NodeList wsseSecurityNodeList = signedMessage.getSOAPPart().getEnvelope().getElementsByTagNameNS(WSSE_NAMESPACE, WSSE_SECURITY_NODE_NAME);
		Logger.log(location, "Найдено узлов подписи " + wsseSecurityNodeList.getLength());
		
		if (wsseSecurityNodeList.getLength() == 0) {
			Logger.log(location, "Добавление пространств имен");
			
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration(WSSE_PREFIX, WSSE_NAMESPACE);
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration(WSU_PREFIX, WSU_NAMESPACE);
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration(DS_PREFIX, DS_NAMESPACE);
		}

		//Если уже были подписи, то добавляем их 
		String tmpString=MessageConverter.toString(signedMessage);
		// The stored element is appended to this re-parsed copy, so callers must use the returned
		// message, not the argument.
		Message tmpMessage=MessageConverter.string2AxisMessage(tmpString);

		// A part with no saved signature or no saved id adds nothing, but the copy is still
		// re-parsed and returned.
		if (!Utils.isEmpty(securityDoc) && !Utils.isEmpty(refCodeDoc)){
			//getting node
		    Element security = MessageConverter.stringToNode(securityDoc);
			Logger.log(location, "Узел подписи " + security.getNodeName()+" " + number);
			tmpMessage.getSOAPPart().getEnvelope().getHeader().appendChild(security);
			Logger.log(location, "" + MessageConverter.nodeToString(security));  
			Logger.log(location, "Узел подписи " + security.getNodeName()+" " + number + " добавлен  ");
		} else {
			Logger.log(location, "Нет подписи для добавления");
		}
		String prevSignedMessageStr = MessageConverter.toString(tmpMessage);
		prevSignedMessageStr=MessageConverter.replace(prevSignedMessageStr, 1);
		Message prevSignedMessage= MessageConverter.string2AxisMessage(prevSignedMessageStr);
		Logger.log(location, "-----Обновленное сообщение-----");
		// Writes the whole updated message to standard output on every call.
		prevSignedMessage.writeTo(System.out);
		Logger.log(location, "-----Обновленное сообщение-----");
		return prevSignedMessage;
	}

	/**
	 * Подписать часть
	 * @param partType тип части, которую подписываем
	 * @param periodnPart  номер периода
	 * @param data текущая запись
	 * @param certName Id сертификата
	 * @param pathTemplate шаблон пути
	 * @param actorTemplate шаблон путина строку подписи
	 * @param refTemplate шаблон пути на соответствующий объект
	 * @return массив объектов: узел подписи, код ссылки и подписанное сообщение на последней позиции
	 * @throws Exception
	 */
	@SuppressWarnings("static-access")
	public Object[] signPart(PartTypeEnum partType, Integer periodnPart, List<FcElnDataHistory> data, String certName,
			String pathTemplate, String actorTemplate, String refTemplate) throws Exception {
		Logger.log(location, "certName= " + certName);
		
		// Only data.get(0) supplies the signature fields, period lookup and LN_CODE; the envelope
		// holds the rowset built from the whole list, and the signed path always points into the
		// first ROW.
		ROWSET rowset = FileOperationsLnClient.createRowset(data);
		String  rowsetXMLString = MessageConverter.rowsetToString(rowset);
		// The XML declaration is removed because one may appear only at the start of a document,
		// not inside pXmlFile.
		String messageString = SOAP_TEMPLATE.replaceAll("#ROWSET#", rowsetXMLString.toString().replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim());
		
		SOAPMessage cleanMessage = MessageConverter.string2SOAPMessage(messageString);
		
		// Example: a DOC or VK part with periodnPart 1 gets part code 3, HOSPITAL_BREACH always 1
		// and LN_RESULT 2. The code feeds the reference id, actor and log, not the path.
		String partCode = "";
		switch(partType){
		case DOC:
		case VK:
			partCode = String.valueOf(periodnPart+2);
			break;
		case HOSPITAL_BREACH:
			partCode = "1";
			break;
		case LN_RESULT:
			partCode = "2";
			break;
		default:
			break;
		}
		// Finds the list position whose nPart equals periodnPart; the last match wins, and with no
		// match, such as -1 for the row-level parts, the index stays 0.
		int periodIndex = 0;
		// определение индекса периода по значению (заранее не знаем какой period в каком listId храниться)
		for (FcElnPeriods period : data.get(0).getDisablilityPeriods()) {
			if (period.getnPart().equals(periodnPart)) {
				periodIndex = data.get(0).getDisablilityPeriods().indexOf(period);
			}
		}
		// добавление ранее сохраненной подписи этой части
		Message prevSignedMessage = addSignature(cleanMessage, data.get(0), partType, periodIndex);
		//Формируем путь строки подписи и данных для сертификата
		Element row = (Element) prevSignedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagNameNS(FSSLN_NAMESPACE, ROWS_TAG).item(0);
		// #i# takes the 1-based list position, not nPart: a period with nPart 2 stored at list
		// index 0 is signed at TREAT_FULL_PERIOD[1] but named with part code 4.
		String path = pathTemplate.replaceAll("#i#", String.valueOf(periodIndex+1));
		Logger.log(location, "path=" + path);
		
		String lnCode = row.getElementsByTagNameNS(FSSLN_NAMESPACE, LNCODE_TAG).item(0).getFirstChild().getNodeValue();
		String refCode = refTemplate.replaceAll("#LN_CODE#", lnCode);
		refCode = refCode.replaceAll("#i#", partCode);
		Logger.log(location, "refCode=" + refCode);  
		
		String actor = actorTemplate.replaceAll("#i#", partCode);
		actor = actor.replaceAll("#LN_CODE#", lnCode);
		Logger.log(location, "actor=" + actor);
		String refCertCode = actor;
		Logger.log(location, "refCertCode=" + refCertCode);		
		
		//Передаем на подпись SOAP-конверт c подписанной секцией и данными в текущей секции
		// Для подписании секции ROWSET передаем данные в строках
		String res= COMCryptoAPIClient.signSOAPMessage(Prefs.getHProv(),MessageConverter.toString(prevSignedMessage), certName, path, refCode, actor);
		SOAPMessage signedMessage = MessageConverter.string2SOAPMessage(res);
		Logger.log(location, "Часть " + partCode + " подписана успешно");
        Logger.log(location, "----");
		
        Element security=null;
		// Keeps the Security element whose S:actor equals the actor just used, ignoring case; with
		// several matches the last wins. getAttribute matches the qualified name, so the signer
		// must write the S prefix.
		NodeList secNodes = signedMessage.getSOAPPart().getEnvelope().getHeader().getElementsByTagNameNS(WSSE_NAMESPACE, WSSE_SECURITY_NODE_NAME);
		
		for (int z=0; z<secNodes.getLength(); z++){
			Element curElement = (Element)secNodes.item(z);
			Logger.log(location, "curElement actor ="+curElement.getAttribute("S:actor"));
			if (curElement.getAttribute("S:actor").equalsIgnoreCase(actor)) {
				security = curElement;
			}
		}
		
        // объявление пространства имен wsu на узле подписи
		security.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:wsu", WSU_NAMESPACE);		
		
		// sign saves result[0] as the part's signature XML, which addSignature later re-inserts,
		// and result[1] as its id; result[2] holds the signed envelope.
		Object[] result = new Object[3];
		result[0] = MessageConverter.nodeToString(security);
		result[1] = refCode;
		result[2] = signedMessage;
		return result;
	}

	public void verify(SOAPMessage message)  throws AxisFault {
	}


	//Возвращает алгоритм в виде вывода
	public static String getHintAboutAlgorithm(String pubKeyAlgorithm){
		// Returns the bundle text for a public-key algorithm identifier as " (text)", with a
		// leading space so it can be appended to a label, or an empty string when the identifier
		// is unknown. The map is rebuilt on every call.
		String resultHint = "";
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("1.2.643.2.2.9", MessageBundle.hashmap12643229);
		hashMap.put("1.2.643.2.2.19", MessageBundle.hashmap126432219);
		hashMap.put("1.2.643.2.2.21", MessageBundle.hashmap126432221);
		hashMap.put("1.2.643.2.2.98", MessageBundle.hashmap126432298);
		hashMap.put("1.2.643.2.2.99", MessageBundle.hashmap126432298);
		hashMap.put("1.2.643.7.1.1.1.1", MessageBundle.hashmap1264371111);
		hashMap.put("1.2.643.7.1.1.1.2", MessageBundle.hashmap1264371112);
		hashMap.put("1.2.643.7.1.1.2.2", MessageBundle.hashmap1264371122);
		hashMap.put("1.2.643.7.1.1.2.3", MessageBundle.hashmap1264371123);
		hashMap.put("1.2.643.7.1.1.3.2", MessageBundle.hashmap1264371132);
		hashMap.put("1.2.643.7.1.1.3.3", MessageBundle.hashmap1264371133);
		hashMap.put("1.2.643.7.1.1.4.1", MessageBundle.hashmap1264371141);
		hashMap.put("1.2.643.7.1.1.4.2", MessageBundle.hashmap1264371142);
		hashMap.put("1.2.643.7.1.1.6.1", MessageBundle.hashmap1264371161);
		hashMap.put("1.2.643.7.1.1.6.2", MessageBundle.hashmap1264371162);
		
		if (hashMap.containsKey(pubKeyAlgorithm)){
			resultHint = " (" + hashMap.get(pubKeyAlgorithm)+")"; 
		}
		return resultHint;
	}

	//Возвращает алгоритм в виде вывода битности
	public static String getProviderWithBitsFromCert(String storeType, String provName, String serialCert){
		// Appends " 512" or " 256" to provName by searching the algorithm hint for those digits,
		// 512 first. Returns provName alone when neither occurs, and an empty string when no
		// certificate in the store matches or the lookup fails.
		String newProviderName = "";
		try{
			List<X509Certificate> certList = COMCryptoAPIClient.getCertificateList(storeType);
			
			for (int i = 0; i < certList.size(); i++) {
				// The store's hex serial has spaces removed and both sides are upper-cased; the
				// first match ends the search.
				if ((COMCryptoAPIClient.getHex(certList.get(i).getSerialNumber().toByteArray())).replace(" ", "").toUpperCase().equals(serialCert.toUpperCase())){
					newProviderName = provName +
							((getHintAboutAlgorithm(certList.get(i).getPublicKey().getAlgorithm()).lastIndexOf("512")) == -1 
								? ((getHintAboutAlgorithm(certList.get(i).getPublicKey().getAlgorithm()).lastIndexOf("256")) == -1 ? "" : " 256") 
								: " 512");
				break;
				}
			}		
		} catch(Exception e){
			e.printStackTrace();
		}
		return newProviderName;
	}
	
	@SuppressWarnings("static-access")
	public static List<ComboValue> getCertificatesLOV(String storeType) {		
		// Each certificate not yet expired, or with no end date, becomes a ComboValue keyed by its
		// upper-case hex serial; the list is then sorted by ComboValue.toString. On an exception
		// the list built so far is returned, possibly unsorted.
		List<ComboValue> lov = new ArrayList<ComboValue>();
		String subject = "";
		String surname = "";
		String io = "";
		String cn = null;
		String hintKey = "";
		SimpleDateFormat formater = new SimpleDateFormat("dd.MM.yyyy");
		try {

			List<X509Certificate> certList = COMCryptoAPIClient.getCertificateList(storeType);
			String [] name = null;
			for (int i = 0; i < certList.size(); i++) {
				X509Certificate cert = certList.get(i);
				// A certificate whose end date equals the current moment is not before it and so
				// is still listed.
				if ((cert.getNotAfter() == null) || (!cert.getNotAfter().before(new Date()))) {
					//Формируем Вывод - номер и дата  действия сертификата. Например: “Тестов Тест Тестович (1.2.643.2.2.19) (действителен до … )
					hintKey = getHintAboutAlgorithm(cert.getPublicKey().getAlgorithm());
					String formattedToCert="";
					
					surname = "";
					io = "";
					cn = null;
					
					// Example: subject "SURNAME=A, GIVENNAME=B C, CN=D" gives surname "A", io " B
					// C" and cn "D", so the label starts "A B C D" followed by the hint and end
					// date.
					name = cert.getSubjectDN().getName().split(",");
					
					for(int j=0; j<name.length; j++){
						
						if (name[j].contains("SURNAME"))
							surname = name[j].split("=")[1];
						if (name[j].contains("GIVENNAME"))
							io = " " + name[j].split("=")[1];
						if (name[j].contains("CN="))
							cn = name[j].split("=")[1];
						
						Logger.log(location, name[j].trim());
					}
					
					formattedToCert = getFormattedValidToCert(cert,formater);

					subject = surname + io+(cn ==null ? "":" " + cn)+ hintKey + " " + formattedToCert;
					
					// Escaped quotes in the label become plain quotes; the third argument holds
					// only surname and given names.
					lov.add(new ComboValue(COMCryptoAPIClient.getHex(cert.getSerialNumber().toByteArray()).toUpperCase(), subject.trim().replace("\\\"", "\""),surname + io));
				}
			}
			
			Collections.sort(lov, new Comparator<ComboValue>(){
	            @Override
	            public int compare(ComboValue o1, ComboValue o2) {
	                return o1.toString().compareTo(o2.toString());
	            }
	        });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lov;
	}

	private static String getFormattedValidToCert(X509Certificate cert, SimpleDateFormat formater) {
		// Empty when the certificate has no end date, otherwise the bundle's validto text followed
		// by the date in the caller's format.
		return cert.getNotAfter() != null ? MessageBundle.validto + formater.format(cert.getNotAfter()) : "";
	}

	//Получет объект сертификата
	public static Certificate getCertificate(String serialNumber) {
		// Searches My, TrustedPeople and AddressBook in that order and returns the first
		// certificate whose upper-case hex serial equals serialNumber exactly, so serialNumber
		// must already be upper case; null when none matches. The FIO is surname plus given names
		// when the DN has SURNAME, else the CN value.
		for (ComboValue store : getCertificatesStoreLOV()) {
			List<X509Certificate> certList = COMCryptoAPIClient.getCertificateList(store.getValue());
			String subjectName = "";
			String surname = "";
			String io = "";
			String cn = null;
			String [] name = null;
			if (certList != null) {
				for (X509Certificate cert : certList) {
					if ((cert.getSerialNumber() !=null)  &&  ((COMCryptoAPIClient.getHex(cert.getSerialNumber().toByteArray()).toUpperCase()).equals(serialNumber))){
						Certificate certData = new Certificate();
						certData.setSerialNumber(serialNumber);
						certData.setValidityFromDate(cert.getNotBefore());
						certData.setValidityToDate(cert.getNotAfter());
						   subjectName = cert.getSubjectDN() == null ? null : cert.getSubjectDN().getName();
						if (subjectName!=null){
						//Получаем ФИО владельца сертификата
							name = cert.getSubjectDN().getName().split(",");
							
							for(int j=0; j<name.length; j++){
								if (name[j].contains("SURNAME"))
									surname = name[j].split("=")[1];
								if (name[j].contains("GIVENNAME"))
									io = " " + name[j].split("=")[1];
								if (name[j].contains("CN="))
									cn = name[j].split("=")[1];
								Logger.log(location, name[j].trim());
							}
							
							if (subjectName.contains("SURNAME")){
								certData.setSubjectFio(surname + io);
							} else {
								certData.setSubjectFio(cn);
							}
						}
						return certData;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * sortUp 1 reverses the ascending toString order from getCertificatesLOV; any other value
	 * keeps it.
	 */
	public static List<ComboValue> getCertificatesLOV(String storeType, int sortUp) {
		List <ComboValue> lov = getCertificatesLOV(storeType);
		//Пользователь поставил "Сортировать - сначала новые"- используем признак  сортировки
		if(sortUp==1){Collections.reverse(lov);}
		return lov;
	}
	
	/**
	 * The three stores getCertificate searches, each with the store name as value and third field
	 * and a bundle text as label.
	 */
	public static ComboValue[] getCertificatesStoreLOV(){
		ComboValue[]lov = new ComboValue[3];
		try {
			lov =  new ComboValue[]{
				new ComboValue(CryptoAPISigner.STORE_MY,	MessageBundle.storeMyName,	CryptoAPISigner.STORE_MY),
				new ComboValue(CryptoAPISigner.STORE_TRUSTED_PEOPLE,	MessageBundle.storeTrustedPeopleName,	CryptoAPISigner.STORE_TRUSTED_PEOPLE),
				new ComboValue(CryptoAPISigner.STORE_ADDRESS_BOOK,	MessageBundle.storeAddressBook,	CryptoAPISigner.STORE_ADDRESS_BOOK),
				};
			}catch (Exception e) {
			e.printStackTrace();
		}
		return lov;
	}

	/**
	 * Provider choices, each value repeated as its third field with a bundle text as label.
	 */
	public static ComboValue[] gethProvLOV() {
		ComboValue[]lov = new ComboValue[2];
		try {
			lov =  new ComboValue[]{
				new ComboValue("Crypto-Pro",	MessageBundle.CryptoProName,	"Crypto-Pro"),
				new ComboValue("Vipnet",	MessageBundle.VipnetProName,	"Vipnet"),
				};
			}catch (Exception e) {
			e.printStackTrace();
		}
		return lov;
	}

	
	public static String getCertInfo(String certName) {
		return "Info";
	}


	/**
	 * Uses the ERS provider and certificates when getElnErs1 is "1", otherwise the default ones.
	 * The encrypted document's root is placed in the Body of a new empty SOAP message, and any
	 * failure is rethrown as IllegalStateException with the cause attached.
	 */
	public SOAPMessage encrypt(SOAPMessage msg) {
		try {
			String encrypt;
			if (Prefs.getElnErs1().equals("1")){
				 encrypt = COMCryptoAPIClient.encryptSOAPMessage(Prefs.getHProv1Ers(), Prefs.getCertUidErs(), Prefs.getCertFSSNameErs(), MessageConverter.toString(msg));
			} else {
				 encrypt = COMCryptoAPIClient.encryptSOAPMessage(Prefs.getHProv1(), Prefs.getCertUid(), Prefs.getCertFSSName(), MessageConverter.toString(msg));
			}
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setNamespaceAware(true);
			// запрет DOCTYPE, чтобы не подгружались внешние сущности
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder dBuilder;
			dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new ByteArrayInputStream(encrypt.getBytes("UTF-8")));
			javax.xml.soap.MessageFactory factory = javax.xml.soap.MessageFactory.newInstance();
		    javax.xml.soap.SOAPMessage message = factory.createMessage();
		    
		    // importNode copies the parsed root into the new message's document, which appendChild
		    // requires, because DOM nodes cannot be appended across documents.
		    Node newNode = message.getSOAPBody().getOwnerDocument().importNode(doc.getDocumentElement(), true);
		    message.getSOAPBody().appendChild(newNode);
		           
		    return message;
		} catch (Exception e) {
			Logger.log(location, "Не удалось зашифровать сообщение " + e.getLocalizedMessage());
			e.printStackTrace();
			throw new IllegalStateException("Не удалось зашифровать сообщение " + e.getLocalizedMessage(), e);
		}
	}


	/**
	 * Chooses ERS or default settings as encrypt does, though from different provider preferences,
	 * and parses the decrypted text directly as a SOAP message; failures become
	 * IllegalStateException.
	 */
	public SOAPMessage decrypt(SOAPMessage msg) {
		try {
			String dencrypt;
			if (Prefs.getElnErs1().equals("1")){
				dencrypt =  COMCryptoAPIClient.decryptSOAPMessage(Prefs.getHProvErs(), Prefs.getCertUidErs(), MessageConverter.toString(msg));
			} else {
				dencrypt =  COMCryptoAPIClient.decryptSOAPMessage(Prefs.getHProv(), Prefs.getCertUid(), MessageConverter.toString(msg));
			}
			SOAPMessage encrypted=MessageConverter.string2SOAPMessage(dencrypt);
			
			return encrypted;
		} catch (Exception e) {
			Logger.log(location, "Не удалось расшифровать сообщение " + e.getLocalizedMessage());
			e.printStackTrace();
			throw new IllegalStateException("Не удалось расшифровать сообщение " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Throws CertificateExpiredException with the formatted end date when that date is earlier
	 * than now; a certificate ending exactly now passes. Returns the same object so the call can
	 * be chained into saveUnique.
	 */
	private Certificate validate(Certificate certificate)
			throws CertificateExpiredException {
		if (new Date().compareTo(certificate.getValidityToDate()) > 0) {
			throw new CertificateExpiredException(MessageBundle.certificateExpired + " " + ProjectDefaults.DATETIME_FORMAT.format(certificate.getValidityToDate()));
		}

		return certificate;
	}
	
}
