/*
 * Binds the activity's loading view and toolbar by id, so AgilParkActivity can set its action bar
 * and toggle progress.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

/**
 * View holder to manage Agil Park configuration view.
 */

public class AgilParkViewHolder {

    @BindView(R.id.loading)
    protected View progressBar;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    protected AgilParkViewHolder(Activity view) {
        // Binding runs in the constructor, so both fields are set when it returns.
        ButterKnife.bind(this, view);
    }

    /**
     * Registering a listener makes the loading view clickable, so taps on it stop here.
     */
    @OnClick(R.id.loading)
    public void onClick() {
    }

}
