/*
 * Computes the offsets of each item in a RecyclerView laid out as a grid or staggered grid.
 * getItemOffsets reads the span count, the adapter's item count and the view's adapter position.
 * It takes the right and bottom spacing, either the fixed values or a per-view-type value when
 * size providers are registered. It then places the item against the four grid edges for the
 * current orientation and adjusts the rect in three passes: base spacing, edge spacing when
 * includeEdges is set, and trimming of the trailing side unless keepLastEdge is set.
 */
package com.callebex.zhihuijiayou.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
	/**
	 * 缓存提供item尺寸的provider
	 */
	private final SparseArray<SizeProvider> sizeProviders = new SparseArray<>();

	/**
	 * 边缘是否需要边距
	 */
	private boolean includeEdges;

	/**
	 * 最后一个item是否需要边距
	 */
	private boolean keepLastEdge;

	/**
	 * 列表方向
	 */
	private int orientation;

	/**
	 * 右侧item间距
	 */
	private int rightSpacing;

	/**
	 * 底部item间距
	 */
	private int bottomSpacing;


	public ItemSpaceDecoration(int orientation) {
		setOrientation(orientation);
	}

	/**
	 * 获取总列数
	 */
	private int getSpanCount(RecyclerView parent) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			return ((GridLayoutManager) layoutManager).getSpanCount();
		}
		else if (layoutManager instanceof StaggeredGridLayoutManager) {
			return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
		}
		else {
			// Any other layout manager, including none, makes every offset pass fail here.
			throw new UnsupportedOperationException("the GridDividerItemDecoration can only be used in the RecyclerView which use a " +
				"GridLayoutManager or StaggeredGridLayoutManager");
		}
	}


	/**
	 * 获取item右边距
	 */
	private int getRightSpace(RecyclerView parent, View view) {
		// 没有sizeProvider的情况下，所有item间距都相等
		if (sizeProviders.size() == 0) {
			return rightSpacing;
		}
		// 获取item的position
		int position = parent.getChildAdapterPosition(view);
		// 获取item的viewType
		int viewType = parent.getAdapter().getItemViewType(position);
		// 获取viewType对应的sizeProvider
		SizeProvider sizeProvider = sizeProviders.get(viewType);
		// Once any provider is registered, a view type without one gets 0 rather than
		// rightSpacing; the same rule holds for the bottom spacing.
		return sizeProvider != null ? sizeProvider.getRightSize(parent, position) : 0;
	}

	/**
	 * 获取item下边距
	 */
	private int getBottomSpace(RecyclerView parent, View view) {
		// 没有sizeProvider的情况下，所有item间距都相等
		if (sizeProviders.size() == 0) {
			return bottomSpacing;
		}
		// 获取item的position
		int position = parent.getChildAdapterPosition(view);
		// 获取item的viewType
		int viewType = parent.getAdapter().getItemViewType(position);
		// 获取viewType对应的sizeProvider
		SizeProvider sizeProvider = sizeProviders.get(viewType);
		return sizeProvider != null ? sizeProvider.getBottomSize(parent, position) : 0;
	}

	/**
	 * 判断是否在列表最左侧（竖向 - 第一列 / 横向 - 不在最后一列）
	 */
	private boolean isLeftEdge(int pos, int spanCount, int itemCount) {
		if (orientation == RecyclerView.VERTICAL) {
			// Vertical grids fill row by row, so the column is pos % spanCount; with 3 spans,
			// positions 0, 3 and 6 are left edges.
			return pos % spanCount == 0;
		} else {
			// The last group of size spanCount, or the remainder, counts as the last column; with
			// 7 items and 3 spans, 7 % 3 = 1, so only position 6 is in it and positions 0–5 are
			// left edges.
			int rowLeftCount = itemCount % spanCount;
			int lastRowItemCount = rowLeftCount == 0 ? spanCount : rowLeftCount;
			return pos < (itemCount - lastRowItemCount);
		}
	}

	/**
	 * 判断是否在列表最右侧（横向 - 最后一列 / 竖向 - 每一行的最后一个）
	 */
	private boolean isRightEdge(int pos, int spanCount, int itemCount) {
		if (orientation == RecyclerView.VERTICAL) {
			// With 3 spans, positions 2, 5 and 8 end a row; a short last row (7 items, position 6)
			// has no right edge.
			return (pos + 1) % spanCount == 0;
		} else {
			int rowLeftCount = itemCount % spanCount;
			int lastRowItemCount = rowLeftCount == 0 ? spanCount : rowLeftCount;
			return pos >= (itemCount - lastRowItemCount);
		}
	}

	/**
	 * 判断是否在列表最顶部（横向 - 每一列的第一个 / 竖向 - 第一行）
	 */
	private boolean isTopEdge(int pos, int spanCount, int itemCount) {
		if (orientation == RecyclerView.VERTICAL) {
			return pos < spanCount;
		} else {
			// Horizontal grids fill column by column, so pos % spanCount is the row inside a
			// column.
			return pos % spanCount == 0;
		}
	}

	/**
	 * 判断是否在列表最底部（横向 - 每一列的最后一个 / 竖向 - 最后一行）
	 */
	private boolean isBottomEdge(int pos, int spanCount, int itemCount) {
		if (orientation == RecyclerView.VERTICAL) {
			// Same last-group rule: 10 items with 4 spans leave 2, so positions 8 and 9 are bottom
			// edges; 8 items leave a full row, positions 4–7.
			int rowLeftCount = itemCount % spanCount;
			int lastRowItemCount = rowLeftCount == 0 ? spanCount : rowLeftCount;
			return pos >= (itemCount - lastRowItemCount);
		} else {
			return (pos + 1) % spanCount == 0;
		}
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setBottomSpacing(int bottomSpacing) {
		this.bottomSpacing = bottomSpacing;
	}

	public void setRightSpacing(int rightSpacing) {
		this.rightSpacing = rightSpacing;
	}

	/**
	 * 设置item之间的间距(右侧和底部)
	 */
	public void setItemSpace(int itemSpace) {
		this.rightSpacing = itemSpace;
		this.bottomSpacing = itemSpace;
	}

	/**
	 * 设置列表边缘的间距; the edges take the item spacing, so any size above 0 turns them on.
	 */
	public void setEdgeSpace(int edgeSpace) {
		this.includeEdges = edgeSpace > 0;
	}


	/**
	 * The base pass comes first, includeEdges then overwrites all four sides, and the trim pass
	 * runs last, so it can zero the trailing side even when edges are included. Example: vertical,
	 * 3 spans, 7 items, spacing 10, no edges. Position 2 gets right 0 and bottom 10; position 6
	 * gets right 10 and bottom 0.
	 */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// 总列数
		final int spanCount = getSpanCount(parent);

		// 一共多少个item
		final int childCount = parent.getAdapter().getItemCount();

		// item的position
		final int pos = parent.getChildAdapterPosition(view);

		// item的右侧间距
		final int rightSpace = getRightSpace(parent, view);

		// item的底部间距
		final int bottomSpace = getBottomSpace(parent, view);

		// 判断item是否在最上面
		final boolean isFirst = isTopEdge(pos, spanCount, childCount);

		// 判断item是否在最下面
		final boolean isEnd = isBottomEdge(pos, spanCount, childCount);

		// 判断item是否在最左边
		final boolean isLeft = isLeftEdge(pos, spanCount, childCount);

		// 判断item是否在最右边
		final boolean isRight = isRightEdge(pos, spanCount, childCount);

		// 设置item的base间距
		outRect.set(0, 0, rightSpace, bottomSpace);

		// 列表横向时，如果在最底部，则无下边距
		outRect.bottom = (orientation != RecyclerView.VERTICAL && isEnd) ? 0 : bottomSpace;

		// 列表竖向时，如果在最右侧，则无右边距
		outRect.right = (orientation != RecyclerView.HORIZONTAL && isRight) ? 0 : rightSpace;

		// 包括列表边缘时的间距处理
		if (includeEdges) {
			// Top and left reuse the bottom and right spacing, only on the first row or column;
			// right and bottom go back to full spacing, undoing the trimming above.
			outRect.top = isFirst ? bottomSpace : 0;
			outRect.left = isLeft ? rightSpace : 0;
			outRect.right = rightSpace;
			outRect.bottom = bottomSpace;
		}
		// 不保留最后边缘的间距时，去掉最后一行/列的间距
		if (!keepLastEdge) {
			// keepLastEdge defaults to false, so this runs unless it is set; orientation values
			// other than VERTICAL or HORIZONTAL skip both branches.
			if ((orientation == RecyclerView.VERTICAL) && isEnd) {
				outRect.bottom = 0;
			} else if ((orientation == RecyclerView.HORIZONTAL) && isRight) {
				outRect.right = 0;
			}
		}
	}

	/**
	 * Per-view-type spacing source looked up in sizeProviders; each method gets the adapter
	 * position, and its result is used directly as the offset.
	 */
	public interface SizeProvider {
		int getRightSize(RecyclerView parent, int position);

		int getBottomSize(RecyclerView parent, int position);
	}
}
