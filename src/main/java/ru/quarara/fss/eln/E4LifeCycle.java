/*
 * Wires the application's table views to their controllers through the Eclipse 4 event broker, and
 * gives the rest of the program a few shared helpers. When the workbench context is created, it
 * reads the saved mode, asking the user for one if needed, and subscribes the controller handlers
 * of that mode's tables. updateEln and updateErs add the other mode's subscriptions later.
 * subscribedModes keeps each mode's topics from being registered twice. A startup-complete handler
 * gives open windows a shared WindowCloseHandler. The remaining static methods count database
 * rows, compute a paging offset, and swap the visible part.
 */
package ru.quarara.fss.eln;

import java.math.BigInteger;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.internal.workbench.E4Workbench;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.e4.ui.workbench.lifecycle.PreSave;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessAdditions;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessRemovals;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.eln.addons.WindowCloseHandler;
import ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller;
import ru.quarara.fss.eln.parts.fcelndatahistory.table.View;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.StartPanel;

/**
 * The workbench calls the annotated instance methods. Every other member is static, so all callers
 * share the same broker, part service and subscription state.
 */
public class E4LifeCycle {

    /**
     * Stays null until setPartService is called, and getPartService returns whatever was last
     * stored.
     */
    private static EPartService partService;
    /**
     * Holds the broker passed to setEventBroker, not the one injected into postContextCreate; the
     * two are separate inputs.
     */
    private static IEventBroker eventBroker;
    // the modes ("0" ELN, "1" ERS) whose tables are subscribed: a window switched back to keeps them
    private static final Set<String> subscribedModes = new HashSet<>();

    public static EPartService getPartService() {
	return partService;
    }

    public static void setPartService(EPartService partService) {
	E4LifeCycle.partService = partService;
    }

    public static IEventBroker getEventBroker() {
	return eventBroker;
    }

    public static void setEventBroker(IEventBroker eventBroker) {
	E4LifeCycle.eventBroker = eventBroker;
    }

    /**
     * Adds the number of fc_eln_data_history rows to the number of fc_eln_periods rows whose
     * ln_code is empty or null, in one native query. For example, 3 such history rows and 2 such
     * period rows give 5. A result of 0 therefore means either that no row lacks a code or that
     * the query failed.
     */
    public static int findByLnCode() {
	int res;
	EntityManager em = null;
	try {
	    // The count runs inside its own transaction on a fresh EntityManager, which is committed
	    // and closed here, so no manager outlives the call on success.
	    em = Connection.getEntityManager();
	    em.getTransaction().begin();
	    // The cast assumes the driver returns the sum as a BigInteger; any other type raises
	    // ClassCastException, which lands in the catch below. intValue keeps only the low 32 bits,
	    // so a count above Integer.MAX_VALUE would wrap.
	    res = ((BigInteger) em
		.createNativeQuery(
		    "select (select count(*) AS COUNT_DH from fc_eln_data_history d where d.ln_code = '' or d.ln_code is null) + (select count(*) AS COUNT_EP from fc_eln_periods p where p.ln_code = '' or p.ln_code is null) AS COUNT")
		.getSingleResult()).intValue();
	    em.getTransaction().commit();
	    em.close();
	} catch (Exception e) {
	    e.printStackTrace();
	    if (em != null && em.isOpen()) {
		if (em.getTransaction().isActive()) {
		    em.getTransaction().rollback();
		}
		em.close();
	    }
	    return 0;
	}

	return res;
    }

    /**
     * Counts every row of the named table with the same open, begin, commit, close pattern as
     * findByLnCode, and also returns 0 on failure.
     */
    public static int findCountInTable(String tableName) {
	int res = 0;
	// An empty name skips the query and returns 0. A null name throws NullPointerException here,
	// because this check sits outside the try.
	if (!tableName.isEmpty()) {
	    EntityManager em = null;
	    try {
		em = Connection.getEntityManager();
		em.getTransaction().begin();
		// The name is placed into the SQL text as given, so it must be a valid table reference:
		// "fc_eln_periods" yields "select count(*) AS TCOUNT from fc_eln_periods".
		res = ((BigInteger) em.createNativeQuery("select count(*) AS TCOUNT from " + tableName).getSingleResult())
		    .intValue();
		em.getTransaction().commit();
		em.close();
	    } catch (Exception e) {
		e.printStackTrace();
		if (em != null && em.isOpen()) {
		    if (em.getTransaction().isActive()) {
			em.getTransaction().rollback();
		    }
		    em.close();
		}
		return 0;
	    }
	}
	return res;
    }

