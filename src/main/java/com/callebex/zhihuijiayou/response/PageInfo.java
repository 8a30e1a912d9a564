package com.callebex.zhihuijiayou.response;

import com.d.a.a.c_2;

/**
 * Paging state; the primitives default to false and 0 when unset.
 */
public class PageInfo {
    @c_2(a = "last") public boolean isLast;
    @c_2(a = "number") public int pageNumber;
}
