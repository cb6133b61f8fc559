package ru.quarara.fss.eln.parts;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.internal.workbench.E4Workbench;
import org.eclipse.e4.ui.internal.workbench.swt.E4Application;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MContext;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.db.control.Loader;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.EquinoxHost;
import ru.quarara.fss.eln.menu.MenuManager;

/**
 * The program's workbench as the product starts it (E4Application with the product's branding:
 * Application.e4xmi and the E4LifeCycle), without the UI loop, and the ELN screens made the way the
 * part renderer makes them: the View from its model part, in a Shell, with the part's context under
 * its window's context (EPartService, IEventBroker, MDirtyable injected).
 */
public final class Workbench {

	private static E4Workbench workbench;

	private static final Map<Object, Shell> shells = new HashMap<>();

	private static volatile Runnable pendingKeys;

	/** What went wrong in the dialog answers (they run inside the dialogs' event loops). */
	static final List<Throwable> failures = new ArrayList<>();

	private Workbench() {
	}

	public static synchronized MApplication start() throws Exception {
		if (workbench != null)
			return workbench.getApplication();
		// The launcher starts every bundle (lazy ones on first use); in the one class space of the
		// test host the classes don't come through the bundles, so they are started here.
		for (Bundle bundle : EquinoxHost.start().getBundles())
			if (bundle.getHeaders().get("Fragment-Host") == null && bundle.getState() != Bundle.ACTIVE)
				try {
					bundle.start(Bundle.START_TRANSIENT);
				} catch (BundleException e) {
					// a bundle the workbench does not need (p2, URI schemes) may not start here
				}
		Display display = Display.getDefault();
		Dialogs.autoClose();
		// the UI loop runs with the display's data binding realm as the default one
		DefaultRealm.install(DisplayRealm.getRealm(display));
		workbench = new E4Application().createE4Workbench(new Product(), display);
		// the presentation engine the part services work with (run() would start its UI loop)
		workbench.instantiateRenderer();
		// what the Windows addon does when the ELN window opens
		E4LifeCycle.setEventBroker(workbench.getContext().get(IEventBroker.class));
		MenuManager.init();
		new Loader().load();
		return workbench.getApplication();
	}

	public static IEclipseContext context() throws Exception {
		return start().getContext();
	}

	/** The View of the part with the View's class name, made in a new Shell (the part's composite). */
	public static <T> T part(Class<T> view) throws Exception {
		MApplication application = start();
		EModelService models = application.getContext().get(EModelService.class);
		MPart part = (MPart) models.find(view.getName(), application);
		MWindow window = window(models.getTopLevelWindowFor(part));
		Shell shell = new Shell(Display.getDefault());
		IEclipseContext partContext = window.getContext().createChild(view.getName());
		partContext.set(MPart.class, part);
		partContext.set(MDirtyable.class, part);
		partContext.set(Composite.class, shell);
		part.setContext(partContext);
		T object = ContextInjectionFactory.make(view, partContext);
		part.setObject(object);
		shells.put(object, shell);
		return object;
	}

	/** The window with its context and services, as the window renderer sets them up. */
	public static MWindow window(MWindow window) throws Exception {
		if (window.getContext() == null) {
			IEclipseContext windowContext = start().getContext().createChild(window.getElementId());
			windowContext.set(MContext.class, window);
			windowContext.set(MWindow.class, window);
			window.setContext(windowContext);
			E4Application.initializeWindowServices(window);
		}
		return window;
	}

	/** Runs a menu item's handler as the ELN window's command does (made and executed by injection). */
	public static void execute(Class<?> handler) throws Exception {
		MWindow window = window(start().getChildren().get(0));
		IEclipseContext context = window.getContext();
		Object object = ContextInjectionFactory.make(handler, context);
		ContextInjectionFactory.invoke(object, Execute.class, context);
		pendingKeys = null;
		drain();
	}

	/** The Shell the View was made in. */
	public static Shell shell(Object view) {
		return shells.get(view);
	}

	/** Disposes the screens made so far. */
	public static void dispose() {
		for (Shell shell : shells.values())
			if (!shell.isDisposed())
				shell.dispose();
		shells.clear();
		if (!failures.isEmpty())
			throw new AssertionError("dialog answer failed", failures.remove(0));
	}

	/** Presses the tool item with the text or tool tip in the composite (as a user's click does). */
	public static void press(Composite composite, String text) {
		ToolItem item = find(composite, text);
		if (item == null)
			throw new AssertionError("no tool item " + text);
		item.notifyListeners(SWT.Selection, new Event());
		pendingKeys = null;
		drain();
	}

	static ToolItem find(Composite composite, String text) {
		List<ToolBar> bars = all(composite, ToolBar.class, new ArrayList<>());
		for (ToolBar bar : bars)
			for (ToolItem item : bar.getItems())
				if (text.equals(item.getText()))
					return item;
		for (ToolBar bar : bars)
			for (ToolItem item : bar.getItems())
				if (text.equals(item.getToolTipText()))
					return item;
		return null;
	}

