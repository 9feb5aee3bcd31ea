package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Maps SDK's Polygon: an area that a map stand-in keeps until remove(). */
public final class Polygon {

    private final Marker.Owner owner;
    private final String id;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;
    private float zIndex;
    private boolean visible;
    private boolean clickable;

    public Polygon(Marker.Owner owner, String id, PolygonOptions options) {
        this.owner = owner;
        this.id = id;
        points = new ArrayList<>(options.points);
        holes = new ArrayList<>(options.holes);
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
        zIndex = options.zIndex;
        visible = options.visible;
        clickable = options.clickable;
    }

    public void remove() {
        owner.onRemoved(this);
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public List<List<LatLng>> getHoles() {
        return new ArrayList<>(holes);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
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

    @Override
    public String toString() {
        return "Polygon{" + id + ", " + points.size() + " points, visible=" + visible + "}";
    }
}
