/*
 * Declares the hooks GoazCallback implements around a Retrofit call: pre-execution, success, the
 * three failure forms, response checks, dialog control and completion.
 */
package com.valbevan.valbevan.ws.retrofit.callback;

import androidx.annotation.Nullable;

import com.valbevan.valbevan.ws.responses.goaz.ApiErrorCodes;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;

import retrofit2.Response;

/**
 *
 * Points to available actions
 * template interface.
 */
public interface GoazCallbackInterface<T> {

	void onPreExecute();

	void onFailure(ApiErrorCodes apiErrorCodes);

	void onFailure();

	void onFailure(T data);

	boolean isResponseSuccesfull(Response<ResponseWrapper<T>> response);

	boolean isResponseNotSuccesfull(Response<ResponseWrapper<T>> response);

	void showDialog(String msg);

	void hideDialog();

	/**
	 * In GoazCallback, false calls onFailure() and then onFinished().
	 */
	void onFinished(boolean operationSuccess);

	void onFinished();

	void sinInternet();

	void onSuccess(@Nullable T data);
}
