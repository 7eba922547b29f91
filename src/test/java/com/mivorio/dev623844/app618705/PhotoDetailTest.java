/*
 * Drives the detail screen: it opens at the index extra and shows that photo's title and caption.
 * The captions menu toggle hides both, and they stay off across recreation and on other pages.
 */
package com.mivorio.dev623844.app618705;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

    private static TextView pageText(Gallery211521_Content activity, int id) {
        int current = activity.viewPager.getCurrentItem();
        // Goes through the adapter's fragmentCache for the page at the current item, then to that
        // fragment's view.
        View page = activity.pagerAdapter.fragmentCache.get(current).get().getView();
        return (TextView) page.findViewById(id);
    }

    @Test
    public void opensAtIndexWithTitleAndCaptionAndToggleSurvivesRecreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery211521_Content.class)
                .putExtra("index_position", 1);
        ActivityController<Gallery211521_Content> controller =
                Robolectric.buildActivity(Gallery211521_Content.class, intent).setup();
        Gallery211521_Content activity = controller.get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Green Square", pageText(activity, R.id.photo_title).getText().toString());
        assertEquals("A green square on mint", pageText(activity, R.id.photo_caption).getText().toString());
        assertEquals(View.VISIBLE, pageText(activity, R.id.photo_title).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.captions);
        // The menu click flips the flag on the current page, hiding title and caption together.
        assertEquals(View.GONE, pageText(activity, R.id.photo_title).getVisibility());
        assertEquals(View.GONE, pageText(activity, R.id.photo_caption).getVisibility());

        // recreate rebuilds the activity and its fragments, and idling lets the pager attach its
        // pages.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, pageText(activity, R.id.photo_title).getVisibility());
        // Without smooth scrolling the switch is immediate, so page 2's views exist at once and
        // must also be hidden.
        activity.viewPager.setCurrentItem(2, false);
        assertEquals(View.GONE, pageText(activity, R.id.photo_caption).getVisibility());
    }
}
