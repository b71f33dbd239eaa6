/*
 * Hosts a route picker between the user's current position and a destination Place passed in the
 * launching Intent. As fragments attach, the map fragment gets its configuration and, once ready,
 * shows the destination and runs the permission, GPS and single-location checks. The location that
 * comes back becomes TurboFragment's start point and triggers its route requests. TurboFragment
 * reports back through TurboListener: the combined routes either expand a bottom sheet or raise an
 * error dialog, and a selected route is drawn on the map. A denied permission, a cancelled
 * location request, the error dialog or a hidden sheet each finish the activity.
 */
package com.valbevan.valbevan.ui.turbo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.ui.goaz.info.GoazInfoAlertFragment;
import com.valbevan.valbevan.ui.goaz.location.GoazLocationActivity;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.utils.commons.CommonValues;
import com.valbevan.valbevan.utils.maps.GoazMapaImpListener;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;

import goaz.social.DimensionUtils;
import goaz.social.GpsUtils;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class TurboActivity extends GoazLocationActivity implements TurboFragment.TurboListener, EasyPermissions.PermissionCallbacks {

	/**
	 * onAttachFragment reads both extras back under these same keys, and it dereferences the
	 * configuration without a null check, so both must be supplied.
	 */
	public static void lanzar(Context contexto, Place placeFinal, ConfiguracionMapa configuracionMapa) {
		contexto.startActivity(new Intent(contexto, TurboActivity.class)
				.putExtra("extra_place", placeFinal)
				.putExtra("extra_configuracion_mapa", configuracionMapa));
	}

	private TurboFragment mTurboFragment;
	private GoazInfoAlertFragment mInfoAlertFragment;
	private GoazPlacesMapaFragment mMapaFragment;
	private BottomSheetBehavior mSheetTurbo;
	private View mSheetView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_turbo);

		// mInfoAlertFragment is only assigned in onAttachFragment, so this call needs the alert
		// fragment to be attached by the time setContentView returns.
		mInfoAlertFragment.mostrarEspera();
	}

	@Override
	public void setupViews() {
		super.setupViews();

		mSheetView = findViewById(R.id.ll_sheet_turbo);
		mSheetTurbo = BottomSheetBehavior.from(mSheetView);

		// The sheet starts hidden and is only expanded once routes have been reported.
		mSheetTurbo.setState(BottomSheetBehavior.STATE_HIDDEN);

	}

	@Override
	public void setupListeners() {
		super.setupListeners();

		mSheetTurbo.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
					// Hiding the sheet, for example by swiping it away after mostrarSheetBottom
					// made it hideable, closes the whole screen.
					case BottomSheetBehavior.STATE_HIDDEN:
						try {
							finish();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						break;
				}
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {

			}
		});
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if(fragment instanceof GoazPlacesMapaFragment) {

			mMapaFragment = (GoazPlacesMapaFragment) fragment;

			mMapaFragment.setCompassMargin(DimensionUtils.convertDpToPixelInt(16f, this));

			// The configuration from the Intent is changed in place before it reaches the map: the
			// location engine is switched off and the location component on.
			ConfiguracionMapa configuracionMapa = getIntent().getParcelableExtra("extra_configuracion_mapa");

			configuracionMapa.setMotorLocalizacion(false);
			configuracionMapa.setComponenteLocalizacion(true);

			mMapaFragment.setConfiguracion(configuracionMapa);

			mMapaFragment.setGoazMapaListener(new GoazMapaImpListener() {
				@Override
				public void onMapReady() {

					mMapaFragment.mostrarPlace(getIntent().getParcelableExtra("extra_place"), R.drawable.marker_normal);

					// Three outcomes: missing permission asks for it; GPS off asks to enable
					// location, which is followed by onLocalizacionActivada; otherwise one
					// location fix is requested and arrives in onLocationObtenida.
					if (!EasyPermissions.hasPermissions(TurboActivity.this, CommonValues.PERMISOS_LOCALIZACION)) {

						Timber.i("Sin permisos localización");

						pedirPermisosLocalizacion();

					} else if (!GpsUtils.isGpsActivado(getBaseContext())) {

						Timber.i("Gps desactivado");

						createLocationRequest();

					} else {

						requestSingleLocation();

					}
				}
			});
		} else if(fragment instanceof GoazInfoAlertFragment) {
			mInfoAlertFragment = (GoazInfoAlertFragment) fragment;
		} else if(fragment instanceof TurboFragment) {
			mTurboFragment = (TurboFragment) fragment;
			// TurboFragment needs the destination before manualCall builds its requests.
			mTurboFragment.setPlaceFinal(getIntent().getParcelableExtra("extra_place"));
		}
	}

	@Override
	protected void onLocationObtenida(@NonNull Location location) {
		super.onLocationObtenida(location);
		try {
			// Only latitude and longitude are copied, and the fragment uses them as the route
			// start point.
			Place place = new Place();
			place.setLatitud(location.getLatitude());
			place.setLongitud(location.getLongitude());

			mTurboFragment.setPlaceInicial(place);

			// Each new location fix restarts all three route requests.
			mTurboFragment.manualCall();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void mostrarSheetBottom() {
		try {
			if(mSheetTurbo.getState() == BottomSheetBehavior.STATE_EXPANDED) {
				return;
			}

			mSheetTurbo.setState(BottomSheetBehavior.STATE_EXPANDED);
			// The sheet is made hideable only after it expands, so a later swipe down reaches
			// STATE_HIDDEN and finishes the activity.
			mSheetTurbo.setHideable(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onRutaSeleccionada(PolylineOptions polyline) {
		if(mMapaFragment != null) {
			mMapaFragment.limpiarMapa();
			mMapaFragment.pintarPolylines(polyline);
			// The bounds padding is the sheet height plus the status bar height, which keeps the
			// route clear of the expanded sheet.
			mMapaFragment.ajustarBounds(mSheetView.getHeight() + DimensionUtils.getStatusBarHeight(this),  polyline);
		}
	}

	@Override
	public void onRutasObtenidas(PolylineOptions polylineOptionsTotal) {
		try {
			mInfoAlertFragment.hideInfoAlert();

			// An empty accumulated polyline means no profile returned a route, so the location
			// engine is stopped and the error dialog ends the screen.
			if(polylineOptionsTotal.getPoints().size() == 0) {
				if(polylineOptionsTotal.getPoints() == null || polylineOptionsTotal.getPoints().size() == 0) {
					mMapaFragment.pararMotorLocalizacion();
					errorObteniendoRutas();
				}
				return;
			}

			// Runs only while the sheet is still hidden. The map attribution is moved above the
			// sheet (8 dp on the left, sheet height plus 16 dp at the bottom) before the sheet
			// expands.
			if(mSheetTurbo.getState() == BottomSheetBehavior.STATE_HIDDEN) {

				mMapaFragment.setAttributionMargins(DimensionUtils.convertDpToPixelInt(8f, this),0,0, mSheetView.getHeight() + DimensionUtils.convertDpToPixelInt(16f, this));
				mostrarSheetBottom();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void errorObteniendoRutas() {

		// Both the button and any other dismissal finish the activity, so the user never stays on
		// a screen with no routes.
		new AlertDialog.Builder(this)
				.setTitle(R.string.alert_generando_ruta_error)
				.setMessage(R.string.no_encontrado_rutas)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						dialog.dismiss();
						finish();
					}
				})
				.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	//region Location
	@Override
	protected void onLocalizacionActivada() {
		super.onLocalizacionActivada();
		// Location has just been enabled, so the single request that onMapReady skipped is made
		// now.
		requestSingleLocation();
	}

	@Override
	protected void onPermisoLocalizacionDenegado() {
		super.onPermisoLocalizacionDenegado();
		// Without location permission there is no start point for the routes, so the screen
		// closes.
		finish();
	}

	//region LocationCallback
	@Override
	protected void locationRequestCancelada() {
		super.locationRequestCancelada();
		// A cancelled location request leaves no start point either, so the screen closes.
		finish();
	}
	//endregion
	//endregion
}
