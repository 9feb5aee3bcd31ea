/*
 * Gives access to the frame, toolbar and loading overlay of an activity's layout, which
 * ButterKnife looks up and assigns through ScanTicketViewHolder_ViewBinding.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class ScanTicketViewHolder {

    @BindView(R.id.fragment)
    protected FrameLayout fragmentView;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.loading)
    protected View progressBar;

    protected ScanTicketViewHolder(Activity context) {
        // Call only after the activity's content view has been set, because every bound view is
        // required and a missing one makes the binding fail.
        ButterKnife.bind(this, context);
    }

    @OnClick(R.id.loading)
    public void onClick(View view) {
        // Intentionally empty: the loading overlay consumes clicks
    }

}
