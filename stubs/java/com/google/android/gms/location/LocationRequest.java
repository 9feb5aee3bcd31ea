package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest: how precisely to locate (what the settings check
 * looks at). The stand-in locates from last known fixes, so the intervals change nothing.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
