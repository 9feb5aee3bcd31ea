/*
 * Static helpers that answer questions about a user: whether the account is of fleet type, a
 * display name, status and delete checks, field length limits, and permission flags. The
 * permission checks for the signed-in user each build a new UserDao and look the user up by the id
 * stored in UserPreferences. Each then reads one flag from that user's permissions. In most of
 * them a missing record or flag, or any exception (reported through Crashlytics.e), yields true;
 * the methods that differ are noted below.
 */
package cat.bsmsa.onaparcarminuts.helpers.user;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.Account;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserGlobalStatus;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

public class UserHelper {

    /**
     * The private constructor stops instances from being created outside the class, so callers use
     * only the static methods.
     */
    private UserHelper() {
        //Do nothing
    }

    public static boolean isFleet(final User user) {
        // A null user or null account yields false instead of throwing. The comparison is called
        // on the enum constant, so a null account type also yields false.
        return user != null && user.getAccount() != null &&
                Account.TypeEnum.fleet.equals(user.getAccount().getType());
    }

    public static String getFullName(final User user) {
        // Joins first and last name with one space and puts empty text in place of either null
        // part. For example, first "A" and last null gives "A " with a trailing space, and both
        // null give a single space.
        if (user != null) {
            return new StringBuffer()
                    .append(user.getFirstName() != null ? user.getFirstName() : "")
                    .append(" ")
                    .append(user.getLastName() != null ? user.getLastName() : "")
                    .toString();
        } else {
            return "";
        }
    }

    public static boolean canRemove(UserGlobalStatus userGlobalStatus) {
        // Returns the server-supplied delete flag unchanged; the status argument must be non-null.
        return userGlobalStatus.getCanDelete();
    }

    public static boolean isValidate(User user){
        // Returns true for every status id except 1; the user and its status must both be
        // non-null.
        return user.getStatus().getUserStatusId() != 1;
    }

    public static int maxLengthFirstName(){
        return Name.FIRST_NAME_MAX_LENGTH;
    }

    public static int maxLengthLastName(){
        return Name.LAST_NAME_MAX_LENGTH;
    }

    public static boolean hasCreateCarPermissions(Context context){
        try {
            // Reads the addVehicles flag of the stored user. A missing user, permissions object or
            // flag, or an exception during the lookup, all end at the final return true.
            User user = new UserDao().findByUserId(UserPreferences.getInstance(context).getUser().getId());
            if (user != null && user.getPermissions() != null && user.getPermissions().getAddVehicles() != null) {
                return user.getPermissions().getAddVehicles();
            }
        }catch(Exception e){
            Crashlytics.e(e);
        }
        return true;
    }

    public static boolean hasFineAnnulationPermissions(Context context){
        try {
            // Uses the same lookup as hasCreateCarPermissions but reads the fineAnnulation flag,
            // with the same default of true.
            User user = new UserDao().findByUserId(UserPreferences.getInstance(context).getUser().getId());
            if (user != null && user.getPermissions() != null && user.getPermissions().getFineAnnulation() != null) {
                return user.getPermissions().getFineAnnulation();
            }
        }catch(Exception e){
            Crashlytics.e(e);
        }
        return true;
    }

    public static boolean hasSetCreditCardPermissions(Context context) {
        boolean result;
        try {
            // Delegates to the User overload, so a missing user or flag gives false here. Only an
            // exception during the lookup gives true.
            User user = new UserDao().findByUserId(UserPreferences.getInstance(context).getUser().getId());
            result = hasSetCreditCardPermissions(user);
        } catch (Exception e) {
            Crashlytics.e(e);
            result = true;
        }
        return result;
    }

    public static boolean hasSetCreditCardPermissions(User user) {
        // Unlike the context-based checks, this overload defaults to false when the user, its
        // permissions or the setCreditCard flag is null.
        if (user != null && user.getPermissions() != null && user.getPermissions().getSetCreditCard() != null) {
            return user.getPermissions().getSetCreditCard();
        }
        return false;
    }

    public static boolean canDisableServicePermissions(final Integer serviceId, final Context context){
        // Starts at true, so a null serviceId, a missing user or permissions object, or a caught
        // exception leaves the answer true.
        boolean result = true;
        if(serviceId != null){
            try {
                User user = new UserDao().findByUserId(UserPreferences.getInstance(context).getUser().getId());
                if (user != null && user.getPermissions() != null) {
                    if (user.getPermissions().getActivateServices() != null) {
                        // The comma-separated activateServices list is split on commas only. For
                        // example, "1,3" gives the tokens "1" and "3", and service 3 is compared
                        // as the string "3".
                        result = ArrayUtils.contains(user.getPermissions().getActivateServices().split(","), serviceId.toString());
                    }else{
                        // A user whose permissions have no activateServices list gets false, even
                        // though a missing user gets true.
                        result = false;
                    }
                }
            }catch(Exception e){
                Crashlytics.e(e);
            }
        }
        return result;
    }

    public static boolean hasGroupingPermissions(Context context){
        try {
            // Reads the setGroupings flag with the same lookup and the same default of true.
            User user = new UserDao().findByUserId(UserPreferences.getInstance(context).getUser().getId());
            if (user != null && user.getPermissions() != null && user.getPermissions().getSetGroupings() != null) {
                return user.getPermissions().getSetGroupings();
            }
        } catch(Exception e){
            Crashlytics.e(e);
        }
        return true;
    }

    public static class Phone {
        public static final int MAX_SIZE_PREFIX_PHONE = 4;
        public static final int MIN_SIZE_PHONE = 9;
    }

    /**
     * Length limits returned by maxLengthFirstName and maxLengthLastName.
     */
    public static class Name {
        public static final int FIRST_NAME_MAX_LENGTH = 80;
        public static final int LAST_NAME_MAX_LENGTH = 170;
    }

}
