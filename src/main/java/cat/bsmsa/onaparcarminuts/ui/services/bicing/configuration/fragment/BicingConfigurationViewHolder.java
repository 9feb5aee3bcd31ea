/*
 * Binds the settings fragment's views with ButterKnife and passes clicks on the route settings and
 * info phone buttons to its Listener, which the fragment supplies; the fragment reads and fills
 * the package-visible view fields directly.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

public class BicingConfigurationViewHolder {

    private static final String TAG = BicingConfigurationViewHolder.class.getSimpleName();

    /**
     * Package-private, so only a class in this package, such as the fragment, can implement it.
     */
    interface Listener {
        void onClickRouteConfiguration();
        void onClickInfoPhone();
    }

    final Listener mListener;

    @BindView(R.id.subscription_name)
    TextView subscriptionName;
    @BindView(R.id.subscription_active_text)
    TextView subscriptionActive;
    @BindView(R.id.subscription_finish_date)
    TextView subscriptionFinish;
    @BindView(R.id.route_configuration_name)
    TextView routeConfigurationType;
    @BindView(R.id.route_configuration_walk_distance_value)
    TextView routeConfigurationMaxWalk;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    protected BicingConfigurationViewHolder(View view, Listener listener) {
        // Binding runs before the listener is stored, but clicks can only arrive later from the
        // UI, so the listener is always set by then.
        ButterKnife.bind(this, view);

        mListener = listener;
    }

    @OnClick(R.id.button_route_configuration)
    public void onClickRouteConfiguration() {
        Crashlytics.logi(TAG, "onClickRouteConfiguration() called");
        mListener.onClickRouteConfiguration();
    }

    @OnClick(R.id.button_information_phone)
    public void onClickInfoPhone() {
        Crashlytics.logi(TAG, "onClickInfoPhone() called");
        mListener.onClickInfoPhone();
    }

}
