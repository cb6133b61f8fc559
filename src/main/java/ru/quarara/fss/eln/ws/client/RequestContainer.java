package ru.quarara.fss.eln.ws.client;

import ru.quarara.fss.common.db.model.FcRequests;

/**
 * Для хранения текущего запроса к сервису ЛН, чтобы связать запрос с результатом его выполнения
 */
public class RequestContainer {

    /**
     * Holds the current request in a static field, so there is one value per class loader shared
     * by every thread and caller.
     */
    protected static FcRequests request;

    public static FcRequests get() {
        return request;
    }

    /**
     * Overwrites whatever any other caller stored, so get() returns the latest set value, not
     * necessarily this caller's.
     */
    public static void set(FcRequests request) {
        RequestContainer.request = request;
    }
}
