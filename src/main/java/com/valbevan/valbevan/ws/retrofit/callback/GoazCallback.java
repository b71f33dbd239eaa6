/*
 * Runs around a Retrofit call whose body is a ResponseWrapper, showing an optional blocking
 * progress dialog from construction until the call ends. onResponse sorts each reply into three
 * cases. A result of 1 goes to onSuccess. Any other result is an API error, which is logged and
 * turned into a snackbar by error code and request path. An empty body re-enqueues a clone of the
 * call for 3xx–4xx codes until the retry limit is reached. Each ending path funnels into
 * onFinished(boolean), and its onFinished() step dismisses the dialog; the retry counter lives on
 * the instance and is shared with the clones it re-sends.
 */
package com.valbevan.valbevan.ws.retrofit.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.valbevan.valbevan.interceptors.ConnectivityInterceptor;
import com.valbevan.valbevan.ws.responses.goaz.ApiErrorCodes;
import com.valbevan.valbevan.ws.responses.goaz.ResponseWrapper;
import com.google.android.material.snackbar.Snackbar;

import gugo.webservices.R;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GoazCallback<T> implements Callback<ResponseWrapper<T>>, GoazCallbackInterface<T> {

	/**
	 * Held weakly, so the callback does not by itself keep the Context reachable; the snackbar
	 * helpers cast its referent to Activity.
	 */
	private WeakReference<Context> context;
	private ProgressDialog progressDialog;

	// cantidad maxima de reintentos de conexion
	private int totalRetries = DEFAULT_RETRIES;
	/**
	 * Counts 3xx–4xx replies with an empty body; with the default limit of 3, counts 1 and 2
	 * re-send the call and count 3 fails, so the call goes out at most three times.
	 */
	private int retryCount = 0;

	private static final int DEFAULT_RETRIES = 3;

	/**
	 * Only the first message is used: no message means no dialog, while a null or empty first
	 * message shows the default waiting text.
	 */
	public GoazCallback(@Nullable Context context, @Nullable String... dialogMsg) {
		this.context = new WeakReference<>(context);

		onPreExecute();

		if (dialogMsg != null && dialogMsg.length > 0) {
			showDialog(dialogMsg[0]);
		}
	}

	/**
	 * Sets the limit checked in onResponse; a value of 1 or less makes the first empty-body reply
	 * fail without a retry.
	 */
	public void setTotalRetries(int totalRetries) {
		this.totalRetries = totalRetries;
	}

	@Override
	public void onPreExecute() {
		Timber.i("");
	}

	@Override
	public void onResponse(@NonNull Call<ResponseWrapper<T>> call, @NonNull Response<ResponseWrapper<T>> response) {

		// These flags steer the finally block: reintento re-sends the call, finalizado skips it,
		// and otherwise onFinished(operationSuccess) runs.
		boolean reintento = false;
		boolean operationSuccess = false;
		// Set once onFailure has run, since it already calls onFinished.
		boolean finalizado = false;

		try {

			// A cancelled call is reported as a failure through the finally block, without reading
			// the response.
			if (call.isCanceled()) {
				// Ninguna respuesta fue exitosa: Fallo
				operationSuccess = false;
				return;
			}

			// An exception thrown by onSuccess is only logged; operationSuccess stays true, so
			// onFinished(true) still runs.
			if (isResponseSuccesfull(response)) {
				try {
					operationSuccess = true;
					onSuccess(response.body().getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// Reached when a body exists but its result is not 1; the HTTP status is not
				// checked in this branch.
				if (isResponseNotSuccesfull(response)) {
					operationSuccess = false;

					ApiErrorCodes error = response.body().getError();

					if(error != null) {
						// Logs the error code before a snackbar is chosen; the failure itself is
						// reported by onFinished(false) in the finally block.
						onFailure(error);
					} else {
						// No error code to pick a message from.
						return;
					}

					// Path checks run in order and only the first match shows a message; a
					// forbidden error on any other path shows nothing.
					if (error.getCode() == ApiErrorCodes.ACTION_FORBIDDEN.getCode()) {
						if (call.request().url().encodedPath().contains("/api/experience/")) {
							onContentNotExist(R.string.experiencia_eliminada, false, Snackbar.LENGTH_INDEFINITE);
						} else if (call.request().url().encodedPath().contains("/api/postal/")) {
							onContentNotExist(R.string.postal_eliminada, false, Snackbar.LENGTH_INDEFINITE);
						} else if (call.request().url().encodedPath().contains("/api/user/")) {
							onContentNotExist(R.string.usuario_no_existe, false, Snackbar.LENGTH_INDEFINITE);
						}
						else if (call.request().url().encodedPath().contains("/api/business/restaurant/")) {
							onContentNotExist(R.string.restaurante_no_existe, false, Snackbar.LENGTH_INDEFINITE);
						}
						else if (call.request().url().encodedPath().contains("/api/business/accomodation/")) {
							onContentNotExist(R.string.hotel_no_existe, false, Snackbar.LENGTH_INDEFINITE);
						}
					}
					else if(error.getCode() == ApiErrorCodes.USER_IS_BLOCKING_YOU.getCode()){
						onBlocked(R.string.blocked_by_user_alert);
					}
					else if(error.getCode() == ApiErrorCodes.USER_IS_BLOCKED_BY_YOU.getCode()){
						onBlocked(R.string.blocker_user_alert);
					}
					else if(error.getCode() == ApiErrorCodes.USER_CAN_NOT_BE_BLOCKED.getCode()){
						onBlocked(R.string.user_cannot_block);
					}

				} else {
					// EL servidor retorna que hubo un error intentar de nuevo.
					// debo reintentar conexion

					if (response.code() >= 300 && response.code() < 500) {
						// Reached when the body is null. Only 3xx and 4xx codes count toward
						// retries; any other code fails at once.
						retryCount++;

						if (retryCount < totalRetries) {
							reintento = true;
							return;
						}
					}

					// Ninguna respuesta fue exitosa: Fallo
					operationSuccess = false;
					finalizado = true;
					// The null throwable means no connectivity snackbar is shown, and this call
					// ends with onFinished(false).
					onFailure(call, null);
				}
			}
		} catch (Exception e) {
			// fallo del sistema
			operationSuccess = false;
			e.printStackTrace();
		} finally {
			// On a retry onFinished is skipped, so the progress dialog stays up until the re-sent
			// call ends. After onFailure it is skipped too, as onFailure has already called it.
			if (reintento) {
				try {
					// The clone is sent with this same callback, so retryCount carries over to the
					// next reply.
					call.clone().enqueue(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!finalizado) {
				try {
					onFinished(operationSuccess);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFailure(@Nullable Call<ResponseWrapper<T>> call, @Nullable Throwable t) {
		try {
			if (t != null && t.getMessage() != null) {
				Timber.e(t);
			}

			// Mostrar dialogo de sin conexion a internet
			if (t instanceof ConnectivityInterceptor.NoConnectivityException ||
					t instanceof ConnectivityInterceptor.NoInternetException ||
					t instanceof UnknownHostException) {
				// Only connectivity and host-lookup failures show the no-internet snackbar; other
				// throwables are just logged.
				t.printStackTrace();
				sinInternet();
			}

		} catch (Exception e) {
			// fallo del sistema
			e.printStackTrace();
		} finally {
			onFinished(false);
		}
	}

	@Override
	public void onSuccess(@Nullable T data) {
	}

	@Override
	public boolean isResponseSuccesfull(Response<ResponseWrapper<T>> response) {
		// Needs HTTP 2xx, a non-null body and a wrapper result of 1.
		return response.isSuccessful() && response.body() != null && response.body().getResult() == 1;
	}

	@Override
	public boolean isResponseNotSuccesfull(Response<ResponseWrapper<T>> response) {
		// This is not the negation of isResponseSuccesfull: a null body makes both false, which
		// sends onResponse to its retry branch.
		return response.body() != null && response.body().getResult() != 1;
	}

	@Override
	public void onFailure(@NonNull ApiErrorCodes apiErrorCodes) {
		try {
			Timber.e(apiErrorCodes.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
		Timber.i("" );
	}

	@Override
	public void onFailure(T data) {
		//No hago nada.
	}

	@Override
	public void showDialog(@Nullable String msg) {
		try {
			if (context == null) {
				return;
			}

			progressDialog = new ProgressDialog(context.get());
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(TextUtils.isEmpty(msg) ? context.get().getString(R.string.dialog_progress_esperar) : msg);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hideDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinished(boolean success) {
		// On failure the onFailure() hook runs first, and onFinished() still runs if it throws, so
		// the dialog is dismissed either way.
		if (!success) {
			try {
				onFailure();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					onFinished();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			try {
				onFinished();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFinished() {
		hideDialog();
	}

	@Override
	public void sinInternet() {
		try {
			if (context != null) {

				// Assumes the Context is an Activity; any other Context throws here, the exception
				// is caught below, and nothing is shown.
				View parentLayout = ((Activity) context.get()).getWindow().getDecorView().findViewById(android.R.id.content);
				final Snackbar snackbar = Snackbar.make(parentLayout, R.string.error_conexion, Snackbar.LENGTH_SHORT);
				Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
				snackbarLayout.setBackground(parentLayout.getResources().getDrawable(R.drawable.snackbar_layout_material));
				TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER;
				textView.setLayoutParams(layoutParams);
				ViewCompat.setElevation(snackbar.getView(), 6f);
				snackbar.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a styled snackbar over the Activity content; with addAction, an exit action calls
	 * onBackPressed. Returns the shown snackbar, or null if building it threw.
	 */
	@SuppressWarnings({"unchecked", "WeakerAccess"})
	protected@Nullable Snackbar onContentNotExist(@StringRes int message, boolean addAction, int duration) {
		try {

			Activity activity = (Activity) context.get();
			final Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), message, duration);
			Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
			snackbarLayout.setBackground(activity.getResources().getDrawable(R.drawable.snackbar_layout_material));
			TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
			tv.setText(message);
			tv.setTextColor(ContextCompat.getColor(context.get(), R.color.white));

			if (addAction) {
				tv.setGravity(Gravity.START);
				snackbar.setAction(R.string.exit, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.onBackPressed();
					}
				});
			} else {
				tv.setGravity(Gravity.CENTER);
			}

			snackbar.show();

			return snackbar;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Uses the same styling as onContentNotExist but with a long duration and no action, for the
	 * three blocking error codes.
	 */
	private void onBlocked(@StringRes int message){
		try {
			Activity activity = (Activity) context.get();
			final Snackbar snackbar = Snackbar.make(
					activity.getWindow().getDecorView().findViewById(android.R.id.content),
					message,
					Snackbar.LENGTH_LONG);
			Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
			snackbarLayout.setBackground(activity.getResources().getDrawable(R.drawable.snackbar_layout_material));
			TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
			tv.setText(message);
			tv.setTextColor(ContextCompat.getColor(context.get(), R.color.white));
			tv.setGravity(Gravity.CENTER);
			snackbar.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
