/*
 * Declares the two paged feeds: the activity list, optionally narrowed by tipo, and the users
 * suggested to follow. Both take the page before the limit.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.feed.Actividad;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioSugerido;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiFeed {

	/**
	 * A null tipo is left out of the query, which requests the unfiltered feed.
	 */
	@GET("feed/")
	Call<ResponseWrapper<Paginable<Actividad>>> getActividades(@Query("page") int page, @Query("limit") int limit, @Query("type") String tipo);

	@GET("feed/suggested")
	Call<ResponseWrapper<Paginable<UsuarioSugerido>>> getSugeridos(@Query("page") int page, @Query("limit") int limit);
}
