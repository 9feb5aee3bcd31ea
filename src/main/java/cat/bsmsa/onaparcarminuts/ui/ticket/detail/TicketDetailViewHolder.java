/*
 * Looks up the detail activity's toolbar and loading view for the activity to use. The listener
 * interface declares no methods and onClick does nothing. Registering a click listener still makes
 * the loading view clickable, so while it is visible it takes the taps that land on it.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.detail;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class TicketDetailViewHolder extends ViewHolder implements View.OnClickListener {

    protected TicketDetailViewHolderListener mListener;

    protected View progressBar;
    protected Toolbar toolbar;

    public interface TicketDetailViewHolderListener {
    }

    protected TicketDetailViewHolder(Activity activity, TicketDetailViewHolderListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override protected void findViews() {
        // The toolbar is found through the inherited view field, the loading view through the
        // inherited findViewById helper.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.loading);
        progressBar.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
    }
}
