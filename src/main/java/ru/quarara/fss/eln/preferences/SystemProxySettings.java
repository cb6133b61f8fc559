package ru.quarara.fss.eln.preferences;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Applies the proxy stored in {@link Prefs} to the JVM: the standard http/https proxy system
 * properties (read by java.net and by the Axis transport, which reads them once, hence the
 * restart the settings dialog asks for) and a default Authenticator answering proxy requests.
 */
public class SystemProxySettings {

	private static final String[] PROTOCOLS = { "http", "https" };

	/**
	 * Sets the properties when the proxy is switched on and has a host, clears them otherwise;
	 * user and password only when proxy authentication is switched on too.
	 */
	public static void update() {
		final boolean useProxy = Prefs.getUseProxy() && !Prefs.getProxyHost().isEmpty();
		final boolean useAuth = useProxy && Prefs.getUseProxyAuth();
		final String user = Prefs.getProxyUser();
		final String password = Prefs.getProxyPassword();
		for (String protocol : PROTOCOLS) {
			set(protocol + ".proxyHost", useProxy ? Prefs.getProxyHost() : null);
			set(protocol + ".proxyPort", useProxy ? Prefs.getProxyPort() : null);
			set(protocol + ".proxyUser", useAuth ? user : null);
			set(protocol + ".proxyPassword", useAuth ? password : null);
		}
		Authenticator.setDefault(!useAuth ? null : new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				// Only proxy challenges get the login; a server asking for credentials gets null
				// from this authenticator.
				return getRequestorType() == RequestorType.PROXY
						? new PasswordAuthentication(user, password.toCharArray()) : null;
			}
		});
	}

	private static void set(String key, String value) {
		// An empty value clears the key as well, so a blank port or user leaves the property unset
		// instead of set to an empty string.
		if (value == null || value.isEmpty()) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
