package ru.quarara.fss.common.network;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Watches the network while an asynchronous service call runs: every few seconds it opens a TCP
 * connection to the service the listener talks to (or to the proxy, when one is set in Prefs).
 * When that fails, the listener is told once through connectionInterrupted and the watch stops.
 */
public class ConnectionChecker {

	/** Pause between two checks and the connect timeout of one check, in milliseconds. */
	private static final int PERIOD = 5000;
	private static final int TIMEOUT = 5000;

	private final ConnectionInterruptedListener listener;
	private Timer timer;

	public ConnectionChecker(ConnectionInterruptedListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts watching; a watch already running is replaced.
	 */
	public synchronized void start() {
		// Stopping the old timer first keeps at most one watch running per checker.
		cancel();
		// A daemon timer thread never keeps the JVM alive on its own.
		timer = new Timer(ConnectionChecker.class.getSimpleName(), true);
		// The first check comes PERIOD after start. Checks run one after another on the timer
		// thread, so a slow check of up to TIMEOUT pushes the next one back.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!isReachable()) {
					// The watch is stopped before notifying, so the listener hears of the
					// interruption only once.
					cancel();
					listener.connectionInterrupted();
				}
			}
		}, PERIOD, PERIOD);
	}

	/**
	 * Stops watching. Safe to call when no watch runs.
	 */
	public synchronized void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The service URL of the receiver: each client package calls its own service.
	 */
	String getServiceUrl() {
		String name = listener.getClass().getName();
		// The choice goes by the listener's package, so moving a listener class to another package
		// changes which service is checked.
		if (name.startsWith("ru.quarara.fss.ers.")) {
			return Prefs.getWsUrlErs();
		} else if (name.startsWith("ru.quarara.fss.eln.wssedo.")) {
			return Prefs.getWsUrlSedo();
		} else if (name.startsWith("ru.quarara.fss.eln.wsreq.") || name.startsWith("ru.quarara.fss.eln.wsszn.")) {
			return Prefs.getWsUrlReq();
		}
		return Prefs.getWsUrl();
	}

	/**
	 * True when a TCP connection to the service host (or the proxy) opens within the timeout.
	 */
	boolean isReachable() {
		String host;
		int port;
		try {
			if (Prefs.getUseProxy() && !Prefs.getProxyHost().isEmpty()) {
				host = Prefs.getProxyHost();
				// A proxy port that is not a number throws here and ends as unreachable.
				port = Integer.parseInt(Prefs.getProxyPort());
			} else {
				URL url = new URL(getServiceUrl());
				host = url.getHost();
				// A URL without a port uses its protocol's default, e.g. 443 for https.
				port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
			}
		} catch (Exception e) {
			// An unusable address cannot be reached.
			Logger.log(ConnectionChecker.class.getName(), e.toString());
			return false;
		}
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), TIMEOUT);
			return true;
		} catch (Exception e) {
			Logger.log(ConnectionChecker.class.getName(), host + ":" + port + " " + e);
			return false;
		}
	}
}
