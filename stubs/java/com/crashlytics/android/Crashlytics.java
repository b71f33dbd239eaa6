// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served by the Maven
// registry): accepts its configuration and reports nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    public static class Builder {
        /**
         * The kit is dropped here; Crashlytics's own builder uses it in the instance it builds.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
