/*
 * Shows one benefit record from a 1010 notice in a dialog: the payment type and date, the row
 * number, the insured person's name and SNILS, and a two-column table pairing each information
 * request text with its field names. The record lives in the static currentRow, so callers set it
 * through setCurrentRow before the dialog opens. createDialogArea builds the widgets into static
 * fields, then load() turns the record's information requests into TableField rows for the viewer,
 * and bindValues() copies the record into the text fields. Once the buttons exist, lockDialog
 * makes the name and SNILS fields read-only and hides the OK button. Clicking a column header
 * sorts the table through one shared static comparator.
 */
package ru.quarara.fss.eln.parts.notice.card1010.table;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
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
import ru.quarara.fss.common.db.model.FcNoticeN1010;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * Most widgets and the current record are static, so the static helpers load() and
 * getSelectionAdapter can reach them without an instance. Each new dialog overwrites them when its
 * dialog area is built.
 */
public class View extends TitleAreaDialog {

    @Inject
    MApplication app;

    /**
     * Starts as an empty Benefit so load() and bindValues() have an object to read before
     * setCurrentRow is called. It is shared by every instance of the dialog.
     */
    private static FcNoticeN1010.Benefit currentRow = new FcNoticeN1010.Benefit();

    private DataBindingContext ctx = new DataBindingContext();
    /**
     * These static widget references are reassigned on each createDialogArea call and always point
     * at the most recently built dialog.
     */
    public static ExpandBar expandBar;
    static Composite compositeMain;
    public static TableViewer disabilityTableViewer2;
    static ToolBar disabilityPeriodToolbar;
    static Table disabilityPeriodTable;
    static ToolItem addDisabilityPeriod;
    static ToolItem removeDisabilityPeriod;
    public static Text benefitTypePay;
    public static Text benefitPeriod;
    public static Text benefitNumRow;
    static Text name;
    static Text surname;
    static Text patronimic;
    static FormattedText snils;
    private Label surnameLabel;
    private Label nameLabel;
    private Label patronimicLabel;
    private Label snilsLabel;
	private Label sickDaysLabel;
	private Label textField1Label;
	private Label textField2Label;
	private Label textField3Label;

    /**
     * Used as the source tag when bindValues logs a failure.
     */
    private String location = View.class.getName();

    private Button ok;
    @SuppressWarnings("unused")
    boolean enabled;
    /**
     * Created lazily by getSorter() and shared by every table this class builds. The header
     * adapters read this field directly.
     */
    private static TableViewerComparator sorter;

    /**
     * Writes the static field, so it affects every instance. Call it before open(), because
     * createDialogArea reads the record to fill the table and fields.
     */
    public void setCurrentRow(FcNoticeN1010.Benefit currentRow) {
        View.currentRow = currentRow;
    }

    public static FcNoticeN1010.Benefit getCurrentRow() {
        return currentRow;
    }

