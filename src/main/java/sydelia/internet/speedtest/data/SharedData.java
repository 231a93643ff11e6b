/*
 * Reads and updates the saved counters and timestamps that decide when the rate prompt and the
 * network notification may appear, using MyApp's shared SharedPreferences. Each setter writes with
 * apply(), so getters see the new value at once while the disk write happens later.
 */
package sydelia.internet.speedtest.data;

import android.content.SharedPreferences;
import android.util.Log;

import sydelia.internet.speedtest.MyApp;

public class SharedData {
    public static int getTestTimes() {
        return MyApp.sharedPreferences().getInt(Constant.KEY_TEST_TIMES, 0);
    }

    /**
     * If the key is missing it reads as 0, so the first call stores 1.
     */
    public static void addTestTimes() {
        SharedPreferences.Editor editor = MyApp.sharedPreferences().edit();
        editor.putInt(Constant.KEY_TEST_TIMES, MyApp.sharedPreferences().getInt(Constant.KEY_TEST_TIMES, 0) + 1);
        editor.apply();
    }

    public static boolean isClickedRate() {
        return MyApp.sharedPreferences().getBoolean(Constant.KEY_HAS_CLICK_RATE, false);
    }

    public static void setClickedRate() {
        SharedPreferences.Editor editor = MyApp.sharedPreferences().edit();
        editor.putBoolean(Constant.KEY_HAS_CLICK_RATE, true);
        editor.apply();
    }

    /**
     * Returns true while the time since the prompt was last shown is under 6 hours times (cancels
     * + 1); for example, after two cancels the window is 18 hours. With no stored time the default
     * of 0 makes the gap very large, so it returns false.
     */
    public static boolean isJustShowRate() {
        long lastTime = MyApp.sharedPreferences().getLong(Constant.KEY_LAST_SHOW_RATE_TIME, 0);
        Log.e(Constant.KEY_LAST_SHOW_RATE_TIME, ":" + lastTime);
        if (System.currentTimeMillis() - lastTime < Constant.MIN_SHOW_RATE_INTERVAL * (MyApp.sharedPreferences().getInt(Constant.KEY_CANCEL_RATE_TIMES, 0) + 1)) {
            Log.e("RATE: ", "just show");
            return true;
        }
        return false;
    }

    public static void setLastShowRateTime() {
        SharedPreferences.Editor editor = MyApp.sharedPreferences().edit();
        editor.putLong(Constant.KEY_LAST_SHOW_RATE_TIME, System.currentTimeMillis());
        editor.apply();
    }

    public static void addCancelRateTimes() {
        SharedPreferences.Editor editor = MyApp.sharedPreferences().edit();
        editor.putInt(Constant.KEY_CANCEL_RATE_TIMES, MyApp.sharedPreferences().getInt(Constant.KEY_CANCEL_RATE_TIMES, 0) + 1);
        editor.apply();
    }

    /**
     * Uses the same check with a fixed one-hour window and no cancel scaling. setLastNotifyTime
     * starts the window.
     */
    public static boolean isJustNotified() {
        long lastTime = MyApp.sharedPreferences().getLong(Constant.KEY_LAST_NOTIFICATION_TIME, 0);
        if (System.currentTimeMillis() - lastTime < Constant.MIN_SHOW_NOTIFICATION_INTERVAL) {
            Log.e("NOTIFICATION: ", "just show");
            return true;
        }
        return false;
    }

    public static void setLastNotifyTime() {
        SharedPreferences.Editor editor = MyApp.sharedPreferences().edit();
        editor.putLong(Constant.KEY_LAST_NOTIFICATION_TIME, System.currentTimeMillis());
        editor.apply();
    }
}
