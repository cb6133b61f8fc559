/*
 * Feeds and sorts the table of disability periods shown in the history card. load takes the period
 * list from the card's current row and sets it as the input of the card View's
 * disabilityTableViewer. The content provider turns that list into the viewer's elements. One
 * shared comparator, created lazily by getSorter, holds the sort column and direction. Column
 * header listeners from getSelectionAdapter update that comparator, set the table's sort indicator
 * and refresh the viewer. getSorter must be called before any header is clicked, because the
 * listeners read the sorter field directly.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table;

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
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.View;

public class Controller
{
	/**
	 * Class name used as the tag for log messages.
	 */
	private static String location = Controller.class.getName();

	public static void load()
	{
		List<FcElnPeriods> periods = new ArrayList<FcElnPeriods>();
		periods = getCurrentLn().getDisablilityPeriods();
		ru.quarara.fss.common.Logger.log(location, "Кол-во периодов: " + periods.size());
		
		// When the card's table has not been created yet, only the count is logged and no input is
		// set.
		if (View.disabilityTableViewer != null)
		{
			View.disabilityTableViewer.setInput(periods);
			View.disabilityTableViewer.refresh();
			Logger.log(location, "Таблица обновлена");
		}
		
	}

	public static class FcElnPeriodContentProvider implements IStructuredContentProvider
	{
		public Object[] getElements(Object inputElement)
		{
			// Any input that is not a List, including null, yields an empty table; list elements
			// are not type-checked here.
			if (inputElement instanceof List<?>)
			{
				List<FcElnPeriods> models = (List<FcElnPeriods>)inputElement;
				return models.toArray();
			}
			else return new Object[0];
		}

		public void dispose()
		{
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
		{
		}
	}

	private static FcElnDataHistory getCurrentLn()
	{
		return ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow();
	}

	/**
	 * Created lazily and shared by every column listener.
	 */
	private static TableViewerComparator sorter = null;

	public static TableViewerComparator getSorter()
	{
		if (sorter == null)
		{
			sorter = new TableViewerComparator();
		}

		return sorter;
	}

	public static class TableViewerComparator extends ViewerComparator
	{
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator()
		{
			propertyIndex = 0;
			// This runs after the field initializer, so a new comparator starts ascending (0) on
			// column 0, and getDirection returns SWT.UP.
			direction = 0;
		}

		public int getDirection()
		{
			// Maps the internal 0/1 flag to the SWT constant that the table's sort indicator
			// expects.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column)
		{
			// Direction toggles between 0 and 1. Since propertyIndex starts at 0, the first click
			// on column 0 switches from ascending to descending. A first click on any other column
			// also gives descending, and a second click on that column gives ascending.
			if (column == this.propertyIndex)
			{
				// Same column as last sort; toggle the direction
				direction = 1 - direction;
			}
			else
			{
				// New column; start with a descending sort
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		/**
		 * Columns 2, 3 and 5 compare only when both values are non-empty; otherwise the rows count
		 * as equal. Column 4 and unknown columns never reorder. Columns 0 and 1 put a missing date
		 * before any date.
		 */
		public int compare(Viewer viewer, Object o1, Object o2)
		{
			FcElnPeriods d1 = (FcElnPeriods)o1;
			FcElnPeriods d2 = (FcElnPeriods)o2;

			int rc = 0;

			switch (propertyIndex)
			{
			case 0:
				// Example: d1 has no start date and d2 has one, so rc is -1. After the descending
				// flip it becomes 1, which puts the missing date last.
				rc = d1.getTreatDt1() == null ? (d2.getTreatDt1() == null ? 0 : -1) : (d2.getTreatDt1() == null ? 1 : d1.getTreatDt1().compareTo(d2.getTreatDt1()));
				break;
			case 1:
				rc = d1.getTreatDt2() == null ? (d2.getTreatDt2() == null ? 0 : -1) : (d2.getTreatDt2() == null ? 1 : d1.getTreatDt2().compareTo(d2.getTreatDt2()));
				break;
			case 2:
				if (!Utils.isEmpty(d1.getTreatDoctorRole()) && !Utils.isEmpty(d2.getTreatDoctorRole()))
				{
					rc = d1.getTreatDoctorRole().compareTo(d2.getTreatDoctorRole());
				}
				break;
			case 3:
				if (!Utils.isEmpty(d1.getTreatDoctor()) && !Utils.isEmpty(d2.getTreatDoctor()))
				{
					rc = d1.getTreatDoctor().compareTo(d2.getTreatDoctor());
				}
				break;
			case 5:
				if (!Utils.isEmpty(d1.getTreatChairman()) && !Utils.isEmpty(d2.getTreatChairman()))
				{
					rc = d1.getTreatChairman().compareTo(d2.getTreatChairman());
				}
				break;
			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING)
			{
				rc = -rc;
			}
			return rc;
		}
	}

	public static SelectionAdapter getSelectionAdapter(final TableColumn column, final int index)
	{
		SelectionAdapter selectionAdapter = new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Uses the sorter field directly, so getSorter must have created it, or this
				// throws NullPointerException.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				View.disabilityTableViewer.getTable().setSortDirection(dir);
				View.disabilityTableViewer.getTable().setSortColumn(column);
				// Refreshing re-sorts the rows with the updated column and direction.
				View.disabilityTableViewer.refresh();
			}
		};

		return selectionAdapter;
	}

}
