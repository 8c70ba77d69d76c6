/*
 * Stand-in for the support library's GridLayoutManager: the span count is the column count of the
 * GridView that the RecyclerView stand-in builds on.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private int spans;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        spans = spanCount;
        if (recyclerView != null) {
            recyclerView.setNumColumns(spanCount);
        }
    }

    @Override
    int getSpanCount() {
        return spans;
    }
}
