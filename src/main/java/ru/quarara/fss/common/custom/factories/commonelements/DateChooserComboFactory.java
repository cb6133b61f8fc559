/*
 * Creates Nebula DateChooserCombo widgets in the composite given at construction, optionally with
 * the field font from Prefs.
 */
package ru.quarara.fss.common.custom.factories.commonelements;

import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import ru.quarara.fss.common.custom.factories.AbstractFactory;
import ru.quarara.fss.eln.preferences.Prefs;

public class DateChooserComboFactory extends AbstractFactory<CommonElementsFactory> {
	public DateChooserComboFactory(Composite container, CommonElementsFactory mainFactory) {
		super(container, mainFactory);
	}
	
	public DateChooserCombo create() {
		return create(SWT.NONE);
	}

	public DateChooserCombo create(int style) {
		return new DateChooserCombo(container, style);
	}
	
	/**
	 * Uses FIELD_FONT, the same font TextFactory applies to its input fields.
	 */
	public DateChooserCombo createStandardFont(int style) {
		DateChooserCombo dateCombo = create(style);
		dateCombo.setFont(Prefs.FIELD_FONT);
		return dateCombo;
	}
}
