/*
 * Wraps ApiHashtags for hashtag search, the content under one tag and a single tag lookup, cached
 * as the HASHTAGS client.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.guardados.Guardado;
import com.valbevan.valbevan.ws.responses.goaz.hashtags.HashtagsResult;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiHashtags;

import retrofit2.Call;

public class HashtagsClient extends GoazClient<ApiHashtags> {


	HashtagsClient(Context context) {
		super(context, ApiHashtags.class);
	}

	public static synchronized HashtagsClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.HASHTAGS);
	}


	/**
	 * A non-empty query is lowercased and stripped of everything but letters, digits and
	 * underscore, so "#Viaje-2" becomes "viaje2". A one-character result, such as "a" from "#A",
	 * selects STRICT; any other length, an empty query included, selects DEFAULT. Here size comes
	 * before page, unlike in content.
	 */
	public Call<ResponseWrapper<Paginable<HashtagsResult>>> find(@NonNull String query, int size, int page) {
		if (!TextUtils.isEmpty(query)) {
			//Validar hashtag
			query = query.toLowerCase().replaceAll("[^\\p{L}_0-9]", "");
		}
		return mRetrofit.find(query, query.length() == 1 ? Mode.STRICT : Mode.DEFAULT, size, page);
	}

	public Call<ResponseWrapper<Paginable<Guardado>>> content(@NonNull String tag, int page, int size) {
		return mRetrofit.content(tag, page, size);
	}

	public Call<ResponseWrapper<HashtagsResult>> get(@NonNull String tag) {
		return mRetrofit.get(tag);
	}

	public interface Mode {
		String DEFAULT = "default";
		String STRICT = "strict";
	}
}
