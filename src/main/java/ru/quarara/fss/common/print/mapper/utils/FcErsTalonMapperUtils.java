/*
 * Turns a talon state id into that state's display name. A fresh DictTalonStateDAO loads the
 * DictTalonState by id, and MapperUtils hands its getName result to the caller's setter.
 */
package ru.quarara.fss.common.print.mapper.utils;

import java.util.function.Consumer;

import ru.quarara.fss.common.db.control.ers.DictTalonStateDAO;
import ru.quarara.fss.common.db.model.ers.DictTalonState;
import ru.quarara.fss.common.util.MapperUtils;

public class FcErsTalonMapperUtils {

    public static void mapTalonState(Integer talonStateId, Consumer<String> setter){
        MapperUtils.mapItemFromSupplier(talonStateId, id->new DictTalonStateDAO().selectById(id), DictTalonState::getName, setter);
    }
}
