/*
 * Builds scrolling and plain composites that fill their parent's grid cell, using a GridFactory
 * with no container for their layout data.
 */
package ru.quarara.fss.common.custom.factories;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import ru.quarara.fss.common.custom.factories.commonelements.GridFactory;

public class ContainerFactory extends AbstractFactory<EmptyFactory> {
	private GridFactory<ContainerFactory> gridFactory;
	
	public ContainerFactory() {
		super(UtilsFactory.getEmptyFactory());
		// The GridFactory gets no container; it only makes GridData, so none is needed.
		this.gridFactory = new GridFactory<>(this);
	}

	public ScrolledComposite createScrolledContainer(Composite parent, int style) {
		ScrolledComposite scrolledComposite = new ScrolledComposite(parent, style);
        scrolledComposite.setLayoutData(gridFactory.createFill());
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        // The minimum size is the parent's preferred size at call time; children added later are
        // not counted.
        scrolledComposite.setMinSize(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return scrolledComposite;
	}
	
	public Composite createContentContainer(Composite parent, int style, GridLayout layout) {
        Composite container = new Composite(parent, SWT.NONE);
        // GridData takes effect only when the parent lays out with a GridLayout.
        container.setLayoutData(gridFactory.createFill());
        container.setLayout(layout);
        return container;
	}
}
