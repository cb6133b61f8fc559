/*
 * Writes tabular data into an .xlsx workbook, which can start as a copy of a template loaded from
 * the ru.quarara.fss.eln bundle. export builds the workbook and takes its first sheet. It copies
 * every provider cell to the sheet position chosen by the position provider, then overwrites
 * header cells from the params map and saves the result to the output file. The data argument must
 * be an ExcelDataProvider and each params value an ExcelHeaderColumn. Any exception is logged as
 * an error, and the completion info message is shown after the try block in either case.
 */
package ru.quarara.fss.common.export;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.core.runtime.FileLocator;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ResourceManager;
import ru.quarara.fss.common.export.excel.DefaultExcelTemplatePositionProvider;
import ru.quarara.fss.common.export.excel.ExcelDataProvider;
import ru.quarara.fss.common.export.excel.ExcelHeaderColumn;
import ru.quarara.fss.common.export.excel.ExcelTemplatePositionProvider;

public class ExcelDataExporter implements DataExporter {

	Map<String, Object> params;
	/**
	 * The default maps data cell (r, c) straight to sheet cell (r, c). Replace it through
	 * setPositionProvider before export to offset the data, for example to start below template
	 * header rows.
	 */
	private ExcelTemplatePositionProvider positionProvider = new DefaultExcelTemplatePositionProvider(0, 0);

	@Override
	public void export(Object data, Class dataType, String template,
			Map<String, Object> params, String outputFile) {
		try {
			this.params = params;
			XSSFWorkbook workbook = createWorkbook(template);
			XSSFSheet sheet = obtainSheet(workbook);
			// Data is written before headers, so where a header position overlaps a data position
			// the header value is what remains.
			feelWorksheet(sheet, (ExcelDataProvider)data);
			feelHeaders(sheet, params);

			FileOutputStream outputStream = new FileOutputStream(outputFile);
			workbook.write(outputStream);
			outputStream.close();
			workbook.close();
		}
		catch (Exception ex) {
			Logger.showError(ex.getLocalizedMessage());
		}
		Logger.showInfo(MessageBundle.excelexportcompleted);
	}

	private XSSFWorkbook createWorkbook(String template) {
		// A non-empty template name is resolved as a resource of the ru.quarara.fss.eln bundle and
		// read as the starting workbook. If reading it throws IOException, the stack trace is
		// printed and a blank workbook is used instead.
		if (template != null && !template.isEmpty())
		{
			try {
				URL url = FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln", template));
				return new XSSFWorkbook(url.openStream());
			} catch (IOException e) {
				e.printStackTrace();
				return new XSSFWorkbook();
			}
		}
		else return new XSSFWorkbook();
	}
	
	XSSFSheet obtainSheet(XSSFWorkbook workbook){
		//	Создадим объект для работы с листом (лист всегда 1)
		return workbook.getSheetAt(getSheetIndex());
	}

	private void feelWorksheet(XSSFSheet sheet, ExcelDataProvider dataProvider) {
		
		//	Заполняем лист данными из модели
		for (int row = 0; row < dataProvider.getRows(); row++) {
			for (int col = 0; col < dataProvider.getColumns(); col++) {
				// Point.x carries the sheet row and Point.y the sheet column; with shifts (2, 1),
				// data cell (0, 0) lands at row 2, column 1.
				int templateRow = positionProvider.getTemplaceCellPosition(row, col).x;
				int templateCol = positionProvider.getTemplaceCellPosition(row, col).y;
				
				// Получим строку листа, при отсутствии создадим
				Row sheetRow = sheet.getRow(templateRow);
				// Existing template rows and cells are reused so that their styles stay in place;
				// only missing ones are created.
				if (sheetRow == null)
					sheetRow = sheet.createRow(templateRow);
				// В строке получим клетку по номеру колонки
				Cell cell = sheetRow.getCell(templateCol);
				if (cell == null)
					cell = sheetRow.createCell(templateCol);

				// Задаем контент
				cell.setCellValue(dataProvider.getDataAt(row, col));
			}
		}
	}

	private void feelHeaders(XSSFSheet sheet, Map<String, Object> params) {
		if (params != null){
			for (String key: params.keySet()) {
				// Keys play no part in placement. Each value must be an ExcelHeaderColumn whose
				// row and cell already exist in the sheet, because neither is created here.
				ExcelHeaderColumn headerColumn = (ExcelHeaderColumn)params.get(key);
				Row sheetRow = sheet.getRow(headerColumn.getRow());
				Cell cell = sheetRow.getCell(headerColumn.getColumn());
				cell.setCellValue(headerColumn.getData());
			}
		}
			
	}

	private int getSheetIndex() {
		return 0;
	}

	/**
	 * Takes effect for every export call made afterwards on this instance.
	 */
	public void setPositionProvider(ExcelTemplatePositionProvider positionProvider) {
		this.positionProvider = positionProvider;
	}
}
