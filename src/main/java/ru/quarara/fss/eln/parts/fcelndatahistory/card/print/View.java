/*
 * Shows a modal print-settings dialog where the user picks which areas of a form are printed. A
 * scaled picture of the form sits on the left and a column of check boxes on the right. Each
 * ticked box outlines its area on the picture in red. Every selection change ends in
 * canvas.redraw(), and the paint listener reads the live check box states, so the widgets are the
 * only selection state. A master check box must be ticked before any other box can change, and
 * unticking it clears them all. Pressing OK copies the states into an LnPrintPreferences object,
 * which callers read through getPintPreferences() after the dialog closes.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card.print;

import java.util.Dictionary;

import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;

/**
 * Extends TitleAreaDialog so the title, help message and printer icon set in create() appear in
 * the banner above the dialog area; the content uses fixed pixel sizes throughout.
 */
public class View extends TitleAreaDialog {

	@Inject
	MApplication app;

	private DataBindingContext ctx = new DataBindingContext();

	@SuppressWarnings("unused")
	private String location = View.class.getName();

	private Button ok;

	/**
	 * Shows the scaled form picture; every selection handler redraws it so the red outlines follow
	 * the check boxes.
	 */
	private Canvas canvas;
	private Button printPrefsCheckLPUPart;
	private Button printPrefsCheckReturnDate;
	private Button printPrefsCheckPeriod3VK;
	private Button printPrefsCheckPeriod3Doc;
	private Button printPrefsCheckPeriod2VK;
	private Button printPrefsCheckPeriod2Doc;
	private Button printPrefsCheckPeriod1VK;
	private Button printPrefsCheckPeriod1Doc;
	private Button printPrefsCheckMSE;
	private Button printPrefsCheckHospital;
	private Button printPrefsCheckServ2;
	private Button printPrefsCheckPregn;
	private Button printPrefsCheckServ1;
	private Button printPrefsCheckVoucher;
	private Button printPrefsCheckLnReason1;
	private Button printPrefsCheckPersona;
	private Button printPrefsCheckLPUandLnDate;
	private Button printPrefsCheckLnFlag;
	private Button printPrefsCheckDatamatrix;
	/**
	 * Ticks or clears every area box at once; its own state is not passed to LnPrintPreferences,
	 * it only drives the other boxes.
	 */
	private Button printPrefsCheckAll;
	/**
	 * Master switch: while it is unticked, every other box is disabled and cleared. Of the two
	 * control boxes, only this one's state is passed on in okPressed().
	 */
	private Button printPrefsCheckIfPrintNotAll;
	
	/**
	 * Set only in okPressed(), so it stays null on a fresh dialog that is cancelled, or keeps the
	 * result of an earlier OK on the same instance.
	 */
	private LnPrintPreferences lnPrintPreferences;
	private Button printPrefsCheckMSEOther;
	private Button printPrefsCheckLnReason2;
	private Button printPrefsCheckLnReason3;
	/**
	 * Scaled copy of the form picture created by resize(); this dialog owns it and releases it
	 * when the canvas is disposed.
	 */
	private Image lnImage;



