/*
 * Loads the vouchers that can still be spent and publishes them as one set through LiveData.
 * getVouchers starts a chain of asynchronous calls: fetchVouchersSmou, then fetchUsedVouchers when
 * a ticket is set and nothing is cached yet, then fetchVouchersBicing, which is the only method
 * that calls setValue. typeVouchers picks which sources run, and the Bicing source also needs the
 * user's Bicing flag. Failures of the coupon task go to the Listener, while Bicing failures still
 * publish what was gathered so far. The ticket's own vouchers are cached after the first fetch and
 * reused on later refreshes.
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

public class VoucherAvailableListViewModel extends ViewModel {

    private static final String TAG = VoucherAvailableListViewModel.class.getSimpleName();
    private final Listener mListener;
    /**
     * A null type passed to the constructor becomes ALL, so both sources are queried.
     */
    private final VoucherAvailableListFragment.TypeVouchers typeVouchers;
    /**
     * Null means no ticket, and then no used-voucher fetch is made; set it with setTicketId before
     * getVouchers for it to take effect.
     */
    private Integer ticketId;
    private String locationName;
    private MutableLiveData<Set<Voucher>> vouchers;
    /**
     * vouchersInUse and vouchersUsing are filled together with the same vouchers; a non-null
     * vouchersUsing tells fetchVouchersSmou that the ticket's vouchers are already cached.
     */
    private Set<Voucher> vouchersInUse;
    private Set<Voucher> vouchersUsing;

    public VoucherAvailableListViewModel(Context context, VoucherAvailableListFragment.TypeVouchers typeVouchers, Listener listener) {
        super(context);
        mListener = listener;
        this.typeVouchers = typeVouchers == null ? VoucherAvailableListFragment.TypeVouchers.ALL : typeVouchers;
    }

    /**
     * The first call forces a fetch whatever refresh says, so the fetch chain can rely on vouchers
     * being non-null. The same LiveData is returned every time, and the data arrives later.
     */
    public MutableLiveData<Set<Voucher>> getVouchers(boolean refresh) {
        if (vouchers == null) {
            vouchers = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh) {
            fetchVouchersSmou();
        }
        return vouchers;
    }

    /**
     * Runs the coupon task for the ticket with an extra true flag, stores the result in both
     * caches, adds it to the caller's set and moves on to Bicing.
     */
    private void fetchUsedVouchers(Set<Voucher> vouchersList) {
        new GetAllVouchersTask(getContext(), ticketId, true) {
            @Override
            public void success(List<Coupon> coupons) {
                List<Voucher> vouchersUsed = Voucher.builder().voucherSmou(coupons)
                        .build();
                // Fresh sets replace any earlier cache rather than growing it.
                vouchersInUse = new HashSet<>();
                vouchersUsing = new HashSet<>();
                vouchersInUse.addAll(vouchersUsed);
                vouchersUsing.addAll(vouchersUsed);
                // This changes the set passed in from fetchVouchersSmou in place; that set is the
                // one handed on.
                vouchersList.addAll(vouchersUsed);
                fetchVouchersBicing(vouchersList);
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

    private void fetchVouchersSmou() {

        // With type BPSC, the coupon call is skipped and null is passed on; fetchVouchersBicing
        // turns it into an empty set.
        if (!fetchSmouVouchers()) {
            fetchVouchersBicing(null);
            return;
        }

        Log.d(TAG, "fetchVouchers() called");

        new GetAllVouchersTask(getContext(), ticketId) {
            @Override
            public void success(List<Coupon> coupons) {
                // Duplicates collapse only as far as Voucher's equals and hashCode allow.
                Set<Voucher> vouchersList = new HashSet<>();
                vouchersList.addAll(Voucher.builder().voucherSmou(coupons).build());

                // With a ticket, the first load fetches its vouchers; later loads add the cached
                // vouchersInUse without another request.
                if (ticketId != null) {
                    if (vouchersUsing == null) {
                        fetchUsedVouchers(vouchersList);
                    } else {
                        vouchersList.addAll(vouchersInUse);
                        fetchVouchersBicing(vouchersList);
                    }
                } else {
                    fetchVouchersBicing(vouchersList);
                }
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

    /**
     * Last step of every load: each path, whether skipped, success, API error or network error,
     * ends in vouchers.setValue. For example, with type SMOU the check fails and the set from the
     * coupon call is published at once.
     */
    private void fetchVouchersBicing(Set<Voucher> vouchersList) {
        vouchersList = vouchersList != null ? vouchersList : new HashSet<>();

        if (!fetchBicingVouchers()) {
            vouchers.setValue(vouchersList);
            return;
        }

        Log.d(TAG, "fetchVouchersBicing() called");

        // An effectively final copy is needed so the anonymous task can read it.
        Set<Voucher> finalVouchersList = vouchersList;
        // Asks only for Bicing vouchers with status UNUSED.
        new GetAllVouchersBicingTask(getContext(), VoucherStatus.UNUSED) {
            @Override
            public void success(List<VoucherBicing> couponsBicing) {
                // Shadows the parameter: a new set with the Bicing vouchers plus everything
                // gathered before.
                Set<Voucher> vouchersList = new HashSet<>();

                vouchersList.addAll(Voucher.builder().voucherPbsc(couponsBicing).build());
                vouchersList.addAll(finalVouchersList);

                vouchers.setValue(vouchersList);
            }

            @Override
            public void handleError(ApiBicingError volleyError) {
                Log.i(TAG, "handleError() called with: volleyError = [" + volleyError + "]");

                // A Bicing API error is not passed to the listener; the SMOU vouchers are still
                // published. A network error publishes them too, then goes to the listener.
                vouchers.setValue(finalVouchersList);
            }

            @Override
            public void onNetworkError() {
                // Publishing comes before the listener call, so the list still updates when the
                // error is shown.
                vouchers.setValue(finalVouchersList);
                mListener.onNetworkError();
            }
        }.execute();
    }

    private boolean fetchBicingVouchers() {
        // Both a matching type and an active Bicing user are needed; with BPSC and Bicing
        // inactive, an empty set is published.
        return (typeVouchers.equals(VoucherAvailableListFragment.TypeVouchers.ALL) || typeVouchers.equals(VoucherAvailableListFragment.TypeVouchers.BPSC)) && isBicingActive();
    }

    private boolean fetchSmouVouchers() {
        return typeVouchers.equals(VoucherAvailableListFragment.TypeVouchers.ALL) || typeVouchers.equals(VoucherAvailableListFragment.TypeVouchers.SMOU);
    }

    private boolean isBicingActive() {
        return UserPreferences.getInstance(getContext()).getUser().isBicingActive();
    }

    /**
     * Matches by getId only; a null list or voucher gives false.
     */
    private boolean contains(List<Voucher> vouchers, Voucher voucher) {
        if (vouchers != null && voucher != null) {
            for (Voucher v : vouchers) {
                if (v.getId().equals(voucher.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes a primitive int, so once set, the ticket can't be cleared back to null through this
     * setter.
     */
    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }

    /**
     * Stays null until the ticket's vouchers have been fetched once; the set itself is returned,
     * not a copy.
     */
    public Set<Voucher> getVouchersUsing() {
        return vouchersUsing;
    }

    /**
     * Receives failures of the coupon task and Bicing network errors.
     */
    interface Listener {
        void noUserLogged();

        void onError(VolleyError volleyError);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }
}
