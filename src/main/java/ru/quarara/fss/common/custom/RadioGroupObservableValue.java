/*
 * Adapts a RadioGroup widget to the JFace data binding observable value API, with the group's
 * selection as a String value. The constructor reads the initial selection into currentSelection
 * and registers three listeners on the widget. Selection events and events of type 2 both read the
 * new selection, fire a ValueDiff against currentSelection, then update currentSelection.
 * doSetValue pushes a value into the widget and fires the diff itself. Disposing the widget
 * disposes this observable, and dispose unhooks the listeners while the widget is still alive.
 */
package ru.quarara.fss.common.custom;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.ValueDiff;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class RadioGroupObservableValue extends AbstractObservableValue
		implements
			IObservableValue {

	protected final RadioGroup radioGroup;
	protected boolean updating = false;
	
	/**
	 * Last selection reported in a diff; it serves as the old value of the next diff, so it is
	 * updated after each fire.
	 */
	protected String currentSelection;

	public RadioGroupObservableValue(RadioGroup radioGroup) {
		// The realm comes from the widget's display, so values are observed and changed on that
		// display's realm.
		super(SWTObservables.getRealm(radioGroup.getDisplay()));
		this.radioGroup = radioGroup;
		this.currentSelection = radioGroup.getSelection();

		radioGroup.addDisposeListener(disposeListener);
		radioGroup.addSelectionListener(selectionListener);
		radioGroup.addListener(2, changeListener);

	}

	private DisposeListener disposeListener = new DisposeListener() {
		@Override
		public void widgetDisposed(DisposeEvent e) {
			// The guard makes widget disposal do nothing when this observable was already
			// disposed.
			if (!isDisposed()) {
				dispose();
			}
		}
	};

	@Override
	public Object getValueType() {
		return String.class;
	}

	@Override
	protected Object doGetValue() {
		return radioGroup.getSelection();
	}

	SelectionListener selectionListener = new SelectionListener() {
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			// Captured in a final local so the anonymous diff keeps this event's value.
			final String newSelection = radioGroup.getSelection();
			fireValueChange(new ValueDiff() {
				@Override
				public Object getNewValue() {
					return newSelection;
				}

				@Override
				public Object getOldValue() {
					return currentSelection;
				}
			});
			currentSelection = newSelection;
		}
	};

	Listener changeListener = new Listener() {
		@Override
		public void handleEvent(Event event) {
			final String newSelection = radioGroup.getSelection();
			fireValueChange(new ValueDiff() {
				@Override
				public Object getNewValue() {
					return newSelection;
				}

				@Override
				public Object getOldValue() {
					return currentSelection;
				}
			});
			currentSelection = newSelection;
		}
	};

	@Override
	public synchronized void dispose() {
		// Removal is skipped for a widget that is already disposed.
		if (!radioGroup.isDisposed()) {
			radioGroup.removeSelectionListener(selectionListener);
			radioGroup.removeListener(2, changeListener);
			radioGroup.removeDisposeListener(disposeListener);
		}
		super.dispose();
	}

	@Override
	protected void doSetValue(Object value) {
		try {
			updating = true;

			// The old value is read from the widget, not from currentSelection, so the diff
			// reflects what the group showed right before the set.
			String oldValue = radioGroup.getSelection();
			String newValue = (String) value;

			radioGroup.setSelection(newValue);
			currentSelection = newValue;
			fireValueChange(Diffs.createValueDiff(oldValue, newValue));
		} finally {
			updating = false;
		}
	}

}
