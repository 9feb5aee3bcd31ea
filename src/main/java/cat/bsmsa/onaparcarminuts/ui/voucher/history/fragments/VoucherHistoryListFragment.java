/*
 * Shows the user's used vouchers in a list. onCreate builds a VoucherHistoryViewModel with the
 * fragment as its listener. Each onStart asks it for fresh data and observes the result, and
 * update rebuilds the adapter and toggles the empty view. The error callbacks clear the first-load
 * flag and show an error through ErrorUtils. Tapping a voucher that has a ticket asks the host
 * activity to show that ticket.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.voucher.VoucherHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.Voucher;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.VoucherAdapter;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import androidx.lifecycle.LiveData;

import com.android.volley.VolleyError;

import java.util.Set;

public class VoucherHistoryListFragment extends VoucherListFragment implements VoucherHistoryViewModel.Listener {
    private static final String TAG = VoucherHistoryListFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyListView;
    @BindView(R.id.progress)
    View mProgressBar;
    private Listener mListener;
    private VoucherHistoryViewModel mModel;
    private LiveData<Set<Voucher>> mVouchers;
    /**
     * The spinner is shown only on the first start; the first update or any error callback clears
     * this flag.
     */
    private boolean isFirstLoad = true;

    /**
     * Arguments are set to an empty Bundle; no values are passed in.
     */
    public static VoucherHistoryListFragment getInstance() {
        VoucherHistoryListFragment fragment = new VoucherHistoryListFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mModel = new VoucherHistoryViewModel(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voucher_history_list_fragment, null);
        // Fills the @BindView fields through the generated VoucherHistoryListFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUp();
    }

    private void setUp() {

    }

    @Override
    public void onStart() {
        super.onStart();

        if(isFirstLoad) {
            showLoading(true);
        }

        // getVouchers returns the same LiveData each time and each start adds a new observer, so
        // the old ones are removed first to avoid duplicate updates.
        if (mVouchers != null) {
            mVouchers.removeObservers(this);
        }
        // refresh is true, so every return to the foreground reloads from the network.
        mVouchers = mModel.getVouchers(true);
        mVouchers.observe(this, this::update);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mListener stays null when the host activity does not implement Listener.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    private void update(Set<Voucher> vouchers) {
        Log.d(TAG, "update() called with: coupons = [" + (vouchers != null ? vouchers.size() : "null") + "]");

        showLoading(false);
        isFirstLoad = false;

        // A new adapter is built on every update with the current order from getOrder, so the list
        // order lasts across reloads.
        mAdapter = VoucherAdapter.getInstance(getContext(), vouchers, VoucherHelper.Type.USED, getOrder())
                .setOnClickShowTicket((voucherAdapter, voucher) -> onClickShowTicket(voucherAdapter, voucher));

        // The empty view and the list are toggled in opposite ways, so exactly one of them is
        // visible.
        mEmptyListView.setVisibility(ArrayUtils.isEmpty(mAdapter.getData()) ? View.VISIBLE : View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setVisibility(ArrayUtils.isEmpty(mAdapter.getData()) ? View.GONE : View.VISIBLE);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void onClickShowTicket(VoucherAdapter adapter, Voucher voucher) {
        Log.d(TAG, "onClickShowTicket() called with: voucher = [" + voucher + "]");

        // Vouchers with no ticket id do nothing when clicked.
        if (voucher.getUseTicketId() != null) {
            mListener.showTicket(voucher.getUseTicketId());
        }
    }

    private void showLoading(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(VolleyError volleyError) {
        Crashlytics.logi(TAG, "onError() called with: error = [" + volleyError + "]");

        isFirstLoad = false;
        showLoading(false);
        ErrorUtils.show(getActivity(), volleyError);
    }


    @Override
    public void onNetworkError() {
        Crashlytics.logi(TAG, "onNetworkError() called");

        isFirstLoad = false;
        showLoading(false);
        ErrorUtils.showError500(getActivity(), true);
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + listener + "]");

        isFirstLoad = false;
        // The sign-in flow is passed on only when the host is a BaseAppActivity; otherwise nothing
        // more happens.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(listener);
        }
    }

    @Override
    public void noUserLogged() {
        Crashlytics.logi(TAG, "noUserLogged() called");

        isFirstLoad = false;
        showLoading(false);
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void updateData(OrderBy order) {
        if (mAdapter != null) {
            mAdapter.setOrder(order);
        }
    }

    /**
     * Implemented by the host activity to open a ticket by its id.
     */
    public interface Listener {
        void showTicket(Integer ticketId);
    }
}
