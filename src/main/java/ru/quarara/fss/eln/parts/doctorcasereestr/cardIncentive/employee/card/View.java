/*
 * Shows a modal form for creating or editing one FcEmployee that belongs to the employer
 * Controller currently holds, and saves it through the DAO layer. createDialogArea builds a
 * six-column grid of widgets. It then calls bindValues, which ties them to currentRow through
 * JFace data binding, and fillDefault, which loads the category list and sets initial enablement.
 * createButtonsForButtonBar then locks the whole form when the employer's request status is "1".
 * Year, category and subcategory combos cascade, and on OK the rules in getErrorMessages must all
 * pass before okPressed merges the employee, recounts the employer's employees and closes.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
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
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.lov.DictCategoryTypeLOV;
import ru.quarara.fss.common.lov.DictSubCategoryTypeLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.Controller;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * As a TitleAreaDialog, the dialog area is built before the button bar. lockDialog depends on
 * this, because it touches both the form widgets and the OK button.
 */
public class View extends TitleAreaDialog {
	@Inject
	MApplication app;
	/**
	 * Replaced through setCurrentRow before the dialog opens. A null id marks a record not yet
	 * stored, which fillDefault and the duplicate-SNILS check both rely on.
	 */
	private FcEmployee currentRow = new FcEmployee();
	/**
	 * Holds the bindings made in bindValues. With default strategies, each binding first copies
	 * the model value into the widget and afterwards copies widget edits back into currentRow.
	 */
	private DataBindingContext ctx = new DataBindingContext();
	private DateChooserCombo birthday;
	private DateChooserCombo orderDate;
	private DateChooserCombo emplDate;
	private DateChooserCombo startDate;
	private DateChooserCombo endDate;
	private DateChooserCombo disabilitySertDate;
	private static Combo category;
	private static Combo subCategory;
    private static Combo yearJob;
	static Text name;
	static Text surname;
	static Text patronimic;
	static FormattedText snils;
	static Text orderNum;
	static Text certNumRefugee;
	static Text disabilitySertNum;
	static Text disabilitySertSer;
	private Label birthdayLabel;
	private Label surnameLabel;
	private Label nameLabel;
	private Label patronimicLabel;
	private Label snilsLabel;
	private Label categoryLabel;
	private Label subCategoryLabel;
	private Label orderNumLabel;
	private Label orderDateLabel;
	private Label emplDateLabel;
	private Label startDateLabel;
	private Label endDateLabel;
	private Label yearJobLabel;
	private Label certNumRefugeeLabel;
	private Label disabilitySertNumLabel;
	private Label disabilitySertSerLabel;
	private Label disabilitySertDateLabel;
	/**
	 * Years offered in the year combo. getErrorMessages rejects any year text outside this list,
	 * and fillDefault makes stored rows with another year read-only.
	 */
	private static final List<String> EMPLOYMENT_YEARS = Arrays.asList("2025", "2026");
    private ComboViewer categoryCV;
    private ComboViewer subCategoryCV;
	/**
	 * Source name handed to Logger when building the bindings fails.
	 */
	private String location = View.class.getName();
	/**
	 * Exists only once createButtonsForButtonBar has run; lockDialog disables it.
	 */
	private Button ok;
    /**
     * Scratch flag, recomputed from the category text before each pass that enables or disables
     * the disability certificate fields.
     */
    boolean enabled;

    /**
     * Метод для получения текущей записи
     */
    private FcEmployer getCurrentLn() {
        // The employer comes from Controller's static state, not from currentRow. okPressed uses
        // its id to recount employees and writes the count back onto this same object.
        return Controller.getCurrentRow();
    }

    /**
     * Метод для установки текущей записи
     */
    public void setCurrentRow(FcEmployee currentRow) {
        // Must be called before create or open, because bindValues observes whatever object
        // currentRow holds while the dialog area is being built; a later replacement is not seen
        // by the widgets.
        this.currentRow = currentRow;
    }
	
	public View(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		// The shell title shows the "Bundle-version" header of the ru.quarara.fss.eln bundle; if that
		// bundle is not installed, getBundle returns null and this line throws.
		Bundle b = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dict= b.getHeaders();
		String version = (String) dict.get("Bundle-version");
		super.configureShell(shell);
		// If the header is absent, version is null and string concatenation shows it in the title
		// as "[ null ]".
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// The title area exists only after super.create(), so setTitle, setMessage and
		// setTitleImage have to follow this call.
		super.create();
		//Заголовок
		setTitle(MessageBundle.messageerrormseresultlabel);
		//Описание
		setMessage(MessageBundle.doctype99, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		Composite container = new Composite(area, SWT.NONE);
		GridData gd_container = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		container.setLayoutData(gd_container);
		// Six cells per grid row: most rows are label, field, spacer, then label, field, spacer.
		// The anonymous new Label calls are empty placeholders that keep later widgets in their
		// columns, and removing one shifts every following widget by a cell.
		GridLayout gl_container = new GridLayout(6, false);
		container.setLayout(gl_container);

		//Фамилия
		surnameLabel = new Label(container, SWT.LEFT);
		surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);
		surnameLabel.setAlignment(SWT.RIGHT);
		surname = new Text(container, SWT.BORDER);
		surname.setData(surnameLabel.getText());
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_surname.horizontalIndent = 6;
		gd_surname.widthHint = 200;
		surname.setLayoutData(gd_surname);
		surname.setFont(Prefs.FIELD_FONT);
		// REQUIRED_FIELD_COLOR only marks fields visually; what is actually required is decided in
		// getErrorMessages.
		surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);

		Label l = new Label(container, SWT.NONE);
		GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_l.horizontalIndent = 6;
		gd_l.widthHint = 100;
		l.setLayoutData(gd_l);

