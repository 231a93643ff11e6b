/*
 * Pins the stored-time cooldowns by writing past timestamps straight into the app's
 * SharedPreferences and asking SharedData whether each is still active.
 */
package sydelia.internet.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sydelia.internet.speedtest.data.Constant;
import sydelia.internet.speedtest.data.SharedData;
import sydelia.internet.speedtest.utils.Helper;

/**
 * The rules that the jobs rest on: SharedData's two cooldowns and Helper's ad error mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static final long HOUR = 60 * 60 * 1000L;

    private static void shownHoursAgo(String key, double hours) {
        // Backdates the stored time by the given hours; for example, 1.1 hours is 3,960,000 ms
        // before now.
        MyApp.sharedPreferences().edit().putLong(key, System.currentTimeMillis() - (long) (hours * HOUR)).apply();
    }

    @Test
    public void rateCooldownIsSixHoursTimesCancelsPlusOne() {
        // Preferences start empty in each Robolectric test, so no prompt has been shown yet.
        assertFalse(SharedData.isJustShowRate());
        SharedData.setLastShowRateTime();
        assertTrue(SharedData.isJustShowRate());

        // With no cancels, 7 hours ago is past the cooldown; one cancel makes the same 7 hours too
        // recent.
        shownHoursAgo(Constant.KEY_LAST_SHOW_RATE_TIME, 7);
        assertFalse(SharedData.isJustShowRate());
        SharedData.addCancelRateTimes();
        assertTrue(SharedData.isJustShowRate());

        // With one cancel, 13 hours clears the cooldown and a second cancel blocks it again,
        // matching 6 × (cancels + 1) hours: 6, 12, 18.
        shownHoursAgo(Constant.KEY_LAST_SHOW_RATE_TIME, 13);
        assertFalse(SharedData.isJustShowRate());
        SharedData.addCancelRateTimes();
        assertTrue(SharedData.isJustShowRate());
    }

    @Test
    public void notificationCooldownIsOneHour() {
        assertFalse(SharedData.isJustNotified());
        SharedData.setLastNotifyTime();
        assertTrue(SharedData.isJustNotified());
        // 1.1 hours is just past the one-hour limit.
        shownHoursAgo(Constant.KEY_LAST_NOTIFICATION_TIME, 1.1);
        assertFalse(SharedData.isJustNotified());
    }

    @Test
    public void admobErrorCodesMapToEventValues() {
        assertEquals(Constant.AD_NO_NETWORK, Helper.getAdmobErrorMsgByCode(AdRequest.ERROR_CODE_NETWORK_ERROR));
        assertEquals(Constant.AD_NO_FILL, Helper.getAdmobErrorMsgByCode(AdRequest.ERROR_CODE_NO_FILL));
        assertEquals(Constant.AD_ERROR, Helper.getAdmobErrorMsgByCode(AdRequest.ERROR_CODE_INTERNAL_ERROR));
    }
}
