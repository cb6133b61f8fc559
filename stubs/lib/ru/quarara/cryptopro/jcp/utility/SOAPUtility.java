package ru.quarara.cryptopro.jcp.utility;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.soap.SOAPMessage;

/**
 * Stand-in for the SOAP helper of the CryptoPro JCP sample library (not served by any registry):
 * only the member the program calls, the text of a SOAP message as it is sent.
 */
public class SOAPUtility {

	public static String getStringFromSoapMessage(SOAPMessage message) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		message.writeTo(out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
