package ru.quarara.fss.eln;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The bundle's activator. It keeps the bundle context so that handlers and controllers can reach
 * OSGi services (the event admin) through {@link #getContext()}.
 */
public class Activator implements BundleActivator {

	/**
	 * Null before start and after stop, so callers of getContext get null outside that window.
	 */
	private static BundleContext context;

	public static BundleContext getContext() {
		return context;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		Activator.context = bundleContext;
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		// The context is cleared so it is not kept after the bundle stops.
		Activator.context = null;
	}
}
