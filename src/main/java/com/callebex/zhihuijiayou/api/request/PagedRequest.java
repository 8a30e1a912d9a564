package com.callebex.zhihuijiayou.api.request;

import com.d.a.a.c_2;

public class PagedRequest<T> {
    @c_2(a = "page")
    public Page page;
    @c_2(a = "params")
    public T params;

    public PagedRequest(Page page) {
        this.page = page;
    }

    public PagedRequest(T params, Page page) {
        this.params = params;
        this.page = page;
    }
}
