/*
 * Drives a drop-down tool item: clicking its arrow pops up a menu, and clicking its body opens the
 * card_ben88 view with a newly built FcDoctorCaseReestr row. Entries are added to the shared menu
 * through either add method. Each entry picks a card (card_ben88 or card_ben99) from its own text.
 * Every path follows the same order: set the controller's current row, switch parts with
 * E4LifeCycle.changeParts, then refresh the menu under the view class name plus "_Open".
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.table;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;

public class CheckDropdownSelectionListener extends SelectionAdapter {
	/**
	 * Created once in the constructor on the shell of the dropdown's toolbar. Each add call
	 * appends a MenuItem to it, and widgetSelected shows it.
	 */
	private Menu menu;

	public CheckDropdownSelectionListener(ToolItem dropdown) {
		menu = new Menu(dropdown.getParent().getShell());
	}

	/**
	 * Only the tool item's text is copied. The handler compares it case-insensitively with
	 * MessageBundle.addtoolitemlabel, and any other text falls through to the card_ben99 branch.
	 */
	public void add(ToolItem item) {
		final MenuItem menuItem = new MenuItem(menu, SWT.NONE);
		menuItem.setText(item.getText());
		menuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				final MenuItem selected = (MenuItem) event.widget;
				if (selected.getText().equalsIgnoreCase(MessageBundle.addtoolitemlabel)) {

					// The current row is cleared before the part switch, so this path opens the
					// card with no row.
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.setCurrentRow(null);
					String cardViewName = ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.View.class.getName();

					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), cardViewName);
					MenuManager.refresh(cardViewName+"_Open", E4LifeCycle.getEventBroker());
				} else {

					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.setCurrentRow(null);
					String cardViewName = ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.View.class.getName();

					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), cardViewName);
					MenuManager.refresh(cardViewName+"_Open", E4LifeCycle.getEventBroker());
				}

			}
		});
	}


	/**
	 * Builds a fresh row per click with dt1 set to now. Doc type code 88 is used when the text
	 * matches MessageBundle.doctype88 ignoring case, otherwise 99.
	 */
	public void add(String item) {
		final MenuItem menuItem = new MenuItem(menu, SWT.NONE);
		menuItem.setText(item);
		menuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				final MenuItem selected = (MenuItem) event.widget;
				if (selected.getText().equalsIgnoreCase(MessageBundle.doctype88)) {
					FcDoctorCaseReestr currentRow = new FcDoctorCaseReestr();
					currentRow.setAudState("000");
					currentRow.setRequestStatus("0");
					currentRow.setDt1(new Date());
					currentRow.setDocTypeCode(88);
					currentRow.setDocType(MessageBundle.doctype88);

					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.setCurrentRow(currentRow);
					String cardViewName = ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.View.class.getName();
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), cardViewName);
					MenuManager.refresh(cardViewName+"_Open", E4LifeCycle.getEventBroker());

					// Runs only after the part switch and menu refresh. The body click in
					// widgetSelected skips these two calls.
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.setAllFieldsEnabled();
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.bindValues();
				} else {
					FcDoctorCaseReestr currentRow = new FcDoctorCaseReestr();
					currentRow.setAudState("000");
					currentRow.setRequestStatus("0");
					currentRow.setDt1(new Date());
					currentRow.setDocTypeCode(99);
					currentRow.setDocType(MessageBundle.doctype99);

					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.setCurrentRow(currentRow);
					String cardViewName = ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.View.class.getName();
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), cardViewName);
					MenuManager.refresh(cardViewName+"_Open", E4LifeCycle.getEventBroker());

					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.setAllFieldsEnabled();
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.bindValues();
				}

			}
		});
	}

	public void widgetSelected(SelectionEvent event) {
		// SWT.ARROW marks a click on the arrow of a drop-down item. The item's top-left corner is
		// mapped from toolbar to display coordinates and moved down by the item height, so a
		// corner at display point (100, 40) with height 24 puts the menu at (100, 64).
		if (event.detail == SWT.ARROW) {
			ToolItem item = (ToolItem) event.widget;
			Rectangle rect = item.getBounds();
			Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
			menu.setLocation(pt.x, pt.y + rect.height);
			menu.setVisible(true);
		} else {
			// Same row setup as the doctype88 branch of add(String), so a body click always opens
			// a new card_ben88 entry.
			FcDoctorCaseReestr currentRow = new FcDoctorCaseReestr();
			currentRow.setAudState("000");
			currentRow.setRequestStatus("0");
			currentRow.setDt1(new Date());
			currentRow.setDocTypeCode(88);
			currentRow.setDocType(MessageBundle.doctype88);

			ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.setCurrentRow(currentRow);
			String cardViewName = ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.View.class.getName();
			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), cardViewName);
			MenuManager.refresh(cardViewName+"_Open", E4LifeCycle.getEventBroker());
		}
	}
}
