/*
 * Reports tow-service activation results and tow screen views to the shared AnalyticsManager under
 * category "tow". Activation results are also written to the Crashlytics log before being sent as
 * an item, while the income and movement screens go through sendContentType.
 */
package cat.bsmsa.onaparcarminuts.analytics.tow;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

public class TowAnalytics implements Analitycs {
    private static final String CATEGORY = "tow";
    private static final String TAG = TowAnalytics.class.getSimpleName();
    private final AnalyticsManager mngr;

    public TowAnalytics(AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendTowActivation(TowActivation towActivation) {
        // The argument is dereferenced here first, so a null activation throws before anything is
        // logged or sent.
        Crashlytics.logi(TAG, "sendTowActivation() called with: towActivation = [" + towActivation.state + "]");
        mngr.sendItem(getCategory(), ItemId.TOW_ACTIVATION, towActivation.state);
    }

    public void sendTowIncomeView() {
        mngr.sendContentType(getCategory(), ItemId.TOW_INCOME);
    }

    public void sendTowMovementView() {
        mngr.sendContentType(getCategory(), ItemId.TOW_MOVEMENT);
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    public static class ItemId {
        static final String TOW_ACTIVATION = "tow_activation";
        static final String TOW_INCOME = "tow_income";
        static final String TOW_MOVEMENT = "tow_movement";
    }

    /**
     * Each constant carries the label that is actually sent, e.g. ERROR is reported as "Error",
     * not as its constant name.
     */
    public enum TowActivation {
        OK("OK"), KO("KO"), ERROR("Error"), PENDING("Pending");

        public final String state;

        TowActivation(String state) {
            this.state = state;
        }
    }
}
