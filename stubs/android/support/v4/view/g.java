/*
 * Stand-in for the support library's menu item helper, under the short name g that the app calls:
 * hands the action view's expanding and collapsing on to the framework's MenuItem.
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
