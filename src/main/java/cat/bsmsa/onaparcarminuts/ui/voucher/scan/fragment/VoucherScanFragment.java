/*
 * Runs a live code scanner through ScanController and turns each scanned code into a voucher
 * lookup with ScanVouchersTask. The fragment forwards its lifecycle and permission callbacks to
 * the controller, which reports codes back through onCodeScanned. The isAnalyzing flag lets only
 * one lookup run at a time. A found coupon is handed to the host's showConfirmationView, and
 * errors clear the flag at once. A lookup that returns no coupon clears the flag only after the
 * timed error dialog, which also restarts the camera source.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.scan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.voucher.ScanVouchersTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.CameraSourcePreview;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.ScanController;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode.BarcodeGraphic;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

public class VoucherScanFragment extends BaseAppFragment implements ScanController.Listener {

    private static final String TAG = VoucherScanFragment.class.getSimpleName();
    @BindView(R.id.qr_target)
    ImageView mImageQR;

    @BindView(R.id.preview)
    CameraSourcePreview mPreview;

    @BindView(R.id.graphicOverlay)
    GraphicOverlay<BarcodeGraphic> mGraphicOverlay;

    @BindView(R.id.progress)
    View progressBar;

    ScanController mScanController;
    // Set while a scanned code is being checked, so further scans are ignored
    private boolean isAnalyzing = false;

    /**
     * Set only if the host implements Listener. The success path relies on it, and
     * VoucherScanActivity provides it.
     */
    private Listener mListener;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Crashlytics.logi(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "]");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the controller act on the answer to its permission request.
        mScanController.onRequestPermissionsResult(requestCode);
    }

    public static VoucherScanFragment newInstance() {
        VoucherScanFragment myFragment = new VoucherScanFragment();
        Bundle args = new Bundle();
        // The arguments are empty; the fragment needs no input.
        myFragment.setArguments(args);
        return myFragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voucher_scan_fragment, null);
        ButterKnife.bind(this, view);
        // Built after binding because it takes the bound preview, overlay and target image. This
        // fragment is passed both as host and as scan listener.
        mScanController = new ScanController(this, mPreview, mGraphicOverlay, mImageQR, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded so the controller follows the fragment's lifecycle.
        mScanController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScanController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScanController.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScanController.onViewCreated();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(getActivity() instanceof  Listener) {
            mListener = (Listener) getActivity();
        }
    }

    @Override
    public void onCodeScanned(String result, String supportType) {
        if(!isAnalyzing) {
            Crashlytics.logi(TAG, "onCodeScanned() called with: result = [" + result + "], supportType = [" + supportType + "]");
            // Set before the task starts, so codes reported while it runs are dropped.
            isAnalyzing = true;
            showProgressBar(true);
            // The raw code and its support type go to the task unchanged.
            new ScanVouchersTask(getActivity(), result, supportType) {
                @Override
                public void success(Coupon coupon) {
                    Crashlytics.logi(TAG, "success() called with: coupon = [" + coupon + "]");
                    showProgressBar(false);
                    if(coupon == null) {
                        // A lookup that finds no coupon keeps the flag set until the error dialog
                        // closes.
                        showScannError();
                    } else {
                        // isAnalyzing stays set here, since the host replaces this fragment with
                        // the confirmation view.
                        mListener.showConfirmationView(coupon);
                    }
                }

                @Override
                protected void noUserLogged() {
                    Crashlytics.logi(TAG, "noUserLogged() called");
                    showProgressBar(false);
                    ErrorUtils.showErrorUserNotLogged(getActivity());
                    // Errors clear the flag right away, so the next scanned code is looked up.
                    isAnalyzing = false;
                }

                @Override
                public void onError(VolleyError error) {
                    Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");
                    showProgressBar(false);
                    ErrorUtils.show(getActivity(), error);
                    isAnalyzing = false;
                }

                @Override
                public void onNetworkError() {
                    Crashlytics.logi(TAG, "onNetworkError() called");
                    showProgressBar(false);
                    ErrorUtils.showError500(getActivity());
                    isAnalyzing = false;
                }

                @Override
                public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                    Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                    // Requires a BaseAppActivity host, since the cast on the next line is
                    // unchecked.
                    showProgressBar(false);
                    ((BaseAppActivity) getActivity()).onCredentialsError(listener);
                    isAnalyzing = false;
                }
            }.execute();
        }
    }

    private void showScannError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_error)
                .setCancelable(false);
        // Not cancelable, so the timed runnable is what clears isAnalyzing.
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            // After two seconds close the dialog and resume scanning
            new Handler().postDelayed(() -> {
                d.dismiss();
                isAnalyzing = false;
                mScanController.startCameraSource();
            }, 2000);
            DialogUtils.addButtonColors(getContext(), d, R.color.textTeal);
            TextView text = ((AlertDialog) d).findViewById(R.id.text);
            text.setText(R.string.voucher_scanned_error);
        });
        dialog.show();
    }

    // Views may only be changed on the main thread
    private void showProgressBar(boolean show) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            // Reposts the same call to the main looper, where the first branch then applies it.
            new android.os.Handler(Looper.getMainLooper()).post(() -> { showProgressBar(show);});
        }
    }

    public interface Listener {
        /**
         * Called with the coupon found for a scanned code.
         */
        void showConfirmationView(Coupon coupon);
    }

}
