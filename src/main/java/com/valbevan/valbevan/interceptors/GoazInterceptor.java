package com.valbevan.valbevan.interceptors;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Añade a cada petición la sesión del usuario: el token como "Authorization: GoazToken <token>" y el
 * player id de OneSignal. Sin valor no se manda la cabecera; una petición que ya trae su propia
 * autorización (borrarOneSignalPlayerId) la conserva.
 */
public class GoazInterceptor implements Interceptor {

	private static final String HEADER_AUTORIZACION = "Authorization";
	private static final String HEADER_PLAYER_ID = "Goaz-Player-Id";

	private volatile String tokenGoaz;
	private volatile String goazPlayerId;

	public void setTokenGoaz(String tokenGoaz) {
		this.tokenGoaz = tokenGoaz;
	}

	public void setGoazPlayerId(String goazPlayerId) {
		this.goazPlayerId = goazPlayerId;
	}

	@Override
	public @NonNull Response intercept(@NonNull Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder builder = request.newBuilder();
		if (!TextUtils.isEmpty(tokenGoaz) && request.header(HEADER_AUTORIZACION) == null) {
			builder.header(HEADER_AUTORIZACION, "GoazToken " + tokenGoaz);
		}
		if (!TextUtils.isEmpty(goazPlayerId)) {
			builder.header(HEADER_PLAYER_ID, goazPlayerId);
		}
		return chain.proceed(builder.build());
	}
}
