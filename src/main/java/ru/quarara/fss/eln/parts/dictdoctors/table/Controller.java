/*
 * Drives the doctors dictionary table. It supplies the rows, cell text, icons and in-memory
 * sorting to the table built in View, and it returns the event handlers for add, edit, delete,
 * refresh, print and Excel export. View registers itself through setView and gets its rows through
 * load. The handlers are static, so they reach the table only through the static view field. Edit,
 * delete and double-click all act on the static current row that the selection listener keeps up
 * to date, and every reload goes back through view.update, which calls load again.
 */
package ru.quarara.fss.eln.parts.dictdoctors.table;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.db.control.DictDoctorsDAO;
import ru.quarara.fss.common.db.model.DictDoctors;
import ru.quarara.fss.common.db.model.DictDoctorsList;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.lov.DictDoctorsLOV;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 *         класс для формы справочника врачей
 */

public class Controller {
	/** Имя класса */
	private static String location = Controller.class.getName();

	/** основной интерфейс формы справочника */
	private static View view;

	/** Текущий элемент */
	private static DictDoctors currentRow = new DictDoctors();
	/** Sorter на таблице */
	private TableViewerComparator sorter;

	/**
	 * возвращаем Sorter
	 * @return ob
	 */
	TableViewerComparator getSorter() {
		// Created on first request and then reused, so View and the header listeners share one
		// comparator. getSelectionAdapter reads the field directly, so this method must run first;
		// View calls it while building the columns.
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	View getView() {
		return view;
	}

	void setView(View view) {
		// Kept in a static field so the static event handlers below can reload the table; a later
		// View replaces the earlier one for all of them.
		Controller.view = view;
	}

	/**
	 * Позвращает текущую строку.
	 * */
	public static DictDoctors getCurrentRow() {
		// Never returns null: after cleanCurrentRow a fresh empty DictDoctors is handed out, so
		// callers test its id rather than the reference.
		return currentRow == null ? new DictDoctors() : currentRow;
	}

	/**
	 * Устанавливает текущую строку
	 *
	 * @param currentRow - выбранный элемент
	 */
	public void setCurrentRow(DictDoctors currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Обнуляет текущую строку
	 */
	public static void cleanCurrentRow() {
		// Called after a delete so that edit and delete find no row until the user selects one
		// again.
		currentRow = null;
	}

	/**
	 * поставщик данных для таблицы
	 *
	 */
	class DictDoctorsContentProvider implements IStructuredContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}

		@SuppressWarnings("rawtypes")
		public Object[] getElements(Object inputElement) {
			// The viewer input is the List returned by load; any other input gives an empty table.
			if (inputElement instanceof List) {
				List models = (List) inputElement;
				return models.toArray();
			}
			return new Object[0];
		}
	}

	/**
	 * класс, отвечающий за то, что по возвращать в ячейках столбцов.
	 *
	 */
	class DictDoctorsLabelProvider extends StyledCellLabelProvider {
		public DictDoctorsLabelProvider(int colorsOnSelection) {
			super(colorsOnSelection);
		}

