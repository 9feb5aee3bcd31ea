/*
 * Shows a slide-up panel for one car-sharing location. newInstance stores the JSON and app package
 * as arguments, onCreate parses them into the view model, onViewCreated binds the view holder and
 * adds one indicator dot per vehicle, and onStart fills the address and a ViewPager with one child
 * fragment per vehicle. Page changes and back/next taps come back through the listener callbacks,
 * which keep the arrows and dots in step with the current page. The open-app button shows a
 * confirmation dialog, then launches the installed app or falls back to its store page.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.virtuo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.ServicesAnalytics;
import cat.bsmsa.onaparcarminuts.model.CarSharingData;
import cat.bsmsa.onaparcarminuts.model.CarSharingVehicle;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtuoSlideUpFragment extends BaseAppFragment implements VirtuoSlideUpViewHolder.Listener,
        ViewPager.OnPageChangeListener {

    private static final String TAG = VirtuoSlideUpFragment.class.getSimpleName();
    /**
     * Set in onViewCreated; updateUI returns early while it is still null.
     */
    private VirtuoSlideUpViewHolder mViewHolder;
    private VirtuoSlideUpViewModel mModel;


    /**
     * Both strings go into the argument bundle so they are available again when the fragment is
     * recreated; data is the JSON that the view model parses in onCreate.
     */
    public static VirtuoSlideUpFragment newInstance(String data, String appPackage) {
        VirtuoSlideUpFragment f = new VirtuoSlideUpFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Params.DATA, data);
        bundle.putString(Params.APP_PACKAGE, appPackage);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is rebuilt on every onCreate from the arguments alone; savedInstanceState is
        // not read.
        this.mModel = new VirtuoSlideUpViewModel(getActivity());
        if (getArguments() != null) {
            this.mModel.setData(getArguments().getString(Params.DATA));
            this.mModel.setAppPackage(getArguments().getString(Params.APP_PACKAGE));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onViewCreated, so the holder is bound; each restart rebuilds the pager
        // adapter and resyncs arrows and dots.
        this.updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_up_virtuo, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mViewHolder = new VirtuoSlideUpViewHolder(getView(), this);
        // The empty listener makes the root clickable, so taps on blank areas of the panel are
        // consumed instead of reaching views beneath it.
        getView().setOnClickListener(v -> {
        });
        // setUp uses mViewHolder, so it must come after the holder is created.
        this.setUp();
    }

    private void setUp() {
        // When the JSON failed to parse or no arguments were given, data is null and no dots are
        // added; updateUI makes the same check.
        if (this.mModel.getData() == null)
            return;

        CarSharingData data = this.mModel.getData();

        // Indicator
        if (data.getVehicles() != null) {
            // Adds one empty ImageView per vehicle in list order; updateSliderIndicator later
            // picks each dot's image by its child index, so child i stands for pager page i. For 3
            // vehicles this adds 3 dots.
            for (CarSharingVehicle vehicle : data.getVehicles()) {
                ImageView iv = new ImageView(getContext());
                this.mViewHolder.mIndicatorLayout.addView(iv);
            }
        }
    }

    private void updateUI() {
        if (this.mViewHolder == null || this.mModel.getData() == null)
            return;

        // Header
        CarSharingData data = this.mModel.getData();
        this.mViewHolder.mAddress.setText(data.getAddress());

        // A null list and an empty list both count as no vehicles: the no-cars view is shown and
        // the pager and both arrows are hidden.
        boolean hasVehicles = data.getVehicles() != null && !data.getVehicles().isEmpty();
        if (hasVehicles) {
            this.mViewHolder.mNoCarAvailable.setVisibility(View.GONE);
            this.mViewHolder.mViewPagerVehicles.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each call, creating one child fragment per vehicle
            // through the child fragment manager.
            VirtuoVehicleAdapter adapter = new VirtuoVehicleAdapter(this.getChildFragmentManager(), data.getVehicles());
            this.mViewHolder.mViewPagerVehicles.setAdapter(adapter);
            // Removing before adding keeps a single registration of this fragment as page listener
            // even though updateUI runs on every onStart.
            this.mViewHolder.mViewPagerVehicles.removeOnPageChangeListener(this);
            this.mViewHolder.mViewPagerVehicles.addOnPageChangeListener(this);
            // Syncs arrows and dots to the current page right away instead of waiting for the next
            // page change.
            this.updateSliderBtns(this.mViewHolder.mViewPagerVehicles.getCurrentItem());
            this.updateSliderIndicator(this.mViewHolder.mViewPagerVehicles.getCurrentItem());
        } else {
            this.mViewHolder.mNoCarAvailable.setVisibility(View.VISIBLE);
            this.mViewHolder.mViewPagerVehicles.setVisibility(View.GONE);
            this.mViewHolder.mImageBack.setVisibility(View.GONE);
            this.mViewHolder.mImageNext.setVisibility(View.GONE);
        }

        // The open-app button shows only when StringUtils.isNotEmpty accepts the stored package
        // name.
        this.mViewHolder.btnMoreInformation.setVisibility(StringUtils.isNotEmpty(this.mModel.getAppPackage()) ? View.VISIBLE : View.GONE);
    }

    /*
    * -------------------- Implements --------------------
    */

    /*
     * Implements VirtuoSlideUpViewHolder.Listener
     * -------------------------------------------------
     */

    @Override
    public void onShowBackClicked() {
        // Moves one page back; updateSliderBtns disables the back arrow on page 0.
        this.mViewHolder.mViewPagerVehicles.setCurrentItem(
                this.mViewHolder.mViewPagerVehicles.getCurrentItem() - 1);
    }

    @Override
    public void onShowNextClicked() {
        // Moves one page forward; updateSliderBtns disables the next arrow on the last page.
        this.mViewHolder.mViewPagerVehicles.setCurrentItem(this.mViewHolder.mViewPagerVehicles.getCurrentItem() + 1);
    }

    @Override
    public void onOpenAppClicked() {
        // The analytics event is sent before the activity check, so it is recorded even when no
        // dialog is shown.
        ServicesAnalytics sa = new ServicesAnalytics(new AnalyticsManager(getContext()));
        sa.sendSharing("avancar");

        if (getActivity() == null)
            return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.go, (dialog, id) -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the app or store is opened.
                    this.openApp();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());

        final AlertDialog dialog = builder.create();
        // The custom layout's views exist only once the dialog is shown, so the message text and
        // button colors are applied in the show listener.
        dialog.setOnShowListener(dialogInterface -> {
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.out_smou_message_dialog);
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    /**
     * Asks the package manager for the launch intent of the stored package; any exception while
     * getting or starting it is logged and sends the user to the store page instead.
     */
    public void openApp() {
        try {
            Intent intent = getActivity().getPackageManager()
                    .getLaunchIntentForPackage(this.mModel.getAppPackage());
            startActivity(intent);
        } catch (Exception e) {
            Log.i(TAG, "onOpenAppClicked : " + e.getMessage(), e);
            // Fallback to playstore
            this.openVirtuoPlayStore();
        }
    }

    public void openVirtuoPlayStore() {
        try {
            // Tries the store app's market URI first; if no activity handles it, the same package
            // id is opened as a web URL, and a failure there is not caught.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this.mModel.getAppPackage()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + this.mModel.getAppPackage()));
            startActivity(intent);
        }
    }

    /*
     * Implements ViewPager.OnPageChangeListener
     * -------------------------------------------------
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Called for each page change, from swipes and arrow taps alike, to restyle arrows and
        // dots for the new position.
        Log.i(TAG, "onPageSelected page: '" + position + "'");
        this.updateSliderBtns(position);
        this.updateSliderIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /*
     * -------------------- Utils --------------------
     */

    private void updateSliderIndicator(int position) {
        CarSharingData data = this.mModel.getData();
        // Dots show only with more than one vehicle; indicator child i gets the enabled drawable
        // when i equals position, the others the disabled one. Example: 3 vehicles at position 1
        // gives disabled, enabled, disabled.
        int numPages = data.getVehicles() != null ? data.getVehicles().size() : 0;

        this.mViewHolder.mIndicatorLayout.setVisibility(
                numPages > 1 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < this.mViewHolder.mIndicatorLayout.getChildCount(); i++) {
            ImageView iv = (ImageView) this.mViewHolder.mIndicatorLayout.getChildAt(i);
            iv.setImageDrawable(getContext().getResources()
                    .getDrawable(position == i ? R.drawable.ic_dot_enable_dark : R.drawable.ic_dot_disable_dark));
        }
    }

    /**
     * With more than one page, back is enabled for position above 0 and next for position below
     * numPages - 1; for 3 vehicles at position 2, back is enabled and next disabled. With 0 or 1
     * vehicle both arrows are hidden and their enabled state is left unchanged.
     */
    public void updateSliderBtns(int position) {
        CarSharingData data = this.mModel.getData();
        int numPages = data.getVehicles() != null ? data.getVehicles().size() : 0;

        this.mViewHolder.mImageBack.setVisibility(numPages > 1 ? View.VISIBLE : View.GONE);
        this.mViewHolder.mImageNext.setVisibility(numPages > 1 ? View.VISIBLE : View.GONE);
        if (numPages > 1) {
            this.mViewHolder.mImageBack.setEnabled(position > 0);
            this.mViewHolder.mImageNext.setEnabled(position < (numPages - 1));
        }

        // The tint follows the enabled state set above: primary color when enabled, light grey
        // when disabled.
        this.mViewHolder.mImageBack.setColorFilter(ContextCompat.getColor(getContext(),
                this.mViewHolder.mImageBack.isEnabled() ? R.color.colorPrimary : R.color.grey_200), PorterDuff.Mode.SRC_IN);
        this.mViewHolder.mImageNext.setColorFilter(ContextCompat.getColor(getContext(),
                this.mViewHolder.mImageNext.isEnabled() ? R.color.colorPrimary : R.color.grey_200), PorterDuff.Mode.SRC_IN);
    }

    /*
     * -------------------- Classes --------------------
     */

    public class VirtuoVehicleAdapter extends FragmentStatePagerAdapter {
        /**
         * All child fragments are created up front, one per vehicle in list order, and getItem
         * hands back the stored instance for that index.
         */
        private final ArrayList<Fragment> mFragments = new ArrayList<>();

        public VirtuoVehicleAdapter(FragmentManager fm, List<CarSharingVehicle> vehicles) {
            super(fm);
            for (CarSharingVehicle vehicle : vehicles) {
                mFragments.add(VirtuoVehicleSliderFragment.newInstance(vehicle));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count equals the number of vehicles passed to the constructor.
            return mFragments.size();
        }
    }

    /**
     * Params
     */
    private static final class Params {
        /**
         * Argument keys shared by newInstance and onCreate.
         */
        private static final String DATA = "DATA";
        private static final String APP_PACKAGE = "APP_PACKAGE";
    }
}
