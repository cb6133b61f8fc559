/*
 * Menu handler that switches the workbench to the closed-documents report table part. It then
 * refreshes menu state with the key formed from that view's class name plus "_Open", published
 * through the injected event broker.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.closeddocumentsreport.table.View;

/**
 * Menu
 * Closed documents report.
 */
public class OpenClosedDocumentsReport {

	/**
	 * Filled by E4 injection and passed to MenuManager.refresh.
	 */
	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService) {
		String reportId = View.class.getName();
		E4LifeCycle.changeParts(partService, reportId);
		MenuManager.refresh(reportId + "_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openClosedDocumentsReport;
	}

}
