package ru.quarara.fss.common;

import java.io.IOException;
import java.net.Proxy;
import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Shell;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.osgi.framework.Bundle;

import ru.quarara.fss.eln.dialogs.CheckDialog;

/**
 * проверка обновлений
 */
public class UpdateChecker {
	
	/**
	 * Наименование приложения на сервере
	 */
	private static final String FILE_NAME = "fss_eln_setup_2_01_";

	/**
	 * проверить наличие обновлений
	 * @param check true при проверке во время запуска (сообщения не выводятся)
	 */
	public static void checkForUpdate(boolean check) {
		// With check true, success and failure messages are suppressed; only a newer version opens
		// the dialog.
		try {
			final String url = "https://lk.fss.ru/eln.html";
			final Document doc = Jsoup.connect(url).proxy(Proxy.NO_PROXY).get();
			final Elements links = doc.select("a[href]");
			for (final Element link : links) {
				if (link.attr("href").contains(FILE_NAME)) {
					// The version is taken from fixed offsets in the href: from index 20 up to
					// twelve characters before "_x". A link with a different layout throws
					// StringIndexOutOfBoundsException, handled like an unreadable number below.
					final String version = link.attr("href").substring(20, link.attr("href").indexOf("_x") - 12);
					final Integer vers = Integer.valueOf(version);
					final Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
					final Dictionary<?, ?> dict = bundle.getHeaders();
					// The bundle header is looked up with this exact key; Dictionary lookup is
					// case-sensitive, so a different spelling yields null and the split below
					// throws.
					final String currentVersion = (String)dict.get("Bundle-version");
					final String[] sp = currentVersion.split("\\.");
					// Only the third dot-separated part of the bundle version is compared with the
					// server number, so the bundle version needs at least three parts.
					final Integer curVers = Integer.valueOf(sp[2]);
					if (curVers < vers) {
						final Shell shell = new Shell();
						final CheckDialog cekDialog = new CheckDialog(shell, url);
						cekDialog.create();
						cekDialog.open();
					} else if (!check) {
						Logger.showInfo(MessageBundle.noupdatesfound);
					}
					// учитывается только первая найденная ссылка
					break;
				}
			}
		} catch (final IOException e) {
			if (!check) {
				Logger.showError(MessageBundle.errnoaccess);
			}
			e.printStackTrace();
		} catch (final NumberFormatException | IndexOutOfBoundsException e) {
			if (!check) {
				Logger.showError(MessageBundle.checkservicesettings);
			}
			e.printStackTrace();
		}
	}
}
