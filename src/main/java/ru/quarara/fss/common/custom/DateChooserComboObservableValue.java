/*
 * Adapts a Nebula DateChooserCombo to Eclipse data binding as a Date-typed observable in the
 * widget's display realm. Reads go straight to the widget. Writes set the widget and fire a diff,
 * and edits made in the widget fire a diff through the modify listener. currentSelection holds the
 * last reported date and serves as the old value of the next diff. When the widget is disposed,
 * the modify listener is removed and the observable disposes itself.
 */
package ru.quarara.fss.common.custom;

import java.util.Date;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.ValueDiff;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Наблюдаемое значение даты для компонента DateChooserCombo.
 * Отслеживает изменения текста компонента и оповещает об изменении значения.
 */
public class DateChooserComboObservableValue extends AbstractObservableValue implements IObservableValue
{
	protected final DateChooserCombo dateChooserCombo;
	protected boolean updating = false;
	protected Date currentSelection;

	public DateChooserComboObservableValue(DateChooserCombo dateChooserCombo)
	{
		super(SWTObservables.getRealm(dateChooserCombo.getDisplay()));
		this.dateChooserCombo = dateChooserCombo;
		currentSelection = dateChooserCombo.getValue();
		// Both listener fields are initialised before this constructor body runs, so they are
		// non-null here even though they are declared further down.
		dateChooserCombo.addModifyListener(modifyListener);
		dateChooserCombo.addDisposeListener(disposeListener);
	}

	private DisposeListener disposeListener = new DisposeListener()
	{
		public void widgetDisposed(DisposeEvent e)
		{
			dateChooserCombo.removeModifyListener(modifyListener);
			DateChooserComboObservableValue.this.dispose();
		}
	};

	public Object getValueType()
	{
		return Date.class;
	}

	protected Object doGetValue()
	{
		return dateChooserCombo.getValue();
	}

	protected void doSetValue(Object value)
	{
		try
		{
			updating = true;
			Date oldValue = dateChooserCombo.getValue();
			Date newValue = (Date) value;
			dateChooserCombo.setValue(newValue);
			// Recorded so that the next modify event reports this date as its old value.
			currentSelection = newValue;
			fireValueChange(Diffs.createValueDiff(oldValue, newValue));
		}
		finally
		{
			updating = false;
		}
	}

	private ModifyListener modifyListener = new ModifyListener()
	{
		public void modifyText(ModifyEvent e)
		{
			final Date newSelection = dateChooserCombo.getValue();
			fireValueChange(new ValueDiff()
			{
				public Object getNewValue()
				{
					return newSelection;
				}

				public Object getOldValue()
				{
					return currentSelection;
				}
			});
			// Updated only after firing, so listeners called during dispatch see the previous date
			// as the old value.
			currentSelection = newSelection;
		}
	};
}
