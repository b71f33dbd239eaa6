// Stand-in for com.ablanco.zoomy.Zoomy (Zoomy, not served by the Maven registry): pinch-to-zoom of
// a registered view. While zooming, a copy of the view is added as the last child of the window's
// decor view and scaled there; on release it goes back (animated if asked) and is removed.
package com.ablanco.zoomy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class Zoomy {
    private Zoomy() {
    }

    public static void unregister(View view) {
        view.setOnTouchListener(null);
    }

    /**
     * Zoomy's own Builder also takes long-press and double-tap listeners; this stub's Builder has
     * no setter for either, only tap and zoom listeners.
     */
    public static class Builder {
        private final Activity mActivity;
        private View mTarget;
        private boolean mAnimateZooming = true;
        private boolean mImmersiveMode = true;
        private Interpolator mInterpolator;
        private TapListener mTapListener;
        private ZoomListener mZoomListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder target(View target) {
            mTarget = target;
            return this;
        }

        public Builder animateZooming(boolean animate) {
            mAnimateZooming = animate;
            return this;
        }

        /**
         * Hides the system bars while zooming.
         */
        public Builder enableImmersiveMode(boolean enable) {
            mImmersiveMode = enable;
            return this;
        }

        public Builder interpolator(Interpolator interpolator) {
            mInterpolator = interpolator;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            mTapListener = listener;
            return this;
        }

        public Builder zoomListener(ZoomListener listener) {
            mZoomListener = listener;
            return this;
        }

        public void register() {
            mTarget.setOnTouchListener(new ZoomHandler(this));
        }
    }

    private static final class ZoomHandler extends GestureDetector.SimpleOnGestureListener
            implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
        private final Builder mConfig;
        private final ScaleGestureDetector mScaleDetector;
        private final GestureDetector mTapDetector;
        private ImageView mZoomed;
        private float mScale, mStartFocusX, mStartFocusY;
        private int mSystemUiVisibility;

        ZoomHandler(Builder config) {
            mConfig = config;
            mScaleDetector = new ScaleGestureDetector(config.mActivity, this);
            mTapDetector = new GestureDetector(config.mActivity, this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mScaleDetector.onTouchEvent(event);
            mTapDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_POINTER_DOWN && v.getParent() != null)
                v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mZoomed != null)
                endZoom();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mConfig.mTapListener == null)
                return false;
            mConfig.mTapListener.onTap(mConfig.mTarget);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (mZoomed == null)
                startZoom(detector);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScale = Math.max(1f, mScale * detector.getScaleFactor());
            mZoomed.setScaleX(mScale);
            mZoomed.setScaleY(mScale);
            mZoomed.setTranslationX(detector.getFocusX() - mStartFocusX);
            mZoomed.setTranslationY(detector.getFocusY() - mStartFocusY);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        private void startZoom(ScaleGestureDetector detector) {
            View target = mConfig.mTarget;
            ViewGroup decor = (ViewGroup) mConfig.mActivity.getWindow().getDecorView();
            Bitmap copy = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
            target.draw(new Canvas(copy));
            int[] position = new int[2];
            target.getLocationInWindow(position);

            mZoomed = new ImageView(mConfig.mActivity);
            mZoomed.setImageBitmap(copy);
            decor.addView(mZoomed, new FrameLayout.LayoutParams(target.getWidth(), target.getHeight()));
            mZoomed.setX(position[0]);
            mZoomed.setY(position[1]);
            target.setVisibility(View.INVISIBLE);
            mScale = 1f;
            mStartFocusX = detector.getFocusX();
            mStartFocusY = detector.getFocusY();
            if (mConfig.mImmersiveMode) {
                mSystemUiVisibility = decor.getSystemUiVisibility();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            if (mConfig.mZoomListener != null)
                mConfig.mZoomListener.onViewStartedZooming(target);
        }

        private void endZoom() {
            final ImageView zoomed = mZoomed;
            mZoomed = null;
            Runnable finish = () -> {
                ViewGroup decor = (ViewGroup) mConfig.mActivity.getWindow().getDecorView();
                decor.removeView(zoomed);
                if (mConfig.mImmersiveMode)
                    decor.setSystemUiVisibility(mSystemUiVisibility);
                mConfig.mTarget.setVisibility(View.VISIBLE);
                if (mConfig.mZoomListener != null)
                    mConfig.mZoomListener.onViewEndedZooming(mConfig.mTarget);
            };
            if (mConfig.mAnimateZooming)
                zoomed.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                        .setInterpolator(mConfig.mInterpolator).withEndAction(finish);
            else
                finish.run();
        }
    }
}
