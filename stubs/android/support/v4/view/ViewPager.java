/*
 * Stand-in for the support library's ViewPager. Pages lie side by side, a page width plus the
 * margin apart; the pager scrolls to the current one. It keeps the current page and its neighbours
 * instantiated, follows a horizontal swipe and settles on the next page when the swipe passed a
 * third of the width. swipeStart holds the start of a swipe in progress. Like the real one,
 * it keeps the current page in its view state, so the page shown comes back after the activity is
 * recreated.
 */
package android.support.v4.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        /** Scroll state changed: 0 idle, 1 dragging. */
        void onPageScrollStateChanged(int state);

        /**
         * Scrolled: position is the page at the left edge, offset the share of it scrolled off and
         * offsetPixels the same in pixels.
         */
        void onPageScrolled(int position, float offset, int offsetPixels);

        /** A new page is selected. */
        void onPageSelected(int position);
    }

    /** Start of the swipe in progress, or null. */
    public PointF swipeStart;

    private final SparseArray<Object> items = new SparseArray<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private int pageMargin;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * smoothScroll is ignored and the pager jumps straight to the page, where the real ViewPager
     * animates; with a null adapter this throws, where the real one returns unchanged.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        scrollTo(current * pageStride(), 0);
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    private int pageStride() {
        return getWidth() + pageMargin;
    }

    private void populate() {
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - current) > 1) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = Math.max(0, current - 1);
             position <= Math.min(adapter.getCount() - 1, current + 1); position++) {
            if (items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("position", current);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        setCurrentItem(bundle.getInt("position"), false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is ignored here, while the real ViewPager measures and lays out its pages inside
        // its padding.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, 0, 0);
            for (int j = 0; adapter != null && j < items.size(); j++) {
                if (adapter.isViewFromObject(child, items.valueAt(j))) {
                    int left = items.keyAt(j) * pageStride();
                    child.layout(left, 0, left + r - l, b - t);
                }
            }
        }
        if (swipeStart == null) {
            scrollTo(current * pageStride(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipeStart = new PointF(ev.getX(), ev.getY());
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeStart != null
                && Math.abs(ev.getX() - swipeStart.x) > touchSlop) {
            // Only horizontal travel past the slop counts here; the real ViewPager also needs it
            // to outweigh the vertical travel before it takes the swipe.
            dragging = true;
            if (listener != null) {
                listener.onPageScrollStateChanged(1);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeStart = new PointF(ev.getX(), ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (swipeStart != null) {
                    int x = Math.max(0, Math.min(
                            current * pageStride() + (int) (swipeStart.x - ev.getX()),
                            (adapter.getCount() - 1) * pageStride()));
                    scrollTo(x, 0);
                    if (listener != null) {
                        int offsetPixels = x % pageStride();
                        listener.onPageScrolled(x / pageStride(),
                                offsetPixels / (float) pageStride(), offsetPixels);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swipeStart != null) {
                    float dx = swipeStart.x - ev.getX();
                    swipeStart = null;
                    dragging = false;
                    if (listener != null) {
                        // Only idle (0) and dragging (1) are ever reported; the real ViewPager
                        // also reports settling (2) while it animates to a page.
                        listener.onPageScrollStateChanged(0);
                    }
                    setCurrentItem(Math.abs(dx) > getWidth() / 3f
                            ? current + (int) Math.signum(dx) : current, true);
                }
                return true;
            default:
                return true;
        }
    }
}
