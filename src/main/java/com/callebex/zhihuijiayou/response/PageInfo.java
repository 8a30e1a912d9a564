/*
 * Paging state read from the JSON keys "last" and "number" into a boolean and an int.
 */
package com.callebex.zhihuijiayou.response;

import com.google.gson.annotations.SerializedName;

public class PageInfo {
    @SerializedName(value = "last") public boolean isLast;
    @SerializedName(value = "number") public int pageNumber;
}
