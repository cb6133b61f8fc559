/*
 * Base for SWT-side handlers of the ERS service's check and ticket-pay-status replies. A reply
 * enters through an onProcessResponse overload or onProcessResponseEx. Each of these suppresses
 * connection-lost messages, stops the ConnectionChecker, sets the progress bar to 50 and saves the
 * outcome on the request held by RequestCheckReestrContainer. Control then passes to a subclass
 * onSuccess or to onFailedResponse, while onProcessException turns transport failures into
 * messages. All widget updates are queued to the SWT display thread, so these methods can be
 * called off the UI thread.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcCheckRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.network.ConnectionChecker;
import ru.quarara.fss.common.network.ConnectionInterruptedListener;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;

/**
 * Асинхронный обработчик ответов сервиса
 */
public abstract class AsyncCheckReceiver implements ConnectionInterruptedListener {

    protected static final int RESPONSE_SUCCESS = 1;
    protected static final int RESPONSE_ERORR = 0;
    protected static final int RESPONSE_WARN = 2;
    /**
     * Compared, ignoring case, with an AxisFault message to recognise an HTTP 404.
     */
    protected static final String ERR_404 = "(404)Not Found";

    /**
     * Status values compared with getRequestStatus().getValue(); here only PROCESSED leads to
     * onSuccess, though REGISTERED is also saved as status "1".
     */
    public static final String _REGISTERED = "REGISTERED";
    public static final String _PROCESSED = "PROCESSED";
    public static final String _PROCESSING_ERROR = "PROCESSING_ERROR";

    private ProgressBar progressBar;
    private Text messageContainer;
    /**
     * Every merge through this DAO is followed by putting the returned entity back into
     * RequestCheckReestrContainer.
     */
    protected FcCheckRequestsDAO requestDAO = new FcCheckRequestsDAO();
    /**
     * Created with this receiver as listener, so a reported interruption calls
     * connectionInterrupted.
     */
    protected ConnectionChecker checker;
    /**
     * Set when a reply or exception is handled and not cleared anywhere in this class, so later
     * interruption signals are ignored for the rest of this receiver's life.
     */
    protected boolean locked = false;

