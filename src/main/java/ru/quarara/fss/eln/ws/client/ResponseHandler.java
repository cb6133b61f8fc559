/*
 * Post-processes SOAP responses in an Axis client handler chain and records the results in the
 * database. invoke picks one of four paths by operation name. Each path logs the message, may
 * decrypt it, re-parses it into an Axis message and puts it back on the context. It then reads a
 * requestId from the response body and writes the response text to a request record. That record
 * and the related rows come from static containers (RequestTalonErsContainer,
 * RequestCheckReestrContainer, RequestContainer), which must be filled before the call; this
 * handler replaces their contents with the merged entities.
 */
package ru.quarara.fss.eln.ws.client;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcCheckRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsObstetricStatusDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcErsVisitInfoDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsObstetricStatus;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.security.signature.CryptoAPISigner;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

/**
 * Axis calls invoke with the live MessageContext; all work happens there and nothing is kept
 * between calls except the logging tag.
 */
public class ResponseHandler extends BasicHandler {

	/**
	 * Source tag passed to every Logger.log call in this handler.
	 */
	private String location = ResponseHandler.class.getName();

	@Override
	public void invoke(MessageContext context) throws AxisFault {
		System.out.println(context.getOperation().getName());
		// The branch below is chosen by this name. The three tickets-pay operations are kept out
		// of the third branch and end up in the last one.
		String operation = context.getOperation().getName();
		// Operations in this first group keep their request state in RequestTalonErsContainer: the
		// ticket request, the journal rows of the talon, the ERS row and the visit info.
		if (operation.equals("putTicket1") || operation.equals("createErs") || operation.equals("putTicket2") || operation.equals("putTicket3") || operation.equals("getErsData") || operation.equals("disableErs") || operation.equals("registerChildErs") 
				|| operation.equals("getTickets") || operation.equals("registerObstetricStatus") || operation.equals("putVisitInfo") || operation.equals("getTicketStatus") || operation.equals("disableTicket") || operation.equals("putTicket1Extra")) {

			// Logged before any parsing, so it appears even when a later step throws.
			Logger.log(location, "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043e");

			// Axis's MessageContext implements the JAX-RPC SOAPMessageContext, so this cast gives
			// access to getMessage.
			SOAPMessageContext smc = (SOAPMessageContext) context;

			SOAPMessage msg = smc.getMessage();

			CryptoAPISigner signer = new CryptoAPISigner();

			try {

				Logger.log(location, "--------\u0412\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435---------");
				// Dumps the message to stdout as it arrived, before any decryption.
				msg.writeTo(System.out);
				Logger.log(location, "--------\u0412\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435---------");

				// Prefs.getElnErs1 picks the flag that applies. With "0" it is getEncryptMessages
				// and with "1" it is getEncryptMessagesErs. Any other value never decrypts. A
				// message whose text contains "Fault" anywhere is left as it is. Example: ElnErs1
				// "1", EncryptMessagesErs true and no "Fault" in the text, so the message is
				// decrypted.
				if ((Prefs.getEncryptMessages() && !MessageConverter.toString(msg).contains("Fault") && Prefs.getElnErs1().equals("0")) || (Prefs.getEncryptMessagesErs() && !MessageConverter.toString(msg).contains("Fault") && Prefs.getElnErs1().equals("1"))) {
					Logger.log(location, "\u041d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0434\u0435\u0448\u0438\u0444\u0440\u043e\u0432\u0430\u0442\u044c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435");
					msg = signer.decrypt(msg);
					Logger.log(location, "");
				}

				// Serialising and re-parsing turns the result of decrypt into an Axis message that
				// can be set back on the context.
				String msgString = MessageConverter.toString(msg);

				msg = MessageConverter.string2AxisMessage(msgString);

				// Code below reads the message through the context, so it must see the decrypted,
				// re-parsed form set here.
				context.setMessage(msg);

				// the service answers with the id it assigned to the request
				if ((context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getNodeName() != null)
						&& context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getNodeName().equals("requestId")) {
					// Path used here and in every lookup below: the first child of the SOAP part,
					// then its second child, then the first child of that, then that element's
					// first child. The name is checked on the last element, and the value is the
					// text of its own first child.
					System.out.println(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0).getNodeValue());

					FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
					// The current ticket request gets the service's request code, and the merged
					// result replaces the container's entry for later steps in this call.
					FcTalonRequests currentRequest = RequestTalonErsContainer.get();
					currentRequest.setRequestCode(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes()
							.item(0).getNodeValue());
					RequestTalonErsContainer.set(rdao.merge(currentRequest));

					// The journal rows are updated only when both the operation and the talon
					// number label of the first row match. Every row in the list is then updated,
					// using the first row's label to choose the table.
					List<JournalJoin> talon = RequestTalonErsContainer.getTalon();
					if (operation.equals("putTicket1") && talon != null && talon.size() > 0 && talon.get(0).getTalonNum().equals(MessageBundle.talon_label1)) {
						for (int i = 0; i < talon.size(); i++) {
							Integer id = talon.get(i).getIdTalon();
							FcErsTalon1DAO daoT = new FcErsTalon1DAO();
							FcErsTalon1 talon1 = daoT.findById(id);
							talon1.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
									.getNodeValue());
							// Each talon gets the service's request id and state code 50, then is
							// merged back.
							talon1.setTalonState(50);
							daoT.merge(talon1);
						}
					} else if (operation.equals("putTicket1Extra") && talon != null && talon.size() > 0 && Objects.equals(talon.get(0).getTalonNum(), MessageBundle.talonLabel1Extra)) {
						FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
						for (int i = 0; i < talon.size(); i++) {
							Integer id = talon.get(i).getIdTalon();
							// This table is looked up by talon id rather than by primary key, and
							// saved with update instead of merge.
							FcErsTalon1Extra talon1Extra = dao.findByTalonId(id);
							talon1Extra.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
									.getNodeValue());
							talon1Extra.setIdTalonState(50);
							dao.update(talon1Extra);
						}
					} else if (operation.equals("putTicket2") && talon != null && talon.size() > 0 && talon.get(0).getTalonNum().equals(MessageBundle.talon_label2)) {
						for (int i = 0; i < talon.size(); i++) {
							Integer id = talon.get(i).getIdTalon();
							FcErsTalon2DAO daoT = new FcErsTalon2DAO();
							FcErsTalon2 talon2 = daoT.findById(id);
							talon2.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
									.getNodeValue());
							talon2.setTalonState(50);
							daoT.merge(talon2);
						}
					} else if (operation.equals("putTicket3") && talon != null && talon.size() > 0 && talon.get(0).getTalonNum().equals(MessageBundle.talon_label31)) {
						// putTicket3 serves two talon tables. The first row's label decides which
						// one: talon_label31 goes here and talon_label32 goes to the next branch.
						for (int i = 0; i < talon.size(); i++) {
							Integer id = talon.get(i).getIdTalon();
							FcErsTalon31DAO daoT = new FcErsTalon31DAO();
							FcErsTalon31 talon31 = daoT.findById(id);
							talon31.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
									.getNodeValue());
							talon31.setTalonState(50);
							daoT.merge(talon31);
						}
					} else if (operation.equals("putTicket3") && talon != null && talon.size() > 0 && talon.get(0).getTalonNum().equals(MessageBundle.talon_label32)) {
						for (int i = 0; i < talon.size(); i++) {
							Integer id = talon.get(i).getIdTalon();
							FcErsTalon32DAO daoT = new FcErsTalon32DAO();
							FcErsTalon32 talon32 = daoT.findById(id);
							talon32.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
									.getNodeValue());
							talon32.setTalonState(50);
							daoT.merge(talon32);
						}
					}

					// The blocks below are separate ifs, not else-ifs, and each needs a non-null
					// ERS row from the container. For registerChildErs two blocks run one after
					// the other on the same children.
					FcErsDataHistory row = RequestTalonErsContainer.getErs();
					// For disableErs and getErsData only the request id is stored on the
					// certificate; its state is left unchanged.
					if (row != null && (operation.equals("disableErs") || operation.equals("getErsData"))) {
						Integer id = row.getId();
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findById(id);
						cert.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
								.getNodeValue());
						daoC.merge(cert);
					}
					if (row != null && operation.equals("registerChildErs")) {
						Integer id = row.getId();
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findById(id);
						FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
						// Children are found by the certificate's ERS number. When it is null,
						// only the certificate merge below runs.
						if (cert.getErsNum() != null) {
							List<FcErsChildren> childs = daoCh.findByErsNum(cert.getErsNum());
							if (childs != null && childs.size() > 0) {
								for (int i = 0; i < childs.size(); i++) {
									FcErsChildren child = childs.get(i);
									child.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes()
											.item(0).getNodeValue());
									daoCh.merge(child);
								}
							}
						}
						// The certificate is merged even though it is not changed in this block.
						daoC.merge(cert);
					}
					if (row != null && operation.equals("registerObstetricStatus")) {
						Integer id = row.getId();
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findById(id);
						FcErsObstetricStatusDAO daoCh = new FcErsObstetricStatusDAO();
						// The obstetric status is read twice by ERS number: once to test for null
						// and once to update it with state code 20.
						if (cert.getErsNum() != null && daoCh.findByErsNum(cert.getErsNum()) != null) {
							FcErsObstetricStatus state = daoCh.findByErsNum(cert.getErsNum());
							state.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
									.getNodeValue());
							state.setIdState(20);
							daoCh.merge(state);
						}
						daoC.merge(cert);
					}
					if (row != null && operation.equals("putVisitInfo")) {
						// The ERS row only gates this block. The record that gets updated is the
						// visit info held in the container.
						FcErsVisitInfo rowInfo = RequestTalonErsContainer.getVisitInfo();
						FcErsVisitInfoDAO daoCh = new FcErsVisitInfoDAO();
						rowInfo.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
								.getNodeValue());
						rowInfo.setIdState(20);
						daoCh.merge(rowInfo);
					}
					// createErs stores the request id and moves the certificate to ERS state code
					// 20.
					if (row != null && operation.equals("createErs")) {
						Integer id = row.getId();
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findById(id);
						cert.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
								.getNodeValue());
						cert.setIdDictErsState(20);
						daoC.merge(cert);
					}
					// Second registerChildErs pass: after the first pass has set request ids,
					// every child with the certificate's ERS number gets state code 20.
					if (row != null && operation.equals("registerChildErs")) {
						Integer id = row.getId();
						FcErsCertDAO daoC = new FcErsCertDAO();
						FcErsCert cert = daoC.findById(id);
						FcErsChildrenDAO daohild = new FcErsChildrenDAO();
						List<FcErsChildren> children = daohild.findByErsNum(cert.getErsNum());
						if (children != null && children.size() > 0) {
							for (int i = 0; i < children.size(); i++) {
								children.get(i).setIdState(20);
								daohild.merge(children.get(i));
							}
						}
					}
				}

				// Runs for every operation in this group, even when no requestId was found. If a
				// ticket request is in the container, it stores the full response text.
				FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
				FcTalonRequests currentRequest = RequestTalonErsContainer.get();
				if (currentRequest != null) {
					// Reads the message set on the context above, so the stored text is the
					// decrypted form.
					String responseText = MessageConverter.toString(((SOAPMessageContext) context).getMessage());

					Logger.log(location, "SOAP response text: " + responseText);

					currentRequest.setResponse(responseText);

					RequestTalonErsContainer.set(rdao.merge(currentRequest));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ((context.getOperation().getName().equals("getResultById"))) {
			// getResultById: the kind of result asked for is read from the request message, using
			// the same node path as the requestId lookup.
			System.out.println(context.getOperation().getSoapAction());
			String kind = "";
			try {
				kind = context.getRequestMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
						.getNodeValue();
			} catch (Exception ex) {
				// If the path cannot be walked, kind stays empty and the ticket container is used
				// below.
				ex.printStackTrace();
			}
			Logger.log(location, "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043e");

			SOAPMessageContext smc = (SOAPMessageContext) context;

			SOAPMessage msg = smc.getMessage();

			CryptoAPISigner signer = new CryptoAPISigner();

			try {

				Logger.log(location, "--------\u0412\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435---------");
				msg.writeTo(System.out);
				Logger.log(location, "--------\u0412\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435---------");

				// Same decryption rule as the first branch.
				if ((Prefs.getEncryptMessages() && !MessageConverter.toString(msg).contains("Fault") && Prefs.getElnErs1().equals("0"))
						|| (Prefs.getEncryptMessagesErs() && !MessageConverter.toString(msg).contains("Fault") && Prefs.getElnErs1().equals("1"))) {
					Logger.log(location, "\u041d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0434\u0435\u0448\u0438\u0444\u0440\u043e\u0432\u0430\u0442\u044c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435");
					msg = signer.decrypt(msg);
					Logger.log(location, "");
				}

				String msgString = MessageConverter.toString(msg);

				msg = MessageConverter.string2AxisMessage(msgString);

				context.setMessage(msg);

				// Here a requestId is only printed; no entity is updated from it.
				if ((context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getNodeName() != null)
						&& context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getNodeName().equals("requestId")) {
					System.out.println(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
							.getNodeValue());
				}
				// "GTW-ERS-TICKETS-PAY" sends the result to the check-register request. Any other
				// kind, including empty, goes to the ticket request.
				if (!kind.equals("") && kind.equals("GTW-ERS-TICKETS-PAY")) {
					FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
					FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
					if (currentRequest != null) {
						// Unlike the first branch, the request date is reset to the current time
						// when the result arrives.
						currentRequest.setRequestDate(new Date());

						String responseText = MessageConverter.toString(((SOAPMessageContext) context).getMessage());

						Logger.log(location, "SOAP response text: " + responseText);

						currentRequest.setResponse(responseText);

						RequestCheckReestrContainer.set(rdao.merge(currentRequest));
					}
				} else {
					FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
					FcTalonRequests currentRequest = RequestTalonErsContainer.get();
					if (currentRequest != null) {
						currentRequest.setRequestDate(new Date());

						String responseText = MessageConverter.toString(((SOAPMessageContext) context).getMessage());

						Logger.log(location, "SOAP response text: " + responseText);

						currentRequest.setResponse(responseText);

						RequestTalonErsContainer.set(rdao.merge(currentRequest));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!context.getOperation().getName().equals("putTicketsPay") && !context.getOperation().getName().equals("getTicketsPayStatus") && !context.getOperation().getName().equals("disableTicketsPay")) {

			Logger.log(location, "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043e");

			SOAPMessageContext smc = (SOAPMessageContext) context;

			SOAPMessage msg = smc.getMessage();

			CryptoAPISigner signer = new CryptoAPISigner();

			try {

				Logger.log(location, "--------\u0412\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435---------");
				// Only the separators are logged here; this branch does not dump the message to
				// stdout.
				Logger.log(location, "--------\u0412\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435---------");

				// Same decryption rule, with the operands of the second alternative in a different
				// order.
				if ((Prefs.getEncryptMessages() && !MessageConverter.toString(msg).contains("Fault") && Prefs.getElnErs1().equals("0"))
						|| (Prefs.getElnErs1().equals("1") && Prefs.getEncryptMessagesErs() && !MessageConverter.toString(msg).contains("Fault"))) {
					Logger.log(location, "\u041d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0434\u0435\u0448\u0438\u0444\u0440\u043e\u0432\u0430\u0442\u044c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435");
					msg = signer.decrypt(msg);
					Logger.log(location, "");
				}

				String msgString = MessageConverter.toString(msg);

				msg = MessageConverter.string2AxisMessage(msgString);

				context.setMessage(msg);
				FcRequestsDAO rdao = new FcRequestsDAO();
				FcRequests currentRequest = RequestContainer.get();
				if (currentRequest != null) {
					// A request whose method name equals MessageBundle.getlnreqtitle does not get
					// the response text stored here.
					if (!currentRequest.getMethodName().equals(MessageBundle.getlnreqtitle)) {
						String responseText = MessageConverter.toString(((SOAPMessageContext) context).getMessage());
						Logger.log(location, "SOAP response text: " + responseText);

						currentRequest.setResponse(responseText);
						// The container is given the merged request, so later callers see the
						// saved state.
						RequestContainer.set(rdao.merge(currentRequest));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Reached only for putTicketsPay, getTicketsPayStatus and disableTicketsPay, which use
			// RequestCheckReestrContainer.
			Logger.log(location, "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043e");

			SOAPMessageContext smc = (SOAPMessageContext) context;

			SOAPMessage msg = smc.getMessage();

			CryptoAPISigner signer = new CryptoAPISigner();

			try {

				Logger.log(location, "--------\u0412\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435---------");
				msg.writeTo(System.out);
				Logger.log(location, "--------\u0412\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435---------");

				if ((Prefs.getEncryptMessages() && !MessageConverter.toString(msg).contains("Fault") && Prefs.getElnErs1().equals("0"))
						|| (Prefs.getEncryptMessagesErs() && !MessageConverter.toString(msg).contains("Fault") && Prefs.getElnErs1().equals("1"))) {
					Logger.log(location, "\u041d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0434\u0435\u0448\u0438\u0444\u0440\u043e\u0432\u0430\u0442\u044c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435");
					msg = signer.decrypt(msg);
					Logger.log(location, "");
				}

				String msgString = MessageConverter.toString(msg);

				msg = MessageConverter.string2AxisMessage(msgString);

				context.setMessage(msg);

				if ((context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getNodeName() != null)
						&& context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getNodeName().equals("requestId")) {
					System.out.println(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
							.getNodeValue());

					// The check-register request gets the service's request code, and the merged
					// entity goes back into the container.
					FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
					FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
					currentRequest.setRequestCode(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes()
							.item(0).getNodeValue());
					RequestCheckReestrContainer.set(rdao.merge(currentRequest));

					// The journal row names the check; its id is used both as the check's key and
					// to find its register.
					FcErsCheckJournal row = RequestCheckReestrContainer.getCheck();
					// Only putTicketsPay updates the check and its register. The two status
					// operations just store the request code and response text.
					if (context.getOperation().getName().equals("putTicketsPay")) {
						if (row != null) {
							Integer id = row.getId();
							FcErsCheckDAO daoC = new FcErsCheckDAO();
							FcErsCheck check = daoC.findById(id);
							check.setRequestId(context.getResponseMessage().getSOAPPart().getChildNodes().item(0).getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0).getChildNodes().item(0)
									.getNodeValue());
							// The check and the register found by the check id both get state code
							// 60 and are merged one after the other.
							check.setIdCheckState(60);
							FcErsReestrDAO daoR = new FcErsReestrDAO();
							FcErsReestr reestr = daoR.findByIdCheck(id);
							reestr.setIdReestrState(60);
							daoC.merge(check);
							daoR.merge(reestr);
						}
					}
				}
				// For all three tickets-pay operations, the full response text is stored on the
				// check-register request if one is present.
				FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
				FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
				if (currentRequest != null) {
					String responseText = MessageConverter.toString(((SOAPMessageContext) context).getMessage());
					Logger.log(location, "SOAP response text: " + responseText);

					currentRequest.setResponse(responseText);
					RequestCheckReestrContainer.set(rdao.merge(currentRequest));
				}
			} catch (Exception e) {
				// Failures while decrypting, parsing or saving are printed and not rethrown, so
				// the Axis call carries on with whatever message was last set.
				e.printStackTrace();
			}
		}
	}
}
