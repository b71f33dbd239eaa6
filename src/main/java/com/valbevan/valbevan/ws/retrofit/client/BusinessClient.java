/*
 * Turns app-side values for the business endpoints into the strings and integers ApiBusiness
 * takes, and returns the resulting Retrofit Calls. Instances come from getInstance through
 * getClient with Apis.BUSINESS, and requests go through mRetrofit from GoazClient. Restaurants can
 * be searched by map bounds or by a centre and radius, and both searches are paged with pageSize
 * and page.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;
import android.location.Location;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.ws.responses.goaz.business.Restaurante;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiBusiness;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class BusinessClient extends GoazClient<ApiBusiness> {

	BusinessClient(Context context) {
		super(context, ApiBusiness.class);
	}

	/**
	 * Synchronized, so concurrent callers reach getClient one at a time.
	 */
	public static synchronized BusinessClient getInstance(Context context) {
		return BusinessClient.getClient(context, Apis.BUSINESS);
	}

	//-------------------------------------------------- RESTAURANTES -------------------------------------

	public Call<ResponseWrapper<Restaurante>> getRestaurante(String id_restaurante) {
		return mRetrofit.getRestaurant(id_restaurante);
	}

	/**
	 * Map bounds are sent as their north-east and south-west corner strings.
	 */
	public Call<ResponseWrapper<Paginable<Restaurante>>> getRestaurantes(Region mapBounds, @Nullable String precio, Boolean reparto, @Nullable Location location, int pageSize, int page) {
		// Null reparto leaves the filter unset; true is sent as 1 and false as 0. The location is
		// sent as "lat,lng", for example "40.4,-3.7".
		return mRetrofit.getRestaurants(mapBounds.getNorthEastToString(), mapBounds.getSouthWestToString(), precio, reparto == null ? null : (reparto ? 1:0), location == null ? null : location.getLatitude()+ "," + location.getLongitude(), pageSize, page);
	}

	public Call<ResponseWrapper<Paginable<Restaurante>>> getRestaurantes(double latitud, double longitud, Integer radio, @Nullable String precio, Boolean reparto, @Nullable Location location, int pageSize, int page) {
		// The centre is sent as "latitud,longitud" together with radio, and reparto and location
		// are encoded as in the bounds overload.
		return mRetrofit.getRestaurants(latitud + "," + longitud, radio, precio, reparto == null ? null : (reparto ? 1:0), location == null ? null : location.getLatitude()+ "," + location.getLongitude(), pageSize, page);
	}

	//-------------------------------------------------- HOTELES ------------------------------------------
	public Call<ResponseWrapper<Alojamiento>> getAlojamiento(String id_alojamiento) {
		return mRetrofit.getAccomodation(id_alojamiento);
	}

	public Call<ResponseWrapper<Paginable<Alojamiento>>> getAlojamientos(Region mapBounds, @Nullable String precio, @Nullable String categorias, int pageSize, int page) {
		// precio and categorias are passed on as given, null included.
		return mRetrofit.getAccomodations(mapBounds.getNorthEastToString(), mapBounds.getSouthWestToString(), precio, categorias, pageSize, page);
	}
}
