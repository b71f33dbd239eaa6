/*
 * Declares the single paged call for the marketplace list. The page comes before the limit, and
 * the items come back as MarketPlace inside a Paginable.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.promociones.MarketPlace;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiMarketPlace {

	@GET("marketplace/")
	Call<ResponseWrapper<Paginable<MarketPlace>>> get(@Query("page") int page, @Query("limit") int limit);
}
