/*
 * Shows the user's notifications as a swipeable list and carries out what tapping or swiping a row
 * means. A NotificationsListViewModel created in onCreate supplies the list. Each emission it
 * delivers hides the skeleton placeholder and rebuilds the RecyclerView with a fresh
 * NotificationsAdapter wrapped by a swipe manager. Row events come back here through
 * NotificationsAdapter.Listener and are sent to the API (mark read, discard), with results written
 * to NotificationDao; navigation to other screens is handed to the hosting activity's Listener.
 * Pull-to-refresh arrives through NotificationsListViewHolder.Listener, and the scroll position is
 * saved in onStop and restored in onStart.
 */
package cat.bsmsa.onaparcarminuts.ui.notification.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.notification.NotificationAnalytics;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.model.NotificationMarkAsRead;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.NotificationDao;
import cat.bsmsa.onaparcarminuts.helpers.notification.NotificationHelper;
import cat.bsmsa.onaparcarminuts.task.notification.DiscardNotificationTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonBuilder;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonListView;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;

import java.net.HttpURLConnection;
import java.util.List;

public class NotificationsListFragment extends BaseAppFragment implements NotificationsListViewHolder.Listener, NotificationsAdapter.Listener, NotificationsListViewModel.Listener {

    /**
     * Compared case-insensitively with an ApiError's status after a 404. A match, or a match of
     * the error code below, removes the notification locally instead of showing an error.
     */
    public static final String API_ERROR_STATUS_NOTIFICATION_NOT_FOUND = "NOT_FOUND";
    public static final String API_ERROR_MESSAGE_NOTIFICATION_NOT_FOUND = "NotificationNotFound";
    private static final String TAG = NotificationsListFragment.class.getSimpleName();
    private NotificationsAdapter mAdapter;
    private DividerItemDecoration mDividerItemDecoration;
    /**
     * Hosting activity, set in onAttach only when it implements Listener; doAction uses it for
     * navigation.
     */
    private Listener mListener;
    private NotificationsListViewHolder mViewHolder;
    private NotificationsListViewModel mModel;
    /**
     * Layout manager state saved in onStop and reapplied in onStart; null when nothing should be
     * restored, e.g. after a manual refresh.
     */
    private Parcelable mListState;
    private SkeletonListView mSkeletonScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model calls back into this fragment for network, credential and generic errors.
        mModel = new NotificationsListViewModel(getContext(), this);

        new NotificationAnalytics(AnalyticsManager.getInstance(getContext())).sendShowNotificationView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notifications_list, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new NotificationsListViewHolder(getView(), this);
        // A new view brings a new RecyclerView, so the divider reference is cleared here. Without
        // the reset, recyclerViewSetUp would treat the divider as already added and the new list
        // would have none.
        mDividerItemDecoration = null;
        setUp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that doesn't implement Listener leaves mListener null.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.notifications);

        if (mListState != null) {
            // Restores the scroll position captured in onStop when the user returns to this
            // screen.
            mViewHolder.recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mListState = mViewHolder.recyclerView.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the observers owned by this fragment from the view model's notifications
        // source, which is fetched here with false instead of the true used when loading.
        mModel.getNotifications(false).removeObservers(this);
    }

    private void setUp() {
        showEsqueletonList();
        // The skeleton goes up first. The observer is tied to the view lifecycle, so its callback
        // stops once the view is destroyed, and each emission goes through recyclerViewSetUp.
        mModel.getNotifications(true).observe(getViewLifecycleOwner(), notifications -> recyclerViewSetUp(notifications));

        updateUI();
    }

    private void showEsqueletonList() {
        mSkeletonScreen = SkeletonBuilder.bind(getActivity(), mViewHolder.recyclerView);
    }

