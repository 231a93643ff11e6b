/*
 * Builds a rating prompt dialog from the dialog_rating layout, sets one font on its four texts,
 * and passes its cancel and ok taps to listeners the caller supplies. Callers set the listeners on
 * the Builder and then call create(), which returns the dialog for them to show.
 */
package sydelia.internet.speedtest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sydelia.internetspeedtest.R;

import sydelia.internet.speedtest.utils.FontClass;

public class RatingDialog extends Dialog {

    public RatingDialog(Context context) {
        super(context);
    }

    /**
     * Holds the context and both listeners between the setter calls and create(). The view fields
     * are filled only inside create().
     */
    public static class Builder {
        private TextView headerText;
        private TextView contentText;
        private TextView cancelButton;
        private TextView okButton;
        private Context context;
        private DialogInterface.OnClickListener cancelClickListener;
        private DialogInterface.OnClickListener okClickListener;

        public Builder setCancelClickListener(DialogInterface.OnClickListener listener) {
            this.cancelClickListener = listener;
            return this;
        }

        public Builder setOkClickListener(DialogInterface.OnClickListener listener) {
            this.okClickListener = listener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public RatingDialog create() {
            final RatingDialog dialog = new RatingDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_rating, null);
            this.headerText = layout.findViewById(R.id.header_text);
            this.contentText = layout.findViewById(R.id.content_text);
            this.cancelButton = layout.findViewById(R.id.cancel_button);
            this.okButton = layout.findViewById(R.id.ok_button);
            FontClass.setTypeface(context, new TextView[]{headerText,
                            contentText,
                            cancelButton,
                            okButton},
                    FontClass.Font.PRODUCT_SANS);
            // The click handlers read the Builder's listener fields at tap time, so a listener set
            // after create() still takes effect. With no listener a tap does nothing, and neither
            // button closes the dialog by itself.
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            // The ok tap reports BUTTON_POSITIVE and the cancel tap BUTTON_NEGATIVE, so one
            // listener can handle both buttons.
            this.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (okClickListener != null) {
                        okClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
