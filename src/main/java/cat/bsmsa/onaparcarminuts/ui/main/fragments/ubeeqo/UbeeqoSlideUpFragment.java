/*
 * Shows a slide-up panel for one location: an address, a swipeable pager of vehicle cards, back
 * and next arrows, page dots and a button that hands off to another app. The JSON string given to
 * newInstance is parsed by UbeeqoSlideUpViewModel in onCreate. onViewCreated binds the views and
 * adds one dot per vehicle. onStart then fills the address, builds the pager and syncs the arrows
 * and dots. Page changes, from swipes or from arrow clicks routed through the view holder's
 * Listener, come back through onPageSelected, which repeats that sync.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.ubeeqo;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import cat.bsmsa.smou.model.json_data.UbeeqoData;
import cat.bsmsa.smou.model.json_data.ubeeqo.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class UbeeqoSlideUpFragment extends BaseAppFragment implements UbeeqoSlideUpViewHolder.Listener, ViewPager.OnPageChangeListener {

    /**
     * Package name used both for the installed app's launch intent and for the store listing that
     * is opened when launching fails.
     */
    public static final String UBEEQO_PACKAGE = "es.sw.bluemove";
    private static final String TAG = UbeeqoSlideUpFragment.class.getSimpleName();

    private UbeeqoSlideUpViewModel mModel;
    private UbeeqoSlideUpViewHolder mViewHolder;

    /**
     * The data travels as a JSON string in the arguments, so a recreated fragment gets it back;
     * onCreate reads it under Params.DATA.
     */
    public static UbeeqoSlideUpFragment newInstance(String data) {
        UbeeqoSlideUpFragment fragment = new UbeeqoSlideUpFragment();

        Bundle bundle = new Bundle();
        bundle.putString(Params.DATA, data);
        fragment.setArguments(bundle);

        return fragment;
    }

    // LIFE CYCLE
    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the argument is missing or fails to parse, the model's data stays null, and setUp and
        // updateUI then skip their work.
        mModel = new UbeeqoSlideUpViewModel(getActivity());
        if (getArguments() != null) {
            mModel.setData(getArguments().getString(Params.DATA));
        }
    }

    // FRAGMENT LIFE CYCLE
    // --------------------------------------------------------------------------------------------

    @Override
    public void onStart() {
        super.onStart();

        // This runs after onViewCreated, so the view holder exists. It repeats each time the
        // fragment starts again, so the panel is refreshed from the model every time.
        updateUI();
    }

    // FRAGMENT CALLBACKS
    // --------------------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_up_ubeeqo, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewHolder = new UbeeqoSlideUpViewHolder(getView(), this);

        // The empty listener makes the root clickable, so taps on the panel are consumed instead
        // of reaching the views underneath it.
        getView().setOnClickListener((v) -> {
        });

        setUp();
    }

    /**
     * Adds one blank dot per vehicle to the indicator row, so child i matches page i when
     * updateSliderIndicator sets the images. With no data or no vehicle list, no dots are added.
     */
    private void setUp() {
        if (mModel.getData() != null && mModel.getData().getVehicles() != null) {
            for (Vehicle vehicle : mModel.getData().getVehicles()) {
                ImageView imageView = new ImageView(getContext());
                mViewHolder.mIndicatorLayout.addView(imageView);
            }
        }
    }

    // UI
    // --------------------------------------------------------------------------------------------

    private void updateUI() {
        // The holder is null before onViewCreated, and the data is null when parsing failed.
        if (mViewHolder != null && mModel.getData() != null) {
            UbeeqoData data = mModel.getData();

            mViewHolder.mAddress.setText(data.getAddress());

            // A null or empty list shows the "no cars" view and hides the pager and both arrows.
            if (data.getVehicles() == null || data.getVehicles().isEmpty()) {
                mViewHolder.mNoCarAvailable.setVisibility(View.VISIBLE);
                mViewHolder.mViewPagerVehicles.setVisibility(View.GONE);
                mViewHolder.mImageBack.setVisibility(View.GONE);
                mViewHolder.mImageNext.setVisibility(View.GONE);
            } else {
                mViewHolder.mNoCarAvailable.setVisibility(View.GONE);
                mViewHolder.mViewPagerVehicles.setVisibility(View.VISIBLE);
                // A new adapter with one card per vehicle is built on every start, under the child
                // fragment manager so the cards belong to this fragment.
                mViewHolder.mViewPagerVehicles.setAdapter(new UbeeqoVehicleAdapter(getChildFragmentManager(), data.getVehicles()));
                // Removing the listener before adding it keeps a single registration, since this
                // branch runs on every onStart.
                mViewHolder.mViewPagerVehicles.removeOnPageChangeListener(this);
                mViewHolder.mViewPagerVehicles.addOnPageChangeListener(this);
                // Syncs the arrows and dots with the current page, because onPageSelected is not
                // called for it.
                updateSliderBtns(mViewHolder.mViewPagerVehicles.getCurrentItem());
                updateSliderIndicator(mViewHolder.mViewPagerVehicles.getCurrentItem());
            }
        }
    }

    // UI Listeners
    // --------------------------------------------------------------------------------------------

    @Override
    public void onShowBackClicked() {
        // Moves one page left; updateSliderBtns disables the back arrow on the first page, and the
        // next arrow on the last.
        mViewHolder.mViewPagerVehicles.setCurrentItem(mViewHolder.mViewPagerVehicles.getCurrentItem() - 1);
    }

    @Override
    public void onShowNextClicked() {
        mViewHolder.mViewPagerVehicles.setCurrentItem(mViewHolder.mViewPagerVehicles.getCurrentItem() + 1);
    }

    @Override
    public void onOpenAppClicked() {
        // The event is sent on tap, before the confirmation dialog, so it counts taps rather than
        // confirmed hand-offs.
        new ServicesAnalytics(new AnalyticsManager(getContext())).sendSharing("avancar");
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.go, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    openApp();

                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });

        AlertDialog dialog = builder.create();
        // The dialog's text view and buttons exist only once it is shown, so the message and
        // button colours are applied in the show listener.
        dialog.setOnShowListener((dialogInterface) -> {
            TextView text = dialog.findViewById(R.id.text);
            text.setText(R.string.out_smou_message_dialog);

            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });
        dialog.show();
    }

    /**
     * If launching the installed app throws for any reason, the error is logged and the store
     * listing opens instead.
     */
    public void openApp() {
        try {
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(UBEEQO_PACKAGE));
        } catch (Exception e) {
            Log.i(TAG, "onOpenAppClicked : " + e.getMessage(), e);
            openUbeeqoPlayStore();
        }
    }

    /**
     * Tries the store app's market URI first; if no activity handles it, the same listing opens as
     * a web page.
     */
    public void openUbeeqoPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + UBEEQO_PACKAGE)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + UBEEQO_PACKAGE)));
        }
    }

    // PAGER
    // --------------------------------------------------------------------------------------------

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        Log.i(TAG, "onPageSelected page: '" + i + "'");
        updateSliderBtns(i);
        updateSliderIndicator(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Shows the dot row only for two or more vehicles and gives the dot at index the enabled
     * image. For example, with three vehicles and index 1 the dots read disabled, enabled,
     * disabled.
     */
    private void updateSliderIndicator(int index) {
        UbeeqoData data = mModel.getData();
        int count = data.getVehicles() != null ? data.getVehicles().size() : 0;

        mViewHolder.mIndicatorLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mViewHolder.mIndicatorLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) mViewHolder.mIndicatorLayout.getChildAt(i);
            int resId = index == i ? R.drawable.ic_dot_enable_dark : R.drawable.ic_dot_disable_dark;
            imageView.setImageDrawable(getContext().getResources().getDrawable(resId));
        }
    }

    /**
     * Shows both arrows only for two or more vehicles, enables them by position, then tints each
     * by its enabled state: primary colour if enabled, light grey if not. With three vehicles,
     * index 0 gives a grey back arrow and a primary next arrow, and index 2 the reverse. With
     * fewer than two vehicles, the enabled state is left unchanged and only the tint is refreshed.
     */
    public void updateSliderBtns(int index) {
        UbeeqoData data = mModel.getData();
        int count = data.getVehicles() != null ? data.getVehicles().size() : 0;

        mViewHolder.mImageBack.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        mViewHolder.mImageNext.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        if (count > 1) {
            mViewHolder.mImageBack.setEnabled(index > 0);
            mViewHolder.mImageNext.setEnabled(index < (count - 1));
        }
        mViewHolder.mImageBack.setColorFilter(ContextCompat.getColor(getContext(), mViewHolder.mImageBack.isEnabled() ? R.color.colorPrimary : R.color.grey_200), android.graphics.PorterDuff.Mode.SRC_IN);
        mViewHolder.mImageNext.setColorFilter(ContextCompat.getColor(getContext(), !mViewHolder.mImageNext.isEnabled() ? R.color.grey_200 : R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    // ADAPTER
    // --------------------------------------------------------------------------------------------

    public class UbeeqoVehicleAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds one card per vehicle, built up front in list order, so getItem(position) is the
         * card for vehicles[position] and getCount equals the vehicle count.
         */
        private final ArrayList<Fragment> mFragments;

        public UbeeqoVehicleAdapter(FragmentManager fm, List<Vehicle> vehicles) {
            super(fm);

            mFragments = new ArrayList<>();
            for (Vehicle vehicle : vehicles) {
                mFragments.add(UbeeqoVehicleSliderFragment.newInstance(vehicle));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    // FRAGMENT PARAMETERS
    // --------------------------------------------------------------------------------------------

    private static final class Params {
        /**
         * Argument key shared by newInstance and onCreate.
         */
        private static final String DATA = "DATA";
    }
}
