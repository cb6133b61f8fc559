/*
 * Lets the user pick a target folder and, on Save, dumps one PostgreSQL schema of the fss database
 * to a timestamped file by running pg_dump through a generated batch file. okPressed picks the
 * schema from Prefs and calls createBackup. createBackup reads the connection settings from Prefs,
 * asks DBUtils for the PostgreSQL bin directory, then writes the batch file and runs it. Success
 * or failure is reported through Logger, and the dialog closes either way.
 */
package ru.quarara.fss.eln.dialogs;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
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
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;

public class CopyDBDialog extends TitleAreaDialog {
	private Text path;
	private Composite container_1;
	
	public CopyDBDialog(Shell parentShell) {
		super(parentShell);

	}

	@Override
	protected void configureShell(Shell shell) {
		// The shell title shows the plugin bundle's version header in brackets.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.copybdlabel);
		setMessage(MessageBundle.copybdinfo, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		container_1 = new Composite(sc, SWT.NONE);
		sc.setContent(container_1);
		container_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout gl_container_1 = new GridLayout(2, false);
		container_1.setLayout(gl_container_1);
		
		Label label = new Label(container_1, SWT.NONE);
		label.setText(MessageBundle.choosepathlabel);
		
		path = new Text(container_1, SWT.BORDER | SWT.SINGLE);
		path.setLayoutData(new GridData(SWT.FILL, 16777216, true, false, 1, 1));
		// Starts as a single space. createBackup trims it, so an untouched field gives an empty
		// prefix and the dump file lands in the directory the batch changes into, which is the
		// PostgreSQL bin directory.
		path.setText(" ");
		
		Button button = new Button(container_1, SWT.NONE);
		button.setText(MessageBundle.copybdbutton);
		button.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				DirectoryDialog dialog = new DirectoryDialog(getParentShell(), SWT.OPEN);
				String selected = dialog.open();
				// Keep the current path when the dialog is cancelled
				if (selected != null) {
					// A trailing backslash is added because createBackup appends the file name
					// directly to this text.
					path.setText(selected+"\\");
				}
			}
		});

		// The minimum size is taken after all children exist, so scrollbars appear once the dialog
		// is shrunk below it.
		sc.setMinSize(container_1.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}


	@Override
	protected void okPressed() {
		// The Prefs value "1" selects the ers schema and anything else selects public. The
		// database name is fss in both cases.
		if(Prefs.getElnErs1().equals("1")){
			createBackup("fss", "ers");
		}else{
			createBackup("fss", "public");
		}
		// createBackup catches its own errors, so the dialog closes whether or not the dump
		// succeeded.
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// create OK and Cancel buttons by default
		super.createButtonsForButtonBar(parent);
		// Translate
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
	
	private void createBackup(String db, String schema) {
		try {
			String dbUrl = Prefs.getDbUrl();
			
			String port = dbUrl.substring(dbUrl.lastIndexOf(":") +1, dbUrl.indexOf("/fss"));
			String dbPath = DBUtils.getDBDir(getParentShell());
			// Returns silently when no bin directory is known and the user cancels the folder
			// prompt.
			if (dbPath == null || dbPath.trim().isEmpty()) return;
			
			// Each value placed in the batch goes through batchText, so a quote or line break
			// aborts the backup with an error instead of producing a broken command.
			String password = batchText(Prefs.getDbPassword());
			
			// Create the command
			StringBuilder cmd = new StringBuilder()
				.append("cd /d \"")
				.append(batchText(dbPath))
				.append("\" \n")
				
				.append("set \"PGPASSWORD=")
				.append(password)	
				.append("\" & pg_dump --port \"")
				.append(batchText(port))
				.append("\" -U \"")
				.append(batchText(Prefs.getDbUser()))
				.append("\" -C -n ")
				.append(schema)
				.append(" -T ers.file_check_register_err")
				.append(" -T ers.file_rslpu_register_err")
				.append(" -T ers.fc_check_requests")
				.append(" -T ers.fc_talon_requests")
				.append(" -f \"")
				.append(batchText(path.getText().trim()))
				.append("backup").append(schema)
				.append(new SimpleDateFormat("_yyyyMMdd_hh.mm").format(new Date()))
				.append("\" ")
				.append(db);
			
			// Command text for the log, without the password
			String logCmd = cmd.toString().replace("PGPASSWORD=" + password + "\"", "PGPASSWORD=***\"");
			
			// Write command to file
			File cmdBatFile = DBUtils.createBatFile("backup.bat", cmd.toString());
			
			// Run file
			String error = DBUtils.runCmd(cmdBatFile, Charset.forName("Cp866"));
			
			// Process results
			if (error == null) {
				// Only logCmd is logged, so the password text never reaches the log.
				Logger.log(getClass().getName(), "Successfully executed the command: " + logCmd);
				Logger.showInfo(MessageBundle.copybdinfo_1);
			}
			else {
				// Reset the stored bin dir so it is asked for again
				Prefs.setProperty(PropertyEnum.dbBinDir, "");

				// If output read as Cp866 still shows pg_dump messages, the batch is run a second
				// time reading its output as Cp1251, and that result is what gets logged and
				// shown.
				if (error.contains("pg_dump:")) {
					// Console has a different coding => change codepage
					error = DBUtils.runCmd(cmdBatFile, Charset.forName("Cp1251"));
				}
					
				Logger.log(getClass().getName(), "Failed to execute the following command: '"+ logCmd + "' due to the following error(s):");
				Logger.log(getClass().getName(), error);
				Logger.showError(MessageBundle.copybderror + ": " + error);
			}
		}
		catch (Throwable e) {
			// Throwable is caught so that any failure, such as an argument rejected by batchText
			// or a bad URL, ends as an error message instead of escaping okPressed.
			e.printStackTrace();
			Logger.log(getClass().getName(), e.getMessage());
			Logger.showError(MessageBundle.copybderror + ": " + e.getMessage());
		}
	}
	
	/**
	 * Prepares a value for use inside double quotes in a batch file. Quotes, CR and LF are
	 * rejected, and each percent sign is doubled so cmd does not read it as a variable reference:
	 * ab%1 becomes ab%%1. The exception message keeps only the offending characters, so the
	 * rejected value itself, which may be the password, is not shown.
	 */
	private static String batchText(String value) {
		if (value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
			throw new IllegalArgumentException("Unsupported character in command argument: " + value.replaceAll("[^\"\\r\\n]", ""));
		}
		return value.replace("%", "%%");
	}
}
