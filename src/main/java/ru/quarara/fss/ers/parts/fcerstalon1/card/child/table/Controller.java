/*
 * Keeps the selected newborn row of the children page in static state and fills the children table
 * of the second talon view from the database. load picks a talon id, fetches its newborn rows
 * through the DAO and hands the list to that view's table viewer, whose content provider turns it
 * into an array of rows.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card.child.table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon2;

/**
 * КОНТРОЛЛЕР СТРАНИЦЫ "ДЕТИ"
 *
 */
public class Controller {

    static private FcErsNewborn currentRow = new FcErsNewborn();
    static TableViewer viewer;

    /**
     * Class name passed to the logger as the source of messages.
     */
    private static String location = Controller.class.getName();


     /**
     * Метод получения текущей записи
     * @return - возвращаем текущую запись
     */
    public static FcErsNewborn getCurrentRow(){
        // Never returns null: after cleanCurrentRow, each call yields a new empty record, so
        // changes to it are not kept.
        return (currentRow==null) ? new FcErsNewborn() : currentRow;
    }

    /**
     * Метод назначения текущей записи
     * @param par - текущая запись
     */
    public void setCurrentRow(FcErsNewborn par) {
        currentRow = par;
    }

    /**
     * Метод очистки текущей записи
     */
    public static void cleanCurrentRow(){
        currentRow=null;
    }

	
    /**
     * Метод загрузки данных по дочерним записям по выданному талону
     */
	public static void load () {
		FcErsNewbornDAO dao = new FcErsNewbornDAO (); 
        List<FcErsNewborn> child = new ArrayList<FcErsNewborn>();
        // The selected row of the first talon table takes priority; the second talon's id is used
        // only when the first has none. With neither id, the empty list clears the table.
        if(ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getIdTalon()!=null){
            child = dao.findById(ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getIdTalon());
        }else{
            if(ControllerTalon2.getCurrentRow().getIdTalon()!=null){
                child = dao.findById(ControllerTalon2.getCurrentRow().getIdTalon());
            }
        }
        // If the view has not built its table yet, the loaded rows are dropped and nothing is
        // logged.
        if(ViewTalon2.childTableViewer!=null){
            ViewTalon2.childTableViewer.setInput(child);
            ViewTalon2.childTableViewer.refresh();
            Logger.log(location, "Таблица обновлена");
        }
    }


    /**
     * <b>Внутренний класс таблицы дочерних карточек</b>
     * Предоставляет данные, отображаемые TableViewer.
     */

    public static class FcErsChildContentProvider implements IStructuredContentProvider {

        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof List<?>) {
                @SuppressWarnings("unchecked")
                List<FcErsNewborn> models = (List<FcErsNewborn>) inputElement;
                return models.toArray();
            }
            // Any input that is not a List, null included, shows an empty table.
            return new Object[] {};
        }

        public void dispose() {}

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
    }
}
