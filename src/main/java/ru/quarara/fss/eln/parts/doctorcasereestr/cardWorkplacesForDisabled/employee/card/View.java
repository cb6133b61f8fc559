/*
 * Builds and runs a modal dialog that edits one employee record in an employer's workplace
 * register and saves it through the DAOs. createDialogArea lays out the fields and fills the
 * category and subcategory lists. It then binds every widget to the FcEmployee held in currentRow
 * and sets whether the subcategory is available. createButtonsForButtonBar runs afterwards and
 * locks the form when the employer's request status is "1". On Save, getErrorMessages checks the
 * widgets and the bound model, and only an empty error list lets okPressed merge the employee,
 * recount the employer's employees and merge the employer. The entry widgets sit in static fields,
 * so they refer to the controls of the dialog built last.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.card;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.GregorianCalendar;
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
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.enums.DictCategoryWpdTypeEnum;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.lov.DictCategoryWpdTypeLOV;
import ru.quarara.fss.common.lov.DictSubCategoryWpdTypeLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.Controller;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Редактирование карточки сотрудника в реестре рабочих мест
 * 
 */
public class View extends TitleAreaDialog {

  @Inject
  MApplication app;

  /**
   * The record every binding observes. It starts as an empty FcEmployee, so a caller editing an
   * existing row must call setCurrentRow before the dialog is opened: bindValues captures
   * whichever object is held when the dialog area is built.
   */
  private FcEmployee currentRow = new FcEmployee();

  /**
   * Holds all the widget-model bindings made in bindValues.
   */
  private DataBindingContext ctx = new DataBindingContext();

  private DateChooserCombo birthday;
  private DateChooserCombo commencementWorkDutiesDate; // Дата начала исполнения трудовых обязанностей работникам

  /**
   * Static like the other entry widgets declared this way: each new dialog overwrites them in
   * createDialogArea, so they refer to the latest dialog's controls.
   */
  static Text name;

  static Text surname;

  static Text patronimic;

  static FormattedText snils;

  private Label birthdayLabel;
  private Label commencementWorkDutiesDateLabel; // Дата начала исполнения трудовых обязанностей работникам

  private Label surnameLabel;

  private Label nameLabel;

  private Label patronimicLabel;

  private Label snilsLabel;

  /**
   * Fully qualified class name, used as the source tag when a binding failure is logged.
   */
  private String location = ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.card.View.class
      .getName();

  /** Кнопка "Сохранить" */
  private Button ok;
  boolean enabled;

  /** Лейбл категория инвалида */
  private Label categoryLabel;

  /** Категория инвалида */
  private static Combo category;

  /** Список категорий инвалидов */
  private ComboViewer categoryViewer;

  /** Лейбл подкатегория инвалида */
  private Label subCategoryLabel;

  /** Подкатегория инвалида */
  private static Combo subCategory;

  /** Список подкатегорий инвалидов */
  private ComboViewer subCategoryViewer;

  /**
   * The employer row selected in the Controller; okPressed uses its id to recount employees and
   * writes the new count back into this same object.
   */
  private FcEmployer getCurrentLn() {
    return Controller.getCurrentRow();
  }

  /**
   * Must run before open(), because bindings made later observe the object held at that moment and
   * do not follow a replacement.
   */
  public void setCurrentRow(final FcEmployee currentRow) {
    this.currentRow = currentRow;
  }

  /**
   * Create the dialog.
   * 
   * @param shell
   */
  public View(final Shell shell) {
    super(shell);
  }

  /**
   * Titles the window with the plug-in version read from the bundle's manifest headers; a header
   * value of 1.2.3 gives the title "[ 1.2.3 ]".
   */
  @Override
  protected void configureShell(final Shell shell) {
    // получение версии приложения
    final Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
    final Dictionary<?, ?> dictionary = bundle.getHeaders();
    final String version = (String) dictionary.get("Bundle-version");

    super.configureShell(shell);
    shell.setText("[ " + version + " ]");
  }

