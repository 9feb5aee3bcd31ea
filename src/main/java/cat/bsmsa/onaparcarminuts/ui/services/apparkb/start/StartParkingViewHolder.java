/*
 * Binds the start-parking screen's loading overlay and toolbar from the activity layout with
 * ButterKnife.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class StartParkingViewHolder {
    @BindView(R.id.loading) public View progressBar;
    @BindView(R.id.toolbar) protected Toolbar toolbar;

    protected StartParkingViewHolder(Activity activity) { ButterKnife.bind(this, activity);}

    /**
     * Having a click listener makes the overlay clickable, so it consumes touches meant for views
     * behind it while shown.
     */
    @OnClick(R.id.loading)
    public void onClick(View v){
    }
}
