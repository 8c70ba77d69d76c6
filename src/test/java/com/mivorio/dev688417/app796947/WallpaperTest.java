/*
 * Checks the wallpaper flow behind a licence check: while LicenseCheck.isRestricted() holds,
 * neither the grid's context menu nor the viewer's menus offer a wallpaper item. With each
 * screen's own flag forced true by reflection, picking "Set as wallpaper" shows a permission
 * rationale, asks for storage permission, copies the photo into a folder under public Pictures,
 * registers the copy with LegacyMediaStore and starts a chooser around ACTION_ATTACH_DATA for the
 * new row. The grid's flag is static, so an @After method resets it after every test.
 */
package com.mivorio.dev688417.app796947;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A screen's own wallpaper flag; LicenseCheck itself stays in force. */
    private static Field flag(Class<?> screen, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class; setAccessible lets the
        // test write a private field.
        Field flag = screen.getDeclaredField(name);
        flag.setAccessible(true);
        return flag;
    }

    @After
    public void closeGridFlag() throws Exception {
        // A null target works only because wallpaperAllowed is static; left true, it would change
        // every later test that builds the grid.
        flag(Gallery151251.class, "wallpaperAllowed").setBoolean(null, false);
    }

    /**
     * MediaStore as a device gives it to an app with legacy storage (targetSdk 28), which names a
     * row's file by its path; Robolectric's own fake refuses that.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Position i holds the path of the row with id i + 1, which matches the id insert hands
         * back.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            if (paths.contains(args[0])) {
                // Ids are 1-based; for a path inserted twice, indexOf yields the first row's id.
                rows.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the DATA path and returns the URI with the new size as id, so the first
            // insert yields id 1, as the test expects further down.
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Intent attachedData(Intent chooser) {
        // Asserts the outer intent is a chooser and unwraps the intent it carries.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void wallpaperItemsAreAbsentWhileTheLicenceIsRefused() {
        // The test relies on the licence check refusing under Robolectric, so the flags stay at
        // their defaults here.
        assertTrue(LicenseCheck.isRestricted());
        Gallery151251 grid = Robolectric.buildActivity(Gallery151251.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) grid.findViewById(R.id.recycler)).getChildAt(0).performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Only Share is expected in the grid's context menu.
        assertEquals(1, items.getCount());
        assertEquals("Share", String.valueOf(items.getItemAtPosition(0)));

        Gallery151251_Content viewer = PhotoViewerTest.openFromGrid(0).get();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        PhotoViewerTest.page(viewer, 0).findViewById(R.id.photo).performLongClick();
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void behindTheCheckBothScreensCopyThePhotoAndOfferSetAs() throws Exception {
        // Forces the grid's static flag; closeGridFlag sets it back after the test.
        flag(Gallery151251.class, "wallpaperAllowed").setBoolean(null, true);
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore calls to this
        // provider instead of Robolectric's own.
        LegacyMediaStore media = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Gallery151251 grid = Robolectric.buildActivity(Gallery151251.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With a rationale required, the app is expected to show its own OK/Cancel dialog before
        // requesting the permission.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        ShareTest.pickContextItem(((GridView) grid.findViewById(R.id.recycler)).getChildAt(1), "Set as wallpaper");

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", rationale.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request is expected to use code 2, which the results below are delivered with.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity; popping it here leaves
        // the queue empty for the checks that follow.
        shadowOf(grid).getNextStartedActivity(); // the system's permission dialog

        // A denied result is expected to start nothing.
        grid.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(grid).getNextStartedActivity());
        // Granting in the shadow as well as in the callback, in case the app checks the permission
        // again before writing.
        shadowOf(grid.getApplication()).grantPermissions(STORAGE);
        grid.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // The expected folder name must match what the app builds, character for character.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cat Wallpapers  HD");
        assertTrue(new File(folder, "wallpaper.jpg").isFile());
        Intent attach = attachedData(shadowOf(grid).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The first insert becomes row 1, which is why the attach data URI ends in /1.
        assertEquals(new File(folder, "wallpaper.jpg").getPath(), media.paths.get(0));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());

        Gallery151251_Content viewer = PhotoViewerTest.openFromGrid(2).get();
        // This flag is an instance field, so it is set on this viewer; invalidateOptionsMenu
        // rebuilds the menu so the item appears.
        flag(Gallery151251_Content.class, "wallpaperEnabled").setBoolean(viewer, true);
        viewer.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // A second copy in the same folder is named wallpaper1.jpg, and its length must equal that
        // of the blue asset.
        assertEquals(new File(folder, "wallpaper1.jpg").length(),
                viewer.getAssets().openFd("Gallery151251/gallery_796947_688417_151251/cat_blue.jpg").getLength());
        assertEquals(Intent.ACTION_ATTACH_DATA, attachedData(shadowOf(viewer).getNextStartedActivity()).getAction());

        // With no "set as" app the photo goes straight to the wallpaper.
        shadowOf(viewer.getApplication()).checkActivities(true);
        ShareTest.pickContextItem(PhotoViewerTest.page(viewer, 2).findViewById(R.id.photo), "Set as wallpaper");
        // The third copy is expected as wallpaper2.jpg.
        assertTrue(new File(folder, "wallpaper2.jpg").isFile());
        // The success toast is expected only after a wallpaper-changed broadcast, which the test
        // sends itself.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
