/*
 * Replaces Glide's network loader with OkHttp, so every GlideUrl is fetched through the one client
 * built here. That client has a 10 MB HTTP cache and a dispatcher on ten threads. Its pool keeps
 * up to 100 idle connections for one minute, and it follows redirects, including those between
 * HTTP and HTTPS.
 */
package com.valbevan.valbevan.app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@GlideModule
public final class OkHttpLibraryGlideModule extends LibraryGlideModule {
	/**
	 * This comes to 10,485,760 bytes.
	 */
	private static final int CACHE_BYTES = 10 * 1024 * 1024;  // 10MB

	@Override
	public void registerComponents(@NonNull Context context, @NonNull Glide glide, Registry registry) {
		// replace, unlike append, removes the default GlideUrl loader, so OkHttp alone handles
		// these URLs.
		registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(getOkHttpClient(context)));
	}

	private OkHttpClient getOkHttpClient(Context context) {
		// The limits below allow 100 calls, but the fixed pool of 10 threads runs at most 10 at
		// once; the rest wait in the executor's queue.
		Dispatcher dispatcher = new Dispatcher( Executors.newFixedThreadPool(10));
		dispatcher.setMaxRequests(100);
		dispatcher.setMaxRequestsPerHost(100);
		
		return new OkHttpClient.Builder()
				// Its own folder: OkHttp may wipe its cache directory, which must not take Glide's or
				// other app files with it.
				.cache(new Cache(new File(context.getCacheDir(), "glide_http"), CACHE_BYTES))
				.dispatcher(dispatcher)
				.connectionPool(new ConnectionPool(100, 1, TimeUnit.MINUTES))
				.followRedirects(true)
				.followSslRedirects(true)
				.build();
	}
}
