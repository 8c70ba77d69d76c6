package com.mivorio.dev688417.app796947;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    private static boolean isHandled(final Intent intent) {
        // Uses the application's package manager, so no screen needs to exist.
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Whether an activity takes an image through ACTION_ATTACH_DATA ("set as").
     */
    public static boolean isAttachDataSupported() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether a wallpaper picker handles ACTION_SET_WALLPAPER.
     */
    public static boolean isAvailable() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Starts the wallpaper picker.
     */
    public static void setWallpaper(final Activity activity) {
        // Throws ActivityNotFoundException when no picker exists; isAvailable tells beforehand.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
