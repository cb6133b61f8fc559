/*
 * Maps a data cell to a template cell: the row is shifted by 37, plus one more from data row 7 and
 * two from row 31, and each of twelve columns maps to a fixed column.
 */
package ru.quarara.fss.common.reports.model.vnsixteen;

import org.eclipse.swt.graphics.Point;

import ru.quarara.fss.common.export.excel.ExcelTemplatePositionProvider;

public class Vn16ExcelTemplatePositionProvider implements
		ExcelTemplatePositionProvider {
	private static final int ROW_SHIFT = 37;
	
	@Override
	public Point getTemplaceCellPosition(int dataRow, int dataColumn) {
		int rowShift = calcRow(dataRow);
		int column = calcColumn(dataColumn);
		// The row goes into x; for example, data row 10, column 2 gives Point(48, 79).
		return new Point(rowShift + dataRow, column);
	}

	private int calcRow(int dataRow) {
		if (dataRow < 7)
			return ROW_SHIFT;
		else if (dataRow < 31)
			return ROW_SHIFT + 1;
		else
			return ROW_SHIFT + 2;
	}
	
	private int calcColumn(int dataCol) {
		switch (dataCol) {
		case 0:
			return 55;
		case 1:
			return 67;
		case 2:
			return 79;
		case 3:
			return 87;
		case 4:
			return 96;
		case 5:
			return 105;
		case 6:
			return 114;
		case 7:
			return 123;
		case 8:
			return 132;
		case 9:
			return 141;
		case 10:
			return 150;
		case 11:
			return 159;
		// Columns outside 0 to 11 map to 0.
		default:
			return 0;
		}
	}
}
