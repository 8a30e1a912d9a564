/*
 * Called by LoadMoreHelper when a load begins; answer through onLoadFinished.
 */
package com.peldero.footer;

public interface OnLoadMoreListener {
    void onLoadMore();
}
