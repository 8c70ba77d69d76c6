package com.mivorio.dev688417.app796947;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Finds the theme that a screen runs with.
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    /**
     * The screen's theme from the manifest, else the application's.
     */
    public static int resolveTheme(final Activity activity) {
        try {
            // getThemeResource gives the application theme when the activity declares none.
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (final PackageManager.NameNotFoundException e) {
            // Reached only when the component is not found in the manifest.
            return activity.getApplicationInfo().theme;
        }
    }
}
