package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's Dash: a drawn piece of a stroke pattern, in pixels. */
public final class Dash extends PatternItem {

    public final float length;

    public Dash(float length) {
        super("dash", Math.max(length, 0f));
        this.length = Math.max(length, 0f);
    }
}