		//СНИЛС
		snilsLabel = new Label(container, SWT.TRAIL);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);
		snilsLabel.setAlignment(SWT.RIGHT);
		// FormattedText wraps a Text widget, so layout, colour, enablement, binding and the
		// validation read all go through getControl().
		snils = new FormattedText(container, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		Text text = snils.getControl();
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);		
		gd_text.widthHint = 150;
		gd_text.horizontalIndent = 6;
		text.setLayoutData(gd_text);
		// Each # is one digit position. The binding converters move between this masked text and
		// currentRow's snils property, while getErrorMessages strips the spaces and dashes itself
		// before its checks.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);
		snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);

		Label l2 = new Label(container, SWT.NONE);
		GridData gd_l2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_l2.horizontalIndent = 6;
		gd_l2.widthHint = 100;
		l2.setLayoutData(gd_l2);

		//Имя
		nameLabel = new Label(container, SWT.TRAIL);
		nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);
		nameLabel.setAlignment(SWT.RIGHT);
		name = new Text(container, SWT.BORDER);
		name.setData(nameLabel.getText());
		GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_name.horizontalIndent = 6;
		gd_name.widthHint = 200;
		name.setLayoutData(gd_name);
		name.setFont(Prefs.FIELD_FONT);
		name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);

		new Label(container, SWT.NONE);

		//Дата рождения
		birthdayLabel = new Label(container, SWT.CENTER);
		birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setFont(Prefs.LABEL_FONT);
		birthday = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_treatDt1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_treatDt1.widthHint = 165;
		gd_treatDt1.heightHint = 29;		
		gd_treatDt1.horizontalIndent = 6;
		birthday.setLayoutData(gd_treatDt1);		
		birthday.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
		birthday.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		//Отчество
		new Label(container, SWT.NONE);
		patronimicLabel = new Label(container, SWT.TRAIL);
		patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);
		patronimicLabel.setAlignment(SWT.RIGHT);
		patronimic = new Text(container, SWT.BORDER);
		patronimic.setData(patronimicLabel.getText());
		GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_patronimic.horizontalIndent = 6;
		gd_patronimic.widthHint = 200;
		patronimic.setLayoutData(gd_patronimic);
		patronimic.setFont(Prefs.FIELD_FONT);	
		Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);

					new Label(container, SWT.NONE);
					
					//Год
					yearJobLabel = new Label(container, SWT.NONE);
					yearJobLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
					yearJobLabel.setText(MessageBundle.yearjoblabel);
					yearJobLabel.setForeground(Prefs.FONT_COLOR);
					yearJobLabel.setFont(Prefs.LABEL_FONT);
		            // Items are ComboValue objects built from EMPLOYMENT_YEARS.
		            // ArrayContentProvider takes the array as given, and LabelProvider shows each
		            // item's toString.
		            ComboViewer yearCV = new ComboViewer(container, SWT.NONE);
		            yearCV.setContentProvider(new ArrayContentProvider());
		            yearCV.setLabelProvider(new LabelProvider());
			        ComboValue[] years = new ComboValue[EMPLOYMENT_YEARS.size()];
		            for (int i = 0; i < EMPLOYMENT_YEARS.size(); i++) {
		                String year = EMPLOYMENT_YEARS.get(i);
		                // All three constructor arguments are the same year string, so getValue in
		                // the listener below yields that year.
		                years[i] = new ComboValue(year, year, year);
		            }
		            yearCV.setInput(years);
					yearJob = yearCV.getCombo();
					// Spans two columns, completing the six-cell row that starts with the
					// patronymic label.
					GridData gd_yearCV = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
					gd_yearCV.widthHint = 135;
					gd_yearCV.horizontalIndent = 6;
					yearJob.setLayoutData(gd_yearCV);
					yearJob.setFont(Prefs.FIELD_FONT);
					yearJob.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					Restrictor.setLimit(yearCV, Restrictor.NONE, 2);
		            // Choosing a year replaces the category list with what DictCategoryTypeLOV
		            // returns for that year, parsed with Integer.parseInt. Writing the value into
		            // the combo text is what the yearJob binding observes.
		            yearCV.addSelectionChangedListener(new ISelectionChangedListener() {
		                  
		                @Override 
		                public void selectionChanged(final SelectionChangedEvent event) {
		                    StructuredSelection selection = (StructuredSelection)event.getSelection();
		                    if (selection != null) {
		                        ComboValue value = (ComboValue)selection.getFirstElement();
		                        if (value!= null && value.getValue()!= null) {
		                        	categoryCV.setInput(new DictCategoryTypeLOV().getLovByYear(Integer.parseInt(value.getValue())));
		                            yearJob.setText(value.getValue());
		                        }
		                    }
		                }
		            });
					
		        //Код категории
		        categoryLabel = new Label(container, SWT.NONE);
		        categoryLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		        categoryLabel.setText(MessageBundle.fcersjournaltalonlistname);
		        categoryLabel.setForeground(Prefs.FONT_COLOR);
		        categoryLabel.setFont(Prefs.LABEL_FONT);
				// Starts with no input; its items come either from a year selection or from
				// fillDefault.
				categoryCV = new ComboViewer(container, SWT.NONE);
				categoryCV.setContentProvider(new ArrayContentProvider());
				categoryCV.setLabelProvider(new LabelProvider());

				category = categoryCV.getCombo ();
		        GridData gd_treatDoctorRole = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
		        gd_treatDoctorRole.widthHint = 135;
		        gd_treatDoctorRole.horizontalIndent = 6;
		        category.setLayoutData(gd_treatDoctorRole);
		        category.setFont(Prefs.FIELD_FONT);
		        category.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		        Restrictor.setLimit(category, Restrictor.NONE, 2); 
		   
		        // Reacts to selections made through the viewer. fillDefault sets the category with
		        // setText, so it computes the disability enablement itself rather than depending
		        // on this listener.
		        categoryCV.addSelectionChangedListener(new ISelectionChangedListener() {
		              
		            @Override 
		            public void selectionChanged(final SelectionChangedEvent event) {
		                StructuredSelection selection = (StructuredSelection)event.getSelection();
		                if (selection != null) {
		                    ComboValue value = (ComboValue)selection.getFirstElement();
		                    if (value!= null && value.getValue()!= null) {
		                    	// The subcategory list is looked up by the chosen category code
		                    	// parsed as an integer; a code that is not numeric would throw
		                    	// NumberFormatException here.
		                    	subCategoryCV.setInput(new DictSubCategoryTypeLOV().getLovByParentCode(Integer.parseInt(value.getValue())));
		                    	category.setText(value.getValue());
		            	        // Subcategory becomes editable for codes 11 and 20, and for code
		            	        // 30 only when the year text is "2024". For example, code 20
		            	        // enables it and code 12 disables it.
		            	        if(value.getValue() != null && (value.getValue().equals("11") || value.getValue().equals("20") || (value.getValue().equals("30") && yearJob.getText().equals("2024"))))
		            	        {
		            	        	subCategory.setEnabled(true);
		            	        }
		            	        else
		            	        	subCategory.setEnabled(false);
		            	        
		            	        // Categories listed in Prefs.DISABILITIES_PERSON_CATEGORIES need
		            	        // the disability certificate number, series and date, so all three
		            	        // fields and their labels are enabled.
		            	        if(value.getValue() != null && Prefs.DISABILITIES_PERSON_CATEGORIES.contains(value.getValue()))
		            	        {
		            	        	disabilitySertNumLabel.setEnabled(true);
		   	        		        disabilitySertNum.setEnabled(true);

		   	        	        	disabilitySertSerLabel.setEnabled(true);
		   	        		        disabilitySertSer.setEnabled(true);

		   	        				disabilitySertDateLabel.setEnabled(true);
		   	        		        disabilitySertDate.setEnabled(true);
		            	        }
		            	        else {
		            	        	// The certificate fields are also emptied, not just disabled.
		            	        	// The text fields' Modify bindings carry the empty values into
		            	        	// currentRow, so certificate data entered under an earlier
		            	        	// category is not saved with one that does not use it.
		            	        	disabilitySertNumLabel.setEnabled(false);
		   	        		        disabilitySertNum.setEnabled(false);
		   	        		        disabilitySertNum.setText("");

		   	        	        	disabilitySertSerLabel.setEnabled(false);
		   	        		        disabilitySertSer.setEnabled(false);
		   	        		        disabilitySertSer.setText("");

		   	        				disabilitySertDateLabel.setEnabled(false);
		   	        		        disabilitySertDate.setEnabled(false);
		   	        		        disabilitySertDate.setValue(null);
		   	        		    }
		                    }
		                }
		            }
		        });
		        
				//Подкатегории
				subCategoryLabel = new Label(container, SWT.NONE);
				subCategoryLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				subCategoryLabel.setText(MessageBundle.fcersjournaltalosublistname);
				subCategoryLabel.setForeground(Prefs.FONT_COLOR);
				subCategoryLabel.setFont(Prefs.LABEL_FONT);
				subCategoryCV = new ComboViewer(container, SWT.NONE);
				subCategoryCV.setContentProvider(new ArrayContentProvider());
				subCategoryCV.setLabelProvider(new LabelProvider());
				subCategory = subCategoryCV.getCombo();
				subCategory.setLayoutData(gd_treatDoctorRole);
				subCategory.setFont(Prefs.FIELD_FONT);
				// Stays disabled until the category listener finds a qualifying code.
				subCategory.setEnabled(false);
				Restrictor.setLimit(subCategory, Restrictor.NONE, 2);
				// Echoes the chosen item's value into the combo text, which is what the
				// subCategoryCode binding observes.
				subCategoryCV.addSelectionChangedListener(new ISelectionChangedListener() {

					@Override
					public void selectionChanged(final SelectionChangedEvent event) {
						StructuredSelection selection = (StructuredSelection) event.getSelection();
						if (selection != null) {
							ComboValue value = (ComboValue) selection.getFirstElement();
							if (value != null && value.getValue() != null) {
								subCategory.setText(value.getValue());
							}
						}
					}
				});
				
    	        // Runs while the form is still being built, before bindValues and fillDefault, so
    	        // the category combo holds no row value yet. fillDefault recomputes the flag once
    	        // the row's category is in place.
    	        if(category.getText() != null && !category.getText().equals("") && Prefs.DISABILITIES_PERSON_CATEGORIES.contains(category.getText()))
    	        {
    	        	enabled = true;
    	        }
		        else
		        	enabled = false;
    	        
		        		//Номер справки об установлении инвалидности
		        disabilitySertNumLabel = new Label(container, SWT.RIGHT);
		        disabilitySertNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		        disabilitySertNumLabel.setText(MessageBundle.sertnumlabel);
		        disabilitySertNumLabel.setForeground(Prefs.FONT_COLOR);
		        disabilitySertNumLabel.setFont(Prefs.LABEL_FONT);
		        disabilitySertNumLabel.setAlignment(SWT.RIGHT);
		        disabilitySertNumLabel.setEnabled(enabled);
		        disabilitySertNum = new Text(container, SWT.BORDER);
		        disabilitySertNum.setData(disabilitySertNumLabel.getText());
				GridData gd_disabilitySertNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_disabilitySertNum.horizontalIndent = 6;
				gd_disabilitySertNum.widthHint = 200;
				disabilitySertNum.setLayoutData(gd_disabilitySertNum);
				disabilitySertNum.setFont(Prefs.FIELD_FONT);
				disabilitySertNum.setEnabled(enabled);
				Restrictor.setLimit(disabilitySertNum, Restrictor.ALL_SYMBOLS, 20);
	
				new Label(container, SWT.NONE);
				
		        		//Серия справки об установлении инвалидности
				disabilitySertSerLabel = new Label(container, SWT.RIGHT);
				disabilitySertSerLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				disabilitySertSerLabel.setText(MessageBundle.sertserlabel);
				disabilitySertSerLabel.setForeground(Prefs.FONT_COLOR);
				disabilitySertSerLabel.setFont(Prefs.LABEL_FONT);
				disabilitySertSerLabel.setAlignment(SWT.RIGHT);
				disabilitySertSerLabel.setEnabled(enabled);
				disabilitySertSer = new Text(container, SWT.BORDER);
				disabilitySertSer.setData(disabilitySertNumLabel.getText());
				GridData gd_disabilitySertSer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_disabilitySertSer.horizontalIndent = 6;
				gd_disabilitySertSer.widthHint = 200;
				disabilitySertSer.setLayoutData(gd_disabilitySertSer);
				disabilitySertSer.setFont(Prefs.FIELD_FONT);
				disabilitySertSer.setEnabled(enabled);
				Restrictor.setLimit(disabilitySertSer, Restrictor.ALL_SYMBOLS, 20);
	
				new Label(container, SWT.NONE);
				
		        		//Дата справки об установлении инвалидности
				disabilitySertDateLabel = new Label(container, SWT.CENTER);
				disabilitySertDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				disabilitySertDateLabel.setText(MessageBundle.sertdatelabel);
				disabilitySertDateLabel.setForeground(Prefs.FONT_COLOR);
				disabilitySertDateLabel.setFont(Prefs.LABEL_FONT);
				disabilitySertDateLabel.setAlignment(SWT.RIGHT);
				disabilitySertDateLabel.setEnabled(enabled);
				disabilitySertDate = new DateChooserCombo(container, SWT.BORDER);
				GridData gd_disabilitySertDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_disabilitySertDate.widthHint = 165;
				gd_disabilitySertDate.heightHint = 29;		
				gd_disabilitySertDate.horizontalIndent = 6;
				disabilitySertDate.setLayoutData(gd_disabilitySertDate);		
				disabilitySertDate.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
				disabilitySertDate.setEnabled(enabled);
				
		//Начальная дата
		new Label(container, SWT.NONE);
		startDateLabel = new Label(container, SWT.CENTER);
		startDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		startDateLabel.setText(MessageBundle.tooltipname);
		startDateLabel.setForeground(Prefs.FONT_COLOR);
		startDateLabel.setFont(Prefs.LABEL_FONT);
		startDateLabel.setAlignment(SWT.RIGHT);
		startDate = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_startDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_startDate.widthHint = 165;
		gd_startDate.heightHint = 29;		
		gd_startDate.horizontalIndent = 6;
		startDate.setLayoutData(gd_startDate);		
		startDate.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
		if(yearJob.getText() != null && yearJob.getText().equals("2021"))
			startDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		new Label(container, SWT.NONE);
		endDateLabel = new Label(container, SWT.CENTER);
		endDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		endDateLabel.setText(MessageBundle.tooltipsurname);
		endDateLabel.setForeground(Prefs.FONT_COLOR);
		endDateLabel.setFont(Prefs.LABEL_FONT);
		endDateLabel.setAlignment(SWT.RIGHT);
		endDate = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_endDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_endDate.widthHint = 165;
		gd_endDate.heightHint = 29;		
		gd_endDate.horizontalIndent = 6;
		endDate.setLayoutData(gd_endDate);		
		endDate.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
		if(yearJob.getText() != null && yearJob.getText().equals("2021"))
			endDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
			new Label(container, SWT.NONE);
		
		//Номер ЭЛН
		orderNumLabel = new Label(container, SWT.TRAIL);
		orderNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		orderNumLabel.setText(MessageBundle.requestziplabel);
		orderNumLabel.setForeground(Prefs.FONT_COLOR);
		orderNumLabel.setFont(Prefs.LABEL_FONT);
		orderNumLabel.setAlignment(SWT.RIGHT);
		orderNum = new Text(container, SWT.BORDER);
		orderNum.setData(orderNumLabel.getText());
		GridData gd_orderNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_orderNum.horizontalIndent = 6;
		gd_orderNum.widthHint = 200;
		orderNum.setLayoutData(gd_orderNum);
		orderNum.setFont(Prefs.FIELD_FONT);	
		if(yearJob.getText().equals("2021"))
			orderNum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(orderNum, Restrictor.ALL_SYMBOLS, 20);

			new Label(container, SWT.NONE);
			
        //Номер удостоверения беженца
        certNumRefugeeLabel = new Label(container, SWT.TRAIL);
        certNumRefugeeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        certNumRefugeeLabel.setText(MessageBundle.requestrefugeelabel);
        certNumRefugeeLabel.setForeground(Prefs.FONT_COLOR);
        certNumRefugeeLabel.setFont(Prefs.LABEL_FONT);
        certNumRefugeeLabel.setAlignment(SWT.RIGHT);
        certNumRefugee= new Text(container, SWT.BORDER);
        certNumRefugee.setData(certNumRefugeeLabel.getText());
		GridData gd_certNumRefugee = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_certNumRefugee.horizontalIndent = 6;
		gd_certNumRefugee.widthHint = 200;
		certNumRefugee.setLayoutData(gd_certNumRefugee);
		certNumRefugee.setFont(Prefs.FIELD_FONT);	
		Restrictor.setLimit(certNumRefugee, Restrictor.ALL_SYMBOLS, 20);
	
		new Label(container, SWT.NONE);
		
		//Дата ЭЛН
		orderDateLabel = new Label(container, SWT.CENTER);
		orderDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		orderDateLabel.setText(MessageBundle.registrDtTalon2Label);
		orderDateLabel.setForeground(Prefs.FONT_COLOR);
		orderDateLabel.setFont(Prefs.LABEL_FONT);
		orderDateLabel.setAlignment(SWT.RIGHT);
		orderDate = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_orderDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_orderDate.widthHint = 165;
		gd_orderDate.heightHint = 29;		
		gd_orderDate.horizontalIndent = 6;
		orderDate.setLayoutData(gd_orderDate);		
		orderDate.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
		if(yearJob.getText().equals("2021"))
			orderDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
			// Four empty cells: the first closes the order-date row, and the next three push the
			// employment-date label into the fourth column, under the other right-hand labels.
			new Label(container, SWT.NONE);
			new Label(container, SWT.NONE);
			new Label(container, SWT.NONE);
			new Label(container, SWT.NONE);
		
		//Дата приема
        emplDateLabel = new Label(container, SWT.RIGHT);
		emplDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		emplDateLabel.setText(MessageBundle.pregnTimeLabel);
		emplDateLabel.setForeground(Prefs.FONT_COLOR);
		emplDateLabel.setFont(Prefs.LABEL_FONT);
		emplDate = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_emplDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_emplDate.widthHint = 165;
		gd_emplDate.heightHint = 29;		
		gd_emplDate.horizontalIndent = 6;
		emplDate.setLayoutData(gd_emplDate);		
		emplDate.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
		emplDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
			// Closes the employment-date row; the three cells after it are trailing padding.
			new Label(container, SWT.NONE);
			new Label(container, SWT.NONE);
			new Label(container, SWT.NONE);
			new Label(container, SWT.NONE);
			
		// Binding has to follow widget creation and come before fillDefault. The setText calls in
		// fillDefault then reach currentRow through the bindings; for example, a new record's
		// yearJob becomes "2026".
		bindValues();
		fillDefault();
		return area;
	}

	/**
	 * Each bindValue links one widget to one FcEmployee property, found by the exact name written
	 * here, such as disabiltySertDate. Renaming a getter or setter pair on FcEmployee without
	 * changing the string breaks that binding.
	 */
	private void bindValues() {
		try {
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.StringToTrimmedStringConverterNoEmptySpace nE = new Converters.StringToTrimmedStringConverterNoEmptySpace();
			// Built with currentRow itself; what it does with the row is defined inside
			// Converters.
			Converters.StringToNoExtraSpacesStringConverter s2ness =	new Converters.StringToNoExtraSpacesStringConverter(currentRow);
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			// DateChooserComboObservableValue adapts each date chooser to the binding API, so its
			// Date value maps onto a Date property of the row.
			ctx.bindValue(new DateChooserComboObservableValue(birthday), PojoProperties.value(FcEmployee.class,	"birthday").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(orderDate), PojoProperties.value(FcEmployee.class,	"orderDate").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(emplDate), PojoProperties.value(FcEmployee.class,	"emplDate").observe(currentRow));	
			ctx.bindValue(new DateChooserComboObservableValue(startDate), PojoProperties.value(FcEmployee.class,	"periodStart").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(endDate), PojoProperties.value(FcEmployee.class,	"periodEnd").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(disabilitySertDate), PojoProperties.value(FcEmployee.class,	"disabiltySertDate").observe(currentRow));
			// Combos are bound through their displayed text, so the listeners' setText calls
			// update currentRow. categoryCode is an Integer on FcEmployee (fillDefault calls
			// toString on it), so its text goes through the default conversion.
			ctx.bindValue(WidgetProperties.text().observe(category), PojoProperties.value(FcEmployee.class, "categoryCode").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(subCategory), PojoProperties.value(FcEmployee.class, "subCategoryCode").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(yearJob), PojoProperties.value(FcEmployee.class, "yearJob").observe(currentRow));
			// SWT.Modify pushes every keystroke into currentRow. In each bindValue, the first
			// strategy converts widget text on its way to the model (here s2ness), and the second
			// converts model values on their way to the widget (s2ts).
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(name),PojoProperties.value(FcEmployee.class, "name").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(surname), PojoProperties.value(FcEmployee.class,	"surname").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(patronimic), PojoProperties.value(FcEmployee.class,	"patronimic").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(orderNum), PojoProperties.value(FcEmployee.class,	"orderNum").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(certNumRefugee), PojoProperties.value(FcEmployee.class,	"certNumRefugee").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			// The certificate number and series use nE on the way into the model instead of
			// s2ness.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(disabilitySertNum), PojoProperties.value(FcEmployee.class,	"disabiltySertNum").observe(currentRow), new UpdateValueStrategy().setConverter(nE), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(disabilitySertSer), PojoProperties.value(FcEmployee.class,	"disabiltySertSer").observe(currentRow), new UpdateValueStrategy().setConverter(nE), new UpdateValueStrategy().setConverter(s2ts));
			// fs2s turns the masked text into the stored SNILS form, and s2fs formats the stored
			// value back for the mask.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(snils.getControl()), PojoProperties.value(FcEmployee.class,	"snils").observe(currentRow), new UpdateValueStrategy().setConverter(fs2s), new UpdateValueStrategy().setConverter(s2fs));
		} catch (Exception e) {
			// All bindings share one try block, so a failure leaves the later ones uncreated. The
			// error is logged and printed, and the dialog still opens.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Заполнить формы значениями по умолчанию
	 */
	private void fillDefault() {
		// These fields start disabled for every row, new or stored. Of them, only subCategory is
		// re-enabled elsewhere, by the category listener.
		startDateLabel.setEnabled(false);
		startDate.setEnabled(false);
		endDateLabel.setEnabled(false);
		endDate.setEnabled(false);
		certNumRefugee.setEnabled(false);
		certNumRefugeeLabel.setEnabled(false);
		subCategory.setEnabled(false);
		subCategoryLabel.setEnabled(false);

		
		/* Новая запись - по умолчанию 2026 год */
		if(currentRow.getId() == null) {
        	// New records get the 2026 category list and year text. Through the yearJob binding,
        	// the row's yearJob becomes "2026".
        	categoryCV.setInput(new DictCategoryTypeLOV().getLovByYear(2026));
        	yearJob.setText("2026");
        }else {
	        // A stored row whose year is outside EMPLOYMENT_YEARS is made read-only by lockFields.
	        // A null year counts as outside as well, because the list holds no null.
	        if(!EMPLOYMENT_YEARS.contains(currentRow.getYearJob())){
	    		lockFields();
	        }
	        /* Существующая запись: список категорий по году записи */
	        if(currentRow.getYearJob() != null) {
	        	// The row's category code is read before setInput and written back as text
	        	// afterwards, so the combo shows the stored code against the freshly loaded list.
	        	Integer temp =  currentRow.getCategoryCode();
		        categoryCV.setInput(new DictCategoryTypeLOV().getLovByYear(Integer.parseInt(currentRow.getYearJob())));	        	
	        	category.setText(temp.toString());
	        }else {
	        	Integer temp =  currentRow.getCategoryCode();
	        	// Stored rows without a year get the 2026 list, the same default as new rows.
	        	categoryCV.setInput(new DictCategoryTypeLOV().getLovByYear(2026));
	        	category.setText(temp.toString());
	        }
	        // Same rule as in the category listener, applied here because the category was set
	        // with setText rather than chosen from the list.
	        if(category.getText() != null && !category.getText().equals("") && Prefs.DISABILITIES_PERSON_CATEGORIES.contains(category.getText()))
	        {
	        	enabled = true;
	        }
	        else
	        	enabled = false;
	        
	        disabilitySertDateLabel.setEnabled(enabled);
	        disabilitySertDate.setEnabled(enabled);
	        disabilitySertNumLabel.setEnabled(enabled);
	        disabilitySertNum.setEnabled(enabled);
	        disabilitySertSerLabel.setEnabled(enabled);
	        disabilitySertSer.setEnabled(enabled);
	    }
	}	
	
	@Override
	protected boolean isResizable() {
		return false;
	}

	@Override
	protected void okPressed() {
		// When validation fails, the messages have already been shown and the dialog stays open
		// for correction.
		if (validate()) {
			// Сохраняем сотрудника и обновляем количество записей у работодателя
			currentRow = (FcEmployee) new FcEmployeeDAO().merge(currentRow);
			FcEmployerDAO daoEmployer = new FcEmployerDAO();
			FcEmployeeDAO dao = new FcEmployeeDAO();
			// Counts every employee of Controller's current employer and stores that number as
			// docCount. For example, three stored rows plus this new one give 4.
			List<FcEmployee> list = dao.findByEmployerId(getCurrentLn().getId());
			
			FcEmployer employer = getCurrentLn();
			employer.setDocCount(list.size());
			employer = daoEmployer.merge(employer);
			// Closes with the OK return code only after both merges have run.
			super.okPressed();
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
		// Collects every failed rule before reporting, and Logger.showError shows them together in
		// one call.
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
		super.createButtonsForButtonBar(parent);

		// getButton returns the buttons created by super, so relabelling has to come after that
		// call.
		ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);

		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
		// Last step of building the dialog: only now do both the form widgets and the OK button
		// exist.
		lockDialog();
	}
	
	/**
	 * Блокировка элементов формы, если статус работодателя равен "1"
	 */
	private void lockDialog()
	{
        // An employer request status of "1" locks every input and the OK button. Cancel stays
        // active, so the dialog can only be closed without saving.
        if(Controller.getCurrentRow().getRequestStatus().equals("1")) {
    			birthday.setEnabled(false);
    			birthdayLabel.setEnabled(false);
    			category.setEnabled(false);
    			categoryLabel.setEnabled(false);
    			subCategory.setEnabled(false);
    			subCategoryLabel.setEnabled(false);
    			name.setEnabled(false);
    			nameLabel.setEnabled(false);
    			surname.setEnabled(false);
    			surnameLabel.setEnabled(false);
    			patronimic.setEnabled(false);
    			patronimicLabel.setEnabled(false);
    			snils.getControl().setEnabled(false);
    			snilsLabel.setEnabled(false);
    			orderNumLabel.setEnabled(false);
    			orderNum.setEnabled(false);
    			orderDateLabel.setEnabled(false);
    			orderDate.setEnabled(false);
    			emplDateLabel.setEnabled(false);
    			emplDate.setEnabled(false);
    			startDateLabel.setEnabled(false);
    			startDate.setEnabled(false);
    			endDateLabel.setEnabled(false);
    			endDate.setEnabled(false);
    	        yearJob.setEnabled(false);
    	        yearJobLabel.setEnabled(false);
    			certNumRefugee.setEnabled(false);
    			certNumRefugeeLabel.setEnabled(false);
    			disabilitySertDateLabel.setEnabled(false);
    	        disabilitySertDate.setEnabled(false);
    	        disabilitySertNumLabel.setEnabled(false);
    	        disabilitySertNum.setEnabled(false);
    	        disabilitySertSerLabel.setEnabled(false);
    	        disabilitySertSer.setEnabled(false);	
    			ok.setEnabled(false);
    	}
	}
	
	/**
	 * Блокировка элементов формы для записи с годом вне списка допустимых
	 */
	private void lockFields()
	{
			// Disables the same fields as lockDialog but leaves OK enabled. Pressing it still runs
			// validation, which rejects a year outside EMPLOYMENT_YEARS.
			birthday.setEnabled(false);
			birthdayLabel.setEnabled(false);
			category.setEnabled(false);
			categoryLabel.setEnabled(false);
			subCategory.setEnabled(false);
			subCategoryLabel.setEnabled(false);
			name.setEnabled(false);
			nameLabel.setEnabled(false);
			surname.setEnabled(false);
			surnameLabel.setEnabled(false);
			patronimic.setEnabled(false);
			patronimicLabel.setEnabled(false);
			snils.getControl().setEnabled(false);
			snilsLabel.setEnabled(false);
			orderNumLabel.setEnabled(false);
			orderNum.setEnabled(false);
			orderDateLabel.setEnabled(false);
			orderDate.setEnabled(false);
			emplDateLabel.setEnabled(false);
			emplDate.setEnabled(false);
			startDateLabel.setEnabled(false);
			startDate.setEnabled(false);
			endDateLabel.setEnabled(false);
			endDate.setEnabled(false);
	        yearJob.setEnabled(false);
	        yearJobLabel.setEnabled(false);
			certNumRefugee.setEnabled(false);
			certNumRefugeeLabel.setEnabled(false);
			disabilitySertDateLabel.setEnabled(false);
	        disabilitySertDate.setEnabled(false);
	        disabilitySertNumLabel.setEnabled(false);
	        disabilitySertNum.setEnabled(false);
	        disabilitySertSerLabel.setEnabled(false);
	        disabilitySertSer.setEnabled(false);	
	}

	/**
	 * Получить список сообщений об ошибках Показываются клиенту
	 */
	private List<String> getErrorMessages() {
		FcEmployeeDAO employeeDao = new FcEmployeeDAO();
		// Loads every employee of currentRow's employer so each one can be compared against the
		// entered SNILS.
		List<FcEmployee> employeeList = employeeDao.findByEmployerId(currentRow.getIdEmployer());
		Integer currentEmployeeId = currentRow.getId();
		// The masked text with spaces and dashes removed; for example, "123-456-789 01" becomes
		// "12345678901". This form is used for the duplicate search and for isValidSnils.
		String trimmedSnils = snils.getControl().getText().replace(" ", "").replace("-", "");
        
		// Messages in check order. An empty list is the only outcome that lets okPressed save.
		List<String> result = new ArrayList<>(0);
						
		boolean hasDuplicateSnils = false;
		for (FcEmployee employee : employeeList)
		{
			// The edited row itself is skipped by id. For a new row the id is null, so any stored
			// employee with the same SNILS counts as a duplicate.
			if (employee.getSnils().equals(trimmedSnils) && !employee.getId().equals(currentEmployeeId))
			{
				hasDuplicateSnils = true;
				break;
			}
		}
		
		if (hasDuplicateSnils)
		{
			// The message is a format string that receives the digits-only SNILS.
			result.add(String.format(MessageBundle.hasDuplicateSnilsError, trimmedSnils));
		}

        // Не указана дата рождения
        if(birthday.getValue() == null) {
        	result.add(MessageBundle.cancellationfailmessage);
        }
        
        // Дата рождения < 01.01.1900 или дата рождения > текущей даты
        if(birthday.getValue() != null) {
        	Date checkDt = null;
        	try {
        		// If parsing the lower bound fails, checkDt stays null and only the future-date
        		// check runs.
        		checkDt = ProjectDefaults.DATE_FORMAT2.parse("1900-01-01");
        	} catch (Exception ex){
        		ex.printStackTrace();
        	}
        	// Both bounds are exclusive: a birthday exactly on the lower bound, or not later than
        	// the current moment, passes.
        	if ((checkDt != null && birthday.getValue().before(checkDt)) || (birthday.getValue().after(new Date()))) {
        		result.add(MessageBundle.tooltipprimaryflag);
        	}
        }
        
		// Не указана фамилия
		if(surname.getText().trim().isEmpty()) {
			result.add(MessageBundle.cancellationsuccessmessage);
		}
		//Не указано имя застрахованного
		if(name.getText().trim().isEmpty()) {
			result.add(MessageBundle.cancellntitle);
		}
		//Не указан СНИЛС застрахованного
		if(trimmedSnils.isEmpty()) {
			result.add(MessageBundle.cancelrstitle);
		} 
		
        // Для ЭЛН - если год "2021"
        if(yearJob.getText() != null && yearJob.getText().equals("2021")) {
			// Не указан Номер эл.больничного 
			if(orderNum.getText().trim().isEmpty()) {
				result.add(MessageBundle.cancellnreqtitleinstructuion);
			}
			//Не указана Дата эл.больничного 
			if(orderDate.getValue() == null) {
				result.add(MessageBundle.checkjournalnumlabel);
			}
        }
		
		if(category.getText().trim().isEmpty()) {
            result.add(MessageBundle.countrylabel);
        }
		
        // Год не входит в список допустимых
        if( !EMPLOYMENT_YEARS.contains(yearJob.getText().trim())) {
        	result.add(MessageBundle.needperiodsmessage);
        }
        
        // Год не указан
        if( yearJob.getText().trim().isEmpty()) {
        	result.add(MessageBundle.needperiodsmessage);
        }
            
		// дата подачи больше текущей даты
		if(orderDate.getValue() != null && orderDate.getValue().after(new Date())) {
			result.add(MessageBundle.tooltipserv2Age);
		}
		
		// Дата подачи раньше 22.03.2021
		if(orderDate.getValue() != null) {
			Date checkDt = null;
			try {
				checkDt = ProjectDefaults.DATE_FORMAT2.parse("2021-03-22");
			} catch (Exception ex){
				ex.printStackTrace();
			}

			if ((checkDt != null && orderDate.getValue().before(checkDt))) {
				result.add(MessageBundle.tooltiphospitalBreachDt);
			}
		}

		// дата приема пустая
		if(emplDate.getValue() == null ) {
			result.add(MessageBundle.createchecktoolitem);
		}
		
		// дата приема больше текущей даты
		if(emplDate.getValue() != null && emplDate.getValue().after(new Date())) {
			result.add(MessageBundle.tooltipserv2Mm);
		}
		
		 // Начальная дата пустая и год 2021
		if (yearJob.getText().equals("2021") && startDate.getValue() == null) {
			result.add(MessageBundle.tooltiplpuadress);
		}
		
		 // Начальная дата с 01.08.2021 и код категории не 10, 1, 2, 7
	    if(startDate.getValue() != null){
			Date checkDt = null;
			try {
				checkDt = ProjectDefaults.DATE_FORMAT2.parse("2021-08-01");
			} catch (Exception ex){
				ex.printStackTrace();
			}
			 // Fires only with year "2021", a non-empty category other than 10, 1, 2 and 7, and a
			 // start date on or after the bound. For example, category 3 with a start date equal
			 // to the bound fails, while category 7 never does.
			 if(checkDt != null && !category.getText().trim().isEmpty() && yearJob.getText().equals("2021") && !category.getText().equals("10") && !category.getText().equals("1") && !category.getText().equals("2") && (!category.getText().equals("7")) &&(startDate.getValue().after(checkDt) || startDate.getValue().compareTo(checkDt) == 0)) {
	            result.add(MessageBundle.tooltiphospitalBreachCode);
	        }
	    }
		
		// Конечная дата пустая и год 2021
		if (yearJob.getText().equals("2021") && endDate.getValue() == null) {
				result.add(MessageBundle.tooltiplpuname);
			}
			
		// Конечная дата больше текущей даты
		if(endDate.getValue() != null && endDate.getValue().after(new Date())) {
			result.add(MessageBundle.tooltipserv2Fio);
		}
		
		// Проверка СНИЛС
		if(!FormatValidator.isValidSnils(trimmedSnils)){
			result.add(MessageBundle.errorsnilsset);
		}
		
		// Дата подачи не позже начальной даты
		if (!checkBeginDt()) {
			result.add(MessageBundle.tooltipreason2);
		}
		
        // Дата приема раньше даты подачи, если год 2021
		if("2021".equals(yearJob.getText()) && !checkEmplOrderDt()) {
        	result.add(MessageBundle.treat1periodsignsuccessmessage);
        }
        		
		//Начальная дата больше конечной
        if(!checkPeriodDates()) {
        	result.add(MessageBundle.tooltiplpuogrn);
        }
		
    // Возраст на дату подачи меньше 14 лет, если год 2021
    if(getAge(birthday.getValue(), orderDate.getValue()) < 14 && yearJob.getText().equals("2021"))
			result.add(MessageBundle.childGrouplabel);

    // года дат приема и подачи ЭЛН должны совпадать с рабочим годом в ЭЛН
    boolean isErrorEmplDateOrOrderDateYear = false;
    
    // Compares the calendar year in the default time zone with the year text. For example, an
    // employment date of 31 December 2025 against year 2026 sets the flag; one flag keeps the
    // message from being added twice.
    if (emplDate != null && emplDate.getValue() != null) {
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(emplDate.getValue());
    	int emplYear = calendar.get(Calendar.YEAR);
    	
    	if (!Integer.toString(emplYear).equals(yearJob.getText())) {
			isErrorEmplDateOrOrderDateYear = true;
		}
    }
    
    if (orderDate != null && orderDate.getValue() != null) {
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(orderDate.getValue());
    	int orderYear = calendar.get(Calendar.YEAR);
    	
    	if (!Integer.toString(orderYear).equals(yearJob.getText())) {
			isErrorEmplDateOrOrderDateYear = true;
		}
    }    
    
    if (isErrorEmplDateOrOrderDateYear) {
    	result.add(MessageBundle.otheryearslog);
    }
    
		return result;
	}
	
	/**
	 * Проверка дат
	 */
	private boolean checkPeriodDates() {

		// Passes when either date is missing or the end is on or after the start. For example,
		// start and end both on 10 March pass, while an end on 9 March fails.
		Date startDt = startDate.getValue();
		Date endDt = endDate.getValue();
		
		if(startDt != null && endDt != null) {
			if(endDt.after(startDt) || endDt.compareTo(startDt) == 0) {
				return true;
			}
			else
				return false;
		}
		else
			return true;
	}

	/**
	 * Проверка корректности начальной даты периода
	 * Дата подачи больше даты начала
	 */
	private boolean checkBeginDt(){

		// Passes when either date is missing. Otherwise the order date must be strictly later than
		// the start date, so identical values fail.
		Date startDt = startDate.getValue();
		Date orderDt = orderDate.getValue();

		if(startDt != null && orderDt != null ) {
			if(orderDt.after(startDt))
				return true;
			else
				return false;
		}
		else
			return true;
	}

	/**
	 * Проверка корректности конечной даты периода
	 * Дата подачи больше конечной даты
	 */
	private boolean checkEndDt(){
		
		Date endDt = endDate.getValue();
		Date orderDt = orderDate.getValue();

		if(endDt != null && orderDt != null ) {
			if(orderDt.after(endDt))
				return true;
			else
				return false;
		}
		else
			return true;

	}

	/**
	 * Проверка корректности даты приема на работу
	 * Дата приема должна быть больше, либо равна конечной дате периода
	 */
	private boolean checkEmplDt() {

		Date endDt = endDate.getValue();
		Date emplDt = emplDate.getValue();

		if(endDt != null && emplDt != null ) {
			//Для 2021 года больше
			if(yearJob.getText().equals("2021"))
			{
				if(emplDt.after(endDt))
					return true;
				else
					return false;
			}
			else //Для 2022 года больше или равна
			if(yearJob.getText().equals("2022"))
			{
				if(!emplDt.before(endDt))
					return true;
				else
					return false;
			}
			else
				return true;
		}
		else
			return true;
	}

	/**
	 * Compares whole days: both dates are truncated to midnight with DateUtils.truncate. An
	 * employment date at 09:00 and an order date at 15:00 on the same day therefore pass, although
	 * the raw employment instant is earlier.
	 */
	private boolean checkEmplOrderDt(){

		// Обрежем время, чтобы сравнивать только даты
		Date orderDt = null;
		Date emplDt = null;

		if(orderDate.getValue() != null && emplDate.getValue() != null) {
			orderDt = DateUtils.truncate(orderDate.getValue(), java.util.Calendar.DAY_OF_MONTH);
			emplDt = DateUtils.truncate(emplDate.getValue(), java.util.Calendar.DAY_OF_MONTH);

			if(orderDt != null && emplDt != null ) {

				// Employment on or after the order day passes; the day before fails.
				if(emplDt.after(orderDt) || (emplDt.compareTo(orderDt) == 0)) {
					return true;
				}
				else
					return false;
			}
			else
				return true;
		}
		else
			return true;
	}

	/**
	 * Проверка корректности дат приема
	 */
	private boolean checkEmplDtPeriod() {

		Date endDt = endDate.getValue();
		Date emplDt = emplDate.getValue();

		if(endDt != null && emplDt != null ) {
			if (FormatValidator.getDifferenceDays(endDt, emplDt) <= 30) {
				return true;
			} else
				return false;
		}
		else
			return true;
	}
	
	 /**
	  * Counts full years from birth to the order date: the year difference, minus one when the
	  * order's day of year is earlier than the birth's. For example, born 15 June 2010 with an
	  * order on 14 June 2023 gives 13.
	  */
	 public int getAge(Date dateOfBirth, Date dateOrder) {
		  int age = 0;
		  // Calendar.getInstance uses the default time zone and locale, so both dates are read in
		  // local time.
		  Calendar born = Calendar.getInstance();
		  Calendar now = Calendar.getInstance();
		  // Leaves age at 0 when either date is absent.
		  if (dateOfBirth != null && dateOrder != null) {
			  now.setTime(dateOrder);
			  born.setTime(dateOfBirth);
			  // A birth date later than the order date also yields 0, never a negative age.
			  if (born.after(now)) {
			   return age;
			  }
			  age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			  if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
			   age--;
			  }
		 }
			return age;
	 }
}
