package ru.quarara.fss.common.validators.confirm;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcElnDataHistory;

/**
 * Confirmation asked before a sick-leave record is saved: a record with a referral to the MSE
 * bureau but no MSE result is saved only after the user agrees.
 */
public class MseConfirm {

	/**
	 * True when the record may be saved: it has no MSE referral, it has an MSE result, or the user
	 * answered yes.
	 */
	public static boolean confirm(FcElnDataHistory row) {
		// Any one of the three MSE dates or an invalidity group counts as a referral.
		boolean hasReferral = row.getMseDt1() != null || row.getMseDt2() != null || row.getMseDt3() != null
				|| row.getMseInvalidGroup() != null;
		// An empty result string counts as no result.
		boolean hasResult = row.getMseResult() != null && !row.getMseResult().isEmpty();
		// The dialog is shown only for a referral without a result.
		if (!hasReferral || hasResult) {
			return true;
		}
		MessageBox box = new MessageBox(new Shell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		box.setText(MessageBundle.messagelabel);
		box.setMessage(MessageBundle.messageerrormseresultlabel + "\n" + MessageBundle.messageconfirmsave);
		// Any answer other than yes, including closing the box, blocks the save.
		return box.open() == SWT.YES;
	}
}
