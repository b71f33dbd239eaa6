/*
 * Declares a Retrofit hotel API: a location lookup by coordinates, three overloads that start a
 * search, a results fetch and an amenities list. The start.json overloads build the same request,
 * each adding one more int query value (needImage, then isHotel), so a caller picks the one
 * holding the values it needs. Lookup and start replies arrive as raw Jackson JsonNode trees for
 * the caller to walk.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.hoteles;

import com.fasterxml.jackson.databind.JsonNode;
import com.valbevan.valbevan.ws.responses.hotellook.Comodidad;
import com.valbevan.valbevan.ws.responses.hotellook.HotelLookResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Motor de hoteles (base propia en HotelLookClient); sus respuestas no van en ResponseWrapper.
 */
public interface ApiHotelLook {

	/**
	 * Both coordinates are required doubles, so neither can be left out of the query.
	 */
	@GET("lookup.json")
	Call<JsonNode> getLocations(@Query("lat") double lat, @Query("lng") double lng);

	@GET("search/start.json")
	Call<JsonNode> iniciarSesion(@Query("drm") String drm, @Query("date") String fecha, @Query("uuid") String uuid,
	                             @Query("bookingId") int idBooking, @Query("currencyId") int monedaId);

	@GET("search/start.json")
	Call<JsonNode> iniciarSesion(@Query("drm") String drm, @Query("date") String fecha, @Query("uuid") String uuid,
	                             @Query("bookingId") int idBooking, @Query("currencyId") int monedaId,
	                             @Query("needImage") int necesitaImagen);

	@GET("search/start.json")
	Call<JsonNode> iniciarSesion(@Query("drm") String drm, @Query("date") String fecha, @Query("uuid") String uuid,
	                             @Query("bookingId") int idBooking, @Query("currencyId") int monedaId,
	                             @Query("needImage") int necesitaImagen, @Query("isHotel") int esHotel);

	/**
	 * hotels is a single String, so any list of hotels must be joined into it before the call.
	 */
	@GET("search/result.json")
	Call<HotelLookResult> buscarHoteles(@Query("hotels") String hoteles);

	@GET("static/amenities.json")
	Call<ArrayList<Comodidad>> getComodidades(@Query("language") String idioma);
}
