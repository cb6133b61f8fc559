/*
 * Dialog that shows one doctor record for creation or editing and saves it through
 * DictErsDoctorsDAO when the user confirms. createDialogArea builds a two-column form, attaches a
 * validity marker to each required field and binds every widget to currentRow with JFace data
 * binding. User edits therefore go straight into the row object the caller passed in. Before
 * binding, the row is copied into currentRowSavepoint. okPressed checks the required fields in
 * order and merges the row. cancelPressed, also reached by closing the window, copies the snapshot
 * back into the same object.
 */
package ru.quarara.fss.ers.parts.dictersdoctors.card;

import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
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
import org.eclipse.swt.widgets.ToolTip;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.DictErsDoctorsDAO;
import ru.quarara.fss.common.db.model.ers.DictErsDoctors;
import ru.quarara.fss.common.lov.DictMedRoleLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Диалог карточки врача.
 */
public class View extends TitleAreaDialog {

	/**
	 * Row edited in place by the bindings; the caller's object is changed directly rather than
	 * through a copy. createDialogArea reads this field without a null check, so it must hold a
	 * row when the dialog opens.
	 */
	private DictErsDoctors currentRow = new DictErsDoctors();
	
	/**
	 * After cleanCurrentRow, callers get a fresh empty row instead of null. That row is a new
	 * object each call and is not stored back in the field.
	 */
	public DictErsDoctors getCurrentRow() {
		return currentRow==null?new DictErsDoctors():currentRow;
	}

	public void setCurrentRow(DictErsDoctors currentRow) {
		this.currentRow = currentRow;
	}
	
	public void cleanCurrentRow() {
		currentRow = null;
	}
	
	/**
	 * Single binding context that holds every widget-to-row binding made in createDialogArea.
	 */
	private DataBindingContext ctx = new DataBindingContext();
	/**
	 * Source tag passed to Logger when binding setup fails.
	 */
	private String location = View.class.getName();
	
	private Text doctorDocId;

	private Text doctorLastname;

	private Text doctorFirstname;

	private Text doctorPatronimic;

	private Combo doctorRoleShort;

	private Text doctorShortName;
	
	private ControlDecoration doctorDocIdCD;
	
	private ControlDecoration doctorLastnameCD;
	
	private ControlDecoration doctorFirstnameCD;
	
	private ControlDecoration doctorShortNameCD;
	
	private ControlDecoration doctorRoleShortCD;
	
	/**
	 * Separate copy of the row's values, filled in createDialogArea and read back only by
	 * cancelPressed.
	 */
	private DictErsDoctors currentRowSavepoint;

	private Button canBeChieflpu;

	private Button canBeAccountant;

