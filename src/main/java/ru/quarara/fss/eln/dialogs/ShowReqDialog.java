/*
 * Shows a resizable dialog that lists every stored request record in a six-column table and offers
 * three actions on it. createDialogArea lays out a row of label and icon-button pairs above the
 * table. It loads all records through FcLnRequestInfoDAO.selectAll and renders each row through an
 * inline label provider. The first button opens a request dialog and reloads the table when that
 * dialog closes with OK. The other two buttons read the table's current selection and open a card
 * dialog or a zip card dialog for the selected request id. The viewer is kept in a static field,
 * so the listeners always act on the viewer built by the most recently created dialog area.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcLnRequestInfoDAO;
import ru.quarara.fss.common.db.model.FcRequestsInfo;
import ru.quarara.fss.common.db.model.ers.FcErsGetTickets;
import ru.quarara.fss.eln.preferences.Prefs;

public class ShowReqDialog extends TitleAreaDialog {
	
	/**
	 * Turns the viewer input into rows: any List is returned as an array in its own order, and
	 * anything else, including a null input, gives an empty table instead of an exception.
	 */
	public static class FcErsTicketContentProvider implements IStructuredContentProvider {

		@SuppressWarnings("unchecked")
		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List) {
				List<FcErsGetTickets> models = (List<FcErsGetTickets>) inputElement;
				return models.toArray();
			}
			else {
				return new Object[0];
			}
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			
		}
		
	}	

	/**
	 * Holds the class name; nothing shown in this class reads it.
	 */
	private String location = ShowReqDialog.class.getName();

	private DataBindingContext ctx = new DataBindingContext();

	private Label dtBeginPeriodCreateTalonLabel;
	private Label dtEndPeriodCreateTalonLabel;
	
	public DateChooserCombo dtBeginPeriodCreateTalon;
	public DateChooserCombo dtEndPeriodCreateTalon;

	public Button getButton;

	public Button getReqDataButton;
	public Button getReqZipButton;

	static ToolBar talonToolbar;
	/**
	 * Static, so it is shared by every instance of the dialog; each call to createDialogArea
	 * replaces it, and the button listeners read it at click time.
	 */
	public static TableViewer talonTableViewer;
	static Table talonTable;

	
	
	public ShowReqDialog(Shell shell){
		super(shell);
		
	}
	
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
    }
    
    @Override
    public void create() {
        // The title can only be set after super.create(), because the title area is built during
        // that call.
        super.create();
        setTitle(MessageBundle.getreqviewtoolitemlabel);
    }
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		
		// The scrolled composite is returned as the dialog area, so the whole form scrolls when
		// the dialog is resized smaller than its content.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		
		final Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		// Ten columns hold the row of controls: three pairs of a right-aligned caption and a 24x24
		// icon button, separated by two empty 24x24 labels.
		final GridLayout layout = new GridLayout(10, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        container.setLayout(layout);

        final Label lnCodeLabel = new Label(container, SWT.RIGHT);
    	lnCodeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    	lnCodeLabel.setText(MessageBundle.getreqinfotoolitemlabel);
    	lnCodeLabel.setForeground(Prefs.FONT_COLOR);
    	lnCodeLabel.setFont(Prefs.LABEL_FONT);

    	getButton = new Button(container, SWT.NONE);
        final GridData gd_getLnCodeButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_getLnCodeButton.widthHint = 24;
        gd_getLnCodeButton.heightHint = 24;
        getButton.setLayoutData(gd_getLnCodeButton);
        getButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_add.png"));
        getButton.setText("");
        getButton.addListener (SWT.Selection, getButtonReqListener());

    	// An empty label used only as a 24x24 spacer between the first and second pair.
    	final Label lnCodeLabel200 = new Label(container, SWT.RIGHT);
    	final GridData gd_getLnCodeButton200 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_getLnCodeButton200.widthHint = 24;
        gd_getLnCodeButton200.heightHint = 24;
        lnCodeLabel200.setLayoutData(gd_getLnCodeButton200);

    	final Label lnCodeLabel1 = new Label(container, SWT.RIGHT);
    	lnCodeLabel1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    	lnCodeLabel1.setText(MessageBundle.getlnstoolitemlabel);
    	lnCodeLabel1.setForeground(Prefs.FONT_COLOR);
    	lnCodeLabel1.setFont(Prefs.LABEL_FONT);

    	getReqDataButton = new Button(container, SWT.NONE);
        final GridData gd_getLnCodeButton1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_getLnCodeButton1.widthHint = 24;
        gd_getLnCodeButton1.heightHint = 24;
        getReqDataButton.setLayoutData(gd_getLnCodeButton1);
        getReqDataButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_add.png"));
        getReqDataButton.setText("");
        getReqDataButton.addListener (SWT.Selection, getButtonReqDataListener());

    	// A second empty 24x24 spacer, between the second and third pair.
    	final Label lnCodeLabel20 = new Label(container, SWT.RIGHT);
    	final GridData gd_getLnCodeButton20 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_getLnCodeButton20.widthHint = 24;
        gd_getLnCodeButton20.heightHint = 24;
        lnCodeLabel20.setLayoutData(gd_getLnCodeButton20);

    	final Label lnCodeLabel2 = new Label(container, SWT.RIGHT);
    	lnCodeLabel2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    	lnCodeLabel2.setText(MessageBundle.getreqziptoolitemlabel);
    	lnCodeLabel2.setForeground(Prefs.FONT_COLOR);
    	lnCodeLabel2.setFont(Prefs.LABEL_FONT);

    	getReqZipButton = new Button(container, SWT.NONE);
        final GridData gd_getLnCodeButton2= new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_getLnCodeButton2.widthHint = 24;
        gd_getLnCodeButton2.heightHint = 24;
        getReqZipButton.setLayoutData(gd_getLnCodeButton2);
        getReqZipButton .setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_add.png"));
        getReqZipButton .setText("");
        getReqZipButton .addListener (SWT.Selection, getButtonReqZipListener());
        
        talonToolbar = new ToolBar(container, SWT.FLAT | SWT.DROP_DOWN);
		
		talonTableViewer = new TableViewer(container, SWT.BORDER 
					| SWT.FULL_SELECTION
					| SWT.V_SCROLL | SWT.H_SCROLL
					);
		
		talonTable = talonTableViewer.getTable();
		// The table is given a fixed size hint of 900 by 200 pixels rather than filling the area;
		// the scroll sizing at the end of this method accounts for that size.
		final GridData gd_childTableC = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		gd_childTableC.widthHint = 900;
		gd_childTableC.heightHint = 200;
		
		talonTable.setLayoutData(gd_childTableC);
		
		talonTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			}
		});
				
		talonTableViewer.setContentProvider(new FcErsTicketContentProvider());

		FcLnRequestInfoDAO dao = new FcLnRequestInfoDAO();
		// The first load happens before the label provider and columns exist; the table is loaded
		// again further down.
		List<FcRequestsInfo> talon = null;

		talon = dao.selectAll();		
		talonTableViewer.setInput(talon);

		talonTableViewer.setLabelProvider(new ITableLabelProvider() {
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
				// Any element that is not an FcRequestsInfo, and any column index past 5, shows as
				// an empty cell.
				if (element instanceof FcRequestsInfo) {  
					FcRequestsInfo talon = (FcRequestsInfo) element;
					switch (columnIndex) {
		             case 0:  
		            	 // The request id is converted with toString, so a row whose id is null
		            	 // would throw here rather than show an empty cell.
		            	 return talon.getRequestId().toString();
		             case 1:
		            	 // The date cell stays empty when the record has no creation date, and
		            	 // also when formatting fails; in that case the stack trace is printed and
		            	 // the row is still drawn.
		            	 String createDate = "";  
		            	 if (talon.getCreateDate() != null) {
			            	 try {
								createDate = ProjectDefaults.DATE_FORMAT.format(talon.getCreateDate());
							} catch (Exception e) {
								e.printStackTrace();
							}
		            	 }
		                 return createDate;
		             case 2:  
		                 return talon.getSurname();
		             case 3:
		                 return talon.getName();
		             case 4:
		                 return talon.getPatronimic();
		             case 5:
		                 return talon.getSnils();
		             default:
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

		//Column info
		talonTable.setHeaderVisible(true);  
		talonTable.setLinesVisible(true);

		// The order of labels must match the switch in getColumnText: number, creation date,
		// surname, name, patronymic, SNILS.
		final String[] childTableColumnLabels = {
				MessageBundle.reqNumLabel
				, MessageBundle.createDtLabel
				, MessageBundle.surnamelabel
				, MessageBundle.namelabel
				, MessageBundle.patronimiclabel
				, MessageBundle.snilslabel};
		// Widths in pixels, paired by index with the labels; the six widths add up to 110 + 5 ×
		// 150 = 860, which fits inside the table's 900-pixel width hint.
		final Integer[] tableColumnWidth = {
				110
				,150
				,150
				,150
				,150
				,150
		};

		TableColumn tableColumn = null;
		for (int i = 0; i < childTableColumnLabels.length; i++) {
			tableColumn = new TableColumn(talonTable, SWT.LEFT);
			tableColumn.setText(childTableColumnLabels[i]);
			tableColumn.setWidth(tableColumnWidth[i]);
			// Users can resize and reorder the columns; a moved column keeps its index, so the
			// label provider still matches each cell to the right field.
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
		}    		   		

		FcLnRequestInfoDAO daoTalon = new FcLnRequestInfoDAO();
		List<FcRequestsInfo> fctalon = null;

		// Reads all records again now that the six columns exist, then refreshes so that every row
		// is drawn through the label provider.
		fctalon = daoTalon.selectAll();		
		talonTableViewer.setInput(fctalon);
		talonTableViewer.refresh();

		
		
		// The minimum size is taken from the container's preferred size, so scroll bars appear
		// only when the dialog is smaller than the laid-out controls.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		return sc;
	}

    @Override
    protected boolean isResizable() {
        return true;
    }
    
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // super creates the standard OK and Cancel buttons; they are fetched by id afterwards only
        // to change their text to the localized labels.
        super.createButtonsForButtonBar(parent);

        final Button ok = getButton(IDialogConstants.OK_ID);
        ok.setText(MessageBundle.oklabel);
        setButtonLayoutData(ok);
        
        final Button cancel = getButton(IDialogConstants.CANCEL_ID);
        cancel.setText(MessageBundle.cancellabel);
        setButtonLayoutData(cancel);

	}

	
	/**
	 * Each click creates a new top-level Shell as the parent of the request dialog, passing the
	 * organisation OGRN from Prefs.
	 */
	Listener getButtonReqListener() {
		
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				final Shell shell = new Shell();
				
				GetLnRequestInfoDialog dialog = new GetLnRequestInfoDialog(shell, Prefs.getLpuOGRN(), false);

		        dialog.create();

		        // The table is read again from the database only when the dialog ends with OK; on
		        // cancel the current rows stay unchanged.
		        if(dialog.open() == Window.OK) {
					FcLnRequestInfoDAO daoTalon = new FcLnRequestInfoDAO();
					List<FcRequestsInfo> fctalon = null;

					fctalon = daoTalon.selectAll();		
					talonTableViewer.setInput(fctalon);
					talonTableViewer.refresh();
		        }
				
			}
		};
		
	}

	Listener getButtonReqDataListener() {
		
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				final Shell shell = new Shell();
				
				//Получить выбранный
				IStructuredSelection selection = (IStructuredSelection)talonTableViewer.getSelection(); 		
				// The first selected element is cast straight to FcRequestsInfo. That works
				// because the viewer's input is only ever a list of those records. Having no
				// selection, or a record without a request id, leads to the error message instead.
				if (selection != null 
						&& (FcRequestsInfo) selection.getFirstElement() != null	
						&& ((FcRequestsInfo) selection.getFirstElement()).getRequestId() != null) {
					//Если выбранный существует
					GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), ((FcRequestsInfo) selection.getFirstElement()).getRequestId(), false);

					dialog.create();

					// The card dialog's return code is not checked, and the table is not reloaded
					// afterwards.
					dialog.open();
				}
				else {
					Logger.showError(MessageBundle.errornocurrentreqget);
				}
			}
		};
		
	}
	
	Listener getButtonReqZipListener() {
		
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				final Shell shell = new Shell();
				
				//Получить выбранный
				IStructuredSelection selection = (IStructuredSelection)talonTableViewer.getSelection(); 		
				// Uses the same selection check as the card button, so both actions need a
				// selected row that has a request id.
				if (selection != null 
						&& (FcRequestsInfo) selection.getFirstElement() != null	
						&& ((FcRequestsInfo) selection.getFirstElement()).getRequestId() != null) {
					//Если выбранный существует
					GetLnRequestCardZipDialog dialog = new GetLnRequestCardZipDialog(shell, Prefs.getLpuOGRN(), ((FcRequestsInfo) selection.getFirstElement()).getRequestId(), "MIDDLE", true);

					dialog.create();

					dialog.open();
				}
				else {
					// The same error message as the card button is shown when no usable row is
					// selected.
					Logger.showError(MessageBundle.errornocurrentreqget);
				}
			}
		};
		
	}



}
