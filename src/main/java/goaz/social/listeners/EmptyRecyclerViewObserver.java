/*
 * Adapter data observer that recomputes emptiness from the adapter's item count on whole-data
 * changes, inserts and removes, and passes the result to the subclass's isAdapterEmpty. It reports
 * on every such event, not only when emptiness flips.
 */
package goaz.social.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports after every data change whether the adapter has become empty or has items again.
 */
public abstract class EmptyRecyclerViewObserver extends RecyclerView.AdapterDataObserver {

    private final RecyclerView.Adapter adapter;

    public EmptyRecyclerViewObserver(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public abstract void isAdapterEmpty(boolean isEmpty);

    @Override
    public void onChanged() {
        isAdapterEmpty(adapter.getItemCount() == 0);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    /**
     * Range changes and moves are not overridden, so they trigger no report; neither can change
     * the count.
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
