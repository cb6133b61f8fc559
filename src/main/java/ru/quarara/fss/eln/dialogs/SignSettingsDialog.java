/*
 * Builds a resizable settings dialog where the user picks message signing, verification and
 * encryption options, two provider types, two key containers with a certificate from each, and a
 * text code, all loaded from Prefs and written back to it. When Prefs.getElnErs1() returns "1",
 * each control reads, and save writes, the Ers-suffixed preferences instead of the plain ones; the
 * text code uses one preference either way. Changing either key container reloads that container's
 * certificate list from CryptoAPISigner into the paired certificate combo. save runs on OK before
 * the dialog closes, and also from the key check button, which then asks CryptoAPISigner to check
 * the selected certificate.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.lov.DictCertStoreLOV;
import ru.quarara.fss.common.security.signature.CryptoAPISigner;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 *         Диалог настроек подписи
 */
public class SignSettingsDialog extends TitleAreaDialog {
	 @Inject
	 MApplication app;
	 
	private Combo keyContainer;
	
	
	/**
	 * Passed to Logger.log as the source tag when save runs.
	 */
	protected String location = SignSettingsDialog.class.getName();
	private Button verifyInMessages;
	private Button signOutMessages;
	private Combo certName;
	private Button encryptMessages;
	private Combo certFSSName;
	private Label fssCertLabel;
	private Combo fssKeyContainer;
	private ComboViewer fssKeyContainerCV;
	private ComboViewer certFSSNameCV;
	private ComboViewer keyContainerCV;
	/**
	 * Supplies the key container list for both container combos, maps stored container values back
	 * to display names, and is created at the start of createDialogArea.
	 */
	private DictCertStoreLOV dictCertStoreLov;
	private ComboViewer certNameCV;
	
	// Поля для хранения типа криптопровайдеров
	private Label hProvLbl;
	/**
	 * The provider combos are read back in save with getText rather than through their viewers'
	 * selection, so whatever text the combo shows is stored.
	 */
	private Combo hProv;
	private ComboViewer hProvCV;
	
	private Label hProvLbl1;
	private Combo hProv1;
	private ComboViewer hProvCV1;
	private Text mchd;
	/**
	 * Certificate list behind certNameCV, loaded from the stored key container and replaced by the
	 * keyContainerCV listener whenever a new container is chosen.
	 */
	private List<ComboValue> certificatesLOV;
	/**
	 * Same role as certificatesLOV, for certFSSNameCV and the second key container.
	 */
	private List<ComboValue> certificatesFSSLOV;
	

