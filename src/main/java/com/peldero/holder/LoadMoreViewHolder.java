package com.peldero.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldero.adapter.LoadMoreFooter;

/**
 * The constructor calls bindViewHolder, so the callback keeps a reference to this holder from
 * creation on.
 */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    protected FooterCallback footerCallback;

    public LoadMoreViewHolder(View itemView, FooterCallback footerCallback) {
        super(itemView);
        this.footerCallback = footerCallback;
        footerCallback.bindViewHolder(this);
    }

    public interface FooterCallback extends LoadMoreFooter {

        void showLoading();

        /**
         * The helper passes (hasMore, hasNoMoreData) in that order, swapped relative to these
         * parameter names.
         */
        void showResult(boolean hasNoMoreData, boolean hasMore);

        void showClickToLoad();
    }

}
