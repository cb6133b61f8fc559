/*
 * Shows and edits the organisation's settings in a scrolled two-column form of label and text
 * rows, loading every value from Prefs and writing it back to Prefs when the user saves. The
 * preference read through Prefs.getElnErs1() picks the layout: when it equals "1", the INN and KPP
 * rows are built and the full-name and sender rows are left out; otherwise the reverse holds, and
 * the name, full name and address get required-field colours and error decorations.
 * createDialogArea builds the widgets. okPressed then calls getValidationMessages and, only when
 * it returns no messages, applySettings. Both later methods re-read the same flag so that they
 * touch only the fields that were created.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;

/*
 * Диалоговое окно настроек организации
 */
public class OrgSettingsDialog extends TitleAreaDialog {

	@Inject
	MApplication app;

	/**
	 * These fields are set in createDialogArea. lpuFullName is created only when the mode flag is
	 * not "1", and lpuINN only when it is "1", so either may stay null for the life of the dialog.
	 */
	private Text lpuName;
	private Text lpuFullName;
	private Text lpuOGRN;
	private Text lpuINN;
	private Text lpuAddress;

	/**
	 * The sender fields are created only when the mode flag is not "1". applySettings reads them
	 * under that same test.
	 */
	private Text author;
	private Text authorEmail;
	private Text authorPhone;

	private ControlDecoration lpuNameCD;// Декоратотор для явного указания для пользователя что поле обязательно для
										// заполнения
	private ControlDecoration lpuFullNameCD;// Декоратотор для явного указания для пользователя что поле обязательно для
											// заполнения
	private ControlDecoration lpuOGRNCD;// Декоратотор для явного указания для пользователя что поле обязательно для
										// заполнения
	private ControlDecoration lpuINNCD;// Декоратотор для явного указания для пользователя что поле обязательно для
										// заполнения
	private ControlDecoration lpuAddressCD;// Декоратотор для явного указания для пользователя что поле обязательно для
											// заполнения

	private Text lpuKPPMO;

	/**
	 * The FSS requisites are created in every mode as optional white fields. getValidationMessages
	 * never checks them.
	 */
	private Text fssName;
	private Text fssAccount;
	private Text fssBankBic;
	private Text fssKorrAcc;
	private Text fssAddress;
	private Text fssInn;
	private Text fssKpp;

	/**
	 * The head and accountant names are created in every mode. Their input goes through Restrictor
	 * instead of setTextLimit.
	 */
	private Text rukFio;
	private Text buhFio;

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public OrgSettingsDialog(Shell parentShell) {
		super(parentShell);
	}

