package com.valbevan.valbevan.utils;

import okhttp3.HttpUrl;

/**
 * El único sitio que lee los ajustes del servidor (propiedades del sistema):
 * - valbevan.server (p. ej. http://127.0.0.1:8080/): si está, toda base URL que se llama (API propia,
 *   Viator, hoteles, Mapbox) apunta a ese esquema, host y puerto, conservando su ruta; si no, se
 *   quedan los hosts que nombra el código.
 * - valbevan.mapbox.token: el token de Mapbox.
 */
public final class ServerSettings {

	private static final String SERVIDOR = "valbevan.server";
	private static final String MAPBOX_TOKEN = "valbevan.mapbox.token";
	private static final String MAPBOX_BASE_URL = "https://api.mapbox.com";

	private ServerSettings() {
	}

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
