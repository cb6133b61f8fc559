package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.eln.parts.fcelndatahistory.card.selectdiagnosis.Window;

/**
 * Контроллер карточки члена семьи, за которым осуществляется уход
 */
public class FamilyCareController {

	/**
	 * Opens the diagnosis window for the family member's diagnosis field; the window writes the
	 * chosen code back into that field on OK.
	 */
	static Listener getDiagnosisWindowListener(final Text diagnosis) {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Every event builds a fresh Shell and window, so repeated triggers open separate
				// windows rather than reusing an existing one.
				Window window = new Window(new Shell(), diagnosis, true);
				window.create();
				window.open();
			}
		};
	}
}
