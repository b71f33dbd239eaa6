/*
 * Shows a launch screen with a sketch-filtered satellite image, then after 1500 ms opens
 * MainActivity and finishes itself. onCreate builds a static-map URL from the centre of two
 * coordinates, hands it to Glide, and posts the delayed hand-off on mHandler. onDestroy clears
 * that handler, so a splash closed early never starts the home screen. Before leaving, iniciarHome
 * records the first launch in preferences.
 */
package com.valbevan.valbevan.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.ui.MainActivity;
import com.valbevan.valbevan.ui.goaz.GoazActivity;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.hunter.library.debug.HunterDebugImpl;
import com.mapbox.api.staticmap.v1.MapboxStaticMap;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import goaz.social.PreferencesUtils;

import jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation;

import timber.log.Timber;

public class SplashActivity extends GoazActivity {

	/**
	 * Built with no Looper argument in onCreate, so it uses the main thread's Looper and the
	 * posted runnable runs there.
	 */
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		setText(R.id.tv_destino, "Ourense");

		// The two corners only give a centre for the camera, so the image is framed by that centre
		// and zoom 12 rather than by fitting the bounds.
		LatLngBounds latLngBounds = new LatLngBounds.Builder()
				.include(new LatLng(42.35829409999999, -7.8470722))
				.include(new LatLng(42.3184311, -7.880299))
				.build();
		// Static satellite image centred on the bounds, from the static image API
		MapboxStaticMap staticImage = MapboxStaticMap.builder()
				.accessToken(com.valbevan.valbevan.utils.ServerSettings.mapboxToken()).baseUrl(com.valbevan.valbevan.utils.ServerSettings.mapboxBaseUrl())
				.styleId("satellite-v9")
				.cameraPoint(Point.fromLngLat(latLngBounds.getCenter().getLongitude(), latLngBounds.getCenter().getLatitude()))
				.cameraZoom(12d)
				.width(320)  // Image width
				.height(480) // Image height
				.retina(false) // No retina 2x image
				.build();

		GlideApp.with(this)
				.load(staticImage.url().toString())
				.apply(RequestOptions.bitmapTransform(new SketchFilterTransformation()))
				.into((ImageView) findViewById(R.id.iv_map));

		// After a fixed 1500 ms, move on to the home screen, unless the splash is destroyed first.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This method will be executed once the timer is over
				iniciarHome();
			}
		}, 1500);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@HunterDebugImpl
	protected void iniciarHome() {

		try {
			Timber.i("");

			// The flag defaults to false, so only the first launch marks the login info as a first
			// visit. Storing true afterwards stops later launches from doing it again.
			if(!PreferencesUtils.getBoolean(this, "pantalla_bienvenida_mostrada", false)) {

				LoginInfoUtils.getLoginInfo(SplashActivity.this).setPrimeraVez(true);

				PreferencesUtils.setBoolean(this, "pantalla_bienvenida_mostrada", true);

			}

			startActivity(new Intent(this, MainActivity.class));

		} catch (Exception e) {
			// If anything above throws, the home screen is still opened, and finally closes the
			// splash on both paths.
			e.printStackTrace();

			startActivity(new Intent(this, MainActivity.class));
		} finally {
			terminar();
		}
	}

	/**
	 * Fades between screens and finishes the splash so it is not left on the back stack.
	 */
	private void terminar() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}
}
