/*
 * Default load-more row: inflates a layout with a text view and a progress bar and switches them
 * between loading, result and click-to-load states. bindViewHolder must run before any show
 * method, because it stores the holder and finds the child views those methods use. One instance
 * keeps only the last holder bound to it.
 */
package com.peldero.footer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldero.adapter.ResourceIds;
import com.peldero.holder.LoadMoreViewHolder;

public class LoadMoreDefaultFooter implements LoadMoreViewHolder.FooterCallback {

    private LoadMoreViewHolder holder;
    private TextView textView;
    private ProgressBar progressBar;
    private View.OnClickListener clickListener;

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.load_more_default_footer, parent, false);
    }

    @Override
    public void showLoading() {
        holder.itemView.setVisibility(View.VISIBLE);
        textView.setText(ResourceIds.StringIds.load_more_loading);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        this.holder = (LoadMoreViewHolder) holder;
        textView = (TextView) holder.itemView.findViewById(ResourceIds.ViewIds.load_more_default_footer_text_view);
        progressBar = (ProgressBar) holder.itemView.findViewById(ResourceIds.ViewIds.load_more_default_footer_progress_bar);
        // The listener is read at bind time, so setClickListener must be called before the row is
        // created to take effect.
        holder.itemView.setOnClickListener(clickListener);

        // The row starts hidden and stays GONE until the helper asks for a state.
        holder.itemView.setVisibility(View.GONE);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void showResult(boolean dataEmpty, boolean hasMore) {
        if (!hasMore) {
            holder.itemView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // With no more data, the text tells an empty result apart from the end of the list.
            textView.setText(dataEmpty ? ResourceIds.StringIds.load_more_loaded_empty
                    : ResourceIds.StringIds.load_more_loaded_no_more);
        } else {
            // INVISIBLE hides the row but keeps its height in the layout, unlike the GONE set at
            // bind.
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showClickToLoad() {
        holder.itemView.setVisibility(View.VISIBLE);
        textView.setText(ResourceIds.StringIds.load_more_click_to_load_more);
        progressBar.setVisibility(View.GONE);
    }
}
