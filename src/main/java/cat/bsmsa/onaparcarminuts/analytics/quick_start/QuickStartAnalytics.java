/*
 * Marks the start and end of the quick-start tutorial by writing a debug log line and passing a
 * fixed event name to the shared AnalyticsManager's logEvent.
 */
package cat.bsmsa.onaparcarminuts.analytics.quick_start;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class QuickStartAnalytics implements Analitycs {

    private static final String TAG = QuickStartAnalytics.class.getSimpleName();
    private static final String CATEGORY = "quick_start";
    private final AnalyticsManager mngr;

    public QuickStartAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendTutorialBegin() {
        Log.d(TAG, "sendTutorialBegin: ");
        // No category is passed; the literal event name alone identifies the tutorial step.
        mngr.logEvent("tutorial_begin");
    }

    public void sendTutorialComplete() {
        Log.d(TAG, "sendTutorialComplete: ");
        mngr.logEvent("tutorial_complete");
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }
}
