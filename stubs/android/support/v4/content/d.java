/*
 * Stand-in for the support library's cursor loader, under the short name d that the app calls:
 * hands the work on to a framework android.content.CursorLoader, which queries off the main thread
 * and loads again when the data under its URI changes.
 */
package android.support.v4.content;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public class d extends e<Cursor> {
    private final CursorLoader loader;

    public d(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        super(context);
        loader = new CursorLoader(context, uri, projection, selection, selectionArgs, null);
        loader.registerListener(0, (source, cursor) -> deliverResult(cursor));
    }

    @Override
    protected void onStartLoading() {
        loader.startLoading();
    }

    @Override
    protected void onForceLoad() {
        loader.forceLoad();
    }

    @Override
    protected void onStopLoading() {
        loader.stopLoading();
    }

    @Override
    protected void onReset() {
        loader.reset();
    }
}
