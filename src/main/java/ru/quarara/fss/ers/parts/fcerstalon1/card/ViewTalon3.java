/*
 * Builds and validates an Eclipse 4 card part for one talon. The part holds toolbars, a
 * general-data group, a child grid and a recipient form inside a scrolled ExpandBar. Controls live
 * in package-visible static fields shared by all instances, so each postConstruct replaces the set
 * that static methods such as save and getErrorMessages read. postConstruct wires toolbar buttons
 * to ControllerTalon3 listeners and builds every control. It then binds values, applies defaults,
 * enablement and validators, and loads the child rows. The talon variant shown, and the child
 * query run, come from comparing both controllers' current rows with MessageBundle talon labels.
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
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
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
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsDataHistoryDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.util.DocUlFieldsUtils;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.View;
import ru.quarara.fss.ers.parts.fcerstalon1.table.Controller;

import swing2swt.layout.BorderLayout;

/**
 * Only docultypeCV and childGroup are instance fields; every other control is static and
 * reassigned by each postConstruct, so the static save and validation methods work on whichever
 * card was built last.
 */
public class ViewTalon3 {
    /**
     * Идентификатор представления
     */
    public static String ID = ViewTalon3.class.getName();

    /**
     * Holds the same fully qualified class name as ID.
     */
    public static String location = ViewTalon3.class.getName();

    /**
     * Хранилище обязательных для заполнения элементов
     */
    public static java.util.HashMap<Control, ControlDecoration> requiredList = new HashMap<>();

    /**
     * Поле ввода "Выданный ЭЛН"
     */
    static Text ersNum;

    /**
     * Поле ввода "Тип обслуживания"
     */
    static Text serviceType;

    /**
     * Поле ввода "Дата создания талона"
     */
    static DateChooserCombo createDt;

    /**
     * Поле ввода "Состояние талона"
     */
    static Text talonState;

    /**
     * Поле ввода "Фамилия"
     */
    static Text surname;

    /**
     * Поле ввода "Имя"
     */
    static Text name;

    /**
     * Поле ввода "Номер договора 3"
     */
    static Text numContractT3;

    /**
     * Поле ввода "Отчество"
     */
    static Text patronimic;

    /**
     * Поле ввода "СНИЛС"
     */
    static FormattedText snils;

    /**
     * Поле ввода "Основание скрытия снилса"
     */
    static Text concealmentSnilsReson;

    /**
     * Поле ввода "Номер полиса ОМС"
     */
    static Text polisomsnum;

    /**
     * Поле ввода "Основание скрытия полиса ОМС"
     */
    static Text concealmentPolisReson;

    /**
     * Поле ввода "Дата начала полиса"
     */
    static DateChooserCombo polisOmsBeginDt;

    /**
     * Поле ввода "Дата договора 3"
     */
    static DateChooserCombo dtContractT3;

    /**
     * Поле ввода "Дата рождения"
     */
    static DateChooserCombo birthday;

    /**
     * Поле ввода "Дата реестра талонов"
     */
    static DateChooserCombo ticketsRegisterDate;

    /**
     * Register number shown beside ticketsRegisterDate; both take ticketsRegisterLabel's text as
     * their widget data and are created disabled and non-editable.
     */
    static Text ticketsRegisterNumber;

    /**
     * Поле ввода "Адрес проживания"
     */
    static Text address;

    /**
     * Поле ввода "Основание скрытия адреса проживания"
     */
    static Text concealmentAddressReson;

    /**
     * Поле ввода "Тип ДУЛ"
     */
    static Combo docultype;

    /**
     * Combo-viewer "Тип ДУЛ"
     */
    ComboViewer docultypeCV;

    /**
     * Поле ввода "Серия ДУЛ"
     */
    static Text doculser;

    /**
     * Поле ввода "Номер ДУЛ"
     */
    static Text doculnum;

    /**
     * Поле ввода "Кем выдан ДУЛ"
     */
    static Text doculorgan;

    /**
     * Поле ввода "Дата выдачи ДУЛ"
     */
    static DateChooserCombo docDtUl;

    /**
     * Поле ввода "Основание скрытия ДУЛ"
     */
    static Text concealmentdocUlReson;

    /**
     * Элемент "Данные подтверждены"
     */
    static Button confirmFlag;

    /**
     * Подпись к полю ввода "Номер талона"
     */
    static Label talonNumLabel;

    /**
     * Подпись к полю ввода "Выданный ЭЛН"
     */
    static Label ersNumLabel;

    /**
     * Подпись к полю ввода "Тип обслуживания"
     */
    static Label serviceTypeLabel;

    /**
     * Подпись к полю ввода "Дата создания талона"
     */
    static Label createDtLabel;

    /**
     * Подпись к полю ввода "Состояние талона"
     */
    static Label talonStateLabel;

    /**
     * One caption shared by the register number and the register date controls, and itself created
     * disabled.
     */
    static Label ticketsRegisterLabel;

    /**
     * Caption placed to the right of the confirmFlag check box, which is created without text of
     * its own.
     */
    static Label confirmFlagLabel;

    /**
     * Подпись к полю ввода "Фамилия"
     */
    static Label surnameLabel;

    /**
     * Подпись к полю ввода "Имя"
     */
    static Label nameLabel;

    /**
     * Подпись к полю ввода "Номер договора 3"
     */
    static Label numContractLabelT3;

    /**
     * Подпись к полю ввода "Отчество"
     */
    static Label patronimicLabel;

    /**
     * Подпись к полю ввода "СНИЛС"
     */
    static Label snilsLabel;

    /**
     * Подпись к полю ввода "Основание скрытия снилса"
     */
    static Label concealmentSnilsResonLabel;

    /**
     * Подпись к полю ввода "Номер полиса ОМС"
     */
    static Label polisomsnumLabel;

    /**
     * Подпись к полю ввода "Дата начала полиса"
     */
    static Label polisOmsBeginDtLabel;

    /**
     * Подпись к полю ввода "Дата договора 3"
     */
    static Label dtContractLabelT3;

    /**
     * Подпись к полю ввода "Основание скрытия полиса ОМС"
     */
    static Label concealmentPolisResonLabel;

    /**
     * Подпись к полю ввода "Дата рождения"
     */
    static Label birthdaylabel;

    /**
     * Подпись к полю ввода "Адрес проживания"
     */
    static Label addressLabel;

    /**
     * Подпись к полю ввода "Основание скрытия адреса проживания"
     */
    static Label concealmentAddressResonLabel;

    /**
     * Подпись к полю ввода "Тип ДУЛ"
     */
    static Label docultypeLabel;

    /**
     * Подпись к полю ввода "Серия ДУЛ"
     */
    static Label doculserLabel;

    /**
     * Подпись к полю ввода "Номер ДУЛ"
     */
    static Label doculnumLabel;

    /**
     * Подпись к полю ввода "Кем выдан ДУЛ"
     */
    static Label doculorganLabel;

    /**
     * Подпись к полю ввода "Дата выдачи ДУЛ"
     */
    static Label docDtUlLabel;

    /**
     * Подпись к полю ввода "Основание скрытия ДУЛ"
     */
    static Label concealmentdocUlResonLabel;

    /**
     * Панель инструментов - кнопка "Сохранить"
     */
    static ToolItem saveToolItem;

