/*
 * Loads the user's used vouchers and publishes them as one set through LiveData. getVouchers
 * starts fetchVouchers, which runs the coupon task with no ticket and passes its result to
 * fetchVouchersBicing. That method adds used Bicing vouchers when the user's Bicing flag is on,
 * and it is the only place that calls setValue. Coupon task failures go to the Listener only, and
 * nothing is published. A Bicing API error publishes the coupon vouchers without telling the
 * listener.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.task.voucher.GetAllVouchersBicingTask;
import cat.bsmsa.onaparcarminuts.task.voucher.GetAllVouchersTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.Voucher;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.enums.VoucherStatus;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.VoucherBicing;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VoucherHistoryViewModel extends ViewModel {

    private static final String TAG = VoucherHistoryViewModel.class.getSimpleName();
    private final Listener mListener;
    /**
     * Created on the first getVouchers call; the fetch chain writes to it, so the chain starts
     * only from there.
     */
    private MutableLiveData<Set<Voucher>> vouchers;

    public VoucherHistoryViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * The first call fetches whatever refresh says; later calls fetch only when refresh is true,
     * and they always return the same LiveData.
     */
    public MutableLiveData<Set<Voucher>> getVouchers(boolean refresh) {
        if (vouchers == null) {
            vouchers = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh) {
            fetchVouchers();
        }
        return vouchers;
    }

    private void fetchVouchers() {
        Log.d(TAG, "fetchVouchers() called");

        // Passes null as the ticket with the true flag, unlike the available-voucher model, which
        // passes its own ticket id.
        new GetAllVouchersTask(getContext(), null, true) {
            @Override
            public void success(List<Coupon> coupons) {
                List<Voucher> vouchersList = Voucher.builder().voucherSmou(coupons)
                    .build();
                Set<Voucher> vouchers = new HashSet<>();
                vouchers.addAll(vouchersList);

                fetchVouchersBicing(vouchers);
            }

            @Override
            protected void noUserLogged() {
                mListener.noUserLogged();
            }

            @Override
            public void onError(VolleyError volleyError) {
                mListener.onError(volleyError);
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                mListener.onCredentialsError(listener);
            }
        }.execute();
    }

    private boolean isBicingActive() {
        return UserPreferences.getInstance(getContext()).getUser().isBicingActive();
    }

    /**
     * Every path ends in setValue: with Bicing inactive the coupon set goes out at once, and
     * otherwise it goes out on success or on either error.
     */
    private void fetchVouchersBicing(Set<Voucher> vouchersList) {
        vouchersList = vouchersList != null ? vouchersList : new HashSet<>();

        if (!isBicingActive()) {
            vouchers.setValue(vouchersList);
            return;
        }

        Log.d(TAG, "fetchVouchersBicing() called");

        Set<Voucher> finalVouchersList = vouchersList;
        // Asks only for Bicing vouchers with status USED.
        new GetAllVouchersBicingTask(getContext(), VoucherStatus.USED) {
            @Override
            public void success(List<VoucherBicing> couponsBicing) {
                // Shadows the parameter: a new set with the Bicing vouchers first, then the coupon
                // vouchers.
                Set<Voucher> vouchersList = new HashSet<>();

                vouchersList.addAll(Voucher.builder().voucherPbsc(couponsBicing)
                    .build());
                vouchersList.addAll(finalVouchersList);

                vouchers.setValue(vouchersList);
            }

            @Override
            public void handleError(ApiBicingError volleyError) {
                Log.i(TAG, "handleError() called with: volleyError = [" + volleyError + "]");

                // The API error reaches only the log; the listener is not called, and the coupon
                // vouchers still appear.
                vouchers.setValue(finalVouchersList);
            }

            @Override
            public void onNetworkError() {
                // A network error still publishes the SMOU vouchers, then informs the listener.
                vouchers.setValue(finalVouchersList);
                mListener.onNetworkError();
            }
        }.execute();
    }

    interface Listener {
        void noUserLogged();

        void onError(VolleyError volleyError);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }
}
