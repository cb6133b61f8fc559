/*
 * Produces GridData objects. It never uses the container, so either constructor works.
 */
package ru.quarara.fss.common.custom.factories.commonelements;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import ru.quarara.fss.common.custom.factories.AbstractFactory;

public class GridFactory<MainFactory> extends AbstractFactory<MainFactory> {
	public GridFactory(Composite container, MainFactory mainFactory) {
		super(container, mainFactory);
	}
	
	public GridFactory(MainFactory mainFactory) {
		super(mainFactory);
	}
	
	/**
	 * Fills horizontally and grabs extra width, centered vertically. The spans set how many grid
	 * cells the data covers; (2, 1) spans two columns and one row.
	 */
	public GridData createFillHorizontal(int horizontalSpan, int verticalSpan) {
		return new GridData(SWT.FILL, SWT.CENTER, true, false, horizontalSpan, verticalSpan);
	}
	
	/**
	 * Grabs extra height but stays vertically centered within it, and fills horizontally without
	 * grabbing width.
	 */
	public GridData createFillVertical(int horizontalSpan, int verticalSpan){
		return new GridData(SWT.FILL, SWT.CENTER, false, true, horizontalSpan, verticalSpan);
	}
	
	public GridData createFillHorizontalAndVertical(int horizontalSpan, int verticalSpan) {
		return new GridData(SWT.FILL, SWT.CENTER, true, true, horizontalSpan, verticalSpan);
	}
	
	/**
	 * Fills and grabs in both directions, with a one-cell span.
	 */
	public GridData createFill() {
		return new GridData(SWT.FILL, SWT.FILL, true, true);
	}
	
	/**
	 * Neither direction grabs extra space.
	 */
	public GridData create(int horizontalAlignment, int verticalAlignment, int horizontalSpan, int verticalSpan) {
		return new GridData(horizontalAlignment, verticalAlignment, false, false, horizontalSpan, verticalSpan);
	}
}
