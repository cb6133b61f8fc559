/*
 * Builds an Eclipse 4 part that shows one record card: a toolbar, an ExpandBar of six field groups
 * and a table of payment rows, with every widget kept in a package-visible static field so other
 * classes in this package can reach it without an instance. postConstruct runs once per part and
 * wires the toolbar items to listeners obtained from Controller. It also registers required fields
 * and input limits through Restrictor and passes the injected dirty state to Controller. save()
 * checks the required fields and the check date before delegating to Controller.save and then
 * clears the dirty flag.
 */
package ru.quarara.fss.ers.parts.fcerscheckjournal.card;

import java.util.HashMap;
import java.util.List;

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
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsReestrJournalDAO;
import ru.quarara.fss.common.db.model.ers.FcErsPayment;
import ru.quarara.fss.common.db.model.ers.FcErsReestrJournal;
import ru.quarara.fss.common.lov.ers.DictMonthsLOV;
import ru.quarara.fss.common.lov.ers.DictYearsLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * Every widget field is static, and postConstruct reassigns each one it builds and clears
 * requiredList, so all static access reaches the widgets of the most recently constructed part.
 */
public class View {
	/**
	 * Both fields hold the fully qualified class name. The ersLink handler below opens another
	 * card by passing that card's class name to E4LifeCycle.changeParts, which is the form part
	 * IDs take here.
	 */
	public static String	ID						= View.class.getName();
	public static String	location				= View.class.getName();
	/**
	 * Every control passed to Restrictor.setRequired during postConstruct is registered here, and
	 * save() checks them all through Restrictor.checkRequired. The map is static and is cleared
	 * at the start of postConstruct.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	/**
	 * The toolbar items are static so that listeners and Controller can enable or disable them.
	 * postConstruct creates each of these items disabled; only the exit and print items, which are
	 * not kept in fields, start enabled.
	 */
	static ToolItem			saveToolItem;
	static ToolItem			signLpuToolItem;
	static ToolItem			signBuhToolItem;
	static ToolItem			subscriptionToolItem;
	static ToolItem			cancelToolItem;
	static ToolItem			sendToolItem;
	static ToolItem			getResultToolItem;
	static ToolItem			getDataPayCheckToolItem;
	static ToolItem			disableCheckToolItem;

	/**
	 * Holds the six collapsible groups. Each group gets a fixed pixel height in postConstruct, so
	 * rows added to a group also need a larger setHeight value to stay visible.
	 */
	public static ExpandBar	expandBar;

	/**
	 * These three fields show values read from Prefs when the part is built and are made
	 * non-editable, so the user cannot change them on this card.
	 */
	static Text				nameLpu;
	static Text				innLpu;
	static Text				ogrnLpu;
	static Label			nameLpuLabel;
	static Label			innLpuLabel;
	static Label			ogrnLpuLabel;

	static Text				numContract;
	static Label			numContractLabel;
	public static DateChooserCombo	dtContract;
	static Label			dtContractLabel;
	static ComboViewer idDictServiceTypeС;
	static Combo			idDictServiceType;

	static Text				num;
	static Label			numLabel;
	public static DateChooserCombo	dtCreate;
	static Label			dtCreateLabel;
	/**
	 * Each ComboViewer is paired with the Combo it wraps. The viewer supplies content and labels,
	 * and the plain Combo field is used for layout data, font and enablement.
	 */
	static ComboViewer idDictMonthС;
	static Combo			idDictMonth;
	static ComboViewer idDictYearС;
	static Combo			idDictYear;

	static Text				checkName;
	static Text				fioR;
	static Text				fioB;
	static Text				accountNum; 
	static Label			accountNumLabel;
	/**
	 * A required date field with a restricted date range. save() runs a second check on its value,
	 * with the time part truncated, before anything is stored.
	 */
	public static DateChooserCombo ckechDt;
	static Label			ckechDtLabel;

	static ComboViewer idDictCheckStateС;
	static Combo			idDictCheckState;
	/**
	 * For the check state, postConstruct builds this disabled text field, which shows the state as
	 * text.
	 */
	static Text				idDictCheckState1;
	
	static Text				bankName;
	static Label			bankNameLabel;
	static Text				bankAccount;
	static Text				bankAccountFss;
	static Text				roNameFss;
	static Label			bankAccountLabel;
	static Label			bankAccountLabelFss;
	static Label			roNameLabelFss;

	static Text				bankBik;
	static Text				bankBikFss;
	static Label			bankBikLabel;
	static Label			bankBikLabelFss;
	static Text				bankAccountCorrFss;

	static Text				bankAccountCorr;

	static Text				addressFss;
	static Label			addressFssLbl;
	static Label			bankAccountCorrLabelFss;
	static Label			bankAccountCorrLabel;
	static Text				personalAccount;
	static Label			personalAccountLabel;

	/**
	 * The total fields are created disabled, so the user can see their values but never type into
	 * them.
	 */
	static Text				finalSum;
	static Text				finalPriceFss;
	static Text				finalCount;
	static Text				fssInn;
	static Text				fssKpp;
	static Label			finalSumLabel;
	static Label			finalPriceFssLabel;
	static Label			finalCountLabel;
	static Label			fssInnLbl;
	static Label			fssKppLbl;

    static Label signaturelpuLabel;
    static Button lnResultSignLpuBtn;

    static Label signatureBuhLabel;
	static Button lnResultSignBuhBtn;

	// Поля для данных по поручению
	static Text				paymentOrderNum;
	static Label				paymentOrderNumLabel;
	public static DateChooserCombo	paymentOrderDt;
	static Label				paymentOrderDtLabel;
	static Text				paymentSum;
	static Label				paymentSumLabel;
	/**
	 * Rows come from Controller.FcErsPaymentContentProvider, and cell texts come from the
	 * anonymous label provider in postConstruct, which maps each column index to one FcErsPayment
	 * property.
	 */
	public static TableViewer paymentTableViewer;
	static Table paymentTable;


	static Label			idCheckStateLabel;
	static Label 			idDictMonthLabel;
	
	static Label			checkNameLabel;
	static Label			fioRLabel;
	static Label			fioBLabel;
 

	/**
	 * Empty on purpose: all widget construction waits for postConstruct, which the framework calls
	 * after injection has finished and the parent composite is available.
	 */
	@Inject
	 public View() {
	}

	/**
	 * Injected dirty state of this part. It is shared with Controller in postConstruct and reset
	 * to false by a successful save().
	 */
	@Inject
	static private MDirtyable dirty;

	/**
	 * Reads the injected dirty state. Before injection has happened, dirty is null and this call
	 * throws a NullPointerException.
	 */
	public static Boolean isDirty() {
		return dirty.isDirty();
	}	
	
