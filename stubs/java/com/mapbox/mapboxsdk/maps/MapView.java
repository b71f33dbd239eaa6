// Stand-in for com.mapbox.mapboxsdk.maps.MapView (Mapbox Maps SDK for Android, whose native
// renderer cannot run here): an empty view that hands out its MapboxMap once it has a size, pans
// the camera on drags and reports taps as map clicks.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final int touchSlop;
    private MapboxMap mapboxMap;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Like the real map, which needs its surface, the callback comes once the view has a size.
     */
    public void getMapAsync(final @NonNull OnMapReadyCallback callback) {
        if (mapboxMap == null) {
            mapboxMap = new MapboxMap(this);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            handler.post(() -> callback.onMapReady(mapboxMap));
        } else {
            pendingCallbacks.add(callback);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (OnMapReadyCallback callback : pendingCallbacks) {
                handler.post(() -> callback.onMapReady(mapboxMap));
            }
            pendingCallbacks.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapboxMap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // Only one-finger pans and taps are handled; Mapbox's MapView also zooms, rotates and
        // tilts the camera by gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop && mapboxMap.getUiSettings().isScrollGesturesEnabled()) {
                    dragging = true;
                    mapboxMap.onGestureStarted();
                }
                if (dragging) {
                    mapboxMap.moveBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    mapboxMap.notifyCameraIdle();
                } else {
                    mapboxMap.onClick(new PointF(x, y));
                }
                break;
        }
        return true;
    }

    // Lifecycle the host forwards; with nothing rendered only onDestroy has work to do.
    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Drops callbacks not yet delivered.
     */
    public void onDestroy() {
        pendingCallbacks.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
