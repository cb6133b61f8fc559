package ru.quarara.fss.eln;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

class BundleStartTest {

	/** The bundle resolves against the platform, starts, keeps its context and sees its embedded libraries. */
	@Test
	void bundleStartsInEquinoxWithItsLibraries() throws Exception {
		Bundle bundle = EquinoxHost.bundle();
		assertEquals(Bundle.ACTIVE, bundle.getState());
		Object context = bundle.loadClass("ru.quarara.fss.eln.Activator").getMethod("getContext").invoke(null);
		assertEquals(bundle.getBundleContext(), context);
		for (String library : new String[] { "org.hibernate.jpa.HibernatePersistenceProvider", "org.postgresql.Driver",
			"org.apache.axis.client.Call", "org.apache.fop.apps.FopFactory", "org.apache.poi.xssf.usermodel.XSSFWorkbook" })
			assertNotNull(bundle.loadClass(library));
	}
}
