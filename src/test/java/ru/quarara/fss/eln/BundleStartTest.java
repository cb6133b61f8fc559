package ru.quarara.fss.eln;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

class BundleStartTest {

	/** The bundle resolves against the platform, starts, keeps its context and carries its libraries. */
	@Test
	void bundleStartsInEquinoxWithItsLibraries() throws Exception {
		Bundle bundle = EquinoxHost.bundle();
		assertEquals(Bundle.ACTIVE, bundle.getState());
		// The activator must hold the very context of the running bundle.
		assertEquals(bundle.getBundleContext(), Activator.getContext());
		// Bundle-ClassPath entries are comma-separated. "." is the bundle root itself, so only the
		// library entries are looked up.
		for (String entry : bundle.getHeaders().get("Bundle-ClassPath").split(",\\s*"))
			if (!entry.equals("."))
				assertNotNull(bundle.getEntry(entry), entry);
	}
}
