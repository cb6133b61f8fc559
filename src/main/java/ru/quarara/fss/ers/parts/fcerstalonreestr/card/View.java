/*
 * Builds an Eclipse e4 part that edits one talon registry card. The card holds header fields, a
 * reporting period, a table of the talons attached to the registry and, when the registry table
 * Controller's current row has a check, a read-only check section. The widgets are static fields,
 * so every instance and any code in this package reach the same set, and postConstruct must have
 * run before isDirty, save or checkPeriod touch them. The registry id is taken from two
 * controllers: the card Controller's current row wins, and the registry table Controller's row is
 * used only while the card row has no id. Adding talons goes through save first, removing them
 * rewrites each talon's registry link directly, and both then reload the talon list controller
 * and, when a check exists, recompute the final sum.
 */
package ru.quarara.fss.ers.parts.fcerstalonreestr.card;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCheckJournalDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.common.lov.ers.DictMonthsLOV;
import ru.quarara.fss.common.lov.ers.DictYearsLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Part class whose instance builds every widget in postConstruct; because the widget fields are
 * static, running postConstruct again replaces the shared references for all code that reads them.
 */
public class View {
	/**
	 * ID and location both hold the fully qualified class name of this part.
	 */
	public static String ID = View.class.getName();
	public static String location = View.class.getName();
	/**
	 * Created fresh in postConstruct; inside this class only the search field listener and
	 * getController use the instance, the rest of the card calls Controller's static methods.
	 */
	private Controller controller = null;
	
	/**
	 * Header widgets of the registry card; as static fields they stay null until postConstruct
	 * first runs.
	 */
	static Text reestrNum;
	static DateChooserCombo resstrDate;
	static Text reestrState;
	
	static Text lpuName;
	static Text lpuInn;
	static Text lpuOgrn;
	
	/**
	 * month and year are the Combo widgets behind monthCV and yearCV; the add handler and
	 * checkPeriod read their text and convert it back to numbers.
	 */
	static Combo month;
	ComboViewer monthCV;
	static Combo year;
	ComboViewer yearCV;
	static Text checkState;
	static Text checkNum;
	static DateChooserCombo checkDate;
	
	static Button getNumBtn;
	
	static Label reestrNumLabel;
	static Label reestrStateLabel;
	static Label resstrDateLabel;
	static Label lpuNameLabel;
	static Label lpuInnLabel;
	static Label lpuOgrnLabel;
	static Label periodLabel;
	static Label checkStateLabel;
	static Label checkNumLabel;
	static Label checkDateLabel;
	
	
	
	/**
	 * Shows the JournalJoin rows of the registry; its input is set once in postConstruct, and only
	 * when a registry id is known.
	 */
	public static TableViewer talonTableViewer;
	static Table talonTable;
	static ToolItem saveToolItem;
	static ToolItem createCheckToolItem;
	public static ExpandBar expandBar;
	
	static ToolBar talonToolbar;
	static ToolItem addTalon;
	static ToolItem removeTalon;
	Text findErsInRegister;
	
	static ToolItem resultSignToolItem;
	static Text accountNum;
	static Label accountNumLabel;
	/**
	 * Check-section widgets are created only when the registry table Controller's current row has
	 * a check id; otherwise they stay null or keep references from an earlier postConstruct run.
	 */
	public static DateChooserCombo ckechDt;
	static Label ckechDtLabel;
	static ComboViewer idDictCheckStateС;
	static Combo idDictCheckState;
	static Text bankName;
	static Label bankNameLabel;
	static Text bankAccount;
	static Label bankAccountLabel;
	static Text bankBik;
	static Label bankBikLabel;
	static Text bankAccountCorr;
	static Label bankAccountCorrLabel;
	/**
	 * Written by the add and remove handlers with the value from Controller.setFinalSum; both
	 * handlers test for a check id first, since this widget is created only inside the check
	 * section.
	 */
	public static Text finalSum;
	static Label finalSumLabel;
	static Label signatureBuhLabel;
	static Button lnResultSignBuhBtn;
	public static DateChooserCombo paymentOrderDt;
	static Label paymentOrderDtLabel;
	static Text paymentSum;
	static Label paymentSumLabel;
	static Text contractNum;
	static Label contractNumLabel;
	static DateChooserCombo contractDt;
	static Label contractDtLabel;
	static Label idCheckStateLabel;
	static Label checkNameLabel;
	static Text checkName;
	static Text personalAccount;
	static Label personalAccountLabel;
	/**
	 * Maps each control registered through Restrictor.setRequired to its decoration, and save
	 * passes the whole map to Restrictor.checkRequired; it is static and never cleared in this
	 * class.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
	/**
	 * Part dirty state: postConstruct hands it to Controller.setDirty, save resets it, and isDirty
	 * reads it.
	 */
	@Inject
	private static MDirtyable dirty;

	/**
	 * Static access to the same MDirtyable that save resets, usable without a reference to the
	 * part.
	 */
	static public Boolean isDirty(){
		return dirty.isDirty();
	}
	
	@Inject
	public View() {

	}
	
