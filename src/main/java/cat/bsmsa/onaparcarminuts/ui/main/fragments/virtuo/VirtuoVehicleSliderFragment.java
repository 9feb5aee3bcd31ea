/*
 * Shows one vehicle as a page of the slide-up pager. newInstance puts the vehicle into the
 * arguments as a Serializable, onCreate reads it back and onViewCreated binds the view holder.
 * onStart fills the model name, fuel type, hourly and daily prices and the photo. The fuel row and
 * each price are hidden when their values are missing.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.virtuo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.model.CarSharingVehicle;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.squareup.picasso.Picasso;

public class VirtuoVehicleSliderFragment extends BaseAppFragment {

    private static final String TAG = VirtuoVehicleSliderFragment.class.getSimpleName();
    private VirtuoVehicleSliderViewHolder mViewHolder;
    /**
     * Read from the arguments in onCreate; updateUI uses it without a null check.
     */
    private CarSharingVehicle mModel;

    public static VirtuoVehicleSliderFragment newInstance(CarSharingVehicle data) {
        VirtuoVehicleSliderFragment f = new VirtuoVehicleSliderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Params.VEHICLE, data);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The vehicle is taken from the bundle rather than kept from newInstance's parameter,
            // so it comes back with the recreated fragment.
            this.mModel = (CarSharingVehicle) getArguments().getSerializable(Params.VEHICLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onViewCreated, so the holder is bound; each restart refills the views.
        this.updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_virtuo_vehicle, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mViewHolder = new VirtuoVehicleSliderViewHolder(getView());
        // The empty listener makes the page clickable, so taps on it are consumed.
        getView().setOnClickListener(v -> {
        });
    }

    private void updateUI() {
        Crashlytics.logi(TAG, "updateUI() called");
        // Without a bound view holder nothing is filled.
        if (this.mViewHolder != null) {
            // Info
            this.mViewHolder.model.setText(this.mModel.getModel());

            if (StringUtils.isNotEmpty(this.mModel.getFuelType())) {
                // The fuel type value is used as the name of a string resource, and the resulting
                // string is the displayed text.
                String fuel = AndroidUtils.getStringResourceByName(getContext(), this.mModel.getFuelType());
                this.mViewHolder.fuel.setText(fuel);
                this.mViewHolder.fuelWrapper.setVisibility(View.VISIBLE);
            } else
                this.mViewHolder.fuelWrapper.setVisibility(View.GONE);

            // The hourly rate shows only when both the price object and its hour value exist; its
            // text is the formatted price, a slash, then the localized R.string.hour word.
            if (this.mModel.getPrice() != null && this.mModel.getPrice().getHour() != null) {
                this.mViewHolder.hourlyRate.setVisibility(View.VISIBLE);
                this.mViewHolder.hourlyRate.setText(StringUtils.parsePrice(this.mModel.getPrice()
                        .getHour()) + "/" + this.getResources().getString(R.string.hour));
            } else {
                this.mViewHolder.hourlyRate.setVisibility(View.GONE);
            }

            if (this.mModel.getPrice() != null && this.mModel.getPrice().getDay() != null) {
                this.mViewHolder.dailyRate.setVisibility(View.VISIBLE);
                // The daily suffix is the fixed text "/d", not a string resource.
                this.mViewHolder.dailyRate.setText(StringUtils.parsePrice(this.mModel.getPrice()
                        .getDay()) + "/d");
            } else {
                this.mViewHolder.dailyRate.setVisibility(View.GONE);
            }

            // Picasso loads the image URL into the image view asynchronously.
            Picasso.get().load(this.mModel.getImageUrl()).into(this.mViewHolder.image);
        }
    }

    /**
     * ********************** Params *******************************************************************
     */
    private static final class Params {
        /**
         * Bundle key shared by newInstance and onCreate.
         */
        private static final String VEHICLE = "VEHICLE";
    }
}
