/*
 * Robolectric tests that send the platform connectivity broadcast with a chosen active network and
 * check the notification the app posts in reply. They cover its text, its tap target and entrance
 * extra, an hourly limit on repeats, and which network types qualify. One test starts MainActivity
 * from the posted intent to check the entrance event on both first launch and reuse.
 */
package sydelia.internet.speedtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.flurry.android.FlurryAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import sydelia.internet.speedtest.activity.MainActivity;
import sydelia.internet.speedtest.data.Constant;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {
    private MockedStatic<FlurryAgent> flurry;
    private Context app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        flurry = Mockito.mockStatic(FlurryAgent.class);
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @After
    public void tearDown() {
        flurry.close();
    }

    private void broadcastWhileOn(int type, int subtype) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the broadcast, so whatever handles it sees a connected network of this type
        // and subtype.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered through the main looper, which Robolectric keeps paused until
        // idled, so nothing would run without this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiBroadcastPostsNotificationOnceAnHour() {
        broadcastWhileOn(ConnectivityManager.TYPE_WIFI, 0);

        MainActivityTest.verifyEvent(flurry, Constant.EVENT_TIMES_RECORD, Constant.TIMES_RECORD_NOTIFICATION);
        Notification notification = notifications.getNotification(0);
        assertEquals("Network connected", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to test your connection speed", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // This is the Bundle that MainActivity.sendEntrance reads, so a tap logs a notification
        // entrance.
        assertEquals(Constant.ENTRANCE_NOTIFICATION, intent.getBundleExtra(Constant.ENTRANCE_BUNDLE).getString(Constant.ENTRANCE));

        // Clearing first matters: a repost under the same id would replace the old notification
        // and leave size at 1, hiding a second post.
        manager.cancelAll();
        broadcastWhileOn(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(0, notifications.size());
    }

    @Test
    public void notificationOpensMainActivityWithNotificationEntrance() {
        broadcastWhileOn(ConnectivityManager.TYPE_WIFI, 0);
        Intent intent = shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivityTest.verifyEvent(flurry, Constant.ENTRANCE, Constant.ENTRANCE_NOTIFICATION);
        // Forgets the onCreate event, so the next verify can pass only on the call made through
        // onNewIntent.
        flurry.clearInvocations();
        controller.newIntent(intent);
        MainActivityTest.verifyEvent(flurry, Constant.ENTRANCE, Constant.ENTRANCE_NOTIFICATION);
    }

    @Test
    public void mobileBroadcastPostsOnlyOnLte() {
        broadcastWhileOn(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA);
        // Mobile with an HSPA subtype, the same case that fails Helper.isWifiOr4gConnected's LTE
        // check.
        assertEquals(0, notifications.size());

        broadcastWhileOn(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // The LTE post proves that the rejected HSPA broadcast did not start the hourly cooldown.
        assertEquals(1, notifications.size());
    }
}
