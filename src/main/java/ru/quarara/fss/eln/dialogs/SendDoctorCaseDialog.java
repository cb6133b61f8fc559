/*
 * Shows a read-only summary of either a benefit register (FcDoctorCaseReestr) or an employer list
 * (FcEmployer), and sends it when OK is pressed. setData must be called before create, because
 * createDialogArea reads the first element of whichever list is set: dates, insurer name,
 * preference flag and document count. okPressed sends employer lists through sendEmployers and
 * FileSznClient. Registers go through FileQuarantineClient, chosen by the document type code of
 * the row currently selected in the register table's Controller. Data and most widgets are held in
 * static fields, so the latest instance's values are shared by all instances.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.EmployersListTypesEnum;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller;
import ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;
import ru.quarara.fss.eln.wsszn.client.FileSznClient;

/**
 * Диалог отправки реестра. При нажатии на кнопку ОК записи реестра
 * отправляются в ФСС в зависимости от типа документа.
 */
public class SendDoctorCaseDialog extends TitleAreaDialog {

	/**
	 * Copied from the first register record in okPressed just before sending, then passed to the
	 * quarantine client.
	 */
	private static String orgName = "";
	private static String orgEmail = "";
	private static String orgPhone = "";
	private static String orgInn = "";
	private static String orgOgrn = "";
	private static String orgKpp = "";
	private static String orgRegnum = "";
	private static String orgId = "";

	/**
	 * createDate shows a single date for ordinary registers. createDate01 and createDate1 show the
	 * two dates of a holiday register. An employer list creates none of them.
	 */
	DateTime createDate;
	DateChooserCombo createDate01;
	DateChooserCombo createDate1;
	
	static Combo docultype;
	ComboViewer docultypeCV;
	
	static Button orgFlag;
	static Button holydayFlag;

	/**
	 * Static widgets are replaced on every createDialogArea call, and event handlers and okPressed
	 * reach them through these fields.
	 */
	private static ProgressBar progressBar;
	private static Text result;
	private static Text result1;
	private static Link link;
	/**
	 * After setData, exactly one of data and employers is non-null.
	 */
	private static List<FcDoctorCaseReestr> data;
	/** The employer list sent from an employer card; set instead of data. */
	private static List<FcEmployer> employers;
	private String location = SendDoctorCaseDialog.class.getName();

	/** A benefit register (FcDoctorCaseReestr) or an employer list (FcEmployer) to send. */
	@SuppressWarnings("unchecked")
	public void setData(List<?> data) {
		// The list's kind is decided by its first element only. Two FcEmployer items give
		// employers = list and data = null. An empty list or register records give data = list and
		// employers = null.
		boolean isEmployer = !data.isEmpty() && data.get(0) instanceof FcEmployer;
		SendDoctorCaseDialog.employers = isEmployer ? (List<FcEmployer>) data : null;
		SendDoctorCaseDialog.data = isEmployer ? null : (List<FcDoctorCaseReestr>) data;
	}
	
	public SendDoctorCaseDialog(Shell parentShell) {
		super(parentShell);
	}

	/* Показать версию в заголовке окна */
	@Override
	protected void configureShell(Shell shell) {
		final Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		// The window title becomes this bundle's version header in square brackets.
		final String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}
	
	/**
	 * Clearing the SWT.CLOSE bit removes the title-bar close button, so only the dialog's own
	 * controls can close the window.
	 */
	@Override
	protected int getShellStyle() {
		// убираем кнопку закрытия окна
		return (super.getShellStyle() & ~SWT.CLOSE);
	} 
	
	@Override
	public void create() {
		// super.create must come first, since the title area exists only after it runs.
		super.create();
		setTitle(MessageBundle.submitcovidworkerregistr);
		setMessage(MessageBundle.sendlninstruction, IMessageProvider.INFORMATION);
	}

