/*
 * Stand-in for the support library's RecyclerView, which no registry reachable here serves. It
 * keeps the members that the app calls and hands the work on to the framework's GridView: the
 * layout manager sets the column count, and the adapter's view holders fill the grid's cells.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerView extends GridView {
    public static final int NO_POSITION = -1;

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The flag is ignored; the real RecyclerView uses it to avoid requesting a layout when only
     * item contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        manager.recyclerView = this;
        setNumColumns(manager.getSpanCount());
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setAdapter(Adapter newAdapter) {
        adapter = newAdapter;
        setAdapter(newAdapter == null ? null : newAdapter.bridge);
    }

    /**
     * removeAndRecycleExistingViews is ignored, so the swap is a plain setAdapter.
     */
    public void swapAdapter(Adapter newAdapter, boolean removeAndRecycleExistingViews) {
        setAdapter(newAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null) {
            layoutManager.onDetachedFromWindow(this, new Recycler());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final Map<View, VH> holders = new WeakHashMap<>();

        final BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                VH holder = holders.get(convertView);
                if (holder == null) {
                    // viewType is always 0 here, unlike the real RecyclerView, which passes the
                    // adapter's getItemViewType for the position.
                    holder = onCreateViewHolder(parent, 0);
                    holders.put(holder.itemView, holder);
                }
                holder.position = position;
                onBindViewHolder(holder, position);
                Rect offsets = new Rect();
                for (ItemDecoration decoration : ((RecyclerView) parent).decorations) {
                    decoration.getItemOffsets(offsets, holder.itemView, (RecyclerView) parent);
                }
                // Decoration offsets become the item view's padding and replace any padding it
                // had, whereas the real RecyclerView keeps them as space around the view and
                // leaves its padding alone.
                holder.itemView.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                return holder.itemView;
            }
        };

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            bridge.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int getSpanCount() {
            return 1;
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }
    }

    public static final class Recycler {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }
}
