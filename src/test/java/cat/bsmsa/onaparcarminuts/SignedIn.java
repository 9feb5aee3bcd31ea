package cat.bsmsa.onaparcarminuts;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.OAuthDetails;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;

/**
 * Test helper: an active account on the server stand-in, signed in on the app the way the sign-in
 * screen does it (the app's OAuth client, then the session in UserPreferences).
 */
public final class SignedIn {

    public static final String PASSWORD = "secret1";

    private SignedIn() {
    }

    public static State.User as(Context context, String email) throws Exception {
        State.User user = TestServer.state().seedUser(email, PASSWORD);
        login(context, email);
        return user;
    }

    /** Signs the account in on the app, as above. */
    public static void login(Context context, String email) throws Exception {
        Api.getInstance(context).init();
        AtomicReference<Object> answer = new AtomicReference<>();
        Api.oauth().loginUser(context.getString(R.string.client_id), "password", null, null, email, PASSWORD,
                answer::set, answer::set);
        TestServer.await(() -> answer.get() != null);
        OAuthDetails details = (OAuthDetails) answer.get();
        UserPreferences.getInstance(context).getUser().edit()
                .setId(details.getUserId())
                .setAccessToken(details.getAccessToken())
                .setRefreshToken(details.getRefreshToken())
                .apply();
    }
}
