/*
 * Shows the dropdown menu of the "Ошибки" tool button and runs the error check for the card's
 * current row. The constructor creates an empty popup menu, add() fills it with entries, and
 * widgetSelected() either pops the menu up under the arrow or runs the check directly. Every check
 * path first calls View.save() and needs a non-null id on Controller.getCurrentRow(). It then
 * calls FcReestrErrorsDocDAO.validate on that id. A result of 0 shows an info message. Otherwise
 * the fcreestrerrorsdoc table part is opened for the same row.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_88.card.controller;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcReestrErrorsDocDAO;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller;
import ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View;

/**
 * Класс для обработки элементов выпадающего списка кнопки "Ошибки"
 *
 */
public class CheckDropdownSelectionListener extends SelectionAdapter {
    /**
     * Popup menu owned by the dropdown's shell; it is created once and stays empty until add() is
     * called, so the arrow shows nothing before that.
     */
    private Menu menu;
    
    /**
     * Конструктор
     * 
     * @param dropdown кнопка "Ошибки"
     */
    public CheckDropdownSelectionListener(ToolItem dropdown) {
        // The menu is parented to the shell rather than to the toolbar because SWT popup menus
        // belong to a Shell (or Control); getParent() here is the ToolBar holding the button.
        menu = new Menu(dropdown.getParent().getShell());
    }

    /**
     * Добавление нового элемента в список
     * 
     * @param item наименование элемента
     */
    public void add(String item) {
        // Each call appends one more entry, so calling add twice with the same text gives two
        // entries that act alike; entries are never removed.
        MenuItem menuItem = new MenuItem(menu, SWT.NONE);
        menuItem.setText(item);
        menuItem.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                MenuItem selected = (MenuItem) event.widget;
                
                // Nothing is checked unless View.save() returns true, so the check always runs on
                // the saved state of the card.
                if(View.save()){
                    FcReestrErrorsDocDAO daoErr = new FcReestrErrorsDocDAO();
                    // With a null id the click does nothing at all, with no message shown.
                    if(Controller.getCurrentRow().getId() != null) {
                        // validate is called before the label test, so it runs for every entry,
                        // including the one that opens the error table regardless of the result.
                        int result = daoErr.validate(Controller.getCurrentRow().getId());
                        // The entry is recognised only by its text, compared ignoring case with
                        // checkresultstoolitemlabel; that entry opens the error table even when
                        // result is 0, while any other entry behaves like a click on the button
                        // itself.
                        if(selected.getText().equalsIgnoreCase(MessageBundle.checkresultstoolitemlabel)){
                            ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.setCurrentLn(Controller.getCurrentRow());
                            String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName();
                            E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
                            MenuManager.refresh(fcreestrerrorstableId+"_Open", E4LifeCycle.getEventBroker());
                        } else {
                            if (result == 0) {
                                Logger.showInfo(MessageBundle.messagenoerrors);
                            } else {
                                ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.setCurrentLn(Controller.getCurrentRow());
                                String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName();
                                E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
                                MenuManager.refresh(fcreestrerrorstableId+"_Open", E4LifeCycle.getEventBroker());               
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Функция, отрабатывающая при нажатии на кнопку или её стрелку
     * 
     * @param event событие выбора
     */
    @Override
    public void widgetSelected(SelectionEvent event) {
        // SWT.ARROW in detail means the arrow part of a drop-down ToolItem was clicked; any other
        // click on the button goes straight to the check below.
        if (event.detail == SWT.ARROW) {
            ToolItem item = (ToolItem) event.widget;
            Rectangle rect = item.getBounds();
            // Item bounds are relative to the toolbar, so they are converted to screen
            // coordinates; e.g. an item at (40, 0) with height 22 in a toolbar placed at screen
            // (100, 200) gives pt (140, 200), and the menu opens at (140, 222), just below the
            // button.
            Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
            menu.setLocation(pt.x, pt.y + rect.height);
            menu.setVisible(true);
        } else {
            // Same save-then-validate sequence as a non-labelled menu entry; the error table opens
            // only when validate returns a non-zero value.
            if(View.save()){
                FcReestrErrorsDocDAO daoErr = new FcReestrErrorsDocDAO();
                if(Controller.getCurrentRow().getId() != null) {
                    int result = daoErr.validate(Controller.getCurrentRow().getId());
                    // A zero result is the only case that gives just an info message and leaves
                    // the current part open.
                    if (result == 0) {
                        Logger.showInfo(MessageBundle.messagenoerrors);
                    } else {
                        ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.setCurrentLn(Controller.getCurrentRow());
                        String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName();
                        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
                        MenuManager.refresh(fcreestrerrorstableId+"_Open", E4LifeCycle.getEventBroker());               
                    }
                }
            }
        }
    }
}
