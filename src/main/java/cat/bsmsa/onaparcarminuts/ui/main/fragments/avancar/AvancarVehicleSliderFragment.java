/*
 * Shows one vehicle as a page of the carousel. The Vehicle is passed as a Serializable argument,
 * read back in onCreate, and written into the views of an AvancarVehicleSliderViewHolder on each
 * onStart, after onViewCreated has created the holder.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.smou.model.json_data.avancar.Vehicle;

import com.squareup.picasso.Picasso;

public class AvancarVehicleSliderFragment extends BaseAppFragment {

    //
    // Model
    //
    private Vehicle mModel;

    //
    // Components
    //
    private AvancarVehicleSliderViewHolder mViewHolder;

    public static AvancarVehicleSliderFragment newInstance(Vehicle vehicle) {

        AvancarVehicleSliderFragment f = new AvancarVehicleSliderFragment();

        Bundle args = new Bundle();
        // Stored serialized in the arguments, so the page can be recreated from its arguments
        // alone, for example when the state pager adapter restores it.
        args.putSerializable(Params.VEHICLE, vehicle);
        f.setArguments(args);

        return f;
    }

    public static final class Params {

        private static final String VEHICLE = "VEHICLE";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mModel = (Vehicle) getArguments().getSerializable(Params.VEHICLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        updateUI();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_avancar_vehicle, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Create ViewHolder
        mViewHolder = new AvancarVehicleSliderViewHolder(getView());

        // The click listener makes the page clickable, so taps stop at the page.
        getView().setOnClickListener(v -> {
            // Ignore
        });
    }

    private void updateUI() {

        if (mViewHolder != null) {

            mViewHolder.model.setText(mModel.getMakeModel());
            // The hourly rate is followed by " €/" and the localized hour string; the daily rate
            // is followed by " €/d".
            mViewHolder.hourlyRate.setText(mModel.getHourlyRate() + " €/" + getResources().getString(R.string.hour));
            mViewHolder.dailyRate.setText(mModel.getDailyRate() + " €/d");

            // Picasso loads the desktop image URL in the background and sets it on the image view
            // when it is ready.
            Picasso.get()
                    .load(mModel.getImages().getDesktop())
                    .into(mViewHolder.image);
        }
    }
}
