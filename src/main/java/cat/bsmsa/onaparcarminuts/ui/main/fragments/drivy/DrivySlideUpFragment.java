/*
 * Shows a slide-up panel for one shared car, with its address, vehicle description and image, all
 * parsed from a JSON string passed as an argument. newInstance stores the JSON in the arguments,
 * onCreate hands it to the view model to parse, onViewCreated binds the view holder, and onStart
 * fills the views. Tapping the open-app button sends an analytics event, asks for confirmation
 * through the leaving-app dialog, and then opens a link in the browser.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.drivy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.ServicesAnalytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.smou.model.json_data.DrivyData;

import com.squareup.picasso.Picasso;

public class DrivySlideUpFragment extends BaseAppFragment implements DrivySlideUpViewHolder.Listener {
    public static final String DRIVY_PACKAGE = "com.muving";

    private DrivySlideUpViewModel mModel;
    private DrivySlideUpViewHolder mViewHolder;

    /**
     * The JSON is kept raw in the fragment arguments so a recreated fragment gets the same data;
     * it is parsed in onCreate.
     */
    public static DrivySlideUpFragment newInstance(String jsonData) {
        DrivySlideUpFragment fragment = new DrivySlideUpFragment();
        Bundle args = new Bundle();
        args.putString(Params.DATA, jsonData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mModel = new DrivySlideUpViewModel(getActivity());
        if (getArguments() != null) {
            // If parsing fails, the model logs the error and keeps its data null, so updateUI
            // leaves the views unfilled.
            mModel.setData(getArguments().getString(Params.DATA));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onViewCreated, so the view holder is already bound when the views are
        // filled.
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_up_drivy, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new DrivySlideUpViewHolder(getView(), this);
        // Consume clicks on the panel itself
        getView().setOnClickListener(v -> {});
    }

    private void updateUI() {
        // Both checks are needed: the view holder is null before the view exists, and the data is
        // null when no argument was given or the JSON failed to parse.
        if (mViewHolder != null && mModel.getData() != null) {
            DrivyData data = mModel.getData();
            mViewHolder.mAddress.setText(data.getAddress());
            mViewHolder.mVehicleDescription.setText(data.getDescription());
            Picasso.get().load(data.getImage()).into(mViewHolder.image);
        }
    }

    @Override
    public void onOpenAppClicked() {
        ServicesAnalytics sa = new ServicesAnalytics(new AnalyticsManager(getContext()));
        sa.sendSharing("drivy");
        // The analytics event is sent on every tap, but openApp runs only if the user confirms the
        // dialog.
        showLeavingAppDialog((dialog, which) -> {
            dialog.dismiss();
            openApp();
        });
    }

    /**
     * Opens the Drivy app through its tracking link
     */
    public void openApp() {
        openUrlOnBrowser("https://app.adjust.com/YOUR_TRACKER_TOKEN?deeplink=drivy%3A%2F%2Fdashboard%2Fhome%3Futm_source%3Dbsmapp%26utm_medium%3Dapp%26utm_campaign%3Dpartnershipbsmapp");
    }

    private static final class Params {
        private static final String DATA = "DATA";
    }
}
