// Stand-in for com.crashlytics.android.core.CrashlyticsCore (Fabric Crashlytics, not served by the
// Maven registry): accepts its configuration and reports nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {
        /**
         * The flag is dropped here; Crashlytics's own builder turns crash reporting off when it is
         * true.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