	/** Runs the display's pending events. */
	public static void drain() {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
	}

	/** The first table in the composite. */
	public static Table table(Composite composite) {
		List<Table> tables = all(composite, Table.class, new ArrayList<>());
		return tables.isEmpty() ? null : tables.get(0);
	}

	/** The texts of a column of the table, top to bottom. */
	public static List<String> column(Table table, int column) {
		List<String> texts = new ArrayList<>();
		for (TableItem item : table.getItems())
			texts.add(item.getText(column));
		return texts;
	}

	/** Ticks the check box of the row showing the text, as a user's click does. */
	public static void check(Table table, String text) {
		for (TableItem item : table.getItems())
			for (int c = 0; c < Math.max(1, table.getColumnCount()); c++)
				if (text.equals(item.getText(c))) {
					item.setChecked(true);
					Event event = new Event();
					event.item = item;
					event.detail = SWT.CHECK;
					table.notifyListeners(SWT.Selection, event);
					drain();
					return;
				}
		throw new AssertionError("no row " + text);
	}

	/** Whether a cell of the table shows the text. */
	public static boolean shows(Table table, String text) {
		for (TableItem item : table.getItems())
			for (int c = 0; c < Math.max(1, table.getColumnCount()); c++)
				if (text.equals(item.getText(c)))
					return true;
		return false;
	}

	/** Answers the next native question box with Esc (closed without a choice). */
	public static void escape() {
		keys(() -> key(SWT.ESC, SWT.ESC));
	}

	/** Stops the answer to a native dialog (for actions not run through press or execute). */
	public static void answered() {
		pendingKeys = null;
	}

	/** The rows' objects (for tables that draw their cells themselves). */
	@SuppressWarnings("unchecked")
	public static <T> List<T> rows(Table table) {
		List<T> rows = new ArrayList<>();
		for (TableItem item : table.getItems())
			rows.add((T) item.getData());
		return rows;
	}

	/** Selects the row showing the object, as a user's click does (the viewer hears it). */
	public static void select(Table table, Object row) {
		for (int i = 0; i < table.getItemCount(); i++)
			if (table.getItem(i).getData() == row) {
				table.setSelection(i);
				Event event = new Event();
				event.item = table.getItem(i);
				table.notifyListeners(SWT.Selection, event);
				drain();
				return;
			}
		throw new AssertionError("no row " + row);
	}

	/** Selects the first row with the text in a cell, as a user's click does (the viewer hears it). */
	public static void select(Table table, String text) {
		for (int i = 0; i < table.getItemCount(); i++)
			for (int c = 0; c < Math.max(1, table.getColumnCount()); c++)
				if (text.equals(table.getItem(i).getText(c))) {
					table.setSelection(i);
					Event event = new Event();
					event.item = table.getItem(i);
					table.notifyListeners(SWT.Selection, event);
					drain();
					return;
				}
		throw new AssertionError("no row " + text + " in " + column(table, 0));
	}

	/** Clicks the header of a column (sorting). */
	public static void sort(Table table, int column) {
		table.getColumn(column).notifyListeners(SWT.Selection, new Event());
		drain();
	}

	/** Clicks the button with the text. */
	public static void click(Composite composite, String text) {
		for (Button button : all(composite, Button.class, new ArrayList<>()))
			if (text.equals(button.getText()) || text.trim().equals(button.getText().trim())) {
				button.notifyListeners(SWT.Selection, new Event());
				drain();
				return;
			}
		throw new AssertionError("no button " + text);
	}

	/** The control after the label with the text (the field the label names). */
	public static Control field(Composite composite, String label) {
		for (Label candidate : all(composite, Label.class, new ArrayList<>()))
			if (label.equals(candidate.getText())) {
				Control[] siblings = candidate.getParent() instanceof ExpandBar ? new Control[0]
					: candidate.getParent().getChildren();
				for (int i = 0; i < siblings.length - 1; i++)
					if (siblings[i] == candidate)
						return siblings[i + 1];
			}
		throw new AssertionError("no field " + label);
	}

	/** Types the value into the field the label names (a text, or the item of a combo). */
	public static void type(Composite composite, String label, String value) {
		Control control = field(composite, label);
		if (control instanceof Text)
			((Text) control).setText(value);
		else if (control instanceof DateChooserCombo)
			try {
				((DateChooserCombo) control).setValue(new SimpleDateFormat("dd.MM.yyyy").parse(value));
			} catch (ParseException e) {
				throw new IllegalArgumentException(value, e);
			}
		else if (control instanceof Composite && !(control instanceof Combo)) {
			for (Button button : all((Composite) control, Button.class, new ArrayList<>()))
				if ((button.getStyle() & SWT.RADIO) != 0 && button.getText().startsWith(value)) {
					for (Button other : all((Composite) control, Button.class, new ArrayList<>()))
						other.setSelection(other == button);
					button.notifyListeners(SWT.Selection, new Event());
					return;
				}
			throw new AssertionError("no choice " + value + " in " + label);
		}
		else if (control instanceof Combo) {
			Combo combo = (Combo) control;
			for (int i = 0; i < combo.getItemCount(); i++)
				if (combo.getItem(i).startsWith(value)) {
					combo.select(i);
					combo.notifyListeners(SWT.Selection, new Event());
					return;
				}
			throw new AssertionError("no item " + value + " in " + label);
		} else
			throw new AssertionError(label + " is a " + control);
	}

