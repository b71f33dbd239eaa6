/*
 * Declares the Retrofit wallet endpoints: a balance read, a paged list of movements, and a
 * withdrawal posted as a JSON body.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.google.gson.JsonObject;
import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.wallet.Balance;
import com.valbevan.valbevan.ws.responses.goaz.wallet.Movement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiWallet {

	@GET("wallet/balance")
	Call<ResponseWrapper<Balance>> getBalance();

	/**
	 * With a null type, Retrofit omits it and the request carries only limit and page.
	 */
	@GET("wallet/movements")
	Call<ResponseWrapper<Paginable<Movement>>> getMovements(@Query("limit") int limit, @Query("page") int page, @Query("type") String type);

	@POST("wallet/withdraw")
	Call<ResponseWrapper<Empty>> withdraw(@Body JsonObject body);
}
