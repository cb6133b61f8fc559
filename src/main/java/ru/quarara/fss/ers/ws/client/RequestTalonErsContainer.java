/*
 * Holds, in process-wide static fields, the current talon request for the ERS service and the data
 * tied to it: an ERS history row, visit info, a list and a single journal join, and a begin and
 * end date. RequestHandler writes the outgoing XML into the request, and the disable receiver
 * later sets its status and request code; each writes the merged entity back with set. The fields
 * are unsynchronized statics, so the last setter wins.
 */
package ru.quarara.fss.ers.ws.client;

import java.util.Date;
import java.util.List;

import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.JournalJoin;

/**
 * Для хранения текущего запроса по талонам ЭРС и связанных с ним данных
 */
public class RequestTalonErsContainer {

    protected static FcTalonRequests request;
    /**
     * AsyncDisableErsReceiver uses this row's id as a certificate id when it stores the service
     * request id.
     */
    protected static FcErsDataHistory ers;
    protected static FcErsVisitInfo visitInfo;
    protected static List<JournalJoin> talon;
    protected static JournalJoin talon1;
    protected static Date beginTalon; 
    protected static Date endTalon;

    public static FcTalonRequests get() {
        return request;
    }

    public static void set(FcTalonRequests request) {
        RequestTalonErsContainer.request = request;
    }

    /**
     * Resets only the request; the ERS row, visit info, joins and dates keep their values until
     * set again.
     */
    public static void clean() {
        set(null);
    }
    
    public static FcErsDataHistory getErs() {
        return ers;
    }

    public static void setErs(FcErsDataHistory ers) {
        RequestTalonErsContainer.ers = ers;
    }
    
    public static FcErsVisitInfo getVisitInfo() {
        return visitInfo;
    }

    public static void setVisitInfo(FcErsVisitInfo visitInfo) {
        RequestTalonErsContainer.visitInfo = visitInfo;
    }
    
    public static List<JournalJoin> getTalon() {
        return talon;
    }

    public static void setTalon(List<JournalJoin> talon) {
        RequestTalonErsContainer.talon = talon;
    }    
    
    public static JournalJoin getTalon1() {
        return talon1;
    }

    public static void setTalon1(JournalJoin talon1) {
        RequestTalonErsContainer.talon1 = talon1;
    }    
 
    public static Date getBeginDate() {
        return beginTalon;
    }

    public static void setBeginDate(Date beginTalon) {
        RequestTalonErsContainer.beginTalon = beginTalon;
    }

    public static Date getEndDate() {
        return endTalon;
    }

    public static void setEndDate(Date endTalon) {
        RequestTalonErsContainer.endTalon = endTalon;
    }
}
