/*
 * Resolves the launcher the same way the system does and polls until every visible grid cell has a
 * thumbnail drawable. It then renders the decor view into a bitmap under native graphics so the
 * PNG shows real pixels.
 */
package com.mivorio.dev623844.app618705;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host: launches the manifest's launcher activity as a user would, lets it
 * settle, prints what it shows and writes a screenshot to target/start.png.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int shown = 0;
        // At most 100 rounds of 50 ms, about five seconds. A grid with no children never enters
        // the loop, since shown starts at 0.
        for (int i = 0; i < 100 && shown < grid.getChildCount(); i++) {
            // Idling delivers finished decodes on the main thread, and the sleep gives background
            // decoding time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // Recounted from scratch each round rather than accumulated.
            shown = 0;
            for (int c = 0; c < grid.getChildCount(); c++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(c).findViewById(R.id.thumbnail);
                shown += thumbnail.getDrawable() != null ? 1 : 0;
            }
        }
        System.out.println("Started " + launcher.activityInfo.name + ": \"" + activity.getTitle() + "\", "
                + grid.getChildCount() + " cells, " + shown + " thumbnails shown");

        View window = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; ARGB_8888 keeps full colour.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