    /**
     * Панель инструментов - кнопка "Отправить"
     */
    static ToolItem sendToolItem;

    /**
     * Add-to-register button; unlike most action buttons it is not disabled when created.
     */
    static ToolItem addReestrToolItem;

    /**
     * Панель инструментов - кнопка "Подписать"
     */
    static ToolItem resultSignToolItem;

    /**
     * Subscription button; created disabled, so enabling it is left to code outside this class.
     */
    static ToolItem subscriptionToolItem;

    /**
     * Панель инструментов - кнопка "Получить результат"
     */
    static ToolItem getResultToolItem;

    /**
     * Cancel button; postConstruct disposes it when the table row's talon state is 6 or 7, and
     * this field then still refers to the disposed item.
     */
    static ToolItem cancelToolItem;

    /**
     * Status request button; created disabled and given the same image as getResultToolItem.
     */
    static ToolItem getStatusToolItem;

    /**
     * Second toolbar holding only editPaidTicket; it is kept only when the table row's talon state
     * is exactly 6.
     */
    static ToolBar secondToolBar;

    /**
     * Edit button on secondToolBar; disposed together with that toolbar for a null state or any
     * state other than 6.
     */
    static ToolItem editPaidTicket;

    /**
     * Контейнер групп карточки
     */
    public static ExpandBar expandBar;

    /**
     * Группа с данными по детям
     */
    private ExpandItem childGroup;

    /**
     * Контейнер для Expand-элемента
     */
    static Composite composite;

    /**
     * ToolBar для таблицы
     */
    static ToolBar childToolbar;

    /**
     * Редактировать детей
     */
    static ToolItem editChild;

    /**
     * TableViewer для грида с данными по детям
     */
    public static TableViewer childTableViewer;

    /**
     * Грид с данными по детям
     */
    static Table childTable;

    /**
     * Наименование ЛПУ
     */
    static Label lpuNameLabel;
    /**
     * Наименование ЛПУ
     */
    static Text lpuName;

    /**
     * ИНН ЛПУ
     */
    static Label lpuInnLabel;
    /**
     * ИНН ЛПУ
     */
    static Text lpuInn;

    /**
     * ОГРН ЛПУ
     */
    static Label lpuOgrnLabel;
    /**
     * ОГРН ЛПУ
     */
    static Text lpuOgrn;
    /**
     * КПП ЛПУ
     */
    static Label lpuKppLabel;
    /**
     * КПП ЛПУ
     */
    static Text lpuKpp;

    /**
     * Document-type rules built from the identity-document controls near the end of postConstruct;
     * getErrorMessages reads minimum series and number lengths from it, so it must exist before
     * validation runs.
     */
    static DocUlFieldsUtils docUlFieldsParams;

    /**
     * Dirty-state handle read by isDirty and cleared by save after a successful write;
     * postConstruct hands it to ControllerTalon3 before building any widget.
     */
    @Inject
    private static MDirtyable dirty;

    /**
     * @return возвращает информацию - ввёл ли пользователь какие-либо данные в процессе работы с данной карточкой
     */
    public static Boolean isDirty() {
        return dirty.isDirty();
    }

    @Inject
    public ViewTalon3() {
    }

    /**
     * Builds the card into parent in a fixed order: scroll container, main toolbar, optional
     * second toolbar, then the general, children and recipient groups. Only after every control
     * exists does it size the scroll area, bind values, create docUlFieldsParams, apply defaults,
     * enablement and validators, and load the child table, because those steps read the static
     * widget fields filled above. Both controllers' current rows are dereferenced without null
     * tests, so each must hold a row before the part is created.
     */
    @PostConstruct
    public void postConstruct(Composite parent) {

        // Done first, so the controller already holds the dirty handle when its listeners are
        // attached to the buttons below.
        ControllerTalon3.setDirty(dirty);

        // With expandHorizontal and expandVertical on, the content fills the viewport, and scroll
        // bars appear only when the viewport is smaller than the minimum size set after the last
        // control is added.
        ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
        scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);
        Composite compositeMain = new Composite(scrollComp, SWT.NONE);
        scrollComp.setContent(compositeMain);
        compositeMain.setLayout(new GridLayout(1, false));

        /*Создаем панель инструментов с кнопками*/
        ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        // Exit item; its listener comes from PartToolbar and is parameterised with this class.
        ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
        exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
        exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
        exitToolItem.addListener(SWT.Selection, PartToolbar.exitJournalTalonToolItemListener(ViewTalon3.class));

        new ToolItem(toolBar, SWT.SEPARATOR);

        // Save starts disabled and save() disables it again after a successful write; nothing in
        // this class enables it.
        saveToolItem = new ToolItem(toolBar, SWT.NONE);
        saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
        saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
        saveToolItem.setText(MessageBundle.savetoolitemlabel);
        saveToolItem.addListener(SWT.Selection, ControllerTalon3.saveToolItemListener());
        saveToolItem.setEnabled(false);

        // Check starts enabled and has text but no tooltip; its listener comes from
        // ControllerTalon3 like the other actions.
        ToolItem checkToolItem = new ToolItem(toolBar, SWT.NONE);
        checkToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tick.png"));
        checkToolItem.setText(MessageBundle.checktoolitemlabel);
        checkToolItem.addListener(SWT.Selection, ControllerTalon3.checkToolItemListener());

        new ToolItem(toolBar, SWT.SEPARATOR);

        subscriptionToolItem = new ToolItem(toolBar, SWT.NONE);
        subscriptionToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/user_red.png"));
        subscriptionToolItem.setText(MessageBundle.subscriptiontoolitem);
        subscriptionToolItem.addListener(SWT.Selection, ControllerTalon3.subscriptionToolItemListener());
        subscriptionToolItem.setEnabled(false);

        // Cancel is created, wired and disabled first, and may then be disposed at once by
        // hideCancelToolItemForPaidTickets, which needs cancelToolItem already assigned.
        cancelToolItem = new ToolItem(toolBar, SWT.NONE);
        cancelToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
        cancelToolItem.setText(MessageBundle.canceltalontoolitem);
        cancelToolItem.addListener(SWT.Selection, ControllerTalon3.getCancelLnToolItemListener());
        cancelToolItem.setEnabled(false);
        hideCancelToolItemForPaidTickets();         // для талонов в состоянии 6 или 7 скрываем кнопку "Аннулирование"
        
        // Sign reacts to both Selection and MouseExit, each with its own controller listener.
        resultSignToolItem = new ToolItem(toolBar, SWT.NONE);
        resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
        resultSignToolItem.setText(MessageBundle.signaturelpuLabel);
        resultSignToolItem.addListener(SWT.Selection, ControllerTalon3.getLnResultSignBtnLsn());
        resultSignToolItem.addListener(SWT.MouseExit, ControllerTalon3.getSignButtonExit());
        resultSignToolItem.setEnabled(false);

        addReestrToolItem = new ToolItem(toolBar, SWT.NONE);
        addReestrToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png"));
        addReestrToolItem.setText(MessageBundle.addtoreestrlabel);
        addReestrToolItem.addListener(SWT.Selection, ControllerTalon3.addReestrToolItemListener());

        sendToolItem = new ToolItem(toolBar, SWT.NONE);
        sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
        sendToolItem.setText(MessageBundle.sendtoolitemlabel);
        sendToolItem.addListener(SWT.Selection, ControllerTalon3.sendToolItemListener());
        sendToolItem.setEnabled(false);

