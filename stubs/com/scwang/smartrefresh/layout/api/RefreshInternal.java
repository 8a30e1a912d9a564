/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): a header or footer view that
 * follows the refresh state and the layout's colours.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);

    void onRefreshing(boolean refreshing);
}
