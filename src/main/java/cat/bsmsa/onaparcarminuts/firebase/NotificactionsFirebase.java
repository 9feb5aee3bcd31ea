/*
 * Names of extras that Firebase sets on delivered message intents.
 */
package cat.bsmsa.onaparcarminuts.firebase;

public class NotificactionsFirebase {

    // Firebase common value key
    public static final String EXTRA_NOTIFICATION_GOOGLE = "google.message_id";
    public static final String EXTRA_NOTIFICATION = "from";

}
