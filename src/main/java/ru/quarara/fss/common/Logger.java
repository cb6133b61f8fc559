/*
 * Writes debug lines to standard output and shows error or information messages in modal JFace
 * dialogs; the list overloads join their messages with newlines into one dialog.
 */
package ru.quarara.fss.common;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.common.validators.Utils;

public class Logger {

	  public static void log(String location, String message) {
		  System.out.println(MessageBundle.logdebuglocation + location	+ ": " + message);
	  }
	  
	  public static void showError(String message) {
		  // Each call makes a fresh Shell as the dialog's parent; openError blocks until the user
		  // closes the dialog.
		  final Shell shell = new Shell();
		  MessageDialog.openError(shell, MessageBundle.messheadererror, message);
	  }

	  public static void showInfo(String message) {
		  final Shell shell = new Shell();
		  MessageDialog.openInformation(shell, MessageBundle.messheaderinfo, message);
	  }
	  
	  public static void showError(List<String> messages) {
		  showError(Utils.join("\n", messages));
	  }
	  
	  public static void showInfo(List<String> messages) {
		  showInfo(Utils.join("\n", messages));
	  }
	  
}
