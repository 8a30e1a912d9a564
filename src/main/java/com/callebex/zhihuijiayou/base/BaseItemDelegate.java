package com.callebex.zhihuijiayou.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

/**
 * One row of a LoadMoreAdapter: inflates getLayoutId(), binds the ButterKnife fields, and shows
 * each item through bindData. An instance serves the one holder it created, kept in holder, and
 * knows its adapter.
 */
public abstract class BaseItemDelegate<T> implements ItemViewHolder.ItemDelegate<T> {

    protected RecyclerView.ViewHolder holder;
    protected LoadMoreAdapter<T> adapter;

    protected abstract int getLayoutId();

    /**
     * Does nothing by default. Subclasses fill the bound views for the item here.
     */
    public void bindData(T item, int position) {
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // Binds fields on this delegate itself, so each delegate may create only one view. If it
        // created another, the fields would point at the newest view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // Kept for the holder's current position. The position passed to bindData is the one at
        // bind time.
        this.holder = holder;
    }

    @Override
    public void attachAdapter(LoadMoreAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindItem(T item, int position) {
        bindData(item, position);
    }
}
