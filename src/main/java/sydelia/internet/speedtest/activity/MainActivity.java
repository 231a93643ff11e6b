package sydelia.internet.speedtest.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sydelia.internetspeedtest.R;

import sydelia.internet.speedtest.MyApp;
import sydelia.internet.speedtest.data.Constant;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sendEntrance(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        sendEntrance(intent);
    }

    /**
     * The notification puts the entrance in a Bundle under ENTRANCE_BUNDLE; the launcher puts none.
     */
    private void sendEntrance(Intent intent) {
        Bundle bundle = intent.getBundleExtra(Constant.ENTRANCE_BUNDLE);
        String entrance = bundle == null ? Constant.ENTRANCE_LAUNCHER : bundle.getString(Constant.ENTRANCE, Constant.ENTRANCE_LAUNCHER);
        MyApp.sendEvent(Constant.ENTRANCE, entrance);
    }
}