	/**
	 * Builds the card in one pass: top toolbar, registry group, talon table with its initial rows,
	 * the optional check section, then scroll sizing, value binding and talon list load. Creation
	 * order matters because GridLayout places children in that order across 12 columns per row.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		// The instance only serves the search filter; every other call in this class goes to
		// Controller's static methods.
		controller = new Controller();
		// Passes the dirty flag to Controller before any listener created below can fire.
		Controller.setDirty(dirty);
		
		// With expandHorizontal and expandVertical on, the content fills the viewport, and scroll
		// bars appear only once the viewport is smaller than the minimum size set at the end of
		// this method.
		ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);
		Composite compositeMain = new Composite(scrollComp, SWT.NONE);
        scrollComp.setContent(compositeMain);
        compositeMain.setLayout(new GridLayout(1, false));
		
		//ToolBar
		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// Top toolbar items: exit, save, create check and export, whose behaviour comes from
		// PartToolbar and Controller listeners.
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitReestrTalonToolItemListener(View.class));
		
		new ToolItem(toolBar, SWT.SEPARATOR);
		
		saveToolItem = new ToolItem(toolBar, SWT.NONE);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
  		saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
		// Starts disabled and save disables it again after success; nothing in this class enables
		// it.
		saveToolItem.setEnabled(false);
		
		createCheckToolItem = new ToolItem(toolBar, SWT.NONE);
		createCheckToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/user_red.png"));
		createCheckToolItem.setText(MessageBundle.createchecktoolitem);
  		createCheckToolItem.addListener(SWT.Selection, Controller.createCheckToolItemListener());
		
		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection, Controller.exportToolItemListener());
		
		
		
		// Expand bar sized by width and height hints of 800 and 650; the registry item is always
		// added, the check item only conditionally.
		expandBar = new ExpandBar(compositeMain, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1);
		gd_expandBar.heightHint = 650;
		gd_expandBar.widthHint = 800;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		expandBar.setFont(Prefs.LABEL_FONT_3);
		
		
		ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.talonreestrlabel);
		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		// ExpandItem uses this fixed height of 400 for its control area instead of the control's
		// computed size.
		generalGroup.setHeight(400);
		// Twelve-column grid; each row below fills exactly 12, for example number label 3 + number
		// 3 + button 1 + state label 2 + state 3.
		comGeneralGroup.setLayout(new GridLayout(12, false));
		
		// Empty spacer spanning the full 12-column row.
		Label emptyLabel1 = new Label(comGeneralGroup, SWT.RIGHT);
		emptyLabel1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));
		reestrNumLabel = new Label(comGeneralGroup, SWT.RIGHT);
		reestrNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.RIGHT, false, false, 3, 1));
		reestrNumLabel.setText(MessageBundle.reestrnumlabel2);
		reestrNumLabel.setForeground(Prefs.FONT_COLOR);	
		reestrNumLabel.setFont(Prefs.LABEL_FONT);
		
		reestrNum = new Text(comGeneralGroup, SWT.BORDER);
		// Every input below stores its label's text as widget data, keeping the caption paired
		// with the control.
		reestrNum.setData(reestrNumLabel.getText());
		GridData gd_reestrNum = new GridData(SWT.LEFT, SWT.LEFT, false, false, 3, 1);
		gd_reestrNum.horizontalIndent = 2;
		gd_reestrNum.widthHint = 200;
		reestrNum.setLayoutData(gd_reestrNum);
		reestrNum.setTextLimit(20);
		reestrNum.setFont(Prefs.FIELD_FONT);
		// Registers the number in requiredList, so save refuses to continue while Restrictor
		// reports it.
		Restrictor.setRequired(requiredList, reestrNum, true);
		
		
		getNumBtn = new Button(comGeneralGroup, SWT.NONE);
		GridData gd_getButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_getButton.widthHint = 24;
		gd_getButton.heightHint = 24;
		getNumBtn.setLayoutData(gd_getButton);
		getNumBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_add.png"));
		getNumBtn.setText("");
		// Icon-only 24 by 24 button whose action comes from Controller.getLnCodeListener.
		getNumBtn.addListener(SWT.Selection, Controller.getLnCodeListener());
		
		reestrStateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		GridData gd_reestrStateLabel = new GridData(SWT.FILL, SWT.RIGHT, false, false, 2, 1);
		gd_reestrStateLabel.widthHint = 115;
		reestrStateLabel.setLayoutData(gd_reestrStateLabel);
		reestrStateLabel.setText(MessageBundle.talonStateLabel);
		reestrStateLabel.setForeground(Prefs.FONT_COLOR);
		reestrStateLabel.setFont(Prefs.LABEL_FONT);
		reestrState = new Text(comGeneralGroup, SWT.BORDER);
		reestrState.setData(reestrStateLabel.getText());
		GridData gd_reestrState = new GridData(SWT.LEFT, SWT.LEFT, false, false, 3, 1);
		gd_reestrState.horizontalIndent = 2;
		gd_reestrState.widthHint = 200;
		reestrState.setLayoutData(gd_reestrState);
		reestrState.setFont(Prefs.FIELD_FONT);
		// The registry state is display only: neither editable nor enabled.
		reestrState.setEditable(false);
		reestrState.setEnabled(false);
		
		resstrDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		resstrDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.RIGHT, false, false, 3, 1));
		resstrDateLabel.setText(MessageBundle.reestrdatelabel);
		resstrDateLabel.setForeground(Prefs.FONT_COLOR);
		resstrDateLabel.setFont(Prefs.LABEL_FONT);
		resstrDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		resstrDate.setData(resstrDateLabel.getText());
		GridData gd_date = new GridData(SWT.LEFT, SWT.LEFT, false, false, 9, 1);
		gd_date.horizontalIndent = 2;
		gd_date.widthHint = 213;
		gd_date.heightHint = 29;
		resstrDate.setLayoutData(gd_date);
		resstrDate.setFont(Prefs.FIELD_FONT);
		// The registry date is required, is restricted by Restrictor.setDateLeap, and save checks
		// it again through Utils.checkDate and checkPeriod.
		Restrictor.setRequired(requiredList, resstrDate, true);
		Restrictor.setDateLeap(resstrDate);
		
		lpuNameLabel = new Label(comGeneralGroup, SWT.RIGHT);
		lpuNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.RIGHT, false, false, 3, 1));
		lpuNameLabel.setText(MessageBundle.lpunamelabel);
		lpuNameLabel.setForeground(Prefs.FONT_COLOR);
		lpuNameLabel.setFont(Prefs.LABEL_FONT);
		
		lpuName = new Text(comGeneralGroup, SWT.BORDER);
		lpuName.setData(lpuNameLabel.getText());
		GridData gd_lpuName = new GridData(SWT.LEFT, SWT.LEFT, false, false, 9, 1);
		gd_lpuName.horizontalIndent = 2;
		gd_lpuName.widthHint = 568;
		lpuName.setLayoutData(gd_lpuName);
		lpuName.setFont(Prefs.FIELD_FONT);
		// Organisation name is display only, disabled as well as read-only.
		lpuName.setEditable(false);
		lpuName.setEnabled(false);
		
		
		lpuOgrnLabel = new Label(comGeneralGroup, SWT.RIGHT);
		lpuOgrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.RIGHT, false, false, 3, 1));
		lpuOgrnLabel.setText(MessageBundle.ogrnmolabel2);
		lpuOgrnLabel.setForeground(Prefs.FONT_COLOR);
		lpuOgrnLabel.setFont(Prefs.LABEL_FONT);
		
		lpuOgrn = new Text(comGeneralGroup, SWT.BORDER);
		lpuOgrn.setData(lpuOgrnLabel.getText());
		GridData gd_lpuOgrn = new GridData(SWT.LEFT, SWT.LEFT, false, false, 3, 1);
		gd_lpuOgrn.horizontalIndent = 2;
		gd_lpuOgrn.widthHint = 200;
		lpuOgrn.setLayoutData(gd_lpuOgrn);
		lpuOgrn.setTextLimit(13);
		lpuOgrn.setFont(Prefs.FIELD_FONT);
		// OGRN is read-only but stays enabled, unlike name and INN, so it can still take focus;
		// onFocus targets this field.
		lpuOgrn.setEditable(false);
		
		lpuInnLabel = new Label(comGeneralGroup, SWT.RIGHT);
		lpuInnLabel.setLayoutData(new GridData(SWT.FILL, SWT.RIGHT, false, false, 3, 1));
		lpuInnLabel.setText(MessageBundle.innlabel);
		lpuInnLabel.setForeground(Prefs.FONT_COLOR);
		lpuInnLabel.setFont(Prefs.LABEL_FONT);
		
		lpuInn = new Text(comGeneralGroup, SWT.BORDER);
		lpuInn.setData(lpuInnLabel.getText());
		GridData gd_lpuInn = new GridData(SWT.LEFT, SWT.LEFT, false, false, 3, 1);
		gd_lpuInn.horizontalIndent = 2;
		gd_lpuInn.widthHint = 200;
		lpuInn.setLayoutData(gd_lpuInn);
		lpuInn.setTextLimit(10);
		lpuInn.setFont(Prefs.FIELD_FONT);
		lpuInn.setEditable(false);
		lpuInn.setEnabled(false);
		
		periodLabel = new Label(comGeneralGroup, SWT.RIGHT);
		periodLabel.setLayoutData(new GridData(SWT.FILL, SWT.RIGHT, false, false, 3, 1));
		periodLabel.setText(MessageBundle.periodreestrLabel);
		periodLabel.setForeground(Prefs.FONT_COLOR);
		periodLabel.setFont(Prefs.LABEL_FONT);
		
		// The month combo lists the DictMonthsLOV items through a plain LabelProvider, and its
		// text is later mapped back with getValueByName.
		monthCV = new ComboViewer(comGeneralGroup, SWT.NONE);
    	monthCV.setContentProvider(new ArrayContentProvider());
    	monthCV.setLabelProvider(new LabelProvider());
    	monthCV.setInput(new DictMonthsLOV().getLov());
		month = monthCV.getCombo();
		month.setData(periodLabel.getText());
    	GridData gd_month = new GridData(SWT.LEFT, SWT.CENTER, false, false, 6, 1);
    	gd_month.horizontalIndent = 2;
    	gd_month.widthHint = 184;
    	month.setLayoutData(gd_month);
    	month.setFont(Prefs.FIELD_FONT);
    	Restrictor.setRequired(requiredList, month, true);
    	Restrictor.setLimit(month, Restrictor.NONE, 300);
    	
     	// The year combo follows the same pattern with DictYearsLOV; both combos share the period
     	// label as their data.
     	yearCV = new ComboViewer(comGeneralGroup, SWT.NONE);
    	yearCV.setContentProvider(new ArrayContentProvider());
    	yearCV.setLabelProvider(new LabelProvider());
    	yearCV.setInput(new DictYearsLOV().getLov());
		year = yearCV.getCombo();
		year.setData(periodLabel.getText());
		Restrictor.setRequired(requiredList, year, true);
		GridData gd_year = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
    	gd_year.horizontalIndent = 2;
    	gd_year.widthHint = 184;
    	year.setLayoutData(gd_year);
    	year.setFont(Prefs.FIELD_FONT);
    	Restrictor.setLimit(year, Restrictor.NONE, 300);
	
		
		// Full-width spacer separating the header fields from the talon controls.
		Label emptyLabel2 = new Label(comGeneralGroup, SWT.RIGHT);
		emptyLabel2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));
	
		
		
		// Talon toolbar spans 3 columns; with search label 1, icon 1 and search field 7 the row
		// totals 12.
		talonToolbar = new ToolBar(comGeneralGroup, SWT.FLAT | SWT.RIGHT);
		GridData gd_talonToolbar = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		talonToolbar.setLayoutData(gd_talonToolbar);
		
		addTalon = new ToolItem(talonToolbar, SWT.NONE);
		addTalon.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addTalon.setText(MessageBundle.add);
		// Add handler: runs save first, and if any save check fails, save has already shown its
		// error, this handler adds one more message and opens nothing.
		addTalon.addListener(SWT.Selection, new Listener() 
		{
			@Override
			public void handleEvent(Event event) {
				
				if (save()) {
					// Registry id selection starts at 0, takes the registry table row's id only
					// when that row has one and the card row has none, and lets the card row's id
					// override when present; with neither set the dialog receives 0.
					int idReestr = 0;
					if ((ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow() != null) && 
							(ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdReestr() != null)
							&& (Controller.getCurrentRow().getIdReestr() == null))
					{
						idReestr = ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdReestr();
					}	
					if (Controller.getCurrentRow().getIdReestr() != null) {
						idReestr = Controller.getCurrentRow().getIdReestr();
					}
					// A new application-modal shell serves as parent of the talon picker dialog.
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					DictMonthsLOV lov = new DictMonthsLOV();
					// Maps the month text back to its LOV value and builds a Date from the year,
					// that value as Calendar month and day 1; hours and minutes stay those of the
					// current moment.
					String monthS = lov.getValueByName(month.getText());
					
					Calendar cal = Calendar.getInstance();
					cal.set(Integer.valueOf(year.getText()), Integer.valueOf(monthS), 1);
					Date filterDate = cal.getTime();
					// The picker dialog gets the filter date, the registry id and a new empty
					// JournalJoin as current row, and is created explicitly before open.
					ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.card.View dialog = new ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.card.View(shell, filterDate); 
					dialog.setReestrNum(idReestr);
					JournalJoin newrow = new JournalJoin();
					dialog.setCurrentRow(newrow);
					dialog.create();
					// Only a return of 0 reloads the talon list and, when the card row has a
					// check, shows the recomputed sum; both outcomes clear the talon list
					// controller's current list.
					if (dialog.open()==0) {
						ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table.Controller.load();
						
						if (Controller.getCurrentRow().getIdCheck() != null) {
							int sum = Controller.setFinalSum(idReestr);
							finalSum.setText(String.valueOf(sum));
						}
						ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table.Controller.clearCurrentList();
					} else {
						ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table.Controller.clearCurrentList();
					}
				} else {
					Logger.showError(MessageBundle.correctbeforeaddperiodmessage);
				}
			}
		});
		
		// Starts disabled; the table's selection listener enables it while at least one row is
		// selected.
		removeTalon = new ToolItem(talonToolbar, SWT.NONE);
		removeTalon.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		removeTalon.setEnabled(false);
		removeTalon.setText(MessageBundle.remove);
		removeTalon.addListener(SWT.Selection, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				
				// Detaches each selected talon: its type is found by comparing talonNum with the
				// MessageBundle labels, the stored talon gets a null registry id and state 1 and
				// is written back. Rows matching no label are left unchanged.
				TableItem[] items = talonTable.getSelection();
				if (items.length > 0) {
					for (int i = 0; i < items.length; i++) {
						JournalJoin row = (JournalJoin) items[i].getData();
						if (row.getTalonNum().equals(MessageBundle.talon_label1)) {
							FcErsTalon1DAO dao = new FcErsTalon1DAO();
							FcErsTalon1 talon1 = dao.findById(row.getIdTalon());
							talon1.setIdReestr(null);
							talon1.setTalonState(1);
							dao.merge(talon1);
						} else if (row.getTalonNum().equals(MessageBundle.talonLabel1Extra)) {
							// The extra talon is looked up by talon id, is skipped when not found,
							// and is written with update instead of merge.
							FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
							FcErsTalon1Extra talon1Extra = dao.findByTalonId(row.getIdTalon());
							if (talon1Extra != null) {
								talon1Extra.setIdReestr(null);
								talon1Extra.setIdTalonState(1);
								dao.update(talon1Extra);
							}
						} else if (row.getTalonNum().equals(MessageBundle.talon_label2)) {
							FcErsTalon2DAO dao = new FcErsTalon2DAO();
							FcErsTalon2 talon2 = dao.findById(row.getIdTalon());
							talon2.setIdReestr(null);
							talon2.setTalonState(1);
							dao.merge(talon2);
						} else if (row.getTalonNum().equals(MessageBundle.talon_label31)) {
							FcErsTalon31DAO dao = new FcErsTalon31DAO();
							FcErsTalon31 talon31 = dao.findById(row.getIdTalon());
							talon31.setIdReestr(null);
							talon31.setTalonState(1);
							dao.merge(talon31);
						} else if (row.getTalonNum().equals(MessageBundle.talon_label32)) {
							FcErsTalon32DAO dao = new FcErsTalon32DAO();
							FcErsTalon32 talon32 = dao.findById(row.getIdTalon());
							talon32.setIdReestr(null);
							talon32.setTalonState(1);
							dao.merge(talon32);
						}
					}
					// After every selected row is processed, reloads the list and recomputes the
					// sum; the text changes only when the card row has a check, since finalSum is
					// created only in the check section.
					ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table.Controller.load();
					int sum = Controller.setFinalSum(Controller.getCurrentRow().getIdReestr());
					if (Controller.getCurrentRow().getIdCheck() != null) {
						finalSum.setText(String.valueOf(sum));
					}
				}
							
				
			}
		});
		
		
		Label findErsInRegisterLabel = new Label(comGeneralGroup, SWT.NONE);
		findErsInRegisterLabel.setText(MessageBundle.findersinregister);
		
		Label findErsInRegisterImage = new Label(comGeneralGroup, SWT.NONE);
		findErsInRegisterImage.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/magnifier.png"));
		findErsInRegister = new Text(comGeneralGroup, SWT.BORDER | SWT.SEARCH);
		GridData gd_lpuNameSearch = new GridData(SWT.LEFT, SWT.CENTER, false, false, 7, 1);
		gd_lpuNameSearch.widthHint = 150;
		findErsInRegister.setLayoutData(gd_lpuNameSearch);
		// The search field is restricted through Restrictor with DIGITS and a limit of 10.
		Restrictor.setLimit(findErsInRegister, Restrictor.DIGITS, 10);
		
		// Multi-select table spanning all 12 columns, so the remove handler can detach several
		// talons in one action.
		talonTableViewer = new TableViewer(comGeneralGroup, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		talonTable = talonTableViewer.getTable();
		GridData gd_talonTable = new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1);
		gd_talonTable.widthHint = 762;
		gd_talonTable.heightHint = 100;
		talonTable.setLayoutData(gd_talonTable);
		talonTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Keeps the remove button's enabled state in step with the selection, off when
				// nothing is selected.
				removeTalon.setEnabled(selection.size() > 0);
			}
		});
		// Content comes from the talon list table Controller's provider, the same controller the
		// handlers reload.
		talonTableViewer.setContentProvider(new ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table.Controller.FcErsReestrCardContentProvider());
		
		// Two filler cells; with the ten created after the label provider they make twelve, one
		// full grid row below the table.
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		
		
		// Same precedence as the add handler, but the registry table Controller must have a
		// current row here, because its getIdReestr is called without a null check. When neither
		// row has a registry id the table gets no input.
		JournalJoinDAO dao = new JournalJoinDAO();
		
		List<JournalJoin> talons = null;
		if ((ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdReestr() != null)
				&& (Controller.getCurrentRow().getIdReestr() == null))
		{
			talons = dao.selectByReestrId(ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdReestr());
		}
		else if (Controller.getCurrentRow().getIdReestr() != null) {
			talons = dao.selectByReestrId(Controller.getCurrentRow().getIdReestr());
		}
		if (talons != null) {
			talonTableViewer.setInput(talons);
		}
		
		
		// Label provider without state: it keeps no listeners and no label depends on a property,
		// so the listener methods are empty.
		talonTableViewer.setLabelProvider(new ITableLabelProvider() {

			@Override
			public void removeListener(ILabelProviderListener listener) {
				
			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void dispose() {
				
			}

			@Override
			public void addListener(ILabelProviderListener listener) {
				
			}

			@Override
			public String getColumnText(Object element, int columnIndex) {
				// Elements that are not JournalJoin rows show an empty string in every column.
				if( !(element instanceof JournalJoin))
		    		return "";
				JournalJoin talon = (JournalJoin)element;
				switch( columnIndex ){
				// Columns in order: ERS number, talon type text, full name, price and registration
				// date.
				case 0: return talon.getErsNumber().toString();
				case 1: return talon.getTalonNum();
				case 2: 
					// Surname and name joined by a space, with the patronymic appended only when
					// present; a null surname or name appears as the text null.
					String tmp = talon.getSurname() + " " + talon.getName();
				if (talon.getPatronimic() != null)
					tmp = tmp + " " + talon.getPatronimic();
				return tmp;
				
				// Fixed prices by type: first talon 4000 when phelpFlag is 1, else 3000; extra
				// talon 1000; second talon 6000. A type matching none of these falls through to
				// case 4 and shows the registration date.
				case 3:
					if (talon.getTalonNum().equals(MessageBundle.talon_label1) && 
							((talon.getPhelpFlag() != null) && (talon.getPhelpFlag() == 1))) {
						return "4000";
					} else if (talon.getTalonNum().equals(MessageBundle.talon_label1)) { 
						return "3000";
					} else if (Objects.equals(talon.getTalonNum(), MessageBundle.talonLabel1Extra)) {
						return "1000";
					} else if (talon.getTalonNum().equals(MessageBundle.talon_label2)) { 
						return "6000";
					} else if (talon.getTalonNum().equals(MessageBundle.talon_label31)) { 
						// The 31 and 32 types charge 1000 per child record found, queried each
						// time the cell is rendered; three children give 3000, none gives 0.
						int sum = Integer.valueOf(0);
						FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
						List<FcErsChildren> listCh = daoCh.findById31(talon.getIdTalon());
						sum += (1000 * listCh.size());
						return String.valueOf(sum);
					} else if (talon.getTalonNum().equals(MessageBundle.talon_label32)) { 
						int sum = Integer.valueOf(0);
						FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
						List<FcErsChildren> listCh = daoCh.findById32(talon.getIdTalon());
						sum += (1000 * listCh.size());
						return String.valueOf(sum);
					}
					
				// Any exception while formatting createDt is printed and the cell stays empty.
				case 4:
					String registrDate = "";
					try {
						registrDate = ProjectDefaults.DATE_FORMAT.format(talon.getCreateDt());
					} catch (Exception e) {
						e.printStackTrace();
					}
					return registrDate;
					
				default: return "";
				}
		   	}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});
		
		talonTable.setHeaderVisible(true);
		talonTable.setLinesVisible(true);
		
		// Ten more filler cells completing the grid row started after the table.
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		// Headers and widths are parallel arrays of five, and their order must match the column
		// indexes used in getColumnText.
		String[] talonTableColumnLabels = { MessageBundle.ersNumLabel, MessageBundle.talonnumber, MessageBundle.recipientfiolabel, MessageBundle.servicepricelabel, MessageBundle.talonregistrdt};
		Integer[] tableColumnWidth = { 120, 120, 200, 160, 160};
		
		
		// Each column is left-aligned, resizable and movable, with its width taken from the same
		// index.
		for (int i = 0; i < talonTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(talonTable, SWT.LEFT);
			tableColumn.setText(talonTableColumnLabels[i]);
			tableColumn.setWidth(tableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
		}
		
	    // On every text change, sets the ERS number search text on the controller's filter, adds
	    // the filter to the viewer and refreshes so the rows are filtered again.
	    findErsInRegister.addListener(SWT.Modify, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				controller.getFilter().setErsNumSearchText(findErsInRegister.getText());
				talonTableViewer.addFilter(controller.getFilter());
				talonTableViewer.refresh();
			}
		});
	    
	    
	    // The check section is built only when the registry table Controller's current row carries
	    // a check id.
	    if (ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdCheck() != null) {
	    	
	    	ExpandItem generalGroupCheck = new ExpandItem(expandBar, SWT.NONE);
			generalGroupCheck.setExpanded(true);
			generalGroupCheck.setText(MessageBundle.checklabel);
			Composite comGeneralGroupCheck = new Composite(expandBar, SWT.NONE);
			generalGroupCheck.setControl(comGeneralGroupCheck);
			// Fixed control area of 480 for the check item, set the same way as the registry item.
			generalGroupCheck.setHeight(480);
			comGeneralGroupCheck.setLayout(new GridLayout(12, false));
			
			Button checkLink = new Button(comGeneralGroupCheck, SWT.NONE);
			checkLink.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));
			checkLink.setText(MessageBundle.getcheckfromlink);
	    	// Opens the check journal card: loads the check row by id, switches to that part, then
	    	// sets its current row, enables fields, focuses the account number and binds values,
	    	// and finally refreshes the menu entry named by the part id plus _Open.
	    	checkLink.addListener(SWT.Selection, new Listener() {
				
				@Override
				public void handleEvent(Event event) {
					FcErsCheckJournalDAO dao = new FcErsCheckJournalDAO();
					FcErsCheckJournal row = dao.findById(ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdCheck());
					String fcerscheckjournalCard = ru.quarara.fss.ers.parts.fcerscheckjournal.card.View.class.getName();
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcerscheckjournalCard);
					ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.setCurrentRow(row);
					ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.setAllFieldsEnabled();
					ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.setFocusCheckAccountNum();
					ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.bindValues();
					
					MenuManager.refresh(fcerscheckjournalCard + "_Open", E4LifeCycle.getEventBroker());
				}
			});
			
			Label newLabelT31 = new Label(comGeneralGroupCheck, SWT.RIGHT);
			newLabelT31.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));
			
			// Check rows keep the 12-column pattern: account 3+3 beside date 3+3, BIK 3+3 beside
			// corr account 3+3, and every other field as label 3 + field 9.
			accountNumLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_accountNumLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_accountNumLabel.widthHint = 200;
			accountNumLabel.setLayoutData(gd_accountNumLabel);
			accountNumLabel.setText(MessageBundle.checkjournalaccountnumlabel);
			accountNumLabel.setForeground(Prefs.FONT_COLOR);
			accountNumLabel.setFont(Prefs.LABEL_FONT);
		
			accountNum = new Text(comGeneralGroupCheck, SWT.BORDER);
			accountNum.setData(accountNumLabel.getText());
			GridData gd_accountNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_accountNum.horizontalIndent = 6;
			gd_accountNum.widthHint = 150;
			accountNum.setLayoutData(gd_accountNum);
			accountNum.setTextLimit(20);
			accountNum.setFont(Prefs.FIELD_FONT);
			
			ckechDtLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_ckechDtLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_ckechDtLabel.widthHint = 100;
			ckechDtLabel.setLayoutData(gd_ckechDtLabel);
			ckechDtLabel.setText(MessageBundle.checkjournalckechdtlabel);
			ckechDtLabel.setForeground(Prefs.FONT_COLOR);
			ckechDtLabel.setFont(Prefs.LABEL_FONT);
	
			// The check date stays editable with the date restriction, while the contract date
			// below is disabled.
			ckechDt = new DateChooserCombo(comGeneralGroupCheck, SWT.BORDER);
			ckechDt.setData(ckechDtLabel.getText());
			GridData gd_ckechDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_ckechDt.horizontalIndent = 6;
			gd_ckechDt.widthHint = 164;
			gd_ckechDt.heightHint = 29;
			ckechDt.setLayoutData(gd_ckechDt);
			ckechDt.setFont(Prefs.FIELD_FONT);
			Restrictor.setDateLeap(ckechDt);
			
			checkNameLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_ckechNameLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_ckechNameLabel.widthHint = 100;
			checkNameLabel.setLayoutData(gd_ckechNameLabel);
			checkNameLabel.setText(MessageBundle.checknamelabeltext);
			checkNameLabel.setForeground(Prefs.FONT_COLOR);
			checkNameLabel.setFont(Prefs.LABEL_FONT);
			
			checkName = new Text(comGeneralGroupCheck, SWT.BORDER);
			checkName.setData(checkNameLabel.getText());
			GridData gd_checkName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
			gd_checkName.horizontalIndent = 6;
			gd_checkName.widthHint = 530;
			checkName.setLayoutData(gd_checkName);
			checkName.setFont(Prefs.FIELD_FONT);

			idCheckStateLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_ckechStateLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_ckechStateLabel.widthHint = 100;
			idCheckStateLabel.setLayoutData(gd_ckechStateLabel);
			idCheckStateLabel.setText(MessageBundle.dictcheckstatelabel);
			idCheckStateLabel.setForeground(Prefs.FONT_COLOR);
			idCheckStateLabel.setFont(Prefs.LABEL_FONT);
	
			idDictCheckStateС = new ComboViewer(comGeneralGroupCheck, SWT.BORDER);
			idDictCheckStateС.setContentProvider(new ArrayContentProvider());
			idDictCheckStateС.setLabelProvider(new LabelProvider());
			idDictCheckStateС.setInput(new DictCheckStateLOV().getLov());
			idDictCheckState = idDictCheckStateС.getCombo();
			GridData gd_idDictCheckState = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
			gd_idDictCheckState.horizontalIndent = 6;
			gd_idDictCheckState.widthHint = 515;
			idDictCheckState.setLayoutData(gd_idDictCheckState);
			// Check state is chosen from DictCheckStateLOV but disabled here.
			idDictCheckState.setEnabled(false);
			idDictCheckState.setFont(Prefs.FIELD_FONT);

			bankNameLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_bankNameLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_bankNameLabel.widthHint = 200;
			bankNameLabel.setLayoutData(gd_bankNameLabel);
			bankNameLabel.setText(MessageBundle.checkcardbanknamelabel);
			bankNameLabel.setForeground(Prefs.FONT_COLOR);
			bankNameLabel.setFont(Prefs.LABEL_FONT);
			
			bankName = new Text(comGeneralGroupCheck, SWT.BORDER);
			bankName.setData(bankNameLabel.getText());
			GridData gd_bankName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
			gd_bankName.horizontalIndent = 6;
			gd_bankName.widthHint = 530;
			bankName.setLayoutData(gd_bankName);
			bankName.setFont(Prefs.FIELD_FONT);
			// Bank details, personal account and contract number are all shown read-only in this
			// card.
			bankName.setEditable(false);
			
			bankAccountLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_bankAccountLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_bankAccountLabel.widthHint = 200;
			bankAccountLabel.setLayoutData(gd_bankAccountLabel);
			bankAccountLabel.setText(MessageBundle.checkcardbankaccountlabel);
			bankAccountLabel.setForeground(Prefs.FONT_COLOR);
			bankAccountLabel.setFont(Prefs.LABEL_FONT);
			
			bankAccount = new Text(comGeneralGroupCheck, SWT.BORDER);
			bankAccount.setData(bankAccountLabel.getText());
			GridData gd_bankAccount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
			gd_bankAccount.horizontalIndent = 6;
			gd_bankAccount.widthHint = 530;
			bankAccount.setLayoutData(gd_bankAccount);
			bankAccount.setTextLimit(20);
			bankAccount.setFont(Prefs.FIELD_FONT);
			bankAccount.setEditable(false);
			
			bankBikLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_bankBikLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_bankBikLabel.widthHint = 200;
			bankBikLabel.setLayoutData(gd_bankBikLabel);
			bankBikLabel.setText(MessageBundle.checkcardbankbiklabel);
			bankBikLabel.setForeground(Prefs.FONT_COLOR);
			bankBikLabel.setFont(Prefs.LABEL_FONT);
			
			bankBik = new Text(comGeneralGroupCheck, SWT.BORDER);
			bankBik.setData(bankBikLabel.getText());
			GridData gd_bankBik = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_bankBik.horizontalIndent = 6;
			gd_bankBik.widthHint = 150;
			bankBik.setLayoutData(gd_bankBik);
			bankBik.setTextLimit(20);
			bankBik.setFont(Prefs.FIELD_FONT);
			bankBik.setEditable(false);
			
			bankAccountCorrLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_bankAccountCorrLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_bankAccountCorrLabel.widthHint = 200;
			bankAccountCorrLabel.setLayoutData(gd_bankAccountCorrLabel);
			bankAccountCorrLabel.setText(MessageBundle.checkcardaccountcorrlabel);
			bankAccountCorrLabel.setForeground(Prefs.FONT_COLOR);
			bankAccountCorrLabel.setFont(Prefs.LABEL_FONT);
			
			bankAccountCorr = new Text(comGeneralGroupCheck, SWT.BORDER);
			bankAccountCorr.setData(bankAccountCorrLabel.getText());
			GridData gd_bankAccountCorr = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_bankAccountCorr.horizontalIndent = 6;
			gd_bankAccountCorr.widthHint = 152;
			bankAccountCorr.setLayoutData(gd_bankAccountCorr);
			bankAccountCorr.setTextLimit(20);
			bankAccountCorr.setFont(Prefs.FIELD_FONT);
			bankAccountCorr.setEditable(false);
			
			personalAccountLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_personalAccountLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_personalAccountLabel.widthHint = 100;
			personalAccountLabel.setLayoutData(gd_personalAccountLabel);
			personalAccountLabel.setText(MessageBundle.personalaccountlabel);
			personalAccountLabel.setForeground(Prefs.FONT_COLOR);
			personalAccountLabel.setFont(Prefs.LABEL_FONT);
			
			personalAccount = new Text(comGeneralGroupCheck, SWT.BORDER);
			personalAccount.setData(personalAccountLabel.getText());
			GridData gd_personalAccount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
			gd_personalAccount.horizontalIndent = 6;
			gd_personalAccount.widthHint = 530;
			personalAccount.setLayoutData(gd_personalAccount);
			personalAccount.setTextLimit(20);
			personalAccount.setFont(Prefs.FIELD_FONT);
			personalAccount.setEditable(false);
			
			contractNumLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_contractNumLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_contractNumLabel.widthHint = 200;
			contractNumLabel.setLayoutData(gd_contractNumLabel);
			contractNumLabel.setText(MessageBundle.checkjournalnumcontractlabel);
			contractNumLabel.setForeground(Prefs.FONT_COLOR);
			contractNumLabel.setFont(Prefs.LABEL_FONT);
			
			contractNum = new Text(comGeneralGroupCheck, SWT.BORDER);
			contractNum.setData(contractNumLabel.getText());
			GridData gd_contractNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
			gd_contractNum.horizontalIndent = 6;
			gd_contractNum.widthHint = 530;
			contractNum.setLayoutData(gd_contractNum);
			contractNum.setTextLimit(50);
			contractNum.setFont(Prefs.FIELD_FONT);
			contractNum.setEditable(false);
			
			contractDtLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_contractDtLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_contractDtLabel.widthHint = 200;
			contractDtLabel.setLayoutData(gd_contractDtLabel);
			contractDtLabel.setText(MessageBundle.checkjournaldtcontractlabel);
			contractDtLabel.setForeground(Prefs.FONT_COLOR);
			contractDtLabel.setFont(Prefs.LABEL_FONT);
			
			contractDt = new DateChooserCombo(comGeneralGroupCheck, SWT.BORDER);
			contractDt.setData(contractDtLabel.getText());
			GridData gd_contractDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
			gd_contractDt.horizontalIndent = 6;
			gd_contractDt.widthHint = 163;
			gd_contractDt.heightHint = 29;
			contractDt.setLayoutData(gd_contractDt);
			contractDt.setFont(Prefs.FIELD_FONT);
			contractDt.setEnabled(false);
			Restrictor.setDateLeap(contractDt);
			
			finalSumLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
			GridData gd_finalSumLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_finalSumLabel.widthHint = 200;
			finalSumLabel.setLayoutData(gd_finalSumLabel);
			finalSumLabel.setText(MessageBundle.checkcardfinalsumlabel);
			finalSumLabel.setForeground(Prefs.FONT_COLOR);
			finalSumLabel.setFont(Prefs.LABEL_FONT);
			
			// Read-only total written only by the add and remove handlers through
			// Controller.setFinalSum.
			finalSum = new Text(comGeneralGroupCheck, SWT.BORDER);
			finalSum.setData(finalSumLabel.getText());
			GridData gd_finalSum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
			gd_finalSum.horizontalIndent = 6;
			gd_finalSum.widthHint = 530;
			finalSum.setLayoutData(gd_finalSum);
			finalSum.setFont(Prefs.FIELD_FONT);
			finalSum.setEditable(false);
    	
	    }
	    // Computes the scroll minimum from the finished content, so it must follow all widget
	    // creation, including the optional check section.
	    scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	    // Value binding runs after every widget, the check section included, has been created, and
	    // the talon list controller loads last.
	    Controller.bindValues();

	    ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table.Controller.load();
	    
	}
	
	/**
	 * Returns the instance made in postConstruct, or null before that call.
	 */
	public Controller getController() {
		return controller;
	}
	
