/*
 * Starts the app through its launch intent, waits until every grid cell shows a thumbnail, prints
 * and saves a PNG of the screen, then checks the title, a four-by-four layout of four cells and
 * that tapping cell 2 starts Gallery151251_Content with index_position 2. Native graphics mode
 * makes drawing produce real pixels for the saved picture. savePicture and pageLoaded are also
 * called from PhotoViewerTest.
 */
package com.mivorio.dev688417.app796947;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as the launcher does, prints what the grid shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStartTest {

    /** Saves a picture of the activity's window under target/. */
    static void savePicture(Activity activity, String name) throws Exception {
        // Drawing the decor view captures the whole window, action bar included; the window must
        // already be laid out, since a zero width or height makes createBitmap throw.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist when the
        // test runs.
        try (OutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/" + name);
    }

    @Test
    public void launcherShowsOneThumbnailPerPhotoAndTapOpensViewer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest rather than naming a class, so the test
        // follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        GridView grid = activity.findViewById(R.id.recycler);
        // Each round drains the main looper and then sleeps 20 ms so work on other threads can
        // post results; after 500 rounds the test goes on and the assertions below report what is
        // missing.
        for (int tries = 0; tries < 500 && !allLoaded(grid); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Columns: " + grid.getNumColumns() + ", cells: " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            System.out.println("Cell " + i + ": " + thumbnail.getDrawable());
        }
        savePicture(activity, "gallery-grid.png");

        assertEquals("Cat Wallpapers HD", activity.getTitle().toString());
        assertEquals(4, grid.getChildCount());
        assertEquals(4, grid.getNumColumns());
        for (int i = 0; i < 4; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable());
        }

        // Tapping the third cell is expected to start the viewer at index 2 rather than open it;
        // the started intent is only recorded.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery151251_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    /**
     * A viewer page counts as loaded once its photo ImageView holds a drawable.
     */
    static boolean pageLoaded(View page) {
        return ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null;
    }

    /**
     * Returns false for a grid with no cells yet, so the wait loop keeps going until cells exist
     * and all of them have drawables.
     */
    static boolean allLoaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }
}
