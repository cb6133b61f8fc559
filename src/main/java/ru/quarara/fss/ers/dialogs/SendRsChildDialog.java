/*
 * A resizable JFace title-area dialog for one child-benefit certificate. It edits the recipient's
 * personal data, lists the child records filed under the certificate number, and sends the package
 * through FileOperationsErsClient.registerChildErs. Eclipse data binding ties the widgets to the
 * static currentRecipient. Modify listeners keep each value field and its concealment-reason field
 * exclusive, and update the static requiredList that Restrictor.checkRequired reads. OK first
 * saves and validates; the first successful send relabels OK to close, and once the progress bar
 * shows any progress the next OK closes the dialog. Most widget fields are static, so they always
 * refer to the most recently built dialog.
 */
package ru.quarara.fss.ers.dialogs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.lov.ers.DictChildrenStateLOV;
import ru.quarara.fss.common.util.DocUlFieldsUtils;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Static widget fields and the static recipient are shared by every instance, so opening a second
 * dialog makes the listeners and static checks of the first one work on the second one's widgets
 * and recipient.
 */
public class SendRsChildDialog extends TitleAreaDialog {

	/**
	 * This map is static and shared by all instances; createDialogArea clears it, so it holds the
	 * controls of the latest dialog that are currently required. Restrictor.checkRequired reads it
	 * before saving or opening a child dialog.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	/**
	 * Assigned in createButtonsForButtonBar and again in okPressed, which relabels it once a send
	 * succeeds.
	 */
	private static Button ok;
	/**
	 * The extra save button, whose id is OK_ID + 100; buttonPressed handles it by saving without
	 * sending.
	 */
	private static Button sav;
	/**
	 * Used only as the source name when bindValues logs a binding failure.
	 */
	private String location = SendRsChildDialog.class.getName();
	/**
	 * Holds every binding made in bindValues; each dialog instance gets its own context, while the
	 * observed recipient is static.
	 */
	private DataBindingContext ctx = new DataBindingContext();
	/**
	 * Passed to registerChildErs; okPressed treats any non-zero selection as a sign that sending
	 * has already happened, and then closes instead of sending again.
	 */
	private ProgressBar progressBar;
	/**
	 * Read-only output area that is handed to registerChildErs together with the progress bar.
	 */
	private Text result;
	private Text rsNumText;
	private Text talonStateT2Text;
	/**
	 * The certificate number as text; it must be non-null because createDialogArea calls isEmpty
	 * on it, and it must be numeric because the child listeners and sendData parse it with
	 * Long.valueOf or new BigInteger.
	 */
	private String rsNum;
	/**
	 * Status text shown in talonStateT2Text; it starts with the constructor value and is replaced
	 * by a dictionary name in createDialogArea and in setDefaults.
	 */
	private String talonStateT2;
	private Boolean editable = true;
	static ToolBar childToolbar;
	static ToolItem addChild;
	static ToolItem removeChild;
	/**
	 * Public and static; the add, remove and double-click handlers reload it after each change,
	 * using a null check on it.
	 */
	public static TableViewer childTableViewer;
	static Table childTable;
	/**
	 * The history row this dialog works on: its id finds the talon and recipient records, its ERS
	 * number drives setDefaults, and the row itself is sent by sendData.
	 */
	private FcErsDataHistory currentRow;
	/**
	 * The model every binding observes; the constructor overwrites it, and save replaces it with
	 * the instance returned by the DAO merge.
	 */
	private static FcRecipient currentRecipient;

	/**
	 * Both bindings are kept so rewriteSnilsDataLikeUI can push the current widget text into the
	 * model before validation.
	 */
	private Binding snilsTextBinding;
	private Binding concealmentSnilsReasonTextBinding;
	
	/**
	 * The label and the checkbox are enabled together in setAllFieldsEnabled, and only when the
	 * stored recipient's isConfirmFlagEnabled value is non-null and non-zero.
	 */
	private Label confirmFlagLabel;
	private Button confirmFlag;
	
	/**
	 * Static so that the static helpers checkFIO and checkFIODash can read the name fields
	 * directly.
	 */
	static Text surnameText;
	static Text polisOmsNumText;
	static Text nameText;
	static DateChooserCombo polisOmsBeginDt;
	static Text patronimicText;
	static Text concealmentPolisReasonText;
	static DateChooserCombo birthdayText;
	static Text recipientAddressText;
	static Text concealmentAddressReasonText;
	static Text docSerUlText;
	static Text concealmentSnilsReasonText;
	static Text concealmentDocUlReasonText;
	static Text docOrganUlText;
	static DateChooserCombo docdtul;
	static Text docNumUlText;
	private ComboViewer idDictDocUlTypeC;
	private static Combo idDictDocUlType;
	static FormattedText snilsText;

	/**
	 * Created in createDialogArea after the document widgets exist and before setAllFieldsEnabled
	 * and setValidators, both of which call it.
	 */
	private DocUlFieldsUtils docUlFieldsParams;


	/**
	 * Create the dialog.
	 *
	 * @param parentShell
	 */
	public SendRsChildDialog(Shell parentShell, String rsNum, String talonStateT2, Boolean editable, FcErsDataHistory row, FcRecipient currentRecipient) {
		super(parentShell);
		this.rsNum = rsNum;
		this.talonStateT2 = talonStateT2;
		this.editable = editable;
		this.currentRow = row;
		// Written to the static field, so building a new dialog also changes the recipient seen by
		// any dialog that is already open.
		SendRsChildDialog.currentRecipient = currentRecipient;
	}

