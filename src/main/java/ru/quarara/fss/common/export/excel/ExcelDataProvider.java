/*
 * Zero-based grid of string cells that ExcelDataExporter reads row by row and copies into a sheet.
 */
package ru.quarara.fss.common.export.excel;

public interface ExcelDataProvider {

	int getRows();

	int getColumns();

	String getDataAt(int row, int column);
}
