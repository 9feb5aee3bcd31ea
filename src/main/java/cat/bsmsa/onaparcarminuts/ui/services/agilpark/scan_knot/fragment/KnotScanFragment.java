/*
 * Runs a camera scanner that reads a code and sends it to the server through ScanKnotTask,
 * together with the ticket id supplied by the host activity. The fragment forwards its lifecycle
 * and permission callbacks to a ScanController, which is built in onCreateView. That means the
 * view must be created before onResume, onPause, onViewCreated or onDestroy reach it. The
 * isAnalyzing flag allows one scan at a time: it is set when a scan starts and cleared by each
 * failure path. On success it stays set, and control passes to the host's onKnotScannedSuccess.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_knot.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.services.agilpark.ScanKnotTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.CameraSourcePreview;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.ScanController;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode.BarcodeGraphic;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

public class KnotScanFragment extends BaseAppFragment implements ScanController.Listener {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Logs and passes the request code on so the scan controller can react to the permission
        // outcome.
        Crashlytics.logi(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "]");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mScanController.onRequestPermissionsResult(requestCode);
    }

    private static final String TAG = KnotScanFragment.class.getSimpleName();

    /**
     * The four view fields are filled by ButterKnife.bind in onCreateView and must be bound before
     * the ScanController is constructed.
     */
    @BindView(R.id.progress)
    View progressBar;

    @BindView(R.id.preview)
    CameraSourcePreview mPreview;
    @BindView(R.id.qr_target)
    ImageView mImageQR;
    @BindView(R.id.graphicOverlay)
    GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    /**
     * Set in onAttach only when the host activity implements Listener; otherwise it stays null.
     */
    private Listener mListener;
    /**
     * Set when a scan starts and cleared by every failure callback. While it is true, further
     * onCodeScanned calls are ignored.
     */
    private boolean isAnalyzing=false;
    ScanController mScanController;



    /**
     * Gives the fragment an empty arguments bundle; no arguments are read from it.
     */
    public static KnotScanFragment newInstance() {
        KnotScanFragment fragment = new KnotScanFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.knot_scan_fragment, null);
        // Binding has to run before the next line, because the controller receives the bound
        // preview, overlay and target image views.
        ButterKnife.bind(this, mainView);
        mScanController = new ScanController(this,mPreview,mGraphicOverlay,mImageQR,this);

        return mainView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the controller can manage the camera along with the fragment's resume,
        // pause and destroy.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScanController.onViewCreated();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity that implements Listener can supply the ticket id and receive the
        // success callback.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    @Override
    public void onCodeScanned(final String result, final String supportType) {
        // Guards against the scanner firing repeatedly for the same code while a request is still
        // running.
        if(!isAnalyzing){
            Crashlytics.logi(TAG, "onCodeScanned() called with: result = [" + result + "], supportType = [" + supportType + "]");
            isAnalyzing=true;
            showProgressBar(true);
            // The scanned text, the support type and the host's ticket id are sent together in one
            // request.
            new ScanKnotTask(getActivity(), result, mListener.getTicketId(), supportType) {
                @Override
                public void success() {
                    Crashlytics.logi(TAG, "success()");
                    showProgressBar(false);

                    // isAnalyzing is deliberately left true here, so no further scan is processed
                    // after success.
                    mListener.onKnotScannedSuccess();
                }

                @Override
                protected void noUserLogged() {
                    Crashlytics.logi(TAG, "noUserLogged() called");
                    showProgressBar(false);
                    ErrorUtils.showErrorUserNotLogged(KnotScanFragment.this.getActivity());
                    // Clearing the flag after each error lets the next detected code start a new
                    // request.
                    isAnalyzing=false;
                }
                @Override
                public void onError(VolleyError error) {
                    Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");
                    showProgressBar(false);
                    ErrorUtils.show(KnotScanFragment.this.getActivity(), error, true);
                    isAnalyzing=false;
                }

                @Override
                public void onNetworkError() {
                    Crashlytics.logi(TAG, "onNetworkError() called");
                    showProgressBar(false);
                    ErrorUtils.showError500(KnotScanFragment.this.getActivity());
                    isAnalyzing=false;
                }

                @Override
                public void onCredentialsError(final BaseAppActivity.SignInListener listener) {
                    Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                    showProgressBar(false);
                    ((BaseAppActivity)KnotScanFragment.this.getActivity()).onCredentialsError(listener);
                    isAnalyzing=false;
                }
            }.execute();
        }
    }
    /**
     * This method shows error dialog if voucher scanned is not valid
     */
    private void showScannError() {
        // The dialog cannot be cancelled by the user and closes itself two seconds after it
        // appears.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_error).setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {

            // After 2000 ms, it dismisses the dialog, re-enables scanning and restarts the camera
            // source.
            new Handler().postDelayed(() -> {
                dialogInterface.dismiss();
                isAnalyzing=false;
                mScanController.startCameraSource();
            },2000);

            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            // The title is looked up inside the show listener because the dialog's custom view
            // only exists once the dialog is shown.
            TextView title=(dialog.findViewById(R.id.text));
            title.setText(R.string.voucher_scanned_error);
        });
        dialog.show();
    }

    private void showProgressBar(boolean show) {
        // Task callbacks may run off the UI thread. In that case, the call is re-posted to the
        // main looper, where it re-enters this method and takes the first branch.
        if(Looper.myLooper() == Looper.getMainLooper()){
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }else{
            new Handler(Looper.getMainLooper()).post(() -> showProgressBar(show));
        }
    }


    /**
     * The host contract: it provides the ticket id sent with the scan and is told when the scan
     * succeeds.
     */
    public interface Listener {
        int getTicketId();
        void onKnotScannedSuccess();
    }
}
