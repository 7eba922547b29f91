/*
 * Reads ad settings from the default shared preferences and falls back to packaged resource values
 * when a key was never written. Tests write these same keys to switch ad type and timing.
 */
package com.mivorio.dev623844.app618705;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The ad configuration: the build's resource values, unless the app's settings name others.
 */
final class AdSettings {
    enum Placement { CONTENT }

    private static SharedPreferences settings(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * "banner", or "none" for no ads.
     */
    static String getAdType(Context context) {
        return settings(context).getString("ad_type", context.getString(R.string.ad_type));
    }

    /**
     * One of CallbackTiming's constants.
     */
    static int getCallbackTiming(Context context) {
        // An int preference; the resource default applies only when callback_timing is absent.
        return settings(context).getInt("callback_timing",
                context.getResources().getInteger(R.integer.interstitial_callback_timing));
    }
}
