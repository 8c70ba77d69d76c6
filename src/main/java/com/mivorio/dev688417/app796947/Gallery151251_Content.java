/*
 * Shows the gallery's bundled photo assets in a swipeable pager, one PhotoViewerFragment per entry
 * in the photo-files string array, and offers three actions: caption toggling, sharing and setting
 * a wallpaper. The captionsVisible flag is shared state. It is restored from the saved bundle,
 * handed to each new fragment and pushed into loaded fragments as pages scroll or the menu toggles
 * it. To set a wallpaper, the code checks the storage permission, copies the asset into the public
 * Pictures folder, finds or inserts its MediaStore row and opens an "attach data" chooser. If no
 * app answers, it falls back to WallpaperSupport or to streaming the asset into WallpaperManager.
 * A receiver registered in onCreate and unregistered in onDestroy shows a success toast for the
 * direct WallpaperManager route.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery151251_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	
	/**
	 * Static, so one helper is shared by every instance of this activity; only isParentReachable
	 * uses it.
	 */
	private static MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int currentIndex = -1;

	/**
	 * When true, onCreate opens on the page given by the launching intent's "index_position"
	 * extra.
	 */
	private boolean restorePositionEnabled = true;

	/**
	 * Computed once per instance, when the activity is constructed; it gates the wallpaper menu
	 * items and both routes in setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !LicenseCheck.isRestricted();

	private boolean captionsDefault = true;

	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	/**
	 * Set true only just before a direct WallpaperManager.setStream call and reset on IOException,
	 * so the receiver shows its toast only after those attempts.
	 */
	private boolean wallpaperPending = false;

	/**
	 * The field initializer is overwritten in onCreate and onRestoreInstanceState from the
	 * "CaptionState" bundle key.
	 */
	private boolean captionsVisible = captionsDefault;

	/**
	 * Created in onCreate before the adapter creates any page, then handed to every fragment built
	 * in getItem.
	 */
	private ImageCache imageCache = null;	

	private boolean shareEnabled = true;
	/**
	 * An inner class, so it can read and clear the activity's wallpaperPending; onCreate registers
	 * it for ACTION_WALLPAPER_CHANGED.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			//Now wallpaper change is complete, display a success message
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Cleared so that a later wallpaper change made outside this screen shows no
				// second toast.
				wallpaperPending = false;
			}

		}
	}

	//Copy the file to public storage, so that another app can use it.
	private Uri copyPhotoToPictures(int index, boolean useForWallpaper) {
		Uri publicUri = null;
		File publicFile = null;

		String internalAssetUrl = getPhotoPath(index);
		if (internalAssetUrl != "") {
			Uri imageUri = Uri.parse(internalAssetUrl);

			if (imageUri != null) {
				String filename = imageUri.getLastPathSegment();
				File destinationFolder;

				// Takes the extension from the last dot, so "cat01.jpg" gives ".jpg".
				String fileExtension = filename.substring(filename.lastIndexOf("."));
				// For a wallpaper the base name is replaced and the extension kept: "cat01.png"
				// becomes "wallpaper.png", or "wallpaper1.png" once uniqueFileUrl finds that name
				// taken.
				if (useForWallpaper) {
					if (filename != null && !"".equals(filename)) {
						fileExtension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
					else {
						filename = "wallpaper";
						fileExtension = ".jpg";
					}
				}
				else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						fileExtension = ".jpg";
					}
				}

				// API 8 and later have the public Pictures directory call; older versions build
				// the same folder path by hand from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cat Wallpapers  HD");
				}
				else {
					destinationFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cat Wallpapers  HD");
				}

				// Creates the whole folder chain the first time a photo is copied.
				if (!destinationFolder.exists()) {
					destinationFolder.mkdirs();
				}

				String outputPath = destinationFolder.getAbsolutePath();

				if (outputPath != null) {
					//Find a unique file name for the destination (if a file of the same name already exists)
					outputPath = uniqueFileUrl(outputPath, filename, fileExtension);
				}

				if (outputPath != null) {
					publicUri = Uri.parse(outputPath);

					if (publicUri != null) {
						publicFile = new File(publicUri.getPath());
					}
				}

				if (publicFile != null) {
					try {
						// Copies the asset's bytes through its file descriptor; copyStream closes
						// both streams.
						copyStream(getResources().getAssets().openFd(internalAssetUrl), publicFile);
						
						// Asks the media scanner to index the new file so that gallery apps can
						// see it.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, publicUri);
						sendBroadcast(intent);
						

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}




		return publicUri;
	}


	private static String uniqueFileUrl(String outputFolder, String desiredName, String fileExtension) {
		int counter = 0;
		String testName = desiredName + fileExtension;
		File destFile = new File(outputFolder, testName);
		while (destFile.exists()) {
			counter++;
			testName = desiredName + counter + fileExtension;
			destFile = new File(outputFolder, testName);
		}
		return "file://" + outputFolder + File.separator + testName;
	}

	//Copies an asset into the given file.
	private static void copyStream(AssetFileDescriptor source, File destination) throws IOException {
		// Both start as null so that the finally block closes only the streams that were actually
		// opened.
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			// Copies in 8 KB chunks until read returns -1 at the end of the asset, writing only
			// the bytes each read returned.
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(source.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destination));
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Printed and then rethrown, so copyPhotoToPictures' own catch decides the outcome.
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}


	/**
	 * Holds 2, the request code that onRequestPermissionsResult matches to resume setting the
	 * wallpaper.
	 */
	private int permissionRequestCode;
	/**
	 * If write access is already granted, the wallpaper is set at once for the current page.
	 * Otherwise the method either shows a rationale dialog or requests the permission directly,
	 * and the grant later arrives in onRequestPermissionsResult.
	 */
	private void requestStoragePermissionThenSet() {
		permissionRequestCode = 2;

		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?

			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


				// OK issues the permission request with the same code; Cancel closes the dialog
				// and no wallpaper is set.
				DialogInterface.OnClickListener dialogAction = new DialogInterface.OnClickListener() {

					@Override
					public final void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Gallery151251_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							// In this case, we cannot create the wallpaper
							break;
						}
					};
				};


				String prompt = getString(R.string.file_save_permission_request);
				new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(prompt)
				.setPositiveButton(android.R.string.ok, dialogAction)
				.setNegativeButton(android.R.string.cancel, dialogAction)
				.create().show();

			} else {

				// The user has not yet been asked for permission yet. Here just request it:
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2 /* 2 is just an arbitrary app-defined code for this action*/);

			}
		} else {
			// Permission is already granted, execute the wallpaper-setting code directly.
			setAsWallpaper(pager.getCurrentItem());
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery151251_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	protected int getDetailOverridesResId() {
		// Swaps each unpinned detail style for its pinned counterpart; any other style passes
		// through unchanged.
		int	pageStyle = super.getDetailOverridesResId();
		
		if (pageStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			pageStyle = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (pageStyle == R.style.DetailOverrides_UnpinnedNoImage) {
			pageStyle = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return pageStyle;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}


	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static helper, passing the "material" key.
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setToolbarTitle(R.string.Gallery151251_activity_title);

		// A missing key defaults to visible; with no saved state the constant default is used.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else {
			captionsVisible = captionsDefault;
		}
		
		
		// Must come before the adapter is set on the pager, because getItem passes this cache to
		// every fragment.
		imageCache = ImageCache.create(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Lives for the whole activity, paired with the unregister call in onDestroy.
		registerReceiver(wallpaperChangeReceiver, filter);


		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);

		//Set a 16dp margin between pages.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin((int)px);


		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		// A missing extra or a value of -1 leaves the pager on page 0; any other index jumps there
		// with no scroll animation.
		if (restorePositionEnabled) {
			int index = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {		
				index = extras.getInt("index_position", -1);
			}

			if (index != -1) {
				pager.setCurrentItem(index, false);
			} 
		}
		
		LinearLayout adContainer = findViewById(R.id.contentAdLayout);
		AdBannerHelper.loadBanner(this, adContainer);

	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			// The group id encodes the action (1 for wallpaper, 3 for share), and
			// onContextItemSelected switches on that id.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int pos = pager.getCurrentItem();
		boolean handled = false;
		// Any recognised group counts as handled, even when its enabled flag turns the action off.
		if (pos != -1)
		{

			switch (item.getGroupId()) {
			case 1:
				//Set as wallpaper.
				if (wallpaperEnabled) {
					requestStoragePermissionThenSet();
				}
				break;
			case 2:
				break;
			case 3:
				//Send an image sharing intent, using the appropriate resources and content provider
				if (shareEnabled) {
					Intent shareIntent = createShareIntent(pos);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			// Unknown groups return the superclass result directly and skip the handled flag.
			default:
				return super.onContextItemSelected(item);
			}

			handled = true;
		}
		else
		{
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// With captionsDefault true, the caption toggle item is kept.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		//Always show the share button in the action bar.
		if (shareEnabled) {
			// Added in code with the id R.id.share, so onOptionsItemSelected routes it to
			// createShareIntent.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}


		return super.onCreateOptionsMenu(menu);
	}




	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);

	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// Updates both the page being left and the one coming into view so they match the current
		// caption state; setFragmentCaptions ignores position + 1 past the last page.
		setFragmentCaptions(position, captionsVisible, false);
		setFragmentCaptions(position + 1, captionsVisible, false);

	}

	@Override
	public final void onPageSelected(int newPosition) {
		// Clears the pager's swipe start on every page selection.
		pager.swipeStart = null;
		setFragmentCaptions(newPosition, captionsVisible, false);
	}

	private void setFragmentCaptions(int index, boolean visible, boolean calledFromMenu) {

		// instantiateItem returns the fragment the adapter already holds for that index, or builds
		// one through getItem, and also refreshes its weak reference.
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter
					.instantiateItem(pager, index);
			if (frag != null) {
				frag.setCaptionsVisible(visible, calledFromMenu);
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.captions:
			// The visible page is told the change came from the menu; the loaded neighbours get
			// calledFromMenu false.
			captionsVisible = !captionsVisible;

			int current = pager.getCurrentItem();
			setFragmentCaptions(current, captionsVisible, true);
			// Only fragments whose weak reference is still live are updated; pages built later
			// take captionsVisible from getItem.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
				PhotoViewerFragment frag = (PhotoViewerFragment) ((fragRef != null) ? fragRef.get() : null);
				if (i != current && frag != null) {
					frag.setCaptionsVisible(captionsVisible, false);
				}
			}

			
			break;
		case R.id.share:
			//User selected share
			startActivity(createShareIntent(pager.getCurrentItem()));
			break;
		case R.id.set_as_wallpaper:
			requestStoragePermissionThenSet();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			// grantResults can be empty when the request is interrupted, so the wallpaper is set
			// only on an explicit grant.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pager.getCurrentItem());
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Runs after onCreate, so this value replaces the one onCreate read.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		super.onSaveInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// Written under the same key that onCreate and onRestoreInstanceState read.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}

	}

	/**
	 * fragmentRefs maps each page position to a weak reference to its fragment, so the map never
	 * keeps a fragment alive. instantiateItem replaces the entry and destroyItem clears it.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			Resources res = getResources();
			// Reads the resource array on every call, so the page count always equals the number
			// of photo file entries.
			String[] photoFiles = res.getStringArray(R.array.Gallery151251_photo_files);
			return photoFiles.length;
		}

		@Override
		public final Fragment getItem(int pos) {
			Fragment frag = null;
			Resources res = getResources();

			if (res != null) {
				String[] photoFiles = res
						.getStringArray(R.array.Gallery151251_photo_files);

				String[] photoTitles = res
						.getStringArray(R.array.Gallery151251_photo_titles);

				String[] photoCaptions = res
						.getStringArray(R.array.Gallery151251_photo_captions);

				if (photoFiles != null && photoTitles != null
						&& photoCaptions != null) {
					// The three arrays are indexed in parallel, so titles and captions need at
					// least as many entries as files. The path prefix is the same one getPhotoPath
					// builds.
					frag = PhotoViewerFragment.newInstance("Gallery151251/gallery_796947_688417_151251/"
							+ photoFiles[pos], photoTitles[pos],
							photoCaptions[pos], captionsVisible, imageCache);
				}
			}
			return frag;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			super.destroyItem(container, position, object);
			// The map entry stays but its referent is cleared, so the caption loop sees null for
			// destroyed pages.
			WeakReference<Fragment> fragRef = fragmentRefs.get(position);
			if (fragRef != null) {
				fragRef.clear();
			}
		}

		@Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
            	// The cast requires every page the pager holds to be a PhotoViewerFragment.
            	Fragment frag = (PhotoViewerFragment) obj;
            	WeakReference<Fragment> fragRef = fragmentRefs.get(position);
            	if (fragRef != null) {
					fragRef.clear();
				}
            	fragRef = new WeakReference<Fragment>(frag);
            	fragmentRefs.put(position, fragRef);
            }
            return obj;
        }


	}
	
	/**
	 * Builds an ACTION_SEND for image/jpeg whose stream is a content URI made of the
	 * FileAssetProvider authority followed by the asset path, wrapped in a chooser. It returns
	 * null when sharing is off or the position has no file.
	 */
	private Intent createShareIntent(int pos) {

		Intent shareIntent = null;
		if (shareEnabled) {
			//Send an image sharing intent, using the appropriate resources and content provider
			Intent sendIntent = null;
			if (shareEnabled) {
				sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");


				String imagePath = getPhotoPath(pos);
				if (imagePath != "") {
					sendIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("content://com.mivorio.dev688417.app796947.provider.FileAssetProvider/" + imagePath));
				}
				else {
					sendIntent = null;
				}
			}




			if (sendIntent != null) {
				shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			}

		}

		return shareIntent;		  
	}
	
	private String getPhotoPath(int pos) {
		Resources res = getResources();
		String[] photoFiles = res
				.getStringArray(R.array.Gallery151251_photo_files);

		String imagePath = "";

		// Out-of-range positions and blank file entries both yield "", the value the callers test
		// before using the path.
		if (pos >= 0 && pos < photoFiles.length) {
			if (!photoFiles[pos].equals("")) {
				imagePath = "Gallery151251/gallery_796947_688417_151251/" + photoFiles[pos];
			}
		}

		return imagePath;
	}
	
	/**
	 * On API 9 and later, or when WallpaperSupport allows attaching data, the photo is copied to
	 * public storage and handed to another app through a chooser. On older devices without that
	 * support, the asset is streamed straight into WallpaperManager.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) 
		{
			//On API 9 and higher (or where supported), copy the file to public storage and let another app set it.
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isAttachDataSupported()) {

				if (wallpaperEnabled) {
					String internalAssetUrl = getPhotoPath(position);
					if (internalAssetUrl != "") {

						// wallpaperEnabled is true here, so the copy is named "wallpaper" with the
						// source extension.
						Uri shareLinkUri = copyPhotoToPictures(position, wallpaperEnabled);
						Uri imageUri = null;

						File imageFile = new File(shareLinkUri.getPath());
						String imagePath = imageFile.getAbsolutePath();
						// Looks up the MediaStore row whose DATA column equals the copy's absolute
						// path, so an already indexed file is reused.
						Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
								MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
								new String[] { imagePath }, null);
						if (imageCursor != null && imageCursor.moveToFirst()) {
							int id = imageCursor.getInt(imageCursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							// Builds the row's content URI, e.g. id 42 gives the external images
							// URI followed by "/42".
							imageUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else {
							// If the scanner has not indexed the file yet, a row is inserted
							// directly with just its path.
							if (imageFile.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, imagePath);
								imageUri = getContentResolver().insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										values);
							}
						}
						if (imageCursor != null) {
							imageCursor.close();
						}

						

						if (imageUri != null) {

							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							wallpaperIntent.setDataAndType(imageUri, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");
							// Lets the chosen app read and write the image through the content
							// URI.
							wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(wallpaperIntent,
									getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							getActivityTitleForAnalytics();

							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								// Reached when no activity can handle the chooser.
								if (WallpaperSupport.isAvailable()) {
									WallpaperSupport.setWallpaper(this);
								}
								else {
									//No app was found, so set the wallpaper directly.
									try {
										if (internalAssetUrl != "") {
											try {
												// Set before setStream so the resulting
												// ACTION_WALLPAPER_CHANGED broadcast makes the
												// receiver show its success toast.
												wallpaperPending = true;
												InputStream is = getResources().getAssets().open(internalAssetUrl);
												WallpaperManager wManager = WallpaperManager.getInstance(this);
												wManager.setStream(is);
												is.close();
												
												
												getActivityTitleForAnalytics();

											} catch (IOException e1) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}

									}
									catch (NullPointerException exceptionFallback) {
										//Ignore unexpected results from the path lookup above.
									}
								}
							}
						}

					
					
					
					}





				}


			}
			else {

				// Devices below API 9 without attach support set the wallpaper directly from the
				// asset stream.
				String internalAssetUrl = getPhotoPath(position);
				if (internalAssetUrl != "") {



					try {
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(internalAssetUrl);
						WallpaperManager wManager = WallpaperManager.getInstance(this);
						wManager.setStream(is);
						is.close();

						
						getActivityTitleForAnalytics();

					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

			}
		}
		
	}

}
