/*
 * Wraps ApiHome, cached as the HOME client; getHome returns the Retrofit Call for one page of Home
 * items, with page and size forwarded unchanged and nothing sent until the caller runs the Call.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.home.Home;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiHome;

import retrofit2.Call;

public class HomeClient extends GoazClient<ApiHome> {

	HomeClient(Context context) {
		super(context, ApiHome.class);
	}

	public static synchronized HomeClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.HOME);
	}

	public Call<ResponseWrapper<Paginable<Home>>> getHome(int page, int size) {
		return mRetrofit.getHome(page, size);
	}
}
