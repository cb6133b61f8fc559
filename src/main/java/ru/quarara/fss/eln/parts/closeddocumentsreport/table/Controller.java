/*
 * Loads closed-document report rows for a date range and feeds them to a JFace table and to Excel
 * and PDF exporters. reload reads the range from the View and queries ClosedDocumentsReportDAO
 * through filterDocuments. It keeps the result in data and gives that same list to the viewer,
 * whose content and label providers are the inner classes here. The export methods wrap the held
 * list in a ClosedDocumentsReportXML and add header texts built from MessageBundle, the
 * preferences and the view's current dates. The View link is static, so every Controller shares
 * the last one set.
 */
package ru.quarara.fss.eln.parts.closeddocumentsreport.table;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.Range;
import ru.quarara.fss.common.export.ExcelDataExporter;
import ru.quarara.fss.common.export.PdfDataExporter;
import ru.quarara.fss.common.export.excel.DefaultExcelTemplatePositionProvider;
import ru.quarara.fss.common.export.excel.ExcelHeaderColumn;
import ru.quarara.fss.common.reports.dao.ClosedDocumentsReportDAO;
import ru.quarara.fss.common.reports.model.ClosedDocumentsReportModel;
import ru.quarara.fss.common.reports.xml.ClosedDocumentsReportXML;
import ru.quarara.fss.eln.preferences.Prefs;

public class Controller {

	private static final String PDF_TEMPLATE = "META-INF/reports/closeddocuments.xml";
	private static final String XLS_TEMPLATE = "META-INF/reports/closeddocuments.xlsx";
	/**
	 * Static, so it is shared by every Controller and replaced by each setView call; reload and
	 * getReportMainHeader dereference it, so setView must run before either of them.
	 */
	private static View view;

	/**
	 * Starts as an empty list rather than null, so hasData and both exports see size 0 before the
	 * first reload; reload then replaces the reference with the DAO's list.
	 */
	private List<ClosedDocumentsReportModel> data = new ArrayList<ClosedDocumentsReportModel>(
			0);

	View getView() {
		return view;
	}

	void setView(View view) {
		Controller.view = view;
	}

