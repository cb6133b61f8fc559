/*
 * Fills the 3-2 talon print model from an FcErsDataHistory record, including the children loaded
 * from the database. mapAtoB sets the state and the talon date. It then looks up children by the
 * record's T32 id through FcErsChildrenDAO.findById32 and maps them to FcErsChildrenPrint objects
 * with FcErsChildrenMapper.
 */
package ru.quarara.fss.common.print.mapper;

import ma.glasnost.orika.CustomMapper;
import ma.glasnost.orika.MappingContext;

import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.print.mapper.utils.FcErsTalonMapperUtils;
import ru.quarara.fss.common.print.model.FcErsChildrenPrint;
import ru.quarara.fss.common.print.model.FcErsTalon32DataHistoryPrint;

import static ru.quarara.fss.common.util.FormatUtils.formatDateToDDMMYYYY;
import static ru.quarara.fss.common.util.MapperUtils.mapItemFromSupplier;
import static ru.quarara.fss.common.util.MapperUtils.mapListWithCustomMapper;

public class FcErsDataHistoryToTalon32Mapper extends CustomMapper<FcErsDataHistory, FcErsTalon32DataHistoryPrint> {

    @Override
    public void mapAtoB(FcErsDataHistory fcErsDataHistory, FcErsTalon32DataHistoryPrint fcErsTalon32Print, MappingContext context) {
        mapTalonStateT32(fcErsDataHistory, fcErsTalon32Print);
        mapTalon32Dt(fcErsDataHistory, fcErsTalon32Print);
        mapChildren(fcErsDataHistory, fcErsTalon32Print);
    }

    private void mapTalonStateT32(FcErsDataHistory from, FcErsTalon32DataHistoryPrint fcErsTalon32Print){

        FcErsTalonMapperUtils.mapTalonState(from.getTalonStateT32(), fcErsTalon32Print::setTalonStateT32);
    }

    private void mapTalon32Dt(FcErsDataHistory from, FcErsTalon32DataHistoryPrint fcErsTalon32Print) {
        fcErsTalon32Print.setTalon32Dt(formatDateToDDMMYYYY(from.getTalon32Dt()));
    }

    private void mapChildren(FcErsDataHistory from, FcErsTalon32DataHistoryPrint fcErsTalon32Print) {
        // This follows the same pattern as the 3-1 mapper but uses getIdT32 and findById32. A new
        // DAO and a new FcErsChildrenMapper are built per call, so each mapped record makes its
        // own lookup.
        mapItemFromSupplier(from.getIdT32(),
                id -> new FcErsChildrenDAO().findById32(id),
                fcErsChildren ->
                        mapListWithCustomMapper(fcErsChildren, FcErsChildren.class, FcErsChildrenPrint.class, new FcErsChildrenMapper()),
                fcErsTalon32Print::setChildren);
    }
}
