/*
 * Turns ConnectivityManager's active NetworkInfo into yes-or-no connection checks, and maps an
 * AdMob error code to the short value sent with analytics events.
 */
package sydelia.internet.speedtest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdRequest;

import sydelia.internet.speedtest.data.Constant;

public class Helper {
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Connected on Wi-Fi, or on a mobile network of type LTE.
     */
    public static boolean isWifiOr4gConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // && binds tighter than ||, so the LTE subtype test applies only to mobile networks: Wi-Fi
        // passes whatever its subtype, and HSPA mobile fails.
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI
                || info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE);
    }

    public static String getAdmobErrorMsgByCode(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return Constant.AD_NO_NETWORK;
            case AdRequest.ERROR_CODE_NO_FILL:
                return Constant.AD_NO_FILL;
            // Every other code, such as an internal error, maps to the generic AD_ERROR.
            default:
                return Constant.AD_ERROR;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; both checks treat that as not connected.
        return manager.getActiveNetworkInfo();
    }
}
