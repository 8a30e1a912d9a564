/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the view above the content.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
