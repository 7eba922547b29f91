/*
 * Holds the app-wide interstitial helper, fills banner layouts and reacts when an interstitial run
 * ends. getInterstitial is the single access point: ActivityLauncher and MivorioActivity both go
 * through it, so they share one helper and its state.
 */
package com.mivorio.dev623844.app618705;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import standin.ads.StandInAds;

final class AdHelper {
    private static InterstitialHelper interstitial;

    /**
     * The app's one interstitial.
     */
    static InterstitialHelper getInterstitial(Context context) {
        Context appContext = context.getApplicationContext();
        // Keyed on the application context: a different application context gets a fresh helper,
        // and no activity is ever retained.
        if (interstitial == null || interstitial.context != appContext) {
            interstitial = new InterstitialHelper(appContext);
        }
        return interstitial;
    }

    /**
     * Fills layout with a banner, or hides it when the screen has ads disabled.
     */
    static void loadBanner(MivorioActivity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (layout == null) {
            return;
        }
        // Cleared first so repeated loads, such as after a restart, never stack banners.
        layout.removeAllViews();
        if (activity.isAdsDisabled()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        layout.addView(StandInAds.banner(activity));
    }

    /**
     * Preloads the next interstitial and drops the audio receiver of the one that finished.
     */
    static void onInterstitialFinished() {
        if (interstitial != null) {
            interstitial.loadInterstitial();
        }
        InterstitialHelperBase.unregisterAudioReceiver();
    }
}
