/*
 * Declares the Retrofit calls for restaurant and accommodation details and their paged searches.
 * Each method only builds a Call, which runs when it is executed or enqueued, and every answer
 * arrives wrapped in a ResponseWrapper. Searches pass their filters as query parameters, and
 * Retrofit leaves any null one out of the URL.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.ws.responses.goaz.business.Restaurante;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Restaurants and accommodation. The lists get from the client the price filter in the name's slot,
 * the delivery filter in the open one and (size, page) in the last two, as every screen that calls
 * them does.
 */
public interface ApiBusiness {

	/**
	 * Detail calls put the id, a String, into the path.
	 */
	@GET("business/restaurant/{id}")
	Call<ResponseWrapper<Restaurante>> getRestaurant(@Path("id") String id);

	/**
	 * Searches a map box given by its ne and sw corners. A null price, delivery or location is
	 * omitted, while limit and page are ints and so are always sent.
	 */
	@GET("business/restaurant/find")
	Call<ResponseWrapper<Paginable<Restaurante>>> getRestaurants(@Query("ne") String ne, @Query("sw") String sw,
	                                                            @Query("price") String precio, @Query("delivery") Integer reparto,
	                                                            @Query("location") String location,
	                                                            @Query("limit") int limit, @Query("page") int page);

	/**
	 * Searches the same path around a center and radius instead of a box. The second parameter is
	 * an Integer here and a String in the overload above, so a literal null in that position
	 * matches both and does not compile without a cast.
	 */
	@GET("business/restaurant/find")
	Call<ResponseWrapper<Paginable<Restaurante>>> getRestaurants(@Query("center") String centro, @Query("radius") Integer radio,
	                                                            @Query("price") String precio, @Query("delivery") Integer reparto,
	                                                            @Query("location") String location,
	                                                            @Query("limit") int limit, @Query("page") int page);

	@GET("business/accomodation/{id}")
	Call<ResponseWrapper<Alojamiento>> getAccomodation(@Path("id") String id);

	/**
	 * All selected categories travel as one String in a single category parameter.
	 */
	@GET("business/accomodation/find")
	Call<ResponseWrapper<Paginable<Alojamiento>>> getAccomodations(@Query("ne") String ne, @Query("sw") String sw,
	                                                              @Query("price") String precio, @Query("category") String categorias,
	                                                              @Query("limit") int limit, @Query("page") int page);
}
