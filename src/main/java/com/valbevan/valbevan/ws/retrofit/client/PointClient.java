/*
 * Wraps ApiPoint, cached as the POINT client; get returns the Call for one page of GoazPlace
 * results, with page and size forwarded unchanged.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiPoint;

import retrofit2.Call;

public class PointClient extends GoazClient<ApiPoint> {
	PointClient(Context context) {
		super(context, ApiPoint.class);
	}

	public static synchronized PointClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.POINT);
	}

	public Call<ResponseWrapper<Paginable<GoazPlace>>> get(int page, int size) {
		return mRetrofit.get(page, size);
	}
}
