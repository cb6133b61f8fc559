/*
 * Edits one treatment period row (FcElnPeriods) of the record returned by
 * Controller.getCurrentRow() in a modal title-area dialog. The caller must pass the row through
 * setCurrentRow before the dialog is created, because building the area reads currentRow and binds
 * its widgets to that instance. The widgets are bound both ways through a DataBindingContext, so
 * edits are written into the row as the user types. Save validates the row and merges it through
 * FcElnPeriodsDAO; cancel and close ask the Controller to reload its periods. Two sign buttons add
 * or remove the doctor and chairman signatures through a certificate dialog and CryptoAPISigner,
 * and lock the related fields while a signature is present.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.card;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.custom.ReasonEnum;
import ru.quarara.fss.common.db.control.FcElnPeriodsDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.lov.DictDoctorsLOV;
import ru.quarara.fss.common.lov.DictMedRoleLOV;
import ru.quarara.fss.common.security.signature.CryptoAPISigner;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.dialogs.CertDialog;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * The title and message of the title area are set in create(); the fields and sign buttons are
 * built in createDialogArea.
 */
public class View extends TitleAreaDialog {

	@Inject
	MApplication app;

	/**
	 * Shared sign-button icons, loaded once per class: the gold medal marks an unsigned row, the
	 * lock marks a signed row, and the broken lock appears on hover over a signed button to show
	 * that a click will remove the signature.
	 */
	private static final Image IMAGE_UNLOCKED = ResourceManager.getPluginImage("ru.quarara.fss.eln",
			"icons/fat-cow-16/medal_award_gold.png");
	private static final Image IMAGE_LOCK_BREAK = ResourceManager.getPluginImage("ru.quarara.fss.eln",
			"icons/fat-cow-16/lock_break.png");
	private static final Image IMAGE_LOCKED = ResourceManager.getPluginImage("ru.quarara.fss.eln",
			"icons/fat-cow-16/lock.png");

	/**
	 * Replaced through setCurrentRow. The bindings observe whichever instance is set when
	 * bindValues runs, so replacing the row after the dialog is built does not rebind the widgets.
	 */
	private FcElnPeriods currentRow = new FcElnPeriods();
	private DataBindingContext ctx = new DataBindingContext();

	private DateChooserCombo treatDt1;
	private DateChooserCombo treatDt2;
	private Combo treatDoctorRole;
	private Combo treatDoctor;
	private Button treatDoctorSignBtn;
	private Combo treatChairman;
	private Button treatChairmanSignBtn;

	private Label treatDt1Label;
	private Label treatDt2Label;
	private Label treatDoctorRoleLabel;
	private Label treatDoctorLabel;
	private Label treatChairmanLabel;
	/**
	 * Passed to Logger.log as the source tag when binding fails.
	 */
	private String location = View.class.getName();
	/**
	 * Assigned in createButtonsForButtonBar; lockDialog runs after that and relies on it being
	 * set.
	 */
	private Button ok;

	/**
	 * Reads the shared record from Controller on every call, so each condition below sees the
	 * Controller's state at that moment.
	 */
	private FcElnDataHistory getCurrentLn() {
		return Controller.getCurrentRow();
	}

	public void setCurrentRow(FcElnPeriods currentRow) {
		this.currentRow = currentRow;
	}

	public View(Shell shell) {
		super(shell);
	}

