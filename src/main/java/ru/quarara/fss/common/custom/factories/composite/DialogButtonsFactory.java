/*
 * Creates dialog buttons through two callbacks supplied by the dialog: one maps a button id to a
 * Button, and the other registers that button with the dialog. The OK and Cancel shortcuts pass
 * the JFace IDialogConstants ids.
 */
package ru.quarara.fss.common.custom.factories.composite;

import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;

import ru.quarara.fss.common.custom.factories.AbstractFactory;

public class DialogButtonsFactory extends AbstractFactory<CompositeElementsFactory> {
    private final Consumer<Button> addButtonInDialog;
    private final Function<Integer, Button> getButtonFromDialog;

    public DialogButtonsFactory(Consumer<Button> addButtonInDialog,
                                Function<Integer, Button> getButtonFromDialog,
                                CompositeElementsFactory mainFactory) {
        super(mainFactory);
        this.addButtonInDialog = addButtonInDialog;
        this.getButtonFromDialog = getButtonFromDialog;
    }

    /**
     * The button is looked up by id, its text is set, and only then is it handed to the add
     * callback, so the dialog receives a labelled button. A null from the lookup fails at setText
     * with a NullPointerException.
     */
    public Button create(int idTypeButton, String textButton) {
        Button button = getButtonFromDialog.apply(idTypeButton);
        button.setText(textButton);
        addButtonInDialog.accept(button);
        return button;
    }

    public Button createOk(String textButton) {
        return create(IDialogConstants.OK_ID, textButton);
    }

    public Button createCancel(String textButton) {
        return create(IDialogConstants.CANCEL_ID, textButton);
    }
}
