/*
 * Checks the device's connectivity on each request before passing it down the chain. Both failures
 * are IOException subclasses, so OkHttp reports them like any other failed call, and callers tell
 * the two cases apart by type.
 */
package com.valbevan.valbevan.interceptors;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stops the request before it leaves when the device has no network (NoConnectivityException) or
 * the active network is not connected (NoInternetException); GoazCallback then shows the
 * no-connection notice.
 */
public class ConnectivityInterceptor implements Interceptor {

	private final Context context;

	public ConnectivityInterceptor(Context context) {
		// Only the application context is kept, so the interceptor does not hold an activity.
		this.context = context.getApplicationContext();
	}

	@Override
	public @NonNull Response intercept(@NonNull Chain chain) throws IOException {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network is checked first; a network that exists but is not connected gives
		// the second exception.
		if (networkInfo == null) {
			throw new NoConnectivityException();
		}
		if (!networkInfo.isConnected()) {
			throw new NoInternetException();
		}
		return chain.proceed(chain.request());
	}

	public static class NoConnectivityException extends IOException {
		public NoConnectivityException() {
			super("Sin red disponible");
		}
	}

	public static class NoInternetException extends IOException {
		public NoInternetException() {
			super("Sin conexión a internet");
		}
	}
}
