/*
 * Fills the first-talon print model, FcErsTalon1DataHistoryPrint, from an FcErsDataHistory record
 * as an Orika custom mapper. mapAtoB calls six private steps in turn. Each step reads one source
 * getter, formats it and writes a distinct target setter, so reordering them changes nothing. Date
 * fields use formatDateToDDMMYYYY, the phelp and prolificity flags use formatIntegerToYesOrNo, and
 * the state is delegated to FcErsTalonMapperUtils.mapTalonState.
 */
package ru.quarara.fss.common.print.mapper;

import ma.glasnost.orika.CustomMapper;
import ma.glasnost.orika.MappingContext;

import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.print.mapper.utils.FcErsTalonMapperUtils;
import ru.quarara.fss.common.print.model.FcErsTalon1DataHistoryPrint;

import static ru.quarara.fss.common.util.FormatUtils.formatDateToDDMMYYYY;
import static ru.quarara.fss.common.util.FormatUtils.formatIntegerToYesOrNo;

public class FcErsDataHistoryToTalon1Mapper extends CustomMapper<FcErsDataHistory, FcErsTalon1DataHistoryPrint> {

    @Override
    public void mapAtoB(FcErsDataHistory fcErsDataHistory, FcErsTalon1DataHistoryPrint fcErsTalon1Print, MappingContext context) {
        mapTalonStateT1(fcErsDataHistory, fcErsTalon1Print);
        mapCreateDtT1(fcErsDataHistory, fcErsTalon1Print);
        mapRegistrDtT1(fcErsDataHistory, fcErsTalon1Print);
        mapPhelpFlag(fcErsDataHistory, fcErsTalon1Print);
        mapProlificityFlag(fcErsDataHistory, fcErsTalon1Print);
        mapExchangeCardDate(fcErsDataHistory, fcErsTalon1Print);
    }

    private void mapTalonStateT1(FcErsDataHistory from, FcErsTalon1DataHistoryPrint fcErsTalon1Print){

        // The helper receives the raw state and the target setter, so the way a state is rendered
        // stays in one place shared with the other talon mappers.
        FcErsTalonMapperUtils.mapTalonState(from.getTalonStateT1(), fcErsTalon1Print::setTalonStateT1);
    }

    private void mapCreateDtT1(FcErsDataHistory from, FcErsTalon1DataHistoryPrint fcErsTalon1Print) {
        fcErsTalon1Print.setCreateDtT1(formatDateToDDMMYYYY(from.getCreateDtT1()));
    }

    private void mapRegistrDtT1(FcErsDataHistory from, FcErsTalon1DataHistoryPrint fcErsTalon1Print) {
        fcErsTalon1Print.setRegistrDtT1(formatDateToDDMMYYYY(from.getRegistrDtT1()));
    }

    private void mapPhelpFlag(FcErsDataHistory from, FcErsTalon1DataHistoryPrint fcErsTalon1Print) {
        // Both flag steps use the same yes-or-no formatter, so a change to how integer flags print
        // belongs in FormatUtils, not here.
        fcErsTalon1Print.setPhelpFlag(formatIntegerToYesOrNo(from.getPhelpFlag()));
    }

    private void mapProlificityFlag(FcErsDataHistory from, FcErsTalon1DataHistoryPrint fcErsTalon1Print) {
        fcErsTalon1Print.setProlificityFlag(formatIntegerToYesOrNo(from.getProlificityFlag()));
    }

    private void mapExchangeCardDate(FcErsDataHistory from, FcErsTalon1DataHistoryPrint fcErsTalon1Print) {
        fcErsTalon1Print.setExchangeCardDate(formatDateToDDMMYYYY(from.getExchangeCardDate()));
    }
}
