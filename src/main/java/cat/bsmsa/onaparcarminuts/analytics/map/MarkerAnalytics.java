/*
 * Reports a selected map marker: the id is logged at debug level, then sent with the "markers"
 * category through the shared AnalyticsManager.
 */
package cat.bsmsa.onaparcarminuts.analytics.map;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class MarkerAnalytics implements Analitycs {

    private static final String TAG = MarkerAnalytics.class.getSimpleName();
    private static final String CATEGORY = "markers";
    private final AnalyticsManager mngr;

    public MarkerAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendMarkerSelected(final String id) {
        Log.d(TAG, "sendMarkerSelected: " + id);
        // The marker id is passed through as given, so a null or empty id reaches the manager
        // unchanged.
        mngr.sendContentType(getCategory(), id);
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }
}
