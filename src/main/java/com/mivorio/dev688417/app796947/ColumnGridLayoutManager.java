/*
 * Picks a grid column count from the width of the attached RecyclerView, for tablets only, so that
 * columns stay close to the width they would have across the full screen at the default count. The
 * list is held weakly from attach until detach. If the view has no width yet, a one-shot layout
 * listener runs the calculation again once layout has happened. Every setSpanCount call also
 * updates the stored count, so the next calculation starts from the last count chosen.
 */
package com.mivorio.dev688417.app796947;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Last count passed to setSpanCount, used as the default for the next calculation.
     */
    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns defaultSpanCount when no view is attached or the device is not a tablet. It also
     * returns it when the width is still zero, and in that case schedules a later recalculation.
     */
    protected final int computeSpanCount(int defaultSpanCount) {

        RecyclerView recyclerView = recyclerViewRef.get();
        if(recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // LayoutManager didn't layout fully yet
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            } else {
                Context context = recyclerView.getContext();

                //подбираем кол-во столбцов сетки только для планшетов
                if (ScreenUtils.isTablet(context)) {

                    int gridWidth = recyclerView.getWidth();
                    // Column width that defaultSpanCount would give across the whole screen, the
                    // target to match.
                    int originalColumnWidth = ScreenUtils.getScreenWidth(context) / defaultSpanCount;

                    int bestSpanCount = defaultSpanCount;
                    int currOffset = 0;
                    int currDiff = Integer.MAX_VALUE;
                    int prevDiff;

                    // Tries defaultSpanCount up to defaultSpanCount + 8 and keeps the count whose
                    // column width is closest to the target. For example, with target 400 and grid
                    // 2000: 3 gives diff 266, 4 gives 100, 5 gives 0 and 6 gives 67, so the loop
                    // stops and 5 is returned.
                    final int maxOffset = 9;
                    for (int i = currOffset; i < maxOffset; i++) {
                        prevDiff = currDiff;
                        currDiff = Math.abs(gridWidth / (defaultSpanCount + i) - originalColumnWidth);
                        // On a tie the earlier, smaller count is kept and the search goes on.
                        if (currDiff < prevDiff) {
                            bestSpanCount = defaultSpanCount + i;
                        } else if (currDiff > prevDiff) {
                            break;
                        } //else do nothing
                    }


                    return bestSpanCount;
                }
            }
        }

        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerViewRef = new WeakReference<>(recyclerView);
        // Recalculates as soon as the view is known, because the constructor had no view to
        // measure.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // While detached, computeSpanCount has no view and returns its default unchanged.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    /**
     * Runs once after the next global layout, when the view has a real width, and then reapplies
     * the calculation.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView mRecyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.mRecyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            View view = mRecyclerView;
            // removeOnGlobalLayoutListener only exists from Jelly Bean on, so older versions use
            // the deprecated name. Removing the listener first keeps it from running on every
            // later layout.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(computeSpanCount(spanCount));
        }
    }
}
