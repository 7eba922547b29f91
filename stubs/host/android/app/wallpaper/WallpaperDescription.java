/*
 * Host stand-in, on the test class path only. Robolectric 4.18.1's WallpaperManager shadow names
 * this Android 16 class in its method signatures; Android 15, the host's SDK, lacks it, so
 * WallpaperManager fails to load there. This empty class lets the shadow load; nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
