package com.google.android.gms.location;

import android.app.Activity;

/** Stand-in for Play services' LocationServices: hands out the location clients of this stand-in. */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
