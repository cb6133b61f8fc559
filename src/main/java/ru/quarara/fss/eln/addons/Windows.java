/*
 * Shows or hides the two main windows when their widgets are created, choosing by a stored
 * preference value. init subscribes one handler to the broker's widget events. For each set event
 * that carries a window with a shell, the handler matches the window's element id against the ERS
 * and ELN main window ids. With "1" the ERS window is shown full screen, its menu is refreshed and
 * its data loaded, while the ELN window is hidden; "0" does the mirror image for ELN, and any
 * other value opens a start panel. changeWindow later switches between windows by id through the
 * application model.
 */
package ru.quarara.fss.eln.addons;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;

import javax.annotation.PostConstruct;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.internal.workbench.E4Workbench;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.db.control.Loader;
import ru.quarara.fss.common.db.control.ers.LoaderErs;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.table.View;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.StartPanel;

/**
 * Slot-и шины событий
 */
public class Windows {

	/**
	 * Called by dependency injection once after construction; the handler registered here stays
	 * subscribed to the broker afterwards.
	 */
	@PostConstruct
	public void init(final IEventBroker eventBroker) {


		// обработчик.
		EventHandler myHandler = new EventHandler() {
			public void handleEvent(Event event) {
				// Hands the broker to the lifecycle class on every event, before any filtering.
				E4LifeCycle.setEventBroker(eventBroker);
				String ELNERS1;

				ELNERS1 =Prefs.getElnErs1();

		
				// Проверка установки
				if (!UIEvents.isSET(event)) {
					// Unset events, fired when a widget is removed, are ignored.
					return;
				}

				//Проверка результата события
				Object objElement = event.getProperty(UIEvents.EventTags.ELEMENT);
				// Only window elements matter; widget events for parts, toolbars and other
				// elements stop here.
				if (!(objElement instanceof MWindow)) {
					return;
				}

				MWindow windowModel = (MWindow) objElement; // Получаем модель окна

				MTrimmedWindow windowTrimmed = (MTrimmedWindow) windowModel;
				Shell windowShell = (Shell) windowModel.getWidget(); // Получаем окно
				if(windowShell == null) {
					return;
				}

				// An event concerns a single window, so at most one of these ERS/ELN pairs gets
				// filled and the other stays null; the switch branches on which one.
				MTrimmedWindow mWindowModelErs =null;
				Shell windowShellErs =null;
				MTrimmedWindow mWindowModelEln =null;
				Shell windowShellEln =null;

				// ru.quarara.fss.ers.MainWindow
				// ru.quarara.fss.eln.MainWindow
				if (windowModel.getElementId().equalsIgnoreCase("ru.quarara.fss.ers.MainWindow")==true) {
					mWindowModelErs=windowTrimmed;
					windowShellErs=windowShell;
				} 

				if (windowModel.getElementId().equalsIgnoreCase("ru.quarara.fss.eln.MainWindow")==true) {
					mWindowModelEln=windowTrimmed;
					windowShellEln =windowShell;
				} 



				// Example: with "1", an ELN window event leaves the ERS pair null, so the else
				// branch hides the ELN window, while an ERS window event shows the ERS window.
				switch (ELNERS1) {
				case "1":
					{

						if (windowShellErs!=null)
						{
							if (mWindowModelErs!=null) 
							{


								if (mWindowModelErs.isToBeRendered()!=true)
								{
									mWindowModelErs.setToBeRendered(true);
								}
								if (mWindowModelErs.isVisible()!=true)
								{
									mWindowModelErs.setVisible(true);
								}

							}
							windowShellErs.setFullScreen(true);


							Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
							// The shell takes the full screen width and the height less 50 pixels,
							// e.g. a 1920 by 1080 screen gives 1920 by 1030.
							windowShellErs.setSize(new Point((int)dim.getWidth(), (int)dim.getHeight() - 50));						

							// The menu is rebuilt and refreshed for the ERS history table view
							// before the ERS data is loaded.
							MenuManager.init();
							MenuManager.refresh(ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class.getName() +"_Open",eventBroker);

							LoaderErs loaderErs = new LoaderErs();
							loaderErs.load();


						} 
						else
						{

							if (mWindowModelEln!=null) 
							{


								// Under "1", the ELN main window is taken out of rendering and
								// hidden.
								if (mWindowModelEln.isToBeRendered()==true)
								{
									mWindowModelEln.setToBeRendered(false);
								}
								if (mWindowModelEln.isVisible()==true)
								{
									mWindowModelEln.setVisible(false);
								}

							}

						}

						break;
					}
				case "0": {
					
					if (windowShellEln!=null)
					{


						windowShellEln.setFullScreen(true);

						Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
						windowShellEln.setSize(new Point((int)dim.getWidth(), (int)dim.getHeight() - 50));						

						MenuManager.init();
						MenuManager.refresh(View.class.getName() +"_Open",eventBroker);
						// the ELN dictionaries, as OpenElnFromErs loads them
						new Loader().load();
						if (mWindowModelEln!=null) 
						{


							if (mWindowModelEln.isToBeRendered()!=true)
							{
								mWindowModelEln.setToBeRendered(true);
							}
							if (mWindowModelEln.isVisible()!=true)
							{
								mWindowModelEln.setVisible(true);
							}

						}
					} 
					else
					{

						if (mWindowModelErs!=null) 
						{


							if (mWindowModelErs.isToBeRendered()==true)
							{
								mWindowModelErs.setToBeRendered(false);
							}
							if (mWindowModelErs.isVisible()==true)
							{
								mWindowModelErs.setVisible(false);
							}

						}

					}

					break;

				}
				

				default:{
					
					// A new top-level shell is the start panel's parent; any return code other
					// than 0 ends the process with status -1.
					Shell spshell=new Shell(); 

					StartPanel spdialog = new StartPanel(spshell,Prefs.getElnErs1());
					if (spdialog.open() != 0) {
						System.exit(-1);
					}
					
					break;
					
				}
				
				}

			}
		};

		// подписка на события виджетов UIElement
		eventBroker.subscribe("org/eclipse/e4/ui/model/ui/UIElement/widget/*", myHandler);


	}


	/**
	 * Makes the window whose element id matches exactly (case-sensitive, unlike the checks in
	 * init) visible and rendered, and hides and unrenders every other top-level window.
	 */
	public void changeWindow(String WindowId)
	{
		List<MWindow> childWindows;
		MWindow configwindow;

		// The application model comes from the workbench's static service context.
		IEclipseContext serviceContext = E4Workbench.getServiceContext();

		MApplication app = serviceContext.get(MApplication.class);

		childWindows = app.getChildren();

		for (int i=0 ; i<childWindows.size(); i++ )
		{

			configwindow = childWindows.get(i);

			if (configwindow.getElementId().equals(WindowId)==true)
			{
				configwindow.setVisible(true);
				configwindow.setToBeRendered(true);
				// rendered again, the window has a new context: it asks before closing, as at the start
				configwindow.getContext().set(IWindowCloseHandler.class, new WindowCloseHandler());
			}
			else
			{
				// A window whose id doesn't match is hidden and unrendered, so a call with an
				// unknown id hides all of them.
				configwindow.setVisible(false);
				configwindow.setToBeRendered(false);
			}
		}		 

	}	



}
