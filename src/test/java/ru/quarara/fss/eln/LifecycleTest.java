package ru.quarara.fss.eln;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler;
import org.junit.jupiter.api.Test;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.addons.WindowCloseHandler;
import ru.quarara.fss.eln.menu.OpenElnFromErs;
import ru.quarara.fss.eln.menu.OpenErsFromEln;
import ru.quarara.fss.eln.parts.Workbench;

class LifecycleTest {

	/**
	 * The product's model loads with its lifecycle (mode 0 of the test settings): both main windows
	 * and the Windows addon are in the model, postContextCreate has subscribed the ELN tables' topics,
	 * and once the start is complete every window asks before it closes.
	 */
	@Test
	void workbenchLoadsBothWindowsWithTheLifecycle() throws Exception {
		MApplication application = Workbench.start();
		List<String> windows = new ArrayList<>();
		for (MWindow window : application.getChildren())
			windows.add(Workbench.window(window).getElementId());
		assertEquals(List.of("ru.quarara.fss.eln.MainWindow", "ru.quarara.fss.ers.MainWindow"), windows);
		assertTrue(application.getAddons().stream()
			.anyMatch(addon -> addon.getContributionURI().endsWith("/ru.quarara.fss.eln.addons.Windows")));

		// The topic is the view's class name, lower-cased, with dots turned to underscores, e.g.
		// ru_quarara_fss_eln_parts_dictdoctors_table_view.
		String topic = ru.quarara.fss.eln.parts.dictdoctors.table.View.class.getName().toLowerCase().replace('.', '_');
		assertFalse(EquinoxHost.start().getServiceReferences(EventHandler.class,
			"(event.topics=" + topic + "/addEvent)").isEmpty());

		// The application context is made active before the startup-complete event, as at a
		// running start.
		application.getContext().activate();
		// send delivers synchronously, so the close handlers are in place when it returns.
		application.getContext().get(IEventBroker.class).send(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE, application);
		MWindow eln = application.getChildren().get(0);
		IWindowCloseHandler handler = eln.getContext().get(IWindowCloseHandler.class);
		assertTrue(handler instanceof WindowCloseHandler);
		// the user declines (Esc): the window stays
		assertFalse(handler.close(eln));
		assertTrue(Dialogs.shown.contains(MessageBundle.shellcloseconfirmtext));
	}

	/**
	 * ELN -> ERS -> ELN (what the File menu's switches subscribe): each table topic has one handler,
	 * so an action runs once after the user comes back.
	 */
	@Test
	void switchingWindowsSubscribesEachTableOnce() throws Exception {
		Workbench.start();
		// Switches to ERS and back to ELN. Each switch subscribes again, so a count above one
		// means an earlier subscription was kept.
		E4LifeCycle.updateErs(E4LifeCycle.getEventBroker());
		E4LifeCycle.updateEln(E4LifeCycle.getEventBroker());
		for (Class<?> view : List.of(ru.quarara.fss.eln.parts.dictdoctors.table.View.class,
			ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class)) {
			String topic = view.getName().toLowerCase().replace('.', '_') + "/editEvent";
			// Exactly one handler per topic. The failure message names the topic.
			assertEquals(1, EquinoxHost.start().getServiceReferences(EventHandler.class, "(event.topics=" + topic + ")").size(), topic);
		}
	}

	/**
	 * Файл > Перейти к ЭРС, then Перейти к ЭЛН: the window each switch renders anew (the start left
	 * the ERS window un-rendered) asks before it closes, as a window at the start does.
	 */
	@Test
	void aWindowRenderedBySwitchingAsksBeforeItCloses() throws Exception {
		MApplication application = Workbench.start();
		MWindow eln = application.getChildren().get(0), ers = application.getChildren().get(1);
		// The ERS window is left un-rendered as at the start, so the switch must render it anew.
		ers.setToBeRendered(false);
		Workbench.execute(OpenErsFromEln.class);
		assertTrue(ers.getContext().get(IWindowCloseHandler.class) instanceof WindowCloseHandler);
		// The back switch runs in the ERS window's context, as that window's menu would run it.
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(OpenElnFromErs.class, ers.getContext()),
			Execute.class, ers.getContext());
		assertTrue(eln.getContext().get(IWindowCloseHandler.class) instanceof WindowCloseHandler);
	}
}
