/*
 * Maps a zero-based data cell to a sheet cell, with the row returned in x and the column in y.
 */
package ru.quarara.fss.common.export.excel;

import org.eclipse.swt.graphics.Point;

public interface ExcelTemplatePositionProvider {
	Point getTemplaceCellPosition(int dataRow, int dataColumn);
}
