/*
 * Finds the address, plate and alias text views and the picture view that VehicleInfoFragment
 * fills in. The fields are protected so the fragment, in the same package, sets them directly, and
 * the listener given to the constructor is kept for click handling.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class VehicleInfoViewHolder extends ViewHolder implements View.OnClickListener {
    private final Listener mListener;
    protected TextView address;
    protected TextView platenumber;
    protected TextView alias;
    protected ImageView image;


    protected VehicleInfoViewHolder(View view, Listener listener) {
        super(view);
        mListener = listener;
    }

    @Override
    protected void findViews() {
        address = (TextView) findViewById(R.id.address);
        platenumber = (TextView) findViewById(R.id.platenumber);
        alias = (TextView) findViewById(R.id.alias);
        // The picture view uses the profile_image id from the panel layout.
        image = (ImageView) findViewById(R.id.profile_image);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public interface Listener {


    }
}
