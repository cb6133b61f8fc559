/*
 * Asks the user to confirm before a workbench window closes, using that window's own shell as the
 * dialog parent.
 */
package ru.quarara.fss.eln.addons;

import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.common.MessageBundle;

/**
 * Обработчик закрытия окна
 */
public class WindowCloseHandler implements IWindowCloseHandler {

	/* (non-Javadoc)
	 * @see org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler#close(org.eclipse.e4.ui.model.application.ui.basic.MWindow)
	 */
	@Override
	public boolean close(MWindow window) {
	    Object shell = window.getWidget();
	    // openConfirm returns true only for OK, so the window closes on OK and stays open on
	    // cancel or dismissal.
	    return MessageDialog.openConfirm((Shell) shell, MessageBundle.shellcloseconfirmhead,
                MessageBundle.shellcloseconfirmtext);
	}

}
