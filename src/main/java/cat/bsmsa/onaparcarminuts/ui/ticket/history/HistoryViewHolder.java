/*
 * Looks up and holds the history screen's app bar, toolbar, sliding-up panel and the panel's drag
 * view. HistoryActivity reads these fields directly to set colours and to control the panel. The
 * click handler and the Listener interface contain nothing, so this holder reacts to no clicks.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class HistoryViewHolder extends ViewHolder implements View.OnClickListener {

    protected AppBarLayout appbar;
    protected Toolbar toolbar;
    protected Listener mListener;

    SlidingUpPanelLayout slidingUpPanelLayout;
    View dragView;

    /**
     * Creates View Holder
     */
    protected HistoryViewHolder(Activity activity, Listener listener) {
        super(activity);

        mListener = listener;
    }

    /**
     * Find views
     */
    @Override
    protected void findViews() {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This is the container that HistoryActivity fills with the filter fragment, inside the
        // sliding panel.
        dragView = findViewById(R.id.dragView);
        slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    public interface Listener {

    }


}
