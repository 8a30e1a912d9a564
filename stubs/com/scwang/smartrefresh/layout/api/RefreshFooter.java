/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the view below the content.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
