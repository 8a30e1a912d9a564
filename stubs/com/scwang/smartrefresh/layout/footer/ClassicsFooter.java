/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the plain text footer
 * ("上拉加载更多" / "正在加载...").
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "正在加载...");
    }
}
