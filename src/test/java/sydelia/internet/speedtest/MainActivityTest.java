package sydelia.internet.speedtest;

import com.flurry.android.FlurryAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import sydelia.internet.speedtest.activity.MainActivity;
import sydelia.internet.speedtest.data.Constant;

/**
 * Starts the app as the launcher does: README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MockedStatic<FlurryAgent> flurry;

    @Before
    public void setUp() {
        flurry = Mockito.mockStatic(FlurryAgent.class);
    }

    @After
    public void tearDown() {
        flurry.close();
    }

    static void verifyEvent(MockedStatic<FlurryAgent> flurry, String category, String value) {
        flurry.verify(() -> FlurryAgent.logEvent(category, Collections.singletonMap(category, value)));
    }

    @Test
    public void launcherStartSendsLauncherEntrance() {
        Robolectric.buildActivity(MainActivity.class).setup();
        verifyEvent(flurry, Constant.ENTRANCE, Constant.ENTRANCE_LAUNCHER);
    }
}
