/*
 * Holds the shared constants: preference keys and timing limits read by SharedData, entrance
 * markers put in launch intents, and the names and values passed to MyApp.sendEvent for dialog,
 * usage and ad tracking. Every member is a static final constant, so none of them changes at
 * runtime.
 */
package sydelia.internet.speedtest.data;

public class Constant {
    public static final String SHARED_PREFERENCES_NAME = "wifi.speedtest.internet.wifi.analyzer.bandwidth";

    /**
     * SharedData stores its counters and timestamps under these keys in the app's
     * SharedPreferences. Renaming a key makes existing installs read the default value again.
     */
    public static final String KEY_HAS_CLICK_RATE = "has_click_rate";
    public static final String KEY_TEST_TIMES = "test_times";
    public static final String KEY_CANCEL_RATE_TIMES = "cancel_rate_times";
    public static final String KEY_LAST_SHOW_RATE_TIME = "last_show_rate_time";
    public static final String KEY_LAST_NOTIFICATION_TIME = "last_notification_time";

    /**
     * This is the base gap for the rate prompt. SharedData multiplies it by one more than the
     * cancel count, so the gap grows after each cancel.
     */
    public static final int MIN_SHOW_RATE_INTERVAL = 6 * 60 * 60 * 1000;//6 hours: 6*60*60*1000
    public static final int MIN_SHOW_NOTIFICATION_INTERVAL = 60 * 60 * 1000;//1 hour: 1*60*60*1000
    public static final String RECOMMEND_APPLOCK_PKG = "com.litetools.applock";

    public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

    /**
     * NetworkStateReceiver puts a Bundle under ENTRANCE_BUNDLE whose ENTRANCE entry is
     * ENTRANCE_NOTIFICATION.
     */
    public static final String ENTRANCE = "entrance";
    public static final String ENTRANCE_LAUNCHER = "entrance_launcher";
    public static final String ENTRANCE_NOTIFICATION = "entrance_notification";
    public static final String ENTRANCE_BUNDLE = "entrance_bundle";

    public static final String EVENT_RESULT_DIALOG = "result_dailog";
    public static final String EVENT_RATE_DIALOG = "rate_dailog";
    public static final String EVENT_TIMES_RECORD = "times_record";

    public static final String TIMES_RECORD_TEST = "test";
    public static final String TIMES_RECORD_CLICK_RECOMMEND = "click_recommend";
    public static final String TIMES_RECORD_NOTIFICATION = "notification";

    public static final String RATE_DIALOG_SHOW = "show";
    public static final String RATE_DIALOG_OK = "ok";
    public static final String RATE_DIALOG_CANCEL = "cancel";

    public static final String RESULT_DIALOG_SHOW = "show";
    public static final String RESULT_DIALOG_CLOSE = "close";
    public static final String RESULT_DIALOG_SHOW_AD = "show_ad";

    /**
     * These are the action values sent as the second argument of MyApp.sendEvent, paired with a
     * unit or position name such as AD_UNIT_RESULT_ADMOB. AD_SHOW has the same value as
     * RATE_DIALOG_SHOW and RESULT_DIALOG_SHOW, so only the name sent with it tells them apart.
     */
    public static final String AD_REQUEST = "request";
    public static final String AD_LOAD = "load";
    public static final String AD_SHOW = "show";
    public static final String AD_CLOSE = "close";
    public static final String AD_CLICK = "click";
    public static final String AD_ERROR = "error";
    public static final String AD_NO_NETWORK = "no_network";
    public static final String AD_NO_FILL = "no_fill";
    public static final String AD_SHOW_FB = "show_fb";
    public static final String AD_SHOW_ADMOB = "show_admob";

    public static final String AD_POS_INTERSTITIAL = "pos_interstitial";
    public static final String AD_POS_RESULT = "pos_result";
    public static final String AD_UNIT_INTER_ADMOB = "unit_inter_admob";
    public static final String AD_UNIT_RESULT_ADMOB = "unit_result_admob";
    public static final String AD_UNIT_INTER_FB = "unit_inter_fb";
    public static final String AD_UNIT_RESULT_FB = "unit_result_fb";
}