	/**
	 * Формирует и отображает окно
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);

		// layout - таблица 2 на ..
		GridLayout layout = new GridLayout(2, false);

		// задаю layout для родителя
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		// The holiday layout is used only when the first record's flag is exactly 1. The null
		// check comes first because comparing a null Integer with 1 would throw while unboxing.
		if (data != null && data.get(0).getIsHolyday() !=null && data.get(0).getIsHolyday() == 1) {
			// --- Дата 1 и 2---
			holydayFlag = new Button(container, SWT.CHECK);
			GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
			holydayFlag.setLayoutData(gd);
			holydayFlag.setForeground(Prefs.FONT_COLOR);
			holydayFlag.setText(MessageBundle.parentcodelabel);
			holydayFlag.setEnabled(false);
			// A disabled, checked box only signals that this is the holiday variant. The user
			// cannot change it.
			holydayFlag.setSelection(true);

			Label createDateLabel = new Label(container, SWT.NONE);
			createDateLabel.setText(MessageBundle.treat1dt1label);
			GridData grid = new GridData();
			grid.widthHint = 115;
			grid.grabExcessHorizontalSpace = true;
			grid.horizontalAlignment = GridData.FILL;
			createDate01 = new DateChooserCombo(container, SWT.BORDER);
			createDate01.setLayoutData(grid);
			createDate01.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			createDate01.setEnabled(false);
			// Both date pickers are disabled and show hdt1 and hdt2 of the first record.
			createDate01.setValue(data.get(0).getHdt1());

			Label createDateLabel1 = new Label(container, SWT.NONE);
			createDateLabel1.setText(MessageBundle.treat1dt2label);
			GridData grid1 = new GridData();
			grid1.widthHint = 115;
			grid1.grabExcessHorizontalSpace = true;
			grid1.horizontalAlignment = GridData.FILL;
			createDate1 = new DateChooserCombo(container, SWT.BORDER);
			createDate1.setLayoutData(grid1);
			createDate1.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			createDate1.setEnabled(false);
			createDate1.setValue(data.get(0).getHdt2());
		} else if (data != null) {
			// --- Дата 1---
			Label createDateLabel = new Label(container, SWT.NONE);
			createDateLabel.setText(MessageBundle.treat1dt1label);
			GridData grid = new GridData();
			grid.widthHint = 115;
			grid.grabExcessHorizontalSpace = true;
			grid.horizontalAlignment = GridData.FILL;
			createDate = new DateTime(container, SWT.SHORT);
			createDate.setLayoutData(grid);
			createDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			createDate.setEnabled(false);

			// A null dt1 leaves the DateTime at its initial value.
			if (data.get(0).getDt1() != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(data.get(0).getDt1());
				// Calendar.MONTH and DateTime.setDate both count months from 0, so 15 March passes
				// month 2 straight through with no adjustment.
				createDate.setDate(
						cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
			}
		}

		// --- Организация ---
		// --- Название ---
		Label organizationLabel = new Label(container, SWT.NONE);
		organizationLabel.setText(MessageBundle.orglabel);
		GridData gridOrg = new GridData();
		gridOrg.widthHint = 165;
		gridOrg.grabExcessHorizontalSpace = true;
		gridOrg.horizontalAlignment = GridData.FILL;
		// The combo is filled from the contractor list but disabled, so it only displays the
		// insurer name below.
		docultypeCV = new ComboViewer(container, SWT.NONE);
		docultypeCV.setContentProvider(new ArrayContentProvider());
		docultypeCV.setLabelProvider(new LabelProvider());
		docultypeCV.setInput(new DictContractorLOV().getLov());
		docultype = docultypeCV.getCombo();
		docultype.setData(organizationLabel.getText());
		docultype.setLayoutData(gridOrg);
		docultype.setEnabled(false);
		// The name comes from the register when one is set, otherwise from the first employer. A
		// null or empty name leaves the combo blank, which okPressed then rejects for registers
		// unless the preference flag is set.
		String insShortName = data != null ? data.get(0).getInsShortName() : employers.get(0).getInsShortName();
		if (insShortName != null && !insShortName.equals("")) {
			docultype.setText(insShortName);
		}
		// --- flag ---
		orgFlag = new Button(container, SWT.CHECK);
		GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		orgFlag.setLayoutData(gd);
		orgFlag.setForeground(Prefs.FONT_COLOR);
		orgFlag.setText(MessageBundle.orgflaglabel);
		orgFlag.setEnabled(false);
		// The check box is ticked only when isPrefs is exactly 1. A null value leaves it unticked.
		Integer isPrefs = data != null ? data.get(0).getIsPrefs() : employers.get(0).getIsPrefs();
		if (isPrefs != null && isPrefs == 1) {
			orgFlag.setSelection(true);
		}

		// --- Кол-во сообщений ---
		Label rowsLabel = new Label(container, SWT.NONE);
		rowsLabel.setText(MessageBundle.lncountmessage);

		Label rowsCountLabel = new Label(container, SWT.NONE);
		// String concatenation prints a null count as "null".
		rowsCountLabel.setText("" + (data != null ? data.get(0).getDocCount() : employers.get(0).getDocCount()));

		// --- ProgressBar ---
		progressBar = new ProgressBar(container, SWT.NONE);
		/* Грид для ProgressBar */
		GridData gd_progressBar = new GridData(SWT.LEFT, GridData.CENTER, true,
				false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);

