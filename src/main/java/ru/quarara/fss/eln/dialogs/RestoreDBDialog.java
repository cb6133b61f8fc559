/*
 * Asks the user for a database dump file and restores it with psql when OK is pressed.
 * createDialogArea builds a scrolled form with a path field and a browse button that fills the
 * field from a file chooser. restore takes the database bin directory and connection settings. It
 * writes a Windows batch script that switches drive, changes into that directory, sets the
 * password and feeds the file to psql. It then runs the script through DBUtils and reports success
 * or the error output through Logger.
 */
package ru.quarara.fss.eln.dialogs;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Dictionary;

import javax.inject.Inject;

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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;

public class RestoreDBDialog extends TitleAreaDialog {
    @Inject
    MApplication app;
    /**
     * Static, so it holds the field of the most recently built dialog; restore reads the path from
     * here.
     */
    public static Text path;
    private Composite container_1;
    public RestoreDBDialog(Shell parentShell) {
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
    public void create() {
        super.create();
        setTitle(MessageBundle.restorebdlabel);
        setMessage(MessageBundle.restorebdinfo, IMessageProvider.INFORMATION);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // The scrolled composite is returned as the dialog area, so the form scrolls when the
        // resizable dialog is made smaller than the content.
        ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
        sc.setLayoutData(new GridData(GridData.FILL_BOTH));
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        container_1 = new Composite(sc, SWT.NONE);
        sc.setContent(container_1);

        container_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        GridLayout gl_container_1 = new GridLayout(2, false);
        container_1.setLayout(gl_container_1);
        Label label = new Label(container_1, SWT.NONE);
        label.setText(MessageBundle.restorebdlabel1);
        path = new Text(container_1, SWT.BORDER | SWT.SINGLE);
        path.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        Button button = new Button(container_1, SWT.NONE);
        button.setText(MessageBundle.restorebdbutton);
        button.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // FileDialog.open returns null when the user cancels, and the path field then
                // keeps its current text.
                Shell shell = new Shell();
                FileDialog fd = new FileDialog(shell, SWT.OPEN);
                String filename=fd.open();
                if (filename != null) {
                    File file = new File(filename);
                    path.setText(file.getPath());
                }
            }


        });
        // The minimum size is computed only after every child exists; computed earlier, it would
        // be too small and the scrollbars would not match the content.
        sc.setMinSize(container_1.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return sc;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void okPressed() {
        // The database name passed to psql is fixed to "fss". restore catches everything it
        // throws, so the dialog closes whether or not the restore succeeded.
        restore("fss");
        super.okPressed();
    }
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        Button ok = getButton(IDialogConstants.OK_ID);
        ok.setText(MessageBundle.restore);
        setButtonLayoutData(ok);
        Button cancel = getButton(IDialogConstants.CANCEL_ID);
        cancel.setText(MessageBundle.cancellabel);
        setButtonLayoutData(cancel);
    }

    /**
     * The path goes inside double quotes on one batch line, so quotes and line breaks are rejected
     * with IllegalArgumentException. Each % is doubled so cmd keeps it literal: C:\d\100%.sql
     * becomes C:\d\100%%.sql.
     */
    private static String batchFilePathArg(String value) {
        if (value.indexOf('"') >= 0 || value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0) {
            throw new IllegalArgumentException("Invalid file path: " + value);
        }
        return value.replace("%", "%%");
    }

    private void restore(String schema) {
        try {
            String dbPath = DBUtils.getDBDir(
                    this.getParentShell()); // Get the database bin directory
            // A null or blank directory skips the restore with no message.
            if ((dbPath != null) && (!dbPath.trim().isEmpty())) {
                String dbUrl = Prefs.getDbUrl(); // Get the database URL
                String port = dbUrl.substring( // Use the DB URL to extract the port...
                        dbUrl.lastIndexOf(":") + 1, dbUrl.indexOf("/fss"));
                // The first two characters of dbPath, such as "C:", form a line of their own
                // because cd alone does not switch the drive in cmd. psql reads the password from
                // PGPASSWORD, and the dump is fed through stdin redirection. The schema is the
                // database-name argument.
                StringBuilder cmd = new StringBuilder()
                        .append(dbPath.substring(0, 2))
                        .append(" ")
                        .append("\n").append("cd ").append(dbPath)
                        .append(" ").append("\n")
                        .append("set \"PGPASSWORD=").append(Prefs.getDbPassword())
                        .append("\" & psql --port ").append(port)
                        .append(" -U ").append(Prefs.getDbUser())
                        .append(" ")
                        .append(schema).append(" < \"")
                        .append(batchFilePathArg(path.getText())).append("\"");

                // the password is masked before the command gets into the log
                String cmdForLog = cmd.toString().replace(
                        "PGPASSWORD=" + Prefs.getDbPassword() + "\"", "PGPASSWORD=****\"");

                // runCmd returns null on success and the error text otherwise. Cp866 is the
                // charset passed for decoding the command's output.
                File cmdBatFile = DBUtils.createBatFile("restore.bat", cmd.toString());
                String error = DBUtils.runCmd(cmdBatFile, Charset.forName("Cp866"));
                if (error == null) {
                    Logger.log(this.getClass().getName(), "Successfully executed the command: " + cmdForLog);
                    Logger.showInfo(MessageBundle.restorebdinfo_1); //восстановление БД выполнено
                } else {
                    // On failure the stored bin directory preference is cleared to an empty
                    // string.
                    Prefs.setProperty(Prefs.PropertyEnum.dbBinDir, "");
                    // Messages starting with "psql:" are re-decoded as Cp1251 from the bytes of
                    // the first result, and that re-decoded text is what gets logged and shown.
                    if (error.contains("psql:")) {
                        error = new String(error.getBytes(Charset.forName("Cp866")), Charset.forName("Cp1251"));
                    }
                    // cmdForLog is logged instead of cmd so the password does not appear in the
                    // log.
                    Logger.log(this.getClass().getName(), "Failed to execute the following command: '" + cmdForLog + "' due to the following error(s):");
                    Logger.log(this.getClass().getName(), error);
                    Logger.showError(MessageBundle.restoredberror + ": " + error);
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including those from batchFilePathArg or the port parsing, is
            // printed, logged and shown; a null message appears as the text "null".
            e.printStackTrace();
            Logger.log(this.getClass().getName(), e.getMessage());
            Logger.showError(MessageBundle.restoredberror + ": " + e.getMessage());
        }
    }
}
