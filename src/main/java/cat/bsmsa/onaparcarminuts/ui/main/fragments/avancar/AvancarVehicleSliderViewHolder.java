/*
 * Holds the views of one vehicle page, filled by ButterKnife.bind in the constructor; the fields
 * are protected so AvancarVehicleSliderFragment in the same package can write to them directly.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

public class AvancarVehicleSliderViewHolder {

    //
    // Views
    //
    @BindView(R.id.info_layout)
    protected View infoLayout;

    @BindView(R.id.model)
    protected TextView model;

    @BindView(R.id.hourly_rate)
    protected TextView hourlyRate;

    @BindView(R.id.daily_rate)
    protected TextView dailyRate;

    @BindView(R.id.image)
    protected ImageView image;

    protected AvancarVehicleSliderViewHolder(View view) {

        ButterKnife.bind(this, view);
    }
}
