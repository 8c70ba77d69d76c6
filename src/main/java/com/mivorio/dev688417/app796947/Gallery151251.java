/*
 * Shows the bundled asset photos as a scrollable list or grid, and lets the user open, set as
 * wallpaper or share a photo from a tap or a long-press context menu. onCreate sizes square
 * thumbnails from the display and hands them to PhotoAdapter, whose view holders report taps to
 * onPhotoClick and build context menus whose item ids carry the adapter position. A wallpaper
 * request passes through a storage-permission check, storing pendingPosition so
 * onRequestPermissionsResult can resume it with setAsWallpaper. The wallpaperPending flag, set
 * before a direct wallpaper write, lets the receiver registered in onCreate and unregistered in
 * onDestroy toast once on the next wallpaper change.
 */
package com.mivorio.dev688417.app796947;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gallery index view showing the photos in a list or grid.
 */
public class Gallery151251
    extends MivorioActivity implements PhotoClickListener {

  /**
   * Stays null if the layout has no R.id.recycler view, in which case onCreate skips the whole
   * grid setup.
   */
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;

  /**
   * Created in onCreate only when the recycler view exists.
   */
  PhotoAdapter adapter;
  private int lastIndex = -1;

  /**
   * Boolean for tracking setting wallpaper.
   */
  private boolean wallpaperPending = false;

  /**
   * Edge length in pixels of each square thumbnail, recomputed in onCreate so that whole columns
   * fill the display width.
   */
  private int itemWidth = 0;
  /**
   * Grid span count, derived in onCreate from the display width and itemWidth.
   */
  private int columnCount = 0;

  /**
   * Layout mode: 0 for a list, 1 for a grid.
   */
  private int layoutMode = 1;

  /**
   * Gets photo asset path.
   */
  private String getPhotoPath(final int position) {
    // The position comes from the adapter, which counts entries in the photo-index array, while
    // this reads the photo-files array, so a position is valid here only if it is within this
    // array's length too; otherwise the lookup throws ArrayIndexOutOfBoundsException.
    final Resources resources = getResources();
    final String[] photos = resources.getStringArray(R.array.Gallery151251_photo_files);
    // Returns the interned empty literal for an empty entry, which callers test by reference.
    return !photos[position].equals("")
           ? "Gallery151251/gallery_796947_688417_151251/" + photos[position]
           : "";
  }

  /**
   * Saves full resolution photo at position {@code photoIndex} to device's Pictures folder for use with wallpaper.
   */
  private Uri copyPhotoToPictures(final int photoIndex,
                                  final boolean forWallpaper) {
    // Stays null when the photo path is empty or no destination file can be built, and callers get
    // that null back.
    Uri resUri = null;

    final String photoPath = getPhotoPath(photoIndex);

    // Reference test against the empty literal that getPhotoPath returns for an empty entry.
    if (photoPath != "") {
      final Uri assetUri = Uri.parse(photoPath);
      if (assetUri != null) {
        // For a path ending in "cat.jpg" the last segment is "cat.jpg" and ext is ".jpg"; the name
        // is expected to contain a dot, since lastIndexOf returns -1 otherwise and substring(-1)
        // throws.
        final String imageFileNamePlusExt = assetUri.getLastPathSegment();
        final String ext = imageFileNamePlusExt.substring(imageFileNamePlusExt.lastIndexOf("."));
        String fileName = imageFileNamePlusExt;

        String fileExt;
        // A wallpaper copy is always named "wallpaper" plus the asset's extension, so "cat.png" is
        // saved as "wallpaper.png" (or "wallpaper1.png" once that name exists); a plain copy keeps
        // the asset's own file name.
        if (forWallpaper) {
          if (imageFileNamePlusExt != null && !"".equals(imageFileNamePlusExt)) {
            fileExt = imageFileNamePlusExt.substring(imageFileNamePlusExt.lastIndexOf("."));
            fileName = "wallpaper";
          } else {
            fileExt = ".jpg";
            fileName = "wallpaper";
          }
        } else {
          if (imageFileNamePlusExt != null && !"".equals(imageFileNamePlusExt)) {
            fileExt = ext;
          } else {
            fileExt = ".jpg";
            fileName = "image";
          }
        }

        File imagesDir;
        // From API 8 the public Pictures directory comes from the platform; older builds assemble
        // the same kind of path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          imagesDir = new File(Environment
                                    .getExternalStoragePublicDirectory(Environment
                                                                       .DIRECTORY_PICTURES),
                               File.separator + "Cat Wallpapers  HD");
        } else {
          imagesDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                               "Pictures" + File.separator + "Cat Wallpapers  HD");
        }
        // The result of mkdirs is not checked; if the folder can't be made, the later copy throws
        // an IOException that is caught below.
        if (!imagesDir.exists()) {
          //noinspection ResultOfMethodCallIgnored
          imagesDir.mkdirs();
        }

        String fileUrl = imagesDir.getAbsolutePath();
        File destinationFile = null;
        if (fileUrl != null) {
          // Picks a name not yet on disk, so earlier copies are never overwritten.
          fileUrl = uniqueFileUrl(fileUrl, fileName, fileExt);
        }

        if (fileUrl != null) {
          resUri = Uri.parse(fileUrl);
          if (resUri != null) {
            destinationFile = new File(resUri.getPath());
          } else {
            resUri = null;
          }
        } else {
          resUri = null;
        }

        if (destinationFile != null) {
          // save file
          try {
            final Resources res = getResources();
            // AssetManager.openFd only works for assets stored uncompressed in the package; for a
            // compressed one it throws FileNotFoundException, which is an IOException and lands in
            // the catch.
            copyStream(res.getAssets().openFd(photoPath), destinationFile);

            // Asks the media scanner to index the new file so MediaStore and gallery apps can find
            // it; the scan runs asynchronously, which is why setAsWallpaper also handles the case
            // where no MediaStore row exists yet.
            final Intent mediaIntent =
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resUri);
            sendBroadcast(mediaIntent);
          } catch (final IOException e) {
            // After a failed copy the method still returns resUri, pointing at a file that may be
            // partial or missing.
            e.printStackTrace();
          }
        }
      }
    }

    return resUri;
  }

  private static String uniqueFileUrl(String directory,
                                      String filePrefix,
                                      String fileExtension) {
    String fileName = filePrefix + fileExtension;
    File f = new File(directory, fileName);
    int serial = 0;
    while (f.exists()) {
      serial++;
      fileName = filePrefix + serial + fileExtension;
      f = new File(directory, fileName);
    }
    return "file://" + directory + File.separator + fileName;
  }

  /**
   * Copies in 8 KiB chunks; any IOException from reading, writing or closing is logged and
   * rethrown to the caller, and the finally block closes both streams whether or not the copy
   * succeeded.
   */
  private static void copyStream(AssetFileDescriptor src,
                                 File destination) throws IOException {
    InputStream is = null;
    OutputStream os = null;
    try {
      byte[] buf = new byte[8 * 1024];
      is = new BufferedInputStream(src.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(destination));
      int numRead;
      while ((numRead = is.read(buf)) != -1) {
        os.write(buf, 0, numRead);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Permission request code.
   */
  int permissionRequestCode;

  /**
   * Position of pending item.
   */
  private int pendingPosition;

  /**
   * Sets full resolution photo at position {@code position} as wallpaper on device, through a
   * "set as" chooser where available, else directly.
   */
  private void setAsWallpaper(final int position) {
    // wallpaperAllowed is a static set once when the class loads, from the license check; when it
    // is false the whole method does nothing.
    if (wallpaperAllowed) {
      // Gingerbread and later, or any build where WallpaperSupport reports attach-data support,
      // goes through the saved copy and a "set as" chooser; all other builds write the asset
      // straight to the wallpaper in the else branch.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
          || WallpaperSupport.isAttachDataSupported()) {
        if (wallpaperAllowed) {
          final String photoPath = getPhotoPath(position);

          if (photoPath != "") {
            // wallpaperAllowed is already known to be true here, so the copy is always saved under
            // the "wallpaper" name.
            final Uri uri = copyPhotoToPictures(position, wallpaperAllowed);

            Uri wallpaperUri = null;

            final File photoFile = new File(uri.getPath());
            final String filePath = photoFile.getAbsolutePath();

            // Looks for an existing MediaStore row whose DATA column equals the copied file's
            // path; if the media scan has not added one yet, the branch below inserts a row for
            // the file itself.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                       new String[]{BaseColumns._ID},
                                                       MediaStore.MediaColumns.DATA + "=? ",
                                                       new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
              // Builds a content URI of the form EXTERNAL_CONTENT_URI/<id> for the matching row.
              final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
              wallpaperUri = Uri
                  .withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (photoFile.exists()) {
              final ContentValues values = new ContentValues();
              values.put(MediaStore.MediaColumns.DATA, filePath);
              wallpaperUri = getContentResolver()
                  .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (cursor != null) {
              cursor.close();
            }

            // If neither the lookup nor the insert produced a URI, the method ends without any
            // feedback to the user.
            if (wallpaperUri != null) {
              final Intent wallPaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
              wallPaperIntent.setDataAndType(wallpaperUri, "image/*");
              wallPaperIntent.putExtra("mimeType", "image/*");
              // The grant flags let whichever app the user picks read the content URI passed in
              // the intent.
              wallPaperIntent.addFlags(
                  Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              final Intent intent = Intent
                  .createChooser(wallPaperIntent, getString(R.string.set_as_chooser_title));
              // NEW_TASK is added to the chooser intent before it is started.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              // The returned title is not used here.
              getActivityTitleForAnalytics();
              // ActivityNotFoundException lands here when no activity can handle the chooser,
              // which switches to the app's own wallpaper support or else to a direct stream
              // write.
              try {
                startActivity(intent);
              } catch (final ActivityNotFoundException ignored) {
                // if available use app's method to set wallpaper, else fall back to setStream
                if (WallpaperSupport.isAvailable()) {
                  WallpaperSupport.setWallpaper(this);
                } else {
                  try {
                    if (photoPath != "") {
                      try {
                        // Set before setStream so that WallpaperReceiver, which runs on the
                        // resulting WALLPAPER_CHANGED broadcast, shows the success toast.
                        wallpaperPending = true;
                        final InputStream stream = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(stream);
                        stream.close();
                        getActivityTitleForAnalytics();
                      } catch (final IOException e) {
                        // Cleared on failure so that some later, unrelated wallpaper change does
                        // not show a success toast.
                        wallpaperPending = false;
                        Toast
                            .makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                      }
                    }
                  } catch (final NullPointerException ignored2) {
                  }
                }
              }
            }
          }
        }
      } else {
        // Older builds without attach-data support stream the asset straight from the package, so
        // no copy in Pictures is made on this path.
        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
          try {
            wallpaperPending = true;
            final InputStream stream = getResources().getAssets().open(photoPath);
            WallpaperManager.getInstance(this).setStream(stream);
            stream.close();
            getActivityTitleForAnalytics();
          } catch (final IOException e) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                           Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  /**
   * Override default theme
   */
  private int themeResId = -1;

  /**
   * Wallpaper receiver
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

  /**
   * Runs on every WALLPAPER_CHANGED broadcast, but toasts only while wallpaperPending is set by
   * this activity, then clears it so one request yields at most one toast.
   */
  private final class WallpaperReceiver
      extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context,
                                final Intent intent) {
      if (wallpaperPending) {
        Toast
            .makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
            .show();
        wallpaperPending = false;
      }
    }
  }

  /**
   * Creates the activity and initializes the {@link RecyclerView}.
   */
  @Override
  public void onCreate(final Bundle icicle) {
    // The receiver registered here is unregistered in onDestroy; the two calls are paired, one per
    // activity instance.
    super.onCreate(icicle);
    final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    // -1 marks the theme as not yet resolved, so ThemeHelper is consulted only once.
    if (themeResId == -1) {
      themeResId = ThemeHelper.resolveTheme(this);
    }

    this.setToolbarTitle(R.string.Gallery151251_activity_title);

    recyclerView = findViewById(R.id.recycler);

    if (recyclerView != null) {
      // compute view size
      final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      final Display display = wm.getDefaultDisplay();

      // Starts from a third of the shorter side, then rounds the column count up and shrinks items
      // to fit: 1000x1200 gives min(333, 400) = 333, 1000 / 333 = 3 but 3.003 > 3 so 4 columns,
      // and itemWidth = 1000 / 4 = 250; 1080x1920 gives 360, exactly 3 columns, width 360.
      itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / itemWidth;
      if (columnCount < (double) display.getWidth() / itemWidth) {
        columnCount += 1;
      }
      itemWidth = display.getWidth() / columnCount;

      // Improve performance if you know that changes in content do not change the layout size of the RecyclerView
      recyclerView.setHasFixedSize(true);

      // Pick a list or grid layout manager
      switch (layoutMode) {
        // layoutMode is fixed at 1 here, so the grid uses columnCount spans; 0 or any unknown
        // value falls back to a vertical list.
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
      }
      recyclerView.setLayoutManager(layoutManager);

      // Create and set an adapter that will provide the data items for the recycler view to display.
      adapter = new PhotoAdapter(this, itemWidth, this);

      // Spacing is added only in grid mode.
      if (layoutMode == 1) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }

      // The layout manager is set before the adapter is attached.
      recyclerView.setAdapter(adapter);
    }

    //Activate ad banners
    AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  /**
   * Permission for saving file to photo gallery. Only Android 23 (6) and above.
   */
  @Override
  public void onRequestPermissionsResult(final int requestCode,
                                         final String[] permissions, final int[] grantResults) {
    // Code 2 matches both the literal and permissionRequestCode used when the wallpaper permission
    // is requested in onContextItemSelected.
    switch (requestCode) {
      case 2: {
        // If request is granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Resumes the request with the position saved before the permission prompt; a denial or
          // an empty result does nothing.
          this.setAsWallpaper(pendingPosition);
        }
        return;
      }
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Initialize content view: main frame
   */
  @Override
  protected void setContentView() {
    // The layout must contain R.id.recycler for onCreate to set up the grid.
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    return super.onCreateOptionsMenu(menu);

  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Being static, the adapter can't reach the activity's instance fields, so thumbnail size and
   * click listener arrive through the constructor, while the static wallpaperAllowed and
   * shareAllowed flags are read by the view holders.
   */
  public static final class PhotoAdapter
      extends RecyclerView.Adapter {

    /**
     * Handles requests for image thumbnails
     */
    private ImageCache imageLoader = null;

    /**
     * Layout inflater that overrides colors
     */
    private final LayoutInflater inflater;

    /**
     * Array of photo files
     */
    String[] photoFiles;
    /**
     * Thumbnails are listed from this index array, whose positions are also passed on to the
     * activity's click and context-menu handlers.
     */
    int arrayResId =
        R.array.Gallery151251_photo_index_files;
    /**
     * Thumb size in pixels
     */
    private int thumbSize;

    Resources resources = null;

    /**
     * Handles photo click
     */
    private PhotoClickListener clickListener = null;

    /**
     * Public default constructor. Gets information from context.
     */
    public PhotoAdapter(final Context context,
                        final int argItemWidth,
                        final PhotoClickListener argClickListener) {
      super();
      this.inflater = LayoutInflater.from(context);
      // Bitmaps come from this cache, which either returns one at once or takes the load task for
      // later.
      imageLoader = ImageCache.create(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(arrayResId);
      this.thumbSize = argItemWidth;
      this.clickListener = argClickListener;
    }

    @Override
    public int getItemCount() {
      // One grid item per entry in the index array.
      return photoFiles.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 final int position) {
      final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
      if (holder != null && holder.thumbnail != null) {
        // Uses the same asset folder prefix as getPhotoPath in the activity.
        final String photoPath =
            "Gallery151251/gallery_796947_688417_151251"
                + "/" + photoFiles[position];
        final ThumbnailLoadTask task = new ThumbnailLoadTask(holder.thumbnail, photoPath);
        // The tag records the path this view was just bound to; it is cleared below only when the
        // cache returns a bitmap at once.
        holder.thumbnail.setTag(photoPath);
        // A non-null result means the thumbnail was ready and is shown now; on null the view is
        // left as it is.
        final BitmapDrawable bitmap = imageLoader.load(photoPath, task);
        if (bitmap != null) {
          holder.thumbnail.setImageDrawable(bitmap);
          holder.thumbnail.setTag(null);
        }
      }
    }

    /**
     * Creates a view for item and sets click listeners
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup,
                                                      final int viewType) {
      final View itemView =
          LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.index_grid_entry, viewGroup, false);

      // Every holder gets the same square size, so all grid cells match.
      return new PhotoViewHolder(itemView, thumbSize, clickListener);
    }


    public static final class PhotoViewHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {

      ImageView thumbnail = null;
      private PhotoClickListener listener;

      public PhotoViewHolder(final View itemView,
                             final int thumbSize,
                             final PhotoClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
        // The context menu is attached only if at least one of its two actions is allowed, so no
        // empty menu can appear.
        if (wallpaperAllowed || shareAllowed) {
          itemView.setOnCreateContextMenuListener(this);
        }

        thumbnail = itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Forces a square of thumbSize pixels; these LinearLayout params assume the thumbnail
          // sits in a LinearLayout in the entry layout.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }
      }

      @Override
      public void onClick(View view) {
        if (listener != null) {
          // getAdapterPosition can be NO_POSITION (-1) while the list is changing; that value is
          // passed on unchanged.
          final int pos = getAdapterPosition();
          this.listener.onPhotoClick(pos);
        }
      }

      @Override
      public void onCreateContextMenu(final ContextMenu contextMenu, final View v,
                                      final ContextMenu.ContextMenuInfo menuInfo) {
        // The position is stored as each menu item's id, and the group id selects the action: 1
        // for wallpaper, 3 for share.
        final int pos = this.getAdapterPosition();

        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperAllowed) {
          // group 1: set as wallpaper
          contextMenu
              .add(1, pos, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareAllowed) {
          // group 3: share
          contextMenu.add(3, pos, 0, R.string.photo_context_menu_share);
        }
      }
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Recovers the adapter position stored as the item id by PhotoViewHolder.
    final int position = item.getItemId();
    // NO_POSITION from the view holder; such items are passed to the superclass.
    if (position == RecyclerView.NO_POSITION) {
      return super.onContextItemSelected(item);
    }
    switch (item.getGroupId()) {
      // set as wallpaper
      case 1: {
        if (wallpaperAllowed) {
          // Saved for the dialog's permission request and for onRequestPermissionsResult, which
          // resumes with pendingPosition.
          this.permissionRequestCode = 2;
          this.pendingPosition = position;
          // Storage permission is needed because setAsWallpaper writes a copy into the public
          // Pictures folder.
          if (ContextCompat.checkSelfPermission(this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

              // Show an explanation to the user *asynchronously* -- don't block
              // this thread waiting for the user's response! After the user
              // sees the explanation, try again to request the permission.
              DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                  switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                      ActivityCompat.requestPermissions(Gallery151251.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode
                                                       );
                      break;
                    default:
                      break;
                  }
                }
              };

              String fileSavePermissionRequest = getString(R.string.file_save_permission_request);
              // Both buttons share dialogListener, but only the positive one requests the
              // permission; cancelling leaves pendingPosition set without acting on it.
              new android.support.v7.app.AlertDialog.Builder(this)
                  .setMessage(fileSavePermissionRequest)
                  .setPositiveButton(android.R.string.ok, dialogListener)
                  .setNegativeButton(android.R.string.cancel, dialogListener)
                  .create().show();
            } else {
              // No explanation needed, we can request the permission.
              ActivityCompat
                  .requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                      2);
            }
          } else {
            this.setAsWallpaper(position);
          }
        }
        // The item is reported as handled even when wallpaper setting is not allowed.
        return true;
      }
      // PhotoViewHolder never adds group 2; such an item is reported as handled without any
      // action.
      case 2:
        return true;
      // share
      case 3: {
        if (shareAllowed) {
          Intent intent = null;
          if (shareAllowed) {
            Intent sharePhotoIntent = new Intent(Intent.ACTION_SEND);
            sharePhotoIntent.setType("image/jpeg");
            final String photoPath = getPhotoPath(position);
            if (photoPath != "") {
              // Builds a content URI from the provider authority plus the asset path; the type is
              // always image/jpeg, whatever the file's extension.
              Uri uri = Uri.parse("content://com.mivorio.dev688417.app796947.provider.FileAssetProvider/"
                                  + photoPath);
              sharePhotoIntent.putExtra(Intent.EXTRA_STREAM, uri);

              intent = Intent
                  .createChooser(sharePhotoIntent, getString(R.string.share_using));
            }
          }
          if (intent != null) {
            startActivity(intent);
          }

        }
        return true;
      }
    }
    // Groups not matched above go to the superclass.
    return super.onContextItemSelected(item);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    // A single static NavigationHelper is shared by all instances of this activity.
    return navigationHelper.isParentReachable(this, "material");
  }

  @Override
  public String[] getParentClassNamesArray() {
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery151251_activity_title);
  }

  private static MivorioActivity.NavigationHelper navigationHelper =
      new MivorioActivity.NavigationHelper();

  /**
   * Computed once at class load and read both by setAsWallpaper and by PhotoViewHolder when
   * deciding whether to offer the wallpaper item.
   */
  private static boolean wallpaperAllowed = !LicenseCheck.isRestricted();

  /**
   * Always true here, so the share item is always offered.
   */
  private static boolean shareAllowed = true;

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the receiver registered in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  /**
   * Opens the content activity for the clicked photo.
   */
  @Override
  public final void onPhotoClick(int position) {
    try {
      // The content activity is looked up by name; if the class is absent, the click is silently
      // ignored.
      final Class<?> clz = Class.forName("com.mivorio.dev688417.app796947.Gallery151251_Content");
      final Intent intent = new Intent(this, clz);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The content activity gets the position under "index_position", which may be NO_POSITION if
      // the list was changing when tapped.
      intent.putExtra("index_position", position);
      ActivityLauncher.launch(this, intent);
    } catch (final ClassNotFoundException ignored) {
    }
  }
}
