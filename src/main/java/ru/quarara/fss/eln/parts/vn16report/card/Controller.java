/*
 * Builds the ordered list of row models for the 16-VN report, fills them from two database
 * groupings for one year, and hands the list to an Excel exporter that writes it into a workbook
 * template with a few header cells. exportToExcel drives the sequence: clearData, then
 * prepareDataModel, then fillReportData, then the export. Each step relies on the one before,
 * because reportData is the only state they share. getSuggestedYears and getDefaultReportYear are
 * static helpers for the year picker and touch no instance state.
 */
package ru.quarara.fss.eln.parts.vn16report.card;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.quarara.fss.common.custom.Range;
import ru.quarara.fss.common.db.control.Vn16ReportDAO;
import ru.quarara.fss.common.export.ExcelDataExporter;
import ru.quarara.fss.common.export.excel.ExcelHeaderColumn;
import ru.quarara.fss.common.reports.model.Vn16ReportData;
import ru.quarara.fss.common.reports.model.Vn16ReportModel;
import ru.quarara.fss.common.reports.model.vnsixteen.Carantine16Model;
import ru.quarara.fss.common.reports.model.vnsixteen.DiagnosisId;
import ru.quarara.fss.common.reports.model.vnsixteen.FamilyMemberCareVn16Model;
import ru.quarara.fss.common.reports.model.vnsixteen.GrossTotalVn16Model;
import ru.quarara.fss.common.reports.model.vnsixteen.PregnancyVn16Model;
import ru.quarara.fss.common.reports.model.vnsixteen.RegularVn16Model;
import ru.quarara.fss.common.reports.model.vnsixteen.RestVn16Model;
import ru.quarara.fss.common.reports.model.vnsixteen.TotalDiseaseVn16Model;
import ru.quarara.fss.common.reports.model.vnsixteen.Vn16ExcelTemplatePositionProvider;
import ru.quarara.fss.common.reports.xml.Vn16ExcelDataProvider;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Контроллер окна формирования отчета 16ВН
 * 
 */
public class Controller {

    private static final String XLS_TEMPLATE     = "META-INF/reports/16vn.xlsx";
    /**
     * Serves both as the number of years offered and as the offset back from the current year, so
     * the suggested range always ends at the current year.
     */
    private static final int    YEAR_DELTA       = 10; // Забираем только последние 10 лет

    /** Список моделей для формирования отчета 16-ВН */
    private List<Vn16ReportModel> reportData     = null;

    /**
     * Осуществления экспорта
     * 
     * @param filename
     *            Файл, куда осуществлять экспорт
     * @param year
     *            Год, за который формировать отчет
     */
    public void exportToExcel(String filename, int year) {
        // Dropping the list first makes prepareDataModel build fresh models; without it the
        // existing models would be kept, and a second export on the same instance would feed them
        // another set of records on top of the first.
        clearData();
        prepareDataModel();
        fillReportData(year);

        // The exporter runs only when at least one row model exists; otherwise no workbook is
        // written.
        if (reportData != null && reportData.size() > 0) {
            ExcelDataExporter exporter = new ExcelDataExporter();
            exporter.setPositionProvider(new Vn16ExcelTemplatePositionProvider());
            exporter.export(new Vn16ExcelDataProvider(reportData), Object.class, XLS_TEMPLATE,
                    getExcelExportColumnHeaders(year), filename);
        }
    }

