/*
 * Builds the SWT listeners for the toolbars of the application's table and card parts, and the
 * exit navigation that those listeners trigger. The add, edit, delete, refresh, print and export
 * listeners fetch the OSGi EventAdmin from a bundle context. Each one sends an event with an empty
 * property map, and the topic comes from the view class name. Whatever handler subscribes to that
 * topic does the work. The exit listeners pass their view to one exit method per module, which
 * compares it with that module's card classes. For a dirty card the method asks Yes/No/Cancel;
 * otherwise it switches to the module's table part through E4LifeCycle, and non-card views also
 * get a MenuManager refresh.
 */
package ru.quarara.fss.eln.parts.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.EventAdmin;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon3;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon3;

/**
 * All members are static and the class keeps no state, so listeners can be built without an
 * instance and share nothing between clicks.
 */
public class PartToolbar {

	/**
	 * Returns a listener that broadcasts an add request; the view class only supplies the topic
	 * prefix, so a view named a.b.View yields the topic a_b_view/addEvent, and only a handler
	 * registered for that exact topic receives it.
	 */
	public static Listener addToolItemListener(final Class view) {
		return new Listener() {
			public void handleEvent(Event e) {
				// The history table controller's current row is set to null before the event goes
				// out, so it is already cleared when the add handler runs; none of the other
				// action listeners touch it.
				ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.setCurrentRow(null);
				// The bundle context and the EventAdmin service are looked up again on every
				// click, not held by the listener.
				BundleContext ctx = org.eclipse.core.internal.registry.osgi.Activator.getContext();
				ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);	
				EventAdmin eventAdmin = ctx.getService(ref);
				Map<String, Object> properties = new HashMap<>();
				// Dots are replaced because they are not valid inside an OSGi topic token; the
				// slash separates the name-derived token from the action suffix.
				org.osgi.service.event.Event event = new org.osgi.service.event.Event(view.getName().toLowerCase().replace('.', '_') + "/addEvent" , properties);
				// sendEvent is synchronous, so every subscribed handler has finished before this
				// click handler returns; the empty map means handlers learn nothing beyond the
				// topic itself.
				eventAdmin.sendEvent(event);
			}
		};
	}

	/**
	 * Same lookup and send as the add listener with the suffix /editEvent, but it leaves the
	 * history table's current row untouched.
	 */
	public static Listener editToolItemListener(final Class view) {
		return new Listener() {
			public void handleEvent(Event e) {
				BundleContext ctx = org.eclipse.core.internal.registry.osgi.Activator.getContext();
				ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
				EventAdmin eventAdmin = ctx.getService(ref);
				Map<String, Object> properties = new HashMap<>();				
				org.osgi.service.event.Event event = new org.osgi.service.event.Event(view.getName().toLowerCase().replace('.', '_') + "/editEvent" , properties);
				eventAdmin.sendEvent(event);
			}
		};
	}

	/**
	 * Sends the name-derived topic with the suffix /deleteEvent; no row or id travels with it, so
	 * the handler must know its own selection.
	 */
	public static Listener deleteToolItemListener(final Class view) {
		return new Listener() {
			public void handleEvent(Event e) {
				BundleContext ctx = org.eclipse.core.internal.registry.osgi.Activator.getContext();
				ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
				EventAdmin eventAdmin = ctx.getService(ref);
				Map<String, Object> properties = new HashMap<>();
				org.osgi.service.event.Event event = new org.osgi.service.event.Event(view.getName().toLowerCase().replace('.', '_') + "/deleteEvent" , properties);
				eventAdmin.sendEvent(event);
			}
		};
	}

	/**
	 * Sends the name-derived topic with the suffix /refreshEvent, in the same way as the other
	 * action listeners.
	 */
	public static Listener refreshToolItemListener(final Class view) {
		return new Listener() {
			public void handleEvent(Event e) {
				BundleContext ctx = org.eclipse.core.internal.registry.osgi.Activator.getContext();
				ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
				EventAdmin eventAdmin = ctx.getService(ref);
				Map<String, Object> properties = new HashMap<>();
				org.osgi.service.event.Event event = new org.osgi.service.event.Event(view.getName().toLowerCase().replace('.', '_') + "/refreshEvent" , properties);
				eventAdmin.sendEvent(event);
			}
		};
	}

	/**
	 * Sends the name-derived topic with the suffix /printEvent.
	 */
	public static Listener printToolItemListener(final Class view) {
		return new Listener() {
			public void handleEvent(Event e) {
				BundleContext ctx = org.eclipse.core.internal.registry.osgi.Activator.getContext();
				ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
				EventAdmin eventAdmin = ctx.getService(ref);
				Map<String, Object> properties = new HashMap<>();
				org.osgi.service.event.Event event = new org.osgi.service.event.Event(view.getName().toLowerCase().replace('.', '_') + "/printEvent" , properties);
				eventAdmin.sendEvent(event);
			}
		};
	}

	/**
	 * Sends the name-derived topic with the suffix /exportEvent; a.b.View gives
	 * a_b_view/exportEvent.
	 */
	public static Listener exportToolItemListener(final Class view) {
		return new Listener() {
			public void handleEvent(Event e) {
				BundleContext ctx = org.eclipse.core.internal.registry.osgi.Activator.getContext();
				ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
				EventAdmin eventAdmin = ctx.getService(ref);
				Map<String, Object> properties = new HashMap<>();
				org.osgi.service.event.Event event = new org.osgi.service.event.Event(view.getName().toLowerCase().replace('.', '_') + "/exportEvent" , properties);
				eventAdmin.sendEvent(event);
			}
		};
	}

	/**
	 * The exit listeners send no event; each click calls one module's exit method with the view it
	 * was built for, and that method chooses between the save prompt and a direct switch.
	 */
	public static Listener exitToolItemListener(final Class view) {
		return new Listener(){
			public void handleEvent(Event e){
				exit(view);
			}
		};
	}

	/**
	 * Routes to exitErs, which knows a single card class in the fcersdatahistory package.
	 */
	public static Listener exitErsToolItemListener(final Class view) {
		return new Listener(){
			public void handleEvent(Event e){
				exitErs(view);
			}
		};
	}

	/**
	 * Routes to exitJournal, the only exit method that handles three card classes and deletes
	 * child records.
	 */
	public static Listener exitJournalTalonToolItemListener(final Class view) {
		return new Listener(){
			public void handleEvent(Event e){
				exitJournal(view);
			}
		};
	}

	/**
	 * Routes to exitCheckJournal for the fcerscheckjournal parts.
	 */
	public static Listener exitCheckJournalToolItemListener(final Class view) {
		return new Listener(){
			public void handleEvent(Event e){
				exitCheckJournal(view);
			}
		};
	}
	
	/**
	 * Routes to exitContractJournal for the fcerscontractjournal parts.
	 */
	public static Listener exitContractJournalToolItemListener(final Class view) {
		return new Listener(){
			public void handleEvent(Event e){
				exitContractJournal(view);
			}
		};
	}

	/**
	 * Routes to exitReestrTalon for the fcerstalonreestr parts.
	 */
	public static Listener exitReestrTalonToolItemListener(final Class view) {
		return new Listener(){
			public void handleEvent(Event e){
				exitReestrTalon(view);
			}
		};
	}

	
	/**
	 * Exit for the ELN module, matching class names case-insensitively. The history card gets the
	 * save prompt and returns to the ELN history table. The request card returns to its own
	 * request table, and any other view returns to the history table; both of those paths refresh
	 * the menu.
	 */
	public static void exit(Class view) {
		// This id is passed to E4LifeCycle.changeParts, and with "_Open" appended it becomes the
		// key for MenuManager.refresh.
		String lnTablePartId = ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class.getName();
		if (view.getName().equalsIgnoreCase(ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName())) {
			if (ru.quarara.fss.eln.parts.fcelndatahistory.card.View.isDirty()) {
				// A new Shell is created only to parent the message box; open() blocks until the
				// user presses a button.
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES
						| SWT.NO | SWT.CANCEL);
        	 	alertMessageBox.setText(MessageBundle.messagelabel);
        	 	alertMessageBox.setMessage(MessageBundle.messageconfirmsave);
        	 	int buttonId = alertMessageBox.open();
        	 	// Only YES and NO have cases. Cancel matches neither, so nothing is saved, no flag
        	 	// changes and the card stays shown.
        	 	switch (buttonId) {
        	 	case SWT.YES:
        	 		ru.quarara.fss.eln.parts.fcelndatahistory.card.View.save();
        	 		// The switch happens after save() returns; the card paths never call
        	 		// MenuManager.refresh, unlike the fallback branches.
        	 		E4LifeCycle.changeParts(E4LifeCycle.getPartService(), lnTablePartId);
        	 		break;
        	 	case SWT.NO:
        	 		// Discarding also handles the number the card checked: if there is one and its
        	 		// getAudState() is "001", the DAO writes "000" for its LN code. A null result
        	 		// skips the update.
        	 		RefLnNumbers refLn = ru.quarara.fss.eln.parts.fcelndatahistory.card.View.getCheckLnCodeNumber();
					if (refLn != null && refLn.getAudState().equals("001")) {
						RefLnNumbersDAO daoLnCode = new RefLnNumbersDAO();
						daoLnCode.update(refLn.getLnCode(), "000");
        	 		}
                    // No clears the dirty flag on the card's controller and then switches exactly
                    // like Yes, only without saving.
                    ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setDirty(false);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), lnTablePartId);
        	 		break;
        	 	}
			} else {
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), lnTablePartId);
			}
		} else if (view.getName().equalsIgnoreCase(ru.quarara.fss.eln.parts.lnrequest.card.View.class.getName())) {
			String tablePartId = ru.quarara.fss.eln.parts.lnrequest.table.View.class.getName(); 
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), tablePartId);
			MenuManager.refresh(tablePartId + "_Open", E4LifeCycle.getEventBroker());
		} else {
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), lnTablePartId);
			MenuManager.refresh(lnTablePartId + "_Open", E4LifeCycle.getEventBroker());
		}
	}
	
	/**
	 * Variant of exit for the fcersdatahistory parts with one card. It has the same prompt and
	 * cases, but No only resets the controller's dirty flag and releases no number.
	 */
	public static void exitErs(Class view) {
		String rsTablePartId = ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class.getName();
		if (view.getName().equalsIgnoreCase(ru.quarara.fss.ers.parts.fcersdatahistory.card.View.class.getName())) {
			if (ru.quarara.fss.ers.parts.fcersdatahistory.card.View.isDirty()) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES
						| SWT.NO | SWT.CANCEL);
        	 	alertMessageBox.setText(MessageBundle.messagelabel);
        	 	alertMessageBox.setMessage(MessageBundle.messageconfirmsave);
        	 	int buttonId = alertMessageBox.open();
        	 	switch (buttonId) {
        	 	case SWT.YES:
        	 		ru.quarara.fss.ers.parts.fcersdatahistory.card.View.save();
        	 		E4LifeCycle.changeParts(E4LifeCycle.getPartService(), rsTablePartId);
        	 		break;
        	 	case SWT.NO:
                    ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setDirty(false);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), rsTablePartId);
        	 		break;
        	 	}
			} else {
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), rsTablePartId);
			}
		} else {
			// A view that is not the card goes to the table and refreshes its menu entry; a clean
			// card goes to the table with no refresh.
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), rsTablePartId);
			MenuManager.refresh(rsTablePartId + "_Open", E4LifeCycle.getEventBroker());
		}
	}	

	/**
	 * Same flow as exitErs, applied to the fcerstalonreestr card and table parts.
	 */
	public static void exitReestrTalon(Class view) {
		String rsTablePartId = ru.quarara.fss.ers.parts.fcerstalonreestr.table.View.class.getName();
		if (view.getName().equalsIgnoreCase(ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.class.getName())) {
			if (ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.isDirty()) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES
						| SWT.NO | SWT.CANCEL);
        	 	alertMessageBox.setText(MessageBundle.messagelabel);
        	 	alertMessageBox.setMessage(MessageBundle.messageconfirmsave);
        	 	int buttonId = alertMessageBox.open();
        	 	switch (buttonId) {
        	 	case SWT.YES:
        	 		ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.save();
        	 		E4LifeCycle.changeParts(E4LifeCycle.getPartService(), rsTablePartId);
        	 		break;
        	 	case SWT.NO:
                    ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.setDirty(false);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), rsTablePartId);
        	 		break;
        	 	}
			} else {
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), rsTablePartId);
			}
		} else {
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), rsTablePartId);
			MenuManager.refresh(rsTablePartId + "_Open", E4LifeCycle.getEventBroker());
		}
	}

	
	/**
	 * Journal exit for three card views that all return to one table. ViewTalon3 also runs a
	 * cleanup of a new talon's children when leaving without saving, unless the prompt is cancelled.
	 */
	public static void exitJournal(Class view) {
		// All three card branches and the fallback go to this single table; only the fallback
		// refreshes the menu.
		String journalTablePartId = ru.quarara.fss.ers.parts.fcerstalon1.table.View.class.getName();
		// ViewTalon1 and ViewTalon2 follow the standard prompt, and on No each one resets its own
		// controller, ControllerTalon1 or ControllerTalon2.
		if (view.getName().equalsIgnoreCase(ViewTalon1.class.getName())) {
			if (ViewTalon1.isDirty()) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES
						| SWT.NO | SWT.CANCEL);
        	 	alertMessageBox.setText(MessageBundle.messagelabel);
        	 	alertMessageBox.setMessage(MessageBundle.messageconfirmsave);
        	 	int buttonId = alertMessageBox.open();
        	 	switch (buttonId) {
        	 	case SWT.YES:
        	 		ViewTalon1.save();
        	 		E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
        	 		break;
        	 	case SWT.NO:
        	 		ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon1.setDirty(false);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
        	 		break;
        	 	}
			} else {
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
			}
		} else if (view.getName().equalsIgnoreCase(ViewTalon2.class.getName())) {
			if (ViewTalon2.isDirty()) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES
						| SWT.NO | SWT.CANCEL);
        	 	alertMessageBox.setText(MessageBundle.messagelabel);
        	 	alertMessageBox.setMessage(MessageBundle.messageconfirmsave);
        	 	int buttonId = alertMessageBox.open();
        	 	switch (buttonId) {
        	 	case SWT.YES:
        	 		ViewTalon2.save();
        	 		E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
        	 		break;
        	 	case SWT.NO:
        	 		ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon2.setDirty(false);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
        	 		break;
        	 	}
			} else {
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
			}
		} else if (view.getName().equalsIgnoreCase(ViewTalon3.class.getName())) {
			// The dirty state is read once. It decides whether to prompt and, later, whether the
			// save/discard switch or a plain part change follows the cleanup.
			boolean dirty = ViewTalon3.isDirty();
			// Starts as NO, so a clean card passes the guard below and gets the same cleanup as a
			// card whose changes were discarded.
			int buttonId = SWT.NO;
			if (dirty) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES
						| SWT.NO | SWT.CANCEL);
				alertMessageBox.setText(MessageBundle.messagelabel);
				alertMessageBox.setMessage(MessageBundle.messageconfirmsave);
				buttonId = alertMessageBox.open();
			}
			// Any answer other than YES or NO returns at once, with no cleanup and no part change.
			// The other branches reach the same result by falling through their switch.
			if (buttonId != SWT.YES && buttonId != SWT.NO) {
				return;
			}
			// Cleanup applies only while the current row has id 0 and its talon number equals
			// talon_label31, and not when the user chose to save. The child records from
			// findById31 for that id are deleted one by one. A null or empty list deletes nothing.
			if (buttonId != SWT.YES && ControllerTalon3.getCurrentRow().getIdTalon() == 0 &&
					ControllerTalon3.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label31)) {
				FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
				List<FcErsChildren> childList = daoChild.findById31(ControllerTalon3.getCurrentRow().getIdTalon());
				if (childList != null && childList.size() > 0) {
					for (int i = 0; i < childList.size(); i++) {
						daoChild.delete(childList.get(i));
					}
				}
			}
			// The same cleanup for rows whose number equals talon_label32, using findById32. Both
			// checks run only after the user has answered No to the prompt, or when there was none.
			// getCurrentRow() must not be null here.
			if (buttonId != SWT.YES && ControllerTalon3.getCurrentRow().getIdTalon() == 0 &&
					ControllerTalon3.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label32)) {
				FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
				List<FcErsChildren> childList = daoChild.findById32(ControllerTalon3.getCurrentRow().getIdTalon());
				if (childList != null && childList.size() > 0) {
					for (int i = 0; i < childList.size(); i++) {
						daoChild.delete(childList.get(i));
					}
				}
			}
			// Saving keeps the children of a new talon (save links them to its id); discarding
			// follows the cleanup.
			if (dirty) {
        	 	// The guard ensures that buttonId is YES or NO here. On NO the child cleanup has
        	 	// already run before ControllerTalon3's dirty flag is cleared.
        	 	switch (buttonId) {
        	 	case SWT.YES:
        	 		ViewTalon3.save();
        	 		E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
        	 		break;
        	 	case SWT.NO:
        	 		ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon3.setDirty(false);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
        	 		break;
        	 	}
			} else {
				// A clean card neither saves nor resets the flag, but it still went through the
				// cleanup checks above.
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
			}
		} else {
			// A view that is none of the three cards goes to the table and refreshes its "_Open"
			// menu entry.
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalTablePartId);
			MenuManager.refresh(journalTablePartId + "_Open", E4LifeCycle.getEventBroker());
		}
	}
	
	/**
	 * Exit for the fcerscheckjournal parts, with the same prompt, cases and fallback as exitErs.
	 */
	public static void exitCheckJournal(Class view) {
		String checkJournalTablePartId = ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class.getName();
		if (view.getName().equalsIgnoreCase(ru.quarara.fss.ers.parts.fcerscheckjournal.card.View.class.getName())) {
			if (ru.quarara.fss.ers.parts.fcerscheckjournal.card.View.isDirty()) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES
						| SWT.NO | SWT.CANCEL);
        	 	alertMessageBox.setText(MessageBundle.messagelabel);
        	 	alertMessageBox.setMessage(MessageBundle.messageconfirmsave);
        	 	int buttonId = alertMessageBox.open();
        	 	switch (buttonId) {
        	 	case SWT.YES:
        	 		ru.quarara.fss.ers.parts.fcerscheckjournal.card.View.save();
        	 		E4LifeCycle.changeParts(E4LifeCycle.getPartService(), checkJournalTablePartId);
        	 		break;
        	 	case SWT.NO:
                    ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.setDirty(false);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), checkJournalTablePartId);
        	 		break;
        	 	}
			} else {
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), checkJournalTablePartId);
			}
		} else {
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), checkJournalTablePartId);
			MenuManager.refresh(checkJournalTablePartId + "_Open", E4LifeCycle.getEventBroker());
		}
	}
	
	/**
	 * Exit for the fcerscontractjournal parts. It follows the same flow, and Cancel again leaves
	 * the card in place.
	 */
	public static void exitContractJournal(Class view) {
		String contractJournalTablePartId = ru.quarara.fss.ers.parts.fcerscontractjournal.table.View.class.getName();
		if (view.getName().equalsIgnoreCase(ru.quarara.fss.ers.parts.fcerscontractjournal.card.View.class.getName())) {
			if (ru.quarara.fss.ers.parts.fcerscontractjournal.card.View.isDirty()) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES
						| SWT.NO | SWT.CANCEL);
        	 	alertMessageBox.setText(MessageBundle.messagelabel);
        	 	alertMessageBox.setMessage(MessageBundle.messageconfirmsave);
        	 	int buttonId = alertMessageBox.open();
        	 	switch (buttonId) {
        	 	case SWT.YES:
        	 		ru.quarara.fss.ers.parts.fcerscontractjournal.card.View.save();
        	 		E4LifeCycle.changeParts(E4LifeCycle.getPartService(), contractJournalTablePartId);
        	 		break;
        	 	case SWT.NO:
                    ru.quarara.fss.ers.parts.fcerscontractjournal.card.Controller.setDirty(false);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), contractJournalTablePartId);
        	 		break;
        	 	}
			} else {
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), contractJournalTablePartId);
			}
		} else {
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), contractJournalTablePartId);
			MenuManager.refresh(contractJournalTablePartId + "_Open", E4LifeCycle.getEventBroker());
		}
	}
	
}
