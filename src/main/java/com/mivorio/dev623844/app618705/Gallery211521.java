/*
 * Shows a grid of bundled image assets and lets the user open one, share it, or set it as the
 * wallpaper from a long-press context menu. Thumbnails come from one string array through the
 * nested adapter and an image cache. Clicks open a detail activity with the position as an extra.
 * The wallpaper path first gets the storage permission, parking the position in selectedPosition
 * across the request. It then copies the asset into the public pictures folder, registers the copy
 * with the media store and offers it to other apps through a chooser. If that fails it opens the
 * wallpaper settings or sets the wallpaper stream directly. A receiver on wallpaper-change
 * broadcasts shows a success toast only while wallpaperPending is set.
 */
package com.mivorio.dev623844.app618705;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery211521 extends MivorioActivity implements ItemClickListener {

    /**
     * Static so the static nested view holder can read it; fixed once when the class loads, and it
     * gates both the menu entry and every wallpaper action.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static boolean canShare = true;
    /**
     * -1 means the theme has not been read yet; onCreate fills it from ThemeHelper only in that
     * case.
     */
    int themeIndex = -1;
    private static MivorioActivity.AdsHelper adsHelper = new MivorioActivity.AdsHelper();
    private int pendingIndex = -1;
    /**
     * Raised just before a direct WallpaperManager write and cleared by the receiver or on an
     * IOException, so the success toast appears only for a change this screen asked for.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * activity leaks the receiver.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    Gallery211521.PhotoAdapter adapter;
    /**
     * Both are computed once in onCreate from the display size and passed to the adapter and grid
     * layout manager.
     */
    private int itemWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
     */
    private int layoutType = 1;
    /**
     * Holds the tapped position while a permission request is in flight, so
     * onRequestPermissionsResult can resume with the same item.
     */
    private int selectedPosition;
    /**
     * Read by PermissionRetryListener as the request code when it asks again, so it must equal the
     * code handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * Copies the asset at index into a folder under the public pictures directory and returns its
     * file URI, or null when the asset path is empty or the copy throws. The caller treats null as
     * failure.
     */
    private Uri copyAssetToPictures(int index, boolean screenLock) {
        String assetPath = getAssetPath(index);
        String uriFilePath = null;
        File wallpaperFile = null;
        Uri uri = null;
        Uri fileUri = null;
        String folder;
        String fileBaseName;
        String fileExt;

        if (!"".equals(assetPath)) {
            uri = Uri.parse(assetPath);

            if (uri != null) {

                fileBaseName = uri.getLastPathSegment();
                // The extension keeps its dot, so an asset named "sunset.png" gives ".png".
                fileExt = fileBaseName.substring(fileBaseName.lastIndexOf("."));

                // Wallpapers are saved under a fixed base name, keeping the asset's extension
                if (screenLock) {
                    if (fileBaseName != null &&
                            !"".equals(fileBaseName)) {
                        fileExt = fileBaseName.substring(fileBaseName.lastIndexOf("."));
                        fileBaseName = "wallpaper";
                    } else {
                        fileBaseName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else if (fileBaseName == null || "".equals(fileBaseName)) {
                    fileBaseName = "image";
                    fileExt = ".jpg";
                }

                // Create the destination directory in the pictures folder
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator +
                                    "Allah Islamic Wallpaper").getAbsolutePath();
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator +
                            "Allah Islamic Wallpaper").getAbsolutePath();
                }

                File filesFolder = new File(folder);
                if (!filesFolder.exists()) {
                    filesFolder.mkdirs();
                }

                // Pick a file name that does not exist yet
                if (folder != null) {
                    uriFilePath = uniqueFileUrl(folder, fileBaseName, fileExt);
                }

                // Get the destination in the correct format
                if (uriFilePath != null) {
                    fileUri = Uri.parse(uriFilePath);
                    // If the parse succeeds (and fileUri is non-null), build the file object
                    if (fileUri != null) {
                        wallpaperFile = new File(fileUri.getPath());
                    }
                }

                // Use the file object to perform the actual copy
                if (wallpaperFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; otherwise it throws an IOException, which reaches the catch
                        // below and makes the method return null.
                        AssetFileDescriptor source = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(source, wallpaperFile);
                        // Ask the media scanner to index the new file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Clearing the URI is the failure signal; setAsWallpaper shows a toast and
                        // stops when it sees null.
                        fileUri = null;
                    }
                }
            }
        }
        return fileUri;
    }

    private static String uniqueFileUrl(String folderpath, String filename, String fileExt) {
        int count = 0;

        String filenameExt = filename + fileExt;
        File file = new File(folderpath, filenameExt);

        while (file.exists()) {
            count++;
            filenameExt = filename + count + fileExt;
            file = new File(folderpath, filenameExt);
        }

        return "file://" + folderpath + File.separator + filenameExt;
    }

    /**
     * Streams the asset into dest in 8 KB chunks and closes the input, then the output, in the
     * finally block. Closing the buffered output flushes its last bytes. Any IOException is
     * printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File dest) throws
            IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            // Transfer bytes from in to out
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 only at end of stream; a short read writes just the len bytes
            // received.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to a path inside the assets folder using the photo_files array, so index
     * must be within that array. An empty entry yields "", which every caller checks before
     * opening anything.
     */
    private String getAssetPath(int index) {
        // Find the asset file path
        String assetPath = "";
        String[] assets = getResources().getStringArray(R.array.Gallery211521_photo_files);
        if (!"".equals(assets[index])) {
            assetPath = "Gallery211521/gallery_618705_623844_211521/" + assets[index];
        }
        return assetPath;
    }

    /**
     * Does nothing unless wallpapers are enabled. Below Gingerbread, without attach-data support,
     * it writes the asset straight to WallpaperManager. Otherwise it saves a copy, finds or
     * creates its media store row, and offers that content URI through an attach-data chooser. It
     * falls back to the wallpaper settings screen, then to a direct write.
     */
    private void setAsWallpaper(int index) {

        if (canSetWallpaper) {

            boolean useManager = false;

            // Older devices set the wallpaper directly unless the chooser is preferred
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsAttachData()) {
                useManager = true;
            }

            // Direct write: the asset stream goes to the system wallpaper without any file copy or
            // permission use.
            if (useManager) {
                String assetPath = getAssetPath(index);
                if (!"".equals(assetPath)) {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that this write
                        // causes finds the flag and shows the success toast.
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returning here keeps the chooser path from also running, even when the asset
                // path was empty.
                return;
            }

            if (canSetWallpaper) {
                // Find the asset file path
                String assetPath = getAssetPath(index);

                if (!"".equals(assetPath)) {
                    // Copy the file to the user's pictures folder
                    Uri assetUri = copyAssetToPictures(index, canSetWallpaper);
                    if (assetUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Try setting wallpaper using a chooser if possible, otherwise fall back to wallpaper manager
                    int id = 0;
                    Uri uri = null;
                    File file = new File(assetUri.getPath());
                    // Looks up an existing media store row whose DATA column equals the copied
                    // file's absolute path, so an already indexed file is reused by its _ID.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{file.getAbsolutePath()}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // Closed on both branches; a null cursor from the query simply skips the
                    // lookup and goes to the insert branch.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (uri != null) {
                        // ATTACH_DATA with an image type lets the user pick any app that can use
                        // the picture; the grant flags let that app open the content URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // Needed for an activity started with a chooser in its own task; the
                        // chooser itself is started from this activity.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // With no app able to handle the chooser, the settings screen is
                            // preferred; the direct stream write runs only when that screen cannot
                            // be opened.
                            if(WallpaperHelper.canOpenWallpaperSettings()){
                                    WallpaperHelper.openWallpaperSettings(this);

                                    return;
                            }
                            try {
                                try {
                                    if (!"".equals(assetPath)) {
                                        wallpaperPending = true;
                                        InputStream stream = getResources().getAssets().open(assetPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try {
                                            wm.setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                    }
                                } catch (IOException ex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException npe){

                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onItemClick(int position) {
	try {
	    Class clazz = Class.forName("com.mivorio.dev623844.app618705.Gallery211521_Content");
	    Intent intent = new Intent(this, clazz);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ex) {
	}
    }

    @Override
    protected boolean isHomeActivity() {
	return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery211521_activity_title);
    }

    @Override
    protected boolean isAdsDisabled() {
        return adsHelper.isAdType(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);

    }

    @Override
    public final void refreshAds() {
	super.refreshAds();
        // Set up the ad banner
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = item.getItemId();
        // -1 is RecyclerView.NO_POSITION, from a holder no longer bound to an item; such items go
        // to the base class.
        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                // Set As Wallpaper, may need storage permission
                if (canSetWallpaper) {
                    // Request code 2 is shared with onRequestPermissionsResult and, through this
                    // field, with PermissionRetryListener.
                    permissionRequestCode = 2;
                    selectedPosition=index;
                    // Ensure that we have storage permission to save the file
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // When the user has denied before, a dialog explains the need first; its
                        // OK button repeats the request through PermissionRetryListener.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            PermissionRetryListener listener = new PermissionRetryListener(this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener);

                            AlertDialog alert = builder.create();
                            alert.show();

                            return true;
                        } else {
                            // The answer arrives in onRequestPermissionsResult, which resumes with
                            // selectedPosition.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);

                            return true;
                        }
                    } else {
                        // Permission already granted, so the wallpaper is set right away.
                        setAsWallpaper(selectedPosition);
                    }
                }

                return true;
            // No menu entry is created with group 2, so this case only consumes the event.
            case 2:

                return true;
            case 3:
                // Share
                if (canShare) {
                    if (canShare) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(index);
                        if (!"".equals(assetPath)) {
                            // The stream is a content URI made of a provider authority followed by
                            // the asset path. The chooser lets the receiving app read the picture
                            // without a file copy.
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev623844.app618705.provider.FileAssetProvider/" +
                                            assetPath));

                            String chooserTitle = getString(R.string.share_using);
                            Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
                            startActivity(chooser);

                            return true;
                        }
                    }
                }

                return true;
            default:

                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Receive notification of wallpaper changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeIndex == -1) {
            themeIndex = ThemeHelper.getThemeIndex(this);
        }
        initViews();

        recyclerView = findViewById(R.id.recycler);

        // Cell width starts as a third of the smaller screen dimension,
        // then is stretched so the columns fill the screen width
        if (recyclerView != null) {
            // Cell width starts at a third of the smaller screen side. For a 1080x1920 screen that
            // is min(360, 640) = 360.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            int divisor = 3;
            itemWidth = Math.min(display.getWidth() / divisor, display.getHeight() / divisor);

            double columns = (double) display.getWidth() / itemWidth;
            spanCount = display.getWidth() / itemWidth;
            // Rounds the column count up when the width does not divide evenly. On a 1000x1920
            // screen, 1000/333 is 3.003, so 3 becomes 4 columns.
            if (spanCount < columns) {
                spanCount++;
            }

            // Stretches cells to fill the width: 1000/4 = 250 pixels each. On a 1920x1080 screen,
            // 1920/360 is 5.33, giving 6 columns of 320.
            itemWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // The layout manager
            switch (layoutType) {
                case 0:
                    // Just a list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Grid view
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    // Default to list
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The adapter
            adapter = new Gallery211521.PhotoAdapter(this, itemWidth, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode; the list layout has none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Set up the ad banner
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resume setting wallpaper
                    setAsWallpaper(selectedPosition);
                } else {
                    // Permission denied, nothing to do
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        /**
         * Every wallpaper-changed broadcast arrives here, including ones caused by other apps;
         * only a pending request from this screen produces the toast.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private int thumbSize;
        private ItemClickListener listener;
        int photoArrayId = R.array.Gallery211521_photo_index_files;
        String[] photoFiles;
        Resources resources;

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Gallery211521.PhotoAdapter.PhotoViewHolder vh = (Gallery211521.PhotoAdapter.PhotoViewHolder) holder;
            if ((vh != null) && (vh.thumbnail != null)) {

                String assetPath = "Gallery211521/gallery_618705_623844_211521/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(vh.thumbnail, assetPath);
                // The tag marks the view with the path it now shows. A cache hit shows the
                // drawable at once and clears the tag; on a miss the tag keeps the path that went
                // to the cache with the task.
                vh.thumbnail.setTag(assetPath);
                BitmapDrawable cacheBitmap = imageCache.get(assetPath, task);
                if (cacheBitmap != null) {
                    vh.thumbnail.setImageDrawable(cacheBitmap);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(final View view, final int thumbSize, final ItemClickListener listener) {
                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);
                // The long-press menu is registered only when at least one of its two actions is
                // enabled.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the thumbnail to a thumbSize square, the cell width computed in
                    // onCreate.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {

                if (clickListener != null) {
                    // The position may be -1 when the holder has been unbound; it is passed on
                    // unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes the item id, and onContextItemSelected reads it back with
                // getItemId.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    // Group 1 means wallpaper and group 3 means share, matching the cases in
                    // onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }

    }
}