	@Override
	protected void configureShell(Shell shell) {
		// The version comes from the manifest headers of the ru.quarara.fss.eln bundle. The shell
		// text is set after the super call so that it replaces any title the base class sets.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// super.create() builds the dialog area and the buttons first; the title widgets exist
		// only after that, so the title, message and image must be set afterwards.
		super.create();
		setTitle(MessageBundle.disabilityperiodtitle);
		setMessage(MessageBundle.disabilityperiodtext, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Three columns: a caption, the field, and a third cell that holds either a blank filler
		// label or a sign button.
		GridLayout gl_container = new GridLayout(3, false);
		container.setLayout(gl_container);

		// Three empty labels make a blank first row that acts as top spacing.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		treatDt1Label = new Label(container, SWT.CENTER);
		treatDt1Label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		treatDt1Label.setText(MessageBundle.treat1dt1label);
		treatDt1Label.setForeground(Prefs.FONT_COLOR);
		treatDt1Label.setFont(Prefs.LABEL_FONT);

		treatDt1 = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_treatDt1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_treatDt1.widthHint = 90;
		gd_treatDt1.heightHint = 18;
		treatDt1.setLayoutData(gd_treatDt1);
		treatDt1.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
		// The start date always has the required colour, unlike the fields below.
		treatDt1.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		// Fills the third column of the start-date row so that the end-date caption starts a new
		// row; the blank labels before the next two captions do the same job.
		new Label(container, SWT.NONE);
		treatDt2Label = new Label(container, SWT.CENTER);
		treatDt2Label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		treatDt2Label.setText(MessageBundle.treat1dt2label);
		treatDt2Label.setForeground(Prefs.FONT_COLOR);
		treatDt2Label.setFont(Prefs.LABEL_FONT);

		treatDt2 = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_treatDt2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_treatDt2.widthHint = 90;
		gd_treatDt2.heightHint = 18;
		treatDt2.setLayoutData(gd_treatDt2);
		treatDt2.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));

