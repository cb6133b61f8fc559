/*
 * Stand-in for swing2swt's swing2swt.layout.BorderLayout (not served by a registry). Written from
 * the project's callers: an SWT Layout that places each child by its layout data, the strings
 * "North", "South", "East", "West" and "Center". North and South take their preferred height
 * across the full width, West and East their preferred width between them, and Center fills the
 * rest; a child with any other layout data (or none) goes to the center. When several children
 * name the same region the last one gets it and the others are given no room.
 */
package swing2swt.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class BorderLayout extends Layout {

	public static final String NORTH = "North";
	public static final String SOUTH = "South";
	public static final String EAST = "East";
	public static final String WEST = "West";
	public static final String CENTER = "Center";

	private static final String[] REGIONS = { NORTH, SOUTH, EAST, WEST, CENTER };

	/** The control placed in each region, in the order of REGIONS; null where there is none. */
	private Control[] regions(Composite composite) {
		Control[] placed = new Control[REGIONS.length];
		for (Control child : composite.getChildren()) {
			int region = REGIONS.length - 1;
			for (int i = 0; i < REGIONS.length; i++) {
				if (REGIONS[i].equals(child.getLayoutData())) {
					region = i;
				}
			}
			placed[region] = child;
		}
		return placed;
	}

	private static Point size(Control control, int wHint, int hHint, boolean flushCache) {
		return control == null ? new Point(0, 0) : control.computeSize(wHint, hHint, flushCache);
	}

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Control[] c = regions(composite);
		Point north = size(c[0], wHint, SWT.DEFAULT, flushCache);
		Point south = size(c[1], wHint, SWT.DEFAULT, flushCache);
		Point east = size(c[2], SWT.DEFAULT, SWT.DEFAULT, flushCache);
		Point west = size(c[3], SWT.DEFAULT, SWT.DEFAULT, flushCache);
		Point center = size(c[4], SWT.DEFAULT, SWT.DEFAULT, flushCache);
		int width = Math.max(Math.max(north.x, south.x), west.x + center.x + east.x);
		int height = north.y + south.y + Math.max(center.y, Math.max(west.y, east.y));
		return new Point(wHint == SWT.DEFAULT ? width : wHint, hHint == SWT.DEFAULT ? height : hHint);
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		Rectangle area = composite.getClientArea();
		Control[] c = regions(composite);
		for (Control child : composite.getChildren()) {
			if (child != c[0] && child != c[1] && child != c[2] && child != c[3] && child != c[4]) {
				child.setBounds(area.x, area.y, 0, 0);
			}
		}
		int top = area.y;
		int bottom = area.y + area.height;
		if (c[0] != null) {
			int h = c[0].computeSize(area.width, SWT.DEFAULT, flushCache).y;
			c[0].setBounds(area.x, top, area.width, h);
			top += h;
		}
		if (c[1] != null) {
			int h = c[1].computeSize(area.width, SWT.DEFAULT, flushCache).y;
			c[1].setBounds(area.x, bottom - h, area.width, h);
			bottom -= h;
		}
		int middle = Math.max(0, bottom - top);
		int left = area.x;
		int right = area.x + area.width;
		if (c[3] != null) {
			int w = c[3].computeSize(SWT.DEFAULT, middle, flushCache).x;
			c[3].setBounds(left, top, w, middle);
			left += w;
		}
		if (c[2] != null) {
			int w = c[2].computeSize(SWT.DEFAULT, middle, flushCache).x;
			c[2].setBounds(right - w, top, w, middle);
			right -= w;
		}
		if (c[4] != null) {
			c[4].setBounds(left, top, Math.max(0, right - left), middle);
		}
	}
}