    private void recyclerViewSetUp(List<Notification> notifications) {
        try {
            // On the first load, keeps the skeleton up for the time it still asks for. If it
            // reports 300 ms, the same call is reposted after 300 ms and this check runs again;
            // setup continues only once the reported time is zero or less.
            if (mModel.isFirstLoad() && mSkeletonScreen != null && mSkeletonScreen.isShowing()) {
                long timeToShowListSoftChange = mSkeletonScreen.timeToShowListSoftChange();
                if (timeToShowListSoftChange > 0) {
                    new Handler().postDelayed(() -> {
                        recyclerViewSetUp(notifications);
                    }, timeToShowListSoftChange);
                    return;
                }
            }

            if(mSkeletonScreen!=null) {
                mSkeletonScreen.hide();
            }

            // Both pull-to-refresh views are stopped because either one may have started the
            // refresh; the empty view is shown for a null or empty list.
            mViewHolder.swipeRefreshView.setRefreshing(false);
            mViewHolder.emptyList.setRefreshing(false);
            mViewHolder.emptyList.setVisibility(notifications == null || notifications.isEmpty() ? View.VISIBLE : View.GONE);

            // Each emission builds a new layout manager, swipe manager and adapter from scratch,
            // so the list always shows the latest data without any diffing.
            mViewHolder.recyclerView.setHasFixedSize(true);

            // Layout Manager
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            mViewHolder.recyclerView.setNestedScrollingEnabled(true);

            // Swipe manager
            RecyclerViewSwipeManager recyclerViewSwipeManager = new RecyclerViewSwipeManager();

            mAdapter = new NotificationsAdapter(getContext(), notifications, this);
            // The swipe manager handles adapter calls through this wrapper, while mAdapter keeps
            // the unwrapped adapter so that later notifyDataSetChanged calls reach it directly.
            RecyclerView.Adapter wrappedAdapter = recyclerViewSwipeManager.createWrappedAdapter(mAdapter);

            mViewHolder.recyclerView.setAdapter(wrappedAdapter);  // requires *wrapped* adapter

            ((SimpleItemAnimator) mViewHolder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            recyclerViewSwipeManager.attachRecyclerView(mViewHolder.recyclerView);


            // Divider
            if (mDividerItemDecoration == null) {
                // Added only once per view; without the null check each emission would stack
                // another divider decoration on the same list.
                mDividerItemDecoration = new DividerItemDecoration(mViewHolder.recyclerView.getContext(), linearLayoutManager.getOrientation());
                mViewHolder.recyclerView.addItemDecoration(mDividerItemDecoration);
            }
        } catch(Exception e) {
            // Any failure while building the list is logged and not rethrown, so one bad emission
            // can't crash the fragment but may leave the list only partly set up.
            Log.e(TAG, "onError recyclerViewSetUp", e);
        }

    }

    /**
     * Sends the notification's current read flag, which the caller has already set, to the API for
     * the logged-in user. Success and failure are handled by the two methods below.
     */
    private void markAsRead(Notification notification) {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();

        NotificationMarkAsRead notificationMarkAsRead = new NotificationMarkAsRead();
        notificationMarkAsRead.setIsRead(notification.getIsRead());

        Api.notification().markAsRead(notification.getNotificationId(),
                user.getId(),
                user.getAccessToken(),
                notificationMarkAsRead,
                this::onMarkAsReadSuccess,
                e -> {
                    onMarkAsReadError(e, notification);
                });
    }

    private void onMarkAsReadError(VolleyError e, Notification notification) {
        // A null error or a missing network response is treated as a 500 and ends in the generic
        // error branch.
        int statusCode = e != null && e.networkResponse != null? e.networkResponse.statusCode: 500;

        // A 401 starts a token refresh. On success, markAsRead runs again and reads the user and
        // token from UserPreferences anew.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                @Override
                public void onSuccess() {
                    markAsRead(notification);
                }

                @Override
                public void onCredentialsError() {

                }

                @Override
                public void onUserBlocked(VolleyError e) {
                    ErrorUtils.show(getActivity(), e);
                }

                @Override
                public void noUserLogged() {
                    ErrorUtils.showErrorUserNotLogged(getActivity());
                }

                @Override
                public void onNetworkError() {

                }
            });

        } else if(statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            // A 404 counts as already deleted only if the body parses to an ApiError whose status
            // is NOT_FOUND or whose error code is NotificationNotFound, ignoring case. In that
            // case the local copy is dropped; any other 404 shows the error.
            ApiError error = GsonUtils.fromJson(e, ApiError.class);
            if (error != null && (API_ERROR_STATUS_NOTIFICATION_NOT_FOUND.equalsIgnoreCase(error.getStatus()) || API_ERROR_MESSAGE_NOTIFICATION_NOT_FOUND.equalsIgnoreCase(error.getErrorCode()))) {
                // Ja no hi és
                new NotificationDao().remove(notification);
                if(mAdapter!=null) {
                    mAdapter.notifyDataSetChanged();
                }

            } else {
                ErrorUtils.show(getActivity(), e);
            }
        } else {
            ErrorUtils.show(getActivity(), e);
        }
    }

    /**
     * Stores the server's copy of the notification. A DAO failure is only logged, and the list is
     * rebound either way.
     */
    private void onMarkAsReadSuccess(Notification notificationUpdated) {
        try {
            NotificationDao dao = new NotificationDao();
            dao.save(notificationUpdated);
        } catch (Exception e) {
            Log.e(TAG, "onResponse: " + e.getMessage(), e);
        }

        if(mAdapter!=null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickNotification(Notification notification) {
        Crashlytics.logi(TAG, "onClickNotification() called with: notification = [" + notification + "]");
        new NotificationAnalytics(AnalyticsManager.getInstance(getContext())).sendShowItemNotificationView(notification);

        // Only a notification whose read flag is false is flipped to read locally and sent to the
        // server; the navigation below runs on every click.
        if (notification != null && BooleanUtils.isFalse(notification.getIsRead())) {
            notification.setIsRead(true);
            markAsRead(notification);
        }

        doAction(notification);
    }

    private void doAction(Notification notification) {

        // The listed types go straight to their action; every other type first shows its message
        // in a dialog.
        NotificationHelper.Type type = NotificationHelper.getType(notification);
        switch (type) {
            case SORTIDA_APARCAMENT:
            case ENTRADA_APARCAMENT:
            case INICI_RECARREGA:
            case FI_RECARREGA:
            case DETALL_TIQUET:
            case TOW_NOTICE_ENTRY_DIPOSIT:
            case TOW_NOTICE_MOVEMENT:
            case TARGETA_CADUCITAT_PROXIMA:
            case TARGETA_CADUCADA:
                doAction(notification, type);
                break;
            default:
                showDialog(notification, type);
        }
    }

    private void showDialog(Notification notification, NotificationHelper.Type type) {

        // No dialog is shown once the fragment has no activity, e.g. after it was detached.
        if (getActivity() == null) {
            return;
        }

        String message = notification.getMessage();
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok, (dialog1, which) -> dialog1.dismiss());

        // The More info button is added only when the helper reports more info, and it leads to
        // the same action the direct types take.
        if (NotificationHelper.hasMoreInfo(notification)) {
            dialog.setNeutralButton(R.string.more_info, (dialog12, which) ->
            {
                dialog12.dismiss();
                doAction(notification, type);
            });
        }

        AlertDialog alertDialog = dialog.create();
        // The views of a layout set with setView exist only once the dialog is shown, so the
        // message text and button colours are applied in the show listener.
        alertDialog.setOnShowListener(dialog13 -> {
            TextView title = alertDialog.findViewById(R.id.text);

            title.setText(message);

            DialogUtils.addButtonColors(getContext(), dialog13, R.color.textTeal);
        });
        alertDialog.show();
    }

    private void doAction(Notification notification, NotificationHelper.Type type) {
        // Passes the notification's object reference as the target and its title as the message.
        doAction(type, notification.getObjectReference(), notification.getTitle());
    }

    /**
     * Ordinals that are not listed (5, 11 to 13, and any above 18) do nothing. In the ticket cases
     * a non-null reference must be a decimal integer, since Integer.parseInt throws
     * NumberFormatException otherwise; a null reference becomes a null ticket id. Only ordinal 3
     * passes true for useAutorization, and no case shows the toolbar.
     */
    public void doAction(NotificationHelper.Type type, String objectReference, String message) {
        // Dispatches on the position of the type in NotificationHelper.Type
        switch (type.ordinal()) {
            case 7:
            case 8:
            case 15:
            case 16:
                mListener.showTicketView(objectReference != null ? Integer.parseInt(objectReference) : null);
                break;
            case 6:
            case 14:
                mListener.showTicketCountUpView(objectReference != null ? Integer.parseInt(objectReference) : null);
                break;
            case 9:
            case 10:
                mListener.showPaymentSettings();
                break;
            case 4:
                mListener.showServicesList();
                break;
            case 1:
                mListener.showNewAppVersionView();
                break;
            case 0:
            case 2:
                mListener.showUrl(message, objectReference, false, false);
                break;
            case 3:
                mListener.showUrl(message, objectReference, true, false);
                break;
            case 17:
            case 18:
                mListener.showTowNotice(objectReference);
                break;
        }
    }

    @Override
    public void onToogleReadNotification(Notification notification) {
        // Flips the flag locally before sending it, so the server receives the new state; the
        // adapter rebinds its rows after this returns.
        notification.setIsRead(!notification.getIsRead());
        markAsRead(notification);
    }

    @Override
    public void onDeleteNotification(Notification notification) {
        // The adapter removes the row only after this returns. The task asks the server to discard
        // the notification, and each callback below handles one outcome.
        new DiscardNotificationTask(getContext(), notification.getNotificationId()) {
            @Override
            public void success(String response) {
                discardNotificationSuccess(response, notification);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {

            }

            @Override
            protected void noUserLogged() {
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError e) {
                // Same rule as in onMarkAsReadError: a 404 whose body marks the notification as
                // not found removes the local copy, and any other error is shown.
                if (e != null && e.networkResponse != null && e.networkResponse.statusCode == 404) {
                    ApiError error = GsonUtils.fromJson(e, ApiError.class);
                    if (error != null && (API_ERROR_STATUS_NOTIFICATION_NOT_FOUND.equalsIgnoreCase(error.getStatus()) || API_ERROR_MESSAGE_NOTIFICATION_NOT_FOUND.equalsIgnoreCase(error.getErrorCode()))) {
                        // Ja no hi és
                        new NotificationDao().remove(notification);

                        if(mAdapter!=null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ErrorUtils.show(getActivity(), e);
                    }
                } else {
                    ErrorUtils.show(getActivity(), e);
                }
            }

            @Override
            public void onNetworkError() {
                // Connection failures show the generic server error.
                ErrorUtils.showError500(getActivity());
            }
        }.execute();
    }

    private void discardNotificationSuccess(String response, Notification notification) {
        Crashlytics.logi(TAG, "discardNotificationSuccess() called with: response = [" + response + "]");
        // Any response text containing Error is treated as a failed discard and keeps the local
        // copy; any other response removes it from the DAO.
        boolean removed = !response.contains("Error");
        if (removed) {
            new NotificationDao().remove(notification);
        }
    }

    @Override
    public void onNetworkError() {
        // View-model errors are forwarded only when the hosting activity is a BaseAppActivity;
        // otherwise they are dropped.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener loginListener) {
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(loginListener);
        }
    }

    @Override
    public void onError(VolleyError error) {
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void onRefreshList() {
        // Clearing the saved state stops onStart from restoring an old scroll position after a
        // refresh. The returned source isn't observed here; the reloaded list reaches the screen
        // through the observer attached in setUp.
        mListState = null;
        mModel.getNotifications(true);
    }

    private void updateUI() {
    }

    /**
     * Implemented by the hosting activity to open the screen that each notification type leads to.
     */
    public interface Listener {

        void showTicketView(Integer ticketId);

        void showPaymentSettings();

        void showServicesList();

        void showTicketCountUpView(Integer ticketId);

        void showNewAppVersionView();

        void showUrl(String title, String url, boolean useAutorization, boolean showToolbar);

        void showTowNotice(String towNoticeId);
    }

}
