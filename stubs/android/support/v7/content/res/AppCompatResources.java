/*
 * Stand-in for the support library's AppCompatResources: the framework's Context resolves the
 * colour state list.
 */
package android.support.v7.content.res;

import android.content.Context;
import android.content.res.ColorStateList;

public final class AppCompatResources {
    private AppCompatResources() {
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // Needs API 23, unlike the support call, which also works on older releases.
        return context.getColorStateList(resId);
    }
}
