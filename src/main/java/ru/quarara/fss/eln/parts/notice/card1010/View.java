/*
 * Builds an Eclipse e4 part that shows a notice card as read-only text fields and a two-column
 * table of benefit rows, all inside a scrollable expand bar. The constructor registers the
 * instance with the Controller singleton. postConstruct then hands the injected dirty state to
 * Controller, builds the toolbar, the twelve-column general group and the table group, and asks
 * the table Controller to load rows. After that it runs the validators and bindings, and finally
 * sizes the scroll area. Widgets live in static fields, so code in this package reaches the
 * widgets of the most recently built instance. Double-clicking a row opens a modal dialog for that
 * row's Benefit.
 */
package ru.quarara.fss.eln.parts.notice.card1010;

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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcNoticeN1010.Benefit;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.notice.card1010.table.Controller.FcElnPeriodContentProvider;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

public class View {
	/**
	 * ID and location both hold the fully qualified name of this class.
	 */
	public static String ID = View.class.getName();
	public static String location = View.class.getName();

	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<>();

	/**
	 * These toolbar items are package-visible statics so other classes in the package can enable
	 * or disable them. Only forwardToolItem is assigned in postConstruct.
	 */
	static ToolItem saveToolItem;
	static ToolItem nextlnToolItem;
	static ToolItem connectToolItem;
	static ToolItem forwardToolItem;
	static ToolItem sendToolItem;

	static ToolBar disabilityPeriodToolbar;
	static Table disabilityPeriodTable;
	/**
	 * This is the only public handle to the benefit table viewer, and disabilityPeriodTable is the
	 * same widget taken from it.
	 */
	public static TableViewer disabilityTableViewer2;

	static Text noticeNum;
	static Text tof;

	static Text workerSFR;
	static Text workerSign;
	static Text regNumSFRInsurer;
	static Text reasonForSendingNotice;
	static Text numberReestr;
	static Text employeePositionSFR;
	static Text employeePhoneSFR;
	static Text positionSignatory;
	static Text guidSedo;
	static Text textDateCreate;
	static Text textDateNotice;

	// general fields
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
	static Label regNumSFRInsurerLabel;
	static Label reasonForSendingNoticeLabel;
	static Label numberReestrLabel;
	static Label employeePositionSFRLabel;
	static Label employeePhoneSFRLabel;
	static Label positionSignatoryLabel;
	static Label guidSedoLabel;

	/**
	 * isDirty reads through this field, so it works only after injection has filled it in.
	 */
	@Inject
	private static MDirtyable dirty;

	public static Boolean isDirty() {
		return dirty.isDirty();
	}

	/**
	 * The constructor hands this instance to the Controller singleton before postConstruct runs.
	 * Until then, the static widget fields still hold whatever an earlier instance left, or null.
	 */
	@Inject
	public View() {
		Controller.getInstance().setView(this);
	}

	Label stateLabel;
	static Button lnResultSignBtn;
	private boolean isVerifyListenerDisabled = false;
	private Label label;

