/*
 * Stand-in for the support library's LinearLayoutManager: one column in the GridView that the
 * RecyclerView stand-in builds on.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
