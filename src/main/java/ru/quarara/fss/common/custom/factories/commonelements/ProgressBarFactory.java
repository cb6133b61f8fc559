/*
 * Creates progress bars in the composite given at construction, optionally preceded by a label.
 */
package ru.quarara.fss.common.custom.factories.commonelements;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;

import ru.quarara.fss.common.custom.factories.AbstractFactory;

public class ProgressBarFactory extends AbstractFactory<CommonElementsFactory>{
	public ProgressBarFactory(Composite container, CommonElementsFactory mainFactory) {
		super(container, mainFactory);
	}
	
	public ProgressBar create(int swt, GridData grid) {
		ProgressBar progressBar  = new ProgressBar(container, swt);
		progressBar.setLayoutData(grid);
		return progressBar;
	}
	

	public ProgressBar createWithLabel(String nameLabel, int swt, GridData grid) {
		// The label comes from the main factory's label factory, which uses the main factory's
		// container. It is created first, so it precedes the bar in child order.
		mainFactory.Labels().create(nameLabel);
		return create(swt, grid);
	}
}
