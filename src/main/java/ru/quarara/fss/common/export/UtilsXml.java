/*
 * Builds and parses XML messages for notice exchanges using the DOM API. One method writes an
 * FcNoticeN33 as a noticeResponse document, three read incoming notice XML into FcNoticeN1010,
 * FcNoticeN32 and FcNoticeN34 models, and two handle a message-count request and its response.
 * Before parsing, the readers strip known namespace prefixes from the raw text through removeNS*
 * and findNS, so later lookups by plain tag name can match. Lookups go through the getXML*
 * helpers, which take the first matching descendant in document order and return an empty string
 * when nothing matches. Caught parse and transform failures are printed, so callers get an empty
 * string or a partly filled object.
 */
package ru.quarara.fss.common.export;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.model.FcNoticeN1010;
import ru.quarara.fss.common.db.model.FcNoticeN32;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.common.db.model.FcNoticeN34;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageInfo;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageList;

/**
 * Holds no fields; every method is static and works only on its arguments.
 */
public class UtilsXml {
	
	public static Object convertXMLtoObject(String xml) {
		return new Object();
	}
	public static String convertObjectToXML(Object obj) {		
		return "";
	}
	
	
	/**
	 * Writes the root children in a fixed order: noticeNumber, insuredInfo, insurerInfo,
	 * informationResponse, an optional note, then senderInfo. It returns the serialized text, or
	 * "" when a parser or transformer exception is caught. n33 must be non-null, because its
	 * getters are called without a check.
	 */
	public static String convertFcNoticeN33toXML(FcNoticeN33 n33) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();		
		String result = "";
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			
			//Root
			Element noticeResponse = doc.createElement("n1:noticeResponse");
			// The non-namespace-aware createElement keeps "n1:noticeResponse" as a literal name,
			// so the xmlns declarations are added as plain attributes. Without them, the n1, com
			// and p prefixes used here and on the child elements would be undeclared in the
			// output.
			noticeResponse.setAttribute("xmlns:p", "urn:ru:ecp:integration:types:person:v3.0");
			noticeResponse.setAttribute("xmlns:com", "urn:ru:ecp:integration:types:common:v3.0");
			noticeResponse.setAttribute("xmlns:n1", "urn:ru:ecp:integration:vnim:notice:response:v3.0");
			noticeResponse.setAttribute("specVersion", "3.0");
			// responseOn carries the value of n33's parentUuid.
			noticeResponse.setAttribute("responseOn", n33.getParentUuid());
			doc.appendChild(noticeResponse);
			
			// addElement skips null or empty values, so a blank noticeNumber leaves out the
			// element instead of writing an empty one.
			addElement(doc, noticeResponse, "noticeNumber", n33.getNoticeNumber());
			
			// insuredInfo and insurerInfo are appended unconditionally, so they appear as empty
			// elements when their only child value is blank.
			Element insuredInfo = doc.createElement("insuredInfo");
			noticeResponse.appendChild(insuredInfo);
			
			addElement(doc, insuredInfo, "snils", n33.getSnils());
			
			Element insurerInfo = doc.createElement("insurerInfo");
			noticeResponse.appendChild(insurerInfo);
			
			addElement(doc, insurerInfo, "regNumSFR", n33.getRegNumSFR());
			
			// informationResponse is always written. typeOfInfo picks its content: 1 gives a
			// detailed information block, 2, 3 and 4 each give one flag element with the text
			// "true", and null or any other value leaves it empty.
			Element informationResponse = doc.createElement("informationResponse");
			noticeResponse.appendChild(informationResponse);
			
