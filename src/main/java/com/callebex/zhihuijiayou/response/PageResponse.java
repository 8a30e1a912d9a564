package com.callebex.zhihuijiayou.response;

import com.d.a.a.c_2;

import java.util.List;

/**
 * One page of items together with its paging state.
 */
public class PageResponse<T> {
    @c_2(a = "pageInfo") public PageInfo pageInfo;
    @c_2(a = "rep") public List<T> items;
}
