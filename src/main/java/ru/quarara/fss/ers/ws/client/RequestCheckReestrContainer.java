/*
 * Holds, in static fields shared by the whole process, the check request being sent and the check
 * journal row it concerns, so the check receivers can read and update them once a reply arrives.
 * The fields are plain statics with no locking, so they hold whatever the last caller set.
 */
package ru.quarara.fss.ers.ws.client;

import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;

/**
 * Для хранения текущего запроса проверки и данных проверки
 *
 */
public class RequestCheckReestrContainer {

    /**
     * The receivers replace this with the result of each DAO merge, so after a reply it holds the
     * returned entity.
     */
    protected static FcCheckRequests request;
    protected static FcErsCheckJournal data;

    public static FcCheckRequests get() {
        return request;
    }

    public static void set(FcCheckRequests request) {
        RequestCheckReestrContainer.request = request;
    }

    /**
     * Clears only the request; the journal row kept by setCheck stays until it is replaced.
     */
    public static void clean() {
        set(null);
    }
    
    public static FcErsCheckJournal getCheck() {
        return data;
    }

    public static void setCheck(FcErsCheckJournal data) {
        RequestCheckReestrContainer.data = data;
    }    
}
