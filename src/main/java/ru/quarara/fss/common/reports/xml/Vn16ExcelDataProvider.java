/*
 * Presents a list of Vn16 report models as a 12-column grid for Excel export. Each list element is
 * one row. The first two columns show day and document counts, and the other ten show counts for
 * age bands that the model computes on each cell read.
 */
package ru.quarara.fss.common.reports.xml;

import java.util.List;

import ru.quarara.fss.common.custom.Range;
import ru.quarara.fss.common.export.excel.ExcelDataProvider;
import ru.quarara.fss.common.reports.model.Vn16ReportModel;

public class Vn16ExcelDataProvider implements ExcelDataProvider {
    private List<Vn16ReportModel> data;

    public Vn16ExcelDataProvider(List<Vn16ReportModel> data) {
        this.data = data;
    }

    @Override
    public int getRows() {
        return data.size();
    }

    @Override
    public int getColumns() {
        // Two count columns plus ten age bands; this must match the cases in getDataAt.
        return 12;
    }

    @Override
    public String getDataAt(int row, int column) {
        // The row is a list index and must lie between 0 and getRows()-1.
        Vn16ReportModel model = data.get(row);

        switch(column){
            case 0:
                return String.valueOf(model.getDisabilityDays());
            case 1:
                return String.valueOf(model.getNumberOfDocuments());
            case 2:
                // Age bands are five years wide: column 2 covers 15 to 19, column 3 covers 20 to
                // 24, and so on up to column 10 with 55 to 59. A new Range is built on every call.
                return String.valueOf(model.getAgeCount(new Range<>(15, 19)));
            case 3:
                return String.valueOf(model.getAgeCount(new Range<>(20, 24)));
            case 4:
                return String.valueOf(model.getAgeCount(new Range<>(25, 29)));
            case 5:
                return String.valueOf(model.getAgeCount(new Range<>(30, 34)));
            case 6:
                return String.valueOf(model.getAgeCount(new Range<>(35, 39)));
            case 7:
                return String.valueOf(model.getAgeCount(new Range<>(40, 44)));
            case 8:
                return String.valueOf(model.getAgeCount(new Range<>(45, 49)));
            case 9:
                return String.valueOf(model.getAgeCount(new Range<>(50, 54)));
            case 10:
                return String.valueOf(model.getAgeCount(new Range<>(55, 59)));
            case 11:
                // The large upper bound lets this last band take every age from 60 upward.
                return String.valueOf(model.getAgeCount(new Range<>(60, 1000)));
            default:
                // Columns beyond 11 yield an empty cell.
                return "";
        }
    }
}
