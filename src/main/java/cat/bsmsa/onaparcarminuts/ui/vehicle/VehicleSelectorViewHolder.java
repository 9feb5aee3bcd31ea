/*
 * Finds the toolbar and the loading indicator in the vehicle selector layout so the activity can
 * use them. The activity sets the toolbar as its action bar and toggles the indicator's
 * visibility.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class VehicleSelectorViewHolder extends ViewHolder implements View.OnClickListener {

    protected Toolbar toolbar;
    protected View progressBar;

    protected VehicleSelectorViewHolder(Activity context) {
        super(context);
    }

    @Override
    protected void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.loading);
        // Setting a click listener makes the loading view clickable, so taps on it stop at this
        // view and do nothing.
        progressBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }


}
