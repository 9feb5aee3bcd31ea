/*
 * Screen that lists info-and-help options above a version line. onAttach requires the hosting
 * activity to implement Listener. onViewCreated binds the views and sets up the RecyclerView and
 * the version text. Each onStart builds the fixed six-option list and installs a fresh adapter.
 * The fragment is itself the adapter's Listener: SUPPORT is enabled only while a user is logged
 * in, every other option always is, and taps are forwarded to the activity's goToOptionView.
 */
package cat.bsmsa.onaparcarminuts.ui.info_help.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.information.InformationAnalytics;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.configuration.info_help.InfoAndHelpConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.properties.Properties;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class InfoAndHelpListFragment extends BaseAppFragment implements InfoAndHelpListAdapter.Listener {
    private static final String TAG = InfoAndHelpListFragment.class.getSimpleName();

    private InfoAndHelpViewHolder mViewHolder;
    private Listener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent in onCreate, so it fires when a fragment instance is created, not each time the
        // screen becomes visible again.
        new InformationAnalytics(AnalyticsManager.getInstance(getContext())).sendShowInformationView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_info_and_help_list, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the root from onCreateView; binding must come before setUp, which
        // reads the bound recyclerView and version fields.
        mViewHolder = new InfoAndHelpViewHolder(getView());
        setUp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time so mListener can be cast here and used later in onClickOption
        // without null checks.
        if (!(getActivity() instanceof Listener)) {
            throw new UnsupportedOperationException("Activity should implement 'InfoAndHelpViewHolder.Listener'");
        }

        mListener = (Listener) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() != null) {
            getActivity().setTitle(R.string.information_and_help);
        }

        // The list and adapter are rebuilt on every onStart, so enableOption runs again and
        // SUPPORT reflects a login or logout made while the screen was stopped. The insertion
        // order is the order shown on screen.
        List<InfoAndHelpConfiguration.Options> list = new ArrayList<>();
        list.add(InfoAndHelpConfiguration.Options.WHAT_IS_SMOU);
        list.add(InfoAndHelpConfiguration.Options.INFO);
        list.add(InfoAndHelpConfiguration.Options.SERVICE_CONDITIONS);
        list.add(InfoAndHelpConfiguration.Options.PRIVACY_POLICY);
        list.add(InfoAndHelpConfiguration.Options.QUICK_START);
        list.add(InfoAndHelpConfiguration.Options.SUPPORT);

        updateList(list);

    }

    private void setUp() {
        recyclerViewSetUp();
        setUpVersion();
    }

    private void setUpVersion() {
        String version = putVersion();

        mViewHolder.version.setText(version);
    }

    /**
     * Builds the version line. With app name "App", versionName "2.1" and versionCode 30, the
     * result is "App - v: 2.1 (30)". If the package lookup fails, only "App -" remains. In dev
     * mode it appends the environment in brackets, then the base path on a new line, then "userId:
     * " with the id, or "--" when nobody is logged in, on a third line.
     */
    private String putVersion() {
        String result = getResources().getString(R.string.app_name) + " -";

        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);

            result += " v: " + pInfo.versionName;
            result += " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "putVersion: " + e.getMessage(), e);
        }

        if (new Properties(getContext()).isModeDev()) {
            result += " (" + Api.getEnviroment() + ")";
            result += "\n";
            result += Api.getBasePath();
            result += "\n";
            UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
            if (user.isLogged()) {
                result += "userId: " + user.getId();
            } else {
                result += "userId: --";
            }
        }

        Crashlytics.logi(TAG, "putVersion() returned: '" + result + "'");
        return result;
    }


    private void recyclerViewSetUp() {
        // Tells the RecyclerView that adapter changes do not change its own size, which lets it
        // skip re-measuring itself when items change.
        mViewHolder.recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mViewHolder.recyclerView.setLayoutManager(mLayoutManager);
        // The divider follows the layout manager's orientation, vertical by default, so lines are
        // drawn between rows.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                mViewHolder.recyclerView.getContext(),
                mLayoutManager.getOrientation());
        mViewHolder.recyclerView.addItemDecoration(mDividerItemDecoration);
    }

    /**
     * Update the list on this moment
     *
     * @param options that will be on this list
     */
    private void updateList(List<InfoAndHelpConfiguration.Options> options) {
        // Passing this ties every row's enabled state and click handling to enableOption and
        // onClickOption below.
        InfoAndHelpListAdapter adapter = new InfoAndHelpListAdapter(getContext(), options, this);
        mViewHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClickOption(InfoAndHelpConfiguration.Options option) {
        mListener.goToOptionView(option);
    }


    @Override
    public boolean enableOption(InfoAndHelpConfiguration.Options option) {
        // Only SUPPORT depends on state; login is read from preferences each time a row is bound.
        if (option == InfoAndHelpConfiguration.Options.SUPPORT) {
            UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
            return user.isLogged();
        }
        return true;
    }

    public interface Listener {
        void goToOptionView(InfoAndHelpConfiguration.Options option);
    }
}
