/*
 * Glide target that decodes one asset into a bitmap for one ImageView. start records the cache and
 * begins the load; onResourceReady wraps the bitmap, stores it and updates the view.
 */
package com.mivorio.dev623844.app618705;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;

/**
 * Decodes an asset through Glide and caches it. The view gets it only while its tag still names
 * that asset, since a recycled view may be waiting for another one by then.
 */
public final class ImageLoadTask extends SimpleTarget<Bitmap> {
    /**
     * Weak so a pending decode does not keep a scrolled-away view alive.
     */
    private final WeakReference<ImageView> viewRef;
    private final Resources resources;
    private final String assetPath;
    private ImageCache cache;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<>(view);
        // Captured up front so the drawable can still be built if the view has been collected.
        this.resources = view.getResources();
        this.assetPath = assetPath;
    }

    void start(ImageCache cache) {
        ImageView view = viewRef.get();
        if (view != null) {
            // Set only when the load starts; if the view is already gone, no request is made.
            this.cache = cache;
            // The application context keeps the request independent of any activity's lifecycle.
            Glide.with(view.getContext().getApplicationContext())
                    .load(Uri.parse("file:///android_asset/" + assetPath))
                    .asBitmap()
                    .into(this);
        }
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        cache.put(assetPath, drawable);
        ImageView view = viewRef.get();
        if (view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
