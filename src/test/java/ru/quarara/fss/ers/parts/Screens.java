package ru.quarara.fss.ers.parts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.persistence.EntityManager;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.EquinoxHost;

/**
 * For the ERS screen tests: the program as the ERS window runs it (Equinox, the display, the
 * dialogs closer, the ERS mode with its menu state and dictionaries, the display realm), the
 * window's part service (parts shown and hidden through E4LifeCycle.changeParts, each rendered
 * with its injected arguments in a shell of its own) and event broker (over the host's event
 * admin), the handlers the toolbars and menus lead to, answers to the program's dialogs, the
 * widgets a user reads and fills, and the rows a test made.
 */
final class Screens {

	static Display display;
	/**
	 * This is the shell of the part rendered last, which last() returns.
	 */
	private static Shell opened;
	/**
	 * This is the ELN/ERS mode the settings had before start, put back by stop.
	 */
	private static String mode;
	static IEventBroker broker;

	private Screens() {
	}

	static void start() throws Exception {
		org.osgi.framework.BundleContext osgi = EquinoxHost.start();
		display = Display.getDefault();
		// The dialogs closer closes the program's dialogs, and answers registered with answer()
		// run before it can see them.
		Dialogs.autoClose();
		// the program in the ERS mode, with the menu state it sets up at start (Windows addon)
		mode = ru.quarara.fss.eln.preferences.Prefs.getElnErs1();
		ru.quarara.fss.eln.preferences.Prefs.setElnErs1("1");
		ru.quarara.fss.eln.menu.MenuManager.init();
		// ... and the ERS dictionaries it loads when the ERS window opens
		new ru.quarara.fss.common.db.control.ers.LoaderErs().load();
		// the workbench runs the parts in the display's realm (Realm.runWithDefault)
		DisplayRealm.setDefault();
		// This must be set before any part or handler reaches E4LifeCycle's part service.
		E4LifeCycle.setPartService(PARTS);
		// the workbench's event broker: events to the host's event admin, as E4LifeCycle is given it
		org.osgi.service.event.EventAdmin admin = osgi.getService(osgi.getServiceReference(org.osgi.service.event.EventAdmin.class));
		// Only send and post are carried over; any other broker method throws, so an unexpected
		// use shows at once.
		broker = (IEventBroker) java.lang.reflect.Proxy.newProxyInstance(Screens.class.getClassLoader(),
				new Class<?>[] { IEventBroker.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "send":
					case "post":
						java.util.Map<String, Object> data = new java.util.HashMap<>();
						// A null datum puts no DATA entry into the event's properties.
						if (args[1] != null)
							data.put(IEventBroker.DATA, args[1]);
						org.osgi.service.event.Event event = new org.osgi.service.event.Event((String) args[0], data);
						if (method.getName().equals("send"))
							admin.sendEvent(event);
						else
							admin.postEvent(event);
						// send and post report true, as IEventBroker's boolean result.
						return true;
					case "hashCode":
						// hashCode and equals are answered so the proxy can sit in maps and
						// contexts.
						return 0;
					case "equals":
						return proxy == args[0];
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
		E4LifeCycle.setEventBroker(broker);
	}

	/**
	 * Realm.setDefault is protected, so a subclass is the way to call it.
	 */
	private abstract static class DisplayRealm extends org.eclipse.core.databinding.observable.Realm {
		static void setDefault() {
			org.eclipse.core.databinding.observable.Realm.setDefault(
					org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(display));
		}
	}

	/** Back to the mode the settings had (other tests run the ELN mode). */
	static void stop() {
		close();
		ru.quarara.fss.eln.preferences.Prefs.setElnErs1(mode);
		ru.quarara.fss.eln.menu.MenuManager.init();
	}

	/**
	 * Shows a part the way a menu item does (E4LifeCycle.changeParts on the part service) and
	 * returns the view the workbench made for it.
	 */
	@SuppressWarnings("unchecked")
	static <T> T open(Class<T> view) {
		MPart part = part(view.getName());
		if (part == null)
			throw new AssertionError(view.getName() + " is not a part of the ERS window");
		// With no part active yet, the part is shown through its own flags; after that,
		// changeParts switches the window over as a menu item does.
		if (E4LifeCycle.getActivePart(PARTS) == null) {
			part.setToBeRendered(true);
			part.setVisible(true);
		} else
			E4LifeCycle.changeParts(PARTS, view.getName());
		// This is null when the part was not rendered.
		return (T) views.get(part);
	}

	/**
	 * The workbench's part service for the ERS window, as far as the program uses it
	 * (E4LifeCycle: getParts, findPart): the window's parts of the application model, hidden
	 * until shown. A part made
	 * visible is rendered as the workbench renders it, its view made with its injected arguments
	 * in a shell of its own; a part no longer to be rendered has its widgets disposed.
	 */
	static final EPartService PARTS = (EPartService) java.lang.reflect.Proxy.newProxyInstance(
			Screens.class.getClassLoader(), new Class<?>[] { EPartService.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "getParts":
					// A copy is returned, so callers cannot change the map.
					return new ArrayList<MPart>(Screens.parts.values());
				case "findPart":
					return part((String) args[0]);
				case "hashCode":
					return 0;
				case "equals":
					return proxy == args[0];
				default:
					throw new UnsupportedOperationException(method.getName());
				}
			});

	/**
	 * The linked map keeps getParts in the order the parts were first asked for.
	 */
	private static final java.util.Map<String, MPart> parts = new java.util.LinkedHashMap<>();
	private static final java.util.Map<MPart, Object> views = new java.util.HashMap<>();
	private static final java.util.Map<MPart, Shell> shells = new java.util.HashMap<>();

	/** The parts of the ERS window in the application model (Application.e4xmi). */
	private static final java.util.Set<String> ERS_PARTS = new java.util.HashSet<>();

	static {
		try (java.io.InputStream model = Screens.class.getResourceAsStream("/Application.e4xmi")) {
			javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// getElementsByTagName reaches "children" at any depth, which covers both windows and
			// the parts nested in them.
			org.w3c.dom.NodeList elements = factory.newDocumentBuilder().parse(model).getElementsByTagName("children");
			for (int i = 0; i < elements.getLength(); i++) {
				org.w3c.dom.Element window = (org.w3c.dom.Element) elements.item(i);
				if ("ru.quarara.fss.ers.MainWindow".equals(window.getAttribute("elementId"))) {
					org.w3c.dom.NodeList children = window.getElementsByTagName("children");
					for (int j = 0; j < children.getLength(); j++) {
						org.w3c.dom.Element child = (org.w3c.dom.Element) children.item(j);
						// xsi:type is read by namespace, which needs the namespace-aware factory
						// set above.
						if (child.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type").equals("basic:Part"))
							ERS_PARTS.add(child.getAttribute("elementId"));
					}
				}
			}
		} catch (Exception e) {
			// A model that cannot be read fails the class's loading, and with it every test.
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The window's part with the id, or null (as findPart answers) when the model has none. */
	private static MPart part(String id) {
		MPart part = parts.get(id);
		// Parts are made on first request and only for ids in the ERS window's model; for any
		// other id the result is null.
		if (part == null && ERS_PARTS.contains(id)) {
			part = MBasicFactory.INSTANCE.createPart();
			part.setElementId(id);
			part.setVisible(false);
			part.setToBeRendered(false);
			final MPart thePart = part;
			((org.eclipse.emf.ecore.EObject) part).eAdapters().add(new org.eclipse.emf.common.notify.impl.AdapterImpl() {
				@Override
				public void notifyChanged(org.eclipse.emf.common.notify.Notification msg) {
					Object feature = msg.getFeature();
					// Only changes to visible and toBeRendered matter; every other notification is
					// ignored.
					if (!(feature instanceof org.eclipse.emf.ecore.EStructuralFeature) || !java.util.Arrays.asList("visible", "toBeRendered")
							.contains(((org.eclipse.emf.ecore.EStructuralFeature) feature).getName()))
						return;
					// The part is rendered once, when both flags are set; the views check keeps
					// the second flag's change from rendering it again.
					if (thePart.isToBeRendered() && thePart.isVisible() && !views.containsKey(thePart))
						render(thePart);
					else if (!thePart.isToBeRendered() && views.containsKey(thePart)) {
						views.remove(thePart);
						// A part taken out of rendering loses both its view and its shell.
						shells.remove(thePart).dispose();
					}
				}
			});
			parts.put(id, part);
		}
		return part;
	}

	private static void render(MPart part) {
		Shell shell = new Shell(display);
		shell.setSize(1280, 900);
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		IEclipseContext context = EclipseContextFactory.create();
		// The view is built into the part's own shell.
		context.set(Composite.class, shell);
		context.set(MDirtyable.class, part);
		context.set(MPart.class, part);
		context.set(EPartService.class, PARTS);
		context.set(IEventBroker.class, broker);
		// The shell is recorded before the view is made, so last() names it even if making the
		// view fails.
		opened = shell;
		shells.put(part, shell);
		try {
			views.put(part, ContextInjectionFactory.make(Class.forName(part.getElementId()), context));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		shell.layout(true, true);
		shell.open();
	}

	/** Hides every part (the next test starts on an empty window) and closes all shells. */
	static void close() {
		for (MPart part : parts.values()) {
			// Clearing toBeRendered makes the part's adapter dispose its shell and forget its
			// view.
			part.setVisible(false);
			part.setToBeRendered(false);
		}
		// Any shell left over, such as a dialog, is disposed too.
		for (Shell shell : display.getShells())
			shell.dispose();
	}

	/** Runs a menu item's handler (eln.menu) with what the workbench gives it. */
	static void menu(Class<?> handler) {
		IEclipseContext context = EclipseContextFactory.create();
		context.set(EPartService.class, PARTS);
		context.set(IEventBroker.class, broker);
		// This makes the handler with what the workbench injects, then calls its @Execute method.
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(handler, context),
				org.eclipse.e4.core.di.annotations.Execute.class, context);
	}

	/**
	 * Runs the handler E4LifeCycle subscribes to a view's toolbar topic with the event the
	 * toolbar (PartToolbar) sends for the action.
	 */
	static void fire(Class<?> view, String action, java.util.function.Function<IEventBroker, EventHandler> handlerOf) {
		EventHandler handler = handlerOf.apply(broker);
		handler.handleEvent(new org.osgi.service.event.Event(
				view.getName().toLowerCase().replace('.', '_') + "/" + action, new java.util.HashMap<String, Object>()));
	}

	/**
	 * Answers the next shell the program shows that passes the test: the answer runs while the
	 * shell is being shown (before the dialogs closer can see it) and presses a button of it.
	 */
	static void answer(Predicate<Shell> which, Consumer<Shell> answer) {
		display.addFilter(SWT.Show, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (event.widget instanceof Shell && which.test((Shell) event.widget)) {
					// The filter removes itself first, so one answer serves one shell and a shell
					// opened by the answer is not caught again.
					display.removeFilter(SWT.Show, this);
					answer.accept((Shell) event.widget);
				}
			}
		});
	}

	/**
	 * Says "yes" to the next native question box (SWT MessageBox, which the dialogs closer can't
	 * see) with the mouse, as a user does: a box whose parent shell is not shown opens at the
	 * screen's corner, with "No" and "Yes" side by side at its bottom (a short question keeps it
	 * at its least width, 256 pixels, so "Yes" is at about (192, 94)).
	 */
	static void confirm() {
		// The timers run from the event loop of the box, which blocks the caller; the pointer
		// moves onto "Yes" before pressing it.
		display.timerExec(300, () -> {
			mouse(SWT.MouseMove, 180, 90);
			display.timerExec(100, () -> {
				mouse(SWT.MouseMove, 192, 94);
				display.timerExec(100, () -> {
					mouse(SWT.MouseDown, 192, 94);
					mouse(SWT.MouseUp, 192, 94);
				});
			});
		});
	}

	private static void mouse(int type, int x, int y) {
		Event event = new Event();
		event.type = type;
		event.x = x;
		event.y = y;
		event.button = 1;
		display.post(event);
	}

	static void date(Control chooser, String ddMMyyyy) {
		try {
			((org.eclipse.nebula.widgets.datechooser.DateChooserCombo) chooser)
					.setValue(new java.text.SimpleDateFormat("dd.MM.yyyy").parse(ddMMyyyy));
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static void type(Control text, String value) {
		((org.eclipse.swt.widgets.Text) text).setText(value);
	}

	static void check(Control button) {
		((Button) button).setSelection(true);
		button.notifyListeners(SWT.Selection, new Event());
	}

	static boolean has(Composite composite, String text) {
		return find(composite, c -> text.equals(textOf(c))) != null;
	}

	/** The shell of the part opened last. */
	static Shell last() {
		return opened;
	}

	/** The control that comes before the label with the given text (a check box's own). */
	@SuppressWarnings("unchecked")
	static <C extends Control> C previous(Composite composite, String label) {
		Control l = find(composite, c -> c instanceof Label && label.equals(((Label) c).getText()));
		Control[] siblings = l.getParent().getChildren();
		// The loop starts at 1 because the first child has nothing before it.
		for (int i = 1; i < siblings.length; i++)
			if (siblings[i] == l)
				return (C) siblings[i - 1];
		throw new AssertionError("nothing before " + label);
	}

	static Table table(Composite composite) {
		return (Table) find(composite, c -> c instanceof Table);
	}

	static Button button(Composite composite, String text) {
		return (Button) find(composite, c -> c instanceof Button && text.equals(((Button) c).getText()));
	}

	/** The control that follows the label with the given text. */
	static <C extends Control> C field(Composite composite, String label) {
		return field(composite, label, 0);
	}

	/** The control that follows the n-th label (from 0) with the given text. */
	@SuppressWarnings("unchecked")
	static <C extends Control> C field(Composite composite, String label, int n) {
		List<Control> labels = all(composite, c -> c instanceof Label && label.equals(((Label) c).getText()));
		// With fewer than n + 1 such labels, the error lists every label text of the composite.
		Control l = labels.size() > n ? labels.get(n) : null;
		if (l == null)
			throw new AssertionError("no field " + label + " among " + all(composite, c -> c instanceof Label)
					.stream().map(c -> ((Label) c).getText()).collect(java.util.stream.Collectors.toList()));
		Control[] siblings = l.getParent().getChildren();
		// The loop stops one short of the end because a label that comes last has nothing after
		// it.
		for (int i = 0; i < siblings.length - 1; i++)
			if (siblings[i] == l)
				return (C) siblings[i + 1];
		throw new AssertionError("nothing after " + label);
	}

	static ToolItem tool(Composite composite, String text) {
		for (Control bar : all(composite, c -> c instanceof ToolBar))
			for (ToolItem item : ((ToolBar) bar).getItems())
				if (text.equals(item.getText()))
					return item;
		throw new AssertionError("no tool item " + text);
	}

	static void press(ToolItem item) {
		item.notifyListeners(SWT.Selection, new Event());
	}

	static void press(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	static Control find(Composite composite, Predicate<Control> test) {
		List<Control> found = all(composite, test);
		// This returns null when nothing matches, and callers cast the result without a check.
		return found.isEmpty() ? null : found.get(0);
	}

	static List<Control> all(Composite composite, Predicate<Control> test) {
		List<Control> found = new ArrayList<>();
		// The list is copied so an expand bar's item controls can be added to it.
		List<Control> children = new ArrayList<>(java.util.Arrays.asList(composite.getChildren()));
		// an expand bar's groups are reached through its items
		if (composite instanceof org.eclipse.swt.widgets.ExpandBar)
			for (org.eclipse.swt.widgets.ExpandItem item : ((org.eclipse.swt.widgets.ExpandBar) composite).getItems())
				if (item.getControl() != null && !children.contains(item.getControl()))
					children.add(item.getControl());
		for (Control child : children) {
			if (test.test(child))
				found.add(child);
			// The search is depth-first in widget order, so find returns the first match in that
			// order.
			if (child instanceof Composite)
				found.addAll(all((Composite) child, test));
		}
		return found;
	}

	private static String textOf(Control c) {
		if (c instanceof Label)
			return ((Label) c).getText();
		if (c instanceof Button)
			return ((Button) c).getText();
		return null;
	}

	static List<String> column(Table table, int index) {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < table.getItemCount(); i++)
			values.add(table.getItem(i).getText(index));
		return values;
	}

	/** The elements the viewer shows, row by row (some tables paint their cells themselves). */
	@SuppressWarnings("unchecked")
	static <E> List<E> rows(Table table) {
		List<E> values = new ArrayList<>();
		for (int i = 0; i < table.getItemCount(); i++)
			values.add((E) table.getItem(i).getData());
		return values;
	}

	/** Selects a row as a click does (the viewer tells its selection listeners). */
	static void select(Table table, int row) {
		// setSelection sends no event, so the viewer's listeners are told by hand.
		table.setSelection(row);
		Event event = new Event();
		event.item = table.getItem(row);
		table.notifyListeners(SWT.Selection, event);
	}

	static int sql(String statement, Object... params) {
		EntityManager em = Connection.getEntityManager();
		try {
			// Each statement runs in a transaction of its own and is committed at once, so the
			// screens see it.
			em.getTransaction().begin();
			javax.persistence.Query query = em.createNativeQuery(statement);
			// Parameters are positional from 1, matching ?1 and ?2 in the statements.
			for (int i = 0; i < params.length; i++)
				query.setParameter(i + 1, params[i]);
			int count = query.executeUpdate();
			em.getTransaction().commit();
			return count;
		} finally {
			em.close();
		}
	}

	static Object value(String statement, Object... params) {
		EntityManager em = Connection.getEntityManager();
		try {
			javax.persistence.Query query = em.createNativeQuery(statement);
			for (int i = 0; i < params.length; i++)
				query.setParameter(i + 1, params[i]);
			List<?> rows = query.getResultList();
			// This returns the first row, or null when there are none, and a null column value
			// also comes back as null.
			return rows.isEmpty() ? null : rows.get(0);
		} finally {
			em.close();
		}
	}
}
