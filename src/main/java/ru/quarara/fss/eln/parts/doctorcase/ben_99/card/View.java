/*
 * Builds an Eclipse 4 editor part that shows one record as a form and saves it. postConstruct
 * creates a toolbar and a scrolled ExpandBar with three sections of labelled inputs, sets up a
 * custom Tab order and combo selection handlers, and then calls Controller to set validators and
 * bind values. The widgets live in static fields, so save and outside code reach them without a
 * View instance, and requiredList collects the controls that save checks first. save is marked
 * @Persist. It runs a fixed chain of checks and stops at the first failure with a message; only on
 * success does it clear the dirty flag and disable the save button.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_99.card;

import java.util.Calendar;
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
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.RadioGroup;
import ru.quarara.fss.common.db.control.FcReestrErrorsDocDAO;
import ru.quarara.fss.common.lov.DictCategoryTypeLOV;
import ru.quarara.fss.common.lov.DictDocTypeLOV;
import ru.quarara.fss.common.lov.DictRecalvReasonLOV;
import ru.quarara.fss.common.lov.DictRegionTypeLOV;
import ru.quarara.fss.common.lov.DictTypeInfoLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.doctorcase.ben_99.card.controller.CheckDropdownSelectionListener;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Only one set of form widgets is reachable at a time: each run of postConstruct reassigns the
 * static fields, so they point at the most recently built part.
 */
public class View {
	/**
	 * ID and location both hold the fully qualified class name.
	 */
	public static String ID = View.class.getName();
	public static String location = View.class.getName();
	/**
	 * Maps controls marked required to their decorations. postConstruct passes it to
	 * Restrictor.setRequired for each required field, and save hands it to
	 * Restrictor.checkRequired. Being static, it is shared by every View instance.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
	/**
	 * Kept static so that the static save method can switch the save button off after a successful
	 * store.
	 */
	static ToolItem saveToolItem;
	static ToolItem nextlnToolItem;
	static ToolItem connectToolItem;
	static ToolItem forwardToolItem;
	static ToolItem sendToolItem;
	/**
	 * Public widget fields are read from outside this class. Each is reassigned whenever
	 * postConstruct runs.
	 */
	public static DateChooserCombo birthday;
	/**
	 * releaseDate is created only when the current row has a Dt1 value. h1Date, h2Date and
	 * holydayFlag are created only when Dt1 is null and both Hdt1 and Hdt2 are set. In any other
	 * case, that build does not assign these fields.
	 */
	public static DateTime releaseDate;
	public static DateChooserCombo respDate;
	public static DateChooserCombo h1Date;
	public static DateChooserCombo h2Date;
	static Button holydayFlag;
    static Combo  typeInfo;
    static Combo  recalcReason;
    static Text   employer;
    static Combo  category;
    static Text   coef;
    static Combo  coefUp; 
    public static Text   surname;
    public static Text   name;
    public static Text   primeBatchNo;
    public static Text   patronimic;
    static Text   respNo;
    public static FormattedText snils;
    static Text   insInn;
    static Text   insParentNo;
    static Text   insRegnum;
    static Text   calcDays;
    static Text   calcHours;
    public static Text   medrole;
    static Text   fssPayment;
    static Text   insComment;
    public static Text cardNum;
    public static Text bankName;
    public static Text bankBik;
    public static Text account;
    /**
     * The ComboViewers hold the LOV arrays shown in the combos. The matching Combo fields are
     * taken from them with getCombo.
     */
    ComboViewer doctypeCV;
    static Combo  doctype;
    public static ExpandBar expandBar;

    ComboViewer typeInfoCV;
    ComboViewer recalcReasonCV;
    static ComboViewer categoryCV;
    ComboViewer coefUpCV;
    

    
    static  Label surnameLabel;
    static  Label snilsLabel;
    static  Label nameLabel;
    static  Label primeBatchNoLabel;
    static  Label patronimicLabel;
    static  Label respNoLabel ;
    static  Label respDateLabel;

    static  Label birthdayLabel;
    static  Label releaseDateLabel;
    static  Label h1DateLabel;
    static  Label h2DateLabel;
    static  Label holydayFlagLabel;
    
    static  Label doctypeLabel;  
    static  Label employerLabel;
    static  Label insInnLabel;
    static  Label insRegnumLabel;
    static  Label insParentNoLabel;
    static  Label calcDaysLabel;
    static  Label calcHoursLabel;
    static  Label medroleLabel;
    static  Label categoryLabel;
    static  Label coefLabel ;
    static  Label coefUpLabel ;
    static  Label insCommentLabel;
    static  Label fssPaymentLabel;


    static  Label typeInfoLabel;
    static  Label recalcReasonLabel;
 
    static  Label cardNumLabel;
    static  Label bankNameLabel;
    static  Label bankBikLabel;
    static  Label accountLabel;
    
    static Button getRecButton;


	/**
	 * Injected dirty-state handle for the part. isDirty, Controller.setDirty and save all work
	 * through this one static reference.
	 */
	@Inject private static MDirtyable dirty;
	Label stateLabel;
	
	static Label emplFlagLabel;
	static Button emplFlagYes;
	static Label emplFlagYesLabel;
	static Button emplFlagNo;
	static Label emplFlagNoLabel;
	
	static Label paymentTypeLabel;
	public static Button paymentTypeCard;
	static Label paymentTypeCardLabel;
	public static Button paymentTypeBank;
	static Label paymentTypeBankLabel;
	static Button paymentTypePost;
	static Label paymentTypePostLabel;
	
	static RadioGroup emplFlag;
	static RadioGroup paymentFlag;
	
	static Button lnResultSignBtn;
	
	static Composite compositeMain;
	
	private boolean isVerifyListenerDisabled = false;
	
	@Inject
	public View() {
		Controller.getInstance().setView(this);
	}


	/*
	 * Важно!!!! 
	 * !!!!
	 * dirty считать через isDirty static
	*/
	public static Boolean isDirty(){
		// Static wrapper so that callers without the View instance can read the part's dirty
		// state. It asks the injected MDirtyable each time, so the answer follows every setDirty
		// call.
		return dirty.isDirty();
	}
	
	/**
	 * Builds the whole form into parent in one pass. The order matters: dirty goes to Controller
	 * first, and widgets are created top to bottom so each GridLayout fills row by row.
	 * Controller.setValidators and bindValues run only after every field exists, and the scroll
	 * size is computed last from the finished content.
	 */
	@PostConstruct
	public void postConstruct(final Composite parent) {
		
		Controller.setDirty(dirty);

		// Single column: the toolbar sits above and the scrolled form below.
		parent.setLayout(new GridLayout(1, false));
	    
	    ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP);

	    
	    // The toolbar grabs horizontal space but keeps its own height, so the scrolled area below
	    // receives all extra vertical space.
	    toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

	    ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
	    exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
	    exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
	    exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
	    
	    new ToolItem(toolBar, SWT.SEPARATOR);

	    saveToolItem = new ToolItem(toolBar, SWT.NONE);
	    saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
	    saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
	    saveToolItem.setText(MessageBundle.savetoolitemlabel);
	    saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
	    // Starts disabled. save disables it again after a successful store, so it is off right
	    // after the form has been saved.
	    saveToolItem.setEnabled(false);
	    
