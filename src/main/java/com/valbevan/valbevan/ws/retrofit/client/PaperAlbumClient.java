/*
 * Builds one JSON body from a list of strings and three text fields and posts it through
 * ApiPaperAlbum, cached as the ALBUMVIAJE client.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiPaperAlbum;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;

public class PaperAlbumClient extends GoazClient<ApiPaperAlbum> {
	PaperAlbumClient(Context context) {
		super(context, ApiPaperAlbum.class);
	}

	public static synchronized PaperAlbumClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.ALBUMVIAJE);
	}

	/**
	 * The list must be non-null and is copied in order into the postals array, so ["12","15"]
	 * stays in that order. The three strings go under email, deviceInfo and comment, and Gson
	 * stores a null one as JSON null.
	 */
	public Call<ResponseWrapper<Empty>> request(ArrayList<String> codigosPostales, String correo,
	                                            String informacionDispositivo, String comentario) {
		JsonObject object = new JsonObject();
		JsonArray array = new JsonArray();
		for (String postal : codigosPostales){
			array.add(postal);
		}
		object.add("postals", array);
		object.addProperty("email", correo);
		object.addProperty("deviceInfo", informacionDispositivo);
		object.addProperty("comment", comentario);
		return mRetrofit.request(object);
	}
}
