/*
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.SWTResourceManager (not served by a registry).
 * Written from the project's callers: system colours, colours by RGB and fonts by name, height and
 * style, each created once on the default display and kept for the life of the program. Only the
 * members the project calls.
 */
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<RGB, Color> colors = new HashMap<>();
	private static final Map<String, Font> fonts = new HashMap<>();

	/** A system colour, one of the SWT.COLOR_* constants; owned by the display. */
	public static Color getColor(int systemColorID) {
		return Display.getDefault().getSystemColor(systemColorID);
	}

	public static Color getColor(int r, int g, int b) {
		RGB rgb = new RGB(r, g, b);
		Color color = colors.get(rgb);
		if (color == null) {
			color = new Color(Display.getDefault(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	/** style is a combination of SWT.NORMAL, SWT.BOLD and SWT.ITALIC. */
	public static Font getFont(String name, int height, int style) {
		return getFont(name, height, style, false, false);
	}

	/**
	 * As getFont(name, height, style). SWT's portable FontData has no strike-out or underline, so
	 * a font cannot carry them; the font returned is the one for name, height and style.
	 */
	public static Font getFont(String name, int height, int style, boolean strikeout, boolean underline) {
		String key = name + '|' + height + '|' + style;
		Font font = fonts.get(key);
		if (font == null) {
			font = new Font(Display.getDefault(), new FontData(name, height, style));
			fonts.put(key, font);
		}
		return font;
	}
}
