package ru.quarara.fss.common.custom;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Finds files shipped inside a bundle (print templates, print and barcode settings). The callers
 * turn the returned bundle URL into a file URL with FileLocator.toFileURL.
 */
public class ResourceManager {

	/**
	 * URL of the entry path inside the bundle bundleId, or null when the bundle is not installed
	 * or has no such entry.
	 */
	public static URL getURL(String bundleId, String path) {
		// Platform.getBundle returns null for a bundle that is not installed, so the check keeps
		// find from getting a null bundle.
		Bundle bundle = Platform.getBundle(bundleId);
		if (bundle == null) {
			return null;
		}
		// FileLocator.find gives null when the bundle has no entry at the path, and callers must
		// check for it.
		return FileLocator.find(bundle, new Path(path), null);
	}
}
