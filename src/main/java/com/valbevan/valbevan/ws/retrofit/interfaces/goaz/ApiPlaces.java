/*
 * Declares the calls around one place, always identified by a String placeId in the path: search,
 * detail, its postals, visitors and guides, and saving it. Lists come back paged and take the page
 * before the limit. Saving and unsaving use POST and DELETE on the same path.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlaceDetalle;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiPlaces {

	/**
	 * The search text is sent as q; results come back as a page of GoazPlace.
	 */
	@GET("place/find")
	Call<ResponseWrapper<Paginable<GoazPlace>>> find(@Query("q") String query, @Query("page") int page, @Query("limit") int limit);

	/**
	 * Answers with the fuller GoazPlaceDetalle rather than the GoazPlace used in lists.
	 */
	@GET("place/{placeId}")
	Call<ResponseWrapper<GoazPlaceDetalle>> get(@Path("placeId") String placeId);

	@GET("place/{placeId}/postals")
	Call<ResponseWrapper<Paginable<Postal>>> getPostals(@Path("placeId") String placeId, @Query("page") int page, @Query("limit") int limit);

	/**
	 * q filters the visitors; when null it is omitted, which gives the whole paged list.
	 */
	@GET("place/{placeId}/visitors")
	Call<ResponseWrapper<Paginable<UsuarioBase>>> getVisitors(@Path("placeId") String placeId, @Query("page") int page,
	                                                         @Query("limit") int limit, @Query("q") String query);

	/**
	 * type narrows the guides in the same way, and a null type is left out.
	 */
	@GET("place/{placeId}/experiences")
	Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getExperiencies(@Path("placeId") String placeId, @Query("page") int page,
	                                                                 @Query("limit") int limit, @Query("type") String type);

	@POST("place/{placeId}/save")
	Call<ResponseWrapper<Empty>> save(@Path("placeId") String placeId);

	@DELETE("place/{placeId}/save")
	Call<ResponseWrapper<Empty>> unsave(@Path("placeId") String placeId);
}
