/*
 * Sends a GetResultById request to the ERS gateway on a background sender and, when the answer
 * arrives, writes its outcome into local database records and the message area. get() builds the
 * request and saves a request-journal row. It fills the static RequestTalonErsContainer and
 * RequestCheckReestrContainer holders, then starts GetResultAsyncSender and the connection
 * checker. The callbacks onSuccess, onFailedResponse and onProcessException read those holders
 * back to choose which talon, certificate, child, obstetric-status, visit or check/register rows
 * to update and which numeric state to set. The request field is shared state: the certificate
 * branches compare its request type, so get() must run before any callback. Failure paths also
 * write error-register rows whose key carries a random UUID as file name.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.math.BigInteger;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcCheckRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsObstetricStatusDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcErsVisitInfoDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.control.ers.FileCheckRegisterErrDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsObstetricStatus;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileCheckRegisterErr;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictServiceTypeLOV;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsRequestTypes;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.GetResultAsyncSender;

/**
 * Сообщения, поступающие на этом канале, являются ответами GetResultByIdRequest
 */
public class GetResultReceiver extends AsyncResultReceiver {
	
	private String location = GetResultReceiver.class.getName();

	/**
	 * Second text widget, written only through printErr; when it is null printErr does nothing.
	 */
	private Text messageContainer1;
	
	/**
	 * Set by get() and read by the callbacks, whose certificate branches call getRequestType() on
	 * it, so it must be non-null before a response for a certificate is handled.
	 */
	GetResultByIdRequest request;

