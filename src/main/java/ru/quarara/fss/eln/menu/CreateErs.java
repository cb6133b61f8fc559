/*
 * Asks the active part to add a new ERS record by posting an OSGi event through EventAdmin, and
 * the MenuManager.createErs flag decides whether the item is enabled.
 */
package ru.quarara.fss.eln.menu;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;

/**
 * <p>
 * Функция добавление нового электронного больничного листа.
 * </p> 
 */
public class CreateErs {
	
	@Execute
	public void execute(EPartService partService) {
		BundleContext ctx = Activator.getContext();
		ServiceReference<EventAdmin> ref = ctx
				.getServiceReference(EventAdmin.class);
		EventAdmin eventAdmin = ctx.getService(ref);
		Map<String, Object> properties = new HashMap<String, Object>();
		// The topic is the part id lowercased with dots turned into underscores plus
		// "/addEventErs", so "a.b.View" gives "a_b_view/addEventErs"; sendEvent delivers it
		// synchronously.
		Event event = new Event(E4LifeCycle.getActivePart(partService)
				.getElementId().toLowerCase().replace('.', '_')
				+ "/addEventErs", properties); //$NON-NLS-1$
		eventAdmin.sendEvent(event);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.createErs;
	}

}
