/*
 * Maps a talon label text to a new DAO for that talon kind, and deletes a talon by id through that
 * DAO.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.Objects;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.EntityTalonDAO;

public class FcErsTalonDAOUtils {

    /**
     * Returns false when the label maps to no DAO or findById finds nothing, and true once delete
     * has been called on the found talon.
     */
    public static boolean deleteTicketById(String talonNum, Integer id) {
        EntityTalonDAO<?> dao = getTalonDaoByTalonNum(talonNum);
        if (dao == null) {
            Logger.log(FcErsTalonDAOUtils.class.getName(), MessageBundle.notFoundDaoTalonErrroText);
            return false;
        }
        Object talon = dao.findById(id);
        if (talon == null) return false;
        dao.delete(talon);
        return true;
    }

    /**
     * Labels are compared with Objects.equals in a fixed order, so a null label matches none and
     * yields null, and the first equal label wins; each call creates a new DAO instance.
     */
    public static EntityTalonDAO<?> getTalonDaoByTalonNum(String talonNum) {
        if (Objects.equals(talonNum, MessageBundle.talon_label1)) {
            return new FcErsTalon1DAO();
        }

        if (Objects.equals(talonNum, MessageBundle.talonLabel1Extra)) {
            return new FcErsTalon1ExtraDAO();
        }

        if (Objects.equals(talonNum, MessageBundle.talon_label2)) {
            return new FcErsTalon2DAO();
        }

        if (Objects.equals(talonNum, MessageBundle.talon_label31)) {
            return new FcErsTalon31DAO();
        }

        if (Objects.equals(talonNum, MessageBundle.talon_label32)) {
            return new FcErsTalon32DAO();
        }

        return null;
    }

}
