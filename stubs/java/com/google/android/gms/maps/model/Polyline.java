package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Maps SDK's Polyline: a line that a map stand-in keeps until remove(). */
public final class Polyline {

    private final Marker.Owner owner;
    private final String id;
    private final List<LatLng> points;
    private final int color;
    private boolean visible;
    private boolean clickable;

    public Polyline(Marker.Owner owner, String id, PolylineOptions options) {
        this.owner = owner;
        this.id = id;
        points = new ArrayList<>(options.points);
        color = options.color;
        visible = options.visible;
        clickable = options.clickable;
    }

    public void remove() {
        owner.onRemoved(this);
    }

    /** A copy of the points, as the map SDK hands out. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    /** Nothing is drawn, so there is no stacking order to keep. */
    public void setZIndex(float zIndex) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** Nothing is drawn, so the stroke pattern is not kept. */
    public void setPattern(List<PatternItem> pattern) {
    }

    @Override
    public String toString() {
        return "Polyline{" + id + ", " + points.size() + " points, visible=" + visible + "}";
    }
}
