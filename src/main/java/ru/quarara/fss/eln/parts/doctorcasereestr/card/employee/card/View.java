/*
 * Edits one employee of the current employer in a modal dialog and lists that employee's
 * disability periods below the form. createDialogArea builds a six-column form and an expandable
 * period table, then bindValues ties the name, surname, patronimic, SNILS and birthday widgets to
 * the static currentRow, so setCurrentRow must run before create. The table's add, remove and
 * double-click actions work on periods through SelectPeriodView and FcEmployeePeriodDAO, then call
 * the table Controller's load. OK validates the form, saves the employee, stores the employer's
 * employee count and then disables the form instead of closing; a request status of "1" makes the
 * whole dialog read-only from the start.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployeePeriodDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployeePeriod;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.doctorcasereestr.card.Controller;
import ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table.SelectPeriodView;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * Диалог карточки сотрудника с периодами нетрудоспособности
 */
public class View extends TitleAreaDialog {

	@Inject
	MApplication app;
	/**
	 * Shared by every View instance and captured by bindValues when the dialog area is built;
	 * replacing it later, through setCurrentRow or the merge in okPressed, does not rebind widgets
	 * that already observe the earlier object.
	 */
	private static FcEmployee currentRow = new FcEmployee();
	private DataBindingContext ctx = new DataBindingContext();
	/**
	 * Static widget fields are reassigned each time a View builds its dialog area, so with two
	 * dialogs built they refer to the widgets of the last one.
	 */
	public static ExpandBar expandBar;
	static Composite compositeMain;
	public static TableViewer disabilityTableViewer2;
	static ToolBar disabilityPeriodToolbar;
	static Table disabilityPeriodTable;
	static ToolItem addDisabilityPeriod;
	static ToolItem removeDisabilityPeriod;
	private DateChooserCombo birthday;
	static Text name;
	static Text surname;
	static Text patronimic;
	static FormattedText snils;
	public static Text sickDays;
	private Label birthdayLabel;
	private Label surnameLabel;
	private Label nameLabel;
	private Label patronimicLabel;
	private Label snilsLabel;
	private Label sickDaysLabel;
	/**
	 * Source tag passed to Logger.log.
	 */
	private String location = View.class.getName();
	/**
	 * Set in createButtonsForButtonBar and null until the button bar exists.
	 */
	private Button ok;

	boolean enabled;
	
	/**
	 * Current employer row of the card Controller; it is passed to period dialogs, and its id
	 * selects the employees counted in okPressed.
	 */
	private FcEmployer getCurrentLn() {
		return Controller.getCurrentRow();
	}

	/**
	 * Установить текущего сотрудника
	 * @param currentRow - текущий сотрудник
	 */
	public void setCurrentRow(FcEmployee currentRow) {
		// Call before create, since bindValues observes whatever object this field holds at that
		// moment.
		View.currentRow = currentRow;
	}

	/**
	 * Получить текущего сотрудника
	 * @return текущий сотрудник
	 */
	public static FcEmployee getCurrentRow() {
		return currentRow;
	}

	/**
	 * Конструктор
	 * @param shell - активный контейнер
	 */
	public View(Shell shell) {
		super(shell);
	}

	/**
	 * Настроить параметры диалога
	 * @param newShell - диалог
	 */
	@Override
	protected void configureShell(Shell newShell) {
		// If the manifest header is absent, the title reads [ null ], because string concatenation
		// prints a null reference as null.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?,?> dictionary = bundle.getHeaders();
		String version = (String)dictionary.get("Bundle-version");
		super.configureShell(newShell);
		newShell.setText("[ " + version + " ]");
	}
	
