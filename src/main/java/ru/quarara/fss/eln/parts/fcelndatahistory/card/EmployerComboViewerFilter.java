/*
 * Lets a combo viewer show only ComboValue entries whose name contains the search text, ignoring
 * case; with null or empty search text every element passes.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import java.util.regex.Pattern;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

import ru.quarara.fss.common.ComboValue;

public class EmployerComboViewerFilter extends ViewerFilter {
	private String searchString;

	public void setSearchString(String s) {
		this.searchString = s;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (searchString == null || searchString.length() == 0) {
			return true;
		}
		// Every element must be a ComboValue; any other type throws ClassCastException.
		ComboValue p = (ComboValue) element;
		// the search text is matched literally, not as a regular expression
		if (p.getName().toUpperCase()
				.matches(".*" + Pattern.quote(searchString.toUpperCase()) + ".*")) {
			return true;
		}
		return false;
	}
}
