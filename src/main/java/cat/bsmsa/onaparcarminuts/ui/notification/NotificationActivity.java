/*
 * Hosts the notification list fragment and carries out the actions it requests through
 * NotificationsListFragment.Listener: a tow notice, a ticket's detail or live count-up, the store
 * page, a URL, payment settings or the services list. When launched with notification extras
 * (title, body, notificationTypeId, objectReference), it puts up the list first and then shows the
 * notification in a dialog. That dialog's optional more-info button hands the same type and
 * reference back to the fragment. Count-up requests load the ticket through GetTicketTask first
 * and pick the screen by whether it has finished.
 */
package cat.bsmsa.onaparcarminuts.ui.notification;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.notification.NotificationHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask;
import cat.bsmsa.onaparcarminuts.ui.account.settings.SettingsActivity;
import cat.bsmsa.onaparcarminuts.ui.notification.fragments.NotificationsListFragment;
import cat.bsmsa.onaparcarminuts.ui.services.list.ServicesActivity;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.TowNoticeActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.HistoryActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.fragment.InfoWebViewFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that manages the notification list
 */
public class NotificationActivity extends BaseAppActivity implements
        NotificationsListFragment.Listener {

    private static final String TAG = NotificationActivity.class.getSimpleName();
    /**
     * Set by setUp; it is null before that, which the dialog and updateUI check for.
     */
    private NotificationsListFragment mFragment;
    private NotificationViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setTitle(null);

        mViewHolder = new NotificationViewHolder(this);
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String title = null;
        String body = null;
        String notificationTypeId = null;
        String objectReference = null;
        // Read the notification payload from the extras; any failure while reading is only logged
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().keySet() != null) {
            try {
                // Keys are matched ignoring case, and each value is read with the key as found.
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    Log.d(TAG, "Key: " + key + " Value: " + value);
                    if (key.equalsIgnoreCase("title")) {
                        // A non-String value under a matching key throws ClassCastException here,
                        // which ends the loop; fields read before it keep their values.
                        title = (java.lang.String) value;
                    } else if (key.equalsIgnoreCase("body")) {
                        body = (java.lang.String) value;
                    } else if (key.equalsIgnoreCase("notificationTypeId")) {
                        notificationTypeId = (java.lang.String) value;
                    } else if (key.equalsIgnoreCase("objectReference")) {
                        objectReference = (java.lang.String) value;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onCreate: ", e);
            }
        }

        setUp();

        if (title != null || body != null) {
            // This runs after setUp, so mFragment is set and the dialog can offer the more-info
            // button on this path.
            showInfoDialog(title, body, notificationTypeId, objectReference);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back handling closes this screen or pops the web view pushed by showUrl, and the
        // superclass result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Shows one notification as a dialog held in dialogNotification; the OK button only closes it.
     */
    protected void showInfoDialog(String title, String body, String notificationTypeId, String objectReference) {
        // No dialog is shown once the activity is finishing or destroyed, since it no longer has a
        // usable window.
        if (isFinishing() || isDestroyed()) return;

        Crashlytics.logi(TAG, "showInfoDialog() called with: title = [" + title + "], body = [" + body + "]");
        // Only one notification dialog is shown at a time: a dialog still on screen is dismissed
        // before the new one is built.
        if (dialogNotification != null && dialogNotification.isShowing()) dialogNotification.dismiss();

        // The type id arrives as a string extra and is converted to a number before it is mapped
        // to a notification type.
        NotificationHelper.Type type = NotificationHelper.getTypeByNotificationId(NumberUtils.convert(notificationTypeId));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                });
        // The more-info button needs a type and reference that NotificationHelper accepts, plus a
        // list fragment to act on; mFragment is checked again when the button is tapped.
        if (NotificationHelper.hasMoreInfo(type, objectReference) && mFragment != null) {
            builder.setNeutralButton(R.string.more_info, (dialogInterface, which) -> {
                dialogInterface.dismiss();
                if (mFragment != null)
                    mFragment.doAction(type, objectReference, title);
            });
        }
        dialogNotification = builder.create();

        // The text is filled in once the dialog is showing, because views supplied through setView
        // can be found only then.
        dialogNotification.setOnShowListener(dialogInterface -> {
            AlertDialog dialog = ((AlertDialog) dialogInterface);

            // With both strings, title and body go to their own views. With only one, that string
            // goes into the text view and the title view is hidden, so a title of Paid with no
            // body shows Paid in the text view alone. With neither, the views keep their layout
            // state.
            if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(body)) {
                ((TextView) dialog.findViewById(R.id.title)).setText(title);
                ((TextView) dialog.findViewById(R.id.text)).setText(body);

                dialog.findViewById(R.id.title).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.text).setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmpty(title)) {
                ((TextView) dialog.findViewById(R.id.text)).setText(title);

                dialog.findViewById(R.id.title).setVisibility(View.GONE);
                dialog.findViewById(R.id.text).setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmpty(body)) {
                ((TextView) dialog.findViewById(R.id.text)).setText(body);

                dialog.findViewById(R.id.title).setVisibility(View.GONE);
                dialog.findViewById(R.id.text).setVisibility(View.VISIBLE);
            }

            // Applied in the show listener, once the dialog's buttons exist.
            DialogUtils.addButtonColors(NotificationActivity.this, dialogInterface, R.color.textTeal);
        });

        dialogNotification.show();
    }

    /**
     * Replaces whatever is in the fragment container with a new list fragment tagged LIST.
     * commitAllowingStateLoss lets the commit run even after the activity state has been saved,
     * but then the change is not kept in that saved state.
     */
    private void setUp() {
        mFragment = new NotificationsListFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment,
                        mFragment,
                        Fragments.LIST.toString())
                .commitAllowingStateLoss();

        setTitle(R.string.notifications);
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {
        // mFragment is declared as NotificationsListFragment, so this test passes whenever it is
        // non-null.
        if (mFragment instanceof NotificationsListFragment) {
            mFragment.onRefreshList();
        }
    }

    @Override
    public void showTowNotice(String towId) {
        Crashlytics.logi(TAG, "showTowNotice() called with: towId = [" + towId + "]");
        // An empty or null towId opens nothing and is only logged as an error.
        if (StringUtils.isNotEmpty(towId)) {
            Intent intent = new Intent(NotificationActivity.this,
                    TowNoticeActivity.class);
            intent.putExtra("TOW_ID", towId);
            startActivity(intent);
        } else {
            Crashlytics.loge(TAG, "showTowNotice() called with: towId = ['null']");
        }
    }

    @Override
    public void showTicketView(Integer id) {
        Crashlytics.logi(TAG, "showTicketView() called with: ticketId = [" + id + "]");

        // A known id opens that ticket's detail under the TICKET_ID extra; without one, the ticket
        // history is shown.
        if (id != null) {
            Intent i = new Intent(this, TicketDetailActivity.class);
            i.putExtra("TICKET_ID", id);
            startActivity(i);
        } else {
            startActivity(new Intent(this, HistoryActivity.class));
        }
    }

    @Override
    public void showTicketCountUpView(Integer id) {
        Crashlytics.logi(TAG, "showTicketCountUpView() called with: id = [" + id + "]");
        // The ticket is fetched first, because whether it has finished decides between the detail
        // screen and the count-up screen.
        if (id != null) {
            Log.d(TAG, "showTicketCountUpView: id '" + id + "'");
            fetchTicket(id);
        } else {
            startActivity(new Intent(this, HistoryActivity.class));
        }
    }

    private void fetchTicket(Integer ticketId) {
        fetchTicket(ticketId, ticket -> {
            // A null ticket leaves the user where they are; fetch errors are reported by the
            // task's own callbacks.
            if (ticket != null) {
                boolean ticketFinished = TicketHelper.isFinished(ticket);
                // A finished ticket goes to the detail screen through showTicketView; an ongoing
                // one goes to the count-up screen with the whole ticket as JSON in the ticket
                // extra.
                if (ticketFinished)
                    showTicketView(ticketId);
                else {
                    Intent i = new Intent(this, TicketCountUpActivity.class);
                    // The vehicle image data is cleared before serialising, so the image is not
                    // carried in the JSON extra; this changes the fetched ticket object itself.
                    if (ticket.getVehicleDetails() != null && ticket.getVehicleDetails().getVehicle() != null)
                        ticket.getVehicleDetails().getVehicle().setImageData(null);

                    i.putExtra("ticket", GsonUtils.toJson(ticket));
                    startActivity(i);
                }
            }
        });
    }

    @SuppressLint("InlinedApi")
    @Override
    public void showNewAppVersionView() {
        Crashlytics.logi(TAG, "showNewAppVersionView() called");

        final String appPackageName = getPackageName();
        try {
            // The market scheme opens the store app at this package's page; if no app handles it,
            // ActivityNotFoundException falls back to the web store page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void showUrl(String title, String url, boolean showNativeContainer, boolean redirectToContainer) {
        Crashlytics.logi(TAG, "showUrl() called with: title = [" + title + "]," +
                " url = [" + url + "], showInWebview = [" + showNativeContainer + "]," +
                " enableRedirect = [" + redirectToContainer + "]");

        if (!url.startsWith("http")) url = "https://" + url;

        // In-app display swaps the list for a web view fragment on the back stack under WEBVIEW,
        // so back returns to the list. Otherwise the user is asked to confirm before a browser
        // opens. redirectToContainer is only passed on to the fragment.
        if (showNativeContainer) {
            InfoWebViewFragment f = InfoWebViewFragment.newInstance(url, title, redirectToContainer);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, f, Fragments.WEBVIEW.toString())
                    .addToBackStack(Fragments.WEBVIEW.toString())
                    .commitAllowingStateLoss();
        } else {
            openUrlOnBrowser(url);
        }
    }

    /**
     * Asks for confirmation before leaving the app: Go opens the url with ACTION_VIEW, and cancel
     * only dismisses the dialog.
     */
    private void openUrlOnBrowser(final String url) {
        Crashlytics.logi(TAG, "openUrlOnBrowser() called with: url = [" + url + "]");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.go, (dialogInterface, which) -> {
                    dialogInterface.dismiss();

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "openUrlOnBrowser: " + e.getMessage(), e);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();
        // The message is set once the dialog is showing, when its layout views can be found.
        dialog.setOnShowListener(dialogInterface -> {
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.out_smou_message_dialog);

            DialogUtils.addButtonColors(NotificationActivity.this, dialogInterface, R.color.textTeal);
        });
        dialog.show();
    }

    @Override
    public void showPaymentSettings() {
        Intent i = new Intent(NotificationActivity.this, SettingsActivity.class);
        // Settings is opened with the show_payment_settings action rather than an extra.
        i.setAction("show_payment_settings");
        startActivity(i);
    }

    @Override
    public void showServicesList() {
        Intent i = new Intent(NotificationActivity.this, ServicesActivity.class);
        startActivity(i);
    }

    /**
     * Runs GetTicketTask for one ticket and passes only the delivered ticket to response; every
     * failure is handled by the overrides below, so response never sees an error.
     */
    private void fetchTicket(Integer id, Response.Listener<TicketDetailed> response) {
        new GetTicketTask(this, id, null) {

            @Override
            public void ticket(TicketDetailed ticket) {
                response.onResponse(ticket);
            }

            // Each failure maps to its own handler: no signed-in user, a Volley error, a network
            // failure, or a credentials problem that the activity handles with the given sign-in
            // listener.
            @Override
            protected void noUserLogged() {
                ErrorUtils.showErrorUserNotLogged(NotificationActivity.this);
            }

            @Override
            public void onError(VolleyError error) {
                ErrorUtils.show(NotificationActivity.this, error);
            }

            @Override
            public void onNetworkError() {
                ErrorUtils.showError500(NotificationActivity.this);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                NotificationActivity.this.onCredentialsError(signInListener);
            }

        }.execute();
    }

    /**
     * Tags for fragment transactions. toString returns the stored name, which is what the
     * transactions use, and for TICKET that name is TICKET_ID rather than the constant's own name.
     */
    enum Fragments {
        LIST("LIST"),
        TICKET("TICKET_ID"),
        WEBVIEW("WEBVIEW"),
        SETTINGS("SETTINGS");

        private String name;

        Fragments(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Non-fatal report for a tow notification that arrived without a tow id, built on
     * Crashlytics.NonFatalException with a tag, user id, message and extras.
     */
    public static class ShowTowViewNonFatalException
            extends Crashlytics.NonFatalException {
        ShowTowViewNonFatalException(String TAG, Integer userId, String message,
                                     Map<String, String> extras, Exception exception) {
            super(TAG, userId, message, extras, exception);
        }

        public static ShowTowViewNonFatalException getInstance(Context context,
                                                               String TAG,
                                                               Notification notification) {
            // The extras map holds the notification's string form under the notification key, or
            // stays empty when there is none; no cause exception is attached.
            Map<String, String> map = new HashMap<>();

            if (notification != null)
                map.put("notification", notification.toString());

            // The user id is read from the stored user in UserPreferences when the report is
            // built.
            return new ShowTowViewNonFatalException(TAG,
                    UserPreferences.getInstance(context).getUser().getId(),
                    "Tow Notification without towId",
                    map,
                    null);
        }
    }

}
