/*
 * An image view that sets its height equal to its width when the width is exact and the height is
 * not, shrinking only to fit an AT_MOST height bound; every other spec combination uses the normal
 * image view measuring.
 */
package goaz.social.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Example: width EXACTLY 300 with height AT_MOST 200 gives 300 by 200, and with height
        // UNSPECIFIED it gives 300 by 300.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int desiredHeight = desiredWidth;
            switch (heightMode) {
                case MeasureSpec.UNSPECIFIED: {
                    desiredHeight = desiredWidth;
                    break;
                }
                case MeasureSpec.AT_MOST: {


                    int size = MeasureSpec.getSize(heightMeasureSpec);


                    desiredHeight = Math.min(desiredWidth, size);


                    break;
                }
            }
            // This branch sets the size directly, so super.onMeasure and the drawable's own size
            // play no part in it.
            setMeasuredDimension(desiredWidth, desiredHeight);


        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }






}
