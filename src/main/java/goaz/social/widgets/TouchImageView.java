/*
 * Image view driven by its own matrix. reiniciar fits the drawable, centred at zoom 1, whenever
 * the drawable or the size changes. Pinch gestures scale the matrix around the fingers within 1 to
 * 4x, and drags translate it only while zoomed. After every scale or drag, ajustar maps the
 * drawable bounds through the matrix and shifts them back so the image stays centred or covers the
 * view. canScrollHorizontally reads the same mapped bounds, so a parent pager can tell whether a
 * swipe belongs to the image.
 */
package goaz.social.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its image inside the view and lets the user pinch it up to 4x, drag it
 * while zoomed and tap it (a tap is a click). While zoomed it reports it can scroll sideways, so a
 * surrounding ViewPager only takes the swipe once the image edge is reached.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float ZOOM_MAXIMO = 4f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mBounds = new RectF();
    /**
     * Zoom relative to the fitted image, kept within 1 to 4 and reset to 1 by reiniciar.
     */
    private float mZoom = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at zoom 3 with a gesture factor of 2, the zoom is capped at 4 and the
                // matrix scales by 4/3, not by 2.
                float zoom = Math.max(1f, Math.min(ZOOM_MAXIMO, mZoom * detector.getScaleFactor()));
                float factor = zoom / mZoom;
                mZoom = zoom;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                ajustar();
                return true;
            }
        });

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At zoom 1 the drag is left unhandled and the image does not move.
                if (mZoom == 1f) return false;
                mMatrix.postTranslate(-distanceX, -distanceY);
                ajustar();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reiniciar();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reiniciar();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // During a pinch the parent must not take the gesture as a swipe.
        if (mScaleDetector.isInProgress() && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        // Always returns true, so the view keeps receiving the rest of every gesture.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // At zoom 1, or with no drawable, the image never claims horizontal scroll, so a parent
        // pager takes every swipe.
        if (mMatrix == null || getDrawable() == null || mZoom == 1f) return false;
        calcularBounds();
        // A negative direction asks whether image content lies past the left edge. The 1 px slack
        // treats an edge at -0.5 as already reached, so that swipe goes to the parent.
        return direction < 0 ? mBounds.left < -1 : mBounds.right > getWidth() + 1;
    }

    /**
     * Back to zoom 1 with the whole image centred in the view. Also called from the superclass
     * constructor, before the fields exist.
     */
    private void reiniciar() {
        Drawable drawable = getDrawable();
        // Skipped until there is both a drawable and a non-zero size; whichever of
        // setImageDrawable and onSizeChanged comes last performs the fit.
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) return;

        mZoom = 1f;
        // Replaces the whole matrix, dropping any earlier zoom or pan, with the CENTER fit of the
        // drawable's intrinsic size; this fitted scale is what mZoom 1 means.
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
    }

    /**
     * Centres the image on an axis where it is smaller than the view, and elsewhere keeps its
     * edges from moving inside the view.
     */
    private void ajustar() {
        calcularBounds();
        float dx = correccion(mBounds.left, mBounds.right, getWidth());
        float dy = correccion(mBounds.top, mBounds.bottom, getHeight());
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    private static float correccion(float inicio, float fin, int tamano) {
        // Example: an image spanning 20..220 fits a 300 px view, so the shift is (300 - 200) / 2 -
        // 20 = 30, placing it at 50..250. An image spanning 50..650 is larger and starts inside
        // the view, so the next branch shifts it by -50 to bring its edge to 0.
        if (fin - inicio <= tamano) return (tamano - (fin - inicio)) / 2f - inicio;
        if (inicio > 0) return -inicio;
        if (fin < tamano) return tamano - fin;
        return 0;
    }

    private void calcularBounds() {
        Drawable drawable = getDrawable();
        // The intrinsic size mapped through the current matrix gives the image rectangle on
        // screen; a drawable must be present.
        mBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mBounds);
    }
}