    /**
     * Either widget may be null; print and showProgress then do nothing. The checker is created
     * here but only started through startConnectionChecker.
     */
    public AsyncCheckReceiver(ProgressBar progressBar, Text messageContainer) {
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
    public void onProcessResponse(ResponseInfo response) {
        // Locking comes first, so an interruption reported while the reply is processed no longer
        // prints the connection-lost message.
        lock();
        stopConnectionChecker();
        showProgress(50);
        // The request is saved before branching, so a REGISTERED reply is stored as "1" and then
        // goes to onFailedResponse, which for this overload only prints the result and fills the
        // bar.
        finalizeRequestStoreData(response);
        if (response.getRequestStatus().getValue().equals(_PROCESSED)) {
            onSuccess(response);
        } else {
            onFailedResponse(response);
        }
    }

    /**
     * Обработка ответа сервиса
     *
     * @param response
     */
    public void onProcessResponse(GetTicketsPayStatusResponse response) {
        lock();
        stopConnectionChecker();
        showProgress(50);
        // A REGISTERED reply is first saved with "1"; since it is not PROCESSED it then reaches
        // onFailedResponse, which rewrites the status to "0" with the error text.
        finalizeRequestStoreData(response);
        if (response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
            onSuccess(response);
        } else {
            onFailedResponse(response);
        }
    }

    /**
     * Обработка ответа без данных (нестандартная ситуация)
     */
    public void onProcessResponseEx() {
        lock();
        stopConnectionChecker();
        showProgress(50);
        // Without a response only the status "1" is saved; the request code and message keep their
        // earlier values.
        finalizeRequestStoreDataEx();
        onSuccess();
    }

    /**
     * Обработчик при удачном получении ответа от сервиса
     */
    protected abstract void onSuccess(ResponseInfo response);

    /**
     * Обработчик при удачном получении ответа от сервиса
     */
    protected abstract void onSuccess(GetTicketsPayStatusResponse response);

    /**
     * Обработчик при удачном получении ответа от сервиса (нестандартная ситуация)
     */
    protected abstract void onSuccess();

    /**
     * Обработка удаленной ошибки
     *
     * @param response
     */
    protected void onFailedResponse(ResponseInfo response) {
        // Prints the whole processing result through its toString; the stored request stays as
        // finalizeRequestStoreData left it.
        print(MessageBundle.fssservicecommonerrorprefix + response.getProcessingResult().toString());
        showProgress(100);
    }

    /**
     * Обработка удаленной ошибки
     *
     * @param response
     */
    protected void onFailedResponse(GetTicketsPayStatusResponse response) {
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

        FcCheckRequests checkRequest = RequestCheckReestrContainer.get();
        if (checkRequest != null) {
            checkRequest.setRequestCode(response.getResponseInfo().getRequestId());
            // The message is the joined result lines, or an empty string when there were none.
            checkRequest.setMessage(err);
            checkRequest.setStatus("0");
            checkRequest = requestDAO.merge(checkRequest);
            RequestCheckReestrContainer.set(checkRequest);
        }
        // When a journal row is held, its id selects both the check and the register linked to it,
        // and both are set to state 70.
        FcErsCheckJournal rowCh = RequestCheckReestrContainer.getCheck();
        if (rowCh != null) {
            Integer idCh = rowCh.getId();
            FcErsCheckDAO daoC = new FcErsCheckDAO();
            FcErsReestrDAO daoR = new FcErsReestrDAO();

            // The register is looked up by its check id, not by its own id.
            FcErsReestr reestr = daoR.findByIdCheck(idCh);
            FcErsCheck check = daoC.findById(idCh);

            check.setIdCheckState(70);
            reestr.setIdReestrState(70);

            daoC.merge(check);
            daoR.merge(reestr);

            // These numbers are set after the merge above and are merged again here.
            if (checkRequest != null) {
                // Account and register numbers come from the entities loaded above, so they are
                // only known after those lookups.
                checkRequest.setCheckNum(check.getAccountNum());
                checkRequest.setReestrNum(reestr.getNum());
                checkRequest = requestDAO.merge(checkRequest);
                RequestCheckReestrContainer.set(checkRequest);
            }

        }

        // The bar reaches 100 only after all the database updates above have been issued.
        showProgress(100);
    }

    /**
     * Сохранение данных запроса
     *
     * @param response
     */
    protected void finalizeRequestStoreData(GetTicketsPayStatusResponse response) {
        // Does nothing when no request is held; otherwise REGISTERED or PROCESSED store "1" and
        // any other status "0", with the service's request id as the request code.
        FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
        if (currentRequest != null) {
            if (response.getResponseInfo().getRequestStatus().getValue().equals(_REGISTERED) || response.getResponseInfo().getRequestStatus().getValue().equals(_PROCESSED)) {
                currentRequest.setStatus("1");
            } else {
                currentRequest.setStatus("0");
            }
            currentRequest.setRequestCode(response.getResponseInfo().getRequestId());
            currentRequest = requestDAO.merge(currentRequest);
            RequestCheckReestrContainer.set(currentRequest);
        }
    }

    /**
     * Сохранение данных запроса
     *
     * @param response
     */
    protected void finalizeRequestStoreData(ResponseInfo response) {
        FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
        if (currentRequest != null) {
            // As in the other overload, both REGISTERED and PROCESSED give status "1"; any other
            // status gives "0".
            if (response.getRequestStatus().getValue().equals(_REGISTERED) || response.getRequestStatus().getValue().equals(_PROCESSED)) {
                currentRequest.setStatus("1");
            } else {
                currentRequest.setStatus("0");
            }
            currentRequest.setRequestCode(response.getRequestId());
            // Stores the create-ERS part of the processing result, when present, as the request
            // message.
            if (response.getProcessingResult().getExtInfo() != null
                    && response.getProcessingResult().getExtInfo().getCreateErsResponse() != null) {
                currentRequest.setMessage(response.getProcessingResult().getExtInfo().getCreateErsResponse().toString());
            }
            currentRequest = requestDAO.merge(currentRequest);
            RequestCheckReestrContainer.set(currentRequest);
        }
    }

    /**
     * Сохранение данных запроса (в случае нестандартной ситуации)
     *
     */
    protected void finalizeRequestStoreDataEx() {
        // Marks the held request "1" and leaves every other field as it was.
        FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
        if (currentRequest != null) {
            currentRequest.setStatus("1");
            currentRequest = requestDAO.merge(currentRequest);
            RequestCheckReestrContainer.set(currentRequest);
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
        // When an AxisFault carries a Throwable in its detail, that cause is used instead, so a
        // fault wrapping a ConnectException prints the connection-refused message rather than the
        // generic prefix.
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
        // The text is set later on the UI thread through asyncExec, so this returns at once; each
        // call replaces the whole text.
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