	    // The DROP_DOWN style gives the item an arrow. The listener is built around the item and
	    // then given two entries in order: the plain check label, then the check-results label.
	    ToolItem checkToolItem = new ToolItem(toolBar, SWT.DROP_DOWN);
	    checkToolItem.setToolTipText(MessageBundle.View_checkToolItem_toolTipText);
	    checkToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tick.png"));
	    checkToolItem.setText(MessageBundle.checktoolitemlabel);

	    CheckDropdownSelectionListener checkToolItemLsnr = new CheckDropdownSelectionListener(checkToolItem);
	    checkToolItemLsnr.add(MessageBundle.checktoolitemlabel);
	    checkToolItemLsnr.add(MessageBundle.checkresultstoolitemlabel);
	    
	    checkToolItem.addSelectionListener(checkToolItemLsnr);
	    
	    new ToolItem(toolBar, SWT.SEPARATOR);
	    
	    // Scrolls the whole form. Expand horizontal and vertical stretch the content to the
	    // viewport, and the minimum size set at the end of postConstruct decides when scrollbars
	    // appear.
	    final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
	    scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    scrollComp.setExpandHorizontal(true);
	    scrollComp.setExpandVertical(true);
	    

	    
	    
	    compositeMain = new Composite(scrollComp, SWT.NONE);
	    //Устанавливаем контент скролла
	    scrollComp.setContent(compositeMain);
	    compositeMain.setLayout(new GridLayout(1, false));

	    expandBar = new ExpandBar(compositeMain, SWT.NONE);
	    // Fixed 1000 px width hint, left aligned, so the bar does not stretch with a wide window.
	    // Its height fills the column.
	    final GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
	    gd_expandBar.widthHint = 1000;
	    expandBar.setLayoutData(gd_expandBar);
	    
	    expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
	    
	    //Листенер для расскрытия и закрытия EXPANDITEM нужно пересчитывать скрол
	    expandBar.addExpandListener(new ExpandListener() {
		    
	    	// Measures the new minimum height in a 1 ms timer on the UI thread, so it runs after
	    	// the current expand or collapse event has finished and the bar has applied the
	    	// change. For example, a bar that computes to 900 px tall at y = 5 with spacing 4
	    	// gives a minimum height of 909.
	    	private void updateScroll() {
	            Display.getDefault().timerExec(1, new Runnable() {
	                @Override
	                public void run() {
	                	// Only the minimum height changes here. The minimum width set by
	                	// setMinSize at the end of postConstruct stays as it was.
	                	scrollComp.setMinHeight(expandBar.computeSize(SWT.DEFAULT, SWT.DEFAULT).y + expandBar.getLocation().y + expandBar.getSpacing());
	                }
	            });
	        }
			@Override
			public void itemExpanded(ExpandEvent e) {
				updateScroll();
			}
			@Override
			public void itemCollapsed(ExpandEvent e) {
				updateScroll();
			}});
	    
        // General section, open by default, holding a 12-column grid. The empty Labels created
        // below are fillers that keep every row at exactly 12 cells, so the next real control
        // starts where intended.
        ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
	    generalGroup.setExpanded(true);
	    generalGroup.setText(MessageBundle.generalgrouplabelreq);
	    
	    Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
	    generalGroup.setControl(comGeneralGroup);
	    // Each row adds up to 12 cells. The first row is surname label 1 + field 3 + button 1 +
	    // two fillers + typeInfo label 1 + combo 3 + one filler = 12.
	    comGeneralGroup.setLayout(new GridLayout(12, false));
	    
	    surnameLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    surnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    surnameLabel.setText(MessageBundle.surnamelabel);
	    surnameLabel.setForeground(Prefs.FONT_COLOR);
	    surnameLabel.setFont(Prefs.LABEL_FONT);
	    
