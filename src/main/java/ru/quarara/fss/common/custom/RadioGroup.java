/*
 * Pairs each button with the string value at the same index and reads or sets the group's choice
 * by value. initRadioGroup must be called before the other methods, because buttons and values
 * stay null until then.
 */
package ru.quarara.fss.common.custom;

import javax.management.RuntimeErrorException;

import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class RadioGroup extends Composite {

	/**
	 * Thrown, wrapped in RuntimeErrorException, when the two arrays differ in length.
	 */
	private final Error ERROR_1 = new Error("RadioButtons.lentgh != values.length");

	protected Button[] buttons;
	protected String[] values;
	
	public RadioGroup(Composite parent, int style) {
		super(parent, style);
	}

	public void initRadioGroup(Button[] buttons, String[] values) {
		if (buttons.length != values.length) {
			throw new RuntimeErrorException(ERROR_1);
		}
		this.buttons = buttons;
		this.values = values;
	}
	
	public String getSelection() {
		String retVal = null;
		
		// The loop does not stop at a match, so if several buttons are selected the last one's
		// value wins; null means no button is selected.
		for (int i = 0; i < buttons.length; i++) {
			
			if (buttons[i].getSelection()) {
				retVal = values[i];
			}
		}
		
		return retVal;
	}
	
	public void setSelection(String value) {
		
		for (int i = 0; i < values.length; i++) {
			
			// The comparison ignores case; a value that matches nothing, or null, clears every
			// button.
			if (values[i].equalsIgnoreCase(value)) {
				buttons[i].setSelection(true);
			} else {
				buttons[i].setSelection(false);
			}
		}
	}
	
	public void addSelectionListener(SelectionListener selectionListener) {
		
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].addSelectionListener(selectionListener);
		}
	}

	public void removeSelectionListener(SelectionListener selectionListener) {
        
		for (int i = 0; i < buttons.length; i++) {
			
            // Disposed buttons are skipped, since SWT widgets throw when used after disposal.
            if (!buttons[i].isDisposed()) {
                buttons[i].removeSelectionListener(selectionListener);
            }
        }
    }

}
