/*
 * A modal dialog from which the user starts a new benefit draft (заготовка) of one of five kinds
 * for the ERS row held in the static currentRow. createDialogArea builds two disabled fields for
 * the contract number and date, then five buttons. It ends by calling bindValues, which finds the
 * single contract with state 1, binds its number and date into the fields, and enables each button
 * from the contract's service-type flags, the row's previous service type and, for the Extra
 * button, a chain of checks. Every button handler rejects a draft that already exists and needs
 * exactly one contract with state 1. It then builds a JournalJoin row, opens the matching card
 * part through E4LifeCycle and closes the dialog with okPressed. Because binding and handlers both
 * read currentRow, setCurrentRow must be called before the dialog is opened.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Calendar;
import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon3;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon3;
import ru.quarara.fss.ers.parts.fcerstalon1.table.Controller;

public class GetTalonDialog extends TitleAreaDialog {
	/**
	 * Source tag passed to Logger.log when bindValues catches an exception.
	 */
	private String location = GetTalonDialog.class.getName();
	/**
	 * Holds the two contract bindings; bindValues disposes it before binding, so bindings from an
	 * earlier call are dropped first.
	 */
	private DataBindingContext ctx = new DataBindingContext();
	/**
	 * Static, so the value is shared by every instance and read through getCurrentRow elsewhere;
	 * handlers read it when a button is clicked, not when the dialog is built.
	 */
	private static FcErsDataHistory currentRow = new FcErsDataHistory();

	/**
	 * Never returns null: if the field is null, a fresh empty FcErsDataHistory is returned but not
	 * stored, so later reads of the field still see null.
	 */
	public static FcErsDataHistory getCurrentRow() {
		return currentRow == null ? new FcErsDataHistory() : currentRow;
	}

	/**
	 * Instance method that writes the static field, so it changes the row seen by any open dialog
	 * as well.
	 */
	public void setCurrentRow(FcErsDataHistory currentRow) {
		GetTalonDialog.currentRow = currentRow;
	}

	private Boolean editable = true;
	/**
	 * Button fields are static and reassigned each time createDialogArea runs; bindValues and
	 * enabledTalon1ExtraButton toggle them only after all five are created.
	 */
	static Button talon1; // Заготовка по беременности
	private static Button talon1Extra; // Экстра Заготовка по беременности
	static Button talon2; // Заготовка по родам
	static Button talon31; // Заготовка на пособие при рождении ребенка
	static Button talon32; // Заготовка на пособие по уходу за ребенком
	/**
	 * Display-only fields, disabled in createDialogArea and filled by the data bindings in
	 * bindValues.
	 */
	private Text numContractText;
	private DateChooserCombo dtContract;

	public GetTalonDialog(Shell parentShell, Boolean editable) {
		super(parentShell);
		this.editable = editable;
	}

	@Override
	protected void configureShell(Shell shell) {
		// The window title shows the eln bundle's Bundle-version header inside square brackets.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln"); //$NON-NLS-1$
		Dictionary dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// The message is set after super.create because the title area exists only once the dialog
		// has been created.
		super.create();
		setMessage(MessageBundle.getlnerstalonrangeinstruction,
				IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, true, 1, 1));
		GridLayout gl_container = new GridLayout(4, false);
		container.setLayout(gl_container);
		// Eight empty labels fill two whole rows of the four-column grid as spacing, so the
		// contract label/field pairs start on the third row.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		// Договор
		Label numContractLabel = new Label(container, SWT.RIGHT);
		numContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				false, false, 1, 1));
		numContractLabel.setText(MessageBundle.checkjournalnumcontractlabel);
		numContractText = new Text(container, SWT.BORDER);
		numContractText.setData(numContractLabel.getText());
		GridData gd_numContract = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_numContract.widthHint = 200;
		numContractText.setLayoutData(gd_numContract);
		// Disabled because the value comes only from the contract binding and is not meant to be
		// edited here.
		numContractText.setEnabled(false);

		Label dtContractLabel = new Label(container, SWT.RIGHT);
		dtContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				false, false, 1, 1));
		dtContractLabel.setText(MessageBundle.checkjournaldtcontractlabel);
		dtContract = new DateChooserCombo(container, SWT.BORDER);
		dtContract.setData(dtContractLabel.getText());
		GridData gd_dtContractT2 = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		// Fixed size hints keep the date combo aligned with the 200-pixel number field in the same
		// row.
		gd_dtContractT2.widthHint = 212;
		gd_dtContractT2.heightHint = 23;
		dtContract.setLayoutData(gd_dtContractT2);
		dtContract.setFont(Prefs.FIELD_FONT);
		dtContract.setEnabled(false);

		// Four more empty labels add one blank row below the contract fields.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		// КНОПКИ
		Composite container1 = new Composite(area, SWT.NONE);
		container1.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, true, 1, 1));
		GridLayout gl_container1 = new GridLayout(4, false);
		container1.setLayout(gl_container1);
		talon1 = new Button(container1, SWT.NONE);
		talon1.setForeground(Prefs.FONT_COLOR);
		talon1.setText(MessageBundle.talon_label1);
		talon1.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, false, 1, 1));
		talon1.setFont(Prefs.LABEL_FONT);
		// Handler for the pregnancy draft (service type 1); talon2, talon31 and talon32 follow the
		// same steps with their own types.
		talon1.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Selections in the table and card controllers are cleared first, so they are
				// cleared even when the handler then rejects the click.
				Controller.setCurrentRow(null);
				ControllerTalon1.setCurrentRow(null);
				FcErsTalon1DAO dao = new FcErsTalon1DAO();
				// В ERS уже есть заготовка
				if(dao.findByErs(GetTalonDialog.currentRow.getId()) != null ){
					Logger.showError(MessageBundle.talonalreadyexists);
					return;
				}
				// заносим в журнал заготовок
				JournalJoin newRow = new JournalJoin();
				newRow.setTalonNum(MessageBundle.talon_label1);
				newRow.setErsNum(GetTalonDialog.currentRow
						.getId());
				newRow.setErsNumber(GetTalonDialog.currentRow
						.getErsNum());
				// Handlers use service types 1, 2, 3 and 4 for drafts 1, 2, 3.1 and 3.2;
				// bindValues reads the row's previous type as the strings "2", "3" and "4" to lock
				// earlier kinds.
				newRow.setIdServiceType(1);
				// поле за котором уточняется, что имеем дело с многоплодной беременностью
				if(currentRow.getIsMultiplePregnancy() != null && currentRow.getIsMultiplePregnancy() == 1){
					newRow.setProlificityFlag(currentRow.getIsMultiplePregnancy());
				}
				newRow.setTalonState(10); // Состояние заготовки, когда она только
										// заведена
				// заносим данные по нашему ЛПУ
				newRow.setLpuInn(Prefs.getLpuINN());
				newRow.setLpuName(Prefs.getLpuName());
				newRow.setLpuKpp(Prefs.getLpuKPPMO());
				newRow.setLpuOgrn(Prefs.getLpuOGRN());
				// заносим в заготовку дату изменения записи в ЕРС
				newRow.setRegistrDt(currentRow.getRecipientRegistrationDt());
				newRow.setRegistrPregnTime(currentRow.getPregnTimeErs());
				// начало проверки договора
				FcErsContractDAO daoCont = new FcErsContractDAO();
				FcErsContract contract = new FcErsContract();
				// Three outcomes: exactly one contract with state 1 proceeds, more than one shows
				// the too-many error, and null or an empty list shows the missing-contract error.
				if (daoCont.findByState(1) != null
						&& daoCont.findByState(1).size() == 1) {
					// The single active contract supplies the contract date and number of the new
					// journal row.
					contract = daoCont.findByState(1).get(0);
					newRow.setContractDt(contract.getDtContract());
					newRow.setContractNum(contract.getNumContract());
					FcRecipientDAO daoR = new FcRecipientDAO();
					// The recipient is optional: with none found for this ERS id, the personal and
					// document fields stay unset but the draft card still opens.
					if (daoR.findByErs(GetTalonDialog.currentRow
							.getId()) != null) {
						FcRecipient recipient = daoR.findByErs(GetTalonDialog.currentRow
								.getId());
						newRow.setIdRecipient(recipient.getId());
						newRow.setBirthday(recipient.getBirthday());
						newRow.setSurname(recipient.getSurname());
						newRow.setName(recipient.getName());
						newRow.setPatronimic(recipient
								.getPatronimic());
						newRow.setSnils(recipient.getSnils());
						newRow.setConcealmentSnilsReson(recipient
								.getConcealmentSnilsReson());
						newRow.setPolisOmsNum(recipient
								.getPolisOmsNum());
						newRow.setPolisOmsBeginDt(recipient
								.getPolisOmsBeginDt());
						newRow.setConcealmentPolisReson(recipient
								.getConcealmentPolisReson());
						newRow.setRecipientAddress(recipient
								.getRecipientAddress());
						newRow.setConcealmentAddressReson(recipient
								.getConcealmentAddressReson());
						newRow.setIddictdocultype(recipient
								.getIdDictdocUlType());
						newRow.setDocSerUl(recipient.getDocSerUl());
						newRow.setDocNumUl(recipient.getDocNumUl());
						newRow.setDocDtUl(recipient.getDocDtUl());
						newRow.setDocOrganUl(recipient
								.getDocOrganUl());
						newRow.setConcealmentdocUlReson(recipient
								.getConcealmentdocUlReson());
						newRow.setConfirmFlag(recipient.getConfirmFlag());
					}

					// The card part is identified by the view class name, and the same name plus
					// "_Open" selects the menu entry to refresh.
					String card = ViewTalon1.class.getName();
					System.out.println("перед сменой");

					// The new row is handed to the card controller before the part switch; this
					// handler itself writes nothing to the database.
					ControllerTalon1.setCurrentRow(newRow);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), card);
					MenuManager.refresh(card + "_Open",
							E4LifeCycle.getEventBroker());
					// Closes the dialog with the OK return code once the card has been opened.
					okPressed();
				} else if (daoCont.findByState(1) != null
						&& daoCont.findByState(1).size() > 1) {
					// ошибка 'В базе существует более одного действующего Договора'
					Logger.showError(MessageBundle.contracttoomanyerror);
				} else {
					// ошибка 'В базе не существует действующего Договора'
					Logger.showError(MessageBundle.contractnotexisterror);
				}
			}
		});
		talon2 = new Button(container1, SWT.NONE);
		talon2.setForeground(Prefs.FONT_COLOR);
		talon2.setText(MessageBundle.talon_label2);
		talon2.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, true, 1, 1));
		talon2.setFont(Prefs.LABEL_FONT);
		// Birth draft (service type 2): same flow as talon1, without the multiple-pregnancy flag
		// and without the registration fields.
		talon2.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				Controller.setCurrentRow(null);
				// Only the table and talon2 controllers are cleared here; the talon1 controller's
				// row is left as it was.
				ControllerTalon2.setCurrentRow(null);
				FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
				// В ERS уже есть заготовка
				if(dao2.findByErs(GetTalonDialog.currentRow.getId()) != null ){
					Logger.showError(MessageBundle.talonalreadyexists);
					return;
				}
				
				// заносим в журнал заготовок
				JournalJoin newRow = new JournalJoin();
				newRow.setTalonNum(MessageBundle.talon_label2);
				newRow.setErsNum(GetTalonDialog.currentRow
						.getId());
				newRow.setErsNumber(GetTalonDialog.currentRow
						.getErsNum());
				newRow.setIdServiceType(2);
				newRow.setTalonState(10); // Состояние заготовки, когда она только
										// заведена
				// заносим данные по нашему ЛПУ
				newRow.setLpuInn(Prefs.getLpuINN());
				newRow.setLpuName(Prefs.getLpuName());
				newRow.setLpuKpp(Prefs.getLpuKPPMO());
				newRow.setLpuOgrn(Prefs.getLpuOGRN());
				// начало проверки договора
				FcErsContractDAO daoCont = new FcErsContractDAO();
				FcErsContract contract = new FcErsContract();
				if (daoCont.findByState(1) != null
						&& daoCont.findByState(1).size() == 1) {
					contract = daoCont.findByState(1).get(0);
					newRow.setContractDt(contract.getDtContract());
					newRow.setContractNum(contract.getNumContract());
					FcRecipientDAO daoR2 = new FcRecipientDAO();
					if (daoR2.findByErs(GetTalonDialog.currentRow
							.getId()) != null) {
						FcRecipient recipient = daoR2.findByErs(GetTalonDialog.currentRow
								.getId());
						newRow.setIdRecipient(recipient.getId());
						newRow.setBirthday(recipient.getBirthday());
						newRow.setSurname(recipient.getSurname());
						newRow.setName(recipient.getName());
						newRow.setPatronimic(recipient
								.getPatronimic());
						newRow.setSnils(recipient.getSnils());
						newRow.setConcealmentSnilsReson(recipient
								.getConcealmentSnilsReson());
						newRow.setPolisOmsNum(recipient
								.getPolisOmsNum());
						newRow.setPolisOmsBeginDt(recipient
								.getPolisOmsBeginDt());
						newRow.setConcealmentPolisReson(recipient
								.getConcealmentPolisReson());
						newRow.setRecipientAddress(recipient
								.getRecipientAddress());
						newRow.setConcealmentAddressReson(recipient
								.getConcealmentAddressReson());
						newRow.setIddictdocultype(recipient
								.getIdDictdocUlType());
						newRow.setDocSerUl(recipient.getDocSerUl());
						newRow.setDocNumUl(recipient.getDocNumUl());
						newRow.setDocDtUl(recipient.getDocDtUl());
						newRow.setDocOrganUl(recipient
								.getDocOrganUl());
						newRow.setConcealmentdocUlReson(recipient
								.getConcealmentdocUlReson());
						newRow.setConfirmFlag(recipient.getConfirmFlag());
					}

					String card2 = ViewTalon2.class
							.getName();
					ControllerTalon2.setCurrentRow(newRow);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
							card2);
					MenuManager.refresh(card2 + "_Open",
							E4LifeCycle.getEventBroker());
					okPressed();
				} else if (daoCont.findByState(1) != null
						&& daoCont.findByState(1).size() > 1) {
					// ошибка 'В базе существует более одного действующего Договора'
					Logger.showError(MessageBundle.contracttoomanyerror);
				} else {
					// ошибка 'В базе не существует действующего Договора'
					Logger.showError(MessageBundle.contractnotexisterror);
				}
			}
		});
		talon31 = new Button(container1, SWT.NONE);
		talon31.setForeground(Prefs.FONT_COLOR);
		talon31.setText(MessageBundle.talon_label31);
		talon31.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, true, 1, 1));
		talon31.setFont(Prefs.LABEL_FONT);
		// Draft 3.1 (service type 3): besides the journal row, it stages copies of the ERS
		// children in the children table.
		talon31.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				Controller.setCurrentRow(null);
				FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
				// В ERS уже есть заготовка
				if(dao31.findByErs(GetTalonDialog.currentRow.getId()) != null ){
					Logger.showError(MessageBundle.talonalreadyexists);
					return;
				}
				FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
				// Children are fetched by the ERS number before the contract check, but they are
				// copied only when exactly one contract is active.
				List<FcErsChildren> childList = daoChild
						.findByErsNum(currentRow.getErsNum()); // получим детей по
																// текущему ersNum
				// заносим в журнал заготовок
				JournalJoin newRow31 = new JournalJoin();
				newRow31.setTalonNum(MessageBundle.talon_label31);
				// The journal row's talon id is 0, the same value used for the staged children's
				// talon31 link below.
				newRow31.setIdTalon(0);
				newRow31.setErsNum(currentRow.getId());
				newRow31.setErsNumber(currentRow.getErsNum());
				newRow31.setIdServiceType(3);
				newRow31.setTalonState(10); // Состояние заготовки, когда она только
										// заведена
				// заносим данные по нашему ЛПУ
				newRow31.setLpuInn(Prefs.getLpuINN());
				newRow31.setLpuName(Prefs.getLpuName());
				newRow31.setLpuKpp(Prefs.getLpuKPPMO());
				newRow31.setLpuOgrn(Prefs.getLpuOGRN());
				// начало проверки договора
				FcErsContractDAO daoCont = new FcErsContractDAO();
				FcErsContract contract = new FcErsContract();
				if (daoCont.findByState(1) != null
						&& daoCont.findByState(1).size() == 1) {
					contract = daoCont.findByState(1).get(0);
					newRow31.setContractDt(contract.getDtContract());
					newRow31.setContractNum(contract.getNumContract());
					FcRecipientDAO daoR31 = new FcRecipientDAO();
					if (daoR31.findByErs(GetTalonDialog.currentRow
							.getId()) != null) {
						FcRecipient recipient31 = daoR31.findByErs(GetTalonDialog.currentRow
								.getId());
						newRow31.setIdRecipient(recipient31.getId());
						newRow31.setBirthday(recipient31.getBirthday());
						newRow31.setSurname(recipient31.getSurname());
						newRow31.setName(recipient31.getName());
						newRow31.setPatronimic(recipient31
								.getPatronimic());
						newRow31.setSnils(recipient31.getSnils());
						newRow31.setConcealmentSnilsReson(recipient31
								.getConcealmentSnilsReson());
						newRow31.setPolisOmsNum(recipient31
								.getPolisOmsNum());
						newRow31.setPolisOmsBeginDt(recipient31
								.getPolisOmsBeginDt());
						newRow31.setConcealmentPolisReson(recipient31
								.getConcealmentPolisReson());
						newRow31.setRecipientAddress(recipient31
								.getRecipientAddress());
						newRow31.setConcealmentAddressReson(recipient31
								.getConcealmentAddressReson());
						newRow31.setIddictdocultype(recipient31
								.getIdDictdocUlType());
						newRow31.setDocSerUl(recipient31.getDocSerUl());
						newRow31.setDocNumUl(recipient31.getDocNumUl());
						newRow31.setDocDtUl(recipient31.getDocDtUl());
						newRow31.setDocOrganUl(recipient31
								.getDocOrganUl());
						newRow31.setConcealmentdocUlReson(recipient31
								.getConcealmentdocUlReson());
						newRow31.setConfirmFlag(recipient31
								.getConfirmFlag());
					}
					// Deletes every child still staged with a 3.1 or 3.2 link of 0 from an earlier
					// run, so only the copies made next carry that marker.
					checkChildren(); // проверяем и чистим таблицу детей
					// Each ERS child becomes a new row with its talon31 link set to 0; for
					// example, an ERS with two children adds two rows that checkChildren would
					// delete on its next call.
					for (int i = 0; i < childList.size(); i++) {
						FcErsChildren child = new FcErsChildren();
						child.setBirthday(childList.get(i).getBirthday());
						child.setName(childList.get(i).getName());
						child.setSurname(childList.get(i).getSurname());
						child.setPatronimic(childList.get(i).getPatronimic());
						child.setPolisOmsNum(childList.get(i).getPolisOmsNum());
						child.setSnils(childList.get(i).getSnils());
						child.setChildRegisration(childList.get(i)
								.getChildRegisration());
						child.setIdTalon31(0);
						daoChild.merge(child);
					}
					// Drafts 3.1 and 3.2 share the ViewTalon3 card and ControllerTalon3.
					String card31 = ViewTalon3.class.getName();
					ControllerTalon3.setCurrentRow(newRow31);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
							card31);
					MenuManager.refresh(card31 + "_Open",
							E4LifeCycle.getEventBroker());
					okPressed();
				} else if (daoCont.findByState(1) != null
						&& daoCont.findByState(1).size() > 1) {
					// ошибка 'В базе существует более одного действующего Договора'
					Logger.showError(MessageBundle.contracttoomanyerror);
				} else {
					// ошибка 'В базе не существует действующего Договора'
					Logger.showError(MessageBundle.contractnotexisterror);
				}
			}
		});
		talon32 = new Button(container1, SWT.NONE);
		talon32.setForeground(Prefs.FONT_COLOR);
		talon32.setText(MessageBundle.talon_label32);
		talon32.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				true, true, 1, 1));
		talon32.setFont(Prefs.LABEL_FONT);
		// Draft 3.2 (service type 4): the children it stages come from the row's earlier 3.1 draft
		// when that draft has children, otherwise from the ERS itself.
		talon32.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				Controller.setCurrentRow(null);
				FcErsTalon32DAO dao32 = new FcErsTalon32DAO();
				// В ERS уже есть заготовка
				if(dao32.findByErs(GetTalonDialog.currentRow.getId()) != null ){
					Logger.showError(MessageBundle.talonalreadyexists);
					return;
				}
				FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
				List<FcErsChildren> childList = daoChild
						.findByErsNum(currentRow.getErsNum()); // получим детей по
																// текущему ersNum
				// заносим в журнал заготовок
				JournalJoin newRow32 = new JournalJoin();
				newRow32.setTalonNum(MessageBundle.talon_label32);
				newRow32.setIdTalon(0);
				newRow32.setErsNum(currentRow.getId());
				newRow32.setErsNumber(currentRow.getErsNum());
				newRow32.setIdServiceType(4);
				newRow32.setTalonState(10); // Состояние заготовки, когда она только
										// заведена
				// заносим данные по нашему ЛПУ
				newRow32.setLpuInn(Prefs.getLpuINN());
				newRow32.setLpuName(Prefs.getLpuName());
				newRow32.setLpuKpp(Prefs.getLpuKPPMO());
				newRow32.setLpuOgrn(Prefs.getLpuOGRN());
				// начало проверки договора
				FcErsContractDAO daoCont = new FcErsContractDAO();
				FcErsContract contract = new FcErsContract();
				if (daoCont.findByState(1) != null
						&& daoCont.findByState(1).size() == 1) {
					contract = daoCont.findByState(1).get(0);
					newRow32.setContractDt(contract.getDtContract());
					newRow32.setContractNum(contract.getNumContract());
					FcRecipientDAO daoR32 = new FcRecipientDAO();
					if (daoR32.findByErs(GetTalonDialog.currentRow
							.getId()) != null) {
						FcRecipient recipient = daoR32.findByErs(GetTalonDialog.currentRow
								.getId());
						newRow32.setIdRecipient(recipient.getId());
						newRow32.setBirthday(recipient.getBirthday());
						newRow32.setSurname(recipient.getSurname());
						newRow32.setName(recipient.getName());
						newRow32.setPatronimic(recipient.getPatronimic());
						newRow32.setSnils(recipient.getSnils());
						newRow32.setConcealmentSnilsReson(recipient
								.getConcealmentSnilsReson());
						newRow32.setPolisOmsNum(recipient.getPolisOmsNum());
						newRow32.setPolisOmsBeginDt(recipient
								.getPolisOmsBeginDt());
						newRow32.setConcealmentPolisReson(recipient
								.getConcealmentPolisReson());
						newRow32.setRecipientAddress(recipient
								.getRecipientAddress());
						newRow32.setConcealmentAddressReson(recipient
								.getConcealmentAddressReson());
						newRow32.setIddictdocultype(recipient
								.getIdDictdocUlType());
						newRow32.setDocSerUl(recipient.getDocSerUl());
						newRow32.setDocNumUl(recipient.getDocNumUl());
						newRow32.setDocDtUl(recipient.getDocDtUl());
						newRow32.setDocOrganUl(recipient.getDocOrganUl());
						newRow32.setConcealmentdocUlReson(recipient
								.getConcealmentdocUlReson());
						newRow32.setConfirmFlag(recipient.getConfirmFlag());
					}
					checkChildren(); // проверяем и чистим таблицу детей

					// When getIdT31 is null or findById31 returns null, the else branch below
					// copies the ERS children without any dates.
					if (currentRow.getIdT31() != null
							&& daoChild.findById31(currentRow.getIdT31()) != null) {
						// есть привязанные к предыдущей заготовке 3.1 дети,
						// прокинем их в 3.2
						List<FcErsChildren> childList1 = daoChild
								.findById31(currentRow.getIdT31());
						// An empty list from the 3.1 draft also falls back to the ERS children.
						if (childList1.size() > 0) {
							for (int i = 0; i < childList1.size(); i++) {
								FcErsChildren child = new FcErsChildren();
								child.setBirthday(childList1.get(i)
										.getBirthday());
								child.setName(childList1.get(i).getName());
								child.setSurname(childList1.get(i).getSurname());
								child.setPatronimic(childList1.get(i)
										.getPatronimic());
								child.setPolisOmsNum(childList1.get(i)
										.getPolisOmsNum());
								child.setSnils(childList1.get(i).getSnils());
								child.setChildRegisration(childList1.get(i)
										.getChildRegisration());
								// привязка детей к новой заготовке 3.2
								child.setIdTalon32(0);
								// заносим дату начала действия (след.день после конца предыдущей заготовки)
								if (childList1.get(i).getDtEnd() != null) {
									Calendar calendar = Calendar.getInstance();
									calendar.setTime(childList1.get(i).getDtEnd());
									// Begin is the day after the previous end: an end on the 10th
									// gives a begin on the 11th, and Calendar rolls over into the
									// next month or year when needed.
									calendar.add(Calendar.DAY_OF_MONTH, 1);
									child.setDtBegin(calendar.getTime());

									// дата окончания - через полгода после начала
									calendar.add(Calendar.MONTH, 6);
									child.setDtEnd(calendar.getTime());
								}

								daoChild.merge(child);
							}
						} else {
							// Fallback copy of the ERS children, with the 3.2 link set to 0 and no
							// begin or end dates.
							if (childList != null && childList.size() > 0) {
								for (int i = 0; i < childList.size(); i++) {
									FcErsChildren child = new FcErsChildren();
									child.setBirthday(childList.get(i)
											.getBirthday());
									child.setName(childList.get(i).getName());
									child.setSurname(childList.get(i)
											.getSurname());
									child.setPatronimic(childList.get(i)
											.getPatronimic());
									child.setPolisOmsNum(childList.get(i)
											.getPolisOmsNum());
									child.setSnils(childList.get(i).getSnils());
									child.setChildRegisration(childList.get(i)
											.getChildRegisration());
									child.setIdTalon32(0);
									daoChild.merge(child);
								}
							}
						}
					} else {
						// Used when the row has no 3.1 draft id, or when findById31 returns null
						// for it.
						if (childList != null && childList.size() > 0) {
							for (int i = 0; i < childList.size(); i++) {
								FcErsChildren child = new FcErsChildren();
								child.setBirthday(childList.get(i).getBirthday());
								child.setName(childList.get(i).getName());
								child.setSurname(childList.get(i)
										.getSurname());
								child.setPatronimic(childList.get(i)
										.getPatronimic());
								child.setPolisOmsNum(childList.get(i)
										.getPolisOmsNum());
								child.setSnils(childList.get(i).getSnils());
								child.setChildRegisration(childList.get(i)
										.getChildRegisration());
								child.setIdTalon32(0);
								daoChild.merge(child);
							}
						}

					}

					String card32 = ViewTalon3.class.getName();
					ControllerTalon3.setCurrentRow(newRow32);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
							card32);
					MenuManager.refresh(card32 + "_Open",
							E4LifeCycle.getEventBroker());
					okPressed();
				} else if (daoCont.findByState(1) != null
						&& daoCont.findByState(1).size() > 1) {
					// ошибка 'В базе существует более одного действующего Договора'
					Logger.showError(MessageBundle.contracttoomanyerror);
				} else {
					// ошибка 'В базе не существует действующего Договора'
					Logger.showError(MessageBundle.contractnotexisterror);
				}
			}
		});
		
		// Создание новой заготовки Экстра на базе текущей заготовки
		talon1Extra = new Button(container1, SWT.NONE);
		talon1Extra.setForeground(Prefs.FONT_COLOR);
		talon1Extra.setText(MessageBundle.talonLabel1Extra);
		talon1Extra.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		talon1Extra.setFont(Prefs.LABEL_FONT);
		
		// Extra pregnancy draft: built from the ERS's existing talon1 journal row and, unlike the
		// other four handlers, saved right away through ControllerTalon1.save.
		talon1Extra.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				
				Controller.setCurrentRow(null);
				ControllerTalon1.setCurrentRow(null);
				
				// В ERS уже есть заготовка
				FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
				
				// This duplicate check looks up by the ERS number, not by the ERS id the other
				// handlers use.
				if(dao.findByErsNumber(currentRow.getErsNum()) != null ){
					Logger.showError(MessageBundle.talonalreadyexists);
					return;
				}

				// проверка наличия действующего договора для создания заготовки Экстра
				FcErsContractDAO daoCont = new FcErsContractDAO();

				// The branch order gives the same three outcomes as the other handlers; a
				// non-empty list that is not larger than one means exactly one contract, but its
				// data is not copied into the row here.
				if (daoCont.findByState(1) != null && daoCont.findByState(1).size() > 1) {

					Logger.showError(MessageBundle.contracttoomanyerror);

				} else if (daoCont.findByState(1) != null && !daoCont.findByState(1).isEmpty()) {
					
					FcErsTalon1DAO talon1Dao = new FcErsTalon1DAO();
					// This local talon1 hides the static talon1 button inside the handler.
					FcErsTalon1 talon1 = talon1Dao.findByErs(currentRow.getId());

					JournalJoinDAO journalDao = new JournalJoinDAO();
					JournalJoin talon1JournalJoin = journalDao.findByIdTalon1(talon1.getId());
					// The DAO builds the Extra row from the talon1 journal row, so no recipient or
					// contract fields are copied here.
					JournalJoin newRow = journalDao.createNewTalon1ExtraWithDataFromTalon1(talon1JournalJoin);
					
					// открываем вкладку "Заготовка"
					String card = ViewTalon1.class.getName();
					System.out.println("перед сменой");
					ControllerTalon1.setCurrentRow(newRow);
					
					// Defaults and field disabling are applied after the part switch and before
					// the menu refresh and save, which then stores the row in that state.
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), card);
					ControllerTalon1.setDefaultsForTalon1Extra();
					ControllerTalon1.setAllFieldsDisabled();
					MenuManager.refresh(card + "_Open", E4LifeCycle.getEventBroker());
					ControllerTalon1.save();
					okPressed();

				} else {
					
					Logger.showError(MessageBundle.contractnotexisterror);
				}
			}

		});
		bindValues();
		return area;
	}

	/**
	 * Fixed-size dialog.
	 */
	protected boolean isResizable() {
		return false;
	}

	/**
	 * Handlers call this to close the dialog once the chosen card has been opened.
	 */
	@Override
	protected void okPressed() {
		super.okPressed();
	}

	// умолчательные кнопки выбора
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.oklabel);
		setButtonLayoutData(ok);
		ok.setVisible(false);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
		cancel.setVisible(false);
	}
	/**
	 * Clears children staged with a 3.1 or 3.2 link of 0; the lookups pass only that 0 and no ERS
	 * key. It runs in the 3.1 and 3.2 handlers before new copies are staged.
	 */
	private void checkChildren(){
		FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
		// сначала проверим не остались ли дети, меченые ранее как принадлежащие 31ой заготовке
		if (daoChild.findById31(0) != null) {
			List<FcErsChildren> list31 = daoChild.findById31(0);
			for (int i = 0; i < list31.size(); i++) {
				daoChild.delete(list31.get(i));
			}
		}
		// проверяем не остались ли дети, меченные ранее как принадлежащие 32 заготовке
		if (daoChild.findById32(0) != null) {
			List<FcErsChildren> list32 = daoChild.findById32(0);
			for (int i = 0; i < list32.size(); i++) {
				daoChild.delete(list32.get(i));
			}
		}
	}
	/**
	 * Runs at the end of createDialogArea, after all five buttons and both fields exist, since it
	 * changes their state and binds the fields.
	 */
	private void bindValues() {

		try {

			// Берем текущий договор
			FcErsContractDAO daoContract = new FcErsContractDAO();

			// With zero or several active contracts, only an error is shown; no binding is made
			// and the buttons keep the SWT default of enabled, so the handlers' own contract
			// checks decide.
			if (daoContract.findByState(1) != null && daoContract.findByState(1).size() == 1) {

				FcErsContract fcContract = daoContract.findByState(1).get(0);

				// Договор
				ctx.dispose();
				Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();

				// The number is trimmed in both directions, so spaces added in the field never
				// reach the contract, and spaces stored on the contract never show in the field.
				ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(numContractText),
						PojoProperties.value(FcErsContract.class, "numContract").observe(fcContract),
						new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

				// The date combo is bound through the custom observable wrapper to the contract's
				// dtContract property.
				ctx.bindValue(new DateChooserComboObservableValue(dtContract),
						PojoProperties.value(FcErsContract.class, "dtContract").observe(fcContract));

				// A null or 0 service-type flag on the contract disables the matching draft
				// button; any other value enables it.
				if (fcContract.getServiceTypeT1() == null || fcContract.getServiceTypeT1() == 0) {
					talon1.setEnabled(false);
				} else {
					talon1.setEnabled(true);
				}
				if (fcContract.getServiceTypeT2() == null || fcContract.getServiceTypeT2() == 0) {
					talon2.setEnabled(false);
				} else {
					talon2.setEnabled(true);
				}
				if (fcContract.getServiceTypeT31() == null || fcContract.getServiceTypeT31() == 0) {
					talon31.setEnabled(false);
				} else {
					talon31.setEnabled(true);
				}
				if (fcContract.getServiceTypeT32() == null || fcContract.getServiceTypeT32() == 0) {
					talon32.setEnabled(false);
				} else {
					talon32.setEnabled(true);
				}
				// ограничения из-за предыдущих заготовок
				if (currentRow != null && currentRow.getIdDictServiceType() != null) {
					if (currentRow.getIdDictServiceType().equals("2")) {
						talon1.setEnabled(false);
					}
					if (currentRow.getIdDictServiceType().equals("3")) {
						talon1.setEnabled(false);
						talon2.setEnabled(false);
					}
					if (currentRow.getIdDictServiceType().equals("4")) {
						talon1.setEnabled(false);
						talon2.setEnabled(false);
						talon31.setEnabled(false);
					}
				}

				// The Extra button is decided only on this single-contract path.
				enabledTalon1ExtraButton();

			}

			else if (daoContract.findByState(1) != null && daoContract.findByState(1).size() > 1) {
				// ошибка 'В базе существует более одного действующего Договора'
				Logger.showError(MessageBundle.contracttoomanyerror);
			}

			else {
				// ошибка 'В базе не существует действующего Договора'
				Logger.showError(MessageBundle.contractnotexisterror);
			}

		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Extra is enabled only when all five checks pass for a non-null row; the null check comes
	 * first, so the helpers never see a null row.
	 */
	private void enabledTalon1ExtraButton() {
		if (currentRow != null && isExistTalon1() && isErsServiceTypeEqualPregnancy() && isTalon1StatusEqualPaid()
				&& isNotPhelpFlag() && isNotDisabledErs()) {
			talon1Extra.setEnabled(true);
		} else {
			talon1Extra.setEnabled(false);
		}
	}

	/**
	 * A talon1 counts as existing when the row has a non-null talon1 number.
	 */
	private boolean isExistTalon1() {
		if (currentRow.getTalonNumT1() != null) {
			return true;
		}
		return false;
	}

	/**
	 * True only for previous service type "1", the type the talon1 handler writes.
	 */
	private boolean isErsServiceTypeEqualPregnancy() {
		if (currentRow.getIdDictServiceType() != null && currentRow.getIdDictServiceType().equals("1")) {
			return true;
		}
		return false;
	}

	/**
	 * A null state counts as not paid.
	 */
	private boolean isTalon1StatusEqualPaid() {
		if (currentRow.getTalonStateT1() != null && currentRow.getTalonStateT1() == 6) { //  6 - Оплачена
			return true;
		}
		return false;
	}

	private boolean isNotPhelpFlag() {
		// A null or 0 flag passes; any other value blocks the Extra button.
		if (currentRow.getPhelpFlag() != null && currentRow.getPhelpFlag() != 0) {
			return false;
		}
		return true;
	}

	private boolean isNotDisabledErs() {
		// Any ERS state other than 3 passes.
		if (currentRow.getIdDictErsState() != 3) { //  3 - Заявление не действительно
			return true;
		}
		return false;
	}

}
