package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's Marker: a marker that a map stand-in keeps until remove().
 * Equality is identity, as markers are looked up by instance.
 */
public final class Marker {

    /** What the map does when a marker or polyline is removed. */
    public interface Owner {
        void onRemoved(Object shape);
    }

    private final Owner owner;
    private final String id;
    private final LatLng position;
    private String title;
    private String snippet;
    private boolean visible;
    private Object tag;

    public Marker(Owner owner, String id, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("Position must be specified");
        }
        this.owner = owner;
        this.id = id;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
    }

    public void remove() {
        owner.onRemoved(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** Nothing is drawn, so the image is not kept. */
    public void setIcon(BitmapDescriptor icon) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Nothing is drawn, so there is no stacking order to keep. */
    public void setZIndex(float zIndex) {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Marker{" + id + " at " + position + ", title=" + title + ", visible=" + visible + "}";
    }
}
