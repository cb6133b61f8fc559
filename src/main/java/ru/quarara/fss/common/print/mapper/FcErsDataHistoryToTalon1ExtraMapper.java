/*
 * Fills the print model for the extra first talon from an FcErsDataHistory record, for Orika to
 * use when it maps that entity onto FcErsTalon1ExtraDataHistoryPrint. mapAtoB runs six private
 * steps. Each step reads one source getter and writes a different target setter, so their order
 * does not change the result. Dates go through formatDateToDDMMYYYY, the two flags go through
 * formatIntegerToYesOrNo, and the talon state goes to the shared FcErsTalonMapperUtils helper.
 */
package ru.quarara.fss.common.print.mapper;

import ma.glasnost.orika.CustomMapper;
import ma.glasnost.orika.MappingContext;

import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.print.mapper.utils.FcErsTalonMapperUtils;
import ru.quarara.fss.common.print.model.FcErsTalon1ExtraDataHistoryPrint;

import static ru.quarara.fss.common.util.FormatUtils.formatDateToDDMMYYYY;
import static ru.quarara.fss.common.util.FormatUtils.formatIntegerToYesOrNo;

public class FcErsDataHistoryToTalon1ExtraMapper extends CustomMapper<FcErsDataHistory, FcErsTalon1ExtraDataHistoryPrint> {

    /**
     * Only the A-to-B direction is overridden, so this class adds no custom step when Orika maps a
     * print model back to the entity.
     */
    @Override
    public void mapAtoB(FcErsDataHistory fcErsDataHistory, FcErsTalon1ExtraDataHistoryPrint fcErsTalon1ExtraPrint, MappingContext context) {
        mapTalonStateT1(fcErsDataHistory, fcErsTalon1ExtraPrint);
        mapCreateDtT1(fcErsDataHistory, fcErsTalon1ExtraPrint);
        mapRegistrDtT1(fcErsDataHistory, fcErsTalon1ExtraPrint);
        mapPhelpFlag(fcErsDataHistory, fcErsTalon1ExtraPrint);
        mapProlificityFlag(fcErsDataHistory, fcErsTalon1ExtraPrint);
        mapExchangeCardDate(fcErsDataHistory, fcErsTalon1ExtraPrint);
    }

    private void mapTalonStateT1(FcErsDataHistory from, FcErsTalon1ExtraDataHistoryPrint fcErsTalon1ExtraPrint){

        // The extra state comes from getTalonStateT1Extra. The setter is passed as a method
        // reference, so the helper performs the write with whatever value it derives from the
        // state.
        FcErsTalonMapperUtils.mapTalonState(from.getTalonStateT1Extra(), fcErsTalon1ExtraPrint::setTalonStateT1Extra);
    }

    private void mapCreateDtT1(FcErsDataHistory from, FcErsTalon1ExtraDataHistoryPrint fcErsTalon1ExtraPrint) {
        fcErsTalon1ExtraPrint.setCreateDtT1Extra(formatDateToDDMMYYYY(from.getCreateDateTalon1Extra()));
    }

    private void mapRegistrDtT1(FcErsDataHistory from, FcErsTalon1ExtraDataHistoryPrint fcErsTalon1ExtraPrint) {
        // The registration date, phelp flag, prolificity flag and exchange card date read the same
        // source getters as FcErsDataHistoryToTalon1Mapper. Only the creation date and the state
        // use extra-talon getters.
        fcErsTalon1ExtraPrint.setRegistrDtT1(formatDateToDDMMYYYY(from.getRegistrDtT1()));
    }

    private void mapPhelpFlag(FcErsDataHistory from, FcErsTalon1ExtraDataHistoryPrint fcErsTalon1ExtraPrint) {
        fcErsTalon1ExtraPrint.setPhelpFlag(formatIntegerToYesOrNo(from.getPhelpFlag()));
    }

    private void mapProlificityFlag(FcErsDataHistory from, FcErsTalon1ExtraDataHistoryPrint fcErsTalon1ExtraPrint) {
        fcErsTalon1ExtraPrint.setProlificityFlag(formatIntegerToYesOrNo(from.getProlificityFlag()));
    }

    private void mapExchangeCardDate(FcErsDataHistory from, FcErsTalon1ExtraDataHistoryPrint fcErsTalon1ExtraPrint) {
        fcErsTalon1ExtraPrint.setExchangeCardDate(formatDateToDDMMYYYY(from.getExchangeCardDate()));
    }
}
