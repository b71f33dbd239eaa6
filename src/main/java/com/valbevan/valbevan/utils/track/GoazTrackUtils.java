/*
 * Static entry points that take an event name with optional Extra name/value pairs; the varargs
 * may be empty.
 */
package com.valbevan.valbevan.utils.track;

import android.content.Context;

public class GoazTrackUtils {

    public static void trackLoggedIn(Context context, String nombre, Extra... extras) {
    }

    public static void track(Context context, String nombre, Extra... extras) {
    }
}
