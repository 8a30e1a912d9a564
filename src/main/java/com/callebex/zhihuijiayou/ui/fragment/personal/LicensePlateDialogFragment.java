/*
 * Shows a dialog with no title whose view is a six-column grid of the ItemType list passed to
 * newInstance as the "provinces" argument. onCreateView builds a LoadMoreAdapter with auto-loading
 * off. A child-attach listener gives each grid cell a click handler that reports the cell's layout
 * position to the registered OnPlateSelectedListener and then dismisses the dialog. The reported
 * position indexes the same list the caller passed in.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.LicensePlateItem;
import com.callebex.zhihuijiayou.region.ItemType;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import java.util.ArrayList;

/**
 * 车牌归属地选择：省份简称的网格，点选后回调位置并关闭。
 */
public class LicensePlateDialogFragment extends DialogFragment {

    /**
     * Optional; when it is not set, a tap only dismisses the dialog.
     */
    private OnPlateSelectedListener listener;

    public interface OnPlateSelectedListener {
        void onPlateSelected(int position);
    }

    public static LicensePlateDialogFragment newInstance(ArrayList<ItemType> provinces) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("provinces", provinces);
        LicensePlateDialogFragment fragment = new LicensePlateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPlateSelectedListener(OnPlateSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_dialog_license_plate, container, false);
        // The list is read back from the arguments on every view creation, so the grid is rebuilt
        // from the "provinces" argument each time.
        ArrayList<ItemType> provinces = getArguments().getParcelableArrayList("provinces");
        LoadMoreAdapter<ItemType> adapter = new LoadMoreAdapter<ItemType>(provinces) {
            @Override
            protected ItemViewHolder.ItemDelegate<ItemType> getItemDelegate(int viewType) {
                return new LicensePlateItem();
            }
        };
        // The whole list arrives at once, so the footer's automatic load-more is switched off.
        adapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recyclerView.setAdapter(adapter);
        // A click listener is set each time a cell reaches the window, so recycled cells always
        // report their current position.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getChildLayoutPosition gives the cell's index in the grid. For
                            // example, the first cell of the second row is position 6.
                            listener.onPlateSelected(recyclerView.getChildLayoutPosition(v));
                        }
                        // Dismisses the dialog whether or not a listener was set.
                        dismiss();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        return recyclerView;
    }
}
