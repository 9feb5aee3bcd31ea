package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's Gap: an empty piece of a stroke pattern, in pixels. */
public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        super("gap", Math.max(length, 0f));
        this.length = Math.max(length, 0f);
    }
}
