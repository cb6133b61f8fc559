/*
 * Shows a dialog for filling in, saving and sending a type-33 reply to an already loaded notice,
 * and for viewing the response to it. The edited records (the parent notice, the reply row, the
 * response and the parent uuid) and every widget live in static fields. Callers must set them
 * before opening, and the controller and the static helpers read them afterwards. createDialogArea
 * builds the widgets, load fills the response table from the response record, setValidators wires
 * the radio buttons, and bindValues copies the reply row into the form. Saving and sending both go
 * through validate, setNotice33byView and saveNotice33toDB, which merges the row through the DAO;
 * sending then passes the row as XML to PutMessageDialog. The form has four information types, and
 * only type 1 keeps the recipient and payment fields editable.
 */
package ru.quarara.fss.eln.parts.notice.card32.table;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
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
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.RadioGroup;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.control.FcNoticeN33DAO;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcNoticeN32;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.common.db.model.FcNoticeN34;
import ru.quarara.fss.common.export.UtilsXml;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.dialogs.PutMessageDialog;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * Because widgets and records are static, the static helpers always act on the widgets of the most
 * recently built dialog; building a second one reassigns every widget field.
 */
public class View extends TitleAreaDialog {
	
	@Inject
	MApplication app;

	/**
	 * The parent notice. Its registration number, notice number and SNILS getter values are copied
	 * into the reply row on every save, and the send handler refuses to act while its registration
	 * number is null or empty.
	 */
	private static FcNoticeN32 current32 = new FcNoticeN32();
	/**
	 * The reply being edited. bindValues reads it into the form and setNotice33byView writes the
	 * form back into it; saveNotice33toDB replaces it with the object returned by merge.
	 */
	private static FcNoticeN33 currentRow = new FcNoticeN33();
	/**
	 * The response record. load turns its warning and error lists into table rows and its status
	 * into the status text; bindValues replaces it when the reply is already sent.
	 */
	private static FcNoticeN34 current34  = new FcNoticeN34();
	
	private DataBindingContext ctx = new DataBindingContext();	
	/**
	 * Written into the reply row as its parent uuid on every save; it stays an empty string until
	 * setUuid32 is called.
	 */
	private static String uuid32 = "";
	
	public static FcNoticeN32 getCurrent32() {
		return current32;
	}

	/**
	 * Set before the dialog area is built: for a new row bindValues copies this notice's
	 * registration number, notice number and SNILS into the reply.
	 */
	public static void setCurrent32(FcNoticeN32 current32) {
		View.current32 = current32;
	}

	public static FcNoticeN34 getCurrent34() {
		return current34;
	}
	/**
	 * Although this is an instance method, it writes the shared static field, so the static load
	 * method and other classes see the new response.
	 */
	public void setCurrent34(FcNoticeN34 current34) {
		View.current34 = current34;
	}

	public static FcNoticeN33 getCurrentRow() {
		return currentRow;
	}

	/**
	 * bindValues treats a row whose information type is null as new and gives it defaults; pass a
	 * row with a type to reopen a stored reply.
	 */
	public void setCurrentRow(FcNoticeN33 currentRow) {
		View.currentRow = currentRow;
	}
	
	/**
	 * createDialogArea reads this flag only while it creates widgets, so the call affects only
	 * dialogs built after it.
	 */
	public void setEnabled33(boolean enabled) {
		View.enabled = enabled;
	}
	
	public static String getUuid32() {
		return uuid32;
	}

	public static void setUuid32(String uuid32) {
		View.uuid32 = uuid32;
	}

	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public View(Shell parentShell) {
		super(parentShell);
	
	}

	@Override
	protected void configureShell(Shell shell) {
        // Reads this plug-in's version header from its manifest and puts it, in brackets, into the
        // window title.
        Bundle bundle = Platform.getBundle( "ru.quarara.fss.eln" );
        Dictionary<?, ?> headers = bundle.getHeaders();
        String version = (String)headers.get("Bundle-version");
     
		super.configureShell(shell);
		shell.setText("[ "+ version + " ]");
	}	
	
	@Override
	public void create() {
		// The title and image can be set only after super.create(), because the title area widgets
		// are created there.
		super.create();
		setTitle(MessageBundle.arm_sv_m_BenefitTitle33);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png")) ;
	}	

	/**
	 * Used as the source name when bindValues logs a failure.
	 */
	private String location = View.class.getName();
	
	/**
	 * Public and static so other code can reach the expand bar and table; every new dialog
	 * overwrites them.
	 */
	public static ExpandBar expandBar;
	static Composite compositeMain;
	
	/**
	 * load checks this for null, so load can run before any dialog has been built without touching
	 * the table.
	 */
	public static TableViewer disabilityTableViewer2;
	static ToolBar disabilityPeriodToolbar;
	static Table disabilityPeriodTable;
	static ToolItem addDisabilityPeriod;
	static ToolItem removeDisabilityPeriod;
	
	private ExpandItem lpuGroup;	

	/**
	 * Pairs the card and bank radio buttons with the values "2" and "1", the same numbers the
	 * listeners store as pay type on the row.
	 */
	static RadioGroup paymentFlag;
	public static Button paymentTypeCard;
	public static Button paymentTypeBank;
	
	/**
	 * Pairs the four information-type radio buttons with "1" to "4" in button order; bindValues
	 * and the listeners select by these strings.
	 */
	static RadioGroup info33Flag;
	public static Button button1;
	public static Button button2;
	public static Button button3;
	public static Button button4;
	
    /**
     * Sender fields. getErrorMessages requires name, surname, email and phone, while patronymic is
     * only checked for length.
     */
    static Text nameSender;
    static Text surnameSender;
    static Text emailSender;
    static Text phoneSender;
    static Text patronimicSender;
    static Text noteCause;
    /**
     * Recipient fields, validated only for information type 1, where they must be filled all
     * together or not at all.
     */
    static Text name;
    static Text surname;
    static Text patronimic;
    public static Text cardNum;
    public static Text bankBik;
    public static Text account;
    public static DateChooserCombo birthday;
	
	private Label surnameLabel;
	private Label nameLabel;
	private Label patronimicLabel;
	private Label nameSenderLabel;
	private Label surnameSenderLabel;
	private Label emailSenderLabel;
	private Label phoneSenderLabel;
	private Label patronimicSenderLabel;
	private Label noteCauseLabel;
	private Label birthdayLabel;
	private Label paymentTypeLabel;
	private Label paymentTypeCardLabel;
	private Label paymentTypeBankLabel;
	
	private Label noteResultLabel;
	/**
	 * Static because the static load method writes the response status into it.
	 */
	private static Label noteStatus;
	
	static Label cardNumLabel;
	static Label bankBikLabel;
	static Label accountLabel;
	static Label button1Label;
	static Label button2Label;
	static Label button3Label;
	static Label button4Label;
	
	/**
	 * Static so the send handler can disable both after a successful send; ok is assigned in
	 * createButtonsForButtonBar.
	 */
	private static Button ok;
	private static Button send;
	
	/**
	 * Initial enabled state for the widgets built in createDialogArea; it defaults to true and,
	 * being static, carries over to later dialogs.
	 */
	private static boolean enabled = true;
	
	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// Builds three blocks from top to bottom: the information-type radio row, the six-column
		// form, and a scrolled expand bar with the response table. It then loads the table,
		// attaches listeners and fills the form. bindValues comes last because it touches nearly
		// every widget and may reload the table.
		Composite area = (Composite) super.createDialogArea(parent);
		
