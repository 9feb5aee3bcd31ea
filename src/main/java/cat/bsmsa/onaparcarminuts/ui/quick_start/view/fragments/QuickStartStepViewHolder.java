package cat.bsmsa.onaparcarminuts.ui.quick_start.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

/**
 * View holder for a quick start step. Uses the mechanism of 'each viewholder is responsible
 * for a piece of layout inside the activity layout'.
 */
public class QuickStartStepViewHolder {

    // -------------------------------------------------------------------------------------------
    // Bindings
    // -------------------------------------------------------------------------------------------

    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.description)
    protected TextView description;
    @BindView(R.id.image)
    protected ImageView image;

    // -------------------------------------------------------------------------------------------
    // Life cycle methods
    // -------------------------------------------------------------------------------------------

    protected QuickStartStepViewHolder(View rootView) {
        // This throws if the root view lacks any of the three bound ids or has one of the wrong
        // type, so callers must pass an inflated step layout.
        ButterKnife.bind(this, rootView);
    }
}
