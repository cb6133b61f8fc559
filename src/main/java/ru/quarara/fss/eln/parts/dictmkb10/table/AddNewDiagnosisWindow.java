/*
 * Shows a dialog that collects the six fields of a new DictMkb10 entry, binds each text field to
 * the matching property of currentRow, and stores the row when OK is pressed. createDialogArea
 * builds label and field pairs, binds them, then snapshots currentRow so that cancelPressed can
 * put the original values back. okPressed checks that no field is empty and that no entry with the
 * entered code exists, then merges the row through DictMkb10DAO, reloads DictMkb10LOV and closes.
 * Any failed check shows an error and leaves the dialog open.
 */
package ru.quarara.fss.eln.parts.dictmkb10.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.DictMkb10DAO;
import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.common.lov.DictMkb10LOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;

public class AddNewDiagnosisWindow extends TitleAreaDialog
{
	private Text classNumber;
	private Text className;
	private Text blockNumber;
	private Text blockName;
	private Text code;
	private Text name;

	/**
	 * Holds all six bindings, which are created once, in bindValues.
	 */
	private DataBindingContext ctx = new DataBindingContext();

	/**
	 * Model edited by the form. The text fields are observed on SWT.Modify, so each keystroke is
	 * written into this object, and it already holds the entered values when OK is pressed.
	 */
	private DictMkb10 currentRow = new DictMkb10();
	/**
	 * Separate copy of currentRow's values, taken at the end of createDialogArea; cancelPressed
	 * copies them back.
	 */
	private DictMkb10 currentRowSavePoint;

	/**
	 * Passed to every Restrictor.setRequired call, so all six fields share this one map, keyed by
	 * their controls.
	 */
	private HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	public AddNewDiagnosisWindow(Shell parentShell)
	{
		super(parentShell);
	}

	@Override
	public void create()
	{
		super.create();
		// The title area exists only after super.create has built the dialog contents, so the
		// title is set afterwards.
		setTitle(MessageBundle.addnewdiagnosis);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		// Two columns: each row holds a right-aligned label and its text field.
		GridLayout gridLayout = new GridLayout(2, false);
		container.setLayout(gridLayout);

		// Класс №
		Label classNumberLabel = new Label(container, SWT.NONE);
		classNumberLabel.setText(MessageBundle.classnumberlabel);
		classNumberLabel.setForeground(Prefs.FONT_COLOR);
		classNumberLabel.setFont(Prefs.LABEL_FONT);
		final GridData gd_classNumberLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		classNumberLabel.setLayoutData(gd_classNumberLabel);

		classNumber = new Text(container, SWT.BORDER);
		final GridData gd_classNumber = new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1);
		// Only the first field gets a width hint; the other fields fill the same grid column, so
		// they take its width.
		gd_classNumber.widthHint = 300;
		classNumber.setLayoutData(gd_classNumber);
		classNumber.setFont(Prefs.FIELD_FONT);
		classNumber.setData(classNumberLabel.getText());

		Restrictor.setAllowedSymbols(classNumber, Restrictor.DIGITS);
		Restrictor.setRequired(requiredList, classNumber, true);

		// Класс
		Label classNameLabel = new Label(container, SWT.NONE);
		classNameLabel.setText(MessageBundle.classnamelabel);
		classNameLabel.setForeground(Prefs.FONT_COLOR);
		classNameLabel.setFont(Prefs.LABEL_FONT);
		final GridData gd_classNameLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_classNameLabel.horizontalIndent = 30;
		classNameLabel.setLayoutData(gd_classNameLabel);

		className = new Text(container, SWT.BORDER);
		className.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		className.setFont(Prefs.FIELD_FONT);
		className.setData(classNameLabel.getText());

		Restrictor.setRequired(requiredList, className, true);

		// Блок №
		Label blockNumberLabel = new Label(container, SWT.NONE);
		blockNumberLabel.setText(MessageBundle.blocknumberlabel);
		blockNumberLabel.setForeground(Prefs.FONT_COLOR);
		blockNumberLabel.setFont(Prefs.LABEL_FONT);
		blockNumberLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		blockNumber = new Text(container, SWT.BORDER);
		blockNumber.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		blockNumber.setFont(Prefs.FIELD_FONT);
		blockNumber.setData(blockNumberLabel.getText());

		Restrictor.setTextUpperCase(blockNumber);
		Restrictor.switchToLatin(blockNumber);
		Restrictor.setAllowedSymbols(blockNumber, Restrictor.ALL_BUT_LATIN);
		Restrictor.setRequired(requiredList, blockNumber, true);

		// Блок
		Label blockNameLabel = new Label(container, SWT.NONE);
		blockNameLabel.setText(MessageBundle.blocknamelabel);
		blockNameLabel.setForeground(Prefs.FONT_COLOR);
		blockNameLabel.setFont(Prefs.LABEL_FONT);
		blockNameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		blockName = new Text(container, SWT.BORDER);
		blockName.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		blockName.setFont(Prefs.FIELD_FONT);
		blockName.setData(blockNameLabel.getText());

		Restrictor.setRequired(requiredList, blockName, true);

		// Код
		Label codeLabel = new Label(container, SWT.NONE);
		codeLabel.setText(MessageBundle.codelabel);
		codeLabel.setForeground(Prefs.FONT_COLOR);
		codeLabel.setFont(Prefs.LABEL_FONT);
		codeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		code = new Text(container, SWT.BORDER);
		code.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		code.setFont(Prefs.FIELD_FONT);
		code.setData(codeLabel.getText());

