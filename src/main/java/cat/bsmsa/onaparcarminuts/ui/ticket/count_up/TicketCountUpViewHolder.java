/*
 * Binds the count-up screen's toolbar from the activity's layout, so the activity can install it
 * as its action bar.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class TicketCountUpViewHolder extends ViewHolder {

    protected Toolbar toolbar;
    private final Listener mListener;

    protected TicketCountUpViewHolder(final Activity activity,
                                      final Listener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    protected void findViews() {
        toolbar = view.findViewById(R.id.toolbar);
    }

    /**
     * Callback type the activity passes in. It declares no methods.
     */
    public interface Listener {
    }
}
