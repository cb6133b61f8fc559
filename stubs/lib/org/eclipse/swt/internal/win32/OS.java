/*
 * Stand-in for SWT's Windows-only org.eclipse.swt.internal.win32.OS, which exists only in the
 * win32 SWT fragment. The project calls SendMessage once, with CB_SHOWDROPDOWN on a Combo's
 * handle to open its list; here that message is carried out through SWT's portable
 * Combo.setListVisible. Only the member the project calls.
 */
package org.eclipse.swt.internal.win32;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

public class OS {

	/** Win32 combo box message: wParam TRUE shows the list, FALSE hides it. */
	private static final int CB_SHOWDROPDOWN = 0x14F;

	/** Sends a window message to the SWT widget with the given handle on the current display. */
	public static long SendMessage(long hWnd, int Msg, long wParam, long lParam) {
		Widget widget = Display.getCurrent().findWidget(hWnd);
		if (Msg == CB_SHOWDROPDOWN && widget instanceof Combo) {
			((Combo) widget).setListVisible(wParam != 0);
			return 1;
		}
		// Other messages throw here, while win32 SendMessage delivers any message to the window.
		throw new UnsupportedOperationException("window message " + Msg + " to " + widget);
	}
}
