/*
 * Menu handler that takes the p2 provisioning agent, a progress monitor and the workbench from E4
 * injection and hands them to UpdateDialog. The dialog is built on a new Shell, created, then
 * opened. The handler has no @CanExecute, so E4 keeps it enabled.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.dialogs.UpdateDialog;

@SuppressWarnings("restriction")
public class Update {
	
	private String location = Update.class.getName();

	@Execute
	public void execute(IProvisioningAgent agent, IProgressMonitor monitor,IWorkbench workbench){
		Shell shell = new Shell();
		UpdateDialog dialog = new UpdateDialog(shell,agent,monitor,workbench);
		dialog.create();
		dialog.open();
	}

}
