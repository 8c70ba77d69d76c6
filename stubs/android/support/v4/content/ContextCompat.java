/*
 * Stand-in for the support library's ContextCompat: hands the permission check on to the
 * framework's Context.
 */
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    /**
     * Needs API 23, unlike the support call, which also works on older releases.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
