/*
 * Finds the map screen's two floating action buttons and turns their clicks into Listener calls:
 * one to recenter on the car and one to recenter on the user. The fragment reads btnRecenterMap
 * directly to show or hide it, so that field is not private.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_location_map;

import android.view.View;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CarLocationMapViewHolder extends ViewHolder implements View.OnClickListener {

    // ************************************************************************************************
    // region VARIABLES
    // ************************************************************************************************
    protected FloatingActionButton fabRecenterOnCar;
    protected FloatingActionButton btnRecenterMap;
    /**
     * Receiver of the button callbacks, which here is the owning map fragment.
     */
    private final Listener mListener;
    // endregion

    // ************************************************************************************************
    // region CONSTRUCTORS/BUILDER
    // ************************************************************************************************
    protected CarLocationMapViewHolder(View view, Listener listener) {
        super(view);
        mListener = listener;
    }
    // endregion

    // ************************************************************************************************
    // region SETUP
    // ************************************************************************************************

    @Override
    protected void findViews() {
        // Both buttons use this holder as their click listener, so onClick tells them apart by
        // view id.
        fabRecenterOnCar = (FloatingActionButton) findViewById(R.id.btn_recenter_on_car);
        fabRecenterOnCar.setOnClickListener(this);

        btnRecenterMap = (FloatingActionButton) findViewById(R.id.btn_recenter_map);
        btnRecenterMap.setOnClickListener(this);
    }
    // endregion

    @Override
    public void onClick(View view) {
        // Clicks from any other id fall through the switch and are ignored.
        switch (view.getId()) {
            case R.id.btn_recenter_map:
                mListener.onRecenterMapButtonPressed();
                break;
            case R.id.btn_recenter_on_car:
                mListener.onRecenterOnCarBtnPressed();
                break;
        }
    }

    public interface Listener {
        void onRecenterMapButtonPressed();

        void onRecenterOnCarBtnPressed();
    }

}
