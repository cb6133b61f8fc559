/*
 * Supplies the mkb10 dictionary table with its data, cell texts, row-selection tracking and column
 * sorting. load fetches a page through DictMkb10DAO after storing the total count in the filter.
 * The content provider turns the returned list into rows, and the label provider maps six column
 * indexes to DictMkb10 fields. Header clicks go through getSelectionAdapter into
 * TableViewerComparator, which reorders the rows already loaded. The selection listener stores the
 * single selected entry in static state shared by every Controller instance.
 */
package ru.quarara.fss.eln.parts.dictmkb10.table;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.db.control.DictMkb10DAO;
import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;

public class Controller {

	/**
	 * Static, so setView on any instance replaces the view for all instances; the column listeners
	 * reach the table through it.
	 */
	private static View view;
	/**
	 * Also static, and getCurrentRow is static, so the selection can be read without a Controller
	 * reference.
	 */
	private static DictMkb10 currentRow = new DictMkb10();
	private TableViewerComparator sorter;
	
	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}
	
	View getView() {
		return view;
	}
	void setView(View view) {
		Controller.view = view;
	}

	/**
	 * Получение выбранного мкб10
	 * @return объект мкб10, связанный с выделенной строкой в таблице
	 */
	public static DictMkb10 getCurrentRow() {
		// Never returns null. After cleanCurrentRow, each call returns a new empty DictMkb10, so
		// changes made to it are not kept.
		return currentRow == null ? new DictMkb10() : currentRow;
	}
	public void setCurrentRow(DictMkb10 currentRow) {
		Controller.currentRow = currentRow;
	}
	public void cleanCurrentRow() {
		Controller.currentRow = null;
	}
	
    class DictMkb10ContentProvider implements IStructuredContentProvider {
        @SuppressWarnings("rawtypes")
		public Object[] getElements(Object inputElement) {
        	// Any input that is not a List, null included, yields no rows.
        	if (inputElement instanceof List) {
        		List models = (List) inputElement;
        		return models.toArray();
        	} else {
        		return new Object[0];
        	}
        }
        public void dispose() {
        }
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }
    
    class DictMkb10LabelProvider extends LabelProvider implements ITableLabelProvider {

        @Override
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        @Override
        public String getColumnText(Object element, int columnIndex) {
            if(!(element instanceof DictMkb10)) return "";
            DictMkb10 model = (DictMkb10) element;
            // Indexes 0 to 5 match the six columns the view builds and the cases in compare; any
            // other index gives an empty cell.
            switch (columnIndex) {
            case 0: return String.valueOf(model.getClassNumber());
            case 1: return model.getClassName();
            case 2: return model.getBlockNumber();
            case 3: return model.getBlockName();
            case 4: return model.getCode();
            case 5: return model.getName();
            default: return "";
            }
        }
        
    }

    SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Uses the sorter field directly, so getSorter must have run before the first
				// header click, as the view ensures while creating columns. Clicking the sorted
				// column flips its direction, while clicking another column switches to it in
				// descending order.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}
    
    ISelectionChangedListener getListener() {
    	return new ISelectionChangedListener(){
			public void selectionChanged(
					SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
	            // Only a single-row selection is recorded, so selecting several rows or none keeps
	            // the previous current row. Elements are cast to DictMkb10, so the input must hold
	            // only that type.
	            if (selection.size() == 1) {
	            	// An entry whose code is an empty string is not stored as the current row.
	            	if (!"".equals(((DictMkb10) selection.getFirstElement()).getCode())) {
		            	setCurrentRow((DictMkb10) selection.getFirstElement());
	            	}
	            }
			}
    	};
    }
    
	/**
	 * Загрузка списка мкб10 с заданными ограничениями пейджинга и т.п.
	 * @param filterInfo ограничения пейджинга, сортировка и т.п.
	 * @return список мкб10, соответствующий ограничениям filterInfo
	 */
	public List<DictMkb10> load(ResultSetFilterInfo filterInfo) {
		DictMkb10DAO dao = new DictMkb10DAO();
		// count runs before select and writes the total into the caller's filterInfo, so the
		// caller has both the total and the page once load returns.
		filterInfo.setTotalCount(dao.count(filterInfo));
		return dao.select(filterInfo);
	}

	/**
	 * Организация сортировки в табличной форме
	 */
	public class TableViewerComparator extends ViewerComparator {

		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		public void setDirection(SortDirection dir) {
			// Stores the enum's ordinal directly, so a constant's position in SortDirection
			// decides the order. Ordinal 1 equals DESCENDING and flips the sign in compare; any
			// other value keeps natural order.
			this.direction = dir.ordinal();
		}

		public int getDirection() {
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		/**
		 * Example: when sorted on column 0 with direction 0, a click on column 0 gives 1 - 0 = 1,
		 * which is descending. A click on column 4 instead sets index 4 and starts descending.
		 */
		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				direction = 1 - direction;
			} else {
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		/**
		 * Reorders only the rows the viewer holds, which is the loaded page; the database order
		 * comes from the sorts in filterInfo.
		 */
		public int compare(Viewer viewer, Object o1, Object o2) {
			DictMkb10 d1 = (DictMkb10) o1;
			DictMkb10 d2 = (DictMkb10) o2;

			int rc = 0;
			switch (propertyIndex) {
			case 0:
				// Class numbers are compared as text, so "10" sorts before "9".
				rc = String.valueOf(d1.getClassNumber()).compareTo(String.valueOf(d2.getClassNumber()));
				break;
			case 1:
				// Uses String compareTo, so a null field in the first element throws
				// NullPointerException; the same holds for the cases below.
				rc = d1.getClassName().compareTo(d2.getClassName());
				break;
			case 2:
				rc = d1.getBlockNumber().compareTo(d2.getBlockNumber());
				break;
			case 3:
				rc = d1.getBlockName().compareTo(d2.getBlockName());
				break;
			case 4:
				rc = d1.getCode().compareTo(d2.getCode());
				break;
			case 5:
				rc = d1.getName().compareTo(d2.getName());
				break;
			default:
				rc = 0;
			}

			// Если обратный порядок сортировки, то корректируем знак
			if (direction == DESCENDING) {
				rc = -rc;
			}

			return rc;
		}
		
	}
	
}
