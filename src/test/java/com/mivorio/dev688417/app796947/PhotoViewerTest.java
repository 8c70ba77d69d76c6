/*
 * Drives the photo viewer as a user would: opens it with a tap on a grid cell, swipes between
 * pages with synthetic touch events, toggles captions from the options menu, recreates the
 * activity and checks that the caption state and position carry over, then checks that Up goes to
 * the grid, whose own action bar shows no Up. openFromGrid and page are shared with
 * AnalyticsAdsTest, ShareTest and WallpaperTest, which rely on the grid being stopped behind the
 * returned viewer.
 */
package com.mivorio.dev688417.app796947;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    /** Opens the viewer from a tap on the grid's cell; the grid stops behind it. */
    static ActivityController<Gallery151251_Content> openFromGrid(int cell) {
        // setup runs create, start and resume; idling the main looper afterwards lets the grid
        // fill its cells before one is clicked.
        ActivityController<Gallery151251> grid = Robolectric.buildActivity(Gallery151251.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) grid.get().findViewById(R.id.recycler)).getChildAt(cell).performClick();
        // The click only records the intent, so the viewer is built from that intent to receive
        // the same extras the grid set.
        Intent intent = shadowOf(grid.get()).getNextStartedActivity();
        ActivityController<Gallery151251_Content> viewer =
                Robolectric.buildActivity(Gallery151251_Content.class, intent).setup();
        // Stopping the grid after the viewer is up mirrors the order a device uses when one screen
        // covers another.
        grid.pause().stop();
        return viewer;
    }

    static View page(Gallery151251_Content viewer, int position) {
        // Reaches a page's view through the fragment reference the pager adapter holds for that
        // position, so it works only for positions the adapter has already created.
        return ((PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(position).get()).getView();
    }

    private static void swipe(View pager, float fromX, float toX) {
        // All four events share one down time and are 10 ms apart at y = 100; going from x 250 to
        // 20 drags left, which moves to the next page, and 20 to 250 moves back.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 100, 0));
        // Idling lets the pager settle on its new page before the caller checks getCurrentItem.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedPhotoShowsPagesAndCaptionsToggleSurvivesRecreation() throws Exception {
        ActivityController<Gallery151251_Content> controller = openFromGrid(1);
        Gallery151251_Content viewer = controller.get();
        // Same bounded wait as in GalleryStartTest, up to 500 rounds of 20 ms, here for page 1's
        // photo.
        for (int tries = 0; tries < 500 && !GalleryStartTest.pageLoaded(page(viewer, 1)); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GalleryStartTest.savePicture(viewer, "photo-viewer.png");
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Green cat", ((TextView) page(viewer, 1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        assertTrue(GalleryStartTest.pageLoaded(page(viewer, 1)));

        swipe(viewer.pager, 250, 20);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue cat", ((TextView) page(viewer, 2).findViewById(R.id.title)).getText().toString());
        // Two right swipes from page 2 step back through 1 to 0.
        swipe(viewer.pager, 20, 250);
        swipe(viewer.pager, 20, 250);
        assertEquals(0, viewer.pager.getCurrentItem());

        Menu menu = shadowOf(viewer).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.share));
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        // Runs posted and delayed main-thread work for one second, so any animation of the caption
        // panels ends before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());

        // recreate destroys and rebuilds the activity; the hidden captions and page 0 are expected
        // to survive, so the state must be saved and restored across it.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
        // Page 2 is reached only after recreation, so its hidden caption shows the setting applies
        // to newly shown pages too.
        swipe(viewer.pager, 250, 20);
        swipe(viewer.pager, 250, 20);
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

        // android.R.id.home is the Up button; the viewer is expected to start the grid activity
        // for it.
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        assertEquals(Gallery151251.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        ActionBar gridBar = Robolectric.buildActivity(Gallery151251.class).setup().get().getActionBar();
        assertEquals(0, gridBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
