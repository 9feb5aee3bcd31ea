package cat.bsmsa.onaparcarminuts.ui.account;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;

/**
 * Test helper for the account screens: an account signed in as the sign-in screen leaves it
 * (session and the user's record).
 */
public final class Account {

    private Account() {
    }

    public static State.User signIn(Context context, String email) throws Exception {
        State.User user = SignedIn.as(context, email);
        store(context);
        return user;
    }

    /** Keeps the signed-in user's record, as the server has it now, in the app's table. */
    public static void store(Context context) throws Exception {
        UserPreferences.User session = UserPreferences.getInstance(context).getUser();
        AtomicReference<User> record = new AtomicReference<>();
        Api.user().user(session.getId(), session.getAccessToken(), record::set, e -> {
            throw new AssertionError(e);
        });
        TestServer.await(() -> record.get() != null);
        new UserDao().save(record.get());
    }
}