		Composite container3 = new Composite(area, SWT.NONE);
		container3.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true , 1, 1));
		
		// Eight columns let the four radio buttons and their caption labels sit in one row as
		// button, label, button, label and so on.
		GridLayout gl_container3 = new GridLayout(8, false);
		container3.setLayout(gl_container3);

	    // RadioGroup pairs each button with the value at the same index in info33TypeValues, so
	    // both arrays must keep the same order.
	    Button[] info33TypeButtons = new Button[4];
	    
	    button1 = new Button(container3, SWT.RADIO);
	    button1.setFont(Prefs.LABEL_FONT);
	    GridData gd_button1 = new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1);
	    gd_button1.widthHint = 20;
	    gd_button1.horizontalIndent = 5;
	    gd_button1.verticalIndent = 0;
	    button1.setLayoutData(gd_button1);
	    button1.setEnabled(enabled);
	    
	    button1Label = new Label(container3, SWT.LEFT);
	    button1Label.setText(MessageBundle.arm_sv_m_notice_33_rb_1);
	    button1Label.setFont(Prefs.LABEL_FONT);
	    GridData gd_button1Label = new GridData(SWT.LEFT, SWT.CENTER, false, false , 1, 1);
	    button1Label.setLayoutData(gd_button1Label);
	    
	    info33TypeButtons[0] = button1;

	    button2 = new Button(container3, SWT.RADIO);
	    info33TypeButtons[1] = button2;
	    button2.setFont(Prefs.LABEL_FONT);
	    GridData gd_button2 = new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1);
	    gd_button2.widthHint = 20;
	    gd_button2.horizontalIndent = 15;
	    gd_button2.verticalIndent = 0;
	    button2.setLayoutData(gd_button2);
	    button2.setEnabled(enabled);
	    
	    button2Label = new Label(container3, SWT.LEFT);
	    button2Label.setText(MessageBundle.arm_sv_m_notice_33_rb_2);
	    button2Label.setFont(Prefs.LABEL_FONT);
		
	    button3 = new Button(container3, SWT.RADIO);
	    info33TypeButtons[2] = button3;
	    button3.setFont(Prefs.LABEL_FONT);
	    GridData gd_button3 = new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1);
	    gd_button3.widthHint = 20;
	    gd_button3.horizontalIndent = 15;
	    gd_button3.verticalIndent = 0;
	    button3.setLayoutData(gd_button3);
	    button3.setEnabled(enabled);
	    
	    button3Label = new Label(container3, SWT.LEFT);
	    button3Label.setText(MessageBundle.arm_sv_m_notice_33_rb_3);
	    button3Label.setFont(Prefs.LABEL_FONT);
	    
	    button4 = new Button(container3, SWT.RADIO);
	    info33TypeButtons[3] = button4;
	    button4.setFont(Prefs.LABEL_FONT);
	    GridData gd_button4 = new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1);
	    gd_button4.widthHint = 20;
	    gd_button4.horizontalIndent = 15;
	    gd_button4.verticalIndent = 0;
	    button4.setLayoutData(gd_button4);
	    button4.setEnabled(enabled);
	    
	    button4Label = new Label(container3, SWT.LEFT);
	    button4Label.setText(MessageBundle.arm_sv_m_notice_33_rb_4);
	    button4Label.setFont(Prefs.LABEL_FONT);
		
		// The group stores these strings; the code turns the chosen one into the integer
		// information type on the row.
		String[] info33TypeValues = { "1", "2", "3", "4"};
		
	    info33Flag = new RadioGroup(container3, SWT.NONE);
	    info33Flag.initRadioGroup(info33TypeButtons, info33TypeValues);	    
	    
	    // Empty labels are filler cells, so the grid rows close up and the next block starts on a
	    // fresh line.
	    new Label(container3, SWT.NONE);
	    new Label(container3, SWT.NONE);
	    new Label(container3, SWT.NONE);
	    new Label(container3, SWT.NONE);
	    new Label(container3, SWT.NONE);
	    new Label(container3, SWT.NONE);
	    new Label(container3, SWT.NONE);
	    new Label(container3, SWT.NONE);
		
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true , 1, 1));
		
		
		// Six columns: label, field, label, field and two spare cells. Every row below is padded
		// with empty labels to exactly six cells, so adding or removing a control shifts all later
		// rows unless a filler is adjusted too.
		GridLayout gl_container = new GridLayout(6, false);
		container.setLayout(gl_container);
		
		// The caption spans four columns and the two empty labels after it complete the six-cell
		// row.
		Label LabelTitle1 = new Label(container, SWT.RIGHT);
		LabelTitle1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false , 4, 1));
		LabelTitle1.setText(MessageBundle.arm_sv_m_notice_33_block1_Title);
		LabelTitle1.setForeground(Prefs.FONT_COLOR);
		LabelTitle1.setFont(Prefs.LABEL_FONT);
		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);	
		

		surnameLabel = new Label(container, SWT.LEFT);
		surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);
		surnameLabel.setAlignment(SWT.RIGHT);
		
		surname = new Text(container, SWT.BORDER);
		surname.setData(surnameLabel.getText());
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_surname.horizontalIndent = 6;
		gd_surname.widthHint = 250;
		surname.setLayoutData(gd_surname);		
		surname.setFont(Prefs.FIELD_FONT);
		// Follows the static enabled flag; lockDialog later turns it on or off with the
		// information type.
		surname.setEnabled(enabled);
		// Typing is limited to letters, dashes and spaces, up to 60 characters; getErrorMessages
		// does not check the length of this field again.
		Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);
		
		patronimicLabel = new Label(container, SWT.RIGHT);
		patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);
		patronimicLabel.setAlignment(SWT.RIGHT);
		
		patronimic = new Text(container, SWT.BORDER);
		patronimic.setData(patronimicLabel.getText());
		GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_patronimic.horizontalIndent = 6;
		gd_patronimic.widthHint = 250;
		patronimic.setLayoutData(gd_patronimic);
		patronimic.setFont(Prefs.FIELD_FONT);
		patronimic.setEnabled(enabled);
		Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);
		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);		
		nameLabel = new Label(container, SWT.RIGHT);
		nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);
		nameLabel.setAlignment(SWT.RIGHT);
			
		name = new Text(container, SWT.BORDER);
		name.setData(nameLabel.getText());
		GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_name.horizontalIndent = 6;
		gd_name.widthHint = 250;
		name.setLayoutData(gd_name);
		name.setFont(Prefs.FIELD_FONT);
		name.setEnabled(enabled);
		Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);
		
		birthdayLabel = new Label(container, SWT.CENTER);
		birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setFont(Prefs.LABEL_FONT);
		
		// setNotice33byView reads the value back with getValue, where null means no date is
		// chosen, and getErrorMessages checks it for null.
		birthday = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_treatDt1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_treatDt1.widthHint = 165;
		gd_treatDt1.heightHint = 29;
		gd_treatDt1.horizontalIndent = 6;
		birthday.setLayoutData(gd_treatDt1);

		
		birthday.setForeground(SWTResourceManager.getColor(28));

		birthday.setEnabled(enabled);
		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);		

		// A four-pixel grey strip spanning all six columns, used as a separator; the same pattern
		// recurs between the later blocks.
		Label l = new Label(container, SWT.NONE);				
		GridData gd_l = new GridData(SWT.FILL, SWT.FILL, false, false, 6, 1);
		gd_l.heightHint = 4;
		gd_l.verticalIndent = 5;
		l.setLayoutData(gd_l);
		l.setBackground(SWTResourceManager.getColor(227, 227, 227));
		
		// A two-column caption plus four empty labels fills the six-cell row.
		Label LabelTitle3 = new Label(container, SWT.RIGHT);
		LabelTitle3.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false , 2, 1));
		LabelTitle3.setText(MessageBundle.recipientpaymentlabel);
		LabelTitle3.setForeground(Prefs.FONT_COLOR);
		LabelTitle3.setFont(Prefs.LABEL_FONT);
		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);	
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);	
		
		// A nested six-column grid for the payment-type row; it spans the full outer width, so its
		// own column widths do not shift the outer form.
		Composite container2 = new Composite(container, SWT.NONE);
		container2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true , 6, 1));
		
		
		GridLayout gl_container2 = new GridLayout(6, false);
		container2.setLayout(gl_container2);
		
		paymentTypeLabel = new Label(container2, SWT.LEFT);
		paymentTypeLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
		paymentTypeLabel.setText(MessageBundle.recipientpaymentlabel);
		paymentTypeLabel.setAlignment(SWT.LEFT);
		paymentTypeLabel.setForeground(Prefs.FONT_COLOR);
		paymentTypeLabel.setFont(Prefs.LABEL_FONT);
		// It is hidden but still laid out, so its cell keeps the radio buttons at the same
		// horizontal position.
		paymentTypeLabel.setVisible (false);
		
		new Label(container2, SWT.NONE);		
		
	    paymentTypeCard = new Button(container2, SWT.RADIO);
	    paymentTypeCard.setFont(Prefs.LABEL_FONT);
	    GridData gd_paymentTypeCard = new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1);
	    gd_paymentTypeCard.widthHint = 20;
	    gd_paymentTypeCard.horizontalIndent = 20;
	    gd_paymentTypeCard.verticalIndent = 0;
	    paymentTypeCard.setLayoutData(gd_paymentTypeCard);
	    paymentTypeCard.setEnabled(enabled);
	    
	    paymentTypeCardLabel = new Label(container2, SWT.NONE);
	    paymentTypeCardLabel.setText(MessageBundle.paymenttypecardlabel);
	    paymentTypeCardLabel.setFont(Prefs.LABEL_FONT);
	    GridData gd_paymentTypeCardLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false , 1, 1);
	    gd_paymentTypeCardLabel.widthHint = 85;
	    paymentTypeCardLabel.setLayoutData(gd_paymentTypeCardLabel);
		
	    Button[] paymentTypeButtons = new Button[2];
	    paymentTypeButtons[0] = paymentTypeCard;

	    paymentTypeBank = new Button(container2, SWT.RADIO);
	    paymentTypeButtons[1] = paymentTypeBank;
	    paymentTypeBank.setFont(Prefs.LABEL_FONT);
	    GridData gd_paymentTypeBank = new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1);
	    gd_paymentTypeBank.widthHint = 20;
	    gd_paymentTypeBank.horizontalIndent = 50;
	    gd_paymentTypeBank.verticalIndent = 0;
	    paymentTypeBank.setLayoutData(gd_paymentTypeBank);
	    paymentTypeBank.setEnabled(enabled);
	    
	    paymentTypeBankLabel = new Label(container2, SWT.RIGHT);
	    paymentTypeBankLabel.setText(MessageBundle.paymenttypebanklabel);
	    paymentTypeBankLabel.setFont(Prefs.LABEL_FONT);
		
		// Card maps to "2" and bank to "1", matching the pay type ids that setValidators and
		// setNotice33byView write to the row.
		String[] paymentTypeValues = { "2", "1" }; 
		
	    paymentFlag = new RadioGroup(container2, SWT.NONE);
	    paymentFlag.initRadioGroup(paymentTypeButtons, paymentTypeValues);
	    
	    new Label(container2, SWT.NONE);	
	    new Label(container2, SWT.NONE);	
	    new Label(container2, SWT.NONE);	
	    new Label(container2, SWT.NONE);	
	    new Label(container2, SWT.NONE);	
	    new Label(container2, SWT.NONE);	
	    
		cardNumLabel = new Label(container, SWT.RIGHT);
		cardNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false , 1, 1));
		cardNumLabel.setText(MessageBundle.cardnumlabel);
		cardNumLabel.setForeground(Prefs.FONT_COLOR);
		cardNumLabel.setFont(Prefs.LABEL_FONT);
		cardNumLabel.setAlignment(SWT.RIGHT);
		
		cardNum = new Text(container, SWT.BORDER);
		cardNum.setData(cardNumLabel.getText());
		GridData gd_cardNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_cardNum.horizontalIndent = 6;
        gd_cardNum.verticalIndent = 0;
		gd_cardNum.widthHint = 250;
		cardNum.setLayoutData(gd_cardNum);
		// A limit of 19 matches the Restrictor limit and the upper end of the 16 to 19 digit range
		// that getErrorMessages enforces.
		cardNum.setTextLimit(19);
		cardNum.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(cardNum, Restrictor.DIGITS, 19);
		
		new Label(container, SWT.NONE);	
		new Label(container, SWT.NONE);	
		new Label(container, SWT.NONE);	
		new Label(container, SWT.NONE);	
		
		bankBikLabel = new Label(container, SWT.RIGHT);
		bankBikLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false , 1, 1));
		bankBikLabel.setText(MessageBundle.checkcardbankbiklabel);
		bankBikLabel.setForeground(Prefs.FONT_COLOR);
		bankBikLabel.setFont(Prefs.LABEL_FONT);
		bankBikLabel.setAlignment(SWT.RIGHT);
		
		bankBik = new Text(container, SWT.BORDER);
		bankBik.setData(bankBikLabel.getText());
		GridData gd_bankBik = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_bankBik.horizontalIndent = 6;
		gd_bankBik.widthHint = 250;
		bankBik.setLayoutData(gd_bankBik);	
		// Nine digits, the exact length getErrorMessages requires for a non-empty value.
		bankBik.setTextLimit(9);
		bankBik.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(bankBik, Restrictor.DIGITS, 9);
		
		accountLabel = new Label(container, SWT.RIGHT);
		accountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false , 1, 1));
		accountLabel.setText(MessageBundle.paymenttypebanklabel);
		accountLabel.setForeground(Prefs.FONT_COLOR);
		accountLabel.setFont(Prefs.LABEL_FONT);
		accountLabel.setAlignment(SWT.RIGHT);
		
		account = new Text(container, SWT.BORDER);
		account.setData(accountLabel.getText());
		GridData gd_account = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_account.horizontalIndent = 6;
		gd_account.widthHint = 250;
		account.setLayoutData(gd_account);		
		// Twenty digits, the exact length getErrorMessages requires for a non-empty value.
		account.setTextLimit(20);
		account.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(account, Restrictor.DIGITS, 20);
		
		new Label(container, SWT.NONE);	
		new Label(container, SWT.NONE);	
		Label l2 = new Label(container, SWT.NONE);				
		GridData gd_l2 = new GridData(SWT.FILL, SWT.FILL, false, false, 6, 1);
		gd_l2.heightHint = 4;
		gd_l2.verticalIndent = 5;
		l2.setLayoutData(gd_l2);
		l2.setBackground(SWTResourceManager.getColor(227, 227, 227));
	
		Label LabelTitle2 = new Label(container, SWT.RIGHT);
		LabelTitle2.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false , 2, 1));
		LabelTitle2.setText(MessageBundle.arm_sv_m_notice_33_senderLabel);
		LabelTitle2.setForeground(Prefs.FONT_COLOR);
		LabelTitle2.setFont(Prefs.LABEL_FONT);
	
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);	
		
		surnameSenderLabel = new Label(container, SWT.RIGHT);
		surnameSenderLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		surnameSenderLabel.setText(MessageBundle.surnamelabel);
		surnameSenderLabel.setForeground(Prefs.FONT_COLOR);
		surnameSenderLabel.setFont(Prefs.LABEL_FONT);
		surnameSenderLabel.setAlignment(SWT.RIGHT);
		
		surnameSender = new Text(container, SWT.BORDER);
		surnameSender.setData(surnameSenderLabel.getText());
		GridData gd_textField2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_textField2.horizontalIndent = 6;
		gd_textField2.widthHint = 250;
		surnameSender.setLayoutData(gd_textField2);
		
		surnameSender.setFont(Prefs.FIELD_FONT);
		// The required-field background marks the sender fields that getErrorMessages rejects when
		// blank: name, surname, email and phone.
		surnameSender.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		surnameSender.setEnabled(enabled);
		
		emailSenderLabel = new Label(container, SWT.RIGHT);
		emailSenderLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		emailSenderLabel.setText(MessageBundle.arm_sv_m_notice_33_email);
		emailSenderLabel.setForeground(Prefs.FONT_COLOR);
		emailSenderLabel.setFont(Prefs.LABEL_FONT);
		emailSenderLabel.setAlignment(SWT.RIGHT);
		
		emailSender = new Text(container, SWT.BORDER);
		emailSender.setData(emailSenderLabel.getText());
		GridData gd_textField3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_textField3.horizontalIndent = 6;
		gd_textField3.widthHint = 250;
		emailSender.setLayoutData(gd_textField3);
		
		emailSender.setFont(Prefs.FIELD_FONT);
		emailSender.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		emailSender.setEnabled(enabled);
		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);		
		nameSenderLabel = new Label(container, SWT.RIGHT);
		nameSenderLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		nameSenderLabel.setText(MessageBundle.namelabel);
		nameSenderLabel.setForeground(Prefs.FONT_COLOR);
		nameSenderLabel.setFont(Prefs.LABEL_FONT);
		nameSenderLabel.setAlignment(SWT.RIGHT);

		nameSender = new Text(container, SWT.BORDER);
		nameSender.setData(nameSenderLabel.getText());
		GridData gd_textField1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_textField1.horizontalIndent = 6;
		gd_textField1.widthHint = 250;
		nameSender.setLayoutData(gd_textField1);
		
		nameSender.setFont(Prefs.FIELD_FONT);
		nameSender.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		nameSender.setEnabled(enabled);	
	
		phoneSenderLabel = new Label(container, SWT.RIGHT);
		phoneSenderLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		phoneSenderLabel.setText(MessageBundle.arm_sv_m_notice_33_phone);
		phoneSenderLabel.setForeground(Prefs.FONT_COLOR);
		phoneSenderLabel.setFont(Prefs.LABEL_FONT);
		phoneSenderLabel.setAlignment(SWT.RIGHT);
		
		phoneSender = new Text(container, SWT.BORDER);
		phoneSender.setData(phoneSenderLabel.getText());
		GridData gd_textField4 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_textField4.horizontalIndent = 6;
		gd_textField4.widthHint = 250;
		phoneSender.setLayoutData(gd_textField4);
		
		phoneSender.setFont(Prefs.FIELD_FONT);
		phoneSender.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		phoneSender.setEnabled(enabled);
		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);		
		
		patronimicSenderLabel = new Label(container, SWT.RIGHT);
		patronimicSenderLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		patronimicSenderLabel.setText(MessageBundle.patronimiclabel);
		patronimicSenderLabel.setForeground(Prefs.FONT_COLOR);
		patronimicSenderLabel.setFont(Prefs.LABEL_FONT);
		patronimicSenderLabel.setAlignment(SWT.RIGHT);
		
		patronimicSender = new Text(container, SWT.BORDER);
		patronimicSender.setData(patronimicSenderLabel.getText());
		GridData gd_textField5 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_textField5.horizontalIndent = 6;
		gd_textField5.widthHint = 250;
		patronimicSender.setLayoutData(gd_textField5);
		
		patronimicSender.setFont(Prefs.FIELD_FONT);
		patronimicSender.setEnabled(enabled);
		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);	
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);		
		
		Label l3 = new Label(container, SWT.NONE);				
		GridData gd_l3 = new GridData(SWT.FILL, SWT.FILL, false, false, 6, 1);
		gd_l3.heightHint = 4;
		gd_l3.verticalIndent = 5;
		l3.setLayoutData(gd_l3);
		l3.setBackground(SWTResourceManager.getColor(227, 227, 227));
		
		Label LabelTitle4 = new Label(container, SWT.RIGHT);
		LabelTitle4.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false , 6, 1));
		LabelTitle4.setText(MessageBundle.arm_sv_m_notice_33_reason);
		LabelTitle4.setForeground(Prefs.FONT_COLOR);
		LabelTitle4.setFont(Prefs.LABEL_FONT);
		
		noteCauseLabel = new Label(container, SWT.RIGHT);
		noteCauseLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false , 1, 1));
		noteCauseLabel.setText(MessageBundle.arm_sv_m_notice_33_reason);
		noteCauseLabel.setForeground(Prefs.FONT_COLOR);
		noteCauseLabel.setFont(Prefs.LABEL_FONT);
		noteCauseLabel.setAlignment(SWT.RIGHT);
		// It is hidden but still takes its grid cell, and getErrorMessages uses its text to name
		// the note field in error messages.
		noteCauseLabel.setVisible(false);
		
		// It spans the remaining five columns. Its background switches between required and not
		// required with the information type, because types 2 to 4 need a note.
		noteCause = new Text(container, SWT.BORDER);
		noteCause.setData(noteCauseLabel.getText());
		GridData gd_textField6 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		gd_textField6.horizontalIndent = 6;
		gd_textField6.widthHint = 780;
		noteCause.setLayoutData(gd_textField6);
		
		noteCause.setFont(Prefs.FIELD_FONT);
		noteCause.setEnabled(enabled);
		
		// Spans five columns and sits at the right edge; its listener validates, saves, locks the
		// form and opens the send dialog.
		send = new Button(container, SWT.NONE);
		GridData gd_check = new GridData(SWT.RIGHT, SWT.CENTER, false, false , 5, 1);
		gd_check.heightHint = 35;
		gd_check.widthHint = 100 + 30;
		send.setLayoutData(gd_check);
		send.setText(MessageBundle.sendlabel);
		send.addListener(SWT.Selection, putMessItemListener());
	    
		Label l4 = new Label(container, SWT.NONE);				
		GridData gd_l4 = new GridData(SWT.FILL, SWT.FILL, false, false, 6, 1);
		gd_l4.heightHint = 4;
		gd_l4.verticalIndent = 5;
		l4.setLayoutData(gd_l4);
		l4.setBackground(SWTResourceManager.getColor(227, 227, 227));

		noteResultLabel = new Label(container, SWT.RIGHT);
		noteResultLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false , 2, 1));
		noteResultLabel.setText(MessageBundle.arm_sv_m_notice_33_status);
		noteResultLabel.setForeground(Prefs.FONT_COLOR);
		noteResultLabel.setFont(Prefs.LABEL_FONT);
		noteResultLabel.setAlignment(SWT.RIGHT);
		noteResultLabel.setVisible(true);
		
		// Starts with the no-response text. load replaces it only for status PROCESSED or ERROR,
		// so any other status leaves the earlier text.
		noteStatus = new Label(container, SWT.RIGHT);
		noteStatus.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false , 1, 1));
		noteStatus.setText(MessageBundle.arm_sv_m_notice_33_no34);
		noteStatus.setForeground(Prefs.FONT_COLOR);
		// Uses the system font's name at 11 points, bold and underlined (the last two flags of
		// getFont are strikeout and underline).
		noteStatus.setFont(SWTResourceManager.getFont(Display.getDefault().getSystemFont().getFontData()[0].getName(), 11, SWT.BOLD, false, true));
		noteStatus.setAlignment(SWT.LEFT);
		noteStatus.setVisible(true);
		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);		
		new Label(container, SWT.NONE);				
		

		// The scrolled area is added to the dialog's parent rather than to area, so it sits as a
		// sibling below the form.
		ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);        
	    scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    // With both expand flags on, the content stretches to the viewport, and scrolling starts
	    // only below the minimum height set by the expand listener.
	    scrollComp.setExpandHorizontal( true );
	    scrollComp.setExpandVertical( true );      
	    
		compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);

		compositeMain.setLayout(new GridLayout(1, false));
				
		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(19));	
		
		// Expanding or collapsing an item changes the bar's height, so the scrolled area's minimum
		// height must be recomputed, or scrollbars would not match the content.
		expandBar.addExpandListener(new ExpandListener() {
			private void updateScroll(){
				final Display display = Display.getDefault();
				// Deferred by one millisecond through timerExec, so the bar has finished its own
				// relayout before its size is measured.
				display.timerExec(1, new Runnable() { 
					@Override
					public void run() {
						 // Устанавливаем минимальную высоту скрола под содержимое
			              scrollComp.setMinHeight( expandBar.computeSize(-1, -1).y + expandBar.getLocation().y
			                      + expandBar.getSpacing() );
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
			}
		);  
		
		// A single, untitled, expanded item, 400 pixels high, holds the response table.
		lpuGroup = new ExpandItem(expandBar, SWT.NONE);				
		lpuGroup.setExpanded(true);
		lpuGroup.setText("");
		 
		Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
		lpuGroup.setControl(comLpuGroup);
		lpuGroup.setHeight(400);
		
		// A border layout from swing2swt; the table's "Center" layout data makes it fill the item.
		comLpuGroup.setLayout(new BorderLayout());
		
		disabilityTableViewer2 = new TableViewer(comLpuGroup, SWT.BORDER | SWT.FULL_SELECTION);
		disabilityPeriodTable = disabilityTableViewer2.getTable();
		
		disabilityTableViewer2.addSelectionChangedListener(new ISelectionChangedListener() {
		    public void selectionChanged(final SelectionChangedEvent event) {
		        final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		    }
		});		
		
		// Shows the code and message of the first selected row in an info box. The cast holds
		// because JFace stores each row's element as item data, and load always supplies
		// TableField elements.
		disabilityTableViewer2.addDoubleClickListener(new IDoubleClickListener() {
			   public void doubleClick(DoubleClickEvent event) {
					TableItem[] items = disabilityPeriodTable.getSelection();
					if (items.length > 0) {
							Logger.showInfo(MessageBundle.arm_sv_m_notice_33_table_field1 + ":\n" + 
										((TableField)items[0].getData()).field0+ "\n\n" +
										MessageBundle.arm_sv_m_notice_33_table_field2 + ":\n" +
										((TableField)items[0].getData()).field1
									 );
					}
			   	}
				});  		
				
		// Any input other than a List gives an empty table.
		disabilityTableViewer2.setContentProvider(new FcElnPeriodContentProvider()); // Content Provider 
		disabilityTableViewer2.setLabelProvider(new ITableLabelProvider() {
			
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
			
			// Column 0 shows the code and column 1 the message; null values, other columns and
			// non-TableField elements show an empty string.
			@Override
			public String getColumnText(final Object element, final int columnIndex) {
				if (element instanceof TableField) {
					final TableField period = (TableField) element;
					switch (columnIndex) {
					case 0:
						return (period.getField0() != null ? (period.getField0()) : "");
					case 1:
						return (period.getField1() != null ? (period.getField1()) : "");
					}
				}
				return "";
			}
			
			@Override
			public Image getColumnImage(final Object element, final int columnIndex) {
				return null;
			}
		});		
		
		disabilityPeriodTable.setLayoutData("Center");
		disabilityPeriodTable.setHeaderVisible(true);
		disabilityPeriodTable.setLinesVisible(true);

		
		// The shared static comparator. Each header's adapter changes its column and direction and
		// then refreshes the viewer so it re-sorts.
		disabilityTableViewer2.setComparator(getSorter());
		
		String[] disabilityPeriodsTableColumnLabels = new String[] { 
				MessageBundle.arm_sv_m_notice_33_table_field1, 
				MessageBundle.arm_sv_m_notice_33_table_field2
				};
		
   		// 300 + 700 pixels, the same 1000 pixels as the expand bar's width hint.
   		Integer[] disabilityPeriodsTableColumnWidth = new Integer[] { 
   				300, 
   				700
   			};
		
		// One column per caption; both columns are resizable and movable, and a header click goes
		// through getSelectionAdapter with the column's index.
		for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
			tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
			tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(getSelectionAdapter(tableColumn, i));
				// Matches the comparator's starting state: direction 0 makes getDirection return
				// UP and leaves compare results unnegated, so the first column starts ascending.
				if(i == 0){
					// изначальное направление сортировки
					disabilityTableViewer2.getTable().setSortDirection(SWT.UP);
					disabilityTableViewer2.getTable().setSortColumn(tableColumn);
				}
		}
		
		// Fills the table from whatever response is already set; bindValues may replace the
		// response and call load again.
		load(); //Загружаем данные об ошибках
		
		// Listeners are attached before bindValues, so they exist when bindValues changes the
		// radio selections.
		setValidators();
		bindValues(); 
		return area;
		
	}
	
	/**
	 * Sending needs a registration number on the parent notice. The reply is then validated, saved
	 * with status SAVE, the form locked, and PutMessageDialog opened with the reply as XML and the
	 * type code "33".
	 */
	private Listener putMessItemListener() {
		  return new Listener() {
		      @Override
		      public void handleEvent(Event event) {
		    	  // Without a registration number the handler shows an error and returns, leaving
		    	  // the form editable and nothing saved.
		    	  if (current32.getRegNumSFR() == null || current32.getRegNumSFR().isEmpty()) {
		    		  Logger.showError("No have RegNum");
		    		  return;
		    	  } else {
		    			if (validate()) {
			    			// Saving comes first, so the reply exists in the database with status
			    			// SAVE even if the send dialog is cancelled or fails.
			    			saveNotice33toDB();
			    			
			    			// Fields are locked before the send result is known, and no path in
			    			// this handler unlocks them again.
			    			lockAllDialog();
			    			
			    			Shell shell = new Shell();
			    			
			    			// The new top-level Shell is the parent of the send dialog; the reply
			    			// goes in as XML.
			    			PutMessageDialog dialog = new PutMessageDialog(shell,
			    					current32.getRegNumSFR(), UtilsXml.convertFcNoticeN33toXML(currentRow), "33");
			    			dialog.create();
				            int result = dialog.open();
				            // Send and save are disabled and the controller reloads only when the
				            // dialog returns OK and the in-memory reply's result is SENT.
				            if (result == Dialog.OK) {
				            	if (currentRow.getResultOfSend() != null && currentRow.getResultOfSend().equals("SENT")) {
				            		send.setEnabled(false);
				            		ok.setEnabled(false);
				            		Controller.load33and34();
				            	}			                
				            }
		    			}
		    			return;
		    	  }
		      }
		    };
	}	

	/**
	 * Fills the form from the reply row. A row with a null type counts as new: it gets type 1 and
	 * card payment and is linked to the parent notice and uuid. Otherwise fields are filled by
	 * type: types 2 to 4 lock the recipient and payment blocks, and a sent row fetches its
	 * response, reloads the table and locks the whole form.
	 */
	private void bindValues() {
		try {
			if (currentRow.getTypeOfInfo() == null) {
				info33Flag.setSelection("1");
				currentRow.setTypeOfInfo(1);
				paymentFlag.setSelection("2");
				currentRow.setPayTypeId(2);
				// Card is the default for a new row, so the bank fields start disabled while the
				// card field keeps the state it was built with.
				bankBik.setEnabled(false);
				account.setEnabled(false);

				currentRow.setRegNumSFR(current32.getRegNumSFR());
				currentRow.setParentUuid(uuid32);
				currentRow.setSnils(current32.getInsuredInfoSnils());
				currentRow.setNoticeNumber(current32.getNoticeNumber());
				
			} else {
				if (currentRow.getTypeOfInfo().equals(1)) {				
					info33Flag.setSelection("1");
					
					noteCause.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					// Pay type 2 selects card and disables the bank fields; any other value
					// selects bank. A type-1 row with a null pay type throws here, and the catch
					// below logs it.
					if (currentRow.getPayTypeId().equals(2)) {
						paymentFlag.setSelection("2");		
						bankBik.setEnabled(false);
						account.setEnabled(false);
						if (currentRow.getPaymentCardNumber() != null) 
							cardNum.setText(currentRow.getPaymentCardNumber());
					} else {
						paymentFlag.setSelection("1");
						cardNum.setEnabled(false);
						if (currentRow.getBankBik() != null) 
							bankBik.setText(currentRow.getBankBik());
						if (currentRow.getAccountNumber() != null) 
							account.setText(currentRow.getAccountNumber());
					}

					if (currentRow.getName() != null) 
						name.setText(currentRow.getName());

					if (currentRow.getSurname() != null) 
						surname.setText(currentRow.getSurname());

					if (currentRow.getPatronymic() != null) 
						patronimic.setText(currentRow.getPatronymic());
					
					if (currentRow.getBirthday() != null) 
						birthday.setValue(currentRow.getBirthday());
				} else if (currentRow.getTypeOfInfo().equals(2)) {
					info33Flag.setSelection("2");
					noteCause.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					lockDialog(false);
				} else if (currentRow.getTypeOfInfo().equals(3)) {
					info33Flag.setSelection("3");
					noteCause.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					lockDialog(false);
				} else if (currentRow.getTypeOfInfo().equals(4)) {
					info33Flag.setSelection("4");
					noteCause.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					lockDialog(false);
				} 
				
				// Sender fields and the note are filled for every stored row, whatever its type.
				if (currentRow.getSenderName() != null) 
					nameSender.setText(currentRow.getSenderName());
				
				if (currentRow.getSenderSurname() != null) 
					surnameSender.setText(currentRow.getSenderSurname());
				
				if (currentRow.getSenderEmail() != null) 
					emailSender.setText(currentRow.getSenderEmail());
				
				if (currentRow.getSenderPhone() != null) 
					phoneSender.setText(currentRow.getSenderPhone());
				
				if (currentRow.getSenderPatronymic() != null) 
					patronimicSender.setText(currentRow.getSenderPatronymic());	

				if (currentRow.getNote() != null)
					noteCause.setText(currentRow.getNote());	
				
				// Both conditions are needed: the status must be SENT and a non-empty sent uuid
				// must be present to look up the response.
				if (currentRow.getResultOfSend() != null && currentRow.getResultOfSend().equals("SENT") &&
						currentRow.getUuidSent() != null && !currentRow.getUuidSent().isEmpty()) {
					FcNoticeDAO dao34 = new FcNoticeDAO();
					// The sent uuid is used as the parent key of the stored response message.
					FcNotice note = dao34.findByParentUuid(currentRow.getUuidSent());
					if ( note != null ) {
						// The response XML becomes the current response, and load then refreshes
						// the table and status text from it.
						FcNoticeN34 note34 = UtilsXml.convertXMLtoFcNoticeN34(note.getMessage());
						setCurrent34(note34);					
						load();
					}
					// A sent row is locked and send disabled whether or not a response was found.
					lockAllDialog();
					send.setEnabled(false);
				}
			}
			
			// With no response, or no response time, the status label, its caption and the table
			// are disabled (greyed), not hidden.
			if (current34 == null || current34.getResponseOn() == null)  {
				noteStatus.setEnabled(false);
				noteResultLabel.setEnabled(false);
				disabilityPeriodTable.setEnabled(false);
			}
			
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Static, so it wires the widgets of the most recently built dialog and stores choices
	 * straight into the shared reply row.
	 */
	static void setValidators() {
		
		paymentTypeCard.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT fires a selection event both for the radio button being checked and for the
				// one being unchecked, so each handler acts only when its own button is now
				// selected.
				if (paymentTypeCard.getSelection()) {
					cardNum.setEnabled(true);
					bankBik.setEnabled(false);
					// Switching to card clears the bank fields and the row's BIK at once. The
					// account on the row stays until setNotice33byView copies the now empty text.
					bankBik.setText("");
					currentRow.setBankBik("");
					
					account.setEnabled(false);
					account.setText("");
					
					currentRow.setPayTypeId(2);
				} 			
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});
		
		paymentTypeBank.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (paymentTypeBank.getSelection()) {
					bankBik.setEnabled(true);
					account.setEnabled(true);
					
					cardNum.setEnabled(false);
					// Switching to bank clears the card field on screen; the row's card number
					// changes only when the form is next copied on save.
					cardNum.setText("");
					currentRow.setPayTypeId(1);
				} 			
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});		
		
		button1.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (button1.getSelection()) {
				// lockDialog(true) also resets the payment choice to card and stores pay type 2,
				// so returning to type 1 never keeps bank.
				lockDialog(true);
				noteCause.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				currentRow.setTypeOfInfo(1);
				} 			
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});				
		
		button2.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (button2.getSelection()) {
					currentRow.setTypeOfInfo(2);
					noteCause.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					lockDialog(false);
					// clearDialog with an empty string clears only the recipient and payment
					// fields; sender data and the note survive the type change.
					clearDialog("");
				} 			
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});	
		
		button3.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (button3.getSelection()) {
					currentRow.setTypeOfInfo(3);
					noteCause.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					lockDialog(false);
					clearDialog("");
				} 			
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});	
		
		button4.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (button4.getSelection()) {
					currentRow.setTypeOfInfo(4);
					noteCause.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					lockDialog(false);
					clearDialog("");
				} 			
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});			
		
	}

	/**
	 * Copies the form into the reply just before saving. Link fields come from the parent notice
	 * and uuid each time. Sender name, surname, email and phone are copied only when not blank, so
	 * a blanked field would keep its old stored value; validation rejects those blanks anyway. All
	 * other fields are copied as they are, empty strings included.
	 */
	private static void setNotice33byView() {
		
		currentRow.setRegNumSFR(current32.getRegNumSFR());
		currentRow.setParentUuid(uuid32);
		currentRow.setNoticeNumber(current32.getNoticeNumber());
		currentRow.setSnils(current32.getInsuredInfoSnils()); 
		
		// Radio buttons allow one selection, so at most one of these lines changes the type; with
		// none selected the previous type stays.
		if (button1.getSelection()) currentRow.setTypeOfInfo(1);
		if (button2.getSelection()) currentRow.setTypeOfInfo(2);
		if (button3.getSelection()) currentRow.setTypeOfInfo(3);
		if (button4.getSelection()) currentRow.setTypeOfInfo(4);
		
		if (!nameSender.getText().trim().isEmpty())
			currentRow.setSenderName(nameSender.getText());
		
		if (!surnameSender.getText().trim().isEmpty())
			currentRow.setSenderSurname(surnameSender.getText());
		
		if (!emailSender.getText().trim().isEmpty())
			currentRow.setSenderEmail(emailSender.getText());
		
		if (!phoneSender.getText().trim().isEmpty())
			currentRow.setSenderPhone(phoneSender.getText());
		
		currentRow.setSenderPatronymic(patronimicSender.getText());
		
		currentRow.setName(name.getText());
		currentRow.setSurname(surname.getText());
		currentRow.setPatronymic(patronimic.getText());
		// A null date is stored as null, which a reply without recipient data needs.
		currentRow.setBirthday(birthday.getValue());	
		
		if (paymentTypeBank.getSelection()) currentRow.setPayTypeId(1);
		if (paymentTypeCard.getSelection()) currentRow.setPayTypeId(2);
		
		currentRow.setBankBik(bankBik.getText());
		currentRow.setAccountNumber(account.getText());
		
		currentRow.setPaymentCardNumber(cardNum.getText());		
		currentRow.setNote(noteCause.getText());		
	}

	/**
	 * Marks the reply as SAVE and stores it; the object that merge returns replaces currentRow, so
	 * later reads and saves use the DAO's result.
	 */
	private static void saveNotice33toDB() {
		FcNoticeN33DAO dao33 = new FcNoticeN33DAO();
			
			setNotice33byView();
			// Any earlier status is overwritten; okPressed checks for SENT first, and the send
			// handler is reached only while its button is enabled.
			currentRow.setResultOfSend("SAVE");
			currentRow = (FcNoticeN33) dao33.merge(currentRow);				
	}
	
	@Override
	protected boolean isResizable() {
		// The dialog keeps a fixed size; vertical room for the table comes from the scrolled area.
		return false;
	}
	
	@Override
	protected void okPressed() {
		// super.okPressed is not called, so the dialog stays open after saving. A SENT reply is
		// refused before anything is written, and a successful save tells the controller to
		// reload.
		if (validate()) {
			if (currentRow.getResultOfSend() != null && currentRow.getResultOfSend().equals("SENT")) {
        		 Logger.showError(MessageBundle.arm_sv_m_notice_33_error_save);
 	        	 return;
			}
			saveNotice33toDB();
			Logger.showInfo(MessageBundle.arm_sv_m_notice_33_saved);
			
			Controller.load33and34();
		}
	}	
	
	@Override
	protected void cancelPressed() {
		super.cancelPressed();
	}
	
	@Override
	public boolean close() {
		return super.close();
	}

	private boolean validate() {
		
		// All problems are gathered first and shown together, so the user sees every failing field
		// at once.
		List<String> errors = getErrorMessages();
		if (errors.size() > 0) {
			Logger.showError(errors);
			return false;
		}
		
		return true;
		
	}
	/**
	 * The standard OK and Cancel buttons are reused under new captions; setButtonLayoutData
	 * recomputes their width for the new text.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);

		// Kept in a static field so the send handler can disable saving after a successful send.
		ok = getButton(OK);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.exittoolitemlabel);  
		setButtonLayoutData(cancel);
		
	}
	
	/**
	 * Switches the recipient block and payment choice on or off together. Enabling also forces
	 * card payment: it selects "2", stores pay type 2 on the row, enables the card field and
	 * disables the bank fields. Disabling turns off all three payment fields but keeps their text.
	 */
	private static void lockDialog(boolean enabled) {
		paymentFlag.setEnabled(enabled);
		
		paymentTypeCard.setEnabled(enabled);
		paymentTypeBank.setEnabled(enabled);
		info33Flag.setEnabled(enabled);
		birthday.setEnabled(enabled);
		name.setEnabled(enabled);
		surname.setEnabled(enabled);
		patronimic.setEnabled(enabled);
		
		if (enabled) {
			paymentFlag.setSelection("2"); 
			currentRow.setPayTypeId(2);			
			bankBik.setEnabled(false);
			account.setEnabled(false);
			cardNum.setEnabled(enabled);			
		}  else {
			bankBik.setEnabled(enabled);
			account.setEnabled(enabled);
			cardNum.setEnabled(enabled);				
		}

	}

	/**
	 * Everything lockDialog(false) disables, plus the sender fields and the note; used after
	 * sending and for rows already sent.
	 */
	private static void lockAllDialog() {
		lockDialog(false);
		nameSender.setEnabled(false);
	    surnameSender.setEnabled(false);
	    emailSender.setEnabled(false);
	    phoneSender.setEnabled(false);
	    patronimicSender.setEnabled(false);	    
	    noteCause.setEnabled(false);	    
	}	
	
	/**
	 * "ALL" also clears the sender fields and the note; any other value, including the empty
	 * string the type listeners pass, clears only the recipient and payment fields and the
	 * birthday.
	 */
	private static void clearDialog(String parametr) {
		if (parametr.equals("ALL")) {
			nameSender.setText("");
		    surnameSender.setText("");
		    emailSender.setText("");
		    phoneSender.setText("");
		    patronimicSender.setText("");	    
		    noteCause.setText("");		
		}
		
	    name.setText("");
	    surname.setText("");
	    patronimic.setText("");
	    cardNum.setText("");
	    bankBik.setText("");
	    account.setText("");
	    birthday.setValue(null);
	}	
	
	/**
	 * Returns one message per failed rule, and an empty list means the form may be saved. Length
	 * limits apply to the untrimmed text, so trailing spaces count. The reply row must already
	 * have a non-null type, which bindValues guarantees.
	 */
	private List<String> getErrorMessages() {
		List<String> result = new ArrayList<>(0);
		
	    // Sender name and surname are required and at most 60 characters; for example, 61
	    // characters including a trailing space fail.
	    if (nameSender.getText().trim().isEmpty() || nameSender.getText().length() > 60) {
	    	result.add(String.format(MessageBundle.arm_sv_field_incorrect, nameSenderLabel.getText()) + "\n"); 
	    }
	    
	    if (surnameSender.getText().trim().isEmpty() || surnameSender.getText().length() > 60) {
	    	result.add(String.format(MessageBundle.arm_sv_field_incorrect, surnameSenderLabel.getText()) + "\n"); 
	    }
	    
	    // Sender patronymic is optional; only a non-blank value longer than 60 characters is
	    // rejected.
	    if (!patronimicSender.getText().trim().isEmpty() && patronimicSender.getText().length() > 60) {
	    	result.add(String.format(MessageBundle.arm_sv_field_incorrect, patronimicSenderLabel.getText()) + "\n"); 
	    }
	    
	    // Email must be non-blank, pass FormatValidator.checkMail and be 4 to 100 characters long.
	    if (emailSender.getText().trim().isEmpty() || !FormatValidator.checkMail(emailSender.getText()) || 
	    		emailSender.getText().length() < 4 || emailSender.getText().length() > 100) {
	    	result.add(String.format(MessageBundle.arm_sv_field_incorrect, emailSenderLabel.getText()) + "\n"); 
	    }
	    // Phone is checked only for length: "12345" passes, "1234" fails, and anything over 30
	    // characters fails.
	    if (phoneSender.getText().trim().isEmpty() || 
		    		phoneSender.getText().length() < 5 || phoneSender.getText().length() > 30) {
	    	result.add(String.format(MessageBundle.arm_sv_field_incorrect, phoneSenderLabel.getText()) + "\n");
	    }	
	    
	    // Types 2, 3 and 4 need a non-blank note, and any non-blank note longer than 500
	    // characters fails for every type.
	    if ((currentRow.getTypeOfInfo().equals(2) && noteCause.getText().trim().isEmpty()) ||
	    		(currentRow.getTypeOfInfo().equals(3) && noteCause.getText().trim().isEmpty()) ||
	    		(currentRow.getTypeOfInfo().equals(4) && noteCause.getText().trim().isEmpty()) ||
		    	(!noteCause.getText().trim().isEmpty() && noteCause.getText().length() > 500)) {
	    	result.add(String.format(MessageBundle.arm_sv_field_incorrect, noteCauseLabel.getText()) + "\n");
	    }
	    	
	    // The recipient and payment rules below apply only to type 1, the only type where those
	    // fields are editable.
	    if (currentRow.getTypeOfInfo().equals(1)) {
		    // The recipient block is all or nothing, apart from patronymic. Once name, surname,
		    // birthday or patronymic is filled, name, surname and birthday are all required. For
		    // example, a patronymic alone fails, while name, surname and birthday without a
		    // patronymic pass.
		    if ((!name.getText().trim().isEmpty() || !surname.getText().trim().isEmpty() || birthday.getValue() != null || !patronimic.getText().trim().isEmpty())) 
		    	if (name.getText().trim().isEmpty() || surname.getText().trim().isEmpty() || birthday.getValue() == null) {
		    		result.add(MessageBundle.erm_sv_error_block1_notFull + "\n"); 
		    	}
		    
		    // BIK and account must be filled together or left empty together: a BIK with no
		    // account, or the reverse, fails.
		    if (!bankBik.getText().trim().isEmpty() && account.getText().trim().isEmpty() || bankBik.getText().trim().isEmpty() && !account.getText().trim().isEmpty())
		    	result.add(MessageBundle.erm_sv_error_block2_notFull + "\n"); 
	
		    // Fails when the enabled payment fields are empty and name, surname and birthday are
		    // all empty. For example, with card selected, a blank card number and no recipient
		    // data, this message appears.
		    if (((cardNum.getText().trim().isEmpty() && cardNum.getEnabled()) || (bankBik.getText().trim().isEmpty() && bankBik.getEnabled() && account.getText().trim().isEmpty() && account.getEnabled()))
		    		&& name.getText().trim().isEmpty() && surname.getText().trim().isEmpty() && birthday.getValue() == null)
		    	result.add(MessageBundle.arm_sv_error_all_field_empty + "\n");	    	
		    
	    }
	    
		// A non-empty card number must have 16 to 19 characters and must also pass
		// FormatValidator.checkLuna, which adds a second message when it fails.
		if (!cardNum.getText().isEmpty() && (cardNum.getText().length() < 16 || cardNum.getText().length() > 19))
			result.add(MessageBundle.flagtalon1label); 
		
		if (!cardNum.getText().isEmpty() && !FormatValidator.checkLuna(cardNum.getText()))
			result.add(MessageBundle.arm_sv_g_luna_mir_error); 	    
		
		// Account and BIK lengths are exact, 20 and 9, and are checked for every type; type
		// changes clear these fields, so types 2 to 4 normally skip the checks.
		if (!account.getText().isEmpty() && account.getText().length() != 20)
			result.add(MessageBundle.flagtalon2RCHlabel); 		
		
		if (!bankBik.getText().isEmpty() && bankBik.getText().length() != 9)
			result.add(MessageBundle.flagtalon31label); 			
	    
		return result;
	}	


	  /**
	   * Turns a List of TableField into the viewer's rows; any other input, null included, gives
	   * an empty table.
	   */
	  public static class FcElnPeriodContentProvider implements IStructuredContentProvider {

	      @Override
	      public Object[] getElements(Object inputElement) {
	          if (inputElement instanceof List) {
	              @SuppressWarnings("unchecked")
					List<TableField> models = (List<TableField>) inputElement;
	              return models.toArray();
	          }
	          return new Object[]{};
	      }

	      @Override
	      public void dispose() {
	      }

	      @Override
	      public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	      }
	  }	
	  
		/**
		 * getSelectionAdapter's handlers use this field directly, so getSorter must run first;
		 * createDialogArea calls it before adding the columns.
		 */
		private static TableViewerComparator sorter;
		public static TableViewerComparator getSorter() {
			if (sorter == null) {
				sorter = new TableViewerComparator();
			}
			return sorter;
		}	
		
		/**
		 * Sorter
		 */
	    public static class TableViewerComparator extends ViewerComparator {
	        /**
	         * Index of the column being sorted; compare uses only column 0.
	         */
	        private int propertyIndex;
	        private static final int DESCENDING  = 1;
	        /**
	         * The field starts as DESCENDING, but the constructor resets it to 0, so a new
	         * comparator sorts ascending.
	         */
	        private int direction = DESCENDING;

	        public TableViewerComparator() {
	            this.propertyIndex = 0;
	            direction = 0;
	        }

	        public int getDirection() {
	            // Only the value 1 maps to the down arrow; every other value, including the
	            // initial 0, maps to up.
	            return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	        }

	        /**
	         * The same column flips the direction between 0 and 1 through 1 - direction, while a
	         * new column starts descending. From index 0 and direction 0: clicking column 0 gives
	         * 1, clicking it again gives 0, and clicking column 1 gives index 1 with direction 1.
	         */
	        public void setColumn(int column) {
	            if (column == this.propertyIndex) {
	                // Same column as last sort; toggle the direction
	                direction = 1 - direction;
	            } else {
	                // New column; start with a descending sort
	                this.propertyIndex = column;
	                direction = DESCENDING;
	            }
	        }

	        /**
	         * Only column 0 is compared, as strings. Sorting by column 1, or a pair with a null
	         * code, compares equal. Descending negates the result: codes "A" and "B" give -1,
	         * which becomes 1, so "B" comes first.
	         */
	        @Override
	        public int compare(Viewer viewer, Object o1, Object o2) {
	        	TableField d1 = (TableField) o1;
	        	TableField d2 = (TableField) o2;
	            int rc = 0;
	            
	            switch (propertyIndex) {
	            case 0:
	            	if (d1.getField0() != null && d2.getField0() != null)
	            		rc = d1.getField0().compareTo(d2.getField0());
					break;
	            default:
	                rc = 0;
	            }           
	            
	            if (direction == DESCENDING) {
	                rc = -rc;
	            }  	            

	            return rc;
	        }
	        
	    }
	    
	    /**
	     * On a header click it updates the comparator, copies its direction to the header arrow
	     * and marks that column, then refreshes so the viewer sorts again.
	     */
	    public static SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
	        SelectionAdapter selectionAdapter = new SelectionAdapter() {
	            @Override
	            public void widgetSelected(SelectionEvent e) {
	            	sorter.setColumn(index);
	            	int dir = sorter.getDirection();
	            	disabilityTableViewer2.getTable().setSortDirection(dir);
	            	disabilityTableViewer2.getTable().setSortColumn(column);
	            	disabilityTableViewer2.refresh();
	            }
	        };
	        return selectionAdapter;
	    }

	    
	    /**
	     * Rebuilds the table rows from the current response: warnings first, then errors, each as
	     * a code and message pair. It also sets the status text for PROCESSED or ERROR. current34
	     * and the viewer may be null, but noteStatus must exist whenever the response has a
	     * status.
	     */
	    public static void load() {
			
			List<TableField> periods = new ArrayList<>();
			
			// The rows are added as warnings then errors, but the viewer's comparator sorts them
			// by code for display.
			if (current34 != null && current34.getWarnList() != null) {
				for (FcNoticeN34.Warn item : current34.getWarnList()) {
					TableField tableFields = new TableField();
					tableFields.setField0(item.getCode());
					tableFields.setField1(item.getMessage());

					periods.add(tableFields);
				}
			}
			
			if (current34 != null && current34.getStatus() != null) {
				if (current34.getStatus().equals("PROCESSED"))
					noteStatus.setText(MessageBundle.arm_sm_notice_status_ok);
				if (current34.getStatus().equals("ERROR"))
					noteStatus.setText(MessageBundle.arm_sm_notice_status_error);
			}
			
			if (current34 != null && current34.getErrorList() != null) {
				for (FcNoticeN34.Error item : current34.getErrorList()) {				
						TableField tableFields = new TableField();
						tableFields.setField0(item.getCode());
						tableFields.setField1(item.getMessage());
						
						periods.add(tableFields);
				}
			}			

			// Logs how many rows were built, including when no viewer exists yet.
			Logger.log("ru.quarara.fss.eln.parts.notice.card32.table.View ", "Кол-во периодов: "+periods.size());
			
			// Before any dialog is built the viewer is null, so the list is discarded while the
			// status text is still set.
			if (disabilityTableViewer2 != null ) {
				// Each call supplies a new list, so rows from an earlier response never linger.
				disabilityTableViewer2.setInput(periods);
				disabilityTableViewer2.refresh(); 
				
				Logger.log("ru.quarara.fss.eln.parts.notice.card32.table.View ", "Таблица обновлена");
			}
		}	
	    
		/**
		 * One table row as two strings: field0 is the code, shown in the first column and used for
		 * sorting, and field1 is the message in the second column.
		 */
		public static class TableField {

			protected String field0;
			protected String field1;

			public String getField0() {
				return field0;
			}
			public void setField0(String field0) {
				this.field0 = field0;
			}

			public String getField1() {
				return field1;
			}
			public void setField1(String field1) {
				this.field1 = field1;
			}
		}	    
	    
}
