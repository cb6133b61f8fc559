/*
 * Creates SWT labels in the composite given at construction: text labels, empty labels, and labels
 * styled with the Prefs font and color.
 */
package ru.quarara.fss.common.custom.factories.commonelements;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import ru.quarara.fss.common.custom.factories.AbstractFactory;
import ru.quarara.fss.eln.preferences.Prefs;

public class LabelFactory extends AbstractFactory<CommonElementsFactory>{
	
	public LabelFactory(Composite container, CommonElementsFactory mainFactory) {
		super(container, mainFactory);		
	}
	
	public Label create(String nameLabel) {
		return create(nameLabel, SWT.NONE);
	}
	
	public Label create(String nameLabel, int swt) {
		Label label = new Label(container, swt);
		label.setText(nameLabel);
		return label;
	}
	
    public Label createEmpty() {
        return new Label(container, SWT.NONE);
    }
    
    /**
     * Calls createEmpty amount times and collects the labels in creation order. An amount of 3
     * adds three empty labels to the container, 0 gives an empty list, and a negative amount makes
     * limit throw IllegalArgumentException.
     */
    public List<Label> createAmountEmpty(int amount){
        return Stream
                .generate(() -> createEmpty())
                .limit(amount)
                .collect(Collectors.toList());
    }
	
	public Label createStandartFontAndForegraund(String nameLabel, int swt) {
		Label label = create(nameLabel, swt);		
		label.setForeground(Prefs.FONT_COLOR);
		label.setFont(Prefs.LABEL_FONT);
		return label;
	}
}
