/*
 * Signs, verifies, encrypts and decrypts SOAP messages with keys and certificates from the
 * "HDImageStore" key store, as a subclass of Signer. Each public method opens its own instance of
 * the store with load(null, null) and looks up entries by alias, so there is no cached key state.
 * sign dispatches on mode: the file mode first re-attaches signatures saved earlier for each ROW
 * through addSignature and then signs every ROW; the part modes call signPart, which builds a
 * one-row envelope, signs one node and returns the serialized Security header and reference code
 * for storage on the current row or period. verify writes an error record and throws AxisFault
 * when a signature is reported invalid or checking itself fails.
 */
package ru.quarara.fss.common.security.signature;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.quarara.cryptopro.jcp.crypt.EncriptionManager;
import ru.quarara.cryptopro.jcp.sign.SOAPWSSManager;
import ru.quarara.cryptopro.jcp.sign.entity.SignedElement;
import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSET;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.MessageConverter;

public class  JCPSigner  extends Signer {
  /**
   * Used as the source tag in every Logger.log call of this class.
   */
  private static String location = JCPSigner.class.getName();
  private PrivateKey getPrivateKey(KeyStore keyStore, String cert, String password) throws Exception{
    // An empty password becomes a null char array, so entries stored without a password can be
    // read; password must not be null, since length() is called on it.
    return (PrivateKey) keyStore.getKey(cert, password.length()>0 ? password.toCharArray() : null);
  }
  /*
   * Проверка работоспособности токена
   */
  @Override
  public String check(String certName, String password) throws Exception {
	  // Each of the three lookups below logs its own reason and throws a bare Exception, so the
	  // caller only learns which step failed from the log.
	  KeyStore keyStore = KeyStore.getInstance("HDImageStore");                         
      keyStore.load(null, null);      
      // An empty store is reported before the alias is tried, separating "no containers at all"
      // from "wrong alias".
      if (!keyStore.aliases().hasMoreElements()){
    	  Logger.log(location, "Не найдены контейнеры указанного типа.");
    	  throw new Exception();
      }
      PrivateKey privateKey = getPrivateKey(keyStore, certName, password);
      if (privateKey == null){
    	  Logger.log(location, "Не найден закрытый ключ.");
    	  throw new Exception(); 
      }
	  X509Certificate cert = (X509Certificate) keyStore.getCertificate(certName);
	  if (cert==null){
		  Logger.log(location, "Не найден сертификат.");
		  throw new Exception();
	  }
	  // On success, returns the certificate's issuer distinguished name as text.
	  return cert.getIssuerDN().getName();
  }
  /*
   * Подписание сообщения
   */
  @Override
  public SOAPMessage sign(SOAPMessage message, String certName, String password, String mode, List<FcElnDataHistory> documents, FcElnPeriods period) throws Exception{
    KeyStore keyStore = KeyStore.getInstance("HDImageStore");                         
    keyStore.load(null, null);
    
    PrivateKey privateKey = getPrivateKey(keyStore, certName, password);
    X509Certificate cert = (X509Certificate) keyStore.getCertificate(certName);
             
    SOAPWSSManager cryptoManager = new SOAPWSSManager(cert, privateKey);    
    SOAPMessage signedMessage = null;
    String notSignedMsgStr = null;          
    // The round trip through a string gives signedMessage a separate copy of the caller's message.
    // When message is null, signedMessage stays null: the part modes return it untouched because
    // they sign their own envelope in signPart, while the file mode dereferences it.
    if (message != null){
      notSignedMsgStr = MessageConverter.toString(message);
      signedMessage = MessageConverter.string2SOAPMessage(notSignedMsgStr);
    }
    
    String path = null;
    String actor = null;
    String refCode = null;
    String refCertCode = null;
    
    // The part cases return from inside their blocks and the file case ends with break, so control
    // does not fall through between cases. A null mode throws NullPointerException in the string
    // switch.
    switch (mode){
      //подписание файлов    
      case "prParseFilelnlpu": 
        {                 

          Logger.log(location, "Строк для обработки="+documents.size());
          
          // The number of ROW elements drives both loops and also indexes documents, so documents
          // must hold at least that many entries, in the same order as the rows.
          NodeList rows = signedMessage.getSOAPPart().getEnvelope()
           .getBody().getElementsByTagNameNS("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl" ,"ROW");
          Logger.log(location,"----");
          Logger.log(location,"Узлов (ЛН) для подписи "+rows.getLength());
          Logger.log(location,"----");  
          //Добавим к файлу уже имеющиеся подписи
          for (int i=0;i<rows.getLength();i++){
            try{
              Logger.log(location,"Добавление сохраненных подписей");
              // Part numbers: "1" hospital breach, "2" result, then "3", "3_vk", "4", "4_vk" and
              // so on per period; two periods give 1, 2, 3, 3_vk, 4, 4_vk. Each call reparses the
              // message and replaces signedMessage.
              signedMessage = addSignature(signedMessage, documents, i, "1");
              signedMessage = addSignature(signedMessage, documents, i, "2");
                          
              List<FcElnPeriods> periods = documents.get(i).getDisablilityPeriods();
              Logger.log(location,"Периодов "+ periods.size());
              for (int k=0;k<periods.size();k++){
                signedMessage = addSignature(signedMessage, documents, i, ""+(k+3));
                signedMessage = addSignature(signedMessage, documents, i, (k+3)+"_vk");
              }
              Logger.log(location,"Сохраненные подписи добавлены");
            }catch (Exception e){
              Logger.log(location,"Не удалось подписать строку  "+(i+1)+" "+e.getMessage());
              e.printStackTrace();
            }
          }
          //подписываем каждый
          for (int i=0;i<rows.getLength();i++){
            try{
              Logger.log(location,"--Строка "+(i+1)+"---");
              String tmpString = MessageConverter.toString(signedMessage);

              // The text is passed through MessageConverter.replace before being reparsed as an
              // Axis Message for signing, the same step addSignature applies.
              tmpString = MessageConverter.replace(tmpString, 1);
              signedMessage = MessageConverter.string2AxisMessage(tmpString);
              //Узел подписи
              path = "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW']["+(i+1)+"]";
              Logger.log(location,"Строка "+(i+1)+" path="+path);
              //Тема подписи
              refCode = "ELN_"+((Element)rows.item(i)).getElementsByTagNameNS("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl" ,"LN_CODE").item(0).getFirstChild().getNodeValue();
              //Субъект подписи
              actor ="http://eln.fss.ru/actor/mo/"+((Element)rows.item(i)).getElementsByTagNameNS("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl" ,"LPU_OGRN").item(0).getFirstChild().getNodeValue()+"/"+refCode;
              Logger.log(location,"Строка "+(i+1)+" actor="+actor);
              refCertCode = actor;
              Logger.log(location,"Строка "+(i+1)+" refCode="+refCode);
              signedMessage = cryptoManager.sign(signedMessage, path,  refCode, actor, refCertCode);
              Logger.log(location,"Строка "+(i+1)+" подписана успешно");
            }catch (Exception e){
              Logger.log(location,"Не удалось подписать строку  "+(i+1)+" "+e.getMessage());
              e.printStackTrace();              
              throw e;
            }
            Logger.log(location,"-----");
          }
        }break;

      //подписание сведений о госпитализации
      case "hospitalbreach": 
        {    
          try {
            // The stored signature is blanked first. If documents holds this same row object,
            // addSignature inside signPart then has nothing saved to re-attach.
            Controller.getCurrentRow().setHospitalBreachSignature("");
            Controller.getCurrentRow().setHospitalBreachSignatureId("");
            // Part "1" signs HOSPITAL_BREACH of ROW[1]; result[0] is the serialized Security
            // header and result[1] the reference code, both stored on the current row and merged.
            Object[] result = signPart("1", documents, cryptoManager,
                               "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='HOSPITAL_BREACH']"
                               ,"http://eln.fss.ru/actor/doc/#LN_CODE#_#i#_doc"
                               ,"ELN_#LN_CODE#_#i#_doc");
            Controller.getCurrentRow().setHospitalBreachSignature((String) result[0]);
            Controller.getCurrentRow().setHospitalBreachSignatureId((String) result[1]);
            FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
            dao.mergeThrow(Controller.getCurrentRow());
            Logger.showInfo(MessageBundle.signsuccessmessage);
            // The returned message is the unsigned copy made above; the new signature exists only
            // in the stored fields, and result[2] is not used.
            return signedMessage;
          } catch (Exception e){
            e.printStackTrace();
            Logger.showError(MessageBundle.signfailmessage+" "+e.getLocalizedMessage());
            // After a failure the fields are blanked only in memory; this cleared state is not
            // merged.
            Controller.getCurrentRow().setHospitalBreachSignature("");
            Controller.getCurrentRow().setHospitalBreachSignatureId("");
            return signedMessage;
          }
        }
      //подписание сведений о лечащем враче
      case "period": 
        {    
          try {
            period.setTreatDoctorSignature("");
            period.setTreatDoctorSignatureId("");
            
            // The part number is nPart+2: nPart 1 gives "3", which signPart turns into
            // TREAT_FULL_PERIOD[1] in the path and ELN_<code>_3_doc as reference. Unlike the row
            // cases, the period is not merged here.
            Object[] result = signPart(""+(period.getnPart()+2), documents, cryptoManager,
                               "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='TREAT_PERIODS']/*[local-name()='TREAT_FULL_PERIOD'][#i#]/*[local-name()='TREAT_PERIOD']"
                               ,"http://eln.fss.ru/actor/doc/#LN_CODE#_#i#_doc"
                               ,"ELN_#LN_CODE#_#i#_doc");
            period.setTreatDoctorSignature((String) result[0]);
            period.setTreatDoctorSignatureId((String) result[1]);
            Logger.showInfo(MessageBundle.signsuccessmessage);
            return signedMessage;
          } catch (Exception e){
            e.printStackTrace();
            Logger.showError(MessageBundle.signfailmessage+" "+e.getLocalizedMessage());
            period.setTreatDoctorSignature("");
            period.setTreatDoctorSignatureId("");
            return signedMessage;
          }
        }
      //подписание сведений о решении ВК
      case "periodvk": 
        {    
          try {            
              period.setTreatChairmanVkSignature("");
              period.setTreatChairmanVkSignatureId("");
              
            // The "_vk" suffix is stripped in signPart, so the path index matches the period case,
            // but here the whole TREAT_FULL_PERIOD is signed and the templates end in _vk.
            // signPart passes the number without the suffix to addSignature, so the re-attached
            // saved signature is the doctor's, not the VK one.
            Object[] result = signPart((period.getnPart()+2)+"_vk", documents, cryptoManager,
                               "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='TREAT_PERIODS']/*[local-name()='TREAT_FULL_PERIOD'][#i#]"
                               ,"http://eln.fss.ru/actor/doc/#LN_CODE#_#i#_vk"
                               ,"ELN_#LN_CODE#_#i#_vk");
            period.setTreatChairmanVkSignature((String) result[0]);
            period.setTreatChairmanVkSignatureId((String) result[1]);
            Logger.showInfo(MessageBundle.signsuccessmessage);
            return signedMessage;
          } catch (Exception e){
            e.printStackTrace();
            Logger.showError(MessageBundle.signfailmessage+" "+e.getLocalizedMessage());
            period.setTreatChairmanVkSignature("");
            period.setTreatChairmanVkSignatureId("");
            return signedMessage;
          }
        }
      //подписание сведений о результатах ЛН
      case "lnresult": 
        {    
          try {
            Controller.getCurrentRow().setLnResultSignature("");
            Controller.getCurrentRow().setLnResultSignatureId("");
            
            // Part "2" signs LN_RESULT of ROW[1]; its path template has no #i#, so only the
            // reference and actor use the number, giving ELN_<code>_2_doc.
            Object[] result = signPart("2", documents, cryptoManager,
                               "/soapenv:Envelope/soapenv:Body/*[local-name()='prParseFilelnlpu']/*[local-name()='request']/*[local-name()='pXmlFile']/*[local-name()='ROWSET']/*[local-name()='ROW'][1]/*[local-name()='LN_RESULT']"
                               ,"http://eln.fss.ru/actor/doc/#LN_CODE#_#i#_doc"
                               ,"ELN_#LN_CODE#_#i#_doc");
            Controller.getCurrentRow().setLnResultSignature((String) result[0]);
            Controller.getCurrentRow().setLnResultSignatureId((String) result[1]);
            FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
            dao.mergeThrow(Controller.getCurrentRow());
            Logger.showInfo(MessageBundle.signsuccessmessage);
            return signedMessage;
          } catch (Exception e){
            e.printStackTrace();
            Logger.showError(MessageBundle.signfailmessage+" "+e.getLocalizedMessage());
            Controller.getCurrentRow().setLnResultSignature("");
            Controller.getCurrentRow().setLnResultSignatureId("");
            return signedMessage;
          }
        }
      default: {                    
          // The default mode signs the caller's original message, not the copy, over the whole
          // Body, with reference and actor built from the OGRN in Prefs.
          signedMessage = cryptoManager.sign(message, 
            "/soapenv:Envelope/soapenv:Body", 
            "OGRN_"+Prefs.getLpuOGRN(), 
            "http://eln.fss.ru/actor/mo/"+Prefs.getLpuOGRN(), 
            "http://eln.fss.ru/actor/mo/"+Prefs.getLpuOGRN()
            );
        }    
    }
    
    // Reached only from the file mode and the default mode; the part modes return earlier.
    return signedMessage;
  }
  
