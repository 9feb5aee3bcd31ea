/*
 * Binds the activity's toolbar and loading view through ButterKnife, so the activity can set its
 * action bar and toggle progress.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class EndollaConfigurationViewHolder {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.loading)
    protected View progressBar;

    protected EndollaConfigurationViewHolder(Activity activity) {
        ButterKnife.bind(this, activity);
    }

    @OnClick(R.id.loading)
    public void onClick() {
    }

    interface Listener {
    }
}
