/*
 * Print command routed by the active part. When the active part's element id equals the
 * fcelndatahistory card View class name, ignoring case, Controller.print is called directly with
 * PrintForm.LN_BLANK. For any other part, the OSGi EventAdmin is looked up from the bundle
 * context, and an event with empty properties is sent on a topic built from that part's id, so a
 * part must subscribe to its own topic to react.
 */
package ru.quarara.fss.eln.menu;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.internal.registry.osgi.Activator;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

import ru.quarara.fss.common.custom.PrintForm;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.View;

public class Print {

	@Execute
	public void execute(EPartService partService){
		if (E4LifeCycle.getActivePart(partService).getElementId().equalsIgnoreCase(View.class.getName())){
			Controller.print(PrintForm.LN_BLANK);
		}else{
			
			BundleContext ctx = Activator.getContext();
		    ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
		    EventAdmin eventAdmin = ctx.getService(ref);

			Map<String, Object> properties = new HashMap<String, Object>();
			
			// Example: id ru.quarara.fss.eln.parts.fcrequests.table.View becomes the topic
			// ru_quarara_fss_eln_parts_fcrequests_table_view/printEvent.
			Event event = new  Event(E4LifeCycle.getActivePart(partService).getElementId().toLowerCase().replace('.', '_')+ "/printEvent",properties);
			
			// sendEvent is synchronous and returns only after the subscribed handlers have run.
			eventAdmin.sendEvent(event);
			
		}
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.print;
	}
	
}
