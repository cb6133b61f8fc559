/*
 * Defines the contract for signing and verifying SOAP messages, together with the shared
 * namespaces, prefixes, XPath expressions and text templates that implementations work with.
 * Subclasses supply sign, verify and check. The constants describe a request whose body wraps a
 * row set inside pXmlFile. XPath expressions point at the parts of the first row to be signed, and
 * placeholders such as #i#, #LN_CODE# and #ROWSET# are replaced with real values before the
 * strings are used.
 */
package ru.quarara.fss.common.security.signature;

import java.util.List;

import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;

import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;

public abstract class Signer {

	/**
	 * XML Digital Signature namespace and the prefix bound to it.
	 */
	public static final String DS_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";
	public static final String DS_PREFIX = "ds";

	public static final String WSU_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	public static final String WSU_PREFIX = "wsu";
	public static final String WSU_ID = "Id";
	/**
	 * The qualified form "wsu:Id" of the WS-Security utility Id attribute.
	 */
	public static final String WSU_ID_FULL = WSU_PREFIX + ":" + WSU_ID;

	// soap-sec

	public static final String WSSE_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	public static final String WSSE_PREFIX = "wsse";

	/**
	 * WS-Security binary token settings: the certificate is carried Base64-encoded as an X.509 v3
	 * token.
	 */
	public static final String BINARY_SEC_TOKEN_ENCODING_TYPE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary";
	public static final String BINARY_SEC_TOKEN_VALUE_TYPE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3";

	/**
	 * Algorithm URIs for GOST R 34.10-2001 signatures over GOST R 34.11-94 digests.
	 */
	public static final String SIGNATURE_METHOD_ALGORITHM = "http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411";
	public static final String DIGEST_METHOD_ALGORITHM = "http://www.w3.org/2001/04/xmldsig-more#gostr3411";

	public static final String WSSE_SECURITY_NODE_NAME = "Security";

	public static final String FSSLN_PREFIX = "ns1";
	public static final String FSSLN_NAMESPACE = "http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl";


	public static final String ROWS_TAG = "ROW";
	public static final String ROWSET_TAG = "ROW";
	public static final String LNCODE_TAG = "LN_CODE";
	public static final String OGRN_TAG = "LPU_OGRN";
	public static final String XMLFILE_TAG = "pXmlFile";
	public static final String TREAT_PERIOD_TAG = "TREAT_PERIOD";
	public static final String TREAT_PERIOD_TAG_VK = "TREAT_FULL_PERIOD";

	/**
	 * Matches each ROW in the request. The local-name() tests ignore namespaces, which matters
	 * because the template places the body content in a default namespace, so only the soapenv
	 * prefix has to be bound when the expression is evaluated.
	 */
	public static final String ROW_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW']";
	public static final String DEFAULT_PATH = "/soapenv:Envelope/soapenv:Body";
	/**
	 * #i# stands for a period position, and XPath counts positions from 1, so the first full
	 * period is [1]. Only the first ROW is searched.
	 */
	public static final String PERIOD_I_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='TREAT_PERIODS']/*[local-name()='TREAT_FULL_PERIOD'][#i#]/*[local-name()='TREAT_PERIOD']";
	/**
	 * Same as the period path, but it selects the whole TREAT_FULL_PERIOD element instead of its
	 * TREAT_PERIOD child.
	 */
	public static final String PERIOD_I_PATH_VK = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='TREAT_PERIODS']/*[local-name()='TREAT_FULL_PERIOD'][#i#]";
	public static final String HOSPITAL_BREACH_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='HOSPITAL_BREACH']";
	public static final String LN_RESULT_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='LN_RESULT']";

	public static final String DEFAULT_REF = "ln_full";
	public static final String ACTOR_MO = "http://eln.fss.ru/actor/mo/";
	/**
	 * Templates filled with the LN code and period position; for example, code 123 and position 2
	 * give the reference ELN_123_2_doc. The doc and vk forms differ only in their suffix.
	 */
	public static final String ACTOR_DOC = "http://eln.fss.ru/actor/doc/#LN_CODE#_#i#_doc";
	public static final String ACTOR_VK = "http://eln.fss.ru/actor/doc/#LN_CODE#_#i#_vk";
	public static final String REF_DOC = "ELN_#LN_CODE#_#i#_doc";
	public static final String REF_VK = "ELN_#LN_CODE#_#i#_vk";

	/**
	 * Mode names that line up with the period, VK period, LN result and hospital breach paths
	 * above.
	 */
	public static final String MODE_PERIOD = "period";
	public static final String MODE_PERIOD_VK = "periodvk";
	public static final String MODE_LN_RESULT = "lnresult";
	public static final String MODE_HOSPITAL_BREACH = "hospitalbreach";

	public static final String ID_ELN_PREFIX = "ELN_";
	public static final String ID_OGRN_PREFIX = "OGRN_";



	/**
	 * Request envelope in which #ROWSET# marks where the row set goes inside pXmlFile. The default
	 * namespace on prParseFilelnlpu is the same as FSSLN_NAMESPACE.
	 */
	public static final String SOAP_TEMPLATE="<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'  " +
		"xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><soapenv:Header/><soapenv:Body>" +
		"<prParseFilelnlpu xmlns='http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl'><request>" +
		"<pXmlFile>#ROWSET#</pXmlFile></request></prParseFilelnlpu></soapenv:Body></soapenv:Envelope>";

	/**
	 * Signs msg for the given LN code and OGRN in the chosen mode, taking earlier history and
	 * treatment periods as extra input, and returns a SOAPMessage.
	 */
	public abstract SOAPMessage sign(SOAPMessage msg, String lncode, String ogrn, String modeType, List<FcElnDataHistory> prevData, FcElnPeriods lnPeriods) throws Exception;

	/**
	 * Checks the signatures in msg and reports a failure as an AxisFault.
	 */
	public abstract void verify(SOAPMessage msg) throws AxisFault;

	/**
	 * Checks sign against xml and returns the outcome as text.
	 */
	public abstract String check(String xml, String sign) throws Exception;

}
