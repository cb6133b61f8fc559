/*
 * Fills the 3-1 talon print model from an FcErsDataHistory record, including the children loaded
 * from the database. mapAtoB sets the state and the talon date. It then looks up children by the
 * record's T31 id through FcErsChildrenDAO.findById31 and maps them to FcErsChildrenPrint objects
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
import ru.quarara.fss.common.print.model.FcErsTalon31DataHistoryPrint;

import static ru.quarara.fss.common.util.FormatUtils.formatDateToDDMMYYYY;
import static ru.quarara.fss.common.util.MapperUtils.mapItemFromSupplier;
import static ru.quarara.fss.common.util.MapperUtils.mapListWithCustomMapper;

public class FcErsDataHistoryToTalon31Mapper extends CustomMapper<FcErsDataHistory, FcErsTalon31DataHistoryPrint> {

    @Override
    public void mapAtoB(FcErsDataHistory fcErsDataHistory, FcErsTalon31DataHistoryPrint fcErsTalon31Print, MappingContext context) {
        mapTalonStateT31(fcErsDataHistory, fcErsTalon31Print);
        mapTalon31Dt(fcErsDataHistory, fcErsTalon31Print);
        mapChildren(fcErsDataHistory, fcErsTalon31Print);
    }

    private void mapTalonStateT31(FcErsDataHistory from, FcErsTalon31DataHistoryPrint fcErsTalon31Print){

        FcErsTalonMapperUtils.mapTalonState(from.getTalonStateT31(), fcErsTalon31Print::setTalonStateT31);
    }

    private void mapTalon31Dt(FcErsDataHistory from, FcErsTalon31DataHistoryPrint fcErsTalon31Print) {
        fcErsTalon31Print.setTalon31Dt(formatDateToDDMMYYYY(from.getTalon31Dt()));
    }

    private void mapChildren(FcErsDataHistory from, FcErsTalon31DataHistoryPrint fcErsTalon31Print) {
        // mapItemFromSupplier gets the id, a lookup from id to children, a conversion of that
        // lookup result, and the target setter. A new DAO and a new FcErsChildrenMapper are
        // created on every call, so each mapped record makes its own findById31 call.
        mapItemFromSupplier(from.getIdT31(),
                id -> new FcErsChildrenDAO().findById31(id),
                fcErsChildren ->
                        mapListWithCustomMapper(fcErsChildren, FcErsChildren.class, FcErsChildrenPrint.class, new FcErsChildrenMapper()),
                fcErsTalon31Print::setChildren);
    }
}
