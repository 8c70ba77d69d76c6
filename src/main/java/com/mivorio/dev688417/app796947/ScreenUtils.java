package com.mivorio.dev688417.app796947;

import android.content.Context;

/**
 * Facts about the screen.
 */
public final class ScreenUtils {
    /**
     * Smallest width, in dp, of a tablet screen.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ScreenUtils() {
    }

    public static boolean isTablet(final Context context) {
        // smallestScreenWidthDp ignores orientation, so a tablet stays a tablet when rotated.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static int getScreenWidth(final Context context) {
        // In pixels, for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
