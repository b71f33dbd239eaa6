// Stand-in for com.mapbox.services.android.navigation.ui.v5.NavigationLauncherOptions (Mapbox
// Navigation UI v5, not served here): the route and settings a navigation screen starts with.
package com.mapbox.services.android.navigation.ui.v5;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

public class NavigationLauncherOptions {
    private final DirectionsRoute directionsRoute;
    private final boolean shouldSimulateRoute;
    private final Integer lightThemeResId;
    private final Integer darkThemeResId;

    private NavigationLauncherOptions(Builder builder) {
        directionsRoute = builder.directionsRoute;
        shouldSimulateRoute = builder.shouldSimulateRoute;
        lightThemeResId = builder.lightThemeResId;
        darkThemeResId = builder.darkThemeResId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public DirectionsRoute directionsRoute() {
        return directionsRoute;
    }

    public boolean shouldSimulateRoute() {
        return shouldSimulateRoute;
    }

    public Integer lightThemeResId() {
        return lightThemeResId;
    }

    public Integer darkThemeResId() {
        return darkThemeResId;
    }

    public static class Builder {
        private DirectionsRoute directionsRoute;
        private boolean shouldSimulateRoute;
        private Integer lightThemeResId;
        private Integer darkThemeResId;

        public Builder directionsRoute(DirectionsRoute directionsRoute) {
            this.directionsRoute = directionsRoute;
            return this;
        }

        public Builder shouldSimulateRoute(boolean shouldSimulateRoute) {
            this.shouldSimulateRoute = shouldSimulateRoute;
            return this;
        }

        public Builder lightThemeResId(Integer lightThemeResId) {
            this.lightThemeResId = lightThemeResId;
            return this;
        }

        public Builder darkThemeResId(Integer darkThemeResId) {
            this.darkThemeResId = darkThemeResId;
            return this;
        }

        public NavigationLauncherOptions build() {
            return new NavigationLauncherOptions(this);
        }
    }
}
