/*
 * Reports the voucher menu and the voucher scan, confirmation and selection screens to the shared
 * AnalyticsManager under category "voucher". Each public method sends one ItemId constant through
 * sendContentType, and the class holds no state beyond the manager given at construction.
 */
package cat.bsmsa.onaparcarminuts.analytics.voucher;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class VoucherAnalytics implements Analitycs {
    private final AnalyticsManager mngr;
    private static final String CATEGORY = "voucher";

    public VoucherAnalytics(AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendVoucherMenu() {
        mngr.sendContentType(getCategory(), ItemId.MENU_VOUCHER);
    }

    public void sendVoucherScanView() {
        mngr.sendContentType(getCategory(), ItemId.SCAN_VOUCHER);
    }

    public void sendVoucherScanConfirmation() {
        mngr.sendContentType(getCategory(), ItemId.SCAN_VOUCHER_CONFIMATION);
    }

    public void sendVoucherSelectView() {
        mngr.sendContentType(getCategory(), ItemId.SELECT_VOUCHER_VIEW);
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    /**
     * The sent names differ from the constant names, e.g. MENU_VOUCHER sends "menu_vouchers", so
     * match reports by value rather than by constant name.
     */
    public static class ItemId {
        static final String MENU_VOUCHER = "menu_vouchers";
        static final String SCAN_VOUCHER = "scan_voucher_view";
        static final String SCAN_VOUCHER_CONFIMATION = "scan_voucher_confirmation";
        static final String SELECT_VOUCHER_VIEW = "select_vouchers_view";
    }
}
