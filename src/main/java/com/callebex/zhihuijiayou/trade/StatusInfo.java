/*
 * Gson holder for a single status string read from "status".
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

public class StatusInfo {
    @SerializedName(value = "status") public String status;
}
