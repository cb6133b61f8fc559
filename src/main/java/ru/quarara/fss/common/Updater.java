/*
 * Checks a p2 update repository for newer installed units and installs them. checkForUpdates first
 * registers the repository with the agent's metadata and artifact managers, then resolves an
 * UpdateOperation, installs the found updates synchronously and asks whether to restart the
 * workbench. Results go to dialogs and the console log. Any Throwable, including the cancellation
 * raised here, is caught and printed rather than passed to the caller.
 */
package ru.quarara.fss.common;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.core.ProvisionException;
import org.eclipse.equinox.p2.operations.ProvisioningJob;
import org.eclipse.equinox.p2.operations.ProvisioningSession;
import org.eclipse.equinox.p2.operations.Update;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepositoryManager;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.preferences.Prefs;

public class Updater {

	/**
	 * Fixed when the class loads; the UpdateHandler.Repo system property, if set, overrides the
	 * update site from preferences, which is still queried because the default argument is
	 * evaluated first.
	 */
	private static final String REPOSITORY_LOC = System.getProperty(
			"UpdateHandler.Repo", Prefs.getUpdateSite());
	private static String location = Updater.class.getName();

	public static void checkForUpdates(IProvisioningAgent agent,
			IProgressMonitor monitor, IWorkbench workbench) throws Exception {
		try {
			addUpdateSite(agent);
			ProvisioningSession session = new ProvisioningSession(agent);
			UpdateOperation operation = new UpdateOperation(session);
			// Resolution runs on the calling thread and reports through monitor; the install below
			// gets a NullProgressMonitor, so it reports no progress.
			IStatus status = operation.resolveModal(monitor);
			if (status.getCode() == UpdateOperation.STATUS_NOTHING_TO_UPDATE) {
				Logger.showInfo(status.getMessage());
			} else {
				// A cancelled resolve shows the no-updates message, then the thrown
				// OperationCanceledException is caught by the outer catch and only printed.
				if (status.getSeverity() == IStatus.CANCEL) {
					Logger.showInfo(MessageBundle.noupdatesfound);
					throw new OperationCanceledException();
				}
				// An ERROR status ends the check with no dialog; OK, INFO or WARNING go on to
				// install.
				if (status.getSeverity() != IStatus.ERROR){
					Update[] updates = operation.getPossibleUpdates();
					for (Update u : updates)
						Logger.log(location, "Найдено обновление " + u);
					Logger.log(location, "Установка обновлений ...");
					ProvisioningJob job = operation
							.getProvisioningJob(new NullProgressMonitor());
					Logger.log(location, "Получение статуса ...");
					status = job.runModal(new NullProgressMonitor());
					Logger.log(location,
							"Информация об обновлении: ");
					Logger.log(location, status.toString());
					// Restart happens only after a successful install and the user's consent.
					if (status.isOK()) {		
                       	final Shell shell = new Shell();
                    	boolean restart = MessageDialog.openQuestion(shell, MessageBundle.needrestarttitle, MessageBundle.needrestartquestion);
                    	if (restart) {
	                    	workbench.restart();
                    	}
						
					} else {
						if (status.getException() != null) {
							status.getException().printStackTrace();
						}
					}
				};
				}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
        
    }
    

	/**
	 * Looks up both repository managers, failing with an error dialog and an
	 * InvocationTargetException when either is missing, then loads the repository into both so the
	 * UpdateOperation can see it.
	 */
	private static void addUpdateSite(IProvisioningAgent provisioningAgent)
			throws InvocationTargetException {

		IMetadataRepositoryManager metadataManager = (IMetadataRepositoryManager) provisioningAgent
				.getService(IMetadataRepositoryManager.SERVICE_NAME);
		if (metadataManager == null) {
			Logger.showError(MessageBundle.errorwhenupdatemetadatamanager);
			Throwable throwable = new Throwable(MessageBundle.errorwhenupdatemetadatamanager);
			throwable.fillInStackTrace();
			throw new InvocationTargetException(throwable);
		}
		IArtifactRepositoryManager artifactManager = (IArtifactRepositoryManager) provisioningAgent
				.getService(IArtifactRepositoryManager.SERVICE_NAME);
		if (artifactManager == null) {
			Logger.showError(MessageBundle.errorwhenupdateartefactmanager);
			Throwable throwable = new Throwable(MessageBundle.errorwhenupdateartefactmanager);
			throwable.fillInStackTrace();
			throw new InvocationTargetException(throwable);
		}

		try {
			URI repoLocation = new URI(REPOSITORY_LOC);
			Logger.log(location, "Добаление репозитория " + repoLocation);
			metadataManager.loadRepository(repoLocation, null);
			artifactManager.loadRepository(repoLocation, null);

		} catch (ProvisionException pe) {
			Logger.showError(MessageBundle.errorwhenupdate + pe.getLocalizedMessage());
			throw new InvocationTargetException(pe);
		} catch (URISyntaxException e) {
			// Reached when the configured location is not a valid URI, such as one containing
			// spaces.
			Logger.showError(MessageBundle.errorwhenupdatewrongrepourl);
			throw new InvocationTargetException(e);
		}
	}

}