	public SignSettingsDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Sets the window title to the bundle version in square brackets, with a space inside each
	 * bracket; if the header is absent the lookup gives null and StringBuilder appends the text
	 * "null".
	 */
	@Override
	protected void configureShell(Shell shell) {
		// забираем версию
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version"); //$NON-NLS-1$
		super.configureShell(shell);
		shell.setText(new StringBuilder("[ ").append(version).append(" ]").toString()); 
	}
	
	
	@Override
	public void create() {
		// The title area exists only after super.create(), so the title, message and image must be
		// set after this call.
		super.create();
		setTitle(MessageBundle.signtitle);
		setMessage(MessageBundle.signinfo, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Created here, before any combo, because the two container viewers take their input and
		// initial names from it.
		dictCertStoreLov  = new DictCertStoreLOV();
		Composite area = (Composite) super.createDialogArea(parent);
		// Scrolls the form in both directions; with expand on, the content fills the viewport and
		// scrollbars appear once the viewport is smaller than the minimum size set at the end of
		// this method.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		
		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		GridData gd_container = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_container.heightHint = 450;
		container.setLayoutData(gd_container);
		// Three columns, filled row by row, so each cell must be filled to keep later widgets
		// aligned; the unnamed empty Labels below only pad cells.
		GridLayout gl_container = new GridLayout(3, false);
		container.setLayout(gl_container);
		
		// This checkbox spans two columns and the empty Label after it fills the third, so the row
		// is complete; the verify checkbox repeats the pattern.
		signOutMessages = new Button(container, SWT.CHECK);
		signOutMessages.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		signOutMessages.setText(MessageBundle.signoutlabel);  
		// The mode is tested again in each block and in save, so the loaded and saved preferences
		// come from the same set only if its value stays the same while the dialog is open.
		if (Prefs.getElnErs1().equals("1")) {
			signOutMessages.setSelection(Prefs.getSignOutMessagesErs());					
		} else {
			signOutMessages.setSelection(Prefs.getSignOutMessages());					
		}
		new Label(container, SWT.NONE);
		
		verifyInMessages = new Button(container, SWT.CHECK);
		verifyInMessages.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		verifyInMessages.setText(MessageBundle.signinlabel);  
		if (Prefs.getElnErs1().equals("1")) {
			verifyInMessages.setSelection(Prefs.getVerifyInMessagesErs());	
		} else {
			verifyInMessages.setSelection(Prefs.getVerifyInMessages());		
		}
		
		new Label(container, SWT.NONE);
		
		hProvLbl = new Label(container, SWT.NONE);
		hProvLbl.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		hProvLbl.setText(MessageBundle.SignSettingsDialog_label_textSign);
		
		hProvLbl.setAlignment(SWT.RIGHT);
		
		// Read-only combo of provider entries; its initial text comes straight from the stored
		// preference string, with no lookup.
		hProvCV = new ComboViewer(container, SWT.READ_ONLY);
		hProv = hProvCV.getCombo();
		hProv.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		hProvCV.setContentProvider(new ArrayContentProvider());
		hProvCV.setLabelProvider(new LabelProvider());
		hProvCV.setInput(CryptoAPISigner.gethProvLOV());
		if (Prefs.getElnErs1().equals("1")) {
			hProv.setText(Prefs.getHProvErs());		
		} else {
			hProv.setText(Prefs.getHProv());		
		}
		
		new Label(container, SWT.NONE);
		
		Label keyContainerLabel = new Label(container, SWT.NONE);
		keyContainerLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		keyContainerLabel.setAlignment(SWT.RIGHT);
		keyContainerLabel.setText(MessageBundle.keycontainerlabel);

		keyContainerCV = new ComboViewer(container, SWT.READ_ONLY);
		keyContainer = keyContainerCV.getCombo();
		GridData gd_keyContainerCV = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_keyContainerCV.widthHint = 170;
		keyContainer.setLayoutData(gd_keyContainerCV);
		keyContainerCV.setContentProvider(new ArrayContentProvider());
		keyContainerCV.setLabelProvider(new LabelProvider());
		keyContainerCV.setInput(dictCertStoreLov.getLov());
		if (Prefs.getElnErs1().equals("1")) {
			// The stored container value is mapped to its display name before it is shown, because
			// the combo lists names while Prefs holds values.
			keyContainer.setText(dictCertStoreLov.getNameByValue(Prefs.getKeyWSContainerErs()));			
		} else {
			keyContainer.setText(dictCertStoreLov.getNameByValue(Prefs.getKeyWSContainer()));
		}
		
		new Label(container, SWT.NONE);
		
		Label certNameLabel = new Label(container, SWT.NONE);
		certNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		certNameLabel.setText(MessageBundle.certnameMOlabel);

		certNameCV = new ComboViewer(container, SWT.READ_ONLY);
		certName = certNameCV.getCombo();
		GridData gd_certCombo = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_certCombo.widthHint = 170;
		// The certificate list is loaded from the stored container, not the one on screen; the
		// listener near the end reloads it after a new container is picked.
		if (Prefs.getElnErs1().equals("1")) {
			certificatesLOV = CryptoAPISigner.getCertificatesLOV(Prefs.getKeyWSContainerErs());
		} else {
			certificatesLOV = CryptoAPISigner.getCertificatesLOV(Prefs.getKeyWSContainer());
		}
		certName.setLayoutData(gd_certCombo);
		certNameCV.setContentProvider(new ArrayContentProvider());
		certNameCV.setLabelProvider(new LabelProvider());
		certNameCV.setInput(certificatesLOV);
		if (Prefs.getElnErs1().equals("1")) {
			// getNameByID turns the stored certificate value into its display name, or into an
			// empty string when the stored value is not in the loaded list.
			certName.setText(getNameByID(certificatesLOV, Prefs.getCertUidErs()));
		} else {
			certName.setText(getNameByID(certificatesLOV, Prefs.getCertUid()));
		}
		
		
		new Label(container, SWT.NONE);
		
		Label mchdNameLabel = new Label(container, SWT.NONE);
		mchdNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		mchdNameLabel.setText(MessageBundle.tooltipserv1RelationCode);

		// Entry for the code tied to the label above; it is loaded and saved through the same
		// preference in both modes.
		mchd = new Text(container, SWT.BORDER);
		mchd.setData(mchdNameLabel.getText());
		GridData gd_mchd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		mchd.setLayoutData(gd_mchd);
		// At most 50 characters, further limited by Restrictor to the ENG_LETTERS_DIGITS_DASH
		// symbol set.
		mchd.setTextLimit(50);
		mchd.setText(Prefs.getMchdUuid());
		Restrictor.setAllowedSymbols(mchd, Restrictor.ENG_LETTERS_DIGITS_DASH);
		
		// Together with the Label below, this completes the code row and starts the next one, so
		// the check button sits in the middle column under the combos.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		Button check = new Button(container, SWT.NONE);
		check.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/key.png"));
		check.setText(MessageBundle.getkeylabel);
		check.addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event event) {
				try {
					// save runs first, so the on-screen choices are stored in Prefs even when the
					// check that follows throws; pressing Cancel afterwards does not undo them.
					save();
					CryptoAPISigner signer = new CryptoAPISigner();
					// The viewer selection is cast to StructuredSelection so its first element can
					// be read as the chosen ComboValue, whose value is what check receives.
					StructuredSelection keyName = (StructuredSelection) (Object) certNameCV.getSelection();
					if(keyName != null){                    
						 signer.check(((ComboValue) keyName.getFirstElement()).getValue());
					}
					
					Logger.showInfo(MessageBundle.getkeysuccessmessage);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.showError(MessageBundle.getkeyfaultmessage); 

				}
			}
		});

		// This Label closes the check button's row, the next three make a blank row, and the last
		// one shifts the encrypt checkbox into the second column, where its span of two ends the
		// row.
		new Label(container, SWT.NONE);
				
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
				
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		encryptMessages = new Button(container, SWT.CHECK);
		encryptMessages.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		encryptMessages.setText(MessageBundle.encryptmessageslabel);  
		if (Prefs.getElnErs1().equals("1")) {
			encryptMessages.setSelection(Prefs.getEncryptMessagesErs());					
		} else {
			encryptMessages.setSelection(Prefs.getEncryptMessages());	
		}
		
		hProvLbl1 = new Label(container, SWT.NONE);
		hProvLbl1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		hProvLbl1.setText(MessageBundle.SignSettingsDialog_label_text);
		
		hProvLbl1.setAlignment(SWT.RIGHT);
		
		hProvCV1 = new ComboViewer(container, SWT.READ_ONLY);
		hProv1 = hProvCV1.getCombo();
		hProv1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		hProvCV1.setContentProvider(new ArrayContentProvider());
		hProvCV1.setLabelProvider(new LabelProvider());
		hProvCV1.setInput(CryptoAPISigner.gethProvLOV());
		if (Prefs.getElnErs1().equals("1")) {
			hProv1.setText(Prefs.getHProv1Ers());		
		} else {
			hProv1.setText(Prefs.getHProv1());		
		}
		
		new Label(container, SWT.NONE);
		
		fssCertLabel = new Label(container, SWT.NONE);
		fssCertLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fssCertLabel.setText(MessageBundle.SignSettingsDialog_fssCertLabel_text);
		
		fssCertLabel.setAlignment(SWT.RIGHT);

		
		// Second key container combo, filled from the same list as the first one.
		fssKeyContainerCV = new ComboViewer(container, SWT.READ_ONLY);
		fssKeyContainer = fssKeyContainerCV.getCombo();
		fssKeyContainer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		fssKeyContainerCV.setContentProvider(new ArrayContentProvider());
		fssKeyContainerCV.setLabelProvider(new LabelProvider());
		fssKeyContainerCV.setInput(dictCertStoreLov.getLov());
		
		if (Prefs.getElnErs1().equals("1")) {
			fssKeyContainer.setText(dictCertStoreLov.getNameByValue(Prefs.getFSSKeyWSContainerErs()));			
		} else {
			fssKeyContainer.setText(dictCertStoreLov.getNameByValue(Prefs.getFSSKeyWSContainer()));
		}

		
		new Label(container, SWT.NONE);
		
		Label certFSSNameLabel = new Label(container, SWT.NONE);
		certFSSNameLabel.setText(MessageBundle.certfssnamelabel);
		certFSSNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		
		// Like the first certificate combo, this list comes from the stored container, not from
		// the one shown on screen.
		if (Prefs.getElnErs1().equals("1")) {
			certificatesFSSLOV = CryptoAPISigner.getCertificatesLOV(Prefs.getFSSKeyWSContainerErs());
		} else {
			certificatesFSSLOV = CryptoAPISigner.getCertificatesLOV(Prefs.getFSSKeyWSContainer());
		}
		
		
		certFSSNameCV = new ComboViewer(container, SWT.READ_ONLY);
		certFSSName = certFSSNameCV.getCombo();
		certFSSName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		certFSSNameCV.setContentProvider(new ArrayContentProvider());
		certFSSNameCV.setLabelProvider(new LabelProvider());
		certFSSNameCV.setInput(certificatesFSSLOV);
		
		if (Prefs.getElnErs1().equals("1")) {
			certFSSName.setText(getNameByID(certificatesFSSLOV, Prefs.getCertFSSNameErs()));
		} else {
			certFSSName.setText(getNameByID(certificatesFSSLOV, Prefs.getCertFSSName()));

		}			

		new Label(container, SWT.NONE);
		
		// When a new container is chosen, the certificate list is fetched for its value, stored in
		// the field and set as the viewer input, so the list shown always matches the container
		// picked.
		fssKeyContainerCV.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                StructuredSelection fssKeyContainerVal = (StructuredSelection) (Object) event.getSelection();                 
                if (fssKeyContainerVal != null) {
                	certificatesFSSLOV = CryptoAPISigner.getCertificatesLOV(((ComboValue)fssKeyContainerVal.getFirstElement()).getValue());                    
                }    
                certFSSNameCV.setInput(certificatesFSSLOV);
                certFSSNameCV.refresh();
            }
		});
		
		// Mirror of the listener above for the first container and its certificate combo; the
		// local name is reused from that one.
		keyContainerCV.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                StructuredSelection fssKeyContainerVal = (StructuredSelection) (Object) event.getSelection();                 
                if (fssKeyContainerVal != null) {
                	certificatesLOV = CryptoAPISigner.getCertificatesLOV(((ComboValue)fssKeyContainerVal.getFirstElement()).getValue());                    
                }    
                certNameCV.setInput(certificatesLOV);
                certNameCV.refresh();
            }
		});
		
		// Runs after every widget exists, so the measured size covers the whole form; below that
		// size the scrollbars take over.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		// Returns the scrolled wrapper, not the container, as the dialog area.
		return sc;
	}
	
	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {
		// Must run before super.okPressed, which closes the dialog and disposes the widgets that
		// save reads.
		save();
		super.okPressed();
	}

	/**
	 * Writes every control back to Prefs for the current mode; checkboxes become 1 or 0, for
	 * example a ticked signing box stores 1.
	 */
	void save() {
		Logger.log(location, "save Prefs");
		
		if (Prefs.getElnErs1().equals("1")) {
			Prefs.setSignOutMessagesErs(signOutMessages.getSelection() ? 1 : 0);
			Prefs.setVerifyInMessagesErs(verifyInMessages.getSelection() ? 1 : 0);
			Prefs.setEncryptMessagesErs(encryptMessages.getSelection() ? 1 : 0);
			
			StructuredSelection keyContainerVal = (StructuredSelection) (Object) keyContainerCV.getSelection();
			// A container or certificate is written only when the viewer has a selection; with
			// none, the previous stored value stays unchanged.
			if (keyContainerVal.getFirstElement() != null) {
				Prefs.setKeyWSContainerErs(((ComboValue)keyContainerVal.getFirstElement()).getValue());
			}
			
			StructuredSelection fssKeyContainerVal = (StructuredSelection) (Object) fssKeyContainerCV.getSelection();
			if (fssKeyContainerVal.getFirstElement() != null) {
				Prefs.setFSSKeyWSContainerErs(((ComboValue)fssKeyContainerVal.getFirstElement()).getValue());
			}
			StructuredSelection keyNameWS = (StructuredSelection) (Object) certNameCV.getSelection();
			if (keyNameWS.getFirstElement() != null) {
				// The certificate chosen in certNameCV is stored through setCertWSNameErs.
				Prefs.setCertWSNameErs(((ComboValue)keyNameWS.getFirstElement()).getValue());
			}
			Prefs.setHProvErs(hProv.getText());
			Prefs.setHProv1Ers(hProv1.getText());
			StructuredSelection keyNameFSS = (StructuredSelection) (Object) certFSSNameCV.getSelection();
			if (keyNameFSS.getFirstElement() != null) {
				Prefs.setCertFSSNameErs(((ComboValue)keyNameFSS.getFirstElement()).getValue());
			}
			
			// The code field uses the same preference here and in the other branch.
			Prefs.setMchdUuid(mchd.getText());
		} else {
			Prefs.setSignOutMessages(signOutMessages.getSelection() ? 1 : 0);
			Prefs.setVerifyInMessages(verifyInMessages.getSelection() ? 1 : 0);
			Prefs.setEncryptMessages(encryptMessages.getSelection() ? 1 : 0);
			
			StructuredSelection keyContainerVal = (StructuredSelection) (Object) keyContainerCV.getSelection();
			if (keyContainerVal.getFirstElement() != null) {
				Prefs.setKeyWSContainer(((ComboValue)keyContainerVal.getFirstElement()).getValue());
			}
			
			StructuredSelection fssKeyContainerVal = (StructuredSelection) (Object) fssKeyContainerCV.getSelection();
			if (fssKeyContainerVal.getFirstElement() != null) {
				Prefs.setFSSKeyWSContainer(((ComboValue)fssKeyContainerVal.getFirstElement()).getValue());
			}
			StructuredSelection keyNameWS = (StructuredSelection) (Object) certNameCV.getSelection();
			if (keyNameWS.getFirstElement() != null) {
				Prefs.setCertWSName(((ComboValue)keyNameWS.getFirstElement()).getValue());
			}
			Prefs.setHProv(hProv.getText());
			Prefs.setHProv1(hProv1.getText());
			StructuredSelection keyNameFSS = (StructuredSelection) (Object) certFSSNameCV.getSelection();
			if (keyNameFSS.getFirstElement() != null) {
				Prefs.setCertFSSName(((ComboValue)keyNameFSS.getFirstElement()).getValue());
			}
			
			Prefs.setMchdUuid(mchd.getText());
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The OK and Cancel buttons exist only after the parent call, and setButtonLayoutData is
		// re-run after each new label so the button width fits the new text.
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(OK);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

	/**
	 * Scans the whole list and returns the name of the last element whose value equals the given
	 * string, or an empty string when nothing matches. For example, with entries (A, "x1") and (B,
	 * "x2"), "x2" gives "B" and "x3" gives "". A null argument matches nothing and also gives "".
	 */
	public static String getNameByID(List<ComboValue> certList, String name){
		String res = "";
		for(ComboValue elem : certList) {
			if(elem.getValue().equals(name)){
				res = elem.getName();
			}
		}
		return res;
	}
}
