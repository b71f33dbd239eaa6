/*
 * Builds the base URLs and the Mapbox token from system properties. The properties are read on
 * every call, so a property set later takes effect on the next call.
 */
package com.valbevan.valbevan.utils;

import okhttp3.HttpUrl;

/**
 * The one place that reads the server settings (system properties):
 * - valbevan.server (e.g. http://127.0.0.1:8080/): when set, every base URL that is called (own API,
 *   Viator, hotels, Mapbox) points at that scheme, host and port, keeping its path; when unset, the
 *   hosts the code names stay.
 * - valbevan.mapbox.token: the Mapbox token.
 */
public final class ServerSettings {

	private static final String SERVIDOR = "valbevan.server";
	private static final String MAPBOX_TOKEN = "valbevan.mapbox.token";
	private static final String MAPBOX_BASE_URL = "https://api.mapbox.com";

	private ServerSettings() {
	}

	/**
	 * Only the scheme, host and port are replaced; the path and query of baseUrl stay. A port
	 * missing from the server value becomes the default for its scheme. Both values must parse as
	 * http or https URLs, or HttpUrl.get throws IllegalArgumentException.
	 */
	public static String url(String baseUrl) {
		String servidor = System.getProperty(SERVIDOR);
		if (servidor == null) {
			return baseUrl;
		}
		HttpUrl destino = HttpUrl.get(servidor);
		return HttpUrl.get(baseUrl).newBuilder()
				.scheme(destino.scheme())
				.host(destino.host())
				.port(destino.port())
				.build()
				.toString();
	}

	public static String mapboxToken() {
		return System.getProperty(MAPBOX_TOKEN, "YOUR_MAPBOX_ACCESS_TOKEN");
	}

	public static String mapboxBaseUrl() {
		return url(MAPBOX_BASE_URL);
	}
}
