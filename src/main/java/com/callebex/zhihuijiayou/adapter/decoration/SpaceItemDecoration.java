/*
 * Spaces items in a RecyclerView list that scrolls one way. getItemOffsets puts the spacing after
 * each item, on the right when horizontal and at the bottom otherwise. When includeEdges is set it
 * mirrors that spacing onto the cross-axis sides and onto the leading side of position 0. Last,
 * unless keepLastEdge is set, it removes the trailing spacing from the final adapter item.
 */
package com.callebex.zhihuijiayou.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * list的方向，表示上下间距或者左右间距
     */
    private int orientation;

    /**
     * 间距（如果是list是竖向的，则表示上下间距）
     */
    private int spacing;

    /**
     * 边缘需要间距
     */
    private boolean includeEdges;

    /**
     * 最后一个item需要间距
     */
    private boolean keepLastEdge;

    /**
     * 缓存提供item尺寸的provider
     */
    private final SparseArray<SizeProvider> sizeProviders = new SparseArray<>();


    public SpaceItemDecoration(int orientation, int spacing) {
        this.orientation = orientation;
        this.spacing = spacing;
    }

    /**
     * 获取item间距
     */
    private int getSpacing(RecyclerView parent, View view) {
        if (sizeProviders.size() == 0) {
            return spacing;
        }
        // 获取view的position
        int pos = parent.getChildAdapterPosition(view);
        // 获取item的类型
        int viewType = parent.getAdapter().getItemViewType(pos);
        // 查找viewType对应的sizeProvider
        SizeProvider sizeProvider = sizeProviders.get(viewType);
        // Once any provider is registered, view types without one get 0, not the spacing given to
        // the constructor.
        return sizeProvider != null ? sizeProvider.getSize(parent, pos) : 0;
    }

    /**
     * 修改item间距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取view的position
        int pos = parent.getChildAdapterPosition(view);

        if (orientation == RecyclerView.HORIZONTAL) {
            // 左右间距时，修改右侧即可
            outRect.right = getSpacing(parent, view);
        } else {
            // 上下间距时，修改下方间距
            outRect.bottom = getSpacing(parent, view);
        }

        // 如果要给边缘设置边距，那么一边作为左/上间距，一边作为右/下间距
        if (includeEdges) {
            // The cross-axis sides reuse the same value; with spacing 8, a vertical item at
            // position 0 gets 8 on all four sides, and later items get top 0 with 8 on left, right
            // and bottom.
            if (orientation == RecyclerView.HORIZONTAL) {
                // 水平滚动时，左边第一个左侧为间距，另外3边为上右下间距
                outRect.left = pos == 0 ? outRect.right : 0;
                outRect.top = outRect.right;
                outRect.bottom = outRect.right;
            }
            else {
                // 垂直滚动时，上边第一个上侧为间距，另外3边为左右下间距
                outRect.top = pos == 0 ? outRect.bottom : 0;
                outRect.left = outRect.bottom;
                outRect.right = outRect.bottom;
            }
        }

        // 如果不为最后一个item保留边距，那么就要去掉最后一个item的边距
        if (pos == parent.getAdapter().getItemCount() - 1 && !keepLastEdge) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.right = 0;
            } else {
                outRect.bottom = 0;
            }
        }
    }

    public interface SizeProvider {
        int getSize(RecyclerView parent, int position);
    }
}
