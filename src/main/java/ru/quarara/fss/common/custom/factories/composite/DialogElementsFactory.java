/*
 * Builds labelled dialog widgets by delegating to the sub-factories of the CommonElementsFactory
 * given at construction. It produces a horizontally filling progress bar with a caption, and a
 * read-only text field preceded by a label.
 */
package ru.quarara.fss.common.custom.factories.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.custom.factories.AbstractFactory;
import ru.quarara.fss.common.custom.factories.commonelements.CommonElementsFactory;
import ru.quarara.fss.eln.preferences.Prefs;

public class DialogElementsFactory extends AbstractFactory<CompositeElementsFactory> {
    private CommonElementsFactory commonElementsFactory;

    public DialogElementsFactory(CommonElementsFactory commonElementFactory, CompositeElementsFactory compositeElementsFactory) {
        super(compositeElementsFactory);
        this.commonElementsFactory = commonElementFactory;
    }

    /**
     * создание Прогрессбара для форм-диалогов с текстовым описанием слева от ProgressBar
     * @param horizontalSpan количество ячеек, занимаемых по горизонтали
     */
    public ProgressBar createProgressBarForDialog(String textLabel, int horizontalSpan, int verticalSpan) {
        // Both spans go into a horizontal-fill GridData, which is passed to createWithLabel
        // together with the caption and the value 0.
        GridData grid = commonElementsFactory.GridData().createFillHorizontal(horizontalSpan, verticalSpan);
        return commonElementsFactory.ProgressBar().createWithLabel(textLabel, 0, grid);
    }

    public Text createTextFieldForDialog(String textLabel, String text) {
        // The label is created before the text field, so it precedes the field in creation order.
        // The field is then made read-only and given Prefs.REQUIRED_FIELD_COLOR as its background.
        commonElementsFactory.Labels().create(textLabel);
        Text textItem = commonElementsFactory.Text().createFillHorizontal(text, SWT.BORDER);
        textItem.setEditable(false);
        textItem.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        return textItem;
    }
}
