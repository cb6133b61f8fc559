/*
 * Edits one DictDoctors row in a modal dialog, with the text fields, role combo and checkbox bound
 * to the row through JFace data binding, so typing writes straight into the row. createDialogArea
 * builds the widgets, copies the row into a savepoint and then binds, so setCurrentRow has to be
 * called before the dialog opens. While the user types, error decorations show beside required
 * fields that are empty or invalid. OK checks the fields in a fixed order, merges the row through
 * DictDoctorsDAO and reloads the doctors list. Cancel and closing the window copy the savepoint
 * back into the row.
 */
package ru.quarara.fss.eln.parts.dictdoctors.card;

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
import ru.quarara.fss.common.db.control.DictDoctorsDAO;
import ru.quarara.fss.common.db.model.DictDoctors;
import ru.quarara.fss.common.lov.DictDoctorsLOV;
import ru.quarara.fss.common.lov.DictMedRoleLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Dialog whose field currentRow is both the input and the output, because the bindings change that
 * same object in place.
 */
public class View extends TitleAreaDialog {

	/**
	 * Row being edited; the bindings observe this exact instance, so replacing it after
	 * createDialogArea has run would leave the widgets tied to the old object.
	 */
	private DictDoctors currentRow = new DictDoctors ();
	
	public DictDoctors getCurrentRow() {
		// Returns a fresh empty DictDoctors instead of null after cleanCurrentRow, so callers
		// never get null from here.
		return this.currentRow == null ? new DictDoctors() : this.currentRow;
	}

	public void setCurrentRow(DictDoctors currentRow) {
		this.currentRow = currentRow;
	}
	
	public void cleanCurrentRow() {
		this.currentRow = null;
	}
	

	
	/**
	 * Holds every binding made in createDialogArea.
	 */
	private DataBindingContext ctx = new DataBindingContext();
	/**
	 * Used as the source name for log entries.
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
	 * Copy of currentRow taken before binding, used by cancelPressed to undo what the user typed.
	 */
	private DictDoctors currentRowSavepoint;

	private Button canBeChairman;
	
	
	public View(Shell parentShell) {
		super(parentShell);
	}

