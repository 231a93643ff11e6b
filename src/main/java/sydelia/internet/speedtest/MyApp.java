/*
 * Holds the running Application in a static field so any class can reach the app's private
 * SharedPreferences and log Flurry analytics events, after Flurry is started once in onCreate.
 */
package sydelia.internet.speedtest;

import android.app.Application;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;

import java.util.Collections;

import sydelia.internet.speedtest.data.Constant;

public class MyApp extends Application {
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static helpers read instance, so they work only after this line has run.
        instance = this;
        new FlurryAgent.Builder().build(this, Constant.FLURRY_ID);
    }

    public static SharedPreferences sharedPreferences() {
        return instance.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
    }

    /**
     * Logs an analytics event named by the category, with the value as its parameter.
     */
    public static void sendEvent(String category, String value) {
        FlurryAgent.logEvent(category, Collections.singletonMap(category, value));
    }
}
