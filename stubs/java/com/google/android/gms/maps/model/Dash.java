package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's Dash: a drawn piece of a stroke pattern (see PatternItem). */
public final class Dash extends PatternItem {

    public Dash(float length) {
    }
}