	/**
	 * Answers the next modal dialog the program opens: fills it, then presses the button, as soon as
	 * the dialog is shown (before any other event of the dialog's own loop).
	 */
	public static void answer(String button, Consumer<Shell> fill) {
		Display display = Display.getDefault();
		display.addFilter(SWT.Show, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (!(event.widget instanceof Shell)
					|| (((Shell) event.widget).getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL)) == 0)
					return;
				display.removeFilter(SWT.Show, this);
				Shell dialog = (Shell) event.widget;
				try {
					fill.accept(dialog);
					click(dialog, button);
					if (!dialog.isDisposed())
						throw new AssertionError(button + " left the dialog open: " + Dialogs.shown);
				} catch (Throwable e) {
					failures.add(e);
				}
			}
		});
	}

	/**
	 * Answers the next native question box (SWT MessageBox) with its default button, No (Enter; a
	 * posted Tab does not move the focus of the native box, so Yes can't be reached).
	 */
	public static void decline() {
		keys(() -> key(SWT.CR, '\r'));
	}

	/** Answers the next native save dialog with the file's path. */
	public static void saveAs(File file) {
		Display display = Display.getDefault();
		keys(() -> {
			Event control = new Event();
			control.type = SWT.KeyDown;
			control.keyCode = SWT.CTRL;
			display.post(control);
			key('a', 'a');
			control.type = SWT.KeyUp;
			display.post(control);
			for (char c : file.getPath().toCharArray())
				key(c, c);
			key(SWT.CR, '\r');
		});
	}

	/**
	 * Types the keys into the native dialog the next action opens: again every 0.7 s until the
	 * action has returned (a native dialog runs its own loop, and it may take a while to appear).
	 */
	private static void keys(Runnable keys) {
		Display display = Display.getDefault();
		pendingKeys = keys;
		display.timerExec(700, new Runnable() {
			@Override
			public void run() {
				if (pendingKeys == keys) {
					keys.run();
					display.timerExec(700, this);
				}
			}
		});
	}

	private static void key(int code, char character) {
		for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
			Event event = new Event();
			event.type = type;
			event.keyCode = code;
			event.character = character;
			Display.getDefault().post(event);
		}
	}

	@SuppressWarnings("unchecked")
	public static <W extends Control> List<W> all(Composite composite, Class<W> type, List<W> found) {
		List<Control> children = new ArrayList<>(List.of(composite.getChildren()));
		// an expand bar's sections are not among its children on GTK
		if (composite instanceof ExpandBar)
			for (ExpandItem item : ((ExpandBar) composite).getItems())
				if (item.getControl() != null && !children.contains(item.getControl()))
					children.add(item.getControl());
		for (Control child : children) {
			if (type.isInstance(child))
				found.add((W) child);
			if (child instanceof Composite)
				all((Composite) child, type, found);
		}
		return found;
	}

	/** Makes a realm the thread's default one (Realm.setDefault is open to subclasses only). */
	private abstract static class DefaultRealm extends Realm {
		static void install(Realm realm) {
			setDefault(realm);
		}
	}

	/** The product's branding (plugin.xml) as the application container hands it over. */
	private static final class Product implements IApplicationContext {

		private final Map<String, String> branding = new HashMap<>();

		Product() {
			branding.put("applicationXMI", "ru.quarara.fss.eln/Application.e4xmi");
			branding.put("lifeCycleURI", "bundleclass://ru.quarara.fss.eln/ru.quarara.fss.eln.E4LifeCycle");
			branding.put("clearPersistedState", "true");
		}

		@Override
		public Map getArguments() {
			Map<String, Object> arguments = new HashMap<>();
			arguments.put(IApplicationContext.APPLICATION_ARGS, new String[0]);
			return arguments;
		}

		@Override
		public void applicationRunning() {
		}

		@Override
		public String getBrandingApplication() {
			return "ru.quarara.fss.eln.ELNE4Application";
		}

		@Override
		public String getBrandingName() {
			return "ЭЛН и ЭРС";
		}

		@Override
		public String getBrandingDescription() {
			return null;
		}

		@Override
		public String getBrandingId() {
			return "ru.quarara.fss.eln.product";
		}

		@Override
		public String getBrandingProperty(String key) {
			return branding.get(key);
		}

		@Override
		public Bundle getBrandingBundle() {
			try {
				return EquinoxHost.bundle();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		public void setResult(Object result, org.eclipse.equinox.app.IApplication application) {
		}
	}
}
