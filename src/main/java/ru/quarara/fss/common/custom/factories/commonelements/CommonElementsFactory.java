/*
 * Entry point for building common widgets in one composite. Each accessor returns a sub-factory
 * bound to this factory's container, with this instance as its main factory, so sub-factories can
 * reach their siblings, as ProgressBarFactory does for labels. Each accessor passes its field and
 * a supplier to lazyInitSingltonFactory, which returns the field when it is set and otherwise
 * builds a new sub-factory.
 */
package ru.quarara.fss.common.custom.factories.commonelements;

import org.eclipse.swt.widgets.Composite;

import ru.quarara.fss.common.custom.factories.AbstractFactory;
import ru.quarara.fss.common.custom.factories.EmptyFactory;
import ru.quarara.fss.common.custom.factories.UtilsFactory;

public class CommonElementsFactory extends AbstractFactory<EmptyFactory> {

	private LabelFactory labelFactory;
	private TextFactory textFactory;
	private ProgressBarFactory progressBarFactory;
	private GridFactory<CommonElementsFactory> gridDataFactory;
	private ButtonFactory buttonFactory;
	private DateChooserComboFactory dateChooserComboFactory;
	
	public CommonElementsFactory(Composite container) {
		// Uses the shared EmptyFactory as its own main factory, since it sits at the top of the
		// chain.
		super(container, UtilsFactory.getEmptyFactory());
	}	
	
	public LabelFactory Labels() {
		return lazyInitSingltonFactory(labelFactory, () -> new LabelFactory(container, this));
	} 
	
	public TextFactory Text() { 
		return lazyInitSingltonFactory(textFactory, () -> new TextFactory(container, this));
	}
	
	public ProgressBarFactory ProgressBar() {
		return lazyInitSingltonFactory(progressBarFactory, () -> new ProgressBarFactory(container, this));
	}
	
	public GridFactory<CommonElementsFactory> GridData() {
		return lazyInitSingltonFactory(gridDataFactory, () -> new GridFactory<CommonElementsFactory>(container, this));
	}
	
	public ButtonFactory Buttons() {
		return lazyInitSingltonFactory(buttonFactory, () -> new ButtonFactory(container, this));
	}
	
	public DateChooserComboFactory DateChooserCombos() {
		return lazyInitSingltonFactory(dateChooserComboFactory, () -> new DateChooserComboFactory(container, this));
	}
	
}
