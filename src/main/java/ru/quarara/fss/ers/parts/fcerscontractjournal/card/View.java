/*
 * Builds an Eclipse 4 part that shows one contract journal card as an SWT form and saves it
 * through a Controller class in the same package. postConstruct lays out a scrolling page with a
 * toolbar and three expandable groups: contract dates and state, service-type checkboxes, and bank
 * details. Every widget goes into a static field, so Controller code and the static save method
 * can reach the same controls without holding a View instance. postConstruct passes the shared
 * MDirtyable to Controller first and calls Controller.setValidators and Controller.bindValues
 * last, after every field is assigned. save, also called by the framework on persist, checks
 * required fields and the begin/end date order before it lets Controller.save run and clears the
 * dirty state.
 */
package ru.quarara.fss.ers.parts.fcerscontractjournal.card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

public class View {

	/**
	 * Holds the fully qualified class name; location below is set to the same string.
	 */
	public static String ID = View.class.getName();

	public static String location = View.class.getName();
	
	/** Список полей, по которым проверяется обязательность ввода данных для всей формы */
    public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
    
    /*  Тулбар */
    
    static ToolItem saveToolItem;
    	    	    
	/* Панел с развертывающимися группами */
    public static ExpandBar expandBar;
    
    /* Первая группа - Данные по договору рамочного характера и лечебно-профилактическом учреждении */
    
    static Text tofContract;
    static Text numContract;
    static Label tofContractLabel;
    static Label numContractLabel;
    static Label dtContractLabel;
    static Label dtCreateLabel;
    static Label dtBeginLabel;
    static Label dtEndLabel;
    static ComboViewer idDictContractStateС;
    static Combo idDictContractState;
    static Text idDictContractState1;
    /**
     * The four date choosers are public, and the begin/end pair is compared in getErrorMessages
     * when both hold a value.
     */
    public static DateChooserCombo dtContract;
    public static DateChooserCombo dtCreate;
    public static DateChooserCombo dtBegin;
    public static DateChooserCombo dtEnd;
    
    /* Вторая группа - Вид оказываемой медицинской помощи */

    static Button flagTalon1;
    static Button flagTalon2;
    static Button flagTalon31;
    static Button flagTalon32;
    
    /* Третья группа - Банк ЛПУ */

    static Text bankName;
    static Label bankNameLabel;
    
    static Text bankAccount;
    static Label bankAccountLabel;
    
    static Text bankBik;
    static Label bankBikLabel;
    
    static Text bankAccountCorr;
    static Label bankAccountCorrLabel;

    static Text personalAccount;
    static Label personalAccountLabel;

	/** Флаг состояния: есть несохраненные изменения или нет */

    @Inject
    private static MDirtyable dirty;

	@Inject
	public View() {
	}

	//--- 
	// Есть изменения, которые необходимо сохранить
	// ---
	public static Boolean isDirty() {
		// Delegates straight to the injected MDirtyable, so it works only once that field has been
		// injected.
		return dirty.isDirty();
	}
	
	/**
	 * Runs once after injection and builds the whole form into parent. Each of the three groups
	 * uses a 12-column GridLayout, and blank Labels act as fillers so that every row adds up to
	 * exactly 12 cells.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		
		// Передаём контроллеру флаг несохраненных изменений
		Controller.setDirty(dirty);

		/*  Скролируемый контэйнер для всей формы */
		ScrolledComposite scrollComp = 
				new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		scrollComp.setExpandHorizontal(true);
		// With both expand flags set, the content stretches to fill the viewport, and scrollbars
		// appear only when the viewport is smaller than the minimum size set near the end of this
		// method.
		scrollComp.setExpandVertical(true);
		
