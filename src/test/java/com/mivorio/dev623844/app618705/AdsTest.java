/*
 * Robolectric tests of the ad flow end to end. They cover banner visibility after a settings
 * change, when the launched photo screen starts for each ad type and timing, and how the audio
 * receiver behaves while an interstitial is up. configure writes the same preference keys
 * AdSettings reads, so each case overrides the packaged defaults.
 */
package com.mivorio.dev623844.app618705;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void configure(String adType, int timing) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("ad_type", adType).putInt("callback_timing", timing).commit();
    }

    @Test
    public void bannerShownAndRefreshedAwayWhenAdTypeIsNone() {
        ActivityController<Gallery211521> controller = Robolectric.buildActivity(Gallery211521.class).setup();
        LinearLayout adLayout = (LinearLayout) controller.get().findViewById(R.id.contentAdLayout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertEquals("Ad", ((TextView) adLayout.getChildAt(0)).getText().toString());

        configure("none", CallbackTiming.ON_CLOSE);
        // The stop and restart steps reach onRestart, where ads are refreshed; a plain pause and
        // resume would not.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, adLayout.getVisibility());
        assertEquals(0, adLayout.getChildCount());
    }

    @Test
    public void photoOpensExactlyOnceForEveryTimingWithAndWithoutAd() {
        for (String adType : new String[]{"banner", "none"}) {
            for (int timing = CallbackTiming.BEFORE_SHOW; timing <= CallbackTiming.ON_RESUME; timing++) {
                configure(adType, timing);
                ActivityController<Gallery211521> controller = Robolectric.buildActivity(Gallery211521.class).setup();
                ShadowActivity index = shadowOf(controller.get());
                ActivityLauncher.start(controller.get(), new Intent(app, Gallery211521_Content.class));
                // With an ad, close and resume timings hold the start back, while before-show and
                // after-show timings start it at once.
                boolean waitsForClose = adType.equals("banner") && timing >= CallbackTiming.ON_CLOSE;
                assertEquals(adType + " " + timing, waitsForClose, index.peekNextStartedActivity() == null);
                // After the looper idles, the test expects only the resume timing to still be
                // waiting.
                shadowOf(Looper.getMainLooper()).idle();
                boolean waitsForResume = adType.equals("banner") && timing == CallbackTiming.ON_RESUME;
                assertEquals(adType + " " + timing, waitsForResume, index.peekNextStartedActivity() == null);
                // The pause and resume pair triggers onScreenResumed, releasing the last case.
                controller.pause().resume();
                assertNotNull(adType + " " + timing, index.getNextStartedActivity());
                // A second start would show here, so this proves exactly one start.
                assertNull(adType + " " + timing, index.getNextStartedActivity());
            }
        }
    }

    @Test
    public void audioReceiverRecordsOnlyFirstPauseWhileAdShows() {
        Gallery211521 activity = Robolectric.setupActivity(Gallery211521.class);
        ActivityLauncher.start(activity, new Intent(app, Gallery211521_Content.class));
        // True straight after start, so onShown has already run.
        assertTrue(InterstitialHelperBase.awaitingAudio);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.sendBroadcastSync(new Intent("").putExtra("", "Playing"));
        // A Playing state leaves the receiver waiting.
        assertTrue(InterstitialHelperBase.awaitingAudio);

        broadcasts.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        // The first Paused state ends the wait.
        assertFalse(InterstitialHelperBase.awaitingAudio);
        AudioItem first = new AudioItem("first");
        InterstitialHelperBase.pendingAudio = first;
        broadcasts.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        // Later pauses no longer replace the recorded item.
        assertSame(first, InterstitialHelperBase.pendingAudio);

        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs the close, the receiver has been dropped.
        assertNull(InterstitialHelperBase.audioReceiver);
    }
}
