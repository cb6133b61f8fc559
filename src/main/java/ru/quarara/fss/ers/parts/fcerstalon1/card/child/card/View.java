/*
 * Shows a resizable dialog for editing one newborn record (gender, weight, height and death
 * reason) and saves it through FcErsNewbornDAO. createDialogArea builds the widgets, registers the
 * required ones in requiredList, then binds each widget to a property of currentRow through ctx,
 * so typed values land in the record before save runs. On OK, save checks the required fields and
 * the height and weight ranges, asks for confirmation when a value is out of range, and merges the
 * record. After a successful save, the child table Controller reloads, and only then does the
 * dialog close.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card.child.card;

import java.util.Dictionary;
import java.util.HashMap;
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
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.RadioGroup;
import ru.quarara.fss.common.custom.RadioGroupObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalon1.card.child.table.Controller;

public class View extends TitleAreaDialog {
	/**
	 * Widgets are static, so the last dialog built overwrites them and static methods such as
	 * setDefaults reach that dialog's controls.
	 */
	static Label genderLabel;
	static RadioGroup gender;
	static Button genderMale;
	static Button genderFemale;
	
	//нижняя граница веса 300 г
	static Label weightLabel;
	static Text weight;
	
	//максимальный рост 70 см, минимальный 15 см
	static Label heightLabel;
	static Text height;
	
	static Label unit1Label;
	static Combo unit1;
	/**
	 * Viewers for unit1 and unit2 are declared but not created in createDialogArea.
	 */
	ComboViewer unit1CV;
	
	static Label unit2Label;
	static Combo unit2;
	ComboViewer unit2CV;
	
	//причина смерти
	static Label deathreasonLabel;
	static Text deathreason;
	
	/**
	 * Source name passed to Logger when binding fails.
	 */
	private String location = View.class.getName();	
	/**
	 * Filled by injection only when the dialog is created through the e4 context; plain
	 * construction with new leaves it null.
	 */
	@Inject MApplication app;

	private Button ok;	//Кнопка сохранения

	/**
	 * Static map shared by every instance, from each required control to its decoration;
	 * Restrictor.checkRequired reads it in save and setDefaults hides entries from it.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>(); 
	
	/**
	 * Bound object: bindValues observes this instance, so setCurrentRow must be called before the
	 * dialog area is created for the bindings to target the given row.
	 */
	private FcErsNewborn currentRow = new FcErsNewborn();
	public FcErsNewborn getCurrentRow() {
		// Returns a fresh empty record instead of null after cleanCurrentRow, but that fresh
		// record is not the bound one.
		return currentRow == null ? new FcErsNewborn() : currentRow;
	}
	public void setCurrentRow(FcErsNewborn currentRow) {
		this.currentRow = currentRow;
	}
	public void cleanCurrentRow() {currentRow = null;}
	
	private DataBindingContext ctx = new DataBindingContext();
	
	public View(Shell shell) {
		super(shell);
	}

	@Override
	protected void configureShell(Shell shell) {
		// The shell title is the "Bundle-version" header of that bundle, wrapped in square
		// brackets.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}
	@Override
	public void create() {
		// Title, message and image are set after super.create(), because the title area exists
		// only once the dialog has been created.
		super.create();
		setTitle(MessageBundle.childtitle);
		setMessage(MessageBundle.childtext, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		
		// The form sits in a scrolled composite, so a small resizable shell shows scrollbars
		// instead of clipping fields.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
        Composite container = new Composite(sc, SWT.NONE);
        sc.setContent(container);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Three-column grid: each row is a label, a field and, where the field takes one column,
		// an empty filler label that keeps the next label in the first column.
		GridLayout gl_container = new GridLayout(3, false);
		container.setLayout(gl_container);		
        container.setSize(500, 500);		

		// Three empty labels fill the first row as top spacing.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		String[] values;
		// Values the radio group reports for the male and female buttons, in that order.
		values = new String[] {"0","1"};
		genderLabel = new Label(container, SWT.CENTER);
		genderLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		genderLabel.setText(MessageBundle.genderlabel);
		genderLabel.setForeground(Prefs.FONT_COLOR);
		genderLabel.setFont(Prefs.LABEL_FONT);
		gender = new RadioGroup(container, SWT.BORDER);
		gender.setData(MessageBundle.genderlabel);
		// The gender group spans two columns, so its row needs no filler label.
		gender.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		gender.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		gender.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		genderMale = new Button(gender, SWT.RADIO);
		genderMale.setForeground(Prefs.FONT_COLOR);
		// Buttons inside RadioGroup are placed by absolute bounds rather than by a layout.
		genderMale.setBounds(10, 3, 32, 16);
		genderMale.setText(MessageBundle.gendermlable);
		genderMale.setFont(Prefs.LABEL_FONT);
		genderFemale = new Button(gender, SWT.RADIO);
		genderFemale.setForeground(Prefs.FONT_COLOR);
		genderFemale.setBounds(45, 3, 45, 16);
		genderFemale.setText(MessageBundle.genderjlabel);
		genderFemale.setFont(Prefs.LABEL_FONT);
		gender.initRadioGroup(new Button[] {genderMale, genderFemale}, values);
		// Registers gender in requiredList; setDefaults relies on this entry being present.
		Restrictor.setRequiredComposite(requiredList, gender, true);
		
		weightLabel = new Label(container, SWT.CENTER);
		weightLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		weightLabel.setText(MessageBundle.weight_g);	
		weightLabel.setForeground(Prefs.FONT_COLOR);
		weightLabel.setFont(Prefs.LABEL_FONT);
		weight = new Text(container, SWT.BORDER);
		weight.setData(weightLabel.getText());
		weight.setFont(Prefs.FIELD_FONT);
		GridData gd_weight = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_weight.widthHint = 200;
		weight.setLayoutData(gd_weight);
		Restrictor.setRequired(requiredList, weight,true);
		// Input is limited with Restrictor's DIGITS mode, so save can parse the text as an
		// integer.
		Restrictor.setLimit(weight, Restrictor.DIGITS, 9);
		
		new Label(container, SWT.NONE);
		
		heightLabel = new Label(container, SWT.CENTER);
		heightLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		heightLabel.setText(MessageBundle.height_sm);
		heightLabel.setForeground(Prefs.FONT_COLOR);
		heightLabel.setFont(Prefs.LABEL_FONT);
		height = new Text(container, SWT.BORDER);
		height.setData(heightLabel.getText());
		height.setFont(Prefs.FIELD_FONT);
		GridData gd_height = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_height.widthHint = 200;
		height.setLayoutData(gd_height);
		Restrictor.setRequired(requiredList, height,true);
		Restrictor.setLimit(height, Restrictor.DIGITS, 9);
		
		new Label(container, SWT.NONE);
		
		deathreasonLabel = new Label(container, SWT.CENTER);
		deathreasonLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		deathreasonLabel.setText(MessageBundle.deathReason);
		deathreasonLabel.setForeground(Prefs.FONT_COLOR);
		deathreasonLabel.setFont(Prefs.LABEL_FONT);
		deathreason = new Text(container, SWT.BORDER);
		GridData gd_deathreason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_deathreason.widthHint = 200;
		deathreason.setLayoutData(gd_deathreason);
		deathreason.setData(heightLabel.getText());
		deathreason.setFont(Prefs.FIELD_FONT);
		// Death reason is optional and is not added to requiredList.
		deathreason.setTextLimit(100);

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		// Runs before binding, so the death reason field is already disabled when the bound value
		// is shown.
		disableNotEditableFieldsForPaidTicket();
		
		// setDefaults must follow bindValues: only after binding does the radio group show the
		// record's gender, and the required mark is then hidden if one is selected.
		bindValues();
		setDefaults();		
	    // The minimum size is measured after all widgets exist; below it the scrolled composite
	    // scrolls.
	    sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}


	@Override
	protected boolean isResizable() {
		return true;
	}
	
	@Override
	protected void okPressed() {
		// The dialog closes only when save returns true; on a validation error or a "No" answer it
		// stays open with the input intact.
		if(save()) {
			// Refreshes the child table before closing so it shows the merged row.
			Controller.load();			
			super.okPressed();
		}
	}
	
	public static void setDefaults() {
		// Hides the required mark when a gender is already selected, for example when an existing
		// record is opened; requiredList.get(gender) is non-null only after createDialogArea has
		// registered gender.
		if(gender.getSelection() != null) {
			requiredList.get(gender).hide();
		}
	}
	
	private void bindValues() {
		try {			
			
			// A single converter serves both directions, trimming text from widget to model and
			// from model to widget.
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			
			// text(SWT.Modify) pushes each keystroke into currentRow, so save reads current values
			// without an explicit update.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(weight),
					PojoProperties.value(FcErsNewborn.class, "weight").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(height),
					PojoProperties.value(FcErsNewborn.class, "height").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(deathreason),
					PojoProperties.value(FcErsNewborn.class, "deathReason").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			// Gender uses default strategies; RadioGroupObservableValue maps the selected button
			// to its value from the array {"0","1"}.
			ctx.bindValue(new RadioGroupObservableValue(gender),
					PojoProperties.value(FcErsNewborn.class, "gender").observe(currentRow));

		} catch(Exception e) {
			// A binding failure is logged and printed but does not stop the dialog from opening;
			// the affected fields then stay unbound.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());	
			e.printStackTrace();			
		}
		
	}

	private boolean save() {
		// Required fields are checked first; if any is empty, the errors are shown and nothing is
		// saved.
		List<String> errors = Restrictor.checkRequired(requiredList);
		if(errors.size() > 0) {
			Logger.showError(errors);
			return false;
		}
		
		MessageBox alertMessageBox;
		MessageBox alertMessageBox2;
		boolean result = true;
		int buttonId;
		int buttonId1;
		FcErsNewbornDAO dao = new FcErsNewbornDAO();
		// Accepted height is 15 to 70 inclusive and accepted weight is 300 to 7000 inclusive. For
		// example, height 50 and weight 3500 merge with no question; height 80 asks about height
		// first, and after "Yes" weight 200 asks about weight, so both confirmations are needed to
		// save.
		if(Integer.valueOf(currentRow.getHeight()) <= 70 && Integer.valueOf(currentRow.getHeight()) >=15){
			if(Integer.valueOf(currentRow.getWeight()) >= 300 && Integer.valueOf(currentRow.getWeight()) <= 7000) {
				dao.merge(currentRow);
				result = true;
			} else {
				// The confirmation box gets its own new Shell as parent rather than this dialog's
				// shell.
				Shell shell = new Shell();
				alertMessageBox2 = new MessageBox(shell.getShell(),SWT.ICON_QUESTION|SWT.YES|SWT.NO);
		        alertMessageBox2.setText(MessageBundle.messagelabel);
		        alertMessageBox2.setMessage(MessageBundle.messageconfirmsavechildweight+" ?");
		        buttonId1 = alertMessageBox2.open();
		        switch (buttonId1) {
		        case SWT.YES:				    
		        	dao.merge(currentRow);
		        	result = true;
		    	break;
		        case SWT.NO:
		        	result = false;
		        break;
		        }
			}
		} else {
			Shell shell = new Shell();
			alertMessageBox = new MessageBox(shell.getShell(),SWT.ICON_QUESTION|SWT.YES|SWT.NO);
	        alertMessageBox.setText(MessageBundle.messagelabel);
	        alertMessageBox.setMessage(MessageBundle.messageconfirmsavechildheight+" ?");
	        buttonId = alertMessageBox.open();
	        switch (buttonId) {
	        case SWT.YES:
	        	// After the height is confirmed, the weight is checked with the same range as the
	        	// in-range branch.
	        	if(Integer.valueOf(currentRow.getWeight()) >= 300 && Integer.valueOf(currentRow.getWeight()) <= 7000) {
					dao.merge(currentRow);
					result = true;
				} else {
					// Reuses the shell created for the height question.
					alertMessageBox2 = new MessageBox(shell.getShell(),SWT.ICON_QUESTION|SWT.YES|SWT.NO);
			        alertMessageBox2.setText(MessageBundle.messagelabel);
			        alertMessageBox2.setMessage(MessageBundle.messageconfirmsavechildweight+" ?");
			        buttonId1 = alertMessageBox2.open();
			        switch (buttonId1) {
			        case SWT.YES:				    
			        	dao.merge(currentRow);
			        	result = true;
			    	break;
			        case SWT.NO:
			        	result = false;
			        break;
			        }
				}
	        break;
			case SWT.NO:
				// Declining the height question returns false before the weight is checked.
				result = false;
	        break;
	        }
		}
		return result;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// getButton returns only the buttons that super has already created, so the super call
		// must come first.
		super.createButtonsForButtonBar(parent);
		ok = getButton(IDialogConstants.OK_ID);	
		ok.setText(MessageBundle.savelabel);			
		// Layout data is set again after relabeling, so the width hint follows the new text.
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

	
	/**
	 * отключить все поля, которые нельзя редактировать при статусе "ФСС выплатил"
	 */
	private void disableNotEditableFieldsForPaidTicket() {
		// Reads the selected row of the parent talon table; a null state leaves the field enabled.
		if(ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getTalonState() != null && ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getTalonState()== 7) {
			deathreason.setEnabled(false); // Причина смерти
		}
	}

}
