/*
 * Produces a PDF by marshalling data to XML with JAXB, transforming that XML with an XSL-FO
 * stylesheet, and rendering the FO through Apache FOP. The FOP configuration, the base URL for
 * relative resources and the stylesheet named by template all come from the ru.quarara.fss.eln
 * bundle. dataType must be the JAXB-bound class of data, and each params entry becomes a
 * stylesheet parameter. Exceptions are printed, not rethrown, and the output stream is closed in a
 * finally block.
 */
package ru.quarara.fss.common.export;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.eclipse.core.runtime.FileLocator;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ResourceManager;

@SuppressWarnings("unchecked")
public class PdfDataExporter implements DataExporter {
	@Override
	public void export(Object data, Class dataType, String template,
			Map<String, Object> params, String outputFileName) {
		OutputStream outputStream = null;
		StringWriter xmlOutput =new StringWriter();
		try {
			// step 0: Получить настройки печати
			FopFactory fopFactory = FopFactory.newInstance();
			// META-INF/print_settings.xml is turned into a file path and loaded as the FOP user
			// configuration, so it must resolve to a real file.
			fopFactory.setUserConfig(new File(FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln", "META-INF/print_settings.xml")).getPath()));
            FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            // The base URL lets relative URIs in the FO resolve against the bundle's META-INF
            // folder.
            foUserAgent.setBaseURL("file:///"+FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln", "META-INF/")).getPath());
            
            // step 1: Создать outputstream, в который будет сохраняться pdf-файл
	        outputStream = new BufferedOutputStream(
				new FileOutputStream(new File(outputFileName)));
	
			// step 1: Сериализовать данные в xml через JAXB
			JAXBContext jaxbContext = JAXBContext.newInstance(dataType);
			// The context knows only dataType, so data must be an instance of that JAXB-bound
			// class or marshal fails.
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	
			// Выравнивает строки по отступу (pretty-print)
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
	
			// Получить xml в StringWriter
	        jaxbMarshaller.marshal(data, xmlOutput);
	        
	        // step 2: Получить шаблон 
	        URL url = FileLocator.toFileURL(ResourceManager.getURL("ru.quarara.fss.eln", template));
	        StreamSource xslfo = new StreamSource (url.openStream());
	
			// step 3: Создать  InputStream с xml внутри
	        StreamSource xml = new StreamSource(new ByteArrayInputStream(xmlOutput.toString().getBytes("UTF-8")));
	        // step 4: Создать xslt преобразователь xml + xslt => fo
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
	             
	        // Создаем трансформер
			Transformer transformer = transformerFactory.newTransformer (xslfo);
			
			// Установить параметры, если есть
			if (params != null)
				for (String key : params.keySet()) {
					// Keys are matched against xsl:param names in the stylesheet; an entry with
					// key "title" is read there as $title.
					transformer.setParameter (key, params.get(key));
				}
			
			// step 5: Отмаппить fo в pdf
			Fop fop = fopFactory.newFop("application/pdf", foUserAgent, outputStream);
			Result res = new SAXResult (fop.getDefaultHandler());
			
	
			// step 6: Трансформируем (создаем результат)
			transformer.transform(xml, res);
			// Reached only when the transform completes; any earlier exception skips this message.
			Logger.showInfo(MessageBundle.excelexportcompleted);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing here flushes the buffered PDF bytes even when a step fails part-way; a
			// stream that was never opened is still null and is skipped.
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
