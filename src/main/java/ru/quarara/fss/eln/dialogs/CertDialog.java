/*
 * Lets the user pick a certificate store and a certificate, then checks that certificate before
 * closing. The store combo is fed by DictCertStoreLOV and the certificate combo by
 * CryptoAPISigner.getCertificatesLOV, both starting from the store and certificate remembered in
 * Prefs. Changing the store, or pressing one of the arrow buttons, reloads the certificate list
 * from the chosen store. okPressed saves the choice to Prefs, runs CryptoAPISigner.check and
 * closes only if that throws nothing; the caller then reads the certificate value, its description
 * and the text of a hidden field through the getters.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.internal.win32.OS;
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
 * Диалог ключа 
 * 
 *
 */
public class CertDialog extends TitleAreaDialog {

	@Inject MApplication app;
	private Composite mainContainer;
	/**
	 * Set in okPressed from the chosen item's value before the check runs, so after a failed check
	 * it still holds that value; null before any OK press with a selection.
	 */
	private String certUid;
	/**
	 * Description of the chosen item, set together with certUid.
	 */
	private String certUName;
	/**
	 * Text of the hidden mchd field as read at OK time.
	 */
	private String mchdUuid;
	protected String location=CertDialog.class.getName();
	private Combo certName;
	private Combo keyContainer;
	/**
	 * Created at the start of createDialogArea; used both for the store list and for turning the
	 * saved store value into its display name.
	 */
	private DictCertStoreLOV dictCertStoreLov;
	private ComboViewer keyContainerCV;
	private ComboViewer certNameCV;
	private Text mchd;
	