		public void update(ViewerCell cell) {
			// The background is reset before the default styling so that the custom painting below
			// draws over a transparent cell.
			cell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TRANSPARENT));
			super.update(cell);
		}

		@Override
		protected void paint(org.eclipse.swt.widgets.Event event, Object element) {
			// The default painting runs first, and then the icon or the text is drawn on top of it
			// inside the bounds of this row's column.
			super.paint(event, element);
			Rectangle cellBounds = getViewerCellBounds(event);
			if (cellBounds == null) {
				return;
			}
			Image image = getColumnImage(element, event.index);
			if (image != null) {
				Rectangle bounds = image.getBounds();
				// Centres the icon in the cell: for a 120-pixel column and a 16-pixel icon, x is
				// cellBounds.x + 52. Math.max keeps an icon larger than the cell at the left or
				// top edge instead of shifting it outward.
				int x = cellBounds.x + Math.max(0, (cellBounds.width - bounds.width) / 2);
				int y = cellBounds.y + Math.max(0, (cellBounds.height - bounds.height) / 2);
				event.gc.drawImage(image, x, y);
			} else {
				// Text is drawn at the cell's top-left corner; the empty string returned for the
				// chairman column and for non-doctor elements draws nothing.
				String label = getColumnText(element, event.index);
				if (!label.equals("")) {
					Color background = Display.getCurrent().getSystemColor(SWT.COLOR_TRANSPARENT);
					event.gc.setBackground(background);
					event.gc.drawString(label, cellBounds.x, cellBounds.y);
				}
			}
		}

		private Rectangle getViewerCellBounds(org.eclipse.swt.widgets.Event event) {
			TableItem item = (TableItem) event.item;
			// The painted item is a TableItem because the viewer wraps a Table; event.index
			// selects the column.
			return item.getBounds(event.index);
		}

		/**
		 * Возвращает иконку для ячейки таблицы
		 * @param element - модель
		 * @param columnIndex - индекс колонки
		 * @return обект
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			if (!(element instanceof DictDoctors)) {
				return null;
			}
			DictDoctors model = (DictDoctors) element;
			switch (columnIndex) {
			// Only the chairman column carries an icon, a tick shown when the flag equals 1; null
			// or any other value leaves the cell empty.
			case 3:
				if (model.getCanBeChairman() != null && model.getCanBeChairman().intValue()==1) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tick.png");
				} else {
					return null;
				}
			}
			return null;
		}

		/**
		 * Функция для получения имени в выбранной колонке
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof DictDoctors)) {
				return "";
			}

			DictDoctors model = (DictDoctors) element;

			switch (columnIndex) {
			case 0:
				// String.valueOf turns a missing id into the text null instead of failing.
				return String.valueOf(model.getDoctorDocId());
			case 1:
				return model.getDoctorFullname();
			case 2:
				return model.getDoctorRoleFull();
			// The chairman column shows only the icon from getColumnImage, so its text stays
			// empty.
			case 3:
				return "";
			}

			return "";
		}
	}

	/**
	 * Сортировка таблицы по нажатию на заголовок колонки
	 * @param column - колонка
	 * @param index - индекс колонки
	 * @return ob
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Clicking the header that is already sorted flips the direction; clicking another
				// header switches to that column in descending order. Refresh re-sorts only the
				// rows already loaded, and the database sort order in the filter stays unchanged.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Добавляем событие реагирования на изменение выбранной строчки
	 * @return ob
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Only a single selection updates the current row; selecting several rows keeps
				// the previous one.
				if (selection.size() == 1) {
					if (((DictDoctors) selection.getFirstElement()).getDoctorLastname() != "")
				    setCurrentRow((DictDoctors) selection.getFirstElement());
				}
	   }
		};
	}

	/**
	 * Открываем карточку по двойному клику на строке
	 * @return ob
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Follows the same single-selection rule as the selection listener. The card
				// dialog edits this row, and the table is reloaded only when the dialog closes
				// with OK.
				if (selection.size() == 1) {
          if (((DictDoctors) selection.getFirstElement()).getDoctorLastname() != "") {
	          setCurrentRow((DictDoctors) selection.getFirstElement());
		        if (currentRow != null) {
		          Shell shell = new Shell();
		          ru.quarara.fss.eln.parts.dictdoctors.card.View dialog = new ru.quarara.fss.eln.parts.dictdoctors.card.View(shell);
		          dialog.setCurrentRow(currentRow);
		          dialog.create();
		          if (dialog.open() == Dialog.OK)
		        	  view.update();
		        }
          }
				}
			}
		};
	}

	/**
	 * Загружаем данные для таблицы
	 * @param filterInfo - фильтр для получения данных
	 * @return коллекция ДТО
	 */
	public List<DictDoctors> load(ResultSetFilterInfo filterInfo) {
		DictDoctorsDAO dao = new DictDoctorsDAO();
		// The total count is stored on the same filter object before the page is selected, so
		// after load returns the caller has a count that matches this filter.
		filterInfo.setTotalCount(dao.count(filterInfo));
		return dao.select(filterInfo);
	}

	/**
	 * добавление записи в справочник
	 * @param eventBroker
	 * @return ob
	 */
	public static EventHandler addEvent (final IEventBroker eventBroker) {
		return  new org.osgi.service.event.EventHandler() {
			public void handleEvent(org.osgi.service.event.Event event) {
				final String DictDoctorsTable = View.class.getName();
				// Refreshes the menu entry keyed by the table view's class name plus _Open, then
				// opens the card without setting a current row, so the card starts empty.
				MenuManager.refresh( DictDoctorsTable + "_Open", eventBroker);
				Shell shell = new Shell();
				ru.quarara.fss.eln.parts.dictdoctors.card.View dialog = new ru.quarara.fss.eln.parts.dictdoctors.card.View(shell);
				dialog.create();
				if (dialog.open() == Dialog.OK)
					view.update();
			}
		};
	}

	/**
	 * изменение текущей записи справочника
	 * @param eventBroker
	 * @return ob
	 */
	public static EventHandler editEvent (final IEventBroker eventBroker) {
		return  new org.osgi.service.event.EventHandler() {
			public void handleEvent(org.osgi.service.event.Event event) {
				final String DictDoctorsTable = View.class.getName();
				// getCurrentRow never returns null, so the id decides whether a row is chosen;
				// without one only an error message is shown.
				if (getCurrentRow().getDoctorDocId() != null) {
					Shell shell = new Shell();
					ru.quarara.fss.eln.parts.dictdoctors.card.View dialog = new ru.quarara.fss.eln.parts.dictdoctors.card.View(shell);
					dialog.setCurrentRow(currentRow);
					dialog.create();
					if (dialog.open() == Dialog.OK)
						view.update();
					// The menu refresh runs whether the dialog ended with OK or not.
					MenuManager.refresh( DictDoctorsTable + "_Open", eventBroker);
				} else {
					Logger.showError(MessageBundle.messelectrowforoperation);
				}
	    }
      };
	}

	/**
	 * удаление записи из справочника
	 * @param eventBroker - IEventBroker
	 * @return ob
	 */
	public static EventHandler deleteEvent (final IEventBroker eventBroker) {
		return  new org.osgi.service.event.EventHandler() {
			public void handleEvent(org.osgi.service.event.Event event) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
				alertMessageBox.setText(MessageBundle.messagelabel);
				DictDoctors currentRow = getCurrentRow();
				// A row without an id shows an error instead of the confirmation box.
				if (currentRow.getDoctorDocId() != null) {
					alertMessageBox.setMessage(MessageBundle.messageconfirmdelete+ currentRow.getDoctorShortName() + " ?");

          int buttonId = alertMessageBox.open();
          // Only Yes deletes; No closes the box with nothing changed.
          switch (buttonId)
          {
                case SWT.YES:
                	DictDoctorsDAO dao = new DictDoctorsDAO();
                	// After the delete, the doctors list of values is reloaded, the current row is
                	// cleared and the table is reloaded, so no screen keeps showing the removed
                	// row.
                	dao.delete(currentRow);
            		DictDoctorsLOV.reload();
            		cleanCurrentRow();
            		view.update();
                break;
          }
				} else {
					Logger.showError(MessageBundle.messelectrowforoperation);
				}
			}
		};
	}

	/**
	 * обновление таблицы
	 * @param eventBroker - IEventBroker
	 * @return ob
	 */
	public static EventHandler refreshEvent(final IEventBroker eventBroker) {
		return new org.osgi.service.event.EventHandler() {
			public void handleEvent(org.osgi.service.event.Event event) {
				view.update();
			}
		};
	}


	/**
	 * печать списка
	 * @param eventBroker - IEventBroker
	 * @return ob
	 */
	public static EventHandler printEvent(final IEventBroker eventBroker) {
		return new org.osgi.service.event.EventHandler() {
			public void handleEvent(org.osgi.service.event.Event event) {
	   		DictDoctorsList list = new DictDoctorsList();
	   		// Rows come from Model.getDictDoctors, not from the table's current input, and are
	   		// copied into an array for the DictDoctorsList wrapper.
	   		list.setDictDoctors(Model.getDictDoctors().toArray(new DictDoctors[Model.getDictDoctors().size()]));
	   		// The three titles match the id, name and role columns; the chairman flag is not
	   		// printed.
	   		String[] titles = {MessageBundle.doctoridlabel, MessageBundle.doctorfiolabel, MessageBundle.doctorrolelabel}; 
				String templateName = "dictdoctors";
	   		Printer.print(list, titles, templateName, DictDoctorsList.class);
      }
		};
	}
	/**
	 * экспорт списка в Excel
	 * @param eventBroker
	 * @return ob
	 */
	public static EventHandler exportEvent(final IEventBroker eventBroker) {
		
		return new org.osgi.service.event.EventHandler() {
			public void handleEvent(org.osgi.service.event.Event event) {
        // Create a Workbook
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
	        // The whole workbook is built in memory before the file dialog opens, so cancelling
	        // discards it; try-with-resources closes the workbook either way.
	        XSSFSheet sheet = workbook.createSheet(MessageBundle.dictdoctorslist);
	        
	        //header
	        int rowNumber = -1;
	        // The counters start at -1 and are pre-incremented, so the header fills row 0, cells 0
	        // to 2, and the first doctor goes on row 1.
	        Row headerRow = sheet.createRow(++rowNumber);
	        int colNumber = -1;
	
	        Cell headerCell = headerRow.createCell(++colNumber);
	        headerCell.setCellValue(MessageBundle.doctoridlabel);
	        
	        headerCell = headerRow.createCell(++colNumber);
	        headerCell.setCellValue(MessageBundle.doctorfiolabel);
	
	        headerCell = headerRow.createCell(++colNumber);
	        headerCell.setCellValue(MessageBundle.doctorrolelabel);
	        
	  			for (DictDoctors data : Model.getDictDoctors()) {
	  	      Row row = sheet.createRow(++rowNumber);
	
	  	      // The column counter resets for each row while the row counter keeps rising.
	  	      colNumber = -1;
	  	      Cell cell = row.createCell(++colNumber);
	  	      cell.setCellValue(data.getDoctorDocId().intValue());
	  	      
            cell = row.createCell(++colNumber);
            // The full name is rebuilt from its three parts joined by single spaces, the same way
            // the comparator builds its name key.
            cell.setCellValue(data.getDoctorLastname() + " " + data.getDoctorFirstname() + " " + data.getDoctorPatronimic());
	  	      
	  	      cell = row.createCell(++colNumber);
	  	      cell.setCellValue(data.getDoctorRoleFull());
	  	      
	  			}
	  			
          Shell shell = new Shell();
          FileDialog dialog = new FileDialog(shell, SWT.SAVE);
          dialog.setFilterNames(new String[] {MessageBundle.excelfiles});
          dialog.setFilterExtensions(new String[] {"*.xlsx"});
          dialog.setFileName(MessageBundle.dictdoctorsfilename );
  	     
          // A null result means the user cancelled, and nothing is written.
          String filename  = dialog.open();
          if (filename != null) {
	          try (FileOutputStream outputStream = new FileOutputStream(filename)) {
	            workbook.write(outputStream);
	          }
          }    
	      } catch (FileNotFoundException e) {
	          // Both I/O failures are printed and shown to the user, and the handler then returns
	          // normally.
	          e.printStackTrace();
	          Logger.showError(e.toString());
	      } catch (IOException e) {
	          e.printStackTrace();
	          Logger.showError(e.toString());
	      }
			}
		};
	}

	/**
	 * класс, в котором описывается логика компоратора на таблице.
	 *
	 */
	public class TableViewerComparator extends ViewerComparator {
		/**
		 * propertyIndex is the column index passed from View. In direction, 1 means descending and
		 * 0 means ascending, the two values setColumn toggles between.
		 */
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		public void setDirection(SortDirection dir) {
			// Stores the enum's ordinal, so the resulting value follows the order of the
			// SortDirection constants.
			direction = dir.ordinal();
		}

		public int getDirection() {
			// Maps the internal flag to the SWT arrow shown in the header.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				// Toggles between 1 and 0: a second click on the same column turns descending into
				// ascending, and a third click turns it back.
				direction = 1 - direction;
			} else {
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		public int compare(Viewer viewer, Object o1, Object o2) {
  		DictDoctors d1 = (DictDoctors) o1;
  		DictDoctors d2 = (DictDoctors) o2;

			int rc = 0;

			switch (propertyIndex) {
			case 0:
				// Ids are compared as text, so 10 sorts before 9 in ascending order.
				rc = (String.valueOf(d1.getDoctorDocId())).compareTo(String.valueOf(d2.getDoctorDocId()));
				break;
			case 1:
				// Name order uses last name, first name and patronymic joined by spaces, the same
				// key the export writes.
				String str1 = d1.getDoctorLastname() + " " + d1.getDoctorFirstname() + " " + d1.getDoctorPatronimic();
				String str2 = d2.getDoctorLastname() + " " + d2.getDoctorFirstname() + " " + d2.getDoctorPatronimic();
				rc = str1.compareTo(str2);
				break;
			case 2:
				rc = (d1.getDoctorRoleFull()).compareTo(d2.getDoctorRoleFull());
				break;
			case 3:
				// A missing chairman flag is written back as 0 into the row object itself, so null
				// and 0 sort together, and later reads of that row see 0.
				if (d1.getCanBeChairman() == null) d1.setCanBeChairman(0);
				if (d2.getCanBeChairman() == null) d2.setCanBeChairman(0);
				rc = (d1.getCanBeChairman()).compareTo(d2.getCanBeChairman());
				break;
			default:
				rc = 0;
			}

			// The result is negated for descending order, so ascending order is the natural order
			// of each key.
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
	}
}
