package com.google.android.gms.location;

/** Stand-in for Play services' LocationSettingsResponse: the settings a request needs are on. */
public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
