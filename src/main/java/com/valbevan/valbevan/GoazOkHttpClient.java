/*
 * Builds the single shared OkHttpClient lazily with double-checked locking. The first getInstance
 * call creates it from its context's application context, and every later call returns that same
 * client whatever context it passes. Requests pass ConnectivityInterceptor, then GoazInterceptor,
 * then the cache. Only responses fetched from the network pass OnlineInterceptor.
 */
package com.valbevan.valbevan;

import android.content.Context;

import com.valbevan.valbevan.interceptors.ConnectivityInterceptor;
import com.valbevan.valbevan.interceptors.GoazInterceptor;
import com.valbevan.valbevan.interceptors.cache.OnlineInterceptor;
import com.valbevan.valbevan.listeners.PrintingEventListener;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the Retrofit clients, built once with the application context. The HTTP
 * cache lives in its own folder inside the app's cache (the root belongs to Glide), and
 * OnlineInterceptor, as a network interceptor, sets how long each response is kept.
 */
public class GoazOkHttpClient {

	/**
	 * 10 × 1024 × 1024 = 10,485,760 bytes of disk cache.
	 */
	private static final long CACHE_BYTES = 10 * 1024 * 1024;

	/**
	 * Volatile so a thread that sees it non-null outside the lock also sees the fully built
	 * client.
	 */
	private static volatile OkHttpClient instance;

	private GoazOkHttpClient() {
	}

	public static OkHttpClient getInstance(Context context) {
		if (instance == null) {
			synchronized (GoazOkHttpClient.class) {
				if (instance == null) {
					Context appContext = context.getApplicationContext();
					instance = new OkHttpClient.Builder()
							.cache(new Cache(new File(appContext.getCacheDir(), "goaz_http"), CACHE_BYTES))
							.addInterceptor(new ConnectivityInterceptor(appContext))
							.addInterceptor(new GoazInterceptor())
							.addNetworkInterceptor(new OnlineInterceptor())
							.eventListener(new PrintingEventListener())
							.build();
				}
			}
		}
		return instance;
	}
}
