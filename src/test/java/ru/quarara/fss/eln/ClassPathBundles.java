/*
 * Finds the OSGi bundle a class belongs to by comparing the file name of the class's code source
 * with each bundle location's file name, after removing any reference: prefix.
 */
package ru.quarara.fss.eln;

import java.io.File;
import java.net.URL;
import java.security.CodeSource;
import java.util.Optional;

import org.osgi.framework.Bundle;
import org.osgi.framework.connect.FrameworkUtilHelper;

/** In EquinoxHost's one class space: the bundle a class-path class belongs to, by its jar's name. */
public class ClassPathBundles implements FrameworkUtilHelper {
	@Override
	public Optional<Bundle> getBundle(Class<?> cls) {
		CodeSource source = cls.getProtectionDomain().getCodeSource();
		// Returns empty when the class has no code source or the host is not running.
		if (source == null || source.getLocation() == null || EquinoxHost.context() == null)
			return Optional.empty();
		String name = new File(source.getLocation().getPath()).getName();
		for (Bundle bundle : EquinoxHost.context().getBundles())
			if (new File(bundle.getLocation().replaceFirst("^reference:", "")).getName().equals(name))
				return Optional.of(bundle);
		return Optional.empty();
	}
}
