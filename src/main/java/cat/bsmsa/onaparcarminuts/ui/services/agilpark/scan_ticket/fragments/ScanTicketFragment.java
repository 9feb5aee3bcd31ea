/*
 * Shows a live camera barcode scanner inside the host activity and hands each decoded code to that
 * activity. On creation it reports a screen view to analytics. When camera permission is missing,
 * it shows an explanation dialog whose continue button triggers the system request, and a denied
 * result sends the activity back. Creating the view builds a BarcodeScannerView limited to the
 * configured formats, and onResume and onPause start and stop its camera. A scan result goes to
 * the activity's Listener, after which the camera is stopped.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.agilpark.AgilParkAnalytics;
import cat.bsmsa.onaparcarminuts.configuration.services.agilpark.AgilParkConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.scan.BarcodeScannerView;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import java.util.List;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScanTicketFragment extends BaseAppFragment implements ZBarScannerView.ResultHandler {

    private final static String TAG = ScanTicketFragment.class.getSimpleName();

    /**
     * Request code matched in onRequestPermissionsResult; results that carry any other code are
     * ignored there.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1000;

    private BarcodeScannerView mBarcodeScannerView;

    /**
     * False until the explanation dialog has been shown once; after that,
     * requestPermissionsCameraDialog goes straight to the system request.
     */
    private boolean dialogPersmissionsCameraShowed = false;

    /**
     * Set in onAttach only when the host activity implements Listener.
     */
    private Listener mListener;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Crashlytics.logi(TAG, String.format("onRequestPermissionsResult() called with: requestCode = [%s]", requestCode));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // Reads the current permission state rather than grantResults. When the permission
                // is still not granted, the activity is sent back and leaves the scan screen.
                int permissionCamera = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                Crashlytics.logi(TAG, String.format("onRequestPermissionsResult(REQUEST_PERMISSION_CAMERA) called with: permissionCamera = [%s]", permissionCamera));
                if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else {
                    Crashlytics.logd(TAG, "permissions GRANTED!");
                }
                break;
        }
    }

    /**
     * The arguments are an empty bundle, and nothing in this class reads from it.
     */
    public static ScanTicketFragment newInstance() {
        ScanTicketFragment fragment = new ScanTicketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ANALYTICS
        AgilParkAnalytics analytics = new AgilParkAnalytics(AnalyticsManager.getInstance(getContext()));
        analytics.sendAgilparkScanTicketView();

        // Checked in onCreate, so the dialog appears before the view exists; when the permission
        // is already granted, nothing is shown.
        int permissionCamera = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsCameraDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_agilpark, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new scanner is built on each view creation and added to the wrapper layout.
        // startCamera and onPause depend on it, and they run only after onViewCreated in the
        // fragment lifecycle.
        mBarcodeScannerView = new BarcodeScannerView(getActivity());

        RelativeLayout wrappScanView = view.findViewById(R.id.wrapp_scan_view);
        wrappScanView.addView(mBarcodeScannerView);

        // Restrict the scanner to the configured formats
        try {
            List<String> formats = new AgilParkConfiguration(getContext()).getScanTicketFormats();
            // A null list, an empty list, or any list containing "ALL" (for example ["ALL", "X"])
            // leaves the scanner's default formats. Any other list is converted by
            // TicketHelper.getFormats and applied. A PreferencesException is logged and also
            // leaves the defaults.
            if (formats != null && !formats.isEmpty() && !formats.contains("ALL")) {
                mBarcodeScannerView.setFormats(TicketHelper.getFormats(formats));
            }
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onViewCreated: " + e.getMessage(), e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    public void startCamera() {
        mBarcodeScannerView.setResultHandler(this);
        mBarcodeScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBarcodeScannerView.stopCamera();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    /**
     * REQUEST CAMERA PERMISSIONS
     */

    private void requestPermissionsCameraDialog() {
        if (dialogPersmissionsCameraShowed) {
            requestPermissionsCamera();
            return;
        }

        dialogPersmissionsCameraShowed = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog is not cancelable, so the user must choose: continue requests the permission,
        // and cancel finishes the host activity.
        builder.setView(R.layout.dialog_scan_permission)
                .setCancelable(false)
                .setPositiveButton(R.string.continuar, (dialog, whichButton) -> requestPermissionsCamera())
                .setNegativeButton(R.string.cancel, (dialog, whichButton) -> getActivity().finish());
        AlertDialog alert = builder.create();
        // Button colors are applied in the show listener because the dialog's buttons exist only
        // once it is shown.
        alert.setOnShowListener(dialog -> DialogUtils.addButtonColors(getContext(), alert, R.color.textTeal));
        alert.show();
    }

    private void requestPermissionsCamera() {
        int permissionCamera = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        // Checked again so that no system request is made if the permission was granted in the
        // meantime.
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_PERMISSION_CAMERA);
        }
    }

    /**
     * SCAN RESULT
     */

    @Override
    public void handleResult(Result result) {
        Crashlytics.logi(TAG, result.getContents());
        Crashlytics.logi(TAG, result.getBarcodeFormat().getName());

        // The listener receives the raw decoded text and the format name that were logged above.
        mListener.onCodeScanned(result.getContents(), result.getBarcodeFormat().getName());

        // The preview is resumed with this handler and the camera is then stopped at once, so no
        // more results arrive until the next startCamera, as happens on the next onResume.
        mBarcodeScannerView.resumeCameraPreview(this);
        mBarcodeScannerView.stopCamera();
    }

    /**
     * INTERFACES
     */

    public interface Listener {
        /**
         * Called once for each decoded code, with its text contents and the barcode format name.
         */
        void onCodeScanned(String contents, String type);
    }
}
