/*
 * Fills the disability-card employee table with the employees of the employer selected in the
 * parent card, and sorts it by the clicked column. load queries FcEmployeeDAO with that employer's
 * id and hands the list to View.disabilityTableViewer, whose content provider turns it into an
 * array. getSorter hands out one static TableViewerComparator, which the column header listeners
 * also use. A header click changes the comparator's column and direction, then refreshes the
 * viewer. getSorter must run before any header is clicked, because the listeners read the static
 * field directly.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table;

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
import ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.View;

public class Controller {
	/**
	 * Class name used as the source tag on every log line written here.
	 */
	private static String location = Controller.class.getName();
	private static TableViewerComparator sorter;
	
	/**
	 * Starts from an empty list, so a null DAO result still logs a count of 0 and shows no rows.
	 */
	public static void load(){
		List<FcEmployee> periods = new ArrayList<FcEmployee>();
		FcEmployeeDAO dao = new FcEmployeeDAO();
		if (dao.findByEmployerId(getCurrentLn().getId()) != null) {
			periods = dao.findByEmployerId(getCurrentLn().getId());
		}
		Logger.log(location, "Кол-во трудоустроенных: " + periods.size());
		// The viewer is a static field of the view. When it has not been created yet, the query
		// still runs but nothing is displayed.
		if (View.disabilityTableViewer != null){
			View.disabilityTableViewer.setInput(periods);
			View.disabilityTableViewer.refresh();
			Logger.log(location, "Таблица обновлена");
		}
	}
	
	static public class FcElnPeriodContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object model) {
			// Any input other than a List, null included, yields no rows.
			if(model instanceof List){
				@SuppressWarnings("unchecked")
				List<FcEmployee> models = (List<FcEmployee>) model;
				return models.toArray();
			}
			return new Object[]{};
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
	
	/**
	 * Reads the selected row from the parent card's Controller. load needs it to be non-null to
	 * obtain the employer id.
	 */
	private static FcEmployer getCurrentLn(){
		return ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.Controller.getCurrentRow();
	}
	
	public static TableViewerComparator getSorter(){
		// Created on the first call and reused afterwards, so every caller shares the same
		// instance and sort state.
		if(sorter == null){
			 sorter = new TableViewerComparator();
		}	
		return sorter;
	}
	
	/**
	  * Класс компаратор, для поддержки сортировки
	  */

	public static class TableViewerComparator extends ViewerComparator{
	    /**
	     * Column being sorted: 0 surname, 1 name, 2 SNILS, per the cases in compare.
	     */
	    private int propertyIndex;
	    private static final int DESCENDING = 1;
	    private int direction = DESCENDING;

	    public TableViewerComparator() {
	        this.propertyIndex = 0;
	        // Starts at 0 (ascending) with column 0 preselected, so the first click on column 0
	        // flips to descending.
	        direction = 0;
	    }

	    public int getDirection() {
	        // Maps the internal 0/1 flag onto the SWT constants the table header uses for its sort
	        // arrow.
	        return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	    }

	    /**
	     * Clicking the current column flips the direction between 0 and 1. From the initial state
	     * (column 0, direction 0), a click on column 0 gives descending; a click on column 2
	     * instead gives column 2, descending.
	     */
	    public void setColumn(int column) {
	        if (column == this.propertyIndex) {
	            // Same column as last sort; toggle the direction
	            direction = 1 - direction;
	        } else {
	            // New column; do a descending sort
	            this.propertyIndex = column;
	            direction = DESCENDING;
	        }
	    }

	    @Override
	    public int compare(Viewer viewer, Object o1, Object o2) {
	        // Casts assume every row element is an FcEmployee, as supplied by load.
	        FcEmployee d1 = (FcEmployee) o1;
	        FcEmployee d2 = (FcEmployee) o2;
	        int rc = 0;
	        switch (propertyIndex) {
	        case 0: 
	        	// Empty values compare equal to each other and sort before any non-empty value.
	        	if (!Utils.isEmpty(d1.getSurname()) && !Utils.isEmpty(d2.getSurname())){
	        		rc = d1.getSurname().compareTo(d2.getSurname());
	        	} else {
	        		rc = Utils.isEmpty(d1.getSurname()) == Utils.isEmpty(d2.getSurname()) ? 0 : (Utils.isEmpty(d1.getSurname()) ? -1 : 1);
	        	}
	            break;
	        case 1: 
	        	// Same empty-first rule as for surname, applied to the first name.
	        	if (!Utils.isEmpty(d1.getName()) && !Utils.isEmpty(d2.getName())){
	        		rc = d1.getName().compareTo(d2.getName());
	        	} else {
	        		rc = Utils.isEmpty(d1.getName()) == Utils.isEmpty(d2.getName()) ? 0 : (Utils.isEmpty(d1.getName()) ? -1 : 1);
	        	}
	            break;
	        case 2: 
	        	// Same rule, applied to SNILS, compared as plain strings.
	        	if (!Utils.isEmpty(d1.getSnils()) && !Utils.isEmpty(d2.getSnils())){
	        		rc = d1.getSnils().compareTo(d2.getSnils());
	        	} else {
	        		rc = Utils.isEmpty(d1.getSnils()) == Utils.isEmpty(d2.getSnils()) ? 0 : (Utils.isEmpty(d1.getSnils()) ? -1 : 1);
	        	}
	            break;
	        default:
	            // Unknown column indices keep the rows in their existing relative order.
	            rc = 0;
	        }
	        // If descending order, flip the direction
	        if (direction == DESCENDING) {
	            // Negation turns surname "A" vs "B" (negative) into positive, so "B" is listed
	            // first.
	            rc = -rc;
	        }
	        return rc;
	    }
	}
	
	/**
	 * Returns a header listener bound to one column and its index. It uses the static sorter, so
	 * getSorter must have created it first.
	 */
	public static SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		   SelectionAdapter selectionAdapter = new SelectionAdapter() {
		       @Override
		       public void widgetSelected(SelectionEvent e) {
		           sorter.setColumn(index);
		           int dir = sorter.getDirection();
		           // Setting the direction and column shows the arrow on the clicked header.
		           // refresh then re-sorts the rows with the updated comparator.
		           View.disabilityTableViewer.getTable().setSortDirection(dir);
		           View.disabilityTableViewer.getTable().setSortColumn(column);
		           View.disabilityTableViewer.refresh();
		       }
		   };
		   return selectionAdapter;
		}

}
