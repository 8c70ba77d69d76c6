/*
 * Checks two paths through Robolectric: opening the viewer from the grid and then leaving it
 * writes app_launch, two page_view events and "session end" to the Analytics log tag, and
 * AdBannerHelper.loadBanner picks one banner source out of AdManager.bannerHandlers. The banner
 * test edits that shared static list in place, so it copies the app's own handlers first and puts
 * them back in a finally block, leaving the list unchanged for later tests.
 */
package com.mivorio.dev688417.app796947;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdsTest {

    /**
     * Gathers the messages logged under the Analytics tag in logging order, so tests can check
     * both exact positions and plain membership.
     */
    private static List<String> analyticsLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void launchRecordsPageViewsAndLeavingEndsTheSession() {
        ActivityController<Gallery151251_Content> viewer = PhotoViewerTest.openFromGrid(0);
        // While the viewer is still resumed, nothing may have logged the session end yet, and its
        // ad slot is expected to hold no views.
        assertFalse(analyticsLog().contains("session end"));
        assertEquals(0, ((ViewGroup) viewer.get().findViewById(R.id.contentAdLayout)).getChildCount());
        // The grid was already stopped by openFromGrid, so pausing and stopping the viewer leaves
        // no screen in front, which is the point where "session end" is expected.
        viewer.pause().stop();

        // Only entries 2 to 5 are checked; whatever is logged at positions 0 and 1 is left
        // unasserted.
        List<String> log = analyticsLog();
        String app = "package_name=com.mivorio.dev688417.app796947";
        assertEquals("event app_launch {" + app + "}", log.get(2));
        assertEquals("event page_view {activity_type=Photo Index, " + app + "}", log.get(3));
        assertEquals("event page_view {activity_type=Photo, " + app + "}", log.get(4));
        assertEquals("session end", log.get(5));
    }

    /** A banner source whose readiness, fit and priority the test sets. */
    static final class TestBanner extends AdHandler {
        /**
         * Fixed at construction, so each instance answers isReady, canShow and getPriority the
         * same way for the whole test.
         */
        final boolean ready;
        final boolean fits;
        final int priority;

        TestBanner(boolean ready, boolean fits, int priority) {
            this.ready = ready;
            this.fits = fits;
            this.priority = priority;
        }

        @Override
        public boolean show(Activity owner, ViewGroup container, AdManager.ShowCallback callback) {
            TextView banner = new TextView(owner);
            banner.setText("banner " + priority);
            container.addView(banner);
            callback.onAdShown();
            return true;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        @Override
        protected boolean canShow(Activity owner, View view) {
            return fits;
        }

        @Override
        protected int getPriority() {
            return priority;
        }
    }

    @Test
    public void bannerGoesToTheReadyFittingHandlerOfHighestPriority() {
        Activity activity = Robolectric.buildActivity(Gallery151251.class).setup().get();
        LinearLayout slot = activity.findViewById(R.id.contentAdLayout);
        List<AdHandler> handlers = AdManager.bannerHandlers;
        List<AdHandler> appHandlers = new ArrayList<>(handlers);
        try {
            // Of these four, priority 9 is not ready and 8 does not fit, so only 2 and 5 qualify
            // and 5 is expected to win, giving the text "banner 5".
            handlers.add(new TestBanner(true, true, 2));
            handlers.add(new TestBanner(false, true, 9));
            handlers.add(new TestBanner(true, false, 8));
            handlers.add(new TestBanner(true, true, 5));
            assertTrue(AdBannerHelper.loadBanner(activity, slot));
            assertEquals("banner 5", ((TextView) slot.getChildAt(0)).getText().toString());
            assertTrue(analyticsLog().contains("event banner_ad {package_name=com.mivorio.dev688417.app796947}"));

            // With only the app's own handlers back, loadBanner is expected to return false in
            // this test environment.
            handlers.clear();
            handlers.addAll(appHandlers);
            assertFalse(AdBannerHelper.loadBanner(activity, slot));
        } finally {
            // Runs even when an assertion above fails, so the shared list never keeps the test
            // handlers.
            handlers.clear();
            handlers.addAll(appHandlers);
        }
    }
}
