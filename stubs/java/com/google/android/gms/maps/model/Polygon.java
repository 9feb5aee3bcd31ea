package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's Polygon: an area on a map stand-in. Nothing is drawn and no
 * tap reaches it, so the map does not keep it and its setters change nothing.
 */
public final class Polygon {

    public Polygon() {
    }

    public void remove() {
    }

    public void setZIndex(float zIndex) {
    }

    public void setVisible(boolean visible) {
    }

    public void setClickable(boolean clickable) {
    }
}
