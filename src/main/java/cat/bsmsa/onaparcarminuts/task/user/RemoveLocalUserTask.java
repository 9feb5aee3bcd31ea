/*
 * Wipes the signed-in user's locally stored data: it deletes every row of the five user-related
 * model tables, clears the user preferences and removes the user identifier from crash reports. It
 * makes no network call, so it can run on its own or after a server-side deletion.
 */
package cat.bsmsa.onaparcarminuts.task.user;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.model.Permissions;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserStatus;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

public class RemoveLocalUserTask {

    private final Context context;

    private RemoveLocalUserTask(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on each call, not a shared one.
     */
    public static RemoveLocalUserTask getInstance(Context context) {
        return new RemoveLocalUserTask(context);
    }

    public void execute() {
        removeUserTables();
        removeUserPreferences();
        Crashlytics.setUserIdentifier(null);
    }

    public Context getContext() {
        return context;
    }

    private void removeUserTables() {
        User.deleteAll(User.class);
        CreditCard.deleteAll(CreditCard.class);
        Notification.deleteAll(Notification.class);
        Permissions.deleteAll(Permissions.class);
        UserStatus.deleteAll(UserStatus.class);
    }

    private void removeUserPreferences() {
        UserPreferences.getInstance(getContext()).clear();
    }

}
