/*
 * Handles a dropdown tool item that checks the current record in the history card against the
 * registry error table. Clicking the arrow opens a popup menu under the item; clicking the button
 * itself runs a check. The check verifies the code and the signature, checks dates, saves the
 * card, and validates only if the current row has an id. Each menu entry created by add runs its
 * own check: it verifies the code and the signature, saves, and always validates. An entry whose
 * text matches the check-results label always opens the error table. Any other entry, like the
 * main button, shows a no-errors message when validate returns 0 and otherwise opens the error
 * table for the current row.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card.controller;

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
import ru.quarara.fss.common.db.control.FcReestrErrorsDAO;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;

public class CheckDropdownSelectionListener extends SelectionAdapter
{
	private Menu menu;

	public CheckDropdownSelectionListener(ToolItem dropdown)
	{
		// One menu is created per listener, on the dropdown's shell, and every add call appends to
		// it.
		menu = new Menu(dropdown.getParent().getShell());
	}

	/**
	 * Entries are told apart only by their text, so an entry whose text matches the check-results
	 * label, ignoring case, always opens the error table.
	 */
	public void add(String item)
	{
		MenuItem menuItem = new MenuItem(menu, SWT.NONE);
		menuItem.setText(item);
		menuItem.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				MenuItem selected = (MenuItem)event.widget;

				// A failed code check just returns, with no message shown here.
				if (!ru.quarara.fss.eln.parts.fcelndatahistory.card.View.checkLnCode())
				{
					return;
				}

				if (!ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.checkSignature())
				{
					Logger.showError(MessageBundle.errorsignature);
					return;
				}

					ru.quarara.fss.eln.parts.fcelndatahistory.card.View.save();

						FcReestrErrorsDAO daoErr = new FcReestrErrorsDAO();
						// validate runs before the branch, so choosing the results entry still
						// re-validates before opening the table.
						int result = daoErr.validate(ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().getId());
						if (selected.getText().equalsIgnoreCase(MessageBundle.checkresultstoolitemlabel))
						{
							ru.quarara.fss.eln.parts.fcreestrerrors.table.View.setCurrentLn(ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow());
							String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrors.table.View.class.getName();
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
							// Switches to the error table part, then refreshes its "_Open" menu
							// entry through the event broker.
							MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
						}
						else
						{
						// Zero from validate means no errors were found; any other value opens the
						// error table for the current row.
						if (result == 0)
						{
							Logger.showInfo(MessageBundle.messagenoerrors);
						}
						else
						{
							ru.quarara.fss.eln.parts.fcreestrerrors.table.View.setCurrentLn(ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow());
							String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrors.table.View.class.getName();
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
							MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
						}
						}

			}
		});
	}

	public void widgetSelected(SelectionEvent event)
	{
		// SWT.ARROW in detail means the user clicked the arrow part of the dropdown item, not its
		// button.
		if (event.detail == SWT.ARROW)
		{
			ToolItem item = (ToolItem)event.widget;
			Rectangle rect = item.getBounds();
			Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
			// The item's top-left corner is converted to display coordinates and the menu is
			// placed below it. For example, if that corner maps to (110, 205) and the item is 22
			// high, the menu opens at (110, 227).
			menu.setLocation(pt.x, pt.y + rect.height);
			menu.setVisible(true);
		}
		else
		{
			if (!ru.quarara.fss.eln.parts.fcelndatahistory.card.View.checkLnCode())
			{
				return;
			}

			if (!ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.checkSignature())
			{
				Logger.showError(MessageBundle.errorsignature);
				return;
			}

					// Only the main button path checks dates before saving.
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.checkDates();
					ru.quarara.fss.eln.parts.fcelndatahistory.card.View.save();

					FcReestrErrorsDAO daoErr = new FcReestrErrorsDAO();

					// A row without an id is not validated, so no message is shown and no part
					// changes.
					if (ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().getId() != null)
					{
					int result = daoErr.validate(ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().getId());
					if (result == 0)
					{
						Logger.showInfo(MessageBundle.messagenoerrors);
					}
					else
					{
						ru.quarara.fss.eln.parts.fcreestrerrors.table.View.setCurrentLn(ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow());
						String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrors.table.View.class.getName();
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
						MenuManager.refresh(fcreestrerrorstableId + "_Open", E4LifeCycle.getEventBroker());
					}
					}

		}
	}
}
