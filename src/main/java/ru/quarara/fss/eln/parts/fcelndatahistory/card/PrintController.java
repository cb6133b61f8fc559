/*
 * Supplies the toolbar listeners of the print view: one returns to the card part for the row held
 * by Controller and rebinds it, the other prints that row. Printing is handed to the Swing event
 * thread, asks for a printer, then feeds a one-row list through Controller.transform into Apache
 * FOP, whose output is redirected to the chosen printer job by a PrintRenderer.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import java.awt.Toolkit;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.swing.SwingUtilities;
import javax.xml.transform.Result;
import javax.xml.transform.sax.SAXResult;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.render.print.PrintRenderer;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ResourceManager;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnDataHistoryList;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;

public class PrintController {
	private PrintView view;

	PrintView getView() {
		return view;
	}

	void setView(PrintView view) {
		this.view = view;
	}

	/**
	 * Обработчик перехода к карточке
	 * 
	 * @return
	 */
	public Listener backToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// Without a current row there is nothing to reopen, so the click is ignored.
				if (Controller.getCurrentRow() == null) return; 
				String fcelndatahistoryCard = View.class.getName();
				FcElnDataHistory currentRow = Controller.getCurrentRow();
				if (currentRow != null) {
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
							fcelndatahistoryCard);
					// The row is restored, fields enabled and values bound only after changeParts
					// has switched to the card part.
					Controller.setCurrentRow(currentRow);
					Controller.setAllFieldsEnabled();
					Controller.setFocusLNCode();
					Controller.bindValues();

					MenuManager.refresh(fcelndatahistoryCard + "_Open",
							E4LifeCycle.getEventBroker());

				} else {
					Logger.showError(MessageBundle.errornocurrentln);
				}
			}
		};
	}

	/**
	 * Обработчик события печати.
	 * 
	 * @return
	 */

	public Listener printToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {

				// Deferred to the Swing event queue so the SWT handler returns at once and the AWT
				// print dialog runs on the Swing thread.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						Toolkit.getDefaultToolkit();
						PrinterJob pjob = PrinterJob.getPrinterJob();
						// A cancelled dialog returns false, and then nothing is printed.
						if (pjob.printDialog()) {
							try {

								FcElnDataHistoryList fcElnDataList = new FcElnDataHistoryList();
								FcElnDataHistory[] fcElnDataHistoryList = new FcElnDataHistory[] { Controller.getCurrentRow() };
								fcElnDataList
										.setFcElnDataHistory(fcElnDataHistoryList);
								PrintRenderer printRenderer = new PrintRenderer(
										pjob);

								FopFactory fopFactory = FopFactory
										.newInstance();

								fopFactory.setUserConfig(new File(FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln","META-INF/print_settings.xml")).getPath()));

								FOUserAgent userAgent = fopFactory
										.newFOUserAgent();
								// The override makes FOP render to the printer job even though
								// newFop below asks for application/pdf.
								userAgent.setRendererOverride(printRenderer);
								userAgent.getRendererOptions().put("pdf-a-mode", "PDF/A-1b");
								userAgent.setBaseURL("file:///"
										+ FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln","META-INF/")).getPath());
								Fop fop = fopFactory.newFop("application/pdf",
										userAgent);
								Result res = new SAXResult(fop
										.getDefaultHandler());
								Controller.transform(fopFactory, fcElnDataList, res,
										Controller.printPrefs);
							} catch (Exception e) {
								// Any failure, such as a missing configuration file, only reaches
								// standard error; the user sees no message.
								e.printStackTrace();
							}
						}
					}

				});
			}
		};
	}
}
