/*
 * Asks the active part to delete its open record by sending an OSGi event whose topic comes from
 * the part id; MenuManager.delete enables the item.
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

import ru.quarara.fss.eln.E4LifeCycle;

/**
 * <p>
 * Функция удаления открытого электронного больничного листа из реестра.
 * </p> 
 */
public class Delete
{
   @Execute
   public void execute(EPartService partService)
   {
	   // The bundle context comes from the imported registry Activator, not from this plug-in's
	   // Activator.
	   BundleContext ctx = Activator.getContext();
	      ServiceReference<EventAdmin> ref = ctx
	            .getServiceReference(EventAdmin.class);
	      EventAdmin eventAdmin = ctx.getService(ref);
	      Map<String, Object> properties = new HashMap<String, Object>();
	      // The topic is the part id lowercased with dots turned into underscores plus
	      // "/deleteEvent", so "a.b.View" gives "a_b_view/deleteEvent"; sendEvent delivers it
	      // synchronously.
	      Event event = new Event(E4LifeCycle.getActivePart(partService)
	            .getElementId().toLowerCase().replace('.', '_')
	            + "/deleteEvent", properties); //$NON-NLS-1$
	      eventAdmin.sendEvent(event);  
   }

   @CanExecute
   public boolean canExecute()
   {
      return MenuManager.delete;
   }
}
