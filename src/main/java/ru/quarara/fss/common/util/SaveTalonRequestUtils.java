package ru.quarara.fss.common.util;

import java.math.BigInteger;
import java.util.Date;

import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Класс с функциями для сохранения заявок по талонам в журнал заявок
 */
public class SaveTalonRequestUtils {

    /**
     * Сохраняет заявку в журнал заявок
     * @param currentRequest уже существующая в журнале заявка; если null, создаётся новая заявка
     * @param mJournal данные по тикету, нужны для сохранения некоторых данных в журнале заявок
     * @param response ответ сервиса на заявку
     */
    public static void saveInJournal(FcTalonRequests currentRequest, JournalJoin mJournal, ResponseInfo response) {
        // A new request is created only when none exists; an existing one keeps its date, method,
        // type and numbers.
        if (currentRequest == null) {
            currentRequest =
                    createDataRequest(response.getRequestId(), mJournal.getErsNumber(), mJournal.getTalonNum());
        }
        // Only the "PROCESSED" status counts as success; every other status is stored as failed.
        if (response.getRequestStatus().getValue().equals("PROCESSED")) {
            currentRequest = fillRequestIfSuccess(currentRequest, response);
        } else {
            currentRequest = fillRequestIfFailed(currentRequest, response);
        }
        FcTalonRequestsDAO dao = new FcTalonRequestsDAO();
        // merge inserts a new request or updates an existing one in the journal.
        dao.merge(currentRequest);
    }

    public static FcTalonRequests fillRequestIfFailed(FcTalonRequests currentRequest, ResponseInfo response) {
        currentRequest.setRequestCode(response.getRequestId());
        // Status "0" marks failure and "1" marks success, as set in fillRequestIfSuccess.
        currentRequest.setStatus("0");
        return currentRequest;
    }

    public static FcTalonRequests createDataRequest(String requestId, BigInteger ersNum, String talonNum) {
        FcTalonRequests currentRequest = new FcTalonRequests();
        currentRequest.setRequestDate(new Date());
        currentRequest.setMethodName(FileOperationsErsClient.DELETE_TICKET_OPERATION_TITLE);
        currentRequest.setType("O");
        currentRequest.setRequestCode(requestId);
        // A missing ERS number leaves ErsNum unset instead of failing on toString.
        if (ersNum != null) {
            currentRequest.setErsNum(ersNum.toString());
        }
        currentRequest.setTalonNum(talonNum);
        return currentRequest;
    }

    public static FcTalonRequests fillRequestIfSuccess(FcTalonRequests currentRequest, ResponseInfo response) {
        currentRequest.setRequestCode(response.getRequestId());
        currentRequest.setStatus("1");
        return currentRequest;
    }
}
