/*
 * Stand-in for Nebula's org.eclipse.nebula.widgets.datechooser.DateChooserCombo (no registry
 * serves Nebula). Written from the project's callers: a date field edited through the mask
 * "dd.MM.yyyy" (unfilled digits shown as spaces, so an empty field reads "  .  .    ") and a
 * drop-down button that opens an SWT DateTime calendar. Only the members the project calls.
 */
package org.eclipse.nebula.widgets.datechooser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

public class DateChooserCombo extends Composite {

	private static final String PATTERN = "dd.MM.yyyy";
	/** '#' marks a digit position, every other character is a fixed separator. */
	private static final String MASK = "##.##.####";
	private static final char BLANK = ' ';

	private final Text text;
	private final Button button;
	private Date value;
	/** Set while the widget itself writes the text, so its own verify listener lets it through. */
	private boolean writing;

	public DateChooserCombo(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);

		text = new Text(this, SWT.SINGLE);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		button = new Button(this, SWT.ARROW | SWT.DOWN);
		// a narrow button leaves the project's small width hints room for the whole date
		GridData buttonData = new GridData(SWT.FILL, SWT.FILL, false, true);
		buttonData.widthHint = 16;
		button.setLayoutData(buttonData);

		writeText(blankMask());

		// Keys go to the inner text; listeners registered on the combo see them first, with the
		// text as it was before the key, and may cancel the key through doit.
		text.addListener(SWT.KeyDown, e -> {
			Event copy = forward(e);
			if (copy.doit) {
				handleKey(e);
			}
		});
		text.addListener(SWT.Traverse, this::forward);
		text.addListener(SWT.MouseDown, this::forward);
		// a click into an empty field starts the typing at the first digit, wherever it landed
		text.addListener(SWT.MouseUp, e -> {
			if (text.getText().equals(blankMask()) && text.getSelectionCount() == 0) {
				text.setSelection(0);
			}
		});
		// Paste, cut and drag-and-drop reach the text as verify events.
		text.addListener(SWT.Verify, e -> {
			if (writing) {
				return;
			}
			e.doit = false;
			char[] slots = slots();
			if (e.text.isEmpty() && e.end - e.start == 1 && !isSlot(e.start)) {
				// Backspace or Delete on a separator, when the key itself was not seen: blank the
				// digit beside it instead.
				if (text.getCaretPosition() >= e.end) {
					userEdit(slots, blankBefore(slots, e.start));
				} else {
					blankAfter(slots, e.end);
					userEdit(slots, e.start);
				}
				return;
			}
			int pos = clear(slots, e.start, e.end);
			pos = put(slots, pos, e.text);
			userEdit(slots, pos);
		});
		button.addListener(SWT.Selection, e -> openCalendar());
	}

	public Date getValue() {
		return value;
	}

	/** Shows the date, or the empty mask for null, and reports the change as a Modify event. */
	public void setValue(Date date) {
		checkWidget();
		value = date;
		writeText(date == null ? blankMask() : new SimpleDateFormat(PATTERN).format(date));
		notifyListeners(SWT.Modify, new Event());
	}

	public String getText() {
		checkWidget();
		return text.getText();
	}

	public void setEditable(boolean editable) {
		checkWidget();
		text.setEditable(editable);
		button.setEnabled(editable && getEnabled());
	}

	public void addModifyListener(ModifyListener listener) {
		checkWidget();
		addListener(SWT.Modify, new TypedListener(listener));
	}

	public void removeModifyListener(ModifyListener listener) {
		checkWidget();
		for (Listener l : getListeners(SWT.Modify)) {
			if (l instanceof TypedListener && ((TypedListener) l).getEventListener() == listener) {
				removeListener(SWT.Modify, l);
			}
		}
	}

	/** Selection is sent when the user changes the date, by typing or in the calendar. */
	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		TypedListener typed = new TypedListener(listener);
		addListener(SWT.Selection, typed);
		addListener(SWT.DefaultSelection, typed);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		text.setEnabled(enabled);
		button.setEnabled(enabled && text.getEditable());
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		text.setFont(font);
	}

	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		text.setBackground(color);
	}

	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		text.setForeground(color);
	}

	@Override
	public void setCursor(Cursor cursor) {
		super.setCursor(cursor);
		text.setCursor(cursor);
	}

	@Override
	public boolean setFocus() {
		checkWidget();
		return text.setFocus();
	}

	/** Passes an event of the inner text on to the combo's own listeners and returns their copy. */
	private Event forward(Event e) {
		Event copy = new Event();
		copy.character = e.character;
		copy.keyCode = e.keyCode;
		copy.keyLocation = e.keyLocation;
		copy.stateMask = e.stateMask;
		copy.detail = e.detail;
		copy.doit = e.doit;
		copy.button = e.button;
		copy.count = e.count;
		copy.x = e.x;
		copy.y = e.y;
		copy.time = e.time;
		notifyListeners(e.type, copy);
		e.doit = copy.doit;
		e.detail = copy.detail;
		return copy;
	}

	/** Typing overwrites digit positions; Backspace and Delete blank them. Separators stay put. */
	private void handleKey(Event e) {
		if (!text.getEditable() || (e.stateMask & (SWT.CTRL | SWT.ALT)) != 0) {
			return;
		}
		Point sel = text.getSelection();
		char[] slots = slots();
		if (e.keyCode == SWT.BS) {
			e.doit = false;
			userEdit(slots, sel.x == sel.y ? blankBefore(slots, sel.x) : clear(slots, sel.x, sel.y));
		} else if (e.keyCode == SWT.DEL) {
			e.doit = false;
			if (sel.x == sel.y) {
				blankAfter(slots, sel.x);
			} else {
				clear(slots, sel.x, sel.y);
			}
			userEdit(slots, sel.x);
		} else if (e.character >= ' ' && e.character != SWT.DEL) {
			e.doit = false;
			if (Character.isDigit(e.character)) {
				int pos = clear(slots, sel.x, sel.y);
				pos = put(slots, pos, String.valueOf(e.character));
				userEdit(slots, pos);
			}
		}
	}

	private static boolean isSlot(int pos) {
		return MASK.charAt(pos) == '#';
	}

	private static String blankMask() {
		return MASK.replace('#', BLANK);
	}

	/** The current text as one character per mask position. */
	private char[] slots() {
		String current = text.getText();
		char[] slots = blankMask().toCharArray();
		for (int i = 0; i < slots.length && i < current.length(); i++) {
			if (isSlot(i) && Character.isDigit(current.charAt(i))) {
				slots[i] = current.charAt(i);
			}
		}
		return slots;
	}

	/** Blanks the last digit position before pos; returns it as the new caret (pos if none). */
	private static int blankBefore(char[] slots, int pos) {
		int p = pos - 1;
		while (p >= 0 && !isSlot(p)) {
			p--;
		}
		if (p < 0) {
			return pos;
		}
		slots[p] = BLANK;
		return p;
	}

	/** Blanks the first digit position at or after pos. */
	private static void blankAfter(char[] slots, int pos) {
		int p = pos;
		while (p < slots.length && !isSlot(p)) {
			p++;
		}
		if (p < slots.length) {
			slots[p] = BLANK;
		}
	}

	private static int clear(char[] slots, int start, int end) {
		for (int i = Math.max(0, start); i < end && i < slots.length; i++) {
			if (isSlot(i)) {
				slots[i] = BLANK;
			}
		}
		return start;
	}

	/** Writes the digits of input into the digit positions from pos on; returns the caret after them. */
	private static int put(char[] slots, int pos, String input) {
		for (char c : input.toCharArray()) {
			if (!Character.isDigit(c)) {
				continue;
			}
			while (pos < slots.length && !isSlot(pos)) {
				pos++;
			}
			if (pos >= slots.length) {
				break;
			}
			slots[pos++] = c;
		}
		while (pos < slots.length && !isSlot(pos)) {
			pos++;
		}
		return pos;
	}

	/**
	 * Shows the edited text and takes the value from it: a complete, existing date, otherwise null.
	 */
	private void userEdit(char[] slots, int caret) {
		String edited = new String(slots);
		Date old = value;
		value = parse(edited);
		writeText(edited);
		text.setSelection(Math.min(caret, edited.length()));
		notifyListeners(SWT.Modify, new Event());
		if (old == null ? value != null : !old.equals(value)) {
			notifyListeners(SWT.Selection, new Event());
		}
	}

	private static Date parse(String s) {
		if (s.indexOf(BLANK) >= 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(PATTERN);
		format.setLenient(false);
		try {
			return format.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	private void writeText(String s) {
		writing = true;
		try {
			text.setText(s);
		} finally {
			writing = false;
		}
	}

	/** Opens a calendar under the field; a picked day becomes the value. */
	private void openCalendar() {
		final Shell popup = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		popup.setLayout(new FillLayout());
		final DateTime calendar = new DateTime(popup, SWT.CALENDAR);
		Calendar shown = Calendar.getInstance();
		if (value != null) {
			shown.setTime(value);
		}
		calendar.setDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
		final int[] month = { calendar.getYear(), calendar.getMonth() };
		// A click on a day selects it; paging to another month only changes the page shown.
		calendar.addListener(SWT.Selection, e -> {
			if (calendar.getYear() == month[0] && calendar.getMonth() == month[1]) {
				pick(popup, calendar);
			} else {
				month[0] = calendar.getYear();
				month[1] = calendar.getMonth();
			}
		});
		calendar.addListener(SWT.DefaultSelection, e -> pick(popup, calendar));
		calendar.addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_ESCAPE) {
				e.doit = false;
				popup.close();
			}
		});
		popup.addListener(SWT.Deactivate, e -> popup.getDisplay().asyncExec(() -> {
			if (!popup.isDisposed()) {
				popup.close();
			}
		}));
		popup.pack();
		Point below = toDisplay(0, getSize().y);
		popup.setLocation(below);
		popup.open();
		calendar.setFocus();
	}

	private void pick(Shell popup, DateTime calendar) {
		Calendar picked = Calendar.getInstance();
		picked.clear();
		picked.set(calendar.getYear(), calendar.getMonth(), calendar.getDay());
		popup.close();
		if (isDisposed()) {
			return;
		}
		Date old = value;
		setValue(picked.getTime());
		text.setFocus();
		if (old == null || !old.equals(value)) {
			notifyListeners(SWT.Selection, new Event());
		}
	}
}
