/*
 * Stand-in for the support library's MenuItemCompat (shrunk name g): hands the action view's
 * expanding and collapsing on to the framework's MenuItem.
 */
package android.support.v4.view;

import android.view.MenuItem;

public final class g {
    private g() {
    }

    public static boolean b(MenuItem item) {
        return item.expandActionView();
    }

    public static boolean a(MenuItem item) {
        return item.collapseActionView();
    }
}
