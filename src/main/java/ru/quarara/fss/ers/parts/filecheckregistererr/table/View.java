/*
 * Builds the error journal form when the part is created. It makes a controller, registers itself
 * with it and loads the journal before creating any widget. It then lays out a title, a toolbar
 * with exit and clean buttons, and a five-column table. Column widths are read from Prefs with
 * built-in defaults and written back on each resize. The content provider is set before the input,
 * and the comparator shared with the controller's header listeners is attached last.
 */
package ru.quarara.fss.ers.parts.filecheckregistererr.table;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

/**
 * Eclipse part that shows the check register error journal as a sortable table; column widths
 * persist in Prefs under the five ERS_ERR_COLUMN keys, shared with the register error journal.
 */
public class View {

	/**
	 * Контроллер
	 */
    private Controller controller = null;
    
    /**
     * Имя класса
     */
    public static String ID = View.class.getName();
    
    /**
     * Текущий счёт
     */
    static FcErsCheckJournal currentCheckRow;
	     
    /**
     * Таблица
     */
    TableViewer viewer;
 
    /**
     * Лог
     */
    private String location = View.class.getName();
    
    /**
     * Кнопка назад
     */
	public static ToolItem backToolItem;
	
	/**
	 * Сортировщик
	 */
	Controller.TableViewerComparator sorter;

    /**
     * The injector needs this public constructor; all building waits for postConstruct, when the
     * parent composite is available.
     */
    @Inject
    public View() {
    	
    }

    /**
     * Получить контроллер
     * @return контроллер
     */
    public Controller getController() {
        // Null until postConstruct has run.
        return controller;
    }

