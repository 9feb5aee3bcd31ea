/*
 * Gives the annulation activity its toolbar and loading overlay, which ButterKnife looks up
 * through TicketAnnulationViewHolder_ViewBinding.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class TicketAnnulationViewHolder {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.loading)
    protected View progressBar;

    protected TicketAnnulationViewHolder(Activity context) {
        // Needs the activity's content view to be set already, because both views are required.
        ButterKnife.bind(this, context);
    }

    @OnClick(R.id.loading)
    public void onClick(View view) {
        // Intentionally empty: the loading overlay consumes clicks
    }

}
