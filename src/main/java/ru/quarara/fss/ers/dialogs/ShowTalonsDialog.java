/*
 * Shows the rows returned by FcErsGetTicketsDAO.selectList() in a five-column read-only table,
 * with the period of the first row shown in two disabled date pickers. createDialogArea builds the
 * controls and loads the list once to fill the period. It then adds the label provider and the
 * columns, loads the list again and sets it as the viewer input. The toolbar, viewer and table are
 * static, so all instances share them, and each newly built dialog area replaces what an earlier
 * one stored. OK and Cancel only get relabelled; nothing is written back.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsGetTicketsDAO;
import ru.quarara.fss.common.db.model.ers.FcErsGetTickets;
import ru.quarara.fss.common.lov.DictTalonStateLOV;
import ru.quarara.fss.eln.preferences.Prefs;

public class ShowTalonsDialog extends TitleAreaDialog {

	private String location = ShowTalonsDialog.class.getName();
	private DataBindingContext ctx = new DataBindingContext();
	
	// контролы периода выборки талонов
	private Label dtBeginPeriodCreateTalonLabel;
	private Label dtEndPeriodCreateTalonLabel;
	/**
	 * Public so code holding the dialog can read the period; they are filled only when the loaded
	 * list is not empty.
	 */
	public DateChooserCombo dtBeginPeriodCreateTalon;
	public DateChooserCombo dtEndPeriodCreateTalon;
	
	// панель инструментов
	static ToolBar talonToolbar;

	// таблица для отображения списка талонов
	public static TableViewer talonTableViewer;
	/**
	 * Static like the viewer it comes from, so it always refers to the table of the most recently
	 * built dialog area.
	 */
	static Table talonTable;

	
	public ShowTalonsDialog(Shell parentShell) {
		super(parentShell);
		
	}
	
	@Override
	protected void configureShell(Shell shell) {
		
		// Same title scheme as the send dialog: the bundle's "Bundle-version" header wrapped as "[
		// version ]". It requires the bundle to be present.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		
		super.configureShell(shell);
		shell.setText(new StringBuilder("[ ").append(version).append(" ]").toString());
	}
	
	@Override
	public void create() {
		super.create();		
		setTitle(MessageBundle.gettalonsdatalabel);
		setMessage(MessageBundle.gettalonsdatareslabel, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// the container that contain logo and a special form of two columns
		Composite area = (Composite) super.createDialogArea(parent);
		
		// the custom composite for add custom content
		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		// the container to stuff a main content of dialog
		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		// Ten columns. The first row holds the two label and picker pairs and the filler labels.
		GridLayout layout = new GridLayout(10, false);
		
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

//-----------------------------------------------------------------------------------
//      Заполняем форму условиями выборки талонов по расходу ЭЛН на ЭРС-1
//-----------------------------------------------------------------------------------

		// период
		dtBeginPeriodCreateTalonLabel = new Label(container, SWT.RIGHT);
		dtBeginPeriodCreateTalonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		dtBeginPeriodCreateTalonLabel.setText(MessageBundle.talondtbeginperiodlabel);
		
		dtBeginPeriodCreateTalon = new DateChooserCombo(container, SWT.BORDER);
		// Each picker carries its label's text as its SWT data object.
		dtBeginPeriodCreateTalon.setData(dtBeginPeriodCreateTalonLabel.getText());
		GridData gd_dtBeginPeriodCreateTalon = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtBeginPeriodCreateTalon.heightHint = 29;
		dtBeginPeriodCreateTalon.setLayoutData(gd_dtBeginPeriodCreateTalon);
		dtBeginPeriodCreateTalon.setFont(Prefs.FIELD_FONT);
		// Disabled, because the period is only shown here. It comes from the loaded rows, not from
		// user input.
		dtBeginPeriodCreateTalon.setEnabled(false);

		dtEndPeriodCreateTalonLabel = new Label(container, SWT.RIGHT);
		dtEndPeriodCreateTalonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		dtEndPeriodCreateTalonLabel.setText(MessageBundle.talondtendperiodlabel);
		
		dtEndPeriodCreateTalon = new DateChooserCombo(container, SWT.BORDER);
		dtEndPeriodCreateTalon.setData(dtEndPeriodCreateTalonLabel.getText());
		GridData gd_dtEndPeriodCreateTalon = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtEndPeriodCreateTalon.heightHint = 29;
		dtEndPeriodCreateTalon.setLayoutData(gd_dtEndPeriodCreateTalon);
		dtEndPeriodCreateTalon.setFont(Prefs.FIELD_FONT);
		dtEndPeriodCreateTalon.setEnabled(false);
		
		// заполнитель
		Label fillLabel2 = new Label(container, SWT.NONE);
		fillLabel2 = new Label(container, SWT.NONE);
		fillLabel2 = new Label(container, SWT.NONE);
		fillLabel2 = new Label(container, SWT.NONE);
		fillLabel2 = new Label(container, SWT.NONE);
		fillLabel2 = new Label(container, SWT.NONE);
		fillLabel2 = new Label(container, SWT.NONE);

		talonToolbar = new ToolBar(container, SWT.FLAT | SWT.SINGLE);
		
		// таблица списка талонов по расходу ЭЛН на ЭРС-1
		talonTableViewer = new TableViewer(container, SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		talonTable = talonTableViewer.getTable();
		GridData gd_childTableC = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		// Fixes the preferred table width at 762 pixels, a little more than the 710 that the five
		// column widths add up to.
		gd_childTableC.widthHint = 762;
		talonTable.setLayoutData(gd_childTableC);

		talonTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			}
		});
		
		// Set before any input, because the viewer asks this provider to turn the input into rows.
		talonTableViewer.setContentProvider(new FcErsTicketContentProvider());
		
		// заполнение формы условий выборки значениями по-умочанию		
	    FcErsGetTicketsDAO dao = new FcErsGetTicketsDAO();
	    List<FcErsGetTickets> talon = null;
	    // The first load is used only to pre-fill the period pickers from its first element. Later
	    // rows' periods are not consulted.
	    talon = dao.selectList();

	    // текущие данные
		talonTableViewer.setInput(talon);
		// A null or empty list leaves both pickers without a value.
		if(talon != null && talon.size() > 0) {
			dtBeginPeriodCreateTalon.setValue(talon.get(0).getPeriodBegin());
			dtEndPeriodCreateTalon.setValue(talon.get(0).getPeriodEnd());
		}

		// отображение данных в колонках таблицы
		talonTableViewer.setLabelProvider(new ITableLabelProvider() {			
			// Returns the cell text for one row and column index 0–4, matching the five columns
			// created below. Non-ticket elements get an empty string.
			public String getColumnText(Object element, int columnIndex) {
				if (element instanceof FcErsGetTickets) {
					FcErsGetTickets talon = (FcErsGetTickets) element;
					String typeTalon;
					switch (columnIndex) {
					case 0:
						// getErsNumber() must be non-null here, or toString() throws while the
						// table is rendering.
						return talon.getErsNumber().toString();
					case 1:
						String createDate = "";
						if (talon.getErsCreateDt() != null) {
							// Any formatting failure is printed and leaves the cell empty, so the
							// row still renders.
							try {
								createDate = ProjectDefaults.DATE_FORMAT.format(talon.getErsCreateDt());
							} catch (Exception e) {
								e.printStackTrace();
							};
						}
						return createDate;
					case 2:
						// Service types 1 to 5 map to five fixed labels. Any other value, or null,
						// gives an empty cell.
						if (talon.getIdServiceType() != null && talon.getIdServiceType() == 1) {
							typeTalon = MessageBundle.talon1label;
						} else if (talon.getIdServiceType() != null && talon.getIdServiceType() == 2) {
							typeTalon = MessageBundle.talon2label;
						} else if (talon.getIdServiceType() != null && talon.getIdServiceType() == 3) {
							typeTalon = MessageBundle.talon31label;
						} else if (talon.getIdServiceType() != null && talon.getIdServiceType() == 4) {
							typeTalon = MessageBundle.talon32label;
						} else if (talon.getIdServiceType() != null && talon.getIdServiceType() == 5) {
							typeTalon = MessageBundle.talonLabel1Extra;
						} else {
							typeTalon = "";
						}
						return typeTalon;
					case 3:
						// A new list of values is built and loaded for every cell of this column,
						// so its cost grows with the number of rows. getTalonState() must be
						// non-null.
						DictTalonStateLOV lovTalon = new DictTalonStateLOV();
						lovTalon.getLov();
						return lovTalon.getNameByValue(talon.getTalonState().toString());					
					case 4:
						 String createTalon = "";
						if (talon.getTalonCreateDt() != null) {
							try {
								createTalon = ProjectDefaults.DATE_FORMAT.format(talon.getTalonCreateDt());
							} catch (Exception e) {
								e.printStackTrace();
							};
						}
						return createTalon;
					// Indexes above 4 fall through to the empty string after the switch.
					default:
						break;
					}
				}
				return "";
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

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});
		
		// создаем колонки таблицы списка талонов
		talonTable.setHeaderVisible(true);
		talonTable.setLinesVisible(true);

		// Parallel to the widths array below: the loop indexes both by i, so the two arrays must
		// keep the same length and order.
		String[] childTableColumnLabels = 
			{
				 MessageBundle.ersNumLabel,
				 MessageBundle.createDtLabel, 
				 MessageBundle.talonnumber,
				 MessageBundle.talonStateLabel, 
				 MessageBundle.createDtLabel 
			};

		Integer[] tableColumnWidth = 
			{
				 110,
				 150,
				 150,
				 150,
				 150      
			};

		int i = 0;
		// The columns are created after the first setInput, so the column count is right only for
		// the input set again below.
		for (i = 0; i < childTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(talonTable,
					SWT.LEFT);
			tableColumn.setText(childTableColumnLabels[i]);
			tableColumn.setWidth(tableColumnWidth[i].intValue());
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
	
		}
		
	    // текущие данные
	    FcErsGetTicketsDAO daoTalon = new FcErsGetTicketsDAO();
	    // The second load runs after the columns and the label provider exist. Setting it as input
	    // and refreshing rebuilds the rows with all five columns filled.
	    List<FcErsGetTickets> fctalon = daoTalon.selectList();
		talonTableViewer.setInput(fctalon);
		talonTableViewer.refresh();

		// Computed after the table is filled, so the minimum size reflects the loaded content.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.oklabel);
		setButtonLayoutData(ok);

		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
	
	// поставщик данных для таблицы списка талонов
	public static class FcErsTicketContentProvider implements IStructuredContentProvider {

		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List) {
				@SuppressWarnings("unchecked")
				List<FcErsGetTickets> models = (List<FcErsGetTickets>) inputElement;
				return models.toArray();
			} else {
				return new Object[0];
			}
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// do nothing
		}
	}	
}
