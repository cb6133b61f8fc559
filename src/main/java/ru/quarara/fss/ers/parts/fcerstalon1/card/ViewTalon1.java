/*
 * Builds the e4 card part for a talon 1 record as one SWT form and keeps every widget in static
 * fields, so ControllerTalon1 and the static checks below can read and change them without an
 * instance. postConstruct hands the injected dirty flag to the controller and lays out a toolbar
 * whose items call ControllerTalon1 listeners. It then fills two ExpandBar groups with labelled
 * fields and runs bindValues, builds the document-field helper, and runs setDefaults,
 * setAllFieldsEnabled and setValidators, in that order. save runs ControllerTalon1.save only when
 * checkErrors passes, and getErrorMessages turns the widget contents into a list of message
 * strings.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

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
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsDataHistoryDAO;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.util.DocUlFieldsUtils;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.View;

/**
 * Карточка талона 1.
 */
public class ViewTalon1 {

    /**
     * Идентификатор.
     */
    public static String ID = ViewTalon1.class.getName();

    /**
     * Расположение.
     */
    public static String location = ViewTalon1.class.getName();

    /**
     * Коллекция обязательных элементов и их декорирование.
     */
    public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

    /**
     * Элемент "Общая".
     */
    static ExpandItem generalGroup = null;

    /**
     * Номер ЭРС.
     */
    static Text ersNum = null;

    /**
     * Вид услуги.
     */
    static Text serviceType = null;

    /**
     * Дата создания.
     */
    static DateChooserCombo createDt = null;

    /**
     * Дата обменной карты.
     */
    static DateChooserCombo exchangeCardDateT1 = null;

    /**
     * Дата договора.
     */
    static DateChooserCombo dtContractT1 = null;

    /**
     * Дата регистрации в МО.
     */
    static DateChooserCombo registrDt = null;

    /**
     * Дата регистрации в реестре талонов.
     */
    static DateChooserCombo ticketsRegisterDate = null;

    /**
     * Состояние.
     */
    static Text talonState = null;

    /**
     * Номер регистрации в реестре талонов.
     */
    static Text ticketsRegisterNumber = null;

    /**
     * Период наблюдения.
     */
    static Text observationPeriod = null;

    /**
     * Срок беременности при постановке в МО.
     */
    static Text registrPregnTime = null;

    /**
     * Срок беременности.
     */
    static Text pregnTime = null;

    /**
     * № ЛН.
     */
    static Text lnNumberT1 = null;

    /**
     * № обменной карты.
     */
    static Text exchangeCardNumberT1 = null;

    /**
     * № договора.
     */
    static Text numContractT1 = null;

    /**
     * Признак многоплодности.
     */
    static Button prolificityFlag = null;

    /**
     * Нужна доп. помощь.
     */
    static Button pHelp = null;

    /**
     * Фамилия.
     */
    static Text surname = null;

    /**
     * Имя.
     */
    static Text name = null;

    /**
     * Отчество.
     */
    static Text patronimic = null;

    /**
     * СНИЛС.
     */
    static FormattedText snils = null;

    /**
     * Причина сокрытия СНИЛС.
     */
    static Text concealmentSnilsReson = null;

    /**
     * Номер полиса ОМС.
     */
    static Text polisomsnum = null;

    /**
     * Дата рождения.
     */
    static DateChooserCombo birthday = null;

    /**
     * Причина сокрытия полиса.
     */
    static Text concealmentPolisReson = null;

    /**
     * Дата начала действия полиса ОМС.
     */
    static DateChooserCombo polisOmsBeginDt = null;

    /**
     * Адрес.
     */
    static Text address = null;

    /**
     * Причина сокрытия адреса.
     */
    static Text concealmentAddressReson = null;

    /**
     * ДУЛ Код типа.
     */
    static Combo docultype = null;

    /**
     * The only widget holder that is not static, so it exists only for this instance.
     * postConstruct uses it to fill the combo, and the resulting SWT Combo is kept in the static
     * docultype field for every later use.
     */
    ComboViewer docultypeCV = null;

    /**
     * ДУЛ Серия.
     */
    static Text doculser = null;

    /**
     * ДУЛ Номер.
     */
    static Text doculnum = null;

    /**
     * ДУЛ Выданный (кем).
     */
    static Text doculorgan = null;

    /**
     * ДУЛ Дата выдачи.
     */
    static DateChooserCombo docDtUl = null;

    /**
     * Причина сокрытия документа.
     */
    static Text concealmentdocUlReson = null;

    /**
     * Признак подтверждения.
     */
    static Button confirmFlag = null;

    // ::: Метки полей :::
    static Label talonNumLabel = null;

    static Label ersNumLabel = null;

    static Label serviceTypeLabel = null;

    static Label createDtLabel = null;

    static Label registrDtLabel = null;

    static Label talonStateLabel = null;

    static Label ticketsRegisterLabel = null;

    static Label observationPeriodLabel = null;

    static Label registrPregnTimeLabel = null;

    static Label pregnTimeLabel = null;

    static Label prolificityFlagLabel = null;

    static Label pHelpLabel = null;

    static Label lnNumberLabelT1 = null;

    static Label exchangeCardNumberLabelT1 = null;

    static Label exchangeCardDateLabelT1 = null;

    static Label numContractLabelT1 = null;

    static Label dtContractLabelT1 = null;

    static Label confirmFlagLabel = null;

    static Label surnameLabel = null;

    static Label nameLabel = null;

    static Label patronimicLabel = null;

    static Label snilsLabel = null;

    static Label concealmentSnilsResonLabel = null;

    static Label polisomsnumLabel = null;

    static Label polisOmsBeginDtLabel = null;

    static Label concealmentPolisResonLabel = null;

    static Label birthdaylabel = null;

    static Label addressLabel = null;

    static Label concealmentAddressResonLabel = null;

    static Label docultypeLabel = null;

    static Label doculserLabel = null;

    static Label doculnumLabel = null;

    static Label doculorganLabel = null;

    static Label docDtUlLabel = null;

    static Label concealmentdocUlResonLabel = null;

    /**
     * The lpuName, lpuInn, lpuOgrn and lpuKpp pairs form a block in the general group that the
     * user cannot type into, since all four text fields are made non-editable in postConstruct.
     */
    static Label lpuNameLabel = null;

    static Text lpuName = null;

    static Label lpuInnLabel = null;

    static Text lpuInn = null;

    static Label lpuOgrnLabel = null;

    static Text lpuOgrn = null;

    static Label lpuKppLabel = null;

    static Text lpuKpp = null;

    /**
     * Static so that save can switch it off again after a successful store. It starts disabled in
     * postConstruct, and nothing in this class enables it.
     */
    static ToolItem saveToolItem = null;

    static ToolItem checkToolItem = null;
    
    static ToolItem sendToolItem = null;

    static ToolItem getResultToolItem = null;

    static ToolItem getStatusToolItem = null;
    
    static ToolItem addReestrToolItem = null;

    static ToolItem resultSignToolItem = null;

    static ToolItem subscriptionToolItem = null;

    static ToolItem cancelToolItem = null;
    
    /**
     * A separate toolbar holding only editPaidTicket, so that button sits on its own row below the
     * main toolbar. Both widgets are disposed together when the current row does not qualify for
     * editing.
     */
    static ToolBar secondToolBar = null;
    
    static ToolItem editPaidTicket = null;

    /**
     * Public as well as static, unlike the other widget fields. It is the parent of both the
     * general group and the recipient group.
     */
    public static ExpandBar expandBar = null;

    // обработчик для полей ДУЛ
    static DocUlFieldsUtils docUlFieldsParams = null;
    
    /**
     * Признак изменения формы.
     */
    @Inject
    private static MDirtyable dirty;
    
    /**
     * Reads the same MDirtyable instance that postConstruct passes to ControllerTalon1, so this
     * getter and the controller see one shared flag. The primitive result is returned boxed as a
     * Boolean.
     */
    public static Boolean isDirty() {
        return dirty.isDirty();
    }
	/**
	 * Точка Внедрения Зависимостей.
	 */
	@Inject
	public ViewTalon1() {


	}
	