	/**
	 * Устанавливаем заголовок
	 */
	@Override
	protected void configureShell(Shell shell) {
		// The version shown in the shell title is read from the "Bundle-version" header of the
		// ru.quarara.fss.eln bundle.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	/**
	 * Create contents of the dialog.
	 */
	@Override
	public void create() {
		// The title area widgets exist only after super.create, so the title and the message can
		// be set only after this call.
		super.create();
		setTitle(MessageBundle.getrschildpackmessage);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// The map is static, so clearing it first drops controls left over from an earlier dialog
		// before this dialog registers its own required fields.
		requiredList.clear();
		Composite area = (Composite) super.createDialogArea(parent);

		// Combined with setMinSize at the end of this method, the content keeps its computed size
		// and scroll bars appear when the dialog is made smaller.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL|SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);

		// Cells flow row by row across 13 columns, so one visual row can mix widgets of different
		// sections; for example checkbox 1 + its label 10 + surname label 1 + surname field 1 =
		// 13.
		GridLayout layout = new GridLayout(13, false);

		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		/* Частьте по приему справки по ребенку */
		// RSCODE
		Label rsNumLabel = new Label(container, SWT.LEFT);
		rsNumLabel.setText(MessageBundle.rscodelabel);
		GridData gd_rsNumLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		rsNumLabel.setLayoutData(gd_rsNumLabel);

		rsNumText = new Text(container, SWT.BORDER);
		GridData gd_rsNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 10, 1);
		gd_rsNum.widthHint = 200;
		rsNumText.setLayoutData(gd_rsNum);
		rsNumText.setTextLimit(10);
		// Read-only display of the certificate number, limited to 10 characters.
		rsNumText.setText((rsNum.isEmpty())?"":rsNum);
		rsNumText.setEditable(false);

		// talonStateT2Text
		Label talonStateT2Label = new Label(container, SWT.RIGHT);
		talonStateT2Label.setText(MessageBundle.talonStateLabel);
		GridData gd_talonStateT2Label = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		talonStateT2Label.setLayoutData(gd_talonStateT2Label);

		talonStateT2Text = new Text(container, SWT.BORDER);
		GridData gd_talonStateT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_talonStateT2.widthHint = 200;
		talonStateT2Text.setLayoutData(gd_talonStateT2);
		talonStateT2Text.setEditable(false);
		// Both disabled and not editable, because the field only displays a status taken from the
		// child records.
		talonStateT2Text.setEnabled(false);

		// Пустая строка
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		Label rsRecipientLabel = new Label(container, SWT.NONE);
		// A span of 13 makes the section heading occupy a whole row.
		rsRecipientLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1));
		rsRecipientLabel.setText(MessageBundle.rsrecipient);
		rsRecipientLabel.setFont(Prefs.LABEL_FONT);

		//Признак подтверждения согласия на передачу ПД (рецепиент)
		confirmFlag = new Button(container, SWT.CHECK);
		// The checkbox spans 1 column and its label spans 10; the surname label and field complete
		// the 13-column row.
		confirmFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		confirmFlagLabel = new Label(container, SWT.LEFT);
		confirmFlagLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 10, 1));
		confirmFlagLabel.setText(MessageBundle.confirmflaglabel);
		confirmFlagLabel.setFont(Prefs.LABEL_FONT);
		
		// Фамилия
		Label surnameLabelText = new Label(container, SWT.RIGHT);
		surnameLabelText.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		surnameLabelText.setText(MessageBundle.surnamelabel);

		surnameText = new Text(container, SWT.BORDER);
		GridData gd_surnameText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_surnameText.widthHint = 200;
		surnameText.setLayoutData(gd_surnameText);
		surnameText.setData(MessageBundle.surnamelabel);
		// The colour only marks the field; entries in requiredList are made solely through
		// Restrictor.setRequired, which is not called for this field.
		surnameText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(surnameText, Restrictor.LETTERS_RUSSIAN, 200);

		// Номер полис ОМС
		Label polisOmsNumLabel = new Label(container, SWT.NONE);
		polisOmsNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		polisOmsNumLabel.setText(MessageBundle.polisomsnumlabel);

		polisOmsNumText = new Text(container, SWT.BORDER);
		GridData gd_polisOmsNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 10, 1);
		gd_polisOmsNum.widthHint = 200;
		polisOmsNumText.setData(MessageBundle.polisomsnumlabel);
		polisOmsNumText.setLayoutData(gd_polisOmsNum);
		// At most 16 digits; getErrorMessages reports any other non-empty length unless a
		// concealment reason is given.
		Restrictor.setLimit(polisOmsNumText, Restrictor.DIGITS, 16);

		// Имя
		Label nameLabelText = new Label(container, SWT.NONE);
		nameLabelText.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		nameLabelText.setText(MessageBundle.namelabel);

		nameText = new Text(container, SWT.BORDER);
		GridData gd_nameText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_nameText.widthHint = 200;
		nameText.setLayoutData(gd_nameText);
		nameText.setData(MessageBundle.namelabel);
		nameText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(nameText, Restrictor.LETTERS_RUSSIAN, 200);

		// Дата полис ОМС
		Label polisOmsBeginDtLabel = new Label(container, SWT.NONE);
		polisOmsBeginDtLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		polisOmsBeginDtLabel.setText(MessageBundle.polisomsbegindtlabel);

		polisOmsBeginDt = new DateChooserCombo(container, SWT.BORDER);
		polisOmsBeginDt.setData(polisOmsBeginDtLabel.getText());
		GridData gd_polisOmsBeginDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 10, 1);
		gd_polisOmsBeginDt.widthHint = 212;
		gd_polisOmsBeginDt.heightHint = 29;
		polisOmsBeginDt.setLayoutData(gd_polisOmsBeginDt);
		Restrictor.setDateLeap(polisOmsBeginDt);

		// Очество
		Label patronimicLabelText = new Label(container, SWT.NONE);
		patronimicLabelText.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		patronimicLabelText.setText(MessageBundle.patronimiclabel);
		patronimicText = new Text(container, SWT.BORDER);
		GridData gd_patronimicText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_patronimicText.widthHint = 200;
		patronimicText.setLayoutData(gd_patronimicText);
		patronimicText.setData(MessageBundle.patronimiclabel);
		Restrictor.setLimit(patronimicText, Restrictor.LETTERS_RUSSIAN, 200);

		// Причина сокрытия ОМС
		Label concealmentPolisReasonLabel = new Label(container, SWT.NONE);
		concealmentPolisReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentPolisReasonLabel.setText(MessageBundle.polisconcealmentreasonlabel);

		concealmentPolisReasonText = new Text(container, SWT.BORDER);
		GridData gd_concealmentPolisReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 10, 1);
		gd_concealmentPolisReason.widthHint = 200;
		concealmentPolisReasonText.setLayoutData(gd_concealmentPolisReason);
		concealmentPolisReasonText.setData(MessageBundle.polisconcealmentreasonlabel);
		// Up to 2000 characters other than Latin letters; a non-empty reason shorter than 5
		// characters is reported by getErrorMessages.
		Restrictor.setLimit(concealmentPolisReasonText, Restrictor.ALL_BUT_LATIN, 2000);

		// Дата рождения
		Label birthdayLabelText = new Label(container, SWT.NONE);
		birthdayLabelText.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		birthdayLabelText.setText(MessageBundle.bithdaylabel);

		birthdayText = new DateChooserCombo(container, SWT.BORDER);
		birthdayText.setData(birthdayLabelText.getText());
		GridData gd_birthdayText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_birthdayText.widthHint = 212;
		gd_birthdayText.heightHint = 29;
		birthdayText.setLayoutData(gd_birthdayText);
		// This repeats the earlier setData call with the same label text, so the stored value is
		// unchanged.
		birthdayText.setData(MessageBundle.bithdaylabel);
		birthdayText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setDateLeap(birthdayText);

		// Адрес рецепиента в справке
		Label recipientAddressLabel = new Label(container, SWT.NONE);
		recipientAddressLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		recipientAddressLabel.setText(MessageBundle.recipientaddresslabel);

		recipientAddressText = new Text(container, SWT.BORDER);
		GridData gd_recipientAddress = new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1);
		gd_recipientAddress.widthHint = 200;
		recipientAddressText.setLayoutData(gd_recipientAddress);
		recipientAddressText.setData(MessageBundle.recipientaddresslabel);
		Restrictor.setLimit(recipientAddressText, Restrictor.ALL_BUT_LATIN, 500);

		// Причина сокрытия адреса
		Label concealmentAddressReasonLabel = new Label(container, SWT.NONE);
		concealmentAddressReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentAddressReasonLabel.setText(MessageBundle.concealmentaddressreasonlabel);

		concealmentAddressReasonText = new Text(container, SWT.BORDER);
		GridData gd_concealmentAddressReason = new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1);
		concealmentAddressReasonText.setLayoutData(gd_concealmentAddressReason);
		Restrictor.setLimit(concealmentAddressReasonText, Restrictor.ALL_BUT_LATIN, 2000);
		concealmentAddressReasonText.setData(MessageBundle.concealmentaddressreasonlabel);

		// Тип документа удостоверяющего личность
		Label idDictDocUlTypeLabel = new Label(container, SWT.NONE);
		idDictDocUlTypeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idDictDocUlTypeLabel.setText(MessageBundle.docultypelabel);

		idDictDocUlTypeC = new ComboViewer(container, SWT.BORDER);
		idDictDocUlTypeC.setContentProvider(new ArrayContentProvider());
		idDictDocUlTypeC.setLabelProvider(new LabelProvider());
		// The combo lists the document-type dictionary; its displayed text is later turned into a
		// type code through getValueByName.
		idDictDocUlTypeC.setInput(DocUlFieldsUtils.dictDocUlTypeLOV.getLov());

		idDictDocUlType = idDictDocUlTypeC.getCombo();
		idDictDocUlType.setData(MessageBundle.docultypelabel);
		GridData gd_idDictDocUlType = new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1);
		gd_idDictDocUlType.widthHint = 150;
		idDictDocUlType.setData(MessageBundle.docultypelabel);
		idDictDocUlType.setLayoutData(gd_idDictDocUlType);

		// Серия документа удостоверяющего личность
		Label docSerUlLabel = new Label(container, SWT.NONE);
		docSerUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docSerUlLabel.setText(MessageBundle.docserullabel);

		docSerUlText = new Text(container, SWT.BORDER);
		GridData gd_docSerUl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_docSerUl.widthHint = 200;
		docSerUlText.setLayoutData(gd_docSerUl);
		docSerUlText.setData(MessageBundle.docserullabel);

		// СНИСЛ
		Label snilsLabelText = new Label(container, SWT.NONE);
		snilsLabelText.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabelText.setText(MessageBundle.snilslabel);

		// FormattedText wraps a Text control; layout, data, listeners and the binding all work on
		// getControl rather than on the wrapper.
		snilsText = new FormattedText(container, SWT.BORDER);
		GridData gd_snils = new GridData(SWT.FILL, SWT.CENTER, false, false, 10, 1);
		gd_snils.widthHint = 150;
		Text textS = snilsText.getControl();
		textS.setLayoutData(gd_snils);
		snilsText.getControl().setData(MessageBundle.snilslabel);
		// "СНИЛС" обязательное поле
		Restrictor.setRequired(requiredList, snilsText.getControl(), true);
		Restrictor.setLimit(snilsText, Restrictor.DIGITS, 11);
		// The mask groups 11 digits, so 12345678901 is shown as 123-456-789 01; the binding
		// converters move the value between this form and the model's form.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snilsText.setFormatter(formatter);

		// Номер документа удостоверяющего личность
		Label docNumUlLabel = new Label(container, SWT.NONE);
		docNumUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docNumUlLabel.setText(MessageBundle.docnumulabel);

		docNumUlText = new Text(container, SWT.BORDER);
		GridData gd_docNumUl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_docNumUl.widthHint = 200;
		docNumUlText.setLayoutData(gd_docNumUl);
		// The document number field accepts at most 10 characters.
		docNumUlText.setTextLimit(10);
		docNumUlText.setData(MessageBundle.docnumulabel);

		// Причина сокрытия СНИСЛ
		Label concealmentSnilsReasonLabel = new Label(container, SWT.NONE);
		concealmentSnilsReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentSnilsReasonLabel.setText(MessageBundle.concealmentsnilsreasonlabel);

		concealmentSnilsReasonText = new Text(container, SWT.BORDER);
		GridData gd_concealmentSnilsReason = new GridData(SWT.FILL, SWT.CENTER, false, false, 10, 1);
		gd_concealmentSnilsReason.widthHint = 150;
		concealmentSnilsReasonText.setLayoutData(gd_concealmentSnilsReason);
		Restrictor.setLimit(concealmentSnilsReasonText, Restrictor.ALL_BUT_LATIN, 2000);
		concealmentSnilsReasonText.setData(MessageBundle.concealmentsnilsreasonlabel);

		// Кем выдан документ, удостоверяющий личность
		Label docOrganUlLabel = new Label(container, SWT.NONE);
		docOrganUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docOrganUlLabel.setText(MessageBundle.docorganullabel);

		docOrganUlText = new Text(container, SWT.BORDER);
		GridData gd_docOrganUl = new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1);
		gd_docOrganUl.widthHint = 150;
		docOrganUlText.setLayoutData(gd_docOrganUl);
		docOrganUlText.setData(MessageBundle.docorganullabel);

		// Дата выдачи документа удостоверяющего личность
		Label docDtUlLabel = new Label(container, SWT.NONE);
		docDtUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docDtUlLabel.setText(MessageBundle.docdtullabel);

		docdtul = new DateChooserCombo(container, SWT.BORDER);
		docdtul.setData(docDtUlLabel.getText());
		GridData gd_docDtUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1);
		gd_docDtUl.widthHint = 212;
		gd_docDtUl.heightHint = 29;
		docdtul.setLayoutData(gd_docDtUl);
		Restrictor.setDateLeap(docdtul);

		// Причина сокрытия документа, удостоверяющего личность
		Label concealmentDocUlReasonLabel = new Label(container, SWT.NONE);
		concealmentDocUlReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentDocUlReasonLabel.setText(MessageBundle.concealmentdoculreasonLabel);

		concealmentDocUlReasonText = new Text(container, SWT.BORDER);
		GridData gd_concealmentDocUlReason = new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1);
		concealmentDocUlReasonText.setLayoutData(gd_concealmentDocUlReason);
		concealmentDocUlReasonText.setData(MessageBundle.concealmentdoculreasonLabel);

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		// Another row of thirteen empty labels separates the document fields from the child
		// toolbar.
		new Label(container, SWT.NONE);

		childToolbar = new ToolBar(container, SWT.FLAT | SWT.RIGHT);
		GridData gd_childToolbar = new GridData(SWT.FILL, SWT.CENTER, false, false, 13, 1);
		childToolbar.setLayoutData(gd_childToolbar);

		addChild = new ToolItem(childToolbar, SWT.LEFT);
		addChild.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addChild.setText(MessageBundle.add);
		// Adds a child only when every required field is filled; it opens a child dialog for a new
		// record, prefilled with the birth date from the talon record when one exists.
		addChild.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				FcErsChildrenDAO dao = new FcErsChildrenDAO();
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (!messages.isEmpty()) {
					// Показать сообщение с ошибками
					Logger.showError(messages);
				} else {
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					FcErsTalon2DAO daoT2 = new FcErsTalon2DAO();
					// currentRow must already have an id here, because intValue is called on it
					// directly.
					FcErsTalon2 fcTalon2 = daoT2.findByErs(currentRow.getId().intValue());
					// Long.valueOf parses rsNum, so it must be a decimal string that fits in a
					// long.
					GetRsChildDialog dialog = new GetRsChildDialog(shell, BigInteger.valueOf(Long.valueOf(rsNum)));
					FcErsChildren children = new FcErsChildren();
					if (fcTalon2 != null)
						children.setBirthday(fcTalon2.getBirthDt());
					dialog.setCurrentRow(children);
					dialog.create();

					if ( dialog.open() == Window.OK ) {
						List<FcErsChildren> child = null;
						// The reload depends on the row held by the table Controller, while the
						// initial load below uses the card Controller's row.
						if (Controller.getCurrentRow().getNumErs() != null) {
							child = dao.findByErsNum(BigInteger.valueOf(Long.valueOf(rsNum)));
							// Проверить список на пустоту и если не пустой, то вытащить dictChildrenState и проставить в talonStateT2Text его name
							if (child.size() > 0) {
								DictChildrenStateLOV lovS = new DictChildrenStateLOV();
								lovS.getLov();
								// The status comes from the first child in the returned list; for
								// example a first child whose state id is 5 makes the field show
								// the dictionary name stored for "5".
								talonStateT2Text.setText(lovS.getNameByValue(child.get(0).getIdState().toString()));
							}
						}

						if (childTableViewer != null) {
							// A null list is accepted: the content provider returns an empty array
							// for any input that is not a List, so the table is emptied.
							childTableViewer.setInput(child);
							childTableViewer.refresh();
						}
					}
				}
			}
		});

		removeChild = new ToolItem(childToolbar, SWT.LEFT);
		removeChild.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		// Stays disabled until the selection listener sees a selected row.
		removeChild.setEnabled(false);

		removeChild.setText(MessageBundle.remove);
		removeChild.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The table is created without SWT.MULTI, so at most one row is selected and only
				// that first item is deleted.
				TableItem[] items = childTable.getSelection();
				if (items.length > 0) {

					FcErsChildrenDAO dao = new FcErsChildrenDAO();

					// The record is deleted in the database at once, independent of the dialog's
					// save and OK buttons.
					dao.delete((FcErsChildren) items[0].getData());
					List<FcErsChildren> child = null;
					if (Controller.getCurrentRow().getNumErs() != null) {
						child = dao.findByErsNum(BigInteger.valueOf(Long.valueOf(rsNum)));
					}
					if (childTableViewer != null) {
						childTableViewer.setInput(child);
						childTableViewer.refresh();
					}
				}
			}
		});

		childTableViewer = new TableViewer(container, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		childTable = childTableViewer.getTable();
		GridData gd_childTableC = new GridData(SWT.FILL, SWT.CENTER, false, false, 13, 1);
		gd_childTableC.heightHint = 100;
		childTable.setLayoutData(gd_childTableC);
		// Keeps the remove button in step with the selection, so it is enabled only while a row is
		// selected.
		childTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				removeChild.setEnabled(selection.size() > 0);
			}
		});
		// Double-click opens the selected child in the child dialog for editing, after the same
		// required-field check that the add button uses, and reloads the table when that dialog
		// returns OK.
		childTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				FcErsChildrenDAO dao = new FcErsChildrenDAO();
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (!messages.isEmpty()) {
					// Показать сообщение с ошибками
					Logger.showError(messages);
				} else {

					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					GetRsChildDialog dialog = new GetRsChildDialog(shell,
							new BigInteger(rsNum));
					dialog.setCurrentRow((FcErsChildren) selection.getFirstElement());

					dialog.create();
					if ( dialog.open() == Dialog.OK ) {
						List<FcErsChildren> child = null;
						if (Controller.getCurrentRow().getErsNum() != null) {
							child = dao.findByErsNum(BigInteger.valueOf(Long.valueOf(rsNum)));
						}
						if (childTableViewer != null){
							childTableViewer.setInput(child);
							childTableViewer.refresh();
						}
					}
				}
			}
		});
		// The content provider must be set before the first setInput, because a JFace structured
		// viewer refuses input without one.
		childTableViewer.setContentProvider(new FcErsChildContentProvider());

		FcErsChildrenDAO dao = new FcErsChildrenDAO();
		List<FcErsChildren> child = null;
		// The initial list is taken from the card Controller's current row, by its ERS number.
		if (ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.getCurrentRow().getErsNum() != null) {
			child = dao.findByErsNum(ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.getCurrentRow().getErsNum());
			childTableViewer.setInput(child);
		}

		childTableViewer.setLabelProvider(new ITableLabelProvider() {
			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}

			@Override
			public String getColumnText(Object element, int columnIndex) {
				// The column indexes follow childTableColumnLabels: 0 surname, 1 name, 2
				// patronimic, 3 birthday, 4 OMS number, 5 registration date.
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
							String birthDate = "";
							try {
								// The birthday is formatted without a null check, so a null date
								// throws inside format; the exception is caught and printed, and
								// the cell stays empty.
								birthDate = ProjectDefaults.DATE_FORMAT.format(child.getBirthday());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return birthDate;
						case 4:
							return child.getPolisOmsNum();
						case 5:
							String regisrationDate = "";
							// The registration date is optional; a null value yields an empty cell
							// without going through format.
							if (child.getChildRegisration() != null) {
								try {
									regisrationDate = ProjectDefaults.DATE_FORMAT.format(child.getChildRegisration());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							return regisrationDate;
					}
				}
				// Elements that are not FcErsChildren, and column indexes past 5, give an empty
				// cell.
				return "";
			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void addListener(ILabelProviderListener listener) {
			}

			@Override
			public void dispose() {
			}

			@Override
			public void removeListener(ILabelProviderListener listener) {
			}
		});
		childTable.setHeaderVisible(true);
		childTable.setLinesVisible(true);

		String[] childTableColumnLabels = {
				MessageBundle.surnamelabel,
				MessageBundle.namelabel,
				MessageBundle.patronimiclabel,
				MessageBundle.bithdaylabel,
				MessageBundle.omsnumber,
				MessageBundle.registrDtLabel
		};
		// Widths are matched to labels by index, so both arrays must keep the same length and
		// order; six columns are created.
		Integer[] tableColumnWidth = {
				90,
				90,
				100,
				100,
				140,
				150
		};

		for (int i = 0; i < childTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(childTable, SWT.LEFT);
			tableColumn.setText(childTableColumnLabels[i]);
			tableColumn.setWidth(tableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
		}

		FcErsChildrenDAO daoChild = new FcErsChildrenDAO();

		List<FcErsChildren> fcchild = null;
		if (ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.getCurrentRow().getErsNum() != null) {
			// findByErsNum runs once for the null test and again for the data, so the list shown
			// is the result of the second call.
			if ( daoChild.findByErsNum(ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.getCurrentRow().getErsNum() ) != null) {
				fcchild = daoChild.findByErsNum( ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.getCurrentRow().getErsNum() );
				childTableViewer.setInput(fcchild);
				childTableViewer.refresh();
				// Проверить список на пустоту и если не пустой, то вытащить dictChildrenState и проставить в talonStateT2Text его name
				if (fcchild != null && fcchild.size() > 0) {
					DictChildrenStateLOV lovS = new DictChildrenStateLOV();
					lovS.getLov();
					// As in the add handler, the status is the dictionary name of the first
					// child's state id.
					talonStateT2 = lovS.getNameByValue(fcchild.get(0).getIdState().toString());
					talonStateT2Text.setText(talonStateT2);
				}
			}
		}
		// If no child was found, this shows the status passed to the constructor; either way
		// talonStateT2 must be non-null here.
		talonStateT2Text.setText((talonStateT2.isEmpty())? "" : talonStateT2);

		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true, false, 13, 1);
		// The bar starts at 0, which okPressed reads as not yet sent.
		progressBar.setLayoutData(gd_progressBar);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		result = new Text(container, SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		// Spans all 13 columns and grabs the extra space, with at least 100 pixels of height, so
		// service output stays readable.
		result.setEditable(false); // только для показа
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 13, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);

		// Привязки
		bindValues();

		docUlFieldsParams = new DocUlFieldsUtils(
						idDictDocUlType,
						docSerUlText,
						docNumUlText,
						docOrganUlText,
						docdtul,
						concealmentDocUlReasonText,
						requiredList
		);

		// Runs before setValidators, so the setText calls it makes to clear fields do not yet fire
		// the pair listeners; the binding listeners still pass those changes to the model.
		setAllFieldsEnabled();
		setValidators();

		// The minimum size is the container's natural size, computed after every widget has been
		// added.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * Валидаторы полей.
	 */
	private void setValidators() {

		// Each value/reason pair gets two listeners that disable and clear the partner; clearing
		// SNILS here fires the SNILS listener, which finds no digits and re-enables this reason
		// field.
		concealmentSnilsReasonText.addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(final ModifyEvent e) {
						// Если заполняем, то блокируем СНИЛС
						if (!SendRsChildDialog.concealmentSnilsReasonText.getText().equals("")) {
							snilsText.getControl().setEnabled(false);
							snilsText.getControl().setText("");
						} else {
							snilsText.getControl().setEnabled(true);
						}
					}
				}
		);

		concealmentAddressReasonText.addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(final ModifyEvent e) {
						// Если заполняем, то блокируем Адрес рецепиента в справке
						if (!concealmentAddressReasonText.getText().equals("")) {
							recipientAddressText.setEnabled(false);
							recipientAddressText.setText("");
							// While an address concealment reason is present, the reason replaces
							// the address as the required field.
							Restrictor.setRequired(requiredList, recipientAddressText, false);
							Restrictor.setRequired(requiredList, concealmentAddressReasonText, true);
						} else  {
							recipientAddressText.setEnabled(true);
							Restrictor.setRequired(requiredList, concealmentAddressReasonText, false);
							// After the reason is cleared, the address becomes required again only
							// if its text is at most one character long.
							if ( recipientAddressText.getText().length() <= 1 ) {
								Restrictor.setRequired(requiredList, recipientAddressText, true);
							}
						}
					}
				}
		);

		concealmentDocUlReasonText.addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(final ModifyEvent e) {

						// Если заполняем Причина сокрытия документа, удостоверяющего личность
						if (!concealmentDocUlReasonText.getText().equals("")) {
							// Filling the document reason wipes the document type, number, series,
							// issuer and date; clearing the type text also fires the type
							// listener, which clears the series and number again.
							idDictDocUlType.setText("");
							docNumUlText.setText("");
							docSerUlText.setText("");
							docOrganUlText.setText("");
							docdtul.setValue(null);
						}
						// Runs whether the reason was filled or cleared, so the document fields'
						// display state always follows the current content.
						docUlFieldsParams.setDocUlFieldsDisplayParams();
					}
				}
		);

		concealmentPolisReasonText.addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(final ModifyEvent e) {
						// Если заполняем, то блокируем Поле полиса и дата
						if (!concealmentPolisReasonText.getText().equals("")) {
							polisOmsNumText.setText("");
							polisOmsBeginDt.setValue(null);
							// Same pattern for the OMS policy: a non-empty reason clears and
							// disables the number and date, and moves the required flag from the
							// number to the reason.
							Restrictor.setRequired(requiredList, polisOmsNumText, false);
							Restrictor.setRequired(requiredList, concealmentPolisReasonText, true);
							polisOmsNumText.setEnabled(false);
							polisOmsBeginDt.setEnabled(false);
						} else {
							polisOmsNumText.setEnabled(true);
							polisOmsBeginDt.setEnabled(true);
							Restrictor.setRequired(requiredList, concealmentPolisReasonText, false);
							// When the reason is removed, the number is required again only if it
							// holds at most one character.
							if ( polisOmsNumText.getText().length() <= 1 ) {
								Restrictor.setRequired(requiredList, polisOmsNumText, true);
							}
						}
					}
				}
		);

		snilsText.getControl().addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(final ModifyEvent e) {
						// Если заполняем, то блокируем Причина сокрытия СНИЛС
						if (!snilsText.getControl().getText().replaceAll("[^0-9]", "").isEmpty()) {

							concealmentSnilsReasonText.setEnabled(false);
							concealmentSnilsReasonText.setText("");
						} else {
							concealmentSnilsReasonText.setEnabled(true);
						}
					}
				}
		);

		polisOmsNumText.addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(final ModifyEvent e) {
						// Если заполняем, то блокируем Причина сокрытия полиса
						if (!polisOmsNumText.getText().equals("")){
							// A non-empty policy number clears and disables the reason and makes
							// the number required.
							concealmentPolisReasonText.setEnabled(false);
							concealmentPolisReasonText.setText("");
							Restrictor.setRequired(requiredList, polisOmsNumText, true);
							Restrictor.setRequired(requiredList, concealmentPolisReasonText, false);
						} else {
							concealmentPolisReasonText.setEnabled(true);
							// An empty number makes the reason required; the following length test
							// sets the same flag again.
							Restrictor.setRequired(requiredList, concealmentPolisReasonText, true);
							if (concealmentPolisReasonText.getText().length() <= 1 )
								Restrictor.setRequired(requiredList, concealmentPolisReasonText, true);
						}
					}
				}
		);

		recipientAddressText.addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(final ModifyEvent e) {
						// Если заполняем, то блокируем Причина сокрытия адреса
						if (!recipientAddressText.getText().equals("")){
							// A non-empty address clears and disables its concealment reason and
							// makes the address the required field.
							concealmentAddressReasonText.setEnabled(false);
							concealmentAddressReasonText.setText("");
							Restrictor.setRequired(requiredList, recipientAddressText, true);
							Restrictor.setRequired(requiredList, concealmentAddressReasonText, false);
						} else {
							concealmentAddressReasonText.setEnabled(true);
							// With the address empty, the address is no longer required and the
							// reason is marked required when it has at most one character.
							Restrictor.setRequired(requiredList, recipientAddressText, false);
							if (concealmentAddressReasonText.getText().length() <= 1 )
								Restrictor.setRequired(requiredList, concealmentAddressReasonText, true);
						}
					}
				}
		);

		idDictDocUlType.addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(final ModifyEvent e) {
						//Если в комбобоксе что-то выбрали, то очищаем поле Причина сокрытия документа, удостоверяющего личность
						if (!idDictDocUlType.getText().equals("")){
							concealmentDocUlReasonText.setText("");
						}
						// Series and number are always cleared, so switching the type discards
						// numbers entered for the previous type.
						docSerUlText.setText("");
						docNumUlText.setText("");

						docUlFieldsParams.setDocUlFieldsDisplayParams();
					}
				}
		);

		docSerUlText.addFocusListener(
				new FocusListener() {
					@Override
					public void focusLost(FocusEvent e) {
						// On focus loss the series mask is reapplied through DocUlFieldsUtils.
						docUlFieldsParams.setDocSerUlMask();
					}

					@Override
					public void focusGained(FocusEvent e) {
						// Only for the type whose code is "14": spaces are stripped, the length is
						// capped at 4, the existing verify listeners are removed and only a
						// digits-only one is added.
						if (DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(idDictDocUlType.getText()).equals("14")) {
							docSerUlText.setText(docSerUlText.getText().replaceAll(" ", ""));
							docSerUlText.setTextLimit(4);
							docUlFieldsParams.removeAllVerifyListenersFromDocSer();
							docSerUlText.addVerifyListener(Restrictor.getVerifyDigitsListener());
						}
					}
				}
		);
	}

	/**
	 * Двунаправленные привязки значений
	 */
	private void bindValues() {
		try {
			// Используем конвертеры, чтоб не дублировать код в геттерах и сеттерах данной модели для обрезки строк
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();

			// The default UpdateValueStrategy passes every Modify event to the model and copies
			// model values into the widgets when the binding is created.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(surnameText),
							PojoProperties.value(FcRecipient.class, "surname").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(polisOmsNumText),
							PojoProperties.value(FcRecipient.class, "polisOmsNum").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(nameText),
							PojoProperties.value(FcRecipient.class, "name").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(patronimicText),
							PojoProperties.value(FcRecipient.class, "patronimic").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			// PojoProperties finds properties by reflection, so each name must match FcRecipient's
			// accessor names exactly as written.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(concealmentPolisReasonText),
							PojoProperties.value(FcRecipient.class, "concealmentPolisReson").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(recipientAddressText),
							PojoProperties.value(FcRecipient.class, "recipientAddress").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(concealmentAddressReasonText),
							PojoProperties.value(FcRecipient.class, "concealmentAddressReson").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(docSerUlText),
							PojoProperties.value(FcRecipient.class, "docSerUl").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			// The binding is kept so that rewriteSnilsDataLikeUI can force an update from the
			// widget to the model.
			concealmentSnilsReasonTextBinding = ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(concealmentSnilsReasonText),
							PojoProperties.value(FcRecipient.class, "concealmentSnilsReson").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(concealmentDocUlReasonText),
							PojoProperties.value(FcRecipient.class, "concealmentdocUlReson").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(docOrganUlText),
							PojoProperties.value(FcRecipient.class, "docOrganUl").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(docNumUlText),
							PojoProperties.value(FcRecipient.class, "docNumUl").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts)
			);

			// The date widgets use a custom observable and no converters, so the model receives
			// the chooser's value as it is.
			ctx.bindValue(new DateChooserComboObservableValue(polisOmsBeginDt),
							PojoProperties.value(FcRecipient.class, "polisOmsBeginDt").observe(currentRecipient));
			ctx.bindValue(new DateChooserComboObservableValue(birthdayText),
							PojoProperties.value(FcRecipient.class, "birthday").observe(currentRecipient));
			ctx.bindValue(new DateChooserComboObservableValue(docdtul),
							PojoProperties.value(FcRecipient.class, "docDtUl").observe(currentRecipient));

			// fs2s turns the masked text into the model form, and s2fs turns the model value back
			// into the masked display.
			snilsTextBinding = ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(snilsText.getControl()),
							PojoProperties.value(FcRecipient.class, "snils").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(fs2s),
							new UpdateValueStrategy().setConverter(s2fs)
			);

			// No converter is used, so the model receives the combo's displayed text unchanged.
			ctx.bindValue(WidgetProperties.text().observe(idDictDocUlType),
							PojoProperties.value(FcRecipient.class, "idDictdocUlType").observe(currentRecipient));

			// The checkbox state is stored in the model as an integer and turned back into a
			// boolean for display.
			ctx.bindValue(WidgetProperties.selection().observe(confirmFlag),
							PojoProperties.value(FcRecipient.class, "confirmFlag").observe(currentRecipient),
							new UpdateValueStrategy().setConverter(b2i),
							new UpdateValueStrategy().setConverter(i2b)
			);

		} catch (Exception e) {
			// Any binding exception is only logged and printed; bindings created before the
			// failure stay active and the rest are missing.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void okPressed() {
		// Without a connection nothing is sent and the dialog stays open; buttonPressed has
		// already saved by this point.
		if ( !Prefs.checkConnection() ) {
			return;
		}
		// Any progress means a send has taken place, so this press closes the dialog; save still
		// runs first in buttonPressed.
		if ( progressBar.getSelection() != 0 ) {
			super.okPressed();
		} else {
			if ( sendData() ) {
				// Поменять текст кнопки ОК и все.
				ok = getButton(IDialogConstants.OK_ID);
				ok.setText(MessageBundle.closelabel);
				setButtonLayoutData(ok);
				setDefaults(); // Обновить отображаемый статус
			}
		}
	}

	/**
	 * Returns true as soon as the registration call has been made with exactly one active contract
	 * and at least one child; any other case shows an error and returns false.
	 */
	public boolean sendData() {
		String lpuOgrn = Prefs.getLpuOGRN();
		String lpuInn = Prefs.getLpuINN();
		FcErsContractDAO dao = new FcErsContractDAO();
		String number = "";
		java.util.Date contractDate = null;
		// findByState(1) is called up to four times here; exactly one result selects the contract,
		// more than one reports too many contracts, and null or an empty list reports a missing
		// one.
		if (( dao.findByState(1) != null ) && (dao.findByState(1).size() == 1 )) {
			FcErsContract contract = dao.findByState(1).get(0);
			number = contract.getNumContract();
			contractDate = contract.getDtContract();
			FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
			List<FcErsChildren> child = null;
			// The child list is loaded only when the Controller's current row has an ERS number;
			// otherwise it stays null and the user is asked to save first.
			if (Controller.getCurrentRow().getErsNum() != null) {
				child = daoCh.findByErsNum(BigInteger.valueOf(Long.valueOf(rsNum)));
			}
			if (child != null && child.size() > 0) {
				// The request handler is set up for this operation before the client call.
				RequestHandler.setup("registerChildErs", null);
				// true is returned right after this call, so the result of the registration itself
				// is not checked here.
				FileOperationsErsClient.registerChildErs(progressBar, result, lpuOgrn, lpuInn, number, contractDate, currentRow, child,currentRecipient);
				return true;
			} else {
				Logger.showError(MessageBundle.messagesavebeforesendchildersinfo);
				return false;
			}
		} else if (( dao.findByState(1) != null ) && (dao.findByState(1).size() > 1 )) {
			Logger.showError(MessageBundle.contracttoomanyerror);
			return false;
		} else {
			Logger.showError(MessageBundle.contractnotexisterror);
		}
		return false;
	}

	/**
	 * Устанавливаем отображаемый статус после отправки
	 */
	public void setDefaults() {
		FcErsChildrenDAO daoC = new FcErsChildrenDAO();
		// currentRow.getErsNum is used here, while the send used the parsed rsNum.
		List<FcErsChildren> child = daoC.findByErsNum(currentRow.getErsNum());
		// Проверить список на пустоту и если не пустой, то вытащить dictChildrenState и проставить в talonStateT2Text его name 20
		if (child != null && child.size() > 0) {
			DictChildrenStateLOV lovS = new DictChildrenStateLOV();
			lovS.getLov();
			// When any children exist, the status shows the dictionary name for value "20", no
			// matter what state the children have.
			talonStateT2 = lovS.getNameByValue("20");
			talonStateT2Text.setText(talonStateT2);
		}
	}

	/**
	 * Handles buttons
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// OK saves first and reaches okPressed only when save passes validation.
			if ( save() ) {
				okPressed();
			}
		} else if (IDialogConstants.CANCEL_ID == buttonId) {
			cancelPressed();
		} else if (buttonId == IDialogConstants.OK_ID + 100) {
			// The custom button saves and confirms with an info message without sending anything.
			sav = getButton(IDialogConstants.OK_ID + 100);
			setButtonLayoutData(sav);
			if ( save() ) {
				Logger.showInfo(MessageBundle.messchangessaved);
			}
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Created before the standard buttons so it comes first in the bar; OK_ID + 100 keeps it
		// apart from the default OK handling, and false keeps it from being the default button.
		sav = createButton(parent, IDialogConstants.OK_ID + 100, IDialogConstants.OK_LABEL, false);
		sav.setText(MessageBundle.savelabel);
		setButtonLayoutData(sav);
		super.createButtonsForButtonBar(parent);
		ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		// Enter на кнопке не нажимает её
		ok.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = false;
				}
			}
		});
		Button cancel = getButton(IDialogConstants.CANCEL_ID); // Cancel Button
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

	private boolean save() {
		// Required-field errors and the other field checks are collected into one list, so the
		// user sees every problem in a single message.
		List<String> errors = Restrictor.checkRequired(requiredList);
		List<String> messages = getErrorMessages();
		if ( messages.size() > 0 ) {
			errors.addAll(messages);
		}
		if ( errors.size() > 0 ) {
			Logger.showError(errors);
			return false;
		}
        
        FcRecipientDAO dao = new FcRecipientDAO();
        // The static currentRecipient is replaced by the instance that merge returns; sendData and
        // the validation read the static field.
        FcRecipient currentModel  = (FcRecipient) dao.merge(currentRecipient);
        currentRecipient = currentModel;
        
		return true;
	}

	private List<String> getErrorMessages() {
		List<String> result = new ArrayList<String>(0);
		// A policy number of any other length than 16 is reported only when it was typed and no
		// concealment reason is given; for example 15 digits with an empty reason adds
		// messageconfirmsavepolis.
		if ( ( currentRecipient.getPolisOmsNum() != null ) &&
						( currentRecipient.getPolisOmsNum().length() != 16 ) &&
						( concealmentPolisReasonText.getText().equals("") ) &&
						( !polisOmsNumText.getText().equals("") )
		) {
			result.add(MessageBundle.messageconfirmsavepolis);
		}

		// A number made of sixteen zeros passes the length test but gets its own message.
		if ((currentRecipient.getPolisOmsNum() != null) &&
						(currentRecipient.getPolisOmsNum().equals("0000000000000000")))
			result.add(MessageBundle.messageconfirmsavepolis1);

		// Utils.checkDateOld is applied to the three recipient dates, and each failure adds its
		// own message.
		if ( !Utils.checkDateOld(currentRecipient.getPolisOmsBeginDt())) {
			result.add(MessageBundle.tooltipserv2RelationCode + " " + MessageBundle.tooltipdate2);
		}
		if ( !Utils.checkDateOld(currentRecipient.getDocDtUl())) {
			result.add(MessageBundle.tooltipname + " " + MessageBundle.tooltipdate2);
		}
		if ( !Utils.checkDateOld(currentRecipient.getBirthday())) {
			result.add(MessageBundle.bithdaylabel + " " + MessageBundle.tooltipdate2);
		}

        // Model values are refreshed from the widgets first, so the SNILS checks below see what is
        // currently on screen.
        rewriteSnilsDataLikeUI();

		// The stored SNILS, with spaces removed, must be 11 characters long when it is non-empty,
		// no reason is given and the field is not blank.
		if (currentRecipient.getSnils() != null && currentRecipient.getSnils().replaceAll(" ","").length() > 0 && !(currentRecipient.getSnils().replaceAll(" ","").length()==11) && concealmentSnilsReasonText.getText().equals("") && !snilsText.getControl().getText().trim().replaceAll(" ","").equals("")) {
			result.add(MessageBundle.tooltiphospitalDt2);
		}

	
		// Each concealment reason, when given, must have at least 5 characters; for example "abc"
		// (3 characters) adds tooltipmseDt1.
		if ( !concealmentSnilsReasonText.getText().equals("") && concealmentSnilsReasonText.getText().length()<5) {
			result.add(MessageBundle.tooltipmseDt1);
		}
		
		if ( !concealmentPolisReasonText.getText().equals("") && concealmentPolisReasonText.getText().length()<5) {
			result.add(MessageBundle.tooltipmseDt2);
		}
		
		if ( !concealmentAddressReasonText.getText().equals("") && concealmentAddressReasonText.getText().length()<5) {
			result.add(MessageBundle.tooltiptableitem1);
		}
		
		if ( !concealmentDocUlReasonText.getText().equals("") && concealmentDocUlReasonText.getText().length()<5) {
			result.add(MessageBundle.tooltiptableitem2);
		}
		
		String docType = idDictDocUlType.getText();
		String docCode = DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(docType);
		// Minimum lengths depend on the code of the selected document type and come from
		// DocUlFieldsUtils.
		int minAmountCharsInDocSeria = docUlFieldsParams.getMinAmountCharsInDocSeria(docCode);
		int minAmountCharsInDocNumber = docUlFieldsParams.getMinAmountCharsInDocNumber(docCode);

		// If both series (spaces removed) and number are too short, a single message names both
		// minimums; otherwise only the first short field is reported.
		if ((docSerUlText.getText().replace(" ", "").length() < minAmountCharsInDocSeria) && (docNumUlText.getText().length() < minAmountCharsInDocNumber)) {
			result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2
							+ MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria + ", "
							+ "\"" + MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
		} else if  (docSerUlText.getText().replace(" ", "").length() < minAmountCharsInDocSeria) {
			result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2
							+ MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria);
		} else if  (docNumUlText.getText().length() < minAmountCharsInDocNumber) {
			result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2
							+ MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
		}


		// The checksum test runs only when the field holds at least one digit, so a blank SNILS is
		// left to the required-field check.
		if (!snilsText.getControl().getText().replaceAll("[^0-9]", "").equals("")) {
			// Проверка корректности СНИЛС
			if (!StringUtils.isValidSnils(snilsText.getControl().getText()))
				result.add(MessageBundle.errorsnilsfillersinvalid);
		}

		if (!checkFIO())
			result.add(MessageBundle.fioerr);

		if (!checkFIODash())
			result.add(MessageBundle.fioerr2);

		return result;
	}

	/**
	 * Fails only when surname and name are each exactly "-"; a single dash in only one of them
	 * passes.
	 */
	private static boolean checkFIO() {
		String surnameField = surnameText.getText();
		String nameField = nameText.getText();

		if (surnameField != null && nameField != null
				&& (surnameField.equals("-") && nameField.equals("-")))
			return false;

		return true;
	}

	private static boolean checkFIODash() {
		// Matches a value made only of two or more hyphens, en dashes or em dashes, with an
		// optional single whitespace between them; "--" and "- -" fail the check, while "-" or
		// "А-Б" pass.
		final Pattern p = Pattern.compile("[\u2013\u2014-](\\s?[\u2013\u2014-])+");

		String surnameField = surnameText.getText();
		String nameField = nameText.getText();

		if (surnameField != null && p.matcher(surnameField).matches()
				|| nameField != null && p.matcher(nameField).matches())
			return false;

		return true;
	}

	/**
	 * Контент Провайдер
	 */
	public static class FcErsChildContentProvider implements IStructuredContentProvider {
		/**
		 * Get elements
		 *
		 * @param inputElement
		 * @return
		 */
		@SuppressWarnings("unchecked")
		public Object[] getElements(Object inputElement) {
			// Any List input is turned into an array; every other input, null included, gives an
			// empty table.
			if (inputElement instanceof List) {
				List<FcErsChildren> models = (List<FcErsChildren>) inputElement;
				return models.toArray();
			} else {
				return new Object[0];
			}
		}

		/**
		 * Input changed
		 * @param viewer
		 * @param oldInput
		 * @param newInput
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Set all fields enabled after document choosed.
	 */
	private void setAllFieldsEnabled(){
        // Stays 0, which disables the consent checkbox, when the row has no id.
        Integer isConfirmFlagEnabled = 0;

        if (this.currentRow.getId()!=null){
            FcRecipientDAO recipientDao = new FcRecipientDAO();
            // The stored recipient is looked up by the row id and is expected to exist, since its
            // flag is read without a null check.
            FcRecipient recipient = recipientDao.findByErs(this.currentRow.getId());

            isConfirmFlagEnabled = recipient.getIsConfirmFlagEnabled();
        }
        confirmFlagLabel.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled.intValue() != 0);
        confirmFlag.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled.intValue() != 0);
		// Если заполняем, то блокируем Причина сокрытия полиса и дата
		if (!concealmentPolisReasonText.getText().equals("")) {
			polisOmsNumText.setText("");
			polisOmsBeginDt.setValue(null);
			polisOmsNumText.setEnabled(false);
			polisOmsBeginDt.setEnabled(false);
			Restrictor.setRequired(requiredList, polisOmsNumText, false);
			Restrictor.setRequired(requiredList, concealmentPolisReasonText, true);
		} else {
			polisOmsNumText.setEnabled(true);
			polisOmsBeginDt.setEnabled(true);
			Restrictor.setRequired(requiredList, polisOmsNumText, true);
			Restrictor.setRequired(requiredList, concealmentPolisReasonText, false);
		}
		if (!polisOmsNumText.getText().equals("")){
			concealmentPolisReasonText.setEnabled(false);
			concealmentPolisReasonText.setText("");
			Restrictor.setRequired(requiredList, concealmentPolisReasonText, false);
			Restrictor.setRequired(requiredList, polisOmsNumText, true);
		} else {
			// With both policy fields empty, the first block marks the number required and the
			// second also marks the reason required, so both end up required.
			concealmentPolisReasonText.setEnabled(true);
			Restrictor.setRequired(requiredList, concealmentPolisReasonText, true);
		}
		if (!concealmentAddressReasonText.getText().equals("")) {
			recipientAddressText.setEnabled(false);
			recipientAddressText.setText("");
			Restrictor.setRequired(requiredList, recipientAddressText, false);
			Restrictor.setRequired(requiredList, concealmentAddressReasonText, true);
		} else  {
			recipientAddressText.setEnabled(true);
			Restrictor.setRequired(requiredList, recipientAddressText, true);
			Restrictor.setRequired(requiredList, concealmentAddressReasonText, false);
		}

		if (!recipientAddressText.getText().equals("")){
			concealmentAddressReasonText.setEnabled(false);
			concealmentAddressReasonText.setText("");
			Restrictor.setRequired(requiredList, concealmentAddressReasonText, false);
			Restrictor.setRequired(requiredList, recipientAddressText, true);
		} else {
			// With both address fields empty, the second block leaves only the reason required and
			// clears the flag on the address.
			concealmentAddressReasonText.setEnabled(true);
			Restrictor.setRequired(requiredList, concealmentAddressReasonText, true);
			Restrictor.setRequired(requiredList, recipientAddressText, false);
		}

		if (!concealmentSnilsReasonText.getText().equals("")) {
			// Если заполняем, то блокируем СНИЛС
			snilsText.getControl().setEnabled(false);
			// A loaded SNILS concealment reason empties and disables the SNILS field.
			snilsText.getControl().setText("");
		} else {
			snilsText.getControl().setEnabled(true);
		}

		// A SNILS containing any digit disables and clears the reason; digits are counted because
		// mask characters stay in the text.
		if (!snilsText.getControl().getText().replaceAll("[^0-9]", "").isEmpty()) {
			// Если заполняем, то блокируем Причина сокрытия СНИЛС
			concealmentSnilsReasonText.setEnabled(false);
			concealmentSnilsReasonText.setText("");
		} else {
			concealmentSnilsReasonText.setEnabled(true);
		}

		// Document fields are set last, after the concealment reason has its final value.
		docUlFieldsParams.setDocUlFieldsDisplayParams();
	}
        
    private void rewriteSnilsDataLikeUI() {
        // Forces the widget-to-model update for both bindings, so the model matches the screen
        // even if a modify event was missed.
        concealmentSnilsReasonTextBinding.updateTargetToModel();
        snilsTextBinding.updateTargetToModel();
        
        if (this.snilsText.getControl().getText()!= null && !this.snilsText.getControl().getText().isEmpty()) {
            // A non-empty SNILS text is written to the model again through
            // Utils.maskedSnilsToPlain, which overrides what the converter produced.
            currentRecipient.setSnils(Utils.maskedSnilsToPlain(this.snilsText.getControl().getText()));
        } 
        if (this.concealmentSnilsReasonText.getText() != null && !this.concealmentSnilsReasonText.getText().isEmpty()) {
            currentRecipient.setConcealmentSnilsReson(this.concealmentSnilsReasonText.getText());
        } else {
            // An empty reason is stored as an empty string, so the model never holds null for this
            // property after validation.
            currentRecipient.setConcealmentSnilsReson("");
        }
    }
}