	/**
	 * Builds the whole card in one pass, in this order: toolbar, the six ExpandBar groups, payment
	 * table, and finally the scroll area's minimum size. The minimum size is computed from the
	 * finished content, so any widget added must be created before the last statement.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		// Controller gets the dirty handle before any listener is attached, so a handler that
		// marks the card dirty always finds it set.
		Controller.setDirty(dirty);
		// Clearing must come before the first Restrictor.setRequired call. Otherwise controls from
		// an earlier, disposed part would stay in the map and still be checked by save().
		requiredList.clear();

		// Both expand flags let the content stretch to the viewport. Scroll bars appear only when
		// the viewport is smaller than the minimum size set at the end of this method.
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);

		// A one-column grid stacks the toolbar above the ExpandBar inside the scrolled content.
		final Composite compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));

		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// The exit listener is built by PartToolbar and receives View.class, so it knows which
		// part it belongs to.
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitCheckJournalToolItemListener(View.class));
	
		new ToolItem(toolBar, SWT.SEPARATOR);
			
        // Created disabled. save() disables it again after a successful save, so it stays disabled
        // until something enables it once more.
        saveToolItem = new ToolItem(toolBar, SWT.NONE);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
		saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
		saveToolItem.setEnabled(false);
		
		// Printing is the only action besides exit that is enabled from the start.
		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printtoolitemlabel);
		printToolItem.addListener(SWT.Selection, Controller.printToolItemListener());

		new ToolItem(toolBar, SWT.SEPARATOR);

		subscriptionToolItem = new ToolItem(toolBar, SWT.NONE);
		subscriptionToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/user_red.png"));
		subscriptionToolItem.setText(MessageBundle.subscriptiontoolitem);
		subscriptionToolItem.addListener(SWT.Selection, Controller.subscriptionToolItemListener());
		subscriptionToolItem.setEnabled(false);
		
		cancelToolItem = new ToolItem(toolBar, SWT.NONE);
		cancelToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		cancelToolItem.setText(MessageBundle.canceltalontoolitem);
		cancelToolItem.addListener(SWT.Selection, Controller.getCancelLnToolItemListener());
		cancelToolItem.setEnabled(false);

    	// Both signing items share one MouseExit listener from Controller.getSignButtonExit, in
    	// addition to their own selection listeners.
    	signLpuToolItem = new ToolItem(toolBar, SWT.NONE);
    	signLpuToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
    	signLpuToolItem.setText(MessageBundle.signaturelpuLabel);
    	signLpuToolItem.addListener(SWT.Selection, Controller.getSignLpuToolItemListener());
    	signLpuToolItem.addListener(SWT.MouseExit, Controller.getSignButtonExit());
    	signLpuToolItem.setEnabled(false);

    	signBuhToolItem = new ToolItem(toolBar, SWT.NONE);
    	signBuhToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
    	signBuhToolItem.setText(MessageBundle.signaturebuhLabel);
    	signBuhToolItem.addListener(SWT.Selection, Controller.getSignBuhToolItemListener());
    	signBuhToolItem.addListener(SWT.MouseExit, Controller.getSignButtonExit());
    	signBuhToolItem.setEnabled(false);

		// The only action item with a tooltip as well as a text.
		sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setToolTipText(MessageBundle.View_sendToolItem_toolTipText);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());
		sendToolItem.setEnabled(false);

		getResultToolItem = new ToolItem(toolBar, SWT.NONE);
		getResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getResultToolItem.setText(MessageBundle.getresultlabel);
		getResultToolItem.addListener(SWT.Selection, Controller.getResultToolItemListener());
		getResultToolItem.setEnabled(false);
		
		getDataPayCheckToolItem = new ToolItem(toolBar, SWT.NONE);
		getDataPayCheckToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getDataPayCheckToolItem.setText(MessageBundle.getdatapaychecklabel);
		getDataPayCheckToolItem.addListener(SWT.Selection, Controller.getDataPayCheckToolItemListener());
		getDataPayCheckToolItem.setEnabled(false);
		
		// Uses the tooltipreturnDateLpu message as its visible text and reuses the send item's
		// icon.
		disableCheckToolItem = new ToolItem(toolBar, SWT.NONE);
		disableCheckToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		disableCheckToolItem.setText(MessageBundle.tooltipreturnDateLpu);
		disableCheckToolItem.addListener(SWT.Selection, Controller.getDisableCheckToolItemListener());
		disableCheckToolItem.setEnabled(false);

		// The hints fix the bar at 800 by 650 pixels, and the vertical grab lets it take extra
		// height. The bar has its own vertical scroll bar in addition to the outer
		// ScrolledComposite.
		expandBar = new ExpandBar(compositeMain, SWT.V_SCROLL);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1);
		gd_expandBar.heightHint = 650;
		gd_expandBar.widthHint = 800;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		expandBar.setFont(Prefs.LABEL_FONT_3);

		// Данные Лпу
		ExpandItem generalGroupLpu = new ExpandItem(expandBar, SWT.NONE);
		generalGroupLpu.setExpanded(true);
		generalGroupLpu.setText(MessageBundle.datalpulabel);

		Composite comGeneralGroupLpu = new Composite(expandBar, SWT.NONE);
		generalGroupLpu.setControl(comGeneralGroupLpu);
		generalGroupLpu.setHeight(100);
		// Every group uses a 12-column grid, and each row is built to fill exactly 12 cells: here
		// the label takes 1 cell, the text takes 9 and two empty labels take 2.
		comGeneralGroupLpu.setLayout(new GridLayout(12, false));

		nameLpuLabel = new Label(comGeneralGroupLpu, SWT.RIGHT);
		GridData gd_nameLpuLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_nameLpuLabel.widthHint = 233;
		nameLpuLabel.setLayoutData(gd_nameLpuLabel);
		nameLpuLabel.setText(MessageBundle.namelpuLabel);
		nameLpuLabel.setForeground(Prefs.FONT_COLOR);
		nameLpuLabel.setFont(Prefs.LABEL_FONT);

		nameLpu = new Text(comGeneralGroupLpu, SWT.BORDER);
		// The label's caption is stored as the control's data, so code that only holds the control
		// can read its caption. The label text must be set before this line, or the data would
		// hold an empty caption.
		nameLpu.setData(nameLpuLabel.getText());
		// The constructor asks for a span of 13, but the later horizontalSpan assignment replaces
		// it, so the field spans 9 columns. The same pattern of a constructor span followed by an
		// override repeats for most fields below.
		GridData gd_nameLpu = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		gd_nameLpu.horizontalIndent = 6;
		gd_nameLpu.horizontalSpan = 9;
		gd_nameLpu.widthHint = 510;
		nameLpu.setLayoutData(gd_nameLpu);
		nameLpu.setFont(Prefs.FIELD_FONT);
		// Filled once from Prefs at build time and then made read-only.
		nameLpu.setText(Prefs.getLpuName());
		nameLpu.setEditable(false);
		new Label(comGeneralGroupLpu, SWT.NONE);
		new Label(comGeneralGroupLpu, SWT.NONE);

		innLpuLabel = new Label(comGeneralGroupLpu, SWT.RIGHT);
		GridData gd_innLpuLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_innLpuLabel.widthHint = 233;
		innLpuLabel.setLayoutData(gd_innLpuLabel);
		innLpuLabel.setText(MessageBundle.innlpulabel);
		innLpuLabel.setForeground(Prefs.FONT_COLOR);
		innLpuLabel.setFont(Prefs.LABEL_FONT);

		innLpu = new Text(comGeneralGroupLpu, SWT.BORDER);
		innLpu.setData(innLpuLabel.getText());
		// This row is 1 label plus 4 for innLpu, 1 for the ogrn label and 4 for ogrnLpu, which
		// makes 10. The two empty labels after ogrnLpu complete the 12 cells.
		GridData gd_innLpu = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_innLpu.horizontalIndent = 6;
		gd_innLpu.horizontalSpan = 4;
		gd_innLpu.widthHint = 150;
		innLpu.setLayoutData(gd_innLpu);
		innLpu.setFont(Prefs.FIELD_FONT);
		innLpu.setText(Prefs.getLpuINN());
		innLpu.setEditable(false);

		ogrnLpuLabel = new Label(comGeneralGroupLpu, SWT.RIGHT);
		GridData gd_ogrnLpuLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_ogrnLpuLabel.widthHint = 180;
		ogrnLpuLabel.setLayoutData(gd_ogrnLpuLabel);
		ogrnLpuLabel.setText(MessageBundle.ogrnlpulabel);
		ogrnLpuLabel.setForeground(Prefs.FONT_COLOR);
		ogrnLpuLabel.setFont(Prefs.LABEL_FONT);

		ogrnLpu = new Text(comGeneralGroupLpu, SWT.BORDER);
		ogrnLpu.setData(ogrnLpuLabel.getText());
		GridData gd_ogrnLpu = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_ogrnLpu.horizontalIndent = 6;
		gd_ogrnLpu.horizontalSpan = 4;
		gd_ogrnLpu.widthHint = 150;
		ogrnLpu.setLayoutData(gd_ogrnLpu);
		ogrnLpu.setFont(Prefs.FIELD_FONT);
		ogrnLpu.setText(Prefs.getLpuOGRN());
		ogrnLpu.setEditable(false);
		new Label(comGeneralGroupLpu, SWT.NONE);
		new Label(comGeneralGroupLpu, SWT.NONE);

		// Колесо мыши: фокус на поле ОГРН и шаг полосы прокрутки
		expandBar.addListener(SWT.MouseWheel, new Listener() {
			public void handleEvent(Event event) {

				ogrnLpu.setFocus();
				int wheelCount = event.count;
				// The count is divided by 3 and rounded toward positive infinity. For example, -3
				// gives -1, -1 gives 0 (no change), 1 gives 1 and 4 gives 2.
				wheelCount = (int) Math.ceil(wheelCount / 3.0f);

				// setIncrement replaces the value, so each pass sets the same number. A negative
				// reduced count ends with an increment of 4, a positive one with -4, and zero
				// leaves the increment unchanged.
				while (wheelCount < 0) {
					scrollComp.getVerticalBar().setIncrement(4);
					wheelCount++;
				}

				while (wheelCount > 0) {
					scrollComp.getVerticalBar().setIncrement(-4);
					wheelCount--;
				}
			}
		});

		// Группа номер договора
		ExpandItem generalGroupContract = new ExpandItem(expandBar, SWT.NONE);
		generalGroupContract.setExpanded(true);
		generalGroupContract.setText(MessageBundle.contractlabel);
		Composite comGeneralGroupContract = new Composite(expandBar, SWT.NONE);
		generalGroupContract.setControl(comGeneralGroupContract);
		generalGroupContract.setHeight(100);
		// The contract row follows the same 1 + 4 + 1 + 4 + 2 cell pattern as the INN row above.
		comGeneralGroupContract.setLayout(new GridLayout(12, false));

		numContractLabel = new Label(comGeneralGroupContract, SWT.RIGHT);
		GridData gd_numContractLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_numContractLabel.widthHint = 233;
		numContractLabel.setLayoutData(gd_numContractLabel);
		numContractLabel.setText(MessageBundle.checkjournalnumcontractlabel);
		numContractLabel.setForeground(Prefs.FONT_COLOR);
		numContractLabel.setFont(Prefs.LABEL_FONT);

		numContract = new Text(comGeneralGroupContract, SWT.BORDER);
		numContract.setData(numContractLabel.getText());
		GridData gd_numContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_numContract.horizontalIndent = 6;
		gd_numContract.horizontalSpan = 4;
		gd_numContract.widthHint = 150;
		numContract.setLayoutData(gd_numContract);
		// Limited to 50 characters and read-only here; the card never lets the user type the
		// contract number.
		numContract.setTextLimit(50);
		numContract.setFont(Prefs.FIELD_FONT);
		numContract.setEditable(false);

		dtContractLabel = new Label(comGeneralGroupContract, SWT.RIGHT);
		GridData gd_dtContractLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_dtContractLabel.widthHint = 180;
		dtContractLabel.setLayoutData(gd_dtContractLabel);
		dtContractLabel.setText(MessageBundle.checkjournaldtcontractlabel);
		dtContractLabel.setForeground(Prefs.FONT_COLOR);
		dtContractLabel.setFont(Prefs.LABEL_FONT);

		// Date choosers here are read-only as well; only ckechDt in the next group can be edited.
		dtContract = new DateChooserCombo(comGeneralGroupContract, SWT.BORDER);
		dtContract.setData(dtContractLabel.getText());
		GridData gd_dtContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_dtContract.horizontalIndent = 6;
		gd_dtContract.horizontalSpan = 4;
		gd_dtContract.widthHint = 163;
		gd_dtContract.heightHint = 29;
		dtContract.setLayoutData(gd_dtContract);
		dtContract.setFont(Prefs.FIELD_FONT);
		dtContract.setEditable(false);
		new Label(comGeneralGroupContract, SWT.NONE);
		new Label(comGeneralGroupContract, SWT.NONE);

		// Группа сведения о реестре и талоне
		ExpandItem generalGroupReestrTalon = new ExpandItem(expandBar, SWT.NONE);
		generalGroupReestrTalon.setExpanded(true);
		generalGroupReestrTalon.setText(MessageBundle.reestrtalonslabel);
		Composite comGeneralGroupReestrTalon = new Composite(expandBar, SWT.NONE);
		generalGroupReestrTalon.setControl(comGeneralGroupReestrTalon);
		generalGroupReestrTalon.setHeight(200);
		comGeneralGroupReestrTalon.setLayout(new GridLayout(12, false));

		// The button spans 8 of the 12 columns. The filler label below asks for 14, which the grid
		// caps at 12; because 12 cells do not fit in the 4 left on this row, the filler takes a
		// whole row of its own.
		Button ersLink = new Button(comGeneralGroupReestrTalon, SWT.NONE);
		ersLink.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1));
		ersLink.setText(MessageBundle.getreestrlink);
		// Opens the linked register card for the current row. The target card's controllers are
		// prepared in a fixed order, and the numbered steps inside give that order.
		ersLink.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// 1. Получаем запись реестра-журнала из БД
				FcErsReestrJournalDAO dao = new FcErsReestrJournalDAO();
				// Reads the register id from this card's current row, so Controller must already
				// hold a current row when the button is pressed.
				FcErsReestrJournal row = dao.findReestrById(Controller.getCurrentRow().getIdReestr());
				// 1.1 Устанавливаем текущую запись реестра-журнала таблицы
				ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.setCurrentRow(row);
				// 1.2 Устанавливаем текущую запись реестра-журнала для карточки
				ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.setCurrentRow(row);
				// 2. Открываем карточку
				String journalCard = ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.class.getName();
				// The part ID is the target card's class name. The card's fields are configured
				// and bound only after this switch.
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalCard);
				// 2.0 Настраиваем доступность полей карточки
				ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.setAllFieldsEnabled();
				// 2.1 Заполнение полей по текущей выбранной записи
				ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.bindValues();
				// 2.2 Обновляем меню для открытой карточки
				MenuManager.refresh(journalCard + "_Open", E4LifeCycle.getEventBroker());

			}
		});
		Label newLabelT11 = new Label(comGeneralGroupReestrTalon, SWT.RIGHT);
		newLabelT11.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 14, 1));

		numLabel = new Label(comGeneralGroupReestrTalon, SWT.RIGHT);
		GridData gd_numLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_numLabel.widthHint = 233;
		numLabel.setLayoutData(gd_numLabel);
		numLabel.setText(MessageBundle.checkjournalnumlabel);
		numLabel.setForeground(Prefs.FONT_COLOR);
		numLabel.setFont(Prefs.LABEL_FONT);

		num = new Text(comGeneralGroupReestrTalon, SWT.BORDER);
		num.setData(numLabel.getText());
		GridData gd_num = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_num.horizontalIndent = 6;
		gd_num.horizontalSpan = 4;
		gd_num.widthHint = 150;
		num.setLayoutData(gd_num);
		// Limited to 20 characters and read-only.
		num.setTextLimit(20);
		num.setFont(Prefs.FIELD_FONT);
		num.setEditable(false);

		dtCreateLabel = new Label(comGeneralGroupReestrTalon, SWT.RIGHT);
		GridData gd_dtCreateLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_dtCreateLabel.widthHint = 180;
		dtCreateLabel.setLayoutData(gd_dtCreateLabel);
		dtCreateLabel.setText(MessageBundle.checkjournaldtcreatelabel);
		dtCreateLabel.setForeground(Prefs.FONT_COLOR);
		dtCreateLabel.setFont(Prefs.LABEL_FONT);

		dtCreate = new DateChooserCombo(comGeneralGroupReestrTalon, SWT.BORDER);
		dtCreate.setData(dtCreateLabel.getText());
		GridData gd_dtCreate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_dtCreate.horizontalIndent = 6;
		gd_dtCreate.horizontalSpan = 4;
		gd_dtCreate.widthHint = 160;
		gd_dtCreate.heightHint = 29;
		dtCreate.setLayoutData(gd_dtCreate);
		dtCreate.setFont(Prefs.FIELD_FONT);
		dtCreate.setEditable(false);
		new Label(comGeneralGroupReestrTalon, SWT.NONE);
		new Label(comGeneralGroupReestrTalon, SWT.NONE);

		// The month and year pair follows the usual row pattern: 1 cell for the month label, 4 for
		// the month combo, 1 for the empty year label, 4 for the year combo and 2 fillers.
		idDictMonthLabel = new Label(comGeneralGroupReestrTalon, SWT.NONE);
		idDictMonthLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idDictMonthLabel.setText(MessageBundle.dictmonthyearlabel);
		idDictMonthLabel.setForeground(Prefs.FONT_COLOR);
		idDictMonthLabel.setFont(Prefs.LABEL_FONT);

		idDictMonthС = new ComboViewer(comGeneralGroupReestrTalon, SWT.BORDER);
		// ArrayContentProvider accepts the LOV as an array or collection, and the default
		// LabelProvider shows each element's toString().
		idDictMonthС.setContentProvider(new ArrayContentProvider());
		idDictMonthС.setLabelProvider(new LabelProvider());
		idDictMonthС.setInput(new DictMonthsLOV().getLov());
		// The Combo underneath the viewer is kept for layout and enablement. It is disabled right
		// after, so the month is shown but not chosen here.
		idDictMonth = idDictMonthС.getCombo();

		GridData gd_idDictMonth = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		gd_idDictMonth.horizontalIndent = 6;
		gd_idDictMonth.horizontalSpan = 4;
		gd_idDictMonth.widthHint = 130;
		idDictMonth.setLayoutData(gd_idDictMonth);
		idDictMonth.setEnabled(false);
		idDictMonth.setFont(Prefs.FIELD_FONT);

		Label idDictYearLabel = new Label(comGeneralGroupReestrTalon, SWT.NONE);
		idDictYearLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		// An empty caption that keeps the year combo in the correct grid column.
		idDictYearLabel.setText("");
		idDictYearLabel.setForeground(Prefs.FONT_COLOR);
		idDictYearLabel.setFont(Prefs.LABEL_FONT);

		idDictYearС = new ComboViewer(comGeneralGroupReestrTalon, SWT.BORDER);
		idDictYearС.setContentProvider(new ArrayContentProvider());
		idDictYearС.setLabelProvider(new LabelProvider());
		idDictYearС.setInput(new DictYearsLOV().getLov());
		idDictYear = idDictYearС.getCombo();
		GridData gd_idDictYear = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		gd_idDictYear.horizontalIndent = 6;
		gd_idDictYear.horizontalSpan = 4;
		gd_idDictYear.widthHint = 128;
		idDictYear.setLayoutData(gd_idDictYear);
		idDictYear.setEnabled(false);
		idDictYear.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupReestrTalon, SWT.NONE);
		new Label(comGeneralGroupReestrTalon, SWT.NONE);


		// Сведения о платежке
		ExpandItem generalGroupCheck = new ExpandItem(expandBar, SWT.NONE);
		generalGroupCheck.setExpanded(true);
		generalGroupCheck.setText(MessageBundle.checklabel);
		final Composite comGeneralGroupCheck = new Composite(expandBar, SWT.NONE);
		generalGroupCheck.setControl(comGeneralGroupCheck);
		generalGroupCheck.setHeight(480);
		comGeneralGroupCheck.setLayout(new GridLayout(12, false));
		// Row: 1 label, accountNum at span 1 (overriding 3), 1 date label and ckechDt at span 7
		// (overriding 3), which makes 10. The two empty labels added after the wheel listeners
		// complete the 12.
		accountNumLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_accountNumLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_accountNumLabel.widthHint = 153;
		accountNumLabel.setLayoutData(gd_accountNumLabel);
		accountNumLabel.setText(MessageBundle.checkjournalaccountnumlabel);
		accountNumLabel.setForeground(Prefs.FONT_COLOR);
		accountNumLabel.setFont(Prefs.LABEL_FONT);

		accountNum = new Text(comGeneralGroupCheck, SWT.BORDER);
		accountNum.setData(accountNumLabel.getText());
		GridData gd_accountNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_accountNum.horizontalIndent = 6;
		gd_accountNum.horizontalSpan = 1;
		gd_accountNum.widthHint = 150;
		accountNum.setLayoutData(gd_accountNum);
		accountNum.setTextLimit(20);
		accountNum.setFont(Prefs.FIELD_FONT);
        // One of five controls registered as required in this method; the others are ckechDt,
        // bankName, bankAccount and bankBik.
        Restrictor.setRequired(requiredList, accountNum, true);
        // Ограничим ввод значений
        Restrictor.setLimit(accountNum, Restrictor.BILL, 20);

		ckechDtLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_ckechDtLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_ckechDtLabel.widthHint = 150;
		ckechDtLabel.setLayoutData(gd_ckechDtLabel);
		ckechDtLabel.setText(MessageBundle.checkjournalckechdtlabel);
		ckechDtLabel.setForeground(Prefs.FONT_COLOR);
		ckechDtLabel.setFont(Prefs.LABEL_FONT);

		ckechDt = new DateChooserCombo(comGeneralGroupCheck, SWT.BORDER);
		ckechDt.setData(ckechDtLabel.getText());
		GridData gd_ckechDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_ckechDt.horizontalIndent = 6;
		gd_ckechDt.horizontalSpan = 7;
		gd_ckechDt.widthHint = 192;
		gd_ckechDt.heightHint = 29;
		ckechDt.setLayoutData(gd_ckechDt);
		ckechDt.setFont(Prefs.FIELD_FONT);
		Restrictor.setRequired(requiredList, ckechDt, true);
		// Устанавливаем возможный диапазон дат
		Restrictor.setDateLeap(ckechDt);

		// Колесо мыши: фокус на поле ОГРН и шаг полосы прокрутки
		scrollComp.addListener(SWT.MouseWheel, new Listener() {
			public void handleEvent(Event event) {

				int wheelCount = event.count;
				ogrnLpu.setFocus();

				wheelCount = (int) Math.ceil(wheelCount / 3.0f);

				while (wheelCount < 0) {
					scrollComp.getVerticalBar().setIncrement(4);
					wheelCount++;
				}

				while (wheelCount > 0) {
					scrollComp.getVerticalBar().setIncrement(-4);
					wheelCount--;
				}
			}
		});

		// Same wheel handling again, on the content composite. This copy also writes each
		// intermediate count to standard output.
		compositeMain.addListener(SWT.MouseWheel, new Listener() {
			public void handleEvent(Event event) {

				ogrnLpu.setFocus();
				int wheelCount = event.count;
				wheelCount = (int) Math.ceil(wheelCount / 3.0f);

				while (wheelCount < 0) {
					scrollComp.getVerticalBar().setIncrement(4);
					wheelCount++;
					System.out.println(wheelCount);
				}

				while (wheelCount > 0) {
					scrollComp.getVerticalBar().setIncrement(-4);
					wheelCount--;
					System.out.println(wheelCount);

				}
			}
		});
		// These two fillers end the accountNum/ckechDt row. Listener registration between the
		// widgets has no effect on grid placement.
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		checkNameLabel = new Label(comGeneralGroupCheck, SWT.NONE);
		checkNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		checkNameLabel.setText(MessageBundle.checknamelabeltext);
		checkNameLabel.setForeground(Prefs.FONT_COLOR);
		checkNameLabel.setFont(Prefs.LABEL_FONT);
		checkName = new Text(comGeneralGroupCheck, SWT.BORDER);
		checkName.setData(checkNameLabel.getText());
		// Span 5 is overridden to 9, giving a row of 1 + 9 + 2 empty labels.
		GridData gd_checkName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		gd_checkName.horizontalIndent = 6;
		gd_checkName.horizontalSpan = 9;
		gd_checkName.widthHint = 510;
		checkName.setLayoutData(gd_checkName);
		checkName.setFont(Prefs.FIELD_FONT);
		checkName.setTextLimit(200);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		idCheckStateLabel = new Label(comGeneralGroupCheck, SWT.NONE);
		idCheckStateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idCheckStateLabel.setText(MessageBundle.dictcheckstatelabel);
		idCheckStateLabel.setForeground(Prefs.FONT_COLOR);
		idCheckStateLabel.setFont(Prefs.LABEL_FONT);
 
		// Читаемый вариант
		idDictCheckState1 = new Text(comGeneralGroupCheck, SWT.BORDER);
		idDictCheckState1.setData(idCheckStateLabel.getText());
		GridData gd_idDictCheckState = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_idDictCheckState.horizontalIndent = 6;
		gd_idDictCheckState.horizontalSpan = 9;
		gd_idDictCheckState.widthHint = 510;
		idDictCheckState1.setLayoutData(gd_idDictCheckState);
		idDictCheckState1.setEnabled(false);
		idDictCheckState1.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		bankNameLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_bankNameLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_bankNameLabel.widthHint = 233;
		bankNameLabel.setLayoutData(gd_bankNameLabel);
		bankNameLabel.setText(MessageBundle.checkcardbanknamelabel);
		bankNameLabel.setForeground(Prefs.FONT_COLOR);
		bankNameLabel.setFont(Prefs.LABEL_FONT);
		bankName = new Text(comGeneralGroupCheck, SWT.BORDER);
		bankName.setData(bankNameLabel.getText());
		GridData gd_bankName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bankName.horizontalIndent = 6;
		gd_bankName.horizontalSpan = 9;
		gd_bankName.widthHint = 510;
		bankName.setLayoutData(gd_bankName);
		bankName.setFont(Prefs.FIELD_FONT);
		bankName.setTextLimit(200);
		
        // Required, with a plain 200-character limit and no character-class restriction.
        Restrictor.setRequired(requiredList, bankName, true);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		bankAccountLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_bankAccountLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_bankAccountLabel.widthHint = 233;
		bankAccountLabel.setLayoutData(gd_bankAccountLabel);
		bankAccountLabel.setText(MessageBundle.checkcardbankaccountlabel);
		bankAccountLabel.setForeground(Prefs.FONT_COLOR);
		bankAccountLabel.setFont(Prefs.LABEL_FONT);
		bankAccount = new Text(comGeneralGroupCheck, SWT.BORDER);
		bankAccount.setData(bankAccountLabel.getText());
		GridData gd_bankAccount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bankAccount.horizontalIndent = 6;
		gd_bankAccount.horizontalSpan = 9;
		gd_bankAccount.widthHint = 510;
		bankAccount.setLayoutData(gd_bankAccount);
		bankAccount.setTextLimit(20);
		bankAccount.setFont(Prefs.FIELD_FONT);
        // Required and restricted to digits, with at most 20 characters.
        Restrictor.setRequired(requiredList, bankAccount, true);
        // Ограничим ввод значений
        Restrictor.setLimit(bankAccount, Restrictor.DIGITS, 20);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		bankBikLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_bankBikLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_bankBikLabel.widthHint = 233;
		bankBikLabel.setLayoutData(gd_bankBikLabel);
		bankBikLabel.setText(MessageBundle.checkcardbankbiklabel);
		bankBikLabel.setForeground(Prefs.FONT_COLOR);
		bankBikLabel.setFont(Prefs.LABEL_FONT);
		bankBik = new Text(comGeneralGroupCheck, SWT.BORDER);
		bankBik.setData(bankBikLabel.getText());
		GridData gd_bankBik = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bankBik.horizontalIndent = 6;
		gd_bankBik.horizontalSpan = 9;
		gd_bankBik.widthHint = 510;
		bankBik.setLayoutData(gd_bankBik);
		bankBik.setTextLimit(20);
		bankBik.setFont(Prefs.FIELD_FONT);
        // Required and restricted to digits, like bankAccount.
        Restrictor.setRequired(requiredList, bankBik, true);
        // Ограничим ввод значений
        Restrictor.setLimit(bankBik, Restrictor.DIGITS, 20);

		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		bankAccountCorrLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_bankAccountCorrLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_bankAccountCorrLabel.widthHint = 233;
		bankAccountCorrLabel.setLayoutData(gd_bankAccountCorrLabel);
		bankAccountCorrLabel.setText(MessageBundle.checkcardaccountcorrlabel);
		bankAccountCorrLabel.setForeground(Prefs.FONT_COLOR);
		bankAccountCorrLabel.setFont(Prefs.LABEL_FONT);
		bankAccountCorr = new Text(comGeneralGroupCheck, SWT.BORDER);
		bankAccountCorr.setData(bankAccountCorrLabel.getText());
		GridData gd_bankAccountCorr = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bankAccountCorr.horizontalIndent = 6;
		gd_bankAccountCorr.horizontalSpan = 9;
		gd_bankAccountCorr.widthHint = 510;
		bankAccountCorr.setLayoutData(gd_bankAccountCorr);
		bankAccountCorr.setTextLimit(20);
		bankAccountCorr.setFont(Prefs.FIELD_FONT);

        // Restricted to digits but not registered as required, so save() accepts it empty.
        Restrictor.setLimit(bankAccountCorr, Restrictor.DIGITS, 20);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		personalAccountLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_personalAccountLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_personalAccountLabel.widthHint = 233;
		personalAccountLabel.setLayoutData(gd_personalAccountLabel);
		personalAccountLabel.setText(MessageBundle.personalaccountlabel);
		personalAccountLabel.setForeground(Prefs.FONT_COLOR);
		personalAccountLabel.setFont(Prefs.LABEL_FONT);
		personalAccount = new Text(comGeneralGroupCheck, SWT.BORDER);
		personalAccount.setData(personalAccountLabel.getText());
		GridData gd_personalAccount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_personalAccount.horizontalIndent = 6;
		gd_personalAccount.horizontalSpan = 9;
		gd_personalAccount.widthHint = 510;
		personalAccount.setLayoutData(gd_personalAccount);
		// Only a length limit applies here; there is no Restrictor call, so any characters are
		// accepted.
		personalAccount.setTextLimit(20);
		personalAccount.setFont(Prefs.FIELD_FONT);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		finalCountLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_finalCountLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_finalCountLabel.widthHint = 233;
		finalCountLabel.setLayoutData(gd_finalCountLabel);
		finalCountLabel.setText(MessageBundle.checkcardfinalcountlabel);
		finalCountLabel.setForeground(Prefs.FONT_COLOR);
		finalCountLabel.setFont(Prefs.LABEL_FONT);
		// Row: 1 label, finalCount at span 1, 1 sum label and finalSum at span 6, which makes 9
		// cells.
		finalCount = new Text(comGeneralGroupCheck, SWT.BORDER);
		finalCount.setData(finalCountLabel.getText());
		GridData gd_finalCount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_finalCount.horizontalIndent = 6;
		gd_finalCount.horizontalSpan = 1;
		gd_finalCount.widthHint = 150;
		finalCount.setLayoutData(gd_finalCount);
		finalCount.setFont(Prefs.FIELD_FONT);
		finalCount.setEnabled(false);

		finalSumLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_finalSumLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_finalSumLabel.widthHint = 150;
		finalSumLabel.setLayoutData(gd_finalSumLabel);
		finalSumLabel.setText(MessageBundle.checkcardfinalsumlabel);
		finalSumLabel.setForeground(Prefs.FONT_COLOR);
		finalSumLabel.setFont(Prefs.LABEL_FONT);

		finalSum = new Text(comGeneralGroupCheck, SWT.BORDER);
		finalSum.setData(finalSumLabel.getText());
		GridData gd_finalSum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_finalSum.horizontalIndent = 6;
		gd_finalSum.horizontalSpan = 6;
		gd_finalSum.widthHint = 180;
		finalSum.setLayoutData(gd_finalSum);
		finalSum.setFont(Prefs.FIELD_FONT);
		finalSum.setEnabled(false);
		// Five fillers after a 9-cell row: 3 finish it and 2 open the next row, which the
		// finalPriceFss label (1) and field (6) then take to 9 cells.
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		finalPriceFssLabel = new Label(comGeneralGroupCheck, SWT.RIGHT);
		GridData gd_finalPriceFssLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_finalPriceFssLabel.widthHint = 150;
		finalPriceFssLabel.setLayoutData(gd_finalPriceFssLabel);
		finalPriceFssLabel.setText(MessageBundle.checkcardfinalpricefsslabel);
		finalPriceFssLabel.setForeground(Prefs.FONT_COLOR);
		finalPriceFssLabel.setFont(Prefs.LABEL_FONT);

		finalPriceFss = new Text(comGeneralGroupCheck, SWT.BORDER);
		finalPriceFss.setData(finalPriceFssLabel.getText());
		GridData gd_finalPriceFss = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_finalPriceFss.horizontalIndent = 6;
		gd_finalPriceFss.horizontalSpan = 6;
		gd_finalPriceFss.widthHint = 180;
		finalPriceFss.setLayoutData(gd_finalPriceFss);
		finalPriceFss.setFont(Prefs.FIELD_FONT);
		finalPriceFss.setEnabled(false);

		// Fifteen fillers follow: 3 finish the finalPriceFss row and the other 12 form one empty
		// row before the fioR row.
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);
		fioRLabel = new Label(comGeneralGroupCheck, SWT.NONE);
		fioRLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fioRLabel.setText(MessageBundle.checkfiorlabeltext);
		fioRLabel.setForeground(Prefs.FONT_COLOR);
		fioRLabel.setFont(Prefs.LABEL_FONT);
		fioR = new Text(comGeneralGroupCheck, SWT.BORDER);
		fioR.setData(fioRLabel.getText());
		GridData gd_fioR = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		gd_fioR.horizontalIndent = 6;
		gd_fioR.horizontalSpan = 9;
		gd_fioR.widthHint = 510;
		fioR.setLayoutData(gd_fioR);
		fioR.setFont(Prefs.FIELD_FONT);
		// Only letters, dashes and spaces are accepted, up to 200 characters. The field is not
		// required.
		Restrictor.setLimit(fioR, Restrictor.LETTERS_DASH_SPACE, 200);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		fioBLabel = new Label(comGeneralGroupCheck, SWT.NONE);
		fioBLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fioBLabel.setText(MessageBundle.checkfioblabeltext);
		fioBLabel.setForeground(Prefs.FONT_COLOR);
		fioBLabel.setFont(Prefs.LABEL_FONT);

		fioB = new Text(comGeneralGroupCheck, SWT.BORDER);
		fioB.setData(fioBLabel.getText());
		GridData gd_fioB = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		gd_fioB.horizontalIndent = 6;
		gd_fioB.horizontalSpan = 9;
		gd_fioB.widthHint = 510;
		fioB.setLayoutData(gd_fioB);
		fioB.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(fioB, Restrictor.LETTERS_DASH_SPACE, 200);
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);


		// Данные ФСС
		ExpandItem fssGroupCheck = new ExpandItem(expandBar, SWT.NONE);
		fssGroupCheck.setExpanded(true);
		fssGroupCheck.setText(MessageBundle.checkfssdatalabel);
		Composite comFssGroupCheck = new Composite(expandBar, SWT.NONE);
		fssGroupCheck.setControl(comFssGroupCheck);
		fssGroupCheck.setHeight(290);
		comFssGroupCheck.setLayout(new GridLayout(12, false));

		roNameLabelFss = new Label(comFssGroupCheck, SWT.RIGHT);
		GridData gd_roNameLabelFss = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_roNameLabelFss.widthHint = 233;
		roNameLabelFss.setLayoutData(gd_roNameLabelFss);
		roNameLabelFss.setText(MessageBundle.activatelncodestoolitemlabel);
		roNameLabelFss.setForeground(Prefs.FONT_COLOR);
		roNameLabelFss.setFont(Prefs.LABEL_FONT);
		roNameFss = new Text(comFssGroupCheck, SWT.BORDER);
		roNameFss.setData(roNameLabelFss.getText());
		GridData gd_roNameFss = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_roNameFss.horizontalIndent = 6;
		gd_roNameFss.horizontalSpan = 9;
		gd_roNameFss.widthHint = 510;
		roNameFss.setLayoutData(gd_roNameFss);
		// Both a 20-character text limit and a 2000-character Restrictor limit are applied to this
		// field.
		roNameFss.setTextLimit(20);
		roNameFss.setFont(Prefs.FIELD_FONT);

        Restrictor.setLimit(roNameFss, Restrictor.ALL_SYMBOLS, 2000);
		new Label(comFssGroupCheck, SWT.NONE);
		new Label(comFssGroupCheck, SWT.NONE);
 

		bankAccountLabelFss = new Label(comFssGroupCheck, SWT.RIGHT);
		GridData gd_bankAccountLabel1 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_bankAccountLabel1.widthHint = 233;
		bankAccountLabelFss.setLayoutData(gd_bankAccountLabel1);
		bankAccountLabelFss.setText(MessageBundle.checkcardbankaccountlabel);
		bankAccountLabelFss.setForeground(Prefs.FONT_COLOR);
		bankAccountLabelFss.setFont(Prefs.LABEL_FONT);
		bankAccountFss = new Text(comFssGroupCheck, SWT.BORDER);
		bankAccountFss.setData(bankAccountLabelFss.getText());
		GridData gd_bankAccount1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bankAccount1.horizontalIndent = 6;
		gd_bankAccount1.horizontalSpan = 9;
		gd_bankAccount1.widthHint = 510;
		bankAccountFss.setLayoutData(gd_bankAccount1);
		bankAccountFss.setTextLimit(20);
		bankAccountFss.setFont(Prefs.FIELD_FONT);
        // Ограничим ввод значений
        Restrictor.setLimit(bankAccountFss, Restrictor.DIGITS, 20);
		new Label(comFssGroupCheck, SWT.NONE);
		new Label(comFssGroupCheck, SWT.NONE);

		bankBikLabelFss = new Label(comFssGroupCheck, SWT.RIGHT);
		GridData gd_bankBikLabel1 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_bankBikLabel1.widthHint = 233;
		bankBikLabelFss.setLayoutData(gd_bankBikLabel1);
		bankBikLabelFss.setText(MessageBundle.checkcardbankbiklabel);
		bankBikLabelFss.setForeground(Prefs.FONT_COLOR);
		bankBikLabelFss.setFont(Prefs.LABEL_FONT);

		bankBikFss = new Text(comFssGroupCheck, SWT.BORDER);
		bankBikFss.setData(bankBikLabelFss.getText());
		GridData gd_bankBik1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bankBik1.horizontalIndent = 6;
		gd_bankBik1.horizontalSpan = 9;
		gd_bankBik1.widthHint = 510;
		bankBikFss.setLayoutData(gd_bankBik1);
		bankBikFss.setTextLimit(20);
		bankBikFss.setFont(Prefs.FIELD_FONT);
        // Ограничим ввод значений
        Restrictor.setLimit(bankBikFss, Restrictor.DIGITS, 20);

		new Label(comFssGroupCheck, SWT.NONE);
		new Label(comFssGroupCheck, SWT.NONE);

		bankAccountCorrLabelFss = new Label(comFssGroupCheck, SWT.RIGHT);
		GridData gd_bankAccountCorrLabel1 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_bankAccountCorrLabel1.widthHint = 233;
		bankAccountCorrLabelFss.setLayoutData(gd_bankAccountCorrLabel1);
		bankAccountCorrLabelFss.setText(MessageBundle.checkcardaccountcorrlabel);
		bankAccountCorrLabelFss.setForeground(Prefs.FONT_COLOR);
		bankAccountCorrLabelFss.setFont(Prefs.LABEL_FONT);
		bankAccountCorrFss = new Text(comFssGroupCheck, SWT.BORDER);
		bankAccountCorrFss.setData(bankAccountCorrLabelFss.getText());
		GridData gd_bankAccountCorr1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bankAccountCorr1.horizontalIndent = 6;
		gd_bankAccountCorr1.horizontalSpan = 9;
		gd_bankAccountCorr1.widthHint = 510;
		bankAccountCorrFss.setLayoutData(gd_bankAccountCorr1);
		bankAccountCorrFss.setTextLimit(20);
		bankAccountCorrFss.setFont(Prefs.FIELD_FONT);
        // Ограничим ввод значений
        Restrictor.setLimit(bankAccountCorrFss, Restrictor.DIGITS, 20);
		new Label(comFssGroupCheck, SWT.NONE);
		new Label(comFssGroupCheck, SWT.NONE);

		addressFssLbl = new Label(comFssGroupCheck, SWT.RIGHT);
		GridData gd_addressFssl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_addressFssl.widthHint = 233;
		addressFssLbl.setLayoutData(gd_addressFssl);
		addressFssLbl.setText(MessageBundle.addresslabel);
		addressFssLbl.setForeground(Prefs.FONT_COLOR);
		addressFssLbl.setFont(Prefs.LABEL_FONT);

		addressFss = new Text(comFssGroupCheck, SWT.BORDER);
		addressFss.setData(addressFssLbl.getText());
		GridData gd_addressFss = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_addressFss.horizontalIndent = 6;
		gd_addressFss.horizontalSpan = 9;
		gd_addressFss.widthHint = 510;
		addressFss.setLayoutData(gd_addressFss);
		addressFss.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(addressFss, Restrictor.ALL_SYMBOLS, 2000);
		new Label(comFssGroupCheck, SWT.NONE);
		new Label(comFssGroupCheck, SWT.NONE);

		fssInnLbl = new Label(comFssGroupCheck, SWT.RIGHT);
		GridData gd_fssInnLbl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_fssInnLbl.widthHint = 233;
		fssInnLbl.setLayoutData(gd_fssInnLbl);
		fssInnLbl.setText(MessageBundle.innlabel);
		fssInnLbl.setForeground(Prefs.FONT_COLOR);
		fssInnLbl.setFont(Prefs.LABEL_FONT);

		fssInn = new Text(comFssGroupCheck, SWT.BORDER);
		fssInn.setData(fssInnLbl.getText());
		GridData gd_fssInn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_fssInn.horizontalIndent = 6;
		gd_fssInn.horizontalSpan = 1;
		gd_fssInn.widthHint = 150;
		fssInn.setLayoutData(gd_fssInn);
		fssInn.setFont(Prefs.FIELD_FONT);
        // Digits only, at most 12. The KPP field below allows at most 9 digits.
        Restrictor.setLimit(fssInn, Restrictor.DIGITS, 12);
		fssKppLbl = new Label(comFssGroupCheck, SWT.RIGHT);
		GridData gd_fssKppLbl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_fssKppLbl.widthHint = 150;
		fssKppLbl.setLayoutData(gd_fssKppLbl);
		fssKppLbl.setText(MessageBundle.kppofsslabel);
		fssKppLbl.setForeground(Prefs.FONT_COLOR);
		fssKppLbl.setFont(Prefs.LABEL_FONT);

		fssKpp = new Text(comFssGroupCheck, SWT.BORDER);
		fssKpp.setData(fssKppLbl.getText());
		// Row: 1 label, fssInn at span 1, 1 KPP label and fssKpp at span 6; this group adds no
		// filler labels after it.
		GridData gd_fssKpp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_fssKpp.horizontalIndent = 6;
		gd_fssKpp.horizontalSpan = 6;
		gd_fssKpp.widthHint = 180;
		fssKpp.setLayoutData(gd_fssKpp);
		fssKpp.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(fssKpp, Restrictor.DIGITS, 9);
 
		// These two fillers are added to comGeneralGroupCheck, after its fioB row, not to the FSS
		// group built just above.
		new Label(comGeneralGroupCheck, SWT.NONE);
		new Label(comGeneralGroupCheck, SWT.NONE);

		// The payment group fills its bordered composite with a BorderLayout from swing2swt, so
		// the table can take the whole center area.
		ExpandItem generalGroupDataPay = new ExpandItem(expandBar, SWT.NONE);
		generalGroupDataPay.setExpanded(true);
		generalGroupDataPay.setText(MessageBundle.datapaylabel);
		Composite comGeneralGroupDataPay = new Composite(expandBar, SWT.BORDER);
		generalGroupDataPay.setControl(comGeneralGroupDataPay);
		generalGroupDataPay.setHeight(150);
		comGeneralGroupDataPay.setLayout(new BorderLayout());

		// FULL_SELECTION highlights whole rows instead of only the first cell.
		paymentTableViewer = new TableViewer(comGeneralGroupDataPay, SWT.BORDER | SWT.FULL_SELECTION);

		paymentTable = paymentTableViewer.getTable();
		// 设置内容提供者
		paymentTableViewer.setContentProvider(new Controller.FcErsPaymentContentProvider());
		// 设置标签提供者
		paymentTableViewer.setLabelProvider(new ITableLabelProvider() {
			// Maps each column index to one text. Indexes follow column creation order, even after
			// the user drags columns to new positions.
			public String getColumnText(Object element, int columnIndex) {
				// Any element that is not an FcErsPayment shows as an empty string in every
				// column.
				if (!(element instanceof FcErsPayment ))
					return "";
				FcErsPayment pay = (FcErsPayment) element;
				switch (columnIndex) {
				case 0:
					// Column 0 is the 1-pixel column created below, and it always shows nothing.
					return "";
				case 1:
					if (pay.getPaymentOrderNum() != null) {
						return pay.getPaymentOrderNum().toString();
					} else {
						return "";
					}
				case 2:
					String orderDate = "";
					// Any exception thrown while formatting the date is printed, and the cell
					// falls back to the empty string.
					try {
						orderDate = ProjectDefaults.DATE_FORMAT.format(pay.getPaymentOrderDt());
					} catch (Exception e) {
						e.printStackTrace();
					}
					return orderDate;
				case 3:
					if (pay.getOrderStatus() != null) {
						// Status codes 1 to 4 map to the four paymentstatuslbl messages. A null
						// status or any other code shows an empty cell.
						if (pay.getOrderStatus() == 1) {
							return MessageBundle.paymentstatuslbl1;
						} else if (pay.getOrderStatus() == 2) {
							return MessageBundle.paymentstatuslbl2;
						} else if (pay.getOrderStatus() == 3) {
							return MessageBundle.paymentstatuslbl3;
						} else if (pay.getOrderStatus() == 4) {
							return MessageBundle.paymentstatuslbl4;
						} else {
							return "";
						} 
					} else {
						return "";
					}
				case 4:
 					if (pay.getPaymentSum() != null) {
						return pay.getPaymentSum().toString();
					} else {
						return "";
					}
				default:
					return "";
				}
			}

			public void addListener(ILabelProviderListener listener) {
			}

			public void dispose() {
			}

			// Returning false tells the viewer that no property change affects a label, so
			// property-based updates do not relabel rows.
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			public void removeListener(ILabelProviderListener listener) {

			}

			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});

		// The BorderLayout constant is passed as layout data and puts the table in the center
		// region.
		paymentTable.setLayoutData(BorderLayout.CENTER);
		paymentTable.setHeaderVisible(true);
		paymentTable.setLinesVisible(true);

		// Labels and widths are parallel arrays read with the same index in the loop. Adding a
		// column means adding an entry to both, or the loop runs past the shorter one.
		String[] paymentTableColumnLabels = {"", MessageBundle.checknumpplabel, MessageBundle.checkdatepplabel, 
				MessageBundle.checkpaystatuslabel, MessageBundle.checksumpplabel};
		// Column 0 is 1 pixel wide and holds no data. The four data columns total 266 + 250 + 140
		// + 130 = 786 pixels, which is close to the ExpandBar's 800-pixel width hint.
		Integer[] tableColumnWidth = { 1, 266, 250, 140, 130 };
		for (int i = 0; i < paymentTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(paymentTable, SWT.CENTER);
			tableColumn.setText(paymentTableColumnLabels[i]);
			tableColumn.setWidth(tableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
		}
		paymentTable.setEnabled(true);

		// Computed only after every child exists. Widgets added after this line would not enlarge
		// the scrollable area until the minimum size is set again.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * Releases nothing, so the static fields keep referring to the disposed widgets until the next
	 * postConstruct reassigns them.
	 */
	@PreDestroy
	public void preDestroy() {
	}

