/*
 * One page of T items read from the JSON key "rep", with its PageInfo alongside.
 */
package com.callebex.zhihuijiayou.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageResponse<T> {
    @SerializedName(value = "pageInfo") public PageInfo pageInfo;
    @SerializedName(value = "rep") public List<T> items;
}