    /**
     * Like the one-argument form, but it appends a caller-written clause after the alias d, so the
     * clause can name columns as d.column.
     */
    public static int findCountInTable(String tableName, String where) {
	int res = 0;
	if (!tableName.isEmpty()) {
	    EntityManager em = null;
	    try {
		em = Connection.getEntityManager();
		em.getTransaction().begin();
		// With tableName "fc_eln_periods" and where "where d.ln_code is null", the text becomes
		// "select count(*) AS TCOUNT from fc_eln_periods d where d.ln_code is null". An empty
		// where counts the whole table, and a null where adds the word "null" to the SQL, which
		// makes the query fail and return 0.
		res = ((BigInteger) em.createNativeQuery("select count(*) AS TCOUNT from " + tableName + " d " + where)
		    .getSingleResult()).intValue();
		em.getTransaction().commit();
		em.close();
	    } catch (Exception e) {
		e.printStackTrace();
		if (em != null && em.isOpen()) {
		    if (em.getTransaction().isActive()) {
			em.getTransaction().rollback();
		    }
		    em.close();
		}
		return 0;
	    }
	}
	return res;
    }

    /**
     * Gives the number of rows to skip before a 1-based page. Page 3 with 20 rows per page gives
     * (3 - 1) * 20 = 40, and page 1 gives 0. A null nowPage or rowOnPage throws
     * NullPointerException on unboxing.
     */
    public static Integer WithoutFirstResult(Integer nowPage, Integer allPage, Integer rowOnPage) {
	return (nowPage - 1) * rowOnPage;
    }

