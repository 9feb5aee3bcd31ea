/*
 * Binds the reservation screen's message text, countdown text and cancel button through
 * ButterKnife and forwards cancel clicks to a Listener, which BicingReserveFragment implements.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.reserve;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class BicingReserveViewHolder {

    @BindView(R.id.reserve_text)
    protected TextView mText;
    @BindView(R.id.count_down)
    protected TextView mCountDown;
    @BindView(R.id.cancel)
    protected View mBtnCancel;

    private final Listener mListener;

    protected BicingReserveViewHolder(View view, Listener listener) {

        mListener = listener;
        // The Unbinder that bind returns is not kept, so these views stay referenced for as long
        // as the holder lives.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.cancel)
    public void onClickBtnCancel() {
        mListener.onClickBtnCancel();
    }

    public interface Listener {
        void onClickBtnCancel();
    }
}
