/*
 * Wraps one StandInAds interstitial and feeds its events into the shared InterstitialHelperBase
 * flow. show() leads to tryShow. onShown registers an audio receiver and arms both waits, and
 * onClosed drives the close-time callback. MivorioActivity.onResume calls onScreenResumed for the
 * resume-time callback.
 */
package com.mivorio.dev623844.app618705;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import standin.ads.StandInAds;

/**
 * The app's interstitial over the ad stand-in. The ad's close, and the first screen resume after
 * it was shown, finish the run that show() started.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    final Context context;
    private final StandInAds.Interstitial ad = new StandInAds.Interstitial();
    private boolean awaitingResume;

    InterstitialHelper(Context context) {
        this.context = context;
        // Preloads at creation; context is assigned first because isAdEnabled reads it.
        loadInterstitial();
    }

    @Override
    protected boolean isAdEnabled() {
        // Both the base flag and the configured ad type must allow ads; the type none turns them
        // off.
        return interstitialEnabled && !new MivorioActivity.AdsHelper().isAdType(context, "none");
    }

    @Override
    protected boolean isLoaded() {
        return ad.isLoaded();
    }

    @Override
    protected void loadInterstitial() {
        if (isAdEnabled() && !ad.isLoaded()) {
            ad.load();
        }
    }

    @Override
    protected int getState() {
        return AdSettings.getCallbackTiming(context);
    }

    @Override
    protected boolean tryShow() {
        // Returns false, without touching the ad, when ads are off or nothing is loaded.
        if (!isAdEnabled() || !isLoaded()) {
            return false;
        }
        ad.show(new StandInAds.Interstitial.Listener() {
            @Override
            public void onShown() {
                appContext = context;
                localBroadcastManager = LocalBroadcastManager.getInstance(context);
                audioReceiver = new AudioServiceReceiver();
                localBroadcastManager.registerReceiver(audioReceiver, new IntentFilter(""));
                awaitingAudio = true;
                // Set only once the ad is actually on screen, so a resume before that does not
                // count.
                awaitingResume = true;
            }

            @Override
            public void onClosed() {
                onInterstitialClosed();
                handleStateOnClose();
            }
        });
        return true;
    }

    @Override
    protected boolean canShowIn(Activity activity) {
        return !activity.isFinishing();
    }

    void onScreenResumed() {
        // One-shot: only the first resume after a shown ad reaches handleStateOnResume.
        if (awaitingResume) {
            awaitingResume = false;
            handleStateOnResume();
        }
    }
}
