/*
 * Image view whose height is always the given width times 1.43, ignoring the height spec.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import goaz.social.widgets.goaz.GoazImageView;

public class SugeridoPostalImageView extends GoazImageView {
    private final static float PROPORCION = 1.43f;

    public SugeridoPostalImageView(Context context) {
        super(context);
    }

    public SugeridoPostalImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SugeridoPostalImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 300 px gives a height of 429 px after truncation.
        setMeasuredDimension(width, (int)(width * PROPORCION));
    }
}