		/* Основной контэйнер формы */
		Composite compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));

		/* Панель задач главной формы */
		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT|SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png")); //$NON-NLS-1$ //$NON-NLS-2$
		// The exit listener is built by PartToolbar with this class as its argument.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitContractJournalToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		saveToolItem = new ToolItem(toolBar, SWT.NONE);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png")); //$NON-NLS-1$ //$NON-NLS-2$
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
		saveToolItem.addListener(SWT.Selection,  Controller.saveToolItemListener());
		// The save button starts disabled.
		saveToolItem.setEnabled(false);
		
		/* Панель с развертывающимися группами */
		expandBar = new ExpandBar(compositeMain, SWT.V_SCROLL);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1);
		// The groups below ask for heights of 200, 170 and 250, 620 in all, which exceeds this 350
		// hint, so with every group expanded the bar's own vertical scrollbar is needed.
		gd_expandBar.heightHint = 350;
		gd_expandBar.widthHint = 800;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(19));
		expandBar.setFont(Prefs.LABEL_FONT_3);
		
		
		/*------   В ГРУППЕ НАХОДИТСЯ - Данные по договору рамочного характера и лечебно-профилактическом учреждении --- */
		ExpandItem generalGroupContract = new ExpandItem(expandBar, SWT.NONE);
		generalGroupContract.setExpanded(true);
    	generalGroupContract.setText(MessageBundle.datacontractlabel);  	
		Composite comGeneralGroupContract = new Composite(expandBar, SWT.NONE);
		generalGroupContract.setControl(comGeneralGroupContract);
		generalGroupContract.setHeight(200);
		// Row 1 of this group: label (1 cell) plus tofContract (9) plus two blank labels (2) fills
		// all 12 columns.
		comGeneralGroupContract.setLayout(new GridLayout(12, false));
		
    	tofContractLabel = new Label(comGeneralGroupContract, SWT.RIGHT);
    	GridData gd_tofContractLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_tofContractLabel.widthHint = 233;
    	tofContractLabel.setLayoutData(gd_tofContractLabel);
    	tofContractLabel.setText(MessageBundle.toflabel);
    	tofContractLabel.setForeground(Prefs.FONT_COLOR);
		tofContractLabel.setFont(Prefs.LABEL_FONT);		

    	tofContract = new Text(comGeneralGroupContract, SWT.BORDER);
    	// Every input stores its label's caption as widget data, so the caption can be read from
    	// the control itself.
    	tofContract.setData(tofContractLabel.getText());
    	GridData gd_tofContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
    	gd_tofContract.horizontalIndent = 6;
    	// This assignment replaces the span of 13 given to the constructor, so the field spans 9
    	// columns and the row fits the 12-column grid.
    	gd_tofContract.horizontalSpan = 9;
    	gd_tofContract.widthHint = 510;
    	tofContract.setLayoutData(gd_tofContract);
    	tofContract.setFont(Prefs.FIELD_FONT);

		// These two blanks fill cells 11 and 12 so the number field starts a new row.
		new Label(comGeneralGroupContract, SWT.NONE);
		new Label(comGeneralGroupContract, SWT.NONE);
    	
    	// Row 2: label (1) + number (4) + state label (1) + state field (4) + two blanks (2) = 12
    	// cells.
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
    	// Overrides the constructor span of 3, giving 4 cells; the date fields below follow the
    	// same pattern.
    	gd_numContract.horizontalSpan = 4;
    	gd_numContract.widthHint = 150;
    	numContract.setLayoutData(gd_numContract);
    	// The contract number accepts at most 50 characters.
    	numContract.setTextLimit(50);
    	numContract.setFont(Prefs.FIELD_FONT);

		Label idDictContractStateLabel = new Label(comGeneralGroupContract, SWT.NONE);
		idDictContractStateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idDictContractStateLabel.setText(MessageBundle.contractstatelabel);
		idDictContractStateLabel.setForeground(Prefs.FONT_COLOR);
		idDictContractStateLabel.setFont(Prefs.LABEL_FONT);		

    	// The state is shown in a disabled Text, so the user can see it but not edit it.
    	idDictContractState1 = new Text(comGeneralGroupContract, SWT.BORDER);
    	idDictContractState1.setData(idDictContractStateLabel.getText());
    	GridData gd_idDictContractState = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
    	gd_idDictContractState.horizontalIndent = 6;
    	gd_idDictContractState.horizontalSpan = 4;
    	gd_idDictContractState.widthHint = 136;
    	idDictContractState1.setLayoutData(gd_idDictContractState);
    	idDictContractState1.setFont(Prefs.FIELD_FONT);
    	idDictContractState1.setEnabled(false);

		new Label(comGeneralGroupContract, SWT.NONE);
		new Label(comGeneralGroupContract, SWT.NONE);

    	// Rows 3 and 4 pair two dates each: label (1) + chooser (4) twice, plus two blanks, again
    	// 12 cells.
    	dtContractLabel = new Label(comGeneralGroupContract, SWT.RIGHT);
    	GridData gd_dtContractLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_dtContractLabel.widthHint = 180;
    	dtContractLabel.setLayoutData(gd_dtContractLabel);
    	dtContractLabel.setText(MessageBundle.checkjournaldtcontractlabel);
    	dtContractLabel.setForeground(Prefs.FONT_COLOR);
		dtContractLabel.setFont(Prefs.LABEL_FONT);		

		dtContract = new DateChooserCombo(comGeneralGroupContract, SWT.BORDER);
		dtContract.setData(dtContractLabel.getText());
		GridData gd_dtContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_dtContract.horizontalIndent = 6;
		gd_dtContract.horizontalSpan = 4;
		gd_dtContract.widthHint = 163;
		gd_dtContract.heightHint = 29;
		dtContract.setLayoutData(gd_dtContract);
		dtContract.setFont(Prefs.FIELD_FONT);
		// Each date chooser is passed to Restrictor.setDateLeap only after its layout and font are
		// set; the same call follows each of the other three choosers.
		Restrictor.setDateLeap(dtContract);
		
    	dtCreateLabel = new Label(comGeneralGroupContract, SWT.RIGHT);
    	GridData gd_dtCreateLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_dtCreateLabel.widthHint = 180;
    	dtCreateLabel.setLayoutData(gd_dtCreateLabel);
    	dtCreateLabel.setText(MessageBundle.contractjournaldtcreatelabel);
    	dtCreateLabel.setForeground(Prefs.FONT_COLOR);
		dtCreateLabel.setFont(Prefs.LABEL_FONT);		

		dtCreate = new DateChooserCombo(comGeneralGroupContract, SWT.BORDER);
		dtCreate.setData(dtCreateLabel.getText());
		GridData gd_dtCreate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_dtCreate.horizontalIndent = 6;
		gd_dtCreate.horizontalSpan = 4;
		gd_dtCreate.widthHint = 163;
		gd_dtCreate.heightHint = 29;
		dtCreate.setLayoutData(gd_dtCreate);
		dtCreate.setFont(Prefs.FIELD_FONT);
		Restrictor.setDateLeap(dtCreate);

		new Label(comGeneralGroupContract, SWT.NONE);
		new Label(comGeneralGroupContract, SWT.NONE);

    	dtBeginLabel = new Label(comGeneralGroupContract, SWT.RIGHT);
    	GridData gd_dtBeginLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_dtBeginLabel.widthHint = 180;
    	dtBeginLabel.setLayoutData(gd_dtBeginLabel);
    	dtBeginLabel.setText(MessageBundle.contractjournaldtbeginlabel);
    	dtBeginLabel.setForeground(Prefs.FONT_COLOR);
		dtBeginLabel.setFont(Prefs.LABEL_FONT);		

		dtBegin = new DateChooserCombo(comGeneralGroupContract, SWT.BORDER);
		dtBegin.setData(dtBeginLabel.getText());
		GridData gd_dtBegin = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_dtBegin.horizontalIndent = 6;
		gd_dtBegin.horizontalSpan = 4;
		gd_dtBegin.widthHint = 163;
		gd_dtBegin.heightHint = 29;
		dtBegin.setLayoutData(gd_dtBegin);
		dtBegin.setFont(Prefs.FIELD_FONT);
		Restrictor.setDateLeap(dtBegin);

    	dtEndLabel = new Label(comGeneralGroupContract, SWT.RIGHT);
    	GridData gd_dtEndLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_dtEndLabel.widthHint = 180;
    	dtEndLabel.setLayoutData(gd_dtEndLabel);
    	dtEndLabel.setText(MessageBundle.contractjournaldtendlabel);
    	dtEndLabel.setForeground(Prefs.FONT_COLOR);
		dtEndLabel.setFont(Prefs.LABEL_FONT);		

		// dtEnd and dtBegin share one row and are the pair compared in getErrorMessages.
		dtEnd = new DateChooserCombo(comGeneralGroupContract, SWT.BORDER);
		dtEnd.setData(dtEndLabel.getText());
		GridData gd_dtEnd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_dtEnd.horizontalIndent = 6;
		gd_dtEnd.horizontalSpan = 4;
		gd_dtEnd.widthHint = 163;
		gd_dtEnd.heightHint = 29;
		dtEnd.setLayoutData(gd_dtEnd);
		dtEnd.setFont(Prefs.FIELD_FONT);
		Restrictor.setDateLeap(dtEnd);

		new Label(comGeneralGroupContract, SWT.NONE);
		new Label(comGeneralGroupContract, SWT.NONE);

		/*------   В ГРУППЕ НАХОДИТСЯ - Вид оказываемой медицинской помощи --- */
		ExpandItem generalGroupServiceType = new ExpandItem(expandBar, SWT.NONE);
		generalGroupServiceType.setExpanded(true);
		generalGroupServiceType.setText(MessageBundle.dictservicetypelabel);  	
		Composite comGeneralGroupServiceType = new Composite(expandBar, SWT.NONE);
		generalGroupServiceType.setControl(comGeneralGroupServiceType);
		generalGroupServiceType.setHeight(170);
		// Rows here are 1 + 1 + 9 + 1 = 12 cells: the first cell holds gridLabel or a leading
		// blank, then a checkbox, a label spanning 9, and a trailing blank. For example,
		// gridLabel, flagTalon1, its label and the first blank at 339 fill row 1, and the blank at
		// 340 opens row 2.
		comGeneralGroupServiceType.setLayout(new GridLayout(12, false));
		
    	// Has no text; with a width hint of 50 it reserves the left margin column for all four
    	// checkbox rows.
    	Label gridLabel = new Label(comGeneralGroupServiceType, SWT.RIGHT);
    	GridData gd_gridLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_gridLabel.widthHint = 50;
    	gridLabel.setLayoutData(gd_gridLabel);
		gridLabel.setForeground(Prefs.FONT_COLOR);
		gridLabel.setFont(Prefs.LABEL_FONT);		

    	// Unlike the other three checkboxes, this one is aligned right within its 20-pixel cell.
    	flagTalon1 = new Button(comGeneralGroupServiceType, SWT.CHECK);
    	GridData gd_flagTalon1 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
    	gd_flagTalon1.horizontalSpan = 1;
    	gd_flagTalon1.widthHint = 20;
    	flagTalon1.setLayoutData(gd_flagTalon1);

    	Label flagTalon1Label = new Label(comGeneralGroupServiceType, SWT.LEFT);
    	GridData gd_flagTalon1Label = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_flagTalon1Label.horizontalIndent = 6;
    	gd_flagTalon1Label.horizontalSpan = 9;
    	flagTalon1Label.setLayoutData(gd_flagTalon1Label);
    	flagTalon1Label.setText(MessageBundle.flagtalon1label);
    	flagTalon1Label.setForeground(Prefs.FONT_COLOR);
    	flagTalon1Label.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroupServiceType, SWT.NONE);
		new Label(comGeneralGroupServiceType, SWT.NONE);

    	flagTalon2 = new Button(comGeneralGroupServiceType, SWT.CHECK);
    	GridData gd_flagTalon2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    	gd_flagTalon2.horizontalSpan = 1;
    	gd_flagTalon2.widthHint = 20;
    	flagTalon2.setLayoutData(gd_flagTalon2);

    	Label flagTalon2Label = new Label(comGeneralGroupServiceType, SWT.LEFT);
    	GridData gd_flagTalon2Label = new GridData(SWT.FILL, SWT.CENTER, false, false, 9, 1);
    	gd_flagTalon2Label.horizontalIndent = 6;
    	gd_flagTalon2Label.horizontalSpan = 9;
    	flagTalon2Label.setLayoutData(gd_flagTalon2Label);
    	flagTalon2Label.setText(MessageBundle.flagtalon2label);
    	flagTalon2Label.setForeground(Prefs.FONT_COLOR);
    	flagTalon2Label.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroupServiceType, SWT.NONE);
		new Label(comGeneralGroupServiceType, SWT.NONE);

    	flagTalon31 = new Button(comGeneralGroupServiceType, SWT.CHECK);
    	GridData gd_flagTalon31 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    	gd_flagTalon31.horizontalSpan = 1;
    	gd_flagTalon31.widthHint = 20;
    	flagTalon31.setLayoutData(gd_flagTalon31);

    	Label flagTalon31Label = new Label(comGeneralGroupServiceType, SWT.LEFT);
    	GridData gd_flagTalon31Label = new GridData(SWT.FILL, SWT.CENTER, false, false, 9, 1);
    	gd_flagTalon31Label.horizontalIndent = 6;
    	gd_flagTalon31Label.horizontalSpan = 9;
    	flagTalon31Label.setLayoutData(gd_flagTalon31Label);
    	flagTalon31Label.setText(MessageBundle.flagtalon31label);
    	flagTalon31Label.setForeground(Prefs.FONT_COLOR);
    	flagTalon31Label.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroupServiceType, SWT.NONE);
		new Label(comGeneralGroupServiceType, SWT.NONE);

    	flagTalon32 = new Button(comGeneralGroupServiceType, SWT.CHECK);
    	GridData gd_flagTalon32 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    	gd_flagTalon32.horizontalSpan = 1;
    	gd_flagTalon32.widthHint = 20;
    	flagTalon32.setLayoutData(gd_flagTalon32);

    	Label flagTalon32Label = new Label(comGeneralGroupServiceType, SWT.LEFT);
    	GridData gd_flagTalon32Label = new GridData(SWT.FILL, SWT.CENTER, false, false, 9, 1);
    	gd_flagTalon32Label.horizontalIndent = 6;
    	gd_flagTalon32Label.horizontalSpan = 9;
    	flagTalon32Label.setLayoutData(gd_flagTalon32Label);
    	flagTalon32Label.setText(MessageBundle.flagtalon32label);
    	flagTalon32Label.setForeground(Prefs.FONT_COLOR);
    	flagTalon32Label.setFont(Prefs.LABEL_FONT);

		// One blank closes the last checkbox row, not two, because no row follows it.
		new Label(comGeneralGroupServiceType, SWT.NONE);

		/*------   В ГРУППЕ НАХОДИТСЯ - Банк ЛПУ --- */
		ExpandItem generalGroupBankLpu = new ExpandItem(expandBar, SWT.NONE);
		generalGroupBankLpu.setExpanded(true);
    	generalGroupBankLpu.setText(MessageBundle.banklpulabel);  	
		Composite comGeneralGroupBankLpu = new Composite(expandBar, SWT.NONE);
		generalGroupBankLpu.setControl(comGeneralGroupBankLpu);
		// The tallest of the three groups at 250, to fit five rows of bank fields.
		generalGroupBankLpu.setHeight(250);

		// Each bank row is label (1) + field (9) + two blanks (2) = 12 cells.
		comGeneralGroupBankLpu.setLayout(new GridLayout(12, false));

    	bankNameLabel = new Label(comGeneralGroupBankLpu, SWT.RIGHT);
    	GridData gd_bankNameLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_bankNameLabel.widthHint = 233;
    	bankNameLabel.setLayoutData(gd_bankNameLabel);
    	bankNameLabel.setText(MessageBundle.checkcardbanknamelabel);
    	bankNameLabel.setForeground(Prefs.FONT_COLOR);
		bankNameLabel.setFont(Prefs.LABEL_FONT);		

    	bankName = new Text(comGeneralGroupBankLpu, SWT.BORDER);
    	bankName.setData(bankNameLabel.getText());
    	GridData gd_bankName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
    	gd_bankName.horizontalIndent = 6;
    	gd_bankName.horizontalSpan = 9;
    	gd_bankName.widthHint = 510;
    	bankName.setLayoutData(gd_bankName);
    	bankName.setFont(Prefs.FIELD_FONT);
    	// The bank name allows 200 characters, and each of the four account and identifier fields
    	// below allows 20.
    	bankName.setTextLimit(200);

		new Label(comGeneralGroupBankLpu, SWT.NONE);
		new Label(comGeneralGroupBankLpu, SWT.NONE);

    	bankAccountLabel = new Label(comGeneralGroupBankLpu, SWT.RIGHT);
    	GridData gd_bankAccountLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_bankAccountLabel.widthHint = 233;
    	bankAccountLabel.setLayoutData(gd_bankAccountLabel);
    	bankAccountLabel.setText(MessageBundle.checkcardbankaccountlabel);
    	bankAccountLabel.setForeground(Prefs.FONT_COLOR);
		bankAccountLabel.setFont(Prefs.LABEL_FONT);		

    	bankAccount = new Text(comGeneralGroupBankLpu, SWT.BORDER);
    	bankAccount.setData(bankAccountLabel.getText());
    	GridData gd_bankAccount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
    	gd_bankAccount.horizontalIndent = 6;
    	gd_bankAccount.horizontalSpan = 9;
    	gd_bankAccount.widthHint = 510;
    	bankAccount.setLayoutData(gd_bankAccount);
    	bankAccount.setTextLimit(20);
    	bankAccount.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupBankLpu, SWT.NONE);
		new Label(comGeneralGroupBankLpu, SWT.NONE);

    	bankBikLabel = new Label(comGeneralGroupBankLpu, SWT.RIGHT);
    	GridData gd_bankBikLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_bankBikLabel.widthHint = 233;
    	bankBikLabel.setLayoutData(gd_bankBikLabel);
    	bankBikLabel.setText(MessageBundle.checkcardbankbiklabel);
    	bankBikLabel.setForeground(Prefs.FONT_COLOR);
		bankBikLabel.setFont(Prefs.LABEL_FONT);		

    	bankBik = new Text(comGeneralGroupBankLpu, SWT.BORDER);
    	bankBik.setData(bankBikLabel.getText());
    	GridData gd_bankBik = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
    	gd_bankBik.horizontalIndent = 6;
    	gd_bankBik.horizontalSpan = 9;
    	gd_bankBik.widthHint = 510;
    	bankBik.setLayoutData(gd_bankBik);
    	bankBik.setTextLimit(20);
    	bankBik.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupBankLpu, SWT.NONE);
		new Label(comGeneralGroupBankLpu, SWT.NONE);

    	bankAccountCorrLabel = new Label(comGeneralGroupBankLpu, SWT.RIGHT);
    	GridData gd_bankAccountCorrLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_bankAccountCorrLabel.widthHint = 233;
    	bankAccountCorrLabel.setLayoutData(gd_bankAccountCorrLabel);
    	bankAccountCorrLabel.setText(MessageBundle.checkcardaccountcorrlabel);
    	bankAccountCorrLabel.setForeground(Prefs.FONT_COLOR);
		bankAccountCorrLabel.setFont(Prefs.LABEL_FONT);		

    	bankAccountCorr = new Text(comGeneralGroupBankLpu, SWT.BORDER);
    	bankAccountCorr.setData(bankAccountCorrLabel.getText());
    	GridData gd_bankAccountCorr = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
    	gd_bankAccountCorr.horizontalIndent = 6;
    	gd_bankAccountCorr.horizontalSpan = 9;
    	gd_bankAccountCorr.widthHint = 510;
    	bankAccountCorr.setLayoutData(gd_bankAccountCorr);
    	bankAccountCorr.setTextLimit(20);
    	bankAccountCorr.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupBankLpu, SWT.NONE);
		new Label(comGeneralGroupBankLpu, SWT.NONE);

    	personalAccountLabel = new Label(comGeneralGroupBankLpu, SWT.RIGHT);
    	GridData gd_personalAccountLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    	gd_personalAccountLabel.widthHint = 233;
    	personalAccountLabel.setLayoutData(gd_personalAccountLabel);
    	personalAccountLabel.setText(MessageBundle.personalaccountlabel);
    	personalAccountLabel.setForeground(Prefs.FONT_COLOR);
		personalAccountLabel.setFont(Prefs.LABEL_FONT);		

    	personalAccount = new Text(comGeneralGroupBankLpu, SWT.BORDER);
    	personalAccount.setData(personalAccountLabel.getText());
    	GridData gd_personalAccount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
    	gd_personalAccount.horizontalIndent = 6;
    	gd_personalAccount.horizontalSpan = 9;
    	gd_personalAccount.widthHint = 510;
    	personalAccount.setLayoutData(gd_personalAccount);
    	personalAccount.setTextLimit(20);
    	personalAccount.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupBankLpu, SWT.NONE);
		new Label(comGeneralGroupBankLpu, SWT.NONE);

		// Computed after all children exist, so the minimum size covers the full form; the scroll
		// container shows scrollbars once its viewport is smaller than this.
		scrollComp.setMinSize(compositeMain.computeSize(-1, -1));
		
		// Runs last, after every static widget field above has been assigned, so the Controller
		// sees real controls; binding follows validator setup.
		Controller.setValidators();
		
		Controller.bindValues();		
	}

	@PreDestroy
	public void preDestroy() {
	}
	
	/**
	 * The focus handler moves keyboard focus to the contract number field, which exists only after
	 * postConstruct has run.
	 */
	@Focus
	public void onFocus() {
		numContract.setFocus();
	}
	
	/**
	 * Collects required-field messages and cross-field errors into one list, and returns false
	 * after showing them all at once if any exist. In that case Controller.save is not called, and
	 * the dirty flag and save button are left unchanged. Otherwise the data is saved, the dirty
	 * state is cleared and the save button is disabled, and it returns true.
	 */
	@Persist
	public static boolean save() {
		
		// The returned list is extended in place with the cross-field errors, so required-field
		// messages appear first.
		List<String> messages = Restrictor.checkRequired(requiredList);
		
		List<String> errors = getErrorMessages();
		
		if (errors.size() > 0) {
			messages.addAll(errors);
		}		
		
		// A single failing check is enough to block the save: for example, one empty required
		// field and a correct date range still give a list of one message, so save returns false.
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		}
		// The dirty flag and button are reset only after Controller.save returns; if it throws,
		// both keep their current state.
		Controller.save();
		
		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
		return true;
	}
	
	/**
	 * Returns an empty list when no rule fails. Its only rule compares dtEnd with dtBegin and runs
	 * only when both choosers hold a value, so leaving either date empty never produces a message
	 * here.
	 */
	private static List<String> getErrorMessages() {
		
		List<String> result = new ArrayList<String>(0);
		
		
		if ((dtBegin.getValue() != null) && (dtEnd.getValue() != null)) {
			// Strictly before: equal begin and end dates pass, and a begin date later than the end
			// date adds exactly one message.
			if (dtEnd.getValue().before(dtBegin.getValue())) {
				result.add(MessageBundle.tooltipvoucherOgrn);
			}
		}
		
		return result;
	}
}
