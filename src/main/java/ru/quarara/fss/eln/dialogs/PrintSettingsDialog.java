/*
 * Lets the user set how a row of eight sample digits is placed and sized on a printed form, and
 * whether two optional items are printed. createDialogArea reads the saved values from Prefs and
 * lays the digits as labels over a background image. It then attaches one listener to the offset
 * and font spinners, which moves and re-fonts every label on each edit. The static templdeltaY,
 * written by checkFontSize, adds a vertical correction for small fonts to each label's y.
 * okPressed writes the spinner and checkbox values back to Prefs as strings before closing.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;

public class PrintSettingsDialog extends TitleAreaDialog {
    @Inject
    MApplication app;
    protected String location = PrintSettingsDialog.class.getName();


    /**
     * Extra vertical pixels added to every preview label's y; static, so one value is shared by
     * all instances and by the listener, and it outlives a single dialog.
     */
    private static int templdeltaY = 0;
    private Spinner printFontHeight;
    /**
     * Preview digit labels; each has its own fixed base x, and all share one y formula, both in
     * createDialogArea and in the listener.
     */
    private Label labelDD;
    private Label labelMM;
    private Label labelYYYY;
    private Label labelDD2;
    private Label labelMM2;
    private Label labelYYYY2;
    private Label labelYYYY3;
    private Label labelYYYY4;
    /**
     * Offset spinners; each step moves the preview labels by 3 pixels on its axis.
     */
    private Spinner deltaX;
    private Spinner deltaY;
    private Spinner printCheckHeight;
    private Button btnFlags;
    private Button btnDatamatrix;

    public PrintSettingsDialog(Shell parentShell) {
        super(parentShell);
    }
    @Override
    protected void configureShell(Shell shell) {
        // The window title shows the version read from the ru.quarara.fss.eln bundle manifest headers.
        Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
        Dictionary<?, ?> dictionary = bundle.getHeaders();
        String version = (String) dictionary.get("Bundle-version");
        super.configureShell(shell);
        shell.setText("[ " + version + " ]");
    }



    /**
     * Title, message and image are set after super.create() because the title area they write into
     * only exists once create has built the contents.
     */
    public void create() {
        super.create();
        setTitle(MessageBundle.printsettingstitle);
        setMessage(MessageBundle.printsettingsinfo, IMessageProvider.INFORMATION);
        setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/printer.png"));
    }


    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);

        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        // Two columns: the notes label spans both, then the preview sits beside the offset group,
        // and the size group sits beside the print group.
        GridLayout gl_container = new GridLayout(2, false);
        container.setLayout(gl_container);

        // Prefs returns strings; a value that is not an integer makes Integer.valueOf throw, and
        // the dialog area is then not built.
        int loadDeltaX = Integer.valueOf(Prefs.getPrintDeltaX());
        int loadDeltaY = Integer.valueOf(Prefs.getPrintDeltaY());
        int loadFontHeight = Integer.valueOf(Prefs.getPrintFontHeight());
        int loadChecktHeight = Integer.valueOf(Prefs.getPrintCheckHeight());
        // Only the string "1" reads as selected; "0", an empty string or any other text reads as
        // not selected.
        Boolean loadIfPrintFlags = Prefs.getIfPrintFlags().equalsIgnoreCase("1");
        Boolean loadIfPrintDatamatrix = Prefs.getIfPrintDatamatrix().equalsIgnoreCase("1");

        ImageDescriptor lnImageData =
                ResourceManager.getPluginImageDescriptor("ru.quarara.fss.eln", "icons/ln_date200.jpg");
        // The image is built from the descriptor's image data and used only as the preview's
        // background.
        Image lnImage = new Image(null, lnImageData.getImageData());

        Label lblNewLabel = new Label(container, SWT.NONE);
        lblNewLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        lblNewLabel.setText(MessageBundle.printsettingsnotes1
                + MessageBundle.printsettingsnotes2 + MessageBundle.printsettingsnotes3);

        Composite comImage = new Composite(container, SWT.NONE);
        GridData gd_comImage = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        // The fixed 200x70 size keeps the image and the absolutely positioned labels in the same
        // frame.
        gd_comImage.heightHint = 70;
        gd_comImage.widthHint = 200;

        comImage.setLayoutData(gd_comImage);
        comImage.setBackgroundImage(lnImage);
        // INHERIT_DEFAULT makes the child labels draw over the background image instead of their
        // own background.
        comImage.setBackgroundMode(SWT.INHERIT_DEFAULT);

        labelDD = new Label(comImage, SWT.CENTER);
        // x is the base plus 3 times deltaX; y is 25 plus 3 times deltaY plus templdeltaY.
        // Example: deltaX 2, deltaY -1 and templdeltaY 3 put this label at (24, 25).
        labelDD.setLocation(18 + loadDeltaX * 3, 25 + loadDeltaY * 3 + templdeltaY);
        labelDD.setSize(16, 22);
        labelDD.setText("1");

        labelMM = new Label(comImage, SWT.NONE);
        labelMM.setAlignment(SWT.CENTER);
        labelMM.setText("0");
        labelMM.setBounds(65 + loadDeltaX * 3, 25 + loadDeltaY * 3 + templdeltaY, 15, 30);

        labelYYYY = new Label(comImage, SWT.NONE);
        labelYYYY.setAlignment(SWT.CENTER);
        labelYYYY.setText("1");
        labelYYYY.setBounds(110 + loadDeltaX * 3, 25 + loadDeltaY * 3 + templdeltaY, 15, 30);

        labelDD2 = new Label(comImage, SWT.CENTER);
        labelDD2.setText("2");
        labelDD2.setBounds(36 + loadDeltaX * 3, 25 + loadDeltaY * 3 + templdeltaY, 16, 30);

        labelMM2 = new Label(comImage, SWT.NONE);
        labelMM2.setAlignment(SWT.CENTER);
        labelMM2.setText("9");
        labelMM2.setBounds(83 + loadDeltaX * 3, 25 + loadDeltaY * 3 + templdeltaY, 15, 30);

        labelYYYY2 = new Label(comImage, SWT.NONE);
        labelYYYY2.setAlignment(SWT.CENTER);
        labelYYYY2.setText("9");
        labelYYYY2.setBounds(129 + loadDeltaX * 3, 25 + loadDeltaY * 3 + templdeltaY, 15, 30);

        labelYYYY3 = new Label(comImage, SWT.NONE);
        labelYYYY3.setAlignment(SWT.CENTER);
        labelYYYY3.setText("8");
        labelYYYY3.setBounds(147 + loadDeltaX * 3, 25 + loadDeltaY * 3 + templdeltaY, 15, 30);

        labelYYYY4 = new Label(comImage, SWT.NONE);
        labelYYYY4.setAlignment(SWT.CENTER);
        labelYYYY4.setText("6");
        labelYYYY4.setBounds(165 + loadDeltaX * 3, 25 + loadDeltaY * 3 + templdeltaY, 15, 30);
        checkFontSize(loadFontHeight); //правка положения цифр (позиция y) в зависимости от размера шрифта
        // The font height in points comes straight from the saved preference; the listener later
        // re-applies it from the spinner.
        labelDD.setFont(SWTResourceManager.getFont("Arial", loadFontHeight, SWT.NORMAL));
        labelMM.setFont(SWTResourceManager.getFont("Arial", loadFontHeight, SWT.NORMAL));
        labelYYYY.setFont(SWTResourceManager.getFont("Arial", loadFontHeight, SWT.NORMAL));
        labelDD2.setFont(SWTResourceManager.getFont("Arial", loadFontHeight, SWT.NORMAL));
        labelMM2.setFont(SWTResourceManager.getFont("Arial", loadFontHeight, SWT.NORMAL));
        labelYYYY2.setFont(SWTResourceManager.getFont("Arial", loadFontHeight, SWT.NORMAL));
        labelYYYY3.setFont(SWTResourceManager.getFont("Arial", loadFontHeight, SWT.NORMAL));
        labelYYYY4.setFont(SWTResourceManager.getFont("Arial", loadFontHeight, SWT.NORMAL));

        Group grpDelta = new Group(container, SWT.NONE);
        GridData gd_grpDelta = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_grpDelta.widthHint = 180;
        grpDelta.setLayoutData(gd_grpDelta);
        grpDelta.setText(MessageBundle.shiftlabel);

        Label lbldeltaX = new Label(grpDelta, SWT.NONE);
        lbldeltaX.setBounds(8, 16, 113, 20);
        lbldeltaX.setText(MessageBundle.shiftlabelx);

        deltaX = new Spinner(grpDelta, SWT.BORDER);
        deltaX.setBounds(122, 16, 48, 20);
        deltaX.setToolTipText(MessageBundle.shiftlabelmm);
        // These bounds are replaced by the later setValues call, which sets the range to -20..20
        // and selects the saved offset.
        deltaX.setMaximum(10);
        deltaX.setMinimum(-10);

        Label lbldeltaY = new Label(grpDelta, SWT.NONE);
        lbldeltaY.setBounds(8, 39, 95, 20);
        lbldeltaY.setText(MessageBundle.shiftlabely);

        deltaY = new Spinner(grpDelta, SWT.BORDER);
        deltaY.setBounds(122, 41, 48, 20);
        deltaY.setToolTipText(MessageBundle.shiftlabelmm);
        // A limit of three characters fits the widest value in the range, such as -20.
        deltaY.setTextLimit(3);
        deltaY.setIncrement(1);
        deltaY.setMaximum(10);
        deltaY.setMinimum(-10);
        // setValues sets, in order: selection, minimum, maximum, decimal digits, increment and
        // page increment. With zero digits the spinner holds whole numbers.
        deltaY.setValues(loadDeltaY, -20, 20, 0, 1, 1);

        deltaX.setValues(loadDeltaX, -20, 20, 0, 1, 1);

        Group grpSize = new Group(container, SWT.NONE);
        GridData gd_grpSize = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_grpSize.widthHint = 180;
        gd_grpSize.heightHint = 100;
        grpSize.setLayoutData(gd_grpSize);
        grpSize.setText(MessageBundle.sizeslabel);

        Label lblFontSize = new Label(grpSize, SWT.NONE);
        lblFontSize.setBounds(8, 22, 48, 20);
        lblFontSize.setText(MessageBundle.fontsizelabel);

        printFontHeight = new Spinner(grpSize, SWT.BORDER);
        printFontHeight.setBounds(62, 22, 47, 20);
        // Two characters cover the font range 7..14 set below.
        printFontHeight.setTextLimit(2);
        printFontHeight.setMaximum(10);
        printFontHeight.setMinimum(-10);

        Label lblFlagSize = new Label(grpSize, SWT.NONE);
        lblFlagSize.setBounds(8, 44, 54, 20);
        lblFlagSize.setText(MessageBundle.checksizelabel);

        printCheckHeight = new Spinner(grpSize, SWT.BORDER);
        printCheckHeight.setBounds(62, 44, 47, 20);
        printCheckHeight.setTextLimit(3);
        printCheckHeight.setMaximum(8);
        printCheckHeight.setMinimum(6);
        // Check height ends up limited to 6..8. The font height setValues just after it replaces
        // the earlier -10..10 bounds with 7..14.
        printCheckHeight.setValues(loadChecktHeight, 6, 8, 0, 1, 1);
        printFontHeight.setValues(loadFontHeight, 7, 14, 0, 1, 1);

        Group grpFlags = new Group(container, SWT.NONE);
        GridData gd_grpFlags = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_grpFlags.widthHint = 180;
        gd_grpFlags.heightHint = 80;
        grpFlags.setLayoutData(gd_grpFlags);
        grpFlags.setText(MessageBundle.printlabel);
        grpFlags.setToolTipText("");

        btnFlags = new Button(grpFlags, SWT.CHECK);
        // Checkboxes sit to the right of their labels: the Data Matrix one on the first row, the
        // other on the second.
        btnFlags.setBounds(85, 44, 15, 15);
        btnFlags.setSelection(loadIfPrintFlags);

        btnDatamatrix = new Button(grpFlags, SWT.CHECK);
        btnDatamatrix.setBounds(85, 19, 15, 15);
        btnDatamatrix.setSelection(loadIfPrintDatamatrix);

        Label lblDatamatrix = new Label(grpFlags, SWT.NONE);
        lblDatamatrix.setBounds(8, 18, 74, 20);
        lblDatamatrix.setText(MessageBundle.printdatamatrixlabel);

        Label lblFlags = new Label(grpFlags, SWT.NONE);
        lblFlags.setBounds(8, 42, 55, 20);
        lblFlags.setText(MessageBundle.printchecklabel);
        // One listener serves all three spinners, so an edit to any of them recomputes every label
        // from the current values of all three. It fires on each text change, including while the
        // user is typing.
        ModifyListener modifyDeltaListener = new ModifyListener() {
            // checkFontSize has to run first, because each new y reads the templdeltaY it writes.
            // The positions repeat the formula and base x values used at creation, so a change to
            // a base x has to be made in both places.
            @Override
            public void modifyText(ModifyEvent e) {
                // проверка фонта шрифта
                checkFontSize(printFontHeight.getSelection());
                // set locations and fonts
                labelDD.setLocation(
                        18 + deltaX.getSelection() * 3, 25 + deltaY.getSelection() * 3 + templdeltaY);
                labelDD2.setLocation(
                        36 + deltaX.getSelection() * 3, 25 + deltaY.getSelection() * 3 + templdeltaY);

                labelMM.setLocation(
                        65 + deltaX.getSelection() * 3, 25 + deltaY.getSelection() * 3 + templdeltaY);
                labelMM2.setLocation(
                        83 + deltaX.getSelection() * 3, 25 + deltaY.getSelection() * 3 + templdeltaY);

                labelYYYY.setLocation(
                        110 + deltaX.getSelection() * 3, 25 + deltaY.getSelection() * 3 + templdeltaY);
                labelYYYY2.setLocation(
                        129 + deltaX.getSelection() * 3, 25 + deltaY.getSelection() * 3 + templdeltaY);

                labelYYYY3.setLocation(
                        147 + deltaX.getSelection() * 3, 25 + deltaY.getSelection() * 3 + templdeltaY);

                labelYYYY4.setLocation(
                        165 + deltaX.getSelection() * 3, 25 + deltaY.getSelection() * 3 + templdeltaY);
                // Only location and font change here; each label keeps the width and height given
                // when it was created.
                labelDD.setFont(SWTResourceManager.getFont("Arial", printFontHeight.getSelection(), SWT.NORMAL));
                labelDD2.setFont(SWTResourceManager.getFont("Arial", printFontHeight.getSelection(), SWT.NORMAL));
                labelMM.setFont(SWTResourceManager.getFont("Arial", printFontHeight.getSelection(), SWT.NORMAL));
                labelMM2.setFont(SWTResourceManager.getFont("Arial", printFontHeight.getSelection(), SWT.NORMAL));
                labelYYYY.setFont(SWTResourceManager.getFont("Arial", printFontHeight.getSelection(), SWT.NORMAL));
                labelYYYY2.setFont(SWTResourceManager.getFont("Arial", printFontHeight.getSelection(), SWT.NORMAL));
                labelYYYY3.setFont(SWTResourceManager.getFont("Arial", printFontHeight.getSelection(), SWT.NORMAL));
                labelYYYY4.setFont(SWTResourceManager.getFont("Arial", printFontHeight.getSelection(), SWT.NORMAL));
            }
        };
        // printCheckHeight gets no listener, so changing it does not alter the preview.
        printFontHeight.addModifyListener(modifyDeltaListener);
        deltaY.addModifyListener(modifyDeltaListener);
        deltaX.addModifyListener(modifyDeltaListener);

        return area;
    }

    @Override
    protected boolean isResizable() {
        // The groups lay out their children with fixed bounds rather than a layout, so the dialog
        // stays at its computed size.
        return false;
    }

    @Override
    protected void okPressed() {
        // Widgets are read before super.okPressed, because closing the dialog disposes them.
        // Offsets are saved from getSelection.
        Prefs.setPrintDeltaX(String.valueOf(deltaX.getSelection()));
        Prefs.setPrintDeltaY(String.valueOf(deltaY.getSelection()));
        // The heights are saved from the text the spinner currently shows, not from getSelection.
        Prefs.setPrintFontHeight(String.valueOf(printFontHeight.getText()));
        Prefs.setPrintCheckHeight(String.valueOf(printCheckHeight.getText()));
        // Saved as "1" or "0", the form the reads in createDialogArea expect.
        Prefs.setIfPrintFlags(btnFlags.getSelection() ? "1":"0");
        Prefs.setIfPrintDatamatrix(btnDatamatrix.getSelection() ? "1":"0");
        super.okPressed();
    }

    /**
     * Maps a font size to templdeltaY instead of returning a value. Sizes 9 and 10 give 3, 8 gives
     * 6, 7 gives 8, and any other size gives 0. Example: font 8 moves every label 6 pixels down.
     * The non-short-circuit | gives the same result as || here.
     */
    private static void checkFontSize(int fontSize) {
        if (fontSize == 10 | fontSize == 9) {
            templdeltaY = 3;
        } else if (fontSize == 8) {
            templdeltaY = 6;
        } else if (fontSize == 7) {
            templdeltaY = 8;
        } else {
            templdeltaY = 0;
        }
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        Button ok = getButton(IDialogConstants.OK_ID);
        ok.setText(MessageBundle.savelabel);
        setButtonLayoutData(ok);
        Button cancel = getButton(IDialogConstants.CANCEL_ID);
        cancel.setText(MessageBundle.cancellabel);
        setButtonLayoutData(cancel);
    }

}
