/*
 * Holds a data row and its delegate. The constructor hands the holder and the adapter to the
 * delegate at once, before any bindItem call from onBindViewHolder.
 */
package com.peldero.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.adapter.ViewDelegate;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemDelegate delegate;

    public ItemViewHolder(View itemView, ItemDelegate delegate, LoadMoreAdapter adapter) {
        super(itemView);
        this.delegate = delegate;
        delegate.bindViewHolder(this);
        delegate.attachAdapter(adapter);
    }

    public interface ItemDelegate<T> extends ViewDelegate {

        /**
         * position is the data index, with any header row already removed.
         */
        void bindItem(T item, int position);

        void attachAdapter(LoadMoreAdapter<T> adapter);
    }
}
