/*
 * Keeps this device's Firebase Cloud Messaging topic subscriptions in step with the app language
 * and version, and records every subscribed topic in a private preferences file. The public update
 * methods read the current value, compare it with the topic stored under a per-purpose key,
 * unsubscribe the old topic and subscribe the new one, and return this so calls can be chained.
 * Each subscribe or unsubscribe also adds the topic to or removes it from one shared topic set.
 * clear() uses that set to leave every topic before wiping the file.
 */
package cat.bsmsa.onaparcarminuts.firebase.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashSet;
import java.util.Set;

public class Messaging extends Preferences {

    private static final String TAG = Messaging.class.getSimpleName();

    private static final String PREFERENCES_NAME = "cat.bsmsa.onaparcarminuts.firebase.Messaging.PREFERENCES_NAME";
    private final Context context;

    /**
     * Each call builds a new instance over the same preferences file. A PreferencesException from
     * the superclass is rethrown as MessagingException, keeping only its message.
     */
    public static Messaging getInstance(Context context) throws MessagingException {
        try {
            return new Messaging(context);
        } catch (PreferencesException e) {
            throw new MessagingException(e.getMessage());
        }
    }

    private Messaging(Context context) throws PreferencesException {
        super(context, PREFERENCES_NAME);

        this.context = context;
    }

    /**
     * Case differences are ignored here, so a change from "ca" to "CA" leaves the subscription
     * untouched.
     */
    public Messaging updateLangTopic() {
        final String lang = Language.getLang(context);

        SharedPreferences preferences = getPreferences();

        updateTopic(preferences, Keys.TOPIC_LANG, lang);

        return this;
    }

    /**
     * With prefix "p_" and versionName "1.0" the topic is "p_1.0". If the package lookup fails,
     * version stays null, so the previous version topic is unsubscribed and no new one is
     * subscribed.
     */
    public Messaging updateVersionAppTopic(String prefix) {
        String version = null;

        try {
            version = prefix + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "updateVersionAppTopic e: " + e.getMessage(), e);
        }

        SharedPreferences preferences = getPreferences();

        updateTopic(preferences, Keys.TOPIC_APP_VERSION, version);

        return this;
    }

    /**
     * Both values are set inside one try, so a failed package lookup leaves locale null as well,
     * and both old topics are then dropped without replacement. These topics keep their case, and
     * the locale is upper-cased.
     */
    public Messaging updateOSAMVersionAppTopic() {
        String version = null;
        String locale = null;

        try {
            version = "smou_android_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            locale = Language.getLang(context).toUpperCase();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "updateVersionAppTopic e: " + e.getMessage(), e);
        }

        SharedPreferences preferences = getPreferences();

        updateTopicCaseSensitive(preferences, Keys.TOPIC_OSAM_APP_VERSION, version);

        updateTopicCaseSensitive(preferences, Keys.TOPIC_OSAM_LOCALE, locale);

        return this;
    }

    public void clear() {
        SharedPreferences preferences = getPreferences();

        // Topics are stored with their original case. Case-insensitive ones were subscribed in
        // lower case, so each topic is first left in lower-case form. A topic that contains
        // capitals may instead have been subscribed exactly as stored, so that form is left too.
        for (String topic : preferences.getStringSet(Keys.TOPICS, new HashSet<>())) {
            unsubscribeFromTopic(topic);
            if (!topic.equals(topic.toLowerCase())) {
                unsubscribeFromTopicCaseSensitive(topic);
            }
        }

        // Wiping runs only after the loop, because the loop reads the topic set that this removes.
        preferences.edit().clear().apply();
    }

    public Messaging subscribeToTopic(String topic) {
        if (topic != null) {
            try {
                saveTopic(topic);

                // The set keeps the original case, while Firebase gets the lower-case form. Any
                // exception is caught and dropped, so the method still returns this.
                FirebaseMessaging.getInstance().subscribeToTopic(topic.toLowerCase());
            } catch (Exception e) {
            }
        }

        return this;
    }

    public Messaging subscribeToTopicCaseSensitive(String topic) {
        if (topic != null) {
            try {
                saveTopic(topic);

                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            } catch (Exception e) {
            }
        }

        return this;
    }

    /**
     * Old topic "ca" and new "es" unsubscribes "ca", stores "es" under key and subscribes "es". A
     * null topic only unsubscribes the old one and leaves key unchanged.
     */
    private void updateTopic(SharedPreferences preferences, String key, String topic) {
        Crashlytics.logi(TAG, "updateTopic() called with: topic = [" + topic + "]");

        String tmp_topic = preferences.getString(key, null);

        if (tmp_topic == null || !tmp_topic.equalsIgnoreCase(topic)) {
            if (tmp_topic != null) {
                unsubscribeFromTopic(tmp_topic);
            }

            if (topic != null) {
                preferences.edit().putString(key, topic).apply();
                subscribeToTopic(topic);
            }
        }
    }

    /**
     * Same flow as updateTopic, but compared and sent with exact case, so "ES" replacing "es"
     * counts as a change.
     */
    private void updateTopicCaseSensitive(SharedPreferences preferences, String key, String topic) {
        Crashlytics.logi(TAG, "updateTopicCaseSensitive() called with: topic = [" + topic + "]");

        String tmp_topic = preferences.getString(key, null);

        if (tmp_topic == null || !tmp_topic.equals(topic)) {
            if (tmp_topic != null) {
                unsubscribeFromTopicCaseSensitive(tmp_topic);
            }

            if (topic != null) {
                preferences.edit().putString(key, topic).apply();
                subscribeToTopicCaseSensitive(topic);
            }
        }
    }


    private void unsubscribeFromTopic(String topic) {
        try {
            removeTopic(topic);

            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic.toLowerCase());
        } catch (Exception e) {
        }
    }

    private void unsubscribeFromTopicCaseSensitive(String topic) {
        try {
            removeTopic(topic);

            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        } catch (Exception e) {
        }
    }

    private void saveTopic(String topic) {
        SharedPreferences preferences = getPreferences();

        // Copy: the set returned by getStringSet must not be modified in place
        Set<String> topics = new HashSet<>(preferences.getStringSet(Keys.TOPICS, new HashSet<>()));

        topics.add(topic);

        preferences.edit()
                .putStringSet(Keys.TOPICS, topics)
                .apply();
    }

    private void removeTopic(String topic) {
        SharedPreferences preferences = getPreferences();

        // Copy: the set returned by getStringSet must not be modified in place
        Set<String> topics = new HashSet<>(preferences.getStringSet(Keys.TOPICS, new HashSet<>()));

        topics.remove(topic);

        preferences.edit()
                .putStringSet(Keys.TOPICS, topics)
                .apply();
    }

    public static class MessagingException extends Exception {

        MessagingException(String message) {
            super(message);
        }
    }

    /**
     * Every key is prefixed with the file name, and TOPICS holds the set of all subscribed topics.
     */
    private static final class Keys {
        private static final String TOPIC_LANG = PREFERENCES_NAME + ".TOPIC_LANG";
        private static final String TOPIC_APP_VERSION = PREFERENCES_NAME + ".TOPIC_APP_VERSION";

        private static final String TOPIC_OSAM_APP_VERSION = PREFERENCES_NAME + ".TOPIC_OSAM_APP_VERSION";
        private static final String TOPIC_OSAM_LOCALE = PREFERENCES_NAME + ".TOPIC_OSAM_LOCALE";

        private static final String TOPICS = PREFERENCES_NAME + ".TOPICS";
    }
}
