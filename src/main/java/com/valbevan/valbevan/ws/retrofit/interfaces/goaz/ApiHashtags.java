/*
 * Declares hashtag search, the paged content saved under one tag, and the tag itself. find and
 * content take limit and page in opposite orders.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.guardados.Guardado;
import com.valbevan.valbevan.ws.responses.goaz.hashtags.HashtagsResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiHashtags {

	/**
	 * HashtagAdapter pasa (PAGE_DEFAULT_SIZE, 1): tamaño y después página.
	 */
	@GET("hashtags/find")
	Call<ResponseWrapper<Paginable<HashtagsResult>>> find(@Query("q") String query, @Query("mode") String modo,
	                                                     @Query("limit") int limit, @Query("page") int page);

	/**
	 * Retrofit percent-encodes the tag in the path, so spaces or reserved characters still form a
	 * valid URL. Page comes before limit here.
	 */
	@GET("hashtags/{tag}/content")
	Call<ResponseWrapper<Paginable<Guardado>>> content(@Path("tag") String tag, @Query("page") int page, @Query("limit") int limit);

	/**
	 * Answers with a single HashtagsResult for the tag, not a page.
	 */
	@GET("hashtags/{tag}")
	Call<ResponseWrapper<HashtagsResult>> get(@Path("tag") String tag);
}