  /**
   * setTitle, setMessage and setTitleImage come after super.create() because the title area they
   * write into is built there.
   */
  @Override
  public void create() {
    super.create();

    setTitle(MessageBundle.messageerrormseresultlabel);
    setMessage(MessageBundle.doctype99, IMessageProvider.INFORMATION);
    setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));

  }

  /**
   * Builds a six-column grid of five rows. The first three rows run label, field, spacer, label,
   * field, spacer, and the last two run label, combo and four spacers. Adding or removing any
   * empty Label therefore shifts every later control into the wrong cell. After the layout it
   * fills both lists, binds, and applies subcategory availability last.
   */
  @Override
  protected Control createDialogArea(final Composite parent) {
    final Composite area = (Composite) super.createDialogArea(parent);
    final Composite container = new Composite(area, SWT.NONE);
    final GridData gd_container = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    // Fixed height for the field area; with isResizable returning false the dialog keeps this
    // size.
    gd_container.heightHint = 407;
    container.setLayoutData(gd_container);

    final GridLayout gl_container = new GridLayout(6, false);
    container.setLayout(gl_container);

    // лейбл фамилии
    surnameLabel = new Label(container, SWT.LEFT);
    surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    surnameLabel.setText(MessageBundle.surnamelabel);
    surnameLabel.setForeground(Prefs.FONT_COLOR);
    surnameLabel.setFont(Prefs.LABEL_FONT);
    surnameLabel.setAlignment(SWT.RIGHT);

    // поле фамилия
    surname = new Text(container, SWT.BORDER);
    surname.setData(surnameLabel.getText());
    final GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_surname.horizontalIndent = 6;
    gd_surname.widthHint = 200;
    surname.setLayoutData(gd_surname);
    surname.setFont(Prefs.FIELD_FONT);
    surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    
    // фамилия: ограничение ввода, до 60 символов
    Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);
    
    // Spacer that fills the third cell of the first row.
    final Label l = new Label(container, SWT.NONE);
    final GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_l.horizontalIndent = 6;
    gd_l.widthHint = 100;
    l.setLayoutData(gd_l);

    // снилс
    snilsLabel = new Label(container, SWT.RIGHT);
    snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    snilsLabel.setText(MessageBundle.snilslabel);
    snilsLabel.setForeground(Prefs.FONT_COLOR);
    snilsLabel.setFont(Prefs.LABEL_FONT);
    snilsLabel.setAlignment(SWT.RIGHT);

    // поле снилс
    snils = new FormattedText(container, SWT.BORDER);
    snils.getControl().setData(snilsLabel.getText());
    final Text text = snils.getControl();
    final GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_text.widthHint = 150;
    gd_text.horizontalIndent = 6;
    text.setLayoutData(gd_text);
    // Eleven digit slots with a dash and space layout. The text shown keeps the separators, and
    // getErrorMessages strips them, so 123-456-789 01 is checked as 12345678901.
    final MaskFormatter formatter = new MaskFormatter("###-###-### ##");
    // маска для ввода поля снилс
    snils.setFormatter(formatter);
    snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);

    // Spacer that closes the first row at six cells.
    final Label l2 = new Label(container, SWT.NONE);
    final GridData gd_l2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_l2.horizontalIndent = 6;
    gd_l2.widthHint = 100;
    l2.setLayoutData(gd_l2);

    // лейбл имя
    nameLabel = new Label(container, SWT.RIGHT);
    nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    nameLabel.setText(MessageBundle.namelabel);
    nameLabel.setForeground(Prefs.FONT_COLOR);
    nameLabel.setFont(Prefs.LABEL_FONT);
    nameLabel.setAlignment(SWT.RIGHT);

    // имя
    name = new Text(container, SWT.BORDER);
    name.setData(nameLabel.getText());
    final GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_name.horizontalIndent = 6;
    gd_name.widthHint = 200;
    name.setLayoutData(gd_name);
    name.setFont(Prefs.FIELD_FONT);
    name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    // имя: ограничение ввода, до 60 символов
    Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);


    // лейбл дата рождения
    new Label(container, SWT.NONE);
    // The empty Label just above fills the third cell of the name row; this label starts its
    // fourth cell.
    birthdayLabel = new Label(container, SWT.CENTER);
    birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    birthdayLabel.setText(MessageBundle.bithdaylabel);
    birthdayLabel.setForeground(Prefs.FONT_COLOR);
    birthdayLabel.setFont(Prefs.LABEL_FONT);

    // дата рождения
    birthday = new DateChooserCombo(container, SWT.BORDER);

    final GridData gd_treatDt1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_treatDt1.widthHint = 165;
    gd_treatDt1.heightHint = 29;
    gd_treatDt1.horizontalIndent = 6;
    birthday.setLayoutData(gd_treatDt1);
    birthday.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
    birthday.setBackground(Prefs.REQUIRED_FIELD_COLOR);

    // Closes the second row at six cells.
    new Label(container, SWT.NONE);

    // лейбл отчество
    patronimicLabel = new Label(container, SWT.RIGHT);
    patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    patronimicLabel.setText(MessageBundle.patronimiclabel);
    patronimicLabel.setForeground(Prefs.FONT_COLOR);
    patronimicLabel.setFont(Prefs.LABEL_FONT);
    patronimicLabel.setAlignment(SWT.RIGHT);

    // поле отчество
    patronimic = new Text(container, SWT.BORDER);
    patronimic.setData(patronimicLabel.getText());
    final GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_patronimic.horizontalIndent = 6;
    gd_patronimic.widthHint = 200;
    patronimic.setLayoutData(gd_patronimic);
    patronimic.setFont(Prefs.FIELD_FONT);
    // отчество: ограничение ввода, до 60 символов
    Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);

    // Обязательное поле - Дата начала исполнения трудовых обязанностей работником 
    new Label(container, SWT.NONE);
    // The empty Label just above is the third cell of the patronymic row.
    commencementWorkDutiesDateLabel = new Label(container, SWT.CENTER);
    commencementWorkDutiesDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    commencementWorkDutiesDateLabel.setText(MessageBundle.commencementWorkDutiesDateLabelText);
    commencementWorkDutiesDateLabel.setForeground(Prefs.FONT_COLOR);
    commencementWorkDutiesDateLabel.setFont(Prefs.LABEL_FONT);

    // дата начала исполнения трудовых обязанностей работникам
    commencementWorkDutiesDate = new DateChooserCombo(container, SWT.BORDER);

    final GridData gdCommencementWorkDutiesDateLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gdCommencementWorkDutiesDateLabel.widthHint = 165;
    gdCommencementWorkDutiesDateLabel.heightHint = 29;
    gdCommencementWorkDutiesDateLabel.horizontalIndent = 6;
    commencementWorkDutiesDate.setLayoutData(gdCommencementWorkDutiesDateLabel);
    commencementWorkDutiesDate.setForeground(SWTResourceManager.getColor(SWT.COLOR_INFO_FOREGROUND));
    commencementWorkDutiesDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);

    // Closes the third row at six cells.
    new Label(container, SWT.NONE);

    // лейбл категория инвалида
    categoryLabel = new Label(container, SWT.NONE);
    categoryLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    categoryLabel.setText(MessageBundle.category);
    categoryLabel.setForeground(SWTResourceManager.getColor(0, 0, 0));
    categoryLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));

    // ArrayContentProvider shows each element of the input list, and the default LabelProvider
    // displays each one through its toString.
    categoryViewer = new ComboViewer(container, SWT.NONE);
    categoryViewer.setContentProvider(new ArrayContentProvider());
    categoryViewer.setLabelProvider(new LabelProvider());

    // поле категория инвалида
    category = categoryViewer.getCombo();
    category.setFont(SWTResourceManager.getFont("Segoe UI", 10, SWT.NORMAL));
    category.setBackground(SWTResourceManager.getColor(255, 255, 168));
    category.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    // отступы для контрола категории
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);

    // изменение значения контрола Категория
    category.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
           // Re-evaluates availability from the model's category code, which the category binding
           // derives from the chosen name.
           updateSubCategoryState();
      }
    });

    // лейбл подкатегорий
    subCategoryLabel = new Label(container, SWT.NONE);
    subCategoryLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    subCategoryLabel.setText(MessageBundle.subCategory);
    subCategoryLabel.setForeground(SWTResourceManager.getColor(0, 0, 0));
    subCategoryLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));

    subCategoryViewer = new ComboViewer(container, SWT.NONE);
    subCategoryViewer.setContentProvider(new ArrayContentProvider());
    subCategoryViewer.setLabelProvider(new LabelProvider());

    //поле подкатегория
    subCategory = subCategoryViewer.getCombo();
    subCategory.setFont(SWTResourceManager.getFont("Segoe UI", 10, SWT.NORMAL));
    subCategory.setBackground(SWTResourceManager.getColor(255, 255, 168));
    subCategory.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    // отступы для контрола подкатегории
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    
    // Both combos receive their items before bindValues, so they already hold the names when the
    // bindings push the model's codes into them as names.
    fillCategory();
    fillSubCategory();

    bindValues();
   
    // Runs after binding so the combos already show the bound values. If the loaded category has
    // no subcategories, the subcategory is then cleared in both the combo and the model.
    updateSubCategoryState();
    
    return area;

  }

  /** Обновить доступность подкатегории инвалида */
  private void updateSubCategoryState() {
    // Reads the code from the model rather than the combo, so it depends on the category binding
    // having stored the converted code.
    Integer categoryCode = currentRow.getCategoryCode();

    //если выбрана категория для которых доступна подкатегория
    boolean isEnabled = categoryCode != null && DictCategoryWpdTypeEnum.getCategoriesWithSubCategoryCodes().contains(categoryCode);
    subCategory.setEnabled(isEnabled);
    subCategoryLabel.setEnabled(isEnabled);

    // Если подкатегория недоступна
    if (!isEnabled) {
      // Clears both the selection and the visible text. The model value is reset separately below,
      // so a subcategory chosen earlier does not stay in the record.
      subCategory.deselectAll();
      subCategory.setText("");
      // Обнуляется значение, соответсвующее подкатегории
      currentRow.setSubCategoryCode(null);
    }
  }

  /** Заполнение списка категорий инвалидов */
  private void fillCategory() {
    // The category names from the LOV become the combo items; the binding converts between these
    // names and the codes stored in currentRow.
    categoryViewer.setInput(new DictCategoryWpdTypeLOV().getName());
  }

  /** Заполнение списка подкатегорий инвалидов */
  private void fillSubCategory() {
    // The subcategory names from the LOV become the combo items, matched to codes by the
    // subcategory converters.
    subCategoryViewer.setInput(new DictSubCategoryWpdTypeLOV().getName());
  }

  /**
   * Метод выполняет привязку модели к виду
   */
  private void bindValues() {
    // Everything runs in one try block. If a step throws, bindings made before it stay active, the
    // rest are not made, and the dialog still opens after the error is logged and printed.
    try {
      // In each ctx.bindValue call below, the first UpdateValueStrategy runs widget to model and
      // the second runs model to widget; s2ts is the model-to-widget side for the three name
      // fields.
      final
      Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
      new Converters.StringToTrimmedStringConverterNoEmptySpace();
      // s2ness, built with currentRow, is the widget-to-model side for name, surname and
      // patronimic. SNILS uses fs2s inbound and s2fs outbound. The category and subcategory combos
      // turn names into codes inbound and codes into names outbound. The two date pickers bind to
      // their Date properties without converters. The name and SNILS fields observe SWT.Modify, so
      // the model changes on each keystroke.
      final
      Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);

      // конвертер Форматированный снилс -> снилс
      final
      Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();

      // конвертер снилс -> Форматированный снилс
      final
      Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
      
      // конвертер Код категории -> Название категории
      final
      Converters.CategoryWpdCodeToCategoryNameConverter categoryWpdCodeToName = new Converters.CategoryWpdCodeToCategoryNameConverter();
      
      // конвертер Название категории -> Код категории
      final
      Converters.CategoryWpdNameToCategoryCodeConverter categoryWpdNameToCode = new Converters.CategoryWpdNameToCategoryCodeConverter();
      
      // конвертер Код подкатегории -> Название подкатегории
      final
      Converters.SubCategoryWpdCodeToCategoryNameConverter subCategoryWpdCodeToName = new Converters.SubCategoryWpdCodeToCategoryNameConverter();
      
      // конвертер Название подкатегории -> Код подкатегории
      final
      Converters.SubCategoryWpdNameToCategoryCodeConverter subCategoryWpdNameToCode = new Converters.SubCategoryWpdNameToCategoryCodeConverter();

      // дата рождения
      ctx.bindValue(new DateChooserComboObservableValue(birthday), 
          PojoProperties.value(FcEmployee.class, "birthday").observe(currentRow));

      // дата начала исполнения трудовых обязанностей работникам
      ctx.bindValue(new DateChooserComboObservableValue(commencementWorkDutiesDate), 
          PojoProperties.value(FcEmployee.class, "emplDate").observe(currentRow));

      // имя
      ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(name), PojoProperties
          .value(FcEmployee.class, "name").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));

      // фамилия
      ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(surname), PojoProperties
          .value(FcEmployee.class, "surname").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));

      // отчество
      ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(patronimic), PojoProperties
          .value(FcEmployee.class, "patronimic").observe(currentRow), new UpdateValueStrategy()
          .setConverter(s2ness), new UpdateValueStrategy()
          .setConverter(s2ts));

      // снилс
      ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(snils.getControl()), PojoProperties
          .value(FcEmployee.class, "snils").observe(currentRow), new UpdateValueStrategy()
          .setConverter(fs2s), new UpdateValueStrategy()
          .setConverter(s2fs));

      // категория инвалида
      ctx.bindValue(WidgetProperties.text().observe(category), PojoProperties
          .value(FcEmployee.class, "categoryCode").observe(currentRow), new UpdateValueStrategy()
          .setConverter(categoryWpdNameToCode), new UpdateValueStrategy()
          .setConverter(categoryWpdCodeToName));

      // подкатегория
      ctx.bindValue(WidgetProperties.text().observe(subCategory), PojoProperties
          .value(FcEmployee.class, "subCategoryCode").observe(currentRow), new UpdateValueStrategy()
          .setConverter(subCategoryWpdNameToCode), new UpdateValueStrategy()
          .setConverter(subCategoryWpdCodeToName));

    } catch (final Exception e) {
      Logger.log(location
          , MessageBundle.logerrorbindcontext + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Fixed-size dialog; the container's height hint decides its height.
   */
  @Override
  protected boolean isResizable() {
    return false;
  }

  /**
   * Nothing is saved and the dialog stays open when validation fails. Otherwise the employee is
   * merged and the returned instance replaces currentRow, then the employer's employee list is
   * reloaded. With three stored employees and a new one added, the list size of 4 sets docCount to
   * 4, the equipped jobs count to "4" and the parent view's text to "4". The employer is merged
   * last, before super.okPressed closes with OK.
   */
  @Override
  protected void okPressed() {
    if (validate()) {
      currentRow = (FcEmployee) new FcEmployeeDAO().merge(currentRow);
      final FcEmployerDAO daoEmployer = new FcEmployerDAO();
      final FcEmployeeDAO dao = new FcEmployeeDAO();
      // The recount reads from the database after the merge above, so it includes this save and
      // must stay after it.
      final List<FcEmployee> list = dao.findByEmployerId(getCurrentLn().getId());
      FcEmployer employer = getCurrentLn();
      employer.setDocCount(list.size());
      employer.setEquippedJobsCount(String.valueOf(list.size()));

      // Pushes the new count into the parent register view through its static setter.
      ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.View.setEquippedJobsCountText(String.valueOf(list
          .size()));

      employer = daoEmployer.merge(employer);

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

  /**
   * All errors are collected first and shown together in one Logger.showError call; an empty list
   * means the form is valid.
   */
  private boolean validate() {
    final List<String> errors = getErrorMessages();
    if (errors.size() > 0) {
      Logger.showError(errors);
      return false;
    }
    return true;
  }

  /**
   * The OK and Cancel buttons only exist after super.createButtonsForButtonBar, and lockDialog
   * disables OK, so it runs here. The dialog area is built before the button bar, so every field
   * widget already exists by then.
   */
  @Override
  protected void createButtonsForButtonBar(final Composite parent) {
    super.createButtonsForButtonBar(parent);

    ok = getButton(IDialogConstants.OK_ID);
    ok.setText(MessageBundle.savelabel);
    setButtonLayoutData(ok);

    final Button cancel = getButton(IDialogConstants.CANCEL_ID);
    cancel.setText(MessageBundle.cancellabel);
    setButtonLayoutData(cancel);

    lockDialog();

  }

  /**
   * Если статус запроса равен "1", поля редактирования заблокированы
   */
  private void lockDialog() {
    // equals is called on the status of the employer held by Controller, so that status must be
    // non-null here; any status other than "1" leaves every control as built.
    if (Controller.getCurrentRow().getRequestStatus().equals("1")) {
      birthday.setEnabled(false);
      birthdayLabel.setEnabled(false);
      commencementWorkDutiesDate.setEnabled(false);
      commencementWorkDutiesDateLabel.setEnabled(false);
      name.setEnabled(false);
      nameLabel.setEnabled(false);
      surname.setEnabled(false);
      surnameLabel.setEnabled(false);
      patronimic.setEnabled(false);
      patronimicLabel.setEnabled(false);
      snils.getControl().setEnabled(false);
      snilsLabel.setEnabled(false);
      ok.setEnabled(false);
      subCategory.setEnabled(false);
      subCategoryLabel.setEnabled(false);
    }
  }

  /**
   * Runs the checks in a fixed order and accumulates all failures, so the user sees every problem
   * at once and in this order. Names, SNILS and dates are read from the widgets, while the
   * category codes come from the bound model. The employer and its employee list are loaded by
   * currentRow's employer id, not through Controller as okPressed does.
   */
  private List<String> getErrorMessages() {
    final FcEmployerDAO dao = new FcEmployerDAO();
    FcEmployer employer = dao.findById(currentRow.getIdEmployer());
    FcEmployeeDAO employeeDao = new FcEmployeeDAO();
    List<FcEmployee> employeeList = employeeDao.findByEmployerId(currentRow.getIdEmployer());
    Integer currentEmployeeId = currentRow.getId();
    // Введенный СНИЛС без пробелов и дефисов
    String trimmedSnils = snils.getControl().getText().replace(" ", "").replace("-", "");
    // Тут будем накапливать ошибки и предупреждения
    List<String> result = new ArrayList<>(0);
    // Проверка на дубли СНИЛС среди сотрудников работодателя
    boolean hasDuplicateSnils = false;
    // Stored SNILS values are compared with the digits-only text, and a match on the record's own
    // id is skipped. For a record with no id yet, equals(null) is false for every stored id, so
    // any match counts. The loop stops at the first duplicate.
    for (FcEmployee employee : employeeList) {
      if (employee.getSnils().equals(trimmedSnils) && !employee.getId().equals(currentEmployeeId)) {
        hasDuplicateSnils = true;
        break;
      }
    }
    if (hasDuplicateSnils) {
      // The message template receives the digits-only SNILS.
      result.add(String.format(MessageBundle.hasDuplicateSnilsError, trimmedSnils));
    }
    // Проверка общей суммы субсидии
    if(!Utils
        .isValidTotalSubsidyAmount(employer.getTotalSubsidyAmount(), employer.getEquippedJobsCount())) {
      // Uses the employer's stored equipped jobs count, which okPressed updates only after
      // validation passes, so a new employee is not yet counted here.
      result.add(MessageBundle.totalSubsidyAmountInvaildError);
    }
    // Дата рождения обязательна и должна быть в допустимом диапазоне
    if (birthday.getValue() == null) {
      result.add(MessageBundle.cancellationfailmessage);
    }
    if (birthday.getValue() != null) {
      Date checkDt = null;
      try {
        // The lower bound is parsed from a string with the project's date format on each call. If
        // parsing throws, checkDt stays null and only the future-date test remains.
        checkDt = ProjectDefaults.DATE_FORMAT2.parse("1900-01-01");
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // A date before the lower bound and a date later than the current moment both add the same
      // message.
      if ((checkDt != null && birthday.getValue().before(checkDt)) || (birthday.getValue().after(new Date()))) {
        result.add(MessageBundle.tooltipprimaryflag);
      }
    }
    // Проверка на пустое значение даты начала исполнения трудовых обязанностей работниками
    if (commencementWorkDutiesDate.getValue() == null) {
      result.add(MessageBundle.commencementWorkDutiesDateEmptyError);
    }
    // Проверка на попадание даты начала исполнения трудовых обязанностей работниками в диапазон между 2025-ым годом и текущей датой
    if (commencementWorkDutiesDate.getValue() != null) {
      // A GregorianCalendar built this way is local midnight at the start of that day, so a start
      // date falling on that day passes. The upper bound is the current moment from
      // Calendar.getInstance.
      Calendar firstDayOfJanuary2025 = new GregorianCalendar(2025, Calendar.JANUARY, 1); //первое число 2025 года
      Calendar commencementWorkDutiesDateCalendar = new GregorianCalendar();
      commencementWorkDutiesDateCalendar.setTime(commencementWorkDutiesDate.getValue()); //дата начала исполнения трудовых обязанностей работниками
      Calendar currentDate = Calendar.getInstance(); //текущая дата
      if (commencementWorkDutiesDateCalendar.before(firstDayOfJanuary2025) || commencementWorkDutiesDateCalendar.after(currentDate)) {
        // Inserts the FormattedText value into the template, or an empty string when it holds no
        // value.
        final String errorTextWithSnils = String.format(MessageBundle.commencementWorkDutiesDateLess2025Error,
            snils.getValue() != null ? snils.getValue() : "");
        result.add(errorTextWithSnils);
      }
    }
    // Фамилия
    if (surname.getText().trim().isEmpty()) {
      // Whitespace-only input counts as empty because the text is trimmed first; the first-name
      // check below works the same way.
      result.add(MessageBundle.cancellationsuccessmessage);
    }
    // Имя
    if (name.getText().trim().isEmpty()) {
      result.add(MessageBundle.cancellntitle);
    }
    // СНИЛС
    if (trimmedSnils.isEmpty()) {
      // An empty SNILS adds this message and is still passed to isValidSnils below, because
      // neither check stops the other.
      result.add(MessageBundle.cancelrstitle);
    }
    // СНИЛС должен быть введен верно
    if (!FormatValidator.isValidSnils(trimmedSnils)) {
      result.add(MessageBundle.errorsnilsset);
    }
    // В случае редактирования в карточке сотрудника пустое значение категории
    if (currentRow.getCategoryCode() == null) {
      // Reads the bound model, so this reflects the chosen name after conversion to a code, not
      // the raw combo text.
      result.add(MessageBundle.categoryIsEmpty);
    }
    // В случае редактирования в карточке сотрудника пустое значение подкатегории при выборе конкретной категории
    if (DictCategoryWpdTypeEnum.getCategoriesWithSubCategoryCodes().contains(currentRow.getCategoryCode()) &&
        currentRow.getSubCategoryCode() == null) {
      // Required only when the chosen category is in the enum's set of categories that have
      // subcategories; updateSubCategoryState clears the subcategory for every other category.
      result.add(MessageBundle.subCategoryIsEmpty);
    }
    return result;
  }
}
