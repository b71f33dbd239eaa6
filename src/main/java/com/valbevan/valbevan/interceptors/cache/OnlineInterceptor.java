package com.valbevan.valbevan.interceptors.cache;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OnlineInterceptor implements Interceptor {
    @Override
    public
    @NonNull
    Response intercept(@NonNull Chain chain) throws IOException {
        final Request request = chain.request();
        if (isBuscadorTours(request)) {
            // 60 * 60 * 24 * 1000 evaluates in int arithmetic to 86,400,000 seconds, which fits
            // without overflow.
            return chain.proceed(request).newBuilder()
                    .header("Cache-Control", "public, max-age=" + 60 * 60 * 24 * 1000)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // Example: GET /place/find?page=2 is paginable but still matches the find branch, so
            // it gets the one-minute header, while GET /items?limit=10 is returned untouched.
            if ((isGet(request) && !isPaginable(request) && isCacheNotDefined(request)) || (isGet(request) && isBuscador(request))) {
                final Response aliveResponse = chain.proceed(request);
                return aliveResponse.newBuilder()
                        .header("Cache-Control", "public, max-age= " + 60 /* 1 minuto */)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return chain.proceed(request);
            }
        }
    }

    private boolean isBuscador(Request request) {
        String path = request.url().encodedPath();
        return path.contains("place/find") || path.contains("experience/find/") || path.contains("user/find/");
    }

    private boolean isBuscadorTours(Request request) {
        String path = request.url().encodedPath();
        return path.contains("taxonomy/locations");
    }

    private boolean isGet(Request request) {
        return request.method().equalsIgnoreCase("get");
    }

    private boolean isCacheNotDefined(Request request) {
        String cacheValue = request.header("Cache-Control");
        // A null header, or one containing no-store, no-cache, must-revalidate or max-age=0,
        // counts as undefined and lets the one-minute header apply. A value such as max-age=300
        // blocks the rewrite unless the path is a find endpoint.
        return cacheValue == null || cacheValue.contains("no-store") || cacheValue.contains("no-cache") || cacheValue.contains("must-revalidate") || cacheValue.contains("max-age=0");
    }

    private boolean isPaginable(Request request) {
        final Set<String> parameters = request.url().queryParameterNames();
        return parameters.contains("limit") || parameters.contains("page");
    }
}
