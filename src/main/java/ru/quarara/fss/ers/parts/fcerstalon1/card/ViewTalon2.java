/*
 * Builds an Eclipse e4 editor part for a single talon-2 card and validates its inputs. The card
 * has three collapsible groups: general talon data, a table of newborns, and recipient identity
 * data. postConstruct creates every widget into static fields, then hands control to
 * ControllerTalon2 to bind values, apply defaults, set field enablement and attach validators. The
 * static fields are shared with ControllerTalon2 and with the static save and getErrorMessages
 * methods, and each postConstruct call reassigns them. The record being shown comes from two
 * places, the table Controller's current row and ControllerTalon2's current row, and several steps
 * choose between them by which one already has a talon id.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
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
import ru.quarara.fss.common.db.control.ers.FcErsDataHistoryDAO;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.lov.ers.DictMkb10ErsLOV;
import ru.quarara.fss.common.util.DocUlFieldsUtils;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalon1.table.Controller;

import swing2swt.layout.BorderLayout;

public class ViewTalon2 {
    /**
     * ID part'а
     */
    public static String ID = ViewTalon2.class.getName();

    /**
     * Holds the same fully qualified class name as ID.
     */
    public static String location = ViewTalon2.class.getName();


    /**
     * Maps each control registered through Restrictor.setRequired to its decoration. The map is
     * static, so it outlives any single part instance. The add-child and double-click handlers
     * check it with Restrictor.checkRequired, and it is also handed to DocUlFieldsUtils so that
     * class can manage the document fields.
     */
    public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
    // общая инфо
    static Text ersNum;
    /**
     * Widgets are static so the static validation and save code, and ControllerTalon2, can reach
     * them without an instance of this part. Each field is assigned only when postConstruct runs.
     */
    static Text serviceType;
    static DateChooserCombo createDt;
    static DateChooserCombo registrDt;
    static DateChooserCombo dtContractT2;
    static Text talonState;
    static Text ticketsRegisterNumber;
    static DateChooserCombo ticketsRegisterDate;


    // Данные
    static DateChooserCombo birthDt;
    static DateTime birthTime;
    static Combo resultMkb10;
    /**
     * Instance-level viewer that fills resultMkb10 with the dictionary list; the static
     * resultMkb10 field is the Combo this viewer owns.
     */
    ComboViewer resultMkb10CV;
    static Text deathReason;
    static Text childrenCount;

    static Text surname;
    static Text name;
    static Text patronimic;
    static Text numContractT2;
    static FormattedText snils;
    static Text concealmentSnilsReson;
    static Text polisomsnum;
    static Text concealmentPolisReson;
    static DateChooserCombo polisOmsBeginDt;
    static DateChooserCombo birthday;
    static Text address;
    static Text concealmentAddressReson;
    static Combo docultype;
    /**
     * Instance-level viewer over the document-type dictionary; docultype is its Combo, and
     * getErrorMessages maps that Combo's text back to a code.
     */
    ComboViewer docultypeCV;
    static Text doculser;
    static Text doculnum;
    static Text doculorgan;
    static DateChooserCombo docDtUl;
    static Text concealmentdocUlReson;
    static Button concealmentDocsFlag;
    static Button confirmFlag; // number_birth_confirmation


    static Label talonNumLabel;
    static Label ersNumLabel;
    static Label serviceTypeLabel;
    static Label createDtLabel;
    static Label registrDtLabel;
    static Label dtContractLabelT2;
    static Label talonStateLabel;
    static Label ticketsRegisterLabel;

    static Label birthDtLabel;
    static Label resultMkb10Label;
    static Label deathReasonLabel;
    static Label childrenCountLabel;

    static Label numContractLabelT2;
    static Label confirmFlagLabel;

    static Label surnameLabel;
    static Label nameLabel;
    static Label patronimicLabel;
    static Label snilsLabel;
    static Label concealmentSnilsResonLabel;
    static Label polisomsnumLabel;
    static Label polisOmsBeginDtLabel;
    static Label concealmentPolisResonLabel;
    static Label birthdaylabel;
    static Label addressLabel;
    static Label concealmentAddressResonLabel;
    static Label docultypeLabel;
    static Label doculserLabel;
    static Label doculnumLabel;
    static Label doculorganLabel;
    static Label docDtUlLabel;
    static Label concealmentdocUlResonLabel;
    static Label concealmentDocsFlagLabel;

    /**
     * Toolbar items kept static so their enabled state can be changed after construction. Most are
     * created disabled in postConstruct, and save() disables saveToolItem again after a successful
     * save.
     */
    static ToolItem saveToolItem;
    static ToolItem addReestrToolItem;
    static ToolItem sendToolItem;
    static ToolItem subscriptionToolItem;
    static ToolItem resultSignToolItem;
    static ToolItem getResultToolItem;
    static ToolItem cancelToolItem;
    static ToolItem getStatusToolItem;

    /**
     * Holds only editPaidTicket. Both are disposed during construction unless the table row's
     * talon state is 6.
     */
    static ToolBar secondToolBar;
    static ToolItem editPaidTicket;

    public static ExpandBar expandBar;
    private ExpandItem childGroup;
    static Composite composite;
    static ToolBar childToolbar;
    static ToolItem addChild;
    static ToolItem removeChild;
    /**
     * The newborn table. Its input is the list of FcErsNewborn rows for the current talon id, and
     * it is refreshed through the child table Controller.load after any add, edit or delete.
     */
    public static TableViewer childTableViewer;
    static Table childTable;

    static Label lpuNameLabel;
    static Text lpuName;
    static Label lpuInnLabel;
    static Text lpuInn;
    static Label lpuOgrnLabel;
    static Text lpuOgrn;
    static Label lpuKppLabel;
    static Text lpuKpp;

    /**
     * Built near the end of postConstruct over the document widgets. getErrorMessages reads
     * minimum series and number lengths from it, so validation must not run before postConstruct
     * finishes.
     */
    static DocUlFieldsUtils docUlFieldsParams;
    /**
     * Dirty state of the part. postConstruct hands it to ControllerTalon2, isDirty reads it, and
     * save() resets it to false.
     */
    @Inject
    private static MDirtyable dirty;

    /**
     * Empty on purpose: widgets need the parent composite, which arrives in postConstruct.
     */
    @Inject
    public ViewTalon2() {
    }

    /**
     * Определяем была ли нажата сохранить при проверках
     *
     * @return boolean
     */
    public static Boolean isDirty() {
        // Reports the shared dirty flag. save() sets it to false after a successful save.
        return dirty.isDirty();
    }

    /**
     * Lays out the whole card from top to bottom, wires listeners, and only then hands off to
     * ControllerTalon2. Widgets must exist before bindValues, setDefaults, setAllFieldsEnabled and
     * setValidators run. The table Controller and ControllerTalon2 must both have a non-null
     * current row here, because several steps read them without a null check.
     */
    @SuppressWarnings("deprecation")
    @PostConstruct
    public void postConstruct(final Composite parent) {

        // Gives ControllerTalon2 the dirty handle before any widget exists, so the controller
        // already holds it when bindValues and setValidators run at the end of this method.
        ControllerTalon2.setDirty(dirty);

        // Both scroll directions are enabled and the content expands to fill the viewport. The
        // minimum size is set only at the end, once every child has been built, so the scroll
        // range covers the full card.
        final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
        scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);
        final Composite compositeMain = new Composite(scrollComp, SWT.NONE);
        scrollComp.setContent(compositeMain);

        compositeMain.setLayout(new GridLayout(1, false));

        // верхняя панель кнопок

        final ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
        exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
        exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
        // The exit listener is built for this class, so the shared PartToolbar logic knows which
        // part it is leaving.
        exitToolItem.addListener(SWT.Selection, PartToolbar.exitJournalTalonToolItemListener(ViewTalon2.class));

        new ToolItem(toolBar, SWT.SEPARATOR);

        saveToolItem = new ToolItem(toolBar, SWT.NONE);
        saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
        saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
        saveToolItem.setText(MessageBundle.savetoolitemlabel);
        saveToolItem.addListener(SWT.Selection, ControllerTalon2.saveToolItemListener());
        // Save starts disabled; save() disables it again after each successful save.
        saveToolItem.setEnabled(false);

        ToolItem checkToolItem = new ToolItem(toolBar, SWT.NONE);
        checkToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tick.png"));
        checkToolItem.setText(MessageBundle.checktoolitemlabel);
        checkToolItem.addListener(SWT.Selection, ControllerTalon2.checkToolItemListener());

        new ToolItem(toolBar, SWT.SEPARATOR);

        subscriptionToolItem = new ToolItem(toolBar, SWT.NONE); //кнопка подписки
        subscriptionToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/user_red.png"));
        subscriptionToolItem.setText(MessageBundle.subscriptiontoolitem);
        subscriptionToolItem.addListener(SWT.Selection, ControllerTalon2.subscriptionToolItemListener());
        subscriptionToolItem.setEnabled(false);

        cancelToolItem = new ToolItem(toolBar, SWT.NONE); //кнопка аннулирования талона
        cancelToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
        cancelToolItem.setText(MessageBundle.canceltalontoolitem);
        cancelToolItem.addListener(SWT.Selection, ControllerTalon2.getCancelLnToolItemListener());
        cancelToolItem.setEnabled(false);
        // Must run after cancelToolItem is created, because it may dispose that item when the
        // talon state is 6 or 7.
        hideCancelToolItemForPaidTickets();

        resultSignToolItem = new ToolItem(toolBar, SWT.NONE);
        resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
        resultSignToolItem.setText(MessageBundle.signaturelpuLabel);
        resultSignToolItem.addListener(SWT.Selection, ControllerTalon2.getLnResultSignBtnLsn());
        // Besides the click, a MouseExit listener is attached to the sign button.
        resultSignToolItem.addListener(SWT.MouseExit, ControllerTalon2.getSignButtonExit());
        resultSignToolItem.setEnabled(false); //кнопка подписания документа Т2

        addReestrToolItem = new ToolItem(toolBar, SWT.NONE);
        addReestrToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png"));
        addReestrToolItem.setText(MessageBundle.addtoreestrlabel);
        addReestrToolItem.addListener(SWT.Selection, ControllerTalon2.addReestrToolItemListener());

        sendToolItem = new ToolItem(toolBar, SWT.NONE);
        sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
        sendToolItem.setText(MessageBundle.sendtoolitemlabel);
        sendToolItem.addListener(SWT.Selection, ControllerTalon2.sendToolItemListener());
        sendToolItem.setEnabled(false); //кнопка отправки

        getResultToolItem = new ToolItem(toolBar, SWT.NONE);
        getResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
        getResultToolItem.setText(MessageBundle.getresultlabel);
        getResultToolItem.addListener(SWT.Selection, ControllerTalon2.getResultToolItemListener());
        getResultToolItem.setEnabled(false); //кнопка получения результата

        getStatusToolItem = new ToolItem(toolBar, SWT.NONE);
        getStatusToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
        getStatusToolItem.setText(MessageBundle.tooltiphospitalBreachCode);
        getStatusToolItem.addListener(SWT.Selection, ControllerTalon2.getStatusToolItemListener());
        getStatusToolItem.setEnabled(false); // кнопка обновления статуса

        // ToolBar для кнопки редактирования оплаченного талона
        secondToolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);

        // Kept on a separate toolbar so the whole bar, not just one item, can be disposed for
        // talons whose state is not 6.
        editPaidTicket = new ToolItem(secondToolBar, SWT.NONE);
        editPaidTicket.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
        editPaidTicket.setText(MessageBundle.tooltipeditpaidticket);
        editPaidTicket.addListener(SWT.Selection, ControllerTalon2.editPaidTicketToolItemListener());

        // Runs after editPaidTicket exists; it disposes both the item and its toolbar unless the
        // table row's state is 6.
        hideEditPaidTicketToolItemForNotPaidTickets();


        expandBar = new ExpandBar(compositeMain, SWT.V_SCROLL);
        final GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1);
        // Fixed size hints of 1030 by 660 pixels. The expand bar does not grow with its items, so
        // the bar's own vertical scroll shows content beyond this height.
        gd_expandBar.heightHint = 660;
        gd_expandBar.widthHint = 1030;
        expandBar.setLayoutData(gd_expandBar);
        expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
        expandBar.setFont(Prefs.LABEL_FONT_3);

        //  общая информация
        final ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
        generalGroup.setExpanded(true);
        generalGroup.setText(MessageBundle.talon2label);

        final Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
        generalGroup.setControl(comGeneralGroup);
        // Item heights are fixed rather than computed from their content: 500 here, 200 for the
        // newborn group and 650 for the recipient group. Adding fields to a group can push them
        // out of view unless these numbers change.
        generalGroup.setHeight(500);
        // Twelve columns. Most rows are either a 3-cell label plus a 9-cell field, or two 3-plus-3
        // label and field pairs (3+3+3+3 = 12).
        comGeneralGroup.setLayout(new GridLayout(12, false));

        Button ersLink = new Button(comGeneralGroup, SWT.NONE);
        // The button spans 10 of the 12 cells. The next label asks for 12, which cannot fit in the
        // 2 remaining cells, so it wraps to its own row and acts as an empty spacer line.
        ersLink.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 10, 1));
        ersLink.setText(MessageBundle.geterslink);
        ersLink.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {
                // находим запись ERS
                FcErsDataHistoryDAO dao = new FcErsDataHistoryDAO();
                // Looks up the history record by the current talon's ERS number. It then sets that
                // record as the current row in both the table and card controllers before
                // switching parts, so the card controller already holds the record when its fields
                // are enabled, focused and bound.
                FcErsDataHistory row = dao.findByRsId(ControllerTalon2.getCurrentRow().getErsNum());
                ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.setCurrentRow(row);
                ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setCurrentRow(row);

                String fcersdatahistoryCard = ru.quarara.fss.ers.parts.fcersdatahistory.card.View.class.getName();

                E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcersdatahistoryCard);
                ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setAllFieldsEnabled();
                ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setFocusRSCode();
                ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.bindValues();
                // The menu is refreshed under the card's class name with an "_Open" suffix, after
                // the part switch.
                MenuManager.refresh(fcersdatahistoryCard + "_Open", E4LifeCycle.getEventBroker());

            }
        });

        Label newLabelT11 = new Label(comGeneralGroup, SWT.RIGHT);
        newLabelT11.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));

        //  создаем и привязываем
        ersNumLabel = new Label(comGeneralGroup, SWT.RIGHT);
        ersNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        ersNumLabel.setText(MessageBundle.ersNumLabel);
        ersNumLabel.setForeground(Prefs.FONT_COLOR);
        ersNumLabel.setFont(Prefs.LABEL_FONT);

        ersNum = new Text(comGeneralGroup, SWT.BORDER);
        // Attaches the label text to the control as its widget data. The same pattern repeats for
        // every field below; birthTime and ticketsRegisterDate reuse the label of the field they
        // sit beside.
        ersNum.setData(ersNumLabel.getText());
        final GridData gd_ersNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_ersNum.horizontalIndent = 6;
        gd_ersNum.widthHint = 625;
        ersNum.setLayoutData(gd_ersNum);
        ersNum.setFont(Prefs.FIELD_FONT);
        // Registered as required even though the field is neither editable nor enabled, so a
        // missing bound value is still caught by Restrictor.checkRequired.
        Restrictor.setRequired(requiredList, ersNum, true);
        ersNum.setEditable(false); //поле редактированию недоступно
        ersNum.setEnabled(false);


        numContractLabelT2 = new Label(comGeneralGroup, SWT.RIGHT);
        numContractLabelT2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        numContractLabelT2.setText(MessageBundle.checkjournalnumcontractlabel);
        numContractLabelT2.setForeground(Prefs.FONT_COLOR);
        numContractLabelT2.setFont(Prefs.LABEL_FONT);
        numContractLabelT2.setAlignment(SWT.RIGHT);

        numContractT2 = new Text(comGeneralGroup, SWT.BORDER);
        numContractT2.setData(numContractLabelT2.getText());
        final GridData gd_numContractT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_numContractT2.horizontalIndent = 6;
        gd_numContractT2.widthHint = 200;
        numContractT2.setLayoutData(gd_numContractT2);
        numContractT2.setFont(Prefs.FIELD_FONT);
        // Read-only like ersNum, but still in requiredList, so its bound value must be present for
        // the checks to pass.
        Restrictor.setRequired(requiredList, numContractT2, true);
        numContractT2.setEditable(false); //поле номера договора недоступно
        numContractT2.setEnabled(false);

        dtContractLabelT2 = new Label(comGeneralGroup, SWT.RIGHT);
        dtContractLabelT2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        dtContractLabelT2.setText(MessageBundle.checkjournaldtcontractlabel);
        dtContractLabelT2.setForeground(Prefs.FONT_COLOR);
        dtContractLabelT2.setFont(Prefs.LABEL_FONT);
        dtContractLabelT2.setAlignment(SWT.RIGHT);

        dtContractT2 = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        dtContractT2.setData(dtContractLabelT2.getText());
        final GridData gd_dtContractT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_dtContractT2.horizontalIndent = 6;
        gd_dtContractT2.widthHint = 247;
        gd_dtContractT2.heightHint = 29;
        dtContractT2.setLayoutData(gd_dtContractT2);
        dtContractT2.setFont(Prefs.FIELD_FONT);
        // Required and locked: the value can only come from binding, not from the user.
        Restrictor.setRequired(requiredList, dtContractT2, true);
        dtContractT2.setEditable(false); //поле недоступно
        dtContractT2.setEnabled(false);
        Restrictor.setDateLeap(dtContractT2);

        // тип талона
        serviceTypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
        serviceTypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        serviceTypeLabel.setText(MessageBundle.serviceTypeLabel);
        serviceTypeLabel.setForeground(Prefs.FONT_COLOR);
        serviceTypeLabel.setFont(Prefs.LABEL_FONT);

        serviceType = new Text(comGeneralGroup, SWT.BORDER);
        serviceType.setData(serviceTypeLabel.getText());
        final GridData gd_serviceType = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_serviceType.horizontalIndent = 6;
        gd_serviceType.widthHint = 625;
        serviceType.setLayoutData(gd_serviceType);
        serviceType.setFont(Prefs.FIELD_FONT);
        // Read-only and not required; it only displays the bound value.
        serviceType.setEditable(false); //поле редактированию недоступно
        serviceType.setEnabled(false);

        //НАИМЕНОВАНИЕ ЛПУ
        lpuNameLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuNameLabel.setText(MessageBundle.lpunamelabel);
        lpuNameLabel.setForeground(Prefs.FONT_COLOR);
        lpuNameLabel.setFont(Prefs.LABEL_FONT);
        lpuNameLabel.setAlignment(SWT.RIGHT);

        lpuName = new Text(comGeneralGroup, SWT.BORDER);
        lpuName.setData(lpuNameLabel.getText());
        final GridData gd_lpuName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_lpuName.horizontalIndent = 6;
        gd_lpuName.widthHint = 625;
        lpuName.setLayoutData(gd_lpuName);
        lpuName.setFont(Prefs.FIELD_FONT);
        lpuName.setEditable(false); //поле редактированию недоступно
        lpuName.setEnabled(false);

        //ИНН МО

        lpuInnLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuInnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuInnLabel.setText(MessageBundle.innmolabel);
        lpuInnLabel.setForeground(Prefs.FONT_COLOR);
        lpuInnLabel.setFont(Prefs.LABEL_FONT);
        lpuInnLabel.setAlignment(SWT.RIGHT);

        lpuInn = new Text(comGeneralGroup, SWT.BORDER);
        lpuInn.setData(lpuInnLabel.getText());
        final GridData gd_lpuInn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_lpuInn.horizontalIndent = 6;
        gd_lpuInn.widthHint = 198;
        lpuInn.setLayoutData(gd_lpuInn);
        lpuInn.setFont(Prefs.FIELD_FONT);
        lpuInn.setEditable(false); //поле редактированию недоступно
        lpuInn.setEnabled(false);

        //ОГРН МО

        lpuOgrnLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuOgrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);
        lpuOgrnLabel.setForeground(Prefs.FONT_COLOR);
        lpuOgrnLabel.setFont(Prefs.LABEL_FONT);
        lpuOgrnLabel.setAlignment(SWT.RIGHT);

        lpuOgrn = new Text(comGeneralGroup, SWT.BORDER);
        lpuOgrn.setData(lpuOgrnLabel.getText());
        final GridData gd_lpuOgrn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_lpuOgrn.horizontalIndent = 6;
        gd_lpuOgrn.widthHint = 235;
        lpuOgrn.setLayoutData(gd_lpuOgrn);
        lpuOgrn.setFont(Prefs.FIELD_FONT);
        // Unlike its neighbours, lpuOgrn is made read-only but left enabled. This is what lets
        // onFocus give it keyboard focus, since a disabled control cannot take focus.
        lpuOgrn.setEditable(false); //поле редактированию недоступно

        //КПП МО

        lpuKppLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuKppLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuKppLabel.setText(MessageBundle.kppomolabel);
        lpuKppLabel.setForeground(Prefs.FONT_COLOR);
        lpuKppLabel.setFont(Prefs.LABEL_FONT);
        lpuKppLabel.setAlignment(SWT.RIGHT);

        lpuKpp = new Text(comGeneralGroup, SWT.BORDER);
        lpuKpp.setData(lpuKppLabel.getText());
        final GridData gd_lpuKpp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_lpuKpp.horizontalIndent = 6;
        gd_lpuKpp.widthHint = 198;
        lpuKpp.setLayoutData(gd_lpuKpp);
        lpuKpp.setFont(Prefs.FIELD_FONT);
        lpuKpp.setEditable(false); //поле редактированию недоступно
        lpuKpp.setEnabled(false);

        // состояние
        talonStateLabel = new Label(comGeneralGroup, SWT.RIGHT);
        talonStateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        talonStateLabel.setText(MessageBundle.talonStateLabel);
        talonStateLabel.setForeground(Prefs.FONT_COLOR);
        talonStateLabel.setFont(Prefs.LABEL_FONT);
        talonStateLabel.setAlignment(SWT.RIGHT);

        talonState = new Text(comGeneralGroup, SWT.BORDER);
        talonState.setData(talonStateLabel.getText());
        final GridData gd_talonState = new GridData(SWT.LEFT, SWT.FILL, false, false, 3, 1);
        gd_talonState.horizontalIndent = 6;
        gd_talonState.widthHint = 235;
        talonState.setLayoutData(gd_talonState);
        talonState.setFont(Prefs.FIELD_FONT);
        talonState.setEnabled(false);
        talonState.setEditable(false);

        // дата создания
        createDtLabel = new Label(comGeneralGroup, SWT.RIGHT);
        createDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        createDtLabel.setText(MessageBundle.createDtLabel);
        createDtLabel.setForeground(Prefs.FONT_COLOR);
        createDtLabel.setFont(Prefs.LABEL_FONT);
        createDtLabel.setAlignment(SWT.RIGHT);

        createDt = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        createDt.setData(createDtLabel.getText());
        final GridData gd_createDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_createDt.horizontalIndent = 6;
        gd_createDt.widthHint = 212;
        gd_createDt.heightHint = 29;
        createDt.setLayoutData(gd_createDt);
        createDt.setFont(Prefs.FIELD_FONT);
        // Required and user-editable. getErrorMessages also checks its date, with the time part
        // cut off, through Utils.checkDate.
        Restrictor.setRequired(requiredList, createDt, true);
        Restrictor.setDateLeap(createDt);


        //  номер реестра талонов
        ticketsRegisterLabel = new Label(comGeneralGroup, SWT.RIGHT);
        // Label, register number (1 cell) and register date (2 cells) fill one 3+3 pair of the
        // grid: 3 + 1 + 2 = 6 cells.
        ticketsRegisterLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1));
        ticketsRegisterLabel.setText(MessageBundle.ticketsRegisterLabel);
        ticketsRegisterLabel.setForeground(Prefs.FONT_COLOR);
        ticketsRegisterLabel.setFont(Prefs.LABEL_FONT);
        ticketsRegisterLabel.setAlignment(SWT.RIGHT);
        // The label itself is disabled, matching the two read-only register fields that follow it.
        ticketsRegisterLabel.setEnabled(false);

        ticketsRegisterNumber = new Text(comGeneralGroup, SWT.BORDER);
        ticketsRegisterNumber.setData(ticketsRegisterLabel.getText());
        final GridData gd_ticketsRegisterNumber = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_ticketsRegisterNumber.horizontalIndent = 6;
        gd_ticketsRegisterNumber.widthHint = 136;
        ticketsRegisterNumber.setLayoutData(gd_ticketsRegisterNumber);
        ticketsRegisterNumber.setFont(Prefs.FIELD_FONT);
        ticketsRegisterNumber.setEnabled(false);
        ticketsRegisterNumber.setEditable(false);

        //  дата реестра талонов
        ticketsRegisterDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        // Shares the register label's text as its data, because the number and the date share one
        // caption.
        ticketsRegisterDate.setData(ticketsRegisterLabel.getText());
        final GridData gd_ticketsRegisterDate = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
        gd_ticketsRegisterDate.widthHint = 95;
        gd_ticketsRegisterDate.heightHint = 29;
        ticketsRegisterDate.setLayoutData(gd_ticketsRegisterDate);
        ticketsRegisterDate.setFont(Prefs.FIELD_FONT);
        ticketsRegisterDate.setEnabled(false);
        ticketsRegisterDate.setEditable(false);

        // дата регистрации
        registrDtLabel = new Label(comGeneralGroup, SWT.RIGHT);
        registrDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        registrDtLabel.setText(MessageBundle.registrDtTalon2Label);
        registrDtLabel.setForeground(Prefs.FONT_COLOR);
        registrDtLabel.setFont(Prefs.LABEL_FONT);
        registrDtLabel.setAlignment(SWT.RIGHT);

        registrDt = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        registrDt.setData(registrDtLabel.getText());
        final GridData gd_registrDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_registrDt.horizontalIndent = 6;
        gd_registrDt.widthHint = 212;
        gd_registrDt.heightHint = 29;
        registrDt.setLayoutData(gd_registrDt);
        registrDt.setFont(Prefs.FIELD_FONT);
        // Required. getErrorMessages compares birthDt against the start of this date's day, so its
        // value also affects the birth-date rule.
        Restrictor.setRequired(requiredList, registrDt, true);
        Restrictor.setDateLeap(registrDt);

        // Дата и время рождения ребенка
        birthDtLabel = new Label(comGeneralGroup, SWT.RIGHT);
        birthDtLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1));
        birthDtLabel.setText(MessageBundle.birthDtLabel);
        birthDtLabel.setForeground(Prefs.FONT_COLOR);
        birthDtLabel.setFont(Prefs.LABEL_FONT);

        birthDt = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        birthDt.setData(birthDtLabel.getText());
        // birthDt takes 1 cell and birthTime takes 2, so the date, time and their 3-cell label
        // make up a 6-cell pair.
        final GridData gd_birthDt = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_birthDt.horizontalIndent = 6;
        gd_birthDt.widthHint = 150;
        gd_birthDt.heightHint = 29;
        birthDt.setLayoutData(gd_birthDt);
        birthDt.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, birthDt, true);
        Restrictor.setDateLeap(birthDt);

        // The time of birth is a separate SWT DateTime control. It is painted with the required
        // colour but never added to requiredList, so Restrictor.checkRequired does not check it.
        birthTime = new DateTime(comGeneralGroup, SWT.TIME);
        birthTime.setData(birthDtLabel.getText());
        final GridData gd_birthTime = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
        gd_birthTime.widthHint = 95;
        gd_birthTime.heightHint = 29;
        birthTime.setLayoutData(gd_birthTime);
        birthTime.setFont(Prefs.FIELD_FONT);
        birthTime.setBackground(Prefs.REQUIRED_FIELD_COLOR);

        //проставляем время при выборе из представления
        if (Controller.getCurrentRow().getBirthDt() != null) {
            birthTime.setHours(Controller.getCurrentRow().getBirthDt().getHours());
            birthTime.setMinutes(Controller.getCurrentRow().getBirthDt().getMinutes());
            birthTime.setSeconds(0);
        }
        //проставляем время при нажатии добавить разово
        else if (ControllerTalon2.getCurrentRow().getBirthDt() != null) {
            birthTime.setHours(ControllerTalon2.getCurrentRow().getBirthDt().getHours());
            birthTime.setMinutes(ControllerTalon2.getCurrentRow().getBirthDt().getMinutes());
            birthTime.setSeconds(0);
        }

        //Результат беременности
        resultMkb10Label = new Label(comGeneralGroup, SWT.NONE);
        resultMkb10Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        resultMkb10Label.setText(MessageBundle.resultMkb10Label);
        resultMkb10Label.setForeground(Prefs.FONT_COLOR);
        resultMkb10Label.setFont(Prefs.LABEL_FONT);
        resultMkb10Label.setAlignment(SWT.RIGHT);

        // The combo lists the dictionary entries, shown through their toString. Restrictions on
        // this combo are attached to the Combo, not to the viewer.
        resultMkb10CV = new ComboViewer(comGeneralGroup, SWT.DROP_DOWN);
        resultMkb10CV.setContentProvider(new ArrayContentProvider());
        resultMkb10CV.setLabelProvider(new LabelProvider());
        resultMkb10CV.setInput(new DictMkb10ErsLOV().getLov());
        resultMkb10 = resultMkb10CV.getCombo();

        resultMkb10.setVisibleItemCount(10); //количество отображаемых записей

        final GridData gd_employer = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
        gd_employer.horizontalIndent = 6;
        gd_employer.widthHint = 181;
        resultMkb10.setLayoutData(gd_employer);
        resultMkb10.setFont(Prefs.FIELD_FONT);
        resultMkb10.setData(resultMkb10Label.getText());
        Restrictor.setRequired(requiredList, resultMkb10, true);
        // Input is capped at 10 characters, forced to upper case, and limited to the symbol set
        // selected by 9. The drop-down list is filtered to items matching the typed text, and text
        // that matches no entry is cleared.
        resultMkb10.setTextLimit(10); //ограничение длины ввода
        Restrictor.setTextUpperCase(resultMkb10);
        Restrictor.setAllowedSymbols(resultMkb10, 9);
        Restrictor.setRestrictionVisibleListItemIfFindedInputText(resultMkb10);
        Restrictor.setRestrictionClearInputIfInputDataNotExist(resultMkb10);

        //кол-во детей
        childrenCountLabel = new Label(comGeneralGroup, SWT.RIGHT);
        childrenCountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        childrenCountLabel.setText(MessageBundle.childrenCountLabel);
        childrenCountLabel.setForeground(Prefs.FONT_COLOR);
        childrenCountLabel.setFont(Prefs.LABEL_FONT);

        childrenCount = new Text(comGeneralGroup, SWT.BORDER);
        childrenCount.setData(childrenCountLabel.getText());
        final GridData gd_childrenCount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_childrenCount.horizontalIndent = 6;
        gd_childrenCount.widthHint = 235;
        childrenCount.setLayoutData(gd_childrenCount);
        childrenCount.setFont(Prefs.FIELD_FONT);
        // Digits only, at most 2 characters. getErrorMessages rejects 0 and anything above 30.
        Restrictor.setLimit(childrenCount, Restrictor.DIGITS, 2);
        Restrictor.setRequired(requiredList, childrenCount, true);

        //Причина смерти
        deathReasonLabel = new Label(comGeneralGroup, SWT.RIGHT);
        deathReasonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        deathReasonLabel.setText(MessageBundle.deathReasonLabel);
        deathReasonLabel.setForeground(Prefs.FONT_COLOR);
        deathReasonLabel.setFont(Prefs.LABEL_FONT);

        deathReason = new Text(comGeneralGroup, SWT.BORDER);
        deathReason.setData(deathReasonLabel.getText());
        final GridData gd_deathReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
        gd_deathReason.horizontalIndent = 6;
        gd_deathReason.widthHint = 198;
        deathReason.setLayoutData(gd_deathReason);
        deathReason.setFont(Prefs.FIELD_FONT);

        // The death-reason row uses 3 label cells and 5 field cells, which is 8. These four empty
        // labels fill the remaining 4 cells of the 12-column row.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        // ДАННЫЕ РЕБЕНКА
        childGroup = new ExpandItem(expandBar, SWT.NONE);
        childGroup.setExpanded(true);
        childGroup.setText(MessageBundle.childGrouplabel);
        childGroup.setHeight(200);

        composite = new Composite(expandBar, SWT.NONE);
        childGroup.setControl(composite);
        composite.setLayout(new BorderLayout());

        childToolbar = new ToolBar(composite, SWT.FLAT | SWT.RIGHT);
        childToolbar.setLayoutData("North");

        addChild = new ToolItem(childToolbar, SWT.NONE);
        addChild.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
        addChild.setText(MessageBundle.add);
        addChild.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                //проверяем обязательные поля
                List<String> messages = Restrictor.checkRequired(requiredList);
                // Adding a child first needs every required control filled, then a successful save
                // of the parent talon. If either fails, no dialog opens.
                if (!messages.isEmpty()) {
                    Logger.showError(messages);
                } else {
                    //сохраняем родителя
                    if (save()) {

                        // The id the new newborn is linked to. It falls back to the table row's
                        // talon id only while ControllerTalon2's row has none, and
                        // ControllerTalon2's id wins whenever it is set. For example, table id 15
                        // with talon-2 id null gives 15, and talon-2 id 22 gives 22. If neither
                        // has an id, it stays 0.
                        int talon2Id = 0;

                        if (Controller.getCurrentRow() != null && Controller.getCurrentRow().getIdTalon() != null && ControllerTalon2.getCurrentRow().getIdTalon() == null) {
                            talon2Id = Controller.getCurrentRow().getIdTalon();
                        }
                        if (ControllerTalon2.getCurrentRow().getIdTalon() != null) {
                            talon2Id = ControllerTalon2.getCurrentRow().getIdTalon();
                        }

                        // The dialog gets its own new application-modal shell with no parent. The
                        // child table is reloaded only when the dialog closes with OK.
                        Shell shell = new Shell(SWT.APPLICATION_MODAL);
                        ru.quarara.fss.ers.parts.fcerstalon1.card.child.card.View dialog = new ru.quarara.fss.ers.parts.fcerstalon1.card.child.card.View(shell);
                        FcErsNewborn newborn = new FcErsNewborn();
                        newborn.setIdTalon2(talon2Id);
                        dialog.setCurrentRow(newborn);
                        dialog.create();
                        if (dialog.open() == Dialog.OK) {
                            ru.quarara.fss.ers.parts.fcerstalon1.card.child.table.Controller.load();
                        }
                    }
                }

            }
        });

        removeChild = new ToolItem(childToolbar, SWT.NONE);
        removeChild.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
        removeChild.setEnabled(false);
        removeChild.setText(MessageBundle.remove);
        removeChild.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // The table is created without SWT.MULTI, so at most one row can be selected. That
                // row's newborn is deleted at once, with no confirmation, and the table is
                // reloaded from storage.
                TableItem[] items = childTable.getSelection();
                if (items.length > 0) {
                    FcErsNewbornDAO dao = new FcErsNewbornDAO();
                    dao.delete((FcErsNewborn) items[0].getData());
                    ru.quarara.fss.ers.parts.fcerstalon1.card.child.table.Controller.load();
                }

            }
        });

        childTableViewer = new TableViewer(composite, SWT.FULL_SELECTION | SWT.BORDER);
        childTable = childTableViewer.getTable();

        childTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                // The remove button is enabled only while a row is selected, so it turns off again
                // when the selection clears.
                removeChild.setEnabled(selection.size() > 0);//активация кнопки при нажатии
            }
        });

        childTableViewer.addDoubleClickListener(new IDoubleClickListener() {

            @Override
            public void doubleClick(DoubleClickEvent event) {
                //проверяем обязательные поля
                List<String> messages = Restrictor.checkRequired(requiredList);
                // Editing an existing child needs the same required-field check as adding one, but
                // it does not save the parent first. On OK the table is reloaded.
                if (!messages.isEmpty()) {
                    Logger.showError(messages);
                } else {
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();

                    Shell shell = new Shell(SWT.APPLICATION_MODAL);
                    ru.quarara.fss.ers.parts.fcerstalon1.card.child.card.View dialog = new ru.quarara.fss.ers.parts.fcerstalon1.card.child.card.View(shell);

                    dialog.setCurrentRow((FcErsNewborn) selection.getFirstElement());
                    dialog.create();
                    if (dialog.open() == Dialog.OK) {
                        ru.quarara.fss.ers.parts.fcerstalon1.card.child.table.Controller.load();
                    }
                }

            }
        });

        // The initial rows are chosen by the same id rule as when adding a child. If neither row
        // has a talon id, no input is set here; the child table Controller.load call at the end of
        // postConstruct runs in every case.
        childTableViewer.setContentProvider(new ru.quarara.fss.ers.parts.fcerstalon1.card.child.table.Controller.FcErsChildContentProvider());
        FcErsNewbornDAO dao = new FcErsNewbornDAO();
        List<FcErsNewborn> child = null;
        if (Controller.getCurrentRow().getIdTalon() != null && ControllerTalon2.getCurrentRow().getIdTalon() == null) {
            child = dao.findById(Controller.getCurrentRow().getIdTalon());
        } else if (ControllerTalon2.getCurrentRow().getIdTalon() != null) {
            child = dao.findById(ControllerTalon2.getCurrentRow().getIdTalon());
        }
        if (child != null)
            childTableViewer.setInput(child);

        // тексты колонок таблицы детей
        childTableViewer.setLabelProvider(new ITableLabelProvider() {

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
            public Image getColumnImage(Object element, int columnIndex) {
                return null;
            }

            @Override
            public String getColumnText(Object element, int columnIndex) {

                // Elements that are not newborns show empty text in every column.
                if (!(element instanceof FcErsNewborn)) return "";

                FcErsNewborn newborn = (FcErsNewborn) element;

                switch (columnIndex) {
                    case 0:
                        // A gender of 1 shows the girl label and 0 shows the boy label. Null or
                        // any other value leaves the cell empty.
                        if (newborn.getGender() != null && newborn.getGender() == 1) { // признак пола
                            return MessageBundle.girllabel;
                        } else if (newborn.getGender() != null && newborn.getGender() == 0) {
                            return MessageBundle.boylabel;
                        } else
                            return "";
                    case 1:
                        // Weight and height are printed with toString, so every newborn row shown
                        // needs both values set.
                        return newborn.getWeight().toString();
                    case 2:
                        return newborn.getHeight().toString();
                    case 3:
                        return newborn.getDeathReason();
                    default:
                        return "";
                }
            }
        });

        childTable.setLayoutData("Center");
        childTable.setHeaderVisible(true); //показываем заголовки таблицы
        childTable.setLinesVisible(true); //линии таблицы

        // Columns are created in the order getColumnText numbers them, 0 to 3. The widths array
        // must stay the same length as the labels array, or the loop will index past its end.
        final String[] childTableColumnLabels = {MessageBundle.genderlabel, MessageBundle.weight_g, MessageBundle.height_sm, MessageBundle.deathReason};
        final Integer[] tableColumnWidth = {120, 120, 120, 150};
        for (int i = 0; i < childTableColumnLabels.length; i++) {
            final TableColumn tableColumn = new TableColumn(childTable, SWT.LEFT);
            tableColumn.setText(childTableColumnLabels[i]);
            tableColumn.setWidth(tableColumnWidth[i]);
            tableColumn.setResizable(true); //можно менять размеры колоноки
            tableColumn.setMoveable(true);  //можно перемещать колонки
        }


        // данные получаетля справки
        final ExpandItem recipientGroup = new ExpandItem(expandBar, SWT.NONE);
        recipientGroup.setExpanded(true);
        recipientGroup.setText(MessageBundle.recipientdatalabel);

        final Composite comRecipientGroup = new Composite(expandBar, SWT.NONE);
        recipientGroup.setControl(comRecipientGroup);
        recipientGroup.setHeight(650);
        comRecipientGroup.setLayout(new GridLayout(12, false));

        // The check box takes 3 cells and its caption the other 9, with the caption placed to the
        // right of the box.
        confirmFlag = new Button(comRecipientGroup, SWT.CHECK);
        confirmFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1));

        confirmFlagLabel = new Label(comRecipientGroup, SWT.LEFT);
        final GridData gd_confirmFlagLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 9, 1);
        gd_confirmFlagLabel.horizontalIndent = 6;
        confirmFlagLabel.setLayoutData(gd_confirmFlagLabel);
        confirmFlagLabel.setText(MessageBundle.confirmflaglabel);
        confirmFlagLabel.setFont(Prefs.LABEL_FONT);

        surnameLabel = new Label(comRecipientGroup, SWT.RIGHT);
        surnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        surnameLabel.setText(MessageBundle.surnamelabel);
        surnameLabel.setForeground(Prefs.FONT_COLOR);
        surnameLabel.setFont(Prefs.LABEL_FONT);
        surnameLabel.setAlignment(SWT.RIGHT);

        surname = new Text(comRecipientGroup, SWT.BORDER);
        surname.setData(surnameLabel.getText());
        final GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_surname.horizontalIndent = 6;
        gd_surname.widthHint = 200;
        surname.setLayoutData(gd_surname);
        surname.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, surname, true);
        // Surname, name and patronymic each accept only Russian letters, up to 200 characters.
        // Only surname and name are required.
        Restrictor.setLimit(surname, Restrictor.LETTERS_RUSSIAN, 200);

        polisomsnumLabel = new Label(comRecipientGroup, SWT.RIGHT);
        polisomsnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        polisomsnumLabel.setText(MessageBundle.omsnumber);
        polisomsnumLabel.setForeground(Prefs.FONT_COLOR);
        polisomsnumLabel.setFont(Prefs.LABEL_FONT);
        polisomsnumLabel.setAlignment(SWT.RIGHT);

        polisomsnum = new Text(comRecipientGroup, SWT.BORDER);
        polisomsnum.setData(polisomsnumLabel.getText());
        final GridData gd_polisomsnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_polisomsnum.horizontalIndent = 6;
        gd_polisomsnum.widthHint = 220;
        polisomsnum.setLayoutData(gd_polisomsnum);
        polisomsnum.setTextLimit(16);
        polisomsnum.setFont(Prefs.FIELD_FONT);

        //делаем ограничение на длину
        Restrictor.setLimit(polisomsnum, Restrictor.DIGITS, 16);
        // Painted as required but not added to requiredList. Instead, getErrorMessages requires
        // either a policy number or a concealment reason, and demands exactly 16 characters when a
        // number is given without a reason.
        polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);

        nameLabel = new Label(comRecipientGroup, SWT.RIGHT);
        nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        nameLabel.setText(MessageBundle.namelabel);
        nameLabel.setForeground(Prefs.FONT_COLOR);
        nameLabel.setFont(Prefs.LABEL_FONT);
        nameLabel.setAlignment(SWT.RIGHT);

        name = new Text(comRecipientGroup, SWT.BORDER);
        name.setData(nameLabel.getText());
        final GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_name.horizontalIndent = 6;
        gd_name.widthHint = 200;
        name.setLayoutData(gd_name);
        name.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, name, true);
        Restrictor.setLimit(name, Restrictor.LETTERS_RUSSIAN, 200);

        //Дата начала действия полиса
        polisOmsBeginDtLabel = new Label(comRecipientGroup, SWT.RIGHT);
        polisOmsBeginDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        polisOmsBeginDtLabel.setText(MessageBundle.polisOmsBeginDtLabel);
        polisOmsBeginDtLabel.setForeground(Prefs.FONT_COLOR);
        polisOmsBeginDtLabel.setFont(Prefs.LABEL_FONT);
        polisOmsBeginDtLabel.setAlignment(SWT.RIGHT);

        polisOmsBeginDt = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
        polisOmsBeginDt.setData(polisOmsBeginDtLabel.getText());
        final GridData gd_polisOmsBeginDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_polisOmsBeginDt.horizontalIndent = 6;
        gd_polisOmsBeginDt.widthHint = 232;
        gd_polisOmsBeginDt.heightHint = 29;

        polisOmsBeginDt.setFont(Prefs.FIELD_FONT);
        polisOmsBeginDt.setLayoutData(gd_polisOmsBeginDt);
        Restrictor.setDateLeap(polisOmsBeginDt);


        patronimicLabel = new Label(comRecipientGroup, SWT.RIGHT);
        patronimicLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        patronimicLabel.setText(MessageBundle.patronimiclabel);
        patronimicLabel.setForeground(Prefs.FONT_COLOR);
        patronimicLabel.setFont(Prefs.LABEL_FONT);
        patronimicLabel.setAlignment(SWT.RIGHT);

        patronimic = new Text(comRecipientGroup, SWT.BORDER);
        patronimic.setData(patronimicLabel.getText());
        final GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_patronimic.horizontalIndent = 6;
        gd_patronimic.widthHint = 200;
        patronimic.setLayoutData(gd_patronimic);
        patronimic.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(patronimic, Restrictor.LETTERS_RUSSIAN, 200);


        concealmentPolisResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentPolisResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentPolisResonLabel.setText(MessageBundle.concealmentPolisResonLabel);
        concealmentPolisResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentPolisResonLabel.setFont(Prefs.LABEL_FONT);
        concealmentPolisResonLabel.setAlignment(SWT.RIGHT);

        concealmentPolisReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentPolisReson.setData(concealmentPolisResonLabel.getText());
        final GridData gd_concealmentPolisReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_concealmentPolisReson.horizontalIndent = 6;
        gd_concealmentPolisReson.widthHint = 220;
        concealmentPolisReson.setLayoutData(gd_concealmentPolisReson);
        concealmentPolisReson.setFont(Prefs.FIELD_FONT);
        // Each concealment-reason field allows up to 2000 characters from the ALL_BUT_LATIN set.
        // getErrorMessages also rejects a reason of 1 to 4 characters.
        Restrictor.setLimit(concealmentPolisReson, Restrictor.ALL_BUT_LATIN, 2000);

        birthdaylabel = new Label(comRecipientGroup, SWT.RIGHT);
        birthdaylabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        birthdaylabel.setText(MessageBundle.bithdaylabel);
        birthdaylabel.setForeground(Prefs.FONT_COLOR);
        birthdaylabel.setFont(Prefs.LABEL_FONT);
        birthdaylabel.setAlignment(SWT.RIGHT);

        birthday = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
        birthday.setData(birthdaylabel.getText());
        final GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_birthday.horizontalIndent = 6;
        gd_birthday.widthHint = 214;
        gd_birthday.heightHint = 29;
        birthday.setLayoutData(gd_birthday);
        birthday.setFont(Prefs.FIELD_FONT);
        // Required. getErrorMessages also checks it with Utils.checkDateOld.
        Restrictor.setRequired(requiredList, birthday, true);
        Restrictor.setDateLeap(birthday);

        snilsLabel = new Label(comRecipientGroup, SWT.RIGHT);
        snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        snilsLabel.setText(MessageBundle.snilslabel);
        snilsLabel.setForeground(Prefs.FONT_COLOR);
        snilsLabel.setFont(Prefs.LABEL_FONT);
        snilsLabel.setAlignment(SWT.RIGHT);

        snils = new FormattedText(comRecipientGroup, SWT.BORDER);
        // FormattedText is not itself a Control, so its label data, layout and required
        // registration all go through getControl().
        snils.getControl().setData(snilsLabel.getText());
        final GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_text.horizontalIndent = 6;
        gd_text.widthHint = 200;
        snils.getControl().setLayoutData(gd_text);
        Restrictor.setRequired(requiredList, snils.getControl(), true);

        // The mask takes 11 digits split as 3-3-3 and 2. getErrorMessages strips the spaces and
        // dashes and expects those 11 digits back.
        final MaskFormatter formatter = new MaskFormatter("###-###-### ##");
        snils.setFormatter(formatter);

        concealmentSnilsResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentSnilsResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentSnilsResonLabel.setText(MessageBundle.concealmentSnilsResonLabel);
        concealmentSnilsResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentSnilsResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentSnilsReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentSnilsReson.setData(concealmentSnilsResonLabel.getText());
        final GridData gd_concealmentSnilsReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentSnilsReson.horizontalIndent = 6;
        gd_concealmentSnilsReson.widthHint = 620;
        concealmentSnilsReson.setLayoutData(gd_concealmentSnilsReson);
        concealmentSnilsReson.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(concealmentSnilsReson, Restrictor.ALL_BUT_LATIN, 2000);

        addressLabel = new Label(comRecipientGroup, SWT.RIGHT);
        addressLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        addressLabel.setText(MessageBundle.address1);
        addressLabel.setForeground(Prefs.FONT_COLOR);
        addressLabel.setFont(Prefs.LABEL_FONT);
        addressLabel.setAlignment(SWT.RIGHT);

        address = new Text(comRecipientGroup, SWT.BORDER);
        address.setData(addressLabel.getText());
        final GridData gd_address = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_address.horizontalIndent = 6;
        gd_address.widthHint = 620;
        address.setLayoutData(gd_address);
        address.setFont(Prefs.FIELD_FONT);
        address.setTextLimit(500);
        // Same rule as the policy number: it is not in requiredList, and getErrorMessages requires
        // either an address or an address concealment reason.
        address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        Restrictor.setLimit(address, Restrictor.ALL_BUT_LATIN, 500);

        concealmentAddressResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentAddressResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentAddressResonLabel.setText(MessageBundle.concealmentAddressResonLabel);
        concealmentAddressResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentAddressResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentAddressReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentAddressReson.setData(concealmentAddressResonLabel.getText());
        final GridData gd_concealmentAddressReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentAddressReson.horizontalIndent = 6;
        gd_concealmentAddressReson.widthHint = 620;
        concealmentAddressReson.setLayoutData(gd_concealmentAddressReson);
        concealmentAddressReson.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(concealmentAddressReson, Restrictor.ALL_BUT_LATIN, 2000);


        //здесь идет область для вида документа и его атрибутов
        docultypeLabel = new Label(comRecipientGroup, SWT.RIGHT);
        docultypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        docultypeLabel.setText(MessageBundle.docultypeLabel);
        docultypeLabel.setForeground(Prefs.FONT_COLOR);
        docultypeLabel.setFont(Prefs.LABEL_FONT);
        docultypeLabel.setAlignment(SWT.RIGHT);

        docultypeCV = new ComboViewer(comRecipientGroup, SWT.NONE);
        docultypeCV.setContentProvider(new ArrayContentProvider());
        docultypeCV.setLabelProvider(new LabelProvider());
        // The list comes from the static dictDocUlTypeLOV. getErrorMessages looks the selected
        // display name up in the same dictionary to get the document code.
        docultypeCV.setInput(DocUlFieldsUtils.dictDocUlTypeLOV.getLov());
        docultype = docultypeCV.getCombo();
        docultype.setData(docultypeLabel.getText());
        final GridData gd_docultype = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_docultype.horizontalIndent = 6;
        gd_docultype.widthHint = 605;
        docultype.setLayoutData(gd_docultype);
        docultype.setFont(Prefs.FIELD_FONT);

        //Документ
        doculserLabel = new Label(comRecipientGroup, SWT.RIGHT);
        doculserLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        doculserLabel.setText(MessageBundle.doculserLabel);
        doculserLabel.setForeground(Prefs.FONT_COLOR);
        doculserLabel.setFont(Prefs.LABEL_FONT);
        doculserLabel.setAlignment(SWT.RIGHT);

        doculser = new Text(comRecipientGroup, SWT.BORDER);
        doculser.setData(doculserLabel.getText());
        final GridData gd_doculser = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_doculser.horizontalIndent = 6;
        gd_doculser.widthHint = 200;
        doculser.setLayoutData(gd_doculser);
        doculser.setFont(Prefs.FIELD_FONT);

        //Документ
        doculnumLabel = new Label(comRecipientGroup, SWT.RIGHT);
        doculnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        doculnumLabel.setText(MessageBundle.doculnumLabel);
        doculnumLabel.setForeground(Prefs.FONT_COLOR);
        doculnumLabel.setFont(Prefs.LABEL_FONT);
        doculnumLabel.setAlignment(SWT.RIGHT);

        doculnum = new Text(comRecipientGroup, SWT.BORDER);
        doculnum.setData(doculnumLabel.getText());
        final GridData gd_doculnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_doculnum.horizontalIndent = 6;
        gd_doculnum.widthHint = 220;
        doculnum.setLayoutData(gd_doculnum);
        doculnum.setFont(Prefs.FIELD_FONT);

        //Документ
        doculorganLabel = new Label(comRecipientGroup, SWT.RIGHT);
        doculorganLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        doculorganLabel.setText(MessageBundle.doculorganLabel);
        doculorganLabel.setForeground(Prefs.FONT_COLOR);
        doculorganLabel.setFont(Prefs.LABEL_FONT);
        doculorganLabel.setAlignment(SWT.RIGHT);

        doculorgan = new Text(comRecipientGroup, SWT.BORDER);
        doculorgan.setData(doculorganLabel.getText());
        final GridData gd_doculorgan = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_doculorgan.horizontalIndent = 6;
        gd_doculorgan.widthHint = 620;
        doculorgan.setLayoutData(gd_doculorgan);
        doculorgan.setFont(Prefs.FIELD_FONT);

        //Документ
        docDtUlLabel = new Label(comRecipientGroup, SWT.RIGHT);
        docDtUlLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        docDtUlLabel.setText(MessageBundle.docDtUlLabel);
        docDtUlLabel.setForeground(Prefs.FONT_COLOR);
        docDtUlLabel.setFont(Prefs.LABEL_FONT);
        docDtUlLabel.setAlignment(SWT.RIGHT);

        docDtUl = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
        docDtUl.setData(docDtUlLabel.getText());
        final GridData gd_docDtUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_docDtUl.horizontalIndent = 6;
        gd_docDtUl.widthHint = 214;
        gd_docDtUl.heightHint = 29;
        docDtUl.setLayoutData(gd_docDtUl);
        docDtUl.setFont(Prefs.FIELD_FONT);
        // Document date is optional on its own, but getErrorMessages requires it when the document
        // concealment reason is empty.
        Restrictor.setDateLeap(docDtUl);

        concealmentdocUlResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentdocUlResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentdocUlResonLabel.setText(MessageBundle.concealmentdocUlResonLabel);
        concealmentdocUlResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentdocUlResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentdocUlReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentdocUlReson.setData(concealmentdocUlResonLabel.getText());
        final GridData gd_concealmentdocUlReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentdocUlReson.horizontalIndent = 6;
        gd_concealmentdocUlReson.widthHint = 620;
        concealmentdocUlReson.setLayoutData(gd_concealmentdocUlReson);
        concealmentdocUlReson.setFont(Prefs.FIELD_FONT);

        // Computed only after every child is built; an earlier call would give a scroll range too
        // small for the card.
        scrollComp.setMinSize(compositeMain.computeSize(-1, -1));

        // Order matters here. Values are bound before the document helper is built, and defaults,
        // enablement and validators are applied after it. The child table is loaded last, after
        // the viewer's content and label providers are in place.
        ControllerTalon2.bindValues();
        docUlFieldsParams = new DocUlFieldsUtils(docultype, doculser, doculnum, doculorgan, docDtUl, concealmentdocUlReson, requiredList);

        ControllerTalon2.setDefaults();
        ControllerTalon2.setAllFieldsEnabled();
        ControllerTalon2.setValidators();

        ru.quarara.fss.ers.parts.fcerstalon1.card.child.table.Controller.load();
    } // <-- postConstruct

    @PreDestroy
    public void preDestroy() {
    }

    @Focus
    public void onFocus() {
        // Focus goes to lpuOgrn, the read-only field left enabled, so the part can receive focus
        // at all.
        lpuOgrn.setFocus();

    }

    /**
     * e4 calls this on a save request, and the add-child handler calls it directly. It returns
     * true only when ControllerTalon2.checkErrors passes. In that case it saves, re-applies field
     * enablement, clears the dirty flag and disables the save button. Otherwise it returns false
     * and changes nothing.
     */
    @Persist
    public static boolean save() {
        if (ControllerTalon2.checkErrors()) {
            ControllerTalon2.save();
            ControllerTalon2.setAllFieldsEnabled();
            dirty.setDirty(false);
            saveToolItem.setEnabled(false);
            return true;
        }

        return false;
    }

    /**
     * Collects every failing cross-field rule as a message; an empty list means the card passed.
     * Rules do not stop at the first failure, so several messages can come back together. Relies
     * on docUlFieldsParams and all widgets already existing.
     */
    static List<String> getErrorMessages() {
        List<String> result = new ArrayList<String>(0);
        // проверка заполняемых полей
        if (concealmentAddressReson.getText().equals("") && address.getText().equals(""))
            result.add(MessageBundle.erroraddreesfillers);

        // Policy data is satisfied by either a policy number or a concealment reason.
        if (concealmentPolisReson.getText().equals("") && polisomsnum.getText().equals(""))
            result.add(MessageBundle.errorpolisfillers);

        // Without a document concealment reason, the type, number, issuing body and date must all
        // be filled. The series is not part of this rule.
        if (concealmentdocUlReson.getText().equals("")
                && (docultype.getText().equals("") || doculnum.getText().equals("")
                || doculorgan.getText().equals("") || docDtUl.getValue() == null))
            result.add(MessageBundle.errordoculfillers);


        // An empty count is skipped. Otherwise the count must be from 1 to 30: "0" and "31" each
        // add the message, "2" passes.
        if (!childrenCount.getText().equals("") && (Integer.valueOf(childrenCount.getText()).intValue() == 0 || Integer.valueOf(childrenCount.getText()).intValue() > 30)) {
            result.add(MessageBundle.errorchildrencountfort2);
        }

        // Because && binds tighter than ||, this reads: (both dates set and birth before the start
        // of the registration day) or (birth set and failing Utils.checkDate). For example,
        // registration on the 10th at 15:00 truncates to the 10th at 00:00, so a birth on the 9th
        // fails and a birth at 08:00 on the 10th passes.
        if (registrDt.getValue() != null && birthDt.getValue() != null && birthDt.getValue().before(DateUtils.truncate(
                registrDt.getValue(), Calendar.DAY_OF_MONTH))
                || birthDt.getValue() != null && !Utils.checkDate(birthDt.getValue()))
            result.add(MessageBundle.tooltipotherStateDt);

        // The creation and registration dates are checked with their time part cut off.
        if (!Utils.checkDate(Utils.truncateTime(createDt.getValue()))) {
            result.add(MessageBundle.createDtLabel
                    + " " + MessageBundle.tooltipparentCode);
        }

        if (!Utils.checkDate(Utils.truncateTime(registrDt.getValue()))) {
            result.add(MessageBundle.registrDtTalon2Label + " "
                    + MessageBundle.tooltipparentCode);
        }

        // The policy start, document date and birthday are checked with Utils.checkDateOld instead
        // of checkDate.
        if (!Utils.checkDateOld(polisOmsBeginDt.getValue())) {
            result.add(MessageBundle.tooltipserv2RelationCode
                    + " " + MessageBundle.tooltipdate2);
        }

        if (!Utils.checkDateOld(docDtUl.getValue())) {
            result.add(MessageBundle.tooltipname
                    + " " + MessageBundle.tooltipdate2);
        }

        if (!Utils.checkDateOld(birthday.getValue())) {
            result.add(MessageBundle.bithdaylabel
                    + " " + MessageBundle.tooltipdate2);
        }

        // A policy number given without a concealment reason must be exactly 16 characters; "123"
        // fails, and an empty number is left to the rule above.
        if (polisomsnum.getText().length() != 16 && concealmentPolisReson.getText().equals("") && !polisomsnum.getText().equals(""))
            result.add(MessageBundle.messageconfirmsavepolis);

        // Sixteen zeros passes the length rule, so it gets its own message.
        if (polisomsnum.getText().equals("0000000000000000"))
            result.add(MessageBundle.messageconfirmsavepolis1);

        // Minimum lengths depend on the document code, found by looking up the displayed type
        // name.
        String docType = docultype.getText();
        String docCode = DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(docType);

        int minAmountCharsInDocSeria = docUlFieldsParams.getMinAmountCharsInDocSeria(docCode);
        int minAmountCharsInDocNumber = docUlFieldsParams.getMinAmountCharsInDocNumber(docCode);
        // Spaces are removed from the series before counting, but not from the number. With
        // minimums of 4 and 6, series "45 01" counts as 4 and passes, while number "12345" counts
        // as 5 and gets the number-only message. If both are short, a single message names both
        // minimums.
        if (doculser.getText().replace(" ", "").length() < minAmountCharsInDocSeria && doculnum.getText().length() < minAmountCharsInDocNumber)
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 + MessageBundle.docserullabel
                    + "\" - " + minAmountCharsInDocSeria + ", \"" + MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
        else if (doculser.getText().replace(" ", "").length() < minAmountCharsInDocSeria)
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 + MessageBundle.docserullabel
                    + "\" - " + minAmountCharsInDocSeria);
        else if (doculnum.getText().length() < minAmountCharsInDocNumber)
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 + MessageBundle.docnumulabel
                    + "\" - " + minAmountCharsInDocNumber);

        // Each concealment reason, when given, must be at least 5 characters: "abc" fails, an
        // empty field and "abcde" both pass.
        if (!concealmentPolisReson.getText().equals("") && concealmentPolisReson.getText().length() > 0 && concealmentPolisReson.getText().length() < 5)
            result.add(MessageBundle.errorpolisfillersdata);
        if (!concealmentSnilsReson.getText().equals("") && concealmentSnilsReson.getText().length() > 0 && concealmentSnilsReson.getText().length() < 5)
            result.add(MessageBundle.errorsnilsfillersdata);
        if (!concealmentAddressReson.getText().equals("") && concealmentAddressReson.getText().length() > 0 && concealmentAddressReson.getText().length() < 5)
            result.add(MessageBundle.erroraddreesfillersdata);
        if (!concealmentdocUlReson.getText().equals("") && concealmentdocUlReson.getText().length() > 0 && concealmentdocUlReson.getText().length() < 5)
            result.add(MessageBundle.errordoculfillersdata);
        // Two separate SNILS rules that can both fire. After spaces and dashes are removed, any
        // non-empty value shorter than 11 characters fails. Any value containing a digit must also
        // pass StringUtils.isValidSnils.
        if (!snils.getControl().getText().replace(" ", "").replace("-", "").isEmpty() && snils.getControl().getText().replace(" ", "").replace("-", "").length() < 11)
            result.add(MessageBundle.errorSnilsLength);
        if (!snils.getControl().getText().replaceAll("[^0-9]", "").equals("") && !StringUtils.isValidSnils(snils.getControl().getText()))
            result.add(MessageBundle.errorsnilsfillersinvalid);

        // Name rules are in checkFIO and checkFIODash; each returns false on failure.
        if (!checkFIO()) {
            result.add(MessageBundle.fioerr);
        }
        if (!checkFIODash()) {
            result.add(MessageBundle.fioerr2);
        }

        return result;
    }

    /**
     * Fails only when surname and name are both exactly "-". A surname of "-" with a real name
     * passes.
     */
    private static boolean checkFIO() {
        String surnameField = surname.getText();
        String nameField = name.getText();
        if(surnameField!=null&& nameField!=null) {
        	if (surnameField.equals("-")&& nameField.equals("-")) {
				return false;
 			}
        }
        return true;
    }

    private static boolean checkFIODash() {
        // Matches a dash (hyphen, en dash or em dash) followed by one or more further dashes, each
        // optionally preceded by a single whitespace. Since matches() needs the whole text, "--",
        // "- -" and "—–" match, while a lone "-" or a hyphenated name does not.
        Pattern p = Pattern.compile("[–—-](\\s?[–—-])+");

        String surnameField = surname.getText();
        String nameField = name.getText();
        // Fails if either the surname or the name consists only of such a dash run.
        if(surnameField!=null&& p.matcher(surnameField).matches()|| nameField!=null&&p.matcher(nameField).matches()){
 			return false;
        }
        
        return true;
    }

    private void hideCancelToolItemForPaidTickets() {
        // Reads the state from the table Controller's row, not from ControllerTalon2's. States 6
        // and 7 dispose the cancel item, so it is gone from the toolbar for the rest of this
        // part's life.
        if(Controller.getCurrentRow().getTalonState() != null && (Controller.getCurrentRow().getTalonState() == 6 ||
                Controller.getCurrentRow().getTalonState() == 7)) {
            cancelToolItem.dispose();
        }
    }

    private void hideEditPaidTicketToolItemForNotPaidTickets() {
        // A null state counts as "not 6", so new talons also lose the second toolbar. Disposing
        // the toolbar takes its item with it.
        if(Controller.getCurrentRow().getTalonState() == null || Controller.getCurrentRow().getTalonState() != 6) {
            secondToolBar.dispose();
            editPaidTicket.dispose();
        }
    }

}
