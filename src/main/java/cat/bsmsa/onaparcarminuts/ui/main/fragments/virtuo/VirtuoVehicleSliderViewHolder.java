/*
 * Holds references to one vehicle page's views, bound by ButterKnife in the constructor and filled
 * directly by VirtuoVehicleSliderFragment.updateUI.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.virtuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

public class VirtuoVehicleSliderViewHolder {

    @BindView(R.id.info_layout)
    protected View infoLayout;
    @BindView(R.id.model)
    protected TextView model;
    @BindView(R.id.hourly_rate)
    protected TextView hourlyRate;
    @BindView(R.id.daily_rate)
    protected TextView dailyRate;
    @BindView(R.id.fuel_wrapper)
    protected View fuelWrapper;
    @BindView(R.id.fuel)
    protected TextView fuel;

    @BindView(R.id.image)
    protected ImageView image;

    protected VirtuoVehicleSliderViewHolder(final View view) {
        // Binding sets all seven fields; the holder keeps no other state.
        ButterKnife.bind(this, view);
    }
}
