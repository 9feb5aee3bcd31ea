/*
 * Base screen for a voucher list that the user can sort, with the sort options in a sliding-up
 * panel that hosts a WalletFilterFragment. The chosen order lives only in user preferences as the
 * OrderBy name: onChangeOrderByValue saves it, getOrder reads it back, and the subclass's
 * updateData reloads the list with it. updateFilterBtn keeps the filter button in step, hiding it
 * while the panel is open and showing it with a label only when an order is stored. The host
 * activity must implement Listener and is told when the list starts and stops.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.VoucherAdapter;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class VoucherListFragment extends BaseAppFragment implements WalletFilterFragment.Listener,SlidingUpPanelLayout.PanelSlideListener {

    private static final String TAG = VoucherListFragment.class.getSimpleName();
    @BindView(R.id.dragView)
    View dragView;

    protected VoucherAdapter mAdapter;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    @BindView(R.id.btn_filter)
    protected View btnFilter;
    @BindView(R.id.btn_filter_close)
    protected View btnFilterClose;
    @BindView(R.id.btn_filter_text)
    protected TextView btnFilterText;


    private Listener mListener;
    private WalletFilterFragment walletFilterFragment;
    /**
     * Becomes true at the first onStart, so setUserVisibleHint does not touch views or load data
     * before the fragment has started.
     */
    private boolean isFragmentStarted = false;


    @Override
    public void onStart() {
        Log.d(TAG, "onStart() called");

        super.onStart();
        mListener.onShowVoucherList(true);
        updateFilterBtn();

        isFragmentStarted = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(TAG, "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]");
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before onStart, when the listener and views may not be ready, so the
        // refresh waits for both conditions.
        if(isFragmentStarted && isVisibleToUser){
            updateFilterBtn();
            updateData(getOrder());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mListener.onShowVoucherList(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        walletFilterFragment = new WalletFilterFragment();
        // The filter fragment is placed inside the panel's drag view. commitAllowingStateLoss does
        // not throw if the state was already saved, but the transaction can then be lost on
        // restore.
        getChildFragmentManager().beginTransaction().replace(R.id.dragView, walletFilterFragment).commitAllowingStateLoss();

        closeSliderUp();

        slidingUpPanelLayout.addPanelSlideListener(this);

        // Tapping the faded area outside the panel closes it.
        slidingUpPanelLayout.setFadeOnClickListener(view1 -> closeSliderUp());

    }

    @OnClick(R.id.btn_filter)
    protected void onClickBtnFilter(){
        openSliderUp();
    }

    @OnClick(R.id.btn_filter_close)
    protected void onClickCloseFilter(){
        // Clearing the stored order closes the panel, refreshes the button and reloads with no
        // order. The filter panel's own selection is then reset so it shows no check mark.
        onChangeOrderByValue(null);
        walletFilterFragment.setOrderBy(null);
    }

    /**
     * Matches the stored string against the enum names, ignoring case. For example, a stored
     * "time_desc" gives TIME_DESC. A null or unrecognised value returns null, which means no
     * order.
     */
    public OrderBy getOrder(){

        String voucherOrder = UserPreferences.getInstance(getContext()).getUser().getVoucherOrder();

        if(OrderBy.CADUCITY_DATE_DESC.toString().equalsIgnoreCase(voucherOrder)){
            return OrderBy.CADUCITY_DATE_DESC;
        }
        if(OrderBy.TIME_ASC.toString().equalsIgnoreCase(voucherOrder)){
            return OrderBy.TIME_ASC;
        }
        if(OrderBy.TIME_DESC.toString().equalsIgnoreCase(voucherOrder)){
            return OrderBy.TIME_DESC;
        }

        return null;
    }
    /**
     * Stores the enum name, or null to clear it. A PreferencesException is only printed, and
     * callers carry on as if the value was saved.
     */
    private void setOrder(OrderBy orderBy){
        try {
            UserPreferences.getInstance(getContext()).getUser().edit().setVoucherOrder(orderBy != null ? orderBy.toString() : null).apply();
        } catch (Preferences.PreferencesException e) {
            e.printStackTrace();
        }
    }


    public void onClickFilter() {
        openSliderUp();
    }

    public void openSliderUp(){
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof VoucherListFragment.Listener)) {
            throw new RuntimeException(context.toString() + " must implement TicketFilterFragment.Listener");
        }
        mListener = (Listener) context;

    }

    public void closeSliderUp() {
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
    public void updateFilterBtn(){
        //Botó de filtre
        if(slidingUpPanelLayout != null){
            // The button is hidden while the panel is open or moving. When the panel is closed, it
            // shows only if an order is stored, so no stored order gives GONE.
            switch (slidingUpPanelLayout.getPanelState()){
                case EXPANDED:
                case ANCHORED:
                case DRAGGING:
                    btnFilter.setVisibility(View.GONE);
                    break;
                case HIDDEN:
                case COLLAPSED:
                    btnFilter.setVisibility(hasOrdenation() ? View.VISIBLE : View.GONE);
                    break;
            }
        }

        // With no stored order the label is left unchanged. Each getOrder call reads preferences
        // again.
        if(getOrder() != null && btnFilterText != null){
            switch (getOrder()){
                case TIME_ASC:
                    btnFilterText.setText(R.string.wallet_order_duration_asc);
                    break;
                case TIME_DESC:
                    btnFilterText.setText(R.string.wallet_order_duration_desc);
                    break;
                case CADUCITY_DATE_DESC:
                    btnFilterText.setText(R.string.wallet_order_caducity_desc);
                    break;
            }
        }

    }

    private boolean hasOrdenation() {
        return getOrder() != null;
    }


    @Override
    public void onChangeOrderByValue(OrderBy orderBy) {

        // The order is saved before the button is refreshed and the list reloaded. updateData gets
        // the value read back from preferences, not the argument itself.
        closeSliderUp();
        setOrder(orderBy);
        updateFilterBtn();
        updateData(getOrder());

    }

    protected abstract void updateData(OrderBy orderBy);

    @Override
    public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState panelState, SlidingUpPanelLayout.PanelState panelState1) {
        updateFilterBtn();
    }

    @Override
    public void onPanelSlide(View view, float v) {

    }

    /**
     * These names are what setOrder stores and getOrder matches, so renaming a constant stops an
     * earlier stored choice from being recognised.
     */
    public enum OrderBy {
        TIME_ASC,
        TIME_DESC,
        CADUCITY_DATE_DESC
    }

    /**
     * Called with true from onStart and false from onStop.
     */
    public interface Listener {
        void onShowVoucherList(boolean isVoucherFragment);
    }


}
