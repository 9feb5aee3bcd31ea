package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's Gap: an empty piece of a stroke pattern (see PatternItem). */
public final class Gap extends PatternItem {

    public Gap(float length) {
    }
}