	/**
	 * Puts focus on the read-only ogrnLpu field whenever the part gets focus, the same field the
	 * wheel handlers focus.
	 */
	@Focus
	public void onFocus() {
		ogrnLpu.setFocus();
	}

	/**
	 * Runs two checks before anything is stored: the required fields, then the check date. It
	 * returns false with an error shown at the first failure, leaving the dirty flag and the save
	 * item unchanged.
	 */
	@Persist
	public static boolean save() {
	    // Проверка обязательных полей
	    List<String> messages = Restrictor.checkRequired(requiredList);
	    if (!messages.isEmpty()) {
	    	Logger.showError(messages);
	        return false;
	    } 
	    // Проверка даты платежки
	    if (!Utils.checkDate(Utils.truncateTime(ckechDt.getValue()))) {
	    	Logger.showError(
	    			MessageBundle.checkjournalckechdtlabel + 
	    			" " + MessageBundle.tooltipparentCode);
	    	return false;
	    }
		// Storing comes first; the flag and button are reset only after Controller.save returns,
		// so an exception thrown from it leaves the card still marked dirty.
		Controller.save();
		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
		// Field enablement is recomputed after saving and after the dirty flag has been cleared.
		Controller.setAllFieldsEnabled();

	    return true;
	    
	}

}
