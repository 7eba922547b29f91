/*
 * Checks the launcher grid. The manifest's launcher must be Gallery211521, showing one cell per
 * entry of its index array. Thumbnails must decode, and a tap must open the detail screen at that
 * position. ImageLoadTask must skip a view whose tag has moved on.
 */
package com.mivorio.dev623844.app618705;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    private static ImageView thumbnail(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers pass only on-screen positions.
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void launcherOpensIndexGridFromIndexArray() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        assertEquals(Gallery211521.class.getName(), launcher);

        Gallery211521 activity = Robolectric.buildActivity(Gallery211521.class, launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int photos = activity.getResources().getStringArray(R.array.Gallery211521_photo_index_files).length;
        assertEquals("Photo Gallery", activity.getTitle().toString());
        assertEquals(photos, grid.getAdapter().getItemCount());
        // A child count equal to the photo count means every cell was laid out at once.
        assertEquals(photos, grid.getChildCount());
    }

    @Test
    public void thumbnailsDecodeAndTapOpensPhotoAtIndex() throws Exception {
        Gallery211521 activity = Robolectric.setupActivity(Gallery211521.class);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Up to 200 rounds of 20 ms; position 2 is the last one checked below.
        for (int i = 0; i < 200 && thumbnail(grid, 2).getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int position = 0; position < 3; position++) {
            assertNotNull(thumbnail(grid, position).getDrawable());
        }

        // Position 1, not 0, so the index extra proves the position is passed through.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idled so any start posted to the main looper has happened before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery211521_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void lateDecodeSkipsViewWhoseTagChanged() {
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        recycled.setTag("late.jpg");
        ImageLoadTask task = new ImageLoadTask(recycled, "late.jpg");
        // A miss returns null and starts the task against the cache.
        assertNull(cache.get("late.jpg", task));

        recycled.setTag("other.jpg");
        // Delivers the decode by hand after the view was reassigned to other.jpg.
        task.onResourceReady(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        assertNull(recycled.getDrawable());
        // Still cached, and the hit path never touches the null task.
        assertEquals(4, cache.get("late.jpg", null).getBitmap().getWidth());
    }
}
