/*
 * Answers which wallpaper routes are available and opens the system wallpaper picker. Both checks
 * return constants, so the answers never vary at runtime.
 */
package com.mivorio.dev623844.app618705;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is offered as wallpaper.
 */
final class WallpaperHelper {
    /**
     * Build switch: with no app to take the set-as chooser, open the wallpaper settings instead
     * of setting the photo directly.
     */
    private static final boolean OPEN_SETTINGS_WITHOUT_CHOOSER = false;

    /**
     * ACTION_ATTACH_DATA, which the set-as chooser offers, is on every release.
     */
    static boolean supportsAttachData() {
        return true;
    }

    static boolean canOpenWallpaperSettings() {
        return OPEN_SETTINGS_WITHOUT_CHOOSER;
    }

    static void openWallpaperSettings(Activity activity) {
        // ACTION_SET_WALLPAPER is wrapped in a chooser titled from resources, so the user picks
        // among the wallpaper apps.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
