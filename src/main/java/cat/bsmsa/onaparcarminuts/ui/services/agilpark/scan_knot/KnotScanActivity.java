/*
 * Hosts the voucher scan screen. It reads the TICKET_ID extra, sends a scan-view analytics event
 * and puts KnotScanFragment into the fragment container. The fragment reads the id back through
 * getTicketId and calls onKnotScannedSuccess once a scan succeeds. That call shows a success
 * dialog the user cannot dismiss, and after two seconds the dialog closes itself and the activity
 * finishes.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_knot;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.voucher.VoucherAnalytics;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_knot.fragment.KnotScanFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;

public class KnotScanActivity extends BaseAppActivity implements KnotScanFragment.Listener {

    private static final String TAG = KnotScanActivity.class.getSimpleName();

    public final class Params {
        /**
         * Intent extra key holding an int id, read once in onCreate.
         */
        public static final String TICKET_ID = "TICKET_ID";
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress)
    View mProgressBar;

    /**
     * Stays -1 when the launching intent carries no TICKET_ID.
     */
    private int ticketId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knot_scan_activity);
        // Binding must come before setUp, which uses mToolbar.
        ButterKnife.bind(this);

        ticketId = getIntent().getIntExtra(Params.TICKET_ID, -1);

        VoucherAnalytics voucherAnalytics = new VoucherAnalytics(AnalyticsManager.getInstance(this));
        voucherAnalytics.sendVoucherScanView();

        setUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        // Back navigation is done through onBackPressed before the default up handling runs.
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void setUp() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(R.string.scan_voucher_title);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        KnotScanFragment fragment = KnotScanFragment.newInstance();
        // Replacing instead of adding keeps a single fragment in the container. Allowing state
        // loss lets the commit go through even if state has already been saved.
        fragmentTransaction.replace(R.id.fragment, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onKnotScannedSuccess() {
        try {
            // The success callback may arrive off the main thread, so the dialog is posted to the
            // UI thread. If posting throws, the error is logged and the screen is closed anyway.
            runOnUiThread(this::showScooterKnotSuccessDialog);
        } catch (Exception e) {
            Crashlytics.loge(TAG, "onKnotScannedSuccess: ", e);
            finish();
        }
    }

    @Override
    public int getTicketId() {
        return ticketId;
    }

    private void showScooterKnotSuccessDialog() {
        // No dialog is built for an activity that is finishing or destroyed, since it would have
        // no live window to attach to.
        if (!(isFinishing() || isDestroyed())) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            // Not cancelable, so back or an outside touch cannot close the dialog; only the
            // delayed task below does.
            builder1.setView(R.layout.dialog_successfull_no_btns).setCancelable(false);
            final AlertDialog alert11 = builder1.create();
            // Views inside a dialog's custom layout can only be looked up once it is shown, so the
            // text and colours are set in the show listener.
            alert11.setOnShowListener(dialog -> {
                AlertDialog dialogInterface = ((AlertDialog) dialog);
                TextView mText = dialogInterface.findViewById(R.id.text);
                mText.setText(R.string.knot_scan_success_dialog);

                DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);

                // The show listener runs on the main thread, so this Handler posts to the main
                // looper. The dialog closes and the activity finishes 2000 ms after the dialog
                // appears.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    alert11.dismiss();
                    finish();
                }, 2000);
            });
            alert11.show();
        }
    }
}
