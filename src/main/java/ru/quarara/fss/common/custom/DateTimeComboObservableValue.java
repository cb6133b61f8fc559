package ru.quarara.fss.common.custom;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.ValueDiff;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DateTime;

/**
 * Соединяет видимое значание combo с значием в элементе модели.
 */
public class DateTimeComboObservableValue extends AbstractObservableValue implements IObservableValue {

	/**
	 * Combo для редактирования пользователем.
	 */
	protected final DateTime dateChooserCombo;

	/**
	 * Текущее состояние.
	 */
	protected boolean updating = false;

	/**
	 * Текущее значние.
	 */
	protected Date currentSelection;
	/**
	 * Конструктор.
	 *
	 * @param dateChooserCombo
	 *            Combo для редактирования пользователем.
	 */
	public DateTimeComboObservableValue(final DateTime dateChooserCombo) {

		// realm отвечает за обновление дисплея
		super(SWTObservables.getRealm(dateChooserCombo.getDisplay()));
		
		// The widget is stored before the listeners are added so both listeners can reach it from
		// their first event.
		this.dateChooserCombo = dateChooserCombo;

		// сохраним исходное выбранное значение
		 Calendar cal = Calendar.getInstance();
		 cal.clear();
		 // Only year and month are read from the widget and the day is forced to 1, so the value
		 // is always the first of a month at midnight, e.g. a March 2024 selection yields March 1.
		 cal.set(dateChooserCombo.getYear(), dateChooserCombo.getMonth(), 1);
		 currentSelection = cal.getTime();
		
		// добавим слушатель для изменения выбранного пользователем занчения
		dateChooserCombo.addSelectionListener(modifyListener);
		
		// добавим слушатель для выхода из биндинга
		dateChooserCombo.addDisposeListener(disposeListener);
	}

	/**
	 * Завершение. Убираем биндинг, когда combo удалена.
	 */
	private DisposeListener disposeListener = new DisposeListener() {
		// Removing the selection listener on dispose stops events from a dead widget reaching
		// bindings, and dispose() then releases this observable.
		@Override
		public void widgetDisposed(final DisposeEvent e) {
			// отключим слушатель
			dateChooserCombo.removeSelectionListener(modifyListener);
			
			// вызываем реализацию по умолчанию
			dispose();
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValueType() {
		// Bindings rely on this type to pick converters, so values set here must be Date or null.
		return Date.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object doGetValue() {
		// текущее значение берем из combo
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// The value is rebuilt from the widget on every call rather than read from
		// currentSelection, so it reflects what the user sees even before a selection event fires.
		cal.set(dateChooserCombo.getYear(), dateChooserCombo.getMonth(), 1);
		return cal.getTime();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doSetValue(final Object value) {
		// The flag is cleared in finally so a failed cast or widget call cannot leave it stuck at
		// true.
		try {
			updating = true;
			
			// старое значение берем из combo
			Calendar cal = Calendar.getInstance();
			cal.clear();
			// The old value is taken from the widget, not from currentSelection, so the diff
			// matches what was on screen.
			cal.set(dateChooserCombo.getYear(), dateChooserCombo.getMonth(), 1);
			Date oldValue = cal.getTime();
			// тайпсейв
			Date newValue = (Date) value;
			// в combo переносим только год и месяц, день - первое число
			if (newValue != null){
				// A null value leaves the widget unchanged but still stores null and fires a
				// change to null.
				cal.setTime(newValue);
				// The day of the incoming date is dropped, e.g. 17 May becomes 1 May in the
				// widget.
				dateChooserCombo.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
			}
			// сохраним новое значение
			currentSelection = newValue;
			// сообщим всем что значение изменилось
			fireValueChange(Diffs.createValueDiff(oldValue, newValue));

		} finally {
			// восстанавливаем флаг обновления
			updating = false;
		}
	}
	

	/**
	 * Следим за изменится выбранной даты, чтобы передать значение в модель.
	 */
	private SelectionListener modifyListener = new SelectionListener() {

		// Default selection carries no new date, so nothing is fired.
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {

		}

		// The diff old value is currentSelection, which must be updated after firing so listeners
		// see the previous date.
		@Override
		public void widgetSelected(SelectionEvent e) {
			// сформим новое значение
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.set(dateChooserCombo.getYear(), dateChooserCombo.getMonth(), 1);

			// Final so the anonymous diff can capture it.
			final Date newSelection = cal.getTime();

			// уведомляем всех потребителей, о том что значание в combo поменялось
			fireValueChange(new ValueDiff() {

				@Override
				public Object getOldValue() {
					// текущая выделеная дата, которая становится старым значением
					return currentSelection;
				}

				@Override
				public Object getNewValue() {
					// новое выделенное значение
					return newSelection;
				}
			});

			// сохраняем новую выбранную дату
			currentSelection = newSelection;
		}
	};
}
