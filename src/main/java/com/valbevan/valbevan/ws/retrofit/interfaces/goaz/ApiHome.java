/*
 * Declares the single paged call for the home screen. It takes the page before the limit and
 * answers with a Paginable of Home inside a ResponseWrapper.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.home.Home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiHome {

	@GET("home/")
	Call<ResponseWrapper<Paginable<Home>>> getHome(@Query("page") int page, @Query("limit") int limit);
}
