/*
 * Looks up the toolbar and the two fragment containers in the location activity's layout; the
 * activity reads their ids to place its fragments.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class VehicleLocationViewHolder extends ViewHolder {
    protected Toolbar toolbar;
    protected View fragmentMap;
    protected View fragmentInfo;

    protected VehicleLocationViewHolder(Activity context) {
        super(context);
    }

    @Override
    protected void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fragmentMap = findViewById(R.id.fragment_map);
        fragmentInfo = findViewById(R.id.fragment_info);
    }
}
