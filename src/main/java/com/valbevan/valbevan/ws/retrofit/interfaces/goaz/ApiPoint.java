/*
 * Declares the single paged call that lists points as GoazPlace items. The page comes before the
 * limit, and each page is wrapped in a Paginable inside a ResponseWrapper.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiPoint {

	@GET("point/")
	Call<ResponseWrapper<Paginable<GoazPlace>>> get(@Query("page") int page, @Query("limit") int limit);
}
