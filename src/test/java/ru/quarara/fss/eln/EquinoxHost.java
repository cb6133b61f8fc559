package ru.quarara.fss.eln;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Starts a real Equinox in-process with the launcher's bundle set (target/platform) and the
 * program's bundle (target/classes, with its embedded libraries), for tests of code that needs the
 * OSGi host.
 */
public final class EquinoxHost {

	public static final String BUNDLE = "ru.quarara.fss.eln";

	/**
	 * The one framework for the whole JVM; every test shares it, with its installed bundles.
	 */
	private static Framework framework;

	private EquinoxHost() {
	}

	/**
	 * Starts the host once. Later calls return the running framework's context and change nothing,
	 * so any test may call this first.
	 */
	public static synchronized BundleContext start() throws Exception {
		if (framework != null)
			return framework.getBundleContext();
		Map<String, String> config = new HashMap<>();
		config.put("org.osgi.framework.storage", Files.createTempDirectory("equinox").toString());
		// The storage area is wiped when the framework is first initialised, so no bundle state
		// from an earlier run is reused.
		config.put("org.osgi.framework.storage.clean", "onFirstInit");
		config.put("osgi.instance.area", Files.createTempDirectory("workspace").toUri().toString());
		// One class space: the bundles take their classes from the test's class path first, so a
		// test calls the program's code directly and that code finds the running host
		// (Platform.getBundle, FileLocator, the Activator's context, the event admin).
		config.put("org.osgi.framework.bundle.parent", "app");
		// Every package is looked up in the parent loader first. This keeps one copy of each class
		// for the bundles and the test.
		config.put("org.osgi.framework.bootdelegation", "*");
		// Uses the first FrameworkFactory on the class path. With none, next() throws
		// NoSuchElementException.
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		List<Bundle> bundles = new ArrayList<>();
		// The framework's own jar is skipped because the running framework is already the system
		// bundle. If target/platform is missing, listFiles returns null and the loop fails.
		for (File jar : new File("target/platform").listFiles((dir, name) -> name.endsWith(".jar")
			&& !name.startsWith("org.eclipse.osgi-")))
			bundles.add(context.installBundle("reference:" + jar.toURI()));
		Bundle program = context.installBundle("reference:" + new File("target/classes").toURI());
		// Only these four are started, and fragments never are, since a fragment cannot be
		// started. They run before the program so its start finds them active.
		for (Bundle bundle : bundles)
			if (bundle.getHeaders().get("Fragment-Host") == null && bundle.getSymbolicName() != null
				&& (bundle.getSymbolicName().equals("org.apache.felix.scr")
					|| bundle.getSymbolicName().equals("org.eclipse.equinox.common")
					|| bundle.getSymbolicName().equals("org.eclipse.equinox.event")
					|| bundle.getSymbolicName().equals("org.eclipse.core.runtime")))
				bundle.start();
		program.start();
		return context;
	}

	/**
	 * Null until start has run. This never starts the framework.
	 */
	static BundleContext context() {
		return framework == null ? null : framework.getBundleContext();
	}

	/**
	 * Starts the host if needed. Throws if no bundle carries the program's symbolic name.
	 */
	public static Bundle bundle() throws Exception {
		for (Bundle bundle : start().getBundles())
			if (BUNDLE.equals(bundle.getSymbolicName()))
				return bundle;
		throw new IllegalStateException(BUNDLE + " is not installed");
	}
}
