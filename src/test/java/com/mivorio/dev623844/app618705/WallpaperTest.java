/*
 * Robolectric tests for setting a photo as wallpaper. With storage permission, the app must copy
 * the photo asset into a folder under the public Pictures directory, using the first free name of
 * wallpaper.jpg, wallpaper1.jpg and so on. It must then start a chooser that wraps an attach-data
 * intent. Without the permission, the app asks for it with request code 2, showing a rationale
 * dialog first when one is due, and finishes the pending set when a granted result arrives. When
 * no activity can take the chooser, the app sets the wallpaper itself and shows one success toast
 * on the next wallpaper-changed broadcast.
 */
package com.mivorio.dev623844.app618705;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The single permission the wallpaper path checks; the same array is granted and also handed
     * back in the simulated permission result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Context for intents and the target of the permission grants; its shadow controls what the
     * app sees as granted.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Where the app is expected to write each copy; with an empty name this gives the folder
     * itself, which is used to count the files.
     */
    private static File copy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Allah Islamic Wallpaper/" + name);
    }

    /**
     * Consumes the next started intent and checks only that the attach intent carries some data
     * URI. It does not check which file that URI names. It then proves that the named copy holds
     * exactly the bytes of the given asset photo.
     */
    private static void assertOffersCopy(Activity activity, String name, String photo) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
        byte[] asset = activity.getAssets().open("Gallery211521/gallery_618705_623844_211521/" + photo).readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(copy(name).toPath()));
    }

    /**
     * Group 1 is the group the tests use for the wallpaper action. On the index, the id is the
     * zero-based photo position, so 0 gives photo1 and 1 gives photo2.
     */
    private static RoboMenuItem wallpaperItem(int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(1);
        return item;
    }

    @Test
    public void detailCopiesPhotoUnderNextFreeNameAndOffersIt() throws Exception {
        // Granted before the screen is built, so no permission request interrupts the copy.
        shadowOf(app).grantPermissions(STORAGE);
        // Zero-based position 2, so photo3.jpg is expected.
        Intent open = new Intent(app, Gallery211521_Content.class).putExtra("index_position", 2);
        Gallery211521_Content detail = Robolectric.buildActivity(Gallery211521_Content.class, open).setup().get();
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        assertOffersCopy(detail, "wallpaper.jpg", "photo3.jpg");

        // On the detail screen, item id 0 still yields photo3, so there the shown photo is used
        // and the id does not choose it.
        detail.onContextItemSelected(wallpaperItem(0));
        // wallpaper.jpg already exists, so the next free name adds the suffix 1 instead of
        // overwriting.
        assertOffersCopy(detail, "wallpaper1.jpg", "photo3.jpg");
        // Exactly two files assumes the folder starts empty in this test, and shows the first copy
        // was kept.
        assertEquals(2, copy("").list().length);
    }

    @Test
    public void indexCopiesPhotoAndOffersIt() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery211521 index = Robolectric.setupActivity(Gallery211521.class);
        index.onContextItemSelected(wallpaperItem(0));
        assertOffersCopy(index, "wallpaper.jpg", "photo1.jpg");
    }

    @Test
    public void missingPermissionIsAskedForThenGrantedResultOffersPhoto() throws Exception {
        Gallery211521 index = Robolectric.setupActivity(Gallery211521.class);
        // No permission is granted yet, so the app must only ask, with code 2, and write nothing.
        index.onContextItemSelected(wallpaperItem(1));
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertFalse(copy("wallpaper.jpg").exists());

        // With a rationale due, the app shows a dialog first. Pressing its positive button and
        // draining the main looper must lead to the same request code.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        index.onContextItemSelected(wallpaperItem(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(STORAGE);
        // Drops any intent started earlier, so the check below sees only the one started by the
        // permission result.
        shadowOf(index).clearNextStartedActivities();
        index.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // photo2 shows that the position chosen before the request (1) was remembered until the
        // result arrived.
        assertOffersCopy(index, "wallpaper.jpg", "photo2.jpg");
    }

    @Test
    public void withoutChooserPhotoIsSetDirectlyAndToastShowsOnceOnlyWhilePending() {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery211521_Content detail = Robolectric.setupActivity(Gallery211521_Content.class);
        // A change broadcast with no set pending must not toast.
        detail.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Makes starting an intent that no activity resolves throw, so the chooser fails and the
        // app must set the wallpaper through WallpaperManager itself.
        shadowOf(app).checkActivities(true);
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two broadcasts but one toast: the first broadcast clears the pending state, so the
        // second shows nothing.
        detail.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        detail.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
