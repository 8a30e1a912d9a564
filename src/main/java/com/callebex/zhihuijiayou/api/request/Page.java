package com.callebex.zhihuijiayou.api.request;

import com.d.a.a.c_2;

public class Page {
    @c_2(a = "pageNumber")
    public int pageNumber;
    @c_2(a = "pageSize")
    public int pageSize;

    public Page() {
        this.pageNumber = 0;
        this.pageSize = 10;
    }

    public Page(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
