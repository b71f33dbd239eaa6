/*
 * Turns a bitmap loaded by Glide into a map marker icon. onResourceReady inflates the marker_place
 * layout, puts the bitmap in its image view, and measures and lays the view out at its natural
 * size. It then draws the view into a transparent bitmap, stores that in the map style under the
 * symbol's icon name and updates the symbol so the map redraws it. getSize always asks Glide for
 * 88×88. The other lifecycle and failure callbacks do nothing, so a failed load leaves the style
 * image under that name unchanged.
 */
package com.valbevan.valbevan.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.valbevan.valbevan.R;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

public class MarkerTarget implements Target<Bitmap> {

	/**
	 * Kept only so that Glide can read it back through getRequest to clear or reuse this target's
	 * load.
	 */
	private Request request;

	private Context mContext;
	private Style mStyle;
	private SymbolManager mSymbolManager;
	private Symbol mSymbol;

	public MarkerTarget(Context mContext, Style mStyle, SymbolManager mSymbolManager, Symbol symbol) {
		this.mContext = mContext;
		this.mStyle = mStyle;
		this.mSymbolManager = mSymbolManager;
		this.mSymbol = symbol;
	}

	@Override
	public void onLoadStarted(@Nullable Drawable placeholder) {
	}

	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
	}

	@Override
	public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
		View markerView = LayoutInflater.from(mContext).inflate(R.layout.marker_place, null) ;
		((ImageView)markerView.findViewById(R.id.iv_categoria)).setImageBitmap(bitmap);

		// The view is never attached to a window, so UNSPECIFIED with size 0 lets it take whatever
		// size its layout asks for.
		int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		markerView.measure(measureSpec, measureSpec);

		int measuredWidth = markerView.getMeasuredWidth();
		int measuredHeight = markerView.getMeasuredHeight();

		// layout must run before draw, or the children have no positions and nothing shows on the
		// canvas.
		markerView.layout(0, 0, measuredWidth, measuredHeight);
		Bitmap markerBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
		markerBitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(markerBitmap);
		markerView.draw(canvas);
		// Adding an image under the symbol's existing icon name replaces the old one, so the
		// symbol needs no new icon name, only the update.
		mStyle.addImage(mSymbol.getIconImage(), markerBitmap);
		mSymbolManager.update(mSymbol);
	}

	@Override
	public void onLoadCleared(@Nullable Drawable placeholder) {
	}

	@Override
	public void getSize(@NonNull SizeReadyCallback cb) {
		// Glide scales the bitmap to 88×88 pixels before onResourceReady; the default centerCrop
		// crops it to fill that square.
		cb.onSizeReady(88, 88);
	}

	@Override
	public void removeCallback(@NonNull SizeReadyCallback cb) {

	}

	@Override
	public void setRequest(@Nullable Request request) {
		this.request = request;
	}

	@Nullable
	@Override
	public Request getRequest() {
		return this.request;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}
}
