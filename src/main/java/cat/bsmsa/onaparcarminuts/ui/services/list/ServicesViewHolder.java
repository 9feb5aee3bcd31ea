/*
 * Binds the services screen's toolbar and loading overlay for ServicesActivity, which reads both
 * fields directly from the same package. The overlay gets a click listener that does nothing.
 */
package cat.bsmsa.onaparcarminuts.ui.services.list;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class ServicesViewHolder extends ViewHolder implements View.OnClickListener {

    private ServicesViewHolderListener mListener;

    // VIEW
    protected Toolbar toolbar;
    protected View loading;

    protected ServicesViewHolder(Activity activity, ServicesViewHolderListener listener) {
        super(activity);
        this.mListener = listener;
    }

    @Override
    protected void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loading = findViewById(R.id.loading);
        // Registering any click listener makes the overlay clickable, so taps on it are consumed
        // rather than reaching the views beneath.
        loading.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // DO NOTHING
    }

    /**
     * Declares no methods; ServicesActivity implements it so it can pass itself in as the
     * listener.
     */
    interface ServicesViewHolderListener {

    }

}
