package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's BitmapDescriptor: the image of a marker. The map stand-in
 * draws nothing, so the image is not kept.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
