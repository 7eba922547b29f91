/*
 * Shows a swipeable pager of photos whose asset file names, titles and captions come from three
 * parallel string-array resources, one PhotoViewerFragment per page. A single captionsVisible flag
 * is shared across pages: it survives recreation through the "CaptionState" bundle key and is
 * pushed to fragments when pages scroll, are selected or the captions item is toggled. The options
 * and context menus offer sharing through a content URI and setting the wallpaper. Setting the
 * wallpaper first asks for storage permission, then copies the asset into the public Pictures
 * folder, finds or creates its MediaStore row and offers an ATTACH_DATA chooser, falling back to
 * wallpaper settings or a direct WallpaperManager stream. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast after a direct set.
 */
package com.mivorio.dev623844.app618705;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery211521_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * When true, onCreate opens the pager on the page given by the "index_position" intent extra
     * instead of the first page.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once when the activity is constructed; it hides the wallpaper menu item and gates the
     * context entry and setWallpaperFromPhoto.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set true just before each direct setStream call and cleared on failure or by the receiver,
     * so the success toast only follows a set started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled but is always overwritten in onCreate, from the saved bundle or
     * from captionsEnabled again.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Stays null until onCreate, which must assign it before the adapter creates any fragment.
     */
    private ImageCache imageCache = null;

    int pendingIndex = -1;

    /**
     * Non-static so it can read and clear the activity's wallpaperPending flag.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Clearing the flag after the toast means later wallpaper-change broadcasts stay
            // silent until another direct set starts.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyImageToPictures(int index, boolean isWallpaper) {
        File dest = null;
        String sourceFile = getPhotoPath(index);
        if (sourceFile != "") { // If the data path is an asset, create a local, public copy of it
            Uri sourceUri = Uri.parse(sourceFile);
            if (sourceUri != null) {
                String segment = sourceUri.getLastPathSegment();
                // Takes the extension with its dot, e.g. "sunset.png" gives ".png".
                String ext = segment.substring(segment.lastIndexOf("."));
                String base = segment;
                if (isWallpaper) {
                    base = "wallpaper";
                    if ((segment == null) || ("").equals(segment)) {
                        ext = ".jpg";
                    } else {
                        ext = segment.substring(segment.lastIndexOf("."));
                    }
                } else if ((segment == null) || ("").equals(segment)) {
                    base = "image";
                    ext = ".jpg";
                }
                File sd;
                // Froyo and later use the platform's public Pictures directory; older builds build
                // the same Pictures subfolder path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    sd = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Allah Islamic Wallpaper");
                } else {
                    sd = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Allah Islamic Wallpaper");
                }
                // Creates the folder tree when missing so the copy has a directory to write into.
                if (!sd.exists()) {
                    sd.mkdirs();
                }
                String filePath = sd.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFileUri(filePath, base, ext);
                }
                Uri savedImage = null;
                if (filePath != null) {
                    savedImage = Uri.parse(filePath);
                    if (savedImage != null) {
                        dest = new File(savedImage.getPath());
                    }
                }
                if (dest != null) {
                    try {
                        // openFd reads the asset through a file descriptor; an IOException here or
                        // during the copy is logged and turns into a null result.
                        copyAssetToFile(getResources().getAssets().openFd(sourceFile), dest);
                        //broadcast that we created a file so that the media scanner can index that new file in the
                        //media database
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedImage));
                        return savedImage;
                    } catch (IOException e) {
                        e.printStackTrace();

                        return null;
                    }
                } else {
                    // Reached only when no destination was built, and since a non-null savedImage
                    // always yields a dest, savedImage is null here too.
                    return savedImage;
                }

            }
        }
        return null;
    }

    private static String uniqueFileUri(String path, String basename, String ext) {
        String filename = basename+ext;
        File f = new File(path, filename);
        int counter = 0;
        while (f.exists()) {
            counter++;
            filename = basename+counter+ext;
            f = new File(path, filename);
        }
        return "file://"+path+File.separator+filename;
    }

    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static MivorioActivity.AdsHelper adsHelper = new MivorioActivity.AdsHelper();

    @Override
    protected boolean isAdsDisabled() {
        // Ads are off for this screen when the helper reports the ad type "none".
        return adsHelper.isAdType(this, "none");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // A missing key in a restored bundle defaults to showing captions.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }
        imageCache = ImageCache.getInstance(this);
        final IntentFilter wallpaperChangedIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedIntentFilter);
        // Created after imageCache is set, since getItem hands imageCache to every
        // fragment.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Converts 16dp to whole pixels; at a density of 2.0 this is 32 px, and the cast truncates
        // any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        // Page events are what keep each visible fragment's caption state in step with
        // captionsVisible.
        viewPager.setOnPageChangeListener(this);
        // A missing bundle or extra leaves position at -1, which keeps the pager on its first
        // page; smoothScroll false jumps without animating.
        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            int position = -1;
            if (bundle != null) {
                position = bundle.getInt("index_position", -1);
            }
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            }
        }

        // The same banner load is repeated in refreshAds.
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate; the receiver is only registered once per
        // instance.
        unregisterReceiver(wallpaperChangedReceiver);
    }
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        if (savedState != null) {
            // Same key that onCreate and onRestoreInstanceState read back.
            savedState.putBoolean("CaptionState", captionsVisible);
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
            // Restores the flag saved in onSaveInstanceState, defaulting to true when absent.
            captionsVisible = state.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(state);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected int getThemeStyle() {
        // Swaps the two unpinned detail styles for their pinned counterparts; any other style from
        // the base class is returned unchanged.
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }
    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery211521_activity_title);
    }
    @Override
    protected String getActivityType() {
        return "Photo";
    }
    @Override
    protected boolean isDetailActivity() {
        return true;
    }
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }
    @Override
    public void refreshAds() {
        super.refreshAds();

        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }
    /**
     * Adapter that creates page fragments on demand and keeps a position-to-weak-reference map so
     * the captions toggle can reach live fragments without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the weak reference so the captions loop sees null for a destroyed page; the
            // map entry itself stays.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> f = fragmentCache.get(position);
            if (f != null) {
                f.clear();
            }
        }
        @Override
        public final int getCount() {
            // Page count is the length of the files array, the same array getItem and getPhotoPath
            // index, so positions line up.
            return getResources().getStringArray(R.array.Gallery211521_photo_files).length;
        }
        @Override
        public final Fragment getItem(int position) {
            // Prefixes the gallery asset folder to the file name and passes the current
            // captionsVisible, so a page created after a toggle starts in the right state. The
            // titles and captions arrays need at least as many entries as files, or indexing by
            // position fails.
            PhotoViewerFragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Gallery211521_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery211521_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery211521_photo_captions);
                if ((files != null) && (titles != null) && (captions != null)) {
                    fragment = PhotoViewerFragment.newInstance("Gallery211521/gallery_618705_623844_211521/" + files[position], titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return fragment;
        }
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Super returns the fragment already held for this position or builds one through
            // getItem; the result is recorded, replacing any older reference for that position.
            PhotoViewerFragment f = (PhotoViewerFragment) super.instantiateItem(container, position);
            if (f != null) {
                WeakReference<Fragment> wf = fragmentCache.get(position);
                if (wf != null) {
                    wf.clear();
                }
                fragmentCache.put(position, new WeakReference<>(f));
            }
            return f;
        }
    }
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe the page at position and the one to its right can both be visible, so
        // both get the current caption state; an index past the last page is filtered out in
        // updateFragmentState.
        updateFragmentState(position, captionsVisible, false);
        updateFragmentState(position+1, captionsVisible, false);
    }
    @Override
    public final void onPageSelected(int position) {
        // Drops the pager's reference to the previous page's photo view before the newly selected
        // page is updated.
        viewPager.currentPhotoView = null;
        updateFragmentState(position, captionsVisible, false);
    }
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
    /**
     * Ignores positions outside 0..count-1; otherwise fetches or creates the fragment through the
     * adapter and applies the caption state, with imageZoomed true only for the current page in
     * the captions toggle.
     */
    private void updateFragmentState(int position, boolean showCaptions, boolean imageZoomed) {
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (f != null) {
                f.setCaptionsVisible(showCaptions, imageZoomed);
            }
        }
    }
    /**
     * Streams the asset into the file through an 8 KB buffer until read returns -1, logging and
     * rethrowing any IOException. Both streams are closed in finally, and an exception from
     * closing is also logged and rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceAfd, File destFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] data = new byte[8192];
            input = new BufferedInputStream(sourceAfd.createInputStream());

            output = new BufferedOutputStream(new FileOutputStream(destFile));
            int bytesRead;
            while ((bytesRead = input.read(data)) != -1) {
                output.write(data, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null)
                    input.close();

                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    /**
     * Returns a chooser around an ACTION_SEND intent whose stream is the FileAssetProvider content
     * URI followed by the photo's asset path, or null when sharing is off or the index has no
     * photo.
     */
    private Intent createShareIntent(int index) {
        Intent shareData = null;

        if (shareEnabled) {
            if (shareEnabled) {
                shareData = new Intent(Intent.ACTION_SEND);
                shareData.setType("image/jpeg");

                String sourceFile = getPhotoPath(index);
                if (sourceFile != "") {
                    Uri sourceUri = Uri.parse("content://com.mivorio.dev623844.app618705.provider.FileAssetProvider/" + sourceFile);
                    shareData.putExtra(Intent.EXTRA_STREAM, sourceUri);
                } else {
                    shareData = null;
                }
            }

            if (shareData != null) {
                shareData = Intent.createChooser(shareData, getString(R.string.share_using));
            }
        }
        return shareData;
    }

    /**
     * Returns the gallery asset path for the index, or "" when the index is out of range or the
     * array entry is empty; callers treat "" as no photo.
     */
    private String getPhotoPath(int index) {
        String result = "";

        Resources res = getResources();
        if (res != null) {
            String[] localPhotoFiles = res.getStringArray(R.array.Gallery211521_photo_files);
            if (localPhotoFiles != null) {
                if ((index >= 0) && (index < localPhotoFiles.length)) {
                    if (!"".equals(localPhotoFiles[index])) {
                        result = "Gallery211521/gallery_618705_623844_211521/" + localPhotoFiles[index];
                    }
                }
            }
        }
        return result;
    }

    private void setWallpaperFromPhoto(int index) {
        if (wallpaperEnabled) {
            // The direct stream path is used only on builds older than Gingerbread where
            // WallpaperHelper reports no attach-data support; every other case goes through the
            // saved copy and a chooser.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.supportsAttachData()) {
                // Set the wallpaper directly from the asset stream.
                String sourceFile = getPhotoPath(index);
                if (sourceFile != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast it triggers is
                        // recognised and produces the success toast.
                        wallpaperPending = true;
                        InputStream wallpaper = getResources().getAssets().open(sourceFile);
                        try {
                            WallpaperManager.getInstance(this).setStream(wallpaper);
                        } finally {
                            wallpaper.close();
                        }
                    } catch (IOException e2) {
                        // If a wallpaper change was in progress, cancel it
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String sourceFile = getPhotoPath(index);
                    if (sourceFile != "") {
                        //  Attempt to use a more conventional wallpaper setting method. If not successful, fall back to the direct but deprecated version using setStream.
                        //  Save the wallpaper image to the public Pictures folder
                        Uri savedImage = copyImageToPictures(index, wallpaperEnabled);
                        if (savedImage == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File pic = new File(savedImage.getPath());
                        String dataPath = pic.getAbsolutePath();
                        // Looks up the copied file's MediaStore row by its absolute path so an
                        // already indexed file reuses its existing id.
                        Cursor c = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                , new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? "
                                , new String[]{dataPath}, null);
                        Uri uri = null;

                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                            // The row id is appended to the images content URI, e.g. id 42 gives
                            // EXTERNAL_CONTENT_URI followed by "/42".
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (pic.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, dataPath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (uri != null) {
                            String mimeType = "image/*";
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, mimeType);
                            intent.putExtra("mimeType", mimeType);
                            // Lets whichever app the user picks read and write the image through
                            // the granted content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // Fall back to the legacy method if no wallpaper launcher is present
                                if (WallpaperHelper.canOpenWallpaperSettings()) {
                                    WallpaperHelper.openWallpaperSettings(this);
                                } else {
                                    try {
                                        if (sourceFile != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream wallpaper = getResources().getAssets().open(sourceFile);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(wallpaper);
                                                } finally {
                                                    wallpaper.close();
                                                }
                                            } catch (IOException e2) {
                                                // If a wallpaper change was in progress, cancel it
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException ept) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Uses request code 2, the only code onRequestPermissionsResult handles itself. With
     * permission already granted it sets the current page's wallpaper at once; otherwise it shows
     * a rationale dialog or asks directly, and the set happens in the permission callback.
     */
    private void requestStoragePermissionAndSet() {
        // Request the storage permission needed to save the wallpaper image if necessary.
        storagePermissionRequest = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously*
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button requests the permission; cancelling leaves the
                        // wallpaper unchanged.
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                ActivityCompat.requestPermissions(Gallery211521_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(Gallery211521_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaperFromPhoto(viewPager.getCurrentItem());
        }
    }

    /**
     * Holds 2 once set; it has to match the case in onRequestPermissionsResult for the granted
     * result to trigger the wallpaper set.
     */
    private int storagePermissionRequest;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromPhoto(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Items for disabled features are removed from the inflated menu rather than hidden.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Share is added in code with the R.id.share id, so onOptionsItemSelected handles it
            // like the inflated items.
            MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (share != null) {
                    share.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    share.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.captions:
                // Captions menu item selected; show/hide captions
                captionsVisible = !captionsVisible;
                int currentPageIndex = viewPager.getCurrentItem();
                updateFragmentState(currentPageIndex, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment f = (PhotoViewerFragment) cached;
                    if (i != currentPageIndex) {
                        if (f != null) {
                            f.setCaptionsVisible(captionsVisible, false);
                        }
                    }
                }
                return true;
            case R.id.share:
                // User chose the "Share" action from the menu bar.
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                return true;
            case R.id.set_as_wallpaper:
                // Goes through the permission check before any wallpaper work.
                requestStoragePermissionAndSet();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Entries are told apart by group id alone: group 1 sets the wallpaper and group 3 shares,
        // both with item id 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int currentPageIndex = viewPager.getCurrentItem();
        // All three groups are handled only when the pager reports a current item other than -1.
        if (currentPageIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestStoragePermissionAndSet();
                    }
                    handled = true;
                    break;
                // Group 2 is accepted and consumed without any action.
                case 2:
                    /* Nothing to do */
                    handled = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(currentPageIndex);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    handled = true;
                    break;
                default:
                    break;
            }
        }
        // Unhandled groups, or any item when there is no current page, go to the superclass.
        return (handled ? handled : super.onContextItemSelected(item));
    }
    @Override
    public final String[] getActivityClasses() {
        // The list comes straight from the activity_000_classes string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
