/*
 * Pairs building a row's view with setting up the holder made around it.
 */
package com.peldero.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface ViewDelegate {

    View createView(ViewGroup parent);

    void bindViewHolder(RecyclerView.ViewHolder holder);
}
