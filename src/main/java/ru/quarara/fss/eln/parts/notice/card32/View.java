/*
 * Builds an Eclipse e4 part that shows a notice card for reading only. The part has a toolbar,
 * then a scrollable ExpandBar with three sections: a four-column grid of non-editable text fields,
 * a two-column table of periods, and a five-column table of related notices. The constructor
 * registers the instance with Controller. postConstruct then hands the injected dirty state to
 * Controller and creates every widget into static fields. Only after that does it call the two
 * table loaders, Controller.setValidators and Controller.bindValues, so those calls find the
 * widgets already built. Double-clicking a row in the second table opens a dialog for the uuid
 * held in that row's second column.
 */
package ru.quarara.fss.eln.parts.notice.card32;

import static ru.quarara.fss.eln.parts.notice.card32.table.Controller.getSelectionAdapter;
import static ru.quarara.fss.eln.parts.notice.card32.table.Controller.getSelectionAdapter33and34;
import static ru.quarara.fss.eln.parts.notice.card32.table.Controller.getSorter;
import static ru.quarara.fss.eln.parts.notice.card32.table.Controller.getSorter33a34;
import static ru.quarara.fss.eln.parts.notice.card32.table.Controller.load;
import static ru.quarara.fss.eln.parts.notice.card32.table.Controller.load33and34;

import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.notice.card32.table.Controller.FcElnPeriodContentProvider;
import ru.quarara.fss.eln.parts.notice.card32.table.Controller.Notice33and34ContentProvider;
import ru.quarara.fss.eln.parts.notice.card32.table.Controller.TableField;
import ru.quarara.fss.eln.parts.notice.card32.table.Controller.TableField5;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * Almost all widget references are static and package-private, so any class in this package can
 * reach them without a View instance. If a second View is constructed, its postConstruct
 * overwrites them, and every static reader then sees the newest widgets.
 */
public class View {

	/**
	 * ID and location both hold the fully qualified class name; neither is final, so either can be
	 * reassigned at run time.
	 */
	public static String ID = View.class.getName();
	public static String location = View.class.getName();
	/**
	 * Maps each control to its ControlDecoration; being static, one map is shared by every View
	 * instance for the life of the class.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>(); 

	private boolean isVerifyListenerDisabled = false;
	static ToolItem saveToolItem;
	static ToolItem nextlnToolItem;
	static ToolItem connectToolItem;    
	/**
	 * Created in postConstruct with the done caption and the right-arrow icon; what a click does
	 * comes entirely from Controller.forwardToolItemListener().
	 */
	static ToolItem forwardToolItem;
	static ToolItem sendToolItem;       // Направить
	/**
	 * Created in postConstruct with the same right-arrow icon as forwardToolItem; clicks go to
	 * Controller.answerToolItemListener().
	 */
	static ToolItem answerToolItem;     // Ответить на запрос

	// таблица периода освобождения от работы
	static ToolBar disabilityPeriodToolbar;
	/**
	 * Toolbar field for the second table; its viewer and table are built in postConstruct under
	 * the third expand item.
	 */
	static ToolBar notice33and34Toolbar;
	/**
	 * Same object as disabilityTableViewer2.getTable(); kept separately so the double-click
	 * handler can read the selected TableItems directly.
	 */
	static Table disabilityPeriodTable;
	/**
	 * Same object as notice33and34TableViewer.getTable(); its selected item's data is read on
	 * double-click.
	 */
	static Table notice33and34Table;
	/**
	 * Viewer over the two-column period table; public so code outside the package can refresh or
	 * reload it.
	 */
	public static TableViewer disabilityTableViewer2;
	/**
	 * Viewer over the five-column notice table; its content and sorting come from Controller's
	 * Notice33and34ContentProvider and getSorter33a34().
	 */
	public static TableViewer notice33and34TableViewer;
	
	/**
	 * Each text field below is created in postConstruct with setEditable(false), so the user can
	 * select and copy the value but cannot type into it.
	 */
	static Text noticeNum;
	static Text tof;
	static Text workerSFR;
	static Text regNumSFRInsurer;
	static Text guideMessage32inSedo;
	static Text numberReestr;
	static Text employeePositionSFR; 
	static Text employeePhoneSFR;
	static Text numberRowForCreate; 
	static Text snilsGU;
	static Text periodGU;
	static Text lNameGU;
	static Text fNameGU;
	static Text patronymGU;
	static Text createDate;
	static Text releaseDate;

