/*
 * Exposes an array of closed-document report records, filled from XML through JAXB, as a grid for
 * Excel export. Each array element becomes one row. Each of the fixed 31 columns maps to one
 * record getter, except column 0, which holds a running number instead of record data. The records
 * must be set before the row count or any cell is read.
 */
package ru.quarara.fss.common.reports.xml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.quarara.fss.common.export.excel.ExcelDataProvider;
import ru.quarara.fss.common.reports.model.ClosedDocumentsReportModel;

/**
 * Lets JAXB use this class as a document root; the element name follows JAXB defaults because none
 * is given.
 */
@XmlRootElement
public class ClosedDocumentsReportXML implements ExcelDataProvider{
    private ClosedDocumentsReportModel[] records;

    /**
     * The annotation is on the setter, so JAXB fills the records property through it when
     * unmarshalling, creating one array element per matching child element.
     */
    @XmlElement
    public void setRecords(ClosedDocumentsReportModel[] records) {
        this.records = records;
    }

    public ClosedDocumentsReportModel[] getRecords() {
        return records;
    }

    @Override
    public int getRows() {
        // The row count equals the array length, so reading it while records is null throws
        // NullPointerException.
        return records.length;
    }

    @Override
    public int getColumns() {
        // Must stay in step with the switch in getDataAt, which handles columns 0 to 30.
        return 31;
    }

    @Override
    public String getDataAt(int row, int column) {
        // The row is used directly as an array index, so it must lie between 0 and getRows()-1.
        ClosedDocumentsReportModel model = records[row];
        switch(column){
            case 0:
                // A one-based sequence number rather than a record field: row 0 shows "1" and row
                // 9 shows "10".
                return String.valueOf(row+1);
            case 1:
                return model.getReceivedDate();
            case 2:
                return model.getCode();
            case 3:
                return model.getIsPrimary();
            case 4:
                return model.getIsDublicate();
            case 5:
                return model.getPreviousDocument();
            case 6:
                return model.getNextDocument();
            case 7:
                return model.getLastName();
            case 8:
                return model.getFirstName();
            case 9:
                return model.getMiddleName();
            case 10:
                return model.getGender();
            case 11:
                return model.getBirthday();
            case 12:
                return model.getDisabilityCode();
            case 13:
                return model.getDisabilityAdditionalCode();
            case 14:
                return model.getDisabilityChangeCode();
            case 15:
                return model.getDisabilityPeriodStart();
            case 16:
                return model.getDisabilityPeriodFinish();
            case 17:
                return model.getDisabilityPeriodLength();
            case 18:
                return model.getFirstRelativeAgeYears();
            case 19:
                return model.getFirstRelativeAgeMonth();
            case 20:
                return model.getSecondRelativeAgeYears();
            case 21:
                return model.getSecondRelativeAgeMonth();
            case 22:
                return model.getFirstRelativeRelation();
            case 23:
                return model.getSecondRelativeRelation();
            case 24:
                return model.getFirstFio();
            case 25:
                return model.getSecondFio();
            case 26:
                return model.getEarlyPregnantStatus();
            case 27:
                return model.getRegimeViolation();
            case 28:
                return model.getInvalidType();
            case 29:
                return model.getPlaceOfWorkType();
            case 30:
                return model.getPlaceEmployer();
            // Columns outside 0 to 30 give an empty cell instead of an error.
            default:
                return "";
        }
    }
}
