/*
 * Thin wrapper over ApiPlaces, cached as the PLACES client. It covers place search, place detail,
 * and the paged postals, visitors and experiences of a place id, plus save and unsave. Each method
 * forwards its arguments unchanged and returns the Retrofit Call without running it, so the caller
 * chooses execute or enqueue.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlaceDetalle;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiPlaces;

import retrofit2.Call;

public class PlaceClient extends GoazClient<ApiPlaces> {

	PlaceClient(Context context) {
		super(context, ApiPlaces.class);
	}

	public static synchronized PlaceClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.PLACES);
	}

	/**
	 * Every paged call in this class takes page before size.
	 */
	public Call<ResponseWrapper<Paginable<GoazPlace>>> find(String query, int page, int size) {
		return mRetrofit.find(query, page, size);
	}

	public Call<ResponseWrapper<GoazPlaceDetalle>> get(String placeId) {
		return mRetrofit.get(placeId);
	}

	public Call<ResponseWrapper<Paginable<Postal>>> getPostals(String placeId, int page, int size) {
		return mRetrofit.getPostals(placeId, page, size);
	}

	/**
	 * query is optional and passed as is, null included.
	 */
	public Call<ResponseWrapper<Paginable<UsuarioBase>>> getVisitors(String placeId, int page, int size, @Nullable String query) {
		return mRetrofit.getVisitors(placeId, page, size, query);
	}

	public Call<ResponseWrapper<Paginable<ExperienciaFeed>>> getExperiencies(String placeId, int page, int size, String type) {
		return mRetrofit.getExperiencies(placeId, page, size, type);
	}

	public Call<ResponseWrapper<Empty>> save(String placeId) {
		return mRetrofit.save(placeId);
	}

	public Call<ResponseWrapper<Empty>> unsave(String placeId) {
		return mRetrofit.unsave(placeId);
	}

}
