/*
 * Holds the ApparkB screen's progress view and toolbar, bound from the activity's layout, so it
 * must be built after setContentView.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class ApparkBViewHolder {
    @BindView(R.id.loading)
    protected View progressBar;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    protected ApparkBViewHolder(Activity activity) {
        // Fills both fields from the activity's current view hierarchy.
        ButterKnife.bind(this, activity);
    }

    @OnClick({R.id.loading})
    public void onClick(View view) {
    }

}
