/*
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.ResourceManager (not served by a registry).
 * Written from the project's callers: images of a bundle, found by its symbolic name and a path
 * inside it through the OSGi host (Platform.getBundle, FileLocator). Images are created once and
 * kept for the life of the program. Only the members the project calls.
 */
package org.eclipse.wb.swt;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

public class ResourceManager {

	private static final Map<String, Image> images = new HashMap<>();

	/** The image at path inside the bundle symbolicName, or null when either is not found. */
	public static Image getPluginImage(String symbolicName, String path) {
		String key = symbolicName + '|' + path;
		Image image = images.get(key);
		if (image == null) {
			ImageDescriptor descriptor = getPluginImageDescriptor(symbolicName, path);
			if (descriptor == null) {
				return null;
			}
			image = descriptor.createImage();
			images.put(key, image);
		}
		return image;
	}

	/** A descriptor of the image at path inside the bundle symbolicName, or null when not found. */
	public static ImageDescriptor getPluginImageDescriptor(String symbolicName, String path) {
		Bundle bundle = Platform.getBundle(symbolicName);
		if (bundle == null) {
			return null;
		}
		URL url = FileLocator.find(bundle, new Path(path), null);
		return url == null ? null : ImageDescriptor.createFromURL(url);
	}
}
