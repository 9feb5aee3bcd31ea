/*
 * Lets a screen obtain a bitmap from the camera or the gallery and hands it to a Listener.
 * onClickAddImage shows a two-item chooser. Each path checks runtime permissions, shows an
 * explanation dialog the first time, asks for missing permissions one at a time, and then launches
 * the camera or the picker. The host activity or fragment must forward its
 * onRequestPermissionsResult and onActivityResult calls here; this class then resumes the flow or
 * decodes the image. When a fragment was given, requests go through it so that its callbacks
 * receive the results.
 */
package cat.bsmsa.onaparcarminuts.task.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PickPhotoTask {

    private static final String TAG = PickPhotoTask.class.getSimpleName();

    /**
     * Request codes for startActivityForResult; the host passes them back to onActivityResult,
     * which uses them to choose the camera or gallery branch.
     */
    public static final int TAKE_PHOTO_CODE = 0;
    public static final int SELECT_PICTURE = 1;
    /**
     * Request codes for permission requests; both camera permissions share one code, and both
     * gallery permissions share the other.
     */
    private static final int REQUEST_PERMISSION_GALLERY = 999;
    private static final int REQUEST_PERMISSION_CAMERA = 1000;
    private final Context context;
    private final Listener mListener;
    private Fragment fragment;
    private Activity activity;
    /**
     * Per-object flags: the explanation dialog appears once per PickPhotoTask, and later refusals
     * go straight to the system request.
     */
    private boolean dialogPersmissionsCameraShowed = false;
    private boolean dialogPersmissionsGalleryShowed = false;

    public PickPhotoTask(Activity activity, Listener listener) {
        this.mListener = listener;
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The activity captured here is null if the fragment is not attached yet; getActivity then
     * asks the fragment again at call time.
     */
    public PickPhotoTask(Fragment fragment, Listener listener) {
        this.mListener = listener;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.context = fragment.getContext();
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA: {
                // Only one permission is requested per call, so only the first result is checked.
                // On a grant the whole camera check runs again and may ask for the next missing
                // permission. For example, with CAMERA and WRITE both denied, CAMERA is requested
                // first. Once it is granted, getBitmapFromCamera finds WRITE missing and, because
                // the dialog flag is already set, requests WRITE directly.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        getBitmapFromCamera();
                    } catch (Exception e) {
                        Log.e(TAG, "onRequestPermissionsResult: " + e.getMessage(), e);
                    }
                }
                break;
            }
            case REQUEST_PERMISSION_GALLERY:
                // A grant re-enters getBitmapFromLibrary, which opens the picker once READ is
                // held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getBitmapFromLibrary();
                }
                break;
            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without calling the listener.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_CODE:
                    onPhotoTaken(data);
                    break;
                case SELECT_PICTURE:
                    try {
                        onPhotoPicked(data);
                    } catch (FileNotFoundException e) {
                        Log.e(TAG,"onActivityResult: "+e.getMessage(),e);
                        Toast.makeText(getContext(), R.string.err_image, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    protected Context getContext() {
        return context;
    }

    //region OnClick
    public void onClickAddImage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        List<String> items = new ArrayList<>();
        items.add(getContext().getString(R.string.photo));
        items.add(getContext().getString(R.string.gallery));

        builder.setTitle(R.string.add_profile_photo)
                .setItems(items.toArray(new CharSequence[items.size()]), (dialog, which) -> {
                    switch (which) {
                        case 0:
                            getBitmapFromCamera();
                            break;
                        case 1:
                            getBitmapFromLibrary();
                            break;
                        case 2:
                            removeImage();
                            break;
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void removeImage() {
        mListener.removeImage();
    }



    private void getBitmapFromCamera() {
        try {
            int writePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int cameraPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            // The camera path needs both WRITE_EXTERNAL_STORAGE and CAMERA; if either is missing,
            // the permission flow starts instead of the camera.
            if (writePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, TAKE_PHOTO_CODE);
            } else {
                requestPermissionsCameraDialog();
            }
        } catch (Exception e) {
            Crashlytics.loge(TAG,"getBitmapFromCamera: "+e.getMessage(),e);
        }
    }

    private void getBitmapFromLibrary() {
        try {
            // The gallery path launches as soon as READ_EXTERNAL_STORAGE is held; write access is
            // not checked here.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionsGalleryDialog();
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),SELECT_PICTURE);
            }
        } catch (Exception e) {
            Crashlytics.loge(TAG,"getBitmapFromLibrary: "+e.getMessage(),e);
        }
    }

    private void requestPermissionsCameraDialog() {
        if (dialogPersmissionsCameraShowed) {
            requestPermissionsCamera();
        } else {
            dialogPersmissionsCameraShowed = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // The dialog cannot be cancelled, so the user must press a button; cancel only closes
            // the dialog, and no photo is obtained.
            builder.setView(R.layout.dialog_camera_permission)
                    .setCancelable(false)
                    .setPositiveButton(R.string.continuar, (dialog, id1) -> requestPermissionsCamera())
                    .setNegativeButton(R.string.cancel, (dialog, id12) -> {

                    });

            AlertDialog dialog = builder.create();

            // Button colours are set in the show listener because AlertDialog.getButton returns
            // null until the dialog has been shown.
            dialog.setOnShowListener(dialogInterface -> {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.textTeal));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.textTeal));
            });

            dialog.show();
        }
    }

    private void requestPermissionsCamera() {
        int writePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        // Asks for one permission at a time, CAMERA before WRITE_EXTERNAL_STORAGE; if both are
        // already held, nothing is requested.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA);
        } else if (writePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_CAMERA);
        }
    }

    private void requestPermissionsGalleryDialog() {
        if (dialogPersmissionsGalleryShowed) {
            requestPermissionsGallery();
        } else {
            dialogPersmissionsGalleryShowed = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setView(R.layout.dialog_gallery_permission)
                    .setCancelable(false)
                    .setPositiveButton(R.string.continuar, (dialog, id1) -> requestPermissionsGallery())
                    .setNegativeButton(R.string.cancel, (dialog, id12) -> {

                    });

            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialogInterface -> {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.textTeal));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.textTeal));
            });

            dialog.show();
        }
    }

    private void requestPermissionsGallery() {
        int writePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Same order as the camera path: READ first, then WRITE, and nothing if both are granted.
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PERMISSION_GALLERY);
        } else if (writePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_GALLERY);
        }
    }

    private void requestPermissions(String permission, int requestCode) {
        // Requesting through the fragment sends the result to the fragment's
        // onRequestPermissionsResult. Activity.requestPermissions exists only from Android M, so
        // on older versions with no fragment nothing is requested.
        if (fragment != null) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        } else if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        // When a fragment is present, it receives the result in its own onActivityResult, which
        // must forward it here.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
    //endregion

    private void onPhotoTaken(Intent data) {
        try {
            // Without an output URI, the camera returns a small bitmap under the "data" extra; a
            // null intent or null extras land in the catch and are reported as an error.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            mListener.onGetBitmapSuccessfully(bitmap);
        } catch (Exception e) {
            Crashlytics.loge(TAG, "onPhotoTaken: " + e.getMessage(), e);
            mListener.onGetBitmapError(R.string.error_getting_photo);
        }
    }

    private void onPhotoPicked(Intent data) throws FileNotFoundException {
        try {
            Uri selectedImage = data.getData();

            Bitmap selectedBitmap;
            // try-with-resources closes the stream even if decoding throws. decodeStream returns
            // null for data it cannot decode, and that null is passed to the listener as a
            // success.
            try (InputStream in = getContext().getContentResolver().openInputStream(selectedImage)) {
                selectedBitmap = BitmapFactory.decodeStream(in);
            }

            mListener.onGetBitmapSuccessfully(selectedBitmap);

        } catch (Exception e) {
            // Any failure here, including a missing file, is reported through the listener instead
            // of being thrown.
            Crashlytics.loge(TAG, "onPhotoPicked: " + e.getMessage(), e);
            mListener.onGetBitmapError(R.string.error_getting_photo);
        }

    }

    private android.app.Activity getActivity() {
        // Dialogs need an Activity; if none was captured at construction, the fragment's current
        // activity is used.
        return activity == null ? fragment.getActivity() : activity;
    }

    /**
     * Callbacks to the screen: a decoded bitmap, a string resource id for errors, or a request to
     * remove the image.
     */
    public interface Listener {
        void onGetBitmapError(int messagId);

        void onGetBitmapSuccessfully(Bitmap bitmap);

        void removeImage();

    }
}