		Restrictor.setTextUpperCase(code);
		Restrictor.switchToLatin(code);
		Restrictor.setAllowedSymbols(code, Restrictor.BILL);
		Restrictor.setRequired(requiredList, code, true);

		// Наименование
		Label nameLabel = new Label(container, SWT.NONE);
		nameLabel.setText(MessageBundle.namenovanielabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);
		nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		name = new Text(container, SWT.BORDER);
		name.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		name.setFont(Prefs.FIELD_FONT);
		name.setData(nameLabel.getText());

		Restrictor.setRequired(requiredList, name, true);

		new Label(container, SWT.NONE);

		// bindValues links the fields to whichever object currentRow refers to at this moment.
		bindValues();

		// The snapshot is copied field by field into a new object, so later edits to currentRow do
		// not reach it.
		currentRowSavePoint = new DictMkb10();
		currentRowSavePoint.setClassNumber(currentRow.getClassNumber());
		currentRowSavePoint.setClassName(currentRow.getClassName());
		currentRowSavePoint.setBlockNumber(currentRow.getBlockNumber());
		currentRowSavePoint.setBlockName(currentRow.getBlockName());
		currentRowSavePoint.setCode(currentRow.getCode());
		currentRowSavePoint.setName(currentRow.getName());

		return area;
	}

	@SuppressWarnings("unchecked")
	private void bindValues()
	{
		// One converter instance serves both directions of five bindings.
		Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();

		try
		{
			// Class number uses the default strategies, without the trimming converter that the
			// other five bindings apply in both directions.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(classNumber), PojoProperties.value(DictMkb10.class, "classNumber").observe(currentRow));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(className), PojoProperties.value(DictMkb10.class, "className").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(blockNumber), PojoProperties.value(DictMkb10.class, "blockNumber").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(blockName), PojoProperties.value(DictMkb10.class, "blockName").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(code), PojoProperties.value(DictMkb10.class, "code").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(name), PojoProperties.value(DictMkb10.class, "name").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
		}
		catch (Exception e)
		{
			// A binding failure is logged and printed, and the dialog still opens with whatever
			// bindings were made before it.
			Logger.log(getClass().getName(), MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void okPressed()
	{
		// Проверки
		if (checkRequired())
		{
			// Reached only when every field is filled; otherwise checkRequired has already shown
			// the errors and the dialog stays open.
			DictMkb10DAO dao = new DictMkb10DAO();
			// Нет ли записи с таким кодом ?
			DictMkb10 data = dao.findByCode(code.getText());
			// findByCode receives the code field's text. A non-null result means an entry with
			// that code already exists, so an error is shown and return keeps the dialog open
			// without saving.
			if (data != null)
			{
				Logger.showError(MessageBundle.diagnosiscodeerror);
				return;
			}
			// Добавить запись
			dao.merge(currentRow);
			// Перечитать справочник
			DictMkb10LOV.reload();
			// Called last, so the dialog closes with OK only after merge and the list reload have
			// returned.
			super.okPressed();
		}
	}

	private boolean checkRequired()
	{
		List<String> errors = getErrorMessages();
		// Any message blocks saving; Logger.showError receives the whole list, so all empty fields
		// are reported together.
		if (errors.size() > 0)
		{
			Logger.showError(errors);
			return false;
		}
		return true;
	}

	private List<String> getErrorMessages()
	{
		// Checks the bound model, not the widgets, and adds one message for each field that is
		// null or empty, in form order. For example, a row whose className and code are both empty
		// gives exactly two messages: classnameemptyerror, then diagnosiscodeemptyerror.
		List<String> result = new ArrayList<String>();
		if (currentRow.getClassNumber() == null || currentRow.getClassNumber().equals("")) result.add(MessageBundle.classnumberemptyerror);
		if (currentRow.getClassName() == null || currentRow.getClassName().equals("")) result.add(MessageBundle.classnameemptyerror);
		if (currentRow.getBlockNumber() == null || currentRow.getBlockNumber().equals("")) result.add(MessageBundle.blocknumberemptyerror);
		if (currentRow.getBlockName() == null || currentRow.getBlockName().equals("")) result.add(MessageBundle.blocknameemptyerror);
		if (currentRow.getCode() == null || currentRow.getCode().equals("")) result.add(MessageBundle.diagnosiscodeemptyerror);
		if (currentRow.getName() == null || currentRow.getName().equals("")) result.add(MessageBundle.diagnosisnameemptyerror);
		return result;
	}

	@Override
	protected void cancelPressed()
	{
		// Восстановить изначальные значения
		currentRow.setClassNumber(currentRowSavePoint.getClassNumber());
		currentRow.setClassName(currentRowSavePoint.getClassName());
		currentRow.setBlockNumber(currentRowSavePoint.getBlockNumber());
		currentRow.setBlockName(currentRowSavePoint.getBlockName());
		currentRow.setCode(currentRowSavePoint.getCode());
		currentRow.setName(currentRowSavePoint.getName());
		// The dialog closes only after all six properties are restored, so a caller holding the
		// row passed to setCurrentRow sees the values it had when the dialog area was created.
		super.cancelPressed();
	}

	public DictMkb10 getCurrentRow()
	{
		// Never returns null: a null currentRow gives a fresh empty DictMkb10, which is not stored
		// in the field.
		return currentRow == null ? new DictMkb10() : currentRow;
	}

	public void setCurrentRow(DictMkb10 currentRow)
	{
		// The dialog edits this object in place. It reaches the form only if it is set before the
		// dialog area is created, because bindValues observes the object held at that moment.
		this.currentRow = currentRow;
	}
}