	/**
	 * Public and static so the scroll listener, and any outside code, can measure the bar after
	 * its items expand or collapse.
	 */
	public static ExpandBar expandBar;
	static Label releaseDateLabel;
	static Label createDateLabel;
	static Label respNoLabel;
	static Label tofLabel;
	static Label regNoLabel;
	static Label doctypeLabel;
	static Label orgLabel;
	static Label orgFlagLabel;
	static Label employerLabel;
	static Label insInnLabel;
	static Label insParentNoLabel;

	static Label workerSFRLabelTitle;
	static Label workerSFRLabel;
	static Label workerSignLabelTitle;
	static Label workerSignLabel;

	static Label descriptInsurerLabelTitle;
	static Label descript2Title;
	static Label regNumSFRInsurerLabel;
	static Label guideMessage32inSedoLabel;
	static Label numberReestrLabel;
	static Label employeePositionSFRLabel;
	static Label employeePhoneSFRLabel;
	static Label numberRowLabel;

	static Label filed1Label;
	static Label filed2Label;
	static Label filed3Label;
	static Label filed4Label;
	static Label filed5Label;
	static Label filed6Label;

	/**
	 * Shared with Controller at the start of postConstruct and read back by isDirty; both rely on
	 * this field having been filled before they run.
	 */
	@Inject private static MDirtyable dirty;

	@Inject
	public View() {
		// Runs before postConstruct, so Controller gets the instance while every widget field is
		// still unset; anything Controller does with the view at this point must not touch
		// widgets.
		Controller.getInstance().setView(this);
	}

	/* isDirty()
	 * @return Проверка на наличие изменений в полях формы
	 */
	public static Boolean isDirty() {		
		// Delegates to the injected MDirtyable and autoboxes its boolean into the Boolean return
		// type.
		return dirty.isDirty();
	}

	Label stateLabel;
	static Button lnResultSignBtn;

	@PostConstruct
	public void postConstruct(Composite parent) {
		// Handed over before any widget exists, so Controller has the dirty state before
		// validators and bindings are set up at the end of this method.
		Controller.setDirty(dirty);//Проверка на изменения

		parent.setLayout(new GridLayout(1, false));

		// WRAP lets items move to a new line when the part is narrow; RIGHT places each item's
		// text to the right of its image.
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		// The exit item has only a tooltip and an icon, with no text, unlike the forward and
		// answer items.
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// The exit listener is built from View.class, so PartToolbar knows which part to leave.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		forwardToolItem = new ToolItem(toolBar, SWT.NONE);
		forwardToolItem.setText(MessageBundle.lndonelabel);
		forwardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/right.png"));
		forwardToolItem.addListener(SWT.Selection, Controller.forwardToolItemListener());

		answerToolItem = new ToolItem(toolBar, SWT.NONE);
		answerToolItem.setText(MessageBundle.arm_sv_m_notice_answer);
		answerToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/right.png"));
		answerToolItem.addListener(SWT.Selection, Controller.answerToolItemListener());

		// Expanding in both directions stretches the content to the viewport; scroll bars appear
		// only once the viewport is smaller than the minimum size set at the end of this method or
		// by the expand listener.
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);