	public View(Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * setTitle is called after super.create() because the title area exists only once the dialog
	 * contents have been built.
	 */
	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.doctortitle);
	}
	
	/**
	 * Order matters here. Each field's decoration listener is registered before the bindings, and
	 * the snapshot is taken before the bindings copy widget text back into the row. The id field's
	 * enabled state is decided last, after its text has been filled.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		// Two columns: each row is a caption on the left and its input on the right. Empty labels
		// fill the left cell where there is no caption.
		container.setLayout(new GridLayout(2, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		
		Label doctorDocIdLabel = new Label(container, SWT.NONE);
		doctorDocIdLabel.setText(MessageBundle.doctoridfulllabel);
		
		doctorDocId = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorDocId = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_doctorDocId.horizontalIndent = 10;
		doctorDocId.setLayoutData(gd_doctorDocId);
		doctorDocId.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		doctorDocId.setTextLimit(10);
		// status
		doctorDocIdCD  = new ControlDecoration (doctorDocId, SWT.TOP | SWT.LEFT);
		doctorDocIdCD.setDescriptionText (MessageBundle.setdoctoridmessage);
		// One error icon taken from the shared registry and reused by all five required-field
		// decorations.
		FieldDecoration fieldDecoration= FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		doctorDocIdCD.setImage(fieldDecoration.getImage());		
		doctorDocId.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Shows the marker for empty, non-numeric or dotted text. For example, "12" hides
				// it, while "" and "1.5" show it. okPressed repeats the same test before saving.
				if (doctorDocId.getText().length() == 0 || !NumberUtils.isNumber(doctorDocId.getText()) || doctorDocId.getText().contains(".")) {
					doctorDocIdCD.show();
				} else {		
					doctorDocIdCD.hide();
				}
			}
		});
		
		Label doctorLastnameLabel = new Label(container, SWT.NONE);
		doctorLastnameLabel.setText(MessageBundle.lastnamelabel);
		
		doctorLastname = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorLastname = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_doctorLastname.horizontalIndent = 10;
		doctorLastname.setLayoutData(gd_doctorLastname);
		doctorLastname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		doctorLastname.setTextLimit(30);
		// status
		doctorLastnameCD  = new ControlDecoration (doctorLastname, SWT.TOP | SWT.LEFT);
		doctorLastnameCD.setDescriptionText (MessageBundle.setdoctorlastnamemessage);
		doctorLastnameCD.setImage(fieldDecoration.getImage());		
		doctorLastname.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Lastname, firstname, short name and role use only an emptiness test, so any
				// non-empty text hides the marker.
				if (doctorLastname.getText().length() == 0) {
					doctorLastnameCD.show();
				} else {		
					doctorLastnameCD.hide();
				}
			}
		});
				

		Label doctorFirstnameLabel = new Label(container, SWT.NONE);
		doctorFirstnameLabel.setText(MessageBundle.namelabel);
		
		doctorFirstname = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorFirstname = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_doctorFirstname.horizontalIndent = 10;
		doctorFirstname.setLayoutData(gd_doctorFirstname);
		doctorFirstname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		doctorFirstname.setTextLimit(30);
		// status
		doctorFirstnameCD  = new ControlDecoration (doctorFirstname, SWT.TOP | SWT.LEFT);
		doctorFirstnameCD.setDescriptionText (MessageBundle.setdoctorfirstnamemessage);
		doctorFirstnameCD.setImage(fieldDecoration.getImage());		
		doctorFirstname.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (doctorFirstname.getText().length() == 0) {
					doctorFirstnameCD.show();
				} else {		
					doctorFirstnameCD.hide();
				}
			}
		});
				

		Label doctorPatronimicLabel = new Label(container, SWT.NONE);
		doctorPatronimicLabel.setText(MessageBundle.patronimiclabel);
		
		doctorPatronimic = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorPatronimic = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_doctorPatronimic.horizontalIndent = 10;
		doctorPatronimic.setLayoutData(gd_doctorPatronimic);
		doctorPatronimic.setTextLimit(30);
		
		Label doctorShortNameLabel = new Label(container, SWT.NONE);
		doctorShortNameLabel.setText(MessageBundle.fioforlnlabel);
		
		doctorShortName = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorShortName = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_doctorShortName.horizontalIndent = 10;
		doctorShortName.setLayoutData(gd_doctorShortName);
		doctorShortName.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		doctorShortName.setTextLimit(14);
		// The tooltip gets its own new right-to-left shell as parent, not the dialog's shell.
		Shell shell = new Shell();
		shell.setOrientation(SWT.RIGHT_TO_LEFT);
		final ToolTip tip_fio = new ToolTip(shell, SWT.NONE);
		tip_fio.setMessage(MessageBundle.tooltipdictdoctors);
		tip_fio.setText(MessageBundle.tooltipX);
		// With auto-hide off, the tip stays on screen after it is shown instead of closing by
		// itself.
		tip_fio.setAutoHide(false);
		doctorShortName.addListener(SWT.MouseDoubleClick, new Listener() {

					@Override
					public void handleEvent(Event event) {
						 // Showing is queued through timerExec with zero delay, so it runs after
						 // the double-click event has finished being handled.
						 tip_fio.getDisplay().timerExec( 0, new Runnable() {
				                public void run() {
				                         tip_fio.setVisible(true);
				                }
				         });
					}
					});
		// status
		doctorShortNameCD  = new ControlDecoration (doctorShortName, SWT.TOP | SWT.LEFT);
		doctorShortNameCD.setDescriptionText (MessageBundle.setdoctorfiomessage);
		doctorShortNameCD.setImage(fieldDecoration.getImage());		
		doctorShortName.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
			            // Inserted text is upper-cased before it reaches the field, so typing or
			            // pasting "ab" stores "AB". doit stays true, so no input is rejected.
			            e.text = e.text.toUpperCase();
			            e.doit = true;
			}
		});
		
		doctorShortName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (doctorShortName.getText().length() == 0) {
					doctorShortNameCD.show();
				} else {		
					doctorShortNameCD.hide();
				}
			}
		});

		Label doctorRoleShortLabel = new Label(container, SWT.NONE);
		doctorRoleShortLabel.setText(MessageBundle.titleforlnlabel);
		
		ComboViewer doctorRoleShortCV = new ComboViewer(container, SWT.READ_ONLY);
		doctorRoleShort = doctorRoleShortCV.getCombo();
		GridData gd_doctorRoleShort = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_doctorRoleShort.horizontalIndent = 10;
		doctorRoleShort.setLayoutData(gd_doctorRoleShort);
		doctorRoleShortCV.setContentProvider(new ArrayContentProvider());
		doctorRoleShortCV.setLabelProvider(new LabelProvider());
		// The role list is reloaded before a new DictMedRoleLOV supplies the combo items.
		// ArrayContentProvider and the plain LabelProvider show each item by its toString.
		DictMedRoleLOV.reload();
		doctorRoleShortCV.setInput(new DictMedRoleLOV().getLov());
		doctorRoleShort.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		doctorRoleShort.setTextLimit(9);
		
		// status
		doctorRoleShortCD  = new ControlDecoration (doctorRoleShort, SWT.TOP | SWT.LEFT);
		doctorRoleShortCD.setDescriptionText (MessageBundle.setdoctorrolemessage);
		doctorRoleShortCD.setImage(fieldDecoration.getImage());		
		doctorRoleShort.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
			            e.text = e.text.toUpperCase();
			            e.doit = true;
			}
		});
		
		doctorRoleShort.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (doctorRoleShort.getText().length() == 0) {
					doctorRoleShortCD.show();
				} else {		
					doctorRoleShortCD.hide();
				}
			}
		});
		
		// Blank cell in the left column so the checkbox lines up under the inputs.
		Label emptyLabel = new Label(container, SWT.NONE);
		emptyLabel.setText("");
		
		canBeChieflpu = new Button(container, SWT.CHECK);
		GridData gd_canBeChieflpu = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_canBeChieflpu.horizontalIndent = 10;
		canBeChieflpu.setLayoutData(gd_canBeChieflpu);
		canBeChieflpu.setText(MessageBundle.canbechieflpu);
		
		new Label(container, SWT.NONE);
		
		canBeAccountant = new Button(container, SWT.CHECK);
		GridData gd_canBeAccountant = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_canBeAccountant.horizontalIndent = 10;
		canBeAccountant.setLayoutData(gd_canBeAccountant);
		canBeAccountant.setText(MessageBundle.canbeaccountant);
		
		// Snapshot of the row taken before the bindings and the id field write into it. Edits are
		// written straight into currentRow as the user types, so this copy is the only way
		// cancelPressed can roll them back.
		currentRowSavepoint = new DictErsDoctors();
		currentRowSavepoint.setDoctorId(currentRow.getDoctorId());
		currentRowSavepoint.setDoctorDocId(currentRow.getDoctorDocId());
		currentRowSavepoint.setDoctorLastname(currentRow.getDoctorLastname());
		currentRowSavepoint.setDoctorFirstname(currentRow.getDoctorFirstname());
		currentRowSavepoint.setDoctorPatronimic(currentRow.getDoctorPatronimic());
		currentRowSavepoint.setDoctorRoleShort(currentRow.getDoctorRoleShort());
		currentRowSavepoint.setDoctorShortName(currentRow.getDoctorShortName());
		currentRowSavepoint.setDoctorRoleFull(currentRow.getDoctorRoleFull());
		currentRowSavepoint.setCanBeChieflpu(currentRow.getCanBeChieflpu());
		currentRowSavepoint.setCanBeAccountant(currentRow.getCanBeAccountant());

		// All bindings share one try block. If one throws, the bindings after it are not made, but
		// the dialog still opens.
		try {
		Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
		Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
		Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
		
		// The id text field is bound twice, so the same typed value is written to both doctorId
		// and doctorDocId. Both bindings use default conversion from String to the property types.
		ctx.bindValue(WidgetProperties.text(SWT.Modify)
				.observe(doctorDocId), 
				PojoProperties.value(DictErsDoctors.class, "doctorId").observe(currentRow));
		
		ctx.bindValue(WidgetProperties.text(SWT.Modify)
				.observe(doctorDocId), 
				PojoProperties.value(DictErsDoctors.class, "doctorDocId").observe(currentRow));
		
		// s2ts is used in both directions, so text is trimmed on its way into the row and on its
		// way back into the field.
		ctx.bindValue(WidgetProperties.text(SWT.Modify)
				.observe(doctorLastname), 
				PojoProperties.value(DictErsDoctors.class, "doctorLastname").observe(currentRow),
				new UpdateValueStrategy().setConverter(s2ts),
				new UpdateValueStrategy().setConverter(s2ts));

		ctx.bindValue(WidgetProperties.text(SWT.Modify)
				.observe(doctorFirstname), 
				PojoProperties.value(DictErsDoctors.class, "doctorFirstname").observe(currentRow),
				new UpdateValueStrategy().setConverter(s2ts),
				new UpdateValueStrategy().setConverter(s2ts));

		ctx.bindValue(WidgetProperties.text(SWT.Modify)
				.observe(doctorPatronimic), 
				PojoProperties.value(DictErsDoctors.class, "doctorPatronimic").observe(currentRow),
				new UpdateValueStrategy().setConverter(s2ts),
				new UpdateValueStrategy().setConverter(s2ts));
		
		// The role combo is bound to two properties, so one chosen value is written to both
		// doctorRoleShort and doctorRoleFull.
		ctx.bindValue(WidgetProperties.text()
				.observe(doctorRoleShort), 
				PojoProperties.value(DictErsDoctors.class, "doctorRoleShort").observe(currentRow),
				new UpdateValueStrategy().setConverter(s2ts),
				new UpdateValueStrategy().setConverter(s2ts));

		ctx.bindValue(WidgetProperties.text(SWT.Modify)
				.observe(doctorShortName), 
				PojoProperties.value(DictErsDoctors.class, "doctorShortName").observe(currentRow),
				new UpdateValueStrategy().setConverter(s2ts),
				new UpdateValueStrategy().setConverter(s2ts));
		
		ctx.bindValue(WidgetProperties.text()
				.observe(doctorRoleShort), 
				PojoProperties.value(DictErsDoctors.class, "doctorRoleFull").observe(currentRow),
				new UpdateValueStrategy().setConverter(s2ts),
				new UpdateValueStrategy().setConverter(s2ts));
		
		// These blank labels add empty cells to the grid after the checkboxes.
		new Label(container, SWT.NONE);
		
		// The row keeps the flag as an integer: b2i converts the checkbox state when writing to
		// the row, and i2b converts it back when filling the checkbox.
		ctx.bindValue(WidgetProperties.selection()
				.observe(canBeChieflpu), 
				PojoProperties.value(DictErsDoctors.class, "canBeChieflpu").observe(currentRow),
				new UpdateValueStrategy().setConverter(b2i), 
				new UpdateValueStrategy().setConverter(i2b));
		
		new Label(container, SWT.NONE);
		
		ctx.bindValue(WidgetProperties.selection()
				.observe(canBeAccountant), 
				PojoProperties.value(DictErsDoctors.class, "canBeAccountant").observe(currentRow),
				new UpdateValueStrategy().setConverter(b2i), 
				new UpdateValueStrategy().setConverter(i2b));
		
		
		new Label(container, SWT.NONE);
		
		new Label(container, SWT.NONE);
		
		
		} catch (Exception e) {
			// The error is logged with its message and the stack trace is printed. Nothing is
			// rethrown.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}		

		
		// Настройка представления

		// Проверяем на null поле Id Документа
		if (currentRow.getDoctorDocId() != null) {
			// Fills the id field from the row's own value whenever that value is not null.
			doctorDocId.setText(currentRow.getDoctorDocId().toString());
		}

		// Если мы не создаем, а редактируем, то запрещаем менять Id документа
		if (doctorDocId.getText().length() > 0) {
			doctorDocId.setEnabled(false);
		} else {
			doctorDocId.setEnabled(true);
		} 
		
		return area;
	}

	/**
	 * The dialog keeps a fixed size.
	 */
	@Override
	protected boolean isResizable() {
		return false;
	}
	 
	
	/**
	 * Checks run in form order and stop at the first failure. That field gets focus and its hover
	 * message, and the method returns without closing the dialog. Patronimic is optional and is
	 * not checked. No checks read the row, because the bindings have already copied each value
	 * into it.
	 */
	@Override
	protected void okPressed() {

		// Проверка ключевых полей

		if (doctorDocId.getText().isEmpty()){
			doctorDocId.setFocus();
			doctorDocIdCD.showHoverText (MessageBundle.setdoctoridmessage);
			return;
		}
		
		// A non-empty id that is not a whole number gets its own message, separate from the
		// empty-field message above.
		if (!NumberUtils.isNumber(doctorDocId.getText()) || doctorDocId.getText().contains(".")){
			doctorDocId.setFocus();
			doctorDocIdCD.showHoverText (MessageBundle.setdoctoridisntint);
			return;
		}
		
		if (doctorLastname.getText().isEmpty()){
			doctorLastname.setFocus();
			doctorLastnameCD.showHoverText (MessageBundle.setdoctorlastnamemessage);
			return;
		}
		
		if (doctorFirstname.getText().isEmpty()){
			doctorFirstname.setFocus();
			doctorFirstnameCD.showHoverText (MessageBundle.setdoctorfirstnamemessage);
			return;
		}
		
		if (doctorShortName.getText().isEmpty()){
			doctorShortName.setFocus();
			doctorShortNameCD.showHoverText (MessageBundle.setdoctorfiomessage);
			return;
		}
		
		if (doctorRoleShort.getText().isEmpty()){
			doctorRoleShort.setFocus();
			doctorRoleShortCD.showHoverText (MessageBundle.setdoctorrolemessage);
			return;
		}

		// Все ОК, сохраняемся
		DictErsDoctorsDAO dao = new DictErsDoctorsDAO();
		// Persists currentRow, which already holds the edits through the bindings. The dialog
		// closes with OK only after this returns.
		dao.merge(currentRow);

		super.okPressed();
	}

	/**
	 * Copies every snapshotted value back into the caller's row object, undoing edits the bindings
	 * wrote as the user typed. Then the dialog closes with the CANCEL code.
	 */
	@Override
	protected void cancelPressed() {
		currentRow.setDoctorId(currentRowSavepoint.getDoctorId());
		currentRow.setDoctorDocId(currentRowSavepoint.getDoctorDocId());
		currentRow.setDoctorLastname(currentRowSavepoint.getDoctorLastname());
		currentRow.setDoctorFirstname(currentRowSavepoint.getDoctorFirstname());
		currentRow.setDoctorPatronimic(currentRowSavepoint.getDoctorPatronimic());
		currentRow.setDoctorRoleShort(currentRowSavepoint.getDoctorRoleShort());
		currentRow.setDoctorShortName(currentRowSavepoint.getDoctorShortName());
		currentRow.setDoctorRoleFull(currentRowSavepoint.getDoctorRoleFull());
		currentRow.setCanBeChieflpu(currentRowSavepoint.getCanBeChieflpu());
		currentRow.setCanBeAccountant(currentRowSavepoint.getCanBeAccountant());
		super.cancelPressed();
	}	
	
	/**
	 * Closing the window goes through cancelPressed, so the row is also restored that way;
	 * otherwise closing would keep the in-place edits.
	 */
	@Override
	protected void handleShellCloseEvent() {
		cancelPressed();
	}
	
	
	/**
	 * super creates the OK and Cancel buttons first, so getButton can find them before they are
	 * given their new captions.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.savelabel);
		// Layout data is set again so the button width hint is based on the new caption text.
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

}
