/*
 * isWallpaperDisabled returns a compile-time constant, so it is false in every run.
 */
package com.mivorio.dev623844.app618705;

/**
 * Build switches.
 */
final class FeatureFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
