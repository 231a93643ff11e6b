/*
 * Handles a broadcast by posting a notification that opens MainActivity, but only when
 * Helper.isWifiOr4gConnected is true and no notification was posted in the last hour. Every
 * broadcast received is first recorded as a notification event. generateNotification then builds
 * the launch intent, posts the notification and saves the time that SharedData checks next.
 */
package sydelia.internet.speedtest.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.sydelia.internetspeedtest.R;

import sydelia.internet.speedtest.MyApp;
import sydelia.internet.speedtest.activity.MainActivity;
import sydelia.internet.speedtest.data.Constant;
import sydelia.internet.speedtest.data.SharedData;
import sydelia.internet.speedtest.utils.Helper;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            MyApp.sendEvent(Constant.EVENT_TIMES_RECORD, Constant.TIMES_RECORD_NOTIFICATION);
            if (Helper.isWifiOr4gConnected(context)) { //check wifi or 4g connected
                if (!SharedData.isJustNotified()) {
                    generateNotification(context, context.getResources().getString(R.string.notification_title),
                            context.getResources().getString(R.string.notification_desc));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void generateNotification(Context context, String title, String message) {
        try {
            // Expects ic_launcher to resolve to a BitmapDrawable, whose bitmap becomes the large
            // icon.
            Bitmap icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();

            Intent resultIntent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers
            // the intent to it instead of opening a new copy.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //set Bundle
            Bundle bundle = new Bundle();
            bundle.putString(Constant.ENTRANCE, Constant.ENTRANCE_NOTIFICATION);
            resultIntent.putExtra(Constant.ENTRANCE_BUNDLE, bundle);

            // With request code 0, FLAG_UPDATE_CURRENT replaces the extras of an existing matching
            // PendingIntent with the new ones.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new Notification.Builder(context).setContentTitle(title).setContentText(message)
                    .setContentIntent(resultPendingIntent).setSmallIcon(R.drawable.ico_notification)
                    .setLargeIcon(icon)
                    .build();
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Because the id is always 0, only one such notification shows at a time, and each one
            // replaces the last.
            notificationManager.cancel(0);
            notificationManager.notify(0, notification);

            // The time is stored only after notify succeeds. If a missing resource stops the
            // method earlier, the one-hour window does not start.
            SharedData.setLastNotifyTime();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
