// Stand-in for act.TrackingReceiver (a tracking library not served by the Maven registry): accepts
// the initialisation and tracks nothing.
package act;

import android.content.Context;

public final class TrackingReceiver {
    private TrackingReceiver() {
    }

    public static void init(Context context) {
    }
}
