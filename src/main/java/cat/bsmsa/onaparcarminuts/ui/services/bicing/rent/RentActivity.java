/*
 * Runs a bike unlock from a scanned or typed QR code. The code from ScanBikeFragment, or from the
 * manual-entry dialog, goes to StartRentBikeTask. A QR_CODE_UNLOCK_REQUEST_SENT reply starts a
 * loop that calls GetCurrentTripBicingTask about once a second until a trip appears or
 * SECONDS_TO_AUTOMATIC_LOCK (read from BicingConfiguration in setUp) passes. A trip shows a
 * success dialog that finishes the activity; failures show error dialogs, some of which resume
 * scanning. The view helpers re-post themselves to the main looper when called from another
 * thread, and most return early once the activity is finishing or destroyed.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.rent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.bicing.BicingAnalytics;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.services.bicing.BicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetCurrentTripBicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.StartRentBikeTask;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.rent.fragment.ScanBikeFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.bumptech.glide.Glide;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UnlockBikeResponse;

public class RentActivity extends BaseAppActivity implements ScanBikeFragment.Listener {

    /**
     * Milliseconds the success dialog stays open before it closes itself and the activity
     * finishes.
     */
    public static final int DELAY_CLOSERENT_BIKE_SUCCESS_DIALOG = 3000;
    private static final String TAG = RentActivity.class.getSimpleName();
    /**
     * Upper bound of the unlock polling count, in seconds. It is static, so every instance shares
     * it; setUp overwrites it from configuration, and it keeps its current value when reading the
     * preferences fails.
     */
    public static int SECONDS_TO_AUTOMATIC_LOCK = 20;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    protected View progressBar;
    @BindView(R.id.loading_gif)
    protected View loadingGif;
    @BindView(R.id.loading_gif_img)
    protected ImageView loadingGifImage;
    @BindView(R.id.loading_gif_count)
    protected TextView loadingGifCount;

    /**
     * Kept so that showWriteQRCode opens no second manual-entry dialog while one is showing.
     */
    private AlertDialog writeQRDialogDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bicing_rent_bike_activity);
        // Must run before setSupportActionBar, because the toolbar field is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);

        BicingAnalytics bicingAnalytics = new BicingAnalytics(AnalyticsManager.getInstance(this));
        bicingAnalytics.sendShowRentBikeView();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setUp();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setUp() {
        setTitle(R.string.route_configuration);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of possibly losing it on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, ScanBikeFragment.newInstance(), ScanBikeFragment.class.getSimpleName())
                .commitAllowingStateLoss();

        try {
            BicingConfiguration bicingConfiguration = new BicingConfiguration(this);
            SECONDS_TO_AUTOMATIC_LOCK = bicingConfiguration.getSecondsToAutomaticLock();

        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "setUp: " + e.getMessage(), e);
        }
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void onCodeScanned(ScanBikeFragment fragment, String result) {
        Crashlytics.logi(TAG, "onCodeScanned() called with: result = [" + result + "]");
        try {
            showProgressBar(true);
            new StartRentBikeTask(this, result) {
                @Override
                public void success(UnlockBikeResponse response) {
                    Crashlytics.logi(TAG, "success() called with: response = [" + response + "]");

                    showProgressBar(false);

                    // A null response, or any code other than QR_CODE_UNLOCK_REQUEST_SENT, shows
                    // the error dialog without resuming scanning.
                    if (response == null || !StringUtils.equals("QR_CODE_UNLOCK_REQUEST_SENT", response.getCode())) {
                        showErrorRentBikeDialog(response);

                    } else {
                        showProgressBar(false);
                        showLodingGif(true);
                        // Starts polling at count 0. The first countdown text is
                        // SECONDS_TO_AUTOMATIC_LOCK.
                        checkUserUnlockBike(0);
                    }

                }

                @Override
                public void handleError(ApiBicingError error) {
                    Crashlytics.logi(TAG, "handleError() called with: volleyError = [" + error + "]");
                    showProgressBar(false);
                    // Confirming the error dialog resumes scanning in the fragment, so the user
                    // can retry.
                    ErrorUtils.show(RentActivity.this, error, false, (dialog, which) -> fragment.continueScaning());
                }

                @Override
                public void onNetworkError() {
                    Crashlytics.logi(TAG, "onNetworkError() called");
                    showProgressBar(false);
                    RentActivity.this.onNetworkError((dialog, which) -> fragment.continueScaning());
                }
            }.execute();

        } catch (BicingTask.QRCodeIsNullBicingException e) {
            Log.e(TAG, "onCodeScanned: " + e.getMessage(), e);
        }
    }

    /**
     * Polls once per count and waits 1000 ms after each empty reply before the next call, so the
     * wall time exceeds the limit by the request durations. With a limit of 20, counts 0 to 20
     * each make one request, and count 21 shows the timeout dialog and hides the GIF.
     */
    private void checkUserUnlockBike(int count) {
        Crashlytics.logi(TAG, "checkUserUnlockBike() called with: count = [" + count + "]");

        // Stops the loop when the user has left the screen, so no further requests or dialogs
        // follow.
        if (isFinishing() || isDestroyed()) return;

        int restTime = SECONDS_TO_AUTOMATIC_LOCK - count;
        loadingGifCount.setText("" + restTime);

        if (count > SECONDS_TO_AUTOMATIC_LOCK) {
            showErrorRentBikeDialog();
            showLodingGif(false);

        } else {

            new GetCurrentTripBicingTask(this) {
                @Override
                public void success(CustomerTripBean trip) {
                    Crashlytics.logi(TAG, "success() called with: trip = [" + trip + "]");
                    if (trip == null) {
                        // A null trip means the bike is not yet unlocked. The next check is
                        // scheduled on a Handler, not called directly, so the stack does not grow.
                        new Handler().postDelayed(() -> checkUserUnlockBike(count + 1), 1000);

                    } else {
                        // A trip means the unlock worked, and polling ends because no further
                        // check is scheduled.
                        showSuccessRentBikeDialog(trip);
                    }

                }

                @Override
                public void handleError(ApiBicingError error) {
                    Crashlytics.logi(TAG, "handleError() called with: error = [" + error + "]");
                    // A server or network error ends polling; nothing reschedules a check.
                    showLodingGif(false);
                    ErrorUtils.show(RentActivity.this, error);
                }

                @Override
                public void onNetworkError() {
                    Crashlytics.logi(TAG, "onNetworkError() called");
                    showLodingGif(false);
                    ErrorUtils.showError500(RentActivity.this);
                }


            }.execute();

        }
    }

    /**
     * Hides the GIF image and count, and shows a non-cancelable confirmation that finishes the
     * activity either when OK is pressed or after DELAY_CLOSERENT_BIKE_SUCCESS_DIALOG ms.
     */
    private void showSuccessRentBikeDialog(CustomerTripBean trip) {
        Crashlytics.logi(TAG, "showSuccessRentBikeDialog() called");
        if (isFinishing() || isDestroyed()) return;

        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadingGifImage.setVisibility(View.GONE);
                loadingGifCount.setVisibility(View.GONE);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(R.layout.dialog_successfull).setCancelable(false);
                AlertDialog dialog = builder.setPositiveButton(R.string.ok, (dialog1, which) -> {
                    showTrip();
                }).create();

                // The label view exists only once the dialog is shown, so its text is set in the
                // show listener.
                dialog.setOnShowListener((dialogInterface) -> {
                    DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
                    final TextView labelTextView = dialog.findViewById(R.id.text);
                    labelTextView.setText(R.string.bicing_rent_bike_success_dialog);
                });

                dialog.show();

                // If OK already finished the activity, this delayed runnable hits the finishing
                // guard and does nothing, so finish runs once.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (isFinishing() || isDestroyed()) return;

                    showTrip();

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }, DELAY_CLOSERENT_BIKE_SUCCESS_DIALOG);

            } else {
                // Called off the main thread, it re-posts itself to the main looper and re-checks
                // there.
                new Handler(Looper.getMainLooper()).post(() -> showSuccessRentBikeDialog(trip));
            }

        } catch (Exception e) {
            // Failures while showing the dialog are ignored
        }

    }

    /**
     * Only closes the activity; the guard makes a second call, from the button and the timer,
     * harmless.
     */
    private void showTrip() {
        Crashlytics.logi(TAG, "showTrip() called");

        if (isFinishing() || isDestroyed()) return;

        finish();
    }

    /**
     * Timeout dialog. OK only dismisses it; the GIF is hidden by the caller and scanning is not
     * resumed.
     */
    private void showErrorRentBikeDialog() {
        if (isFinishing() || isDestroyed()) return;

        Crashlytics.logi(TAG, "showErrorRentBikeDialog() called");
        if (Looper.myLooper() == Looper.getMainLooper()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_error).setCancelable(false);

            AlertDialog dialog = builder.setPositiveButton(R.string.ok, (dialog1, which) -> dialog1.dismiss()).create();
            dialog.setOnShowListener((dialogInterface) -> {
                DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
                final TextView labelTextView = dialog.findViewById(R.id.text);
                labelTextView.setText(R.string.error_bicing_rent_bike_by_time);
            });

            dialog.show();

        } else {
            new Handler(Looper.getMainLooper()).post(this::showErrorRentBikeDialog);
        }

    }

    /**
     * The text is a string resource looked up by the response code, with the response message
     * passed as the default. A null response shows the generic error.
     */
    private void showErrorRentBikeDialog(UnlockBikeResponse response) {
        if (isFinishing() || isDestroyed()) return;

        Crashlytics.logi(TAG, "showErrorRentBikeDialog() called with: response = [" + response + "]");
        if (Looper.myLooper() == Looper.getMainLooper()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_error).setCancelable(false);

            AlertDialog dialog = builder.setPositiveButton(R.string.ok, (dialog1, which) -> dialog1.dismiss()).create();
            dialog.setOnShowListener((dialogInterface) -> {
                DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
                String defaultMessage = response != null ? AndroidUtils.getStringResourceByName(this, response.getCode(), response.getMessage())
                        : getString(R.string.error_generic);
                final TextView labelTextView = dialog.findViewById(R.id.text);
                labelTextView.setText(defaultMessage);
            });

            dialog.show();

        } else {
            new Handler(Looper.getMainLooper()).post(() -> showErrorRentBikeDialog(response));
        }

    }

    @Override
    public void onShowScanView() {
        Crashlytics.logi(TAG, "onShowScanView() called");
    }

    @Override
    public void onHideScanView() {
        Crashlytics.logi(TAG, "onHideScanView() called");
    }

    @Override
    public void showWriteQRCode(ScanBikeFragment fragment) {
        Crashlytics.logi(TAG, "showWriteQRCode() called with: fragment = [" + fragment + "]");

        if (writeQRDialogDialog != null && writeQRDialogDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.bicing_write_qr_code).setCancelable(false);

        writeQRDialogDialog = builder.setPositiveButton(R.string.bicing_dialog_write_qr_code_btn, null).setNegativeButton(R.string.cancel, (dialog1, which) -> fragment.continueScaning()).create();
        writeQRDialogDialog.setOnShowListener((dialogInterface) -> {
            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);

            ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditText editText = ((AlertDialog) dialogInterface).findViewById(R.id.input);

                    // A non-empty entry takes the same path as a scanned code; the fragment passed
                    // in is reused for error recovery.
                    if (StringUtils.isNotEmpty(editText.getText().toString())) {
                        onCodeScanned(fragment, editText.getText().toString());
                        dialogInterface.dismiss();

                    } else {
                        editText.setError(getString(R.string.bicing_empty_qr));
                    }
                }
            });
        });
        writeQRDialogDialog.show();
    }

    private void showProgressBar(boolean b) {
        Log.i(TAG, "showProgressBar() called with: b = [" + b + "]");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            progressBar.setVisibility(b ? View.VISIBLE : View.GONE);

        } else {
            new Handler(Looper.getMainLooper()).post(() -> showProgressBar(b));
        }

    }

    /**
     * The GIF is loaded only when showing. The countdown view is hidden in both cases and its text
     * is reset to the full limit.
     */
    private void showLodingGif(boolean show) {
        if (isFinishing() || isDestroyed()) return;

        Log.i(TAG, "showLodingGif() called with: show = [" + show + "]");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (show) {
                Glide.with(this).asGif().load(R.raw.bicing_unlock_gif).into(loadingGifImage);
            }

            loadingGifImage.setVisibility(show ? View.VISIBLE : View.GONE);
            loadingGifCount.setVisibility(View.GONE);
            loadingGif.setVisibility(show ? View.VISIBLE : View.GONE);
            loadingGifCount.setText("" + RentActivity.SECONDS_TO_AUTOMATIC_LOCK);

        } else {
            new Handler(Looper.getMainLooper()).post(() -> showLodingGif(show));
        }

    }

}
