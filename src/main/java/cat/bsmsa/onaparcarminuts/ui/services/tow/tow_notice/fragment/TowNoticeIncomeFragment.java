/*
 * Shows an income-type tow notice: the plate, execution time, current location, a fixed reason
 * text and the amount due. Payment clicks go to the host activity. The tow details arrive as JSON
 * in the argument bundle and are parsed in onCreate. They are drawn in onViewCreated, after
 * ButterKnife has bound the views in onCreateView, so the fields are set before updateUI reads
 * them. A view event is sent to analytics on creation, and any failure there is swallowed.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.tow.TowAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.TowInfo;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

public class TowNoticeIncomeFragment extends BaseAppFragment {

    private static final String TAG = TowNoticeIncomeFragment.class.getSimpleName();

    /**
     * Bundle key where newInstance stores the tow JSON and where onCreate reads it back.
     */
    public class Params {
        public static final String TOW_NOTICE = "TOW_NOTICE";
    }

    @BindView(R.id.platenumber) TextView mPlatenumber;
    @BindView(R.id.movement_date_hour) TextView mMovementDateHour;
    @BindView(R.id.tow_current_location) TextView mTowCurrentLocation;
    @BindView(R.id.reason) TextView mReason;
    @BindView(R.id.amount) TextView mAmount;

    /**
     * Set in onAttach only when the activity implements Listener; it receives payment clicks.
     */
    private Listener mListener;
    private TowInfo towInfo;

    /**
     * The JSON goes into the arguments rather than a field, so a fragment that the system
     * recreates still has the same tow.
     */
    public static TowNoticeIncomeFragment newInstance(String towInfo) {
        Crashlytics.logi(TAG, "newInstance() called with: towInfo = [" + towInfo + "]");
        TowNoticeIncomeFragment fragment = new TowNoticeIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Params.TOW_NOTICE, towInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            new TowAnalytics(AnalyticsManager.getInstance(getContext())).sendTowIncomeView();
        } catch (Exception e) {
            // NOT ANALYTICS AVAILABLE
        }
        Bundle data = getArguments();
        if (data != null) {
            towInfo = GsonUtils.fromJson(data.getString(Params.TOW_NOTICE), TowInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View root = inflater.inflate(R.layout.tow_notice_income_fragment, null);
        ButterKnife.bind(TowNoticeIncomeFragment.this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateUI();
    }

    private void updateUI() {
        mPlatenumber.setText(towInfo.getPlateNumber());
        // Shows the execution date as two-digit day, month and four-digit year, then 24-hour time
        // after a dash.
        mMovementDateHour.setText(DateUtils.format(towInfo.getExecutionDate(), "dd/MM/yyyy - HH:mm"));
        mTowCurrentLocation.setText(towInfo.getLocation());
        mReason.setText(getReason());
        mAmount.setText(getImport());
    }

    private String getReason() {
        return getResources().getString(R.string.tow_reason_desc);
    }

    /**
     * Shows the amount as a double followed by the euro sign, so 45 becomes "45.0 €". A missing
     * tow or amount shows the no_cost string instead.
     */
    private String getImport() {
        if (towInfo != null && towInfo.getAmount() != null) {
            return towInfo.getAmount().doubleValue() + " \u20ac";
        } else {
            return getString(R.string.no_cost);
        }
    }

    /**
     * Wired by the view binding to the payment view through a debouncing listener; passes the
     * parsed tow to the activity.
     */
    @OnClick(R.id.payment)
    public void onClickPayment(View v) {
        Crashlytics.logi(TAG, "onClickPayment() called!");
        mListener.doTowPayment(towInfo);
    }

    @Override
    public void onAttach(Context context) {
        // The activity is cast only if it implements Listener; any other host leaves mListener
        // null.
        super.onAttach(context);
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    public interface Listener {
        public void doTowPayment(TowInfo towInfo);
    }
}
