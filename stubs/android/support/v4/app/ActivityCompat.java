/*
 * Stand-in for the support library's ActivityCompat: hands the permission calls on to the
 * framework's Activity.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Permission calls here need API 23, unlike the support class, which also works on older releases.
 */
public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
