/*
 * Shows one vehicle card inside the slide-up pager. newInstance stores a Vehicle as a serializable
 * argument, and onCreate reads it back. onViewCreated binds the views. onStart then writes the
 * model name, fuel label, hourly and daily prices, and loads the picture.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.ubeeqo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.smou.model.json_data.ubeeqo.Vehicle;

import com.squareup.picasso.Picasso;

public class UbeeqoVehicleSliderFragment extends BaseAppFragment {

    private static final String TAG = UbeeqoVehicleSliderFragment.class.getSimpleName();

    private Vehicle mModel;
    private UbeeqoVehicleSliderViewHolder mViewHolder;

    /**
     * The vehicle travels in the arguments bundle, so it must be Serializable, and a recreated
     * card gets the same vehicle back.
     */
    public static UbeeqoVehicleSliderFragment newInstance(Vehicle vehicle) {
        UbeeqoVehicleSliderFragment fragment = new UbeeqoVehicleSliderFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(Params.VEHICLE, vehicle);
        fragment.setArguments(bundle);

        return fragment;
    }

    // LIFE CYCLE
    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mModel = (Vehicle) getArguments().getSerializable(Params.VEHICLE);
        }
    }

    // FRAGMENT LIFE CYCLE
    // --------------------------------------------------------------------------------------------

    @Override
    public void onStart() {
        super.onStart();

        // onStart follows onViewCreated, so the holder is in place; mModel is set only when the
        // fragment came from newInstance with a vehicle.
        updateUI();
    }

    // FRAGMENT CALLBACKS
    // --------------------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_ubeeqo_vehicle, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewHolder = new UbeeqoVehicleSliderViewHolder(getView());

        // The empty listener makes the card consume taps so they do not fall through to the views
        // behind it.
        getView().setOnClickListener((v) -> {
        });
    }

    // UI
    // --------------------------------------------------------------------------------------------

    private void updateUI() {
        Crashlytics.logi(TAG, "updateUI() called");
        if (mViewHolder != null) {
            mViewHolder.model.setText(mModel.getModel());
            // The vehicle's fuel value is used as the name of a string resource, so the label
            // shows that resource's text.
            String fuel = AndroidUtils.getStringResourceByName(getContext(), mModel.getFuel());
            mViewHolder.fuel.setText(fuel);
            // The price text has its euro signs stripped and one re-added after a space, so
            // "12.50€" becomes "12.50 €/" followed by the hour string.
            mViewHolder.hourlyRate.setText(parsePrice(mModel.getTariff().getHourlyPrice()) + " €/" + getResources().getString(R.string.hour));
            mViewHolder.dailyRate.setText(parsePrice(mModel.getTariff().getDailyPrice()) + " €/d");

            // Picasso loads the vehicle's image source asynchronously and sets it on the image
            // view when it arrives.
            Picasso.get().load(mModel.getImage()).into(mViewHolder.image);
        }
    }

    @Nullable
    private String parsePrice(@Nullable String price) {
        if (price == null) {
            return "";
        }

        return price.replace("€", "");
    }

    // FRAGMENT PARAMETERS
    // --------------------------------------------------------------------------------------------

    private static final class Params {
        private static final String VEHICLE = "VEHICLE";
    }
}
