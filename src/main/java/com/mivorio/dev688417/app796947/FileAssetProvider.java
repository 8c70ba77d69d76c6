/*
 * Read-only content provider that serves files from the app's asset folder, using the URI path
 * without its leading slash as the asset path. For example, a path of /img/a.jpg opens asset
 * img/a.jpg. Every file is reported as image/jpeg. query describes the file in one row. Writes and
 * deletes do nothing. Open failures become FileNotFoundException with a localized message that
 * includes the URI.
 */
package com.mivorio.dev688417.app796947;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {


    private AssetManager assets;

    private static String buildOpenErrorMessage(Uri uri) {
        // Needs the application instance to exist, because the message is built from its string
        // resources.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // NOOP
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The URI is not checked, so every asset is reported as a JPEG.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // NOOP
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        assets = context.getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, because asset paths are relative to the asset root. The mode
        // argument is ignored, so access is read-only.
        String resourcePath = uri.getPath().substring(1);
        if(resourcePath == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assets.openFd(resourcePath);
        }
        catch(IOException e) {
            // An IOException is raised when the asset can't be opened as a descriptor, for example
            // when it is missing. It is rethrown as the exception type callers expect.
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Asset reads are served by openAssetFile and openTypedAssetFile, which don't call this
        // method.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile. The MIME filter and options are ignored.
        String resourcePath = uri.getPath().substring(1);
        if(resourcePath == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assets.openFd(resourcePath);
        }
        catch(IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long fileSize = 0;
        String resourcePath = uri.getPath().substring(1);
        if(resourcePath != null) {
            try {
                AssetFileDescriptor afd = assets.openFd(resourcePath);
                if(afd != null) {
                    fileSize = afd.getLength();
                    // The descriptor is opened only to read its length, so it is closed at once.
                    afd.close();
                }
            }
            catch(IOException e) {
                // NOOP
            }
        }

        String[] columns;
        // A size of zero means the asset couldn't be opened or is empty. Then the SIZE column is
        // left out rather than reported as 0.
        if(fileSize == 0) {
            columns = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        }
        else {
            columns = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        if(fileSize == 0) {
            // The display name and the DATA column both hold the last path segment, so a/b.jpg
            // gives b.jpg, not a file system path.
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment(),
            });
        }
        else {
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment(),
            });
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // NOOP
        return 0;
    }
}
