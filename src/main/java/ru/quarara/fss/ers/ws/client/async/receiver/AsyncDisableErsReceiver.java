/*
 * Base for SWT-side handlers of the ERS service's disable reply, working on the talon request held
 * by RequestTalonErsContainer. onProcessResponse suppresses connection-lost messages, stops the
 * ConnectionChecker and sets the bar to 50. It then saves the request status and the service
 * request id, also on the certificate tied to the held ERS history row. A PROCESSED or REGISTERED
 * reply then goes to the subclass onSuccess and any other to onFailedResponse. onProcessResponseEx
 * covers a reply without data, and onProcessException turns transport failures into messages; all
 * widget updates are queued to the SWT display thread.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

/**
 * Асинхронный обработчик ответов сервиса
 */
public abstract class AsyncDisableErsReceiver implements ConnectionInterruptedListener {

    protected static final int RESPONSE_SUCCESS = 1;
    protected static final int RESPONSE_ERORR = 0;
    protected static final int RESPONSE_WARN = 2;
    /**
     * Compared, ignoring case, with an AxisFault message to recognise an HTTP 404.
     */
    protected static final String ERR_404 = "(404)Not Found";

    public static final String _REGISTERED = "REGISTERED";
    public static final String _PROCESSED = "PROCESSED";
    public static final String _PROCESSING_ERROR = "PROCESSING_ERROR";

    private ProgressBar progressBar;
    private Text messageContainer;
    /**
     * Every merge through this DAO is followed by putting the returned entity back into
     * RequestTalonErsContainer.
     */
    protected FcTalonRequestsDAO requestDAO = new FcTalonRequestsDAO();
    /**
     * Created with this receiver as listener, so a reported interruption calls
     * connectionInterrupted.
     */
    protected ConnectionChecker checker;
    /**
     * Set when a reply or exception is handled and not cleared anywhere in this class, so later
     * interruption signals print nothing.
     */
    protected boolean locked = false;

    /**
     * Either widget may be null; print and showProgress then do nothing.
     */
    public AsyncDisableErsReceiver(ProgressBar progressBar, Text messageContainer) {
        checker = new ConnectionChecker(this);
        this.progressBar = progressBar;
        this.messageContainer = messageContainer;
    }

    protected static Display getDisplay() {
        // getCurrent is null off the UI thread, so the default display is used to queue updates
        // from other threads.
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        return display;
    }

