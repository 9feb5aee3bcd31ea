package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for play-services-base's GoogleApiAvailability. The real one looks for the Google Play
 * services app on the device, which Robolectric never has; here the Play services host is played
 * by the stand-ins in stubs/java (maps, location, places), so it answers SUCCESS, or
 * SERVICE_MISSING when the system property play.services is "missing".
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return "missing".equals(System.getProperty("play.services")) ? ConnectionResult.SERVICE_MISSING
                : ConnectionResult.SUCCESS;
    }
}
