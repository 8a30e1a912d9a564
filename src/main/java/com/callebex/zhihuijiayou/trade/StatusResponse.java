package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

/**
 * Response holding only a status string; it is null until filled.
 */
public class StatusResponse{
    @SerializedName(value = "status") public String status;
}
