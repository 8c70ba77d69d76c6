/*
 * Gives every grid cell the same inset on all four sides, half the requested spacing.
 */
package com.mivorio.dev688417.app796947;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the grid's cells: each cell gets half the spacing on every side.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(final Context context, final float spacingDp) {
        // Converts dp to pixels, halves and truncates: 8dp at density 1.5 is 12px, so 6px a side,
        // and two neighbours' halves make 12px between them.
        halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
