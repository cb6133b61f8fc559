package ru.quarara.fss.common.export.excel;

/**
 * A text for one header cell of an Excel template: the zero-based row and column of the cell and
 * the value written into it.
 */
public class ExcelHeaderColumn {
	/**
	 * There are no setters: a header cell is fixed once it is built.
	 */
	private int row;
	private int column;
	private String data;

	public ExcelHeaderColumn(int row, int column, String data) {
		this.row = row;
		this.column = column;
		this.data = data;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public String getData() {
		return data;
	}
}
