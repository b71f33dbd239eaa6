/*
 * Converts dp to pixels with a context's display metrics, and reads screen size and status bar
 * height from resources.
 */
package goaz.social;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtils {

    public static float convertDpToPixel(float dp, Context context) {
        // applyDimension multiplies dp by the display density, so 16 dp on a density 2.0 screen
        // gives 32.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounded to the nearest pixel, so 1.5 dp at density 1.0 gives 2.
     */
    public static int convertDpToPixelInt(float dp, Context context) {
        return Math.round(convertDpToPixel(dp, context));
    }

    /**
     * Width of the whole display in pixels, read from the system resources, so no Context is
     * needed.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        // Height counterpart of getScreenWidth, with the same system source and no Context.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the platform defines no status bar height.
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which is why the test is > 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