	/**
	 * The progress bar and first message widget go to the base class; the extra widget is kept
	 * here for printErr.
	 */
	public GetResultReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
	}

	/**
	 * Only one of dataT, dataC or certData is normally given; initRequestStoreData decides from
	 * which are non-null what the callbacks will later update. type becomes the request type code
	 * sent to the gateway, id the gateway request id whose result is fetched. The endpoint address
	 * is read from Prefs on every call, so a changed preference takes effect on the next request.
	 */
	public void get(String id, String type, JournalJoin dataT, FcErsCheckJournal dataC, FcErsDataHistory certData, FcErsVisitInfo rowVisit) {
		try {
			ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
			service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
			request = new GetResultByIdRequest();
			request.setRequestType(new DicErsRequestTypes(type));
			request.setRequestId(id);
			// The holders must be filled before the sender starts, because the callbacks read them
			// and may run as soon as the sender gets an answer.
			initRequestStoreData(dataT, dataC, certData, rowVisit);
			ErsOpenService document = service.getErsServicePort();
			// The sender receives this receiver so it can hand the response or exception back to
			// the callbacks below.
			GetResultAsyncSender sender = new GetResultAsyncSender(this, document, request);
			sender.start();
			// Started after the sender; onProcessException stops it again.
			startConnectionChecker();
		} catch (ServiceException e) {
			// A failure to obtain the port is handled on the same path as call failures, so the
			// user sees the same messages and the stored rows get their error states.
			onProcessException(e);
		} 
	}
	
	/**
	 * Each non-null argument saves a new request row (method name, type "I", current date) and
	 * sets the holders. The three blocks are independent ifs, so when several arguments are
	 * non-null the last block wins: for example dataT and certData together leave the talon holder
	 * cleared and the certificate holder set, with the request row from the certData block.
	 */
	protected void initRequestStoreData(JournalJoin dataT, FcErsCheckJournal dataC, FcErsDataHistory certData, FcErsVisitInfo rowVisit){
		if (dataT != null) {
			FcTalonRequests currentRequest = new FcTalonRequests();
			currentRequest.setMethodName(FileOperationsErsClient.GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE);
			currentRequest.setType("I");
			currentRequest.setRequestDate(new Date());
			// The ERS number and talon number are copied only when present, so the saved row can
			// have them empty.
			if(dataT.getErsNumber()!=null){
				currentRequest.setErsNum(dataT.getErsNumber().toString());
			}
			if(dataT.getTalonNum()!=null){
				currentRequest.setTalonNum(dataT.getTalonNum());
			}
			// Keeps the object returned by merge instead of the one built above, so later updates
			// in the callbacks go to the stored row.
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
			RequestTalonErsContainer.setTalon1(dataT);
			// Clears the other holders so a callback cannot act on a check, register or
			// certificate left from an earlier request.
			RequestCheckReestrContainer.setCheck(null);
			RequestCheckReestrContainer.set(null);
			RequestTalonErsContainer.setErs(null);
		}
		if (dataC != null) {
			FcCheckRequests currentRequest = new FcCheckRequests();
			// Check requests go through their own DAO, while talon and certificate requests use
			// the inherited requestDAO.
			FcCheckRequestsDAO daoC = new FcCheckRequestsDAO();
			currentRequest.setMethodName(FileOperationsErsClient.GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE);
			currentRequest.setType("I");
			currentRequest.setRequestDate(new Date());
			if(dataC.getAccountNum()!=null){
				currentRequest.setCheckNum(dataC.getAccountNum());
			}
			if(dataC.getNum()!=null){
				currentRequest.setReestrNum(dataC.getNum());
			}
				// Stores the merged row and the check journal entry for the check branch of the
				// callbacks, and clears the talon and certificate holders.
				currentRequest = daoC.merge(currentRequest);
				RequestCheckReestrContainer.set(currentRequest);
				RequestCheckReestrContainer.setCheck(dataC);
				RequestTalonErsContainer.setTalon1(null);
				RequestTalonErsContainer.set(null);
				RequestTalonErsContainer.setErs(null);
			}
		// The request row for a certificate gets no ERS or talon number here; the callbacks fill
		// those in later from the certificate.
		if (certData != null) {
			FcTalonRequests currentRequest = new FcTalonRequests();
			currentRequest.setMethodName(FileOperationsErsClient.GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE);
			currentRequest.setType("I");
			currentRequest.setRequestDate(new Date());
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
			RequestTalonErsContainer.setErs(certData);
			RequestCheckReestrContainer.setCheck(null);
			RequestCheckReestrContainer.set(null);
			RequestTalonErsContainer.setTalon1(null);
			// The visit holder is set only when rowVisit is given; otherwise it keeps whatever it
			// held before, and the visit branches of the callbacks read that value.
			if(rowVisit != null){
				RequestTalonErsContainer.setVisitInfo(rowVisit);
			}

		}
	}
	
	@Override
	protected void onSuccess(GetResultByIdResponse _response) {
		showProgress(70);
		if (_response != null) {
			// The status text is used only in the console line at the end of this method.
			String status =  _response.getResponseInfo().getRequestStatus().getValue();
			// Null when the last get() had only check data, in which case the whole talon and
			// certificate section is skipped.
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			FcErsCert existErs = null;

			if(currentRequest != null){
				currentRequest.setMethodName(FileOperationsErsClient.GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE);
				currentRequest.setType("I");
				// Status "1" marks success; the request code set from the response may later be
				// replaced by the talon's or certificate's own request id.
				currentRequest.setRequestCode(_response.getResponseInfo().getRequestId());
				currentRequest.setStatus("1");

				// The talon branches below are chosen by comparing the talon number with the
				// labels in MessageBundle; at most one matches. The equals calls need a non-null
				// talon number, while the extra-talon test uses Objects.equals and accepts null.
				JournalJoin talon1 = RequestTalonErsContainer.getTalon1();
				if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label1)) {
					Integer id = talon1.getIdTalon();
					FcErsTalon1DAO daoT = new FcErsTalon1DAO();
					FcErsTalon1 talon1_1 = daoT.findById(id);
					// State 1 is the success state for a talon; the failure paths below set 60
					// instead.
					talon1_1.setTalonState(1);
					daoT.merge(talon1_1);
					currentRequest.setTalonNum(MessageBundle.talon_label1);
					if(talon1_1.getErsNum()!= null){
						currentRequest.setErsNum(talon1_1.getErsNumber().toString());
					}
					// The request row takes the talon's own request id, replacing the id taken
					// from the response above.
					currentRequest.setRequestCode(talon1_1.getRequestId());
					currentRequest = requestDAO.merge(currentRequest);
					RequestTalonErsContainer.set(currentRequest);
					
					FcRecipientDAO daoR = new FcRecipientDAO();
					// Recipient data is copied only when the talon has a linked recipient and an
					// ERS number; the certificate is then looked up by that number, and both must
					// be found before updateErsRecipient runs.
					if(daoR.findByTalon1(id) != null && talon1_1.getErsNum() != null && talon1_1.getErsNumber() != null){
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findByErsNum(talon1_1.getErsNumber());
						FcRecipient recTalon1 = daoR.findByTalon1(id);
						System.out.println("try updateErsRecipient " + talon1_1.getErsNumber().toString());
						if(cert != null && recTalon1 != null){
							// Copies the talon recipient's personal and document data onto the
							// recipient linked to the certificate.
							updateErsRecipient(cert, recTalon1);
						}
					}
				}

				// Same flow for the extra first talon, but its row is found by talon id and saved
				// with update instead of merge; it has no recipient copy step.
				if (talon1 != null && Objects.equals(talon1.getTalonNum(), MessageBundle.talonLabel1Extra)) {
					Integer id = talon1.getIdTalon();
					FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
					FcErsTalon1Extra talon1Extra = dao.findByTalonId(id);
					talon1Extra.setIdTalonState(1);
					dao.update(talon1Extra);
					currentRequest.setTalonNum(MessageBundle.talonLabel1Extra);
					if(talon1Extra.getErsNum() != null) {
						currentRequest.setErsNum(talon1Extra.getErsNum().toString());
					}
					currentRequest.setRequestCode(talon1Extra.getRequestId());
					currentRequest = requestDAO.merge(currentRequest);
					RequestTalonErsContainer.set(currentRequest);
				}

				// Same success flow for the second talon: state 1, talon data written to the
				// request row, then recipient copy to the matching certificate.
				if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label2)) {
					Integer id = talon1.getIdTalon();
					FcErsTalon2DAO daoT = new FcErsTalon2DAO();
					FcErsTalon2 talon2_1 = daoT.findById(id);
					talon2_1.setTalonState(1);
					daoT.merge(talon2_1);
					currentRequest.setTalonNum(MessageBundle.talon_label2);
					if(talon2_1.getErsNum()!= null){
						currentRequest.setErsNum(talon2_1.getErsNumber().toString());
					}
					currentRequest.setRequestCode(talon2_1.getRequestId());
					currentRequest = requestDAO.merge(currentRequest);
					RequestTalonErsContainer.set(currentRequest);
					
					FcRecipientDAO daoR = new FcRecipientDAO();
					if(daoR.findByTalon2(id) != null && talon2_1.getErsNum() != null && talon2_1.getErsNumber() != null){
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findByErsNum(talon2_1.getErsNumber());
						FcRecipient recTalon1 = daoR.findByTalon2(id);
						System.out.println("try updateErsRecipient " + talon2_1.getErsNumber().toString());
						if(cert != null && recTalon1 != null){
							updateErsRecipient(cert, recTalon1);
						}
					}	

				}
				
				// Same success flow for talon 3-1, using the recipient linked to that talon.
				if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label31)) {
					Integer id = talon1.getIdTalon();
					FcErsTalon31DAO daoT = new FcErsTalon31DAO();
					FcErsTalon31 talon31 = daoT.findById(id);
					talon31.setTalonState(1);
					daoT.merge(talon31);
					currentRequest.setTalonNum(MessageBundle.talon_label31);
					if(talon31.getErsNum()!= null){
						currentRequest.setErsNum(talon31.getErsNumber().toString());
					}
					currentRequest.setRequestCode(talon31.getRequestId());
					currentRequest = requestDAO.merge(currentRequest);
					RequestTalonErsContainer.set(currentRequest);
					
					FcRecipientDAO daoR = new FcRecipientDAO();
					if(daoR.findByTalon31(id) != null && talon31.getErsNum() != null && talon31.getErsNumber() != null){
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findByErsNum(talon31.getErsNumber());
						FcRecipient recTalon1 = daoR.findByTalon31(id);
						System.out.println("try updateErsRecipient " + talon31.getErsNumber().toString());
						if(cert != null && recTalon1 != null){
							updateErsRecipient(cert, recTalon1);
						}
					}
				}

				// Same success flow for talon 3-2, using the recipient linked to that talon.
				if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label32)) {
					Integer id = talon1.getIdTalon();
					FcErsTalon32DAO daoT = new FcErsTalon32DAO();
					FcErsTalon32 talon32 = daoT.findById(id);
					talon32.setTalonState(1);
					daoT.merge(talon32);
					currentRequest.setTalonNum(MessageBundle.talon_label32);
					if(talon32.getErsNum()!= null){
						currentRequest.setErsNum(talon32.getErsNumber().toString());
					}
					currentRequest.setRequestCode(talon32.getRequestId());
					currentRequest = requestDAO.merge(currentRequest);
					RequestTalonErsContainer.set(currentRequest);
					
					FcRecipientDAO daoR = new FcRecipientDAO();
					if(daoR.findByTalon32(id) != null && talon32.getErsNum() != null && talon32.getErsNumber() != null){
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findByErsNum(talon32.getErsNumber());
						FcRecipient recTalon1 = daoR.findByTalon32(id);
						System.out.println("try updateErsRecipient " + talon32.getErsNumber().toString());
						if(cert != null && recTalon1 != null){
							updateErsRecipient(cert, recTalon1);
						}
					}
				}

				// Certificate branch: the holder is set only when get() received certificate data.
				// The certificate is read by the holder's id and must exist, since getErsNum() is
				// called on it directly.
				FcErsDataHistory fcRowC = RequestTalonErsContainer.getErs();
				if (fcRowC != null) {
					Integer idE = fcRowC.getId();
					FcErsCertDAO daoC = new FcErsCertDAO();
					FcErsCert cert = daoC.findById(idE);
					FcErsChildrenDAO daohild = new FcErsChildrenDAO();
					// Nothing below runs for a certificate without an ERS number; the request type
					// then picks which rows get the success state 30.
					if(cert.getErsNum() != null){
						// For a child registration every child row with this ERS number gets state
						// 30, and recipient data is copied only when the list is non-empty and a
						// recipient is linked to the certificate.
						if(request.getRequestType().getValue().equals("GTW-ERS-REGISTER-CHILD-ERS")){
							List<FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());
							if(children != null && children.size() > 0){
								for(int i = 0; i < children.size(); i++){
									children.get(i).setIdState(30);
									daohild.merge(children.get(i));
								}
								FcRecipientDAO daoR = new FcRecipientDAO();
								// findByErsChildren is called with the certificate id, and again
								// on the next line to fetch the same row.
								if(daoR.findByErsChildren(cert.getId()) != null){
									FcRecipient recRecipient = daoR.findByErsChildren(cert.getId());
									updateErsRecipient(cert, recRecipient);
								}
							}
						}
						else if(request.getRequestType().getValue().equals("GTW-ERS-REGISTER-OBSTETRIC-STATUS")){
							FcErsObstetricStatusDAO daoState = new FcErsObstetricStatusDAO();
							if(daoState.findByErsNum(cert.getErsNum()) != null){
								FcErsObstetricStatus state =  daoState.findByErsNum(cert.getErsNum());
								state.setIdState(30);
								daoState.merge(state);
								// Both arms leave the certificate's abortion date equal to the
								// status row's, so a null date in the status clears the
								// certificate's date.
								if(state.getAbortionDate()!=null){
									cert.setAbortionDate(state.getAbortionDate());
								} else {
									cert.setAbortionDate(null);
								}
								cert.setObstetricStatus(state.getObstetricStatus());
								daoC.merge(cert);							
							}
						} else if (request.getRequestType().getValue().equals("GTW-ERS-PUT-VISIT-INFO")) {
							FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();
							FcErsVisitInfo visit = RequestTalonErsContainer.getVisitInfo();
							if(visit.getAbortionDate()!=null){
								cert.setAbortionDate(visit.getAbortionDate());
								daoC.merge(cert);
							}
							if(visit.getObstetricStatus() != null){
								cert.setObstetricStatus(visit.getObstetricStatus());
								daoC.merge(cert);
							}
							// A visit marked not actual (flag 1) gets state 600 and leaves the
							// recipient alone; any other value, including null, gets state 30 and
							// updates recipient and certificate from the visit. Both cases set
							// isActual to 0.
							if(visit.getIsNotActual()!=null && visit.getIsNotActual()==1) {
								visit.setIdState(600);
								visit.setIsActual(0);
								daoVisit.merge(visit);
							} else {
								visit.setIdState(30);
								visit.setIsActual(0);
								daoVisit.merge(visit);
								updateErsRecipientByInfo(cert,visit);
							}
						}
					}
				}

				// Runs only when the answer carries a create-ERS result; its ERS number and status
				// code are applied to the certificate in the holder. getErsIdentifier() and
				// getErsStatus() must be non-null here.
				if(_response.getResponseInfo().getProcessingResult().getExtInfo() != null
						&& _response.getResponseInfo().getProcessingResult().getExtInfo().getCreateErsResponse() != null){		
					BigInteger ersNum = _response.getResponseInfo().getProcessingResult().getExtInfo().getCreateErsResponse().getErsIdentifier();
					Integer ersState = _response.getResponseInfo().getProcessingResult().getExtInfo().getCreateErsResponse().getErsStatus().getValue();
					currentRequest.setErsNum(ersNum.toString());
					FcErsDataHistory fcRow = RequestTalonErsContainer.getErs();
					if(fcRow != null){
						Integer id = fcRow.getId();
						FcErsCertDAO daoC = new FcErsCertDAO();
						// The lookup by number happens before this certificate is saved with the
						// number, so existErs is non-null only when some stored certificate
						// already had this ERS number; that triggers the follow-up fetch further
						// down.
						existErs = daoC.findByErsNum(ersNum);
						if(daoC.findById(id) != null){
							FcErsCert cert = daoC.findById(id);
							cert.setIdDictErsState(ersState);
							cert.setErsNum(ersNum);
							DictServiceTypeLOV lov;
							lov = new DictServiceTypeLOV();
							// A non-empty service type is replaced by the value DictServiceTypeLOV
							// returns for it when looked up as a name.
							if(cert.getIdDictServiceType() != null && !cert.getIdDictServiceType().equals("") ){
								cert.setIdDictServiceType(lov.getValueByName(cert.getIdDictServiceType()));
							}
							daoC.merge(cert);
							currentRequest.setRequestCode(cert.getRequestId());
							// Child rows of the certificate, found by the ERS number just set, all
							// get state 30.
							FcErsChildrenDAO daohild = new FcErsChildrenDAO();
							if(cert.getErsNum() != null){
								List<FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());
								if(children != null && children.size() > 0){
									for(int i = 0; i < children.size(); i++){
										children.get(i).setIdState(30);
										daohild.merge(children.get(i));
									}
								}
							}
						}

					}
					// Saved even when no certificate was held, so the ERS number from the answer
					// always reaches the request row in this branch.
					currentRequest = requestDAO.merge(currentRequest);
					RequestTalonErsContainer.set(currentRequest);
				}				
			}
			// Check branch, independent of the talon section above; initRequestStoreData clears
			// one holder when it sets the other, so normally only one of the two runs.
			FcCheckRequests currentRequestC = RequestCheckReestrContainer.get();
			if (currentRequestC != null) {
				FcCheckRequestsDAO daoCh = new FcCheckRequestsDAO();
				currentRequestC.setMethodName(FileOperationsErsClient.GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE);
				currentRequestC.setType("I");
				currentRequestC.setRequestCode(_response.getResponseInfo().getRequestId());
				currentRequestC.setStatus("1");
				FcErsCheckJournal rowCh = RequestCheckReestrContainer.getCheck();
				if (rowCh != null) {
					Integer id = rowCh.getId();
					FcErsCheckDAO daoC = new FcErsCheckDAO();
					FcErsReestrDAO daoR = new FcErsReestrDAO();
					// The register is found by the check id and must exist, like the check itself,
					// since both are updated without a null test.
					FcErsReestr reestr = daoR.findByIdCheck(id);
					FcErsCheck check = daoC.findById(id);
					// State 1 marks check and register as processed; the final FSS price is reset
					// to an empty string.
					check.setIdCheckState(1);
					check.setFinalPriceFss("");
					reestr.setIdReestrState(1);
					daoC.merge(check);
					daoR.merge(reestr);
					currentRequestC.setCheckNum(check.getAccountNum());
					currentRequestC.setReestrNum(reestr.getNum());
					// The request row takes the check's own request id instead of the one from the
					// response.
					currentRequestC.setRequestCode(check.getRequestId());
				}
				currentRequestC = daoCh.merge(currentRequestC);
			}
			// Follow-up fetch of the ERS data, done only when exactly one contract has state 1;
			// with none or several it is skipped. The new FcErsDataHistory carries only the ERS
			// number, and the LPU OGRN and INN come from the certificate that already held that
			// number.
			if(existErs != null){
				FcErsContractDAO daoContract = new FcErsContractDAO();
				if(daoContract.findByState(1) != null && daoContract.findByState(1).size() == 1){
					FcErsContract fcContract = daoContract.findByState(1).get(0);
					String number = fcContract.getNumContract();
					Date contractDate = fcContract.getDtContract();
					String ogrn = existErs.getLpuOgrn();
					String inn = existErs.getLpuInn();
					FcErsDataHistory ers = new FcErsDataHistory();
					ers.setErsNum(existErs.getErsNum());
					GetErsReceiver receiver = new GetErsReceiver();
					receiver.get(ogrn, inn, number, contractDate, ers);
				}
			}

			// The user sees a generic update message; the request status appears only on the
			// console.
			print(MessageBundle.messersdataupdated);
			System.out.println(MessageBundle.messersdataupdated + " Operation status: " + status);
			
			showProgress(100);
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}

	}

	@Override
	 protected void onFailedResponse(GetResultByIdResponse response){
	    // Ошибки сервиса
	    String err = "";
	    Boolean needToEnableConfirmFlag = false;
	    if (response.getResponseInfo().getProcessingResult() != null 
	        && response.getResponseInfo().getProcessingResult().getResults() != null) {
	      for (int i = 0; i < response.getResponseInfo().getProcessingResult().getResults().length; i++) {
	        String errCode = response.getResponseInfo().getProcessingResult().getResults()[i]
	                                                                                       .getCode();

	        String errMessage = response.getResponseInfo().getProcessingResult().getResults()[i]
	                                                                                              .getMessage();
	        // The code must be non-null, since equals is called on it; code 146 later enables the
	        // confirm flag on the affected recipient.
	        if(errCode.equals("146")){
	        	needToEnableConfirmFlag = true;
	        }
	        err = err + errCode + ": " + errMessage + "\n";
	      }
	    }     

	    // With errors, the text is shown with the common prefix, except that an err exactly equal
	    // to the bundle's talon error text is shown as the alternative talon text. Without errors,
	    // REGISTERED and PROCESSED are shown as bare statuses and any other status gets the error
	    // prefix.
	    if (!err.equals("")) {

	    	if(!err.equals(MessageBundle.fssserviceerserrortalon)){
	    		print(MessageBundle.fssservicecommonerrorprefix + err);
	    	}
	    	else {
	    		print(MessageBundle.fssservicecommonerrorprefix + MessageBundle.fssserviceerserrortalon3);
	    	}
	    } 
	    else if(response.getResponseInfo().getRequestStatus().getValue().equals("REGISTERED") || response.getResponseInfo().getRequestStatus().getValue().equals("PROCESSED")) {
	    	print(response.getResponseInfo().getRequestStatus().getValue());
	    }else {
	      print(MessageBundle.fssservicecommonerrorprefix + response.getResponseInfo().getRequestStatus().getValue());
	    }

	    // Status "0" marks a failed request; the joined error text is stored as its message, and
	    // the code comes from the response.
	    FcTalonRequests currentRequest = RequestTalonErsContainer.get();
	    if(currentRequest != null){
	      currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
	      currentRequest.setMessage(err);
	      currentRequest.setStatus("0");
	      JournalJoin talon1 = RequestTalonErsContainer.getTalon1();
	      // One error row for the talon or certificate request; its key uses a random UUID file
	      // name with row 1 and error 1, so each failure adds a new row. The request status is
	      // stored as the error code, and the row is saved only after the branches below have
	      // filled in talon and ERS numbers.
	      FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
	      FileRslpuRegisterErr row = new FileRslpuRegisterErr();
	      FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
	      id.setFileName(UUID.randomUUID().toString());
	      id.setRowNo(1);
	      id.setErrNo(1);
	      row.setId(id);
	      row.setErrCode(response.getResponseInfo().getRequestStatus().getValue());
	      row.setErrMess(err);
	      // State 60 marks a talon whose request failed. In this branch the request code stays as
	      // taken from the response.
	      if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label1)) {
	        Integer idT = talon1.getIdTalon();
	        FcErsTalon1DAO daoT = new FcErsTalon1DAO();
	        FcErsTalon1 talon1_1 = daoT.findById(idT);
	        talon1_1.setTalonState(60);
	        daoT.merge(talon1_1);
	        currentRequest.setTalonNum(MessageBundle.talon_label1);
	        if(talon1_1.getErsNumber()!= null){
	          currentRequest.setErsNum(talon1_1.getErsNumber().toString());
	        }
	        currentRequest = requestDAO.merge(currentRequest);
	        RequestTalonErsContainer.set(currentRequest);
	        row.setTalonNum(MessageBundle.talon1label);
	        row.setRsNum(talon1.getErsNumber() != null ? talon1.getErsNumber().toString() : "");
	        // With code 146 the talon's recipient gets the confirm flag set to 1; the lookup must
	        // find a recipient, since it is updated without a null test.
	        if( needToEnableConfirmFlag ){
		        FcRecipientDAO recipientDao = new FcRecipientDAO();
		        FcRecipient recipient = recipientDao.findByTalon1( talon1_1.getId() );
		        recipient.setIsConfirmFlagEnabled( 1 );
		        recipientDao.merge( recipient );
	        }
	      }

		  // Same failure flow for the extra first talon; unlike the branch above it also writes
		  // the talon's own request id to the request row.
		  if (talon1 != null && Objects.equals(talon1.getTalonNum(), MessageBundle.talonLabel1Extra)) {
			  Integer idT = talon1.getIdTalon();
			  FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
			  FcErsTalon1Extra talon1Extra = dao.findByTalonId(idT);
			  talon1Extra.setIdTalonState(60);
			  dao.update(talon1Extra);
			  currentRequest.setTalonNum(MessageBundle.talonLabel1Extra);
			  if(talon1Extra.getErsNum() != null) {
				  currentRequest.setErsNum(talon1Extra.getErsNum().toString());
			  }
			  currentRequest.setRequestCode(talon1Extra.getRequestId());
			  currentRequest = requestDAO.merge(currentRequest);
			  RequestTalonErsContainer.set(currentRequest);
			  row.setTalonNum(MessageBundle.talonLabel1Extra);
			  row.setRsNum(talon1.getErsNumber() != null ? talon1.getErsNumber().toString() : "");
			  if( needToEnableConfirmFlag ){
				  FcRecipientDAO recipientDao = new FcRecipientDAO();
				  FcRecipient recipient = recipientDao.findByTalon1( talon1Extra.getId() );
				  recipient.setIsConfirmFlagEnabled( 1 );
				  recipientDao.merge( recipient );
			  }
		  }

	      // Same failure flow for the second talon, with state 60 and the confirm flag on its
	      // recipient when code 146 was returned.
	      if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label2)) {
	        Integer idT = talon1.getIdTalon();
	        FcErsTalon2DAO daoT = new FcErsTalon2DAO();
	        FcErsTalon2 talon1_2 = daoT.findById(idT);
	        talon1_2.setTalonState(60);
	        daoT.merge(talon1_2);
	        currentRequest.setTalonNum(MessageBundle.talon_label2);
	        if(talon1_2.getErsNumber()!= null){
	          currentRequest.setErsNum(talon1_2.getErsNumber().toString());
	        }
	        currentRequest = requestDAO.merge(currentRequest);
	        RequestTalonErsContainer.set(currentRequest);
	        row.setTalonNum(MessageBundle.talon2label);
	        row.setRsNum(talon1.getErsNumber() != null ? talon1.getErsNumber().toString() : "");
	        if( needToEnableConfirmFlag ){
		        FcRecipientDAO recipientDao = new FcRecipientDAO();
		        FcRecipient recipient = recipientDao.findByTalon2( talon1_2.getId() );
		        recipient.setIsConfirmFlagEnabled( 1 );
		        recipientDao.merge( recipient );
	        }
	      }
	      
	      // Same failure flow for talon 3-1.
	      if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label31)) {
		        Integer idT = talon1.getIdTalon();
		        FcErsTalon31DAO daoT = new FcErsTalon31DAO();
		        FcErsTalon31 talon1_31 = daoT.findById(idT);
		        talon1_31.setTalonState(60);
		        daoT.merge(talon1_31);
		        currentRequest.setTalonNum(MessageBundle.talon_label31);
		        if(talon1_31.getErsNumber()!= null){
		          currentRequest.setErsNum(talon1_31.getErsNumber().toString());
		        }
		        currentRequest = requestDAO.merge(currentRequest);
		        RequestTalonErsContainer.set(currentRequest);
		        row.setTalonNum(MessageBundle.talon31label);
		        row.setRsNum(talon1.getErsNumber() != null ? talon1.getErsNumber().toString() : "");
		        if( needToEnableConfirmFlag ){
			        FcRecipientDAO recipientDao = new FcRecipientDAO();
			        FcRecipient recipient = recipientDao.findByTalon31( talon1_31.getId() );
			        recipient.setIsConfirmFlagEnabled( 1 );
			        recipientDao.merge( recipient );
		        }
		      }

	      // Same failure flow for talon 3-2.
	      if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label32)) {
		        Integer idT = talon1.getIdTalon();
		        FcErsTalon32DAO daoT = new FcErsTalon32DAO();
		        FcErsTalon32 talon1_32 = daoT.findById(idT);
		        talon1_32.setTalonState(60);
		        daoT.merge(talon1_32);
		        currentRequest.setTalonNum(MessageBundle.talon_label32);
		        if(talon1_32.getErsNumber()!= null){
		          currentRequest.setErsNum(talon1_32.getErsNumber().toString());
		        }
		        currentRequest = requestDAO.merge(currentRequest);
		        RequestTalonErsContainer.set(currentRequest);
		        row.setTalonNum(MessageBundle.talon32label);
		        row.setRsNum(talon1.getErsNumber() != null ? talon1.getErsNumber().toString() : "");
		        if( needToEnableConfirmFlag ){
			        FcRecipientDAO recipientDao = new FcRecipientDAO();
			        FcRecipient recipient = recipientDao.findByTalon32( talon1_32.getId() );
			        recipient.setIsConfirmFlagEnabled( 1 );
			        recipientDao.merge( recipient );
		        }
		      }

	      // Certificate failures: for a certificate with an ERS number the request type chooses
	      // what gets state 40 (children, obstetric status, the held visit, or else the
	      // certificate itself); without an ERS number the certificate gets state 40 and the
	      // request and error rows get an empty ERS number.
	      FcErsDataHistory fcRow = RequestTalonErsContainer.getErs();
	      if (fcRow != null) {
	        Integer idE = fcRow.getId();
	        FcErsCertDAO daoC = new FcErsCertDAO();
	        FcErsCert cert = daoC.findById(idE);
	        FcErsChildrenDAO daohild = new FcErsChildrenDAO();
	        if(cert.getErsNum() != null){
	          if(request.getRequestType().getValue().equals("GTW-ERS-REGISTER-CHILD-ERS")){
	              List<FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());
	              if(children != null && children.size() > 0){
	                for(int i = 0; i < children.size(); i++){
	                  children.get(i).setIdState(40);
	                  daohild.merge(children.get(i));
	                }
	              }
	            } else if (request.getRequestType().getValue().equals("GTW-ERS-REGISTER-OBSTETRIC-STATUS")) {
	              FcErsObstetricStatusDAO daoState = new FcErsObstetricStatusDAO();
	              if(daoState.findByErsNum(cert.getErsNum()) != null){
	                FcErsObstetricStatus state =  daoState.findByErsNum(cert.getErsNum());
	                state.setIdState(40);
	                daoState.merge(state);
	              }
	            } else if (request.getRequestType().getValue().equals("GTW-ERS-PUT-VISIT-INFO")) {
	              FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();
	              FcErsVisitInfo visit = RequestTalonErsContainer.getVisitInfo();
	              visit.setIdState(40);
	              daoVisit.merge(visit);
	            } else {
	              cert.setIdDictErsState(40);
	              daoC.merge(cert);
	            }
	          // The ERS number goes to both the request row and the error row whichever request
	          // type matched.
	          currentRequest.setErsNum(cert.getErsNum().toString());
	          row.setRsNum(cert.getErsNum().toString());
	        } else {
	          currentRequest.setErsNum("");
	          row.setRsNum("");
	          cert.setIdDictErsState(40);
	          daoC.merge(cert);
	        }
	        // With code 146 the recipient linked to the certificate gets the confirm flag; it must
	        // exist.
	        if( needToEnableConfirmFlag ){
		        FcRecipientDAO recipientDao = new FcRecipientDAO();
		        FcRecipient recipient = recipientDao.findByErs( idE );
		        recipient.setIsConfirmFlagEnabled( 1 );
		        recipientDao.merge( recipient );
	        }
	      }
	      currentRequest = requestDAO.merge(currentRequest);
	      RequestTalonErsContainer.set(currentRequest);
	      // The error row is saved once, after all branches have set its talon and ERS fields.
	      daoErr.merge(row);
	    }

	    // Check failure: the request row gets status "0" and the error text, and check and
	    // register both get state 70.
	    FcCheckRequests checkRequest = RequestCheckReestrContainer.get();
	    if(checkRequest != null){
	      FcCheckRequestsDAO daoCheck = new FcCheckRequestsDAO();
	      checkRequest.setRequestCode(response.getResponseInfo().getRequestId());
	      checkRequest.setMessage(err);
	      checkRequest.setStatus("0");
	      FcErsCheckJournal rowCh = RequestCheckReestrContainer.getCheck();
	      // The check error row uses row number 0; it is merged once here and again at the end, so
	      // the second save carries the check and register numbers set in between.
	      FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
	      FileCheckRegisterErr row = new FileCheckRegisterErr();
	      FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
	      id.setFileName(UUID.randomUUID().toString());
	      id.setRowNo(0);
	      id.setErrNo(1);
	      row.setId(id);
	      row.setErrCode(response.getResponseInfo().getRequestStatus().getValue());
	      row.setErrMess(err);
	      daoErr.merge(row);
	      if (rowCh != null) {
	        Integer idCh = rowCh.getId();
	        FcErsCheckDAO daoC = new FcErsCheckDAO();
	        FcErsReestrDAO daoR = new FcErsReestrDAO();
	        FcErsReestr reestr = daoR.findByIdCheck(idCh);
	        FcErsCheck check = daoC.findById(idCh);
	        check.setIdCheckState(70);
	        reestr.setIdReestrState(70);
	        daoC.merge(check);
	        daoR.merge(reestr);
	        checkRequest.setCheckNum(check.getAccountNum());
	        checkRequest.setReestrNum(reestr.getNum());
	        row.setCheckNum(check.getAccountNum());
	        row.setReestrNum(reestr.getNum());
	      }
	      checkRequest = daoCheck.merge(checkRequest);
	      RequestCheckReestrContainer.set(checkRequest);
	      daoErr.merge(row);
	    }

	    // A second certificate error row is written, separate from the one saved above, and only
	    // when the certificate still exists; its ERS number is empty when the certificate has
	    // none.
	    FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
	    if(rowErs != null){
	      FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
	      FileRslpuRegisterErr row = new FileRslpuRegisterErr();
	      FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
	      id.setFileName(UUID.randomUUID().toString());
	      id.setRowNo(1);
	      id.setErrNo(1);
	      row.setId(id);
	      row.setErrCode(response.getResponseInfo().getRequestStatus().getValue());
	      row.setErrMess(err);
	      FcErsCertDAO daoCert = new FcErsCertDAO();
	      if(daoCert.findById(rowErs.getId()) != null){
	        FcErsCert cert = daoCert.findById(rowErs.getId());
	        row.setRsNum(cert.getErsNum() != null ? cert.getErsNum().toString() : "");
	        daoErr.merge(row);
	      }
	    }

	    // Progress is completed even though nothing was processed, so the bar does not stay
	    // part-way.
	    showProgress(100);

	  }
	
	  @Override
	  public void onProcessException(Throwable ex) {
	      // Locking and stopping the checker come first, before any message or database work.
	      lock();

	      stopConnectionChecker();

	        Throwable toThrow = ex instanceof AxisFault && ((AxisFault)ex).detail != null
	            && ((AxisFault)ex).detail instanceof Throwable ? ((AxisFault)ex).detail : ex;

	    showProgress(100);
	    try {
	      toThrow.printStackTrace();
	      throw toThrow;
	    } catch (ConnectException e) {
	      print(MessageBundle.connectionrefusederrormessage);
	      saveCommonError(e);
	    } catch (NoRouteToHostException e) {
	      // Нет подключения к сети Интернет.
	      print(MessageBundle.noroutetohosterrormessage);
	      saveCommonError(e);
	    } catch (AxisFault e) {
	      // Saves the fault before choosing the message; getMessage() must be non-null, since
	      // equalsIgnoreCase is called on it, and the 404 text selects the URL-not-found message.
	      saveAxisFaultError(e);

	      if (e.getMessage().equalsIgnoreCase("(404)Not Found")) {
	        print(MessageBundle.urlnotfounderrormessage);
	      } else {
	        print(MessageBundle.fssservicecommonerrorprefix + e.getMessage() );
	      }
	    } catch (Throwable e) {
	      // Any other exception is stored with its message and shown with the common error prefix.
	      saveCommonError(e);

	      print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
	    }
	  }

	  /**
	   * Saves state for a SOAP fault. Nothing at all is written when the fault string is empty; it
	   * must be non-null, as isEmpty is called on it. Otherwise an error row with an empty code
	   * and no message is saved, talons get state 60, certificate-related rows get 50 (the
	   * certificate itself 30), and check and register get 70.
	   */
	  private void saveAxisFaultError(AxisFault e)
	  {
	    if (e.getFaultString().isEmpty() == false )
	    {
	      FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
	      FileRslpuRegisterErr row = new FileRslpuRegisterErr();
	      FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
	      id.setFileName(UUID.randomUUID().toString());
	      id.setRowNo(0);
	      id.setErrNo(1);
	      row.setId(id);
	      row.setErrCode("");
	      daoErr.merge(row);

	      FcTalonRequests currentRequest = RequestTalonErsContainer.get();
	      if (currentRequest != null) {
	        // The request row's message is the bundle prefix followed by the fault string, with
	        // status "0".
	        currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
	        currentRequest.setStatus("0");
	        JournalJoin talon1 = RequestTalonErsContainer.getTalon1();


	        // Talon failure flows match those of onFailedResponse except that each also copies the
	        // talon's own request id to the request row and no confirm flag is touched.
	        if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label1)) {
	          Integer idT = talon1.getIdTalon();
	          FcErsTalon1DAO daoT = new FcErsTalon1DAO();
	          FcErsTalon1 talon1_1 = daoT.findById(idT);
	          talon1_1.setTalonState(60);
	          daoT.merge(talon1_1);
	          currentRequest.setTalonNum(MessageBundle.talon_label1);
	          if(talon1_1.getErsNum()!= null){
	            currentRequest.setErsNum(talon1_1.getErsNumber().toString());
	          }
	          currentRequest.setRequestCode(talon1_1.getRequestId());
	          currentRequest = requestDAO.merge(currentRequest);
	          RequestTalonErsContainer.set(currentRequest);
	        }

			// Extra first talon: looked up by talon id and saved with update, state 60.
			if (talon1 != null && Objects.equals(talon1.getTalonNum(), MessageBundle.talonLabel1Extra)) {
				Integer idT = talon1.getIdTalon();
				FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
				FcErsTalon1Extra talon1Extra = dao.findByTalonId(idT);
				talon1Extra.setIdTalonState(60);
				dao.update(talon1Extra);
				currentRequest.setTalonNum(MessageBundle.talonLabel1Extra);
				if(talon1Extra.getErsNum() != null) {
					currentRequest.setErsNum(talon1Extra.getErsNum().toString());
				}
				currentRequest.setRequestCode(talon1Extra.getRequestId());
				currentRequest = requestDAO.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);
			}

	        // Second talon: state 60, talon's request id and ERS number copied to the request row.
	        if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label2)) {
	          Integer idT = talon1.getIdTalon();
	          FcErsTalon2DAO daoT = new FcErsTalon2DAO();
	          FcErsTalon2 talon1_2 = daoT.findById(idT);
	          talon1_2.setTalonState(60);
	          daoT.merge(talon1_2);
	          currentRequest.setTalonNum(MessageBundle.talon_label2);
	          if(talon1_2.getErsNum()!= null){
	            currentRequest.setErsNum(talon1_2.getErsNumber().toString());
	          }
	          currentRequest.setRequestCode(talon1_2.getRequestId());
	          currentRequest = requestDAO.merge(currentRequest);
	          RequestTalonErsContainer.set(currentRequest);
	        }

	        // Talon 3-1: state 60, talon's request id and ERS number copied to the request row.
	        if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label31)) {
		          Integer idT = talon1.getIdTalon();
		          FcErsTalon31DAO daoT = new FcErsTalon31DAO();
		          FcErsTalon31 talon1_31 = daoT.findById(idT);
		          talon1_31.setTalonState(60);
		          daoT.merge(talon1_31);
		          currentRequest.setTalonNum(MessageBundle.talon_label31);
		          if(talon1_31.getErsNum()!= null){
		            currentRequest.setErsNum(talon1_31.getErsNumber().toString());
		          }
		          currentRequest.setRequestCode(talon1_31.getRequestId());
		          currentRequest = requestDAO.merge(currentRequest);
		          RequestTalonErsContainer.set(currentRequest);
		        }

	        // Talon 3-2: state 60, talon's request id and ERS number copied to the request row.
	        if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label32)) {
		          Integer idT = talon1.getIdTalon();
		          FcErsTalon32DAO daoT = new FcErsTalon32DAO();
		          FcErsTalon32 talon1_32 = daoT.findById(idT);
		          talon1_32.setTalonState(60);
		          daoT.merge(talon1_32);
		          currentRequest.setTalonNum(MessageBundle.talon_label32);
		          if(talon1_32.getErsNum()!= null){
		            currentRequest.setErsNum(talon1_32.getErsNumber().toString());
		          }
		          currentRequest.setRequestCode(talon1_32.getRequestId());
		          currentRequest = requestDAO.merge(currentRequest);
		          RequestTalonErsContainer.set(currentRequest);
		        }

	          // Certificate branch: the ERS number and the certificate's request id go to the
	          // request row. Children, obstetric status or held visit get state 50 by request
	          // type; any other type, or a certificate without an ERS number, sets the certificate
	          // state to 30.
	          FcErsDataHistory fcRow = RequestTalonErsContainer.getErs();
	          if (fcRow != null) {
	              Integer idE = fcRow.getId();
	              FcErsCertDAO daoC = new FcErsCertDAO();
	              FcErsCert cert = daoC.findById(idE);
	              if(cert.getErsNum() != null){
	                currentRequest.setErsNum(cert.getErsNum().toString());
	              }
	              currentRequest.setRequestCode(cert.getRequestId());
	              FcErsChildrenDAO daohild = new FcErsChildrenDAO();
	              if(cert.getErsNum() != null){
	                if(request.getRequestType().getValue().equals("GTW-ERS-REGISTER-CHILD-ERS")){
	                  List<FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());
	                  if(children != null && children.size() > 0){
	                    for(int i = 0; i < children.size(); i++){
	                      children.get(i).setIdState(50);
	                      daohild.merge(children.get(i));
	                    }
	                  }
	                } else if (request.getRequestType().getValue().equals("GTW-ERS-REGISTER-OBSTETRIC-STATUS")) {
	                  FcErsObstetricStatusDAO daoState = new FcErsObstetricStatusDAO();
	                  if(daoState.findByErsNum(cert.getErsNum()) != null){
	                    FcErsObstetricStatus state =  daoState.findByErsNum(cert.getErsNum());
	                    state.setIdState(50);
	                    daoState.merge(state);
	                  }
	                } else if (request.getRequestType().getValue().equals("GTW-ERS-PUT-VISIT-INFO")) {
	                  FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();
	                  FcErsVisitInfo visit = RequestTalonErsContainer.getVisitInfo();
	                  visit.setIdState(50);
	                  daoVisit.merge(visit);
	                } else {
	                  cert.setIdDictErsState(30);
	                  daoC.merge(cert);
	                }
	              } else {
	                cert.setIdDictErsState(30);
	                daoC.merge(cert);
	              }
	          }
	        // Saved once more after the certificate branch, so its ERS number and request id reach
	        // the stored row.
	        currentRequest = requestDAO.merge(currentRequest);
	        RequestTalonErsContainer.set(currentRequest);
	      }
	      // Check handling is also inside the fault-string test, so an empty fault string leaves
	      // check and register states unchanged.
	      FcCheckRequests currentRequestC = RequestCheckReestrContainer.get();
	      if (currentRequestC != null) {
	        FcCheckRequestsDAO daoCh = new FcCheckRequestsDAO();
	        currentRequestC.setMethodName(FileOperationsErsClient.GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE);
	        currentRequestC.setType("I");
	        currentRequestC.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
	        currentRequestC.setStatus("0");
	        FcErsCheckJournal rowCh = RequestCheckReestrContainer.getCheck();
	        if (rowCh != null) {
	          Integer idCh = rowCh.getId();
	          FcErsCheckDAO daoC = new FcErsCheckDAO();
	          FcErsReestrDAO daoR = new FcErsReestrDAO();
	          FcErsReestr reestr = daoR.findByIdCheck(idCh);
	          FcErsCheck check = daoC.findById(idCh);
	          // State 70 marks both check and register as failed; their numbers and the check's
	          // request id go to the request row.
	          check.setIdCheckState(70);
	          reestr.setIdReestrState(70);
	          daoC.merge(check);
	          daoR.merge(reestr);
	          currentRequestC.setCheckNum(check.getAccountNum());
	          currentRequestC.setReestrNum(reestr.getNum());
	          currentRequestC.setRequestCode(check.getRequestId());
	        }

	        currentRequestC = daoCh.merge(currentRequestC);
	      }
	    }
	  }
	  
	  /**
	   * Saves state for non-SOAP exceptions, using the exception message as the request text, and
	   * writes no error-register row. The state codes match saveAxisFaultError: talons 60,
	   * certificate-related rows 50, the certificate itself 30, check and register 70.
	   */
	  private void saveCommonError(Throwable ex)
	  {
	    FcTalonRequests currentRequest = RequestTalonErsContainer.get();
	    if (currentRequest != null) {
	      currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
	      currentRequest.setStatus("0");
	      JournalJoin talon1 = RequestTalonErsContainer.getTalon1();

	      // Talon branches mirror saveAxisFaultError: state 60, talon number, ERS number and the
	      // talon's request id are copied to the request row, which is saved after each branch.
	      if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label1)) {
	        Integer idT = talon1.getIdTalon();
	        FcErsTalon1DAO daoT = new FcErsTalon1DAO();
	        FcErsTalon1 talon1_1 = daoT.findById(idT);
	        talon1_1.setTalonState(60);
	        daoT.merge(talon1_1);
	        currentRequest.setTalonNum(MessageBundle.talon_label1);
	        if(talon1_1.getErsNum()!= null){
	          currentRequest.setErsNum(talon1_1.getErsNumber().toString());
	        }
	        currentRequest.setRequestCode(talon1_1.getRequestId());
	        currentRequest = requestDAO.merge(currentRequest);
	        RequestTalonErsContainer.set(currentRequest);
	      }

		  // Extra first talon: looked up by talon id, saved with update, state 60.
		  if (talon1 != null && Objects.equals(talon1.getTalonNum(), MessageBundle.talonLabel1Extra)) {
			  Integer idT = talon1.getIdTalon();
			  FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
			  FcErsTalon1Extra talon1Extra = dao.findByTalonId(idT);
			  talon1Extra.setIdTalonState(60);
			  dao.update(talon1Extra);
			  currentRequest.setTalonNum(MessageBundle.talonLabel1Extra);
			  if(talon1Extra.getErsNum() != null) {
				  currentRequest.setErsNum(talon1Extra.getErsNum().toString());
			  }
			  currentRequest.setRequestCode(talon1Extra.getRequestId());
			  currentRequest = requestDAO.merge(currentRequest);
			  RequestTalonErsContainer.set(currentRequest);
		  }

	      // Second talon: state 60, with its ERS number and request id copied to the request row.
	      if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label2)) {
	        Integer idT = talon1.getIdTalon();
	        FcErsTalon2DAO daoT = new FcErsTalon2DAO();
	        FcErsTalon2 talon1_2 = daoT.findById(idT);
	        talon1_2.setTalonState(60);
	        daoT.merge(talon1_2);
	        currentRequest.setTalonNum(MessageBundle.talon_label2);
	        if(talon1_2.getErsNum()!= null){
	          currentRequest.setErsNum(talon1_2.getErsNumber().toString());
	        }
	        currentRequest.setRequestCode(talon1_2.getRequestId());
	        currentRequest = requestDAO.merge(currentRequest);
	        RequestTalonErsContainer.set(currentRequest);
	      }
	      
	      // Talon 3-1: state 60, with its ERS number and request id copied to the request row.
	      if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label31)) {
		        Integer idT = talon1.getIdTalon();
		        FcErsTalon31DAO daoT = new FcErsTalon31DAO();
		        FcErsTalon31 talon1_31 = daoT.findById(idT);
		        talon1_31.setTalonState(60);
		        daoT.merge(talon1_31);
		        currentRequest.setTalonNum(MessageBundle.talon_label31);
		        if(talon1_31.getErsNum()!= null){
		          currentRequest.setErsNum(talon1_31.getErsNumber().toString());
		        }
		        currentRequest.setRequestCode(talon1_31.getRequestId());
		        currentRequest = requestDAO.merge(currentRequest);
		        RequestTalonErsContainer.set(currentRequest);
		      }

	      // Talon 3-2: state 60, with its ERS number and request id copied to the request row.
	      if (talon1 != null && talon1.getTalonNum().equals(MessageBundle.talon_label32)) {
		        Integer idT = talon1.getIdTalon();
		        FcErsTalon32DAO daoT = new FcErsTalon32DAO();
		        FcErsTalon32 talon1_32 = daoT.findById(idT);
		        talon1_32.setTalonState(60);
		        daoT.merge(talon1_32);
		        currentRequest.setTalonNum(MessageBundle.talon_label32);
		        if(talon1_32.getErsNum()!= null){
		          currentRequest.setErsNum(talon1_32.getErsNumber().toString());
		        }
		        currentRequest.setRequestCode(talon1_32.getRequestId());
		        currentRequest = requestDAO.merge(currentRequest);
		        RequestTalonErsContainer.set(currentRequest);
		      }

	      // Certificate branch: the certificate must exist. Its ERS number is written to the
	      // request row only for a child registration, while its request id is always copied.
	      FcErsDataHistory fcRow = RequestTalonErsContainer.getErs();
	      if (fcRow != null) {
	        Integer idE = fcRow.getId();
	        FcErsCertDAO daoC = new FcErsCertDAO();
	        FcErsCert cert = daoC.findById(idE);
	        currentRequest.setRequestCode(cert.getRequestId());
	        FcErsChildrenDAO daohild = new FcErsChildrenDAO();
	        if(cert.getErsNum() != null){
	          if(request.getRequestType().getValue().equals("GTW-ERS-REGISTER-CHILD-ERS")){
	            currentRequest.setErsNum(cert.getErsNum().toString());
	            List<FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());
	            if(children != null && children.size() > 0){
	              for(int i = 0; i < children.size(); i++){
	                children.get(i).setIdState(50);
	                daohild.merge(children.get(i));
	              }
	            }
	          } else if (request.getRequestType().getValue().equals("GTW-ERS-REGISTER-OBSTETRIC-STATUS")) {
	            FcErsObstetricStatusDAO daoState = new FcErsObstetricStatusDAO();
	            if(daoState.findByErsNum(cert.getErsNum()) != null){
	              FcErsObstetricStatus state =  daoState.findByErsNum(cert.getErsNum());
	              state.setIdState(50);
	              daoState.merge(state);
	            }
	          } else if (request.getRequestType().getValue().equals("GTW-ERS-PUT-VISIT-INFO")) {
	            FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();
	            FcErsVisitInfo visit = RequestTalonErsContainer.getVisitInfo();
	            visit.setIdState(50);
	            daoVisit.merge(visit);
	          } else {
	            cert.setIdDictErsState(30);
	            daoC.merge(cert);
	          }
	        } else {
	          // Without an ERS number the certificate itself gets state 30, the same value used
	          // for request types that match none of the named ones.
	          cert.setIdDictErsState(30);
	          daoC.merge(cert);
	        }
	      }
	      currentRequest = requestDAO.merge(currentRequest);
	      RequestTalonErsContainer.set(currentRequest);
	    }
	    // Check request handling runs whether or not a talon request was held; check and register
	    // get state 70 when a check entry is held.
	    FcCheckRequests currentRequestC = RequestCheckReestrContainer.get();
	    if (currentRequestC != null) {
	      FcCheckRequestsDAO daoCh = new FcCheckRequestsDAO();
	      currentRequestC.setMethodName(FileOperationsErsClient.GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE);
	      currentRequestC.setType("I");
	      currentRequestC.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
	      currentRequestC.setStatus("0");
	      FcErsCheckJournal rowCh = RequestCheckReestrContainer.getCheck();
	      if (rowCh != null) {
	        Integer idCh = rowCh.getId();
	        FcErsCheckDAO daoC = new FcErsCheckDAO();
	        FcErsReestrDAO daoR = new FcErsReestrDAO();
	        FcErsReestr reestr = daoR.findByIdCheck(idCh);
	        FcErsCheck check = daoC.findById(idCh);
	        check.setIdCheckState(70);
	        reestr.setIdReestrState(70);
	        daoC.merge(check);
	        daoR.merge(reestr);
	        currentRequestC.setCheckNum(check.getAccountNum());
	        currentRequestC.setReestrNum(reestr.getNum());
	        currentRequestC.setRequestCode(check.getRequestId());
	      }

	      currentRequestC = daoCh.merge(currentRequestC);
	    }
	  }
	
	/**
	 * SWT widgets may only be touched on the display thread, so the text and the bold Verdana 8
	 * font are set through asyncExec; the call returns before the widget is updated.
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			this.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer1.setText(text);
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}
	}
	
	/**
	 * Overwrites the certificate's recipient with data from another recipient. Name, surname,
	 * patronymic and birthday are always copied, even when null; SNILS, OMS policy, address and
	 * identity document are copied only when their key field is non-empty, and each copied group
	 * clears its concealment reason, the common concealment reason and sets the concealment flag
	 * to 0. The certificate must have a linked recipient.
	 */
	public void updateErsRecipient(FcErsCert cert, FcRecipient recipient){
		FcRecipientDAO daoR = new FcRecipientDAO();
		FcRecipient certRecipient = daoR.findByErs(cert.getId());
		certRecipient.setName(recipient.getName());
		certRecipient.setSurname(recipient.getSurname());
		certRecipient.setPatronimic(recipient.getPatronimic());
		certRecipient.setBirthday(recipient.getBirthday());
		// An empty or null SNILS in the source leaves the target's SNILS and its concealment
		// fields unchanged.
		if(recipient.getSnils() != null && !recipient.getSnils().equals("")){
			certRecipient.setSnils(recipient.getSnils());
			certRecipient.setConcealmentSnilsReson("");
			certRecipient.setConcealmentDocsFlag(0);
			certRecipient.setIdDictConsealmentReason("");
		}
		if(recipient.getPolisOmsNum() != null && !recipient.getPolisOmsNum().equals("")){
			certRecipient.setPolisOmsNum(recipient.getPolisOmsNum());
			certRecipient.setPolisOmsBeginDt(recipient.getPolisOmsBeginDt());
			certRecipient.setConcealmentPolisReson("");
			certRecipient.setConcealmentDocsFlag(0);
			certRecipient.setIdDictConsealmentReason("");
		}
		if(recipient.getRecipientAddress() != null && !recipient.getRecipientAddress().equals("")){
			certRecipient.setRecipientAddress(recipient.getRecipientAddress());
			certRecipient.setConcealmentAddressReson("");
			certRecipient.setConcealmentDocsFlag(0);
			certRecipient.setIdDictConsealmentReason("");
		}
		// The whole identity document group (number, series, issuing body, date) follows the
		// document type: it is copied only when the type is non-empty.
		if(recipient.getIdDictdocUlType() != null && !recipient.getIdDictdocUlType().equals("")){
			certRecipient.setIdDictdocUlType(recipient.getIdDictdocUlType());
			certRecipient.setDocNumUl(recipient.getDocNumUl());
			certRecipient.setDocSerUl(recipient.getDocSerUl());
			certRecipient.setDocOrganUl(recipient.getDocOrganUl());
			certRecipient.setDocDtUl(recipient.getDocDtUl());
			certRecipient.setConcealmentdocUlReson("");
			certRecipient.setConcealmentDocsFlag(0);
			certRecipient.setIdDictConsealmentReason("");
		}
		daoR.merge(certRecipient);		
	}

	/**
	 * Applies visit data to the certificate's recipient and to the certificate, saving after each
	 * applied part. Personal and document data follow the same rules as updateErsRecipient, but
	 * only when isNoVisit is null or 0. Registration date, pregnancy time, estimated birth date
	 * and multiple-pregnancy flag are applied whenever present.
	 */
	public void updateErsRecipientByInfo(FcErsCert cert, FcErsVisitInfo info){
		FcRecipientDAO daoR = new FcRecipientDAO();
		FcErsCertDAO daoCert = new FcErsCertDAO();
		FcRecipient certRecipient = daoR.findByErs(cert.getId());
		if(info.getIsNoVisit() == null || info.getIsNoVisit()==0) {
			certRecipient.setName(info.getName());
			certRecipient.setSurname(info.getSurname());
			certRecipient.setPatronimic(info.getPatronimic());
			certRecipient.setBirthday(info.getBirthday());
			if(info.getSnils() != null && !info.getSnils().equals("")){
				certRecipient.setSnils(info.getSnils());
				certRecipient.setConcealmentSnilsReson("");
				certRecipient.setConcealmentDocsFlag(0);
				certRecipient.setIdDictConsealmentReason("");
			}
			if(info.getPolisOmsNum() != null && !info.getPolisOmsNum().equals("")){
				certRecipient.setPolisOmsNum(info.getPolisOmsNum());
				certRecipient.setPolisOmsBeginDt(info.getPolisOmsBeginDt());
				certRecipient.setConcealmentPolisReson("");
				certRecipient.setConcealmentDocsFlag(0);
				certRecipient.setIdDictConsealmentReason("");
			}
			if(info.getRecipientAddress() != null && !info.getRecipientAddress().equals("")){
				certRecipient.setRecipientAddress(info.getRecipientAddress());
				certRecipient.setConcealmentAddressReson("");
				certRecipient.setConcealmentDocsFlag(0);
				certRecipient.setIdDictConsealmentReason("");
			}
			if(info.getIdDictdocUlType() != null && !info.getIdDictdocUlType().equals("")){
				certRecipient.setIdDictdocUlType(info.getIdDictdocUlType());
				certRecipient.setDocNumUl(info.getDocNumUl());
				certRecipient.setDocSerUl(info.getDocSerUl());
				certRecipient.setDocOrganUl(info.getDocOrganUl());
				certRecipient.setDocDtUl(info.getDocDtUl());
				certRecipient.setConcealmentdocUlReson("");
				certRecipient.setConcealmentDocsFlag(0);
				certRecipient.setIdDictConsealmentReason("");
			}
			daoR.merge(certRecipient);
		}
		// The registration date is applied even when isNoVisit is set, and the recipient is merged
		// again.
		if(info.getRecipientRegistrDt() != null){
			certRecipient.setRecipientRegistrDt(info.getRecipientRegistrDt());
			daoR.merge(certRecipient);
		}
		// The 12-week flag is only ever set to 1 here; a visit with 0 or null leaves the
		// certificate's flag unchanged.
		if(info.getPregn12wFlag() != null && info.getPregn12wFlag() == 1)
		{
			cert.setPregn12wFlag(1);
			daoCert.merge(cert);
		}
		if(info.getPregnTimeErs() != null)
		{
			cert.setPregnTimeErs(info.getPregnTimeErs());
			daoCert.merge(cert);
		}
		// Setting an estimated birth date also sets the certificate's service type to "1".
		if(info.getEstimatedBirthDate() != null){
			cert.setEstimatedBirthDate(info.getEstimatedBirthDate());
			cert.setIdDictServiceType("1");
			daoCert.merge(cert);
		}
		// Any non-null value, including 0, is copied, so a visit can clear the multiple-pregnancy
		// flag.
		if (info.getIsMultiplePregnancy() != null) {
			cert.setIsMultiplePregnancy(info.getIsMultiplePregnancy());
			daoCert.merge(cert);
		}	
	}	
}
