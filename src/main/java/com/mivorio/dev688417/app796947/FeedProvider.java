/*
 * Serves the feeds and items tables through a content provider backed by one SQLite file. Each
 * call maps its URI to a table with the matcher, and for feeds/# narrows the caller's selection to
 * that row by appending an _id=? clause and the id as the last argument. Queries register their
 * cursor on the request URI, and each insert, update or delete that changes rows notifies that
 * URI, so cursors watching it are told. Inserting a feed whose link is already stored returns the
 * existing row instead of adding one.
 */
package com.mivorio.dev688417.app796947;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the feeds and their items in SQLite; readers are told of every change.
 */
public class FeedProvider extends ContentProvider {
    /**
     * Match codes for the URI matcher; anything else gets NO_MATCH, which table() rejects.
     */
    private static final int FEEDS = 1;
    private static final int FEED_ID = 2;
    private static final int ITEMS = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(FeedContract.AUTHORITY, "feeds", FEEDS);
        // The # wildcard matches only a numeric segment, so feeds/abc does not match.
        MATCHER.addURI(FeedContract.AUTHORITY, "feeds/#", FEED_ID);
        MATCHER.addURI(FeedContract.AUTHORITY, "items", ITEMS);
    }

    /**
     * Created in onCreate; the database itself opens on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private SQLiteOpenHelper helper;

    /**
     * Creates the two tables.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "feeds.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // link is UNIQUE, so a second row with the same link fails in db.insert; insert()
            // looks the link up first to return the existing row instead.
            db.execSQL("CREATE TABLE feeds (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " link TEXT UNIQUE, last_update TEXT)");
            // channel_id holds a feeds _id, with no constraint tying them; the service that writes
            // items matches them on channel_id and video_id.
            db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                    + " title TEXT, video_id TEXT, description TEXT, pubdate TEXT, thumb TEXT,"
                    + " last_update TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * feeds and feeds/# both use the feeds table; an unmatched URI throws IllegalArgumentException
     * back to the caller.
     */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case FEEDS:
            case FEED_ID:
                return "feeds";
            case ITEMS:
                return "items";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * The selection, narrowed to the row's id for feeds/#; the id goes in as an argument.
     */
    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) != FEED_ID) {
            return selection;
        }
        // The caller's selection is bracketed so an OR inside it cannot escape the id test:
        // feeds/5 with "a=? OR b=?" gives "(a=? OR b=?) AND _id=?".
        return (selection == null || selection.isEmpty()) ? "_id=?" : "(" + selection + ") AND _id=?";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != FEED_ID) {
            return selectionArgs;
        }
        // The id goes last, to match the _id=? that where() puts last: feeds/5 with args {"x"}
        // gives {"x", "5"}, and with null args gives {"5"}.
        String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
        }
        args[args.length - 1] = uri.getLastPathSegment();
        return args;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the request URI, so a later notifyChange on it tells the cursor's
        // observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * A feed whose link is already stored is not added again: its row's URI is returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only feeds with a link are checked; a feed without one, and every item, goes straight to
        // db.insert.
        if (table.equals("feeds") && values.getAsString("link") != null) {
            Cursor cursor = db.query("feeds", new String[]{"_id"}, "link=?",
                    new String[]{values.getAsString("link")}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    // An existing feed returns its row URI without a change notification, since
                    // nothing was written.
                    return ContentUris.withAppendedId(FeedContract.FeedUris.CONTENT_URI, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        long id = db.insert(table, null, values);
        // db.insert gives -1 when the row could not be inserted, such as a duplicate link; the
        // caller then gets null.
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                whereArgs(uri, selectionArgs));
        // Notifies only when rows changed, so an update matching nothing, as in the service's
        // update-then-insert step, stays silent.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection),
                whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
