// Stand-in for com.hunter.library.debug.HunterLoggerHandler (Hunter debug, not served by the Maven
// registry): the sink for the printers' lines. Until one is installed, lines go to android.util.Log.
package com.hunter.library.debug;

import android.util.Log;

public abstract class HunterLoggerHandler {
    private static volatile HunterLoggerHandler sHandler = new HunterLoggerHandler() {
        @Override
        protected void log(String tag, String message) {
            Log.d(tag, message);
        }
    };

    public static void installLogImpl(HunterLoggerHandler handler) {
        sHandler = handler;
    }

    static void print(String tag, String message) {
        sHandler.log(tag, message);
    }

    protected abstract void log(String tag, String message);
}
