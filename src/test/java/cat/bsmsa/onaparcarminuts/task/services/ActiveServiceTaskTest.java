package cat.bsmsa.onaparcarminuts.task.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.BikeShare;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.ServicesStatus;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/**
 * Turning a service on through the REST client (with the token refresh on a 401), and the bike
 * share that the service opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveServiceTaskTest {
    /**
     * The service id passed to ActiveServiceTask; the "active" event carries the same number back.
     */
    private static final int BICING = 4;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callbacks in the order they are called; the tests compare whole lists or the
     * last entry.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void theBikeShareAnswersOnceItsServiceIsActive() throws Exception {
        State.User user = SignedIn.as(context, "bikes@example.com");

        // Before activation, the profile call answers with an ApiBicingError instead of a
        // UserProfile.
        assertEquals("BICING_SERVICE_NOT_ACTIVE", ((ApiBicingError) BikeShare.profile(context)).getErrorCode());

        activate();
        // The last event, not the first, is checked, because loading events come before it.
        assertEquals("active " + BICING, events.get(events.size() - 1));

        UserProfile profile = (UserProfile) BikeShare.profile(context);
        // The profile's id is compared as a Long with the server user's id.
        assertEquals(Long.valueOf(user.id), profile.getId());
        // Activation also marks the bike share active in the stored user.
        assertTrue(UserPreferences.getInstance(context).getUser().isBicingActive());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheRequestRepeated() throws Exception {
        SignedIn.as(context, "expired-service@example.com");
        String oldToken = UserPreferences.getInstance(context).getUser().getAccessToken();
        // Makes the current access token get a 401, so the task's first request triggers the
        // refresh.
        TestServer.state().expireTokens();

        activate();

        // Loading appears twice, once for the first request and once for the repeat after the
        // refresh, then hidden and active. A third loading would mean more than one repeat.
        assertEquals(List.of("loading", "loading", "hidden", "active " + BICING), events);
        assertNotEquals(oldToken, UserPreferences.getInstance(context).getUser().getAccessToken());
    }

    @Test
    public void aRefusedRefreshEndsInAnErrorWithoutRepeating() throws Exception {
        SignedIn.as(context, "revoked@example.com");
        // Sets a refresh token that the server will refuse, so the refresh after the 401 fails.
        UserPreferences.getInstance(context).getUser().edit().setRefreshToken("revoked").apply();
        TestServer.state().expireTokens();

        activate();

        // A single loading entry shows that the request was not repeated. The error text is the
        // app's generic error string.
        assertEquals(List.of("loading", "hidden", "error " + context.getString(R.string.error_generic)), events);
    }

    @Test
    public void aStatusAskedForWhileTheLastOneIsHandedOutGetsItsOwnAnswer() throws Exception {
        SignedIn.as(context, "status@example.com");

        // The second request starts inside the first one's success callback, while that answer is
        // being handed out.
        status("first", () -> status("second", null));

        TestServer.await(() -> events.contains("second"));
        // Exactly two entries: each request got its own answer, and neither answer was delivered
        // twice.
        assertEquals(List.of("first", "second"), events);
    }

    /** Asks for the services' status; on the answer notes name and runs then (if any). */
    private void status(String name, Runnable then) {
        // Every callback appends, so an unexpected path appears in events instead of going
        // unnoticed.
        new GetAllServiceStatusTask(context) {
            @Override
            public void success(ServicesStatus servicesStatus) {
                events.add(name);
                if (then != null) {
                    then.run();
                }
            }

            @Override
            protected void noUserLogged() {
                events.add("no user");
            }

            @Override
            public void onNetworkError() {
                events.add("network error");
            }

            @Override
            public void onError(VolleyError error) {
                events.add("error " + error);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                events.add("credentials error");
            }
        }.execute();
    }

    /** Runs the app's ActiveServiceTask for the bike share and waits for its outcome. */
    private void activate() {
        // Each listener method records one event; showError's two overloads both begin with "error
        // ".
        new ActiveServiceTask(context, BICING, new ActiveServiceTask.ActiveServiceListener() {
            @Override
            public void showLoading() {
                events.add("loading");
            }

            @Override
            public void hideLoading() {
                events.add("hidden");
            }

            @Override
            public void showError(String messageError) {
                events.add("error " + messageError);
            }

            @Override
            public void showError(VolleyError error) {
                events.add("error " + error);
            }

            @Override
            public void onServiceActive(Integer serviceId) {
                events.add("active " + serviceId);
            }
        }).execute();
        // Waits until the last event is an outcome. A run that ends with "hidden" and nothing
        // after it keeps waiting until the 20 s limit fails the test.
        TestServer.await(() -> !events.isEmpty() && !events.get(events.size() - 1).equals("loading")
                && !events.get(events.size() - 1).equals("hidden"));
    }
}
