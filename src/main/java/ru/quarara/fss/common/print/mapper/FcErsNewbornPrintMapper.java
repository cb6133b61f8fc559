/*
 * Converts a newborn's gender for printing. As an Orika custom mapper from FcErsNewborn to
 * FcErsNewbornPrint, mapAtoB runs one step that passes the source gender through
 * formatIntegerToGirlOrBoy and stores the result on the print model.
 */
package ru.quarara.fss.common.print.mapper;

import ma.glasnost.orika.CustomMapper;
import ma.glasnost.orika.MappingContext;

import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.print.model.FcErsNewbornPrint;

import static ru.quarara.fss.common.util.FormatUtils.formatIntegerToGirlOrBoy;

public class FcErsNewbornPrintMapper extends CustomMapper<FcErsNewborn, FcErsNewbornPrint> {

    @Override
    public void mapAtoB(FcErsNewborn fcErsNewborn, FcErsNewbornPrint fcErsNewbornPrint, MappingContext context) {
        mapGender(fcErsNewborn, fcErsNewbornPrint);
    }

    private void mapGender(FcErsNewborn from, FcErsNewbornPrint fcErsNewbornPrint){
        fcErsNewbornPrint.setGender(formatIntegerToGirlOrBoy(from.getGender()));
    }
}
