package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for Google's Places SDK entry point. The real SDK asks Google's servers; this one
 * answers from the small list of places in stubs/server/data.json (see PlacesClient).
 */
public final class Places {

    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
