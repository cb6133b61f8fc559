/*
 * Fills the second-talon print model, FcErsTalon2DataHistoryPrint, from an FcErsDataHistory record
 * for Orika. mapAtoB runs four independent steps. The state goes through FcErsTalonMapperUtils,
 * the creation and registration dates through formatDateToDDMMYYYY, and the birth value through
 * formatDateTimeToHHMMDDMMYYYY.
 */
package ru.quarara.fss.common.print.mapper;

import ma.glasnost.orika.CustomMapper;
import ma.glasnost.orika.MappingContext;

import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.print.mapper.utils.FcErsTalonMapperUtils;
import ru.quarara.fss.common.print.model.FcErsTalon2DataHistoryPrint;

import static ru.quarara.fss.common.util.FormatUtils.formatDateTimeToHHMMDDMMYYYY;
import static ru.quarara.fss.common.util.FormatUtils.formatDateToDDMMYYYY;

public class FcErsDataHistoryToTalon2Mapper extends CustomMapper<FcErsDataHistory, FcErsTalon2DataHistoryPrint> {

    @Override
    public void mapAtoB(FcErsDataHistory fcErsDataHistory, FcErsTalon2DataHistoryPrint fcErsTalon2Print, MappingContext context) {
        mapTalonStateT2(fcErsDataHistory, fcErsTalon2Print);
        mapCreateDtT2(fcErsDataHistory, fcErsTalon2Print);
        mapRegistrDtT2(fcErsDataHistory, fcErsTalon2Print);
        mapBirthDt(fcErsDataHistory, fcErsTalon2Print);
    }

    private void mapTalonStateT2(FcErsDataHistory from, FcErsTalon2DataHistoryPrint fcErsTalon2Print){

        FcErsTalonMapperUtils.mapTalonState(from.getTalonStateT2(), fcErsTalon2Print::setTalonStateT2);
    }

    private void mapCreateDtT2(FcErsDataHistory from, FcErsTalon2DataHistoryPrint fcErsTalon2Print) {
        fcErsTalon2Print.setCreateDtT2(formatDateToDDMMYYYY(from.getCreateDtT2()));
    }

    private void mapRegistrDtT2(FcErsDataHistory from, FcErsTalon2DataHistoryPrint fcErsTalon2Print) {
        fcErsTalon2Print.setRegistrDtT2(formatDateToDDMMYYYY(from.getRegistrDtT2()));
    }

    private void mapBirthDt(FcErsDataHistory from, FcErsTalon2DataHistoryPrint fcErsTalon2Print) {
        // Birth uses the date-time formatter, unlike the date-only one used for the creation and
        // registration dates, so swapping it would change what the printed field shows.
        fcErsTalon2Print.setBirthDt(formatDateTimeToHHMMDDMMYYYY(from.getBirthDt()));
    }
}
