/*
 * Handles a GetTicketsResponse. Each entry point locks the receiver, cancels the connection
 * checker, sets progress to 50 and stores the outcome in the current request from
 * RequestTalonErsContainer before dispatching. PROCESSED goes to the abstract onSuccess, and every
 * other status goes to onFailedResponse. The default onFailedResponse prints the service's result
 * codes and messages, then saves the request a second time with status "0" and that text.
 * onProcessResponseEx skips the response entirely and records the request as successful.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

/**
 *
 * Класс обработчика ответа
 */
public abstract class AsyncTicketReceiver implements ConnectionInterruptedListener {

    protected static final int RESPONSE_SUCCESS = 1;
    protected static final int RESPONSE_ERORR = 0;
    protected static final int RESPONSE_WARN = 2;
    /**
     * Compared case-insensitively with an AxisFault message to pick the URL-not-found text.
     */
    protected static final String ERR_404 = "(404)Not Found";
    public static final String _REGISTERED = "REGISTERED";
    public static final String _PROCESSED = "PROCESSED";
    public static final String _PROCESSING_ERROR = "PROCESSING_ERROR";
    private ProgressBar progressBar;
    private Text messageContainer;
    protected FcTalonRequestsDAO requestDAO = new FcTalonRequestsDAO();
    protected ConnectionChecker checker;
    /**
     * Set by lock() at the start of each entry point and not cleared here, so
     * connectionInterrupted says nothing after that.
     */
    protected boolean locked = false;

    /**
     * Конструктор
     */
    public AsyncTicketReceiver(ProgressBar progressBar, Text messageContainer) {
        // The checker reports interruptions to this receiver through connectionInterrupted.
        checker = new ConnectionChecker(this);
        this.progressBar = progressBar;
        this.messageContainer = messageContainer;
    }

    protected static Display getDisplay() {
        // getCurrent is null on threads that have no display, hence the fallback to the default
        // display.
        Display display = Display.getCurrent();
        // may be null if outside the UI thread
        if (display == null) {
            display = Display.getDefault();
        }
        return display;
    }

    /**
     * Точка входа
     */
    public void onProcessResponse(GetTicketsResponse response) {
        // Locking first keeps a late interruption report from overwriting the message set below.
        lock();

        stopConnectionChecker();
        showProgress(50);
        finalizeRequestStoreData(response);
        // Only PROCESSED counts as success; REGISTERED is stored as "1" but still goes to
        // onFailedResponse.
        if (response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
            onSuccess(response);
        } else {
            onFailedResponse(response);
        }
    }

    /**
     * Has no response to inspect: it always stores status "1" and calls the no-argument onSuccess.
     */
    public void onProcessResponseEx() {
        lock();

        stopConnectionChecker();
        showProgress(50);
        finalizeRequestStoreDataEx();
        onSuccess();
    }

    /**
     * метод вызываемый при успешном ответе
     *
     * @param response
     */
    protected abstract void onSuccess(GetTicketsResponse response);


    protected abstract void onSuccess();

    /*
     * метод вызываемый при неудачном ответе
     * 
     * @param response
     */

    protected void onFailedResponse(GetTicketsResponse response) {
        // Collects one "code: message" line per processing result; two results A/x and B/y give
        // "A: x\nB: y\n", and with no results the text stays empty.
        String err = "";
        if (response.getResponseInfo().getProcessingResult() != null) {
            if (response.getResponseInfo().getProcessingResult().getResults() != null) {
                for (int i = 0; i < response.getResponseInfo().getProcessingResult().getResults().length; i++) {
                    err = err + response.getResponseInfo().getProcessingResult().getResults()[i].getCode() + ": " + response.getResponseInfo().getProcessingResult().getResults()[i].getMessage() + "\n";

                }
            }
        }
        // When the service sent no result lines, the status value itself is printed after the
        // error prefix.
        if (!err.equals("")) {

            print(MessageBundle.fssservicecommonerrorprefix + err);
        } else {
            print(MessageBundle.fssservicecommonerrorprefix + response.getResponseInfo().getRequestStatus().getValue());
        }

        // Помещаем результаты в контейнер



        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        // This is the second merge of the request in one response, after finalizeRequestStoreData.
        // It forces status "0", keeps the request id and replaces the message with the collected
        // text, which may be empty.
        if (currentRequest != null) {
            currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
            currentRequest.setMessage(err);
            currentRequest.setStatus("0");
            currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);
        }

