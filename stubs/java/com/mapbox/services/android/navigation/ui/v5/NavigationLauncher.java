// Stand-in for com.mapbox.services.android.navigation.ui.v5.NavigationLauncher (Mapbox Navigation
// UI v5, not served here): starts no navigation screen, and keeps the options it was given.
package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;

public class NavigationLauncher {
    private static NavigationLauncherOptions lastOptions;

    public static void startNavigation(Activity activity, NavigationLauncherOptions options) {
        lastOptions = options;
    }

    /**
     * The options of the last startNavigation call, or null if none was made.
     */
    public static NavigationLauncherOptions getLastOptions() {
        return lastOptions;
    }
}