    public View(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected void configureShell(Shell newShell) {
        Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
        Dictionary<?, ?> dictionary = bundle.getHeaders();
        String version = (String) dictionary.get("Bundle-version");
        super.configureShell(newShell);
        newShell.setText("[ " + version + " ]");
    }

    @Override
    public void create() {
        // The title area only exists after super.create() has built the dialog's contents, so the
        // title and image must be set after this call.
        super.create();
        setTitle(MessageBundle.arm_sv_m_BenefitTitle);
        setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // The form is a 6-column grid. Each row's cells, empty spacer labels included, must add up
        // to 6, or later widgets shift into the wrong columns.
        GridLayout gl_container = new GridLayout(6, false);
        container.setLayout(gl_container);

        Label LabelTitle1 = new Label(container, SWT.RIGHT);
        LabelTitle1.setLayoutData(
                new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        LabelTitle1.setText(MessageBundle.arm_sv_m_LabelTitle1);
        LabelTitle1.setForeground(Prefs.FONT_COLOR);
        LabelTitle1.setFont(Prefs.LABEL_FONT);

		// These four spacers fill columns 3 to 6 after the 2-column section title, so the next
		// label starts a new row.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);


        textField1Label = new Label(container, SWT.RIGHT);
		textField1Label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		textField1Label.setText(MessageBundle.arm_sv_m_BenefitTypePay);
		textField1Label.setForeground(Prefs.FONT_COLOR);

		textField1Label.setFont(Prefs.LABEL_FONT);
		textField1Label.setAlignment(SWT.RIGHT);

		benefitTypePay = new Text(container, SWT.BORDER);
		// Stores the caption text as the control's data object, so code that holds only the
		// control can find its caption. The other fields below follow the same pattern.
		benefitTypePay.setData(textField1Label.getText());

		// The type text spans the remaining 5 columns of its row. Label (1) plus field (5) makes
		// 6.
		GridData gd_textField1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		gd_textField1.horizontalIndent = 6;
		gd_textField1.widthHint = 830;
		benefitTypePay.setLayoutData(gd_textField1);
		benefitTypePay.setFont(Prefs.FIELD_FONT);
		benefitTypePay.setEditable(false);

	  	textField2Label = new Label(container, SWT.RIGHT);
		textField2Label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		textField2Label.setText(MessageBundle.arm_sv_m_BenefitPeriod);
		textField2Label.setForeground(Prefs.FONT_COLOR);

		textField2Label.setFont(Prefs.LABEL_FONT);
		textField2Label.setAlignment(SWT.RIGHT);

		benefitPeriod = new Text(container, SWT.BORDER);
		benefitPeriod.setData(textField2Label.getText());

		GridData gd_textField2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_textField2.horizontalIndent = 6;
		gd_textField2.widthHint = 250;
		benefitPeriod.setLayoutData(gd_textField2);
		benefitPeriod.setFont(Prefs.FIELD_FONT);
		benefitPeriod.setEditable(false);
       
        // Two spacers between the period field and the row-number label. The row reads label,
        // field, spacer, spacer, label, field, which is 6 cells.
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
          
          textField3Label = new Label(container, SWT.RIGHT);
  		  textField3Label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
  		  textField3Label.setText(MessageBundle.arm_sv_m_BenefitNumRow);
  		  textField3Label.setForeground(Prefs.FONT_COLOR);

  		  textField3Label.setFont(Prefs.LABEL_FONT);
  		  textField3Label.setAlignment(SWT.RIGHT);

  		  benefitNumRow = new Text(container, SWT.BORDER);
  		  benefitNumRow.setData(textField3Label.getText());

  		  GridData gd_textField3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
  		  gd_textField3.horizontalIndent = 6;
  		  gd_textField3.widthHint = 250;
  		  benefitNumRow.setLayoutData(gd_textField3);
  		  benefitNumRow.setFont(Prefs.FIELD_FONT);
  		  benefitNumRow.setEditable(false);
  		  
        Label LabelTitle2 = new Label(container, SWT.RIGHT);
        LabelTitle2.setLayoutData(
                new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        LabelTitle2.setText(MessageBundle.arm_sv_m_LabelTitle2);
        LabelTitle2.setForeground(Prefs.FONT_COLOR);
        LabelTitle2.setFont(Prefs.LABEL_FONT);
        

        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);


        snilsLabel = new Label(container, SWT.RIGHT);
        snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        snilsLabel.setText(MessageBundle.snilslabel);
        snilsLabel.setForeground(Prefs.FONT_COLOR);

        snilsLabel.setFont(Prefs.LABEL_FONT);
        snilsLabel.setAlignment(SWT.RIGHT);

        // FormattedText wraps a Text. Layout data and widget data go on the inner control taken
        // from getControl().
        snils = new FormattedText(container, SWT.BORDER);
        snils.getControl().setData(snilsLabel.getText());

        Text text = snils.getControl();
        GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_text.widthHint = 250;
        gd_text.horizontalIndent = 6;
        text.setLayoutData(gd_text);

        // Each # in the mask accepts one digit, so the displayed value has 11 digits grouped as
        // 3-3-3 and 2, separated by dashes and a space.
        MaskFormatter formatterSnils = new MaskFormatter("###-###-### ##");
        snils.setFormatter(formatterSnils);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        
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
        gd_name.widthHint = 250;
        name.setLayoutData(gd_name);
        name.setFont(Prefs.FIELD_FONT);

        Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);
        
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
        gd_surname.widthHint = 250;
        surname.setLayoutData(gd_surname);
        surname.setFont(Prefs.FIELD_FONT);

        Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);

        //empty label
        Label l2 = new Label(container, SWT.NONE);
        GridData gd_l2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_l2.horizontalIndent = 6;
        gd_l2.widthHint = 100;
        l2.setLayoutData(gd_l2);
        new Label(container, SWT.NONE);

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
        gd_patronimic.widthHint = 250;
        patronimic.setLayoutData(gd_patronimic);
        patronimic.setFont(Prefs.FIELD_FONT);

        Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);