	/*
	 * Метод для установки действительной версии Е-Лист
	 * 
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.
	 * Shell)
	 */
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		// A missing header makes the cast yield null, and string concatenation then shows it as
		// the text null, for example "[ null ]". A header value of 1.2.3 gives the window title "[
		// 1.2.3 ]".
		String VERSION = (String) (dictionary.get("Bundle-version"));
		super.configureShell(shell);
		shell.setText("[ " + VERSION + " ]");
	}

	/**
	 * Sets the title and title image of the dialog.
	 */
	@Override
	public void create() {
		// TitleAreaDialog builds its title label and image area during create(), so setTitle and
		// setTitleImage work only after this call.
		super.create();
		setTitle(MessageBundle.moinfolabel);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/building.png"));
	}

	/*
	 * Создание окна
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
	 * .Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		// Read once here and captured by the whole layout. Which rows exist, their colours and
		// their limits all follow from this one value.
		final String elnErs = Prefs.getElnErs1();
		Composite area = (Composite) super.createDialogArea(parent);
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		GridLayout gridLayout = new GridLayout(2, false);
		container.setLayout(gridLayout);
		GridData gd_container = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		// The container's height hint is smaller in mode "1", which has fewer rows. The
		// ScrolledComposite adds scroll bars when the real content is taller than the space it
		// gets.
		if (elnErs.equals("1")) {
			gd_container.heightHint = 250;
		} else {
			gd_container.heightHint = 364;
		}
		container.setLayoutData(gd_container);

		// ==MO section===========================================================================================
		Label separator1Label = new Label(container, SWT.NONE);
		// Each section header uses two cells of the two-column grid: this bold label, then an
		// empty label. A separator spanning both columns follows.
		separator1Label.setFont(Prefs.LABEL_FONT);
		separator1Label.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1));
		separator1Label.setText(MessageBundle.moinfolabel);

		// An empty filler label that takes the second grid cell, so that the separator starts on a
		// new row.
		@SuppressWarnings("unused")
		Label separator1 = new Label(container, SWT.NONE);

		Label separator1Label_1 = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd_separator1Label_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		// A fixed width of 469 pixels. The separator does not grab extra space
		// (grabExcessHorizontalSpace is false), so this hint sets its length.
		gd_separator1Label_1.widthHint = 469;
		separator1Label_1.setLayoutData(gd_separator1Label_1);
		separator1Label_1.setText(MessageBundle.moinfolabel);

		// Icon decorator image
		final FieldDecorationRegistry registry = FieldDecorationRegistry.getDefault();
		FieldDecoration fieldDecoration = registry.getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);

		Label lpuNameLabel = new Label(container, SWT.NONE);
		lpuNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lpuNameLabel.setText(MessageBundle.namemolabel);

		lpuName = new Text(container, SWT.BORDER | SWT.LEFT);
		lpuName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// In mode "1" the name is optional: white background, a 2000-character limit and no
		// decoration. Otherwise it is required: highlighted, limited to 90 characters and marked
		// with an error decoration.
		if (elnErs.equals("1")) {
			lpuName.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			lpuName.setTextLimit(2000);
		} else {
			lpuName.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			lpuName.setTextLimit(90);
			// A new ControlDecoration is shown by default. The modify listener below hides it once
			// the field has text.
			lpuNameCD = new ControlDecoration(lpuName, SWT.TOP | SWT.LEFT);
			lpuNameCD.setDescriptionText(MessageBundle.setlpunamemessage);
			lpuNameCD.setImage(fieldDecoration.getImage());
			lpuName.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					// The test uses the untrimmed length, so text of only spaces hides the marker.
					// getValidationMessages trims before checking, so it still reports such a
					// field as empty.
					if (lpuName.getText().length() == 0)
						lpuNameCD.show();
					else
						lpuNameCD.hide();

				}
			});
		}
		// The text is set after the modify listener is attached, so loading a stored non-empty
		// value fires the listener and hides the decoration at once.
		lpuName.setText(Prefs.getLpuName());

		// The full name row exists only outside mode "1". That is why applySettings and
		// getValidationMessages reach lpuFullName only under the same condition.
		if (!elnErs.equals("1")) {

			Label lpuFullNameLabel = new Label(container, SWT.NONE);
			lpuFullNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			lpuFullNameLabel.setText(MessageBundle.fullnamemolabel);

			lpuFullName = new Text(container, SWT.BORDER);
			lpuFullName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			lpuFullName.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			lpuFullName.setTextLimit(2000);

			lpuFullNameCD = new ControlDecoration(lpuFullName, SWT.TOP | SWT.LEFT);
			lpuFullNameCD.setDescriptionText(MessageBundle.setlpufullnamemessage);
			lpuFullNameCD.setImage(fieldDecoration.getImage());
			lpuFullName.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					if (lpuFullName.getText().length() == 0)
						lpuFullNameCD.show();
					else
						lpuFullNameCD.hide();

				}
			});

			lpuFullName.setText(Prefs.getLpuFullName());

		}

		Label lpuOGRNLabel = new Label(container, SWT.NONE);
		lpuOGRNLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lpuOGRNLabel.setText(MessageBundle.ogrnmolabel);

		// OGRN is required in every mode, and its limit is 15 characters.
		lpuOGRN = new Text(container, SWT.BORDER);
		lpuOGRN.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		lpuOGRN.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		lpuOGRN.setTextLimit(15);

		lpuOGRNCD = new ControlDecoration(lpuOGRN, SWT.TOP | SWT.LEFT);
		lpuOGRNCD.setDescriptionText(MessageBundle.setlpuogrnmessage);
		lpuOGRNCD.setImage(fieldDecoration.getImage());
		lpuOGRN.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (lpuOGRN.getText().length() == 0)
					lpuOGRNCD.show();
				else
					lpuOGRNCD.hide();

			}
		});

		// The verify listener is added before setText, so the stored value also passes through it
		// when the field is loaded.
		lpuOGRN.addVerifyListener(new VerifyDigitsListener());

		lpuOGRN.setText(Prefs.getLpuOGRN());

		// INN appears only in mode "1", with a limit of 10 characters. It is marked required
		// there, and getValidationMessages checks it under the same condition.
		if (elnErs.equals("1")) {

			Label lpuINNLabel = new Label(container, SWT.NONE);
			lpuINNLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			lpuINNLabel.setText(MessageBundle.innmolabel);

			lpuINN = new Text(container, SWT.BORDER);
			lpuINN.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			lpuINN.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			lpuINN.setTextLimit(10);
			lpuINNCD = new ControlDecoration(lpuINN, SWT.TOP | SWT.LEFT);
			lpuINNCD.setDescriptionText(MessageBundle.setlpuinnmessage);
			lpuINNCD.setImage(fieldDecoration.getImage());
			lpuINN.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					if (lpuINN.getText().length() == 0)
						lpuINNCD.show();
					else
						lpuINNCD.hide();

				}
			});

			lpuINN.addVerifyListener(new VerifyDigitsListener());

			lpuINN.setText(Prefs.getLpuINN());

		}

		// KPP also appears only in mode "1". Unlike INN it gets no decoration, and no validation
		// checks it.
		if (elnErs.equals("1")) {

			Label labelKppMo = new Label(container, SWT.NONE);
			labelKppMo.setText(MessageBundle.kppomolabel);
			labelKppMo.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

			lpuKPPMO = new Text(container, SWT.BORDER);
			lpuKPPMO.setTextLimit(9);
			lpuKPPMO.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			lpuKPPMO.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

			lpuKPPMO.addVerifyListener(new VerifyDigitsListener());

			lpuKPPMO.setText(Prefs.getLpuKPPMO());

		}

		Label lpuAddressLabel = new Label(container, SWT.NONE);
		lpuAddressLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lpuAddressLabel.setText(MessageBundle.addressmolabel);

		lpuAddress = new Text(container, SWT.BORDER);
		lpuAddress.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The address limit is 2000 in both modes. Only outside mode "1" does the address get the
		// required colour and a decoration.
		if (elnErs.equals("1")) {
			lpuAddress.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		} else {
			lpuAddress.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			lpuAddressCD = new ControlDecoration(lpuAddress, SWT.TOP | SWT.LEFT);
			lpuAddressCD.setDescriptionText(MessageBundle.setlpuaddressmessage);
			lpuAddressCD.setImage(fieldDecoration.getImage());
			lpuAddress.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					if (lpuAddress.getText().length() == 0)
						lpuAddressCD.show();
					else
						lpuAddressCD.hide();

				}
			});
		}

		lpuAddress.setTextLimit(2000);
		lpuAddress.setText(Prefs.getLpuAddress());

		// ==Sender section====================================================================================
		if (!elnErs.equals("1")) {

			// The sender section is built only outside mode "1". Its fields have length limits but
			// no required marking, and validation never looks at them.
			Label separator2Label = new Label(container, SWT.NONE);
			separator2Label.setFont(Prefs.LABEL_FONT);
			separator2Label.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1));
			separator2Label.setText(MessageBundle.senderinfolabel);

			@SuppressWarnings("unused")
			Label separator2 = new Label(container, SWT.NONE);

			Label separator2Label_1 = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd_separator2Label_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
			gd_separator2Label_1.widthHint = 469;
			separator2Label_1.setLayoutData(gd_separator2Label_1);
			separator2Label_1.setText(MessageBundle.senderinfolabel);

			Label authorLabel = new Label(container, SWT.NONE);
			authorLabel.setAlignment(SWT.RIGHT);
			authorLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			authorLabel.setText(MessageBundle.senderfiolabel);

			author = new Text(container, SWT.BORDER);
			author.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			author.setTextLimit(120);
			author.setText(Prefs.getAuthor());

			Label authorEmailLabel = new Label(container, SWT.NONE);
			authorEmailLabel.setAlignment(SWT.RIGHT);
			authorEmailLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			authorEmailLabel.setText(MessageBundle.senderemaillabel);

			authorEmail = new Text(container, SWT.BORDER);
			authorEmail.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			authorEmail.setTextLimit(40);
			authorEmail.setText(Prefs.getAuthorEmail());

			Label authorPhoneLabel = new Label(container, SWT.NONE);
			authorPhoneLabel.setAlignment(SWT.RIGHT);
			authorPhoneLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			authorPhoneLabel.setText(MessageBundle.senderphonelabel);

			authorPhone = new Text(container, SWT.BORDER);
			authorPhone.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			authorPhone.setTextLimit(30);
			authorPhone.setText(Prefs.getAuthorPhone());
		}

		// ==FIO section========================================================================================

		Label rukFioLabel = new Label(container, SWT.NONE);
		rukFioLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		rukFioLabel.setText(MessageBundle.checkfiorlabeltext);

		rukFio = new Text(container, SWT.BORDER | SWT.LEFT);
		rukFio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		rukFio.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Restrictor.setLimit is given LETTERS_DASH_SPACE and 200 here instead of setTextLimit. Its
		// exact rules are defined in Restrictor.
		Restrictor.setLimit(rukFio, Restrictor.LETTERS_DASH_SPACE, 200);
		rukFio.setText(Prefs.getRukFio());

		Label buhFioLabel = new Label(container, SWT.NONE);
		buhFioLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		buhFioLabel.setText(MessageBundle.checkfioblabeltext);

		buhFio = new Text(container, SWT.BORDER | SWT.LEFT);
		buhFio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		buhFio.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		Restrictor.setLimit(buhFio, Restrictor.LETTERS_DASH_SPACE, 200);
		buhFio.setText(Prefs.getBuhFio());
		// Two empty labels fill one full row of the two-column grid. They leave a blank gap before
		// the FSS section header.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		// ==FSS section===========================================================================================
		Label separator1Label_FSS = new Label(container, SWT.NONE);
		separator1Label_FSS.setFont(Prefs.LABEL_FONT);
		separator1Label_FSS.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1));
		separator1Label_FSS.setText(MessageBundle.fssinfolbl);

		@SuppressWarnings("unused")
		Label separator1_FSS = new Label(container, SWT.NONE);

		Label separator1Label_1_FSS = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd_separator1Label_1_FSS = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_separator1Label_1_FSS.widthHint = 469;
		separator1Label_1_FSS.setLayoutData(gd_separator1Label_1_FSS);
		separator1Label_1_FSS.setText(MessageBundle.fssinfolbl);

		Label fssNameLabel = new Label(container, SWT.NONE);
		fssNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fssNameLabel.setText(MessageBundle.activatelncodestoolitemlabel);

		fssName = new Text(container, SWT.BORDER | SWT.LEFT);
		fssName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fssName.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		fssName.setTextLimit(2000);
		fssName.setText(Prefs.getFssName());

		Label fssAccLabel = new Label(container, SWT.NONE);
		fssAccLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fssAccLabel.setText(MessageBundle.checkcardbankaccountlabel);

		fssAccount = new Text(container, SWT.BORDER | SWT.LEFT);
		fssAccount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fssAccount.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// The account, BIC and correspondent account fields share a 20-character limit. Each gets
		// its own verify listener before its stored value is loaded.
		fssAccount.setTextLimit(20);
		fssAccount.addVerifyListener(new VerifyDigitsListener());
		fssAccount.setText(Prefs.getFssAccount());

		Label fssbicLabel = new Label(container, SWT.NONE);
		fssbicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fssbicLabel.setText(MessageBundle.checkcardbankbiklabel);

		fssBankBic = new Text(container, SWT.BORDER | SWT.LEFT);
		fssBankBic.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fssBankBic.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		fssBankBic.setTextLimit(20);
		fssBankBic.addVerifyListener(new VerifyDigitsListener());
		fssBankBic.setText(Prefs.getFssBic());

		Label fsscorAcLabel = new Label(container, SWT.NONE);
		fsscorAcLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fsscorAcLabel.setText(MessageBundle.checkcardaccountcorrlabel);

		fssKorrAcc = new Text(container, SWT.BORDER | SWT.LEFT);
		fssKorrAcc.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fssKorrAcc.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		fssKorrAcc.setTextLimit(20);
		fssKorrAcc.addVerifyListener(new VerifyDigitsListener());
		fssKorrAcc.setText(Prefs.getFssCorrAcc());

		Label fssAddressLabel = new Label(container, SWT.NONE);
		fssAddressLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fssAddressLabel.setText(MessageBundle.addresslabel);

		fssAddress = new Text(container, SWT.BORDER | SWT.LEFT);
		fssAddress.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fssAddress.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		fssAddress.setTextLimit(2000);
		fssAddress.setText(Prefs.getFssAddress());

		Label fssInnLabel = new Label(container, SWT.NONE);
		fssInnLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fssInnLabel.setText(MessageBundle.innlabel);

		fssInn = new Text(container, SWT.BORDER | SWT.LEFT);
		fssInn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fssInn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// The FSS INN allows 12 characters, while the organisation's INN above allows 10.
		fssInn.setTextLimit(12);
		fssInn.addVerifyListener(new VerifyDigitsListener());
		fssInn.setText(Prefs.getFssInn());

		Label fssKppLabel = new Label(container, SWT.NONE);
		fssKppLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fssKppLabel.setText(MessageBundle.kppofsslabel);

		fssKpp = new Text(container, SWT.BORDER | SWT.LEFT);
		fssKpp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fssKpp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		fssKpp.setTextLimit(9);
		fssKpp.addVerifyListener(new VerifyDigitsListener());
		fssKpp.setText(Prefs.getFssKpp());

		// The minimum size must be computed after every row has been added. If it were computed
		// earlier, the scrolled extent would be too small and later rows could not be scrolled
		// into view.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		// The scrolled wrapper is returned. The base dialog area from super.createDialogArea is
		// its parent.
		return sc;
	}

	@Override
	protected boolean isResizable() {
		// Resizing lets the user enlarge the dialog. In a smaller window the ScrolledComposite
		// supplies scroll bars.
		return true;
	}

	@Override
	protected void okPressed() {

		// Saving and closing happen only when no messages come back. Otherwise the errors are
		// shown and the dialog stays open with the user's input intact.
		List<String> validationMessages = getValidationMessages();
		if (validationMessages.isEmpty()) {
			applySettings();
			// super.okPressed sets the OK return code and closes the dialog. It runs after
			// applySettings, while the widgets still exist.
			super.okPressed();
		} else {
			Logger.showError(validationMessages);
		}
	}

	// Override for localized text of buttons
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The superclass creates the standard OK and Cancel buttons. They are looked up by id and
		// given localized text.
		super.createButtonsForButtonBar(parent);
		Button okButton = getButton(IDialogConstants.OK_ID);
		okButton.setText(MessageBundle.savelabel);
		// This call is made again after the text change so that the button's width hint matches
		// the new label.
		setButtonLayoutData(okButton);

		Button cancelButton = getButton(IDialogConstants.CANCEL_ID);
		cancelButton.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancelButton);
	}

	// ================================================================================================
	private void applySettings() {
		// The flag is re-read here, not cached from createDialogArea. It has to give the same
		// answer as when the widgets were built, because the null fields are skipped only by these
		// tests.
		String elnErs = Prefs.getElnErs1();

		// Each value is trimmed, then every line feed is replaced with a space before storing. For
		// example, " Main\nClinic " becomes "Main Clinic".
		Prefs.setLpuName(lpuName.getText().trim().replaceAll("\n", " "));
		// The cleaned value is written back into the widget so that it shows exactly what was
		// stored. For required fields this also fires the modify listener again.
		lpuName.setText(lpuName.getText().trim().replaceAll("\n", " "));

		// Guarded by the same condition under which lpuFullName was created.
		if (!elnErs.equals("1")) {

			Prefs.setLpuFullName(lpuFullName.getText().trim().replaceAll("\n", " "));
			lpuFullName.setText(lpuFullName.getText().trim().replaceAll("\n", " "));

		}

		Prefs.setLpuOGRN(lpuOGRN.getText().trim().replaceAll("\n", " "));
		lpuOGRN.setText(lpuOGRN.getText().trim().replaceAll("\n", " "));

		// INN and KPP exist only in mode "1", so both are saved only then.
		if (elnErs.equals("1")) {

			Prefs.setLpuINN(lpuINN.getText().trim().replaceAll("\n", " "));
			lpuINN.setText(lpuINN.getText().trim().replaceAll("\n", " "));

		}

		if (elnErs.equals("1")) {

			Prefs.setLpuKPPMO(lpuKPPMO.getText().trim().replaceAll("\n", " "));
			lpuKPPMO.setText(lpuKPPMO.getText().trim().replaceAll("\n", " "));
		}

		Prefs.setLpuAddress(lpuAddress.getText().trim().replaceAll("\n", " "));
		lpuAddress.setText(lpuAddress.getText().trim().replaceAll("\n", " "));

		// The sender fields are saved only in the mode where they were built.
		if (!elnErs.equals("1")) {

			Prefs.setAuthor(author.getText().trim().replaceAll("\n", " "));
			author.setText(author.getText().trim().replaceAll("\n", " "));

			Prefs.setAuthorEmail(authorEmail.getText().trim().replaceAll("\n", " "));
			authorEmail.setText(authorEmail.getText().trim().replaceAll("\n", " "));

			Prefs.setAuthorPhone(authorPhone.getText().trim().replaceAll("\n", " "));
			authorPhone.setText(authorPhone.getText().trim().replaceAll("\n", " "));
		}

		// The FSS requisites, head and accountant are saved in every mode, because their widgets
		// always exist.
		Prefs.setFssName(fssName.getText().trim().replaceAll("\n", " "));
		fssName.setText(fssName.getText().trim().replaceAll("\n", " "));

		Prefs.setFssAccount(fssAccount.getText().trim().replaceAll("\n", " "));
		fssAccount.setText(fssAccount.getText().trim().replaceAll("\n", " "));

		Prefs.setFssBic(fssBankBic.getText().trim().replaceAll("\n", " "));
		fssBankBic.setText(fssBankBic.getText().trim().replaceAll("\n", " "));

		Prefs.setFssCorrAcc(fssKorrAcc.getText().trim().replaceAll("\n", " "));
		fssKorrAcc.setText(fssKorrAcc.getText().trim().replaceAll("\n", " "));

		Prefs.setFssAddress(fssAddress.getText().trim().replaceAll("\n", " "));
		fssAddress.setText(fssAddress.getText().trim().replaceAll("\n", " "));

		Prefs.setFssInn(fssInn.getText().trim().replaceAll("\n", " "));
		fssInn.setText(fssInn.getText().trim().replaceAll("\n", " "));

		Prefs.setFssKpp(fssKpp.getText().trim().replaceAll("\n", " "));
		fssKpp.setText(fssKpp.getText().trim().replaceAll("\n", " "));

		Prefs.setRukFio(rukFio.getText().trim().replaceAll("\n", " "));
		rukFio.setText(rukFio.getText().trim().replaceAll("\n", " "));

		Prefs.setBuhFio(buhFio.getText().trim().replaceAll("\n", " "));
		buhFio.setText(buhFio.getText().trim().replaceAll("\n", " "));

	}

	/**
	 * Builds the list of messages in check order, and an empty list means the input is valid. For
	 * example, outside mode "1" with an empty name and an OGRN of only spaces, the list holds two
	 * empty-field messages, the name's first.
	 */
	private List<String> getValidationMessages() {
		List<String> messages = new ArrayList<String>();

		String elnErs = Prefs.getElnErs1();
		// Outside mode "1" the name, full name and address are required. In mode "1" these three
		// are not checked.
		if (!elnErs.equals("1")) {
			if (lpuName.getText().trim().isEmpty())
				messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.namemolabel));
			if (lpuFullName.getText().trim().isEmpty())
				messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.fullnamemolabel));
			if (lpuAddress.getText().trim().isEmpty())
				messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.addressmolabel));
		}

		// OGRN is required in every mode. INN is required only in mode "1", where its field
		// exists.
		if (lpuOGRN.getText().trim().isEmpty())
			messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.ogrnmolabel));
		if (elnErs.equals("1")) {
			if (lpuINN.getText().trim().isEmpty())
				messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.innmolabel));
		}
		// The format check runs only on a non-empty value, so an empty OGRN gives just the
		// empty-field message and not a format error as well.
		if (!lpuOGRN.getText().trim().isEmpty()) {
			if (!FormatValidator.validateOgrnFormat(lpuOGRN.getText().trim())) {
				messages.add(MessageBundle.wrongogrnformat);
			}
		}

		return messages;
	}

}
