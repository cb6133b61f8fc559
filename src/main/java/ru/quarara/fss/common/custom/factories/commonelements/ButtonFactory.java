/*
 * Creates SWT buttons inside the composite given at construction. The overloads chain, each adding
 * text, the check style, or the preference font and color on top of a plain create(style).
 */
package ru.quarara.fss.common.custom.factories.commonelements;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import ru.quarara.fss.common.custom.factories.AbstractFactory;
import ru.quarara.fss.eln.preferences.Prefs;

public class ButtonFactory extends AbstractFactory<CommonElementsFactory> {

	public ButtonFactory(Composite container, CommonElementsFactory mainFactory) {
		super(container, mainFactory);
	}

	public Button create() {
		return create(SWT.NONE);
	}

	public Button create(int style) {
		return new Button(container, style);
	}

	public Button create(String text, int style) {
		Button button = create(style);
		button.setText(text);
		return button;
	}

	public Button createCheckbox() {
		return create(SWT.CHECK);
	}

	/**
	 * Color and font come from Prefs, the same settings TableColumnWizardDialog applies to its
	 * checkboxes.
	 */
	public Button createCheckboxStandardFont() {
		Button button = createCheckbox();
		button.setForeground(Prefs.FONT_COLOR);
		button.setFont(Prefs.LABEL_FONT);
		return button;
	}
}
