package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.RectangularBounds;

/** Stand-in for the Places SDK's FindAutocompletePredictionsRequest. */
public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final RectangularBounds locationRestriction;

    private FindAutocompletePredictionsRequest(String query, RectangularBounds locationRestriction) {
        this.query = query;
        this.locationRestriction = locationRestriction;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public RectangularBounds getLocationRestriction() {
        return locationRestriction;
    }

    /**
     * Only the query and location restriction are kept; the real builder also offers a location
     * bias, countries, a type filter and a session token.
     */
    public static final class Builder {
        private String query;
        private RectangularBounds locationRestriction;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setLocationRestriction(RectangularBounds bounds) {
            locationRestriction = bounds;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query, locationRestriction);
        }
    }
}
