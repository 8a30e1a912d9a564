/*
 * Base RecyclerView adapter that lays out an optional header row, the data items, a load-more row
 * and an optional footer row, with an empty view when there are no items. Row counts and flags
 * come from the one LoadMoreHelper it creates. Adapter positions become item indices by
 * subtracting the header count. Subclasses supply a delegate per view type to build and bind data
 * rows. Attaching to a RecyclerView registers the helper's scroll listener, which drives loading,
 * and makes the fixed rows span the full width.
 */
package com.peldero.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.peldero.helper.LoadMoreHelper;
import com.peldero.holder.ItemViewHolder;
import com.peldero.holder.LoadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the header, footer, empty view and load state. It is created in the constructor with
     * this adapter so it can call notifyDataSetChanged when headers or footers are added.
     */
    private LoadMoreHelper loadMoreHelper;

    protected List<T> items;

    public LoadMoreAdapter(List<T> items) {
        // A null list becomes an empty ArrayList. Otherwise the caller's list itself is kept, not
        // a copy, so changes made to it from outside need a matching notify call.
        this.items = items != null ? items : new ArrayList<>();
        loadMoreHelper = new LoadMoreHelper(this);
    }

    /**
     * position is an adapter position: with a header row, position 1 maps to items.get(0).
     */
    public T getItem(int position) {
        return items.get(position - loadMoreHelper.getHeaderCount());
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * position is an index into items, not an adapter position; the notified range is shifted by
     * the header row, if any.
     */
    public void insertItems(int position, List<T> items) {
        this.items.addAll(position, items);
        notifyItemRangeInserted(position + loadMoreHelper.getHeaderCount(), items.size());
    }

    /**
     * Inserting at the current size appends. With a header and 3 items, appending 2 notifies a
     * range starting at 4 with count 2.
     */
    public void appendItems(List<T> items) {
        insertItems(this.items.size(), items);
    }

    /**
     * Called from onCreateViewHolder for every view type that is not one of the fixed header,
     * empty, footer or load-more rows.
     */
    protected abstract ItemViewHolder.ItemDelegate<T> getItemDelegate(int viewType);

    public LoadMoreHelper getLoadMoreHelper() {
        return loadMoreHelper;
    }

    @Override
    public int getItemCount() {
        // One row for the load-more view while autoLoad is on. Example: autoLoad on, a header, no
        // footer and 3 items give 1 + 3 + 1 + 0 = 5 rows.
        int count = loadMoreHelper.isAutoLoad() ? 1 : 0;
        count += items.size() + loadMoreHelper.getHeaderCount() + loadMoreHelper.getFooterCount();

        if (items.size() == 0 && loadMoreHelper.getEmptyView() != null) {
            // Taken together, this test is true when atBottom or failed is set, or when count is
            // still 0. In that case the empty view adds one row.
            if ((count == 0 && (!loadMoreHelper.getAtBottom() || loadMoreHelper.isFailed()))
                    || (loadMoreHelper.getAtBottom() || loadMoreHelper.isFailed())) {
                count += loadMoreHelper.getEmptyViewCount();
            }

            if ((loadMoreHelper.getAtBottom() && loadMoreHelper.getHeaderCount() == 1 && count == 1)
                    || count == 0) {
                loadMoreHelper.setLoadMoreEnabled(true);
                count += loadMoreHelper.getEmptyViewCount();
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A header, when present, is always row 0, whatever else is set.
        if (loadMoreHelper.getHeaderLayout() != null && position == 0) {
            return LoadMoreConstants.VIEW_TYPE_HEADER;
        }

        // Empty-list layouts: with loadMoreEnabled on and an empty view set, the first three rows
        // are chosen by the header, footer and at-bottom or failed state. A case not matched here
        // falls through to the final return.
        if (items.size() == 0 && loadMoreHelper.getLoadMoreEnabled() && loadMoreHelper.getEmptyView() != null && position <= 2) {
            if ((loadMoreHelper.getAtBottom() || loadMoreHelper.isFailed()) && position == 1) {
                if (loadMoreHelper.getHeaderLayout() == null && loadMoreHelper.getFooterLayout() != null) {
                    return LoadMoreConstants.VIEW_TYPE_FOOTER;
                } else if (loadMoreHelper.getHeaderLayout() != null) {
                    return LoadMoreConstants.VIEW_TYPE_EMPTY_VIEW;
                }
            } else if (position == 0) {
                if (loadMoreHelper.getHeaderLayout() == null) {
                    return LoadMoreConstants.VIEW_TYPE_EMPTY_VIEW;
                } else if (loadMoreHelper.getFooterLayout() != null) {
                    return LoadMoreConstants.VIEW_TYPE_EMPTY_VIEW;
                }
            }
        } else {
            // Only an empty list has its footer at position 2, behind the header and the load-more row.
            if (items.size() == 0 && position == 2 && (loadMoreHelper.getAtBottom() || loadMoreHelper.isFailed()) && loadMoreHelper.getHeaderLayout() != null) {
                return LoadMoreConstants.VIEW_TYPE_FOOTER;
            }

            // The row right after the data is the load-more row when autoLoad is on, else the
            // footer. In the 5-row example, position 4 is the load-more row and any higher
            // position is a footer.
            if (position == items.size() + getLoadMoreHelper().getHeaderCount()) {
                return loadMoreHelper.isAutoLoad() ? LoadMoreConstants.VIEW_TYPE_LOAD_MORE : LoadMoreConstants.VIEW_TYPE_FOOTER;
            } else if (position > items.size() + loadMoreHelper.getHeaderCount()) {
                return LoadMoreConstants.VIEW_TYPE_FOOTER;
            }
        }
        // For data rows, RecyclerView.Adapter's own getItemViewType returns 0, so every data row
        // reaches getItemDelegate with type 0.
        return super.getItemViewType(position - loadMoreHelper.getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Added here and removed in onDetachedFromRecyclerView, so the helper hears scrolls only
        // while the adapter is attached.
        recyclerView.addOnScrollListener(loadMoreHelper.getScrollListener());

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only GridLayoutManager uses a span lookup; StaggeredGridLayoutManager rows are spanned
        // in onViewAttachedToWindow instead.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    boolean fullSpan = viewType == LoadMoreConstants.VIEW_TYPE_HEADER
                            || viewType == LoadMoreConstants.VIEW_TYPE_EMPTY_VIEW
                            || viewType == LoadMoreConstants.VIEW_TYPE_FOOTER
                            || viewType == LoadMoreConstants.VIEW_TYPE_LOAD_MORE;

                    // Fixed rows take every span. Data rows take 1 span, or whatever the helper's
                    // SpanSizeLookup returns for the header-free data index.
                    if (loadMoreHelper.getSpanSizeLookup() == null) {
                        return fullSpan ? gridLayoutManager.getSpanCount() : 1;
                    } else {
                        return fullSpan ? gridLayoutManager.getSpanCount() : loadMoreHelper.getSpanSizeLookup()
                                .getSpanSize(gridLayoutManager, position - loadMoreHelper.getHeaderCount());
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound here. Fixed rows show their views as given, and the load-more
        // row is driven through its FooterCallback.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).delegate.bindItem(getItem(position), position - loadMoreHelper.getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LoadMoreConstants.VIEW_TYPE_HEADER:
                // FixedViewHolder wraps the helper's own view, so the header row is the single
                // LinearLayout that holds every added header.
                return new FixedViewHolder(loadMoreHelper.getHeaderLayout());
            case LoadMoreConstants.VIEW_TYPE_EMPTY_VIEW:
                return new FixedViewHolder(loadMoreHelper.getEmptyView());
            case LoadMoreConstants.VIEW_TYPE_FOOTER:
                return new FixedViewHolder(loadMoreHelper.getFooterLayout());
            case LoadMoreConstants.VIEW_TYPE_LOAD_MORE:
                // getFooterView builds the default footer on first use, which also lets the first
                // load start while the data is still empty.
                LoadMoreViewHolder.FooterCallback footer = loadMoreHelper.getFooterView();
                return new LoadMoreViewHolder(footer.createView(parent), footer);
            default:
                ItemViewHolder.ItemDelegate<T> delegate = getItemDelegate(viewType);
                return new ItemViewHolder(delegate.createView(parent), delegate, this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(loadMoreHelper.getScrollListener());
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();

        if (type == LoadMoreConstants.VIEW_TYPE_HEADER
                || type == LoadMoreConstants.VIEW_TYPE_EMPTY_VIEW
                || type == LoadMoreConstants.VIEW_TYPE_FOOTER
                || type == LoadMoreConstants.VIEW_TYPE_LOAD_MORE) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // StaggeredGridLayoutManager has no span lookup, so each fixed row is made full-span
            // through its layout params every time it attaches.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {

        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
