/*
 * Base screen for one feed. It makes sure the feed has a row in the feed table and decides whether
 * that row is stale; if so, it starts YouTubeService and waits for broadcasts about that URL.
 * Refresh state is shared between refreshFeed, the two receivers and the options menu: a receiver
 * that sees a matching URL starts or stops the refresh animation, and the finished broadcast
 * stamps last_update and unregisters itself. The channel's items reach the list through a
 * CursorLoader with id 1. Subclasses supply the feed URL and the loading and finished callbacks.
 */
package com.mivorio.dev688417.app796947;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public abstract class YouTubeActivityBase extends MivorioRecyclerActivity implements LoaderManager.LoaderCallbacks {

	int themeResId = -1;

    /**
     * Registered only while a refresh is outstanding. A FEED_STARTING action starts the animation
     * whatever the URL. Otherwise only broadcasts for this screen's URL count, and a non-starting
     * one ends the refresh, unregisters this receiver and stamps the feed row with the current
     * time so the five-minute check has a fresh base.
     */
    public class YouTubeResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            boolean starting = intent.getBooleanExtra("STARTING", false);
            if (intent.getAction().equals("com.mivorio.dev688417.app796947.intent.action.FEED_STARTING")) {
                startRefreshAnimation();
            } else if ((url != null) && url.equals(_feedUrl)) {
                if (starting) {
                    startRefreshAnimation();
                } else {
                    stopRefreshAnimation();

                    unregisterResponseReceiver();

                    String now = DateUtils.getCurrentDateString();

                    ContentResolver cr = getContentResolver();
                    ContentValues cv = new ContentValues();
                    cv.put("last_update", now);
                    cr.update(FeedContract.FeedUris.CONTENT_URI, cv, "_id=?", new String[]{"" + _channelId});
                }
            }
        }
    }

    /**
     * Kept registered from create or resume until pause, and reacts only to start broadcasts for
     * this screen's URL.
     */
    public class YouTubeStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");

            if ((url != null) && url.equals(_feedUrl)) {
                startRefreshAnimation();
            }
        }
    }

    /**
     * Each screen's own URL from getFeedUrl, which its receivers compare against.
     */
    private String _feedUrl;
    /**
     * Row id of this feed, parsed from the URI returned by the insert in refreshFeed; it stays -1
     * until that row is read back, and it is also the key into the refresh-date preferences.
     */
    private long _channelId = -1;
    /**
     * Set when the animation is requested before the menu exists; onCreateOptionsMenu replays the
     * request once the refresh item is found.
     */
    private boolean _refreshPending;
    private MenuItem _refreshItem;

    /**
     * Non-null while a refresh request is outstanding; refreshFeed does nothing while it is set,
     * which prevents a second service start.
     */
    private YouTubeResponseReceiver _responseReceiver;

    private YouTubeStartReceiver _startReceiver;

    /**
     * The null check makes this a no-op on a second call, as happens when onCreate is followed by
     * onResume.
     */
    private void registerStartReceiver() {
        if (_startReceiver == null) {
            IntentFilter statusIntentFilter = new IntentFilter("com.mivorio.dev688417.app796947.intent.action.FEED_STARTING");
            statusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);

            _startReceiver = new YouTubeStartReceiver();

            registerReceiver(_startReceiver, statusIntentFilter);
        }
    }

    protected abstract String getFeedUrl();

    /**
     * Inserts the feed URL as both title and link, then reads the row back through the returned
     * URI to get its id and last_update. With force the refresh always runs; otherwise it runs
     * when last_update is empty, unparseable or more than five minutes old. A running refresh
     * clears last_update first, so an interrupted one leaves the feed stale for the next check.
     */
    public final void refreshFeed(boolean force) {
        if (_responseReceiver == null) {
            if ((_feedUrl != null) && !_feedUrl.equals("")) {
                ContentResolver cr = getContentResolver();
                ContentValues cv = new ContentValues();
                cv.put("title", _feedUrl);
                cv.put("link", _feedUrl);
                Uri channelUri = cr.insert(FeedContract.FeedUris.CONTENT_URI, cv);

                boolean needRefresh = false;
                String now = DateUtils.getCurrentDateString();
                Cursor cursor = cr.query(channelUri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        _channelId = ContentUris.parseId(channelUri);

                        if (force) {
                            needRefresh = true;
                        } else {
                            String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));

                            if ((lastUpdate == null) || lastUpdate.equals("")) {
                                needRefresh = true;
                            } else {
                                Date lastUpdateDT = DateUtils.parseDate(lastUpdate);
                                if (lastUpdateDT != null) {
                                    // refresh only once the last update is more than 5 minutes old
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(lastUpdateDT);
                                    calendar.add(Calendar.MINUTE, 5);
                                    Date expireDT = calendar.getTime();

                                    Date nowDT = DateUtils.parseDate(now);
                                    // A last update at 12:00 gives an expiry of 12:05: at 12:03
                                    // compareTo is positive and no refresh runs, while at 12:06 it
                                    // is negative and one does. A null date on either side also
                                    // forces a refresh.
                                    needRefresh = ((expireDT == null) || (nowDT == null) || (expireDT.compareTo(nowDT) < 0));
                                } else {
                                    needRefresh = true;
                                }
                            }
                        }
                    }

                    cursor.close();
                }

                if (needRefresh) {
                    // A forced refresh, which comes from the menu's refresh item, skips
                    // showLoading.
                    if (!force) {
                        showLoading();
                    }

                    IntentFilter statusIntentFilter = new IntentFilter("com.mivorio.dev688417.app796947.intent.action.FEED_PROCESSED");
                    statusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);

                    // Registered before the service starts, so the finished broadcast cannot
                    // arrive with no listener.
                    _responseReceiver = new YouTubeResponseReceiver();

                    registerReceiver(_responseReceiver, statusIntentFilter);

                    ContentValues cv2 = new ContentValues();
                    cv2.put("last_update", "");
                    cr.update(FeedContract.FeedUris.CONTENT_URI, cv2, "_id=?", new String[]{"" + _channelId});

                    Intent intent = new Intent(YouTubeActivityBase.this, YouTubeService.class);

                    intent.putExtra("URL", _feedUrl);
                    intent.putExtra("CHANNEL_ID", _channelId);
                    intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
                    startService(intent);
                } else {
                    unregisterResponseReceiver();
                }
            }
        }
    }

    protected abstract void onRefreshFinished();

    protected abstract void showLoading();

    protected final void unregisterResponseReceiver() {
        if (_responseReceiver != null) {
            unregisterReceiver(_responseReceiver);
            _responseReceiver = null;
        }
    }

    /**
     * Expands the refresh item's action view as the busy indicator; with no menu yet, it records
     * the request in _refreshPending instead.
     */
    protected final void startRefreshAnimation() {
        if (_refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(_refreshItem);

            _refreshPending = false;
        } else {
            _refreshPending = true;
        }
    }

    protected final void stopRefreshAnimation() {
        if (_refreshItem != null) {
            android.support.v4.view.MenuItemCompat.collapseActionView(_refreshItem);
        }

        // Called even when there is no menu, so subclasses always hear that the refresh ended,
        // including from onPause.
        onRefreshFinished();

        _refreshPending = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here; both receivers and the refresh logic compare against this value.
        _feedUrl = getFeedUrl();

        if (themeResId == -1) {
            themeResId = ThemeHelper.resolveTheme(this);
        }

        registerStartReceiver();

        // Runs before initLoader so that _channelId is already set from the feed row when the
        // loader builds its selection.
        refreshFeed(false);

        if ((_feedUrl != null) && !_feedUrl.equals("")) {
            getSupportLoaderManager().initLoader(1, null, this);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadBanner(this, adLayout);
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = { "_id",
                "title",
                "video_id",
                "description",
                "pubdate",
                "thumb" };
        String selection = "channel_id = ?";
        // The channel id doubles as the preferences key: id 7 looks up key "7", and a stored value
        // narrows the query to items whose last_update is at or after it.
        String channel_id = Long.toString(_channelId);
        String[] selectionArgs = {
                channel_id
        };

        String lastUpdate = null;
        SharedPreferences settings = getSharedPreferences("com.mivorio.dev688417.app796947.YouTubeRefreshDates", MODE_PRIVATE);
        if (settings != null) {
            lastUpdate = settings.getString(channel_id, null);
        }

        if (lastUpdate != null) {
            selection = "channel_id = ?" + " AND last_update >= ?";
            selectionArgs = new String[]{
                    channel_id, lastUpdate
            };
        }

        return new android.support.v4.content.CursorLoader(this, FeedContract.ItemUris.CONTENT_URI,
                projection, selection, selectionArgs, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feed_menu, menu);

        _refreshItem = menu.findItem(R.id.refresh);
        if (_refreshPending) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        Cursor cursor = (Cursor) data;

        // Only loader id 1, created in onCreate, feeds the list; other ids are ignored.
        switch (loader.getId()) {
            case 1:
                swapCursor(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.refresh:
                // Forced, so the five-minute check is skipped, but the request is still ignored
                // while another refresh is outstanding.
                refreshFeed(true);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Everything this screen started is torn down on pause (both receivers, the animation and
        // the service), and onResume registers again and re-checks staleness.
        if (_startReceiver != null) {
            unregisterReceiver(_startReceiver);
            _startReceiver = null;
        }

        unregisterResponseReceiver();

        stopRefreshAnimation();

        stopService(new Intent(YouTubeActivityBase.this, YouTubeService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerStartReceiver();

        refreshFeed(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
