/*
 * Edits the database URL, user name and password held in Prefs and lets the user test them before
 * saving. createDialogArea fills the fields from Prefs. Both the connection test button and Save
 * call save, which trims and stores the three values and then refreshes the shared entity manager
 * in Connection. Save also runs the ERS database version check before the dialog closes.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import javax.inject.Inject;
import javax.persistence.EntityManager;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.ers.LoaderErs;
import ru.quarara.fss.eln.preferences.Prefs;

public class DBSettingsDialog extends TitleAreaDialog {
	@Inject MApplication app;
	private Text host;
	private Text username;
	private Text password;

	public DBSettingsDialog(Shell parentShell) {
		super(parentShell);

	}

	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.dbsettingstitle);
		setMessage(MessageBundle.messsetdbsettings, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/database_gear.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		
		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		
		GridLayout gl_container = new GridLayout(2, false);
		container.setLayout(gl_container);
		
		// Host
		Label hostLabel = new Label(container, SWT.NONE);
		hostLabel.setText(MessageBundle.hostlabel);
		
		host = new Text(container, SWT.BORDER | SWT.SINGLE);
		host.setLayoutData(new GridData(SWT.FILL, 16777216, true, false, 1, 1));
		host.setText(Prefs.getDbUrl());
		// An empty first-column cell, so the host example text sits under the host field in the
		// two-column grid.
		new Label(container, SWT.NONE);
		
		Label exampleLabel = new Label(container, SWT.NONE);
		exampleLabel.setText(MessageBundle.hostexample);
		
		// Username
		Label usernameLabel = new Label(container, SWT.NONE);
		usernameLabel.setLayoutData(new GridData(SWT.RIGHT, 16777216, false, false, 1, 1));
		usernameLabel.setText(MessageBundle.userlabel);
		
		username = new Text(container, SWT.BORDER);
		GridData gd_username = new GridData(SWT.LEFT, 16777216, true, false, 1, 1);
		gd_username.widthHint = 100;
		username.setLayoutData(gd_username);
		username.setText(Prefs.getDbUser());
		
		// Password
		Label passwordLabel = new Label(container, SWT.NONE);
		passwordLabel.setLayoutData(new GridData(SWT.RIGHT, 16777216, false, false, 1, 1));
		passwordLabel.setText(MessageBundle.passwordlabel);
		
		password = new Text(container, SWT.BORDER);
		GridData gd_password = new GridData(SWT.LEFT, 16777216, true, false, 1, 1);
		gd_password.widthHint = 100;
		password.setLayoutData(gd_password);
		password.setText(Prefs.getDbPassword());
		
		// Spacing
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		// test connection
		Button check = new Button(container, SWT.NONE);
		check.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/database_connect.png"));
		check.setText(MessageBundle.checkconnectionlabel);
		check.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				try {
					// The test saves first, so the values are stored and the entity manager is
					// refreshed before connecting. The values stay stored even if the dialog is
					// then cancelled.
					save();
					
					// Opening an entity manager is the connection test. It is closed right away
					// because only success matters.
					EntityManager em = Connection.getEntityManager();
					Logger.showInfo(MessageBundle.messageconnectionsuccess);
					em.close();
				}
				catch (Exception e) {
					// Any exception counts as a failed connection, and its details are not shown.
					Logger.showError(MessageBundle.messageconnectionfailure);
				}
			}
		});
		
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {
		// Settings are stored and the entity manager is refreshed before the version check runs,
		// and the dialog closes only after the check returns.
		save();
		
		// db struct compatibility check
		LoaderErs.checkDbVersion();
		
		super.okPressed();
	}

	/**
	 * Writes each trimmed value to Prefs and back into its field, so the dialog shows exactly what
	 * was stored: " admin " becomes "admin" in both places. The entity manager is refreshed only
	 * after all three values are stored.
	 */
	void save() {
		Prefs.setDbUrl(host.getText().trim());
		host.setText(host.getText().trim());
		Prefs.setDbUser(username.getText().trim());
		username.setText(username.getText().trim());
		Prefs.setDbPassword(password.getText().trim());
		password.setText(password.getText().trim());
		
		Connection.refreshEntityManager();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// create OK and Cancel buttons by default
		super.createButtonsForButtonBar(parent);
		// Translate
		Button ok = getButton(IDialogConstants.OK_ID);
		// The OK and Cancel buttons are relabelled from MessageBundle after the base class creates
		// them.
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
}
