// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served by the Maven registry): accepts
// the kits and starts none.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
