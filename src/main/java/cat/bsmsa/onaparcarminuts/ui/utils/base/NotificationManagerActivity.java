/*
 * Base activity that listens, while started, for locally broadcast notification intents and reacts
 * to each one by showing a dialog or snackbar, refreshing the current screen and updating ongoing
 * notifications. Every received intent goes through onReceiveNotification, which calls
 * showDialogs, updateViews and updateStaticNotifications in that order. All three classify the
 * intent by its "action" extra, compared case-insensitively, and some also by its "serviceId"
 * extra. Checks on the concrete subclass (MainActivity, TicketCountUpActivity, ScanTicketActivity,
 * NotificationActivity) send an event to that screen's own handler instead of a generic dialog.
 * The dialogNotification field holds the one dialog in use, and each dialog method dismisses a
 * showing dialog before replacing it.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.notification.EndollaUpdater;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.notification.NotificationActivity;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.ScanTicketActivity;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.TowNoticeActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.google.android.material.snackbar.Snackbar;

public class NotificationManagerActivity extends TrackNetworkActivity {

    private static final String TAG = NotificationManagerActivity.class.getSimpleName();
    /**
     * Static, so the value is shared by every instance of every subclass and outlives any single
     * activity. This class only ever sets it to true, when an unpaid-ticket notification arrives
     * on a screen other than MainActivity.
     */
    protected static boolean hasUnpaidNotification = false;
    /**
     * Holds the last snackbar built by showSnackBar so that onDestroy can dismiss it.
     */
    private Snackbar mSnackbar;
    /**
     * Delegates to onReceiveNotification, which is protected, so a subclass can override the
     * handling and still receive the same broadcasts.
     */
    private BroadcastReceiver mReceiverFirebaseNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onReceiveNotification(context, intent);
        }
    };
    /**
     * One slot shared by all dialog methods. Each of them dismisses a dialog that is still showing
     * before storing a new one, so a later notification replaces the earlier dialog instead of
     * stacking on top of it.
     */
    protected AlertDialog dialogNotification;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only MainActivity initialises the services notifications manager when it is created. Any
        // exception is logged and not rethrown, so creation continues either way.
        if (this instanceof MainActivity) {
            try {
                new ServicesNotificationsManager(this).init();
            } catch (Exception e) {
                Log.e(TAG, "onCreate: " + e.getMessage(), e);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so only activities between those two
        // callbacks receive notification broadcasts. An activity that has been stopped behind
        // another screen therefore shows no dialog for them.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverFirebaseNotification, new IntentFilter("cat.bsmsa.onaparcarminuts.firebase.notification.received"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Wrapped so that a failure while unregistering is logged instead of crashing the
            // stop.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverFirebaseNotification);
        } catch (Exception e) {
            Log.e(TAG, "onStop: ", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a pending snackbar from outliving the activity whose content view it is attached
        // to.
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }
    }

    /**
     * A null intent is ignored. Title and body come from two separate extras, and either may be
     * null. The extras are serialised to JSON for both logcat and Crashlytics before any handling
     * runs.
     */
    protected void onReceiveNotification(Context context, Intent intent) {
        if (intent != null) {
            Log.i(TAG, "Notification data: " + GsonUtils.toJson(intent.getExtras()));
            Crashlytics.logi(TAG, "Notification data: " + GsonUtils.toJson(intent.getExtras()));
            showDialogs(intent, intent.getStringExtra("cat.bsmsa.onaparcarminuts.firebase.notification.received.title"),
                    intent.getStringExtra("cat.bsmsa.onaparcarminuts.firebase.notification.received.body"));
            updateViews(intent);
            updateStaticNotifications(context, intent);
        }
    }

    private void updateStaticNotifications(Context context, Intent intent) {
        // Only ticket-related actions touch ongoing notifications. The in-progress parking
        // notification is refreshed for each of them. The services manager is re-initialised only
        // when serviceId is ApparkB or Endolla, and the Endolla updater job is scheduled only on
        // an Endolla start event.
        if (isTicketAction(intent)) {
            ParkingInProgressNotification.update(context);
            if (isApparkB(intent) || isEndolla(intent)) {
                ServicesNotificationsManager.getInstance(context).init();
            }
            if (isStartEndollaParking(intent)) {
                EndollaUpdater.scheduleEndollaJopUpdater(this);
            }
        }
    }

    private void updateViews(Intent intent) {
        // MainActivity refreshes its unread-notification count for every notification, whatever
        // its action. Ticket actions refresh the count-up screen's ticket status, or
        // MainActivity's ticket. Endolla reservation start or delete also refreshes MainActivity's
        // ticket.
        boolean isMainActivity = this instanceof MainActivity;
        if (isMainActivity) {
            ((MainActivity) this).refreshNotificationNotReaded();
        }
        if (isTicketAction(intent)) {
            if (this instanceof TicketCountUpActivity) {
                ((TicketCountUpActivity) this).refreshTicketStatus();
            } else if (isMainActivity) {
                ((MainActivity) this).refreshTicket();
            }
        }
        if (isReservationEndolla(intent)) {
            if (isMainActivity) {
                ((MainActivity) this).refreshTicket();
            }
        }
    }

    private void showSnackBar(String title, String body) {
        View rootView = findViewById(android.R.id.content);
        // Uses the title when it is non-empty and the body otherwise; for example, title "" and
        // body "Paid" gives "Paid". The next line sets a fixed 5000 ms duration in place of
        // LENGTH_LONG.
        mSnackbar = Snackbar.make(rootView, !StringUtils.isNotEmpty(title) ? body : title, Snackbar.LENGTH_LONG);
        mSnackbar.setDuration(5000);
        customizeSnackbar();
        // The "go" action, which opens the notification list, is added only for a logged-in user
        // and never on NotificationActivity itself.
        if (UserPreferences.getInstance(this).getUser().isLogged() && !(this instanceof NotificationActivity)) {
            mSnackbar.setAction(R.string.go, view -> {
                if (!(this instanceof NotificationActivity)) {
                    final Intent intent = new Intent(this, NotificationActivity.class);
                    startActivity(intent);
                }
            });
        }
        mSnackbar.show();
    }

    private void showDialogs(Intent intent, String title, String body) {
        // Branches are tested in order and the first match wins. For example, an endParking action
        // whose serviceId is Endolla fails the AgilPark and cancellation checks, matches
        // isStopEndollaParking and shows an info dialog. An endParking action with any other
        // service reaches the last branch and shows a dialog only if its title is non-empty.
        Crashlytics.logi(TAG, "showDialogs() called with: intent.action = [" + getAction(intent) + "], title = [" + title + "], body = [" + body + "]");
        if (isTowNotification(intent)) {
            showTowDialog(intent, title, body);
        } else if (isAgilpartKnotInfoNotification(intent)) {
            showKnotInfoDialog(title, body);
        } else if (isStartCuponsAviableNotification(intent)) {
            // A matched action means the "action" extra exists, so getExtras() is non-null here.
            // The ticketId extra is read as a string and converted. When conversion yields null,
            // no dialog is shown and a non-fatal exception carrying the extras map is recorded
            // instead.
            Integer ticketId = NumberUtils.convertToInt(intent.getExtras().getString("ticketId"));
            if (ticketId != null) {
                showStartCuponsAviableDialog(title, body, ticketId);
            } else {
                Crashlytics.logException(this, new Crashlytics.NonFatalException(TAG, UserPreferences.getInstance(this).getUser().getId(),
                        "ticketId is null on 'startCuponsAviable' Notification", bundleToMap(intent.getExtras()), new Exception("ticketId is null on 'startCuponsAviable' Notification")));
            }
        } else if (isUnPaidNotification(intent)) {
            // MainActivity refreshes its payment status directly. Any other screen sets the shared
            // static flag and shows a snackbar instead.
            if (this instanceof MainActivity) {
                ((MainActivity) this).refreshPaymentStatus();
            } else {
                hasUnpaidNotification = true;
                showSnackBar(title, body);
            }
        } else if (isStartAgilParkParking(intent)) {
            // ScanTicketActivity is handed the body first, but the entry dialog is shown on every
            // screen, including that one.
            if (this instanceof ScanTicketActivity) {
                ((ScanTicketActivity) this).onStartNotificationReceived(body);
            }
            showAutomaticEntryDialog(body);
        } else if (isEndAgilParkParking(intent)) {
            Integer ticketId = NumberUtils.convertToInt(intent.getExtras().getString("ticketId"));
            // When the count-up screen already shows this same ticket, it handles the end itself.
            // Otherwise the generic exit dialog is shown, with the body as its text and the ticket
            // id for its optional button.
            if (this instanceof TicketCountUpActivity && NumberUtils.equals(((TicketCountUpActivity) this).getTicketId(), ticketId)) {
                ((TicketCountUpActivity) this).onEndAngilParkTicket();
            } else {
                showAutomaticExitDialog(body, ticketId);
            }
        } else if (isTicketCancellation(intent)) {
            Integer ticketId = NumberUtils.convertToInt(intent.getExtras().getString("ticketId"));
            // Same routing as the AgilPark end: the count-up screen showing this ticket handles
            // the cancellation, and every other case gets an info dialog.
            if (this instanceof TicketCountUpActivity && NumberUtils.equals(((TicketCountUpActivity) this).getTicketId(), ticketId)) {
                ((TicketCountUpActivity) this).onCancellationTicket(title, body);
            } else {
                showInfoDialog(title, body);
            }
        } else if (isStopEndollaParking(intent) || isStartEndollaParking(intent) || isDeniedEndollaParking(intent)) {
            // On a count-up screen showing an Endolla ticket, a stop event goes to
            // onStopEndollaTicket and a denied event to onCancellationTicket. A start event there
            // gets no dialog from this method. On every other screen all three event kinds show an
            // info dialog.
            if (this instanceof TicketCountUpActivity && TicketHelper.isEndollaTicket(((TicketCountUpActivity) this).getTicket())) {
                if (isStopEndollaParking(intent)) {
                    ((TicketCountUpActivity) this).onStopEndollaTicket(title, body);
                } else if (isDeniedEndollaParking(intent)) {
                    ((TicketCountUpActivity) this).onCancellationTicket(title, body);
                }
            } else {
                showInfoDialog(title, body);
            }
        } else if (!StringUtils.isEmpty(title)) {
            showInfoDialog(title, body);
        }
    }

    private void showTowDialog(Intent intent, String title, String body) {
        // Showing a dialog on an activity that is finishing or already destroyed can throw, so
        // this method returns first in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Crashlytics.logi(TAG, "showTowDialog() called with: title = [" + title + "], body = [" + body + "]");
        if (dialogNotification != null && dialogNotification.isShowing()) {
            dialogNotification.dismiss();
        }
        intent.getStringExtra("notificationTypeId");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled by the back key or an outside touch. OK refreshes the
        // notification list if that is the current screen, and "more info" routes through
        // showTowInfo.
        builder.setView(R.layout.dialog_tow)
                .setCancelable(false).setNegativeButton(R.string.ok, (dialogInterface, i) -> updateNotificationsUI())
                .setPositiveButton(R.string.more_info, (dialogInterface, i) -> showTowInfo(intent));
        dialogNotification = builder.create();
        // Texts are set in the show listener because a layout given by resource id is inflated
        // only when the dialog is built and shown, so its child views are not reachable before
        // that.
        dialogNotification.setOnShowListener(dialogInterface -> {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
            ((TextView) dialog.findViewById(R.id.text)).setText(body);
            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
        });
        dialogNotification.show();
    }

    private void showTowInfo(Intent intent) {
        // When objectReference is present, it is passed as TOW_ID to the tow notice screen.
        // Without it, the notification list opens, or is refreshed if it is already the current
        // screen.
        String towId = intent.getExtras().getString("objectReference");
        if (towId != null) {
            Intent activityIntent = new Intent(this, TowNoticeActivity.class);
            activityIntent.putExtra("TOW_ID", towId);
            startActivity(activityIntent);
        } else {
            if (!(this instanceof NotificationActivity)) {
                final Intent towIntent = new Intent(this, NotificationActivity.class);
                startActivity(towIntent);
            } else {
                updateNotificationsUI();
            }
        }
    }

    private void updateNotificationsUI() {
        // Does nothing on any screen other than NotificationActivity.
        if (this instanceof NotificationActivity) {
            ((NotificationActivity) this).updateUI();
        }
    }

    private void showKnotInfoDialog(String title, String body) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Crashlytics.logi(TAG, "showKnotInfoDialog() called with: title = [" + title + "], body = [" + body + "]");
        if (dialogNotification != null && dialogNotification.isShowing()) {
            dialogNotification.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The knot dialog always uses fixed resource text with the title view hidden, and ignores
        // the notification's title and body. Cancel only closes the dialog.
        builder.setView(R.layout.dialog_info)
                .setCancelable(false).setPositiveButton(R.string.more_info,
                (dialogInterface, i) -> showKnotQuickStart()).setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
        });
        dialogNotification = builder.create();
        dialogNotification.setOnShowListener(dialogInterface -> {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.agilpark_knot_info_dialog);
            dialog.findViewById(R.id.layout_color).setBackgroundResource(R.color.knot_color);
            dialog.findViewById(R.id.title).setVisibility(View.GONE);
            dialog.findViewById(R.id.text).setVisibility(View.VISIBLE);
            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
        });
        dialogNotification.show();
    }

    private void showKnotQuickStart() {
        // Both the activityIsActive check and the ignored IllegalStateException keep a button tap
        // from crashing when it arrives after the activity has stopped.
        if (activityIsActive()) {
            try {
                Intent intent = new Intent(this, QuickStartActivity.class)
                        .putExtra("extra.TYPE", QuickStartActivity.Type.KNOT);
                startActivity(intent);
            } catch (IllegalStateException e) {
                // Ignoring Activity not active, activity stopped.
            }
        }
    }

    private void showStartCuponsAviableDialog(String title, String body, Integer ticketId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Crashlytics.logi(TAG, "showInfoDialog() called with: title = [" + title + "], body = [" + body + "]");
        if (dialogNotification != null && dialogNotification.isShowing()) {
            dialogNotification.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.vouchers_list, (dialogInterface, i) -> showCuponsView(ticketId))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                });
        dialogNotification = builder.create();
        dialogNotification.setOnShowListener(dialogInterface -> {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            // With both title and body, each goes to its own view. With only one of them, that
            // value goes into the text view and the title view is hidden; for example, title
            // "Vouchers" and body "" shows just "Vouchers" as text. With both empty, the views
            // stay as the layout inflated them.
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
            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
        });
        dialogNotification.show();
    }

    /**
     * If the count-up screen already shows this ticket, the voucher selection opens in place.
     * Otherwise a count-up screen showing another ticket finishes first, and a new one opens with
     * the ticketId extra and the VOUCHER_LIST action, so only one count-up screen comes from this
     * call.
     */
    protected void showCuponsView(Integer ticketId) {
        Crashlytics.logi(TAG, "showCuponsView() called with: ticketId = [" + ticketId + "]");
        boolean isTicketCountUp = this instanceof TicketCountUpActivity;
        if (isTicketCountUp && NumberUtils.equals(((TicketCountUpActivity) this).getTicketId(), ticketId)) {
            ((TicketCountUpActivity) this).showSelectAgilparkVouchersView();
        } else {
            if (isTicketCountUp) {
                finish();
            }
            Intent intent = new Intent(this, TicketCountUpActivity.class);
            intent.putExtra("ticketId", ticketId);
            intent.setAction("VOUCHER_LIST");
            startActivity(intent);
        }
    }

    private void customizeSnackbar() {
        // A styling failure is logged and swallowed, so showSnackBar still shows the snackbar
        // afterwards.
        try {
            mSnackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
            mSnackbar.setActionTextColor(getResources().getColor(R.color.textBlack));
            mSnackbar.getView().setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    private boolean shouldShowInfoNotificationDialog(Intent intent) {
        return isEndParking(intent) || isTicketPaidOnPaymentMachine(intent) || isPaymentError(intent) || isTicketCancellation(intent)
                || isBadGroupingStop(intent);
    }

    /**
     * Being protected, subclasses can show this same dialog. The title and body layout rules match
     * those of the vouchers dialog, and the single OK button only closes it.
     */
    protected void showInfoDialog(String title, String body) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Crashlytics.logi(TAG, "showInfoDialog() called with: title = [" + title + "], body = [" + body + "]");
        if (dialogNotification != null && dialogNotification.isShowing()) {
            dialogNotification.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok,
                        (dialogInterface, i) -> {
                        });
        dialogNotification = builder.create();
        dialogNotification.setOnShowListener(dialogInterface -> {
            AlertDialog dialog = (AlertDialog) dialogInterface;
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
            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
        });
        dialogNotification.show();
    }

    /**
     * The title is always the fixed parking-entry string, and the body is set as the text.
     */
    protected void showAutomaticEntryDialog(String body) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Crashlytics.logi(TAG, "showAutomaticEntryDialog() called with: title = [" + body + "]");
        if (dialogNotification != null && dialogNotification.isShowing()) {
            dialogNotification.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_automatic_entry)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                });
        dialogNotification = builder.create();
        dialogNotification.setOnShowListener(dialogInterface -> {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            ((TextView) dialog.findViewById(R.id.title)).setText(R.string.parking_entry);
            ((TextView) dialog.findViewById(R.id.text)).setText(body);
            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
        });
        dialogNotification.show();
    }

    /**
     * The parameter named title receives the notification body from showDialogs, and it is shown
     * under the fixed parking-exit title.
     */
    private void showAutomaticExitDialog(String title, Integer ticketId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (dialogNotification != null && dialogNotification.isShowing()) {
            dialogNotification.dismiss();
        }
        Crashlytics.logi(TAG, "showAutomaticExitDialog() called with: title = [" + title + "], ticketId = [" + ticketId + "]");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_automatic_exit)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                });
        // The "show ticket" button is added only for a positive id; a null or 0 id leaves the OK
        // button alone. The button opens the ticket detail screen and finishes a count-up screen
        // behind it.
        if (ticketId != null && ticketId > 0) {
            builder.setNeutralButton(R.string.show_ticket, (dialogInterface, i) -> {
                Intent intent = new Intent(this, TicketDetailActivity.class);
                intent.putExtra("TICKET_ID", ticketId);
                startActivity(intent);
                if (this instanceof TicketCountUpActivity) {
                    finish();
                }
            });
        }
        dialogNotification = builder.create();
        dialogNotification.setOnShowListener(dialogInterface -> {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            ((TextView) dialog.findViewById(R.id.title)).setText(R.string.parking_exit);
            ((TextView) dialog.findViewById(R.id.text)).setText(title);
            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
        });
        dialogNotification.show();
    }

    private boolean isTicketAction(Intent intent) {
        // A ticket cancellation counts as a ticket action only outside TicketCountUpActivity. On
        // that screen, therefore, a cancellation neither refreshes the ticket status nor updates
        // the in-progress notification; showDialogs handles it there instead.
        return isStartParking(intent) || isEndParking(intent) || isUnPaidNotification(intent) || (isTicketCancellation(intent) && !(this instanceof TicketCountUpActivity))
                || isTicketPaidOnPaymentMachine(intent) || isStartCuponsAviableNotification(intent) || isStartEndollaParking(intent) || isStopEndollaParking(intent) || isDeniedEndollaParking(intent);
    }

    protected boolean isStartAgilParkParking(Intent intent) {
        // Both AgilPark checks combine the generic start or end action with the AgilPark
        // serviceId.
        return isStartParking(intent) && isAgilPark(intent);
    }

    protected boolean isEndAgilParkParking(Intent intent) {
        return isEndParking(intent) && isAgilPark(intent);
    }

    protected boolean isStartEndollaParking(Intent intent) {
        // True for either of the two electro start actions, or for the generic startParking action
        // with the Endolla serviceId.
        return hasAction(intent, "electroStartCharge") || hasAction(intent, "electroOfflineStartCharge") || (isStartParking(intent) && isEndolla(intent));
    }

    protected boolean isStopEndollaParking(Intent intent) {
        // Besides the electro stop action, the ticketElectroCancellation action and the generic
        // endParking action with the Endolla serviceId also count as an Endolla stop.
        return hasAction(intent, "electroStopCharge") || hasAction(intent, "ticketElectroCancellation") || (isEndParking(intent) && isEndolla(intent));
    }

    protected boolean isDeniedEndollaParking(Intent intent) {
        return hasAction(intent, "electroDeniedCharge");
    }

    protected boolean isReservationEndolla(Intent intent) {
        return hasAction(intent, "electroReservationStart") || hasAction(intent, "electroReservationDelete");
    }

    private boolean isApparkB(Intent intent) {
        try {
            // A null intent or a missing serviceId gives false. Any exception while reading the id
            // is logged and also gives false; the two checks below follow the same pattern.
            if (intent != null && intent.hasExtra("serviceId")) {
                return ServicesHelper.Services.ApparkB.ID == getServiceId(intent.getExtras());
            }
        } catch (Exception e) {
            Log.e(TAG, "isApparkB: ", e);
        }
        return false;
    }

    private boolean isAgilPark(Intent intent) {
        try {
            if (intent != null && intent.hasExtra("serviceId")) {
                return ServicesHelper.Services.AgilPark.ID == getServiceId(intent.getExtras());
            }
        } catch (Exception e) {
            Log.e(TAG, "isAgilPark: ", e);
        }
        return false;
    }

    private boolean isEndolla(Intent intent) {
        try {
            if (intent != null && intent.hasExtra("serviceId")) {
                return ServicesHelper.Services.Endolla.ID == getServiceId(intent.getExtras());
            }
        } catch (Exception e) {
            Log.e(TAG, "isEndolla: ", e);
        }
        return false;
    }

    private int getServiceId(Bundle bundle) {
        // The serviceId may arrive either as an int or as a string. The int is read first with -1
        // as its default. When that gives -1, the string form is parsed instead, so "12" becomes
        // 12, and an unparseable value ends as -1.
        Integer integerServiceId = bundle.getInt("serviceId", -1);
        if (integerServiceId == -1) {
            String stringServiceId = bundle.getString("serviceId");
            integerServiceId = NumberUtils.convertToInt(stringServiceId);
            if(integerServiceId == null) {
                integerServiceId = -1;
            }
        }
        return integerServiceId;
    }

    protected boolean isAgilpartKnotInfoNotification(Intent intent) {
        return hasAction(intent, "knotStartTrip");
    }

    protected boolean isTowNotification(Intent intent) {
        return hasAction(intent, "towAction");
    }

    protected boolean isStartCuponsAviableNotification(Intent intent) {
        return hasAction(intent, "startCuponsAviable");
    }

    private boolean isUnPaidNotification(Intent intent) {
        return hasAction(intent, "unpaidTicket");
    }

    private boolean isTicketCancellation(Intent intent) {
        return hasAction(intent, "ticketCancellation");
    }

    private boolean isBadGroupingStop(Intent intent) {
        return hasAction(intent, "badGroupingStop");
    }

    private boolean isTicketPaidOnPaymentMachine(Intent intent) {
        return hasAction(intent, "ticketPaidOnPaymentMachine");
    }

    private boolean isPaymentError(Intent intent) {
        return hasAction(intent, "paymentError");
    }

    private boolean hasAction(Intent intent, String action) {
        // Calling equalsIgnoreCase on the constant with a null action returns false, so a null
        // intent or a missing action extra matches no check. Case is ignored, so "EndParking"
        // matches "endParking".
        return action.equalsIgnoreCase(getAction(intent));
    }

    private String getAction(Intent intent) {
        // Returns null when the intent is null or has no action extra.
        return intent != null && intent.hasExtra("action") ? intent.getExtras().getString("action") : null;
    }

    private boolean isEndParking(Intent intent) {
        return hasAction(intent, "endParking");
    }

    private boolean isStartParking(Intent intent) {
        return hasAction(intent, "startParking");
    }
}