    /**
     * Runs once the workbench context exists but before any window is built. It subscribes
     * handlers for every table of the saved mode, then queues the close-handler setup for when
     * startup completes.
     */
    @PostContextCreate
    void postContextCreate(IEventBroker eventBroker, IApplicationContext context) {
	// The saved mode decides which set of tables is wired: "0" and "1" each have a branch, and any
	// other value opens the start panel.
	String sel = Prefs.getElnErs1();
	// The value is recorded before the switch, even when it matches neither mode. After a later
	// updateEln or updateErs call for the same mode, the set's add returns false and that call
	// subscribes nothing.
	subscribedModes.add(sel);
	switch (sel) {
	case "0":
	    // Topics are built from the view's class name. The dots become underscores so the name
	    // stays one topic token, since OSGi topic tokens may hold letters, digits, underscores and
	    // hyphens but not dots. For the imported fcelndatahistory View this gives
	    // "ru_quarara_fss_eln_parts_fcelndatahistory_table_view/addEvent". A publisher must build
	    // the same string for its event to reach these handlers.
	    final String fcElnDataHistoryTableEvents = View.class.getName().toLowerCase().replace('.', '_');
	    eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "addEvent", Controller.addEvent(eventBroker));
	    eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "editEvent", Controller.editEvent(eventBroker));
	    eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "deleteEvent", Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "refreshEvent",
		Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "printEvent", Controller.printEvent(eventBroker));
	    eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "exportEvent", Controller.exportEvent(eventBroker));

	    // This table subscribes edit, delete, refresh and export only. An addEvent or printEvent
	    // on its topic prefix reaches no handler registered here.
	    final String fcLnRequestTableEvents = ru.quarara.fss.eln.parts.lnrequest.table.View.class.getName()
		.toLowerCase().replace('.', '_');
	    eventBroker.subscribe(fcLnRequestTableEvents + "/" + "editEvent",
		ru.quarara.fss.eln.parts.lnrequest.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(fcLnRequestTableEvents + "/" + "deleteEvent",
		ru.quarara.fss.eln.parts.lnrequest.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(fcLnRequestTableEvents + "/" + "refreshEvent",
		ru.quarara.fss.eln.parts.lnrequest.table.Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(fcLnRequestTableEvents + "/" + "exportEvent",
		ru.quarara.fss.eln.parts.lnrequest.table.Controller.exportEvent(eventBroker));

	    final String dictMedRoleTableEvents = ru.quarara.fss.eln.parts.dictmedrole.table.View.class.getName().toLowerCase()
		.replace('.', '_');
	    eventBroker.subscribe(dictMedRoleTableEvents + "/" + "addEvent",
		ru.quarara.fss.eln.parts.dictmedrole.table.Controller.addEvent(eventBroker));
	    eventBroker.subscribe(dictMedRoleTableEvents + "/" + "editEvent",
		ru.quarara.fss.eln.parts.dictmedrole.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(dictMedRoleTableEvents + "/" + "deleteEvent",
		ru.quarara.fss.eln.parts.dictmedrole.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(dictMedRoleTableEvents + "/" + "refreshEvent",
		ru.quarara.fss.eln.parts.dictmedrole.table.Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(dictMedRoleTableEvents + "/" + "printEvent",
		ru.quarara.fss.eln.parts.dictmedrole.table.Controller.printEvent(eventBroker));
	    eventBroker.subscribe(dictMedRoleTableEvents + "/" + "exportEvent",
		ru.quarara.fss.eln.parts.dictmedrole.table.Controller.exportEvent(eventBroker));

	    final String dictDoctorsTableEvents = ru.quarara.fss.eln.parts.dictdoctors.table.View.class.getName().toLowerCase()
		.replace('.', '_');
	    eventBroker.subscribe(dictDoctorsTableEvents + "/" + "addEvent",
		ru.quarara.fss.eln.parts.dictdoctors.table.Controller.addEvent(eventBroker));
	    eventBroker.subscribe(dictDoctorsTableEvents + "/" + "editEvent",
		ru.quarara.fss.eln.parts.dictdoctors.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(dictDoctorsTableEvents + "/" + "deleteEvent",
		ru.quarara.fss.eln.parts.dictdoctors.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(dictDoctorsTableEvents + "/" + "refreshEvent",
		ru.quarara.fss.eln.parts.dictdoctors.table.Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(dictDoctorsTableEvents + "/" + "printEvent",
		ru.quarara.fss.eln.parts.dictdoctors.table.Controller.printEvent(eventBroker));
	    eventBroker.subscribe(dictDoctorsTableEvents + "/" + "exportEvent",
		ru.quarara.fss.eln.parts.dictdoctors.table.Controller.exportEvent(eventBroker));

	    final String dictContractorsTableEvents = ru.quarara.fss.eln.parts.dictcontractor.table.View.class.getName()
		.toLowerCase().replace('.', '_');
	    eventBroker.subscribe(dictContractorsTableEvents + "/" + "addEvent",
		ru.quarara.fss.eln.parts.dictcontractor.table.Controller.addEvent(eventBroker));
	    eventBroker.subscribe(dictContractorsTableEvents + "/" + "editEvent",
		ru.quarara.fss.eln.parts.dictcontractor.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(dictContractorsTableEvents + "/" + "deleteEvent",
		ru.quarara.fss.eln.parts.dictcontractor.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(dictContractorsTableEvents + "/" + "refreshEvent",
		ru.quarara.fss.eln.parts.dictcontractor.table.Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(dictContractorsTableEvents + "/" + "printEvent",
		ru.quarara.fss.eln.parts.dictcontractor.table.Controller.printEvent(eventBroker));
	    eventBroker.subscribe(dictContractorsTableEvents + "/" + "exportEvent",
		ru.quarara.fss.eln.parts.dictcontractor.table.Controller.exportEvent(eventBroker));
	    // The doctor-case, register, notice and list-request tables come from a shared helper, so
	    // this branch and updateEln subscribe the same topics for them.
	    subscribeDoctorCaseTables(eventBroker);

	    break;
	// These five tables and their topic lists must match updateErs, which repeats them for a
	// switch into mode "1" after starting in mode "0".
	case "1":
	    final String fcErsDataHistoryTableEvents = ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class
		.getName().toLowerCase().replace('.', '_');
	    // The data-history table of this mode takes no addEvent, unlike its ELN counterpart.
	    eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "editEvent",
		ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "deleteEvent",
		ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "refreshEvent",
		ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "printEvent",
		ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.printEvent(eventBroker));
	    eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "exportEvent",
		ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.exportEvent(eventBroker));

	    final String journalEvents = ru.quarara.fss.ers.parts.fcerstalon1.table.View.class.getName().toLowerCase()
		.replace('.', '_');
	    eventBroker.subscribe(journalEvents + "/" + "editEvent",
		ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(journalEvents + "/" + "deleteEvent",
		ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(journalEvents + "/" + "refreshEvent",
		ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(journalEvents + "/" + "printEvent",
		ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.printEvent(eventBroker));
	    eventBroker.subscribe(journalEvents + "/" + "exportEvent",
		ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.exportEvent(eventBroker));

	    final String journalReestrEvents = ru.quarara.fss.ers.parts.fcerstalonreestr.table.View.class.getName()
		.toLowerCase().replace('.', '_');
	    eventBroker.subscribe(journalReestrEvents + "/" + "addEvent",
		ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.addEvent(eventBroker));
	    eventBroker.subscribe(journalReestrEvents + "/" + "editEvent",
		ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(journalReestrEvents + "/" + "deleteEvent",
		ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(journalReestrEvents + "/" + "refreshEvent",
		ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(journalReestrEvents + "/" + "printEvent",
		ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.printEvent(eventBroker));
	    eventBroker.subscribe(journalReestrEvents + "/" + "exportEvent",
		ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.exportEvent(eventBroker));

	    final String checkJournalEvents = ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class.getName()
		.toLowerCase().replace('.', '_');
	    eventBroker.subscribe(checkJournalEvents + "/" + "editEvent",
		ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(checkJournalEvents + "/" + "deleteEvent",
		ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(checkJournalEvents + "/" + "refreshEvent",
		ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.refreshEvent(eventBroker));
	    eventBroker.subscribe(checkJournalEvents + "/" + "printEvent",
		ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.printEvent(eventBroker));
	    eventBroker.subscribe(checkJournalEvents + "/" + "exportEvent",
		ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.exportEvent(eventBroker));

	    // The contract journal subscribes add, edit, delete and refresh, with no print or export
	    // topics.
	    final String contractJournalEvents = ru.quarara.fss.ers.parts.fcerscontractjournal.table.View.class.getName()
		.toLowerCase().replace('.', '_');
	    eventBroker.subscribe(contractJournalEvents + "/" + "addEvent",
		ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller.addEvent(eventBroker));
	    eventBroker.subscribe(contractJournalEvents + "/" + "editEvent",
		ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller.editEvent(eventBroker));
	    eventBroker.subscribe(contractJournalEvents + "/" + "deleteEvent",
		ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller.deleteEvent(eventBroker));
	    eventBroker.subscribe(contractJournalEvents + "/" + "refreshEvent",
		ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller.refreshEvent(eventBroker));

	    break;
	default:
	    // No mode chosen yet: let the user pick one, quit if the start panel is cancelled
	    Shell spshell = new Shell();
	    StartPanel spdialog = new StartPanel(spshell, Prefs.getElnErs1());
	    // A return code other than 0 ends the JVM with status -1 before any subscription is made.
	    if (spdialog.open() != 0) {
		System.exit(-1);
	    }
	    // the chosen mode's tables are subscribed (and the close handler installed) as on a later start
	    postContextCreate(eventBroker, context);
	    // Returning here stops this outer call from subscribing a second APP_STARTUP_COMPLETE
	    // handler, which the recursive call has already registered.
	    return;
	}

	// The close handler can only be attached once windows and their contexts exist, so this waits
	// for the startup-complete event instead of acting now.
	eventBroker.subscribe(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE, new EventHandler() {

	    @Override
	    public void handleEvent(Event event) {

		try {
		    // The window model is read from the workbench's service context. Its active child
		    // supplies EModelService, and the service context itself supplies MApplication.
		    IEclipseContext serviceContext = E4Workbench.getServiceContext();
		    IEclipseContext appContext = serviceContext.getActiveChild();
		    EModelService modelService = appContext.get(EModelService.class);
		    MApplication app = serviceContext.get(MApplication.class);

		    WindowCloseHandler confirmCloseHandler = new WindowCloseHandler();

		    // With null id, class and tags, findElements matches elements regardless of type, so
		    // the list may hold more than windows despite its declared type. That is why the loop
		    // walks plain Objects and checks each with instanceof.
		    List<MTrimmedWindow> wins = modelService.findElements(app, null, null, null);

		    // Each window gets the same handler instance through its own context, so a close
		    // request in any window is routed to WindowCloseHandler. A trimmed window is also an
		    // MWindow, so the trimmed branch is checked first. A window the Windows addon has
		    // un-rendered has no context: it is skipped, and Windows.changeWindow gives it the
		    // handler when it renders it again.
		    for (Object win : wins) {
			if (win instanceof MWindow && ((MWindow) win).getContext() == null) {
			    continue;
			} else if (win instanceof MTrimmedWindow) {
			    ((MTrimmedWindow) win).getContext().set(IWindowCloseHandler.class, confirmCloseHandler);
			} else if (win instanceof MWindow) {
			    ((MWindow) win).getContext().set(IWindowCloseHandler.class, confirmCloseHandler);
			}
		    }
		} catch (Exception e) {
		}
	    }
	});
    }

    /**
     * Subscribes the mode "1" table topics when the user switches to that mode while running. Only
     * the table topics are added here; no close handler or startup handler is registered.
     */
    public static void updateErs(IEventBroker eventBroker) {
	// Set.add returns false when "1" is already present, whether from startup in mode "1" or from
	// an earlier call. In that case the method stops, so each topic gets one set of handlers.
	if (!subscribedModes.add("1"))
	    return;
	final String fcErsDataHistoryTableEvents = ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "editEvent",
	    ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "printEvent",
	    ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.printEvent(eventBroker));
	eventBroker.subscribe(fcErsDataHistoryTableEvents + "/" + "exportEvent",
	    ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.exportEvent(eventBroker));

	final String journalEvents = ru.quarara.fss.ers.parts.fcerstalon1.table.View.class.getName().toLowerCase()
	    .replace('.', '_');
	eventBroker.subscribe(journalEvents + "/" + "editEvent",
	    ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(journalEvents + "/" + "deleteEvent",
	    ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(journalEvents + "/" + "refreshEvent",
	    ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(journalEvents + "/" + "printEvent",
	    ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.printEvent(eventBroker));
	eventBroker.subscribe(journalEvents + "/" + "exportEvent",
	    ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.exportEvent(eventBroker));

	final String journalReestrEvents = ru.quarara.fss.ers.parts.fcerstalonreestr.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(journalReestrEvents + "/" + "addEvent",
	    ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.addEvent(eventBroker));
	eventBroker.subscribe(journalReestrEvents + "/" + "editEvent",
	    ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(journalReestrEvents + "/" + "deleteEvent",
	    ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(journalReestrEvents + "/" + "refreshEvent",
	    ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(journalReestrEvents + "/" + "printEvent",
	    ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.printEvent(eventBroker));
	eventBroker.subscribe(journalReestrEvents + "/" + "exportEvent",
	    ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.exportEvent(eventBroker));

	final String checkJournalEvents = ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(checkJournalEvents + "/" + "editEvent",
	    ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(checkJournalEvents + "/" + "deleteEvent",
	    ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(checkJournalEvents + "/" + "refreshEvent",
	    ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(checkJournalEvents + "/" + "printEvent",
	    ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.printEvent(eventBroker));
	eventBroker.subscribe(checkJournalEvents + "/" + "exportEvent",
	    ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller.exportEvent(eventBroker));

	final String contractJournalEvents = ru.quarara.fss.ers.parts.fcerscontractjournal.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(contractJournalEvents + "/" + "addEvent",
	    ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller.addEvent(eventBroker));
	eventBroker.subscribe(contractJournalEvents + "/" + "editEvent",
	    ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(contractJournalEvents + "/" + "deleteEvent",
	    ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(contractJournalEvents + "/" + "refreshEvent",
	    ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller.refreshEvent(eventBroker));
    }

    /**
     * Subscribes the ELN table controllers with the same topics as mode "0". It also installs the
     * close handler after startup completes.
     */
    public static void updateEln(IEventBroker eventBroker) {
	// The same guard as in updateErs: a second switch into mode "0", or a switch after starting in
	// it, subscribes nothing.
	if (!subscribedModes.add("0"))
	    return;
	// These table lists must stay in step with the "0" branch of postContextCreate, which
	// subscribes the same views on the same topics.
	final String fcElnDataHistoryTableEvents = View.class.getName().toLowerCase().replace('.', '_');
	eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "addEvent", Controller.addEvent(eventBroker));
	eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "editEvent", Controller.editEvent(eventBroker));
	eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "deleteEvent", Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "refreshEvent", Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "printEvent", Controller.printEvent(eventBroker));
	eventBroker.subscribe(fcElnDataHistoryTableEvents + "/" + "exportEvent", Controller.exportEvent(eventBroker));

	final String fcLnRequestTableEvents = ru.quarara.fss.eln.parts.lnrequest.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(fcLnRequestTableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.lnrequest.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(fcLnRequestTableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.lnrequest.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(fcLnRequestTableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.lnrequest.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(fcLnRequestTableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.lnrequest.table.Controller.exportEvent(eventBroker));

	final String dictMedRoleTableEvents = ru.quarara.fss.eln.parts.dictmedrole.table.View.class.getName().toLowerCase()
	    .replace('.', '_');
	eventBroker.subscribe(dictMedRoleTableEvents + "/" + "addEvent",
	    ru.quarara.fss.eln.parts.dictmedrole.table.Controller.addEvent(eventBroker));
	eventBroker.subscribe(dictMedRoleTableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.dictmedrole.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(dictMedRoleTableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.dictmedrole.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(dictMedRoleTableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.dictmedrole.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(dictMedRoleTableEvents + "/" + "printEvent",
	    ru.quarara.fss.eln.parts.dictmedrole.table.Controller.printEvent(eventBroker));
	eventBroker.subscribe(dictMedRoleTableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.dictmedrole.table.Controller.exportEvent(eventBroker));

	final String dictDoctorsTableEvents = ru.quarara.fss.eln.parts.dictdoctors.table.View.class.getName().toLowerCase()
	    .replace('.', '_');
	eventBroker.subscribe(dictDoctorsTableEvents + "/" + "addEvent",
	    ru.quarara.fss.eln.parts.dictdoctors.table.Controller.addEvent(eventBroker));
	eventBroker.subscribe(dictDoctorsTableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.dictdoctors.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(dictDoctorsTableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.dictdoctors.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(dictDoctorsTableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.dictdoctors.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(dictDoctorsTableEvents + "/" + "printEvent",
	    ru.quarara.fss.eln.parts.dictdoctors.table.Controller.printEvent(eventBroker));
	eventBroker.subscribe(dictDoctorsTableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.dictdoctors.table.Controller.exportEvent(eventBroker));

	final String dictContractorsTableEvents = ru.quarara.fss.eln.parts.dictcontractor.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(dictContractorsTableEvents + "/" + "addEvent",
	    ru.quarara.fss.eln.parts.dictcontractor.table.Controller.addEvent(eventBroker));
	eventBroker.subscribe(dictContractorsTableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.dictcontractor.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(dictContractorsTableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.dictcontractor.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(dictContractorsTableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.dictcontractor.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(dictContractorsTableEvents + "/" + "printEvent",
	    ru.quarara.fss.eln.parts.dictcontractor.table.Controller.printEvent(eventBroker));
	eventBroker.subscribe(dictContractorsTableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.dictcontractor.table.Controller.exportEvent(eventBroker));
	// The shared helper adds the doctor-case, register, notice and list-request tables, exactly as
	// in mode "0" at startup.
	subscribeDoctorCaseTables(eventBroker);

	// The queued handler runs when APP_STARTUP_COMPLETE is published after this subscription.
	// Unlike the startup branch, it also reports rows without an ln_code.
	eventBroker.subscribe(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE, new EventHandler() {

	    @Override
	    public void handleEvent(Event event) {

		try {
		    IEclipseContext serviceContext = E4Workbench.getServiceContext();
		    IEclipseContext appContext = serviceContext.getActiveChild();
		    EModelService modelService = appContext.get(EModelService.class);
		    MApplication app = serviceContext.get(MApplication.class);

		    WindowCloseHandler confirmCloseHandler = new WindowCloseHandler();

		    List<MTrimmedWindow> wins = modelService.findElements(app, null, null, null);

		    // The same shared-handler assignment as in postContextCreate: one WindowCloseHandler
		    // instance is set in every window context that the loop reaches.
		    for (Object win : wins) {
			if (win instanceof MTrimmedWindow) {
			    ((MTrimmedWindow) win).getContext().set(IWindowCloseHandler.class, confirmCloseHandler);
			} else if (win instanceof MWindow) {
			    ((MWindow) win).getContext().set(IWindowCloseHandler.class, confirmCloseHandler);
			}
		    }
		    // A nonzero sum from both history and period tables shows the incorrect-number notice
		    // once. A failed query returns 0, so it shows nothing.
		    if (findByLnCode() != 0) {
			Logger.showInfo(MessageBundle.messageIncorrectLnNum);
		    }
		} catch (Exception e) {
		}
	    }
	});
    }

    @PreSave
    void preSave(IEclipseContext workbenchContext) {

    }

    @ProcessAdditions
    void processAdditions(IEclipseContext workbenchContext) {

    }

    @ProcessRemovals
    void processRemovals(IEclipseContext workbenchContext) {

    }

    /**
     * Returns the first visible part in the order getParts yields them, which need not be the
     * focused part. It returns null when no part is visible.
     */
    public static MPart getActivePart(EPartService partService) {
	MPart activePart = null;
	Collection<MPart> parts = partService.getParts();
	// The collection is turned into an array for each index check, and the loop stops at the first
	// visible match.
	for (int i = 0; i < parts.size(); i++) {
	    if (((MPart) parts.toArray()[i]).isVisible()) {
		activePart = (MPart) parts.toArray()[i];
		break;
	    }
	}

	return activePart;
    }

    /**
     * Subscribes the doctor-case, register, notice and list-request tables of mode "0"; shared by
     * postContextCreate and updateEln so both keep the same list.
     */
    private static void subscribeDoctorCaseTables(IEventBroker eventBroker) {
	// Each table's topic prefix is its view class name, lowercased and with dots replaced, as in
	// postContextCreate. The two doctor-case tables take add, edit, delete, refresh and export.
	final String ben88TableEvents = ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(ben88TableEvents + "/" + "addEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.addEvent(eventBroker));
	eventBroker.subscribe(ben88TableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(ben88TableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(ben88TableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(ben88TableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.exportEvent(eventBroker));

	final String ben99TableEvents = ru.quarara.fss.eln.parts.doctorcase.ben_99.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(ben99TableEvents + "/" + "addEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.addEvent(eventBroker));
	eventBroker.subscribe(ben99TableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(ben99TableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(ben99TableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(ben99TableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.exportEvent(eventBroker));

	// The register, notice and list-request tables take edit, delete, refresh and export, with no
	// add topic.
	final String reestrTableEvents = ru.quarara.fss.eln.parts.doctorcasereestr.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(reestrTableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(reestrTableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(reestrTableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(reestrTableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.exportEvent(eventBroker));

	final String noticeTableEvents = ru.quarara.fss.eln.parts.notice.table.View.class.getName().toLowerCase()
	    .replace('.', '_');
	eventBroker.subscribe(noticeTableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.notice.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(noticeTableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.notice.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(noticeTableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.notice.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(noticeTableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.notice.table.Controller.exportEvent(eventBroker));

	final String lnListRequestTableEvents = ru.quarara.fss.eln.parts.fcelnlistrequest.table.View.class.getName()
	    .toLowerCase().replace('.', '_');
	eventBroker.subscribe(lnListRequestTableEvents + "/" + "editEvent",
	    ru.quarara.fss.eln.parts.fcelnlistrequest.table.Controller.editEvent(eventBroker));
	eventBroker.subscribe(lnListRequestTableEvents + "/" + "deleteEvent",
	    ru.quarara.fss.eln.parts.fcelnlistrequest.table.Controller.deleteEvent(eventBroker));
	eventBroker.subscribe(lnListRequestTableEvents + "/" + "refreshEvent",
	    ru.quarara.fss.eln.parts.fcelnlistrequest.table.Controller.refreshEvent(eventBroker));
	eventBroker.subscribe(lnListRequestTableEvents + "/" + "exportEvent",
	    ru.quarara.fss.eln.parts.fcelnlistrequest.table.Controller.exportEvent(eventBroker));
    }

    /**
     * Hides the currently visible part and brings the part with the given id to the front. At
     * least one part must be visible and partId must resolve, because both results are
     * dereferenced without a null check.
     */
    public static void changeParts(EPartService partService, String partId) {
	MPart current = getActivePart(partService);
	// Setting toBeRendered to false as well as hiding the part lets the renderer dispose of its
	// widgets, rather than keep them hidden in place.
	current.setVisible(false);
	current.setToBeRendered(false);
	MPart part = partService.findPart(partId);
	// The target is marked for rendering before it is made visible and put on top, so its widgets
	// exist when it is shown.
	part.setToBeRendered(true);
	part.setVisible(true);
	part.setOnTop(true);
    }
}
