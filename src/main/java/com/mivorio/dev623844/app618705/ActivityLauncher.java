/*
 * Starts an activity either directly or through the shared interstitial. The start is wrapped in a
 * Runnable so the interstitial helper can run it at the moment the configured timing picks.
 */
package com.mivorio.dev623844.app618705;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    /**
     * Starts intent behind the interstitial; the interstitial's timing decides when, and it
     * starts exactly once.
     */
    static void start(final Activity activity, final Intent intent) {
        Runnable launch = new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        };
        InterstitialHelper interstitial = AdHelper.getInterstitial(activity);
        // A finishing activity skips the ad and starts the target right away.
        if (interstitial.canShowIn(activity)) {
            interstitial.show(launch);
        } else {
            launch.run();
        }
    }
}
