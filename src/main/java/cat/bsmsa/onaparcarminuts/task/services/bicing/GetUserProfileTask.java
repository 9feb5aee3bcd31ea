/*
 * Returns the Bicing user profile, cached in BicingPreferences. With a token, the cached profile
 * is served unless refresh is set or no cache exists, in which case the user API is called. A
 * fetched profile is cached and the user is flagged as Bicing-active. Without a token both the
 * cache and the flag are cleared and null is reported.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.UserProfile;

/**
 * Task to get user profile Bicing
 */
public abstract class GetUserProfileTask extends BicingTask {

    private static final String TAG = GetUserProfileTask.class.getSimpleName();

    /**
     * True forces a network fetch even when a cached profile exists; the single-argument
     * constructor sets false.
     */
    private final boolean refresh;

    public GetUserProfileTask(final Context context) {
        this(context, false);
    }

    public GetUserProfileTask(final Context context, final boolean refresh) {
        super(context);
        this.refresh = refresh;
    }

    @Override
    public void execute() {
        if (hasBicingToken()) {
            // A cached profile is returned as is, so it is only replaced when refresh is
            // requested.
            if ((refresh || !hasCache())) {
                Api.userControllerApi()
                        .getCustomerProfile(getBicingToken(),
                                this::hadlerResponse,
                                this::error);
            } else {
                success(getCache());
            }
        } else {
            // Clears the cache before reporting null, so the next run with a token fetches a fresh
            // profile.
            removeCache();
            success(null);
        }
    }

    /**
     * Caches the profile before calling success, so code run from success reads the new value. A
     * failure to set the active flag is only printed and does not stop success.
     */
    private void hadlerResponse(final UserProfile userProfile) {
        saveCache(userProfile);
        try {
            UserPreferences.getInstance(getContext()).getUser().edit()
                    .isBicingActive(true)
                    .apply();
        } catch (Preferences.PreferencesException e) {
            e.printStackTrace();
        }
        success(userProfile);
    }

    private void saveCache(final UserProfile userProfile) {
        BicingPreferences.getInstance(getContext()).getBicingConfig().edit()
                .setUserProfile(userProfile)
                .apply();
    }

    private UserProfile getCache() {
        return BicingPreferences.getInstance(getContext()).getBicingConfig().getUserProfile();
    }

    /**
     * Each call reads preferences, so execute reads the profile twice on the cached path.
     */
    private boolean hasCache() {
        return getCache() != null;
    }

    private void removeCache() {
        clearCache(getContext());
    }

    /**
     * Clears the stored profile and sets the active flag to false. A null context makes this a
     * no-op, and it is static so it can be called without a task.
     */
    public static void clearCache(final Context context) {
        if (context != null) {
            BicingPreferences.getInstance(context).getBicingConfig().edit()
                    .setUserProfile(null)
                    .apply();
        }
        if (context != null) {
            try {
                UserPreferences.getInstance(context).getUser().edit()
                        .isBicingActive(false)
                        .apply();
            } catch (Preferences.PreferencesException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(final UserProfile userProfileBean);

}
