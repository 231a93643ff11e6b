/*
 * Runs the single screen of the speed test. A tap on the test button counts the test, reads the
 * active network's reported link speed into a result dialog and, when that dialog is closed, may
 * offer a prompt to rate the app in the store. Every step is logged as a Flurry event through
 * MyApp.sendEvent. The counters and times that the rate prompt depends on live in SharedData. Each
 * launch, and each new intent delivered to an existing instance, logs where the user came from.
 */
package sydelia.internet.speedtest.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sydelia.internetspeedtest.R;

import sydelia.internet.speedtest.MyApp;
import sydelia.internet.speedtest.data.Constant;
import sydelia.internet.speedtest.data.SharedData;
import sydelia.internet.speedtest.dialog.RatingDialog;
import sydelia.internet.speedtest.dialog.ResultDialog;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTest();
            }
        });
        sendEntrance(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent reflects the latest launch rather than the one that created the
        // activity.
        setIntent(intent);
        sendEntrance(intent);
    }

    /**
     * The notification puts the entrance in a Bundle under ENTRANCE_BUNDLE; the launcher puts none.
     */
    private void sendEntrance(Intent intent) {
        Bundle bundle = intent.getBundleExtra(Constant.ENTRANCE_BUNDLE);
        // A Bundle without the ENTRANCE key also counts as a launcher start.
        String entrance = bundle == null ? Constant.ENTRANCE_LAUNCHER : bundle.getString(Constant.ENTRANCE, Constant.ENTRANCE_LAUNCHER);
        MyApp.sendEvent(Constant.ENTRANCE, entrance);
    }

    private void startTest() {
        SharedData.addTestTimes();
        MyApp.sendEvent(Constant.EVENT_TIMES_RECORD, Constant.TIMES_RECORD_TEST);

        ResultDialog.Builder builder = new ResultDialog.Builder(this);
        ResultDialog dialog = builder.setCloseClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MyApp.sendEvent(Constant.EVENT_RESULT_DIALOG, Constant.RESULT_DIALOG_CLOSE);
                // Prompts only if the user never tapped OK and the cooldown begun by the last
                // prompt is over; RulesTest shows that each cancel lengthens that cooldown.
                if (!SharedData.isClickedRate() && !SharedData.isJustShowRate()) {
                    showRateDialog();
                }
            }
        }).loadAd().create();
        builder.setResultText(getSpeedText()).showAd();
        dialog.show();
        MyApp.sendEvent(Constant.EVENT_RESULT_DIALOG, Constant.RESULT_DIALOG_SHOW);
    }

    /**
     * The link bandwidth that the platform reports for the active network, in Mbps.
     */
    private String getSpeedText() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            // With no capabilities, such as when offline, the dialog shows the no_connection text
            // instead of numbers.
            return getString(R.string.no_connection);
        }
        // Dividing Kbps by 1000f gives Mbps as a float: for example, 42500 down and 8000 up become
        // 42.5 and 8.0.
        return getString(R.string.result_speed, capabilities.getLinkDownstreamBandwidthKbps() / 1000f,
                capabilities.getLinkUpstreamBandwidthKbps() / 1000f);
    }

    private void showRateDialog() {
        RatingDialog dialog = new RatingDialog.Builder(this)
                .setOkClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Once set, isClickedRate keeps the prompt from ever showing again.
                        SharedData.setClickedRate();
                        MyApp.sendEvent(Constant.EVENT_RATE_DIALOG, Constant.RATE_DIALOG_OK);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        dialog.dismiss();
                    }
                })
                .setCancelClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedData.addCancelRateTimes();
                        MyApp.sendEvent(Constant.EVENT_RATE_DIALOG, Constant.RATE_DIALOG_CANCEL);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Recorded after show, so the cooldown checked in the close listener starts from this
        // prompt.
        SharedData.setLastShowRateTime();
        MyApp.sendEvent(Constant.EVENT_RATE_DIALOG, Constant.RATE_DIALOG_SHOW);
    }
}