    /**
     * Получение списка допустимых годов для экспорта
     * 
     * @return Список допустимых годов для экспорта
     */
    public static String[] getSuggestedYears() {
        String[] result = new String[YEAR_DELTA];
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEAR_DELTA; i++) {
            // With current year Y the loop yields Y-9 at index 0 up to Y at index 9, in ascending
            // order.
            result[i] = String.valueOf(year - YEAR_DELTA + i + 1);
        }
        return result;
    }

    /**
     * Получение года по умолчанию для экспорта (как правило, предыдущий год)
     * 
     * @return Год по умолчанию для экспорта
     */
    public static int getDefaultReportYear() {
        // With current year Y this gives Y-1, which is index 8 of getSuggestedYears, so the
        // default is always one of the combo items.
        return Calendar.getInstance().get(Calendar.YEAR) - 1;
    }

    private void prepareDataModel() {

        if (reportData == null) {

            // The models are built only when the list is null, so a call without clearData keeps
            // the existing models. The capacity 61 equals the count of models added below.
            reportData = new ArrayList<Vn16ReportModel>(61);

            // важна очередность расположения, поэтому идем как в исходном бланке 16вн (не всё подряд по мкб-10)

            // инфекционные и паразитарные болезни
            addRegularModel(0, "A00", "B99");
            // Narrower rows such as tuberculosis lie inside wider ones such as A00–B99.
            // fillReportData offers each record to every model, so one record can be counted in
            // both the group row and its sub-row.
            addRegularModel(1, "A00", "B99");

            // из общего - туберкулез
            addRegularModel(0, "A15", "A19");
            addRegularModel(1, "A15", "A19");

            // новообразования
            addRegularModel(0, "C00", "D48");
            addRegularModel(1, "C00", "D48");

            // из них злокачественные новообразования
            addRegularModel(0, "C00", "C97");
            addRegularModel(1, "C00", "C97");

            // болезни крови
            addRegularModel(0, "D50", "D89");
            addRegularModel(1, "D50", "D89");

            // болезни эндокринной системы
            addRegularModel(0, "E00", "E90");
            addRegularModel(1, "E00", "E90");

            // сахарный диабет
            addRegularModel(0, "E10", "E14");
            addRegularModel(1, "E10", "E14");

            // психические расстройства
            addRegularModel(0, "F00", "F99");
            addRegularModel(1, "F00", "F99");

            // болезни нервной системы
            addRegularModel(0, "G00", "G99");
            addRegularModel(1, "G00", "G99");

            // болезни глаз
            addRegularModel(0, "H00", "H59");
            addRegularModel(1, "H00", "H59");

            // болезни уха
            addRegularModel(0, "H60", "H95");
            addRegularModel(1, "H60", "H95");

            // болезни системы кровообращения
            addRegularModel(0, "I00", "I99");
            addRegularModel(1, "I00", "I99");

            // из них ишемическая болезнь сердца
            addRegularModel(0, "I20", "I25");
            addRegularModel(1, "I20", "I25");

            // цереброваскулярные болезни
            addRegularModel(0, "I60", "I69");
            addRegularModel(1, "I60", "I69");

            // болезни органов дыхания
            addRegularModel(0, "J00", "J99");
            addRegularModel(1, "J00", "J99");

            // из общего - острые респираторные инфекции верхних дыхательных путей
            List<Range<DiagnosisId>> rangesJ00 = new ArrayList<Range<DiagnosisId>>();
            // Putting two ranges in one list lets a single row cover two separate code spans with
            // a gap between them.
            rangesJ00.add(new Range<DiagnosisId>(DiagnosisId.parseString("J00"), DiagnosisId.parseString("J01")));
            rangesJ00.add(new Range<DiagnosisId>(DiagnosisId.parseString("J04"), DiagnosisId.parseString("J06")));
            // The same list instance goes to both models, so any later change to rangesJ00 would
            // show in both rows.
            addRegularModel(0, rangesJ00);
            addRegularModel(1, rangesJ00);

            // из общего - грипп
            List<Range<DiagnosisId>> rangesJ09 = new ArrayList<Range<DiagnosisId>>();
            // Begin and end are equal, so each range names a single code.
            rangesJ09.add(new Range<DiagnosisId>(DiagnosisId.parseString("J09"), DiagnosisId.parseString("J09")));
            rangesJ09.add(new Range<DiagnosisId>(DiagnosisId.parseString("J11"), DiagnosisId.parseString("J11")));
            addRegularModel(0, rangesJ09);
            addRegularModel(1, rangesJ09);

            // из общего - пневмония
            addRegularModel(0, "J12", "J18");
            addRegularModel(1, "J12", "J18");

            // болезни органов пищеварения
            addRegularModel(0, "K00", "K93");
            addRegularModel(1, "K00", "K93");

            // болезни кожи, подкожной клетчатки
            addRegularModel(0, "L00", "L99");
            addRegularModel(1, "L00", "L99");

            // болезни костно-мышечной системы и соединительной ткани
            addRegularModel(0, "M00", "M99");
            addRegularModel(1, "M00", "M99");

            // болезни мочеполовой системы
            addRegularModel(0, "N00", "N99");
            addRegularModel(1, "N00", "N99");

            // осложнения беременности, родов и послеродового периода
            addRegularModel(1, "O00", "O99");

            // врожденные аномалии
            addRegularModel(0, "Q00", "Q99");
            addRegularModel(1, "Q00", "Q99");

            // травмы, отравления
            addRegularModel(0, "S00", "T98");
            addRegularModel(1, "S00", "T98");

            // Суммарные строки отдельно
            reportData.add(new TotalDiseaseVn16Model(0));
            reportData.add(new TotalDiseaseVn16Model(1));

            // Like the O00–O99 row, this row has only the 1 variant, but it sits after the totals
            // to keep the form's order.
            addRegularModel(1, "O03", "O08");

            // Уход
            reportData.add(new FamilyMemberCareVn16Model(0));
            // The care, leave, quarantine, gross-total and pregnancy rows are built with no
            // diagnosis ranges; which records they accept is decided by their own classes through
            // canAdd.
            reportData.add(new FamilyMemberCareVn16Model(1));

            // Отпуск
            reportData.add(new RestVn16Model(0));
            reportData.add(new RestVn16Model(1));

            // Карантин
            reportData.add(new Carantine16Model(0));
            reportData.add(new Carantine16Model(1));

            // сумма случаев ВН с учетом медико-соц причин
            reportData.add(new GrossTotalVn16Model(0));
            reportData.add(new GrossTotalVn16Model(1));

            // Беременность
            reportData.add(new PregnancyVn16Model(1));
        }
    }

    private void addRegularModel(int sex, String diagnosisBegin, String diagnosisEnd) {
        // Wraps one begin/end pair, parsed by DiagnosisId.parseString, in a one-element list so
        // that single-span and multi-span rows share the same RegularVn16Model constructor.
        Range<DiagnosisId> range = new Range<DiagnosisId>(DiagnosisId.parseString(diagnosisBegin), DiagnosisId
                .parseString(diagnosisEnd));
        List<Range<DiagnosisId>> rangeList = new ArrayList<Range<DiagnosisId>>(1);
        rangeList.add(range);
        RegularVn16Model model = new RegularVn16Model(sex, rangeList);
        reportData.add(model);
    }

    private void addRegularModel(int sex, List<Range<DiagnosisId>> rangeList) {
        // Used where a row needs more than one span; this method passes the caller's list on
        // without copying it.
        RegularVn16Model model = new RegularVn16Model(sex, rangeList);
        reportData.add(model);
    }

    private void fillReportData(int year) {

        // сначала по диагнозам
        for (Vn16ReportData data : new Vn16ReportDAO().groupByDisease(year)) {
            // There is no break after a match, so each record is offered to every model in list
            // order and may be added to several rows.
            for (Vn16ReportModel model : reportData) {
                if (model.canAdd(data)) {
                    // The flag is set on the record each time a model accepts it; records that no
                    // model accepts keep whatever value they came with.
                    data.setDiagnosInReport(true);
                    model.addDocument(data);
                }
            }
        }

        // затем по причинам нетрудоспособности
        for (Vn16ReportData data : new Vn16ReportDAO().groupByReason1(year)) {
            // The second pass applies the same matching to records grouped by reason, so rows that
            // accept these records receive them after all the disease records.
            for (Vn16ReportModel model : reportData) {
                if (model.canAdd(data)) {
                    data.setDiagnosInReport(true);
                    model.addDocument(data);
                }
            }
        }
    }

    // Очистка данных
    private void clearData() {
        // Setting the field to null, rather than emptying the list, is what makes
        // prepareDataModel's null check rebuild every model.
        reportData = null;
    }

    // Данные для шапки документа
    private Map<String, Object> getExcelExportColumnHeaders(int year) {
        // Each entry maps a header key to an ExcelHeaderColumn that carries two numbers and the
        // text to write; the organisation name, address and OKPO come from Prefs.
        Map<String, Object> headers = new HashMap<String, Object>(1);
        headers.put("Full name", new ExcelHeaderColumn(24, 47, Prefs.getLpuFullName()));
        headers.put("Address", new ExcelHeaderColumn(26, 18, Prefs.getLpuAddress()));
        headers.put("OKPO", new ExcelHeaderColumn(31, 21, Prefs.getLpuOKPO()));
        // Only the last two digits of the year are written, without a leading zero: a year ending
        // in 07 gives "7".
        headers.put("Year short", new ExcelHeaderColumn(9, 79, String.valueOf(year % 100)));
        return headers;
    }
}
