/*
 * Builds the dialog shown after a test, with a close button, a result text and a container for a
 * native ad, and records ad tracking events through MyApp.sendEvent. create() inflates the layout
 * and binds the views, so setResultText and showAd need create() to run first; otherwise they
 * reach null fields. loadAd and the AdmobListener callbacks share the isMobAdLoaded flag, which is
 * cleared when a request is logged and set when an ad reports loaded.
 */
package sydelia.internet.speedtest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydelia.internetspeedtest.R;
import com.google.android.gms.ads.AdListener;

import sydelia.internet.speedtest.MyApp;
import sydelia.internet.speedtest.data.Constant;
import sydelia.internet.speedtest.utils.Helper;

public class ResultDialog extends Dialog {

    public ResultDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        private ImageView btnClose;
        private DialogInterface.OnClickListener closeClickListener;

        private TextView txtResult;

        private LinearLayout nativeAdContainer;

        private Boolean isMobAdLoaded = false;

        public Builder(Context context) {
            this.context = context;
        }

        public ResultDialog create() {
            final ResultDialog dialog = new ResultDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_result, null);
            dialog.setContentView(layout);

            btnClose = layout.findViewById(R.id.btnClose);
            txtResult = layout.findViewById(R.id.txtResult);
            nativeAdContainer = layout.findViewById(R.id.nativeAdContainer);

            // The close tap reports BUTTON_NEGATIVE and does not close the dialog itself. The
            // listener field is read at tap time, so setting it after create() still works.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeClickListener != null) {
                        closeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            return dialog;
        }

        public Builder setCloseClickListener(DialogInterface.OnClickListener listener) {
            this.closeClickListener = listener;
            return this;
        }

        /**
         * Does nothing when offline. Any exception from the network check or the request step is
         * printed and swallowed, so the builder chain keeps going.
         */
        public Builder loadAd() {
            try {
                if (Helper.isNetworkConnected(context)) {
                    loadAdmobAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * Clears the loaded flag before logging the request, so the flag only becomes true again
         * when onAdLoaded fires after this point.
         */
        private void loadAdmobAd() {
            try {
                isMobAdLoaded = false;

                Log.e(Constant.AD_UNIT_RESULT_ADMOB, Constant.AD_REQUEST);
                MyApp.sendEvent(Constant.AD_UNIT_RESULT_ADMOB, Constant.AD_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Builder setResultText(String text) {
            txtResult.setText(text);
            return this;
        }

        /**
         * Empties and hides the ad container on every call. When offline it also reports
         * no_network for the result position.
         */
        public Builder showAd() {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.setVisibility(View.GONE);

            if (!Helper.isNetworkConnected(context)) {
                MyApp.sendEvent(Constant.AD_POS_RESULT, Constant.AD_NO_NETWORK);
            }

            return this;
        }

        class AdmobListener extends AdListener {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(Constant.AD_UNIT_RESULT_ADMOB, Helper.getAdmobErrorMsgByCode(errorCode));
                MyApp.sendEvent(Constant.AD_UNIT_RESULT_ADMOB, Helper.getAdmobErrorMsgByCode(errorCode));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(Constant.AD_UNIT_RESULT_ADMOB, Constant.AD_LOAD);
                MyApp.sendEvent(Constant.AD_UNIT_RESULT_ADMOB, Constant.AD_LOAD);
                isMobAdLoaded = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                MyApp.sendEvent(Constant.AD_UNIT_RESULT_ADMOB, Constant.AD_CLICK);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                MyApp.sendEvent(Constant.AD_UNIT_RESULT_ADMOB, Constant.AD_CLOSE);
            }
        }
    }
}
