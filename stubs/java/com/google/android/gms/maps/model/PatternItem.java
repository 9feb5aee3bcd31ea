package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's PatternItem: one piece of a stroke pattern. */
public class PatternItem {

    private final String kind;
    private final Float length;

    PatternItem(String kind, Float length) {
        this.kind = kind;
        this.length = length;
    }

    @Override
    public String toString() {
        return "[PatternItem: type=" + kind + " length=" + length + "]";
    }
}