	@PostConstruct
	public void postConstruct(final Composite parent) {
		// Controller gets the dirty state first, before any widget exists and well before
		// bindValues runs at the end of this method.
		Controller.setDirty(dirty);
		// This one-column grid stacks the toolbar above the scrolled area, and only the scrolled
		// area grabs the spare vertical space.
		parent.setLayout(new GridLayout(1, false));
		ToolBar toolBar = new ToolBar(parent, SWT.RIGHT | SWT.FLAT | SWT.WRAP);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		// Exit button
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// The exit behaviour comes from the shared PartToolbar listener, built for this part
		// class.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		// Forward button
		forwardToolItem = new ToolItem(toolBar, SWT.NONE);
		forwardToolItem.setText(MessageBundle.lndonelabel);
		forwardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/right.png"));
		forwardToolItem.addListener(SWT.Selection, Controller.forwardToolItemListener());

		// Both expand flags make the content stretch to the viewport. Scrollbars appear only once
		// the viewport is smaller than the minimum size set later.
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));
		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		// A fixed 1000-pixel width hint keeps the bar the same width at any part size, so a
		// horizontal scrollbar shows when the part is narrower.
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		expandBar.addExpandListener(new ExpandListener() {
			// Measuring is posted to a 1 ms UI timer instead of running inside the expand event,
			// so it reads the bar after the event has been handled. The new minimum height is the
			// preferred height plus the bar's top offset plus the spacing. For example, a height
			// of 850, a y of 5 and a spacing of 4 give 859.
			private void updateScroll() {
				Display.getDefault().timerExec(1, new Runnable() {
					@Override
					public void run() {
						scrollComp.setMinHeight(expandBar.computeSize(-1, -1).y + expandBar.getLocation().y
								+ expandBar.getSpacing());
					}
				});
			}

			public void itemExpanded(ExpandEvent e) {
				updateScroll();
			}

			public void itemCollapsed(ExpandEvent e) {
				updateScroll();
			}
		});

		ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.generalgrouplabel);

		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		// Each grid row has 12 cells. Empty Labels pad a row so the next field starts a new one,
		// and cells covered by a vertical span count as used. Row one is respNo label 1, noticeNum
		// 2, filler 1, reason label 1, reason text 1 and 6 fillers, which makes 12.
		comGeneralGroup.setLayout(new GridLayout(12, false));

		// ==========================EXPAND GENERAL START
		// line
		respNoLabel = new Label(comGeneralGroup, SWT.RIGHT);
		GridData gd_respNoLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_respNoLabel.widthHint = 200;
		gd_respNoLabel.horizontalIndent = 6;
		respNoLabel.setLayoutData(gd_respNoLabel);
		respNoLabel.setText(MessageBundle.respnolabel);
		respNoLabel.setForeground(Prefs.FONT_COLOR);
		respNoLabel.setFont(Prefs.LABEL_FONT);

		noticeNum = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_respNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_respNo.widthHint = 200;
		gd_respNo.horizontalIndent = 6;
		noticeNum.setLayoutData(gd_respNo);
		noticeNum.setFont(Prefs.FIELD_FONT);
		noticeNum.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);

		reasonForSendingNoticeLabel = new Label(comGeneralGroup, SWT.RIGHT);
		// The caption spans two rows, so column five of the second row is already taken. That is
		// why the second row needs only seven fillers.
		reasonForSendingNoticeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 2));
		reasonForSendingNoticeLabel.setForeground(Prefs.FONT_COLOR);
		reasonForSendingNoticeLabel.setAlignment(SWT.RIGHT);
		reasonForSendingNoticeLabel.setText(MessageBundle.arm_sv_m_1010_notice_reasonSend);
		reasonForSendingNoticeLabel.setFont(Prefs.LABEL_FONT);

		reasonForSendingNotice = new Text(comGeneralGroup, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
		// The caption text is stored as the field's widget data, so code that holds only the Text
		// can still read its caption.
		reasonForSendingNotice.setData(reasonForSendingNoticeLabel.getText());
		// The text spans three rows. In row three, column six is taken, while column five is free
		// again because the label spanned only two rows.
		GridData gd_reasonForSendingNotice = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 3);
		gd_reasonForSendingNotice.widthHint = 300;
		gd_reasonForSendingNotice.heightHint = 97;
		reasonForSendingNotice.setLayoutData(gd_reasonForSendingNotice);
		reasonForSendingNotice.setEditable(false);
		reasonForSendingNotice.setFont(Prefs.FIELD_FONT);


		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		// line
		createDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		createDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		createDateLabel.setForeground(Prefs.FONT_COLOR);
		createDateLabel.setAlignment(SWT.RIGHT);
		createDateLabel.setText(MessageBundle.respdatelabel);
		createDateLabel.setFont(Prefs.LABEL_FONT);

		textDateNotice = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_textDateNotice = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_textDateNotice.widthHint = 200;
		gd_textDateNotice.horizontalIndent = 6;
		textDateNotice.setLayoutData(gd_textDateNotice);
		textDateNotice.setFont(Prefs.FIELD_FONT);
		textDateNotice.setEditable(false);

		// Row two is filled by createDate label 1, textDateNotice 2, these 7 fillers, and the two
		// cells taken by the reason label and text, which makes 12.
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		// line
		releaseDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		releaseDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		releaseDateLabel.setForeground(Prefs.FONT_COLOR);
		releaseDateLabel.setAlignment(SWT.RIGHT);
		releaseDateLabel.setText(MessageBundle.arm_sv_m_1010_notice_Date_create);
		releaseDateLabel.setFont(Prefs.LABEL_FONT);

		textDateCreate = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_textDateCreate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_textDateCreate.widthHint = 200;
		gd_textDateCreate.horizontalIndent = 6;
		textDateCreate.setLayoutData(gd_textDateCreate);
		textDateCreate.setFont(Prefs.FIELD_FONT);
		textDateCreate.setEditable(false);

		// Row three uses 1 + 2 + 7 + 1 covered cell, which is 11 cells. The filler that follows
		// closes it.
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		// line
		new Label(comGeneralGroup, SWT.NONE);
		guidSedoLabel = new Label(comGeneralGroup, SWT.RIGHT);
		guidSedoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		guidSedoLabel.setText(MessageBundle.arm_sv_m_guide_sedo);
		guidSedoLabel.setForeground(Prefs.FONT_COLOR);
		guidSedoLabel.setFont(Prefs.LABEL_FONT);

		guidSedo = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_guidSedo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_guidSedo.widthHint = 200;
		gd_guidSedo.horizontalIndent = 6;
		guidSedo.setLayoutData(gd_guidSedo);
		guidSedo.setFont(Prefs.FIELD_FONT);
		guidSedo.setEditable(false);


		// line
		new Label(comGeneralGroup, SWT.NONE);
		numberReestrLabel = new Label(comGeneralGroup, SWT.RIGHT);
		numberReestrLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		numberReestrLabel.setText(MessageBundle.arm_sv_m_number_reestra);
		numberReestrLabel.setForeground(Prefs.FONT_COLOR);
		numberReestrLabel.setFont(Prefs.LABEL_FONT);

		numberReestr = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_numberReestr = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numberReestr.widthHint = 300;
		gd_numberReestr.horizontalIndent = 6;
		numberReestr.setLayoutData(gd_numberReestr);
		numberReestr.setFont(Prefs.FIELD_FONT);
		numberReestr.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);


		// line
		tofLabel = new Label(comGeneralGroup, SWT.RIGHT);
		tofLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		tofLabel.setText(MessageBundle.toflabel);
		tofLabel.setForeground(Prefs.FONT_COLOR);
		tofLabel.setFont(Prefs.LABEL_FONT);

		tof = new Text(comGeneralGroup, SWT.BORDER);
		// The tof field spans the remaining 11 columns, so label and field make up a full row by
		// themselves.
		GridData gd_tof = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_tof.widthHint = 400;
		gd_tof.horizontalIndent = 6;
		tof.setLayoutData(gd_tof);
		tof.setFont(Prefs.FIELD_FONT);
		tof.setEditable(false);

		workerSFRLabelTitle = new Label(comGeneralGroup, SWT.RIGHT);
		// Each section title spans 3 columns and is followed by 9 fillers, giving it a row of its
		// own.
		workerSFRLabelTitle.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		workerSFRLabelTitle.setText(MessageBundle.arm_sv_m_workerSFRLabelTitle);
		workerSFRLabelTitle.setForeground(Prefs.FONT_COLOR);
		workerSFRLabelTitle.setFont(Prefs.LABEL_FONT);


		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		// line
		workerSFRLabel = new Label(comGeneralGroup, SWT.RIGHT);
		workerSFRLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		workerSFRLabel.setText(MessageBundle.arm_sv_m_workerSFRLabel);
		workerSFRLabel.setForeground(Prefs.FONT_COLOR);
		workerSFRLabel.setFont(Prefs.LABEL_FONT);

		workerSFR = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_workerSFR = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_workerSFR.widthHint = 200;
		gd_workerSFR.horizontalIndent = 6;
		workerSFR.setLayoutData(gd_workerSFR);
		workerSFR.setFont(Prefs.FIELD_FONT);
		workerSFR.setEditable(false);

		// Rows of this shape are label 1, field 2, filler 1, label 1, field 1 and 6 fillers, which
		// makes 12.
		new Label(comGeneralGroup, SWT.NONE);
		employeePositionSFRLabel = new Label(comGeneralGroup, SWT.RIGHT);
		employeePositionSFRLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		employeePositionSFRLabel.setText(MessageBundle.arm_sv_m_employeePositionSFRLabel);
		employeePositionSFRLabel.setForeground(Prefs.FONT_COLOR);
		employeePositionSFRLabel.setFont(Prefs.LABEL_FONT);

		employeePositionSFR = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_EmployeePositionSFR = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_EmployeePositionSFR.widthHint = 300;
		gd_EmployeePositionSFR.horizontalIndent = 6;
		employeePositionSFR.setLayoutData(gd_EmployeePositionSFR);
		employeePositionSFR.setFont(Prefs.FIELD_FONT);
		employeePositionSFR.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		workerSignLabelTitle = new Label(comGeneralGroup, SWT.RIGHT);
		workerSignLabelTitle.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 3, 1));
		workerSignLabelTitle.setText(MessageBundle.arm_sv_m_workerSignLabelTitle);
		workerSignLabelTitle.setForeground(Prefs.FONT_COLOR);
		workerSignLabelTitle.setFont(Prefs.LABEL_FONT);
		// This row is the title span of 3, one filler, the phone label and the phone field, and
		// the six fillers below.
		new Label(comGeneralGroup, SWT.NONE);
		employeePhoneSFRLabel = new Label(comGeneralGroup, SWT.RIGHT);
		employeePhoneSFRLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		employeePhoneSFRLabel.setText(MessageBundle.arm_sv_m_employeePhoneSFRLabel);
		employeePhoneSFRLabel.setForeground(Prefs.FONT_COLOR);
		employeePhoneSFRLabel.setFont(Prefs.LABEL_FONT);

		employeePhoneSFR = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_EmployeePhoneSFR = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_EmployeePhoneSFR.widthHint = 300;
		gd_EmployeePhoneSFR.horizontalIndent = 6;
		employeePhoneSFR.setLayoutData(gd_EmployeePhoneSFR);
		employeePhoneSFR.setFont(Prefs.FIELD_FONT);
		employeePhoneSFR.setEditable(false);
		
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);





		workerSignLabel = new Label(comGeneralGroup, SWT.RIGHT);
		workerSignLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		workerSignLabel.setText(MessageBundle.arm_sv_m_workerSignLabel);
		workerSignLabel.setForeground(Prefs.FONT_COLOR);
		workerSignLabel.setFont(Prefs.LABEL_FONT);
		
		workerSign = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_workerSign = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_workerSign.widthHint = 200;
		gd_workerSign.horizontalIndent = 6;
		workerSign.setLayoutData(gd_workerSign);
		workerSign.setFont(Prefs.FIELD_FONT);
		workerSign.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		positionSignatoryLabel = new Label(comGeneralGroup, SWT.RIGHT);
		positionSignatoryLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		positionSignatoryLabel.setText(MessageBundle.arm_sv_m_positionSignatoryLabel);
		positionSignatoryLabel.setForeground(Prefs.FONT_COLOR);
		positionSignatoryLabel.setFont(Prefs.LABEL_FONT);


		positionSignatory = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_positionSignatory = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_positionSignatory.widthHint = 300;
		gd_positionSignatory.horizontalIndent = 6;
		positionSignatory.setLayoutData(gd_positionSignatory);
		positionSignatory.setFont(Prefs.FIELD_FONT);
		positionSignatory.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);


		descriptInsurerLabelTitle = new Label(comGeneralGroup, SWT.RIGHT);
		descriptInsurerLabelTitle.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		descriptInsurerLabelTitle.setText(MessageBundle.arm_sv_m_descriptInsurerLabelTitle);
		descriptInsurerLabelTitle.setForeground(Prefs.FONT_COLOR);
		descriptInsurerLabelTitle.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		regNumSFRInsurerLabel = new Label(comGeneralGroup, SWT.RIGHT);
		regNumSFRInsurerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		regNumSFRInsurerLabel.setText(MessageBundle.arm_sv_m_regNumSFRInsurerLabel);
		regNumSFRInsurerLabel.setForeground(Prefs.FONT_COLOR);
		regNumSFRInsurerLabel.setFont(Prefs.LABEL_FONT);

		regNumSFRInsurer = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_descriptInsurer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_descriptInsurer.widthHint = 200;
		gd_descriptInsurer.horizontalIndent = 6;
		regNumSFRInsurer.setLayoutData(gd_descriptInsurer);
		regNumSFRInsurer.setFont(Prefs.FIELD_FONT);
		regNumSFRInsurer.setEditable(false);


		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		// The general group's area is fixed at 400 pixels instead of following the grid's
		// preferred height.
		generalGroup.setHeight(400);
		/****************************
		 * EXPAND LPU GROUP
		 ***************************/

		// TABlE
		ExpandItem lpuGroup = new ExpandItem(expandBar, SWT.NONE);
		lpuGroup.setExpanded(true);
		lpuGroup.setText(MessageBundle.arm_sv_m_noteTableTitle);

		Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
		lpuGroup.setControl(comLpuGroup);
		lpuGroup.setHeight(400);
		// This BorderLayout comes from swing2swt. The table is later put in CENTER, so it fills
		// the whole group.
		comLpuGroup.setLayout(new BorderLayout());


		disabilityTableViewer2 = new TableViewer(comLpuGroup, SWT.FULL_SELECTION | SWT.BORDER);
		disabilityPeriodTable = disabilityTableViewer2.getTable();
		disabilityTableViewer2.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			}
		});
		// Only the first selected item is used. The table has no SWT.MULTI, so at most one row is
		// selected.
		disabilityTableViewer2.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				TableItem[] items = disabilityPeriodTable.getSelection();
				if (items.length > 0) {
					// The dialog shell has no parent and uses SWT.APPLICATION_MODAL. The row's
					// Benefit is set before create and open, so the dialog has its data when it
					// builds.
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					ru.quarara.fss.eln.parts.notice.card1010.table.View dialog = new ru.quarara.fss.eln.parts.notice.card1010.table.View(
							shell);
					dialog.setCurrentRow((Benefit) items[0].getData());
					dialog.create();
					dialog.open();
				}
			}
		});
		// The content provider comes from the table Controller, which turns the viewer input into
		// Benefit rows.
		disabilityTableViewer2.setContentProvider(new FcElnPeriodContentProvider());

		disabilityTableViewer2.setLabelProvider(new ITableLabelProvider() {
			@Override
			public String getColumnText(Object element, int columnIndex) {

				// Any element that is not a Benefit, or any column past 1, shows an empty string.
				if (element instanceof Benefit) {

					Benefit period = (Benefit) element;
					switch (columnIndex) {
					case 0:
						// The 88 dates are checked first. When both date fields are non-empty, the
						// 88 caption wins, and when neither is, the cell stays blank.
						if (period.getBenefitInfoB88dt1() != null && !period.getBenefitInfoB88dt1().isEmpty())
							return MessageBundle.arm_sv_m_benefit88;
						else if (period.getBenefitInfoB87dt1() != null && !period.getBenefitInfoB87dt1().isEmpty())
							return MessageBundle.arm_sv_g_benefit87;
						else
						return "";
					case 1:
						if (period.getInsuredInfoSnils() != null) {
							// formatSnils is called only when the value is non-null, so its own
							// null check never triggers from here.
							return formatSnils(period.getInsuredInfoSnils().toString());
						}
						else
							return "";
					default:
						break;
					}
				}
				return "";
			}

			@Override
			public void addListener(ILabelProviderListener listener) {

			}

			@Override
			public void dispose() {

			}

			// Returning false means property-specific updates never relabel a row. Only a refresh
			// redraws the text.
			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void removeListener(ILabelProviderListener listener) {

			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});

		disabilityPeriodTable.setLayoutData(BorderLayout.CENTER);
		disabilityPeriodTable.setHeaderVisible(true);
		disabilityPeriodTable.setLinesVisible(true);
		// The comparator and the per-column selection adapters both come from the table
		// Controller, so sorting rules live there.
		disabilityTableViewer2.setComparator(ru.quarara.fss.eln.parts.notice.card1010.table.Controller.getSorter());
		// Labels and widths are parallel arrays indexed by the same loop, so they must keep the
		// same length. Here they give a 750-pixel and a 225-pixel column.
		String[] disabilityPeriodsTableColumnLabels = { MessageBundle.arm_sv_m_noteBenefitTableName2, MessageBundle.arm_sv_m_noteBenefitTableName3};
		Integer[] disabilityPeriodsTableColumnWidth = { 750, 225};
		TableColumn tableColumn;
		for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
			tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
			tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
			tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// Each column's adapter gets its index i, which ties a header click to the column
			// being sorted.
			tableColumn.addSelectionListener(
					ru.quarara.fss.eln.parts.notice.card1010.table.Controller.getSelectionAdapter(tableColumn, i));
			// Column 0 is marked as the sort column, ascending, so the header arrow shows the
			// initial order before any click.
			if (i == 0) {
				disabilityTableViewer2.getTable().setSortDirection(SWT.UP);
				disabilityTableViewer2.getTable().setSortColumn(tableColumn);
			}
		}
		
		// call load method
		ru.quarara.fss.eln.parts.notice.card1010.table.Controller.load();

		// валидация и привязка всех полей
		Controller.setValidators();
		Controller.bindValues();

		// The minimum size is computed once from the fully built content. Afterwards only the
		// expand listener changes the minimum height.
		scrollComp.setMinSize(compositeMain.computeSize(-1, -1));
	}

	@PreDestroy
	public void preDestroy() {
	}

	/**
	 * compositeMain is assigned in postConstruct and holds the expand bar as the scrolled content.
	 */
	static Composite compositeMain;

	@Focus
	public void onFocus() {

	}

	/**
	 * SNILS values are formatted as xxx-xxx-xxx followed by the rest. Null gives an empty string,
	 * and fewer than 10 characters are returned unchanged. For example, "12345678901" becomes
	 * "123-456-789 01", and "1234567890" becomes "123-456-789 0".
	 */
	private String formatSnils(String snils){
		if(snils == null)
			return "";

		if(snils.length() < 10)
			return snils;
 
    // xxx-xxx-xxx xx
		return String.format("%s-%s-%s %s", snils.substring(0,3), snils.substring(3,  6),  snils.substring(6,  9),  snils.substring(9));
	}
}
