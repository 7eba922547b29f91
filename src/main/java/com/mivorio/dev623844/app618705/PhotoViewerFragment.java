/*
 * Builds one photo page from its arguments bundle. The photo comes from ImageCache at once when
 * cached, or later through an ImageLoadTask that matches on the view's tag. The caption flag also
 * lives in the arguments, so it is saved with the fragment and reapplied whenever views are
 * rebuilt.
 */
package com.mivorio.dev623844.app618705;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail screen: a photo with its title and caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private ImageCache imageCache;
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsVisible", captionsVisible);
        fragment.setArguments(args);
        // Kept in a field, not the bundle, so it is lost when the system recreates the fragment.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        // After recreation imageCache is null, so the process-wide instance is used.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(inflater.getContext());
        }
        String assetPath = args.getString("assetPath");
        ImageView photo = view.findViewById(R.id.photo);
        // The tag is set before the lookup so a late decode for this path still finds its view.
        photo.setTag(assetPath);
        BitmapDrawable cached = imageCache.get(assetPath, new ImageLoadTask(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        registerForContextMenu(photo);
        titleView = view.findViewById(R.id.photo_title);
        titleView.setText(args.getString("title"));
        captionView = view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString("caption"));
        showCaptions();
        return view;
    }

    /**
     * Shows or hides the title and caption, now or as soon as the page has its views.
     */
    public void setCaptionsVisible(boolean visible, boolean imageZoomed) {
        // Writing into the arguments lets the choice survive recreation, as PhotoDetailTest
        // checks.
        getArguments().putBoolean("captionsVisible", visible);
        showCaptions();
    }

    private void showCaptions() {
        // titleView is null until onCreateView runs, and the stored flag is applied there instead.
        if (titleView != null) {
            int visibility = getArguments().getBoolean("captionsVisible") ? View.VISIBLE : View.GONE;
            titleView.setVisibility(visibility);
            captionView.setVisibility(visibility);
        }
    }
}
