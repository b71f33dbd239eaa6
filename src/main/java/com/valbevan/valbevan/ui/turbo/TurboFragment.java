/*
 * Requests driving, cycling and walking routes from the Mapbox Directions API between a start and
 * an end Place, and lets the user preview or navigate one of them. The host sets the end Place,
 * then the start Place, then calls manualCall, which cancels pending calls and starts one request
 * per profile. Each response stores its route, labels its button with the duration and appends its
 * points to a shared polyline; a failure stores an empty route and hides the button instead. Once
 * all three route fields are non-null, the host receives the combined polyline, and onResponse
 * also selects the driving route.
 */
package com.valbevan.valbevan.ui.turbo;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.utils.DistanceUtils;
import com.valbevan.valbevan.utils.MapBoxUtils;
import com.valbevan.valbevan.utils.track.Extra;
import com.valbevan.valbevan.utils.track.GoazTrackUtils;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TurboFragment extends GoazFragment {

	// Callbacks to the host activity
	public interface TurboListener {
		void onRutaSeleccionada(PolylineOptions polyline);
		void onRutasObtenidas(PolylineOptions polylineOptionsTotal);
	}

	/**
	 * Set in onAttach from the host context and used for every report back to it.
	 */
	private TurboListener mTurboListener;
	/**
	 * Null means the request for that profile has not settled yet, while an empty built route
	 * means it failed. The same holds for the other two route fields.
	 */
	private DirectionsRoute mRutaCycling;
	private DirectionsRoute mRutaDriving;
	private DirectionsRoute mRutaWalking;
	/**
	 * Handles of in-flight requests, kept so that manualCall and onDestroyView can cancel them.
	 */
	private MapboxDirections mWalkingDirectionsCalls;
	private MapboxDirections mBikeDirectionsCalls;
	private MapboxDirections mCarDirectionsCalls;
	private RadioGroup mModoRadioGroup;
	private Place mPlaceInicial;
	private Place mPlaceFinal;
	/**
	 * Collects the points of every route received since the last manualCall; a failed profile adds
	 * nothing.
	 */
	private PolylineOptions polylineOptionsTotal;

	public TurboFragment() {}

	@Override
	public int getLayout() {
		return R.layout.fragment_turbo;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The hosting activity must implement TurboListener; otherwise attaching fails with a
			// ClassCastException that names the context.
			mTurboListener = (TurboListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement TurboListener");
		}
	}

	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		mModoRadioGroup = view.findViewById(R.id.rg_modos);
	}

	@Override
	public void setupListeners(View view) {
		super.setupListeners(view);

		setOnClickListener(view, R.id.btn_iniciar, v -> onIniciarClick(v));

		setOnClickListener(view, R.id.btn_cancelar, v -> onCancelClick(v));

		mModoRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onModoChecked(group, checkedId));

	}

	private void onCancelClick(View view) {
		getActivity().onBackPressed();
	}

	private void onIniciarClick(View view) {
		// If no button is checked, the id is -1 and nothing happens.
		switch (mModoRadioGroup.getCheckedRadioButtonId()) {
			case R.id.btn_andando:
				iniciarNavegacion(mRutaWalking);
				break;
			case R.id.btn_bici:
				iniciarNavegacion(mRutaCycling);
				break;
			case R.id.btn_coche:
				iniciarNavegacion(mRutaDriving);
				break;
		}
	}

	private void onModoChecked(RadioGroup group, @IdRes int checkedId) {
		if(mTurboListener != null) {
			// A profile still waiting, or failed (an empty route), has nothing to show.
			switch (checkedId) {
				case R.id.btn_andando:
					if(mRutaWalking == null || mRutaWalking.distance() == null) break;
					// The distance from the API, in metres, is formatted for the label, and the
					// route is sent to the host as a polyline in the accent colour with width 3.
					setText(R.id.tv_distancia_valor, DistanceUtils.formatDist(mRutaWalking.distance().floatValue()));
					mTurboListener.onRutaSeleccionada(MapBoxUtils.generarPolyline(mRutaWalking, getColorCompact(R.color.colorAccent),3));
					break;
				case R.id.btn_bici:
					if(mRutaCycling == null || mRutaCycling.distance() == null) break;
					setText(R.id.tv_distancia_valor, DistanceUtils.formatDist(mRutaCycling.distance().floatValue()));
					mTurboListener.onRutaSeleccionada(MapBoxUtils.generarPolyline(mRutaCycling, getColorCompact(R.color.colorAccent),3));
					break;
				case R.id.btn_coche:
					if(mRutaDriving == null || mRutaDriving.distance() == null) break;
					setText(R.id.tv_distancia_valor, DistanceUtils.formatDist(mRutaDriving.distance().floatValue()));
					mTurboListener.onRutaSeleccionada(MapBoxUtils.generarPolyline(mRutaDriving, getColorCompact(R.color.colorAccent),3));
					break;
			}
		}
	}

	public void manualCall() {

		track();

		// Starts a fresh point accumulator for this round of three requests.
		polylineOptionsTotal = new PolylineOptions();

		// Cancelling first makes any late response from the previous call return early on
		// isCanceled, so it cannot write into this round.
		if(mCarDirectionsCalls != null) {
			mCarDirectionsCalls.cancelCall();
		}

		// obtenerRuta returns null if building the request throws, for example when the start or
		// end Place has not been set yet.
		mCarDirectionsCalls = obtenerRuta(DirectionsCriteria.PROFILE_DRIVING);

		if(mBikeDirectionsCalls != null) {
			mBikeDirectionsCalls.cancelCall();
		}

		mBikeDirectionsCalls = obtenerRuta(DirectionsCriteria.PROFILE_CYCLING);

		if(mWalkingDirectionsCalls != null) {
			mWalkingDirectionsCalls.cancelCall();
		}

		mWalkingDirectionsCalls = obtenerRuta(DirectionsCriteria.PROFILE_WALKING);


	}

	private void track() {
		GoazTrackUtils.track(getContext(), "Mapa-Genera-Ruta", new Extra("Puntos intermedios", "No"), new Extra("zona", "Dentro ciudad"));
	}

	private void iniciarNavegacion(DirectionsRoute ruta) {

		// A route that has not arrived launches nothing, but the event is still tracked.
		if(ruta == null) {
			GoazTrackUtils.track(getContext(), "venue-lanzar navegador");
			return;
		}

		try {

			MapBoxUtils.lanzarNavegador(getActivity(), ruta);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The event is tracked whether or not launching the navigator threw.
			GoazTrackUtils.track(getContext(), "venue-lanzar navegador");
		}
	}

	private MapboxDirections obtenerRuta(String profile) {

		try {

			Timber.i("Obteniendo ruta para tipo de perfil %s", profile);

			return MapBoxUtils.obtenerRuta(profile, Point.fromLngLat(mPlaceInicial.getLongitud(), mPlaceInicial.getLatitud()), Point.fromLngLat(mPlaceFinal.getLongitud(), mPlaceFinal.getLatitud()), null, new Callback<DirectionsResponse>() {
				@Override
				public void onResponse(@NonNull Call<DirectionsResponse> call, @NonNull Response<DirectionsResponse> response) {

					// Calls cancelled by manualCall or onDestroyView are ignored here.
					if(call.isCanceled()) {
						return;
					}

					try {

						// A missing body or an empty route list counts as a failure for this
						// profile.
						if (response.body() == null
								|| response.body().routes().size() < 1) {
							Timber.e("No existe ruta para el camino");
							errorRuta();
							return;
						}

						Timber.i("Ruta en " + profile + " obtenida");

						DirectionsRoute ruta = response.body().routes().get(0);

						switch (profile) {
							case DirectionsCriteria.PROFILE_DRIVING:
								mRutaDriving = ruta;

								// Durations are in seconds. 1800 s gives "30 min"; 72000 s is 1200
								// minutes, which is over 999, so the label becomes "+20 hor" with
								// the hours truncated.
								if(mRutaDriving.duration() / 60 > 999) {
									setText(R.id.btn_coche, "+" + mRutaDriving.duration().intValue() / 60 / 60 + " hor");
								} else {
									setText(R.id.btn_coche, mRutaDriving.duration().intValue() / 60 + " min");
								}
								break;
							case DirectionsCriteria.PROFILE_CYCLING:
								mRutaCycling = ruta;

								if(mRutaCycling.duration() / 60 > 999) {
									setText(R.id.btn_bici, "+" + mRutaCycling.duration().intValue() / 60 / 60 + " hor");
								} else {
									setText(R.id.btn_bici, mRutaCycling.duration().intValue() / 60 + " min");
								}
								break;
							case DirectionsCriteria.PROFILE_WALKING:
								mRutaWalking = ruta;

								if(mRutaWalking.duration() / 60 > 999) {
									setText(R.id.btn_andando, "+" + mRutaWalking.duration().intValue() / 60 / 60 + " hor");
								} else {
									setText(R.id.btn_andando, mRutaWalking.duration().intValue() / 60 + " min");
								}
								break;
						}

						PolylineOptions polylineOptions = MapBoxUtils.generarPolyline(ruta,getColorCompact(R.color.colorAccent),3);
						// Appends the points, so the accumulator holds every route that arrived.
						polylineOptionsTotal.add(polylineOptions.getPoints().toArray(new LatLng[0]));

						// This fires only when the last of the three profiles settles, and
						// errorRuta also settles a field, so failures count toward the set.
						if(mRutaCycling != null
								&& mRutaDriving != null
								&& mRutaWalking != null) {

							mTurboListener.onRutasObtenidas(polylineOptionsTotal);

							// After all three arrive, the driving route is drawn first, whatever
							// button is checked; a failed driving route draws nothing.
							onModoChecked(mModoRadioGroup, R.id.btn_coche);
						}

					} catch (Exception e) {
						// Any exception while handling the response also marks this profile as
						// failed.
						errorRuta();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(@NonNull Call<DirectionsResponse> call, @NonNull Throwable t) {
					try {
						if(call.isCanceled()) {
							return;
						}

						errorRuta();
						t.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Marks the profile as settled with an empty route and hides its button. It then
				// reports the accumulator if this was the last of the three, so one failure cannot
				// stall the set.
				private void errorRuta() {

					try {

						switch (profile) {
							case DirectionsCriteria.PROFILE_DRIVING:
								mRutaDriving = DirectionsRoute.builder().build();
								setInvisible(R.id.btn_coche);
								break;
							case DirectionsCriteria.PROFILE_CYCLING:
								mRutaCycling = DirectionsRoute.builder().build();
								setInvisible(R.id.btn_bici);
								break;
							case DirectionsCriteria.PROFILE_WALKING:
								mRutaWalking = DirectionsRoute.builder().build();
								setInvisible(R.id.btn_andando);
								break;
						}
					} catch (Exception e) {

						e.printStackTrace();

					} finally {
						// Unlike onResponse, this path does not select the driving route. If the
						// accumulator holds no points, the activity shows its error dialog.
						if(mRutaCycling != null
								&& mRutaDriving != null
								&& mRutaWalking != null) {
							mTurboListener.onRutasObtenidas(polylineOptionsTotal);
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		try {

			// Cancels pending calls so their callbacks return early instead of updating views that
			// no longer exist.
			if (mWalkingDirectionsCalls != null) {
				mWalkingDirectionsCalls.cancelCall();
			}

			if (mBikeDirectionsCalls != null) {
				mBikeDirectionsCalls.cancelCall();
			}

			if (mCarDirectionsCalls != null) {
				mCarDirectionsCalls.cancelCall();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must be set before manualCall, which reads both places to build the requests.
	 */
	public void setPlaceInicial(Place placeInicial) {
		mPlaceInicial = placeInicial;
	}

	public void setPlaceFinal(Place placeFinal) {
		mPlaceFinal = placeFinal;
	}
}
