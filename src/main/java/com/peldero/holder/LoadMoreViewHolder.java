/*
 * Holds the load-more row and hands itself to its FooterCallback at construction, so the callback
 * can change the row later.
 */
package com.peldero.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldero.adapter.ViewDelegate;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    protected FooterCallback footerCallback;

    public LoadMoreViewHolder(View itemView, FooterCallback footerCallback) {
        super(itemView);
        this.footerCallback = footerCallback;
        footerCallback.bindViewHolder(this);
    }

    /**
     * Implemented by LoadMoreDefaultFooter; LoadMoreHelper calls these methods to switch the row's
     * state.
     */
    public interface FooterCallback extends ViewDelegate {

        void showLoading();

        void showResult(boolean dataEmpty, boolean hasMore);

        void showClickToLoad();
    }

}
