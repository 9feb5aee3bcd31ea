/*
 * Binds the sort panel's views and turns a tap on the apply button or on any of the three order
 * rows into a call on its Listener, which decides what the tap means. The check views are only
 * shown or hidden by WalletFilterFragment.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class WalletFilterViewHolder {

    private final Listener mListener;

    @BindView(R.id.btn_apply)
    protected View btnApply;
    @BindView(R.id.order_by_time_asc)
    protected View btnTimeAsc;
    @BindView(R.id.order_by_time_asc_check)
    protected View btnTimeAscCheck;
    @BindView(R.id.order_by_time_desc)
    protected View btnTimeDesc;
    @BindView(R.id.order_by_time_desc_check)
    protected View btnTimeDescCheck;
    @BindView(R.id.order_by_caducity)
    protected  View btnCaducity;
    @BindView(R.id.order_by_caducity_check)
    protected View btnCaducityCheck;




    protected WalletFilterViewHolder(View view, Listener listener) {
        // Every id bound here must exist in the view that is passed in.
        ButterKnife.bind(this, view);
        mListener = listener;
    }

    /**
     * Taps only report to the listener; the selection itself is kept there.
     */
    @OnClick(R.id.btn_apply)
    protected void onClickApplyFilterButton() {
        mListener.onClickApplyFilterButton();
    }

    @OnClick(R.id.order_by_time_asc)
    protected void onToggleOrderByTimeAsc() {
        mListener.onToggleOrderByTimeAsc();
    }
    @OnClick(R.id.order_by_time_desc)
    protected void onToggleOrderByTimeDesc() {
        mListener.onToggleOrderByTimeDesc();
    }
    @OnClick(R.id.order_by_caducity)
    protected void onToggleOrderByCaducity() {
        mListener.onToggleOrderByCaducity();
    }



    /**
     * Implemented by WalletFilterFragment, with one callback for each clickable view.
     */
    public interface Listener {

        void onClickApplyFilterButton();
        void onToggleOrderByTimeAsc();
        void onToggleOrderByTimeDesc();
        void onToggleOrderByCaducity();

    }
}
