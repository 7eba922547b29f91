/*
 * Base for interstitial ad helpers: subclasses load and show the ad and report a CallbackTiming
 * state, while this class decides when the caller's callback runs around the ad. show stores the
 * callback and runs it before showing, after showing or at once when nothing is shown; otherwise
 * handleStateOnClose or handleStateOnResume runs it later, and each run clears it. Static fields
 * hold a shared local broadcast receiver that keeps the audio item from a pause broadcast while
 * one is awaited.
 */
package com.mivorio.dev623844.app618705;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {
    static Context appContext;
    // Audio item reported by a pause broadcast received while one was awaited
    static AudioItem pendingAudio;
    static boolean awaitingAudio;
    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;
    private Runnable pendingCallback;
    boolean interstitialEnabled = true;

    /**
     * Sets audioReceiver to null even when unregistering throws, so repeated calls do nothing.
     */
    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException e) {
                //  If calling unregisterReceiver crashes inexplicably, just leak this receiver and proceed.
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
                e.printStackTrace();
            }
            audioReceiver = null;
        }
    }

    /**
     * Nulling after the run keeps a callback from firing again if both close and resume handling
     * reach it.
     */
    private void runPendingCallback() {
        if (pendingCallback != null) {
            pendingCallback.run();
            pendingCallback = null;
        }
    }

    protected abstract boolean isAdEnabled();

    protected abstract boolean isLoaded();

    protected abstract void loadInterstitial();

    protected abstract int getState();

    protected void onInterstitialClosed() {
    }

    protected final void handleStateOnClose() {
        // Ad closed - run the callback if it was deferred until now
        if (getState() == CallbackTiming.ON_CLOSE) {
            runPendingCallback();
        }
        AdHelper.onInterstitialFinished();
    }

    protected final void handleStateOnResume() {
        if (getState() == CallbackTiming.ON_RESUME) {
            runPendingCallback();
        }
        AdHelper.onInterstitialFinished();
    }

    /**
     * Example: with BEFORE_SHOW the callback runs before tryShow and is cleared, so the later run
     * is a no-op; if tryShow returns false, any stored callback runs now whatever the timing.
     */
    public final boolean show(Runnable callback) {
        boolean shown;
        pendingCallback = callback;

        if (getState() == CallbackTiming.BEFORE_SHOW) {
            runPendingCallback();
            AdHelper.onInterstitialFinished();
        }

        shown = tryShow();

        if (!shown || (getState() == CallbackTiming.AFTER_SHOW)) {
            runPendingCallback();
            AdHelper.onInterstitialFinished();
        }
        return shown;
    }

    protected abstract boolean tryShow();

    protected abstract boolean canShowIn(Activity activity);

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if ((intent != null) && (("").equals(intent.getAction()))) {
                AudioPlayer.State status = AudioPlayer.State.valueOf(intent.getStringExtra(""));

                switch (status) {
                    case Paused:
                        // Only the first pause broadcast after awaitingAudio is set stores its
                        // item, since the flag is cleared right after.
                        if (awaitingAudio) {
                            pendingAudio = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;
                    case Preparing:
                    case Stopped:
                    case Playing:
                    default:
                        break;
                }
            }
        }
    }
}
