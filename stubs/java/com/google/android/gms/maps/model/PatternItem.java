package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's PatternItem: one piece of a stroke pattern. The map
 * stand-in draws no strokes, so the pieces keep nothing.
 */
public class PatternItem {

    PatternItem() {
    }
}
