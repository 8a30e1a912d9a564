/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the plain text header
 * ("下拉刷新" / "正在刷新...").
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context, "下拉刷新", "正在刷新...");
    }
}
