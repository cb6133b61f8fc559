/*
 * Loads the employees of the row currently selected in the card mobility view into a shared JFace
 * table, and sorts that table when a column header is clicked. load asks the DAO for employees by
 * the current employer's id and sets that list as the viewer's input, which the content provider
 * turns into rows. One static comparator, created lazily by getSorter, holds the sort column and
 * direction that the column selection adapters change before refreshing the viewer.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.View;

public class Controller {
	
	private static String location = Controller.class.getName();
	private static TableViewerComparator sorter;

	
	
	/**
	 * Метод загрузки таблицы
	 */
	public static void load() {
		List<FcEmployee> periods = new ArrayList<>();
		
		FcEmployeeDAO dao = new FcEmployeeDAO();
		// The query runs twice, once to test for null and once to keep the result; a null result
		// leaves the empty list, so the table shows no rows rather than the previous employer's.
		if (dao.findByEmployerId(getCurrentLn().getId()) != null) {
			periods = dao.findByEmployerId(getCurrentLn().getId());
		}
		
		Logger.log(location, "Кол-во трудоустроенных: " + periods.size());
		
		// The viewer is a static field on View and may not exist yet; the count is logged either
		// way.
		if (View.disabilityTableViewer != null) {
			View.disabilityTableViewer.setInput(periods);
			View.disabilityTableViewer.refresh();
			
			Logger.log(location, "Таблица обновлена");
		}
		
	}
	
    /**
     * Класс поставщика контента для таблицы
     */
    public static class FcElnPeriodContentProvider implements IStructuredContentProvider {

        @Override
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof List<?>) {
                @SuppressWarnings("unchecked")
                List<FcEmployee> models = (List<FcEmployee>) inputElement;
                return models.toArray();
            }
            // Any input other than a List, including null, yields no rows.
            return new Object[] {};
        }

        @Override
        public void dispose() {
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }
    
    /**
     * Возвращает текущего работодателя
     * @return {@link FcEmployer}
     */
	private static FcEmployer getCurrentLn() {
		return ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.Controller.getCurrentRow();
	}
	
    
    /**
     * Getter Сортировщика
     */
	public static TableViewerComparator getSorter() {
		// Created once on first call, so every column adapter and the viewer share the same column
		// and direction state.
		if (sorter == null)
			sorter = new TableViewerComparator();
		return sorter;
	}
    
    /**
     * Сортировщик
     */
	public static class TableViewerComparator extends ViewerComparator {
		
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			// Direction 0 means ascending and 1 means descending, so the first sort is ascending
			// on the surname column.
			direction = 0;
		}
		
		public int getDirection() {
			// Maps the internal 0/1 flag to the arrow SWT draws on the sorted header.
			return direction == 0 ? SWT.UP : SWT.DOWN;
		}

		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				// 1 - direction toggles the flag: a second click on column 0 goes from 0
				// (ascending) to 1 (descending).
				direction = 1 - direction;
			}
			else {
				this.propertyIndex = column;
				// Another column always starts descending, e.g. clicking column 2 after column 0
				// gives propertyIndex 2 and direction 1.
				direction = DESCENDING;
			}
		}
		
		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			
			// Every element must be an FcEmployee; any other type in the input throws
			// ClassCastException.
			FcEmployee d1 = (FcEmployee) o1;
			FcEmployee d2 = (FcEmployee) o2;
			
			int rc = 0;
			switch (propertyIndex) {
			
			// Фамилия
			case 0:
				// An empty value sorts before a filled one, and two empty values count as equal.
				if (!Utils.isEmpty(d1.getSurname()) && !Utils.isEmpty(d2.getSurname()))
					rc = d1.getSurname().compareTo(d2.getSurname());
				else
					rc = Boolean.compare(!Utils.isEmpty(d1.getSurname()), !Utils.isEmpty(d2.getSurname()));
				break;
			// Имя
			case 1:
				if (!Utils.isEmpty(d1.getName()) && !Utils.isEmpty(d2.getName()))
					rc = d1.getName().compareTo(d2.getName());
				else
					rc = Boolean.compare(!Utils.isEmpty(d1.getName()), !Utils.isEmpty(d2.getName()));
				break;
			// СНИЛС
			case 2:
				if (!Utils.isEmpty(d1.getSnils()) && !Utils.isEmpty(d2.getSnils()))
					rc = d1.getSnils().compareTo(d2.getSnils());
				else
					rc = Boolean.compare(!Utils.isEmpty(d1.getSnils()), !Utils.isEmpty(d2.getSnils()));
				break;
			// Column indexes above 2 treat every pair as equal.
			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING) {
				// Negating also moves empty values after filled ones when descending.
				rc = -rc;
			}
			return rc;
		}
	}

	/**
	 * Описание действий при нажатии на колонку таблицы
	 * @param column {@link TableColumn}
	 * @param index - индекс колонки
	 * @return {@link SelectionAdapter}
	 */
	public static SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The static field is read directly, so getSorter must have run before a header is
				// clicked; the state is updated first so both the header arrow and the refresh use
				// it.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				View.disabilityTableViewer.getTable().setSortDirection(dir);
				View.disabilityTableViewer.getTable().setSortColumn(column);
				View.disabilityTableViewer.refresh();
			}
        };
        return selectionAdapter;
	}

}
