/*
 * Entry point for the dialog-oriented factories. Each accessor passes its own field and a
 * constructor lambda to the inherited lazyInitSingltonFactory and returns what that yields. It
 * hands itself in as the parent factory of whatever is built.
 */
package ru.quarara.fss.common.custom.factories.composite;

import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Button;

import ru.quarara.fss.common.custom.factories.AbstractFactory;
import ru.quarara.fss.common.custom.factories.EmptyFactory;
import ru.quarara.fss.common.custom.factories.UtilsFactory;
import ru.quarara.fss.common.custom.factories.commonelements.CommonElementsFactory;

/**
 * преобразует элементарные элементы GUI (например кнопка, или ProgressBar) в составные элементы диалогов
 *
 */
public class CompositeElementsFactory extends AbstractFactory<EmptyFactory> {
    private DialogElementsFactory dialogElementsFactory;
    private DialogButtonsFactory dialogButtonsFactory;

    public CompositeElementsFactory() {
        super(UtilsFactory.getEmptyFactory());
    }

    /**
     * The CommonElementsFactory argument is captured by the lambda. It is used only if the
     * inherited helper invokes the supplier to build a new DialogElementsFactory.
     */
    public DialogElementsFactory Dialogs(CommonElementsFactory factory) {
        return lazyInitSingltonFactory(this.dialogElementsFactory, () -> {
            return new DialogElementsFactory(factory, this);
        });
    }

    /**
     * Both callbacks are captured by the lambda and reach a new DialogButtonsFactory only when the
     * helper invokes the supplier.
     */
    public DialogButtonsFactory DialogButtons(Consumer<Button> addButtonInDialog, Function<Integer, Button> getButtonFromDialog) {
        return lazyInitSingltonFactory(this.dialogButtonsFactory, () -> {
            return new DialogButtonsFactory(addButtonInDialog, getButtonFromDialog, this);
        });
    }

}