	/**
	 * Releases nothing; the static widget references stay set after the part closes.
	 */
	@PreDestroy
	public void preDestroy() {
		
	}
	
	/**
	 * Focuses OGRN, which is read-only but enabled and therefore focusable.
	 */
	@Focus
	public void onFocus() {
		lpuOgrn.setFocus();
	}
	
	/**
	 * Saves only if three checks pass in order: required fields, period against registry date,
	 * then the registry date through Utils.checkDate; the first failure shows its message and
	 * returns false. On success it saves through Controller, clears dirty, disables the save
	 * button and recomputes the final sum, discarding the returned value. The add handler calls it
	 * too.
	 */
	@Persist
	public static boolean save() {
		// The required check comes first; checkPeriod then parses the month and year text with
		// Integer.valueOf, which throws NumberFormatException on text that is not a number.
		List<String> messages = Restrictor.checkRequired(requiredList);
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		} 
		if (!checkPeriod()) {
			Logger.showError(MessageBundle.errorreestrperiodcreate);
			return false;
		}
		if (!Utils.checkDate(Utils.truncateTime(resstrDate.getValue()))) {
			Logger.showError(MessageBundle.reestrdatelabel + " " + MessageBundle.tooltipparentCode);
			return false;
		} 
		
		Controller.save();
		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
		Controller.setFinalSum(Controller.getCurrentRow().getIdReestr());
		
		return true;
	}
	
	/**
	 * Accepts a period not later than the registry date's month: the period becomes day 1 of the
	 * chosen month, using the LOV value minus one because Calendar months start at 0. With the
	 * registry date in month index 4 of year Y, period Y index 3 or 4 passes, Y index 6 fails, any
	 * month of Y-1 passes and any month of Y+1 fails.
	 */
	public static boolean checkPeriod() {
		DictMonthsLOV lov = new DictMonthsLOV();
		String monthS = lov.getValueByName(month.getText());
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.valueOf(year.getText()), Integer.valueOf(monthS) - 1, 1);
		Calendar calCur = Calendar.getInstance();
		calCur.setTime(resstrDate.getValue());
		// A year difference of 1 or more fails; otherwise a different year passes, and the same
		// year passes only when the period month does not exceed the registry month.
		if ((cal.get(Calendar.YEAR) - calCur.get(Calendar.YEAR) < 1) && ((cal.get(Calendar.MONTH) - calCur.get(Calendar.MONTH) < 1) || 
				(cal.get(Calendar.YEAR) != calCur.get(Calendar.YEAR))))
			return true;
		return false;
	}
	
}