	/**
	 * Конструктор класса
	 * 
	 * @param parentShell
	 */
	public CertDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Определение заголовка окна
	 */
	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		@SuppressWarnings("rawtypes")
		Dictionary dictionary = bundle.getHeaders();
		// Версия приложения
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version +" ]");
		
	}

	/**
	 * Определение заголовка диалога
	 */
	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.selectcertificatemessage);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}

	/**
	 * Отображение формы диалога
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		dictCertStoreLov = new DictCertStoreLOV();
		Composite area = (Composite) super.createDialogArea(parent);
		final GridLayout mainLayout = new GridLayout(4, false);
		
	    // The scroller lets the four-column form shrink below its natural size; setMinSize at the
	    // end of this method decides when scroll bars appear.
	    final ScrolledComposite scrollComp = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
	    scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    scrollComp.setExpandHorizontal(true);
	    scrollComp.setExpandVertical(true);
	    
	    mainContainer = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(mainContainer);
		
		mainContainer.setLayout(mainLayout);
		
		final Label keyContainerLabel = new Label(mainContainer, SWT.NONE);
		keyContainerLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		keyContainerLabel.setText(MessageBundle.keycontainerlabel);
				
		//Выпадайка с хранилищем
		this.keyContainerCV = new ComboViewer(mainContainer,SWT.READ_ONLY);
		
		keyContainer = keyContainerCV.getCombo();
		final GridData gd_keyStoreCombo = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		
		gd_keyStoreCombo.widthHint = 370;
		keyContainer.setLayoutData(gd_keyStoreCombo);

		//Передаем в лов чтобы сразу задать значение
        keyContainerCV.setContentProvider(new ArrayContentProvider());
        keyContainerCV.setLabelProvider(new LabelProvider());
		keyContainerCV.setInput(dictCertStoreLov.getLov());
		// Shows the display name of the store remembered in Prefs, looked up from its stored
		// value.
		keyContainer.setText(dictCertStoreLov.getNameByValue(Prefs.getLastUsedCertStore()));
		
		// The two narrow empty labels fill the third and fourth columns, so the certificate row
		// starts on a new grid line.
		Label keyContainerLabel2 = new Label(mainContainer, SWT.NONE);
		GridData gd_keyContainerLabel2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_keyContainerLabel2.widthHint = 15;
		keyContainerLabel2.setLayoutData(gd_keyContainerLabel2);
		Label keyContainerLabel3 = new Label(mainContainer, SWT.NONE);
		GridData gd_keyContainerLabel3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_keyContainerLabel3.widthHint = 15;
		keyContainerLabel3.setLayoutData(gd_keyContainerLabel3);
		
		
		final Label certNameLabel = new Label(mainContainer, SWT.NONE);
		certNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		certNameLabel.setText(MessageBundle.certnamelabel);

		//Выпадайка с именами сетификатов
		certNameCV = new ComboViewer(mainContainer, SWT.READ_ONLY);
		
		certName = certNameCV.getCombo();
		final GridData gd_certName = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		// Only a starting hint; the paint listener below replaces it with the client width minus
		// 240.
		gd_certName.widthHint = mainContainer.getBorderWidth() - 240;
		certName.setLayoutData(gd_certName);
		
		
		
		certNameCV.setContentProvider(new ArrayContentProvider());
		certNameCV.setLabelProvider(new LabelProvider());
		// The first certificate list comes from the remembered store, before the user touches the
		// store combo.
		certNameCV.setInput(CryptoAPISigner.getCertificatesLOV(Prefs.getLastUsedCertStore()));
		// Must run after setInput, because it searches the combo items that setInput has just
		// created.
		selectLastUsedCert();
		// При смене хранилища перечитываем список сертификатов
		keyContainerCV.addSelectionChangedListener(new ISelectionChangedListener() {
	        @Override
			public void selectionChanged(SelectionChangedEvent event) {
	            // Each new store selection replaces the certificate list with one built from the
	            // store's value, so any certificate chosen earlier is dropped.
	            StructuredSelection fssKeyContainerVal = (StructuredSelection) event.getSelection();
	            if (fssKeyContainerVal!=null)
	            	certNameCV.setInput(CryptoAPISigner.getCertificatesLOV(((ComboValue) fssKeyContainerVal.getFirstElement()).getValue()));
	            certNameCV.refresh();
	        }
	    });
		
		/**
		 * Вниз списка сертификатов
		 */
		Button downbtn = new Button(mainContainer, SWT.ARROW | SWT.DOWN);
		// The arrow buttons open the drop-down through SWT's internal win32 OS class, so this
		// dialog builds only against the Windows SWT fragment.
		GridData gd_downbtn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_downbtn.widthHint = 15;
		downbtn.setLayoutData(gd_downbtn);
		downbtn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Reloads the list with argument 0 from the store currently chosen, then opens the
				// drop-down. Nothing is done while no store is chosen.
				Object store = ((StructuredSelection) keyContainerCV.getSelection()).getFirstElement();
				if (store == null) return;
				certNameCV.setInput(CryptoAPISigner.getCertificatesLOV(((ComboValue) store).getValue(), 0));
				// 335 = CB_SHOWDROPDOWN: раскрыть список
				OS.SendMessage(certName.handle, 335, 1L, 0L);
			}
		});
		
		/**
		 * Вверх списка сертификатов
		 */
		Button upbtn = new Button(mainContainer, SWT.ARROW | SWT.UP);
		GridData gd_upbtn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_upbtn.widthHint = 15;
		upbtn.setLayoutData(gd_upbtn);
		upbtn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Same steps as the down arrow, but passing 1 as the second argument; what 0 and 1
				// select is decided inside getCertificatesLOV.
				Object store = ((StructuredSelection) keyContainerCV.getSelection()).getFirstElement();
				if (store == null) return;
				certNameCV.setInput(CryptoAPISigner.getCertificatesLOV(((ComboValue) store).getValue(),1));
				// 335 = CB_SHOWDROPDOWN: раскрыть список
				OS.SendMessage(certName.handle, 335, 1L, 0L);
			}
		});

		final Label mchdNameLabel = new Label(mainContainer, SWT.NONE);
		mchdNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		//позаимствуем из NsiTooltips
		mchdNameLabel.setText(MessageBundle.tooltipserv1RelationCode);
		// The label borrows a tooltip text from MessageBundle and is hidden together with the
		// field next to it.
		mchdNameLabel.setVisible(false);

		mchd = new Text(mainContainer, SWT.BORDER);
		// The label text is also attached to the field as its widget data.
		mchd.setData(mchdNameLabel.getText());
		final GridData gd_mchd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		mchd.setLayoutData(gd_mchd);
		// At most 50 characters, and Restrictor limits typing to its ENG_LETTERS_DIGITS_DASH set.
		mchd.setTextLimit(50);
		Restrictor.setAllowedSymbols(mchd,Restrictor.ENG_LETTERS_DIGITS_DASH);
		// While hidden, the user cannot fill it, and okPressed reads its initial empty text.
		mchd.setVisible(false);
		// On every paint, both combos are sized to the container width minus 240. For example, a
		// width of 610 gives combos 370 wide.
		mainContainer.addListener(SWT.Paint, new Listener() {			// Раздвигаем поля при растягивании
			@Override
			public void handleEvent(Event event) {
				gd_certName.widthHint =
						mainContainer.getClientArea().width - 240;
				certName.setLayoutData(gd_certName);
				gd_keyStoreCombo.widthHint =
						mainContainer.getClientArea().width - 240;
				keyContainer.setLayoutData(gd_keyStoreCombo);
			}
			
		});
		
		// Measured once from the initial content; when the dialog is smaller than this, the
		// scroller shows bars instead of squeezing the form.
		scrollComp.setMinSize(mainContainer.computeSize (SWT.DEFAULT, SWT.DEFAULT));
		return scrollComp;
	}

	/**
	 * При первом открытии разборки пользователь видит существующие сертификаты,
	 * среди которых необходимо найти последний выбранный (если таковой имеется)
	 */
	private void selectLastUsedCert() {
		String lastUsedCert = Prefs.getLastUsedCert();
		// Nothing is selected when no certificate has been remembered.
		if (lastUsedCert.isEmpty()) {
			return;
		}
		
		// Compares each item's display text with the saved string and selects the first exact
		// match; with no match the combo stays unselected.
		for (int i = 0; i < certName.getItemCount(); i++) {
			if (certName.getItem(i).equals(lastUsedCert)) {
				certName.select(i);
				return;
			}
		}
	}

	@Override
	protected boolean isResizable() {
		// Resizable so the scroller and the paint listener can adapt the form and combo widths to
		// the window size.
		return true;
	}

	@Override
	protected void okPressed() {
		StructuredSelection certNameVal = (StructuredSelection) certNameCV.getSelection();
		StructuredSelection keyContainerVal = (StructuredSelection) keyContainerCV.getSelection();
		// A certificate must be chosen; otherwise only an error is shown and the dialog stays
		// open.
		if (certNameVal != null && certNameVal.getFirstElement() != null) {
			certUid = ((ComboValue) certNameVal.getFirstElement()).getValue();
			// The certificate value is saved as last used before the check, so even a certificate
			// that then fails the check is remembered.
			Prefs.setLastUsedCert(certUid);
			certUName = ((ComboValue) certNameVal.getFirstElement()).getDescription();
			mchdUuid = mchd.getText();
			// The store is remembered only when the viewer returns a selection.
			if (keyContainerVal != null) {
			Prefs.setLastUsedCertStore(((ComboValue) keyContainerVal.getFirstElement()).getValue());	
			}
			try {
				CryptoAPISigner signer = new CryptoAPISigner();
				// check signals failure by throwing; any exception keeps the dialog open with an
				// error message, while success shows an info message and closes with OK.
				signer.check(certUid); 
				Logger.showInfo(MessageBundle.getkeysuccessmessage);
				super.okPressed();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.showError(MessageBundle.getkeyfaultmessage);
			}
		} else {
			Logger.showError(MessageBundle.selectcertificatemessage2);
		}
	}

	/**
	 * Позволяет получить UID сертификата
	 * 
	 * @return
	 */
	public String getCertUid() {
		// Null until okPressed has read a selected certificate.
		return certUid;
	}

	public String getCertUName() {
		return certUName;
	}

	
	/**
	 * Позволяет получить UID МЧД
	 * 
	 * @return
	 */
	public String getMchdUuid() {
		return mchdUuid;
	}

	/**
	 * Настройка кнопок диалога
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		// Both buttons keep their standard ids and only get new captions.
		ok.setText(MessageBundle.oklabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
}