	public View(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
	protected void configureShell(Shell shell) {
		// Reads the Bundle-version manifest header of the plug-in so the window caption shows the
		// running build, wrapped in square brackets with spaces; for example, a header value V
		// gives the caption "[ V ]".
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		
		Dictionary<?, ?> headers = bundle.getHeaders();
		String bundleVersion = (String) headers.get("Bundle-version");
		
		super.configureShell(shell);
		shell.setText("[ "+bundleVersion+" ]");
	}

	@Override
	public void create() {
		// super.create() builds the shell and the title area first; setTitle, setMessage and
		// setTitleImage need those controls to exist, so they must follow it.
		super.create();
		setTitle(MessageBundle.fcelndatahistoriprinttitle);
		setMessage(MessageBundle.fcelndatahistoriprinthelptext, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/printer.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		
		// The parent returns the composite that holds the dialog content, and its layout is
		// replaced with a two-column grid. Column one holds the form picture spanning four rows.
		// Column two holds the master box, the select-all box and the group of area boxes, one per
		// row.
		Composite area = (Composite) super.createDialogArea(parent);


		GridLayout main = new GridLayout(2, false);
		area.setLayout(main);
		
		Composite cmpLN = new Composite(area, SWT.NONE);
		cmpLN.setLayout(new FillLayout(SWT.HORIZONTAL));
		// The vertical span of 4 keeps the picture beside all right-hand rows; the size hints fix
		// the cell close to the picture size.
		GridData gd_cmpLN = new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 4);
		gd_cmpLN.widthHint = 313;
		gd_cmpLN.heightHint = 399;
		cmpLN.setLayoutData(gd_cmpLN);
		
		canvas = new Canvas(cmpLN,SWT.NONE);
		canvas.setSize(315, 405);
		canvas.setLocation(20, 20);
		// The source picture is stretched to exactly 315 by 405 pixels because every outline
		// rectangle in LnPaintListener uses coordinates in that space; changing these sizes means
		// changing every rectangle.
		Image img = ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/LN2.jpg");		
		lnImage = resize(img, 315, 405);
		canvas.addPaintListener(new LnPaintListener());
		// An SWT Image holds an OS resource that its creator must release, so lnImage is freed
		// when the canvas goes away; the null and isDisposed checks skip the call when there is
		// nothing to release.
		canvas.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (lnImage != null && !lnImage.isDisposed()) {
					lnImage.dispose();
				}
			}
		});
	
		printPrefsCheckIfPrintNotAll = new Button(area, SWT.CHECK);
		GridData gd_PrintPrefsCheckIfPrint = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_PrintPrefsCheckIfPrint.widthHint = 241;
		printPrefsCheckIfPrintNotAll.setLayoutData(gd_PrintPrefsCheckIfPrint);
		printPrefsCheckIfPrintNotAll.setText(MessageBundle.printprefscheckifprintnotalllabel);
				
		printPrefsCheckAll = new Button(area, SWT.CHECK);
		
		printPrefsCheckAll.setText(MessageBundle.printprefscheckalllabel);
			
		// Area boxes are added to this group top to bottom in the same order as their outlines run
		// down the form picture, from Datamatrix at y 8 to LPUPart at y 345.
		Group PrintPrefsGroup = new Group(area, SWT.NONE);
		GridLayout gl_PrintPrefsGroup = new GridLayout(1, false);
		// Spacing of 1 pixel packs the 22 area boxes into a group whose height hint is 391 pixels.
		gl_PrintPrefsGroup.verticalSpacing = 1;
		gl_PrintPrefsGroup.horizontalSpacing = 1;
		PrintPrefsGroup.setLayout(gl_PrintPrefsGroup);
		GridData gd_PrintPrefsGroup = new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1);
		gd_PrintPrefsGroup.widthHint = 360;
		gd_PrintPrefsGroup.heightHint = 391;
		PrintPrefsGroup.setLayoutData(gd_PrintPrefsGroup);
		PrintPrefsGroup.setText(MessageBundle.printprefsgrouplabel);
		
		printPrefsCheckDatamatrix = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckDatamatrix.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		printPrefsCheckDatamatrix.setText(MessageBundle.printprefscheckdatamatrixlabel);
		
		printPrefsCheckLnFlag = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckLnFlag.setText(MessageBundle.printprefscheckLnflaglabel);
		
		printPrefsCheckLPUandLnDate = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckLPUandLnDate.setText(MessageBundle.printprefschecklpuandlndatelabel);
		
		printPrefsCheckPersona = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckPersona.setText(MessageBundle.printprefscheckpersonalabel);
		
		printPrefsCheckLnReason1 = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckLnReason1.setText(MessageBundle.printprefschecklnreason1label);
		
		printPrefsCheckLnReason2 = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckLnReason2.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
			}
		});
		printPrefsCheckLnReason2.setText(MessageBundle.printprefschecklnreason2label);
		// Starts disabled; setDefaults() disables it again along with the others, and only ticking
		// the master box enables it.
		printPrefsCheckLnReason2.setEnabled(false);
		
		printPrefsCheckLnReason3 = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckLnReason3.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
			}
		});
		printPrefsCheckLnReason3.setText(MessageBundle.printprefschecklnreason3label);
		printPrefsCheckLnReason3.setEnabled(false);
		
		printPrefsCheckVoucher = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckVoucher.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
			}
		});
		printPrefsCheckVoucher.setText(MessageBundle.printprefscheckvoucherlabel);
		
		printPrefsCheckServ1 = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckServ1.setText(MessageBundle.printprefscheckserv1label);
		
		printPrefsCheckServ2 = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckServ2.setText(MessageBundle.printprefscheckserv2label);
		
		printPrefsCheckPregn = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckPregn.setText(MessageBundle.printprefscheckpregnlabel);
		
		printPrefsCheckHospital = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckHospital.setText(MessageBundle.printprefscheckhospitallabel);
		
		printPrefsCheckMSE = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckMSE.setText(MessageBundle.printprefscheckmselabel);
		
		printPrefsCheckMSEOther = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckMSEOther.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
			}
		});
		printPrefsCheckMSEOther.setText(MessageBundle.printprefscheckmseotherlabel);
		printPrefsCheckMSEOther.setEnabled(false);
		
		printPrefsCheckPeriod1Doc = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckPeriod1Doc.setText(MessageBundle.printprefscheckperiod1doclabel);
		
		printPrefsCheckPeriod1VK = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckPeriod1VK.setText(MessageBundle.printprefscheckperiod1vklabel);
		
		printPrefsCheckPeriod2Doc = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckPeriod2Doc.setText(MessageBundle.printprefscheckperiod2doclabel);
		
		printPrefsCheckPeriod2VK = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckPeriod2VK.setText(MessageBundle.printprefscheckperiod2vklabel);
		
		printPrefsCheckPeriod3Doc = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckPeriod3Doc.setText(MessageBundle.printprefscheckperiod3doclabel);
		
		printPrefsCheckPeriod3VK = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckPeriod3VK.setText(MessageBundle.printprefscheckperiod3vklabel);
		
		printPrefsCheckReturnDate = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckReturnDate.setText(MessageBundle.printprefscheckreturndatelabel);
		
		printPrefsCheckLPUPart = new Button(PrintPrefsGroup, SWT.CHECK);
		printPrefsCheckLPUPart.setText(MessageBundle.printprefschecklpupartlabel);
		
		// SWT's setSelection fires no selection events, so setAll() and clearAll() do not trigger
		// the per-box redraw adapters; the explicit redraw here is what updates the outlines. Both
		// helpers also set this box itself, keeping it consistent with the others.
		printPrefsCheckAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (printPrefsCheckAll.getSelection()) {
					setAll();
				} else {
					clearAll();
				}
				canvas.redraw();
			}
		});

		// Enabling and disabling are symmetric: the same 23 boxes (22 area boxes plus the
		// select-all box) change state, and the master box itself is never disabled.
		printPrefsCheckIfPrintNotAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (printPrefsCheckIfPrintNotAll.getSelection()) {
					// This branch also enables LnReason2, LnReason3 and MSEOther, which were
					// created disabled.
					printPrefsCheckLPUPart.setEnabled(true);
					printPrefsCheckReturnDate.setEnabled(true);
					printPrefsCheckPeriod3VK.setEnabled(true);
					printPrefsCheckPeriod3Doc.setEnabled(true);
					printPrefsCheckPeriod2VK.setEnabled(true);
					printPrefsCheckPeriod2Doc.setEnabled(true);
					printPrefsCheckPeriod1VK.setEnabled(true);
					printPrefsCheckPeriod1Doc.setEnabled(true);
					printPrefsCheckMSE.setEnabled(true);
					printPrefsCheckHospital.setEnabled(true);
					printPrefsCheckPregn.setEnabled(true);
					printPrefsCheckServ2.setEnabled(true);
					printPrefsCheckServ1.setEnabled(true);
					printPrefsCheckVoucher.setEnabled(true);
					printPrefsCheckLnReason1.setEnabled(true);
					printPrefsCheckLnReason2.setEnabled(true);
					printPrefsCheckLnReason3.setEnabled(true);
					printPrefsCheckPersona.setEnabled(true);
					printPrefsCheckLPUandLnDate.setEnabled(true);
					printPrefsCheckLnFlag.setEnabled(true);
					printPrefsCheckDatamatrix.setEnabled(true);
					printPrefsCheckAll.setEnabled(true);
					printPrefsCheckMSEOther.setEnabled(true);
					
				} else {
					printPrefsCheckLPUPart.setEnabled(false);
					printPrefsCheckReturnDate.setEnabled(false);
					printPrefsCheckPeriod3VK.setEnabled(false);
					printPrefsCheckPeriod3Doc.setEnabled(false);
					printPrefsCheckPeriod2VK.setEnabled(false);
					printPrefsCheckPeriod2Doc.setEnabled(false);
					printPrefsCheckPeriod1VK.setEnabled(false);
					printPrefsCheckPeriod1Doc.setEnabled(false);
					printPrefsCheckMSE.setEnabled(false);
					printPrefsCheckHospital.setEnabled(false);
					printPrefsCheckPregn.setEnabled(false);
					printPrefsCheckServ2.setEnabled(false);
					printPrefsCheckServ1.setEnabled(false);
					printPrefsCheckVoucher.setEnabled(false);
					printPrefsCheckPersona.setEnabled(false);
					printPrefsCheckLPUandLnDate.setEnabled(false);
					printPrefsCheckLnFlag.setEnabled(false);
					printPrefsCheckDatamatrix.setEnabled(false);
					printPrefsCheckLnReason1.setEnabled(false);
					printPrefsCheckLnReason2.setEnabled(false);
					printPrefsCheckLnReason3.setEnabled(false);
					printPrefsCheckAll.setEnabled(false);
					printPrefsCheckMSEOther.setEnabled(false);
					// Unticking the master clears every selection, so the outlines vanish and
					// okPressed() reports no area chosen; clearAll() leaves the master box itself
					// untouched.
					clearAll();
				}
				canvas.redraw();
			}
		});
		
		// Every area box, including those given an empty listener above, gets its own redraw
		// adapter so a user click refreshes the outlines.
		printPrefsCheckDatamatrix.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckLnFlag.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckLPUandLnDate.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckPersona.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckLnReason1.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckLnReason2.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckLnReason3.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckVoucher.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckServ1.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckServ2.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckPregn.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckHospital.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckMSE.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckMSEOther.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckPeriod1Doc.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckPeriod1VK.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckPeriod2Doc.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckPeriod2VK.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckPeriod3Doc.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckPeriod3VK.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckReturnDate.addSelectionListener(new PrintCheckboxSelectionAdapter());
		printPrefsCheckLPUPart.addSelectionListener(new PrintCheckboxSelectionAdapter());

		// Runs last, after all widgets exist, so the dialog opens with only the master box usable.
		setDefaults();
		
		return area;
	}
	
	/**
	 * Initial state: disables every box except the master. SWT check buttons are created
	 * unselected, so nothing is outlined on first paint.
	 */
	private void setDefaults() {
		printPrefsCheckLPUPart.setEnabled(false);
		printPrefsCheckReturnDate.setEnabled(false);
		printPrefsCheckPeriod3VK.setEnabled(false);
		printPrefsCheckPeriod3Doc.setEnabled(false);
		printPrefsCheckPeriod2VK.setEnabled(false);
		printPrefsCheckPeriod2Doc.setEnabled(false);
		printPrefsCheckPeriod1VK.setEnabled(false);
		printPrefsCheckPeriod1Doc.setEnabled(false);
		printPrefsCheckMSE.setEnabled(false);
		printPrefsCheckMSEOther.setEnabled(false);
		printPrefsCheckHospital.setEnabled(false);
		printPrefsCheckPregn.setEnabled(false);
		printPrefsCheckServ2.setEnabled(false);
		printPrefsCheckServ1.setEnabled(false);
		printPrefsCheckVoucher.setEnabled(false);
		printPrefsCheckLnReason1.setEnabled(false);
		printPrefsCheckLnReason2.setEnabled(false);
		printPrefsCheckLnReason3.setEnabled(false);
		printPrefsCheckPersona.setEnabled(false);
		printPrefsCheckLPUandLnDate.setEnabled(false);
		printPrefsCheckLnFlag.setEnabled(false);
		printPrefsCheckDatamatrix.setEnabled(false);
		printPrefsCheckAll.setEnabled(false);
		printPrefsCheckMSEOther.setEnabled(false);
	}

	/**
	 * Unticks all 22 area boxes and the select-all box; it fires no events, so callers redraw the
	 * canvas themselves.
	 */
	private void clearAll() {
		printPrefsCheckLPUPart.setSelection(false);
		printPrefsCheckReturnDate.setSelection(false);
		printPrefsCheckPeriod3VK.setSelection(false);
		printPrefsCheckPeriod3Doc.setSelection(false);
		printPrefsCheckPeriod2VK.setSelection(false);
		printPrefsCheckPeriod2Doc.setSelection(false);
		printPrefsCheckPeriod1VK.setSelection(false);
		printPrefsCheckPeriod1Doc.setSelection(false);
		printPrefsCheckMSE.setSelection(false);
		printPrefsCheckMSEOther.setSelection(false);
		printPrefsCheckHospital.setSelection(false);
		printPrefsCheckPregn.setSelection(false);
		printPrefsCheckServ2.setSelection(false);
		printPrefsCheckServ1.setSelection(false);
		printPrefsCheckVoucher.setSelection(false);
		printPrefsCheckLnReason1.setSelection(false);
		printPrefsCheckLnReason2.setSelection(false);
		printPrefsCheckLnReason3.setSelection(false);
		printPrefsCheckPersona.setSelection(false);
		printPrefsCheckLPUandLnDate.setSelection(false);
		printPrefsCheckLnFlag.setSelection(false);
		printPrefsCheckDatamatrix.setSelection(false);
		printPrefsCheckAll.setSelection(false);
		printPrefsCheckMSEOther.setSelection(false);
	}

	/**
	 * Mirror of clearAll(): ticks the same 23 boxes, again without firing events.
	 */
	private void setAll() {
		printPrefsCheckLPUPart.setSelection(true);
		printPrefsCheckReturnDate.setSelection(true);
		printPrefsCheckPeriod3VK.setSelection(true);
		printPrefsCheckPeriod3Doc.setSelection(true);
		printPrefsCheckPeriod2VK.setSelection(true);
		printPrefsCheckPeriod2Doc.setSelection(true);
		printPrefsCheckPeriod1VK.setSelection(true);
		printPrefsCheckPeriod1Doc.setSelection(true);
		printPrefsCheckMSE.setSelection(true);
		printPrefsCheckMSEOther.setSelection(true);
		printPrefsCheckHospital.setSelection(true);
		printPrefsCheckPregn.setSelection(true);
		printPrefsCheckServ2.setSelection(true);
		printPrefsCheckServ1.setSelection(true);
		printPrefsCheckVoucher.setSelection(true);
		printPrefsCheckLnReason1.setSelection(true);
		printPrefsCheckLnReason2.setSelection(true);
		printPrefsCheckLnReason3.setSelection(true);
		printPrefsCheckPersona.setSelection(true);
		printPrefsCheckLPUandLnDate.setSelection(true);
		printPrefsCheckLnFlag.setSelection(true);
		printPrefsCheckDatamatrix.setSelection(true);
		printPrefsCheckAll.setSelection(true);
		printPrefsCheckMSEOther.setSelection(true);

	}


	/**
	 * Dialog resize property
	 */
	protected boolean isResizable() {
		// Returning false keeps the shell at its computed size; the picture and outlines are drawn
		// at fixed pixel coordinates and do not scale with the window.
		return false;
	}

	@Override
	protected void okPressed() {
		// Selections are read before super.okPressed() because that call closes the dialog and
		// disposes the widgets, after which getSelection() would fail. The 23 arguments are
		// positional booleans, so their order must match the LnPrintPreferences constructor. The
		// select-all box is not passed, the master box goes 22nd and MSEOther goes last.
		lnPrintPreferences = new LnPrintPreferences(
				printPrefsCheckLPUPart.getSelection(), 
				printPrefsCheckReturnDate.getSelection(), 
				printPrefsCheckPeriod3VK.getSelection(), 
				printPrefsCheckPeriod3Doc.getSelection(), 
				printPrefsCheckPeriod2VK.getSelection(), 
				printPrefsCheckPeriod2Doc.getSelection(), 
				printPrefsCheckPeriod1VK.getSelection(), 
				printPrefsCheckPeriod1Doc.getSelection(), 
				printPrefsCheckMSE.getSelection(), 
				printPrefsCheckHospital.getSelection(), 
				printPrefsCheckServ2.getSelection(), 
				printPrefsCheckPregn.getSelection(), 
				printPrefsCheckServ1.getSelection(), 
				printPrefsCheckVoucher.getSelection(), 
				printPrefsCheckLnReason1.getSelection(), 
				printPrefsCheckLnReason2.getSelection(), 
				printPrefsCheckLnReason3.getSelection(), 
				printPrefsCheckPersona.getSelection(), 
				printPrefsCheckLPUandLnDate.getSelection(), 
				printPrefsCheckLnFlag.getSelection(), 
				printPrefsCheckDatamatrix.getSelection(),
				printPrefsCheckIfPrintNotAll.getSelection(),
				printPrefsCheckMSEOther.getSelection()
				
				);
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// getButton returns the buttons created by the parent call, so relabeling must follow it;
		// setButtonLayoutData recomputes each button's width hint from the new text.
		ok = getButton(OK);
		ok.setText(MessageBundle.oklabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
    
	private Image resize(Image image, int width, int height) {
	      // Stretches the full bounds of the source onto a width by height target, ignoring aspect
	      // ratio; antialiasing and high interpolation smooth the scaled copy. The GC is disposed
	      // once drawing is done. The returned Image belongs to the caller, and the source image
	      // is not disposed here.
	      Image scaled = new Image(Display.getDefault(), width, height);
	      GC gc = new GC(scaled);
	      gc.setAntialias(SWT.ON);
	      gc.setInterpolation(SWT.HIGH);
	      gc.drawImage(image, 0, 0, 
	         image.getBounds().width, image.getBounds().height, 
	         0, 0, width, height);
	      gc.dispose();
	      return scaled;
	   }
	
	/**
	 * Returns the choices captured by okPressed(); read it after open() returns OK, since for a
	 * fresh dialog it is null otherwise.
	 */
	public LnPrintPreferences getPintPreferences() {
		return lnPrintPreferences;
	}

	/**
	 * Repaints the whole picture first, which erases outlines from earlier paints, then draws a
	 * red outline for each ticked box. Coordinates are in the 315 by 405 scaled picture; for
	 * example, LPUPart spans y 345 to 400, just inside the 405 pixel height.
	 */
	private class LnPaintListener implements PaintListener {
		public void paintControl(PaintEvent e) {
			e.gc.drawImage(lnImage, 0, 0);
			e.gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
			
			if (printPrefsCheckDatamatrix.getSelection()) {
				// The Datamatrix outline covers x 8 to 68 and y 8 to 63 in the top-left corner.
				e.gc.drawRectangle(new Rectangle(8, 8, 60, 55));
			}
			
			if (printPrefsCheckLnFlag.getSelection()) {
				e.gc.drawRectangle(new Rectangle(77, 13, 150, 12));
			}
			
			if (printPrefsCheckLPUandLnDate.getSelection()) {
				e.gc.drawRectangle(new Rectangle(77, 25, 233, 28));
			}
			
			// Persona marks three separate regions: x 77 to 257 from y 53, x 12 to 192 from y 81,
			// and the strip x 192 to 257 from y 93, directly below the three reason boxes.
			if (printPrefsCheckPersona.getSelection()) {
				e.gc.drawRectangle(new Rectangle(77, 53, 180, 28));
				e.gc.drawRectangle(new Rectangle(12, 81, 180, 28));
				e.gc.drawRectangle(new Rectangle(192, 93, 65, 16));
			}
			
			// The three reason boxes sit side by side on one row, x 192 to 209, 209 to 233 and 233
			// to 257, from y 81 to 93.
			if (printPrefsCheckLnReason1.getSelection()) {
				e.gc.drawRectangle(new Rectangle(192, 81, 17, 12));
			}
			
			if (printPrefsCheckLnReason2.getSelection()) {
				e.gc.drawRectangle(new Rectangle(209, 81, 24, 12));
			}
			
			if (printPrefsCheckLnReason3.getSelection()) {
				e.gc.drawRectangle(new Rectangle(233, 81, 24, 12));
			}

			if (printPrefsCheckVoucher.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 109, 298, 12));
			}
			
			if (printPrefsCheckServ1.getSelection()) {
				// Serv1 and Serv2 are 8-pixel rows stacked at y 121 and 129, directly under the
				// voucher row, which ends at y 121.
				e.gc.drawRectangle(new Rectangle(12, 121, 298, 8));
			}
			
			if (printPrefsCheckServ2.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 129, 298, 8));
			}
			
			if (printPrefsCheckPregn.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 137, 245, 8));
			}
			
			if (printPrefsCheckHospital.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 145, 245, 16));
			}
			
			if (printPrefsCheckMSE.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 161, 140, 8));
			}

			if (printPrefsCheckMSEOther.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 169, 245, 16));
			}
			
			// Period rows step down 7 pixels each, from y 194 to 229. The Doc boxes run x 12 to
			// 310 and the VK boxes x 119 to 310, so both share the right edge.
			if (printPrefsCheckPeriod1Doc.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 194, 298, 7));
			}
			
			if (printPrefsCheckPeriod1VK.getSelection()) {
				e.gc.drawRectangle(new Rectangle(119, 201, 191, 7));
			}
			
			if (printPrefsCheckPeriod2Doc.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 208, 298, 7));
			}
			
			if (printPrefsCheckPeriod2VK.getSelection()) {
				e.gc.drawRectangle(new Rectangle(119, 215, 191, 7));
			}
			
			if (printPrefsCheckPeriod3Doc.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 222, 298, 7));
			}
			
			if (printPrefsCheckPeriod3VK.getSelection()) {
				e.gc.drawRectangle(new Rectangle(119, 229, 191, 7));
			}
			
			if (printPrefsCheckReturnDate.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 238, 245, 16));
			}
			
			if (printPrefsCheckLPUPart.getSelection()) {
				e.gc.drawRectangle(new Rectangle(12, 345, 298, 55));
			}
		}
	}	
	
	/**
	 * Shared by every area box: a click changes only that box's own state, which the paint
	 * listener reads, so a redraw is all that is needed.
	 */
	private class PrintCheckboxSelectionAdapter extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			canvas.redraw();
		}
	}

}
