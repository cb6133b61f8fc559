/*
 * Menu handler that checks for a newer installer by fetching an HTML page with Jsoup. It finds the
 * first link whose href contains the setup prefix and compares a number cut from that href with
 * the third part of this bundle's version. A newer number opens the check dialog; otherwise an
 * info message is shown.
 */
package ru.quarara.fss.eln.menu;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.dialogs.CheckDialog;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Menu
 * Update check.
 */
public class OpenCheck {

		@Execute
		public void execute() {
			 Document doc = null;
			 String updateUrl = "";
			 try {
				 String url = Prefs.getWsUrlErs();
				 // A service URL containing docs-test selects the test page; a null URL falls
				 // through to the production page.
				 if (url != null && url.contains("docs-test"))
					updateUrl = "https://lk-test.fss.ru/ers.html";
				 else
					 updateUrl = "https://lk.fss.ru/ers.html";
				 // The proxy is used only if it is enabled and both host and port are non-empty; a
				 // non-numeric port fails in Integer.valueOf and is reported as a settings error.
				 if(Prefs.getUseProxy() && !Prefs.getProxyHost().isEmpty() && !Prefs.getProxyPort().isEmpty()) {
					 doc = Jsoup.connect(updateUrl).proxy(Prefs.getProxyHost(), Integer.valueOf(Prefs.getProxyPort())).get();
				 } else {
				    doc = Jsoup.connect(updateUrl).get();
				 }
				 Elements urls = doc.select("a[href]");
				 for (Element link : urls) {
					 if (link.attr("href").contains("fss_ers_setup_3_0_")) {
						 String ls = link.attr("href");
						 // The text runs from index 19 up to 12 characters before the first "_x";
						 // non-numeric text ends in the NumberFormatException handler.
						 String ss = ls.substring(19, ls.indexOf("_x") - 12);
						 Integer vers = Integer.valueOf(ss);
						 Bundle bundle = Platform.getBundle ("ru.quarara.fss.eln");
					     Dictionary<?, ?> headers = bundle.getHeaders();
					     String version = (String) headers.get("Bundle-version");
					     String[] sss = version.split("\\.");
					     // For a version "3.0.12" the split gives 12.
					     Integer curVers = Integer.valueOf(sss[2]);
					     if (curVers < vers) {
					         Shell shell = new Shell();
					         final CheckDialog dialog = new CheckDialog(shell, updateUrl);
					         dialog.create();
					         dialog.open();
					 	} else {
					        Logger.showInfo(MessageBundle.noupdatesfound);
					 	}
					    // Only the first matching link is checked; if no link matches, nothing is
					    // shown.
					    break;
				 	 }
				 }
			 } catch (ConnectException e) {
			     Logger.showError(MessageBundle.errnoaccess);
			     e.printStackTrace();
			 } catch (NumberFormatException | IOException e) {
			     Logger.showError(MessageBundle.checkservicesettings);
			     e.printStackTrace();
			 }
		}

		@CanExecute
		public boolean canExecute() {
			return MenuManager.openCheck;
		}

	}
