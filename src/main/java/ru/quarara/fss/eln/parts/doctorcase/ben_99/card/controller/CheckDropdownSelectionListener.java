/*
 * Drives a tool bar drop-down that checks the current card record for errors. A click on the
 * button body saves the card and runs the check, then either reports no errors or opens the errors
 * table. A click on the arrow shows a popup menu that is filled through add. Each menu entry
 * follows the same save-then-validate path, except the entry whose text matches the check-results
 * label.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_99.card.controller;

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
import ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller;
import ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View;

//----- Кнопка и всплывающее меню "Проверка ошибок заболеваний"---------------------------------------------------------
public class CheckDropdownSelectionListener extends SelectionAdapter {
	private Menu menu;

	public CheckDropdownSelectionListener(ToolItem dropdown) {
		this.menu = new Menu(dropdown.getParent().getShell());
	}

	public void add(String item) {
		MenuItem menuItem = new MenuItem(menu, SWT.NONE);
		menuItem.setText(item);
		menuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				MenuItem selected = (MenuItem) event.widget;
				// Validation runs only after View.save() succeeds, so it checks the stored record.
				// A row whose id is still null is skipped without any message.
				if (View.save()){
				FcReestrErrorsDocDAO daoErr = new FcReestrErrorsDocDAO();
				if (Controller.getCurrentRow().getId() != null) {
					int result = daoErr.validate(Controller.getCurrentRow().getId());
					// The comparison ignores case. The entry added with the check-results label
					// therefore opens the errors table even when result is 0, while any other
					// entry shows the no-errors message for 0.
					if (selected.getText().equalsIgnoreCase(MessageBundle.checkresultstoolitemlabel)) {
						ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.setCurrentLn(Controller.getCurrentRow());
						String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName();
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
						MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
					} else {
						if (result == 0) {
							Logger.showInfo(MessageBundle.messagenoerrors);
						} else {
							ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.setCurrentLn(Controller.getCurrentRow());
							String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName();
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
							MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
						}
					}
				}
			}}
		});
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// SWT.ARROW in detail means the arrow part of a drop-down item was pressed. Any other
		// selection is the button body, handled like a non-results menu entry.
		if (event.detail == SWT.ARROW) {
			ToolItem item = (ToolItem) event.widget;
			Rectangle rect = item.getBounds();
			// Item bounds are relative to the tool bar, so the corner is converted to display
			// coordinates and the menu is placed one item height lower. For example, an item at
			// x=40, y=0, height=22 on a bar whose origin is at display (100,200) gives pt
			// (140,200) and a menu at (140,222).
			Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
			menu.setLocation(pt.x, pt.y + rect.height);
			menu.setVisible(true);
		} else {
			if (View.save()){
				FcReestrErrorsDocDAO daoErr = new FcReestrErrorsDocDAO();
				if (Controller.getCurrentRow().getId() != null) {
					int result = daoErr.validate(Controller.getCurrentRow().getId());
					if (result == 0) {
						Logger.showInfo(MessageBundle.messagenoerrors);
					} else {
						ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.setCurrentLn(Controller.getCurrentRow());
						String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName();
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
						MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
					}
		
				}
			}
		}
	}
}
//-----------------------------------------------------------------------------------------------------------------------
