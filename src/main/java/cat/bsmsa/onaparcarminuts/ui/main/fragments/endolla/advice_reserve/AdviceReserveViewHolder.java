/*
 * Binds the countdown text, the message text and the start and cancel buttons, and passes each
 * button's tap to the listener without the View argument.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.advice_reserve;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class AdviceReserveViewHolder {
    @BindView(R.id.count_down)
    protected TextView mCountDown;

    @BindView(R.id.advice_booking_count_down_message)
    protected TextView mAdviceMessage;

    @BindView(R.id.start_charge)
    protected View mBtnStartCharge;

    @BindView(R.id.cancel)
    protected View mBtnCancel;

    private final Listener mListener;

    /**
     * bind fills the fields and attaches the click handlers, so the fields are null until it
     * returns and the listener must be set before any tap.
     */
    protected AdviceReserveViewHolder(View view, Listener listener) {
        ButterKnife.bind(this, view);
        mListener = listener;
    }

    @OnClick(R.id.start_charge)
    public void onClickBtnStartCharge(View view) {
        mListener.onClickBtnStartCharge();
    }

    @OnClick(R.id.cancel)
    public void onClickBtnCancel(View view) {
        mListener.onClickBtnCancel();
    }

    public interface Listener {
        void onClickBtnStartCharge();
        void onClickBtnCancel();
    }
}