    /**
     * Обработка ответа сервиса
     *
     * @param response
     */
    public void onProcessResponse(DisableErsResponse response) {
        // Locking first keeps an interruption reported during processing from printing the
        // connection-lost message.
        lock();
        stopConnectionChecker();
        showProgress(50);
        // Saving happens before branching, so a failed reply is stored with "0" here and stored
        // again by onFailedResponse with the error text.
        finalizeRequestStoreData(response);
        // PROCESSED and REGISTERED count as success; both are saved with status "1".
        if (response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)
                || response.getResponseInfo().getRequestStatus().getValue().equals(_REGISTERED)) {
            onSuccess(response);
        } else {
            onFailedResponse(response);
        }
    }

    /**
     * Обработка ответа без данных (нестандартная ситуация)
     */
    public void onProcessResponseEx() {
        // Same order as onProcessResponse, but there is no status to branch on, so onSuccess
        // always follows.
        lock();
        stopConnectionChecker();
        showProgress(50);
        finalizeRequestStoreDataEx();
        onSuccess();
    }

    /**
     * Обработчик при удачном получении ответа от сервиса
     */
    protected abstract void onSuccess(DisableErsResponse response);

    /**
     * Обработчик при удачном получении ответа от сервиса (нестандартная ситуация)
     */
    protected abstract void onSuccess();

    /**
     * Обработка удаленной ошибки
     *
     * @param response
     */
    protected void onFailedResponse(DisableErsResponse response) {
        // Builds one "code: message" line per result, e.g. results (E1, "bad") and (E2, "late")
        // give "E1: bad\nE2: late\n"; with no processing result or no results it stays empty.
        String err = "";
        if (response.getResponseInfo().getProcessingResult() != null && response.getResponseInfo().getProcessingResult().getResults() != null) {
            for (int i = 0; i < response.getResponseInfo().getProcessingResult().getResults().length; i++) {
                err += response.getResponseInfo().getProcessingResult().getResults()[i].getCode() + ": " + response.getResponseInfo().getProcessingResult().getResults()[i].getMessage() + "\n";
            }
        }
        // When no result lines were built, the bare request status value is printed instead.
        if (!err.equals("")) {
            print(MessageBundle.fssservicecommonerrorprefix + err);
        } else {
            print(MessageBundle.fssservicecommonerrorprefix + response.getResponseInfo().getRequestStatus().getValue());
        }
        // The held talon request gets the joined error text (empty if none) and status "0", and
        // the merged copy replaces it in the container.
        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        if (currentRequest != null) {
            currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
            currentRequest.setMessage(err);
            currentRequest.setStatus("0");
            currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);
        }
        showProgress(100);
    }

    /**
     * Сохранение данных запроса
     *
     * @param response
     */
    protected void finalizeRequestStoreData(DisableErsResponse response) {
        // When no request is held, the request step is skipped but the certificate step below
        // still runs.
        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        if (currentRequest != null) {
            currentRequest.setStatus(String.valueOf(response.getResponseInfo().getRequestStatus()));
            currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
            // The stored status ends as "1" for REGISTERED or PROCESSED and "0" for any other
            // value.
            if (response.getResponseInfo().getRequestStatus().getValue().equals(_REGISTERED) || response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
                currentRequest.setStatus("1");
            } else {
                currentRequest.setStatus("0");
            }
            currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);
        }

        // The ERS history row's id is used as the certificate id, and the service request id is
        // written to that certificate whatever the reply status.
        FcErsDataHistory row = RequestTalonErsContainer.getErs();
        if (row != null) {
            Integer id = row.getId();
            FcErsCertDAO daoC = new FcErsCertDAO();
            FcErsCert cert = daoC.findById(id);

            cert.setRequestId(response.getResponseInfo().getRequestId());
            daoC.merge(cert);
        }
    }

    /**
     * Сохранение данных запроса (в случае нестандартной ситуации)
     *
     */
    protected void finalizeRequestStoreDataEx() {
        // Marks the held request "1" and leaves its code and message as they were.
        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        if (currentRequest != null) {
            currentRequest.setStatus("1");
            currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);
        }
    }

    /**
     * Обработка перехвата какого-либо отрицательного результата
     *
     * @param ex
     */
    public void onProcessException(Throwable ex) {
        lock();
        stopConnectionChecker();
        // When an AxisFault carries a Throwable in its detail, that cause is used, so a fault
        // wrapping a NoRouteToHostException prints the no-route message.
        Throwable toThrow = ex instanceof AxisFault && ((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable ? ((AxisFault) ex).detail : ex;
        // The failure path skips the 50 step and fills the bar at once.
        showProgress(100);

        try {
            toThrow.printStackTrace();
            // Rethrowing lets the catch clauses below choose the message by exception type; the
            // last clause catches any Throwable, so nothing escapes this method.
            throw toThrow;
        } catch (ConnectException e) {
            print(MessageBundle.connectionrefusederrormessage);
        } catch (NoRouteToHostException e) {
            print(MessageBundle.noroutetohosterrormessage);
        } catch (AxisFault e) {
            // An AxisFault without a Throwable detail lands here; a message equal to "(404)Not
            // Found" in any letter case maps to the URL-not-found text.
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
     * Вывод информационного сообщения
     *
     * @param text
     */
    public void print(final String text) {
        // The text is set later on the UI thread through asyncExec; each call replaces the whole
        // text.
        if (messageContainer != null) {
            getDisplay().asyncExec(new Runnable() {
                public void run() {
                    messageContainer.setText(text);
                }
            });
        }
    }

    /**
     * Отображение прогресса в ходе выполнения параллельного потока
     *
     * @param progress
     */
    protected void showProgress(final int progress) {
        // Queued the same way as print; this class passes only 50 and 100.
        if (progressBar != null) {
            getDisplay().asyncExec(new Runnable() {
                public void run() {
                    progressBar.setSelection(progress);
                }
            });
        }
    }

    /* (non-Javadoc)
     * @see ru.quarara.fss.common.network.ConnectionInterruptedListener#connectionInterrupted()
     */
    @Override
    public void connectionInterrupted() {
        // Reports a lost connection only until a reply or exception has been handled.
        if (!locked) {
            print(MessageBundle.connectionlosterrormessage);
        }
    }

    /**
     * Запускаем служебный процесс проверки прерывания соединения
     */
    protected void startConnectionChecker() {
        // Nothing in this class starts the checker; subclasses call this.
        checker.start();
    }

    /**
     * Останавливаем служебный процесс проверки прерывания соединения
     */
    protected void stopConnectionChecker() {
        // Called on every reply and exception path, right after lock.
        checker.cancel();
    }

    /**
     * Включаем признак получения результата запроса
     */
    protected void lock() {
        this.locked = true;
    }
}
