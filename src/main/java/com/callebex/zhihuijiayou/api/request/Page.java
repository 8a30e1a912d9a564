/*
 * Paging parameters sent as pageNumber and pageSize; the no-argument constructor asks for page
 * number 0 with 10 items per page.
 */
package com.callebex.zhihuijiayou.api.request;

import com.google.gson.annotations.SerializedName;

public class Page {
    @SerializedName(value = "pageNumber")
    public int pageNumber;
    @SerializedName(value = "pageSize")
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
