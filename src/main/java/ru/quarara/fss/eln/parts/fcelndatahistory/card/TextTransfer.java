package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Puts plain text on an AWT clipboard and reads it back. The masked input fields use it for their
 * cut, copy and paste actions.
 */
public class TextTransfer implements ClipboardOwner {

	/** Another application took the clipboard: the text put there is no longer held. */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// nothing is kept here besides the clipboard itself
	}

	public void setClipboardContents(Clipboard clipboard, String text) {
		StringSelection selection = new StringSelection(text);
		// Registering this object as owner is what makes lostOwnership run when another
		// application takes the clipboard.
		clipboard.setContents(selection, this);
	}

	/** The clipboard text, or an empty string when the clipboard holds no text. */
	public String getClipboardContents(Clipboard clipboard) {
		String result = "";
		// AWT does not use the requestor argument, so null is passed.
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				result = (String) contents.getTransferData(DataFlavor.stringFlavor);
			} catch (UnsupportedFlavorException | IOException e) {
				// A failed read is only printed; the method then returns the empty string.
				e.printStackTrace();
			}
		}
		return result;
	}
}
