/*
 * View that draws a round-capped arc whose sweep is a percentage of a full turn, starting at 12
 * o'clock. setProgress clamps the value and setColor changes the single Paint; both invalidate so
 * that onDraw repaints.
 */
package goaz.social.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import goaz.social.DimensionUtils;

/**
 * Ring that fills clockwise from the top: 0 draws nothing, 100 a full circle. The 3 dp stroke is
 * drawn inside the view's largest centred square.
 */
public class CircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DimensionUtils.convertDpToPixel(3, context));
    }

    public void setProgress(int progress) {
        // Clamped: -5 becomes 0 and 150 becomes 100.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress == 0) return;

        float size = Math.min(getWidth(), getHeight());
        // The stroke is centred on the arc's path, so insetting by half its width keeps the outer
        // edge inside the square. Example: a 100x60 view with a 9 px stroke gives a 60 px square
        // at x 20 and an oval from (24.5, 4.5) to (75.5, 55.5).
        float inset = mPaint.getStrokeWidth() / 2f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // -90 degrees is the top; progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100f, false, mPaint);
    }
}
