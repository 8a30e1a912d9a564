/*
 * Fills a RecyclerView one page at a time from the request a subclass supplies. loadPage asks for
 * a page of ten and unwraps the reply with ResultTransformer. showPage either builds a fresh
 * adapter for page 0 or appends to the existing one. The adapter's footer calls back into loadPage
 * with nextPage, which showPage advances after each page, so the chain of requests runs only
 * through these two methods. Every subscription is registered with RxManager under this fragment.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.footer.OnLoadMoreListener;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A list in R.id.recycler_view filled page by page, as AddOilOrderFragment does: the first page
 * when the fragment loads, the next one from the list's footer, and the first again when a screen
 * it started comes back with RESULT_OK.
 */
public abstract class PagedListFragment<T> extends BaseFragment {

    private LoadMoreAdapter<T> adapter;
    /**
     * Index of the page the footer will ask for next. It is set only in showPage, to one past the
     * page just shown, so after page 0 it is 1.
     */
    private int nextPage;

    /**
     * Subclasses return the request for one page; the page number and the size of 10 come from
     * loadPage.
     */
    protected abstract Flowable<ApiResponse<PageResponse<T>>> requestPage(Page page);

    protected abstract ItemViewHolder.ItemDelegate<T> createItem();

    @Override
    public void initData() {
        loadPage(0);
    }

    private void loadPage(final int page) {
        // The subscription is tied to this fragment in RxManager, so it is disposed together with
        // the fragment's other subscriptions.
        RxManager.getInstance().addSupportFragmentSubscription(this, requestPage(new Page(page, 10))
                .compose(new ResultTransformer<PageResponse<T>>())
                .subscribeWith(new DisposableSubscriber<PageResponse<T>>() {
                    @Override
                    public void onNext(PageResponse<T> response) {
                        showPage(page, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException shows a toast; any other error is dropped with no
                        // message and the list stays as it was.
                        if (e instanceof ApiException) {
                            ToastUtils.showShort(getContext(), ((ApiException) e).getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    protected void showPage(int page, PageResponse<T> response) {
        // Page 0 replaces the whole list with a new adapter, which is how a reload discards the
        // old items. Any other page appends to the adapter made earlier, so a nonzero page has to
        // arrive after page 0 has been shown.
        if (page == 0) {
            adapter = new LoadMoreAdapter<T>(response.items) {
                @Override
                protected ItemViewHolder.ItemDelegate<T> getItemDelegate(int viewType) {
                    return createItem();
                }
            };
            adapter.getLoadMoreHelper().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadPage(nextPage);
                }
            });
            ((RecyclerView) rootView.findViewById(R.id.recycler_view)).setAdapter(adapter);
        } else {
            adapter.appendItems(response.items);
        }
        // The second argument is the inverse of pageInfo.isLast, so the footer keeps offering more
        // only while the server has not marked this page as the last.
        adapter.getLoadMoreHelper().onLoadFinished(false, !response.pageInfo.isLast);
        // Example: after page 2 arrives, the next footer load asks for page 3.
        nextPage = page + 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen this fragment started that returns
        // RESULT_OK reloads the list from page 0.
        if (resultCode == Activity.RESULT_OK) {
            loadPage(0);
        }
    }
}
