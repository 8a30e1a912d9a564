/*
 * Generic request body pairing a Page with a params object of any type T, serialized under page
 * and params; the one-argument constructor leaves params null.
 */
package com.callebex.zhihuijiayou.api.request;

import com.google.gson.annotations.SerializedName;

public class PagedRequest<T> {
    @SerializedName(value = "page")
    public Page page;
    @SerializedName(value = "params")
    public T params;

    public PagedRequest(Page page) {
        this.page = page;
    }

    public PagedRequest(T params, Page page) {
        this.params = params;
        this.page = page;
    }
}
