/*
 * Sort-option panel that holds a pending OrderBy choice. WalletFilterViewHolder forwards taps,
 * each toggle replaces orderBy, and updateUI redraws the check marks. Only the apply button passes
 * the choice on to the host's Listener. The parent can reset the choice through setOrderBy.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;

public class WalletFilterFragment extends BaseAppFragment implements WalletFilterViewHolder.Listener {

    private WalletFilterViewHolder mViewHolder;
    private Listener mListener;

    /**
     * Starts null, so no check mark shows until a toggle or a setOrderBy call.
     */
    VoucherListFragment.OrderBy orderBy = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_filter, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new WalletFilterViewHolder(getView(), this);

        // Setting a click listener makes the panel background clickable, so taps on it are
        // consumed instead of reaching views behind the panel.
        getView().setOnClickListener(view1 -> {
            //NO FER RES
        });

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement Listener, and any other host fails at attach time.
        if (!(context instanceof WalletFilterFragment.Listener)) {
            throw new RuntimeException(context.toString() + " must implement TicketFilterFragment.Listener");
        }
        mListener = (WalletFilterFragment.Listener) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        updateUI();
    }

    private void updateUI(){
        // At most one check mark is visible: the one matching orderBy. A null orderBy hides all
        // three. This needs mViewHolder, which exists only after onViewCreated.
        mViewHolder.btnTimeAscCheck.setVisibility(VoucherListFragment.OrderBy.TIME_ASC.equals(orderBy) ? View.VISIBLE : View.GONE);
        mViewHolder.btnTimeDescCheck.setVisibility(VoucherListFragment.OrderBy.TIME_DESC.equals(orderBy) ? View.VISIBLE : View.GONE);
        mViewHolder.btnCaducityCheck.setVisibility(VoucherListFragment.OrderBy.CADUCITY_DATE_DESC.equals(orderBy) ? View.VISIBLE : View.GONE);

    }
    @Override
    public void onClickApplyFilterButton() {
        // Sends the pending choice, which may be null, to the listener.
        mListener.onChangeOrderByValue(orderBy);
    }

    @Override
    public void onToggleOrderByCaducity() {
        orderBy = VoucherListFragment.OrderBy.CADUCITY_DATE_DESC;
        updateUI();
    }

    @Override
    public void onToggleOrderByTimeAsc() {
        orderBy = VoucherListFragment.OrderBy.TIME_ASC;
        updateUI();
    }

    @Override
    public void onToggleOrderByTimeDesc() {
        orderBy = VoucherListFragment.OrderBy.TIME_DESC;
        updateUI();
    }

    /**
     * Lets the parent replace the pending choice, for example with null after the filter is
     * cleared.
     */
    public void setOrderBy(VoucherListFragment.OrderBy orderBy) {
        this.orderBy = orderBy;
        updateUI();
    }

    public interface Listener {

        void onChangeOrderByValue(VoucherListFragment.OrderBy orderBy);

    }
}
