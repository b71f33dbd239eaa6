/*
 * Uploads one photo as a multipart request through ApiPhotos, cached as the PHOTO client, with a
 * progress callback and a small JSON metadata part.
 */
package com.valbevan.valbevan.ws.retrofit.client;

import android.content.Context;

import com.valbevan.valbevan.requests.ProgressRequestBody;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.retrofit.interfaces.goaz.ApiPhotos;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PhotoClient extends GoazClient<ApiPhotos> {

	PhotoClient(Context context) {
		super(context, ApiPhotos.class);
	}

	public static synchronized PhotoClient getInstance(Context context) {
		return getClient(context, GoazClient.Apis.PHOTO);
	}

	/**
	 * The file from photo.getLocal() is wrapped in a ProgressRequestBody that reports to
	 * progressCallBack, and it is sent as the part named photo with a fixed file name. The
	 * metadata holds only the rotation as an absolute value, so an orientation of -90 is sent as
	 * 90.
	 */
	public Call<ResponseWrapper<Foto>> uploadPhoto(Foto photo, ProgressRequestBody.UploadCallbacks progressCallBack) {
		ProgressRequestBody fileBody = new ProgressRequestBody(MediaType.parse("image/*"), photo.getLocal(), progressCallBack);
		// <input type = "file" name = "photo" />
		MultipartBody.Part body = MultipartBody.Part.createFormData("photo",
			"photo_file_name", fileBody);

		JsonObject metadata = new JsonObject();
		metadata.addProperty("rotation", Math.abs(photo.getOrientation()));
        RequestBody data = RequestBody.create(MediaType.
                parse("multipart/form-data"), metadata.toString());
		return mRetrofit.create(data, body);
	}
}
