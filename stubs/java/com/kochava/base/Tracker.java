// Stand-in for com.kochava.base.Tracker (Kochava attribution SDK, not served by the Maven registry):
// accepts the configuration and tracks nothing.
package com.kochava.base;

import android.content.Context;

public final class Tracker {
    private Tracker() {
    }

    /**
     * Does nothing, where Kochava's Tracker starts its SDK with this configuration.
     */
    public static void configure(Configuration configuration) {
    }

    public static final class Configuration {
        public Configuration(Context context) {
        }

        public Configuration setLogLevel(int logLevel) {
            return this;
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }
    }
}
