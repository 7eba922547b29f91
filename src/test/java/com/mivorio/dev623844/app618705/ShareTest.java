/*
 * Robolectric tests for photo sharing from both the gallery index's context menu and the detail
 * screen's options menu. Each must start a chooser that wraps a send intent whose stream is a
 * content URI. Resolving that URI must give the JPEG type and exactly the bytes of the photo
 * asset. A URI that names no asset must fail to open.
 */
package com.mivorio.dev623844.app618705;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileNotFoundException;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The path after this prefix is read as an asset path, so this prefix plus PHOTO must be
     * exactly the URI the app shares.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev623844.app618705.provider.FileAssetProvider/";
    /**
     * Asset path of the second photo, which position 1 on both screens is expected to share.
     */
    private static final String PHOTO = "Gallery211521/gallery_618705_623844_211521/photo2.jpg";

    /**
     * Consumes the next started intent, so each call checks exactly one share. It then reads the
     * shared URI back through the resolver, which proves the provider serves the asset itself and
     * not just a matching URI.
     */
    private static void assertSharesPhoto(Activity activity) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(AUTHORITY + PHOTO), stream);
        ContentResolver resolver = activity.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        assertArrayEquals(activity.getAssets().open(PHOTO).readAllBytes(), resolver.openInputStream(stream).readAllBytes());
    }

    @Test
    public void shareFromBothScreensOffersThePhotosBytes() throws IOException {
        Gallery211521 index = Robolectric.setupActivity(Gallery211521.class);
        // The item id is the zero-based photo position (1 picks photo2), and group 3 is the group
        // the index treats as share.
        RoboMenuItem share = new RoboMenuItem(1);
        share.setGroupId(3);
        index.onContextItemSelected(share);
        assertSharesPhoto(index);

        // The detail screen opened at position 1 must share the same asset as index item 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Gallery211521_Content.class)
                .putExtra("index_position", 1);
        Gallery211521_Content detail = Robolectric.buildActivity(Gallery211521_Content.class, open).setup().get();
        shadowOf(detail).clickMenuItem(R.id.share);
        assertSharesPhoto(detail);
    }

    /**
     * Passes only if opening throws FileNotFoundException; a returned stream or any other
     * exception fails the test.
     */
    @Test(expected = FileNotFoundException.class)
    public void uriNamingNoAssetIsNotFound() throws IOException {
        RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(Uri.parse(AUTHORITY + "Gallery211521/missing.jpg"));
    }
}
