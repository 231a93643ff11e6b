/*
 * Loads a bundled font from the app's assets and applies one shared Typeface to every given
 * TextView; the enum maps each font choice to its asset path.
 */
package sydelia.internet.speedtest.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontClass {
    public enum Font {
        PRODUCT_SANS("fonts/ProductSans-Regular.ttf");

        private final String asset;

        Font(String asset) {
            this.asset = asset;
        }
    }

    public static void setTypeface(Context context, TextView[] views, Font font) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.asset);
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }
}