		// With reason "08", audit state "000", "011", "001" or "002", no certificate state, and
		// either no periods yet or part 1, the end date is shown as optional. The same condition
		// is repeated for role and doctor and in getErrorMessages, where it skips their required
		// checks, so all copies must stay in step. Example: reason "08", audit "011", no state,
		// nPart 1 gives the optional colour; nPart 2 with existing periods gives the required
		// colour.
		if (getCurrentLn().getReason1().equals("08")
				&& (getCurrentLn().getAudState().equals("000")
						|| getCurrentLn().getAudState().equals("011")
						|| getCurrentLn().getAudState().equals("001")
						|| getCurrentLn().getAudState().equals("002"))
				&& getCurrentLn().getLnState() == null
				&& (getCurrentLn().getDisablilityPeriods().size() == 0
						|| (currentRow.getnPart() != null && currentRow.getnPart() == 1)))
			treatDt2.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
		else
			treatDt2.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		// Rejects an end date before the start date. With start 10.03 and end 05.03, compareTo is
		// negative, so the end is cleared, the error is shown and focus returns to the end date.
		// Equal dates pass.
		treatDt2.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (treatDt2.getValue() != null && treatDt1.getValue() != null)
					if (treatDt2.getValue().compareTo(treatDt1.getValue()) < 0) {
						treatDt2.setValue(null);
						Logger.showError(MessageBundle.errortreatdt2lessthantreatdt1);
						treatDt2.setFocus();
					}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
			}
		});

		new Label(container, SWT.NONE);
		treatDoctorRoleLabel = new Label(container, SWT.NONE);
		treatDoctorRoleLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		treatDoctorRoleLabel.setText(MessageBundle.treat1doctorrolelabel);
		treatDoctorRoleLabel.setForeground(Prefs.FONT_COLOR);
		treatDoctorRoleLabel.setFont(Prefs.LABEL_FONT);

		// Options come from DictMedRoleLOV, and LabelProvider shows each element's toString. The
		// combo stays editable, so free text of up to 300 characters is accepted.
		ComboViewer doctorRoleCV = new ComboViewer(container, SWT.NONE);
		doctorRoleCV.setContentProvider(new ArrayContentProvider());
		doctorRoleCV.setLabelProvider(new LabelProvider());
		doctorRoleCV.setInput(new DictMedRoleLOV().getLov());
		treatDoctorRole = doctorRoleCV.getCombo();
		GridData gd_treatDoctorRole = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_treatDoctorRole.widthHint = 310;
		treatDoctorRole.setLayoutData(gd_treatDoctorRole);
		treatDoctorRole.setTextLimit(300);
		treatDoctorRole.setFont(Prefs.FIELD_FONT);

		if (getCurrentLn().getReason1().equals("08")
				&& (getCurrentLn().getAudState().equals("000")
						|| getCurrentLn().getAudState().equals("011")
						|| getCurrentLn().getAudState().equals("001")
						|| getCurrentLn().getAudState().equals("002"))
				&& getCurrentLn().getLnState() == null
				&& (getCurrentLn().getDisablilityPeriods().size() == 0
						|| (currentRow.getnPart() != null && currentRow.getnPart() == 1)))
			treatDoctorRole.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
		else
			treatDoctorRole.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		new Label(container, SWT.NONE);
		treatDoctorLabel = new Label(container, SWT.NONE);
		treatDoctorLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		treatDoctorLabel.setText(MessageBundle.treat1doctorlabel);
		treatDoctorLabel.setForeground(Prefs.FONT_COLOR);
		treatDoctorLabel.setFont(Prefs.LABEL_FONT);

		ComboViewer doctorCV = new ComboViewer(container, SWT.NONE);
		doctorCV.setContentProvider(new ArrayContentProvider());
		doctorCV.setLabelProvider(new LabelProvider());
		doctorCV.setInput(new DictDoctorsLOV().getLov());
		treatDoctor = doctorCV.getCombo();

		// Picking a doctor from the list copies the entry's description into the role combo and
		// its value into the doctor text, and both reach the row through their bindings. When the
		// description is null, neither field is changed.
		doctorCV.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				StructuredSelection selection = (StructuredSelection) event.getSelection();
				if (selection != null) {
					ComboValue value = (ComboValue) selection.getFirstElement();
					if (value != null) {
						String position = value.getDescription();
						String val = value.getValue();
						if (position != null) {
							treatDoctorRole.setText(position);
							treatDoctor.setText(val);
						}
					}
				}
			}
		});

		GridData gd_treatDoctor = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		treatDoctor.setLayoutData(gd_treatDoctor);
		treatDoctor.setFont(Prefs.FIELD_FONT);
		if (getCurrentLn().getReason1().equals("08")
				&& (getCurrentLn().getAudState().equals("000")
						|| getCurrentLn().getAudState().equals("011")
						|| getCurrentLn().getAudState().equals("001")
						|| getCurrentLn().getAudState().equals("002"))
				&& getCurrentLn().getLnState() == null
				&& (getCurrentLn().getDisablilityPeriods().size() == 0
						|| (currentRow.getnPart() != null && currentRow.getnPart() == 1)))
			treatDoctor.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
		else
			treatDoctor.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		// The doctor's name is limited to 90 characters; the doctor sign button then takes this
		// row's third column.
		treatDoctor.setTextLimit(90);
		treatDoctorSignBtn = new Button(container, SWT.NONE);
		treatDoctorSignBtn.setText("");

		treatDoctorSignBtn.setImage(IMAGE_UNLOCKED);

		// Toggles the signature. A signed row has its signature cleared and the fields unlocked;
		// an unsigned row is signed and then locked. The onAdd and onRemove helpers check the
		// signed flag again, so the icon and locking change only if the signed state really
		// changed, for example not when the certificate dialog is cancelled.
		treatDoctorSignBtn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				if (currentRow != null && currentRow.getIsSigned()) {
					unsignAsDoctor();
					onRemoveDoctorSignature();
				} else {
					signAsDoctor();
					onAddDoctorSignature();
				}
			}
		});
		
		// On hover a signed row shows the broken lock, as a hint that clicking will remove the
		// signature; on exit the plain lock returns. mouseEnter does nothing.
		treatDoctorSignBtn.addMouseTrackListener(new MouseTrackListener() {
			@Override
			public void mouseHover(MouseEvent event) {
				if (currentRow != null && currentRow.getIsSigned()) {
					treatDoctorSignBtn.setImage(IMAGE_LOCK_BREAK);
					treatDoctorSignBtn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
				} else {
					treatDoctorSignBtn.setImage(IMAGE_UNLOCKED);
					treatDoctorSignBtn.setToolTipText(MessageBundle.rowopentooltip);
				}

			}

			@Override
			public void mouseExit(MouseEvent event) {
				if (currentRow != null && currentRow.getIsSigned()) {
					treatDoctorSignBtn.setImage(IMAGE_LOCKED);
					treatDoctorSignBtn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
				} else {
					treatDoctorSignBtn.setImage(IMAGE_UNLOCKED);
					treatDoctorSignBtn.setToolTipText(MessageBundle.rowopentooltip);
				}

			}

			@Override
			public void mouseEnter(MouseEvent event) {
			}
		});

		// No filler label is needed here because the doctor sign button already filled the third
		// column of the previous row.
		treatChairmanLabel = new Label(container, SWT.NONE);
		treatChairmanLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		treatChairmanLabel.setText(MessageBundle.predvklabel);
		treatChairmanLabel.setForeground(SWTResourceManager.getColor(0, 0, 0));
		treatChairmanLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));

		ComboViewer chairmanCV = new ComboViewer(container, SWT.NONE);
		chairmanCV.setContentProvider(new ArrayContentProvider());
		chairmanCV.setLabelProvider(new LabelProvider());
		// The chairman list comes from getChairmansLov rather than the general doctor list.
		chairmanCV.setInput(new DictDoctorsLOV().getChairmansLov());
		treatChairman = chairmanCV.getCombo();
		treatChairman.setFont(SWTResourceManager.getFont("Segoe UI", 10, SWT.NORMAL));
		treatChairman.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		treatChairman.setTextLimit(90);

		treatChairmanSignBtn = new Button(container, SWT.NONE);
		treatChairmanSignBtn.setText("");

		treatChairmanSignBtn.setImage(IMAGE_UNLOCKED);

		// Works like the doctor toggle, but uses the chairman signature flag and fields.
		treatChairmanSignBtn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				if (currentRow != null && currentRow.getIsSignedByChairman()) {
					unsignAsChairman();
					onRemoveChairmanSignature();
				} else {
					signAsChairman();
					onAddChairmanSignature();
				}
			}
		});

		// This check is the reverse of the doctor hover: an unsigned row shows the medal, and any
		// other case, including a null row, shows the broken lock.
		treatChairmanSignBtn.addMouseTrackListener(new MouseTrackListener() {
			@Override
			public void mouseHover(MouseEvent event) {
				if (currentRow != null && !currentRow.getIsSignedByChairman()) {
					treatChairmanSignBtn.setImage(IMAGE_UNLOCKED);
					treatChairmanSignBtn.setToolTipText(MessageBundle.rowopentooltip);
				} else {
					treatChairmanSignBtn.setImage(IMAGE_LOCK_BREAK);
					treatChairmanSignBtn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
				}

			}

			@Override
			public void mouseExit(MouseEvent event) {
				if (currentRow != null && currentRow.getIsSignedByChairman()) {
					treatChairmanSignBtn.setImage(IMAGE_LOCKED);
					treatChairmanSignBtn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
				} else {
					treatChairmanSignBtn.setImage(IMAGE_UNLOCKED);
					treatChairmanSignBtn.setToolTipText(MessageBundle.rowopentooltip);
				}

			}

			@Override
			public void mouseEnter(MouseEvent event) {
			}
		});

		// Binding must come before setDefault, because setDefault reads treatDt1's value as loaded
		// from the row, and the suggested date it sets is written back to the row through the
		// binding.
		bindValues();
		setDefault();
		return area;
	}

	/**
	 * Dates are bound through DateChooserComboObservableValue. For each text field, the first
	 * strategy's converter applies from widget to model and the second from model to widget. If an
	 * exception is thrown, it is logged and printed; bindings made before the failure stay in
	 * place.
	 */
	private void bindValues() {
		try {
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);
			ctx.bindValue(new DateChooserComboObservableValue(treatDt1),
					PojoProperties.value(FcElnPeriods.class, "treatDt1").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(treatDt2),
					PojoProperties.value(FcElnPeriods.class, "treatDt2").observe(currentRow));

			ctx.bindValue(WidgetProperties.text().observe(treatDoctorRole),
					PojoProperties.value(FcElnPeriods.class, "treatDoctorRole").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text().observe(treatDoctor),
					PojoProperties.value(FcElnPeriods.class, "treatDoctor").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text().observe(treatChairman),
					PojoProperties.value(FcElnPeriods.class, "treatChairman").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Locks the fields for signatures that already exist, fills an empty start date with a
	 * suggestion, and may disable the start date.
	 */
	private void setDefault() {
		if (currentRow.getIsSigned()) {
			onAddDoctorSignature();
		}
		if (currentRow.getIsSignedByChairman()) {
			onAddChairmanSignature();
		}

		if (treatDt1.getValue() == null) {
			Date suggested = getSuggestedDate();
			if (suggested != null)
				treatDt1.setValue(suggested);
		}
		// The audit-state test here is the opposite of the optional-field condition: a part-1
		// period with reason "08" in any other audit state gets a start date that cannot be
		// changed. unlockPeriodAsDoctor only restores editability, so this disabled state stays.
		if (currentRow.getnPart() != null 
				&& currentRow.getnPart() == 1 
				&& !getCurrentLn().getAudState().equals("000")
				&& !getCurrentLn().getAudState().equals("001")
				&& !getCurrentLn().getAudState().equals("002")
				&& !getCurrentLn().getAudState().equals("011")
				&& getCurrentLn().getReason1().equals("08")) {
				treatDt1.setEditable(false);
				treatDt1.setEnabled(false);
		}
	}

	@Override
	protected boolean isResizable() {
		// The dialog keeps a fixed size.
		return false;
	}

	@Override
	protected void okPressed() {
		// If validation fails, the errors are shown and the dialog stays open. If it passes, the
		// row is merged and the returned instance replaces currentRow before the dialog closes.
		if (validate()) {
			currentRow = (FcElnPeriods) new FcElnPeriodsDAO().merge(currentRow);
			super.okPressed();
		}
	}

	@Override
	protected void cancelPressed() {
		// The base cancelPressed and okPressed both end in close(), so the reload also runs after
		// a save and runs twice on cancel.
		Controller.reloadDisablilityPeriods();
		super.cancelPressed();
	}

	@Override
	public boolean close() {
		Controller.reloadDisablilityPeriods();
		return super.close();
	}
	
	/**
	 * All problems are collected and shown together; true only when the list is empty.
	 */
	private boolean validate() {
		List<String> errors = getErrorMessages();
		if (errors.size() > 0) {
			Logger.showError(errors);
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The base class creates OK and Cancel; they are relabelled here. lockDialog runs last
		// because it needs ok.
		super.createButtonsForButtonBar(parent);
		ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
		lockDialog();
	}

	/**
	 * Dates are made editable rather than enabled, while the combos are enabled and disabled; the
	 * chairman combo is handled separately.
	 */
	private void unlockPeriodAsDoctor() {
		treatDt1.setEditable(true);
		treatDt2.setEditable(true);
		treatDoctorRole.setEnabled(true);
		treatDoctor.setEnabled(true);
	}

	private void lockPeriodAsDoctor() {
		treatDt1.setEditable(false);
		treatDt2.setEditable(false);
		treatDoctorRole.setEnabled(false);
		treatDoctor.setEnabled(false);
	}

	private void lockPeriodAsChairmain() {
		treatChairman.setEnabled(false);
	}

	private void unlockPeriodAsChairmain() {
		treatChairman.setEnabled(true);
	}

	// Periods marked as coming from FSS are read-only, except for sanatorium cases
	private void lockDialog() {
		if (("FSS".equals(currentRow.getTreatDoctorSignatureId())
				||  "FSS_sent".equals(currentRow.getTreatDoctorSignatureId()))
		        && !ReasonEnum.Sanatorium.getCode().equals(getCurrentLn().getReason1())) {
			// Both sign buttons and Save are disabled too, which leaves only Cancel.
			lockPeriodAsChairmain();
			lockPeriodAsDoctor();
			treatDoctorSignBtn.setEnabled(false);
			treatChairmanSignBtn.setEnabled(false);
			ok.setEnabled(false);
		}
	}

	/**
	 * Precondition: for reasons other than "08", the dates, role and doctor must all be filled;
	 * for "08", only the start date's trimmed text must differ from ".  .". Failing either check
	 * shows one message and stops.
	 */
	private void signAsDoctor() {
		if (!getCurrentLn().getReason1().equals("08") && 
				(Utils.isEmpty(treatDt1.getText())
				|| Utils.isEmpty(treatDt2.getText()) 
				|| Utils.isEmpty(treatDoctorRole.getText())
				|| Utils.isEmpty(treatDoctor.getText()))
			|| (getCurrentLn().getReason1().equals("08") && 
				treatDt1.getText().trim().equals(".  ."))) {
			Logger.showError(MessageBundle.setperioddatabeforesign);
		} else {
			// Unlike the chairman path, the full validation must also pass before the certificate
			// dialog opens.
			if (validate()) {
				// Runs of spaces collapse to one and the ends are trimmed, for example "  Main
				// doctor " becomes "Main doctor"; the bindings write the result into the row
				// before signing.
				treatDoctor.setText(treatDoctor.getText().trim().replaceAll(" +", " "));
				treatDoctorRole.setText(treatDoctorRole.getText().trim().replaceAll(" +", " "));
				
				Shell shell = new Shell();
				CertDialog dialog = new CertDialog(shell);
				dialog.create();
				if (dialog.open() == Window.OK) {
					try {
						String certUid = dialog.getCertUid();
						List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
						data.add(getCurrentLn());
						CryptoAPISigner signer = new CryptoAPISigner();
						// Signs with the kind "period", passing the parent record in a one-element
						// list along with the period row. Failures are only printed to the console
						// and are not shown to the user.
						signer.sign(null, certUid, "period", data, currentRow);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The chairman can sign only when the chairman field is filled and the doctor's signature is
	 * already present; no full validation runs here.
	 */
	private void signAsChairman() {
		if (Utils.isEmpty(treatChairman.getText()) 
				|| !currentRow.getIsSigned()) {
			Logger.showError(MessageBundle.setperioddatabeforesign);
		} else {
			treatChairman.setText(treatChairman.getText().trim().replaceAll(" +", " "));
			
			Shell shell = new Shell();
			CertDialog dialog = new CertDialog(shell);
			dialog.create();
			if (dialog.open() == Window.OK) {
				try {
					String certUid = dialog.getCertUid();
					List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
					data.add(Controller.getCurrentRow());
					CryptoAPISigner signer = new CryptoAPISigner();
					// Same flow as the doctor's signing, but with the kind "periodvk".
					signer.sign(null, certUid, "periodvk", data, currentRow);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only the in-memory row changes here; the cleared signature is stored only when Save merges
	 * the row.
	 */
	private void unsignAsDoctor() {
		currentRow.setTreatDoctorSignature("");
		currentRow.setTreatDoctorSignatureId("");
	}

	private void unsignAsChairman() {
		currentRow.setTreatChairmanVkSignature("");
		currentRow.setTreatChairmanVkSignatureId("");
	}

	/**
	 * Called after signing and from setDefault; it locks only if the row now reports itself as
	 * signed.
	 */
	private void onAddDoctorSignature() {
		if (currentRow.getIsSigned()) {
			lockPeriodAsDoctor();
			treatDoctorSignBtn.setImage(IMAGE_LOCKED);
		}
	}

	private void onAddChairmanSignature() {
		if (currentRow.getIsSignedByChairman()) {
			lockPeriodAsChairmain();
			treatChairmanSignBtn.setImage(IMAGE_LOCKED);
		}
	}

	/**
	 * Called after unsigning; it unlocks only if the row no longer reports a signature.
	 */
	private void onRemoveDoctorSignature() {
		if (!currentRow.getIsSigned()) {
			unlockPeriodAsDoctor();
			treatDoctorSignBtn.setImage(IMAGE_UNLOCKED);
		}
	}

	private void onRemoveChairmanSignature() {
		if (!currentRow.getIsSignedByChairman()) {
			unlockPeriodAsChairmain();
			treatChairmanSignBtn.setImage(IMAGE_UNLOCKED);
		}
	}

	/**
	 * In the optional-field case only the start date is required; otherwise the start, end, role
	 * and doctor are all required. The overlap check runs in both cases and adds the conflicting
	 * range formatted with ProjectDefaults.DATE_FORMAT.
	 */
	private List<String> getErrorMessages() {
		List<String> result = new ArrayList<String>(0);
		FcElnPeriods intersected = getIntersetcedPeriod();
		if (getCurrentLn().getReason1().equals("08") && 
				(getCurrentLn().getAudState().equals("000")
				|| getCurrentLn().getAudState().equals("011")
				|| getCurrentLn().getAudState().equals("001")
				|| getCurrentLn().getAudState().equals("002"))
				&& getCurrentLn().getLnState() == null
				&& (getCurrentLn().getDisablilityPeriods().size() == 0
						|| (currentRow.getnPart() != null && currentRow.getnPart() == 1))) {
			if (treatDt1.getValue() == null) {
				result.add(MessageBundle.startdisabilityperiodemptyerror);
			}
		} else {
		if (treatDt1.getValue() == null) {
			result.add(MessageBundle.startdisabilityperiodemptyerror);
		}
		if (treatDt2.getValue() == null) {
			result.add(MessageBundle.finishdisabilityperiodemptyerror);
		}

		if (treatDoctorRole.getText().trim().isEmpty()) {
			result.add(MessageBundle.doctorroledisabilityperiodemptyerror);
		}
		if (treatDoctor.getText().trim().isEmpty()) {
			result.add(MessageBundle.doctordisabilityperiodemptyerror);
		}
		}
		if (intersected != null) {
			result.add(MessageBundle.disabilityperiodintersetionerror + "("
					+ ProjectDefaults.DATE_FORMAT.format(intersected.getTreatDt1()) + " - "
					+ ProjectDefaults.DATE_FORMAT.format(intersected.getTreatDt2()) + ")");
		}
		return result;
	}

	/**
	 * Returns the first period in the record's list that FcElnPeriods.intersected reports as
	 * overlapping currentRow, or null when none does or the list is empty.
	 */
	private FcElnPeriods getIntersetcedPeriod() {
		for (FcElnPeriods p : Controller.getCurrentRow().getDisablilityPeriods()) {
			if (p.intersected(currentRow)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Suggests the day after the finish of the record's disability range, with Calendar handling
	 * month and year rollover: a finish of 31.01 gives 01.02. Returns null when there is no finish
	 * date.
	 */
	private Date getSuggestedDate() {
		Date d = Controller.getCurrentRow().getDisabilityRange().getFinish();
		if (d != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			c.add(Calendar.DAY_OF_MONTH, 1);
			return c.getTime();
		}
		return null;
	}

}
