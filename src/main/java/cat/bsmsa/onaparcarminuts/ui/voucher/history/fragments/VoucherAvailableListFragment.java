/*
 * Shows the user's available vouchers in one of two modes: a plain List, or a Selector where
 * vouchers are toggled into the model's "using" set and then applied to a ticket. getInstance
 * stores the arguments, and onCreate reads them to build a VoucherAvailableListViewModel. onStart
 * observes that model's voucher LiveData, and update() rebuilds the adapter on each emission,
 * holding back the first result while a skeleton placeholder is still showing. canSelectVoucher,
 * isVoucherSelected and onItemSelected all read and change the model's using set. The Continue
 * button sends the selected SMOU coupons through UseVouchersTask, and a code dialog sends a
 * promotional code and then reloads.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.voucher.VoucherAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.Promotion;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.voucher.VoucherHelper;
import cat.bsmsa.onaparcarminuts.preferences.voucher.VoucherPreferences;
import cat.bsmsa.onaparcarminuts.task.promotions.SendPromotionCodeTask;
import cat.bsmsa.onaparcarminuts.task.voucher.UseVouchersTask;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonBuilder;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonListView;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.Voucher;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.VoucherAdapter;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.items.VoucherSmou;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.VoucherBicing;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VoucherAvailableListFragment extends VoucherListFragment implements VoucherAvailableListViewModel.Listener {
    private static final String TAG = VoucherAvailableListFragment.class.getSimpleName();

    /**
     * Bundle keys that getInstance writes and onCreate reads back; the two sides must use the same
     * constants.
     */
    private static class Params {
        public static final String TYPE_VIEW    = "TYPE_VIEW";

        public static final String TYPE_VOUCHERS    = "TYPE_VOUCHERS";
        public static final String TICKET_ID    = "TICKET_ID";
        public static final String LOCATION     = "LOCATION";
    }

    /**
     * Stored in the arguments as its int value rather than by name.
     */
    public enum TypeView {
        List(0), Selector(1);
        private final int value;
        TypeView(int value){
            this.value = value;
        }

        public int value(){
            return value;
        }

        /**
         * Only 1 maps to Selector; 0, 5 or any other value falls back to List.
         */
        public static TypeView get(int type){
            return (type==1)?Selector:List;
        }
    }

    public enum TypeVouchers{
        SMOU, BPSC,
        ALL;

        /**
         * Matches names case-insensitively, so "smou" gives SMOU; null or an unknown string gives
         * ALL.
         */
        public static TypeVouchers get(String type){
            if (SMOU.name().equalsIgnoreCase(type))
                return SMOU;
            else if (BPSC.name().equalsIgnoreCase(type))
                return BPSC;
            else
                return ALL;
        }
    }

    /**
     * Only the view type is stored, so onCreate falls back to ALL vouchers and never sets a ticket
     * id or location on the model.
     */
    public static VoucherAvailableListFragment getInstance(TypeView viewType){
        return getInstance(viewType, null, null, null);
    }

    /**
     * Each argument is written only when it is non-null, so onCreate's containsKey checks can tell
     * a missing value apart from a given one; a null ticketId means setTicketId is never called.
     */
    public static VoucherAvailableListFragment getInstance(TypeView viewType, TypeVouchers typeVouchers, Integer ticketId, String location){
        VoucherAvailableListFragment voucherListFragment = new VoucherAvailableListFragment();
        Bundle args = new Bundle();
        if (viewType!=null)
            args.putInt(Params.TYPE_VIEW, viewType.value());
        if (typeVouchers!=null)
            args.putString(Params.TYPE_VOUCHERS, typeVouchers.name());
        if (ticketId!=null)
            args.putInt(Params.TICKET_ID, ticketId);
        if (location!=null)
            args.putString(Params.LOCATION, location);
        voucherListFragment.setArguments(args);
        return voucherListFragment;
    }

    @BindView(R.id.recycler_view) RecyclerView 	mRecyclerView;
    @BindView(R.id.progress) View mProgressBar;
    @BindView(R.id.continue_btn) Button mContinueButton;
    @BindView(R.id.wrapp_buttons) View mWrappButton;
    @BindView(R.id.empty_view) View mEmptyView;
    @BindView(R.id.empty_view_text) TextView mEmptyViewText;
    @BindView(R.id.nestedScrollView) NestedScrollView mNestedScrollView;

    /**
     * Set in onAttach only when the host activity implements Listener.
     */
    private Listener mListener;
    private VoucherAvailableListViewModel mModel;
    private TypeView mViewType;
    private SkeletonListView mSkeletonView;
    /**
     * True until the first data or error arrives; it gates the skeleton in onStart and the delayed
     * swap in update().
     */
    private boolean isFirstLoad = true;
    private AlertDialog writeCodeVoucherDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Init Model
        VoucherAvailableListFragment.TypeVouchers type = TypeVouchers.ALL;
        if (getArguments()!=null && getArguments().containsKey(Params.TYPE_VOUCHERS))
            type = TypeVouchers.get(getArguments().getString(Params.TYPE_VOUCHERS));
        // The model is created first because the ticket id and location arguments below are
        // applied to it.
        mModel = new VoucherAvailableListViewModel(getContext(), type, this);

        mViewType = TypeView.List;
        if (getArguments()!=null && getArguments().containsKey(Params.TYPE_VIEW))
            mViewType = TypeView.get(getArguments().getInt(Params.TYPE_VIEW, 0));

        //Set pass arguments
        if (getArguments()!=null && getArguments().containsKey(Params.TICKET_ID))
            mModel.setTicketId(getArguments().getInt(Params.TICKET_ID, -1));
        if (getArguments()!=null && getArguments().containsKey(Params.LOCATION))
            mModel.setLocationName(getArguments().getString(Params.LOCATION, null));

        // Analytics Select
        if (TypeView.Selector.equals(mViewType)) {
            // In Selector mode an analytics view event is sent once per fragment creation.
            VoucherAnalytics voucherAnalytics = new VoucherAnalytics(AnalyticsManager.getInstance(getContext()));
            voucherAnalytics.sendVoucherSelectView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voucher_list_fragment, null);
        // Fills the @BindView fields and wires the @OnClick handlers through
        // VoucherAvailableListFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checked on every view creation, so the quick-start screen opens each time the stored
        // config still reports it as not shown.
        if(!VoucherPreferences.getInstance(getContext()).getVoucherConfig().isQuickStartShowed()){
            showWalletQuickStart();
        }
    }

    private void showWalletQuickStart() {
        Intent intent = new Intent(getActivity(), QuickStartActivity.class);
        // Passes the WALLET type under the "extra.TYPE" key.
        intent.putExtra("extra.TYPE", QuickStartActivity.Type.WALLET);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The skeleton covers the list only before the first data. Each start then observes
        // getVouchers(true), which is the form also used by refresh and after a promo code
        // succeeds; onStop removes that observer.
        if (isFirstLoad) {
            showEsqueletonList();
        }

        //Get data from model
        mModel.getVouchers(true).observe(this, coupons -> update(coupons));

        //Set data
        setUp();
    }

    /**
     * Only logs the list it receives.
     */
    private void updateBicing(List<VoucherBicing> voucherBicings){
        Log.d(TAG, "updateBicing() called with: voucherBicings = [" + voucherBicings + "]");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing this fragment's observers stops update() running while stopped, and stops the
        // next onStart from adding a second observer next to the old one.
        mModel.getVouchers(false).removeObservers(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Listener)
            mListener = (Listener) getActivity();
    }

    private void showEsqueletonList(){
        // Lays a placeholder built from row_skeleton_voucher over the recycler view until update()
        // replaces it.
        mSkeletonView = SkeletonBuilder.bind(getActivity(), mRecyclerView, R.layout.row_skeleton_voucher);
    }

    private void setUp() {
        updateButton();
    }

    /**
     * On the first load, while the skeleton still shows, update() asks the skeleton how long it
     * must stay; if that is positive, the same set is reposted after the delay and this call
     * returns. For example, a delay of 300 runs update(vouchers) again 300 ms later, and the check
     * repeats until the delay is 0 or less or the skeleton is gone.
     */
    private void update(Set<Voucher> vouchers){
        Log.d(TAG, "update() called with: vouchers = [" + (vouchers!=null?vouchers.size():"null") + "]");
        if (isFirstLoad && mSkeletonView!=null && mSkeletonView.isShowing()) {
            long delay = mSkeletonView.timeToShowListSoftChange();
            if (delay > 0) {
                new Handler().postDelayed(() -> {
                    update(vouchers);
                }, delay);
                return;
            }
        }

        showLoading(false);
        // Cleared so that later emissions skip the skeleton wait.
        isFirstLoad = false;

        VoucherHelper.Type type = VoucherHelper.Type.AVAILABLE;
        VoucherAdapter.OnClickItem listener = null;
        // Row clicks are handled only in Selector mode; in List mode the click listener stays
        // null.
        if(mViewType.equals(TypeView.Selector))
            listener = (adapter, coupon) -> onItemSelected(adapter, coupon);
        // A new adapter is built on every emission using the current getOrder(). Its selected and
        // can-select callbacks read the model's using set, so highlighted rows survive the
        // rebuild.
        mAdapter = VoucherAdapter.getInstance(getContext(), vouchers, type, getOrder())
                .setOnClickItem(listener)
                .setSelectedListener((adapter, voucher) -> isVoucherSelected(adapter, voucher))
                .setCanSelectListener((adapter, voucher) -> canSelectVoucher(adapter, voucher));

        // The empty view and the recycler view take opposite visibilities, both judged from the
        // adapter's data rather than from the raw set.
        mEmptyView.setVisibility(ArrayUtils.isNotEmpty(mAdapter.getData())?View.GONE:View.VISIBLE);
        mEmptyViewText.setText(getEmptyText());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setVisibility(ArrayUtils.isEmpty(mAdapter.getData())?View.GONE:View.VISIBLE);
        // Each rebuild scrolls back to the top.
        mNestedScrollView.scrollTo(0, 0);

        updateButton();
    }

    /**
     * Uses the location-specific message when the model has a location name and replaces
     * #LOCATION# with that name. Any exception, such as the fragment not being attached for
     * getResources() or a null name passed to replace, yields an empty string.
     */
    private String getEmptyText() {
        try {
            int stringId = R.string.voucher_empty_list;
            if (StringUtils.isNotEmpty(mModel.getLocationName()))
                stringId = R.string.voucher_empty_list_for;
            String text = getResources().getString(stringId);
            if (text.contains("#LOCATION#"))
                text = text.replace("#LOCATION#", mModel.getLocationName());
            return text;
        }catch (Exception ex){
            return "";
        }
    }

    private void updateButton(){
        // The button bar is shown only in Selector mode.
        mWrappButton.setVisibility(TypeView.Selector.equals(mViewType) ? View.VISIBLE : View.GONE);
        // Continue is enabled from the current value of the vouchers LiveData, not from the
        // model's using set.
        Set<Voucher> vouchersUsing = mModel.getVouchers(false).getValue();
        mContinueButton.setEnabled(ArrayUtils.isNotEmpty(vouchersUsing));
    }

    /**
     * With an empty or null using set, any voucher may be picked. A cumulative voucher may be
     * added only when the first voucher in the set is cumulative. A non-cumulative voucher is
     * allowed only if it is already selected, so it can be deselected. Example: with a set {A
     * cumulative}, a cumulative B gives true and a non-cumulative C gives false. A voucher whose
     * cumulative flag is null gives false.
     */
    private boolean canSelectVoucher(VoucherAdapter adapter, Voucher ticket) {
        Set<Voucher> vouchersUsing = mModel.getVouchersUsing();
        if (vouchersUsing == null || vouchersUsing.isEmpty())
            return true;

        // In case ticket.isCumulative it is only allowed to select vouchersUsing cumulative
        if (BooleanUtils.isTrue(ticket.getCumulative()) && vouchersUsing.iterator().next().getCumulative())
            return true;
        else if (BooleanUtils.isFalse(ticket.getCumulative()) && isVoucherSelected(adapter, ticket))
            return true;

        return false;
    }

    /**
     * Only asks the model to reload; the new data arrives through the observer added in onStart.
     */
    public void refresh() {
        Crashlytics.logi(TAG, "refresh() called");
        mModel
                .getVouchers(true);
    }

    /**
     * Matches by runtime class and id rather than equals(), so two vouchers of different classes
     * that both have id 5 count as different.
     */
    private boolean contains(Set<Voucher> collection, Voucher voucher) {
        if (collection == null || voucher == null)
            return false;

        for (Voucher item : collection)
            if (voucher.getClass().equals(item.getClass()) && voucher.getId().equals(item.getId()))
                return true;

        return false;
    }

    /**
     * Nothing shows as selected unless a ticket id was passed in the arguments.
     */
    private boolean isVoucherSelected(VoucherAdapter adapter, Voucher ticket) {
        Set<Voucher> vouchersUsing = mModel.getVouchersUsing();
        return mModel.getTicketId() != null && vouchersUsing != null && contains(vouchersUsing, ticket);
    }

    /**
     * In Selector mode a click toggles membership in the using set and sets the voucher's status
     * to FOR_USE or IN_USE. In any other mode the voucher is passed to the host's Listener.
     */
    private void onItemSelected(VoucherAdapter adapter, Voucher coupon){
        Crashlytics.logi(TAG, "onTicketSelected() called with: coupon = [" + coupon.getId() + "]");
        Set<Voucher> vouchersUsing = mModel.getVouchersUsing();
        if (TypeView.Selector.equals(mViewType)){
            // Unselect vouchersUsing
            if (vouchersUsing != null && contains(vouchersUsing, coupon)) {
                coupon.setStatus(VoucherHelper.Status.FOR_USE.id());
                vouchersUsing.remove(coupon);
            }
            // Select vouchersUsing
            else{
                // If the model has no using set, nothing is added.
                if (vouchersUsing != null){
                    coupon.setStatus(VoucherHelper.Status.IN_USE.id());
                    vouchersUsing.add(coupon);
                }
            }
            // Every row is redrawn because one click can change the selectable state of all rows;
            // for example, picking the first cumulative voucher makes every non-cumulative row
            // unselectable.
            adapter.notifyDataSetChanged();
        }else {
            mListener.onItemSelected(coupon);
        }
    }

    private void showLoading(boolean visible){
        mProgressBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onError(VolleyError error){
        Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");
        // Clearing the flag means later data skips the skeleton delay.
        isFirstLoad = false;
        showLoading(false);
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void onNetworkError(){
        Crashlytics.logi(TAG, "onNetworkError() called");
        isFirstLoad = false;
        showLoading(false);
        ErrorUtils.showError500(getActivity(), true);
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener){
        Crashlytics.logi(TAG, "onCredentialsError() called");
        isFirstLoad = false;
        // The sign-in listener is handed to the activity only when it is a BaseAppActivity.
        if (getActivity() instanceof BaseAppActivity)
            ((BaseAppActivity)getActivity()).onCredentialsError(listener);
    }

    @Override
    public void noUserLogged() {
        Crashlytics.logi(TAG, "noUserLogged() called");
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    /**
     * Only VoucherSmou items become Coupons; other voucher kinds are dropped. For example, {SMOU
     * a, other b} gives [a's coupon].
     */
    protected List<Coupon> getCoupons(Set<Voucher> vouchers){
        List<Coupon> coupons = new ArrayList<>();
        for (Voucher item: vouchers) {
            if (item instanceof VoucherSmou)
                coupons.add(((VoucherSmou)item).getObj());
        }
        return coupons;
    }

    @OnClick(R.id.btn_scan)
    public void onClickScanButton(View view){
        Crashlytics.logi(TAG, "onClickScanButton() called with: view = [" + view + "]");
        mListener.showScanView();
    }

    @OnClick(R.id.continue_btn)
    public void onClickContinueButton(View view){
        Crashlytics.logi(TAG, "onClickContinueButton() called with: view = [" + view + "]");
        // On success the progress bar is left showing, and the host takes over through
        // onVouchersUsedSelected; every failure path hides it.
        showLoading(true);

        // Sends the model's ticket id with the SMOU coupons taken from the using set.
        new UseVouchersTask(getContext(), mModel.getTicketId(), getCoupons(mModel.getVouchersUsing())){
            @Override
            public void success(String msg) {
                Crashlytics.logi(TAG, "success() called with: msg = [" + msg + "]");
                mListener.onVouchersUsedSelected();
            }

            @Override
            protected void noUserLogged() {
                Crashlytics.logi(TAG, "noUserLogged() called");
                showLoading(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");
                showLoading(false);
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG, "onNetworkError() called");
                showLoading(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                showLoading(false);
                if (getActivity() instanceof BaseAppActivity)
                    ((BaseAppActivity)getActivity()).onCredentialsError(listener);
            }
        }.execute();
    }

    @OnClick(R.id.btn_write_code_voucher)
    public void onClickWriteCodeVoucher(View view){
        Crashlytics.logi(TAG, "onClickWriteCodeVoucher() called");
        // The dialog cannot be cancelled, so only its buttons close it. The positive button starts
        // with no listener, and the show listener below replaces its click handler so that an
        // empty code keeps the dialog open instead of closing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_write_code)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.send, null);
        writeCodeVoucherDialog = builder.create();
        writeCodeVoucherDialog.setOnShowListener(dialog -> {
            // Button Send
            AlertDialog dialogAlert = (AlertDialog) dialog;
            DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
            // getButton returns the button only once the dialog is showing, which is why this runs
            // inside the show listener.
            Button button = dialogAlert.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(view1 -> {
                EditText promoEditCode = dialogAlert.findViewById(R.id.code);
                String code = promoEditCode.getText().toString();
                // An empty code marks the field with an error and leaves the dialog open; a
                // non-empty code is sent and the dialog closes.
                if (StringUtils.isEmpty(code)){
                    promoEditCode.setError(getString(R.string.error_input_required));
                }else{
                    sendPromotionalCode(code);
                    dialogAlert.dismiss();
                }
            });
        });
        writeCodeVoucherDialog.show();
    }

    /**
     * On success a toast is shown and the model is asked to reload, so the new voucher arrives
     * through the observer.
     */
    private void sendPromotionalCode(String promoCode){
        showLoading(true);
        new SendPromotionCodeTask(getContext(), promoCode){
            @Override
            public void success(Promotion promotion) {
                Log.d(TAG, "success() called with: promotion = [" + promotion + "]");
                showLoading(false);
                Toast.makeText(getContext(), R.string.send_promo_code_success, Toast.LENGTH_LONG).show();
                mModel.getVouchers(true);
            }

            @Override
            protected void noUserLogged() {
                Log.d(TAG, "noUserLogged() called");
                showLoading(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                Log.d(TAG, "onError() called with: error = [" + error + "]");
                showLoading(false);
                ErrorUtils.show(getActivity(), error);
            }


            @Override
            public void onNetworkError() {
                Log.d(TAG, "onNetworkError() called");
                showLoading(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Log.d(TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                showLoading(false);
                if (getActivity() instanceof BaseAppActivity)
                    ((BaseAppActivity)getActivity()).onCredentialsError(listener);
            }
        }.execute();
    }

    /**
     * Implemented by the host activity; onAttach picks it up.
     */
    public interface Listener{
        public void onItemSelected(Voucher voucher);
        public void onVouchersUsedSelected();
        public void showScanView();
    }

    /**
     * Before the first list arrives there is no adapter and this does nothing; update() builds the
     * adapter with getOrder().
     */
    @Override
    public void updateData(OrderBy order) {
        if (mAdapter!=null)
            mAdapter.setOrder(order);
    }
}
