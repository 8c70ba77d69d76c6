/*
 * Shows the rows of a cursor handed in through swapCursor as a one-column list of their titles.
 * The adapter reads the cursor field at bind time, so a swap only replaces the field and asks for
 * a full rebind.
 */
package com.mivorio.dev688417.app796947;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen listing the rows of a cursor by title.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    private Cursor cursor;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            // A null cursor shows an empty list.
            return cursor == null ? 0 : cursor.getCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout's root is cast to a TextView when it is bound.
            return new RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_entry, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Moves the shared cursor, so its position is wherever the last bind left it; the rows
            // must have a title column, or getColumnIndexOrThrow throws.
            cursor.moveToPosition(position);
            ((TextView) holder.itemView).setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.feed_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already called setContentView, so the recycler exists here.
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recycler.setAdapter(adapter);
    }

    /**
     * Shows the rows of the cursor, or none for null; the cursor stays its loader's to close.
     */
    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        adapter.notifyDataSetChanged();
    }
}