			// The value is switched on with int cases after a null test, because switching on a
			// null boxed value would throw.
			if(n33.getTypeOfInfo() != null) {
				switch (n33.getTypeOfInfo()) {
					case 1 :
						
						Element information = doc.createElement("information");
						informationResponse.appendChild(information);
						
						// receivePayment is written only when a card number is present, or when
						// both the bik and the account number are present.
						if((n33.getPaymentCardNumber() != null && !n33.getPaymentCardNumber().isEmpty()) ||
							(n33.getBankBik() != null && !n33.getBankBik().isEmpty() && n33.getAccountNumber() != null && !n33.getAccountNumber().isEmpty())) {
							Element receivePayment = doc.createElement("receivePayment");						
							information.appendChild(receivePayment);
							
							// payTypeId chooses the payment form: 1 writes com:bankInfo with bik
							// and accountNum, 2 writes com:cardMir, and any other value leaves
							// receivePayment empty. payTypeId must be non-null once this block is
							// reached.
							if(n33.getPayTypeId().equals(1)) {
								Element bankInfo = doc.createElement("com:bankInfo");	
								receivePayment.appendChild(bankInfo);
								
								addElement(doc, bankInfo, "com:bik", n33.getBankBik());
								addElement(doc, bankInfo, "com:accountNum", n33.getAccountNumber());
							} else if (n33.getPayTypeId().equals(2)) {
								addElement(doc, receivePayment, "com:cardMir", n33.getPaymentCardNumber());
							}
						}
						
						// isFullName is true when at least one of name, surname or patronymic is
						// non-empty.
						boolean isFullName = false;
						if((n33.getName() != null && !n33.getName().isEmpty()) ||
							(n33.getSurname() != null && !n33.getSurname().isEmpty()) ||
							(n33.getPatronymic() != null && !n33.getPatronymic().isEmpty())) isFullName = true;
						
						// With no name part and no birthday, the case ends here, so no empty
						// nested insuredInfo is written. The information element then holds at
						// most receivePayment.
						if(!isFullName && n33.getBirthday()== null) break;
						
						// This insuredInfo is nested inside information and is separate from the
						// top-level insuredInfo under the root.
						Element insuredInfoo = doc.createElement("insuredInfo");	
						information.appendChild(insuredInfoo);
						
						if(isFullName) {					
							Element fullName = doc.createElement("fullName");	
							insuredInfoo.appendChild(fullName);
							
							// firstName comes from getName and lastName from getSurname. Each part
							// is left out on its own when empty.
							addElement(doc, fullName, "p:firstName", n33.getName());
							addElement(doc, fullName, "p:lastName", n33.getSurname());
							addElement(doc, fullName, "p:middleName", n33.getPatronymic());
						}
						
						if(n33.getBirthday() != null) {
							// The birthday text uses whatever pattern ProjectDefaults.DATE_FORMAT2
							// holds.
							addElement(doc, insuredInfoo, "birthDate", ProjectDefaults.DATE_FORMAT2.format(n33.getBirthday()));
						}
						
						break;
					case 2 :
						addElement(doc, informationResponse, "noInformation", "true");
						break;
					case 3 :
						addElement(doc, informationResponse, "refusal", "true");
						break;
					case 4 :
						addElement(doc, informationResponse, "responseWillBeSentNewDoc", "true");
						break;
					default:						
				}
			}
		
			// note sits between informationResponse and senderInfo, keeping the element order
			// described above.
			if(n33.getNote() != null && !n33.getNote().isEmpty()) {
				addElement(doc, noticeResponse, "note", n33.getNote());
			}
			
			// senderInfo and its author child are always written, even when all sender values are
			// blank.
			Element senderInfo = doc.createElement("senderInfo");	
			noticeResponse.appendChild(senderInfo);
			
			Element author = doc.createElement("author");		
			senderInfo.appendChild(author);
			
			// These reuse the p prefix declared on the root, so the author name parts share the
			// person namespace with fullName above.
			addElement(doc, author, "p:firstName", n33.getSenderName());
			addElement(doc, author, "p:lastName", n33.getSenderSurname());
			addElement(doc, author, "p:middleName", n33.getSenderPatronymic());
			
			addElement(doc, senderInfo, "email", n33.getSenderEmail());
			addElement(doc, senderInfo, "phoneNumber", n33.getSenderPhone());
			