        // 100 marks the failure handling as complete.
        showProgress(100);
    }

    /**
     * сохранение результатов присвоения кода запросу
     *
     * @param response
     */
    protected void finalizeRequestStoreData(GetTicketsResponse response) {
        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        if (currentRequest != null) {
            currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
            // Only this receiver stamps the request date, set to the moment the response is
            // handled.
            currentRequest.setRequestDate(new Date());

            // REGISTERED or PROCESSED store "1" and everything else "0"; onFailedResponse may
            // later overwrite this with "0".
            if (response.getResponseInfo().getRequestStatus().getValue().equals(_REGISTERED) || response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {

                currentRequest.setStatus("1");
            } else {
                currentRequest.setStatus("0");
            }
            // The merged instance returned by the DAO replaces the container's copy.
            currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);
        }

    }

    /**
     * сохранение результатов присвоения кода запросу
     */
    protected void finalizeRequestStoreDataEx() {
        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        if (currentRequest != null) {

            // Status "1" is stored without any check, since there is no response here to read.
            currentRequest.setStatus("1");
            currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);
        }
    }

    /**
     * Обработка исключительной ситуации
     *
     * @param ex Исключительная ситуация
     */
    public void onProcessException(Throwable ex) {
        lock();

        stopConnectionChecker();

        // Unwrapping a Throwable detail lets a wrapped ConnectException or NoRouteToHostException
        // print its own message instead of the generic one.
        if (ex instanceof AxisFault && ((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable) {
            ex = ((AxisFault) ex).detail;
        }

        Throwable toThrow = ex;

        showProgress(100);
        try {
            toThrow.printStackTrace();
            // The rethrow only picks a message by exception type; all branches catch, so nothing
            // propagates.
            throw toThrow;
        } catch (ConnectException e) {
            print(MessageBundle.connectionrefusederrormessage);
        } catch (NoRouteToHostException e) {
            print(MessageBundle.noroutetohosterrormessage);
        } catch (AxisFault e) {
            if (e.getMessage().equalsIgnoreCase(ERR_404)) {
                print(MessageBundle.urlnotfounderrormessage);
            } else {
                print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
            }
        } catch (Throwable e) {
            print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
        }
    }

    /**
     * Отображение сообщения в окне сообщений
     *
     * @param text
     */
    public void print(final String text) {
        // With no message widget the text is dropped; otherwise it is set later on the UI thread.
        if (messageContainer != null) {

            getDisplay().asyncExec(new Runnable() {

                @Override
                public void run() {
                    messageContainer.setText(text);
                }
            });
        }
    }

    /**
     * Задание уровня progressBar
     *
     * @param progress
     */
    protected void showProgress(final int progress) {
        // A null bar skips the update; setSelection runs asynchronously on the UI thread.
        if (progressBar != null) {
            getDisplay().asyncExec(new Runnable() {

                @Override
                public void run() {
                    progressBar.setSelection(progress);
                }
            });
        }
    }

    /**
     * @see ru.quarara.fss.common.network.ConnectionInterruptedListener#connectionInterrupted()
     */
    @Override
    public void connectionInterrupted() {
        // Prints the lost-connection message only while the receiver is still waiting for a
        // result.
        if (!locked) {
            print(MessageBundle.connectionlosterrormessage);
        }

    }

    protected void startConnectionChecker() {
        checker.start();
    }

    /**
     * Остановка
     */
    protected void stopConnectionChecker() {
        checker.cancel();
    }

    protected void lock() {
        locked = true;
    }
}
