/*
 * Checks that sharing from the grid's context menu, from the viewer's Share menu item and from the
 * viewer page's context menu all start a chooser titled "Share using" that wraps an image/jpeg
 * ACTION_SEND whose stream is a FileAssetProvider content URI. Each shared URI is read back
 * through the ContentResolver and compared with the asset for bytes, type, display name and size.
 * A second test checks the exact message thrown for a path with no asset behind it.
 */
package com.mivorio.dev688417.app796947;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Asset folder of the photos; a shared URI's path is this folder followed by the file name.
     */
    private static final String ASSETS = "Gallery151251/gallery_796947_688417_151251/";

    /** Long-presses the view and picks the item of the context menu that shows, as a user does. */
    static void pickContextItem(View view, String title) {
        // A long click opens the context menu, which Robolectric shows as an AlertDialog holding a
        // list; idling lets it appear before it is read.
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched on their string form; if no title matches, the test fails naming
            // the missing item.
            if (title.equals(String.valueOf(list.getItemAtPosition(i)))) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no context menu item " + title);
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even if reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** The stream of the chooser that the activity started last, checked against the asset. */
    private static void assertSharesPhoto(Activity activity, String file) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call here uses up one
        // started activity and the next call needs a new start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev688417.app796947.provider.FileAssetProvider/" + ASSETS + file,
                stream.toString());
        ContentResolver resolver = activity.getContentResolver();
        // Byte equality with the asset shows the provider hands out the asset's own contents.
        assertArrayEquals(read(activity.getAssets().open(ASSETS + file)), read(resolver.openInputStream(stream)));
        assertEquals("image/jpeg", resolver.getType(stream));
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            // The query is expected to return one row describing the file.
            row.moveToFirst();
            assertEquals(file, row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The expected size comes from the asset's file descriptor, so it matches the stored
            // asset's length.
            assertEquals(activity.getAssets().openFd(ASSETS + file).getLength(),
                    row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void gridContextMenuAndViewerShareItemHandOnThePhotoStream() throws Exception {
        Gallery151251 grid = Robolectric.buildActivity(Gallery151251.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Cell 3 of the grid is expected to map to cat_yellow.jpg.
        pickContextItem(((GridView) grid.findViewById(R.id.recycler)).getChildAt(3), "Share");
        assertSharesPhoto(grid, "cat_yellow.jpg");

        // Opening from cell 2 puts the viewer on page 2, so both the menu item and that page's
        // context menu are expected to share cat_blue.jpg.
        Gallery151251_Content viewer = PhotoViewerTest.openFromGrid(2).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(viewer, "cat_blue.jpg");
        pickContextItem(PhotoViewerTest.page(viewer, 2).findViewById(R.id.photo), "Share");
        assertSharesPhoto(viewer, "cat_blue.jpg");
    }

    @Test
    public void unknownAssetFailsWithTheAppsMessage() throws Exception {
        // Same provider authority, but a path with no asset behind it.
        Uri missing = Uri.parse("content://com.mivorio.dev688417.app796947.provider.FileAssetProvider/none.jpg");
        try {
            // The activity is only built, not set up; its content resolver is all the test needs.
            Robolectric.buildActivity(Gallery151251.class).get().getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
