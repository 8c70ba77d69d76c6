/*
 * Serves a feed file from the test resources over a local HttpServer and drives YouTubeActivity
 * against it. The first open shows the loading view and starts YouTubeService, whose run fills the
 * FeedContract tables; the list then shows the stored titles. A second open within five minutes
 * starts no service, Refresh fetches anyway with a spinner and drops an entry removed from the
 * feed, and a screen on another URL opened over it leaves the first screen's Refresh on its own
 * URL. An empty URL starts no service, creates no loader and lists nothing.
 */
package com.mivorio.dev688417.app796947;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The feed screen: fetch through the service with its loading view, list, five-minute rule, Refresh with
 * its spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeFeedTest {
    /**
     * Written by the test thread between fetches and read by the server's handler thread, so it is
     * volatile to make each new value visible there.
     */
    private volatile String feed;

    @Test
    public void fetchesListsAndRefreshesFeed() throws Exception {
        feed = new String(getClass().getResourceAsStream("/youtube_feed.xml").readAllBytes(), StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; a backlog of 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            // The body is read from the field on each request, so a feed changed by the test is
            // served on the next fetch.
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
            Intent open = new Intent(app, YouTubeActivity.class).putExtra("URL", url);

            ActivityController<YouTubeActivity> first = Robolectric.buildActivity(YouTubeActivity.class, open).setup();
            // Before the service has run, the screen shows its loading view.
            assertEquals(View.VISIBLE, first.get().findViewById(R.id.loading).getVisibility());
            // The started service was only recorded, so runService builds and runs it and then
            // waits for its results.
            runService(shadowOf(app).getNextStartedService(), url);
            idle();
            assertEquals(View.GONE, first.get().findViewById(R.id.loading).getVisibility());
            List<String> titles = waitForTitles(first.get(), 2);
            System.out.println("Feed screen lists: " + titles);
            assertEquals(List.of("Cat one", "Cat two"), titles);
            // Checks the stored fields of the vid1 entry directly in the provider, not only what
            // the list shows.
            try (Cursor c = app.getContentResolver().query(FeedContract.ItemUris.CONTENT_URI, null,
                    "video_id=?", new String[]{"vid1"}, null)) {
                assertTrue(c.moveToFirst());
                assertEquals("The first cat.", c.getString(c.getColumnIndexOrThrow("description")));
                assertEquals("http://127.0.0.1/vid1.jpg", c.getString(c.getColumnIndexOrThrow("thumb")));
                assertEquals("2024-01-01T10:00:00+00:00", c.getString(c.getColumnIndexOrThrow("pubdate")));
            }

            // Destroying the first screen makes the next open a fresh activity that must decide
            // from stored data whether to fetch.
            first.pause().stop().destroy();

            // Opened again within five minutes: no fetch, the stored items are listed.
            ActivityController<YouTubeActivity> second = Robolectric.buildActivity(YouTubeActivity.class, open).setup();
            YouTubeActivity again = second.get();
            // null means no service was started since the last one was taken, so the stored items
            // were not refetched.
            assertNull(shadowOf(app).getNextStartedService());
            assertEquals(List.of("Cat one", "Cat two"), waitForTitles(again, 2));

            // Refresh fetches anyway, without the loading view; the spinner runs until FEED_PROCESSED;
            // a dropped entry goes.
            feed = feed.replaceAll("(?s)<entry>\\s*<yt:videoId>vid2.*?</entry>", "");
            MenuItem refresh = shadowOf(again).getOptionsMenu().findItem(R.id.refresh);
            assertTrue(again.onOptionsItemSelected(refresh));
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(YouTubeService.class.getName(), service.getComponent().getClassName());
            // onHandleIntent is called directly, so the fetch and the writes finish on the test
            // thread before the next line.
            YouTubeService running = Robolectric.buildService(YouTubeService.class, service).create().get();
            running.onHandleIntent(service);
            // Steps the main looper one task at a time, at most 20, to catch the spinner while it
            // is shown, before a full idle would let it collapse again.
            for (int i = 0; i < 20 && !refresh.isActionViewExpanded(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(refresh.isActionViewExpanded());
            assertEquals(View.GONE, again.findViewById(R.id.loading).getVisibility());
            // A full idle runs the remaining work, after which the spinner is expected to be gone
            // and the list down to one title.
            idle();
            assertFalse(refresh.isActionViewExpanded());
            assertEquals(List.of("Cat one"), waitForTitles(again, 1));

            // A screen on another feed opened over it, then back: its Refresh fetches its own feed.
            second.pause();
            // The second screen is created, resumed and paused over the first, and its started
            // service is then cleared, so only the first screen's Refresh is checked.
            Robolectric.buildActivity(YouTubeActivity.class, new Intent(open).putExtra("URL", url + "?other")).setup().pause();
            shadowOf(app).clearStartedServices();
            second.resume();
            assertTrue(again.onOptionsItemSelected(refresh));
            // The first screen must still fetch its own URL, not the other screen's.
            assertEquals(url, shadowOf(app).getNextStartedService().getStringExtra("URL"));
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0);
        }

        // No URL: no fetch, no loader, nothing listed.
        YouTubeActivity none = Robolectric.buildActivity(YouTubeActivity.class,
                new Intent().putExtra("URL", "")).setup().get();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Loader id 1 is expected only when a URL is given.
        assertNull(none.getLoaderManager().getLoader(1));
        assertEquals(0, adapter(none).getCount());
    }

    private static void runService(Intent intent, String url) {
        assertEquals(url, intent.getStringExtra("URL"));
        // Runs create and onStartCommand with flags 0 and start id 1, as the system would for one
        // start request.
        Robolectric.buildService(YouTubeService.class, intent).create().startCommand(0, 1);
        // The service works on its own thread; its last write stamps the channel's last_update.
        for (int i = 0; i < 500 && !stamped(); i++) {
            idle();
        }
    }

    /**
     * True once any feed row has a last_update different from the empty string, which the service
     * writes last.
     */
    private static boolean stamped() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                FeedContract.FeedUris.CONTENT_URI, null, "last_update<>?", new String[]{""}, null)) {
            return c.getCount() > 0;
        }
    }

    /**
     * Drains the main looper, then sleeps 10 ms so background threads can post; an interruption
     * fails the test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static ListAdapter adapter(YouTubeActivity activity) {
        // The screen's list view is a DetachingRecyclerView whose adapter is a ListAdapter.
        return ((DetachingRecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
    }

    /** The listed titles once the loader (on a background thread) has shown the expected count. */
    private static List<String> waitForTitles(YouTubeActivity activity, int count) {
        ListAdapter adapter = adapter(activity);
        // Waits until the adapter holds exactly the expected count, up to 500 idle rounds.
        for (int i = 0; i < 500 && adapter.getCount() != count; i++) {
            idle();
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With a null convertView each row view is built fresh, and the row is expected to be
            // a TextView holding the title.
            titles.add(((TextView) adapter.getView(i, null, activity.findViewById(R.id.recycler))).getText().toString());
        }
        return titles;
    }
}
