package ru.quarara.fss.eln.parts.fcelndatahistory.card.controller;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.PrintForm;

/**
 * Drop-down print button. Clicking the arrow opens a menu of print forms; clicking the button body
 * prints on the blank, as the Print command does for the card.
 */
public class PrintDropdownSelectionListener extends SelectionAdapter
{
	/**
	 * Created once per listener; entries added through add stay in it for the menu's lifetime.
	 */
	private Menu menu;

	/**
	 * The menu belongs to the tool bar's shell, so it is disposed together with that shell.
	 */
	public PrintDropdownSelectionListener(ToolItem dropdown)
	{
		menu = new Menu(dropdown.getParent().getShell());
	}

	/**
	 * Adds a menu entry; the entry text (case ignored) picks the form: println, printlnBlank or
	 * printquitation.
	 */
	public void add(String item)
	{
		MenuItem menuItem = new MenuItem(menu, SWT.NONE);
		menuItem.setText(item);
		menuItem.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				// The entry is matched by its label, so a label equal to none of the three bundle
				// texts prints nothing.
				String selected = ((MenuItem) event.widget).getText();
				if (selected.equalsIgnoreCase(MessageBundle.printlnBlank))
				{
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.print(PrintForm.LN_BLANK);
				}
				else if (selected.equalsIgnoreCase(MessageBundle.printquitation))
				{
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.print(PrintForm.LN_TALON);
				}
				else if (selected.equalsIgnoreCase(MessageBundle.println))
				{
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.print(PrintForm.LN);
				}
			}
		});
	}

	public void widgetSelected(SelectionEvent event)
	{
		// SWT.ARROW means the arrow part of a SWT.DROP_DOWN item was pressed.
		if (event.detail == SWT.ARROW)
		{
			ToolItem item = (ToolItem) event.widget;
			Rectangle rect = item.getBounds();
			// Item bounds are relative to the tool bar, so they are converted to display
			// coordinates for the popup.
			Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
			// The menu opens just below the item.
			menu.setLocation(pt.x, pt.y + rect.height);
			menu.setVisible(true);
		}
		else
		{
			// A press on the body always prints the blank form, whatever entries the menu holds.
			ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.print(PrintForm.LN_BLANK);
		}
	}
}
