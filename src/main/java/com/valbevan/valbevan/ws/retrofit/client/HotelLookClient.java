/*
 * Wraps ApiHotelLook, cached as the HOTEL client and built with its own base URL rather than the
 * default one. Its methods look up a location id from coordinates, start a session, search hotels
 * and list amenity types.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.valbevan.valbevan.ws.responses.hotellook.Comodidad;
import com.valbevan.valbevan.ws.responses.hotellook.HotelLookResult;
import com.valbevan.valbevan.ws.retrofit.interfaces.hoteles.ApiHotelLook;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

public class HotelLookClient extends GoazClient<ApiHotelLook> {
	HotelLookClient(Context context) {
		super(context, ApiHotelLook.class, "https://engine.hotellook.com/api/v2/");
	}

	public static synchronized HotelLookClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.HOTEL);
	}

	public Call<JsonNode> getLocationId(double lat, double lng) {
		return mRetrofit.getLocations(lat, lng);
	}

	/**
	 * moneda_id picks the iniciarSesion overload: 1 adds necesita_imagen, 2 adds necesita_imagen
	 * and es_hotel, and any other value sends only the first five arguments.
	 */
	public Call<JsonNode> iniciarSesionTravelPayoutHoteles(String drm, String fecha, String uuid, int id_booking, int moneda_id,
	                                                       String idioma, int necesita_imagen, int es_hotel) {
		switch (moneda_id) {
			case 1:
				return mRetrofit.iniciarSesion(drm, fecha, uuid, id_booking, moneda_id, necesita_imagen);
			case 2:
				return mRetrofit.iniciarSesion(drm, fecha, uuid, id_booking, moneda_id, necesita_imagen, es_hotel);
			default:
				return mRetrofit.iniciarSesion(drm, fecha, uuid, id_booking, moneda_id);
		}
	}

	public Call<HotelLookResult> buscarHoteles(String hoteles) {
		return mRetrofit.buscarHoteles(hoteles);
	}

	/**
	 * Locale.getDefault().getLanguage() yields a code such as "es" or "en" for the current default
	 * locale.
	 */
	public Call<ArrayList<Comodidad>> getTipoComodidadesHotel() {
		// Para manejar las devoluciones del servidor en el idioma seleccionado por la App.
		return mRetrofit.getComodidades(Locale.getDefault().getLanguage());
	}
}