	@Override
	public void create() {
		// The base create builds the shell and the title area, so the title can only be set after
		// it.
		super.create();
		setTitle(MessageBundle.doctortitle);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		// Two columns, so each label sits beside its control; every row of the grid must add
		// exactly two widgets or the rows after it shift.
		container.setLayout(new GridLayout(2, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
				1, 1));

		Label doctorDocIdLabel = new Label(container, SWT.NONE);
		doctorDocIdLabel.setText(MessageBundle.doctoridfulllabel); 
		doctorDocId = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorDocId = new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1);
		gd_doctorDocId.horizontalIndent = 10;
		doctorDocId.setLayoutData(gd_doctorDocId);
		// Required fields get the colour from Prefs.REQUIRED_FIELD_COLOR; the patronymic field is
		// the only text field without it.
		doctorDocId.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		doctorDocId.setTextLimit(10);
		doctorDocIdCD = new ControlDecoration(doctorDocId, SWT.LEFT | SWT.TOP);
		doctorDocIdCD.setDescriptionText(MessageBundle.setdoctoridmessage);
		// The standard error image is fetched once and reused by every decoration in the dialog.
		FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault()
				.getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		doctorDocIdCD.setImage(fieldDecoration.getImage());
		doctorDocId.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Shows the error mark when the text is empty, or when NumberUtils does not accept
				// it as a number, or when it contains a dot: "123" hides the mark, while "12.5"
				// and "" show it; okPressed repeats this rule.
				if ( doctorDocId.getText().length() ==0 || !(NumberUtils.isNumber(doctorDocId.getText() )
						&& !doctorDocId.getText().contains(".")
						) ) {
					doctorDocIdCD.show();
				} else {
					doctorDocIdCD.hide();
				}
					
			}
		});

		Label doctorLastnameLabel = new Label(container, SWT.NONE);
		doctorLastnameLabel.setText(MessageBundle.lastnamelabel); 
		doctorLastname = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorLastname = new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1);
		gd_doctorLastname.horizontalIndent = 10;
		doctorLastname.setLayoutData(gd_doctorLastname);
		doctorLastname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		doctorLastname.setTextLimit(30);
		doctorLastnameCD = new ControlDecoration(doctorLastname, SWT.LEFT | SWT.TOP);
		doctorLastnameCD.setDescriptionText(MessageBundle.setdoctorlastnamemessage);
		doctorLastnameCD.setImage(fieldDecoration.getImage());
		doctorLastname.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (doctorLastname.getText().length() == 0)
					doctorLastnameCD.show();
				else
					doctorLastnameCD.hide();
			}
		});

		Label doctorFirstnameLabel = new Label(container, SWT.NONE);
		doctorFirstnameLabel.setText(MessageBundle.namelabel); 
		doctorFirstname = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorFirstname = new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1);
		gd_doctorFirstname.horizontalIndent = 10;
		doctorFirstname.setLayoutData(gd_doctorFirstname);
		doctorFirstname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		doctorFirstname.setTextLimit(30);
		doctorFirstnameCD = new ControlDecoration(doctorFirstname, SWT.LEFT | SWT.TOP);
		doctorFirstnameCD.setDescriptionText(MessageBundle.setdoctorfirstnamemessage);
		doctorFirstnameCD.setImage(fieldDecoration.getImage());
		doctorFirstname.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (doctorFirstname.getText().length() == 0)
					doctorFirstnameCD.show();
				else
					doctorFirstnameCD.hide();
			}
		});

		Label doctorPatronimicLabel = new Label(container, SWT.NONE);
		doctorPatronimicLabel.setText(MessageBundle.patronimiclabel); 
		doctorPatronimic = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorPatronimic = new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1);
		gd_doctorPatronimic.horizontalIndent = 10;
		doctorPatronimic.setLayoutData(gd_doctorPatronimic);
		// Optional field, so it gets no decoration and no modify listener.
		doctorPatronimic.setTextLimit(30);

		Label doctorShortNameLabel = new Label(container, SWT.NONE);
		doctorShortNameLabel.setText(MessageBundle.fioforlnlabel); 
		doctorShortName = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_doctorShortName = new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1);
		gd_doctorShortName.horizontalIndent = 10;
		doctorShortName.setLayoutData(gd_doctorShortName);
		doctorShortName.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		doctorShortName.setTextLimit(90);
		
	    // обеспечиваем справку по содержимому поля
	    final Shell shell = new Shell();
	    shell.setOrientation(SWT.RIGHT_TO_LEFT);
	    
		final ToolTip tip_fio = new ToolTip(shell, SWT.NONE);
	    tip_fio.setMessage(MessageBundle.tooltipdictdoctors);
	    tip_fio.setText(MessageBundle.tooltipX);
	    // With auto-hide off, the tooltip stays open until the user closes it.
	    tip_fio.setAutoHide(false);
		doctorShortName.addListener(SWT.MouseDoubleClick, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// timerExec with a delay of 0 runs the Runnable on the next pass of the display
				// event loop, so the tooltip is shown after the double-click has been handled.
				tip_fio.getDisplay().timerExec(0, new Runnable() {
					@Override
					public void run() {
						tip_fio.setVisible(true);
					}
				});
			}
		});
		
        doctorShortNameCD = new ControlDecoration(doctorShortName, SWT.LEFT | SWT.TOP);
        doctorShortNameCD.setDescriptionText(MessageBundle.setdoctorfiomessage);
        doctorShortNameCD.setImage(fieldDecoration.getImage());
		doctorShortName.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(final VerifyEvent e) {
				// Converts typed or pasted text to upper case before it reaches the field, so the
				// short name is always stored in upper case.
				e.text = e.text.toUpperCase();
				e.doit = true;
			}
		});
        doctorShortName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (doctorShortName.getText().length() == 0)
					doctorShortNameCD.show();
				else
					doctorShortNameCD.hide();
			}
		});

		Label doctorRoleShortLabel = new Label(container, SWT.NONE);
		doctorRoleShortLabel.setText(MessageBundle.titleforlnlabel); 

		// Read-only combo filled from DictMedRoleLOV; the user can only pick from the list, and
		// getText is empty until something is selected.
		ComboViewer doctorRoleShortCV = new ComboViewer(container, SWT.READ_ONLY);
		doctorRoleShort = doctorRoleShortCV.getCombo();
		GridData gd_doctorRoleShort = new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1);
		gd_doctorRoleShort.horizontalIndent = 10;
		doctorRoleShort.setLayoutData(gd_doctorRoleShort);
		doctorRoleShortCV.setContentProvider(new ArrayContentProvider());
		doctorRoleShortCV.setLabelProvider(new LabelProvider());
		doctorRoleShortCV.setInput(new DictMedRoleLOV().getLov());

		doctorRoleShort.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Caps the combo text at 9 characters.
		doctorRoleShort.setTextLimit(9);
		
        doctorRoleShortCD = new ControlDecoration(doctorRoleShort, SWT.LEFT | SWT.TOP);
        doctorRoleShortCD.setDescriptionText(MessageBundle.setdoctorrolemessage);
        doctorRoleShortCD.setImage(fieldDecoration.getImage());
		doctorRoleShort.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(final VerifyEvent e) {
				// Upper-cases any text inserted into the combo, in the same way as the short-name
				// field.
				e.text = e.text.toUpperCase();
				e.doit = true;
			}
		});
		doctorRoleShort.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (doctorRoleShort.getText().length() == 0)
					doctorRoleShortCD.show();
				else
					doctorRoleShortCD.hide();
			}
		});

		// Fills the label column so the checkbox lands in the second column.
		Label emptyLabel = new Label(container, SWT.NONE);
		emptyLabel.setText(""); 

		canBeChairman = new Button(container, SWT.CHECK);
		GridData gd_canBeChairman = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_canBeChairman.horizontalIndent = 10;
		canBeChairman.setLayoutData(gd_canBeChairman);
		canBeChairman.setText(MessageBundle.canbechairman); 

		// save options before change
		currentRowSavepoint = new DictDoctors();
		currentRowSavepoint.setDoctorId(currentRow.getDoctorId());
		currentRowSavepoint.setDoctorDocId(currentRow.getDoctorDocId());
		currentRowSavepoint.setDoctorLastname(currentRow.getDoctorLastname());
		currentRowSavepoint.setDoctorFirstname(currentRow.getDoctorFirstname());
		currentRowSavepoint.setDoctorPatronimic(currentRow.getDoctorPatronimic());
		currentRowSavepoint.setDoctorRoleShort(currentRow.getDoctorRoleShort());
		currentRowSavepoint.setDoctorShortName(currentRow.getDoctorShortName());
		currentRowSavepoint.setDoctorRoleFull(currentRow.getDoctorRoleFull());
		currentRowSavepoint.setCanBeChairman(currentRow.getCanBeChairman());

		// Binding data categories
		try {
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();			
			Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(null);
			
			// The doc id text is bound twice, to doctorId and to doctorDocId, so both properties
			// follow the same text; neither binding has a converter.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(doctorDocId),
					PojoProperties.value(DictDoctors.class, "doctorId").observe(currentRow));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(doctorDocId),
					PojoProperties.value(DictDoctors.class, "doctorDocId").observe(currentRow));
			// Widget-to-model updates use s2ness and model-to-widget updates use s2ts; the same
			// pair is used for the first name, patronymic and short name.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(doctorLastname),
					PojoProperties.value(DictDoctors.class, "doctorLastname")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(doctorFirstname),
					PojoProperties.value(DictDoctors.class, "doctorFirstname")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(doctorPatronimic),
					PojoProperties.value(DictDoctors.class, "doctorPatronimic")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			// Bound to the combo text with no event type given, unlike the text fields bound with
			// SWT.Modify; this binding and the one for doctorRoleFull both take the same trimmed
			// text.
			ctx.bindValue(
					WidgetProperties.text().observe(doctorRoleShort),
					PojoProperties.value(DictDoctors.class, "doctorRoleShort")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(doctorShortName),
					PojoProperties.value(DictDoctors.class, "doctorShortName")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text().observe(doctorRoleShort),
					PojoProperties.value(DictDoctors.class, "doctorRoleFull")
							.observe(currentRow), new UpdateValueStrategy()
							.setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			

			new Label(container, SWT.NONE);
			// The checkbox state goes through b2i on its way to the model and through i2b on its
			// way back to the widget.
			ctx.bindValue(
					WidgetProperties.selection().observe(canBeChairman),
					PojoProperties.value(DictDoctors.class, "canBeChairman").observe(currentRow), 
							new UpdateValueStrategy().setConverter(b2i), new UpdateValueStrategy().setConverter(i2b)
							);
			new Label(container, SWT.NONE);
			
		} catch (Exception e) {
			// A binding failure is only logged and printed, and the dialog still opens; fields
			// whose bindings failed are then not tied to the row.
			Logger.log(location,MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}

		// Fills the id field from the row after binding; a row with a null doc id leaves the field
		// empty.
		if (currentRow.getDoctorDocId() != null)
			doctorDocId.setText(currentRow.getDoctorDocId().toString()); 

		// A non-empty id (an existing row) locks the field, so the id cannot be changed here; an
		// empty one (a new row) stays editable.
		if (doctorDocId.getText().length() > 0) {
			doctorDocId.setEnabled(false);
		} else {
			doctorDocId.setEnabled(true);
		}
		return area;
	}

	@Override
	protected boolean isResizable() { /* запрещаем возможность изменять размеры диалогового окна */
		// Returning false keeps the dialog size fixed.
		return false;
	}

	@Override
	protected void okPressed() {
		
		// Checks run in screen order except the role combo, which is checked last; the first
		// failure moves focus to that field, shows its hint and returns without closing, so
		// nothing is saved.
		if (doctorDocId.getText().isEmpty() ) {
			doctorDocId.setFocus();
			doctorDocIdCD.showHoverText(MessageBundle.setdoctoridmessage);
			return;
		} 

		// Same numeric rule as the doc id listener: "42" passes, "4.2" is rejected with a message
		// that is different from the empty-field one.
		if (! (NumberUtils.isNumber(doctorDocId.getText() )
				&& !doctorDocId.getText().contains(".")) ) {
			doctorDocId.setFocus();
			doctorDocIdCD.showHoverText(MessageBundle.setdoctoridisntint);
			return;
		} 
		
		if (doctorLastname.getText().isEmpty() ) {
			doctorLastname.setFocus();
			doctorLastnameCD.showHoverText(MessageBundle.setdoctorlastnamemessage);
			return;
		} 

		if (doctorFirstname.getText().isEmpty() ) {
			doctorFirstname.setFocus();
			doctorFirstnameCD.showHoverText(MessageBundle.setdoctorfirstnamemessage);
			return;
		} 

		if (doctorShortName.getText().isEmpty() ) {
			doctorShortName.setFocus();
			doctorShortNameCD.showHoverText(MessageBundle.setdoctorfiomessage);
			return;
		} 

		if (doctorRoleShort.getText().isEmpty() ) {
			doctorRoleShort.setFocus();
			doctorRoleShortCD.showHoverText(MessageBundle.setdoctorrolemessage);
			return;
		} 
		
		DictDoctorsDAO dao = new DictDoctorsDAO();
		// Saves the row that the bindings have already updated; the dialog closes only after the
		// merge call returns.
		dao.merge(currentRow);

		// Reload LOV with new content
		DictDoctorsLOV.reload(); 
		
		super.okPressed();
	}

	@Override
	protected void cancelPressed() {
		
		// restore options before change
		currentRow.setDoctorId(currentRowSavepoint.getDoctorId());
		currentRow.setDoctorDocId(currentRowSavepoint.getDoctorDocId());
		currentRow.setDoctorLastname(currentRowSavepoint.getDoctorLastname());
		currentRow.setDoctorFirstname(currentRowSavepoint.getDoctorFirstname());
		currentRow.setDoctorPatronimic(currentRowSavepoint.getDoctorPatronimic());
		currentRow.setDoctorRoleShort(currentRowSavepoint.getDoctorRoleShort());
		currentRow.setDoctorShortName(currentRowSavepoint.getDoctorShortName());
		currentRow.setDoctorRoleFull(currentRowSavepoint.getDoctorRoleFull());
		currentRow.setCanBeChairman(currentRowSavepoint.getCanBeChairman());
		
		super.cancelPressed();
	}

	@Override
	protected void handleShellCloseEvent() {
		// Sends the window-close button through cancelPressed, so closing the window also restores
		// the savepoint.
		cancelPressed();
	}

	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The base method creates the OK and Cancel buttons; they are only looked up and
		// relabelled afterwards.
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.savelabel); 
		// Called again after changing the label so the button width is recomputed for the new
		// text.
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

}