        getResultToolItem = new ToolItem(toolBar, SWT.NONE);
        getResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
        getResultToolItem.setText(MessageBundle.getresultlabel);
        getResultToolItem.addListener(SWT.Selection, ControllerTalon3.getResultToolItemListener());
        getResultToolItem.setEnabled(false);

        // Status request starts disabled; its text comes from a MessageBundle entry whose name
        // refers to a tooltip.
        getStatusToolItem = new ToolItem(toolBar, SWT.NONE);
        getStatusToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
        getStatusToolItem.setText(MessageBundle.tooltiphospitalBreachCode);
        getStatusToolItem.addListener(SWT.Selection, ControllerTalon3.getStatusToolItemListener());
        getStatusToolItem.setEnabled(false);

        // Created before hideEditPaidTicketToolItemForNotPaidTickets runs, because that method may
        // dispose it; once disposed it is no longer a child of compositeMain and takes no space in
        // its GridLayout.
        secondToolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
        
        editPaidTicket = new ToolItem(secondToolBar, SWT.NONE);
        editPaidTicket.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
        editPaidTicket.setText(MessageBundle.tooltipeditpaidticket);
        editPaidTicket.addListener(SWT.Selection, ControllerTalon3.editPaidTicketToolItemListener());
        hideEditPaidTicketToolItemForNotPaidTickets();