    /**
     * Построение формы
     * @param parent
     */
    @PostConstruct
    public void postConstruct(Composite parent) {

        // The sorter is taken from the controller before the view registers itself, so header
        // listeners and viewer later share it.
        controller = new Controller();
        sorter = controller.getSorter();
        controller.setView(this);
        
        // The viewer is still null at this point, so load only refreshes Model's list; the table
        // receives that list through setInput further down.
        Controller.load();

        // Six grid columns. The filter composite takes one cell and the toolbar, spanning six,
        // starts a new row. The table's four cells and the two empty labels at the end fill the
        // next row.
        GridLayout glParent = new GridLayout(6, false);

        ScrolledComposite scrollComp = new ScrolledComposite(parent,
                (SWT.V_SCROLL | SWT.H_SCROLL));
        scrollComp.setLayoutData(new GridData(2));
        scrollComp.setExpandHorizontal(true);
        // Expanding both ways lets the content fill the scrolled area; setMinSize at the end
        // decides when scrollbars appear.
        scrollComp.setExpandVertical(true);

        Composite compositeMain = new Composite(scrollComp, SWT.NONE);
        scrollComp.setContent(compositeMain);

        compositeMain.setLayout(glParent);

        Composite filter = new Composite(compositeMain, SWT.NONE);
        // Eight columns so that the title and the blank line beneath it can each span the full
        // row.
        filter.setLayout(new GridLayout(8, false));
                        
        // Название журнала
        final Label journalNameLabel = new Label(filter, SWT.LEFT);
        journalNameLabel.setText(MessageBundle.errornamelabeljournal);
        journalNameLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1));
        journalNameLabel.setForeground(Prefs.FONT_COLOR);
        journalNameLabel.setFont(Prefs.LABEL_FONT_2);
        
        // An empty label spanning the row leaves a blank line under the title.
        final Label journalNameLabel1 = new Label(filter, SWT.NONE);
        journalNameLabel1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1));
        
        final ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
        toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 6, 1));
        
        // Кнопка выход
        final ToolItem exitErsToolItem = new ToolItem(toolBar, SWT.NONE);
        exitErsToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
        exitErsToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
        
        // PartToolbar supplies the exit handler, built for this part's class.
        exitErsToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));
        // разделитель
        new ToolItem(toolBar, SWT.SEPARATOR);
        // кнопка очистка формы
        final ToolItem cleanToolItem = new ToolItem(toolBar, SWT.NONE);
        cleanToolItem.setToolTipText(MessageBundle.View_cleanToolItem_toolTipText_2);
        cleanToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/broom.png"));
        cleanToolItem.setText(MessageBundle.cleanlogtoolitemlabel);
        // The clean handler asks for confirmation, deletes and reloads the table.
        cleanToolItem.addListener(SWT.Selection, controller.cleanToolItemListener());
        /*
         * Таблица
         */
        viewer = new TableViewer(compositeMain, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);

        // Logs the size of the list that load just refreshed, before the table is filled.
        Logger.log(location, MessageBundle.logarraysize+Model.getFileCheckRegisterErr().size());
        
        // One Prefs key per column, in the same order as the labels and default widths below.
        Prefs.PropertyEnum[] propertyEnum = {Prefs.PropertyEnum.ERS_ERR_COLUMN0,Prefs.PropertyEnum.ERS_ERR_COLUMN1,Prefs.PropertyEnum.ERS_ERR_COLUMN2,Prefs.PropertyEnum.ERS_ERR_COLUMN3,Prefs.PropertyEnum.ERS_ERR_COLUMN4};
        
        Table table = viewer.getTable();
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        // The table fills and grows both ways and spans four of the six grid columns.
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
        
        String[] COLUMN_LABELS = new String[] { MessageBundle.timegettinglabel, MessageBundle.checklabelnum, MessageBundle.reestrnumlabel2, MessageBundle.errcodelabel, MessageBundle.errmesslabel };
        // Ширина колонок по умолчанию
        Integer[] COLUMN_WIDTHS = new Integer[] { 120, 120, 120,200, 500 };
        
        // Five passes, one per label. Each column gets its text, width, header listener and resize
        // listener.
        for (int i = 0; i < COLUMN_LABELS.length; i++) {
            TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
            // Final copy of the loop index, so the resize listener writes to this column's key.
            final int index = i;
            tableColumn.setText(COLUMN_LABELS[i]);
            // Uses the stored width if there is one, otherwise the default as text, and parses it.
            // A stored value that is not a number throws NumberFormatException and stops the form
            // from building. Example: with nothing stored, the last column gets 500.
            tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));
            tableColumn.setResizable(true);
            tableColumn.setMoveable(true);
            // установка слушателя на заголовок
            tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
            // The column whose index Model holds as the sort index gets the down arrow, and the
            // comparator is pointed at it.
            if (i == Model.getSortIndex()){
                viewer.getTable().setSortDirection(SWT.DOWN);
                viewer.getTable().setSortColumn(tableColumn);
                sorter.setColumn(Model.getSortIndex());
            }
     	    // слушатель изменения ширины колонк
     	    tableColumn.addControlListener(new ControlListener(){
     	 	 // Moving a column is not stored anywhere.
     	 	 public void controlMoved(ControlEvent e){
     	 	 }
  	            public void controlResized(ControlEvent e){
  	            	// Saves the width on every resize, including while dragging, so the next build
  	            	// of the form reads it back.
  	            	Prefs.setProperty(propertyEnum[index], String.valueOf(tableColumn.getWidth()));                
                }
            });

        }

        // устанавливаем провайдеров
        viewer.setContentProvider(controller.new FileCheckRegisterErrContentProvider());
        // The content provider is set first because a JFace viewer requires one before it accepts
        // an input.
        viewer.setInput(Model.getFileCheckRegisterErr());
        viewer.setLabelProvider(controller.new FileCheckRegisterErrLabelProvider());
        
        viewer.addSelectionChangedListener(controller.getListener());
        viewer.addDoubleClickListener(controller.getDoubleClickListener());
        // Attaching the comparator sorts the rows by the column chosen in the loop.
        viewer.setComparator(sorter);
         
        // These two empty labels fill the grid cells left beside the four-cell table.
        new Label(compositeMain, SWT.NONE );
        new Label(compositeMain, SWT.NONE );
        // устанавливаем фокус на таблицу
        table.setFocus();
        // Computed after every child exists, so the minimum size covers the whole form and
        // scrollbars appear below it.
        scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        
    }

    /**
     * Задает текущий счёт
     * @param currentCheckRow
     */
    public static void setCurrentRs(FcErsCheckJournal currentCheckRow) {
        // Static field, so the account is shared by every instance of this part.
        View.currentCheckRow = currentCheckRow;
    }

}