			// Serialization runs only after every element is appended. An exception before this
			// point leaves result as "".
			result = documentToString(doc);
			
		} catch (ParserConfigurationException | TransformerException e) {				
			// The failure goes to standard error and the method falls through, returning ""
			// instead of throwing.
			e.printStackTrace();
		}


		return result;
	}

	/**
	 * Appends a child holding one text node only when value is non-null and non-empty, so callers
	 * pass optional values without their own checks. A string of only spaces is still written.
	 */
	private static void addElement(Document doc, Element element, String fieldName, String value){
		if(value != null && !value.isEmpty()) {
			Element addElement = doc.createElement(fieldName);	
			addElement.appendChild(doc.createTextNode(value));
			element.appendChild(addElement);
		}
	}
	
	/**
	 * Uses an identity Transformer with default output properties, which writes an XML declaration
	 * and no indentation, and collects the output in memory.
	 */
	private static String documentToString(Document document) throws TransformerConfigurationException, TransformerException {
		 TransformerFactory transformerFactory = TransformerFactory.newInstance();    
		 StringWriter stringWriter = new StringWriter();
		 Transformer transformer = transformerFactory.newTransformer();
		 transformer.transform(new DOMSource(document), new StreamResult(stringWriter));

		 return stringWriter.toString();
	}
	
	/**
	 * Returns null for null or empty input. Otherwise it returns a non-null object that is only
	 * partly filled if parsing fails. Prefixes are stripped first so the non-namespace-aware
	 * parser can match plain names such as "benefit".
	 */
	public static FcNoticeN1010 convertXMLtoFcNoticeN1010(String xml) {
		if(xml == null || xml.isEmpty()) return null;
		xml = removeNS1010(xml);
		
		FcNoticeN1010 noticeN1010 = new FcNoticeN1010();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Input that contains a DOCTYPE is rejected with a SAXException. The catch below
			// handles it, and the method returns an object with no fields set.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			Document doc = db.parse(is);			
			// Merges adjacent text nodes under the root before any field is read.
			doc.getDocumentElement().normalize();
			
			
			// These read attributes of the root element only. An absent attribute comes back from
			// DOM as "".
			noticeN1010.setMessageDateTime(getXMLAttribute(doc, "messageDateTime"));
			noticeN1010.setSpecVersion(getXMLAttribute(doc, "specVersion"));
			noticeN1010.setMessageUuid101(getXMLAttribute(doc, "messageUuid101"));
			// Plain tag lookups search the whole document and take the first match in document
			// order, wherever it is nested.
			noticeN1010.setNoticeNumber(getXMLElementOne(doc, "noticeNumber"));
			noticeN1010.setNoticeDate(getXMLElementOne(doc, "noticeDate"));
			noticeN1010.setNoticeReason(getXMLElementOne(doc, "noticeReason"));			
			// tofCode is the first code element inside the first tof element, not the first code
			// in the whole document.
			noticeN1010.setTofCode(getXMLElementInOther(doc, "tof", "code"));
			noticeN1010.setTofName(getXMLElementInOther(doc, "tof", "name"));
			noticeN1010.setRegistryNum(getXMLElementOne(doc, "registryNum"));
			noticeN1010.setRegNumSFR(getXMLElementInOther(doc, "insurerInfo", "regNumSFR"));
			noticeN1010.setSenderInfoFullName(getXMLElementInOther(doc, "senderInfo", "fullName"));
			noticeN1010.setSenderInfoRole(getXMLElementInOther(doc, "senderInfo", "role"));
			noticeN1010.setSenderInfoPhone(getXMLElementInOther(doc, "senderInfo", "phone"));
			noticeN1010.setSignatoryInfoFullName(getXMLElementInOther(doc, "signatoryInfo", "fullName"));
			noticeN1010.setSignatoryInfoRole(getXMLElementInOther(doc, "signatoryInfo", "role"));
			
			List<FcNoticeN1010.Benefit> benefitList = new ArrayList<>();
					
			// Each element named exactly "benefit" becomes one Benefit. Names like benefit1 or
			// benefit4 do not match, because tag matching is exact.
			NodeList nodeList = doc.getElementsByTagName("benefit");
			for(int i = 0; i < nodeList.getLength(); i++){
				FcNoticeN1010.Benefit benefit = new FcNoticeN1010.Benefit();
				
				Node node = nodeList.item(i);
			
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;
					
					// These lookups are limited to the current benefit element, so each Benefit
					// reads its own benefitInfo and insuredInfo.
					benefit.setBenefitInfoMeasureNum(getXMLElementInOther(eElement, "benefitInfo", "measureNum"));
					benefit.setBenefitInfoRowNumber(getXMLElementInOther(eElement, "benefitInfo", "rowNumber"));
					// For example, lnNumber is taken from inside the first benefit1 under the
					// first benefitInfo of this benefit. It is "" when benefit1 is absent.
					benefit.setBenefitInfoB1lnNumber(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit1", "lnNumber"));					
					benefit.setBenefitInfoB2lnNumber(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit2", "lnNumber"));
					benefit.setBenefitInfoB4childSnils(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit4", "childSnils"));
					benefit.setBenefitInfoB4childBirthDate(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit4", "childBirthDate"));
					benefit.setBenefitInfoB5childSnils(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit5", "childSnils"));
					// The prefix "urn1:" is matched literally, since removeNS1010 strips only the
					// prefixes bound to the three namespaces it looks up. The element is found
					// only when the source uses that exact prefix.
					benefit.setBenefitInfoB5vacationPeriodbegin(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit5", "urn1:begin"));
					benefit.setBenefitInfoB5vacationPeriodend(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit5", "urn1:end"));
					benefit.setBenefitInfoB6lnNumber(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit6", "lnNumber"));
					benefit.setBenefitInfoB87dt1(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit87", "dt1"));
					benefit.setBenefitInfoB88dt1(getXMLElementInOtherOther(eElement, "benefitInfo", "benefit88", "dt1"));
				
					benefit.setInsuredInfoSnils(getXMLElementInOther(eElement, "insuredInfo", "snils"));
					
					benefit.setInsuredInfofullNameFirstName(getXMLElementInOtherOther(eElement, "insuredInfo", "fullName", "firstName"));
					benefit.setInsuredInfofullNameLastName(getXMLElementInOtherOther(eElement, "insuredInfo", "fullName", "lastName"));					
					benefit.setInsuredInfofullNameMiddleName(getXMLElementInOtherOther(eElement, "insuredInfo", "fullName", "middleName"));
					
					// Only the first informationRequest in this benefit is read. When there is
					// none, item(0) is null and setInformationRequest is not called.
					NodeList nodeInfReq = eElement.getElementsByTagName("informationRequest");
					Element eElement2 = (Element) nodeInfReq.item(0);
					if(eElement2 != null) {					
						List<FcNoticeN1010.Benefit.InformationRequestItem> itemList = new ArrayList<>();
						// This matches every descendant named item, including any nested deeper
						// than direct children.
						NodeList nodeItems = eElement2.getElementsByTagName("item");
						for(int j = 0; j < nodeItems.getLength(); j++) {
							FcNoticeN1010.Benefit.InformationRequestItem item = new FcNoticeN1010.Benefit.InformationRequestItem();
							
							Node nodeItem = nodeItems.item(j);
							if (nodeItem.getNodeType() == Node.ELEMENT_NODE) {
								Element eElementItem = (Element) nodeItem;
								
								item.setRequestText(getXMLElementOne(eElementItem, "requestText"));
								
								// requestFields is tested by the length of its text content. A
								// missing element gives "", and an empty <requestFields/> also has
								// length 0, so in both cases no field list is set.
								if(getXMLElementOne(eElementItem, "requestFields").length() > 0){
									List<FcNoticeN1010.Benefit.InformationRequestItem.Field> itemFields = new ArrayList<>();
									// field elements are searched under the whole item, not only
									// inside requestFields.
									NodeList nodeFields = eElementItem.getElementsByTagName("field");
									for(int n = 0; n < nodeFields.getLength(); n++) {
										Node nodeField = nodeFields.item(n);
										if (nodeField.getNodeType() == Node.ELEMENT_NODE) {
											Element eElementField = (Element) nodeField;
											
											FcNoticeN1010.Benefit.InformationRequestItem.Field field = new FcNoticeN1010.Benefit.InformationRequestItem.Field();
											field.setFieldName(getXMLElementOne(eElementField, "fieldName"));
											field.setFieldCode(getXMLElementOne(eElementField, "fieldCode"));
											itemFields.add(field);
										}
									}							
									item.setFieldList(itemFields);
								}
								itemList.add(item);
							}						
						}	
						benefit.setInformationRequest(itemList);
					}				
					
					benefitList.add(benefit);
				}
			}
			
			// The benefit list is set even when it is empty, as long as parsing reached this line.
			noticeN1010.setBenefit(benefitList);	
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// After a failure, the object returned below holds whatever fields were set before the
			// exception.
			e.printStackTrace();
		};	
		
		return noticeN1010;
	}
	
	/**
	 * Follows the same steps as the FcNoticeN1010 reader, but the document holds one flat notice.
	 * insuredInfo and benefitInfo are read once from the whole document, and the request items
	 * come from the first informationRequest anywhere in it.
	 */
	public static FcNoticeN32 convertXMLtoFcNoticeN32(String xml) {
		if(xml == null || xml.isEmpty()) return null;
		// Uses the request namespace to find the prefix to strip, together with the common and
		// person namespaces.
		xml = removeNS32(xml);
		
		FcNoticeN32 n32 = new FcNoticeN32();
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			Document doc = db.parse(is);			
			doc.getDocumentElement().normalize();			
			
			n32.setMessageDateTime(getXMLAttribute(doc, "messageDateTime"));
			n32.setSpecVersion(getXMLAttribute(doc, "specVersion"));
			n32.setMessageUuid101(getXMLAttribute(doc, "messageUuid101"));
			
			//BODY			
			n32.setNoticeNumber(getXMLElementOne(doc, "noticeNumber"));
			n32.setNoticeDate(getXMLElementOne(doc, "noticeDate"));			
			n32.setTofCode(getXMLElementInOther(doc, "tof", "code"));
			n32.setTofName(getXMLElementInOther(doc, "tof", "name"));
			n32.setRegistryNum(getXMLElementOne(doc, "registryNum"));
			n32.setInsuredInfoSnils(getXMLElementInOther(doc, "insuredInfo", "snils"));
			n32.setInsuredInfofullNameFirstName(getXMLElementInOtherOther(doc, "insuredInfo", "fullName", "firstName"));
			n32.setInsuredInfofullNameLastName(getXMLElementInOtherOther(doc, "insuredInfo", "fullName", "lastName"));
			n32.setInsuredInfofullNameMiddleName(getXMLElementInOtherOther(doc, "insuredInfo", "fullName", "middleName"));
			n32.setRegNumSFR(getXMLElementInOther(doc, "insurerInfo", "regNumSFR"));
			n32.setBenefitInfoproactiveProcessNum(getXMLElementInOther(doc, "benefitInfo", "proactiveProcessNum"));
			n32.setBenefitInfoRowNumber(getXMLElementInOther(doc, "benefitInfo", "rowNumber"));
			n32.setBenefitInfoB1lnNumber(getXMLElementInOtherOther(doc, "benefitInfo", "benefit1", "lnNumber"));
			n32.setBenefitInfoB2lnNumber(getXMLElementInOtherOther(doc, "benefitInfo", "benefit2", "lnNumber"));
			n32.setBenefitInfoB4childSnils(getXMLElementInOtherOther(doc, "benefitInfo", "benefit4", "childSnils"));
			n32.setBenefitInfoB4childBirthDate(getXMLElementInOtherOther(doc, "benefitInfo", "benefit4", "childBirthDate"));
			n32.setBenefitInfoB5childSnils(getXMLElementInOtherOther(doc, "benefitInfo", "benefit5", "childSnils"));
			n32.setBenefitInfoB5vacationPeriodbegin(getXMLElementInOtherOther(doc, "benefitInfo", "benefit5", "urn1:begin"));
			n32.setBenefitInfoB5vacationPeriodend(getXMLElementInOtherOther(doc, "benefitInfo", "benefit5", "urn1:end"));
			n32.setBenefitInfoB6lnNumber(getXMLElementInOtherOther(doc, "benefitInfo", "benefit6", "lnNumber"));
			n32.setBenefitInfoB87dt1(getXMLElementInOtherOther(doc, "benefitInfo", "benefit87", "dt1"));
			n32.setBenefitInfoB88dt1(getXMLElementInOtherOther(doc, "benefitInfo", "benefit88", "dt1"));
			n32.setSenderInfoFullName(getXMLElementInOther(doc, "senderInfo", "fullName"));
			n32.setSenderInfoRole(getXMLElementInOther(doc, "senderInfo", "role"));
			n32.setSenderInfoPhone(getXMLElementInOther(doc, "senderInfo", "phone"));
			
			// The first informationRequest in the document is used. When none exists,
			// informationRequestList is not set.
			NodeList nodeInfReq = doc.getElementsByTagName("informationRequest");
			Element eElement2 = (Element) nodeInfReq.item(0);
			if(eElement2 != null) {					
				List<FcNoticeN32.InformationRequestItem> itemList = new ArrayList<>();
				NodeList nodeItems = eElement2.getElementsByTagName("item");
				for(int j = 0; j < nodeItems.getLength(); j++) {
					FcNoticeN32.InformationRequestItem item = new FcNoticeN32.InformationRequestItem();
					
					Node nodeItem = nodeItems.item(j);
					if (nodeItem.getNodeType() == Node.ELEMENT_NODE) {
						Element eElementItem = (Element) nodeItem;
						
						item.setRequestText(getXMLElementOne(eElementItem, "requestText"));
						
						// As in the FcNoticeN1010 reader, requestFields with no text content
						// yields no field list.
						if(getXMLElementOne(eElementItem, "requestFields").length() > 0){
							List<FcNoticeN32.InformationRequestItem.Field> itemFields = new ArrayList<>();
							NodeList nodeFields = eElementItem.getElementsByTagName("field");
							for(int n = 0; n < nodeFields.getLength(); n++) {
								Node nodeField = nodeFields.item(n);
								if (nodeField.getNodeType() == Node.ELEMENT_NODE) {
									Element eElementField = (Element) nodeField;
									
									FcNoticeN32.InformationRequestItem.Field field = new FcNoticeN32.InformationRequestItem.Field();
									field.setFieldName(getXMLElementOne(eElementField, "fieldName"));
									field.setFieldCode(getXMLElementOne(eElementField, "fieldCode"));
									itemFields.add(field);
								}
							}							
							item.setFieldList(itemFields);
						}
						itemList.add(item);
					}						
				}	
				n32.setInformationRequestList(itemList);
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			e.printStackTrace();
		};	
		
		return n32;
	}
	
	/**
	 * Reads a response result: root attributes, the status, and the warn and error entries from
	 * the first warnList and first errorList. Null or empty input gives null.
	 */
	public static FcNoticeN34 convertXMLtoFcNoticeN34(String xml) {
		if(xml == null || xml.isEmpty()) return null;
		// Only the responseResult and common prefixes are stripped here, so any person-namespace
		// prefix stays in the tag names.
		xml = removeNS34(xml);
		
		FcNoticeN34 n34 = new FcNoticeN34();
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			Document doc = db.parse(is);			
			doc.getDocumentElement().normalize();
			
			//Root
			
			n34.setMessageDateTime(getXMLAttribute(doc, "messageDateTime"));
			n34.setSpecVersion(getXMLAttribute(doc, "specVersion"));
			// responseOn is read as an attribute of the root, matching how convertFcNoticeN33toXML
			// writes it.
			n34.setResponseOn(getXMLAttribute(doc, "responseOn"));
			//Body			 
			n34.setStatus(getXMLElementOne(doc, "status"));
			
			// Each warn contributes its code, message and details. Any missing child becomes "".
			NodeList nodeWarnList = doc.getElementsByTagName("warnList");
			Element eElement2 = (Element) nodeWarnList.item(0);
			if(eElement2 != null) {					
				List<FcNoticeN34.Warn> itemList = new ArrayList<>();
				NodeList nodeItems = eElement2.getElementsByTagName("warn");
				for(int j = 0; j < nodeItems.getLength(); j++) {
					FcNoticeN34.Warn item = new FcNoticeN34.Warn();
					
					Node nodeItem = nodeItems.item(j);
					if (nodeItem.getNodeType() == Node.ELEMENT_NODE) {
						Element eElementItem = (Element) nodeItem;
						
						item.setCode(getXMLElementOne(eElementItem, "code"));
						item.setMessage(getXMLElementOne(eElementItem, "message"));
						item.setDetails(getXMLElementOne(eElementItem, "details"));
						
						itemList.add(item);
					}						
				}	
				n34.setWarnList(itemList);
			}
			
			// The error list follows the same pattern as the warnings. It is set only when an
			// errorList element exists.
			NodeList nodeErrorList = doc.getElementsByTagName("errorList");
			Element eElement3 = (Element) nodeErrorList.item(0);
			if(eElement3 != null) {					
				List<FcNoticeN34.Error> itemList = new ArrayList<>();
				NodeList nodeItems = eElement3.getElementsByTagName("error");
				for(int j = 0; j < nodeItems.getLength(); j++) {
					FcNoticeN34.Error item = new FcNoticeN34.Error();
					
					Node nodeItem = nodeItems.item(j);
					if (nodeItem.getNodeType() == Node.ELEMENT_NODE) {
						Element eElementItem = (Element) nodeItem;
						
						item.setCode(getXMLElementOne(eElementItem, "code"));
						item.setMessage(getXMLElementOne(eElementItem, "message"));
						item.setDetails(getXMLElementOne(eElementItem, "details"));						
						
						itemList.add(item);
					}						
				}	
				n34.setErrorList(itemList);
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			e.printStackTrace();
		};	
		
		return n34;
	}
	
	// <<-------------------------------------------------------------------------->>
	// <<----------------------      PRIVATE method area     ---------------------->>
	// <<-------------------------------------------------------------------------->>
	
	private static String getXMLAttribute(Document doc, String tag) {
		// Reads the attribute from the root element only, never from nested elements. DOM returns
		// "" for an attribute that is absent.
		if (doc.getDocumentElement().getAttribute(tag) != null) {	
			return doc.getDocumentElement().getAttribute(tag);
		} else {
			return "";
		}	
	}
	
	/**
	 * Returns the text of the first element in document order with exactly this tag name.
	 * getTextContent joins all descendant text, so for a container element it returns its
	 * children's text run together.
	 */
	private static String getXMLElementOne(Document doc, String tag) {		
		NodeList nodeList = doc.getElementsByTagName(tag);
		if (nodeList.item(0) != null) {	
			return nodeList.item(0).getTextContent();
		} else {
			return "";
		}	
	}	
	
	/**
	 * Searches only the descendants of the given element, not the element itself. Matching and the
	 * "" fallback are the same as in the Document form.
	 */
	private static String getXMLElementOne(Element doc, String tag) {		
		NodeList nodeList = doc.getElementsByTagName(tag);
		if (nodeList.item(0) != null) {	
			return nodeList.item(0).getTextContent();
		} else {
			return "";
		}	
	}	
	
	/**
	 * Limits the search to the first element named other and returns the text of the first tag
	 * inside it. The result is "" when either one is absent.
	 */
	private static String getXMLElementInOther(Document doc, String other, String tag) {	
		NodeList nodeList = doc.getElementsByTagName(other);
		Element eElement = (Element) nodeList.item(0);
		if (eElement == null) {	
			return "";
		}
		if (eElement.getElementsByTagName(tag) != null && eElement.getElementsByTagName(tag).item(0) != null && eElement.getElementsByTagName(tag).item(0).getTextContent() != null) {
			return eElement.getElementsByTagName(tag).item(0).getTextContent();
		} else {
			return "";
		}
	}	
	
	/**
	 * Same two-level lookup as the Document form, starting from the descendants of the given
	 * element.
	 */
	private static String getXMLElementInOther(Element doc, String other, String tag) {	
		NodeList nodeList = doc.getElementsByTagName(other);
		Element eElement = (Element) nodeList.item(0);
		if (eElement == null) {	
			return "";
		}
		if (eElement.getElementsByTagName(tag) != null && eElement.getElementsByTagName(tag).item(0) != null && eElement.getElementsByTagName(tag).item(0).getTextContent() != null) {
			return eElement.getElementsByTagName(tag).item(0).getTextContent();
		} else {
			return "";
		}
	}
	
	/**
	 * First checks that tag occurs somewhere under the first other1, then reads it from the first
	 * other2 inside other1. For example, ("benefitInfo", "benefit4", "childSnils") returns the
	 * childSnils text within benefit4, or "" when benefit4 or childSnils is absent.
	 */
	private static String getXMLElementInOtherOther(Document doc, String other1, String other2, String tag) {
		NodeList nodeList = doc.getElementsByTagName(other1);
		Element eElement = (Element) nodeList.item(0);
		if (eElement == null) {	
			return "";
		}
		if (eElement.getElementsByTagName(tag) != null && eElement.getElementsByTagName(tag).item(0) != null && eElement.getElementsByTagName(tag).item(0).getTextContent() != null) {
			NodeList nodeList2 = eElement.getElementsByTagName(other2);
			Element eElement2 = (Element) nodeList2.item(0);
			if (eElement2 == null) {	
				return "";
			}
			if (eElement2.getElementsByTagName(tag) != null && eElement2.getElementsByTagName(tag).item(0) != null && eElement2.getElementsByTagName(tag).item(0).getTextContent() != null) {
				return eElement2.getElementsByTagName(tag).item(0).getTextContent();
			} else {
				return "";
			}
		} else {
			return "";
		}
	}
	
	/**
	 * Same as the Document form, but the first lookup starts at the given element, so results stay
	 * within one benefit.
	 */
	private static String getXMLElementInOtherOther(Element doc, String other1, String other2, String tag) {
		NodeList nodeList = doc.getElementsByTagName(other1);
		Element eElement = (Element) nodeList.item(0);
		if (eElement == null) {	
			return "";
		}
		if (eElement.getElementsByTagName(tag) != null && eElement.getElementsByTagName(tag).item(0) != null && eElement.getElementsByTagName(tag).item(0).getTextContent() != null) {
			NodeList nodeList2 = eElement.getElementsByTagName(other2);
			Element eElement2 = (Element) nodeList2.item(0);
			if (eElement2 == null) {	
				return "";
			}
			if (eElement2.getElementsByTagName(tag) != null && eElement2.getElementsByTagName(tag).item(0) != null && eElement2.getElementsByTagName(tag).item(0).getTextContent() != null) {
				return eElement2.getElementsByTagName(tag).item(0).getTextContent();
			} else {
				return "";
			}
		} else {
			return "";
		}
	}
	
	/**
	 * Finds the prefixes bound to three namespace URIs and removes them from start and end tags.
	 * For example, with xmlns:n1 bound, "<n1:noticeNumber>" becomes "<noticeNumber>". The xmlns
	 * declarations and prefixed attributes are left in place. An unbound namespace yields "",
	 * giving the patterns "<:" and "</:".
	 */
	private static String removeNS1010(String xml){
		if(xml == null || xml.isEmpty()) return "";
		
		// The URI is passed with its double quotes, so findNS matches only the exact, whole
		// attribute value written in double quotes.
		String n1NS = findNS("\"urn:ru:ecp:integration:vnim:notice:v3.0\"", xml);
		String comNS = findNS("\"urn:ru:ecp:integration:types:common:v3.0\"", xml);
		String pNS = findNS("\"urn:ru:ecp:integration:types:person:v3.0\"", xml);
		
		String result = xml.replaceAll("<"+n1NS+":", "<")
				.replaceAll("</"+n1NS+":", "</")
				.replaceAll("<"+comNS+":", "<")
				.replaceAll("</"+comNS+":", "</")
				.replaceAll("<"+pNS+":", "<")
				.replaceAll("</"+pNS+":", "</");
		
		return result;
	}
	/**
	 * Same stripping as removeNS1010, but the first namespace looked up is the request URI.
	 */
	private static String removeNS32(String xml){
		if(xml == null || xml.isEmpty()) return "";
		
		String n1NS = findNS("\"urn:ru:ecp:integration:vnim:notice:request:v3.0\"", xml);
		String comNS = findNS("\"urn:ru:ecp:integration:types:common:v3.0\"", xml);
		String pNS = findNS("\"urn:ru:ecp:integration:types:person:v3.0\"", xml);
		
		
		String result = xml.replaceAll("<"+n1NS+":", "<")
				.replaceAll("</"+n1NS+":", "</")
				.replaceAll("<"+comNS+":", "<")
				.replaceAll("</"+comNS+":", "</")
				.replaceAll("<"+pNS+":", "<")
				.replaceAll("</"+pNS+":", "</");
		
		return result;
	}
	/**
	 * Strips only two prefixes, the responseResult one and the common one.
	 */
	private static String removeNS34(String xml){
		if(xml == null || xml.isEmpty()) return "";
		
		String n1NS = findNS("\"urn:ru:ecp:integration:vnim:notice:responseResult:v3.0\"", xml);
		String comNS = findNS("\"urn:ru:ecp:integration:types:common:v3.0\"", xml);
		
		String result = xml.replaceAll("<"+n1NS+":", "<")
				.replaceAll("</"+n1NS+":", "</")
				.replaceAll("<"+comNS+":", "<")
				.replaceAll("</"+comNS+":", "</");
		
		return result;
	}
	
	/**
	 * Finds the first occurrence of the quoted URI and takes the text between the last colon
	 * before it and the '=' just before the quote. It accepts that text only when the colon ends
	 * "xmlns:" and the name uses only word characters, dots or hyphens. For example,
	 * xmlns:n1="urn:..." gives "n1". A default declaration xmlns="..." gives "".
	 */
	private static String findNS(String link, String xml){
		if(link == null || link.isEmpty() || xml == null || xml.isEmpty()) return "";
		
		int second = xml.indexOf(link);
		// -1 means the URI was not found. Index 0 leaves no room for a declaration before it, so
		// both cases return "".
		if (second < 1) return "";
		int first = xml.substring(0, second).lastIndexOf(":");		
		// This rejects an empty prefix, as in xmlns:="...", and a colon that is not part of
		// "xmlns:". first - 5 must be at least 0 for startsWith to find "xmlns:" there.
		if (first < 5 || first >= second - 1 || !xml.startsWith("xmlns:", first - 5)) return "";
		String result = xml.substring(first+1, second-1);
		// Spaces around '=' put extra characters into result, so the pattern check fails and "" is
		// returned.
		if (!result.matches("[\\w.\\-]+")) return "";
		
		return result;
	}
	
	public static String getXmlCountMessageRequest(Date startDate, Date stopDate, String recipientId){

        // %tF prints the date as year-month-day. The period therefore runs from midnight on
        // startDate to 23:59:59 on stopDate, with no time zone offset written.
        String xmlString = "<v01:getCountMessageRequest xmlns:v01=\"http://www.fss.ru/integration/types/sedo/arm/v01\"><recipientId>%s</recipientId><period><dateFrom>%tFT00:00:00</dateFrom><dateTo>%tFT23:59:59</dateTo></period></v01:getCountMessageRequest>";
        
        // escape markup characters so the id cannot alter the request structure
        String safeRecipientId = recipientId == null ? null
                : recipientId.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        
        // Arguments fill the three placeholders in order: recipient id, start date, stop date. A
        // null argument is printed as the text "null".
        return String.format(xmlString, safeRecipientId, startDate, stopDate);
    }
	
	/**
	 * xml must be non-null, since it is passed to StringReader without a check. Each messageList
	 * element becomes the MessageInfo at the same array index.
	 */
	public static MessageList convertCountMessageResponseResultToObject(String xml){
		
	   	MessageList messageList = new MessageList();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			Document doc = db.parse(is);			
			doc.getDocumentElement().normalize();
			
			// A missing or non-numeric messageCount makes Integer.valueOf throw
			// NumberFormatException, which this catch does not list, so it reaches the caller.
			messageList.setMessageCount(Integer.valueOf(getXMLElementOne(doc, "messageCount")));
			
			NodeList nodeMessageList = doc.getElementsByTagName("messageList");
			// The array is sized to the number of messageList elements, and index j keeps each
			// MessageInfo aligned with its source element.
			MessageInfo[] infoMessages = new MessageInfo[nodeMessageList.getLength()];
			for(int j = 0; j < nodeMessageList.getLength(); j++) {
				MessageInfo messageInfo = new MessageInfo();
				Node item = nodeMessageList.item(j);
				
				if (item.getNodeType() == Node.ELEMENT_NODE) {
					Element itemElement = (Element) item;
					
	                messageInfo.setUuid(getXMLElementOne(itemElement, "uuid"));
	                messageInfo.setMessageType(getXMLElementOne(itemElement, "messageType"));
	                
	                messageInfo.setRecipientId(getXMLElementOne(itemElement, "recipientId"));
	                messageInfo.setRegNumSfr(getXMLElementOne(itemElement, "regNumSfr"));
	                // expiryDate is optional. When present it must be a date followed by a zone
	                // offset such as +03:00 or Z, or the ParseException ends the loop.
	                String dtExpire = getXMLElementOne(itemElement, "expiryDate");
	                if (!dtExpire.isEmpty()) {
	                	SimpleDateFormat sdfExpiryDate = new SimpleDateFormat("yyyy-MM-ddXXX");
			            Date expiryDate = sdfExpiryDate.parse(dtExpire);
			            messageInfo.setExpiryDate(expiryDate);
	                } 
	                // parseBoolean is true only for "true" in any case. A missing needConfirm
	                // gives "" and so false.
	                boolean bVal = Boolean.parseBoolean(getXMLElementOne(itemElement, "needConfirm"));
	                messageInfo.setNeedConfirm(bVal);

	                // messageDate is required. An empty or differently shaped value throws
	                // ParseException, so the array is never set, while messageCount keeps its
	                // value.
	                SimpleDateFormat sdfMessageDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
	                Date messageDate = sdfMessageDate.parse(getXMLElementOne(itemElement, "messageDate"));
	                // The parsed instant is wrapped in a Calendar for the default time zone and
	                // locale.
	                Calendar messageDateCalendar = Calendar.getInstance();
	                messageDateCalendar.setTime(messageDate);
	                messageInfo.setMessageDate(messageDateCalendar);
	                infoMessages[j] = messageInfo;
	            }
	            
	        }
	        // This is reached only when every entry parsed, so a failure leaves the message list
	        // unset on the returned object.
	        messageList.setMessageList(infoMessages);
	        
		}catch (ParserConfigurationException | SAXException | IOException | ParseException e) {
			// Only the listed checked exceptions and ParseException are caught here. The method
			// still returns messageList, possibly holding only the count.
			e.printStackTrace();
		}

        return messageList;
	}
	
}