		// compositeMain is the scrolled content; its preferred size sets the initial minimum size
		// of scrollComp.
		compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);

		compositeMain.setLayout(new GridLayout(1, false));

		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		// A fixed width hint of 1000 without horizontal grab keeps the bar 1000 px wide whatever
		// the window size, so both tables, whose column widths add up to 975, fit inside it.
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		// Expanding or collapsing an item changes the bar's height, so the scroll area's minimum
		// height must be recomputed each time, or content would be clipped or leave empty space.
		expandBar.addExpandListener(new ExpandListener() {

			private void updateScroll() {
				// Deferring by one millisecond through timerExec runs the measurement after the
				// current expand event has been handled, so computeSize sees the item's new state.
				Display.getDefault().timerExec(1, new Runnable() {
					@Override
					public void run() {
						// Minimum height is the bar's preferred height plus its offset in
						// compositeMain plus one spacing. For example, a preferred height of 900,
						// y = 5 and spacing 4 give 909; this only takes effect because
						// setExpandVertical(true) was set.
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
			}
		});

		// общие данные
		ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
		// Every expand item in this view starts expanded, so the initial minimum size at the end
		// of postConstruct covers all three sections.
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.generalgrouplabel33);
		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		// Four columns hold label, field, label, field. Cells fill left to right, and a row ends
		// early only through the horizontal spans set below, so adding or removing one widget
		// shifts every later cell.
		comGeneralGroup.setLayout(new GridLayout(4, false));

		respNoLabel = new Label(comGeneralGroup, SWT.RIGHT);
		// Only the first label sets a width hint of 200; in a non-equal GridLayout this widens the
		// whole first column, so every later label in that column gets the same width.
		GridData gd_respNoLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);gd_respNoLabel.widthHint = 200;gd_respNoLabel.horizontalIndent = 6;respNoLabel.setLayoutData(gd_respNoLabel);
		respNoLabel.setText(MessageBundle.arm_sv_m_numberRequest);
		respNoLabel.setForeground(Prefs.FONT_COLOR);
		respNoLabel.setFont(Prefs.LABEL_FONT);
		noticeNum = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_respNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_respNo.widthHint = 250;
		gd_respNo.horizontalIndent = 6;
		noticeNum.setLayoutData(gd_respNo);
		noticeNum.setFont(Prefs.FIELD_FONT);
		// Every field in this grid follows this pattern: a 250 px hint, a 6 px indent, the field
		// font, and no editing.
		noticeNum.setEditable(false);

		createDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		createDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		createDateLabel.setForeground(Prefs.FONT_COLOR);
		createDateLabel.setAlignment(SWT.RIGHT);
		createDateLabel.setText(MessageBundle.arm_sv_m_dateRequest); // Дата формирования
		createDateLabel.setFont(Prefs.LABEL_FONT);
		createDate = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_createDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_createDate.widthHint = 250;
		gd_createDate.horizontalIndent = 6;
		createDate.setLayoutData(gd_createDate);
		createDate.setFont(Prefs.FIELD_FONT);
		createDate.setEditable(false);

		releaseDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		releaseDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		releaseDateLabel.setForeground(Prefs.FONT_COLOR);
		releaseDateLabel.setAlignment(SWT.RIGHT);
		releaseDateLabel.setText(MessageBundle.arm_sv_m_1010_notice_Date_create); // Дата создания
		releaseDateLabel.setFont(Prefs.LABEL_FONT);
		releaseDate = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_releaseDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_releaseDate.widthHint = 250;
		gd_releaseDate.horizontalIndent = 6;
		releaseDate.setLayoutData(gd_releaseDate);
		releaseDate.setFont(Prefs.FIELD_FONT);
		releaseDate.setEditable(false);

		numberReestrLabel = new Label(comGeneralGroup, SWT.RIGHT);
		numberReestrLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		numberReestrLabel.setText(MessageBundle.arm_sv_m_number_reestra); // Номер реестра
		numberReestrLabel.setForeground(Prefs.FONT_COLOR);
		numberReestrLabel.setFont(Prefs.LABEL_FONT);
		numberReestr = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_numberReestr = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numberReestr.widthHint = 250;
		gd_numberReestr.horizontalIndent = 6;
		numberReestr.setLayoutData(gd_numberReestr);
		numberReestr.setFont(Prefs.FIELD_FONT);
		numberReestr.setEditable(false);

		guideMessage32inSedoLabel = new Label(comGeneralGroup, SWT.RIGHT);
		guideMessage32inSedoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		guideMessage32inSedoLabel.setForeground(Prefs.FONT_COLOR);
		guideMessage32inSedoLabel.setAlignment(SWT.RIGHT);
		guideMessage32inSedoLabel.setText(MessageBundle.arm_sv_m_guideMessage32inSedo);
		guideMessage32inSedoLabel.setFont(Prefs.LABEL_FONT);
		guideMessage32inSedo = new Text(comGeneralGroup, SWT.BORDER);
		// Stores the caption of its label as the widget's data; guideMessage32inSedo is the only
		// field here that carries such data.
		guideMessage32inSedo.setData(guideMessage32inSedoLabel.getText());
		GridData gd_guideMessage32inSedo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_guideMessage32inSedo.widthHint = 250;
		gd_guideMessage32inSedo.horizontalIndent = 6;
		guideMessage32inSedo.setLayoutData(gd_guideMessage32inSedo);
		guideMessage32inSedo.setEditable(false);
		guideMessage32inSedo.setFont(Prefs.FIELD_FONT);

		numberRowLabel = new Label(comGeneralGroup, SWT.RIGHT);
		numberRowLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		numberRowLabel.setText(MessageBundle.arm_sv_m_numberRowReq);
		numberRowLabel.setForeground(Prefs.FONT_COLOR);
		numberRowLabel.setFont(Prefs.LABEL_FONT);
		numberRowForCreate = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_numberRowForCreate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numberRowForCreate.widthHint = 250;
		gd_numberRowForCreate.horizontalIndent = 6;
		numberRowForCreate.setLayoutData(gd_numberRowForCreate);
		numberRowForCreate.setFont(Prefs.FIELD_FONT);
		numberRowForCreate.setEditable(false);

		tofLabel = new Label(comGeneralGroup, SWT.RIGHT);
		tofLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		tofLabel.setText(MessageBundle.toflabel);
		tofLabel.setForeground(Prefs.FONT_COLOR);
		tofLabel.setFont(Prefs.LABEL_FONT);
		tof = new Text(comGeneralGroup, SWT.BORDER);
		// Spans the last three columns and is 450 px wide, so the row holds only the tof label and
		// this field.
		GridData gd_tof = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_tof.widthHint = 450;
		gd_tof.horizontalIndent = 6;
		tof.setLayoutData(gd_tof);
		tof.setFont(Prefs.FIELD_FONT);
		tof.setEditable(false);

		workerSignLabelTitle = new Label(comGeneralGroup, SWT.RIGHT);
		// Spans all four columns so the section heading sits alone on its own row.
		workerSignLabelTitle.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
		workerSignLabelTitle.setText(MessageBundle.arm_sv_m_workerRequesterTitle); 
		workerSignLabelTitle.setForeground(Prefs.FONT_COLOR);
		workerSignLabelTitle.setFont(Prefs.LABEL_FONT);

		workerSFRLabel = new Label(comGeneralGroup, SWT.RIGHT);
		workerSFRLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		workerSFRLabel.setText(MessageBundle.arm_sv_m_workerSFRLabel); 
		workerSFRLabel.setForeground(Prefs.FONT_COLOR);
		workerSFRLabel.setFont(Prefs.LABEL_FONT);
		workerSFR = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_workerSFR = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_workerSFR.widthHint = 250;
		gd_workerSFR.horizontalIndent = 6;
		workerSFR.setLayoutData(gd_workerSFR);
		workerSFR.setFont(Prefs.FIELD_FONT);
		workerSFR.setEditable(false);

		employeePositionSFRLabel = new Label(comGeneralGroup, SWT.RIGHT);
		employeePositionSFRLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		employeePositionSFRLabel.setText(MessageBundle.arm_sv_m_employeePositionSFRLabel);
		employeePositionSFRLabel.setForeground(Prefs.FONT_COLOR);
		employeePositionSFRLabel.setFont(Prefs.LABEL_FONT);
		employeePositionSFR = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_employeePositionSFR = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_employeePositionSFR.widthHint = 250;
		gd_employeePositionSFR.horizontalIndent = 6;
		employeePositionSFR.setLayoutData(gd_employeePositionSFR);
		employeePositionSFR.setFont(Prefs.FIELD_FONT);
		employeePositionSFR.setEditable(false);

		employeePhoneSFRLabel = new Label(comGeneralGroup, SWT.RIGHT);
		// Spanning three columns with FILL and right-aligned text pushes the caption next to the
		// phone field, which lands in the fourth column; the row before it is already full with
		// worker and position.
		employeePhoneSFRLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		employeePhoneSFRLabel.setText(MessageBundle.arm_sv_m_employeePhoneSFRLabel);
		employeePhoneSFRLabel.setForeground(Prefs.FONT_COLOR);
		employeePhoneSFRLabel.setFont(Prefs.LABEL_FONT);
		employeePhoneSFR = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_employeePhoneSFR = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_employeePhoneSFR.widthHint = 250;
		gd_employeePhoneSFR.horizontalIndent = 6;
		employeePhoneSFR.setLayoutData(gd_employeePhoneSFR);
		employeePhoneSFR.setFont(Prefs.FIELD_FONT);
		employeePhoneSFR.setEditable(false);

		descriptInsurerLabelTitle = new Label(comGeneralGroup, SWT.RIGHT);
		descriptInsurerLabelTitle.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
		descriptInsurerLabelTitle.setText(MessageBundle.arm_sv_m_descriptInsurerLabelTitle);
		descriptInsurerLabelTitle.setForeground(Prefs.FONT_COLOR);
		descriptInsurerLabelTitle.setFont(Prefs.LABEL_FONT);

		regNumSFRInsurerLabel = new Label(comGeneralGroup, SWT.RIGHT);
		regNumSFRInsurerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		regNumSFRInsurerLabel.setText(MessageBundle.arm_sv_m_regNumSFRInsurerLabel);
		regNumSFRInsurerLabel.setForeground(Prefs.FONT_COLOR);
		regNumSFRInsurerLabel.setFont(Prefs.LABEL_FONT);
		regNumSFRInsurer = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_descriptInsurer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_descriptInsurer.widthHint = 250;
		gd_descriptInsurer.horizontalIndent = 6;
		regNumSFRInsurer.setLayoutData(gd_descriptInsurer);
		regNumSFRInsurer.setFont(Prefs.FIELD_FONT);
		regNumSFRInsurer.setEditable(false);

		// Six empty labels take the two free cells after the registration number and one whole
		// empty row, so the note heading below starts on a fresh row after a visual gap.
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		//Примечание 
		descript2Title = new Label(comGeneralGroup, SWT.RIGHT);
		// Another four-column heading; it always starts a new row because the blank labels above
		// closed the previous row exactly.
		descript2Title.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
		descript2Title.setText(MessageBundle.arm_sv_m_noteTableTitle);
		descript2Title.setForeground(Prefs.FONT_COLOR);
		descript2Title.setFont(Prefs.LABEL_FONT);

		filed3Label = new Label(comGeneralGroup, SWT.RIGHT);
		filed3Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		filed3Label.setText(MessageBundle.arm_sv_m_32_Period); 
		filed3Label.setForeground(Prefs.FONT_COLOR);
		filed3Label.setFont(Prefs.LABEL_FONT);
		periodGU = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_filed3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_filed3.widthHint = 250;
		gd_filed3.horizontalIndent = 6;
		periodGU.setLayoutData(gd_filed3);
		periodGU.setFont(Prefs.FIELD_FONT);
		periodGU.setEditable(false);

		filed2Label = new Label(comGeneralGroup, SWT.RIGHT);
		filed2Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		filed2Label.setText(MessageBundle.arm_sv_m_32_SnilsGetUslug); 
		filed2Label.setForeground(Prefs.FONT_COLOR);
		filed2Label.setFont(Prefs.LABEL_FONT);
		snilsGU = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_filed2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_filed2.widthHint = 250;
		gd_filed2.horizontalIndent = 6;
		snilsGU.setLayoutData(gd_filed2);
		snilsGU.setFont(Prefs.FIELD_FONT);
		snilsGU.setEditable(false);

		filed4Label = new Label(comGeneralGroup, SWT.RIGHT);
		// The last-name, first-name and patronymic labels each span three columns, so each name
		// field sits alone in column four on its own row, after the period/SNILS row.
		filed4Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		filed4Label.setText(MessageBundle.arm_sv_m_32_LastNameGetUslug); 
		filed4Label.setForeground(Prefs.FONT_COLOR);
		filed4Label.setFont(Prefs.LABEL_FONT);
		lNameGU = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_filed4 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_filed4.widthHint = 250;
		gd_filed4.horizontalIndent = 6;
		lNameGU.setLayoutData(gd_filed4);
		lNameGU.setFont(Prefs.FIELD_FONT);
		lNameGU.setEditable(false);

		filed5Label = new Label(comGeneralGroup, SWT.RIGHT);
		filed5Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		filed5Label.setText(MessageBundle.arm_sv_m_32_FirstNameGetUslug); 
		filed5Label.setForeground(Prefs.FONT_COLOR);
		filed5Label.setFont(Prefs.LABEL_FONT);
		fNameGU = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_filed5 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_filed5.widthHint = 250;
		gd_filed5.horizontalIndent = 6;
		fNameGU.setLayoutData(gd_filed5);
		fNameGU.setFont(Prefs.FIELD_FONT);
		fNameGU.setEditable(false);

		filed6Label = new Label(comGeneralGroup, SWT.RIGHT);
		filed6Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		filed6Label.setText(MessageBundle.arm_sv_m_32_PatronymicGetUslug); 
		filed6Label.setForeground(Prefs.FONT_COLOR);
		filed6Label.setFont(Prefs.LABEL_FONT);
		patronymGU = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_filed6 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_filed6.widthHint = 250;
		gd_filed6.horizontalIndent = 6;
		patronymGU.setLayoutData(gd_filed6);
		patronymGU.setFont(Prefs.FIELD_FONT);
		patronymGU.setEditable(false);
		
		// ExpandItem does not size itself from its control, so the grid only gets 530 px; adding
		// rows above requires raising this value, or the lower rows are cut off.
		generalGroup.setHeight(530);

		// Данные МО
		ExpandItem lpuGroup = new ExpandItem(expandBar, SWT.NONE);
		lpuGroup.setExpanded(true);
		// This item has an empty caption, unlike the notice table item, which gets a caption from
		// MessageBundle.
		lpuGroup.setText(""); 
		Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
		lpuGroup.setControl(comLpuGroup);
		// The period table area is fixed at 150 px, and the table scrolls inside it when rows
		// exceed that height.
		lpuGroup.setHeight(150);
		comLpuGroup.setLayout(new BorderLayout());

		//= Таблица периодов освобождения от работы ================================================ 
		disabilityTableViewer2 = new TableViewer(comLpuGroup,  SWT.FULL_SELECTION | SWT.BORDER);
		disabilityPeriodTable = disabilityTableViewer2.getTable();
		disabilityTableViewer2.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();

			}
		});
		disabilityTableViewer2.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				TableItem[] items = disabilityPeriodTable.getSelection();
				if ( items.length > 0) {

				}

			}
		});

		// Rows come from Controller's FcElnPeriodContentProvider; the label provider below expects
		// those elements to be TableField.
		disabilityTableViewer2.setContentProvider(new FcElnPeriodContentProvider());
		disabilityTableViewer2.setLabelProvider(new ITableLabelProvider() {

			@Override
			public void addListener(ILabelProviderListener listener) {}

			@Override
			public void dispose() {}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}
			@Override
			public void removeListener(ILabelProviderListener listener) {}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
			@Override
			public String getColumnText(Object element, int columnIndex) {
				// Column 0 shows getField0 and column 1 shows getField1, with null shown as an
				// empty string; any other column index or element type also yields "".
				if(element instanceof TableField) {
					TableField period = (TableField)element;
					switch(columnIndex) {
					case 0: return period.getField0() != null ? period.getField0() : "";
					case 1: return period.getField1() != null ? period.getField1() : "";
					}
				}
				return "";				
			}			
		});

		disabilityPeriodTable.setLayoutData("Center");
		disabilityPeriodTable.setHeaderVisible(true);
		disabilityPeriodTable.setLinesVisible(true);

		// Controller's comparator sets the actual row order; the column's sort indicator set in
		// the loop below only marks it on screen.
		disabilityTableViewer2.setComparator(getSorter());

		String [] disabilityPeriodsTableColumnLabels = new String[] { 
				MessageBundle.arm_sv_m_request32TableName1,
				MessageBundle.arm_sv_m_request32TableName2
		};

		// Widths 750 + 225 = 975 px, inside the 1000 px bar width.
		Integer [] disabilityPeriodsTableColumnWidth = new Integer[] {750, 225};

		// The labels array drives the loop, so the widths array must have at least as many
		// entries, or the lookup throws ArrayIndexOutOfBoundsException.
		for(int i = 0; i < disabilityPeriodsTableColumnLabels.length; ++i) {
			final TableColumn tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
			tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
			tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// Each column gets its own selection adapter built from its index i, so clicking a
			// header sorts by that column's position.
			tableColumn.addSelectionListener(getSelectionAdapter(tableColumn, i));
			// Only the first column starts with the ascending indicator, which matches the initial
			// sort by column 0.
			if(i == 0) {
				disabilityTableViewer2.getTable().setSortDirection(SWT.UP);
				disabilityTableViewer2.getTable().setSortColumn(tableColumn);
			}
		}

		// Called only after the content provider, label provider, comparator and columns exist, so
		// loaded rows are shown and sorted at once.
		load();

		// Таблица извещений 33 и 34
		ExpandItem lpuGroup3 = new ExpandItem(expandBar, SWT.NONE);
		lpuGroup3.setExpanded(true);
		lpuGroup3.setText(MessageBundle.arm_sv_m_notice_32_table2);
		Composite comLpuGroup3 = new Composite(expandBar, SWT.NONE);
		lpuGroup3.setControl(comLpuGroup3);
		// Fixed 200 px height for the notice table area, for the same reason as the 530 and 150 px
		// heights above.
		lpuGroup3.setHeight(200);
		comLpuGroup3.setLayout(new BorderLayout());

		notice33and34TableViewer = new TableViewer(comLpuGroup3,  SWT.FULL_SELECTION | SWT.BORDER);
		notice33and34Table = notice33and34TableViewer.getTable();
		notice33and34TableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();

			}
		});
		notice33and34TableViewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				TableItem[] items = notice33and34Table.getSelection();
				if ( items.length > 0) {
					// Takes the first selected row and casts its data to TableField5, which the
					// content provider is expected to supply; field1, the second column, serves as
					// the uuid.
					String uuid = ((TableField5)items[0].getData()).getField1();
					// A null or empty uuid does nothing, so rows without an identifier cannot open
					// the dialog.
					if ( uuid != null && !uuid.isEmpty())
						Controller.openAndLockDialog33byUuid(uuid);
				}

			}
		});

		notice33and34TableViewer.setContentProvider(new Notice33and34ContentProvider());
		notice33and34TableViewer.setLabelProvider(new ITableLabelProvider() {

			@Override
			public void addListener(ILabelProviderListener listener) {}

			@Override
			public void dispose() {}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}
			@Override
			public void removeListener(ILabelProviderListener listener) {}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
			@Override
			public String getColumnText(Object element, int columnIndex) {
				// Five columns map to getField0 through getField4, each null shown as ""; columns
				// past 4 and non-TableField5 elements give "".
				if(element instanceof TableField5) {
					TableField5 period = (TableField5)element;
					switch(columnIndex) {
					case 0: return period.getField0() != null ? period.getField0() : "";
					case 1: return period.getField1() != null ? period.getField1() : "";
					case 2: return period.getField2() != null ? period.getField2() : "";
					case 3: return period.getField3() != null ? period.getField3() : "";
					case 4: return period.getField4() != null ? period.getField4() : "";
					}
				}
				return "";				
			}			
		});

		notice33and34Table.setLayoutData("Center");
		notice33and34Table.setHeaderVisible(true);
		notice33and34Table.setLinesVisible(true);

		notice33and34TableViewer.setComparator(getSorter33a34());

		String [] note33abd34TableColumnLabels = new String[] { 
				MessageBundle.arm_sv_m_notice_32_table2_f1,
				MessageBundle.arm_sv_m_notice_32_table2_f2,
				MessageBundle.arm_sv_m_notice_32_table2_f3,
				MessageBundle.arm_sv_m_notice_32_table2_f4,
				MessageBundle.arm_sv_m_notice_32_table2_f5
		};

		// 110 + 300 + 130 + 135 + 300 = 975 px, the same total as the period table, so both tables
		// line up inside the 1000 px bar.
		Integer [] note33abd34TableColumnWidth = new Integer[] {110, 300, 130, 135, 300};

		for(int i = 0; i < note33abd34TableColumnLabels.length; ++i) {
			final TableColumn tableColumn = new TableColumn(notice33and34Table, SWT.LEFT);
			tableColumn.setText(note33abd34TableColumnLabels[i]);
			tableColumn.setWidth(note33abd34TableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// Same per-index header sorting as the period table, but using the adapter built for
			// this table's comparator.
			tableColumn.addSelectionListener(getSelectionAdapter33and34(tableColumn, i));
			if(i == 0) {
				notice33and34TableViewer.getTable().setSortDirection(SWT.UP);
				notice33and34TableViewer.getTable().setSortColumn(tableColumn);
			}
		}

		// Refreshes the viewer once all columns and providers are set, just before load33and34
		// fills this table.
		notice33and34TableViewer.refresh();
		load33and34();

		// валидаторы на поля формы
		Controller.setValidators();

		// биндинг
		Controller.bindValues();

		// Sets the starting scroll extent from compositeMain's preferred size once every section
		// exists; later the expand listener changes only the minimum height.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	@PreDestroy
	public void preDestroy() {
	}

	private Label label;

	@Focus
	public void onFocus() {
	}

	/**
	 * Static and package-private; it is created in postConstruct as the ScrolledComposite's
	 * content and holds the ExpandBar.
	 */
	static Composite compositeMain;
}
