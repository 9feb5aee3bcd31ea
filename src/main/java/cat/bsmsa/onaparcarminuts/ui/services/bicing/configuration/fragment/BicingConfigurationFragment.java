/*
 * Shows the Bicing settings: a subscription summary, a list of profile details, and the saved
 * route type and maximum walking distance. It observes the profile LiveData of the ViewModel it
 * shares with the hosting activity, rebuilding the detail list and summary each time a profile
 * arrives, while route values are read from BicingPreferences on each start. Clicks from the view
 * holder come back here: route settings go to the activity's Listener, and the info phone opens
 * the dialer.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.bicing.BicingAnalytics;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration.BicingConfigurationViewModel;
import cat.bsmsa.onaparcarminuts.ui.utils.adapter.InfoAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.obteria.smou.bicing.api.model.UserPlan;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BicingConfigurationFragment extends BaseAppFragment implements BicingConfigurationViewHolder.Listener {

    public interface Listener {

        void showRouteConfiguration();
    }

    private static final String TAG = BicingConfigurationFragment.class.getSimpleName();
    private static final String BICING_INFO_PHONE = "555000100";

    private Listener mListener;
    private BicingConfigurationViewHolder mViewHolder;
    private BicingConfigurationViewModel mModel;

    public BicingConfigurationFragment() {
        super();
    }

    /**
     * The model arrives through a setter, so the fragment shares the activity's instance and its
     * cached profile.
     */
    public static BicingConfigurationFragment newInstance(BicingConfigurationViewModel model) {
        BicingConfigurationFragment fragment = new BicingConfigurationFragment();
        fragment.setModel(model);

        return fragment;
    }

    private void setModel(BicingConfigurationViewModel model) {
        mModel = model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports the screen view to analytics each time the fragment is created.
        new BicingAnalytics(AnalyticsManager.getInstance(getContext())).sendShowBicingConfiguration();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        return inflater.inflate(R.layout.bicing_configuration_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view holder binds the layout's views and forwards its two button clicks to this
        // fragment.
        mViewHolder = new BicingConfigurationViewHolder(view, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mViewHolder.mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mViewHolder.mRecyclerView.getContext(),
                layoutManager.getOrientation());
        mViewHolder.mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.bicing);

        // The no-fetch overload starts a request only if the LiveData does not exist yet; if it
        // already holds a profile, LiveData hands it to this new observer right away.
        mModel.getUserProfile().observe(this, (userProfile -> {
            update(userProfile);
        }));

        try {
            // Route values come from preferences; a preferences failure is only logged, leaving
            // those two fields as they were.
            update();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onStart: " + e.getMessage(), e);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Each start adds a new observer, so removing them on stop keeps them from piling up.
        mModel.getUserProfile().removeObservers(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mListener stays null when the host does not implement Listener, so route clicks need a
        // host that does.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    private void update() throws Preferences.PreferencesException {
        BicingPreferences.BicingConfig bicingConfig = BicingPreferences.getInstance(getContext()).getBicingConfig();
        BicingConfiguration configuration = new BicingConfiguration(getContext());

        // ROUTE TYPE
        switch (BicingHelper.getRouteType(bicingConfig.getRouteType())) {
            case FRIENDLY:
                mViewHolder.routeConfigurationType.setText(R.string.route_type_friendly);
                break;
            case FLAT:
                mViewHolder.routeConfigurationType.setText(R.string.route_type_flat);
                break;
            case OPTIMAL:
            // Any route type the helper maps to something other than friendly or flat falls
            // through to the optimal label.
            default:
                mViewHolder.routeConfigurationType.setText(R.string.route_type_optimal);
                break;
        }

        // MAX WALK DISTANCE
        if (bicingConfig.getMaxWalk() > 0) {
            // A saved distance above zero, such as 500, shows as "500 " plus the meters string;
            // zero or less falls back to BicingConfiguration's default distance.
            mViewHolder.routeConfigurationMaxWalk.setText(bicingConfig.getMaxWalk() + " " + getString(R.string.meters));
        } else {
            mViewHolder.routeConfigurationMaxWalk.setText(configuration.getMaxWalkDistance().toString());
        }
    }

    private void update(UserProfile userProfile) {
        Crashlytics.logi(TAG,"update() called with: userProfile = [" + userProfile + "]");

        // A new adapter is built on every profile update; a null profile, or one without a plan,
        // gives an empty list.
        InfoAdapter adapter = new InfoAdapter(getContext(), getInfo(userProfile));
        mViewHolder.mRecyclerView.setAdapter(adapter);

        // Without a profile or a plan, all three summary fields show "-".
        if (userProfile != null && userProfile.getPlan() != null) {
            mViewHolder.subscriptionName.setText(BicingHelper.getPlanName(getContext(), userProfile));
            mViewHolder.subscriptionFinish.setText(DateUtils.format(userProfile.getPlan().getEndTime(),"dd/MM/yyyy"));
            mViewHolder.subscriptionActive.setText(getPlanStatus(userProfile.getPlan()));
        } else {
            mViewHolder.subscriptionName.setText("-");
            mViewHolder.subscriptionFinish.setText("-");
            mViewHolder.subscriptionActive.setText("-");
        }
    }

    private List<InfoAdapter.Info> getInfo(UserProfile userProfile) {
        List<InfoAdapter.Info> list = new ArrayList<>();

        if (userProfile != null) {
            UserPlan plan = userProfile.getPlan();

            if (plan != null) {
                // A suspended profile replaces the state row with a red warning row naming the
                // reason, plus the reactivation date when there is one; otherwise the row shows
                // the plan status.
                if (BooleanUtils.isTrue(userProfile.getSuspended())) {
                    String details = "";
                    if (userProfile.getReactivatedOn() != null) {
                        details = getString(R.string.end_date) + " " + DateUtils.format(userProfile.getReactivatedOn(), "dd/MM/yyyy");
                    }
                    list.add(// SUSPENSION
                            new InfoAdapter.Info(getString(R.string.state), getSuspended(userProfile.getSuspensionReason()),
                                    details, R.color.textBlack, R.color.textBlack, R.drawable.ic_warning, R.color.red,null));
                } else {
                    list.add(// STATE
                            new InfoAdapter.Info(getString(R.string.state), getPlanStatus(plan)));
                }
                list.add(// PLAN
                        new InfoAdapter.Info(getString(R.string.subscription_type), BicingHelper.getPlanName(getContext(), plan)));
                list.add(// START DATE
                        new InfoAdapter.Info(getString(R.string.subscription_start_date), DateUtils.format(plan.getStartTime(),"dd/MM/yyyy")));
                list.add(// DAYS TO RENEW
                        new InfoAdapter.Info(getString(R.string.days_remaining_for_renewal), getFinishDateInfo(plan)));
                list.add(// RENEW
                        new InfoAdapter.Info(getString(R.string.subscription_auto_renew), getString(BooleanUtils.isTrue(plan.getAutoRenew()) ? R.string.yes : R.string.no)));
            }
        }

        return list;
    }

    private String getSuspended(UserProfile.SuspensionReasonEnum reason) {
        return getString(BicingHelper.getSuspendedReason(reason));
    }

    private
    @NonNull
    String getFinishDateInfo(UserPlan plan) {
        String endDate = DateUtils.format(plan.getEndTime(), "dd/MM/yyyy");
        // The absolute value makes a past end date read like a future one: ten days either side
        // gives "10 " plus the days string and the end date in brackets, while exactly 1 uses the
        // singular day string.
        long days = Math.abs(DateUtils.getDateDiff(plan.getEndTime(), DateUtils.now(), TimeUnit.DAYS));

        StringBuilder dateInfo = new StringBuilder();
        dateInfo.append(days);
        dateInfo.append(" ");
        dateInfo.append(getString(days == 1 ? R.string.day : R.string.days_abbreviation));
        dateInfo.append(" (");
        dateInfo.append(endDate);
        dateInfo.append(")");

        return dateInfo.toString();
    }

    private String getPlanStatus(UserPlan plan) {
        // A missing plan or status shows "-".
        if (plan == null || plan.getStatus() == null) {
            return "-";
        } else {
            String status = plan.getStatus();
            // The lowercased status is looked up by name as a string resource, with the raw status
            // also passed to AndroidUtils.
            return AndroidUtils.getStringResourceByName(getContext(), status.toLowerCase(), status);
        }
    }

    @Override
    public void onClickRouteConfiguration() {
        Crashlytics.logi(TAG, "onClickRouteConfiguration() called");
        mListener.showRouteConfiguration();
    }

    @Override
    public void onClickInfoPhone() {
        Crashlytics.logi(TAG, "onClickInfoPhone() called");

        new BicingAnalytics(AnalyticsManager.getInstance(getContext())).sendClickCallBicingInfo(BICING_INFO_PHONE);

        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        intent.setData(Uri.parse("tel:" + BICING_INFO_PHONE));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "onClickInfoPhone: " + e.getMessage(), e);
        }
    }
}