	    surname = new Text(comGeneralGroup, SWT.BORDER);
	    // Each input keeps its label's caption as widget data. The label's setText must come
	    // before this line, because the text is copied only once here.
	    surname.setData(surnameLabel.getText());
	    final GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_surname.horizontalIndent = 6;
	    gd_surname.widthHint = 150;
	    surname.setLayoutData(gd_surname);
	    surname.setFont(Prefs.FIELD_FONT);
	    // Required, and limited to 60 characters of the LETTERS_DASH_SPACE set.
	    Restrictor.setRequired(requiredList, surname, true);
	    Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);
	    
	    // Custom Tab order. On TAB_NEXT, doit = false cancels the default traversal and focus
	    // moves explicitly, here from surname to name. Only forward Tab is redirected;
	    // TAB_PREVIOUS keeps the platform order.
	    surname.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               name.setFocus();
               }
            }});
	    
	    // Small 24×24 icon button with empty text. Its action comes from
	    // Controller.getRecListener.
	    getRecButton = new Button(comGeneralGroup, SWT.NONE);
	    final GridData gd_getLnCodeButton = new GridData(SWT.LEFT, SWT.LEFT, false, false, 1, 1);
	    gd_getLnCodeButton.widthHint = 24;
	    gd_getLnCodeButton.heightHint = 24;
	    getRecButton.setLayoutData(gd_getLnCodeButton);
	    getRecButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_add.png"));
	    getRecButton.setText("");
	    getRecButton.addListener(SWT.Selection, Controller.getRecListener());
	   
	    // Two fillers take cells 6 and 7, so the typeInfo label lands in cell 8 and the combo in
	    // cells 9 to 11.
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    
	    typeInfoLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    typeInfoLabel.setAlignment(SWT.RIGHT);
	    
	    typeInfoLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
	    typeInfoLabel.setText(MessageBundle.typeinfolabel);
	    typeInfoLabel.setForeground(Prefs.FONT_COLOR);
	    typeInfoLabel.setFont(Prefs.LABEL_FONT);
	    
	    typeInfoCV = new ComboViewer(comGeneralGroup, SWT.NONE);
	    typeInfoCV.setContentProvider(new ArrayContentProvider());
	    typeInfoCV.setLabelProvider(new LabelProvider());
	    // Items come from DictTypeInfoLOV.getLov99(). The default LabelProvider shows each item's
	    // toString() in the list.
	    typeInfoCV.setInput(new DictTypeInfoLOV().getLov99());
	    typeInfo = typeInfoCV.getCombo();
	    typeInfo.setData(typeInfoLabel.getText());
	    final GridData gd_typeInfo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_typeInfo.horizontalIndent = 6;
	    gd_typeInfo.widthHint = 150;
	    typeInfo.setLayoutData(gd_typeInfo);
	    typeInfo.setFont(Prefs.FIELD_FONT);
	    typeInfo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// getSelectionIndex returns -1 when nothing is selected, and then nothing happens.
				// Otherwise the combo text is replaced by the entry's getValue() from a fresh
				// getLov99() array. That array must list entries in the same order as the viewer
				// input for the index to match.
				int index = typeInfo.getSelectionIndex();
				if (index != -1) {
					typeInfo.setText(new DictTypeInfoLOV().getLov99()[index].getValue());
					// Focus moves on to primeBatchNo, or to respNo when primeBatchNo is disabled.
					if (primeBatchNo.isEnabled()){
						primeBatchNo.setFocus();
					}else{
						respNo.setFocus();
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}});

	    // Marked required, with a length cap of 1 under Restrictor.NONE.
	    Restrictor.setRequired(requiredList, typeInfo, true);
	    Restrictor.setLimit(typeInfo, Restrictor.NONE, 1);
	    
	    // Tab from typeInfo goes to recalcReason when it is enabled, otherwise straight to respNo.
	    typeInfo.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               if (recalcReason.isEnabled()) {
            	   recalcReason.setFocus();
               } else {
            	   respNo.setFocus();
               }
               }
            }});
	    
	    // Filler in cell 12, ending row one.
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    nameLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    nameLabel.setText(MessageBundle.namelabel);
	    nameLabel.setForeground(Prefs.FONT_COLOR);
	    nameLabel.setFont(Prefs.LABEL_FONT);
	    
	    name = new Text(comGeneralGroup, SWT.BORDER);
	    name.setData(nameLabel.getText());
	    final GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_name.horizontalIndent = 6;
	    gd_name.widthHint = 150;
	    name.setLayoutData(gd_name);
	    name.setFont(Prefs.FIELD_FONT);
	    Restrictor.setRequired(requiredList, name, true);
	    Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);
	    
	    name.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               patronimic.setFocus();
               }
            }});

	    // Three fillers take cells 5 to 7, so recalcReason lines up under typeInfo in cells 8 to
	    // 11.
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);

	    recalcReasonLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    recalcReasonLabel.setAlignment(SWT.RIGHT);
	    
	    recalcReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
	    recalcReasonLabel.setText(MessageBundle.recalcreasonlabel);
	    recalcReasonLabel.setForeground(Prefs.FONT_COLOR);
	    recalcReasonLabel.setFont(Prefs.LABEL_FONT);
	    
	    recalcReasonCV = new ComboViewer(comGeneralGroup, SWT.NONE);
	    recalcReasonCV.setContentProvider(new ArrayContentProvider());
	    recalcReasonCV.setLabelProvider(new LabelProvider());
	    // Items come from DictRecalvReasonLOV.getLov(). The selection handler below relies on the
	    // same array order.
	    recalcReasonCV.setInput(new DictRecalvReasonLOV().getLov());
	    recalcReason = recalcReasonCV.getCombo();
	    recalcReason.setData(recalcReasonLabel.getText());
	    final GridData gd_recalcReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_recalcReason.horizontalIndent = 6;
	    gd_recalcReason.widthHint = 150;
	    recalcReason.setLayoutData(gd_recalcReason);
	    recalcReason.setFont(Prefs.FIELD_FONT);
	    // Capped at 1 character; unlike typeInfo, it is not marked required.
	    Restrictor.setLimit(recalcReason, Restrictor.NONE, 1);
	    
	    recalcReason.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same pattern as typeInfo: ignore index -1, otherwise write the entry's
				// getValue() from a fresh getLov() array. Focus then goes to primeBatchNo, or to
				// respNo when primeBatchNo is disabled.
				int index = recalcReason.getSelectionIndex();
				if (index != -1) {
					recalcReason.setText(new DictRecalvReasonLOV().getLov()[index].getValue());
					if (primeBatchNo.isEnabled()){
						primeBatchNo.setFocus();
					}else{
						respNo.setFocus();
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}});
	    
	    // Tab from recalcReason goes to primeBatchNo when it is enabled, else to respNo.
	    recalcReason.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               if (primeBatchNo.isEnabled()){
					primeBatchNo.setFocus();
				   }else{
					respNo.setFocus();
				   }
               }
            }});

	    new Label(comGeneralGroup, SWT.NONE);
	    
	    patronimicLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    patronimicLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    patronimicLabel.setText(MessageBundle.patronimiclabel);
	    patronimicLabel.setForeground(Prefs.FONT_COLOR);
	    patronimicLabel.setFont(Prefs.LABEL_FONT);
	    
	    // patronimic gets no caption as widget data and is not required. Its limit is 60
	    // characters of letters, dash and space.
	    patronimic = new Text(comGeneralGroup, SWT.BORDER);
	    final GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_patronimic.widthHint = 150;
	    gd_patronimic.horizontalIndent = 6;
	    patronimic.setLayoutData(gd_patronimic);
	    patronimic.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);
	    
	    // Tab goes to the birthday chooser.
	    patronimic.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               birthday.setFocus();
               }
            }});    
	    
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    primeBatchNoLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    primeBatchNoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    primeBatchNoLabel.setText(MessageBundle.fcelndatahistoriprinttitle);
	    primeBatchNoLabel.setForeground(Prefs.FONT_COLOR);
	    primeBatchNoLabel.setFont(Prefs.LABEL_FONT);
	    

	    // Any characters up to 50. Several focus handlers read this field's enabled state to
	    // decide whether to skip it.
	    primeBatchNo = new Text(comGeneralGroup, SWT.BORDER);
	    primeBatchNo.setData(primeBatchNoLabel.getText());
	    
	    final GridData gd_primeNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_primeNo.widthHint = 170;
	    gd_primeNo.horizontalIndent = 6;
	    primeBatchNo.setLayoutData(gd_primeNo);
	    primeBatchNo.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(primeBatchNo, Restrictor.ALL_SYMBOLS, 50);
	    
	    primeBatchNo.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               respNo.setFocus();
               }
            }});
	    
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    birthdayLabel =  new Label(comGeneralGroup, SWT.RIGHT);
	    birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
	    birthdayLabel.setForeground(Prefs.FONT_COLOR);
	    birthdayLabel.setAlignment(SWT.RIGHT);
	    birthdayLabel.setText(MessageBundle.bithdaylabel);
	    birthdayLabel.setFont(Prefs.LABEL_FONT);
	    




	    // birthday is a Nebula date chooser and is required. Unlike the Text fields, it gets no
	    // font or length limit.
	    birthday = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
	    birthday.setData(birthdayLabel.getText());
	    final GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_birthday.widthHint = 165;
	    gd_birthday.horizontalIndent = 6;
	    birthday.setLayoutData(gd_birthday);
	    Restrictor.setRequired(requiredList, birthday,  true);
	    // Tab moves to snils. Focus goes to the inner Text from getControl(), not to the
	    // FormattedText wrapper.
	    birthday.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               snils.getControl().setFocus();
               }
            }});

	    new Label(comGeneralGroup, SWT.NONE);

	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    respNoLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    respNoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    respNoLabel.setText(MessageBundle.respnolabel);
	    respNoLabel.setForeground(Prefs.FONT_COLOR);
	    respNoLabel.setFont(Prefs.LABEL_FONT);
	    
	    // respNo accepts digits only, up to 20, and is not required.
	    respNo = new Text(comGeneralGroup, SWT.BORDER);
	    final GridData gd_respNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_respNo.widthHint = 170;
	    gd_respNo.horizontalIndent = 6;
	    respNo.setLayoutData(gd_respNo);
	    respNo.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(respNo, Restrictor.DIGITS, 20);
	    
	    // Tab goes to respDate.
	    respNo.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               respDate.setFocus();
               }
            }});

	    new Label(comGeneralGroup, SWT.NONE);
	    
	    snilsLabel = new Label(comGeneralGroup, SWT.NONE);
	    snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    snilsLabel.setText(MessageBundle.snilslabel);
	    snilsLabel.setForeground(Prefs.FONT_COLOR);
	    snilsLabel.setFont(Prefs.LABEL_FONT);
	    snilsLabel.setAlignment(SWT.RIGHT);
	    
	    // FormattedText wraps a Text. Layout data, caption data, the required flag and all
	    // listeners go on that inner Text from getControl().
	    snils = 	new FormattedText(comGeneralGroup, SWT.BORDER);
	    snils.getControl().setData(snilsLabel.getText());
	    
	    Text text = snils.getControl();
	    final GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_text.widthHint = 150;
	    gd_text.horizontalIndent = 6;
	    text.setLayoutData(gd_text);
	    
	    // In the Nebula mask each # takes one digit, and the dashes and the space are fixed. For
	    // example, the digits 12345678901 show as 123-456-789 01.
	    MaskFormatter formatter = new MaskFormatter("###-###-### ##");

	    snils.setFormatter(formatter);
	    Restrictor.setRequired(requiredList, snils.getControl(), true);
	    // Each edit of the inner Text reaches the listener returned by
	    // Controller.getSnilsListener.
	    snils.getControl().addModifyListener(Controller.getSnilsListener());
	    // Three fillers take cells 5 to 7. The traverse listener added right after them does not
	    // affect the grid.
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    // Tab goes to cardNum when it is enabled, otherwise to bankName.
	    snils.getControl().addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               if(cardNum.isEnabled()){
           		cardNum.setFocus();
               } else {
            	   bankName.setFocus();
               }
               }
            }});
	    
	    respDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    respDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
	    respDateLabel.setForeground(Prefs.FONT_COLOR);
	    respDateLabel.setAlignment(SWT.RIGHT);
	    respDateLabel.setText(MessageBundle.respdatelabel);
	    respDateLabel.setFont(Prefs.LABEL_FONT);
	    
	    // respDate gets no required flag and no length limit.
	    respDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
	    respDate.setData(respDateLabel.getText());
	    final GridData gd_respDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_respDate.widthHint = 185;
	    gd_respDate.horizontalIndent = 6;
	    respDate.setLayoutData(gd_respDate);
	    
	    // Tab jumps from respDate to calcDays in the payment section, leaving out the remaining
	    // general-section fields.
	    respDate.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               calcDays.setFocus();
               }
            }});
	    
	    
	    // Optional block chosen from the current row. If Dt1 is set, a read-only release date is
	    // shown. Otherwise, if both Hdt1 and Hdt2 are set, a disabled holiday checkbox and two
	    // read-only dates are shown. Otherwise nothing is added. Each branch pads so that,
	    // together with the one filler after the block, the grid ends on a full row before
	    // doctype.
	    if(Controller.getCurrentRow().getDt1() != null){
	    	// The first filler ends row five, since respDate stops at cell 11. The other seven
	    	// fill cells 1 to 7 of a new row, so releaseDate sits in cells 8 to 11.
	    	new Label(comGeneralGroup, SWT.NONE);
	    	new Label(comGeneralGroup, SWT.NONE);
	    	new Label(comGeneralGroup, SWT.NONE);
	    	new Label(comGeneralGroup, SWT.NONE);
	    	new Label(comGeneralGroup, SWT.NONE);
	    	new Label(comGeneralGroup, SWT.NONE);
	    	new Label(comGeneralGroup, SWT.NONE);
	    	new Label(comGeneralGroup, SWT.NONE);
		    
		    releaseDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		    releaseDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		    releaseDateLabel.setForeground(Prefs.FONT_COLOR);
		    releaseDateLabel.setAlignment(SWT.RIGHT);
		    releaseDateLabel.setText(MessageBundle.tooltipmseDt3);
		    releaseDateLabel.setFont(Prefs.LABEL_FONT);
		    
		    // A plain SWT DateTime, disabled, so it only displays the date.
		    releaseDate = new DateTime(comGeneralGroup, SWT.SHORT);
		    releaseDate.setData(releaseDateLabel.getText());
		    final GridData gd_releaseDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		    gd_releaseDate.widthHint = 185;
		    gd_releaseDate.horizontalIndent = 6;
		    releaseDate.setLayoutData(gd_releaseDate);
		    releaseDate.setEnabled(false);

		    // Calendar.MONTH is zero-based and DateTime.setDate also takes a zero-based month, so
		    // the value passes through unchanged. For example, 15 March gives setDate(year, 2,
		    // 15).
		    if(Controller.getCurrentRow().getDt1() != null){
		    	Calendar cal = Calendar.getInstance();
		    	cal.setTime(Controller.getCurrentRow().getDt1());
		    	releaseDate.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		    }
	    } else if(Controller.getCurrentRow().getHdt1() != null && Controller.getCurrentRow().getHdt2() != null){
	    	// Closes row five at cell 12 before the holiday row begins.
	    	new Label(comGeneralGroup, SWT.NONE);
	    	
		    // Disabled checkbox in cell 1. Its caption is a separate label spanning the next 3
		    // cells.
		    holydayFlag = new Button(comGeneralGroup, SWT.CHECK);
		    holydayFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		    holydayFlag.setForeground(Prefs.FONT_COLOR);
		    holydayFlag.setFont(Prefs.LABEL_FONT);
		    holydayFlag.setEnabled(false);
		    
		    holydayFlagLabel = new Label(comGeneralGroup, SWT.LEFT);
		    final GridData gd_holFlag = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		    gd_holFlag.horizontalIndent = 6;
		    holydayFlagLabel.setLayoutData(gd_holFlag);
		    holydayFlagLabel.setText(MessageBundle.pasportnumlabel);
		    holydayFlagLabel.setForeground(Prefs.FONT_COLOR);
		    holydayFlagLabel.setFont(Prefs.LABEL_FONT);
		    
		    // Fillers take cells 5 to 7, so h1Date aligns with respDate in cells 8 to 11.
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    
		    h1DateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		    h1DateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		    h1DateLabel.setForeground(Prefs.FONT_COLOR);
		    h1DateLabel.setAlignment(SWT.RIGHT);
		    h1DateLabel.setText(MessageBundle.treat1dt1label);
		    h1DateLabel.setFont(Prefs.LABEL_FONT);
		    
		    h1Date = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		    h1Date.setData(h1DateLabel.getText());
		    final GridData gd_h1Date = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		    gd_h1Date.widthHint = 185;
		    gd_h1Date.horizontalIndent = 6;
		    h1Date.setLayoutData(gd_h1Date);
		    // Neither editable nor enabled, so the chooser only displays its date.
		    h1Date.setEditable(false);
		    h1Date.setEnabled(false);
		    
		    // The first filler closes the h1Date row. The remaining seven put h2Date in cells 8 to
		    // 11 of the next row.
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    new Label(comGeneralGroup, SWT.NONE);
		    
		    h2DateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		    h2DateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		    h2DateLabel.setForeground(Prefs.FONT_COLOR);
		    h2DateLabel.setAlignment(SWT.RIGHT);
		    h2DateLabel.setText(MessageBundle.treat1dt2label);
		    h2DateLabel.setFont(Prefs.LABEL_FONT);
		    
		    h2Date = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		    h2Date.setData(h2DateLabel.getText());
		    final GridData gd_h2Date = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		    gd_h2Date.widthHint = 185;
		    gd_h2Date.horizontalIndent = 6;
		    h2Date.setLayoutData(gd_h2Date);
		    h2Date.setEditable(false);
		    h2Date.setEnabled(false);
	    } 
	    
	    // Shared filler that ends the row whichever branch ran, because each leaves exactly 11
	    // cells used. With no optional block, respDate stops at cell 11 and this filler closes row
	    // five.
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    doctypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    doctypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    doctypeLabel.setText(MessageBundle.doctypelabel);
	    doctypeLabel.setForeground(Prefs.FONT_COLOR);
	    doctypeLabel.setFont(Prefs.LABEL_FONT);
	    doctypeLabel.setAlignment(SWT.RIGHT);
	    
	    // doctype spans 11 cells at 700 px. It is preset to MessageBundle.doctype99 and disabled,
	    // so the user cannot change it.
	    doctypeCV = new ComboViewer(comGeneralGroup, SWT.NONE);
	    doctypeCV.setContentProvider(new ArrayContentProvider());
	    doctypeCV.setLabelProvider(new LabelProvider());
	    doctypeCV.setInput(new DictDocTypeLOV().getLov());
	    doctype = doctypeCV.getCombo();
	    doctype.setData(doctypeLabel.getText());
	    final GridData gd_doctype = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
	    gd_doctype.horizontalIndent = 6;
	    gd_doctype.widthHint = 700;
	    doctype.setLayoutData(gd_doctype);
	    doctype.setFont(Prefs.FIELD_FONT);
	    doctype.setText(MessageBundle.doctype99);
	    Restrictor.setLimit(doctype, Restrictor.NONE, 200);
	    doctype.setEnabled(false);
	    
	    // Twelve fillers form an empty spacer row.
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
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    // Section caption spanning all 12 cells.
	    Label paymentLabel = new Label(comGeneralGroup, SWT.LEFT);
	    paymentLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));
	    paymentLabel.setText(MessageBundle.recipientpaymentlabel);
	    paymentLabel.setForeground(Prefs.FONT_COLOR);
	    
	    // Another empty spacer row of twelve fillers.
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
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);

	    // Payment type row: label 1 + card radio 3 + caption 2 + bank radio 2 + bank caption 1 +
	    // paymentFlag 1 + two fillers = 12.
	    paymentTypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    paymentTypeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
	    paymentTypeLabel.setText(MessageBundle.paymenttypelabel);
	    paymentTypeLabel.setAlignment(SWT.RIGHT);
	    paymentTypeLabel.setForeground(Prefs.FONT_COLOR);
	    paymentTypeLabel.setFont(Prefs.LABEL_FONT);
	    
	    paymentTypeCard = new Button(comGeneralGroup, SWT.RADIO);
	    paymentTypeCard.setFont(Prefs.LABEL_FONT);
	    final GridData gd_paymentTypeCard = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1);
   	    gd_paymentTypeCard.widthHint = 20;
   	    gd_paymentTypeCard.horizontalIndent = 15;
	    paymentTypeCard.setLayoutData(gd_paymentTypeCard);
	    
	    paymentTypeCardLabel = new Label(comGeneralGroup, SWT.NONE);
	    paymentTypeCardLabel.setText(MessageBundle.paymenttypecardlabel);
	    paymentTypeCardLabel.setFont(Prefs.LABEL_FONT);
	    final GridData gd_paymentTypeCardLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
   	    gd_paymentTypeCardLabel.widthHint = 82;
	    paymentTypeCardLabel.setLayoutData(gd_paymentTypeCardLabel);
	    
	    paymentTypeBank = new Button(comGeneralGroup, SWT.RADIO);
	    paymentTypeBank.setFont(Prefs.LABEL_FONT);
	    final GridData gd_paymentTypeBank = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1);
   	    gd_paymentTypeBank.widthHint = 20;
	    paymentTypeBank.setLayoutData(gd_paymentTypeBank);
	    
	    // This caption has no layout data, so it takes one cell.
	    paymentTypeBankLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    paymentTypeBankLabel.setText(MessageBundle.paymenttypebanklabel);
	    paymentTypeBankLabel.setFont(Prefs.LABEL_FONT);
	    
	    // The buttons and values go to initRadioGroup in matching order: card beside "2", bank
	    // beside "1". paymentFlag is created in the grid, so it takes one cell, while the buttons
	    // stay in their own cells with their captions.
	    Button[] paymentTypeButtons= {paymentTypeCard, paymentTypeBank};
	    String[] paymentTypeValues = { "2", "1" };
	    paymentFlag = new RadioGroup(comGeneralGroup, SWT.NONE);
	    paymentFlag.initRadioGroup(paymentTypeButtons, paymentTypeValues);

	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    // cardNum row: label 1 + field 3 + eight fillers = 12.
	    cardNumLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    cardNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    cardNumLabel.setText(MessageBundle.cardnumlabel);
	    cardNumLabel.setForeground(Prefs.FONT_COLOR);
	    cardNumLabel.setFont(Prefs.LABEL_FONT);
	    cardNumLabel.setAlignment(SWT.RIGHT);
	    
	    cardNum = new Text(comGeneralGroup, SWT.BORDER);
	    cardNum.setData(cardNumLabel.getText());
	    final GridData gd_cardNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_cardNum.horizontalIndent = 6;
	    gd_cardNum.widthHint = 200;
	    cardNum.setLayoutData(gd_cardNum);
	    // The native limit of 19 matches the Restrictor digits cap of 19.
	    cardNum.setTextLimit(19);
	    cardNum.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(cardNum, Restrictor.DIGITS, 19);
	    
	    // Tab from cardNum wraps back to typeInfo near the top of the section.
	    cardNum.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               typeInfo.setFocus();
               }
            }});

	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    bankNameLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    bankNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    bankNameLabel.setText(MessageBundle.checkcardbanknamelabel);
	    bankNameLabel.setForeground(Prefs.FONT_COLOR);
	    bankNameLabel.setFont(Prefs.LABEL_FONT);
	    bankNameLabel.setAlignment(SWT.RIGHT);
	    
	    // bankName spans 11 cells and has no length limit or required flag.
	    bankName = new Text(comGeneralGroup, SWT.BORDER);
	    bankName.setData(bankNameLabel.getText());
	    final GridData gd_bankName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
	    gd_bankName.horizontalIndent = 6;
	    gd_bankName.widthHint = 700;
	    bankName.setLayoutData(gd_bankName);
	    bankName.setFont(Prefs.FIELD_FONT);
	    
	    bankBikLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    bankBikLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    bankBikLabel.setText(MessageBundle.checkcardbankbiklabel);
	    bankBikLabel.setForeground(Prefs.FONT_COLOR);
	    bankBikLabel.setFont(Prefs.LABEL_FONT);
	    bankBikLabel.setAlignment(SWT.RIGHT);
	    
	    bankBik = new Text(comGeneralGroup, SWT.BORDER);
	    bankBik.setData(bankBikLabel.getText());
	    final GridData gd_bankBik = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_bankBik.horizontalIndent = 6;
	    gd_bankBik.widthHint = 200;
	    bankBik.setLayoutData(gd_bankBik);
	    // The native limit of 9 matches the Restrictor digits cap of 9.
	    bankBik.setTextLimit(9);
	    bankBik.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(bankBik, Restrictor.DIGITS, 9);

	    // Three fillers take cells 5 to 7, so account lands in cells 9 to 11 after its label.
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    new Label(comGeneralGroup, SWT.NONE);
	    
	    accountLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    accountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    accountLabel.setText(MessageBundle.checkcardbankaccountlabel);
	    accountLabel.setForeground(Prefs.FONT_COLOR);
	    accountLabel.setFont(Prefs.LABEL_FONT);
	    accountLabel.setAlignment(SWT.RIGHT);
	    
	    account = new Text(comGeneralGroup, SWT.BORDER);
	    account.setData(accountLabel.getText());
	    final GridData gd_account = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_account.horizontalIndent = 6;
	    gd_account.widthHint = 170;
	    account.setLayoutData(gd_account);
	    // The native limit of 20 matches the Restrictor digits cap of 20.
	    account.setTextLimit(20);
	    account.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(account, Restrictor.DIGITS, 20);
	    
	    // Tab from account also wraps to typeInfo. bankName and bankBik have no custom Tab
	    // handler.
	    account.addListener(SWT.Traverse, new Listener() {
            @Override
            public void handleEvent(Event e) {
               if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
               e.doit = false;
               typeInfo.setFocus();
               }
            }});
	    
	    // Closes the last row at cell 12.
	    new Label(comGeneralGroup, SWT.NONE);
	    // ExpandItem does not take its height from its control, so each section sets a height by
	    // hand. Grid content taller than 520 px would be clipped inside the item, not scrolled.
	    generalGroup.setHeight(520);

	    
	    // Insurer section, open by default, with a 9-column grid and a height of 140.
	    ExpandItem personGroup = new ExpandItem(expandBar, SWT.NONE);
	    personGroup.setExpanded(true);
	    personGroup.setText(MessageBundle.insurerdatalabel);
	    Composite comPersonGroup = new Composite(expandBar, SWT.NONE);
	    personGroup.setControl(comPersonGroup);
	    personGroup.setHeight(140);
	    
	    GridLayout gl_comPersonGroup = new GridLayout(9, false);
	    comPersonGroup.setLayout(gl_comPersonGroup);

	    employerLabel = new Label(comPersonGroup, SWT.NONE);
	    employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    employerLabel.setText(MessageBundle.insurerlabel);
	    employerLabel.setForeground(Prefs.FONT_COLOR);
	    employerLabel.setFont(Prefs.LABEL_FONT);
	    employerLabel.setAlignment(SWT.RIGHT);
	    
	    employer = new Text(comPersonGroup, SWT.BORDER);
	    employer.setData(employerLabel.getText());
	    // employer spans the 8 remaining cells, filling the first row.
	    final GridData gd_employer = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
	    gd_employer.widthHint = 700;
	    gd_employer.horizontalIndent = 6;
	    employer.setLayoutData(gd_employer);
	    employer.setFont(Prefs.FIELD_FONT);
	    // Required but neither editable nor enabled, so only code can fill it. It still takes part
	    // in the required check that save runs.
	    Restrictor.setRequired(requiredList, employer, true);
	    employer.setEditable(false);
	    employer.setEnabled(false);
	    
	    // Row two: regnum label 1 + field 3 + inn label 1 + field 3 + one filler = 9.
	    insRegnumLabel = new Label(comPersonGroup, SWT.RIGHT);
	    insRegnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    insRegnumLabel.setText(MessageBundle.regnumlabel);
	    insRegnumLabel.setForeground(Prefs.FONT_COLOR);
	    insRegnumLabel.setFont(Prefs.LABEL_FONT);
	    
	    insRegnum = new Text(comPersonGroup, SWT.BORDER);
	    insRegnum.setData(insRegnumLabel.getText());
	    final GridData gd_insRegnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_insRegnum.horizontalIndent = 6;
	    gd_insRegnum.widthHint = 200;
	    insRegnum.setLayoutData(gd_insRegnum);
	    insRegnum.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(insRegnum, Restrictor.DIGITS, 10);
	    // Digits up to 10, required, and read-only like employer.
	    Restrictor.setRequired(requiredList, insRegnum, true);
	    insRegnum.setEditable(false);
	    insRegnum.setEnabled(false);
	    
	    insInnLabel = new Label(comPersonGroup, SWT.RIGHT);
	    final GridData gd_insInnLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
	    gd_insInnLabel.widthHint = 250;
	    insInnLabel.setLayoutData(gd_insInnLabel);
	    insInnLabel.setText(MessageBundle.innlabel);
	    insInnLabel.setForeground(Prefs.FONT_COLOR);
	    insInnLabel.setFont(Prefs.LABEL_FONT);
	    
	    insInn = new Text(comPersonGroup, SWT.BORDER);
	    insInn.setData(insInnLabel.getText());
	    final GridData gd_insInn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_insInn.horizontalIndent = 6;
	    gd_insInn.widthHint = 170;
	    insInn.setLayoutData(gd_insInn);
	    insInn.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(insInn, Restrictor.DIGITS, 12);
	    // Digits up to 12, required, and read-only.
	    Restrictor.setRequired(requiredList, insInn, true);
	    insInn.setEditable(false);
	    insInn.setEnabled(false);
	    
	    new Label(comPersonGroup, SWT.NONE);
	    
	    // insParentNo: digits up to 10, read-only, not required.
	    insParentNoLabel = new Label(comPersonGroup, SWT.RIGHT);
	    insParentNoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    insParentNoLabel.setText(MessageBundle.subcodelabel);
	    insParentNoLabel.setForeground(Prefs.FONT_COLOR);
	    insParentNoLabel.setFont(Prefs.LABEL_FONT);
	    
	    insParentNo = new Text(comPersonGroup, SWT.BORDER);
	    insParentNo.setData(insParentNoLabel.getText());
	    final GridData gd_insParentNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_insParentNo.horizontalIndent = 6;
	    gd_insParentNo.widthHint = 200;
	    insParentNo.setLayoutData(gd_insParentNo);
	    insParentNo.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(insParentNo, Restrictor.DIGITS, 10);
	    insParentNo.setEditable(false);
	    insParentNo.setEnabled(false);

	    
	    // Payment section, open by default, with a 9-column grid and a height of 300.
	    ExpandItem paymentGroup = new ExpandItem(expandBar, SWT.NONE);
	    paymentGroup.setExpanded(true);
	    paymentGroup.setText(MessageBundle.paymentdatalabel);
	    Composite comPaymentGroup = new Composite(expandBar, SWT.NONE);
	    paymentGroup.setControl(comPaymentGroup);
	    paymentGroup.setHeight(300);
	    
	    GridLayout gl_comPaymentGroup = new GridLayout(9, false);
	    comPaymentGroup.setLayout(gl_comPaymentGroup);
	    
	    emplFlagLabel = new Label(comPaymentGroup, SWT.NONE);
	    emplFlagLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    emplFlagLabel.setText(MessageBundle.emplflaglabel);
	    emplFlagLabel.setForeground(Prefs.FONT_COLOR);
	    emplFlagLabel.setFont(Prefs.LABEL_FONT);
	    emplFlagLabel.setAlignment(SWT.RIGHT);
	    
	    // emplFlag is a RadioGroup spanning 5 cells. Its two radio buttons are its own children,
	    // placed by explicit pixel bounds rather than by the grid.
	    emplFlag  = new RadioGroup(comPaymentGroup, SWT.NONE);
	    emplFlag.setData(MessageBundle.emplflaglabel);
	    final GridData gd_Flag = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
	    gd_Flag.horizontalIndent = 6;
	    emplFlag.setLayoutData(gd_Flag);
	    
	    emplFlagYes = new Button(emplFlag, SWT.RADIO);
	    emplFlagYes.setForeground(Prefs.FONT_COLOR);
	    emplFlagYes.setFont(Prefs.LABEL_FONT);
	    emplFlagYes.setBounds(10, 3, 130, 20);
	    emplFlagYes.setText(MessageBundle.emplflagyeslabel);
	    
	    emplFlagNo = new Button(emplFlag, SWT.RADIO);
	    emplFlagNo.setFont(Prefs.LABEL_FONT);
	    emplFlagNo.setForeground(Prefs.FONT_COLOR);
	    emplFlagNo.setBounds(175, 3, 200, 20);
	    emplFlagNo.setText(MessageBundle.emplflagnolabel);
	    
	    // Yes goes with "1" and No with "0", in array order.
	    Button[] emplFlagButtons= {emplFlagYes, emplFlagNo};
	    String[] emplFlagValues = { "1", "0" };
	    emplFlag.initRadioGroup(emplFlagButtons, emplFlagValues);
	    
	    // Label 1 + emplFlag 5 + three fillers = 9.
	    new Label(comPaymentGroup, SWT.NONE);
	    new Label(comPaymentGroup, SWT.NONE);
	    new Label(comPaymentGroup, SWT.NONE);
	    
	    calcDaysLabel = new Label(comPaymentGroup, SWT.NONE);
	    calcDaysLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    calcDaysLabel.setText(MessageBundle.calcdayslabel);
	    calcDaysLabel.setForeground(Prefs.FONT_COLOR);
	    calcDaysLabel.setFont(Prefs.LABEL_FONT);
	    calcDaysLabel.setAlignment(SWT.RIGHT);
	    
	    calcDays = new Text(comPaymentGroup, SWT.BORDER);
	    calcDays.setData(calcDaysLabel.getText());
	    final GridData gd_calcDays = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
	    gd_calcDays.widthHint = 150;
	    gd_calcDays.horizontalIndent = 6;
	    calcDays.setLayoutData(gd_calcDays);
	    calcDays.setFont(Prefs.FIELD_FONT);
	    // Capped at 4 under Restrictor.BILL, and required.
	    Restrictor.setLimit(calcDays, Restrictor.BILL, 4);
	    Restrictor.setRequired(requiredList, calcDays, true);
	    
	    // Five fillers complete the calcDays row: 1 + 3 + 5 = 9.
	    new Label(comPaymentGroup, SWT.NONE);
	    new Label(comPaymentGroup, SWT.NONE);
	    new Label(comPaymentGroup, SWT.NONE);
	    new Label(comPaymentGroup, SWT.NONE);
	    new Label(comPaymentGroup, SWT.NONE);
	    
	    // Row: coef label 1 + field 3 + filler 1 + medrole label 1 + field 3 = 9.
	    coefLabel = new Label(comPaymentGroup, SWT.RIGHT);
	    coefLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    coefLabel.setText(MessageBundle.coeflabel);
	    coefLabel.setForeground(Prefs.FONT_COLOR);
	    coefLabel.setFont(Prefs.LABEL_FONT);
	    
	    coef = new Text(comPaymentGroup, SWT.BORDER);
	    coef.setData(coefLabel.getText());
	    final GridData gd_coef = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_coef.horizontalIndent = 6;
	    gd_coef.widthHint = 200;
	    coef.setLayoutData(gd_coef);
	    coef.setFont(Prefs.FIELD_FONT);
	    Restrictor.setRequired(requiredList, coef, true);
 	    Restrictor.setLimit(coef, Restrictor.BILL, 4);
	    
	    new Label(comPaymentGroup, SWT.NONE);
	    
	    medroleLabel = new Label(comPaymentGroup, SWT.RIGHT);
	    final GridData gd_medroleLabel = new GridData(SWT.FILL, SWT.RIGHT, false, false, 1, 1);
	    gd_medroleLabel.widthHint = 250;
	    medroleLabel.setLayoutData(gd_medroleLabel);
	    medroleLabel.setText(MessageBundle.doctorrolelabel);
	    medroleLabel.setForeground(Prefs.FONT_COLOR);
	    medroleLabel.setFont(Prefs.LABEL_FONT);
	    
	    medrole  = new Text(comPaymentGroup, SWT.BORDER);
	    medrole.setData(medroleLabel.getText());
	    final GridData gd_medrole = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_medrole.horizontalIndent = 6;
	    gd_medrole.widthHint = 200;
	    medrole.setLayoutData(gd_medrole);
	    medrole.setFont(Prefs.FIELD_FONT);
	    // Required, with any characters up to 200.
	    Restrictor.setRequired(requiredList, medrole, true);
	    Restrictor.setLimit(medrole, Restrictor.ALL_SYMBOLS, 200);
	    
	    
	    coefUpLabel = new Label(comPaymentGroup, SWT.RIGHT);
	    coefUpLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    coefUpLabel.setText(MessageBundle.createerstitle);
	    coefUpLabel.setForeground(Prefs.FONT_COLOR);
	    coefUpLabel.setFont(Prefs.LABEL_FONT);
	    
	    // Items come from DictRegionTypeLOV.getLov(). The combo spans 8 cells and is capped at 4.
	    coefUpCV = new ComboViewer(comPaymentGroup, SWT.NONE);
	    coefUpCV.setContentProvider(new ArrayContentProvider());
	    coefUpCV.setLabelProvider(new LabelProvider());
	    coefUpCV.setInput(new DictRegionTypeLOV().getLov());
	    coefUp = coefUpCV.getCombo();
	    coefUp.setData(coefUpLabel.getText());
	    final GridData gd_coefUp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1);
	    gd_coefUp.horizontalIndent = 6;
	    gd_coefUp.widthHint = 700;
	    coefUp.setLayoutData(gd_coefUp);
	    coefUp.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(coefUp, Restrictor.NONE, 4);
	    coefUp.addSelectionListener(new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Unlike the other combos, this one writes the entry's getDescription() into the combo
			// and stores its getValue() straight into the current row as the region code when the
			// selection is made. Focus then moves to insComment. Index -1 is ignored.
			int index = coefUp.getSelectionIndex();
			if (index != -1) {
				coefUp.setText(new DictRegionTypeLOV().getLov()[index].getDescription());
				insComment.setFocus();
				Controller.getCurrentRow().setRegionCode(new DictRegionTypeLOV().getLov()[index].getValue());
			}
		}
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {}});
	    

	    categoryLabel = new Label(comPaymentGroup, SWT.RIGHT);
	    categoryLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    categoryLabel.setText(MessageBundle.categorylabel);
	    categoryLabel.setForeground(Prefs.FONT_COLOR);
	    categoryLabel.setFont(Prefs.LABEL_FONT);
	   
	    categoryCV = new ComboViewer(comPaymentGroup, SWT.NONE);
	    categoryCV.setContentProvider(new ArrayContentProvider());
	    categoryCV.setLabelProvider(new LabelProvider());
	    // Only categories for benefit type "099" are offered. The selection handler reloads the
	    // same filtered list and looks up the index in it.
	    categoryCV.setInput(new DictCategoryTypeLOV().getLovByBenefitType("099"));
	    category = categoryCV.getCombo();
	    category.setData(categoryLabel.getText());
	    final GridData gd_category = new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1);
	    gd_category.horizontalIndent = 6;
	    gd_category.widthHint = 700;
	    category.setLayoutData(gd_category);
	    category.setFont(Prefs.FIELD_FONT);
	    category.addSelectionListener(new SelectionListener() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			int index = category.getSelectionIndex();
			if (index != -1) {
				// Replaces the text with the entry's getValue() and moves focus to insComment.
				category.setText(new DictCategoryTypeLOV().getLovByBenefitType("099")[index].getValue());
				insComment.setFocus();
			}
		}
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {}});

	    // Required, capped at 2.
	    Restrictor.setRequired(requiredList, category, true);
	    Restrictor.setLimit(category, Restrictor.NONE, 2);
	    
	    insCommentLabel = new Label(comPaymentGroup, SWT.RIGHT);
	    insCommentLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    insCommentLabel.setText(MessageBundle.commentlabel);
	    insCommentLabel.setForeground(Prefs.FONT_COLOR);
	    insCommentLabel.setFont(Prefs.LABEL_FONT);
	    
	    // Multi-line field spanning 8 columns and 2 rows, 80 px high. It accepts any characters up
	    // to 300.
	    insComment = new Text(comPaymentGroup, SWT.BORDER | SWT.MULTI);
	    insComment.setData(insCommentLabel.getText());
	    final GridData gd_insComment = new GridData(SWT.LEFT, SWT.TOP, false, true, 8, 2);
	    gd_insComment.horizontalIndent = 6;
	    gd_insComment.widthHint = 700;
	    gd_insComment.heightHint = 80;
	    insComment.setLayoutData(gd_insComment);
	    insComment.setFont(Prefs.FIELD_FONT);
	    Restrictor.setLimit(insComment, Restrictor.ALL_SYMBOLS, 300);
	    
	    // insComment still occupies cells 2 to 9 of the next row, so this single filler in cell 1
	    // completes that row.
	    new Label(comPaymentGroup, SWT.NONE);
	    
	    fssPaymentLabel = new Label(comPaymentGroup, SWT.RIGHT);
	    fssPaymentLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    fssPaymentLabel.setText(MessageBundle.checksumpplabel);
	    fssPaymentLabel.setForeground(Prefs.FONT_COLOR);
	    fssPaymentLabel.setFont(Prefs.LABEL_FONT);
	    
	    // fssPayment is disabled, so it only displays its value.
	    fssPayment = new Text(comPaymentGroup, SWT.BORDER);
	    fssPayment.setData(fssPaymentLabel.getText());
	    final GridData gd_fssPayment = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
	    gd_fssPayment.horizontalIndent = 6;
	    gd_fssPayment.widthHint = 150;
	    fssPayment.setLayoutData(gd_fssPayment);
	    fssPayment.setFont(Prefs.FIELD_FONT);
	    fssPayment.setEnabled(false);
	    
	    new Label(comPaymentGroup, SWT.NONE);

	    // Both run after the last widget has been created and stored in its static field.
	    Controller.setValidators();
	    Controller.bindValues();
	    
	    // The minimum size comes from the finished content, so scrollbars show whenever the
	    // viewport is smaller. Later expand and collapse events update only the minimum height,
	    // through the listener on expandBar.
	    scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
	
	/**
	 * No cleanup here. The static widget fields keep their references until the next postConstruct
	 * reassigns them.
	 */
	@PreDestroy
	public void preDestroy() {
	}
	@Focus
    public void onFocus() {
    }
	
	//Если требуется сохранение значений форма
	@Persist
	public static boolean save() {
		// The checks run in a fixed order. Each failure shows its message and returns false, which
		// leaves the dirty flag set and the save button unchanged.
		List<String> messages =Restrictor.checkRequired(requiredList);
		if(!messages.isEmpty()){
				Logger.showError(messages);
			return false;
		}
		// The Controller checks follow, one message each. The first one that returns false stops
		// the save.
		if(!Controller.checkInsType()){
			Logger.showError(MessageBundle.ersnumber);
			return false;
		}
		if (!Controller.checkCalcDays()) {
			Logger.showError(MessageBundle.errorsignature);
			return false;
		}
		if (!Controller.checkCoef()) {
			Logger.showError(MessageBundle.errlncodeandreq);
			return false;
		}
		if (!Controller.checkPrimeBatchNo()) {
			Logger.showError(MessageBundle.talon_label31);
			return false;
		}
		// checkDocs is advisory: a non-empty result is shown as info and saving continues. The
		// text is cut before its last comma, so "A, B," becomes "A, B".
		String checkDocs = Controller.checkDocs();
		if(!checkDocs.equals("")){
			Logger.showInfo(MessageBundle.errreasoners +  Controller.checkDocs().substring(0, Controller.checkDocs().lastIndexOf(",")));	
		}
		// With the validation preference on, the row is stored first and then validated by its id.
		// A non-zero result opens the error-table part for this row and returns false, and the
		// dirty flag stays set.
		if(Prefs.getPerformValidation()) {
			Controller.save();
			FcReestrErrorsDocDAO daoErrors = new FcReestrErrorsDocDAO();
			int result = daoErrors.validate(Controller.getCurrentRow().getId());
			if (result != 0){
				// The error table view receives the current row before changeParts switches to it.
				// MenuManager.refresh is then called with the table's id plus "_Open".
				ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.setCurrentLn(Controller.getCurrentRow());
				String   fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
				MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
				return false;
			}
			// Success path: clear the dirty flag first, then disable the save button.
			dirty.setDirty(false);
			saveToolItem.setEnabled(false);
			return true;
		} else {
			// Without validation, the row is stored and the form is marked clean with no further
			// check.
			Controller.save();
			dirty.setDirty(false);
			saveToolItem.setEnabled(false);
			return true;
		}
	}
	
}
