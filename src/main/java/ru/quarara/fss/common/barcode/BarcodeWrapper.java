/*
 * Holds one barcode4j generator and uses it to write a barcode for a message into a PNG file. The
 * generator is built from the barcode.xml configuration bundled in the ru.quarara.fss.eln plug-in.
 * The instance is created on the first getInstance call, and its constructor loads the
 * configuration once. generateImage then reuses that generator on every call.
 */
package ru.quarara.fss.common.barcode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.eclipse.core.runtime.FileLocator;
import org.krysalis.barcode4j.BarcodeGenerator;
import org.krysalis.barcode4j.BarcodeUtil;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;

import ru.quarara.fss.common.custom.ResourceManager;

public final class BarcodeWrapper {

	private static final String CONFIG_FILE = "META-INF/barcode.xml"; //$NON-NLS-1$
	
	private BarcodeGenerator generator;

	private static BarcodeWrapper instance;

	public static BarcodeWrapper getInstance() {
		if (instance == null) {
			instance = new BarcodeWrapper();
		}
		return instance;
	}

	private BarcodeWrapper() {
		// инициализация ресурса
		try {
			// FileLocator.toFileURL turns the bundle resource URL into a file: URL, so the
			// configuration can be read as a plain File.
			File configFile = new File(FileLocator.toFileURL(
					ResourceManager.getURL("ru.quarara.fss.eln", CONFIG_FILE)).getPath()); //$NON-NLS-1$
			DefaultConfigurationBuilder builder = new DefaultConfigurationBuilder();
			Configuration cfg = builder.buildFromFile(configFile);
			generator = BarcodeUtil.getInstance().createBarcodeGenerator(cfg);
		} catch (Exception ex) {
			// On any failure the error is printed and generator stays null.
			ex.printStackTrace();
		}
	}

	public BarcodeGenerator getGenerator() {
		return generator;
	}
	
	/**
	 * Генерация штрихкода.
	 * 
	 * @param message
	 *            - данные для штрихкода
	 * @param filename
	 *            - имя файла куда сохранить штрихкод. Изображение имеет разрешение 300
	 *            точек на дюйм.
	 */
	public void generateImage(final String message, final String filename) {
		String mime = "image/x-png"; //$NON-NLS-1$
		int resolution = 300;
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(filename));

			BarcodeGenerator generator = getGenerator();

			// Renders in grayscale at 300 dpi, with antialiasing on and orientation 0.
			BitmapCanvasProvider provider = new BitmapCanvasProvider(out,
					mime, resolution, BufferedImage.TYPE_BYTE_GRAY, true, 0);
			generator.generateBarcode(provider, message);
			// finish writes the rendered bitmap to out, so it has to run before the stream is
			// closed in finally.
			provider.finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

}