	/**
	 * После инициализации.
	 *
	 * @param parent родительский элемент
	 */
	@PostConstruct
	public void postConstruct(final Composite parent) {
		
	    // Передача признака изменения формы в контроллер.
        ControllerTalon1.setDirty(dirty);

		// Everything is placed in a scrolled composite so the fixed-size form can be scrolled in
		// both directions when the part is smaller than the form.
		ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		// Массштабировать все по ширине и высоте
		scrollComp.setExpandHorizontal(true);
		// Expanding in both directions lets the content stretch to the viewport. Together with
		// setMinSize at the end of this method, scrollbars appear only once the viewport is
		// smaller than the computed minimum.
		scrollComp.setExpandVertical(true);

		// A one-column grid that stacks the main toolbar, the second toolbar and the expand bar
		// from top to bottom, in the order they are created.
		Composite compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));

		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// Exit takes a shared PartToolbar listener built for this class. Every other item on both
		// toolbars takes its listener from ControllerTalon1.
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitJournalTalonToolItemListener(ViewTalon1.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		// Сохранить форму.
		saveToolItem = new ToolItem(toolBar, SWT.NONE);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
		saveToolItem.addListener(SWT.Selection, ControllerTalon1.saveToolItemListener());
		// Save starts disabled. After a successful store, save() disables it again.
		saveToolItem.setEnabled(false);

        // Проверить на ошибки.
        checkToolItem = new ToolItem(toolBar, SWT.NONE);
        checkToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tick.png"));
        checkToolItem.setText(MessageBundle.checktoolitemlabel);
        // Check has no setEnabled(false), so it is usable from the start, like exit and
        // add-to-register.
        checkToolItem.addListener(SWT.Selection, ControllerTalon1.checkToolItemListener());

		new ToolItem(toolBar, SWT.SEPARATOR);
		
		subscriptionToolItem = new ToolItem(toolBar, SWT.NONE);
		subscriptionToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/user_red.png"));
		subscriptionToolItem.setText(MessageBundle.subscriptiontoolitem);
		subscriptionToolItem.addListener(SWT.Selection, ControllerTalon1.subscriptionToolItemListener());
		// Subscription, cancel, sign, send, get-result and get-status all start disabled here.
		subscriptionToolItem.setEnabled(false);

		cancelToolItem = new ToolItem(toolBar, SWT.NONE);
		cancelToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		cancelToolItem.setText(MessageBundle.canceltalontoolitem);
		cancelToolItem.addListener(SWT.Selection, ControllerTalon1.getCancelLnToolItemListener());
		cancelToolItem.setEnabled(false);
		// Called right after the cancel item is created. For a current table row in state 6 or 7
		// the item is disposed, so it is never shown and the items created after it move left. In
		// that case the static cancelToolItem field still refers to the disposed item.
		hideCancelToolItemForPaidTickets();
		
		resultSignToolItem = new ToolItem(toolBar, SWT.NONE);
		resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
		resultSignToolItem.setText(MessageBundle.signaturelpuLabel);
		resultSignToolItem.addListener(SWT.Selection, ControllerTalon1.getLnResultSignBtnLsn());
		// Besides selection, the sign item also reacts to the pointer leaving it, through a second
		// listener from the controller.
		resultSignToolItem.addListener(SWT.MouseExit, ControllerTalon1.getSignButtonExit());
		resultSignToolItem.setEnabled(false);

		addReestrToolItem = new ToolItem(toolBar, SWT.NONE);
		addReestrToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png"));
        addReestrToolItem.setText(MessageBundle.addtoreestrlabel);
        // Add-to-register is not disabled here, so it starts enabled.
        addReestrToolItem.addListener(SWT.Selection, ControllerTalon1.addReestrToolItemListener());
        
		sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, ControllerTalon1.sendToolItemListener());
		sendToolItem.setEnabled(false);
		
		getResultToolItem = new ToolItem(toolBar, SWT.NONE);
		getResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
	    getResultToolItem.setText(MessageBundle.getresultlabel);
	    getResultToolItem.addListener(SWT.Selection, ControllerTalon1.getResultToolItemListener());
	    getResultToolItem.setEnabled(false);
		
		getStatusToolItem = new ToolItem(toolBar, SWT.NONE);
		getStatusToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getStatusToolItem.setText(MessageBundle.tooltiphospitalBreachCode);
		getStatusToolItem.addListener(SWT.Selection, ControllerTalon1.getStatusToolItemListener());
		// Get-status reuses the icon of get-result. The two items differ only in their text and in
		// the controller listener they call.
		getStatusToolItem.setEnabled(false);
		
		// ToolBar для кнопки EditPaidTicket, чтобы поместить ее на отдельную строчку
		secondToolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
        editPaidTicket = new ToolItem(secondToolBar, SWT.NONE);
        editPaidTicket.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
        editPaidTicket.setText(MessageBundle.tooltipeditpaidticket);
        editPaidTicket.addListener(SWT.Selection, ControllerTalon1.editPaidTicketToolItemListener());
        // Decides at once whether the second toolbar stays. It is kept only when the current table
        // row is in state 6 and its talon number differs from MessageBundle.talonLabel1Extra.
        hideEditPaidTicketToolItemForNotPaidTicketsAndT1Extra();

		expandBar = new ExpandBar(compositeMain, SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1);
		// The bar asks for 950 by 650 pixels and fills vertically. Each ExpandItem below is given
		// its own fixed height, because an ExpandItem does not size itself from its control.
		gd_expandBar.heightHint = 650;
		gd_expandBar.widthHint = 950;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		expandBar.setFont(Prefs.LABEL_FONT_3);

		// ***************************************************************** //
		// ***************************** Общая ***************************** //
		// ***************************************************************** //

		// Общая
		generalGroup = new ExpandItem(expandBar, SWT.NONE);
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.talon1label);

		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		// The general group is 620 pixels high. If rows are added to this group, this value must
		// grow, or the lower rows are cut off.
		generalGroup.setHeight(620);
		// A twelve-column grid. Labels take 3 cells and fields take 3 or 9, so a row is filled
		// either by one label with a 9-cell field or by two 3+3 pairs (3+9 = 3+3+3+3 = 12).
		comGeneralGroup.setLayout(new GridLayout(12, false));

		// ссылка на ЭРС
		Button ersLink = new Button(comGeneralGroup, SWT.NONE);
		// The link spans 10 of the 12 cells, leaving 2. The following label needs 12, so
		// GridLayout wraps it onto a new row, where it acts as an empty spacer row.
		ersLink.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 10, 1));
		ersLink.setText(MessageBundle.geterslink);
		// Opens the ERS history card for the talon's ERS number, replacing this part in the part
		// stack through E4LifeCycle.changeParts.
		ersLink.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(final Event event) {

				// ищем ЭРС в базе
				FcErsDataHistoryDAO dao = new FcErsDataHistoryDAO();
				// Looks up the history record by the ERS number of ControllerTalon1's current row.
				// The row found is handed to both the table controller and the card controller of
				// the history part.
				FcErsDataHistory row = dao.findByRsId(ControllerTalon1.getCurrentRow().getErsNum());

				// переходим на форму ЭРС
				ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.setCurrentRow(row);
				ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setCurrentRow(row);
				String fcersdatahistoryCard = View.class.getName();
				// Both controllers get the row before the part switch. Only after the switch are
				// the card's fields enabled, the focus placed and the values bound.
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcersdatahistoryCard);
				ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setAllFieldsEnabled();
				ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setFocusRSCode();
				ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.bindValues();
				// The menu refresh is keyed by the card's class name with the suffix _Open.
				MenuManager.refresh(fcersdatahistoryCard + "_Open", E4LifeCycle.getEventBroker());
			}
		});

		Label newLabelT11 = new Label(comGeneralGroup, SWT.RIGHT);
		newLabelT11.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));

		// Номер ЭРС
		ersNumLabel = new Label(comGeneralGroup, SWT.RIGHT);
		ersNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		ersNumLabel.setText(MessageBundle.ersNumLabel);
		ersNumLabel.setForeground(Prefs.FONT_COLOR);
		ersNumLabel.setFont(Prefs.LABEL_FONT);
		ersNumLabel.setAlignment(SWT.RIGHT);

		ersNum = new Text(comGeneralGroup, SWT.BORDER);
		// Each input stores its label's caption as widget data through setData, so code holding
		// only the control can get its caption. The same pattern repeats for almost every field
		// below.
		ersNum.setData(ersNumLabel.getText());
		GridData gd_ersNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_ersNum.horizontalIndent = 6;
		// 612 pixels is the width used for the text fields that span 9 cells. The 3-cell fields
		// use widths of about 170 to 235.
		gd_ersNum.widthHint = 612;
		ersNum.setLayoutData(gd_ersNum);
		ersNum.setFont(Prefs.FIELD_FONT);

		// ersNum is registered as required although it is made non-editable and disabled on the
		// next lines. Its value can therefore only be set by code, not typed in.
		Restrictor.setRequired(requiredList, ersNum, true);
		ersNum.setEditable(false);
		ersNum.setEnabled(false);

		// № договора
		numContractLabelT1 = new Label(comGeneralGroup, SWT.RIGHT);
		numContractLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		numContractLabelT1.setText(MessageBundle.checkjournalnumcontractlabel);
		numContractLabelT1.setForeground(Prefs.FONT_COLOR);
		numContractLabelT1.setFont(Prefs.LABEL_FONT);
		numContractLabelT1.setAlignment(SWT.RIGHT);

		numContractT1 = new Text(comGeneralGroup, SWT.BORDER);
		numContractT1.setData(numContractLabelT1.getText());
		GridData gd_numContractT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_numContractT1.horizontalIndent = 6;
		gd_numContractT1.widthHint = 198;
		numContractT1.setLayoutData(gd_numContractT1);
		numContractT1.setFont(Prefs.FIELD_FONT);
		// The SWT text limit stops typing at 30 characters. exchangeCardNumberT1 uses the same
		// limit.
		numContractT1.setTextLimit(30);
		
		Restrictor.setRequired(requiredList, numContractT1, true);

		// Дата договора
		dtContractLabelT1 = new Label(comGeneralGroup, SWT.RIGHT);
		dtContractLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		dtContractLabelT1.setText(MessageBundle.checkjournaldtcontractlabel);
		dtContractLabelT1.setForeground(Prefs.FONT_COLOR);
		dtContractLabelT1.setFont(Prefs.LABEL_FONT);
		dtContractLabelT1.setAlignment(SWT.RIGHT);

		dtContractT1 = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		dtContractT1.setData(dtContractLabelT1.getText());
		GridData gd_dtContractT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_dtContractT1.horizontalIndent = 6;
		gd_dtContractT1.widthHint = 198;
		gd_dtContractT1.heightHint = 29;
		dtContractT1.setLayoutData(gd_dtContractT1);
		dtContractT1.setFont(Prefs.FIELD_FONT);

		Restrictor.setRequired(requiredList, dtContractT1, true);
		// Marked required and given Restrictor.setDateLeap. createDt, exchangeCardDateT1 and
		// birthday get the same pair, while polisOmsBeginDt and docDtUl get setDateLeap without
		// being required.
		Restrictor.setDateLeap(dtContractT1);

		// Тип
		serviceTypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
		serviceTypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		serviceTypeLabel.setText(MessageBundle.serviceTypeLabel);
		serviceTypeLabel.setForeground(Prefs.FONT_COLOR);
		serviceTypeLabel.setFont(Prefs.LABEL_FONT);
		serviceTypeLabel.setAlignment(SWT.RIGHT);

		serviceType = new Text(comGeneralGroup, SWT.BORDER);
		serviceType.setData(serviceTypeLabel.getText());
		GridData gd_serviceType = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_serviceType.horizontalIndent = 6;
		gd_serviceType.widthHint = 612;
		serviceType.setLayoutData(gd_serviceType);
		serviceType.setFont(Prefs.FIELD_FONT);
		serviceType.setEditable(false);
		serviceType.setEnabled(false);
		
		// Наименование МО
        lpuNameLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuNameLabel.setText(MessageBundle.lpunamelabel);
        lpuNameLabel.setForeground(Prefs.FONT_COLOR);
        lpuNameLabel.setFont(Prefs.LABEL_FONT);
        lpuNameLabel.setAlignment(SWT.RIGHT);

        lpuName = new Text(comGeneralGroup, SWT.BORDER);
        lpuName.setData(lpuNameLabel.getText());
        GridData gd_lpuName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_lpuName.horizontalIndent = 6;
        gd_lpuName.widthHint = 612;
        lpuName.setLayoutData(gd_lpuName);
        lpuName.setFont(Prefs.FIELD_FONT);
        lpuName.setEditable(false);
        // Disabled as well as non-editable, like lpuInn and lpuKpp.
        lpuName.setEnabled(false);

        // ИНН МО
        lpuInnLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuInnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuInnLabel.setText(MessageBundle.innmolabel);
        lpuInnLabel.setForeground(Prefs.FONT_COLOR);
        lpuInnLabel.setFont(Prefs.LABEL_FONT);
        lpuInnLabel.setAlignment(SWT.RIGHT);

        lpuInn = new Text(comGeneralGroup, SWT.BORDER);
        lpuInn.setData(lpuInnLabel.getText());
        GridData gd_lpuInn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_lpuInn.horizontalIndent = 6;
        gd_lpuInn.widthHint = 198;
        lpuInn.setLayoutData(gd_lpuInn);
        lpuInn.setFont(Prefs.FIELD_FONT);
        lpuInn.setEditable(false);
        lpuInn.setEnabled(false);

        // ОГРН МО
        lpuOgrnLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuOgrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);
        lpuOgrnLabel.setForeground(Prefs.FONT_COLOR);
        lpuOgrnLabel.setFont(Prefs.LABEL_FONT);
        lpuOgrnLabel.setAlignment(SWT.RIGHT);

        lpuOgrn = new Text(comGeneralGroup, SWT.BORDER);
        lpuOgrn.setData(lpuOgrnLabel.getText());
        GridData gd_lpuOgrn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_lpuOgrn.horizontalIndent = 6;
        gd_lpuOgrn.widthHint = 198;
        lpuOgrn.setLayoutData(gd_lpuOgrn);
        lpuOgrn.setFont(Prefs.FIELD_FONT);
        // Unlike its neighbours, this field is only made non-editable and stays enabled. onFocus
        // gives it the keyboard focus.
        lpuOgrn.setEditable(false);

        // КПП МО
        lpuKppLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuKppLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuKppLabel.setText(MessageBundle.kppomolabel);
        lpuKppLabel.setForeground(Prefs.FONT_COLOR);
        lpuKppLabel.setFont(Prefs.LABEL_FONT);
        lpuKppLabel.setAlignment(SWT.RIGHT);

        lpuKpp = new Text(comGeneralGroup, SWT.BORDER);
        lpuKpp.setData(lpuKppLabel.getText());
        GridData gd_lpuKpp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_lpuKpp.horizontalIndent = 6;
        gd_lpuKpp.widthHint = 198;
        lpuKpp.setLayoutData(gd_lpuKpp);
        lpuKpp.setFont(Prefs.FIELD_FONT);
        lpuKpp.setEditable(false);
        lpuKpp.setEnabled(false);
		
		// Состояние
		talonStateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		talonStateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		talonStateLabel.setText(MessageBundle.talonStateLabel);
		talonStateLabel.setForeground(Prefs.FONT_COLOR);
		talonStateLabel.setFont(Prefs.LABEL_FONT);
		talonStateLabel.setAlignment(SWT.RIGHT);

		talonState = new Text(comGeneralGroup, SWT.BORDER);
		talonState.setData(talonStateLabel.getText());
		GridData gd_talonState = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_talonState.horizontalIndent = 6;
		gd_talonState.widthHint = 235;
		talonState.setLayoutData(gd_talonState);
		talonState.setFont(Prefs.FIELD_FONT);
		talonState.setEnabled(false);
		talonState.setEditable(false);

		// Дата создания записи
		createDtLabel = new Label(comGeneralGroup, SWT.RIGHT);
		createDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		createDtLabel.setText(MessageBundle.createDtLabel);
		createDtLabel.setForeground(Prefs.FONT_COLOR);
		createDtLabel.setFont(Prefs.LABEL_FONT);
		createDtLabel.setAlignment(SWT.RIGHT);

		createDt = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		createDt.setData(createDtLabel.getText());
		GridData gd_createDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_createDt.horizontalIndent = 6;
		gd_createDt.widthHint = 210;
		gd_createDt.heightHint = 29;
		createDt.setLayoutData(gd_createDt);
		createDt.setFont(Prefs.FIELD_FONT);
		
		Restrictor.setRequired(requiredList, createDt, true);
		// The creation date is required. getErrorMessages also checks it, with its time part cut
		// off, through Utils.checkDate.
		Restrictor.setDateLeap(createDt);
		

		// Регистрация в реестре талонов
		ticketsRegisterLabel = new Label(comGeneralGroup, SWT.RIGHT);
		// The label is right-aligned and disabled. The register number (1 cell) and register date
		// (2 cells) after it complete a 3+1+2 = 6 cell half row, and both carry this label's
		// caption as data.
		ticketsRegisterLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1));
		ticketsRegisterLabel.setText(MessageBundle.ticketsRegisterLabel);
		ticketsRegisterLabel.setForeground(Prefs.FONT_COLOR);
		ticketsRegisterLabel.setFont(Prefs.LABEL_FONT);
		ticketsRegisterLabel.setAlignment(SWT.RIGHT);
		ticketsRegisterLabel.setEnabled(false);

		// Номер регистрации
		ticketsRegisterNumber = new Text(comGeneralGroup, SWT.BORDER);
		ticketsRegisterNumber.setData(ticketsRegisterLabel.getText());
		GridData gd_ticketsRegisterNumber = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_ticketsRegisterNumber.horizontalIndent = 6;
		gd_ticketsRegisterNumber.widthHint = 73;
		ticketsRegisterNumber.setLayoutData(gd_ticketsRegisterNumber);
		ticketsRegisterNumber.setFont(Prefs.FIELD_FONT);
		ticketsRegisterNumber.setEnabled(false);
		ticketsRegisterNumber.setEditable(false);

		// Дата регистрации
		ticketsRegisterDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		ticketsRegisterDate.setData(ticketsRegisterLabel.getText());
		// This is the only field in the group that grabs extra horizontal space. Its 2 cells
		// absorb any width left in the row.
		GridData gd_ticketsRegisterDate = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_ticketsRegisterDate.widthHint = 118;
		gd_ticketsRegisterDate.heightHint = 29;
		ticketsRegisterDate.setLayoutData(gd_ticketsRegisterDate);
		ticketsRegisterDate.setFont(Prefs.FIELD_FONT);
		ticketsRegisterDate.setEnabled(false);
		ticketsRegisterDate.setEditable(false);

		// Дата регистрации в МО
		registrDtLabel = new Label(comGeneralGroup, SWT.RIGHT);
		registrDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		registrDtLabel.setText(MessageBundle.registerMoDate);
		registrDtLabel.setForeground(Prefs.FONT_COLOR);
		registrDtLabel.setFont(Prefs.LABEL_FONT);
		registrDtLabel.setAlignment(SWT.RIGHT);

		registrDt = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		registrDt.setData(registrDtLabel.getText());
		GridData gd_registrDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_registrDt.horizontalIndent = 6;
		gd_registrDt.widthHint = 210;
		gd_registrDt.heightHint = 29;
		registrDt.setLayoutData(gd_registrDt);
		registrDt.setFont(Prefs.FIELD_FONT);
		
		// registrDt is required and starts disabled. getErrorMessages checks its date, with the
		// time cut off, through Utils.checkDate.
		Restrictor.setRequired(requiredList, registrDt, true);
		registrDt.setEnabled(false);
		registrDt.setEditable(true);

		// Период наблюдения
		observationPeriodLabel = new Label(comGeneralGroup, SWT.RIGHT);
		observationPeriodLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		observationPeriodLabel.setText(MessageBundle.observationPeriodLabel);
		observationPeriodLabel.setForeground(Prefs.FONT_COLOR);
		observationPeriodLabel.setFont(Prefs.LABEL_FONT);
		observationPeriodLabel.setAlignment(SWT.RIGHT);

		observationPeriod = new Text(comGeneralGroup, SWT.BORDER);
		observationPeriod.setData(observationPeriodLabel.getText());
		GridData gd_observationPeriod = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_observationPeriod.horizontalIndent = 6;
		gd_observationPeriod.widthHint = 170;
		observationPeriod.setLayoutData(gd_observationPeriod);
		observationPeriod.setFont(Prefs.FIELD_FONT);
		observationPeriod.setEditable(false);
		observationPeriod.setEnabled(false);

		// Срок беременности при постановке в МО
		registrPregnTimeLabel = new Label(comGeneralGroup, SWT.RIGHT);
		registrPregnTimeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		registrPregnTimeLabel.setText(MessageBundle.pregnancyTimeOnPutMoDate);

		registrPregnTimeLabel.setForeground(Prefs.FONT_COLOR);
		registrPregnTimeLabel.setFont(Prefs.LABEL_FONT);
		registrPregnTimeLabel.setAlignment(SWT.RIGHT);

		registrPregnTime = new Text(comGeneralGroup, SWT.BORDER);
		registrPregnTime.setData(registrPregnTimeLabel.getText());
		GridData gd_registrPregnTime = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_registrPregnTime.horizontalIndent = 6;
		// A 35-pixel field for a short number. getErrorMessages accepts only whole numbers from 1
		// to 43 here, and in pregnTime.
		gd_registrPregnTime.widthHint = 35;
		registrPregnTime.setLayoutData(gd_registrPregnTime);
		registrPregnTime.setFont(Prefs.FIELD_FONT);
		
		Restrictor.setLimit(registrPregnTime, Restrictor.DIGITS, 3);

		Restrictor.setRequired(requiredList, registrPregnTime, true);

		// Срок беременности
		pregnTimeLabel = new Label(comGeneralGroup, SWT.RIGHT);
		pregnTimeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		pregnTimeLabel.setText(MessageBundle.pregnTimeTalon1Label);
		pregnTimeLabel.setForeground(Prefs.FONT_COLOR);
		pregnTimeLabel.setFont(Prefs.LABEL_FONT);
		pregnTimeLabel.setAlignment(SWT.RIGHT);

		pregnTime = new Text(comGeneralGroup, SWT.BORDER);
		pregnTime.setData(pregnTimeLabel.getText());
		GridData gd_pregnTime = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_pregnTime.horizontalIndent = 6;
		gd_pregnTime.widthHint = 35;
		pregnTime.setLayoutData(gd_pregnTime);
		pregnTime.setFont(Prefs.FIELD_FONT);
		
		Restrictor.setLimit(pregnTime, Restrictor.DIGITS, 3);

		Restrictor.setRequired(requiredList, pregnTime, true);

		// Признак многоплодности
		prolificityFlagLabel = new Label(comGeneralGroup, SWT.RIGHT);
		prolificityFlagLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		prolificityFlagLabel.setText(MessageBundle.prolificityFlagLabel);
		prolificityFlagLabel.setForeground(Prefs.FONT_COLOR);
		prolificityFlagLabel.setFont(Prefs.LABEL_FONT);
		prolificityFlagLabel.setAlignment(SWT.RIGHT);

		// The check box has no text of its own; its caption is the label in the 3 cells before it.
		// Unlike the text fields, it gets no setData caption.
		prolificityFlag = new Button(comGeneralGroup, SWT.CHECK);
		GridData gd_prolificityFlag = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_prolificityFlag.horizontalIndent = 6;
		prolificityFlag.setLayoutData(gd_prolificityFlag);
		prolificityFlag.setForeground(Prefs.FONT_COLOR);
		prolificityFlag.setFont(Prefs.LABEL_FONT);

		// № ЛН
		lnNumberLabelT1 = new Label(comGeneralGroup, SWT.RIGHT);
		lnNumberLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		lnNumberLabelT1.setText(MessageBundle.lnnumberlabel);
		lnNumberLabelT1.setForeground(Prefs.FONT_COLOR);
		lnNumberLabelT1.setFont(Prefs.LABEL_FONT);
		lnNumberLabelT1.setAlignment(SWT.RIGHT);

		lnNumberT1 = new Text(comGeneralGroup, SWT.BORDER);
		lnNumberT1.setData(lnNumberLabelT1.getText());
		GridData gd_lnNumberT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_lnNumberT1.horizontalIndent = 6;
		gd_lnNumberT1.widthHint = 198;
		lnNumberT1.setLayoutData(gd_lnNumberT1);
		lnNumberT1.setFont(Prefs.FIELD_FONT);
		// Capped at 12 characters. getErrorMessages adds an error when the field is filled but not
		// exactly 12 characters long, so an empty field passes and 11 digits fail.
		lnNumberT1.setTextLimit(12);
		
		Restrictor.setLimit(lnNumberT1, Restrictor.DIGITS, 12);

		// № обменной карты
		exchangeCardNumberLabelT1 = new Label(comGeneralGroup, SWT.RIGHT);
		exchangeCardNumberLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		exchangeCardNumberLabelT1.setText(MessageBundle.exchangecardnumbert1label);
		exchangeCardNumberLabelT1.setForeground(Prefs.FONT_COLOR);
		exchangeCardNumberLabelT1.setFont(Prefs.LABEL_FONT);
		exchangeCardNumberLabelT1.setAlignment(SWT.RIGHT);

		exchangeCardNumberT1 = new Text(comGeneralGroup, SWT.BORDER);
		exchangeCardNumberT1.setData(exchangeCardNumberLabelT1.getText());
		GridData gd_exchangeCardNumberT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_exchangeCardNumberT1.horizontalIndent = 6;
		gd_exchangeCardNumberT1.widthHint = 198;
		exchangeCardNumberT1.setLayoutData(gd_exchangeCardNumberT1);
		exchangeCardNumberT1.setFont(Prefs.FIELD_FONT);
		exchangeCardNumberT1.setTextLimit(30);
		
		Restrictor.setRequired(requiredList, exchangeCardNumberT1, true);

		// Дата обменной карты
		exchangeCardDateLabelT1 = new Label(comGeneralGroup, SWT.RIGHT);
		exchangeCardDateLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		exchangeCardDateLabelT1.setText(MessageBundle.exchangecarddatet1label);
		exchangeCardDateLabelT1.setForeground(Prefs.FONT_COLOR);
		exchangeCardDateLabelT1.setFont(Prefs.LABEL_FONT);
		exchangeCardDateLabelT1.setAlignment(SWT.RIGHT);

		exchangeCardDateT1 = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		exchangeCardDateT1.setData(exchangeCardDateLabelT1.getText());
		GridData gd_exchangeCardDateT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_exchangeCardDateT1.horizontalIndent = 6;
		gd_exchangeCardDateT1.widthHint = 175;
		gd_exchangeCardDateT1.heightHint = 29;
		exchangeCardDateT1.setLayoutData(gd_exchangeCardDateT1);
		exchangeCardDateT1.setFont(Prefs.FIELD_FONT);
		
		Restrictor.setRequired(requiredList, exchangeCardDateT1, true);
		Restrictor.setDateLeap(exchangeCardDateT1);
		
		// Нужна ли доп. помощь
		pHelpLabel = new Label(comGeneralGroup, SWT.RIGHT);
		pHelpLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		pHelpLabel.setText(MessageBundle.phelpLabel);
		pHelpLabel.setForeground(Prefs.FONT_COLOR);
		pHelpLabel.setFont(Prefs.LABEL_FONT);
		pHelpLabel.setAlignment(SWT.RIGHT);

		pHelp = new Button(comGeneralGroup, SWT.CHECK);
		GridData gd_pHelp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_pHelp.horizontalIndent = 6;
		pHelp.setLayoutData(gd_pHelp);
		pHelp.setForeground(Prefs.FONT_COLOR);
		pHelp.setFont(Prefs.LABEL_FONT);

		// пустые поля
		new Label(comGeneralGroup, SWT.NONE);
		// This and the neighbouring one-cell labels, 24 in all, fill two empty rows of the
		// 12-column grid after the last field of the general group.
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

		// ***************************************************************** //
		// *************************** Получателя **************************** //
		// ***************************************************************** //

		// Получателя
		ExpandItem recipientGroup = new ExpandItem(expandBar, SWT.NONE);
		recipientGroup.setExpanded(true);
		recipientGroup.setText(MessageBundle.recipientdatalabel);

		Composite comRecipientGroup = new Composite(expandBar, SWT.NONE);
		recipientGroup.setControl(comRecipientGroup);
		// The recipient group is 560 pixels high and must grow if rows are added to it.
		recipientGroup.setHeight(560);
		comRecipientGroup.setLayout(new GridLayout(12, false));

		// Признак подтверждения
		confirmFlag = new Button(comRecipientGroup, SWT.CHECK);
		// Here the check box comes first, right-aligned in 3 cells, and its caption label follows
		// in 9 cells. This reverses the label-then-field order used elsewhere in the form.
		confirmFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1));

		confirmFlagLabel = new Label(comRecipientGroup, SWT.LEFT);
		GridData gd_confirmFlagLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 9, 1);
		gd_confirmFlagLabel.horizontalIndent = 6;
		confirmFlagLabel.setLayoutData(gd_confirmFlagLabel);
		confirmFlagLabel.setText(MessageBundle.confirmflaglabel);
		confirmFlagLabel.setFont(Prefs.LABEL_FONT);

		// Фамилия
		surnameLabel = new Label(comRecipientGroup, SWT.RIGHT);
		surnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);
		surnameLabel.setAlignment(SWT.RIGHT);

		surname = new Text(comRecipientGroup, SWT.BORDER);
		surname.setData(surnameLabel.getText());
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_surname.horizontalIndent = 6;
		gd_surname.widthHint = 200;
		surname.setLayoutData(gd_surname);
		surname.setFont(Prefs.FIELD_FONT);
		
		Restrictor.setRequired(requiredList, surname, true);
		// Surname and name are required and are limited through LETTERS_RUSSIAN with 200, while
		// patronimic gets the same limit but stays optional. checkFIO and checkFIODash later
		// reject surnames and names made only of dashes.
		Restrictor.setLimit(surname, Restrictor.LETTERS_RUSSIAN, 200);

		// Полис ОМС Номер
        polisomsnumLabel = new Label(comRecipientGroup, SWT.RIGHT);
        polisomsnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        polisomsnumLabel.setText(MessageBundle.omsnumber);
        polisomsnumLabel.setForeground(Prefs.FONT_COLOR);
        polisomsnumLabel.setFont(Prefs.LABEL_FONT);
        polisomsnumLabel.setAlignment(SWT.RIGHT);

        polisomsnum = new Text(comRecipientGroup, SWT.BORDER);
        polisomsnum.setData(polisomsnumLabel.getText());
        GridData gd_polisomsnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_polisomsnum.horizontalIndent = 6;
        gd_polisomsnum.widthHint = 170;
        polisomsnum.setLayoutData(gd_polisomsnum);
        // The SWT limit stops typing at 16 characters, which is the exact length getErrorMessages
        // expects when no concealment reason is given.
        polisomsnum.setTextLimit(16);
        polisomsnum.setFont(Prefs.FIELD_FONT);
        
        Restrictor.setLimit(polisomsnum, Restrictor.DIGITS, 16);
        // Coloured as required but not added to requiredList. getErrorMessages instead demands
        // either this number or concealmentPolisReson.
        polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		// Имя
		nameLabel = new Label(comRecipientGroup, SWT.RIGHT);
		nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);
		nameLabel.setAlignment(SWT.RIGHT);

		name = new Text(comRecipientGroup, SWT.BORDER);
		name.setData(nameLabel.getText());
		GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_name.horizontalIndent = 6;
		gd_name.widthHint = 200;
		name.setLayoutData(gd_name);
		name.setFont(Prefs.FIELD_FONT);
		
		Restrictor.setRequired(requiredList, name, true);
		Restrictor.setLimit(name, Restrictor.LETTERS_RUSSIAN, 200);

		// Дата начала действия полиса ОМС
		polisOmsBeginDtLabel = new Label(comRecipientGroup, SWT.RIGHT);
		polisOmsBeginDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		polisOmsBeginDtLabel.setText(MessageBundle.polisOmsBeginDtLabel);
		polisOmsBeginDtLabel.setForeground(Prefs.FONT_COLOR);
		polisOmsBeginDtLabel.setFont(Prefs.LABEL_FONT);
		polisOmsBeginDtLabel.setAlignment(SWT.RIGHT);

		polisOmsBeginDt = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
		polisOmsBeginDt.setData(polisOmsBeginDtLabel.getText());
		GridData gd_polisOmsBeginDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_polisOmsBeginDt.horizontalIndent = 6;
		gd_polisOmsBeginDt.widthHint = 183;
		gd_polisOmsBeginDt.heightHint = 29;
		polisOmsBeginDt.setLayoutData(gd_polisOmsBeginDt);
		polisOmsBeginDt.setFont(Prefs.FIELD_FONT);
		Restrictor.setDateLeap(polisOmsBeginDt);

		// Отчество
		patronimicLabel = new Label(comRecipientGroup, SWT.RIGHT);
		patronimicLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);
		patronimicLabel.setAlignment(SWT.RIGHT);

		patronimic = new Text(comRecipientGroup, SWT.BORDER);
		patronimic.setData(patronimicLabel.getText());
		GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_patronimic.horizontalIndent = 6;
		gd_patronimic.widthHint = 200;
		patronimic.setLayoutData(gd_patronimic);
		patronimic.setFont(Prefs.FIELD_FONT);
		
		Restrictor.setLimit(patronimic, Restrictor.LETTERS_RUSSIAN, 200);
        
        // Причина сокрытия полиса
        concealmentPolisResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentPolisResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentPolisResonLabel.setText(MessageBundle.concealmentPolisResonLabel);
        concealmentPolisResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentPolisResonLabel.setFont(Prefs.LABEL_FONT);
        concealmentPolisResonLabel.setAlignment(SWT.RIGHT);

        concealmentPolisReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentPolisReson.setData(concealmentPolisResonLabel.getText());
        GridData gd_concealmentPolisReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_concealmentPolisReson.horizontalIndent = 6;
        gd_concealmentPolisReson.widthHint = 170;
        concealmentPolisReson.setLayoutData(gd_concealmentPolisReson);
        concealmentPolisReson.setFont(Prefs.FIELD_FONT);
        
        // Each concealment reason gets ALL_BUT_LATIN with 2000. getErrorMessages rejects a filled
        // reason shorter than 5 characters.
        Restrictor.setLimit(concealmentPolisReson, Restrictor.ALL_BUT_LATIN, 2000);        
        
		// Дата рождения
		birthdaylabel = new Label(comRecipientGroup, SWT.RIGHT);
		birthdaylabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		birthdaylabel.setText(MessageBundle.bithdaylabel);
		birthdaylabel.setForeground(Prefs.FONT_COLOR);
		birthdaylabel.setFont(Prefs.LABEL_FONT);
		birthdaylabel.setAlignment(SWT.RIGHT);

		birthday = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
		birthday.setData(birthdaylabel.getText());
		GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_birthday.widthHint = 214;
		gd_birthday.horizontalIndent = 6;
		gd_birthday.heightHint = 29;
		birthday.setLayoutData(gd_birthday);
		birthday.setFont(Prefs.FIELD_FONT);
		
		Restrictor.setRequired(requiredList, birthday, true);
		Restrictor.setDateLeap(birthday);

		// Снилс
		snilsLabel = new Label(comRecipientGroup, SWT.RIGHT);
		snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);
		snilsLabel.setAlignment(SWT.RIGHT);

		snils = new FormattedText(comRecipientGroup, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_text.horizontalIndent = 6;
		gd_text.widthHint = 200;
		snils.getControl().setLayoutData(gd_text);
		// requiredList is keyed by Control, so it receives the Text inside the FormattedText
		// rather than the wrapper, which is not a Control.
		Restrictor.setRequired(requiredList, snils.getControl(), true);
		// The mask has 11 digit slots grouped 3-3-3 and 2, so a full value reads like 123-456-789
		// 01. getErrorMessages strips spaces and dashes and expects 11 characters.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);
		
		// Причина сокрытия снилс
        concealmentSnilsResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentSnilsResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentSnilsResonLabel.setText(MessageBundle.concealmentSnilsResonLabel);
        concealmentSnilsResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentSnilsResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentSnilsReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentSnilsReson.setData(concealmentSnilsResonLabel.getText());
        GridData gd_concealmentSnilsReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentSnilsReson.horizontalIndent = 6;
        gd_concealmentSnilsReson.widthHint = 612;
        concealmentSnilsReson.setLayoutData(gd_concealmentSnilsReson);
        concealmentSnilsReson.setFont(Prefs.FIELD_FONT);
        
        Restrictor.setLimit(concealmentSnilsReson, Restrictor.ALL_BUT_LATIN, 2000);
		
		// Адрес
		addressLabel = new Label(comRecipientGroup, SWT.RIGHT);
		addressLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		addressLabel.setText(MessageBundle.address1);
		addressLabel.setForeground(Prefs.FONT_COLOR);
		addressLabel.setFont(Prefs.LABEL_FONT);
		addressLabel.setAlignment(SWT.RIGHT);

		address = new Text(comRecipientGroup, SWT.BORDER);
		address.setData(addressLabel.getText());
		GridData gd_address = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_address.horizontalIndent = 6;
		gd_address.widthHint = 612;
		address.setLayoutData(gd_address);
		address.setFont(Prefs.FIELD_FONT);
		// The address is handled like the policy number: it has the required colour but no
		// requiredList entry, and either it or concealmentAddressReson must be filled.
		address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		Restrictor.setLimit(address, Restrictor.ALL_BUT_LATIN, 500);
		
		// Причина сокрытия адреса
        concealmentAddressResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentAddressResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentAddressResonLabel.setText(MessageBundle.concealmentAddressResonLabel);
        concealmentAddressResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentAddressResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentAddressReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentAddressReson.setData(concealmentAddressResonLabel.getText());
        GridData gd_concealmentAddressReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentAddressReson.horizontalIndent = 6;
        gd_concealmentAddressReson.widthHint = 612;
        concealmentAddressReson.setLayoutData(gd_concealmentAddressReson);
        concealmentAddressReson.setFont(Prefs.FIELD_FONT);
        
        Restrictor.setLimit(concealmentAddressReson, Restrictor.ALL_BUT_LATIN, 2000);
                
		// ДУЛ Код типа
		docultypeLabel = new Label(comRecipientGroup, SWT.RIGHT);
		docultypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		docultypeLabel.setText(MessageBundle.docultypeLabel);
		docultypeLabel.setForeground(Prefs.FONT_COLOR);
		docultypeLabel.setFont(Prefs.LABEL_FONT);
		docultypeLabel.setAlignment(SWT.RIGHT);

		// Выпадающий список типов ДУЛ
		docultypeCV = new ComboViewer(comRecipientGroup, SWT.NONE);
		// ArrayContentProvider takes the list returned by dictDocUlTypeLOV.getLov() as the combo's
		// elements, and the plain LabelProvider shows each element's toString. getErrorMessages
		// maps the shown text back to a code through getValueByName.
		docultypeCV.setContentProvider(new ArrayContentProvider());
		docultypeCV.setLabelProvider(new LabelProvider());
		docultypeCV.setInput(DocUlFieldsUtils.dictDocUlTypeLOV.getLov());
		// The underlying SWT Combo is what the rest of the class and DocUlFieldsUtils work with.
		docultype = docultypeCV.getCombo();
		docultype.setData(docultypeLabel.getText());
		GridData gd_docultype = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_docultype.horizontalIndent = 6;
		gd_docultype.widthHint = 595;
		docultype.setLayoutData(gd_docultype);
		docultype.setFont(Prefs.FIELD_FONT);

		// ДУЛ Серия
		doculserLabel = new Label(comRecipientGroup, SWT.RIGHT);
		doculserLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		doculserLabel.setText(MessageBundle.doculserLabel);
		doculserLabel.setForeground(Prefs.FONT_COLOR);
		doculserLabel.setFont(Prefs.LABEL_FONT);
		doculserLabel.setAlignment(SWT.RIGHT);

		doculser = new Text(comRecipientGroup, SWT.BORDER);
		doculser.setData(doculserLabel.getText());
		GridData gd_doculser = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_doculser.horizontalIndent = 6;
		gd_doculser.widthHint = 200;
		doculser.setLayoutData(gd_doculser);
		doculser.setFont(Prefs.FIELD_FONT);
		
		// ДУЛ Номер
		doculnumLabel = new Label(comRecipientGroup, SWT.RIGHT);
		doculnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		doculnumLabel.setText(MessageBundle.doculnumLabel);
		doculnumLabel.setForeground(Prefs.FONT_COLOR);
		doculnumLabel.setFont(Prefs.LABEL_FONT);
		doculnumLabel.setAlignment(SWT.RIGHT);

		doculnum = new Text(comRecipientGroup, SWT.BORDER);
		doculnum.setData(doculnumLabel.getText());
		GridData gd_doculnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_doculnum.horizontalIndent = 6;
		gd_doculnum.widthHint = 170;
		doculnum.setLayoutData(gd_doculnum);
		doculnum.setFont(Prefs.FIELD_FONT);

		// ДУЛ Выданный (кем)
		doculorganLabel = new Label(comRecipientGroup, SWT.RIGHT);
		doculorganLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		doculorganLabel.setText(MessageBundle.doculorganLabel);
		doculorganLabel.setForeground(Prefs.FONT_COLOR);
		doculorganLabel.setFont(Prefs.LABEL_FONT);
		doculorganLabel.setAlignment(SWT.RIGHT);

		doculorgan = new Text(comRecipientGroup, SWT.BORDER);
		doculorgan.setData(doculorganLabel.getText());
		GridData gd_doculorgan = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_doculorgan.horizontalIndent = 6;
		gd_doculorgan.widthHint = 612;
		doculorgan.setLayoutData(gd_doculorgan);
		doculorgan.setFont(Prefs.FIELD_FONT);

		// ДУЛ Дата выдачи
		docDtUlLabel = new Label(comRecipientGroup, SWT.RIGHT);
		docDtUlLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		docDtUlLabel.setText(MessageBundle.docDtUlLabel);
		docDtUlLabel.setForeground(Prefs.FONT_COLOR);
		docDtUlLabel.setFont(Prefs.LABEL_FONT);
		docDtUlLabel.setAlignment(SWT.RIGHT);

		docDtUl = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
		docDtUl.setData(docDtUlLabel.getText());
		GridData gd_docDtUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
		gd_docDtUl.horizontalIndent = 6;
		gd_docDtUl.widthHint = 214;
		gd_docDtUl.heightHint = 29;
		docDtUl.setLayoutData(gd_docDtUl);
		docDtUl.setFont(Prefs.FIELD_FONT);
		// The issue date is optional on its own. It becomes required through getErrorMessages when
		// concealmentdocUlReson is empty.
		Restrictor.setDateLeap(docDtUl);
		
        // Причина сокрытия документа удостоверяющего личность
        concealmentdocUlResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentdocUlResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentdocUlResonLabel.setText(MessageBundle.concealmentdocUlResonLabel);
        concealmentdocUlResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentdocUlResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentdocUlReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentdocUlReson.setData(concealmentdocUlResonLabel.getText());
        GridData gd_concealmentdocUlReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentdocUlReson.horizontalIndent = 6;
        gd_concealmentdocUlReson.widthHint = 612;
        concealmentdocUlReson.setLayoutData(gd_concealmentdocUlReson);
        concealmentdocUlReson.setFont(Prefs.FIELD_FONT);

		// Computed only after every widget exists, so the minimum size covers the whole form.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		// Установаем значения полей в соответствии с контроллером
		ControllerTalon1.bindValues();

		// The helper receives the six document controls and requiredList. It is built after
		// bindValues, and it must exist before getErrorMessages runs, because that method asks it
		// for the minimum series and number lengths.
		docUlFieldsParams = new DocUlFieldsUtils(docultype, doculser, doculnum, doculorgan, docDtUl, concealmentdocUlReson, requiredList);

		// Установка дефолтных значений.
		ControllerTalon1.setDefaults();
		// Выставляем все в соответствии с настройки прав.
		ControllerTalon1.setAllFieldsEnabled();

		// Validators are attached last, once values, defaults and enablement are in place.
		ControllerTalon1.setValidators();
	}

	/**
	 * Nothing is released when the part closes. The static widget fields keep their last values.
	 */
	@PreDestroy
	public void preDestroy() {
	}

	/**
	 * e4 calls this when the part is activated, and the focus goes to lpuOgrn.
	 */
	@Focus
	public void onFocus() {
		lpuOgrn.setFocus();
	}

	/**
	 * The e4 save entry point. Because it is static, it reads only the static fields and the
	 * shared dirty flag.
	 */
	@Persist
	public static boolean save() {
		// checkErrors decides the outcome. On false nothing is stored, the dirty flag and the save
		// button are left as they are, and false is returned.
		if (ControllerTalon1.checkErrors()) {
			ControllerTalon1.save();
			// Выставляем все в соответствии с настройки прав.
			ControllerTalon1.setAllFieldsEnabled();
			// Clearing the shared flag tells e4, and ControllerTalon1, that no unsaved changes
			// remain. This happens only after the store and the re-enabling of fields.
			dirty.setDirty(false);
			saveToolItem.setEnabled(false);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds the list of validation messages from the current widget contents, one entry per
	 * failed check, in a fixed order. An empty list means every check passed. It reads
	 * docUlFieldsParams, so it must only run after postConstruct has finished.
	 */
	static List<String> getErrorMessages() {
		List<String> result = new ArrayList<String>(0);

		
		// Показывать, если адрес, "Полис ОМС" или "Документ удостоверяющий личность"
        // не заполнены и не указана причина сокрытия.
        if (concealmentAddressReson.getText().equals("") && address.getText().equals(""))
            result.add(MessageBundle.erroraddreesfillers);
        // The same either-or rule applies to the policy. An empty number with an empty reason
        // gives errorpolisfillers, while a filled number of the wrong length is caught further
        // down.
        if (concealmentPolisReson.getText().equals("") && polisomsnum.getText().equals(""))
            result.add(MessageBundle.errorpolisfillers);
        // With no document reason, type, number, issuer and issue date are all needed. The series
        // is not part of this check, and any number of missing items yields a single
        // errordoculfillers.
        if (concealmentdocUlReson.getText().equals(""))
            if (docultype.getText().equals("") || doculnum.getText().equals("")
                    || doculorgan.getText().equals("") || docDtUl.getValue() == null)
                result.add(MessageBundle.errordoculfillers);

        // Digits are not checked here, only the length: e.g. "12345678901" (11 characters) adds
        // tooltipdate1.
        if (!lnNumberT1.getText().equals(""))
			if (!(lnNumberT1.getText().length() == 12))
				result.add(MessageBundle.tooltipdate1);

		// Each of these date checks is independent. When Utils.checkDateOld returns false, a
		// message built from two MessageBundle texts joined by a space is added.
		if (!Utils.checkDateOld(polisOmsBeginDt.getValue()))
			result.add(MessageBundle.tooltipserv2RelationCode + " " + MessageBundle.tooltipdate2);
		
		if (!Utils.checkDateOld(docDtUl.getValue()))
			result.add(MessageBundle.tooltipname + " " + MessageBundle.tooltipdate2);
				
		if (!Utils.checkDateOld(birthday.getValue()))
			result.add(MessageBundle.bithdaylabel + " " + MessageBundle.tooltipdate2);

		if (!Utils.checkDateOld(exchangeCardDateT1.getValue()))
			result.add(MessageBundle.exchangecarddatet1label + " " + MessageBundle.tooltipdate2);

		// Проверка даты создания формы
		if (!Utils.checkDate(Utils.truncateTime(createDt.getValue())))
			result.add(MessageBundle.createDtLabel + " " + MessageBundle.tooltipparentCode);
		
		// Проверка даты регистрации в МО
		
		 if (!Utils.checkDate(Utils.truncateTime(registrDt.getValue())))
			 result.add(MessageBundle.registerMoDate + " " + MessageBundle.tooltipparentCode);
		 
		// Integer.valueOf needs the text to be a plain integer, and any other text raises
		// NumberFormatException out of this method. For example "0" and "44" add errpregntime,
		// while "43" and "007" (parsed as 7) pass.
		if (!registrPregnTime.getText().equals(""))
			if (Integer.valueOf(registrPregnTime.getText()) < 1 || Integer.valueOf(registrPregnTime.getText()) > 43)
				result.add(MessageBundle.errpregntime);

		if (!pregnTime.getText().equals(""))
			if (Integer.valueOf(pregnTime.getText()) < 1 || Integer.valueOf(pregnTime.getText()) > 43)
                result.add(MessageBundle.errpregntime);

        // For example, 10 digits with no reason give messageconfirmsavepolis. An empty number is
        // skipped here because the either-or check above already covers it.
        if (!(polisomsnum.getText().length() == 16)
				&& concealmentPolisReson.getText().equals("") && !polisomsnum.getText().equals(""))
			result.add(MessageBundle.messageconfirmsavepolis);

        // Sixteen zeros pass the length test above, so this separate comparison adds its own
        // message for that exact text.
        if (polisomsnum.getText().equals("0000000000000000"))
            result.add(MessageBundle.messageconfirmsavepolis1);

        // Проверка минимальной длины серии и номера ДУЛ в зависимости от типа документа
        String docType = docultype.getText();
        // The shown type name is turned back into its code, and the code selects the minimum
        // series and number lengths from docUlFieldsParams.
        String docCode = DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(docType);
        int minAmountCharsInDocSeria = docUlFieldsParams.getMinAmountCharsInDocSeria(docCode);
        int minAmountCharsInDocNumber = docUlFieldsParams.getMinAmountCharsInDocNumber(docCode);
        // At most one message is added: a combined text when both minimums are missed, otherwise
        // one for the series or one for the number. Spaces are removed from the series but not
        // from the number. For example, with minimums 4 and 6, series "45 1" counts 3 and number
        // "12345" counts 5, so the combined message is chosen.
        if (doculser.getText().replace(" ", "").length() < minAmountCharsInDocSeria
                && doculnum.getText().length() < minAmountCharsInDocNumber) {
            // The text is joined from errordocpart1, the type name, errordocpart2 and each caption
            // followed by a closing quote, a dash and its minimum count.
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2
            		+ MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria
                    + ", " + "\"" + MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
        }
        else if (doculser.getText().replace(" ", "").length() < minAmountCharsInDocSeria) {
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2
            		+ MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria);
        }
        else if (doculnum.getText().length() < minAmountCharsInDocNumber) {
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2
            		+ MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
        }

        // Показывать, если причина сокрытия данных заполнена и короче 5 символов
        if (!concealmentPolisReson.getText().equals("") && concealmentPolisReson.getText().length() > 0
                && concealmentPolisReson.getText().length() < 5)
            result.add(MessageBundle.errorpolisfillersdata);
        if (!concealmentSnilsReson.getText().equals("") && concealmentSnilsReson.getText().length() > 0
                && concealmentSnilsReson.getText().length() < 5)
            result.add(MessageBundle.errorsnilsfillersdata);
        if (!concealmentAddressReson.getText().equals("") && concealmentAddressReson.getText().length() > 0
                && concealmentAddressReson.getText().length() < 5)
            result.add(MessageBundle.erroraddreesfillersdata);
         // The document reason follows the same rule as the others: a filled reason such as "abcd"
         // (4 characters) fails, while "abcde" (5) passes.
         if (!concealmentdocUlReson.getText().equals("") && concealmentdocUlReson.getText().length() > 0
                 && concealmentdocUlReson.getText().length() < 5)
             result.add(MessageBundle.errordoculfillersdata);
         
		// Only the count of non-space, non-dash characters matters. For example, "123-456-78"
		// leaves "12345678", 8 characters, which is under 11 and adds errorSnilsLength.
		if (!snils.getControl().getText().replace(" ", "").replace("-", "").isEmpty()
				&& snils.getControl().getText().replace(" ", "").replace("-", "").length() < 11)
			result.add(MessageBundle.errorSnilsLength);
		
		// Runs whenever the text contains any digit, so a short value can add both
		// errorSnilsLength and errorsnilsfillersinvalid. StringUtils.isValidSnils receives the
		// unstripped text.
		if (!snils.getControl().getText().replaceAll("[^0-9]", "").equals("")
				&& !StringUtils.isValidSnils(snils.getControl().getText()))
			result.add(MessageBundle.errorsnilsfillersinvalid);
		
		// The two name checks are independent. Surname "-" with name "-" fails only checkFIO,
		// because a single dash is too short for the pattern in checkFIODash.
		if (!checkFIO())
		    result.add(MessageBundle.fioerr);
		
		if (!checkFIODash())
		    result.add(MessageBundle.fioerr2);
		
		return result;
	}

	/**
     * Проверяет, что фамилия и имя не состоят одновременно из одного дефиса.
     *
     * @return false, если и фамилия, и имя равны "-"
     */
    private static boolean checkFIO() {
        // Fails only when both fields are exactly "-". A dash in just one of them passes, and so
        // does "-" with surrounding spaces, since equals compares exactly.
        String surnameField = surname.getText();
        String nameField = name.getText();

        if (surnameField != null && nameField != null && surnameField.equals("-") && nameField.equals("-")) {
            return false;
        }
        return true;
    }

    // Фамилия или имя не должны состоять только из нескольких тире/дефисов
    private static boolean checkFIODash() {
        // The pattern needs at least two dash characters (hyphen, en dash or em dash), and each
        // one after the first may be preceded by a single whitespace. matches() requires the whole
        // text to fit, so "--" and "- —" fail the check, while "-", "-  -" and "Smith-Jones" pass.
        Pattern p = Pattern.compile("[–—-](\\s?[–—-])+");
        String surnameField = surname.getText();
        String nameField = name.getText();

        // A match in either field is enough to return false.
        if ((surnameField != null && p.matcher(surnameField).matches())
                ||(nameField != null && p.matcher(nameField).matches())) {
            return false;
        }
        return true;
    }
    
	/**
	 * Удаляет кнопку аннулирования талона для талонов в состоянии 6 или 7.
	 */
	private void hideCancelToolItemForPaidTickets() {
		// The state comes from the row held by the talon 1 table controller, not from
		// ControllerTalon1. With no row, or a row without a state, the cancel item stays.
		JournalJoin tableCurrentRow = ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow();
		if (tableCurrentRow != null && tableCurrentRow.getTalonState() != null) {
			// Both state 6 and state 7 remove the item. Disposing it also takes it off the
			// toolbar.
			if (tableCurrentRow.getTalonState() == 6 || tableCurrentRow.getTalonState() == 7) {
				cancelToolItem.dispose();
			}
		}
	}
	
	/**
     * Удаляет кнопку "Редактировать оплаченный талон" 
     * для не оплаченных талонов (state != 6) или для 
     * талонов с номером talonLabel1Extra.
     */
    private void hideEditPaidTicketToolItemForNotPaidTicketsAndT1Extra() {
            // Uses the same table-controller row as hideCancelToolItemForPaidTickets.
            JournalJoin tableCurrentRow = ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow();
            
            // With no row, both widgets are removed. The next if is separate and is skipped in
            // that case, because it requires a row.
            if (tableCurrentRow == null) {
            	secondToolBar.dispose();
            	editPaidTicket.dispose();
        	}
            if (tableCurrentRow != null) {
	    		// A null state is handled before the numeric comparison, since the == 6 test
	    		// unboxes the state and would throw NullPointerException on null.
	    		if (tableCurrentRow.getTalonState() == null) {
	                secondToolBar.dispose();
	                editPaidTicket.dispose();
	    		}
	    		else if (!(tableCurrentRow.getTalonState() == 6) 
	    				|| tableCurrentRow.getTalonNum().equals(MessageBundle.talonLabel1Extra)){
	                // Reached for any state other than 6, e.g. 7, or for state 6 when the talon
	                // number equals MessageBundle.talonLabel1Extra. Disposing the toolbar also
	                // disposes the item it holds.
	                secondToolBar.dispose();
	                editPaidTicket.dispose();
	    		}
            }
    }
}
