/*
 * Watches key presses in a date combo and helps finish a 29 February entry typed as dd.MM.yyyy.
 * With three year digits typed it posts a synthetic Enter through Robot; with all four it parses
 * the text and sets it as the combo's value. One static field holds the previous text for every
 * registered combo.
 */
package ru.quarara.fss.common;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class DateInputHandler {
    
    private static final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Shared by all listeners and updated after both checks, so each event compares against the
     * text seen on the previous key press.
     */
    private static String lastText;
    
    public static void addDateListener(final DateChooserCombo dateChooser) {
        dateChooser.addListener(SWT.KeyDown, new Listener() {
            @Override
            public void handleEvent(Event event) {
                final String text = dateChooser.getText();
                // Index 9 holds the last year digit, so only a fully typed year qualifies;
                // backspace is ignored, and text equal to the previous event's is reparsed only
                // when the key is LF.
                if (text.startsWith("29.02") && !text.substring(9, 10).equals(" ") && event.keyCode != SWT.BS && (!Objects.equals(text, lastText) || event.keyCode == SWT.LF)) {
                    try {
                        final Date date = parseDate(text);
                        if (date != null) {
                            dateChooser.setValue(date);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Fires when index 8 holds a character but index 9 is still blank, meaning three
                // of the four year digits are typed.
                if (text.startsWith("29.02") && !text.substring(8, 9).equals(" ") && text.substring(9, 10).equals(" ") && event.keyCode != SWT.BS) {
                    submitDateInput();
                }
                lastText = text;
            }
        });
    }

    private static Date parseDate(String text) {
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        try {
            return format.parse(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void submitDateInput() {
        try {
            final Robot robot = new Robot();
            robot.keyPress(KeyEvent.VK_ENTER);
            robot.keyRelease(KeyEvent.VK_ENTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
