/*
 * Shows a vehicle's alias, plate, picture and a readable address for a location. newInstance puts
 * the vehicle and LatLng into the arguments, onCreate copies them into the model, and onStart
 * calls updateUI to fill the views once the view holder exists. The address comes from a reverse
 * geocode of the location, built from street, number and town, with the first full address line as
 * fallback. The host activity must implement Listener or onAttach throws.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_info;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class VehicleInfoFragment extends BaseAppFragment implements VehicleInfoViewHolder.Listener {
    private static final String TAG = VehicleInfoFragment.class.getSimpleName();
    private static final String VEHICLE_LOCATION = "VEHICLE_LOCATION";
    private static final String VEHICLE = "VEHICLE";

    private Listener mListener;
    private VehicleInfoViewHolder mViewHolder;
    private VehicleInfoViewModel mModel;

    public VehicleInfoFragment() {
    }


    /**
     * Values go through the arguments Bundle, so they are restored when the system recreates the
     * fragment.
     */
    public static VehicleInfoFragment newInstance(Vehicle vehicle, LatLng latLng) {
        VehicleInfoFragment fragment = new VehicleInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(VEHICLE, vehicle);
        args.putParcelable(VEHICLE_LOCATION, latLng);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new VehicleInfoViewModel(getActivity());
        if (getArguments() != null) {
            mModel.setVehicle((Vehicle) getArguments().getSerializable(VEHICLE));
            mModel.setLocation((LatLng) getArguments().getParcelable(VEHICLE_LOCATION));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_up_vehicle_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new VehicleInfoViewHolder(getView(), this);
        // An empty click listener makes the panel clickable, so taps on it are consumed instead of
        // reaching views underneath.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setUp();
    }

    private void setUp() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time exposes a host without Listener at once rather than on some later
        // callback.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + getClass().getSimpleName() + ".Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void updateUI() {
        // The view holder is null until onViewCreated has run, and then the method does nothing.
        if (mViewHolder != null) {
            mViewHolder.address.setText(getAddressFromLocation());
            Vehicle vehicle = mModel.getVehicle();
            if (vehicle != null) {
                mViewHolder.alias.setText(vehicle.getAlias());
                mViewHolder.platenumber.setText(vehicle.getPlateNumber());
                // The picture is stored as Base64 text. If decoding runs out of memory, the error
                // is logged and the view keeps whatever image it had. Without data, a default car
                // icon is shown.
                if (!StringUtils.isEmpty(vehicle.getImageData())) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageUtils.base64ToBitmap(vehicle.getImageData());
                    } catch (ImageUtils.OutOfMemoryException e) {
                        Log.e(TAG, "updateUI: " + e.getMessage(), e);
                    }
                    if (bitmap != null)
                        mViewHolder.image.setImageBitmap(bitmap);
                } else {
                    mViewHolder.image.setImageResource(R.drawable.ic_car_big);
                }
            }
        }
    }

    /**
     * Asks Geocoder for at most one address. Example: street "Carrer Major", number "12" and town
     * "Barcelona" give "Carrer Major 12, Barcelona". A number already inside the street text is
     * not added twice. With a town alone the result is "Barcelona". If nothing is built, or
     * building throws, the first address line is returned. With no result or an IOException the
     * result is "".
     */
    private String getAddressFromLocation() {
        Geocoder geocoder = new Geocoder(getContext());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(mModel.getLocation().latitude, mModel.getLocation().longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                try {
                    String line = "";
                    if (!StringUtils.isEmpty(address.getThoroughfare())) {
                        line = line + address.getThoroughfare();
                        if (!StringUtils.isEmpty(address.getSubThoroughfare()) && !(line.contains(address.getSubThoroughfare())))
                            line = line + " " + address.getSubThoroughfare();
                    }
                    if (!StringUtils.isEmpty(address.getLocality())) {
                        line += line.isEmpty() ? "" : ", ";
                        line += address.getLocality();
                    }
                    if (!StringUtils.isEmpty(line)) {
                        return line;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error - getAddressFromLocation: ", e);
                }
                return address.getAddressLine(0);
            }
        } catch (IOException e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
        return "";
    }

    public interface Listener {
    }
}