        // Pads the last grid row after the patronymic field.
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);

        // The scrolled area is added to the dialog's parent, not to the form container, so it sits
        // below the form and scrolls on its own.
        ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrollComp.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);

        compositeMain = new Composite(scrollComp, SWT.NONE);
        scrollComp.setContent(compositeMain);
        compositeMain.setLayout(new GridLayout(1, false));

        expandBar = new ExpandBar(compositeMain, SWT.NONE);
        GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
        gd_expandBar.widthHint = 1000;
        expandBar.setLayoutData(gd_expandBar);
        expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
        expandBar.addExpandListener(new ExpandListener() {
            // The measurement is deferred by 1 ms through the display timer so it runs after the
            // expand event returns and the bar's layout reflects the new state. The minimum height
            // is the bar's preferred height plus its y offset plus its spacing, so the scrollbars
            // appear when the expanded bar outgrows the visible area.
            private void updateScroll() {
                Display.getDefault().timerExec(1, new Runnable() {
                    @Override
                    public void run() {
                        scrollComp.setMinHeight(expandBar.computeSize(-1, -1).y + expandBar.getLocation().y + expandBar.getSpacing());
                    }
                });
            }

            @Override
            public void itemExpanded(ExpandEvent event) {
                updateScroll();
            }

            @Override
            public void itemCollapsed(ExpandEvent event) {
                updateScroll();
            }
        });
        
        ExpandItem lpuGroup = new ExpandItem(expandBar, SWT.NONE);
        lpuGroup.setExpanded(true);
        lpuGroup.setText(MessageBundle.arm_sv_m_BenefitTibleTitle);
        Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
        lpuGroup.setControl(comLpuGroup);
        // Fixed height of 400 for the table section. The table fills it through the BorderLayout
        // centre region.
        lpuGroup.setHeight(400);
        comLpuGroup.setLayout(new BorderLayout());

        disabilityTableViewer2 = new TableViewer(comLpuGroup, SWT.BORDER | SWT.FULL_SELECTION);
        disabilityPeriodTable = disabilityTableViewer2.getTable();
        disabilityTableViewer2.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event
                        .getSelection();

            }
        });
        disabilityTableViewer2.addDoubleClickListener(new IDoubleClickListener() {
			
			@Override
			public void doubleClick(DoubleClickEvent event) {
				TableItem[] currItem;
				currItem = disabilityPeriodTable.getSelection();
				int row = currItem.length;

			}
		});
        // The input is expected to be the List<TableField> that load() passes to setInput.
        disabilityTableViewer2.setContentProvider(new FcElnPeriodContentProvider());
        disabilityTableViewer2.setLabelProvider(new ITableLabelProvider() {
            @Override
            public String getColumnText(Object element, int columnIndex) {
                // Column 0 shows the request text and column 1 shows the field name. A null value,
                // an element that is not a TableField, or any other column index all produce an
                // empty cell.
                if (element instanceof TableField) {
                    TableField period = (TableField) element;
                    switch (columnIndex) {
                        case 0:
                            if (period.getField0() != null) return period.getField0();
                            break;
                        case 1:
                            if (period.getField1() != null) return period.getField1();
                            break;
                    }
                }
                return "";
            }

            @Override
            public Image getColumnImage(Object element, int columnIndex) {
                return null;
            }

            @Override
            public void addListener(ILabelProviderListener listener) {
            }

            @Override
            public void dispose() {
            }

            @Override
            public boolean isLabelProperty(Object element, String property) {
                return false;
            }

            @Override
            public void removeListener(ILabelProviderListener listener) {
            }
        });

        // swing2swt's BorderLayout takes a region name as layout data. "Center" makes the table
        // fill the section.
        disabilityPeriodTable.setLayoutData("Center");
        disabilityPeriodTable.setHeaderVisible(true);
        disabilityPeriodTable.setLinesVisible(true);

        TableColumn tableColumnTable;
        // getSorter() must run before the header adapters below are clicked, because they use the
        // static sorter field without a null check.
        disabilityTableViewer2.setComparator(getSorter());
        String[] disabilityPeriodsTableColumnLabels = {MessageBundle.arm_sv_m_BenefitTableCol1, MessageBundle.arm_sv_m_BenefitTableCol2};
        // Column widths match the label array by index: 700 for the request text and 200 for the
        // field name.
        Integer[] disabilityPeriodsTableColumnWidth = {700, 200};

        for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
            tableColumnTable = new TableColumn(disabilityPeriodTable, SWT.LEFT);
            tableColumnTable.setText(disabilityPeriodsTableColumnLabels[i]);
            tableColumnTable.setWidth(disabilityPeriodsTableColumnWidth[i]);
            tableColumnTable.setResizable(true);
            tableColumnTable.setMoveable(true);
            tableColumnTable.addSelectionListener(getSelectionAdapter(tableColumnTable, i));
            // Marks column 0 as sorted ascending. This matches the comparator's initial state,
            // where direction 0 maps to SWT.UP.
            if (i == 0) {
                disabilityTableViewer2.getTable().setSortDirection(SWT.UP);
                disabilityTableViewer2.getTable().setSortColumn(tableColumnTable);
            }
        }

        // load() builds the table rows from currentRow, then bindValues() fills the text fields.
        // Both need the widgets created above.
        load();
        bindValues();
        return area;
    }

    private void bindValues() {
        // The type of payment follows whichever date is present. A non-empty B88 date wins.
        // Otherwise a non-empty B87 date is used. If neither is present, the type and period
        // fields stay empty.
        try {
            if (currentRow.getBenefitInfoB88dt1() != null && !currentRow.getBenefitInfoB88dt1().isEmpty()) {
            	
            	benefitTypePay.setText(MessageBundle.arm_sv_m_benefit88);
            	if  (currentRow.getBenefitInfoB88dt1() != null && ! currentRow.getBenefitInfoB88dt1().isEmpty()) {
            		String date_ = currentRow.getBenefitInfoB88dt1(); 
            		Date date1 = null;
                    try {
                        // The stored date is parsed with DATE_FORMAT2 and shown in DATE_FORMAT5.
                        // If parsing fails, the type text is already set but the period field
                        // stays empty.
                        date1 = ProjectDefaults.DATE_FORMAT2.parse(date_);
                        benefitPeriod.setText(ProjectDefaults.DATE_FORMAT5.format(date1));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
            	}
            }
            else {
                if (currentRow.getBenefitInfoB87dt1() != null && ! currentRow.getBenefitInfoB87dt1().isEmpty()) {
                	benefitTypePay.setText(MessageBundle.arm_sv_g_benefit87);
                	String date_ = currentRow.getBenefitInfoB87dt1(); 
            		Date date1 = null;
                    try {
                        date1 = ProjectDefaults.DATE_FORMAT2.parse(date_);
                        benefitPeriod.setText(ProjectDefaults.DATE_FORMAT5.format(date1));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
               
            benefitNumRow.setText(orEmpty(currentRow.getBenefitInfoRowNumber()));
            
            // The first and last names go in without orEmpty. Any exception in this block, such as
            // SWT rejecting a null string, is logged, and the fields after it stay unfilled.
            name.setText(currentRow.getInsuredInfofullNameFirstName());
            surname.setText(currentRow.getInsuredInfofullNameLastName());
            patronimic.setText(orEmpty(currentRow.getInsuredInfofullNameMiddleName()));
            snils.setValue(currentRow.getInsuredInfoSnils());

        } catch (Exception e) {
            Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Turns null into "" so it can be passed to Text.setText.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected boolean isResizable() {
        return false;
    }

    @Override
    protected void okPressed() {
        if (validate()) {
        	name.setEnabled(false);
        	surname.setEnabled(false);
        	patronimic.setEnabled(false);
        	snils.getControl().setEnabled(false);           
            ok.setEnabled(false); 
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
     * Shows every collected error message in one call and reports whether the list was empty.
     */
    private boolean validate() {
        List<String> errors = getErrorMessages();
        if (errors.size() > 0) {
            Logger.showError(errors);
            return false;
        }
        return true;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        ok = getButton(IDialogConstants.OK_ID);
        ok.setText(MessageBundle.savelabel);
        setButtonLayoutData(ok);
        Button cancel = getButton(IDialogConstants.CANCEL_ID);
        cancel.setText(MessageBundle.exittoolitemlabel);
        setButtonLayoutData(cancel);
        lockDialog();
    }

    private void lockDialog() {
        // The benefit fields were made non-editable when they were created. This locks the name
        // and SNILS fields too, then disables and hides OK, so the dialog is view-only.
        name.setEditable(false);
        surname.setEditable(false);
        patronimic.setEditable(false);
        snils.getControl().setEditable(false);
        ok.setEnabled(false);
        ok.setVisible(false);
    }

    private List<String> getErrorMessages() {
        // Each check adds its own bundle message, in this order: surname, first name, empty SNILS,
        // then the SNILS checksum. An empty SNILS adds only the third message, because checkSnils
        // accepts an empty value.
        List<String> result = new ArrayList<>(0);
        if (surname.getText().trim().isEmpty()) result.add(MessageBundle.cancellationsuccessmessage);
        if (name.getText().trim().isEmpty()) result.add(MessageBundle.cancellntitle);
        if (snils.getControl().getText().replace(" ", "").replace("-", "").isEmpty()) result.add(MessageBundle.cancelrstitle);
        if (!checkSnils()) result.add("error 3");
        return result;
    }

    private boolean checkSnils() {
        // Strips the mask separators to get the bare digits. The last two digits are the check
        // number, and the first nine are weighted 9 down to 1 from left to right.
        String value = snils.getControl().getText().replace(" ", "").replace("-", "");
        if (value.equals("")) return true;
        Integer checkSum = Integer.parseInt(value.substring(9, 11));
        value = value.substring(0, 9);
        Integer sum = 0;
        for (int i = value.length() - 1; i >= 0; i--) {
            Integer val = Integer.parseInt(String.valueOf(value.toCharArray()[i]));
            sum = sum + val * (9 - i);
        }
        // Worked example: digits 123456789 give 1*9+2*8+3*7+4*6+5*5+6*4+7*3+8*2+9*1 = 165. That is
        // above 101, so the check number must be 165 % 101 = 64. A sum below 100 must equal the
        // check number, and a sum of 100 or 101 needs 00.
        if (sum < 100 && sum == checkSum) return true;
        else if (sum == 100 || sum == 101) {
            if (checkSum == 0) return true;
        }
        else if (
                (sum > 101 && sum % 101 == checkSum) ||
                        (sum > 101 && sum % 101 == 100 && checkSum == 0)) return true;
        return false;
    }

    public static class FcElnPeriodContentProvider implements IStructuredContentProvider {

        @Override
        public void dispose() {
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        @Override
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof List) {
                List models = (List) inputElement;
                return models.toArray();
            }
            return new Object[0];
        }
    }

    /**
     * Returns the one shared comparator, creating it on first use.
     */
    public static TableViewerComparator getSorter() {
        if (sorter == null) {
            sorter = new TableViewerComparator();
        }
        return sorter;
    }

    /**
     * direction 0 means ascending and DESCENDING (1) means descending. The constructor starts at
     * 0, so the first view is ascending even though the field initializer says DESCENDING.
     */
    public static class TableViewerComparator extends ViewerComparator {
        private int propertyIndex;
        private static final int DESCENDING = 1;
        private int direction = DESCENDING;

        public TableViewerComparator() {
            this.propertyIndex = 0;
            direction = 0;
        }

        public int getDirection() {
            return direction == DESCENDING ? SWT.DOWN : SWT.UP;
        }

        /**
         * Clicking the same column flips direction between 0 and 1. Clicking a new column switches
         * to it and starts descending. For example, a new comparator plus a click on column 0
         * gives descending, and a second click returns to ascending.
         */
        public void setColumn(int column) {
            if (column == this.propertyIndex) {
                direction = 1 - direction;
            } else {
                this.propertyIndex = column;
                direction = DESCENDING;
            }
        }

        @Override
        public int compare(Viewer viewer, Object o1, Object o2) {
            TableField d1 = (TableField) o1;
            TableField d2 = (TableField) o2;
            int rc = 0;
            switch (propertyIndex) {
                case 0:
                    if (d1.getField0() != null && d2.getField0() != null) {
                        rc = d1.getField0().compareTo(d2.getField0());
                    }
                    break;
                default:
                    rc = 0;
            }
            if (direction == DESCENDING) {
                rc = -rc;
            }
            return rc;
        }
    }

    /**
     * On a header click, the shared sorter records the column and direction, the table shows the
     * matching arrow, and refresh() re-sorts the rows.
     */
    public static SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
        SelectionAdapter selectionAdapter = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                sorter.setColumn(index);
                int dir = sorter.getDirection();
                disabilityTableViewer2.getTable().setSortDirection(dir);
                disabilityTableViewer2.getTable().setSortColumn(column);
                disabilityTableViewer2.refresh();
            }
        };
        return selectionAdapter;
    }
    
    /**
     * One table row. field0 holds the request text and field1 holds one field name.
     */
    public static class TableField {
    	
    	protected String field0;
        protected String field1;
        
        public String getField0() {
			return field0;
		}
		public void setField0(String field0) {
			this.field0 = field0;
		}
		public String getField1() {
			return field1;
		}
		public void setField1(String field1) {
			this.field1 = field1;
		}
        
        
    }

    public static void load() {

        List<TableField> periods = new ArrayList<>();
        
        for (FcNoticeN1010.Benefit.InformationRequestItem information : currentRow.getInformationRequest()) {

        	if (information.getFieldList() != null) {
	        	for (FcNoticeN1010.Benefit.InformationRequestItem.Field f : information.getFieldList()) {
		        	TableField tableFields = new TableField();
		        	tableFields.setField0(information.getRequestText());
		        	tableFields.setField1(f.getFieldName());
		            periods.add(tableFields);
	        	}
        	}
        	else {
	        	TableField tableFields = new TableField();
	        	tableFields.setField0(information.getRequestText());
	        	tableFields.setField1("");
	            periods.add(tableFields);
        	}
        }
        
        // Logs the number of rows built.
        Logger.log("ru.quarara.fss.eln.parts.notice.card1010.table.View ","Кол-во периодов: " + periods.size());

        // The viewer is null until a dialog area has been built. A call before that builds and
        // logs the rows but shows nothing.
        if (disabilityTableViewer2 != null) {
            disabilityTableViewer2.setInput(periods);
            disabilityTableViewer2.refresh();

            Logger.log("ru.quarara.fss.eln.parts.notice.card1010.table.View ","Таблица обновлена");
        }
    }

}
