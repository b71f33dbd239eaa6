/*
 * Maps every JSON answer onto one envelope: Jackson fills result, data and error through the
 * setters, and data is bound to the type T that the caller supplies. Callers read getResult() to
 * tell success from failure before they trust data or error.
 */
package com.valbevan.valbevan.ws.responses.goaz;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope of every answer: {"result":1,"data":...} on success, {"result":0,"error":{"code":..,"msg":..}}
 * on failure. The error object is turned into an ApiErrorCodes by its own @JsonCreator.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseWrapper<T> {

	/**
	 * Stays null when the body has no "data" key, which is the case in the failure shape.
	 */
	private T data;

	private ApiErrorCodes error;

	/**
	 * 1 means success; any other value is an API-level failure.
	 */
	private int result;

	public ResponseWrapper() {
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public ApiErrorCodes getError() {
		return error;
	}

	public void setError(ApiErrorCodes error) {
		this.error = error;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Viator's envelope says {"success":true,"data":...} instead of a result code, so true is read
	 * as result 1 and false as 0.
	 */
	@JsonProperty("success")
	public void setSuccess(boolean success) {
		// "result" and "success" both write this field, so if a body carried both keys, the one
		// Jackson reads last decides.
		this.result = success ? 1 : 0;
	}
}
