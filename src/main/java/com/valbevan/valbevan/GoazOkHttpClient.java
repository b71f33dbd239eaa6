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
 * El único OkHttpClient de los clientes Retrofit, creado una vez con el contexto de la aplicación.
 * La caché HTTP vive en su propia carpeta dentro de la caché de la app (la raíz es de Glide), y
 * OnlineInterceptor, como interceptor de red, fija cuánto se guarda cada respuesta.
 */
public class GoazOkHttpClient {

	private static final long CACHE_BYTES = 10 * 1024 * 1024;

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
