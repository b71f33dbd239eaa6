/*
 * Wraps ApiMarketPlace, cached as the MARKETPLACE client; get returns the Call for one page of
 * MarketPlace entries, with page and size forwarded unchanged.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.promociones.MarketPlace;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiMarketPlace;

import retrofit2.Call;

public class MarketPlaceClient extends GoazClient<ApiMarketPlace> {
	public static synchronized MarketPlaceClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.MARKETPLACE);
	}

	MarketPlaceClient(Context context) {
		super(context, ApiMarketPlace.class);
	}

	public Call<ResponseWrapper<Paginable<MarketPlace>>> get(int page, int size) {
		return mRetrofit.get(page, size);
	}
}
