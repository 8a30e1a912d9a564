/*
 * Keeps the state behind a LoadMoreAdapter: the header, footer and empty views, and the flags that
 * gate loading. The scroll listener notes when the last visible row is near the end. Once
 * scrolling stops, it calls checkLoadMore, which reaches triggerLoadMore; that sets loading, shows
 * the footer's loading state and calls the OnLoadMoreListener. Loading stays blocked until the
 * caller reports back through onLoadFinished, whose hasMore value allows or stops further loads.
 * The default footer's click goes through the same triggerLoadMore path.
 */
package com.peldero.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.peldero.holder.LoadMoreViewHolder;
import com.peldero.footer.LoadMoreDefaultFooter;
import com.peldero.footer.OnLoadMoreListener;

public class LoadMoreHelper {

    private LoadMoreViewHolder.FooterCallback footerView;
    private OnLoadMoreListener loadMoreListener;

    private View emptyView;
    private LinearLayout headerLayout;
    /**
     * Keeps the first header layout made, so ensureHeaderLayout reuses that instance instead of
     * creating another.
     */
    private LinearLayout headerCache = null;
    private LinearLayout footerLayout;
    private LinearLayout footerCache = null;
    private boolean loadMoreEnabled;
    private RecyclerView.Adapter adapter;
    private boolean atBottom;
    private SpanSizeLookup spanSizeLookup;
    /**
     * Read by the adapter: while true, a load-more row follows the data.
     */
    private boolean autoLoad = true;
    private boolean loading = false;
    /**
     * Starts false while dataEmpty starts true, so before any onLoadFinished a load starts only
     * after getFooterView has made the default footer.
     */
    private boolean hasMore = false;
    private boolean failed;
    private boolean autoLoadOnScroll = true;
    private boolean loadBlocked = false;
    private boolean dataEmpty = true;
    private boolean usingDefaultFooter = false;

    public LoadMoreHelper(RecyclerView.Adapter adapter) {

        this.adapter = adapter;
    }

    private void ensureHeaderLayout(Context context) {
        if (headerLayout == null) {
            if (headerCache == null) {
                headerLayout = new LinearLayout(context);
                headerLayout.setOrientation(LinearLayout.VERTICAL);
                // RecyclerView.LayoutParams let the layout serve directly as a full-width row
                // whose height wraps its children.
                headerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));

                headerCache = headerLayout;
            } else {
                headerLayout = headerCache;
            }
        }
    }

    private void ensureFooterLayout(Context context) {
        if (footerLayout == null) {
            if (footerCache == null) {
                footerLayout = new LinearLayout(context);
                footerLayout.setOrientation(LinearLayout.VERTICAL);
                footerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));

                footerCache = footerLayout;
            } else {
                footerLayout = footerCache;
            }
        }
    }

    private void checkLoadMore() {
        if (loadBlocked) {
            return;
        }

        // autoLoadOnScroll starts true, so reaching the bottom loads directly. Otherwise the
        // footer offers the click prompt, and only when there is more.
        if (autoLoadOnScroll) {
            triggerLoadMore();
        } else if (hasMore) {
            footerView.showClickToLoad();
        }
    }

    /**
     * The loading flag stops repeat calls until onLoadFinished; a load starts only while there is
     * more, or while the data is still empty and the default footer is in use.
     */
    private void triggerLoadMore() {
        if (loading) {
            return;
        }
        if (hasMore || (dataEmpty && usingDefaultFooter)) {

            loading = true;

            if (footerView != null) {
                footerView.showLoading();
            }

            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private boolean reachedBottom = false;
        private int[] lastPositions;

        // Staggered columns end at different positions, so the largest one stands for the last
        // visible row. The array holds one entry per span.
        private int findMax(int[] array) {
            int max = array[0];
            for (int value : array) {
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Checked only when scrolling settles, so one fling near the end leads to one check,
            // not one per frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && reachedBottom) {
                checkLoadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int lastItemIndex = 0;
            int totalCount = 0;
            int visibleCount = 0;

            // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                visibleCount = recyclerView.getChildCount();
                totalCount = llm.getItemCount();
                lastItemIndex = llm.findLastVisibleItemPosition();
            } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                visibleCount = recyclerView.getChildCount();
                totalCount = sgm.getItemCount();

                if (lastPositions == null) {
                    // Sized from the span count on first use and reused on later scrolls.
                    lastPositions = new int[sgm.getSpanCount()];
                }
                sgm.findLastVisibleItemPositions(lastPositions);
                lastItemIndex = findMax(lastPositions);
            }

            // Example: 20 rows, 5 children on screen and last visible position 14 give 14 + 5 = 19
            // >= 19, so reachedBottom is true. With any other layout manager all three values stay
            // 0, and 0 >= -1 is true.
            reachedBottom = lastItemIndex + visibleCount >= totalCount - 1;
        }
    };

    public int getHeaderCount() {
        return headerLayout != null ? 1 : 0;
    }

    public void addHeader(View header) {
        addHeaderAt(header, -1);
    }

    public void addHeaderAt(View header, int index) {
        if (header == null) {
            return;
        }

        ensureHeaderLayout(header.getContext());

        // An index past the end becomes -1, which LinearLayout.addView treats as append.
        if (index > headerLayout.getChildCount()) {
            index = -1;
        }

        headerLayout.addView(header, index);
        // A first header adds row 0 and shifts every other row, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Clears loading so the next scroll or click can start another load; hasMore decides whether
     * loading may continue.
     */
    public void onLoadFinished(boolean dataEmpty, boolean hasMore) {
        loadBlocked = false;
        this.dataEmpty = dataEmpty;
        loading = false;

        // With hasMore false, a later load starts only if dataEmpty is true and the default footer
        // is in use.
        this.hasMore = hasMore;

        if (footerView != null) {
            footerView.showResult(dataEmpty, hasMore);
        }
    }

    public int getFooterCount() {
        return footerLayout != null ? 1 : 0;
    }

    public void addFooter(View footer) {
        addFooterAt(footer, -1);
    }

    public void addFooterAt(View footer, int index) {
        if (footer == null) {
            return;
        }

        ensureFooterLayout(footer.getContext());

        if (index > footerLayout.getChildCount()) {
            index = -1;
        }

        footerLayout.addView(footer, index);
        // As with headers, a first footer adds a row, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public int getEmptyViewCount() {
        return emptyView != null ? 1 : 0;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public boolean getLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean getAtBottom() {
        return atBottom;
    }

    public boolean isFailed() {
        return failed;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public LoadMoreViewHolder.FooterCallback getFooterView() {
        // Created lazily for the adapter's first load-more row. usingDefaultFooter then lets
        // triggerLoadMore start a load while the data is empty.
        if (footerView == null) {
            LoadMoreDefaultFooter view = new LoadMoreDefaultFooter();
            view.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks respect the loading flag, so a tap during a load does nothing.
                    triggerLoadMore();
                }
            });
            usingDefaultFooter = true;
            footerView = view;
        }

        return footerView;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    /**
     * Receives the data index with the header row already removed. The adapter calls it only for
     * non-fixed rows under GridLayoutManager.
     */
    public interface SpanSizeLookup {

        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
