/*
 * Reads the theme index from an integer resource, so it is fixed by the build.
 */
package com.mivorio.dev623844.app618705;

import android.content.Context;

final class ThemeHelper {
    /**
     * The configured theme: 0 for a plain background, 1 for a background image.
     */
    static int getThemeIndex(Context context) {
        return context.getResources().getInteger(R.integer.theme_index);
    }
}
