/*
 * Prints an object to a printer the user chooses: on the Swing event thread it marshals the object
 * to XML with JAXB, runs that XML through an XSL-FO template taken from the plugin's META-INF, and
 * lets Apache FOP render the result straight to the selected PrinterJob. Column titles reach the
 * stylesheet as parameters. The call returns at once, and failures are only printed as stack
 * traces.
 */
package ru.quarara.fss.common;

import java.awt.Toolkit;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.render.print.PrintRenderer;
import org.eclipse.core.runtime.FileLocator;

import ru.quarara.fss.common.custom.ResourceManager;

public class Printer {
	
	
	/**
	 * cls must be a JAXB-bound class of list; templateName selects META-INF/<templateName>.xml in
	 * the plugin.
	 */
	public static void print(final Object list, final String[] titles, final String templateName, final Class cls){
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Toolkit.getDefaultToolkit();
				StringWriter xmlOutput = new StringWriter();

				PrinterJob pjob = PrinterJob.getPrinterJob();

				// Cancelling the print dialog ends the task with nothing marshalled or printed.
				if (pjob.printDialog()) {
					try {
						
						JAXBContext jaxbContext = JAXBContext.newInstance(cls);
						Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

						jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
						jaxbMarshaller.marshal(list, xmlOutput);
						// This second copy goes only to standard output; the transform reads the
						// buffered one.
						jaxbMarshaller.marshal(list, System.out);
												
						PrintRenderer printRenderer;										

						printRenderer = new PrintRenderer(pjob);


						URL url = FileLocator.toFileURL(ResourceManager.getURL(ProjectDefaults.ELN_PACKAGE, "META-INF/" + templateName + ".xml"));

						StreamSource xslfo = new StreamSource(url.openStream());
						 
						FopFactory fopFactory = FopFactory.newInstance();
						fopFactory.setUserConfig(new File(FileLocator.toFileURL(ResourceManager.getURL(ProjectDefaults.ELN_PACKAGE, "META-INF/print_settings.xml")).getPath()));
						FOUserAgent agent = fopFactory.newFOUserAgent();
						// The override makes FOP render through the PrintRenderer tied to pjob, so
						// pages go to the chosen printer even though application/pdf is requested
						// below.
						agent.setRendererOverride(printRenderer);
						printRenderer.setUserAgent(agent);				
						// Relative references in the template resolve against the same META-INF
						// folder.
						agent.setBaseURL("file:///" + FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln", "META-INF/")).getPath());

						// UTF-8 bytes match the encoding the marshaller declares by default.
						StreamSource xml = new StreamSource(new ByteArrayInputStream(xmlOutput.toString().getBytes("UTF-8")));												

						TransformerFactory transformerFactory = TransformerFactory.newInstance();
						Transformer transformer = transformerFactory.newTransformer(xslfo);

						// titles[0] becomes Column1Title, titles[1] becomes Column2Title, and so
						// on.
						for (int i=0;i<=titles.length-1;i++) {
							transformer.setParameter("Column" + (i+1) + "Title", titles[i]);												
						}

						Fop fop = fopFactory.newFop("application/pdf", agent);
						Result res = new SAXResult(fop.getDefaultHandler());
						transformer.transform(xml, res);
						
					} catch (TransformerConfigurationException e) {
						e.printStackTrace();
					} catch (TransformerFactoryConfigurationError e) {
						e.printStackTrace();
					} catch (TransformerException e) {
						e.printStackTrace();
					} catch (FOPException e) {
						e.printStackTrace();
					} catch (JAXBException e) {
						e.printStackTrace();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		
		
		
	}

}
