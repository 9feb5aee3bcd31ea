/*
 * Holds the views of one vehicle card, filled by ButterKnife from the root passed to the
 * constructor; UbeeqoVehicleSliderFragment writes the vehicle's values into them.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.ubeeqo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

public class UbeeqoVehicleSliderViewHolder {

    @BindView(R.id.info_layout)
    protected View infoLayout;
    @BindView(R.id.model)
    protected TextView model;
    @BindView(R.id.hourly_rate)
    protected TextView hourlyRate;
    @BindView(R.id.daily_rate)
    protected TextView dailyRate;
    @BindView(R.id.fuel)
    protected TextView fuel;
    @BindView(R.id.image)
    protected ImageView image;

    /**
     * Root must contain every bound id.
     */
    protected UbeeqoVehicleSliderViewHolder(View root) {
        ButterKnife.bind(this, root);
    }
}
