/*
 * Shows the details of one scanned coupon and, on confirmation, submits it through
 * ScanConfirmVouchersTask. The coupon arrives as a JSON string in the fragment arguments, is
 * restored in onCreate, and drives the text views that setUp fills once the view exists. A confirm
 * click shows the progress bar, which blocks repeat submits until a task callback hides it. A
 * non-null result shows a timed success dialog that then tells the host activity, while a null
 * result shows a timed error dialog and leaves the user on this view.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.scan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.voucher.VoucherAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.helpers.voucher.VoucherHelper;
import cat.bsmsa.onaparcarminuts.task.voucher.ScanConfirmVouchersTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;

import java.util.Date;

public class VoucherScanConfirmationFragment extends BaseAppFragment {

    private static final String TAG = VoucherScanConfirmationFragment.class.getSimpleName();
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.parking)
    TextView parking;
    @BindView(R.id.cumulative)
    TextView cumulative;
    @BindView(R.id.caducity)
    TextView caducity;
    @BindView(R.id.service_name)
    TextView serviceName;
    @BindView(R.id.ticket_number)
    TextView voucherNum;
    @BindView(R.id.selected_view)
    View selectedView;

    @BindView(R.id.progress)
    View mProgressBar;

    /**
     * Restored from the arguments in onCreate. setUp dereferences it, so the arguments must carry
     * the coupon, as newInstance ensures.
     */
    private Coupon mCoupon;
    /**
     * The host activity, set in onAttach, which is told about a confirmed coupon.
     */
    private Listener mListener;

    public static VoucherScanConfirmationFragment newInstance(Coupon coupon) {
        VoucherScanConfirmationFragment myFragment = new VoucherScanConfirmationFragment();
        Bundle args = new Bundle();
        // The coupon is stored as JSON text through GsonUtils and parsed back with the same helper
        // in onCreate.
        args.putString(Params.EXTRA_VOUCHER, GsonUtils.toJson(coupon));
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            mCoupon = GsonUtils.fromJson(getArguments().getString(Params.EXTRA_VOUCHER), Coupon.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voucher_scan_confirmation_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUp runs here, after onCreateView has bound the views it writes to.
        setUp();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host implements Listener, as
        // VoucherScanActivity does.
        mListener = (Listener) getActivity();
    }

    private void setUp() {
        // selectedView is hidden, and nothing in this fragment shows it again.
        selectedView.setVisibility(View.GONE);
        serviceName.setText(getServiceName(mCoupon));
        time.setText(parseTime(mCoupon.getTime()));
        caducity.setText(parseDate(mCoupon.getExpirartionDate()));
        // parseBoolean yields a string resource id, which setText(int) resolves.
        cumulative.setText(parseBoolean(mCoupon.getCumulative()));
        parking.setText(parseParking(mCoupon.getParking()));
        voucherNum.setText(mCoupon.getCouponNumber());
    }

    private String getServiceName(Coupon coupon) {
        // Prefers the name carried by the coupon's service. Otherwise VoucherHelper supplies a
        // string resource id for the coupon.
        return coupon.getService() != null ? coupon.getService().getName() : getString(VoucherHelper.getServiceName(coupon));
    }

    // Formats a duration in minutes as e.g. "1h 30min"
    private String parseTime(Integer time) {
        Log.d(TAG,"parseTime() called with: time = [" + time + "]");
        if (time == null) {
            return "";
        }
        // For 90: minutes is 30 and hour is 1, giving "1h 30min". 60 gives "1h " with a trailing
        // space, 45 gives "45min", and 0 gives an empty string.
        int minutes = time % 60;
        int hour = time / 60;
        String result = (hour > 0 ? (hour + "h ") : "") + (minutes > 0 ? (minutes + "min") : "");
        Log.d(TAG,"parseTime() returned: " + result);
        return result;
    }

    private String parseParking(String parking) {
        // A parking value that StringUtils.isEmpty accepts shows the all-parkings text instead.
        return StringUtils.isEmpty(parking) ? getContext().getResources().getString(R.string.vouchers_all_parkings) : parking;
    }

    private int parseBoolean(Boolean parking) {
        // Only values that BooleanUtils.isTrue accepts map to yes; everything else maps to no.
        return BooleanUtils.isTrue(parking) ? R.string.yes : R.string.no;
    }

    private String parseDate(Date date) {
        if (date == null) {
            return "";
        }
        // Two-digit day, month and year separated by slashes.
        return DateUtils.format(date, "dd/MM/yy");
    }

    @OnClick(R.id.confirm)
    public void onConfirmClicked(View view) {
        // A visible progress bar means a confirmation is in flight, so further clicks are ignored.
        // The click binding also debounces rapid taps.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance(getContext());
        VoucherAnalytics voucherAnalytics = new VoucherAnalytics(analyticsManager);
        voucherAnalytics.sendVoucherScanConfirmation();

        // Each callback hides the progress bar first, which reopens the guard at the top of this
        // method.
        ScanConfirmVouchersTask task = new ScanConfirmVouchersTask(getContext(), mCoupon) {
            @Override
            public void success(Coupon coupon) {
                Log.i(TAG, "success() called with: coupon = [" + coupon + "]");
                showProgressBar(false);
                // A success that carries no coupon is treated as a failed confirmation.
                if(coupon == null) {
                    showScannConfirmationError();
                } else {
                    showScannConfirmationSuccess(coupon);
                }
            }

            @Override
            protected void noUserLogged() {
                Log.i(TAG, "noUserLogged() called");
                showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                Log.i(TAG, "onError() called with: error = [" + error + "]");
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                Log.i(TAG, "onNetworkError() called");
                showProgressBar(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Log.i(TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                showProgressBar(false);
                // Credential errors are passed on only when the host is a BaseAppActivity;
                // otherwise the progress bar is just hidden.
                if(getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(listener);
                }
            }
        };
        // Shown before execute, so the guard above is active as soon as the request starts.
        showProgressBar(true);
        task.execute();
    }

    private void showScannConfirmationSuccess(Coupon coupon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        // Views inside a custom dialog layout exist only once the dialog is shown, so text and
        // button colors are set in the show listener.
        dialog.setOnShowListener(d -> {
            // Auto-dismiss after two seconds and notify the listener
            new Handler().postDelayed(() -> {
                d.dismiss();
                // On VoucherScanActivity this finishes the activity.
                mListener.onVoucherScannedSuccess(coupon);
            }, 2000);
            DialogUtils.addButtonColors(getContext(), d, R.color.textTeal);
            TextView text = ((AlertDialog) d).findViewById(R.id.text);
            text.setText(R.string.voucher_scann_confirmation_success);
        });
        dialog.show();
    }

    private void showScannConfirmationError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_error)
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            // Only the dialog closes; the user stays on this view and can confirm again.
            new Handler().postDelayed(() -> d.dismiss(), 2000);
            DialogUtils.addButtonColors(getContext(), d, R.color.textTeal);
            TextView text = ((AlertDialog) d).findViewById(R.id.text);
            text.setText(R.string.error_generic);
        });
        dialog.show();
    }

    private void showProgressBar(boolean show) {
        // This visibility doubles as the in-flight flag that onConfirmClicked checks.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface Listener {
        /**
         * Called after the success dialog closes, with the coupon returned by the confirmation
         * task.
         */
        void onVoucherScannedSuccess(Coupon coupon);
    }

    public class Params {
        /**
         * Argument key for the coupon JSON written by newInstance.
         */
        public static final String EXTRA_VOUCHER = "EXTRA_VOUCHER";
    }
}
