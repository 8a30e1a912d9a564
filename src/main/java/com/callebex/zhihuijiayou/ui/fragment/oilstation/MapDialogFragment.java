/*
 * Bottom-aligned dialog listing the map options from the map_mode_titles array resource, which
 * reports the chosen entry's resource id to a listener. onCreateView binds the views; setupAdapter
 * then turns the array into a list of resource ids shown as MapItem rows, and setupItemClick gives
 * each row a click handler as it attaches. A click passes the entry at the row's layout position
 * to OnModeSelectedListener, if one is set, and dismisses the dialog. onStart pins the window to
 * the bottom at full width with a transparent background.
 */
package com.callebex.zhihuijiayou.ui.fragment.oilstation;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.MapItem;

import java.util.ArrayList;
import java.util.List;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

public class MapDialogFragment extends DialogFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Filled and recycled by the view binding, so it is only valid between onCreateView and
     * onDestroyView.
     */
    @BindArray(R.array.map_mode_titles)
    TypedArray titles;

    /**
     * Optional; while it is null, picking a row just dismisses the dialog.
     */
    private OnModeSelectedListener listener;
    Unbinder unbinder;

    /**
     * Receives the resource id of the chosen entry in map_mode_titles.
     */
    public interface OnModeSelectedListener {
        void onModeSelected(int titleId);
    }

    public static MapDialogFragment newInstance() {
        Bundle args = new Bundle();

        MapDialogFragment fragment = new MapDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads each array entry's resource id in order, with 0 for an entry that is not a resource. A
     * three-entry array yields three ids at indexes 0 to 2, so row position and array index match.
     */
    private void setupAdapter() {
        List<Integer> titleIds = new ArrayList<>();
        for (int i = 0; i < titles.length(); i++) {
            titleIds.add(titles.getResourceId(i, 0));
        }

        LoadMoreAdapter<Integer> adapter = new LoadMoreAdapter<Integer>(titleIds) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new MapItem();
            }
        };
        // The option list is fixed, so load-more is turned off.
        adapter.getLoadMoreHelper().setAutoLoad(false);
        // A cache as large as the list keeps every row's view instead of recycling it.
        recyclerView.setItemViewCacheSize(titleIds.size());
        recyclerView.setAdapter(adapter);
    }

    private void setupItemClick() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The handler is set on each attach, so a row re-attached after scrolling is still
                // clickable.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The row's layout position is used directly as an index into titles,
                            // which relies on rows following the array order.
                            listener.onModeSelected(titles.getResourceId(recyclerView.getChildLayoutPosition(v), 0));
                        }

                        MapDialogFragment.this.dismiss();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    public void setOnModeSelectedListener(OnModeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before the dialog's content is shown to take effect.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_dialog_map, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupAdapter();
        setupItemClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind also recycles titles, so the array must not be read after this.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, which is why the layout changes are made here and
        // not in onCreateView.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