	/**
	 * Non-static inner class, which is why View creates it with controller.new; it holds no state
	 * and ignores input changes and disposal.
	 */
	class ClosedDocumentsReportContentProvider implements
			IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			// Only a non-empty List yields rows; null, an empty list or any other input gives an
			// empty array. For a non-empty list the result is a ClosedDocumentsReportModel[]
			// holding every element in list order.
			if (inputElement instanceof List<?>
					&& ((List<?>) inputElement).size() > 0) {
				List<?> models = (List<?>) inputElement;
				return models.toArray(new ClosedDocumentsReportModel[models
						.size() - 1]);
			} else {
				return new Object[0];
			}
		}

		@Override
		public void dispose() {

		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}
	}

	class ClosedDocumentsReportLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Maps a column index to one model getter. The index is the position of the TableColumn
		 * created in View.postConstruct, so indexes 0 to 29 cover its 30 columns. Non-model
		 * elements and indexes outside that range give an empty string.
		 */
		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof ClosedDocumentsReportModel)) {
				return "";
			}
			ClosedDocumentsReportModel model = (ClosedDocumentsReportModel) element;
			switch (columnIndex) {
			case 0:
				return model.getReceivedDate();
			case 1:
				return model.getCode();
			case 2:
				return model.getIsPrimary();
			case 3:
				return model.getIsDublicate();
			case 4:
				return model.getPreviousDocument();
			case 5:
				return model.getNextDocument();
			case 6:
				return model.getLastName();
			case 7:
				return model.getFirstName();
			case 8:
				return model.getMiddleName();
			case 9:
				return model.getGender();
			case 10:
				return model.getBirthday();
			case 11:
				return model.getDisabilityCode();
			case 12:
				return model.getDisabilityAdditionalCode();
			case 13:
				return model.getDisabilityChangeCode();
			case 14:
				return model.getDisabilityPeriodStart();
			case 15:
				return model.getDisabilityPeriodFinish();
			case 16:
				return model.getDisabilityPeriodLength();
			case 17:
				return model.getFirstRelativeAgeYears();
			case 18:
				return model.getFirstRelativeAgeMonth();
			case 19:
				return model.getSecondRelativeAgeYears();
			case 20:
				return model.getSecondRelativeAgeMonth();
			case 21:
				return model.getFirstRelativeRelation();
			case 22:
				return model.getSecondRelativeRelation();
			case 23:
				return model.getFirstFio();
			case 24:
				return model.getSecondFio();
			case 25:
				return model.getEarlyPregnantStatus();
			case 26:
				return model.getRegimeViolation();
			case 27:
				return model.getInvalidType();
			case 28:
				return model.getPlaceOfWorkType();
			case 29:
				return model.getPlaceEmployer();
			default:
				return "";
			}
		}

	}

	/**
	 * Re-queries the DAO with the dates currently shown in the view and displays the result. It
	 * does nothing while the view's viewer is still null. setData runs before setInput so that
	 * getData, hasData and the exporters see the same list the table was given.
	 */
	public void reload() {
		System.out.println("reload");
		if (view.viewer != null) {
			System.out.println("not null");
			setData(filterDocuments(view.getDateRange()));
			view.viewer.setInput(getData());
			view.viewer.refresh();
		}
	}

	/**
	 * Puts the range bounds in the filter under the keys FROM and UPTO, as the Date objects parsed
	 * by View.getDateRange. A new DAO is created for each call.
	 */
	private List<ClosedDocumentsReportModel> filterDocuments(
			Range<Date> range) {
		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("FROM", range.getStart());
		filter.put("UPTO", range.getFinish());
		return new ClosedDocumentsReportDAO().getData(filter);
	}

	public List<ClosedDocumentsReportModel> getData() {
		return data;
	}

	public void setData(List<ClosedDocumentsReportModel> data) {
		this.data = data;
	}

	/**
	 * Exports the rows held since the last reload, not a fresh query, using XLS_TEMPLATE. When
	 * that list is empty the exporter is never called, so nothing is written.
	 */
	public void exportToExcel(String filename) {
		ClosedDocumentsReportXML data = new ClosedDocumentsReportXML();
		List<ClosedDocumentsReportModel> documents = getData();
		if (documents.size() > 0) {
			ExcelDataExporter exporter = new ExcelDataExporter();
			data.setRecords(documents
					.toArray(new ClosedDocumentsReportModel[documents.size() - 1]));
			exporter.setPositionProvider(new DefaultExcelTemplatePositionProvider(6, 1));
			exporter.export(data, Object.class,
					XLS_TEMPLATE,
					getExcelExportColumnHeaders(), filename);
		}
	}

	/**
	 * Follows the same flow as exportToExcel but uses the PDF template and the larger header map.
	 * An empty list again skips the exporter.
	 */
	public void exportToPDF(String filename) {
		ClosedDocumentsReportXML data = new ClosedDocumentsReportXML();
		List<ClosedDocumentsReportModel> documents = getData();
		if (documents.size() > 0) {
			data.setRecords(documents
					.toArray(new ClosedDocumentsReportModel[documents.size() - 1]));
			new PdfDataExporter().export(data,
					ClosedDocumentsReportXML.class,
					PDF_TEMPLATE,
					getPdfExportColumnHeaders(), filename);
		}
	}

	/**
	 * Excel receives a single header entry, the report title under reportName, wrapped in an
	 * ExcelHeaderColumn with the two numbers given here.
	 */
	private Map<String, Object> getExcelExportColumnHeaders() {
		Map<String,Object> headers = new HashMap<String,Object>(1);
		headers.put("reportName", new ExcelHeaderColumn(1,7,getReportMainHeader()));
		return headers;
	}

	/**
	 * Builds the title by replacing every occurrence of ${ORGNAME}, ${FROMDATE} and ${UPTODATE} in
	 * the bundle text. The dates are parsed again from the pickers at export time. If a picker
	 * holds unparseable text, the title shows the current date at export rather than the one used
	 * when the rows were loaded.
	 */
	private String getReportMainHeader() {
		final String orgPattern = "${ORGNAME}";
		final String fromPattern = "${FROMDATE}";
		final String uptoPattern = "${UPTODATE}";
		String fromDate = ProjectDefaults.DATE_FORMAT.format(view.getDateRange().getStart());
		String uptoDate = ProjectDefaults.DATE_FORMAT.format(view.getDateRange().getFinish());
		String orgName = Prefs.getLpuFullName();
		String template = MessageBundle.closeddocreportmainheader;
		return template.replace(orgPattern, orgName).replace(fromPattern, fromDate).replace(uptoPattern, uptoDate);
	}

	/**
	 * Column1Title to Column27Title take header texts 1 to 27, and Column28Title takes header 31.
	 * Texts 26 and 27 are also reused as the first and second relative group titles. reportName
	 * carries the same title as the Excel export.
	 */
	private Map<String, Object> getPdfExportColumnHeaders() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("Column1Title",
				MessageBundle.closeddocreportheader1);
		result.put("Column2Title",
				MessageBundle.closeddocreportheader2);
		result.put("Column3Title",
				MessageBundle.closeddocreportheader3);
		result.put("Column4Title",
				MessageBundle.closeddocreportheader4);
		result.put("Column5Title",
				MessageBundle.closeddocreportheader5);
		result.put("Column6Title",
				MessageBundle.closeddocreportheader6);
		result.put("Column7Title",
				MessageBundle.closeddocreportheader7);
		result.put("Column8Title",
				MessageBundle.closeddocreportheader8);
		result.put("Column9Title",
				MessageBundle.closeddocreportheader9);
		result.put("Column10Title",
				MessageBundle.closeddocreportheader10);
		result.put("Column11Title",
				MessageBundle.closeddocreportheader11);
		result.put("Column12Title",
				MessageBundle.closeddocreportheader12);
		result.put("Column13Title",
				MessageBundle.closeddocreportheader13);
		result.put("Column14Title",
				MessageBundle.closeddocreportheader14);
		result.put("Column15Title",
				MessageBundle.closeddocreportheader15);
		result.put("Column16Title",
				MessageBundle.closeddocreportheader16);
		result.put("Column17Title",
				MessageBundle.closeddocreportheader17);
		result.put("Column18Title",
				MessageBundle.closeddocreportheader18);
		result.put("Column19Title",
				MessageBundle.closeddocreportheader19);
		result.put("Column20Title",
				MessageBundle.closeddocreportheader20);
		result.put("Column21Title",
				MessageBundle.closeddocreportheader21);
		result.put("Column22Title",
				MessageBundle.closeddocreportheader22);
		result.put("Column23Title",
				MessageBundle.closeddocreportheader23);
		result.put("Column24Title",
				MessageBundle.closeddocreportheader24);
		result.put("Column25Title",
				MessageBundle.closeddocreportheader25);
		result.put("Column26Title",
				MessageBundle.closeddocreportheader26);
		result.put("Column27Title",
				MessageBundle.closeddocreportheader27);
		result.put("Column28Title",
				MessageBundle.closeddocreportheader31);
		result.put("disabilityReasonTitle",
				MessageBundle.closeddocreportheader28);
		result.put("relativeAgeTitle", MessageBundle.closeddocreportheader29);
		result.put("relationTitle", MessageBundle.closeddocreportheader30);
		result.put("firstRelativeTitle", MessageBundle.closeddocreportheader26);
		result.put("secondRelativeTitle", MessageBundle.closeddocreportheader27);
		result.put("relativeFioTitle", MessageBundle.closeddocreportheaderfiotitle);
		result.put("reportName", getReportMainHeader());

		return result;
	}

	/**
	 * True only for a non-null, non-empty list; View uses it to enable or disable both export
	 * items.
	 */
	public boolean hasData() {
		if (getData() != null && getData().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

}
