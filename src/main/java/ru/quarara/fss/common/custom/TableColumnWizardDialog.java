/*
 * Modal dialog that lists each column of a given table as a checkbox with the column's header
 * beside it, then reports the checked states. createDialogArea builds one checkbox per column in
 * table order. okPressed copies each checkbox's state into value in that same order before the
 * dialog closes, so getValue lines up index by index with table.getColumns().
 */
package ru.quarara.fss.common.custom;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;

public class TableColumnWizardDialog extends Dialog {

	private Table table;
	private List<Button> checkBoxList = new ArrayList<Button>();

	/**
	 * Filled only when OK is pressed; after Cancel it stays empty.
	 */
	private List<Boolean> value = new ArrayList<Boolean>();

	public TableColumnWizardDialog(Shell parentShell, Table table) {
		super(parentShell);
		this.table = table;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(MessageBundle.columnWizardDialogHeader);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		// Two grid columns put each checkbox and its label on one row.
		GridLayout layout = new GridLayout(2, false);
		layout.marginRight = 5;
		layout.marginLeft = 10;
		container.setLayout(layout);

		for (TableColumn column : table.getColumns()) {
			Button columnButton = new Button(container, SWT.CHECK);
			columnButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
					false, false));
			columnButton.setForeground(Prefs.FONT_COLOR);
			columnButton.setFont(Prefs.LABEL_FONT);
			// A column counts as shown when it is resizable or has a non-zero width.
			columnButton.setSelection(column.getResizable()
					|| column.getWidth() != 0);

			// The column whose header equals MessageBundle.lncodelabel gets a disabled checkbox,
			// so the user can't change its state.
			if (MessageBundle.lncodelabel.equals(column.getText())) {
				columnButton.setEnabled(false);
			}
			checkBoxList.add(columnButton);

			Label columnLabel = new Label(container, SWT.LEFT);
			columnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
					false));
			columnLabel.setText(column.getText());
			columnLabel.setForeground(Prefs.FONT_COLOR);
		}

		return container;
	}

	@Override
	protected void okPressed() {

		// States are read before super.okPressed, because that call closes the dialog and disposes
		// its widgets.
		for (Button button : checkBoxList) {
			value.add(button.getSelection());
		}

		super.okPressed();
	}

	public List<Boolean> getValue() {
		return value;
	}

}
