/*
 * Offsets each data cell by a fixed row and column shift; with shifts (3, 0), data cell (1, 2)
 * maps to sheet row 4, column 2.
 */
package ru.quarara.fss.common.export.excel;

import org.eclipse.swt.graphics.Point;

public class DefaultExcelTemplatePositionProvider implements ExcelTemplatePositionProvider {
	private int rowShift = 0;
	private int colShift = 0;
	
	public DefaultExcelTemplatePositionProvider(int rowShift, int colShift){
		this.rowShift = rowShift;
		this.colShift = colShift;
	}

	@Override
	public Point getTemplaceCellPosition(int dataRow, int dataColumn) {
		return new Point(rowShift + dataRow, colShift + dataColumn);
	}

}
