/*
 * Holds the activity's toolbar and fragment container. The constructor calls ButterKnife.bind,
 * which fills both fields from the activity's current layout, so the activity must have set its
 * content view before building this holder.
 */
package cat.bsmsa.onaparcarminuts.ui.account.unpaid;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

public class UnpaidInfoViewHolder {

    //================================================================================
    // Properties
    //================================================================================

    @BindView(R.id.fragment)
    protected FrameLayout fragmentView;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;


    //================================================================================
    // Constructor
    //================================================================================

    protected UnpaidInfoViewHolder(Activity activity) {
        ButterKnife.bind(this, activity);
    }

}
