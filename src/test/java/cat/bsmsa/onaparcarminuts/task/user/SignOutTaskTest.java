/*
 * Signs a user in on the test server, runs SignOutTask and waits for its completion callback. It
 * then checks three things: the stored session is no longer logged in, the user's row is gone from
 * the local table, and the old access token is rejected by the server with 401.
 */
package cat.bsmsa.onaparcarminuts.task.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.ui.account.Account;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;

/**
 * Signing out ends the session on the server and clears what the app kept of the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void signingOutEndsTheSessionAndForgetsTheUser() throws Exception {
        TestServer.start();
        State.User user = Account.signIn(context, "bye@example.com");
        // The token is read before signing out, because the session no longer holds it afterwards;
        // it is replayed below to show the server revoked it.
        String token = UserPreferences.getInstance(context).getUser().getAccessToken();

        AtomicBoolean done = new AtomicBoolean();
        new SignOutTask(context, () -> done.set(true)).execute();
        // The task finishes asynchronously; its callback setting done is the only signal the test
        // waits on.
        TestServer.await(done::get);

        assertFalse(UserPreferences.getInstance(context).getUser().isLogged());
        assertNull(new UserDao().findByUserId(user.id));
        AtomicReference<Object> answer = new AtomicReference<>();
        // Both outcomes land in answer. The cast below expects the error path, a VolleyError whose
        // network response carries the HTTP status.
        Api.user().user(user.id, token, answer::set, answer::set);
        TestServer.await(() -> answer.get() != null);
        assertEquals(401, ((VolleyError) answer.get()).networkResponse.statusCode);
    }
}