		// --- Text для выдачи ошибки при вызове веб-сервиса и его ответа ---
		/* Грид для Text */
		result = new Text(container, SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		// An empty box means "not yet sent", and okPressed sends only in that state.
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100; // высота
		result.setLayoutData(gd_result);
		result.setText("");

		/* Грид для Text */
		result1 = new Text(container, SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		result1.setEditable(false);
		GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result1.heightHint = 100;
		gd_result1.minimumHeight = 100; // высота
		result1.setLayoutData(gd_result1);
		
		// --- Link для открытия партиса ошибок ---
		/* Грид для Link */
		link = new Link(container, SWT.NONE);
		link.setText(MessageBundle.openerrorslink);
		link.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, false,
				false, 2, 1));
		// The link closes the dialog with return code 1, the same value as Window.CANCEL. It then
		// switches to the registration-error table part and refreshes that part's menu entry.
		link.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				setReturnCode(1);
				// This calls the parent's close directly, bypassing this class's close and its
				// in-progress check.
				SendDoctorCaseDialog.super.close();
				String filelnlpuregistererrtableId = View.class.getName();
    			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filelnlpuregistererrtableId);
    			MenuManager.refresh(filelnlpuregistererrtableId + "_Open",
    			E4LifeCycle.getEventBroker());
    			}
		});
		return area;
	}
	
	@Override
	public boolean close() {
		// окно не закрывается, пока идет отправка
		if (progressBar.getSelection() != 0) {
			setReturnCode(OK);
		}
		// The window stays open only while the box text equals exactly the sending message.
		if (!result.getText().equals(MessageBundle.messfssservicesendlncall)) {
			return super.close();
		}
		return false;
	}

	@Override
	protected void cancelPressed() {
		// The Close button goes through Dialog.okPressed, which sets OK and calls the overridden
		// close above.
		super.okPressed();
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	@Override
	protected void okPressed() {
		// проверка на доступность FSS-сервиса
		if (!Prefs.checkConnection()) {
			return;
		}
		if (result.getText().equals("")) {
			// Employer lists skip the insurer check and the database lookup.
			if (employers != null) {
				sendEmployers();
				return;
			}
			// A register needs either an insurer name or the preference flag. Both widgets are
			// disabled, so this test depends only on the first record's insShortName and isPrefs.
			if ((docultype.getText() == null || docultype.getText().equals(""))
					&& !orgFlag.getSelection()) {
				Logger.showError(MessageBundle.errfilldt1anddt2);
				return;
			}

			// orgName is taken from the record's getFio, not from an organization-name getter.
			orgName = data.get(0).getFio();
			orgEmail = data.get(0).getInsEmail();
			orgPhone = data.get(0).getInsPhone();
			orgInn = data.get(0).getInsInn();
			orgOgrn = data.get(0).getInsOgrn();
			orgKpp = data.get(0).getInsKpp();
			orgRegnum = data.get(0).getInsRegnum();

			//данные по сэд берем сразу из БД
			FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
			List<FcDoctorCase> list = new ArrayList<FcDoctorCase>();
			list = dao.findByReestrIdAndStatus(data.get(0).getId());
			
			Button ok = this.getButton(IDialogConstants.OK_ID);

			Button cancelButton = this.getButton(IDialogConstants.CANCEL_ID);

			// The type comes from the row selected in the table Controller, not from data. Code 99
			// sends the COVID worker register and 88 the 2023 worker register. Any other code
			// sends nothing, but both buttons are still disabled below.
			if (Controller.getCurrentRow().getDocTypeCode() == 99) {
				RequestHandler.setup("submitCovidWorkerRegistr", null);
				FileQuarantineClient.submitCovidWorkerRegistr(
						progressBar, cancelButton, result, result1, list,
						orgName, orgEmail, orgPhone, orgInn, orgOgrn, orgKpp, orgRegnum, data.get(0));
				
			} else if (Controller.getCurrentRow().getDocTypeCode() == 88) {
				RequestHandler.setup("submit2023WorkerRegistr", null);
				FileQuarantineClient.submitWorkerDocType2023Registr(
						progressBar, cancelButton, result, result1, list,
						orgName, orgEmail, orgPhone, orgInn, orgOgrn, orgKpp, orgRegnum, data.get(0));
			}

			// Disabling Close while sending keeps the user from leaving through the button bar.
			// With the title-bar close button removed, this holds for the whole window.
			cancelButton.setEnabled(false);

			ok.setEnabled(false);
			this.setButtonLayoutData(ok);
		}
	}

	/**
	 * Employer lists go to the employment service: the workplace lists (workplaces for the
	 * disabled, replacing a disabled worker) as a workplace request, the others as a worker list.
	 */
	private void sendEmployers() {
		// The first employer's list type picks the request. A null type fails both equals checks
		// and goes to the worker-list branch.
		Integer listType = employers.get(0).getListTypeId();
		if (EmployersListTypesEnum.WORKPLACES_FOR_DISABLED.getId().equals(listType)
				|| EmployersListTypesEnum.REPLACE_DISABLED_PERSON.getId().equals(listType)) {
			RequestHandler.setup(FileSznClient.SZN_WORKPLACE_REQUEST, null);
			FileSznClient.sznWorkPlaceRequest(progressBar, result, result1, employers);
		} else {
			RequestHandler.setup(FileSznClient.EMPL_WORK_LOST_REQUET, null);
			FileSznClient.empWorkListRequest(progressBar, result, result1, employers);
		}
		// Both buttons are disabled after the request starts, as in the register path.
		getButton(IDialogConstants.CANCEL_ID).setEnabled(false);
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// подменю батонов ОК и CANCEL
		super.createButtonsForButtonBar(parent);

		// Relabels OK as send and Cancel as close. setButtonLayoutData recomputes each button's
		// width for its new text.
		Button ok = this.getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.sendlabel);
		this.setButtonLayoutData(ok);

		Button cancel = this.getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		this.setButtonLayoutData(cancel);

	}
}
