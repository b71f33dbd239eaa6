/*
 * Uploads one photo as a multipart request. Its metadata goes in the part named data, the file
 * goes in a part that carries its own name, and the answer is the stored Foto.
 */
package com.valbevan.valbevan.ws.retrofit.interfaces.goaz;

import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiPhotos {

	@Multipart
	@POST("photo/")
	Call<ResponseWrapper<Foto>> create(@Part("data") RequestBody data, @Part MultipartBody.Part photo);
}
