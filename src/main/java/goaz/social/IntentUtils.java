/*
 * Starts outside activities: the dialer for a phone number and an app's store page.
 */
package goaz.social;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * Opens the dialer with the number filled in; the user still has to press call, so no phone
     * permission is needed.
     */
    public static void llamar(Context context, String telefono) {
        // The number is appended to tel: as given. No ActivityNotFoundException is caught here, so
        // it reaches the caller.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telefono)));
    }

    /**
     * Opens the app's page in the Play Store app, or in the browser when the store is missing.
     */
    public static void lanzarGooglePlay(Context context, String packageName) {
        try {
            // A market: URI resolves only when a store app handles it. Otherwise startActivity
            // throws ActivityNotFoundException and the catch retries with the https page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
