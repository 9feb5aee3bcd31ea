/*
 * Shows one bike-share trip: elapsed time, an animated status message, a list of trip details, and
 * buttons whose visibility depends on whether the trip has finished. The hosting activity is
 * expected to implement Listener, which supplies the TripViewModel and opens the ticket.
 * updateData reads the trip and user currently held by that model through getTrip(false) and
 * getUser(false), then refreshes every section in turn. For a finished trip it stores the trip id
 * in preferences and opens one of two non-cancelable dialogs, kept in finishDialog and dismissed
 * in onDestroyView. The refresh button shows the loading overlay and calls getTrip(true); the
 * overlay is hidden only by a later updateData that receives both a trip and a user.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.trip.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.bicing.BicingAnalytics;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingTripHelper;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.trip.TripViewModel;
import cat.bsmsa.onaparcarminuts.ui.utils.adapter.InfoListAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obteria.smou.bicing.api.model.Bike;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class BicingTripFragment extends BaseAppFragment {

    /**
     * Tag used for both Log and Crashlytics messages from this fragment.
     */
    private static final String TAG = BicingTripFragment.class.getSimpleName();

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and are only valid
     * while the view exists.
     */
    @BindView(R.id.banner)
    View banner;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.message_container)
    View messageContainer;
    @BindView(R.id.message_icon)
    ImageView messageIcon;
    @BindView(R.id.message_text)
    TextView messageText;
    @BindView(R.id.stand_by_advise)
    View standByAdvise;
    @BindView(R.id.stand_by_advise_text)
    TextView standByAdviseText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_refresh_trip_wrapper)
    View btnRefreshTripWrapper;
    @BindView(R.id.btn_refresh_trip)
    Button btnRefreshTrip;
    @BindView(R.id.btn_refresh_trip_info)
    View btnRefreshTripInfo;
    @BindView(R.id.btn_show_ticket)
    Button btnShowTicket;
    @BindView(R.id.fab_price)
    View fabPrice;
    @BindView(R.id.loading)
    View loading;

    /**
     * Set in onAttach only when the activity implements Listener; the refresh click and the finish
     * dialog's show listener and ticket button dereference it.
     */
    private Listener mListener;
    /**
     * Holds the single finish dialog, so both show methods can return early while one is already
     * on screen.
     */
    private AlertDialog finishDialog;

    /**
     * The arguments bundle is empty; the fragment gets its data later through updateData.
     */
    public static BicingTripFragment newInstance() {
        BicingTripFragment fragment = new BicingTripFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs each time the fragment is created, including re-creation, so the trip view event
        // can be sent more than once per trip.
        new BicingAnalytics(AnalyticsManager.getInstance(getContext())).sendTripView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters declared on the layout's root are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.bicing_trip_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not outlive the view; clearing the field lets a new
        // view show a fresh dialog.
        if (finishDialog != null && finishDialog.isShowing()) finishDialog.dismiss();
        finishDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is the only source of the listener; a non-implementing activity leaves
        // mListener null.
        if (getActivity() instanceof Listener) mListener = (Listener) getActivity();
    }

    /**
     * Trip and user may be null (for example before the first load); updateInfo and getInfo
     * substitute empty values, while the finish branch runs only for a trip the helper reports as
     * finished.
     */
    public void updateData(TripViewModel model) {
        // get trip
        CustomerTripBean trip = model.getTrip(false).getValue();
        UserProfile user = model.getUser(false).getValue();
        // set time
        updateTime(trip);
        // set message
        updateMessage(trip);
        // info
        updateInfo(trip, user);
        // state
        updateBtnState(trip);
        // check if bicing has finished
        if (BicingTripHelper.isFinished(trip)) {
            // Recorded on every updateData call that sees a finished trip; repeated dialogs are
            // prevented only by the isShowing checks in the show methods.
            BicingPreferences.getInstance(getContext()).getBicingConfig().edit().setLastTripIdFinishDialog(trip.getTripId()).apply();
            // An automatically locked trip gets the short info dialog; any other finished trip
            // gets the full finish dialog with the ticket button.
            if(BicingTripHelper.isAutomaticLock(getContext(), trip)) showLastBicingTripAutomaticLockDialog();
            else showDialogFinishTrip();
        }
    }

    private void updateBtnState(CustomerTripBean trip) {
        // The ticket button and the two refresh controls use opposite conditions, so only one
        // group is visible at a time.
        btnShowTicket.setVisibility(isVisibleIf(BicingTripHelper.isFinished(trip)));
        btnRefreshTripInfo.setVisibility(isVisibleIf(!BicingTripHelper.isFinished(trip)));
        btnRefreshTrip.setVisibility(isVisibleIf(!BicingTripHelper.isFinished(trip)));
    }

    private void updateInfo(CustomerTripBean trip, UserProfile user) {
        // A new layout manager and adapter are created on every update, replacing the whole list
        // rather than changing rows in place.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        List<InfoListAdapter.Info> list = getInfo(trip, user);
        InfoListAdapter adapter = new InfoListAdapter(getContext(), R.layout.row_info, list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The overlay stays up unless both values are present; a loaded trip with a null user
        // keeps it visible.
        if(trip != null && user != null) hideLoading();
    }

    private void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    private void updateMessage(final CustomerTripBean trip) {
        // The container is made visible in both branches; only the icon and text differ.
        messageContainer.setVisibility(View.VISIBLE);
        if(BicingTripHelper.isFinished(trip)) {
            // Finished trip: the memory cache is skipped so each load yields its own GifDrawable,
            // whose loop count and end callback are set below.
            Glide.with(this).asGif().skipMemoryCache(true).load(R.raw.bicing_parking_gif).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // On a failed load the finished text is set at once, so the message does not
                    // depend on the animation.
                    onGifFinished(trip);
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // One loop makes onAnimationEnd fire after a single play, which then sets the
                    // finished text; returning false lets Glide still put the drawable into the
                    // view.
                    resource.setLoopCount(1);
                    resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            onGifFinished(trip);
                        }
                    });
                    return false;
                }
            }).into(messageIcon);
        }else {
            // Trip in progress: the text is set immediately and the bike GIF is loaded with Glide
            // defaults.
            messageText.setText(R.string.bicing_trip_in_progress_message);
            Glide.with(this).load(R.raw.bicing_bici_gif).into(messageIcon);
        }
    }

    /**
     * Called from the Glide callbacks of both the page and the finish dialog; an automatically
     * locked trip shows trip_canceled, any other the finished message.
     */
    final void onGifFinished(CustomerTripBean trip) {
        Log.i(TAG, "onGifFinished() called");
        messageText.setText(BicingTripHelper.isAutomaticLock(getContext(), trip) ? R.string.trip_canceled : R.string.bicing_trip_finished_message);
    }

    /**
     * The start station and start time rows are always added (empty text when missing); the three
     * bike rows only when the trip has a bike, so the list has either two or five rows.
     */
    private List<InfoListAdapter.Info> getInfo(CustomerTripBean trip, UserProfile user) {
        List<InfoListAdapter.Info> list = new ArrayList<>();
        list.add(new InfoListAdapter.Info(getContext(), R.string.bicing_start_station, trip != null && trip.getStartStationName() != null ? trip.getStartStationName() : "", null));
        // Day/month/year followed by 24-hour time, the reverse order of the dialog's pattern.
        list.add(new InfoListAdapter.Info(getContext(), R.string.bicing_start_time, trip != null && trip.getStartTime() != null ? DateUtils.format(trip.getStartTime(), "dd/MM/yyyy - HH:mm") : "", null));
        if(trip != null && trip.getBike() != null) {
            Bike bike = trip.getBike();
            list.add(new InfoListAdapter.Info(getContext(), R.string.bike, bike.getObcn() != null ? bike.getObcn() : "", null));
            list.add(new InfoListAdapter.Info(getContext(), R.string.bike_type, bike.getModel() != null ? BicingHelper.getTypeBike(getContext(), bike) : "", null));
            // When a user is present its plan is read without a null check, so a profile with a
            // null plan reaches getPlan().getPlanId().
            list.add(new InfoListAdapter.Info(getContext(), R.string.subscription_type, user != null ? BicingHelper.getRate(getContext(), user.getPlan().getPlanId(), bike.getModel()) : "", null));
        }
        return list;
    }

    private void updateTime(CustomerTripBean trip) {
        // The helper's text gets an "h" suffix appended here.
        time.setText(BicingTripHelper.getTime(trip) + "h");
    }

    @OnClick(R.id.btn_refresh_trip)
    public void onClickRefreshTrip() {
        // The overlay is not hidden here; the next updateData with both trip and user does that.
        showLoading();
        mListener.getModel().getTrip(true);
    }

    private void showLastBicingTripAutomaticLockDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the call is dropped
        // in those cases.
        if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        Crashlytics.logi(TAG, "showLastBicingTripAutomaticLockDialog() called");
        // A dialog already showing (of either kind, since both share finishDialog) is kept instead
        // of stacking another.
        if(finishDialog != null && finishDialog.isShowing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so the only way out is OK, which routes through the activity's back
        // handling.
        builder.setView(R.layout.dialog_info)
               .setCancelable(false)
               .setPositiveButton(R.string.ok, (dialog, id) -> getActivity().onBackPressed());
        finishDialog = builder.create();
        // The text is set in the show listener because the custom view's children can only be
        // looked up once the dialog has been shown.
        finishDialog.setOnShowListener(dialogInterface -> {
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            ((TextView) ((AlertDialog) dialogInterface).findViewById(R.id.text)).setText(R.string.bicing_automatic_lock_message_dialog);
        });
        finishDialog.show();
    }

    private void showDialogFinishTrip() {
        if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        Crashlytics.logi(TAG, "showDialogFinishTrip() called");
        if(finishDialog != null && finishDialog.isShowing()) return;
        // Built with the activity as context, unlike the automatic-lock dialog, which uses
        // getContext().
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_bicing_finish_trip)
               .setCancelable(false)
               .setNeutralButton(R.string.show_ticket, (dialog, id) -> {
                   mListener.showTripTicket();
               })
               .setPositiveButton(R.string.ok, (dialog, id) -> {
                   getActivity().onBackPressed();
               });
        finishDialog = builder.create();
        finishDialog.setOnShowListener(dialogInterface -> {
            final AlertDialog dialog = (AlertDialog) dialogInterface;
            // The trip is re-read from the model when the dialog appears, not taken from
            // updateData; its start and end times are dereferenced, so it must be non-null.
            final CustomerTripBean ctrip = mListener.getModel().getTrip(false).getValue();
            ((TextView) dialog.findViewById(R.id.title)).setText(BicingTripHelper.isBiciVista(ctrip) ? R.string.bicing_processing : R.string.bicing_end_trip_title);
            // Positive and negative buttons are hidden until the GIF has played once or failed; at
            // that point they are made visible again together with the content view.
            if(dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(Button.GONE);
            if(dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(Button.GONE);
            // Each endpoint is shown as the station title on one line and the time in hour:minute
            // - day/month/year form on the next.
            String origenTitle = BicingTripHelper.getStartStationTitle(ctrip);
            String origenDate = DateUtils.format(ctrip.getStartTime(), "HH:mm - dd/MM/yyyy");
            ((TextView) dialog.findViewById(R.id.origen)).setText(origenTitle + "\n" + origenDate);
            String destinationTitle = BicingTripHelper.getEndStationTitle(ctrip);
            String destinationDate = DateUtils.format(ctrip.getEndTime(), "HH:mm - dd/MM/yyyy");
            ((TextView) dialog.findViewById(R.id.destination)).setText(destinationTitle + "\n" + destinationDate);
            ImageView imageView = dialog.findViewById(R.id.gif);
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(this).asGif().skipMemoryCache(true);
            requestBuilder.load(R.raw.bicing_parking_gif).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // Besides revealing the dialog content, this also updates the fragment's own
                    // message text.
                    onGifFinished(ctrip);
                    dialog.findViewById(R.id.content).setVisibility(View.VISIBLE);
                    if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(Button.VISIBLE);
                    if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(Button.VISIBLE);
                    if (dialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(Button.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // One loop, so the end callback that reveals content and buttons runs after a
                    // single play.
                    resource.setLoopCount(1);
                    resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            dialog.findViewById(R.id.content).setVisibility(View.VISIBLE);
                            if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(Button.VISIBLE);
                            if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null)
                                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(Button.VISIBLE);
                            if (dialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null)
                                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(Button.VISIBLE);
                        }
                    });
                    return false;
                }
            }).into(imageView);
            // Colours are applied inside the show listener, where the dialog's buttons exist.
            DialogUtils.addButtonColors(getActivity(), dialog, R.color.textTeal);
        });
        finishDialog.show();
    }

    /**
     * Contract the host activity must implement: it owns the TripViewModel and opens the trip
     * ticket.
     */
    public interface Listener {

        TripViewModel getModel();

        void showTripTicket();
    }
}
