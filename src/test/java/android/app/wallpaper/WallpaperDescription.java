/*
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which SDK 35 lacks; without
 * it WallpaperManager can't load in a test. Nothing uses it.
 */
package android.app.wallpaper;

/**
 * Has no members: only the class name has to resolve for WallpaperManager to load.
 */
public final class WallpaperDescription {
}