  /**
   * Добавление сохраненной ранее подписи к документу
   * @param signedMessage документ
   * @param dataObject данные документа
   * @param i номер строки
   * @param number 1- сведения о госпитализации, 2- сведения о результатах,3..- сведения о периоде и решение ВК
   * @return документ со сохраненной ранее подписью
   * @throws Exception при возникновении ошибки
   */
  private Message  addSignature(SOAPMessage signedMessage, List<FcElnDataHistory> dataObject, int i, String number) throws Exception{
    Logger.log(location,"--Подпись "+number+"---");
    // Empty defaults mean that a number matching no branch attaches nothing, because the isEmpty
    // check below fails.
    String securityDoc = "";
    String refCodeDoc = "";
    //Дополнительно загрузим сохраненные подписи
    if (number.contains("vk")){
      //Для ВК
      int j = Integer.valueOf(number.replace("_vk","")) - 3;
      securityDoc = dataObject.get(i).getDisablilityPeriods().get(j).getTreatChairmanVkSignature();
      refCodeDoc = dataObject.get(i).getDisablilityPeriods().get(j).getTreatChairmanVkSignatureId();
    }else{
      //Для ЛН
      if (number.equalsIgnoreCase("1")){
        securityDoc = dataObject.get(i).getHospitalBreachSignature();
        refCodeDoc = dataObject.get(i).getHospitalBreachSignatureId();
      }
      if (number.equalsIgnoreCase("2")){
        securityDoc = dataObject.get(i).getLnResultSignature();
        refCodeDoc = dataObject.get(i).getLnResultSignatureId();
      }
      // "1" and "2" are handled by the checks above; any number from 3 up selects period number-3.
      // Text that is not a number throws NumberFormatException here.
      if (Integer.valueOf(number)>2){        
        int j = Integer.valueOf(number) - 3;
        securityDoc = dataObject.get(i).getDisablilityPeriods().get(j).getTreatDoctorSignature();
        refCodeDoc = dataObject.get(i).getDisablilityPeriods().get(j).getTreatDoctorSignatureId();
      }
    }
    // Counts Security elements anywhere in the envelope; when none exist yet, the wsse, wsu and ds
    // prefixes are declared on the Envelope, so they are in scope for saved Security elements
    // appended later.
    NodeList wsseSecurityNodeList = signedMessage.getSOAPPart().getEnvelope()
        .getElementsByTagNameNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd","Security");
      Logger.log(location,"Найдено узлов подписи " + wsseSecurityNodeList.getLength());
      if (wsseSecurityNodeList.getLength()==0){
        Logger.log(location,"Добавление пространств имен");
          //Добавление пространств имен
          signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
          signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("wsu", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
          signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("ds", "http://www.w3.org/2000/09/xmldsig#");      
      }
      // The message is reparsed into a new Axis Message and the header is appended there; the
      // object that was passed in gets only the namespace declarations.
      String tmpString = MessageConverter.toString(signedMessage);
      Message tmpMessage = MessageConverter.string2AxisMessage(tmpString);
      // Both the saved XML and its reference id must be non-empty; otherwise the message goes on
      // unchanged except for the reparse and replace steps.
      if (!Utils.isEmpty(securityDoc) && !Utils.isEmpty(refCodeDoc)){
          //Узел подписи
          Element security = MessageConverter.stringToNode(securityDoc);
          Logger.log(location,"Узел подписи "+security.getNodeName()+" "+number);
          tmpMessage.getSOAPPart().getEnvelope().getHeader().appendChild(security);
          Logger.log(location,"Узел подписи "+security.getNodeName()+" "+number+" добавлен");
      } else {
        Logger.log(location,"Нет подписи для добавления");
      }
      // Serialize, replace(...,1), reparse: the same sequence the file-mode loop uses before
      // signing.
      String prevSignedMessageStr = MessageConverter.toString(tmpMessage);      
      prevSignedMessageStr = MessageConverter.replace(prevSignedMessageStr,1);
      Message prevSignedMessage = MessageConverter.string2AxisMessage(prevSignedMessageStr);
      return prevSignedMessage;
  }
    
  /*
   * Подписание части документа; возвращает узел подписи, код ссылки и подписанное сообщение
   */
  public Object[] signPart(String i, List<FcElnDataHistory> data, SOAPWSSManager cryptoManager, String pathTemplate, String actorTemplate, String refTemplate) throws Exception{
      // The rowset is built from all of data, but only ROW[1] and the saved signatures of
      // data.get(0) are used below.
      ROWSET rowset = FileOperationsLnClient.createRowset(data); 
      String rowsetXMLString = MessageConverter.rowsetToString(rowset);
      String messageString = 
          "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'  xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><soapenv:Header/><soapenv:Body><prParseFilelnlpu xmlns='http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl'><request><pXmlFile>#ROWSET#</pXmlFile></request></prParseFilelnlpu></soapenv:Body></soapenv:Envelope>".replaceAll("#ROWSET#", rowsetXMLString.toString().replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim());
      SOAPMessage cleanMessage = MessageConverter.string2SOAPMessage(messageString);      
      int j = 0;
      // "3_vk" becomes 3; plain numbers pass unchanged.
      j = Integer.valueOf(i.replace("_vk",""));
      // The saved signature for part j of row 0 is re-attached before signing, so the returned
      // header can sit next to the earlier one.
      Message prevSignedMessage = addSignature(cleanMessage, data, 0, String.valueOf(j));      
      Element row = (Element)prevSignedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagNameNS("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl" ,"ROW").item(0);
      // Parts 1 and 2 keep j, and their path templates contain no #i#. From 3 up, j-2 gives the
      // 1-based period position: j 3 selects TREAT_FULL_PERIOD[1].
      String path = pathTemplate.replaceAll("#i#", String.valueOf(j<3? j : j-2));
      Logger.log(location,"path="+path);
      //Тема подписи
      String lnCode = row.getElementsByTagNameNS("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl" ,"LN_CODE").item(0).getFirstChild().getNodeValue();
      String refCode = refTemplate.replaceAll("#LN_CODE#", lnCode);
      // The reference uses j unreduced, so part 3 with LN_CODE 123 gives ELN_123_3_doc.
      refCode = refCode.replaceAll("#i#",String.valueOf(j));
      Logger.log(location,"refCode="+refCode);
      //Субъект подписи
      String actor = actorTemplate.replaceAll("#i#",String.valueOf(j));
      actor = actor.replaceAll("#LN_CODE#", lnCode);
      Logger.log(location,"actor="+actor);
      String refCertCode = actor;
      Logger.log(location,"refCertCode="+refCertCode);
      
      SOAPMessage signedMessage = cryptoManager.sign(prevSignedMessage, path,  refCode, actor, refCertCode);          
      Logger.log(location,"Часть "+i+" подписана успешно");
      Logger.log(location,"----");
      // Takes the first Security element in the signed header.
      Element security = (Element) signedMessage.getSOAPPart().getEnvelope().getHeader().getElementsByTagNameNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd","Security").item(0);
      
      // Declaring wsu directly on the Security element makes the serialized string carry its own
      // declaration, so addSignature can later parse it on its own with stringToNode.
      security.setAttributeNS("http://www.w3.org/2000/xmlns/","xmlns:wsu","http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
      
      // Result layout: [0] Security XML text, [1] reference code, [2] the signed message.
      Object[] result = new Object[3];
      result[0]=MessageConverter.nodeToString(security);
      result[1]=refCode;
      result[2]=signedMessage;
      
      return result;

  }
  /*
   * Проверка подписи
   */
  @Override
  public void verify(SOAPMessage message) throws AxisFault{
    // The flag lets every signed element be checked and logged before a single AxisFault is
    // thrown.
    boolean signatureInvalid = false;
    try {
      KeyStore keyStore = KeyStore.getInstance("HDImageStore");                         
      keyStore.load(null, null);
      // The key and certificate come from the alias in Prefs.getCertFSSName().
      PrivateKey privateKey = getPrivateKey(keyStore, Prefs.getCertFSSName(), Prefs.getKeyWSPassword());
      X509Certificate cert = (X509Certificate) keyStore.getCertificate(Prefs.getCertFSSName());
      SOAPWSSManager cryptoManager = new SOAPWSSManager(cert, privateKey);
      String actor = "http://eln.fss.ru/actor/fss/ca/1027739443236___";
      ArrayList<SignedElement> verifyResult = cryptoManager.verify(message, actor);
      
      for(SignedElement signedElement : verifyResult){
        Logger.log(location,"Reference = " + signedElement.getMessage());
        // Matched by message text, ignoring case. Each invalid element writes its own error row
        // with a random UUID file name, row 0 and error 1, so ids do not repeat.
        if(signedElement.getMessage().equalsIgnoreCase("Signature invalid")){
          signatureInvalid = true;
          FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
          FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
          FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
          id.setFileName(UUID.randomUUID().toString());
          id.setRowNo(0);
          id.setErrNo(1);
          row.setId(id);
          row.setLnCode("");
          row.setErrCode("");
          row.setErrMess(MessageBundle.signverificationerrormessage);
          daoErr.merge(row);
        }
      }
    } catch (Exception e) {
      // Any exception, including a failure to open the store, is recorded with its message as the
      // error text and also ends in the AxisFault below.
      FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
      FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
      FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
      id.setFileName(UUID.randomUUID().toString());
      id.setRowNo(0);
      id.setErrNo(1);
      row.setId(id);
      row.setLnCode("");
      row.setErrCode("");
      row.setErrMess(e.getMessage());
          daoErr.merge(row);
      signatureInvalid = true;
    }
    if (signatureInvalid){
      throw new AxisFault(MessageBundle.signverificationerrormessage);
    }
  }
  /*
   * Список сертификатов хранилища
   */
  public static ComboValue[] getCertificatesLOV(){
	  // Starts as an empty array, so an empty store gives a zero-length result rather than null.
	  ComboValue[] lov = new ComboValue[]{};
	  ComboValue[] lov2 = null;
	  try{

		  KeyStore keyStore = KeyStore.getInstance("HDImageStore");                         
		  keyStore.load(null, null);		  
		  Enumeration<String> aliases = keyStore.aliases();
		  String alias = "";
		  int i=0;
		  while (aliases.hasMoreElements()){
			  alias = aliases.nextElement();				
			  // The array grows by one per alias through the lov2 copy; each entry uses the alias
			  // for all three ComboValue arguments, in enumeration order.
			  lov2 = new ComboValue[i+1];
			  System.arraycopy(lov, 0, lov2, 0, lov.length);
			  lov2[i]=new ComboValue(alias, alias, alias);
			  lov = new ComboValue[i+1];
			  System.arraycopy(lov2, 0, lov, 0, lov2.length); 
			  i++;
		  }
		  return lov;
	  } catch (Exception e){
		  e.printStackTrace();
	  }
	  // After an exception, the aliases collected before the failure are returned, since lov is
	  // replaced on every step.
	  return lov;
  }
  /*
   * Получение информации о сертификате
   */
  public static String getCertInfo(String certName) {
	  try{
		  KeyStore keyStore = KeyStore.getInstance("HDImageStore");                         
		  keyStore.load(null, null);
		  
		  // An unknown alias returns null, and the NullPointerException on the first log call is
		  // caught below.
		  X509Certificate cert = (X509Certificate) keyStore.getCertificate(certName);
		  Logger.log(location, "subjectDN=" + cert.getSubjectDN());
		  Logger.log(location, "issuerDN=" + cert.getIssuerDN());
		  Logger.log(location, "Type=" + cert.getType());
		  Logger.log(location, "SigAlgName=" + cert.getSigAlgName());
		  Logger.log(location, "Period=" + cert.getNotBefore() + "-" + cert.getNotAfter());
	  }catch (Exception e){
		  e.printStackTrace();
	  }
	  // Returns the constant "Info" whether or not the lookup succeeded; the details go only to
	  // the log.
	  return "Info";
  }
  /*
   * Шифрование сообщения
   */		  
  public SOAPMessage encrypt(SOAPMessage msg){
	  try{
		    KeyStore keyStore = KeyStore.getInstance("HDImageStore");                         
		    keyStore.load(null, null);
		    
		    // The sender certificate is taken from the store by the alias from
		    // Prefs.getCertFSSName().
		    X509Certificate moCert = (X509Certificate) keyStore.getCertificate(Prefs.getCertFSSName());
		    
		    X509Certificate fssCert = null;
		    CertificateFactory factory = CertificateFactory.getInstance("X.509");		
		    // The recipient certificate is read from a file whose path is the same Prefs value
		    // used as an alias above.
		    fssCert = (X509Certificate) factory.generateCertificate(new FileInputStream(new File(Prefs.getCertFSSName())));
		    Logger.log(location, "fssCert=" + fssCert.getSubjectDN());
		    
		    //для шифрования сформируем свой самодельный конверт
		    String signedString = MessageConverter.toString(msg);
		    // Encryption works on a copy reparsed from text, not on the caller's message object.
		    SOAPMessage msg1 = MessageConverter.string2SOAPMessage(signedString);
		    
		    
		    EncriptionManager encManager  = new EncriptionManager(moCert); 
		    SOAPMessage encrypted = encManager.encryptMessage(msg1,fssCert);
		    
	    return encrypted;
	  }catch (Exception e){
		  Logger.log(location,"Не удалось зашифровать сообщение "+e.getLocalizedMessage());
		  e.printStackTrace();
		  // Failures are logged and rethrown as an unchecked IllegalStateException that wraps the
		  // cause.
		  throw new IllegalStateException(e);
	  }
  }
  /*
   * Расшифрование сообщения
   */		  
  public SOAPMessage decrypt(SOAPMessage msg){
	  try{
		  KeyStore keyStore = KeyStore.getInstance("HDImageStore");                         
	      keyStore.load(null, null);
	      
	      // The private key for decryption is looked up under the same Prefs alias and password
	      // that verify uses.
	      PrivateKey privateKey = getPrivateKey(keyStore, Prefs.getCertFSSName(), Prefs.getKeyWSPassword());

	      EncriptionManager encManager  = new EncriptionManager(privateKey);
	      
	      SOAPMessage encrypted = encManager.decryptMessage(msg);
	    
	    return encrypted;
	  }catch (Exception e){
		  Logger.log(location,"Не удалось расшифровать сообщение "+e.getLocalizedMessage());
		  e.printStackTrace();
		  throw new IllegalStateException(e);
	  }
  }
}
