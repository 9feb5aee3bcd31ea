package cat.bsmsa.onaparcarminuts.ui.parking;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

/**
 * ParkingViewHolder is a simple class that you use to interact with the views of <code>ParkingActivity</code>.
 */


public class ParkingViewHolder {

    /**
     * Binded Views.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /*
     * ==============================================================================================
     * Constructor
     * ==============================================================================================
     */

    /**
     * Constructor.
     *
     * @param activity The Activity.
     */
    protected ParkingViewHolder(Activity activity) {
        // Bind the view holder with the activity.
        ButterKnife.bind(this, activity);
    }

}
