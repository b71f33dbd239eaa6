/*
 * Posts a comment as a caller-built Gson JsonObject to comment/; the answer is typed as
 * ResponseWrapper of Empty, so no payload is read from it.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.google.gson.JsonObject;
import com.valbevan.valbevan.ws.responses.goaz.Empty;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiComment {

	@POST("comment/")
	Call<ResponseWrapper<Empty>> enviarComentario(@Body JsonObject body);
}
