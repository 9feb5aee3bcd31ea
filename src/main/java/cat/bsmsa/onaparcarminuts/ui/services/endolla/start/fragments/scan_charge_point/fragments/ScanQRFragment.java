/*
 * Shows a QR scanner camera view and passes each decoded text to the host activity through
 * Listener. On creation it checks the camera permission. If the permission is missing, an
 * explanation dialog comes first: its continue button starts the system request, cancelling
 * finishes the activity, and a denied request backs out of the screen. onResume and onPause start
 * and stop the camera, and onStart and onStop tell the host that the scan view appears or
 * disappears. The host must implement Listener, because these callbacks use mListener unchecked.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.scan_charge_point.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.scan.QRScannerView;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanQRFragment extends BaseAppFragment implements ZXingScannerView.ResultHandler {

    private static final String TAG = ScanQRFragment.class.getSimpleName();

    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera request; other
     * codes are ignored there.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1000;

    private QRScannerView mScannerView;

    private Listener mListener;

    /**
     * False on a new instance, so the explanation dialog appears once per fragment instance. Later
     * calls to requestPermissionsCameraDialog go straight to the system request.
     */
    private boolean dialogPersmissionsCameraShowed = false;

    public ScanQRFragment() {}

    public static ScanQRFragment newInstance() {
        ScanQRFragment fragment = new ScanQRFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int permissionCamera = ActivityCompat.checkSelfPermission(
                getContext(), Manifest.permission.CAMERA);
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsCameraDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_charge_point, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The scanner is built in code and added to the container. startCamera and onPause use it,
        // so it must exist before onResume.
        mScannerView = new QRScannerView(getActivity());
        RelativeLayout contentFrame = (RelativeLayout) view.findViewById(R.id.wrapp_scan_view);
        contentFrame.addView(mScannerView);
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.scan_button);

        mListener.onShowScanView();
    }

    @Override
    public void onStop() {
        super.onStop();

        mListener.onHideScanView();
    }

    @Override
    public void onResume() {
        super.onResume();

        startCamera();
    }

    /**
     * Sets this fragment as the result handler before starting, so decoded codes reach
     * handleResult. onResume calls it each time the fragment comes back to the foreground.
     */
    public void startCamera() {
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();

        mScannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Crashlytics.logi(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "]");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // Reads the permission state again instead of grantResults, so the outcome
                // reflects the current setting.
                int permissionCamera = ActivityCompat.checkSelfPermission(
                        getContext(), Manifest.permission.CAMERA);

                Crashlytics.logi(TAG, "onRequestPermissionsResult(REQUEST_PERMISSION_CAMERA) called with: permissionCamera = [" + permissionCamera + "]");

                if (permissionCamera == PackageManager.PERMISSION_GRANTED) {
                    Crashlytics.logd(TAG, "permissions GRANTED!");
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mListener stays null when the activity does not implement Listener.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    private void requestPermissionsCameraDialog() {
        if (dialogPersmissionsCameraShowed) {
            requestPermissionsCamera();
        } else {
            dialogPersmissionsCameraShowed = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // The dialog cannot be cancelled, so the user must choose continue, which asks for the
            // permission, or cancel, which finishes the whole activity.
            builder.setView(R.layout.dialog_scan_permission)
                    .setCancelable(false)
                    .setPositiveButton(R.string.continuar, (dialog, id) -> requestPermissionsCamera())
                    .setNegativeButton(R.string.cancel, (dialog, id) -> getActivity().finish());

            final AlertDialog dialog = builder.create();
            // Button colours are applied in the show listener because the dialog's buttons only
            // exist once it is shown.
            dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal));
            dialog.show();
        }
    }

    private void requestPermissionsCamera() {
        int permissionCameraCheck = ActivityCompat.checkSelfPermission(
                getContext(), Manifest.permission.CAMERA);
        // Asks only while the permission is still not granted. The fragment's own
        // requestPermissions sends the answer to this fragment's onRequestPermissionsResult.
        if (permissionCameraCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }
    }

    @Override
    public void handleResult(Result result) {
        // Logs the text and format, passes the text to the host, then resumes the preview and
        // stops the camera. The camera starts again in onResume. Any exception in these steps is
        // logged and not rethrown.
        try {
            Crashlytics.logi(TAG, "QR scan result: " + result.getText());
            Crashlytics.logi(TAG, "QR scan format: " + result.getBarcodeFormat().toString());

            mListener.onCodeScanned(result.getText());

            mScannerView.resumeCameraPreview(this);
            mScannerView.stopCamera();
        } catch (Exception e) {
            Log.e(TAG, "handleResult: ", e);
        }
    }

    public interface Listener {
        void onShowScanView();
        void onHideScanView();
        void onCodeScanned(String text);
    }
}
