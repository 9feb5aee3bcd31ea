/*
 * Shows the bike QR scanning screen. ButterKnife binds the layout's views, and a ScanController
 * built from the preview, overlay and target image is driven by each lifecycle callback and by
 * permission results. Decoded codes come back through onCodeScanned and are forwarded once to the
 * host activity's Listener. The isAnalyzing flag then blocks further codes until the host calls
 * continueScaning, and the manual-entry button sets the same flag before handing control to the
 * host. A light button toggles torch mode on the preview and recolours itself.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.rent.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.CameraSourcePreview;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.ScanController;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.barcode.BarcodeGraphic;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScanBikeFragment extends BaseAppFragment implements ScanController.Listener {

    private static final String TAG = ScanBikeFragment.class.getSimpleName();
    @BindView(R.id.progress)
    View progressBar;
    @BindView(R.id.preview)
    CameraSourcePreview mPreview;
    @BindView(R.id.graphicOverlay)
    GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    @BindView(R.id.qr_target)
    ImageView mImageQR;
    @BindView(R.id.light)
    protected FloatingActionButton mLight;
    /**
     * Set when a code is forwarded or manual entry is opened, and while it is true later scan
     * results are dropped. Only continueScaning clears it.
     */
    private boolean isAnalyzing = false;
    /**
     * Set in onAttach only when the activity implements Listener, otherwise it stays null.
     */
    private Listener mListener;
    /**
     * Current torch state, flipped by openLight before each flash-mode change.
     */
    private boolean useFlash = false;

    /**
     * Created in onCreateView, so the lifecycle callbacks and permission results that delegate to
     * it depend on the view having been inflated first.
     */
    ScanController mScanController;

    public ScanBikeFragment() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Crashlytics.logi(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "]");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only the request code, so the controller decides how to react to the permission
        // outcome.
        mScanController.onRequestPermissionsResult(requestCode);
    }

    public static ScanBikeFragment newInstance() {
        ScanBikeFragment fragment = new ScanBikeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated with a null parent, so the root element's XML layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.rent_scan_bike_fragment, null);
        // Binding must happen before the controller is built, because the controller receives the
        // bound preview, overlay and image fields.
        ButterKnife.bind(this, view);
        mScanController = new ScanController(this, mPreview, mGraphicOverlay, mImageQR, this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScanController.onViewCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.rent_bike);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        mListener.onHideScanView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    @Override
    public void onCodeScanned(String rawValue, String displayValue) {
        // Only the first result reaches the host. For example, if two frames decode back to back,
        // the second call finds isAnalyzing true and returns.
        if (!isAnalyzing) {
            Crashlytics.logi(TAG, "onCodeScanned() called with: result = [" + rawValue + "], supportType = [" + displayValue + "]");
            isAnalyzing = true;
            showProgressBar(false);
            mListener.onCodeScanned(this, rawValue);
        }
    }

    private void showProgressBar(boolean enabled) {
        // Visibility is changed only on the main thread. A call from any other thread reposts
        // itself to the main looper, so callers on other threads are handled.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            progressBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showProgressBar(enabled));
        }
    }

    @OnClick(R.id.write_qr_code)
    public void onUserClickWriteQRCode() {
        isAnalyzing = true;
        mListener.showWriteQRCode(this);
    }

    /**
     * Called by the host to resume scanning once it has finished with a forwarded code. It hides
     * the progress bar and reopens the isAnalyzing guard.
     */
    public void continueScaning() {
        Crashlytics.logi(TAG, "continueScaning() called");
        showProgressBar(false);
        isAnalyzing = false;
    }

    @OnClick(R.id.light)
    public void openLight() {
        // The assignment inside the condition flips useFlash first. Starting from false, it
        // becomes true and torch mode is set, and the next click sets flash off.
        mPreview.setFlashMode((useFlash = !useFlash) ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        // The button background is the primary colour while the torch is on and white while it is
        // off. The icon filter is the reverse: white when on, grey when off.
        mLight.setSupportBackgroundTintList(
                ContextCompat.getColorStateList(getContext(), useFlash ? R.color.colorPrimary : android.R.color.white));
        mLight.setColorFilter(
                getResources().getColor(!useFlash ? R.color.textGrey : android.R.color.white));
    }


    /**
     * Callbacks the host activity implements. onCodeScanned and showWriteQRCode pass this fragment
     * back so the host can later call continueScaning on it.
     */
    public interface Listener {
        void onHideScanView();

        void onCodeScanned(ScanBikeFragment scanBikeFragment, String barcode);

        void onShowScanView();

        void showWriteQRCode(ScanBikeFragment scanBikeFragment);
    }
}
