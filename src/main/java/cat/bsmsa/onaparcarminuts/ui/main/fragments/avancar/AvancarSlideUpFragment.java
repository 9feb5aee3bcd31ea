/*
 * Shows a slide-up panel for one location: it parses a JSON string into an AvancarData, shows the
 * street address, and builds a ViewPager with one AvancarVehicleSliderFragment per vehicle, plus
 * back/next arrows and a dot indicator. The JSON string travels in the arguments bundle and is
 * parsed in onCreate. Dots are created in onViewCreated, and the pager and widgets are refreshed
 * on every onStart, so updateUI relies on onCreate and onViewCreated having run first. Page
 * changes come back through onPageSelected, and arrow taps through the view holder's Listener
 * callbacks. The open-app button asks for confirmation in a dialog, then tries the app's launch
 * URI and falls back to a store page.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.smou.model.json_data.AvancarData;
import cat.bsmsa.smou.model.json_data.avancar.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class AvancarSlideUpFragment extends BaseAppFragment implements AvancarSlideUpViewHolder.Listener, ViewPager.OnPageChangeListener {

    public static final String AVANCAR_PACKAGE = "com.zc.avancar";
    public static final String AVANCAR_LAUNCH_SCHEME = "zipcar://launch";

    private static final String TAG = AvancarSlideUpFragment.class.getSimpleName();
    private AvancarSlideUpViewHolder mViewHolder;

    /**
     * Factory that puts the raw JSON in the arguments, so the system can rebuild the fragment with
     * the same data; parsing happens later, in onCreate.
     */
    public static AvancarSlideUpFragment newInstance(String data) {

        AvancarSlideUpFragment f = new AvancarSlideUpFragment();

        Bundle args = new Bundle();
        args.putString(DATA, data);
        f.setArguments(args);

        return f;
    }

    //
    // Model
    //
    private AvancarSlideUpViewModel mModel;

    private static final String DATA = "DATA";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mModel = new AvancarSlideUpViewModel(getActivity());

        // Arguments may be absent; then the model keeps null data and the null checks below skip
        // every UI step.
        if (getArguments() != null) {

            mModel.setData(getArguments().getString(DATA));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, after onViewCreated, so the view holder already exists; each call
        // builds a fresh adapter from the current data.
        updateUI();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider_up_avancar, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewHolder = new AvancarSlideUpViewHolder(getView(), this);

        // Setting a click listener makes the root clickable, so taps on the panel are consumed
        // instead of reaching the views underneath.
        getView().setOnClickListener(v -> {
            // Ignore
        });

        setUp();
    }

    /**
     * Adds one empty ImageView per vehicle to the indicator row; updateSliderIndicator later gives
     * each one its drawable, so child index i must match pager page i.
     */
    private void setUp() {

        if (mModel.getData() != null) {
            for (Vehicle v : mModel.getData().getVehicles()) {
                ImageView dot = new ImageView(getContext());
                mViewHolder.mIndicatorLayout.addView(dot);
            }
        }
    }

    private void updateUI() {

        if (mViewHolder != null && mModel.getData() != null) {

            AvancarData data = mModel.getData();

            Log.i(TAG, "info: '" + data.getDisplayName() + "' num vehicles: '" + data.getNumVehicles() + "' ");

            mViewHolder.mAddress.setText(data.getAddress().getStreet());

            // Configure carousel
            AvancarVehicleAdapter adapter = new AvancarVehicleAdapter(getChildFragmentManager(), data.getVehicles());
            mViewHolder.mViewPagerVehicles.setAdapter(adapter);
            // Removing before adding keeps a single registration of this listener, because
            // updateUI runs again on each onStart.
            mViewHolder.mViewPagerVehicles.removeOnPageChangeListener(this);
            mViewHolder.mViewPagerVehicles.addOnPageChangeListener(this);

            // Arrows and dots are synced here to the current item directly, since no page change
            // has happened yet for this adapter.
            updateSliderBtns(mViewHolder.mViewPagerVehicles.getCurrentItem());
            updateSliderIndicator(mViewHolder.mViewPagerVehicles.getCurrentItem());
        }
    }

    //
    // ViewHolder.Listener
    //
    @Override
    public void onShowBackClicked() {
        // updateSliderBtns disables back on page 0 and next on the last page, and a disabled view
        // does not deliver clicks, so these steps normally stay inside the adapter's range.
        mViewHolder.mViewPagerVehicles.setCurrentItem(mViewHolder.mViewPagerVehicles.getCurrentItem() - 1);
    }

    @Override
    public void onShowNextClicked() {
        mViewHolder.mViewPagerVehicles.setCurrentItem(mViewHolder.mViewPagerVehicles.getCurrentItem() + 1);
    }

    @Override
    public void onOpenAppClicked() {

        // The sharing event is sent before the activity check, so it is recorded even when the
        // dialog cannot be shown.
        new ServicesAnalytics(new AnalyticsManager(getContext())).sendSharing("avancar");

        Activity activity = getActivity();
        if (activity == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.go, (dialog, view) -> {
                    dialog.dismiss();
                    openApp();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());

        final AlertDialog dialog = builder.create();
        // The message text and button colours are applied in the show listener, because the
        // dialog_info content and the dialog buttons are only reachable once the dialog is shown.
        dialog.setOnShowListener(dialog1 -> {
            TextView txtMessage = dialog.findViewById(R.id.text);
            txtMessage.setText(R.string.out_smou_message_dialog);
            DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal);
        });
        dialog.show();
    }

    public void openApp() {

        try {
            // if avancar app is not available a ActivityNotFoundException is thrown
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AVANCAR_LAUNCH_SCHEME));
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Log.i(TAG, "onOpenAppClicked : " + e.getMessage(), e);
            openAvancarPlayStore();
        } catch (final Exception e) {
            Log.e(TAG, "onOpenAppClicked error: " + e.getMessage(), e);
        }
    }

    //
    // Open the app's store page
    //
    public void openAvancarPlayStore() {

        try {
            // First tries the market: URI for an installed store app, then falls back to the web
            // URL for the same package when nothing handles the market scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AVANCAR_PACKAGE));
            startActivity(intent);

        } catch (android.content.ActivityNotFoundException anfe) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AVANCAR_PACKAGE));
            startActivity(intent);

        }

    }

    //
    // OnPageChangeListener
    //
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.i(TAG, "onPageSelected page: '" + position + "'");

        // Called after a swipe or after the arrows change the current item, keeping arrows and
        // dots in step with the visible page.
        updateSliderBtns(position);
        updateSliderIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //
    // Slider indicator
    //
    private void updateSliderIndicator(int position) {

        AvancarData data = mModel.getData();

        // A null vehicle list counts as zero; the dot row is shown only for two or more vehicles.
        int count = data.getVehicles() != null ? data.getVehicles().size() : 0;

        mViewHolder.mIndicatorLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

        // Dot i gets the enabled drawable only when i equals the page; with 3 vehicles on page 1,
        // the dots read disabled, enabled, disabled.
        for (int i = 0; i < mViewHolder.mIndicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) mViewHolder.mIndicatorLayout.getChildAt(i);
            dot.setImageDrawable(getContext().getResources().getDrawable(position == i ? R.drawable.ic_dot_enable_dark : R.drawable.ic_dot_disable_dark));
        }
    }

    //
    // Slider buttons
    //
    public void updateSliderBtns(int position) {

        AvancarData data = mModel.getData();

        int count = data.getVehicles() != null ? data.getVehicles().size() : 0;

        mViewHolder.mImageBack.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        mViewHolder.mImageNext.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

        // Example with 3 vehicles: page 0 disables back and enables next, page 1 enables both, and
        // page 2 disables next. With 0 or 1 vehicles the arrows are hidden and their enabled state
        // is left as it was.
        if (count > 1) {
            mViewHolder.mImageBack.setEnabled(position > 0);
            mViewHolder.mImageNext.setEnabled(position < count - 1);
        }

        // Tints each arrow from its enabled state, colorPrimary when enabled and grey_200 when
        // disabled; SRC_IN swaps the icon colour while keeping its shape.
        mViewHolder.mImageBack.setColorFilter(ContextCompat.getColor(getContext(), mViewHolder.mImageBack.isEnabled() ? R.color.colorPrimary : R.color.grey_200), android.graphics.PorterDuff.Mode.SRC_IN);
        mViewHolder.mImageNext.setColorFilter(ContextCompat.getColor(getContext(), !mViewHolder.mImageNext.isEnabled() ? R.color.grey_200 : R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    //
    // Inner classes
    //
    public class AvancarVehicleAdapter extends FragmentStatePagerAdapter {

        /**
         * All page fragments are created once in the constructor and reused by getItem, so the
         * page count is fixed at the size of the vehicle list.
         */
        private final ArrayList<Fragment> mFragments;

        /**
         * Uses the child fragment manager so the pages belong to this fragment; pages must not be
         * null, because the loop iterates it directly.
         */
        public AvancarVehicleAdapter(final FragmentManager childFragmentManager, final List<Vehicle> pages) {
            super(childFragmentManager);

            mFragments = new ArrayList<>();
            for (Vehicle page : pages) {
                mFragments.add(AvancarVehicleSliderFragment.newInstance(page));
            }
        }

        @Override
        public Fragment getItem(final int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
