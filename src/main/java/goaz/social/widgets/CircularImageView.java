/*
 * RoundedImageView subclass in which every constructor ends by calling redondear. That call sets
 * centre-crop scaling, applies the rounding to the background as well, and turns on the oval
 * shape.
 */
package goaz.social.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Round image: the centre-cropped image and the background are both cut to an oval, which is a
 * circle in a square view. The border (setBorderWidth/setBorderColor) follows the same oval.
 */
public class CircularImageView extends RoundedImageView {

    public CircularImageView(Context context) {
        super(context);
        redondear();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        redondear();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        redondear();
    }

    /**
     * Runs after each super constructor, so values set in XML for these three properties are
     * replaced.
     */
    private void redondear() {
        setScaleType(ScaleType.CENTER_CROP);
        mutateBackground(true);
        setOval(true);
    }
}
