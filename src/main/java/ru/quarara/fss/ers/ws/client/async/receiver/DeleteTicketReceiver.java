/*
 * Asks the ERS service to disable one journal ticket and, when the service reports it as
 * processed, deletes that ticket locally by talon number and id. get builds a DisableTicketRequest
 * and stores a request row made from the ticket's identifiers in RequestTalonErsContainer. It then
 * starts DeleteTicketAsyncSender and the connection checker. onProcessResponse routes the reply by
 * status, then records it in the journal with the stored request row.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.util.Date;

import javax.xml.rpc.ServiceException;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsTalonDAOUtils;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.util.SaveTalonRequestUtils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.SystemInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketParams;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.DeleteTicketAsyncSender;

/**
 * Удаление талона.
 */
public class DeleteTicketReceiver extends AsyncReceiver {

  /**
   * Текущий элемент журнала талонов.
   */
  private final JournalJoin deletedTicket;

  /**
   * Конструктор с параметрами.
   *
   * @param progressBar      - прогресс бар
   * @param messageContainer - контейнер для сообщений
   * @param ticket           - элемент журнала талонов
   */
  public DeleteTicketReceiver(final ProgressBar progressBar,
      final Text messageContainer, final JournalJoin ticket) {
    super(progressBar, messageContainer);
    // The constructor's ticket drives local deletion, the stored request row and the journal
    // entry; the ticket passed to get only fills the outgoing request.
    deletedTicket = ticket;
  }

  @Override
  protected void onSuccess(final ResponseInfo response) {
    showProgress(70);

    // A null response leaves the local ticket in place and only reports that there is nothing to
    // update.
    if (response == null) {
      print(MessageBundle.nodataforupdatemessage);
      showProgress(100);
      return;
    }

    // The boolean from the delete decides which message is shown, so a ticket that was not deleted
    // reports no data instead of success.
    boolean result = FcErsTalonDAOUtils.deleteTicketById(deletedTicket.getTalonNum(), deletedTicket.getIdTalon());
    if (result) {
      print(MessageBundle.messersdataupdated);
    } else {
      print(MessageBundle.nodataforupdatemessage);
    }
    showProgress(100);
  }

  /**
   * Ничего не делает: ответ обрабатывается в onProcessResponse и onFailedResponse.
   */
  @Override
  protected void onSuccess() {
    //do nothing
  }

  /**
   * response must be non-null here because its status is read at once. Any status other than
   * "PROCESSED" takes the failure path. The journal entry is saved after either branch.
   */
  @Override
  public void onProcessResponse(final ResponseInfo response) {
    lock();
    stopConnectionChecker();
    showProgress(50);

    if (response.getRequestStatus().getValue().equals("PROCESSED")) {
      onSuccess(response);
    } else {
      onFailedResponse(response);
    }
    SaveTalonRequestUtils.saveInJournal(RequestTalonErsContainer.get(), deletedTicket, response);
  }

  /**
   * Each processing result adds a "code: message" line; for example results E1/bad and E2/x give
   * "E1: bad\nE2: x\n". With no results, the status value is shown instead.
   */
  @Override
  protected void onFailedResponse(final ResponseInfo response) {
    String err = "";
    if (response.getProcessingResult() != null
        && response.getProcessingResult().getResults() != null) {
      for (int i = 0; i < response.getProcessingResult().getResults().length; i++) {
        err += response.getProcessingResult().getResults()[i].getCode() + ": "
            + response.getProcessingResult().getResults()[i].getMessage() + "\n";
      }
    }
    if (!err.equals("")) {
      print(MessageBundle.fssservicecommonerrorprefix + err);
    } else {
      print(MessageBundle.fssservicecommonerrorprefix
          + response.getRequestStatus().getValue());
    }
    showProgress(100);
  }

  /**
   * Удаление талона.
   * @param ogrn - огрн
   * @param inn - инн
   * @param number - номер контракта
   * @param contractDate - дата контракта
   * @param ticket - удаляемый талон
   */
  public void get(final String ogrn, final String inn, final String number, final Date contractDate,
      final JournalJoin ticket) {
    try {
      ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
      service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
      SystemInfo systemInfo = FileOperationsErsClient.getSystemInfo();

      MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
      medicalOrganization.setInn(inn);
      medicalOrganization.setOgrn(ogrn);
      // The contract date and number are set even when null or empty, unlike the KPP, which is
      // sent only when non-empty.
      medicalOrganization.setContractDate(contractDate);
      medicalOrganization.setContractNumber(number);
      if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) {
        medicalOrganization.setKpp(Prefs.getLpuKPPMO());
      }

      TicketParams ticketParams = new TicketParams();
      ticketParams.setErsNumber(ticket.getErsNumber());
      // The ticket's service type id is converted with fromValue; an id unknown to
      // DicContractServiceType is decided by that type.
      ticketParams.setContractServiceType(DicContractServiceType.fromValue(ticket.getIdServiceType()));

      DisableTicketRequest request =
          new DisableTicketRequest(systemInfo, medicalOrganization, ticketParams);
      // Must run before the sender starts so the journal entry saved in onProcessResponse finds
      // this request row in the container.
      initRequestStoreData();
      ErsOpenService document = service.getErsServicePort();
      DeleteTicketAsyncSender sender = new DeleteTicketAsyncSender(this, document, request);
      sender.start();
      startConnectionChecker();
    } catch (ServiceException exception) {
      onProcessException(exception);
    }

  }

  /**
   * Метод инициализирует данные о запросе для последующего сохранения.
   */
  private void initRequestStoreData() {
    // The request row is built from the constructor's ticket and replaced by the instance merge
    // returns before it is stored.
    FcTalonRequests currentRequest = SaveTalonRequestUtils.createDataRequest(deletedTicket.getRequestIdTalon(),
        deletedTicket.getErsNumber(), deletedTicket.getTalonNum());
    currentRequest = requestDAO.merge(currentRequest);
    RequestTalonErsContainer.set(currentRequest);
  }
}
