/*
 * Stand-in for the support library's colour state list loader, under the short name that the app
 * calls: the framework's Context resolves the list.
 */
package android.support.v7.c.a;

import android.content.Context;
import android.content.res.ColorStateList;

public final class b {
    private b() {
    }

    public static ColorStateList a(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
