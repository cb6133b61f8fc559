/*
 * Creates SWT text fields in the composite given at construction. Every variant goes through
 * create(swt) and then adds font, text or layout data.
 */
package ru.quarara.fss.common.custom.factories.commonelements;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.custom.factories.AbstractFactory;
import ru.quarara.fss.eln.preferences.Prefs;

public class TextFactory extends AbstractFactory<CommonElementsFactory>{
	
	public TextFactory(Composite container, CommonElementsFactory mainFactory) {
		super(container, mainFactory);		
	}
	
	public Text create(int swt) {
		return new Text(container, swt);
	}
	
	public Text createStandardFont(int swt) {
		Text textItem = create(swt);
		textItem.setFont(Prefs.FIELD_FONT);
		return textItem;
	}

	public Text create(String text, int swt, GridData grid) {
		Text textItem = create(swt);
		textItem.setLayoutData(grid);
		textItem.setText(text);
		return textItem;
	}
	
	/**
	 * Fills the row width and grabs extra horizontal space.
	 */
	public Text createFillHorizontal(String text, int swt) {
		return create(text, swt, new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	
	public Text createMessageBox( GridData grid, int minHeight) {
		// Multi-line, wrapping, scrollable and read-only, for showing messages rather than taking
		// input.
		Text textItem = create(SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.WRAP);
		textItem.setEditable(false);
		textItem.setLayoutData(grid);
		return textItem;
	}
}
