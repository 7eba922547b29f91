/*
 * Ad stand-in. Ad services are not rebuilt here: a banner is a plain placeholder view with a word
 * on it, and an interstitial loads at once and, when shown, reports itself shown and then closed.
 */
package standin.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandInAds {

    public static View banner(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFE082);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public static final class Interstitial {
        public interface Listener {
            void onShown();

            void onClosed();
        }

        private boolean loaded;

        public void load() {
            loaded = true;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show(final Listener listener) {
            loaded = false;
            listener.onShown();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onClosed();
                }
            });
        }
    }
}
