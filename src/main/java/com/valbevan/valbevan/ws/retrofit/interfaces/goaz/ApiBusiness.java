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
 * Restaurantes y alojamientos. Los listados reciben del cliente el filtro de precios en el hueco del
 * nombre, el de reparto en el de abierto y (tamaño, página) en los dos últimos, como hacen todas las
 * pantallas que los llaman.
 */
public interface ApiBusiness {

	@GET("business/restaurant/{id}")
	Call<ResponseWrapper<Restaurante>> getRestaurant(@Path("id") String id);

	@GET("business/restaurant/find")
	Call<ResponseWrapper<Paginable<Restaurante>>> getRestaurants(@Query("ne") String ne, @Query("sw") String sw,
	                                                            @Query("price") String precio, @Query("delivery") Integer reparto,
	                                                            @Query("location") String location,
	                                                            @Query("limit") int limit, @Query("page") int page);

	@GET("business/restaurant/find")
	Call<ResponseWrapper<Paginable<Restaurante>>> getRestaurants(@Query("center") String centro, @Query("radius") Integer radio,
	                                                            @Query("price") String precio, @Query("delivery") Integer reparto,
	                                                            @Query("location") String location,
	                                                            @Query("limit") int limit, @Query("page") int page);

	@GET("business/accomodation/{id}")
	Call<ResponseWrapper<Alojamiento>> getAccomodation(@Path("id") String id);

	@GET("business/accomodation/find")
	Call<ResponseWrapper<Paginable<Alojamiento>>> getAccomodations(@Query("ne") String ne, @Query("sw") String sw,
	                                                              @Query("price") String precio, @Query("category") String categorias,
	                                                              @Query("limit") int limit, @Query("page") int page);
}
