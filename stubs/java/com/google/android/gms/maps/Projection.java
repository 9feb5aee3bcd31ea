/*
 * Maps the camera to the box the view shows; unlike the SDK's Projection it has no
 * toScreenLocation() or fromScreenLocation(), and its VisibleRegion carries only latLngBounds,
 * without the nearLeft, nearRight, farLeft and farRight corners.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the Google Maps SDK's Projection: Web Mercator with 256 dp tiles, over the map
 * view's size in pixels.
 */
public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public VisibleRegion getVisibleRegion() {
        double world = worldSize(camera.zoom);
        double cy = y(camera.target.latitude) * world;
        double halfLng = Math.min(180, width / 2.0 / world * 360);
        double south = lat((cy + height / 2.0) / world);
        double north = lat((cy - height / 2.0) / world);
        LatLng southwest = new LatLng(south, camera.target.longitude - halfLng);
        LatLng northeast = new LatLng(north, camera.target.longitude + halfLng - (halfLng == 180 ? 1e-9 : 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    CameraPosition cameraFor(LatLngBounds bounds, int padding) {
        if (width <= 2 * padding || height <= 2 * padding) {
            throw new IllegalStateException("map view of " + width + "x" + height + " px has no room inside a padding of " + padding + " px");
        }
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        if (east < west) {
            east += 360;
        }
        double spanX = (east - west) / 360;
        double top = y(bounds.northeast.latitude);
        double bottom = y(bounds.southwest.latitude);
        double spanY = bottom - top;
        double tile = 256 * density;
        double zoomX = spanX > 0 ? log2((width - 2 * padding) / (spanX * tile)) : 21;
        double zoomY = spanY > 0 ? log2((height - 2 * padding) / (spanY * tile)) : 21;
        float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
        LatLng center = new LatLng(lat((top + bottom) / 2), west + (east - west) / 2);
        return new CameraPosition(center, zoom);
    }

    private double worldSize(float zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Latitude to 0..1 from north to south. */
    private static double y(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
