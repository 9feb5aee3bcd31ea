package cat.bsmsa.onaparcarminuts.backgroundtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.application.App;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.onaparcarminuts.dao.JuridicEntityDao;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.dao.ZoneTypeDao;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/**
 * The background sync that App starts: one round fills the tables and settings that the screens
 * read.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgraundTaskManagerTest {

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test, so each test starts from reset app state.
        FreshProcess.reset();
    }

    @After
    public void stop() {
        // Ends the sync that onStartApplication started, whether the test passed or failed.
        BackgraundTaskManager.stop();
    }

    @Test
    public void oneRoundFillsWhatTheScreensRead() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The returned server-side user gives the id that the UserDao lookup below is checked
        // against.
        State.User user = SignedIn.as(app, "sync@example.com");

        // Taken before the sync starts, so the wait below polls this same object.
        MapConfiguration map = MapConfiguration.getInstance(app);

        app.onStartApplication();

        // The wait has four reads, one per kind of data the round fills: zone types for segment
        // "AZL", juridic entity 1, the user row and the map's category path. If any is still null
        // the looper keeps spinning, up to TestServer's 20 s limit.
        TestServer.await(() -> new ZoneTypeDao().getBySegmentType("AZL") != null
                && new JuridicEntityDao().gatName(1) != null
                && new UserDao().findByUserId(user.id) != null
                && map.getCategoryPath() != null);
        assertEquals("Barcelona", new JuridicEntityDao().gatName(1));
        assertNotNull(map.getGeoserverBasePath());
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheUserStillFetched() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        State.User user = SignedIn.as(app, "expired@example.com");
        // Kept before the tokens are expired, so the assertion below can show that a new token
        // replaced it.
        String oldToken = UserPreferences.getInstance(app).getUser().getAccessToken();
        TestServer.state().expireTokens();

        app.onStartApplication();

        // Only the user row is awaited, as the sign that the round got through; the token is
        // compared after it.
        TestServer.await(() -> new UserDao().findByUserId(user.id) != null);
        assertNotEquals(oldToken, UserPreferences.getInstance(app).getUser().getAccessToken());
    }
}
