/*
 * Rewrites each outgoing request with session headers read from two fields that the setters may
 * change at any time. A request uses whatever values are present when intercept runs.
 */
package com.valbevan.valbevan.interceptors;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the user's session to each request: the token as "Authorization: GoazToken <token>" and the
 * OneSignal player id. A header without a value is not sent; a request that already carries its
 * own authorization (borrarOneSignalPlayerId) keeps it.
 */
public class GoazInterceptor implements Interceptor {

	private static final String HEADER_AUTORIZACION = "Authorization";
	private static final String HEADER_PLAYER_ID = "Goaz-Player-Id";

	/**
	 * Volatile so values set on one thread are seen by OkHttp's threads.
	 */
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
		// A token of e.g. abc becomes GoazToken abc; a null or empty token adds nothing.
		if (!TextUtils.isEmpty(tokenGoaz) && request.header(HEADER_AUTORIZACION) == null) {
			builder.header(HEADER_AUTORIZACION, "GoazToken " + tokenGoaz);
		}
		if (!TextUtils.isEmpty(goazPlayerId)) {
			// header() replaces any Goaz-Player-Id the request already has.
			builder.header(HEADER_PLAYER_ID, goazPlayerId);
		}
		return chain.proceed(builder.build());
	}
}
