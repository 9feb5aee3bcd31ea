/*
 * Lets a user create a vehicle or edit or remove an existing one, showing its alias, plate, photo,
 * eco badge and tow-notice switch. The host activity must implement Listener, which onAttach
 * enforces, and the fragment reports progress, saves, removals and tow activation through it. A
 * vehicle given to newInstance travels as JSON in the arguments while its base64 image travels
 * through a static field, which onCreate picks up and clears. Taps arrive from
 * AddVehicleViewHolder and picked photos from PickPhotoTask. Saving, removal and tow deactivation
 * run as tasks whose callbacks open dialogs, and the model's tow-status LiveData re-renders the
 * tow section.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.vehicle.VehicleAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.configuration.services.tow.TowConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.helpers.vehicle.VehicleHelper;
import cat.bsmsa.onaparcarminuts.task.photo.PickPhotoTask;
import cat.bsmsa.onaparcarminuts.task.services.tow.RequestActivationTask;
import cat.bsmsa.onaparcarminuts.task.vehicle.RemoveCarTask;
import cat.bsmsa.onaparcarminuts.task.vehicle.SaveCarTask;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

/**
 * Implements both the view holder's callbacks and the photo picker listener, so one instance
 * receives taps and picked bitmaps.
 */
public class AddVehicleFragment extends BaseAppFragment
        implements AddVehicleViewHolder.AddCarViewHolderListener, PickPhotoTask.Listener {

    private static final String TAG = AddVehicleFragment.class.getSimpleName();

    /**
     * Contract the host activity must fulfil; onAttach throws UnsupportedOperationException when
     * it does not.
     */
    public interface Listener {
        /**
         * Toggled on and off around each task started here; onDestroy forces it off.
         */
        void showProgress(boolean shown);

        void onCarAdded(Vehicle vehicleSaved);

        void onCarRemoved();

        /**
         * Called from the tow switch and from the post-save dialog; refreshTow is set first so the
         * next onStart asks the model for a fresh tow status.
         */
        void activeTowAdvice(Vehicle vehicle);
    }

    /**
     * Argument key holding the vehicle as a JSON string with its image field stripped.
     */
    private static final String EXTRA_VEHICLE = "EXTRA_VEHICLE";
    private AddVehicleViewHolder mViewHolder;
    private Listener mListener;
    private AddVehicleViewModel mModel;
    /**
     * Static hand-off for the vehicle's base64 image, from newInstance to onCreate and from
     * onDestroy to the recreated instance; all instances share it, so only one pending image can
     * be held at a time.
     */
    private static String imageVehicle;
    /**
     * Set when the user is sent to activate the tow notice; onStart passes it to the model and
     * then resets it.
     */
    private boolean refreshTow = false;
    /**
     * Pending base64 encoding of a picked photo; onDestroy cancels it and onPostExecute clears it.
     */
    private AsyncTask asyncTask;
    /**
     * Created in onCreate; the activity and permission results below are forwarded to it.
     */
    private PickPhotoTask pickPhotoTask = null;

    /**
     * Read from TowConfiguration in onCreate; stays false if the preferences throw, which keeps
     * the tow section hidden.
     */
    private boolean isTowEnabled = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null check because results could arrive before onCreate has built the task.
        if (pickPhotoTask != null)
            pickPhotoTask.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pickPhotoTask != null)
            pickPhotoTask.onRequestPermissionsResult(requestCode, grantResults);
    }


    public AddVehicleFragment() {
    }

    /**
     * Empty arguments leave the model's vehicle null, so setUp treats the screen as a new vehicle.
     */
    public static AddVehicleFragment newInstance() {
        Bundle arguments = new Bundle();
        AddVehicleFragment fragment = new AddVehicleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static AddVehicleFragment newInstance(Vehicle car) {

        // We remove the image from shipped data
        Bundle arguments = new Bundle();

        // The image is parked in the static field and cleared on the vehicle so the JSON written
        // below excludes it.
        imageVehicle = car.getImageData();
        car.setImageData(null);
        // A JSON String is stored through putSerializable; onCreate reads it back with getString,
        // which works because String is Serializable.
        arguments.putSerializable(EXTRA_VEHICLE, GsonUtils.toJson(car));

        // We put back the image
        car.setImageData(imageVehicle);

        AddVehicleFragment fragment = new AddVehicleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rebuilt on every onCreate, so a recreated fragment restores its vehicle from the
        // arguments plus the static image.
        mModel = new AddVehicleViewModel(getActivity());
        pickPhotoTask = new PickPhotoTask(this, this);

        try {
            // Any PreferencesException is logged and tow stays disabled for this screen.
            TowConfiguration configuration = new TowConfiguration(getContext());
            isTowEnabled = configuration.isServiceEnabled();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onCreate: " + e.getMessage(), e);
        }

        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(EXTRA_VEHICLE)) {
            Vehicle vehicle = GsonUtils.fromJson(arguments.getString(EXTRA_VEHICLE), Vehicle.class);
            // Reattaches the image that was kept out of the arguments, then clears the static
            // field so a later instance does not pick up a stale image.
            vehicle.setImageData(imageVehicle);
            imageVehicle = null;
            mModel.setVehicle(vehicle);
        }

        // We send this tag only when the view is shown and we have a vehicle
        // not when the vehicle is being added is a own action
        if (mModel.getVehicle() != null) {
            // Analytics
            VehicleAnalytics vehicleAnalytics = new VehicleAnalytics(AnalyticsManager.getInstance(getContext()));
            vehicleAnalytics.sendShowVehicleView(mModel.getVehicle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (refreshTow) {
            Crashlytics.logi(TAG, "refreshTowStatus() called");
        }

        // The observer ignores the emitted value and re-renders from the model's vehicle. Only the
        // first onStart after a tow-activation step passes true, because the flag is reset just
        // below.
        mModel.getTowStatus(refreshTow).observe(this, s -> updateTowUI());

        refreshTow = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root skips layout parameters from the container; the fragment
        // manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_add_vehicle, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view just created here, so the view holder binds to the inflated
        // layout.
        mViewHolder = new AddVehicleViewHolder(getView(), this);
        setUp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time rather than at the first mListener call.
        if (!(getActivity() instanceof Listener)) {
            throw new UnsupportedOperationException("Activity should implement 'AddVehicleFragment.Listener'");
        }

        mListener = (Listener) getActivity();
    }

    @Override
    public void onDestroy() {
        // Hides the progress in case a task started here never reported back. Also cancels the
        // pending base64 encoding and drops any image left in the static field, unless the screen
        // is being recreated, in which case the vehicle's image is kept there for the new instance.
        super.onDestroy();

        if (mListener != null) {
            mListener.showProgress(false);
        }

        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }

        if (getActivity() != null && getActivity().isChangingConfigurations() && mModel.getVehicle() != null) {
            imageVehicle = mModel.getVehicle().getImageData();
        } else {
            imageVehicle = null;
        }

    }

    /**
     * Puts the screen into edit or create mode. It runs from onViewCreated, and again after the
     * tow-option dialog once the saved vehicle is in the model.
     */
    private void setUp() {

        Crashlytics.logi(TAG, "setUp() called");

        Vehicle vehicle = mModel.getVehicle();
        if (vehicle != null) {
            getActivity().setTitle(vehicle.getAlias());
        } else {
            getActivity().setTitle(R.string.new_vehicle);
        }
        boolean canRemove = UserHelper.hasCreateCarPermissions(getContext());
        // Remove is shown only for an existing vehicle and a user with create-car permission.
        mViewHolder.btnRemove.setVisibility(vehicle != null && canRemove ? View.VISIBLE : View.GONE);

        if (vehicle != null) {
            // The newCar flag drives showTowView and the wording of the save-success dialog.
            mModel.setNewCar(false);
            setUpVehicle(vehicle);
        } else {
            mModel.setNewCar(true);

            mViewHolder.btnAdd.setText(R.string.add_car_action);
        }

        updateTowUI();
    }

    /**
     * The section is hidden when the tow service is disabled. Otherwise it shows only for an
     * existing, non-international vehicle, with the switch and the pending and error markers taken
     * from VehicleHelper's reading of the vehicle's tow status.
     */
    private void updateTowUI() {

        Crashlytics.logi(TAG, "updateTowUI() called");

        if (!isTowEnabled) {
            mViewHolder.towLayout.setVisibility(View.GONE);
            return;
        }

        Vehicle vehicle = mModel.getVehicle();
        // Example: an existing vehicle whose international flag is true gets no tow section even
        // when the service is enabled.
        if (showTowView()) {
            mViewHolder.towLayout.setVisibility(View.VISIBLE);
            mViewHolder.towSwitch.setChecked(VehicleHelper.isTowStatusActive(vehicle));
            mViewHolder.towPendingActivation.setVisibility(VehicleHelper.isTowStatusPending(vehicle) ? View.VISIBLE : View.GONE);
            mViewHolder.towErrorMessage.setVisibility(VehicleHelper.isTowStatusError(vehicle) ? View.VISIBLE : View.GONE);
        } else {
            mViewHolder.towLayout.setVisibility(View.GONE);
        }

    }

    private boolean showTowView() {
        return !isNew() && !isInternational();
    }

    private boolean isInternational() {
        Vehicle vehicle = mModel.getVehicle();
        // Boolean.TRUE.equals treats a null flag as not international.
        return vehicle != null && Boolean.TRUE.equals(vehicle.getInternational());
    }

    private boolean isNew() {
        return mModel.isNewCar();
    }

    private void setUpVehicle(Vehicle vehicle) {

        Crashlytics.logi(TAG, "setUpVehicle() called with: vehicle = [" + (vehicle != null ? vehicle.getVehicleId() : "null") + "]");

        if (vehicle != null) {
            mViewHolder.alias.setText(vehicle.getAlias());
            mViewHolder.plateNumber.setText(vehicle.getPlateNumber());
            // The plate is editable only while the vehicle has no id, and grey text marks it as
            // locked.
            mViewHolder.plateNumber.setEnabled(vehicle.getVehicleId() == null);
            mViewHolder.plateNumber.setTextColor(getContext()
                    .getResources().getColor(vehicle.getVehicleId() == null ? R.color.textBlack : R.color.textGrey));

            // A null international flag counts as false here.
            mViewHolder.internationalPlatenumberInfo.setVisibility(isVisibleIf(vehicle.getInternational() != null && vehicle.getInternational()));

            Bitmap bitmap = null;

            // A decode that runs out of memory is logged, leaving bitmap null so the placeholder
            // shows instead.
            if (!StringUtils.isEmpty(vehicle.getImageData())) {
                try {
                    bitmap = ImageUtils.base64ToBitmap(vehicle.getImageData());
                } catch (ImageUtils.OutOfMemoryException e) {
                    Log.e(TAG, "setUp: " + e.getMessage(), e);
                }
            }

            mViewHolder.vehicleImage.setVisibility(isVisibleIf(bitmap != null));
            mViewHolder.placeholder.setVisibility(isVisibleIf(!(bitmap != null)));

            if (bitmap != null) {
                mViewHolder.vehicleImage.setImageBitmap(bitmap);
            }

            mViewHolder.btnAdd.setText(R.string.save_changes);

            boolean carEco = isEco(vehicle);
            // The badge drawable is set only for eco tags; otherwise the view is just hidden.
            mViewHolder.imgCarEco.setVisibility(isVisibleIf(carEco));

            if (carEco) {
                mViewHolder.imgCarEco.setImageDrawable(
                        getContext().getResources()
                                .getDrawable(getImageEcoTag(vehicle)));
            }

        }

    }

    private boolean isEco(Vehicle vehicle) {
        return vehicle != null && VehicleHelper.isEco(vehicle.getEcologicalTag());
    }

    private int getImageEcoTag(Vehicle vehicle) {
        return VehicleHelper.getImageEcoTag(vehicle.getEcologicalTag());
    }


    /**
     * Copies the fields into the model, validates them, builds the vehicle to send and hands it to
     * iSaveCar; invalid input only marks the empty fields.
     */
    private void saveCar() {

        Crashlytics.logi(TAG, "saveCar() called");

        // Guarantees the model holds a vehicle, which the alias and plate reads below depend on.
        syncronizeModel();

        if (checkInputs()) {
            // Clears errors left over from an earlier failed attempt.
            updateInputErrors();

            mListener.showProgress(true);

            UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();

            Vehicle vehicle = mModel.getVehicle();
            // A vehicle without an id is sent as a fresh object with international and automatic
            // entry set to false. A saved vehicle is the model's own object and is changed in
            // place.
            if (vehicle == null || vehicle.getVehicleId() == null) {
                vehicle = new Vehicle();
                vehicle.setInternational(false);
                vehicle.setAutomaticEntry(false);
            }

            vehicle.setUserId(user.getId());
            vehicle.setAlias(mModel.getVehicle().getAlias());
            // Example: a typed plate of 1234abc is sent as 1234ABC.
            vehicle.setPlateNumber(mModel.getVehicle().getPlateNumber().toUpperCase());

            // The image changes only when a new photo was encoded. removeImage clears both values,
            // so an existing vehicle is then saved without its image.
            if (mModel.getBitmapUpdated() != null) {
                vehicle.setImageData(mModel.getBitmapUpdated());
            }

            iSaveCar(vehicle);

        } else {
            updateInputErrors();
        }
    }

    private void updateInputErrors() {
        Crashlytics.logi(TAG, "updateInputErrors() called");
        showInputErrors(mViewHolder.alias);
        showInputErrors(mViewHolder.plateNumber);
    }

    private void showInputErrors(EditText editText) {
        // Empty fields get the required-input error, and filled ones have any error removed.
        if (StringUtils.isEmpty(editText.getText())) {
            editText.setError(getResources()
                    .getString(R.string.error_input_required));
        } else {
            editText.setError(null);
        }
    }

    private void iSaveCar(Vehicle vehicle) {

        // Decided before the task runs, since the vehicle returned on success may already carry an
        // id.
        boolean newCar = vehicle != null && vehicle.getVehicleId() == null;

        Crashlytics.logi(TAG, "iSaveCar() called with: vehicle = [" + (vehicle != null ? vehicle.getVehicleId() : "null") + "], newCar = [" + newCar + "]");

        final boolean isNewCar = newCar;
        new SaveCarTask(getContext(), vehicle, new SaveCarTask.Listener() {

            @Override
            public void success(Vehicle vehicle) {

                Crashlytics.logi(TAG, "success() called with: vehicle = [" + (vehicle != null ? vehicle.getVehicleId() : "null") + "]");

                if (vehicle != null) {
                    try {

                        // Creation analytics are sent only for a vehicle that had no id when it
                        // was submitted.
                        if (isNewCar) {
                            // Analytics
                            VehicleAnalytics vehicleAnalytics = new VehicleAnalytics(AnalyticsManager.getInstance(getContext()));
                            vehicleAnalytics.sendCreateVehicle();
                        }


                        showSuccessDialog(vehicle, isNewCar);

                    } catch (Exception exception) {
                        Log.e(TAG, "success: " + exception.getMessage(), exception);
                    }
                }
            }

            @Override
            public void checkIsInternationalCar(SaveCarTask.Callback callback) {
                Crashlytics.logi(TAG, "checkIsInternationalCar() called with: callback = [" + callback + "]");
                showInternationalPlatenumberDialog(callback);
            }

            @Override
            public void showProgress(boolean shown) {
                mListener.showProgress(shown);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG, "onNetworkError() called");
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                Crashlytics.logi(TAG, "onCredentialsError() called with: signInListener = [" + signInListener + "]");
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(signInListener);
                }
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");
                ErrorUtils.show(getActivity(), error);
            }
        }).execute();
    }

    private void showSuccessDialog(Vehicle vehicle, boolean isNewCar) {
        // The tow option is offered only when the service is enabled, the vehicle is new and
        // BooleanUtils reports its international flag as false.
        showCarSavedSuccessfully(vehicle, isTowEnabled && isNewCar && BooleanUtils.isFalse(vehicle.getInternational()));
    }

    /**
     * Sends a tow-notice request with false for the model's vehicle. On success the returned tow
     * state is copied onto the model's vehicle and the section re-rendered. Progress is hidden on
     * success, no-user, error and network-error paths.
     */
    private void desactiveTowNotice() {

        Crashlytics.logi(TAG, "desactiveTowNotice() called");

        mListener.showProgress(true);
        new RequestActivationTask(getContext(), mModel.getVehicle().getVehicleId(), null, false) {
            @Override
            public void success(Vehicle vehicle) {
                Crashlytics.logi(TAG, "success() called with: vehicle = [" + (vehicle != null ? vehicle.getVehicleId() : "null") + "]");
                mListener.showProgress(false);
                if (vehicle != null) {
                    mModel.getVehicle().setTow(vehicle.getTow());
                }
                updateTowUI();
                Toast.makeText(getContext(), R.string.operation_success, Toast.LENGTH_LONG).show();
            }

            @Override
            protected void noUserLogged() {
                Crashlytics.logi(TAG, "noUserLogged() called");
                mListener.showProgress(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");
                mListener.showProgress(false);
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG, "onNetworkError() called");
                mListener.showProgress(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(listener);
                }
            }
        }.execute();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose International or Edit.
     */
    private void showInternationalPlatenumberDialog(final SaveCarTask.Callback callback) {

        Crashlytics.logi(TAG, "showInternationalPlatenumberDialog() called with: callback = [" + callback + "]");

        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.international, (dialog, id) -> {
                    dialog.dismiss();
                    callback.isInternational();
                }).setNegativeButton(R.string.edit, (dialog, id) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            // The message is set in the show listener, once the custom layout is in place and its
            // TextView can be found.
            TextView textViewMessage = dialog.findViewById(R.id.text);
            textViewMessage.setText(R.string.is_international_platenumber);

            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    /**
     * Both alias and plate must be non-empty; the check reads the views directly.
     */
    private boolean checkInputs() {
        return !StringUtils.isEmpty(mViewHolder.alias.getText())
                && !StringUtils.isEmpty(mViewHolder.plateNumber.getText());
    }

    /**
     * Creates the model's vehicle if none exists, then copies the alias and plate typed in the
     * views onto it.
     */
    private void syncronizeModel() {
        Vehicle vehicle = mModel.getVehicle();
        if (vehicle == null) {
            vehicle = new Vehicle();
            mModel.setVehicle(vehicle);
        }

        vehicle.setAlias(mViewHolder.alias.getText().toString());
        vehicle.setPlateNumber(mViewHolder.plateNumber.getText().toString());
    }

    /**
     * Progress is hidden when the dialog appears, and its only button tells the host the vehicle
     * was removed.
     */
    private void showCarRemovedSuccessfully() {

        Crashlytics.logi(TAG, "showCarRemovedSuccessfully() called");

        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    mListener.onCarRemoved();
                });

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            mListener.showProgress(false);
            TextView textViewMessage = dialog.findViewById(R.id.text);
            textViewMessage.setText(R.string.delete_vehicle_successfully);

            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    /**
     * With the tow option, the positive button adopts the saved vehicle and rebuilds the screen in
     * edit mode while the host starts activation. The negative button, or the single OK button
     * without the option, hands the vehicle to onCarAdded.
     */
    private void showCarSavedSuccessfully(Vehicle vehicle, boolean showTowOption) {

        Crashlytics.logi(TAG, "showCarSavedSuccessfully() called with: vehicle = [" + (vehicle != null ? vehicle.getVehicleId() : "null") + "], showTowOption = [" + showTowOption + "]");

        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(false);

        if (showTowOption) {
            builder.setPositiveButton(R.string.active_advice, (dialog, id) -> {
                refreshTow = true;
                mListener.activeTowAdvice(vehicle);
                mModel.setVehicle(vehicle);
                // The vehicle is now non-null, so setUp clears the newCar flag and the tow section
                // can appear.
                setUp();
            })
                    .setNegativeButton(R.string.discard, (dialog, id) -> {
                        mListener.onCarAdded(vehicle);
                    });
        } else {
            builder.setPositiveButton(R.string.ok, (dialog, id) -> {
                mListener.onCarAdded(vehicle);
            });
        }

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            mListener.showProgress(false);
            TextView textViewMessage = dialog.findViewById(R.id.text);
            textViewMessage.setText(
                    showTowOption ? R.string.vehicle_added_activate_tow : (mModel.isNewCar() ? R.string.vehicle_added_successfully : R.string.vehicle_updated_successfully)
            );

            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    /**
     * Removal starts only from the Delete button; Cancel just dismisses.
     */
    private void showCarRemoveAdvise() {

        Crashlytics.logi(TAG, "showCarRemoveAdvise() called");

        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.delete, (dialog, id) -> {
                    removeCar();
                }).setNegativeButton(R.string.cancel, (dialog, id) -> {
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            TextView textViewMessage = dialog.findViewById(R.id.text);
            textViewMessage.setText(R.string.confirm_delete_vehicle);

            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    /**
     * Shows a warning with the given string resource; used for the removal refusals below.
     */
    private void showApparkBErrorDialog(int msg) {

        Crashlytics.logi(TAG, "showApparkBErrorDialog() called with: msg = [" + msg + "]");

        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_warning)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                });

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            TextView textViewMessage = dialog.findViewById(R.id.text);
            textViewMessage.setText(msg);

            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    @Override
    public void onClickRemoveCar() {
        showCarRemoveAdvise();
    }

    /**
     * Acts only when the switch disagrees with the stored tow status. Example: switching on while
     * the status is already active does nothing, and switching on while it is not active sends the
     * host to activation.
     */
    @Override
    public void onTowSwitchChange(boolean checked) {
        Vehicle vehicle = mModel.getVehicle();

        Crashlytics.logd(TAG, "onTowSwitchChange() called with: isChecked = [" + checked + "] tow.status = [" + VehicleHelper.getTowStatus(vehicle) + "]");

        if (checked && !VehicleHelper.isTowStatusActive(vehicle)) {
            refreshTow = true;
            mListener.activeTowAdvice(vehicle);
        } else if (!checked && VehicleHelper.isTowStatusActive(vehicle)) {
            showDesactiveTowDialog();
        }
    }

    private void showDesactiveTowDialog() {

        Crashlytics.logi(TAG, "showDesactiveTowDialog() called");

        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancelling the dialog or pressing Cancel puts the switch back on, since the notice stays
        // active.
        builder.setView(R.layout.dialog_info)
                .setOnCancelListener(dialog -> mViewHolder.towSwitch.setChecked(true))
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    desactiveTowNotice();
                }).setNegativeButton(R.string.cancel, (dialog, id) -> {
            mViewHolder.towSwitch.setChecked(true);
        });

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            TextView textViewMessage = dialog.findViewById(R.id.text);
            textViewMessage.setText(R.string.disable_tow_confirm);

            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }


    @Override
    public void onClickAddImage() {
        pickPhotoTask.onClickAddImage();
    }

    /**
     * Encodes the picked bitmap to base64 off the main thread and stores it in the model as the
     * pending image that saveCar sends. A null bitmap stores null and shows the placeholder.
     */
    @Override
    public void onGetBitmapSuccessfully(final Bitmap bm) {
        asyncTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mListener.showProgress(true);
            }

            @Override
            protected String doInBackground(Void... params) {

                String image = null;

                if (bm != null) {
                    image = ImageUtils.bitmapToBase64(bm);
                }

                return image;
            }

            @Override
            protected void onPostExecute(String image) {
                super.onPostExecute(image);

                mModel.setBitmapUpdated(image);
                mViewHolder.vehicleImage.setVisibility(bm != null ? View.VISIBLE : View.GONE);
                mViewHolder.placeholder.setVisibility(bm == null ? View.VISIBLE : View.GONE);

                if (bm != null) {
                    mViewHolder.vehicleImage.setImageBitmap(bm);
                }

                mListener.showProgress(false);

                // Cleared so onDestroy does not cancel a task that has already finished.
                asyncTask = null;
            }


        }.execute();
    }

    /**
     * Shows the picker's error message resource in a dialog that can only be closed with OK.
     */
    @Override
    public void onGetBitmapError(int msg) {

        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(R.layout.dialog_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                });

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialogInterface -> {
            TextView textViewMessage = dialog.findViewById(R.id.text);
            textViewMessage.setText(msg);

            DialogUtils.addButtonColors(getActivity(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    /**
     * Clears both the pending image and the vehicle's current one, so the next save sends no
     * image.
     */
    @Override
    public void removeImage() {
        mModel.setBitmapUpdated(null);
        mModel.getVehicle().setImageData(null);
        mViewHolder.vehicleImage.setVisibility(View.GONE);
        mViewHolder.placeholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickAddCar() {

        // The keyboard is hidden before saving so it does not cover the dialogs that follow.
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        saveCar();
    }

    /**
     * Clears the plate error and hides the eco badge, which was derived from the stored vehicle's
     * tag.
     */
    @Override
    public void onChangeMatriculaValue(String textChanged) {

        mViewHolder.plateNumber.setError(null);

        mViewHolder.imgCarEco.setVisibility(View.GONE);
    }

    /**
     * Deletes the model's vehicle by id and shows a success dialog. A failure carrying a
     * VolleyError goes to ErrorUtils, and one without it is mapped from its reason.
     */
    private void removeCar() {

        Crashlytics.logi(TAG, "removeCar() called");

        mListener.showProgress(true);

        new RemoveCarTask(getContext(), mModel.getVehicle().getVehicleId(), new RemoveCarTask.Listener() {

            @Override
            public void success() {
                Crashlytics.logi(TAG, "success() called");

                mListener.showProgress(false);
                showCarRemovedSuccessfully();
            }

            @Override
            public void onError(RemoveCarTask.Reason reason, VolleyError error) {

                Crashlytics.logi(TAG, "onError() called with: reason = [" + reason + "], error = [" + error + "]");

                if (error != null) {
                    ErrorUtils.show(getActivity(), error);
                } else {
                    onError(reason);
                }
            }

            @Override
            public void onError(RemoveCarTask.Reason reason) {

                Crashlytics.logi(TAG, "onError() called with: reason = [" + reason + "]");

                try {
                    mListener.showProgress(false);

                    // APPARKB and ACTIVE_TICKET get explanatory warning dialogs, NETWORK_ERROR a
                    // server-error toast, and any other reason a generic toast.
                    if (reason.equals(RemoveCarTask.Reason.APPARKB)) {
                        showApparkBErrorDialog(R.string.needs_one_vehicle);
                    } else if (reason.equals(RemoveCarTask.Reason.ACTIVE_TICKET)) {
                        showApparkBErrorDialog(R.string.vehicle_in_active_ticket);
                    } else if (reason.equals(RemoveCarTask.Reason.NETWORK_ERROR)) {
                        Toast.makeText(getContext(), R.string.error_500, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), R.string.error_generic, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onError: " + e.getMessage(), e);
                }
            }

            @Override
            public void noUserLogged() {
                Crashlytics.logi(TAG, "noUserLogged() called");
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void showProgress(boolean shown) {
                mListener.showProgress(shown);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                Crashlytics.logi(TAG, "onCredentialsError() called with: signInListener = [" + signInListener + "]");
                mListener.showProgress(false);
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(signInListener);
                }
            }
        }).execute();
    }


    /**
     * Opens QuickStartActivity with its type extra set to the tow tutorial.
     */
    @Override
    public void onClickShowTowTutorial() {
        Intent intent = new Intent(getActivity(), QuickStartActivity.class);
        intent.putExtra("extra.TYPE", QuickStartActivity.Type.TOW);
        startActivity(intent);
    }
}
