/*
 * Drives a split tool item on a talon card. A click on its arrow opens a menu positioned under the
 * item. A click on the main button, or on a menu item, saves the matching talon card, clears the
 * error rows, validates the current row's recipient and reloads the errors. After that it either
 * shows a "no errors" message or stores the row through the error table's setCurrentErs and
 * switches to that table part. The talon kind is chosen by comparing a label string: labels 31 and
 * 32 both use the third talon's controller and view.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card;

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
import ru.quarara.fss.common.db.control.ers.FcErsReestrErrorsDAO;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.ers.parts.fcersreestrerrors.table.View;

public class CheckDropdownSelectionListener extends SelectionAdapter {

    /**
     * Its parent is the shell of the tool item's toolbar, and items are appended to it only
     * through add.
     */
    private Menu menu;
    
    /**
     * Decides which talon branch the main-button click takes. Each comparison is a separate if, so
     * every matching branch runs.
     */
    private String talonNum;

    public CheckDropdownSelectionListener(ToolItem dropdown, final String talon) {
        menu = new Menu(dropdown.getParent().getShell());
        this.talonNum = talon; 
    }
 
    /**
     * Appends one menu item. The item's own text picks the action, while number picks the talon
     * branch, using the same label comparisons as the main button.
     */
    public void add(String item,final String number) {
        MenuItem menuItem = new MenuItem(menu, SWT.NONE);
        menuItem.setText(item);
        menuItem.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                MenuItem selected = (MenuItem) event.widget;
               
                
                FcErsReestrErrorsDAO daoErr = new FcErsReestrErrorsDAO();
                
                if (number.equals(MessageBundle.talon_label1))
                {
                	ViewTalon1.save();
                    daoErr.delete(null);
                    // The card is saved before the old error rows are cleared and validation runs;
                    // validate returns a count-like int whose zero case is treated as "no errors".
                    int result = daoErr.validate(ControllerTalon1.getCurrentRow().getIdRecipient());
                    daoErr.select();
                    
                    // When the chosen item's text matches the check-results label, ignoring case,
                    // the error table opens even if validation returned zero. Any other item opens
                    // it only when the result is not zero.
                    if (selected.getText().equalsIgnoreCase(MessageBundle.checkresultstoolitemlabel))
                    {
                        // setCurrentErs runs before the part switch because the error table reads
                        // this row in postConstruct to enable its back button.
                        View.setCurrentErs (ControllerTalon1.getCurrentRow());
                        String fcreestrerrorstableId = View.class.getName();
                        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
                        // Passes the error table's id with "_Open" appended, together with the
                        // event broker.
                        MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
                    }
                    else	
	                {
	                    if (result == 0)
	                    {
	                    	Logger.showInfo(MessageBundle.messagenoerrors);
	                    }
	                    else
	                    {
	                        View.setCurrentErs (ControllerTalon1.getCurrentRow());
	                        String fcreestrerrorstableId = View.class.getName();
	                        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
	                        MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
	                    }
                    }
                }
                
                if (number.equals(MessageBundle.talon_label2))
                {
                	ViewTalon2.save();
                    daoErr.delete(null);
                    int result = daoErr.validate(ControllerTalon2.getCurrentRow().getIdRecipient());
                    daoErr.select();
                    
                    if (selected.getText().equalsIgnoreCase(MessageBundle.checkresultstoolitemlabel))
                    {
                        View.setCurrentErs (ControllerTalon2.getCurrentRow());
                        String fcreestrerrorstableId = View.class.getName();
                        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
                        MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
                    }
                    else
	                {
	                    if (result == 0)
	                    {
	                    	Logger.showInfo(MessageBundle.messagenoerrors);
	                    }
	                    else
	                    {
	                        View.setCurrentErs (ControllerTalon2.getCurrentRow());
	                        String fcreestrerrorstableId = View.class.getName();
	                        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
	                        MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
	                    }
                    }
                }
                
                if (number.equals(MessageBundle.talon_label31) || number.equals(MessageBundle.talon_label32) )
                {
                	ViewTalon3.save();
                    daoErr.delete(null);
                    int result = daoErr.validate(ControllerTalon3.getCurrentRow().getIdRecipient());
                    daoErr.select();
                    
                    if (selected.getText().equalsIgnoreCase(MessageBundle.checkresultstoolitemlabel))
                    {
                        View.setCurrentErs (ControllerTalon3.getCurrentRow());
                        String fcreestrerrorstableId = View.class.getName();
                        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
                        MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
                    }
                    else
	                {
	                    if (result == 0)
	                    {
	                    	Logger.showInfo(MessageBundle.messagenoerrors);
	                    }
	                    else
	                    {
	                        View.setCurrentErs (ControllerTalon3.getCurrentRow());
	                        String fcreestrerrorstableId = View.class.getName();
	                        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
	                        MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
	                    }
                    }
                }
                

            }
        });
    }
 
    @Override
    public void widgetSelected(SelectionEvent event) {
        // SWT.ARROW in detail means the arrow part of the drop-down was clicked, not the button
        // body.
        if (event.detail == SWT.ARROW) {
            ToolItem item = (ToolItem) event.widget;
            Rectangle rect = item.getBounds();
            // Turns the item's top-left point from toolbar coordinates into screen coordinates.
            // For example, bounds (40, 2) with height 22 on a toolbar at screen (100, 50) gives
            // (140, 52), and the menu opens at (140, 74), just under the item.
            Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
            menu.setLocation(pt.x, pt.y + rect.height);
            menu.setVisible(true);
        } else {
            // A fresh DAO is created for each click and shared by the delete, validate and select
            // calls that follow.
            FcErsReestrErrorsDAO daoErr = new FcErsReestrErrorsDAO();
            
            if (talonNum.equals(MessageBundle.talon_label1))
            {
            	ViewTalon1.save();
                // On the main button the save always happens, but validation and navigation run
                // only when the current row has a talon id. A row without one leaves the error
                // list untouched.
                if (ControllerTalon1.getCurrentRow().getIdTalon() != null)
                {      
	                daoErr.delete(null);
	                int result = daoErr.validate(ControllerTalon1.getCurrentRow().getIdRecipient());
	                daoErr.select();
	                if (result == 0)
	                {
	                	// Zero from validate only shows an information message; the current row
	                	// and the active part stay as they were.
	                	Logger.showInfo(MessageBundle.messagenoerrors);
	                }
	                else
	                {
	                    View.setCurrentErs (ControllerTalon1.getCurrentRow());
	                    String fcreestrerrorstableId = View.class.getName();
	                    E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
	                    MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
	                }
                }
            }
            
            if (talonNum.equals(MessageBundle.talon_label2))
            {
            	ViewTalon2.save();
                if (ControllerTalon2.getCurrentRow().getIdTalon() != null)
                {      
	                daoErr.delete(null);
	                int result = daoErr.validate(ControllerTalon2.getCurrentRow().getIdRecipient());
	                daoErr.select();
	                if (result == 0)
	                {
	                	Logger.showInfo(MessageBundle.messagenoerrors);
	                }
	                else
	                {
	                    View.setCurrentErs (ControllerTalon2.getCurrentRow());
	                    String fcreestrerrorstableId = View.class.getName();
	                    E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
	                    MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
	                }
                }
            }
            
            if (talonNum.equals(MessageBundle.talon_label31) || talonNum.equals(MessageBundle.talon_label32) )
            {
            	ViewTalon3.save();
                if (ControllerTalon3.getCurrentRow().getIdTalon() != null)
                {      
	                daoErr.delete(null);
	                int result = daoErr.validate(ControllerTalon3.getCurrentRow().getIdRecipient());
	                daoErr.select();
	                if (result == 0)
	                {
	                	Logger.showInfo(MessageBundle.messagenoerrors);
	                }
	                else
	                {
	                    View.setCurrentErs (ControllerTalon3.getCurrentRow());
	                    String fcreestrerrorstableId = View.class.getName();
	                    E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
	                    MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
	                }
                }
            }
            
        }
    }
    
}
