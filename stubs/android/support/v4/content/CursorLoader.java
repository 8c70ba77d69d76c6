/*
 * Stand-in for the support library's CursorLoader: hands the work on to a framework
 * android.content.CursorLoader, which queries off the main thread and loads again when the data
 * under its URI changes.
 */
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader extends Loader<Cursor> {
    private final android.content.CursorLoader loader;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        super(context);
        loader = new android.content.CursorLoader(context, uri, projection, selection, selectionArgs,
                sortOrder);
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
