/*
 * Sends user feedback to the comment API. getInstance resolves the client through getClient with
 * Apis.COMMENT, and enviarObservacion packs its four arguments into a JSON body.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiComment;
import com.google.gson.JsonObject;

import retrofit2.Call;

public class CommentClient extends GoazClient<ApiComment> {

	public static synchronized CommentClient getInstance(Context context) {
		return CommentClient.getClient(context, Apis.COMMENT);
	}

	CommentClient(Context context) {
		super(context, ApiComment.class);
	}

	/**
	 * Each JSON key matches its parameter name; Gson's addProperty stores a null argument as a
	 * JSON null.
	 */
	public Call<ResponseWrapper<Empty>> enviarObservacion(String type, String email, String text, String deviceInfo){
		JsonObject body = new JsonObject();
		body.addProperty("type", type);
		body.addProperty("email",email);
		body.addProperty("text", text);
		body.addProperty("deviceInfo", deviceInfo);

		return mRetrofit.enviarComentario(body);
	}
}