	/**
	 * Создать диалог и задать заголовок
	 */
	@Override
	public void create() {
		// super.create builds the title area first; setTitle, setMessage and setTitleImage need
		// those controls to exist.
		super.create();
		setTitle(MessageBundle.messageerrormseresultlabel);
		setMessage(MessageBundle.doctype99, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}

	/**
	 * Настроить диалоговое окно
	 */
    @Override
    protected Control createDialogArea(Composite parent) {
    	Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);
        GridData gd_container = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        container.setLayoutData(gd_container);
	    // Six columns give two label, field and spacer triples per row: surname and SNILS, then
	    // name and birthday, then patronimic and sick days.
	    GridLayout gl_container = new GridLayout(6, false);
	    container.setLayout(gl_container);
			{
				surnameLabel = new Label(container, SWT.LEFT);
				surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				surnameLabel.setText(MessageBundle.surnamelabel);
				surnameLabel.setForeground(Prefs.FONT_COLOR);
	  			surnameLabel.setFont(Prefs.LABEL_FONT);
	  			surnameLabel.setAlignment(SWT.RIGHT);
				surname = new Text(container, SWT.BORDER);
				// The caption is stored on the widget as its data; every captioned field below
				// does the same.
				surname.setData(surnameLabel.getText());
				GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_surname.horizontalIndent = 6;
				gd_surname.widthHint = 200;
				surname.setLayoutData(gd_surname);
				surname.setFont(Prefs.FIELD_FONT);
				surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				// Restricts input with the LETTERS_DASH_SPACE rule and a limit of 60; name and
				// patronimic get the same setting.
				Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);
			}
			{
				Label l = new Label(container, 0);
				GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_l.horizontalIndent = 6;
				gd_l.widthHint = 100;
				l.setLayoutData(gd_l);
			}
			{
				snilsLabel = new Label(container, SWT.RIGHT);
				snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				snilsLabel.setText(MessageBundle.snilslabel);
				snilsLabel.setForeground(Prefs.FONT_COLOR);
	  			snilsLabel.setFont(Prefs.LABEL_FONT);
	  			snilsLabel.setAlignment(SWT.RIGHT);
				snils = new FormattedText(container, SWT.BORDER);
				snils.getControl().setData(snilsLabel.getText());
				Text t = snils.getControl();
				GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_text.widthHint = 150;
				gd_text.horizontalIndent = 6;
				t.setLayoutData(gd_text);
				// Each # takes one digit, so the mask holds eleven digits as three groups of three
				// and a final pair; getErrorMessages and the fs2s converter work on the value with
				// separators removed.
				MaskFormatter formatter = new MaskFormatter("###-###-### ##");
				snils.setFormatter(formatter);
				
				snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);
			}
			{
				Label l = new Label(container, 0);
				GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_l.horizontalIndent = 6;
				gd_l.widthHint = 100;
				l.setLayoutData(gd_l);
			}
			{
				nameLabel = new Label(container, SWT.RIGHT);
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
			}
			// Empty label fills the spacer cell so the birthday label lands in the fourth column.
			new Label(container, 0);
			{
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
			}
			// Closes the second row so patronimic starts a new one.
			new Label(container, 0);
			{
				patronimicLabel = new Label(container, SWT.RIGHT);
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
			}
			new Label(container, 0);
			{
				sickDaysLabel = new Label(container, SWT.RIGHT);
				sickDaysLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				sickDaysLabel.setText(MessageBundle.t14_numDays);
				sickDaysLabel.setForeground(Prefs.FONT_COLOR);
				sickDaysLabel.setFont(Prefs.LABEL_FONT);
				sickDaysLabel.setAlignment(SWT.RIGHT);
				sickDays = new Text(container, SWT.BORDER);
				sickDays.setData(sickDaysLabel.getText());
				GridData gd_sickDays = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_sickDays.horizontalIndent = 6;
				gd_sickDays.widthHint = 200;
				sickDays.setLayoutData(gd_sickDays);
				sickDays.setFont(Prefs.FIELD_FONT);
				// Disabled, so the field only displays; nothing in this class binds it or writes
				// its text.
				sickDays.setEnabled(false);
			}
			// This label closes the third row; the three after it only pad a fourth row.
			new Label(container, 0);
			new Label(container, 0);
			new Label(container, 0);
			new Label(container, 0);
            
	    // Created on parent rather than area, so the scrollable period section sits below the form
	    // as a sibling of the dialog area; the minimum height set by updateScroll decides when
	    // scroll bars appear.
	    final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
	    scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    scrollComp.setExpandHorizontal(true);
	    scrollComp.setExpandVertical(true);
	    // compositeMain is the scrolled content and holds the expand bar in a single column.
	    compositeMain = new Composite(scrollComp, 0);
	    scrollComp.setContent(compositeMain);
	    compositeMain.setLayout(new GridLayout(1, false));

		// create ExpandBars that will hold group of widgets
		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		// The bar keeps a 1000-pixel width hint and stretches only vertically.
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		expandBar.addExpandListener(new ExpandListener() {
			private void updateScroll() {
                // The 1 ms timer lets the bar finish laying out the expanded or collapsed item
                // before its size is read. The minimum height is the preferred height plus the top
                // offset plus one spacing, e.g. 430 + 5 + 4 = 439 pixels.
                Display.getDefault().timerExec(1, new Runnable() {
                    @Override
                    public void run() {
                        scrollComp.setMinHeight(expandBar.computeSize(-1, -1).y + expandBar.getLocation().y + expandBar.getSpacing());
                    }
                });
			}
			@Override
			public void itemExpanded(ExpandEvent e) {
				updateScroll();
			}
			@Override
			public void itemCollapsed(ExpandEvent e) {
				updateScroll();
			}
		});
			// Sector for disability periods
			{
				ExpandItem lpuGroup = new ExpandItem(expandBar, 0);
				lpuGroup.setExpanded(true);
				lpuGroup.setText(MessageBundle.t14_titleTable);
				Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
				lpuGroup.setControl(comLpuGroup);
				// The section keeps a fixed 400-pixel height whatever the number of periods.
				lpuGroup.setHeight(400);
				
				
				// BorderLayout places the toolbar by its "North" data and the table by "Center",
				// so the table takes all space under the toolbar.
				comLpuGroup.setLayout(new BorderLayout());
	
				
				{
					disabilityPeriodToolbar = new ToolBar(comLpuGroup, SWT.FLAT | SWT.RIGHT);
					disabilityPeriodToolbar.setLayoutData("North");
					
					addDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
					addDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
					addDisabilityPeriod.setText(MessageBundle.addtoolitemlabeltalon);
					addDisabilityPeriod.addListener(SWT.Selection, new Listener() {
	
						@Override
						public void handleEvent(Event event) {
							// Periods need an employee id; without one, for instance before OK has
							// saved a new row, only the error is shown.
							if(currentRow.getId()!=null) {
								// Opens SelectPeriodView for a new period of this employee and
								// employer, then calls the table Controller's load once open
								// returns.
								Shell shell = new Shell(SWT.APPLICATION_MODAL);
								SelectPeriodView dialog = new SelectPeriodView(shell);
								dialog.setCurrentEmpl(currentRow);
								dialog.setCurrentEmployer(getCurrentLn());
								dialog.create();
								dialog.open();
								ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table.Controller.load();
							}
							else
								Logger.showError(MessageBundle.correctbeforeaddperiodmessage2);
						}
					});
					removeDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
					removeDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
					// Starts disabled; the selection listener enables it only while a row is
					// selected.
					removeDisabilityPeriod.setEnabled(false);
					removeDisabilityPeriod.addListener(SWT.Selection, new Listener() {
						@Override
						public void handleEvent(Event event) {
							// The table has no SWT.MULTI style, so at most one row is selected;
							// its FcEmployeePeriod is taken from the item data, deleted, and then
							// load is called.
							TableItem[] items = disabilityPeriodTable.getSelection();
							if(items.length>0){
								Logger.log(location, "ID period for remove: "+((FcEmployeePeriod)items[0].getData()).getId());
								FcEmployeePeriodDAO dao = new FcEmployeePeriodDAO();
								dao.delete((FcEmployeePeriod)items[0].getData());
								ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table.Controller.load();
							}
						}
					});
					removeDisabilityPeriod.setText(MessageBundle.removedisabilityperiod);
				}
				//create table
				{
					disabilityTableViewer2 = new TableViewer(comLpuGroup, SWT.BORDER | SWT.FULL_SELECTION);
					disabilityPeriodTable = disabilityTableViewer2.getTable();
					// Keeps the remove button in step with the selection: enabled for one selected
					// row, disabled when the selection is empty.
					disabilityTableViewer2.addSelectionChangedListener(new ISelectionChangedListener() {
	
						@Override
						public void selectionChanged(SelectionChangedEvent event) {
							IStructuredSelection selection = (IStructuredSelection)event.getSelection();
							removeDisabilityPeriod.setEnabled(selection.size()>0);
						}
					});
					
					disabilityTableViewer2.addDoubleClickListener(new IDoubleClickListener() {
	
						@Override
						public void doubleClick(DoubleClickEvent event) {
							// Same flow as adding, but the selected period is passed in so
							// SelectPeriodView receives an existing period.
							TableItem[] items = disabilityPeriodTable.getSelection();
							if(items.length>0){
								Logger.log(location, "ID period for change: "+((FcEmployeePeriod)items[0].getData()).getId());
								Shell shell = new Shell(SWT.APPLICATION_MODAL);
								SelectPeriodView dialog = new SelectPeriodView(shell);
								dialog.setCurrentEmpl(currentRow);
								dialog.setCurrentEmployer(getCurrentLn());
								dialog.setCurrentPeriod((FcEmployeePeriod)items[0].getData());
								dialog.create();
								dialog.open();
								ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table.Controller.load();
							}		
						}
						
					});
					
					// Rows come from the table Controller's content provider; the label provider
					// below only turns each FcEmployeePeriod into text.
					disabilityTableViewer2.setContentProvider(new ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table.Controller.FcElnPeriodContentProvider());
					// The listener and dispose methods are empty because the provider holds no
					// resources and sends no label change events.
					disabilityTableViewer2.setLabelProvider(new ITableLabelProvider() {
						
						@Override
						public void removeListener(ILabelProviderListener listener) {
					
						}
						
						@Override
						public boolean isLabelProperty(Object element, String property) {
							
							return false;
						}
						
						@Override
						public void dispose() {
							
						}
						
						@Override
						public void addListener(ILabelProviderListener listener) {
							
						}
						
						@Override
						public String getColumnText(Object element, int columnIndex) {
							// Column 0 shows the remote period start, 1 the remote period end, 2
							// the skipped-day count; a null value, another element type or any
							// other column index gives an empty string.
							if(element instanceof FcEmployeePeriod) {
								FcEmployeePeriod period = (FcEmployeePeriod)element;
								switch(columnIndex) {
									case 0:
										if(period.getRemotePeriodStart()!=null)
											return ProjectDefaults.DATE_FORMAT.format(period.getRemotePeriodStart());
										else
											return "";
									case 1:
										if(period.getRemotePeriodEnd()!=null)
											return ProjectDefaults.DATE_FORMAT.format(period.getRemotePeriodEnd());
										else
											return "";
									case 2:
										if(period.getSkipedDays() != null)
											return period.getSkipedDays().toString();
										else
											return "";
								}
								
							}
							return "";
						}
						
						@Override
						public Image getColumnImage(Object element, int columnIndex) {
						
							return null;
						}
					});
	
	
					
					disabilityPeriodTable.setLayoutData("Center");
					disabilityPeriodTable.setHeaderVisible(true);
					disabilityPeriodTable.setLinesVisible(true);
					// The comparator comes from the table Controller; each column gets that
					// Controller's selection adapter with its index i, and column 0 carries the
					// upward sort indicator at start.
					disabilityTableViewer2.setComparator(ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table.Controller.getSorter());
					String[] disabilityPeriodsTableColumnLabels = new String[]{MessageBundle.t14_dataStart, MessageBundle.t14_dataStop, MessageBundle.t14_skipedDays};
					// Widths match the labels by index, so both arrays must keep the same length.
					Integer[] disabilityPeriodsTableColumnWidth = new Integer[]{200, 200, 300};
					
					for(int i=0;i<disabilityPeriodsTableColumnLabels.length;i++){
						final TableColumn tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
						tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
						tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
						tableColumn.setResizable(true);
						tableColumn.setMoveable(true);
						tableColumn.addSelectionListener(ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table.Controller.getSelectionAdapter(tableColumn, i));
	
						if(i==0){
							disabilityTableViewer2.getTable().setSortDirection(SWT.UP);
							disabilityTableViewer2.getTable().setSortColumn(tableColumn);
						}
					}
				}
				// Runs once the viewer, providers, sorter and columns are all in place.
				ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table.Controller.load();
			}
		// Binding comes last, after every bound widget exists.
		bindValues();

        return area;
    }   
	
	/**
	 * Компонование DataBinding
	 */
	private void bindValues() {
      // Any exception while binding is only logged and printed; the dialog still opens, with the
      // widgets left unbound.
      try {
         
    	Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
  		Converters.StringToTrimmedStringConverterNoEmptySpace s2tsne = new Converters.StringToTrimmedStringConverterNoEmptySpace();
  		Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);
		Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
		Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
         
         // Birthday uses a custom observable over the date chooser with default update strategies,
         // so no converter is applied.
         IObservableValue obs1 = new DateChooserComboObservableValue(birthday);
         IObservableValue bean1 = PojoProperties.value(FcEmployee.class, "birthday").observe(currentRow);
         ctx.bindValue(obs1, bean1);
         
         IObservableValue obs11 = WidgetProperties.text(SWT.Modify).observe(name);
         IObservableValue bean11 = PojoProperties.value(FcEmployee.class, "name").observe(currentRow);
         // Widget to model uses s2ness, built with currentRow; model to widget uses s2ts. Surname
         // and patronimic are bound the same way.
         ctx.bindValue(obs11, bean11, new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
         
         IObservableValue obs2 = WidgetProperties.text(SWT.Modify).observe(surname);
         IObservableValue bean2 = PojoProperties.value(FcEmployee.class, "surname").observe(currentRow);
         ctx.bindValue(obs2, bean2, new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
         
         IObservableValue obs3 = WidgetProperties.text(SWT.Modify).observe(patronimic);
         IObservableValue bean3 = PojoProperties.value(FcEmployee.class, "patronimic").observe(currentRow);
         ctx.bindValue(obs3, bean3, new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
         
         IObservableValue obs6 = WidgetProperties.text(SWT.Modify).observe(snils.getControl());
         IObservableValue bean6 = PojoProperties.value(FcEmployee.class, "snils").observe(currentRow);
         // fs2s converts the masked text for the model, and s2fs converts the stored snils back
         // for display.
         ctx.bindValue(obs6, bean6, new UpdateValueStrategy().setConverter(fs2s), new UpdateValueStrategy().setConverter(s2fs));
      }
      catch (Exception e) {
    	  Logger.log(location, MessageBundle.logerrorbindcontext+e.getMessage());
    	  e.printStackTrace();
      }

   }

	protected boolean isResizable(){
		return false;
	}

	/**
	 * Событие по нажатию на кнопку 'ОК'
	 */
	@Override
	protected void okPressed() {
		// super.okPressed is never called, so the dialog stays open after a save; when validation
		// fails, the errors are shown and nothing is written.
		if (validate()) {
			// The object returned by merge becomes currentRow, so later reads of its id, such as
			// the add-period check, use it; the widgets remain bound to the earlier object.
			currentRow = (FcEmployee)new FcEmployeeDAO().merge(currentRow);
			FcEmployerDAO daoEmployer = new FcEmployerDAO();
			FcEmployeeDAO dao = new FcEmployeeDAO();
			// Counted after the employee merge, so when the saved row is found, two earlier
			// employees plus this one store a docCount of 3 on the employer.
			List<FcEmployee> list = dao.findByEmployerId(getCurrentLn().getId());
			FcEmployer employer = getCurrentLn();
			employer.setDocCount(list.size());
			employer = daoEmployer.merge(employer);
			Controller.verifyEnableDatePeriod();
			// Блокируем диалог
			birthday.setEnabled(false);
			name.setEnabled(false);
			surname.setEnabled(false);
			patronimic.setEnabled(false);
			snils.getControl().setEnabled(false);
			ok.setEnabled(false);
		} 
	}
	
	/**
	 * Событие по кнопке 'Закрыть'
	 */
	@Override
	protected void cancelPressed() {
		super.cancelPressed();
	}
	
	/**
	 * Закрыть диалог редактирования
	 */
	@Override
	public boolean close() {
		return super.close();
	}

	/**
	 * Провалидировать карточку редактирования
	 * @return true/false
	 */
	private boolean validate() {
		// Every failed check is collected first, then all of them are shown in one
		// Logger.showError call.
		List<String> errors = getErrorMessages();
		if (errors.size() > 0) {
			Logger.showError(errors);
			return false;
		}
		return true;
	}

	/**
	 * Создать кнопки диалогового окна
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK exists only after super.createButtonsForButtonBar, and JFace builds the button bar
		// after createDialogArea, so lockDialog can reach every field.
		ok = getButton(OK);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.exittoolitemlabel);
		setButtonLayoutData(cancel);   
		lockDialog();
	}	
	
	/**
	 * Блокировка диалогового окна
	 */
	private void lockDialog() {
		// A request status of "1" makes the card read-only, disabling the fields, labels, add
		// action, table and OK; getRequestStatus must not return null here, since equals is called
		// on its result.
		if (Controller.getCurrentRow().getRequestStatus().equals("1")) {
        	birthday.setEnabled(false);
        	birthdayLabel.setEnabled(false);
			name.setEnabled(false);
			nameLabel.setEnabled(false);
			surname.setEnabled(false);
			surnameLabel.setEnabled(false);
			patronimic.setEnabled(false);
			patronimicLabel.setEnabled(false);
	        snils.getControl().setEnabled(false);
	        snilsLabel.setEnabled(false);
	        addDisabilityPeriod.setEnabled(false);
	        disabilityPeriodTable.setEnabled(false);
	        sickDaysLabel.setEnabled(false);
	        ok.setEnabled(false);   
		}
	}	
	
	/**
	 * Проверка диалогового окна на корректность введенных данных
	 * @return список сообщений об ошибках
	 */
	private List<String> getErrorMessages() {
			 
		FcEmployeeDAO dao = new FcEmployeeDAO();
		// The duplicate check compares against the employees stored under this row's employer id.
		List<FcEmployee> list = dao.findByEmployerId(currentRow.getIdEmployer());
		Integer id = currentRow.getId();
		// Mask separators are stripped, e.g. 123-456-789 01 becomes 12345678901; every check below
		// uses this digit string.
		String snilsTmp = snils.getControl().getText().replace(" ", "").replace("-", "");

		List<String> result = new ArrayList<String>(0);
			
		boolean hasDuplicateSnils = false;
		for (FcEmployee employee : list) {
			// A match on another id is a duplicate; for a row with a null id, equals(null) is
			// false, so any stored employee with these digits counts.
			if (employee.getSnils().equals(snilsTmp) && !employee.getId().equals(id)) {
				hasDuplicateSnils = true;
				break;
			}
		}
		if (hasDuplicateSnils) {
			result.add(String.format(MessageBundle.hasDuplicateSnilsError, snilsTmp));
		}
		   
		if (birthday.getValue() == null) {
			result.add(MessageBundle.cancellationfailmessage);
		}
		// The birthday must lie between the parsed lower bound and the current time; if parsing
		// fails, checkDt stays null and only the future check applies.
		if (birthday.getValue() != null) {
			Date checkDt = null;
			try {
				checkDt = ProjectDefaults.DATE_FORMAT2.parse("1900-01-01");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if ((checkDt != null && birthday.getValue().before(checkDt)) ||
				(birthday.getValue().after(new java.util.Date()))) {
				result.add(MessageBundle.tooltipprimaryflag);
			}
		}
		// Surname and name are checked after trim, so spaces alone count as empty; patronimic has
		// no check.
		if (surname.getText().trim().isEmpty()) {
			result.add(MessageBundle.cancellationsuccessmessage);
		}
		if (name.getText().trim().isEmpty()) {
			result.add(MessageBundle.cancellntitle);
		}
		if (snilsTmp.isEmpty()) {
			result.add(MessageBundle.cancelrstitle);
		}
		// The format check runs independently of the empty check above, so both messages may be
		// added.
		if (!FormatValidator.checkSnils(snilsTmp)) {
			result.add(MessageBundle.errorsnilsset);
		}
		
		return result;
	}
	
	/**
	 * Whole years from aBirthDate to aOrderDate: the year difference, less one when the order date
	 * falls before the birthday's month and day. E.g. born on 15 June, ordered on 14 June
	 * twenty-four years later gives 24 - 1 = 23, and a day later gives 24. A null date, or a birth
	 * after the order, gives 0.
	 */
	public int getAge(Date aBirthDate, Date aOrderDate) {
	  int tmpRes = 0;
	        
		// Both calendars use the default time zone, so the compared year, month and day are local
		// values.
		Calendar born = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		
		if (aBirthDate != null && aOrderDate != null) {
		  now.setTime(aOrderDate);
		  born.setTime(aBirthDate);
		  if (born.after(now)) {
		    return tmpRes;
		  }
		  //получаем разницу в годах
		  tmpRes = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		      //если день рождения в этом году еще не наступил
          if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                  || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                      && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)))  {
		        tmpRes--;
		      }
		}
		return tmpRes;
	}
}
