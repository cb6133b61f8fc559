/*
 * Base for the widget factories: it holds the parent composite that new widgets go into and the
 * owning factory of type MainFactory.
 */
package ru.quarara.fss.common.custom.factories;

import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;

public abstract class AbstractFactory<MainFactory> {
	protected Composite container;	
	protected final MainFactory mainFactory;
	
	public AbstractFactory(Composite container, MainFactory mainFactory) {
		this.container = container;		
		this.mainFactory = mainFactory;
	}
	
	/**
	 * Leaves container null; this suits factories that build only layout data, not widgets.
	 */
	public AbstractFactory(MainFactory mainFactory) {		
		this.mainFactory = mainFactory;
	}
	
	/**
	 * Returns referenceOnFieldFactory when it is non-null, otherwise the object the supplier
	 * builds.
	 */
	protected <T> T lazyInitSingltonFactory(T referenceOnFieldFactory, Supplier<T> initFactory) {
		if(referenceOnFieldFactory == null) {
			referenceOnFieldFactory = initFactory.get();
		}
		return referenceOnFieldFactory;
	}
	
	protected MainFactory getMainFactory() {
		return mainFactory;
	}
}
