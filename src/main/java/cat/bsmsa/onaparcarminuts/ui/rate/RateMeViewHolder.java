/*
 * Connects the rate screen's two buttons to a listener. Binding fills the button fields from the
 * activity's views, and each button's click is forwarded to the matching Listener method. The
 * holder does no work of its own, so the activity decides what rate and skip do.
 */
package cat.bsmsa.onaparcarminuts.ui.rate;

import android.app.Activity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

/**
 * View holder. Use the mechanism of 'each viewholder is responsible for a piece of layout
 * inside the activity layout'.
 */
public class RateMeViewHolder {

    // -------------------------------------------------------------------------------------------
    // Interfaces
    // -------------------------------------------------------------------------------------------

    public interface Listener {
        /**
         * Called once for each rate tap that gets past the click debouncing.
         */
        void onClickRateButton();
        void onClickSkipButton();
    }

    // -------------------------------------------------------------------------------------------
    // Bindings
    // -------------------------------------------------------------------------------------------

    @BindView(R.id.btn_rate)
    Button btnRate;
    @BindView(R.id.btn_skip)
    Button btnSkip;

    // -------------------------------------------------------------------------------------------
    // Local Fields
    // -------------------------------------------------------------------------------------------

    private final Listener mListener;

    // -------------------------------------------------------------------------------------------
    // Life cycles methods
    // -------------------------------------------------------------------------------------------

    protected RateMeViewHolder(Activity activity, Listener listener) {
        // Binding reads the activity's current content view, so the activity must set its layout
        // before creating the holder.
        ButterKnife.bind(this, activity);
        mListener = listener;
    }

    // -------------------------------------------------------------------------------------------
    // Event Handlers
    // -------------------------------------------------------------------------------------------

    @OnClick(R.id.btn_rate)
    public void onBtnRateClicked() {
        // Passes the tap on unchanged; the listener given to the constructor decides what happens.
        mListener.onClickRateButton();
    }

    @OnClick(R.id.btn_skip)
    public void onBtnSkipClicked() {
        mListener.onClickSkipButton();
    }
}
