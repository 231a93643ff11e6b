/*
 * Robolectric tests that build MainActivity, click its buttons and read the dialogs it shows,
 * checking both the screen and the Flurry events logged through the statically mocked FlurryAgent.
 * Network state is set on the shadow ConnectivityManager before the click, and
 * ShadowDialog.getLatestDialog tells which dialog appeared last. The rate prompt tests chain
 * steps, because whether the prompt returns depends on SharedData written by the earlier clicks.
 */
package sydelia.internet.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.sydelia.internetspeedtest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTypeface;

import java.util.Collections;

import sydelia.internet.speedtest.activity.MainActivity;
import sydelia.internet.speedtest.data.Constant;
import sydelia.internet.speedtest.data.SharedData;

/**
 * Starts the app as the launcher does and drives it as a user: README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Records every static FlurryAgent call instead of running it, so that events can be verified.
     */
    private MockedStatic<FlurryAgent> flurry;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        flurry = Mockito.mockStatic(FlurryAgent.class);
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() {
        // A static mock stays bound to its thread until closed; leaving it open would make the
        // next test's mockStatic fail.
        flurry.close();
    }

    /**
     * Package-visible so that NetworkStateReceiverTest can reuse it; a singletonMap equals any map
     * holding just that one entry, so this matches what MyApp.sendEvent passes.
     */
    static void verifyEvent(MockedStatic<FlurryAgent> flurry, String category, String value) {
        flurry.verify(() -> FlurryAgent.logEvent(category, Collections.singletonMap(category, value)));
    }

    private MainActivity clickTest() {
        // setup drives the activity from onCreate to resumed, so the button listener is in place
        // before the click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnTest).performClick();
        return activity;
    }

    private static String resultText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtResult)).getText().toString();
    }

    @Test
    public void launcherStartSendsLauncherEntrance() {
        Robolectric.buildActivity(MainActivity.class).setup();
        verifyEvent(flurry, Constant.ENTRANCE, Constant.ENTRANCE_LAUNCHER);
    }

    @Test
    public void testButtonShowsLinkSpeedAndCountsTheTest() {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // getSpeedText divides 42500 Kbps and 8000 Kbps by 1000, giving the 42.5 and 8.0 asserted
        // below.
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(42500);
        shadowOf(capabilities).setLinkUpstreamBandwidthKbps(8000);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        clickTest();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Download: 42.5 Mbps\nUpload: 8.0 Mbps", resultText());
        // Preferences start empty in each Robolectric test, so one click makes the count exactly
        // 1.
        assertEquals(1, SharedData.getTestTimes());
        verifyEvent(flurry, Constant.EVENT_TIMES_RECORD, Constant.TIMES_RECORD_TEST);
        verifyEvent(flurry, Constant.EVENT_RESULT_DIALOG, Constant.RESULT_DIALOG_SHOW);
        verifyEvent(flurry, Constant.AD_UNIT_RESULT_ADMOB, Constant.AD_REQUEST);
    }

    @Test
    public void offlineTestShowsNoConnectionAndRequestsNoAd() {
        // Clearing the active network leaves no capabilities to read, so both the result text and
        // the ad path take their offline branches.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        clickTest();

        assertEquals("No connection", resultText());
        verifyEvent(flurry, Constant.AD_POS_RESULT, Constant.AD_NO_NETWORK);
        flurry.verify(() -> FlurryAgent.logEvent(eq(Constant.AD_UNIT_RESULT_ADMOB), anyMap()), never());
    }

    @Test
    public void closingBringsRatePromptWhoseOkOpensStoreAndStopsIt() {
        MainActivity activity = clickTest();
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.btnClose).performClick();

        assertFalse(result.isShowing());
        verifyEvent(flurry, Constant.EVENT_RESULT_DIALOG, Constant.RESULT_DIALOG_CLOSE);
        Dialog rate = ShadowDialog.getLatestDialog();
        // A different latest dialog shows that the close listener opened the rate prompt rather
        // than leaving the result dialog on top.
        assertNotSame(result, rate);
        assertTrue(rate.isShowing());
        verifyEvent(flurry, Constant.EVENT_RATE_DIALOG, Constant.RATE_DIALOG_SHOW);
        TextView ok = rate.findViewById(R.id.ok_button);
        ShadowTypeface.FontDesc font = shadowOf(ok.getTypeface()).getFontDescription();
        // Robolectric records the asset path as the family name, so the suffix proves that the OK
        // button uses FontClass's PRODUCT_SANS font.
        assertTrue(font.getFamilyName(), font.getFamilyName().endsWith("fonts/ProductSans-Regular.ttf"));

        ok.performClick();
        assertFalse(rate.isShowing());
        verifyEvent(flurry, Constant.EVENT_RATE_DIALOG, Constant.RATE_DIALOG_OK);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sydelia.internetspeedtest", store.getDataString());

        // Clicked rate: the prompt does not come again, even once the cooldown is over.
        MyApp.sharedPreferences().edit().putLong(Constant.KEY_LAST_SHOW_RATE_TIME, 0).apply();
        activity.findViewById(R.id.btnTest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        // The latest dialog is still the closed result dialog, so no new rate prompt was created.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelKeepsRatePromptAwayWithinCooldown() {
        MainActivity activity = clickTest();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.cancel_button).performClick();

        assertFalse(rate.isShowing());
        verifyEvent(flurry, Constant.EVENT_RATE_DIALOG, Constant.RATE_DIALOG_CANCEL);
        activity.findViewById(R.id.btnTest).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.btnClose).performClick();
        // The same result dialog is still the latest, so closing it opened no prompt: the prompt
        // just shown and its cancel keep the user within the cooldown.
        assertSame(result, ShadowDialog.getLatestDialog());
    }
}
