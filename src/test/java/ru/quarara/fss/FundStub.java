package ru.quarara.fss;

import java.io.File;

import ru.quarara.fss.stub.FssServer;

/**
 * For tests of the service clients: makes the test certificates beside the test settings (once)
 * and starts the Fund's services stand-in on the port the default service URLs name.
 */
public final class FundStub {

	public static final int PORT = FssServer.DEFAULT_PORT;

	private static FssServer server;

	private FundStub() {
	}

	public static synchronized FssServer start() throws Exception {
		// One server per JVM; later calls return the running one.
		if (server != null)
			return server;
		// Requires the fss.settings system property. The certificates live in the directory that
		// holds that file.
		File home = new File(System.getProperty("fss.settings")).getAbsoluteFile().getParentFile();
		if (!new File(home, "keystore.p12").isFile()) {
			// Runs only when keystore.p12 is missing. A non-zero exit stops the start.
			Process process = new ProcessBuilder("sh", "stubs/make-test-certs.sh", home.getPath()).inheritIO().start();
			if (process.waitFor() != 0)
				throw new IllegalStateException("stubs/make-test-certs.sh failed");
		}
		server = new FssServer(PORT, new File(home, "fss.p12"), "changeit".toCharArray());
		server.start();
		return server;
	}
}
