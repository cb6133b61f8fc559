/*
 * Dialog in which the user picks a report year and a target file, then starts the 16-VN Excel
 * export. createDialogArea builds a two-column grid holding a year combo and an export button. The
 * combo is seeded from Controller's static year helpers and filtered by VerifyDigitsListener. The
 * button's handler parses the year, asks for a path through a save dialog and runs a new
 * Controller. The button bar holds only Cancel, so the export button is the only way to produce
 * the report.
 */
package ru.quarara.fss.eln.parts.vn16report.card;

import java.util.Dictionary;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;

public class View extends TitleAreaDialog {

    @Inject
    MApplication app;

    public View(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected void configureShell(Shell newShell) {
        // The shell title shows this bundle's version header in square brackets.
        Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
        Dictionary<?, ?> dictionary = bundle.getHeaders();
        String s = (String) dictionary.get("Bundle-version");
        // super.configureShell runs before setText, so the title set here is the one shown.
        super.configureShell(newShell);
        newShell.setText("[ " + s + " ]");
    }

    @Override
    public void create() {
        // super.create builds the title area; the title, message and image can only be set after
        // it exists.
        super.create();
        setTitle(MessageBundle.dialogtitlevn16);
        setMessage(MessageBundle.dialoginfovn16, IMessageProvider.INFORMATION);
        setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/printer.png")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        GridLayout gl_container = new GridLayout(2, false);
        container.setLayout(gl_container);
        // These two empty labels fill the first grid row as spacing.
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);

        Label hostLabel = new Label(container, SWT.NONE);
        hostLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        hostLabel.setText(MessageBundle.labelyearvn16);

        final Combo yearCombo = new Combo(container, SWT.NONE);
        yearCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        yearCombo.setItems(Controller.getSuggestedYears());
        yearCombo.setText(String.valueOf(Controller.getDefaultReportYear()));
        // The four-character limit and the digits-only listener keep typed text to at most four
        // digits, but the text can still be empty.
        yearCombo.setTextLimit(4);
        yearCombo.addVerifyListener(new VerifyDigitsListener());

        // This empty label takes the first column, so the button lands under the combo.
        new Label(container, SWT.NONE);
        final Button excelExportButton = new Button(container, SWT.NONE);
        excelExportButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", //$NON-NLS-1$
                "icons/fat-cow-16/excel_exports.png")); //$NON-NLS-1$
        excelExportButton.setText(MessageBundle.labelexportvn16);

        excelExportButton.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {

                try {

                    // The year is parsed before the file dialog opens, so an empty combo throws
                    // NumberFormatException here; the catch block only prints it, and no dialog is
                    // shown.
                    Integer year = Integer.valueOf(yearCombo.getText());

                    // The save dialog only filters the file listing to *.xlsx; the chosen path is
                    // passed on as entered.
                    FileDialog fd = new FileDialog(new Shell(), SWT.SAVE);
                    String[] filterExt = { "*.xlsx" };
                    fd.setFilterExtensions(filterExt);
                    String selected = fd.open();

                    // A null result means the user cancelled the dialog.
                    if (selected != null && !selected.trim().isEmpty()) {
                        // Each click uses a new Controller, and the export runs on the UI thread
                        // inside this handler.
                        new Controller().exportToExcel(selected, year);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        });

        return area;
    }

    @Override
    protected boolean isResizable() {
        return false;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // This override replaces the default OK and Cancel pair with a single Cancel button.
        final Button cancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        cancel.setText(MessageBundle.cancellabel);
        setButtonLayoutData(cancel);
    }

}
