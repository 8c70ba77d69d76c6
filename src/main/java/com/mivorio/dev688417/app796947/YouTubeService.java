/*
 * Runs one feed refresh for each intent on the IntentService's worker thread: it broadcasts a
 * start, downloads and parses the Atom feed into item rows, writes them under the channel id
 * through the feed provider, and broadcasts the end. Parsing turns each entry with a videoId into
 * one row; storing updates the row with the same channel and video id or inserts it, then may
 * delete the channel's rows missing from the feed. The end broadcast also goes out after a failure
 * caught here, so listeners can clear their loading state.
 */
package com.mivorio.dev688417.app796947;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a YouTube Atom feed and writes its entries as the items of a channel, telling the
 * app by broadcast when it starts and when it is done.
 */
public class YouTubeService extends IntentService {
    /**
     * The Atom namespace, used to tell the entry's own title from same-named elements in other
     * namespaces.
     */
    private static final String ATOM = "http://www.w3.org/2005/Atom";

    public YouTubeService() {
        super("YouTubeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URL");
        // -1 when the extra is missing; the items are then written under channel id -1.
        long channelId = intent.getLongExtra("CHANNEL_ID", -1);

        send(new Intent("com.mivorio.dev688417.app796947.intent.action.FEED_STARTING").putExtra("URL", url));
        try {
            // When download or parsing throws, store is skipped, so a failed refresh deletes none
            // of the channel's items.
            store(channelId, download(url), intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false));
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            e.printStackTrace();
        }
        send(new Intent("com.mivorio.dev688417.app796947.intent.action.FEED_PROCESSED")
                .putExtra("URL", url).putExtra("STARTING", false));
    }

    private void send(Intent intent) {
        // setPackage limits delivery to receivers in this app.
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    private static List<ContentValues> download(String url) throws IOException, XmlPullParserException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s each for connecting and for reading; a timeout throws an IOException, caught in
        // onHandleIntent.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // The stream closes before the finally block disconnects.
        try (InputStream in = connection.getInputStream()) {
            return parse(in);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The feed's entries as item rows: video_id, title, description, pubdate and thumb.
     */
    private static List<ContentValues> parse(InputStream in) throws IOException, XmlPullParserException {
        List<ContentValues> items = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces on, getName gives the local name (videoId, not yt:videoId) and
        // getNamespace tells which namespace it is in.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        ContentValues item = null;
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            String name = parser.getName();
            // Closing an entry keeps its row only if it got a video_id, which store uses as the
            // key.
            if (type == XmlPullParser.END_TAG && name.equals("entry")) {
                if (item.containsKey("video_id")) {
                    items.add(item);
                }
                item = null;
            } else if (type != XmlPullParser.START_TAG) {
                continue;
            } else if (name.equals("entry")) {
                item = new ContentValues();
            } else if (item == null) {
                continue;
            } else if (name.equals("videoId")) {
                // nextText reads the element's text and leaves the parser on its end tag.
                item.put("video_id", parser.nextText());
            } else if (name.equals("title") && ATOM.equals(parser.getNamespace())) {
                item.put("title", parser.nextText());
            } else if (name.equals("description")) {
                item.put("description", parser.nextText());
            } else if (name.equals("published")) {
                item.put("pubdate", parser.nextText());
            } else if (name.equals("thumbnail")) {
                // The thumbnail's URL is its url attribute, not its text.
                item.put("thumb", parser.getAttributeValue(null, "url"));
            }
        }
        return items;
    }

    private void store(long channelId, List<ContentValues> items, boolean removeOthers) {
        ContentResolver cr = getContentResolver();
        Uri uri = FeedContract.ItemUris.CONTENT_URI;
        String channel = Long.toString(channelId);
        String now = DateUtils.getCurrentDateString();
        List<String> args = new ArrayList<>();
        args.add(channel);
        StringBuilder notIn = new StringBuilder();
        for (ContentValues item : items) {
            String videoId = item.getAsString("video_id");
            item.put("channel_id", channelId);
            item.put("last_update", now);
            // Update first: a row already stored for this channel and video id keeps its _id and
            // gets the new values; only when none matched is a new row inserted.
            if (cr.update(uri, item, "channel_id=? AND video_id=?", new String[]{channel, videoId}) == 0) {
                cr.insert(uri, item);
            }
            // One placeholder for each video id, in the same order as args after the channel id:
            // two items give "?,?" and args {channel, v1, v2}.
            notIn.append(notIn.length() == 0 ? "?" : ",?");
            args.add(videoId);
        }
        if (removeOthers) {
            // With no items, the NOT IN clause is left out and every item of the channel is
            // deleted.
            String where = notIn.length() == 0 ? "channel_id=?" : "channel_id=? AND video_id NOT IN (" + notIn + ")";
            cr.delete(uri, where, args.toArray(new String[0]));
        }
    }
}
