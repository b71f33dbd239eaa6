/*
 * Decides from the ActivityManager and the runtime's core count whether a device is strong enough
 * for heavier work.
 */
package goaz.social;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils {

    /**
     * A device counts as high performing when it is not a low-RAM device, has at least 4 cores and
     * gives each app at least 128 MB of heap.
     */
    public static boolean isHighPerformingDevice(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager makes the answer false rather than throwing.
        return activityManager != null
                && !activityManager.isLowRamDevice()
                && Runtime.getRuntime().availableProcessors() >= 4
                && activityManager.getMemoryClass() >= 128;
    }
}
