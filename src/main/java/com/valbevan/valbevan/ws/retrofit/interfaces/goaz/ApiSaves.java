/*
 * Declares the Retrofit endpoints under saves/ for saved items. Each method only builds a Call,
 * and nothing is sent until the caller executes or enqueues it.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.guardados.Guardado;
import com.valbevan.valbevan.ws.responses.goaz.guardados.Regiones;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiSaves {

	/**
	 * Retrofit leaves a null filter or order out of the query string. page and limit are always
	 * sent because they are ints.
	 */
	@GET("saves/")
	Call<ResponseWrapper<Paginable<Guardado>>> getGuardados(@Query("page") int page, @Query("limit") int limit,
	                                                       @Query("filter") String filter, @Query("order") String order);

	/**
	 * placeId fills the path segment and is URL-encoded by Retrofit. page and limit then page
	 * through the saves of that one place.
	 */
	@GET("saves/place/{placeId}")
	Call<ResponseWrapper<Paginable<Guardado>>> getPlacesSaves(@Path("placeId") String placeId, @Query("page") int page, @Query("limit") int limit);

	@GET("saves/regions")
	Call<ResponseWrapper<ArrayList<Regiones>>> getRegiones();

	@GET("saves/geojson")
	Call<ResponseWrapper<ObjectNode>> getGeoJson(@Query("filter") String filtros);

	/**
	 * The filter string is passed through unchanged, and a null value drops it from the request.
	 */
	@GET("saves/experiences")
	Call<ResponseWrapper<ArrayList<ExperienciaFeed>>> getGuias(@Query("filter") String filtros);
}
