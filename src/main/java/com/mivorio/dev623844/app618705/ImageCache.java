/*
 * Process-wide LRU cache of decoded asset bitmaps. A miss hands an ImageLoadTask this cache, so
 * the decoded drawable is stored here when it is ready.
 */
package com.mivorio.dev623844.app618705;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's decoded photos by asset path, up to an eighth of the app's memory class.
 */
public final class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(int maxKilobytes) {
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                // Sizes are in kilobytes to match the limit. Integer division makes a bitmap under
                // 1 KB weigh 0, such as a 4x4 ARGB_8888 one at 64 bytes.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Memory class is in megabytes: 64 MB gives 64 * 1024 / 8 = 8192 KB. Only the first
            // caller's context is consulted.
            instance = new ImageCache(am.getMemoryClass() * 1024 / 8);
        }
        return instance;
    }

    /**
     * The cached drawable, or null after task has been started to load it.
     */
    public BitmapDrawable get(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            // task is touched only on a miss, so null is accepted for a cached path.
            task.start(this);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