        // Fixed 950 by 650 size hint; the bar stays left-aligned without taking extra width but
        // fills and grabs space vertically.
        expandBar = new ExpandBar(compositeMain, SWT.V_SCROLL | SWT.H_SCROLL);
        GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1);
        gd_expandBar.heightHint = 650;
        gd_expandBar.widthHint = 950;
        expandBar.setLayoutData(gd_expandBar);
        expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
        expandBar.setFont(Prefs.LABEL_FONT_3);

        /*Создаем Expand-элемент с общими данными талона*/
        ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
        // The title is set only by the talon-label tests below; when no test matches, the group is
        // shown without a title.
        generalGroup.setExpanded(true);

        System.out.println(ControllerTalon3.getCurrentRow().getTalonNum());
        System.out.println(Controller.getCurrentRow().getTalonNum());

        // The table Controller's talon number wins; ControllerTalon3's value is consulted only
        // when the table value is null. Example: table null and card equal to talon_label32 gives
        // talon32label, while a table value of any other non-null text ignores the card value
        // entirely.
        if (Controller.getCurrentRow().getTalonNum() != null && Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label32)) {
            generalGroup.setText(MessageBundle.talon32label);
        } else if (Controller.getCurrentRow().getTalonNum() == null && ControllerTalon3.getCurrentRow().getTalonNum() != null && ControllerTalon3.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label32)) {
            generalGroup.setText(MessageBundle.talon32label);
        }

        // Same precedence rule as the block above, applied to talon_label31 and talon31label.
        if (Controller.getCurrentRow().getTalonNum() != null && Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label31)) {
            generalGroup.setText(MessageBundle.talon31label);
        } else if (Controller.getCurrentRow().getTalonNum() == null && ControllerTalon3.getCurrentRow().getTalonNum() != null && ControllerTalon3.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label31)) {
            generalGroup.setText(MessageBundle.talon31label);
        }

        /*Передаем созданную композицию в Expand-элемент*/
        Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
        // Fixed 390-pixel group height; the content composite uses a 12-column grid where captions
        // span 3 and fields 3 or 9, so every row adds up to 12. Example: lpuKpp caption 3 + field
        // 3 + talonState caption 3 + field 3 = 12. Changing one span shifts every later control to
        // another row.
        generalGroup.setControl(comGeneralGroup);
        generalGroup.setHeight(390);
        comGeneralGroup.setLayout(new GridLayout(12, false));

        Button ersLink = new Button(comGeneralGroup, SWT.NONE);
        ersLink.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1));
        ersLink.setText(MessageBundle.geterslink);
        // Looks up the ERS history record by the talon's ersNum and makes it the current row of
        // both the history table and card controllers. It then switches to the history card part
        // and, only after the switch, tells that card controller to enable fields, focus its code
        // field and bind values.
        ersLink.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                FcErsDataHistoryDAO dao = new FcErsDataHistoryDAO();
                FcErsDataHistory row = dao.findByRsId(ControllerTalon3.getCurrentRow().getErsNum());

                ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.setCurrentRow(row);
                ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setCurrentRow(row);

                String partId = View.class.getName();

                //Переходим к карточке истории ЭРС
                E4LifeCycle.changeParts(E4LifeCycle.getPartService(), partId);
                ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setAllFieldsEnabled();
                ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setFocusRSCode();
                ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.bindValues();

                // Refreshes menu state for the history part, using its id with an "_Open" suffix
                // and the application event broker.
                MenuManager.refresh(partId + "_Open", E4LifeCycle.getEventBroker());
            }
        });

        // Empty spacer: ersLink fills 11 of the 12 columns, so this 12-column label cannot fit in
        // the one left and wraps to a row of its own.
        Label newLabelT11 = new Label(comGeneralGroup, SWT.RIGHT);
        newLabelT11.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));


        ersNumLabel = new Label(comGeneralGroup, SWT.RIGHT);
        ersNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        ersNumLabel.setText(MessageBundle.ersNumLabel);
        ersNumLabel.setForeground(Prefs.FONT_COLOR);
        ersNumLabel.setFont(Prefs.LABEL_FONT);

        // Every field copies its caption into setData, a pattern kept throughout the form. ersNum
        // is registered as required yet is created non-editable and disabled, so the user cannot
        // type into it here.
        ersNum = new Text(comGeneralGroup, SWT.BORDER);
        ersNum.setData(ersNumLabel.getText());
        GridData gd_ersNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_ersNum.horizontalIndent = 6;
        gd_ersNum.widthHint = 625;
        ersNum.setLayoutData(gd_ersNum);
        ersNum.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, ersNum, Boolean.TRUE);
        ersNum.setEditable(false);
        ersNum.setEnabled(false);

        numContractLabelT3 = new Label(comGeneralGroup, SWT.RIGHT);
        numContractLabelT3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        numContractLabelT3.setText(MessageBundle.checkjournalnumcontractlabel);
        numContractLabelT3.setForeground(Prefs.FONT_COLOR);
        numContractLabelT3.setFont(Prefs.LABEL_FONT);
        numContractLabelT3.setAlignment(SWT.RIGHT);

        numContractT3 = new Text(comGeneralGroup, SWT.BORDER);
        numContractT3.setData(numContractLabelT3.getText());
        GridData gd_numContractT3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_numContractT3.horizontalIndent = 6;
        gd_numContractT3.widthHint = 200;
        numContractT3.setLayoutData(gd_numContractT3);
        numContractT3.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, numContractT3, Boolean.TRUE);
        numContractT3.setEditable(false);
        numContractT3.setEnabled(false);

        dtContractLabelT3 = new Label(comGeneralGroup, SWT.RIGHT);
        GridData gd_dtContractLabelT3 = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
        gd_dtContractLabelT3.widthHint = 158;
        dtContractLabelT3.setLayoutData(gd_dtContractLabelT3);
        dtContractLabelT3.setText(MessageBundle.checkjournaldtcontractlabel);
        dtContractLabelT3.setForeground(Prefs.FONT_COLOR);
        dtContractLabelT3.setFont(Prefs.LABEL_FONT);
        dtContractLabelT3.setAlignment(SWT.RIGHT);

        // Required, non-editable and disabled. Like every other date chooser in the form except
        // ticketsRegisterDate, it also gets Restrictor.setDateLeap.
        dtContractT3 = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        dtContractT3.setData(dtContractLabelT3.getText());
        GridData gd_dtContractT3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_dtContractT3.horizontalIndent = 6;
        gd_dtContractT3.widthHint = 246;
        gd_dtContractT3.heightHint = 29;
        dtContractT3.setLayoutData(gd_dtContractT3);
        dtContractT3.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, dtContractT3, Boolean.TRUE);
        dtContractT3.setEditable(false);
        dtContractT3.setEnabled(false);
        Restrictor.setDateLeap(dtContractT3);



        serviceTypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
        serviceTypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        serviceTypeLabel.setText(MessageBundle.serviceTypeLabel);
        serviceTypeLabel.setForeground(Prefs.FONT_COLOR);
        serviceTypeLabel.setFont(Prefs.LABEL_FONT);

        serviceType = new Text(comGeneralGroup, SWT.BORDER);
        serviceType.setData(serviceTypeLabel.getText());
        GridData gd_serviceType = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_serviceType.horizontalIndent = 6;
        gd_serviceType.widthHint = 625;
        serviceType.setLayoutData(gd_serviceType);
        serviceType.setFont(Prefs.FIELD_FONT);
        serviceType.setEditable(false);
        serviceType.setEnabled(false);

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
        gd_lpuName.widthHint = 625;
        lpuName.setLayoutData(gd_lpuName);
        lpuName.setFont(Prefs.FIELD_FONT);
        lpuName.setEditable(false);
        lpuName.setEnabled(false);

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

        lpuOgrnLabel = new Label(comGeneralGroup, SWT.RIGHT);
        lpuOgrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);
        lpuOgrnLabel.setForeground(Prefs.FONT_COLOR);
        lpuOgrnLabel.setFont(Prefs.LABEL_FONT);
        lpuOgrnLabel.setAlignment(SWT.RIGHT);

        // lpuOgrn is the one LPU field left enabled, only non-editable. onFocus sends focus here,
        // and a disabled SWT control cannot take focus.
        lpuOgrn = new Text(comGeneralGroup, SWT.BORDER);
        lpuOgrn.setData(lpuOgrnLabel.getText());
        GridData gd_lpuOgrn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_lpuOgrn.horizontalIndent = 6;
        gd_lpuOgrn.widthHint = 234;
        lpuOgrn.setLayoutData(gd_lpuOgrn);
        lpuOgrn.setFont(Prefs.FIELD_FONT);
        lpuOgrn.setEditable(false);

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
        gd_talonState.widthHint = 234;
        talonState.setLayoutData(gd_talonState);
        talonState.setFont(Prefs.FIELD_FONT);
        talonState.setEnabled(false);
        talonState.setEditable(false);

        createDtLabel = new Label(comGeneralGroup, SWT.RIGHT);
        createDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        createDtLabel.setText(MessageBundle.createDtLabel);
        createDtLabel.setForeground(Prefs.FONT_COLOR);
        createDtLabel.setFont(Prefs.LABEL_FONT);
        createDtLabel.setAlignment(SWT.RIGHT);

        // Unlike the other general fields, createDt is left enabled and editable here. It is
        // required, and getErrorMessages also checks its day-truncated value.
        createDt = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        createDt.setData(createDtLabel.getText());
        GridData gd_createDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_createDt.horizontalIndent = 6;
        gd_createDt.widthHint = 212;
        gd_createDt.heightHint = 29;
        createDt.setLayoutData(gd_createDt);
        createDt.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, createDt, Boolean.TRUE);
        Restrictor.setDateLeap(createDt);

        // The caption takes 3 columns and is itself disabled; the register number (1 column) and
        // the register date (2 columns, grabbing spare width) complete the row: createDt pair 6 +
        // 3 + 1 + 2 = 12.
        ticketsRegisterLabel = new Label(comGeneralGroup, SWT.RIGHT);
        ticketsRegisterLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1));
        ticketsRegisterLabel.setText(MessageBundle.ticketsRegisterLabel);
        ticketsRegisterLabel.setForeground(Prefs.FONT_COLOR);
        ticketsRegisterLabel.setFont(Prefs.LABEL_FONT);
        ticketsRegisterLabel.setAlignment(SWT.RIGHT);
        ticketsRegisterLabel.setEnabled(false);

        ticketsRegisterNumber = new Text(comGeneralGroup, SWT.BORDER);
        ticketsRegisterNumber.setData(ticketsRegisterLabel.getText());
        GridData gd_ticketsRegisterNumber = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_ticketsRegisterNumber.horizontalIndent = 6;
        gd_ticketsRegisterNumber.widthHint = 136;
        ticketsRegisterNumber.setLayoutData(gd_ticketsRegisterNumber);
        ticketsRegisterNumber.setFont(Prefs.FIELD_FONT);
        ticketsRegisterNumber.setEnabled(false);
        ticketsRegisterNumber.setEditable(false);

        ticketsRegisterDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        ticketsRegisterDate.setData(ticketsRegisterLabel.getText());
        GridData gd_ticketsRegisterDate = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
        gd_ticketsRegisterDate.widthHint = 95;
        gd_ticketsRegisterDate.heightHint = 29;
        ticketsRegisterDate.setLayoutData(gd_ticketsRegisterDate);
        ticketsRegisterDate.setFont(Prefs.FIELD_FONT);
        ticketsRegisterDate.setEnabled(false);
        ticketsRegisterDate.setEditable(false);

        /*Создаем Expand-item для группы с данными по детям*/
        childGroup = new ExpandItem(expandBar, SWT.NONE);
        // Fixed 200-pixel group with a BorderLayout: the toolbar sits in NORTH and the table in
        // CENTER.
        childGroup.setExpanded(true);
        childGroup.setText(MessageBundle.childobserveGrouplabel);
        childGroup.setHeight(200);

        composite = new Composite(expandBar, SWT.NONE);
        childGroup.setControl(composite);
        composite.setLayout(new BorderLayout());

        childToolbar = new ToolBar(composite, SWT.FLAT | SWT.RIGHT);
        childToolbar.setLayoutData(BorderLayout.NORTH);

        // Edit starts disabled; the viewer's selection listener below is what enables it.
        editChild = new ToolItem(childToolbar, SWT.NONE);
        editChild.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
        editChild.setEnabled(false);
        editChild.setText(MessageBundle.edittoolitemlabel);
        // Opens the child card for the first selected row in an application-modal shell and hands
        // it both the child and the current talon row. create() has to run before open(). On OK
        // the child table is reloaded, and with no selection nothing happens.
        editChild.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                TableItem[] items = childTable.getSelection();
                if (items.length > 0) {

                    /*Открываем карточку ребёнка*/
                    Shell shell = new Shell(SWT.APPLICATION_MODAL);
                    ru.quarara.fss.ers.parts.fcerstalon1.card.children.card.View dialog = new
                            ru.quarara.fss.ers.parts.fcerstalon1.card.children.card.View(shell);
                    dialog.setCurrentRow((FcErsChildren) childTable.getSelection()[0].getData());
                    dialog.setCurrentRowTalon(ControllerTalon3.getCurrentRow());
                    dialog.create();
                    if (dialog.open() == Window.OK) {
                        ru.quarara.fss.ers.parts.fcerstalon1.card.children.table.Controller.load();
                    }
                }
            }
        });

        // FULL_SELECTION lets a click anywhere in the row select it; childTable is the viewer's
        // own Table, not a separate widget.
        childTableViewer = new TableViewer(composite, SWT.BORDER | SWT.FULL_SELECTION);
        childTable = childTableViewer.getTable();

        /*Назначаем TableViewer слушатель выбора строки таблицы*/
        childTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                // Edit availability follows the selection size, so an empty selection disables the
                // button again.
                editChild.setEnabled(selection.size() > 0);
            }
        });

        /*Назначаем TableViewer, Controller: Слушатель двойных щелчков по строке таблицы*/
        childTableViewer.addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent event) {

                List<String> messages = Restrictor.checkRequired(ru.quarara.fss.eln.parts.fcelndatahistory.card.View.requiredList);
                if (!messages.isEmpty()) {
                    Logger.showError(messages);
                } else {

                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                    Shell shell = new Shell(SWT.APPLICATION_MODAL);
                    ru.quarara.fss.ers.parts.fcerstalon1.card.children.card.View dialog = new
                            ru.quarara.fss.ers.parts.fcerstalon1.card.children.card.View(shell);
                    dialog.setCurrentRow((FcErsChildren) selection.getFirstElement());
                    dialog.setCurrentRowTalon(ControllerTalon3.getCurrentRow());
                    dialog.create();
                    if (dialog.open() == Window.OK) {
                        ru.quarara.fss.ers.parts.fcerstalon1.card.children.table.Controller.load();
                    }
                }
            }
        });

        /*Создаём Content-provider для таблицы*/
        childTableViewer.setContentProvider(new ru.quarara.fss.ers.parts.fcerstalon1.card.children.table.Controller.FcErsChildContentProvider());

        // The talon kind picks the query. If either controller's talon number equals
        // talon_label32, findById32 runs, and if it equals talon_label31, findById31 runs. Both
        // take the id from the table Controller's row. If neither matches, child stays null and
        // the viewer gets null input. If both pass, for example table 32 and card 31, the 31
        // result replaces the 32 one.
        FcErsChildrenDAO dao = new FcErsChildrenDAO();
        List<FcErsChildren> child = null;


        if ((Controller.getCurrentRow().getTalonNum() != null && Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label32))
                || (ControllerTalon3.getCurrentRow().getTalonNum() != null && ControllerTalon3.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label32))) {
            child = dao.findById32(Controller.getCurrentRow().getIdTalon());
        }

        if ((Controller.getCurrentRow().getTalonNum() != null && Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label31))
                || (ControllerTalon3.getCurrentRow().getTalonNum() != null && ControllerTalon3.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label31))) {
            child = dao.findById31(Controller.getCurrentRow().getIdTalon());
        }

        System.out.println(Controller.getCurrentRow().getIdTalon());
        System.out.println(Controller.getCurrentRow().getTalonNum() + "  --- это номер талона");

        childTableViewer.setInput(child);

        /*Назначаем таблице провайдер меток*/
        childTableViewer.setLabelProvider(new ITableLabelProvider() {
            @Override
            public void addListener(ILabelProviderListener listener) {
            }

            @Override
            public void removeListener(ILabelProviderListener listener) {
            }

            @Override
            public void dispose() {
            }

            @Override
            public boolean isLabelProperty(Object element, String property) {
                // Returning false means property-based updates do not relabel a row; labels are
                // recomputed on refresh.
                return false;
            }

            /**
             * Указываем, какие свойства ребёнка будут в каких колонках таблицы
             * 0 - Фамилия
             * 1 - Имя
             * 2 - Отчество
             * 3 - Дата рождения
             * 4 - Полис ОМС
             * 5 - Дата начала
             * 6 - Дата окончания
             * @param element
             * @param columnIndex
             * @return
             */
            @Override
            public String getColumnText(Object element, int columnIndex) {
                // Elements that are not FcErsChildren, and column indexes outside 0 to 6, fall
                // through to an empty string.
                if (element instanceof FcErsChildren) {
                    FcErsChildren child = (FcErsChildren) element;
                    switch (columnIndex) {
                        case 0:
                            return child.getSurname();
                        case 1:
                            return child.getName();
                        case 2:
                            return child.getPatronimic();
                        case 3:
                            // Birthday is formatted without a null test; any exception from the
                            // formatter prints a stack trace and leaves the cell empty.
                            String birthDate = "";
                            try {
                                birthDate = ProjectDefaults.DATE_FORMAT.format(child.getBirthday());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return birthDate;
                        case 4:
                            return child.getPolisOmsNum();
                        case 5:
                            String beginDate = "";
                            // Begin and end dates are null-tested instead, so a missing date gives
                            // an empty cell with no trace.
                            if (child.getDtBegin() != null) {
                                beginDate = ProjectDefaults.DATE_FORMAT.format(child.getDtBegin());
                            }
                            return beginDate;
                        case 6:
                            String endDate = "";
                            if (child.getDtEnd() != null) {
                                endDate = ProjectDefaults.DATE_FORMAT.format(child.getDtEnd());
                            }
                            return endDate;
                    }
                }
                return "";
            }

            @Override
            public Image getColumnImage(Object element, int columnIndex) {
                return null;
            }
        });

        // The table takes the CENTER slot below the toolbar placed in NORTH.
        childTable.setLayoutData(BorderLayout.CENTER);
        childTable.setHeaderVisible(true);
        childTable.setLinesVisible(true);

        // Caption order must match the case numbers in getColumnText: index 0 is surname, through
        // index 6 end date.
        String[] childTableColumnLabels = new String[]{MessageBundle.surnamelabel,            //фамилия ребёнка
                MessageBundle.namelabel,                //имя ребёнка
                MessageBundle.patronimiclabel,          //отчество ребёнка
                MessageBundle.bithdaylabel,             //дата рождения ребёнка
                MessageBundle.omsnumber,                //полис омс
                MessageBundle.beginDtLabel,             //дата начала
                MessageBundle.endDtLabel                //дата окончания
        };

        // Indexed by the caption index in the loop below, so both arrays must keep the same
        // length, seven now; a caption without a width would throw ArrayIndexOutOfBoundsException.
        Integer[] tableColumnWidth = new Integer[]{90, 90, 100, 100, 100, 100, 100};

        for (int i = 0; i < childTableColumnLabels.length; i++) {
            TableColumn tableColumn = new TableColumn(childTable, SWT.LEFT);
            tableColumn.setText(childTableColumnLabels[i]);
            tableColumn.setWidth(tableColumnWidth[i]);
            // Columns can be resized and dragged; dragging changes only display order, and the
            // indexes getColumnText receives stay the same.
            tableColumn.setResizable(true);
            tableColumn.setMoveable(true);
        }


        /*Создаем Expand-элемент с данными получателя*/
        ExpandItem recipientGroup = new ExpandItem(expandBar, SWT.NONE);
        recipientGroup.setExpanded(true);
        recipientGroup.setText(MessageBundle.recipientdatalabel);

        /*Передаем созданную композицию в Expand-элемент*/
        Composite comRecipientGroup = new Composite(expandBar, SWT.NONE);
        recipientGroup.setControl(comRecipientGroup);
        // 560 pixels for the recipient form. With the general group at 390 and children at 200,
        // the groups total 1150 pixels against the bar's 650 hint, which is where its vertical
        // scroll bar comes in.
        recipientGroup.setHeight(560);

        comRecipientGroup.setLayout(new GridLayout(12, false));

        // The check box spans 3 columns and has no text; its caption is the separate left-aligned
        // label spanning the other 9, indented by 6 pixels.
        confirmFlag = new Button(comRecipientGroup, SWT.CHECK);
        confirmFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1));

        confirmFlagLabel = new Label(comRecipientGroup, SWT.LEFT);
        GridData gd_confirmFlagLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 9, 1);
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
        GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_surname.horizontalIndent = 6;
        gd_surname.widthHint = 200;
        surname.setLayoutData(gd_surname);
        surname.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, surname, Boolean.TRUE);
        // Surname and name get Restrictor.setLimit(…, LETTERS_RUSSIAN, 200). The patronymic uses the
        // same limits but is not registered as required.
        Restrictor.setLimit(surname, Restrictor.LETTERS_RUSSIAN, 200);

        polisomsnumLabel = new Label(comRecipientGroup, SWT.RIGHT);
        polisomsnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        polisomsnumLabel.setText(MessageBundle.omsnumber);
        polisomsnumLabel.setForeground(Prefs.FONT_COLOR);
        polisomsnumLabel.setFont(Prefs.LABEL_FONT);
        polisomsnumLabel.setAlignment(SWT.RIGHT);

        // Coloured as required but not put in requiredList: getErrorMessages accepts either this
        // number or its concealment reason. The 16-character limit matches the DIGITS restriction
        // and the length rule in getErrorMessages.
        polisomsnum = new Text(comRecipientGroup, SWT.BORDER);
        polisomsnum.setData(polisomsnumLabel.getText());
        GridData gd_polisomsnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_polisomsnum.widthHint = 197;
        polisomsnum.setLayoutData(gd_polisomsnum);
        polisomsnum.setTextLimit(16);
        polisomsnum.setFont(Prefs.FIELD_FONT);
        polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);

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
        Restrictor.setRequired(requiredList, name, Boolean.TRUE);
        Restrictor.setLimit(name, Restrictor.LETTERS_RUSSIAN, 200);

        polisOmsBeginDtLabel = new Label(comRecipientGroup, SWT.RIGHT);
        polisOmsBeginDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        polisOmsBeginDtLabel.setText(MessageBundle.polisOmsBeginDtLabel);
        polisOmsBeginDtLabel.setForeground(Prefs.FONT_COLOR);
        polisOmsBeginDtLabel.setFont(Prefs.LABEL_FONT);
        polisOmsBeginDtLabel.setAlignment(SWT.RIGHT);

        polisOmsBeginDt = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
        polisOmsBeginDt.setData(polisOmsBeginDtLabel.getText());
        GridData gd_polisOmsBeginDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_polisOmsBeginDt.widthHint = 209;
        gd_polisOmsBeginDt.heightHint = 29;
        polisOmsBeginDt.setLayoutData(gd_polisOmsBeginDt);
        polisOmsBeginDt.setFont(Prefs.FIELD_FONT);
        // This restriction belongs to polisomsnum even though it sits in the date block: digits
        // only, at most 16 characters.
        Restrictor.setLimit(polisomsnum, Restrictor.DIGITS, 16);
        Restrictor.setDateLeap(polisOmsBeginDt);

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

        concealmentPolisResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentPolisResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentPolisResonLabel.setText(MessageBundle.concealmentPolisResonLabel);
        concealmentPolisResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentPolisResonLabel.setFont(Prefs.LABEL_FONT);
        concealmentPolisResonLabel.setAlignment(SWT.RIGHT);

        concealmentPolisReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentPolisReson.setData(concealmentPolisResonLabel.getText());
        GridData gd_concealmentPolisReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_concealmentPolisReson.widthHint = 197;
        concealmentPolisReson.setLayoutData(gd_concealmentPolisReson);
        concealmentPolisReson.setFont(Prefs.FIELD_FONT);
        // Each concealment reason accepts up to 2000 characters of anything but Latin letters;
        // getErrorMessages rejects a non-empty reason shorter than 5 characters.
        Restrictor.setLimit(concealmentPolisReson, Restrictor.ALL_BUT_LATIN, 2000);

        birthdaylabel = new Label(comRecipientGroup, SWT.RIGHT);
        birthdaylabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        birthdaylabel.setText(MessageBundle.bithdaylabel);
        birthdaylabel.setForeground(Prefs.FONT_COLOR);
        birthdaylabel.setFont(Prefs.LABEL_FONT);
        birthdaylabel.setAlignment(SWT.RIGHT);

        // Birthday spans 9 columns with nothing beside it; it is required, leap-checked here and
        // checked again with Utils.checkDateOld in getErrorMessages.
        birthday = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
        birthday.setData(birthdaylabel.getText());
        GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_birthday.widthHint = 214;
        gd_birthday.horizontalIndent = 6;
        gd_birthday.heightHint = 29;
        birthday.setLayoutData(gd_birthday);
        birthday.setFont(Prefs.FIELD_FONT);
        Restrictor.setRequired(requiredList, birthday, Boolean.TRUE);
        Restrictor.setDateLeap(birthday);

        snilsLabel = new Label(comRecipientGroup, SWT.RIGHT);
        snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        snilsLabel.setText(MessageBundle.snilslabel);
        snilsLabel.setForeground(Prefs.FONT_COLOR);
        snilsLabel.setFont(Prefs.LABEL_FONT);
        snilsLabel.setAlignment(SWT.RIGHT);

        // FormattedText wraps a Text. The caption data, the layout data and the required
        // registration all go on the inner control, because that is the widget placed in the grid.
        snils = new FormattedText(comRecipientGroup, SWT.BORDER);
        snils.getControl().setData(snilsLabel.getText());
        Text text = snils.getControl();
        GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_text.widthHint = 200;
        gd_text.horizontalIndent = 6;
        text.setLayoutData(gd_text);
        Restrictor.setRequired(requiredList, snils.getControl(), Boolean.TRUE);
        // The mask has 11 digit slots grouped 3-3-3-2. getErrorMessages strips spaces and dashes
        // and expects 11 characters back; for example 123-456-789 01 becomes 12345678901.
        MaskFormatter formatter = new MaskFormatter("###-###-### ##");
        snils.setFormatter(formatter);

        concealmentSnilsResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentSnilsResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentSnilsResonLabel.setText(MessageBundle.concealmentSnilsResonLabel);
        concealmentSnilsResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentSnilsResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentSnilsReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentSnilsReson.setData(concealmentSnilsResonLabel.getText());
        GridData gd_concealmentSnilsReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentSnilsReson.horizontalIndent = 6;
        gd_concealmentSnilsReson.widthHint = 590;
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
        GridData gd_address = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_address.horizontalIndent = 6;
        gd_address.widthHint = 590;
        address.setLayoutData(gd_address);
        address.setFont(Prefs.FIELD_FONT);
        address.setTextLimit(500);
        // Address follows the polis pattern: required colour but not in requiredList, and accepted
        // when either it or its concealment reason is filled. The 500 limit is set both by
        // setTextLimit and by Restrictor.
        address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        Restrictor.setLimit(address, Restrictor.ALL_BUT_LATIN, 500);

        concealmentAddressResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentAddressResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentAddressResonLabel.setText(MessageBundle.concealmentAddressResonLabel);
        concealmentAddressResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentAddressResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentAddressReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentAddressReson.setData(concealmentAddressResonLabel.getText());
        GridData gd_concealmentAddressReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentAddressReson.horizontalIndent = 6;
        gd_concealmentAddressReson.widthHint = 590;
        concealmentAddressReson.setLayoutData(gd_concealmentAddressReson);
        concealmentAddressReson.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(concealmentAddressReson, Restrictor.ALL_BUT_LATIN, 2000);

        docultypeLabel = new Label(comRecipientGroup, SWT.RIGHT);
        docultypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        docultypeLabel.setText(MessageBundle.docultypeLabel);
        docultypeLabel.setForeground(Prefs.FONT_COLOR);
        docultypeLabel.setFont(Prefs.LABEL_FONT);
        docultypeLabel.setAlignment(SWT.RIGHT);

        // Lists the document-type LOV entries through ArrayContentProvider, and the plain
        // LabelProvider shows each entry's toString(). The Combo's displayed text is later mapped
        // back to a code with getValueByName in getErrorMessages.
        docultypeCV = new ComboViewer(comRecipientGroup, SWT.NONE);
        docultypeCV.setContentProvider(new ArrayContentProvider());
        docultypeCV.setLabelProvider(new LabelProvider());
        docultypeCV.setInput(DocUlFieldsUtils.dictDocUlTypeLOV.getLov());

        docultype = docultypeCV.getCombo();
        docultype.setData(docultypeLabel.getText());

        GridData gd_docultype = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_docultype.horizontalIndent = 6;
        gd_docultype.widthHint = 575;
        docultype.setLayoutData(gd_docultype);
        docultype.setFont(Prefs.FIELD_FONT);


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

        doculnumLabel = new Label(comRecipientGroup, SWT.RIGHT);
        doculnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        doculnumLabel.setText(MessageBundle.doculnumLabel);
        doculnumLabel.setForeground(Prefs.FONT_COLOR);
        doculnumLabel.setFont(Prefs.LABEL_FONT);
        doculnumLabel.setAlignment(SWT.RIGHT);

        doculnum = new Text(comRecipientGroup, SWT.BORDER);
        doculnum.setData(doculnumLabel.getText());
        GridData gd_doculnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_doculnum.widthHint = 197;
        doculnum.setLayoutData(gd_doculnum);
        doculnum.setFont(Prefs.FIELD_FONT);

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
        gd_doculorgan.widthHint = 590;
        doculorgan.setLayoutData(gd_doculorgan);
        doculorgan.setFont(Prefs.FIELD_FONT);

        docDtUlLabel = new Label(comRecipientGroup, SWT.RIGHT);
        docDtUlLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        docDtUlLabel.setText(MessageBundle.docDtUlLabel);
        docDtUlLabel.setForeground(Prefs.FONT_COLOR);
        docDtUlLabel.setFont(Prefs.LABEL_FONT);
        docDtUlLabel.setAlignment(SWT.RIGHT);

        docDtUl = new DateChooserCombo(comRecipientGroup, SWT.BORDER);
        docDtUl.setData(docDtUlLabel.getText());
        GridData gd_docDtUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_docDtUl.widthHint = 214;
        gd_docDtUl.horizontalIndent = 6;
        gd_docDtUl.heightHint = 29;
        docDtUl.setLayoutData(gd_docDtUl);
        docDtUl.setFont(Prefs.FIELD_FONT);
        Restrictor.setDateLeap(docDtUl);

        concealmentdocUlResonLabel = new Label(comRecipientGroup, SWT.RIGHT);
        concealmentdocUlResonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        concealmentdocUlResonLabel.setText(MessageBundle.concealmentdocUlResonLabel);
        concealmentdocUlResonLabel.setForeground(Prefs.FONT_COLOR);
        concealmentdocUlResonLabel.setFont(Prefs.LABEL_FONT);

        concealmentdocUlReson = new Text(comRecipientGroup, SWT.BORDER);
        concealmentdocUlReson.setData(concealmentdocUlResonLabel.getText());
        GridData gd_concealmentdocUlReson = new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1);
        gd_concealmentdocUlReson.horizontalIndent = 6;
        gd_concealmentdocUlReson.widthHint = 590;
        concealmentdocUlReson.setLayoutData(gd_concealmentdocUlReson);
        concealmentdocUlReson.setFont(Prefs.FIELD_FONT);

        // Computed after the last control is added, so the minimum size covers the whole form;
        // computing it earlier would leave later controls outside the scroll range.
        scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        /*Привязываем значения*/
        ControllerTalon3.bindValues();
        // Created after bindValues, from the document controls and the same requiredList;
        // getErrorMessages needs it for the minimum series and number lengths.
        docUlFieldsParams = new DocUlFieldsUtils(docultype, doculser, doculnum, doculorgan, docDtUl, concealmentdocUlReson, requiredList);


        /*Устанавливаем значения по умолчанию*/
        ControllerTalon3.setDefaults();
        /*Устанавливаем доступность вводы данных для полей*/
        ControllerTalon3.setAllFieldsEnabled();
        // Validators go in after defaults and enablement. The child table is loaded only once the
        // viewer and its content and label providers exist.
        ControllerTalon3.setValidators();

        ru.quarara.fss.ers.parts.fcerstalon1.card.children.table.Controller.load();
    }

    /**
     * No cleanup is done; the static widget fields keep their last values after the part closes.
     */
    @PreDestroy
    public void preDestroy() {
    }

    /**
     * Gives keyboard focus to lpuOgrn each time the part is activated.
     */
    @Focus
    public void onFocus() {
        lpuOgrn.setFocus();
    }

    /**
     * Сохранение карточки MDirtyable Eclipse 4 API сам закроет редактор или
     * part который придёт сюда помеченный как сохранимый
     */
    @Persist
    public static boolean save() {
        //проверить заполнение обязательных полей
        if (ControllerTalon3.checkErrors()) {
            // Runs only when checkErrors passes. It writes through the controller, reapplies field
            // enablement, clears the dirty flag and disables save, then returns true. Otherwise
            // nothing changes, false is returned and the part stays dirty.
            ControllerTalon3.save();
            ControllerTalon3.setAllFieldsEnabled();
            dirty.setDirty(false);
            saveToolItem.setEnabled(false);
            return true;
        }
        return false;
    }

    /**
     * Collects one message per failed rule, in a fixed order, without stopping at the first
     * failure; an empty list means the form passed. It reads the static widgets and
     * docUlFieldsParams, so it needs postConstruct to have finished.
     */
    static List<String> getErrorMessages() {
        List<String> result = new ArrayList<>(0);
        /*proverka zapolneniya poley*/
        if (concealmentAddressReson.getText().equals("") && address.getText().equals("")) {
            result.add(MessageBundle.erroraddreesfillers);
        }
        if (concealmentPolisReson.getText().equals("") && polisomsnum.getText().equals("")) {
            result.add(MessageBundle.errorpolisfillers);
        }
        // Without a concealment reason, document type, number, issuing body and issue date must
        // all be present. The series is not part of this test and is judged by length further
        // down.
        if (concealmentdocUlReson.getText().equals("")
                && (docultype.getText().equals("") || doculnum.getText().equals("") || doculorgan.getText().equals("") || (docDtUl.getValue() == null))) {
            result.add(MessageBundle.errordoculfillers);
        }
        // createDt is truncated to the day before Utils.checkDate. The three checkDateOld calls
        // below test the polis start, the document issue date and the birthday.
        if (!Utils.checkDate(Utils.truncateTime(createDt.getValue()))) {
            result.add(MessageBundle.createDtLabel + " " + MessageBundle.tooltipparentCode);
        }
        if (!Utils.checkDateOld(polisOmsBeginDt.getValue())) {
            result.add(MessageBundle.tooltipserv2RelationCode + " " + MessageBundle.tooltipdate2);
        }
        if (!Utils.checkDateOld(docDtUl.getValue())) {
            result.add(MessageBundle.tooltipname + " " + MessageBundle.tooltipdate2);
        }
        if (!Utils.checkDateOld(birthday.getValue())) {
            result.add(MessageBundle.bithdaylabel + " " + MessageBundle.tooltipdate2);
        }
        // Applies only to a non-empty number with no concealment reason. Example: 1234 with an
        // empty reason adds the message; the same number with a reason entered does not.
        if ((polisomsnum.getText().length() != 16) && (concealmentPolisReson.getText().equals("")) && (!polisomsnum.getText().equals(""))) {
            result.add(MessageBundle.messageconfirmsavepolis);
        }
        if (polisomsnum.getText().equals("0000000000000000")) {
            result.add(MessageBundle.messageconfirmsavepolis1);
        }
        // Maps the displayed document type back to its code through the LOV, then asks
        // docUlFieldsParams for that code's minimum series and number lengths.
        String docType = docultype.getText();
        String docCode = DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(docType);
        int minAmountCharsInDocSeria = docUlFieldsParams.getMinAmountCharsInDocSeria(docCode);
        int minAmountCharsInDocNumber = docUlFieldsParams.getMinAmountCharsInDocNumber(docCode);

        // Series length ignores spaces, number length does not. If the minimums were 4 and 6,
        // series "45 06" counts 4 and passes, while number 12345 counts 5 and fails, so only the
        // number message is added. When both are short, a single combined message names both
        // minimums.
        if ((doculser.getText().replace(" ", "").length() < minAmountCharsInDocSeria)
                && (doculnum.getText().length() < minAmountCharsInDocNumber)) {
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 + MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria + ", \"" + MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);

        } else if (doculser.getText().replace(" ", "").length() < minAmountCharsInDocSeria) {
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 + MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria);

        } else if (doculnum.getText().length() < minAmountCharsInDocNumber) {
            result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 + MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
        }

        // Each concealment reason, when filled, must be at least 5 characters; one to four
        // characters adds that field's own message.
        if (!concealmentPolisReson.getText().equals("")) {
            if (concealmentPolisReson.getText().length() > 0 && concealmentPolisReson.getText().length() < 5) {
                result.add(MessageBundle.errorpolisfillersdata);
            }
        }
        if (!concealmentSnilsReson.getText().equals("")) {
            if (concealmentSnilsReson.getText().length() > 0 && concealmentSnilsReson.getText().length() < 5) {
                result.add(MessageBundle.errorsnilsfillersdata);
            }
        }
        if (!concealmentAddressReson.getText().equals("")) {
            if (concealmentAddressReson.getText().length() > 0 && concealmentAddressReson.getText().length() < 5) {
                result.add(MessageBundle.erroraddreesfillersdata);
            }
        }
        if (!concealmentdocUlReson.getText().equals("")) {
            if (concealmentdocUlReson.getText().length() > 0 && concealmentdocUlReson.getText().length() < 5) {
                result.add(MessageBundle.errordoculfillersdata);
            }
        }
        // Length is counted after removing spaces and dashes, so the mask separators do not count;
        // a non-empty result under 11 characters adds the length message, and an empty one skips
        // it.
        if (!snils.getControl().getText().replace(" ", "").replace("-", "").isEmpty()) {
            if (snils.getControl().getText().replace(" ", "").replace("-", "").length() < 11) {
                result.add(MessageBundle.errorSnilsLength);
            }
        }

        // Runs whenever the text holds any digit, and passes the full text as typed, dashes and
        // space included, to StringUtils.isValidSnils.
        if (!snils.getControl().getText().replaceAll("[^0-9]","").equals("")) {
            if (!StringUtils.isValidSnils(snils.getControl().getText()))
                result.add(MessageBundle.errorsnilsfillersinvalid);
        }

        // The name checks run last, so their messages follow all field messages.
        if (!checkFIO()) {
            result.add(MessageBundle.fioerr);
        }
        if (!checkFIODash()) {
            result.add(MessageBundle.fioerr2);
        }

        return result;
    }

    /**
     * Если Имя и Фамилия равно "-", значит вернём false
     *
     * @return
     */
    private static boolean checkFIO() {
        String surnameField = surname.getText();
        String nameField = name.getText();

        // Only the pair of single hyphens fails here. One field "-" with the other filled passes,
        // and a lone hyphen also passes checkFIODash, which needs at least two dash characters.
        if (surnameField != null && nameField != null && surnameField.equals("-") && nameField.equals("-")) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * Returns false when surname or name consists only of two or more dash characters (hyphen, en
     * dash or em dash), each after the first optionally preceded by one whitespace character.
     * matches() needs the whole text to fit: "--" and "– —" fail, while "-", " --" with a leading
     * space, and "А-Б" pass.
     */
    private static boolean checkFIODash() {
        /*Поле не должно состоять только из тире(–), длинного тире(—) или дефисов(-)*/
        Pattern p = Pattern.compile("[–—-](\\s?[–—-])+");
        String surnameField = surname.getText();
        String nameField = name.getText();

        // Either field alone is enough to fail; the null tests keep a null text from reaching the
        // matcher.
        if (surnameField != null && p.matcher(surnameField).matches() ||
                nameField != null && p.matcher(nameField).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Disposes the cancel item when the table row's talon state is 6 or 7; a null state keeps it.
     * It must run after cancelToolItem is created.
     */
    private void hideCancelToolItemForPaidTickets() {
        if (Controller.getCurrentRow().getTalonState() != null
                && (Controller.getCurrentRow().getTalonState() == 6 || Controller.getCurrentRow().getTalonState() == 7)) {
            cancelToolItem.dispose();
        }
    }
    
    /**
     * Keeps the second toolbar only for state 6; for null or any other value the toolbar and its
     * item are disposed, so the grid leaves no empty row for them.
     */
    private void hideEditPaidTicketToolItemForNotPaidTickets() {
        if (Controller.getCurrentRow().getTalonState() == null
                || Controller.getCurrentRow().getTalonState() != 6) {
            secondToolBar.dispose();
            editPaidTicket.dispose();
        }
    }
}
